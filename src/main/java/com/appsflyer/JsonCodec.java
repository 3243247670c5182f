package com.appsflyer;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

import json.JsonField;

/**
 * The JSON codec: Gson, with a field's JSON name taken from its {@link JsonField} value, or the
 * field's own name where that value is empty.
 */
public class JsonCodec {
    private static final JsonCodec instance = new JsonCodec();

    private final Gson gson = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            JsonField name = field.getAnnotation(JsonField.class);
            return name == null || name.value().isEmpty() ? field.getName() : name.value();
        }
    }).create();

    public static JsonCodec getInstance() {
        return instance;
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
