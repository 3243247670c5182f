/*
 * Gson type token for deserializing JSON into HashMap<String, Object>.
 */
package app.events;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class HashMapTypeToken extends TypeToken<HashMap<String, Object>> {
}
