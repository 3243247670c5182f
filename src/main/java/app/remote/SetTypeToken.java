package app.remote;

import java.util.HashSet;

import types.ParameterizedTypeHolder;

final class SetTypeToken extends ParameterizedTypeHolder<HashSet<String>> {
    final PurchaseManager owner;

    SetTypeToken(PurchaseManager owner) {
        this.owner = owner;
    }
}
