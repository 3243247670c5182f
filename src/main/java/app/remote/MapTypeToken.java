package app.remote;

import java.util.HashMap;

import requests.PendingPurchase;
import types.ParameterizedTypeHolder;

final class MapTypeToken extends ParameterizedTypeHolder<HashMap<String, PendingPurchase>> {
    final PurchaseManager owner;

    MapTypeToken(PurchaseManager owner) {
        this.owner = owner;
    }
}
