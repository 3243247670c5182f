package com.android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.events.SdkBridge;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsMaskAndInitFadesIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(2, content.getChildCount());
        View mask = content.getChildAt(1);
        assertNotNull(mask.getBackground());
        SdkBridge.init("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, content.getChildCount());
        ShadowLog.getLogs().forEach(l -> System.out.println(l.tag + ": " + l.msg));
    }
}
