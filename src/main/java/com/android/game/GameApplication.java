package com.android.game;

import android.app.Application;

import androidutil.Analytics;
import app.balancer.HostSelector;
import app.remote.ServerTimeSync;
import app.tracking.ReconnectManager;
import app.tracking.SocketManager;
import app.tracking.WebSocketClient;

/**
 * The app's start: analytics (which sets the context holders) with session tracking, then the
 * game-server side.
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Analytics.init(this);
        ServerTimeSync.getInstance().init();
        ReconnectManager.getInstance().init();
        SocketManager.getInstance().init();
        WebSocketClient.getInstance().init();
        HostSelector.getInstance().init();
    }
}
