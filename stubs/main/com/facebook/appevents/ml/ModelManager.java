package com.facebook.appevents.ml;

/**
 * Stand-in for the Facebook SDK's on-device models: there is no model here, so it predicts
 * nothing.
 */
public class ModelManager {
    public enum Task {
        MTML_INTEGRITY_DETECT
    }

    public static String[] predict(Task task, float[][] dense, String[] texts) {
        return null;
    }
}
