package com.appsflyer;

/**
 * The game-server URLs, a setting: the system property gameServerUrls, comma-separated.
 */
public class u_2 {
    public static String[] hC = System.getProperty("gameServerUrls", "").isEmpty()
            ? new String[0] : System.getProperty("gameServerUrls").split(",");
}
