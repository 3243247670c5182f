package gameserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.game.MainActivity;
import com.appsflyer.GameServerConfig;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.events.SdkBridge;

/**
 * Starts the app under Robolectric (its Application, then MainActivity), with the game-server
 * stand-in on loopback and GameServerConfig.urls pointed at it; the game engine's first call, SdkBridge.init,
 * follows. Everything the app and the stand-ins log is printed. Run it with
 * {@code mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        GameServer server = new GameServer().startListening();
        GameServerConfig.urls = new String[]{server.url()};
        Robolectric.buildActivity(MainActivity.class).setup();
        SdkBridge.init("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        server.stop();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.type + "/" + item.tag + ": " + item.msg);
        }
    }
}
