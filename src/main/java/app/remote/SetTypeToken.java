/*
 * A Gson type token for a HashSet of strings, keeping the PurchaseManager it was built with.
 */
package app.remote;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

final class SetTypeToken extends TypeToken<HashSet<String>> {
    final PurchaseManager owner;

    SetTypeToken(PurchaseManager owner) {
        this.owner = owner;
    }
}
