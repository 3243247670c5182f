package app.events;

import java.util.HashMap;

import types.ParameterizedTypeHolder;

final class HashMapTypeToken extends ParameterizedTypeHolder<HashMap<String, Object>> {
}
