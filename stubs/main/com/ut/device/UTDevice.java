package com.ut.device;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the device-id SDK: a random id made once per process.
 */
public class UTDevice {
    private static final String UTDID = UUID.randomUUID().toString();

    public static String getUtdid(Context context) {
        return UTDID;
    }
}
