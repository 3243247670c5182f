/*
 * A Gson type token for a HashMap from strings to PendingPurchase, keeping the PurchaseManager it
 * was built with.
 */
package app.remote;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import requests.PendingPurchase;

final class MapTypeToken extends TypeToken<HashMap<String, PendingPurchase>> {
    final PurchaseManager owner;

    MapTypeToken(PurchaseManager owner) {
        this.owner = owner;
    }
}
