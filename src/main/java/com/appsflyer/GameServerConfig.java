package com.appsflyer;

/**
 * The game-server URLs, a setting: the system property gameServerUrls, comma-separated.
 */
public class GameServerConfig {
    public static String[] urls = System.getProperty("gameServerUrls", "").isEmpty()
            ? new String[0] : System.getProperty("gameServerUrls").split(",");
}
