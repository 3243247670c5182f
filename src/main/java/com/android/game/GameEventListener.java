package com.android.game;

import app.events.AbstractEventListener;
import app.events.ActivityTracker;

/**
 * Hands each key and value to the game; until the game is ready it takes none, so they wait to
 * be replayed.
 */
public class GameEventListener extends AbstractEventListener {
    private final ActivityTracker.KeyValueCallback game;

    public GameEventListener(ActivityTracker.KeyValueCallback game) {
        this.game = game;
    }

    @Override
    protected boolean report(String key, String value) {
        if (!ActivityTracker.getInstance().ready) {
            return false;
        }
        game.onPairReceived(key, value);
        return true;
    }
}
