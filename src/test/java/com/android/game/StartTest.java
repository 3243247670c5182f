/*
 * Starts MainActivity and checks its launch mask. The mask is a second child of the content view,
 * drawn from launcher_mask. A token recorded before SdkBridge.init is not passed to the game.
 * After init, one second of main-looper time removes the mask and the held token is logged as a
 * callback.
 */
package com.android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import harness.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.events.DelegatingEventListener;
import app.events.SdkBridge;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void maskShowsUntilInitFadesItAndReplaysWhatTheGameCouldNotTake() {
        MainActivity activity = App.start().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(2, content.getChildCount());
        View mask = content.getChildAt(1);
        assertEquals(R.drawable.launcher_mask,
                shadowOf(((BitmapDrawable) mask.getBackground())).getCreatedFromResId());

        // The game is not ready yet: the value waits.
        assertFalse(DelegatingEventListener.getInstance().recordToken("token-1"));
        assertFalse(App.logs("ExportJavaFunction").toString().contains("token-1"));

        SdkBridge.init("");
        // Advancing the main looper by one second lets the delayed removal and the queued callback
        // run.
        App.idleFor(1000);
        assertEquals(1, content.getChildCount());
        assertTrue(App.logs("ExportJavaFunction").contains("CallBackToJS app.events.SdkBridge  token-1"));
    }
}
