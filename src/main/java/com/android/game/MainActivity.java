/*
 * Launcher activity that sets an empty FrameLayout as its content, then sets up the shared
 * ActivityTracker with itself, a GameEventListener wrapping itself, and that container. Each
 * lifecycle callback and onActivityResult runs the superclass method first and then forwards to
 * the tracker. Pairs the listener accepts come back through onPairReceived and go on to the game
 * engine's scripts.
 */
package com.android.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.events.ActivityTracker;
import app.events.SdkBridge;
import layaair.game.browser.ExportJavaFunction;

/**
 * The launcher activity: makes the game's container and hands each lifecycle call to
 * {@link ActivityTracker}.
 */
public class MainActivity extends Activity implements ActivityTracker.KeyValueCallback {
    private final ActivityTracker tracker = ActivityTracker.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This bare container becomes the whole content view and is passed to the tracker.
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        // init runs before onActivityCreated here, so the tracker is set up before it receives any
        // lifecycle call from this activity.
        tracker.init(this, new GameEventListener(this), container);
        tracker.onActivityCreated(this, savedInstanceState);
    }

    // The game's side of a reported pair: the engine's bridge back to its scripts.
    @Override
    public void onPairReceived(String key, String value) {
        ExportJavaFunction.CallBackToJS(SdkBridge.class.getName(), key, value);
    }

    @Override
    protected void onStart() {
        super.onStart();
        tracker.onActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        tracker.onActivityPaused(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        tracker.onActivityStopped(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        tracker.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tracker.onActivityDestroyed(this);
    }
}
