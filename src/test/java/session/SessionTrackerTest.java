/*
 * Checks session tracking across activity pause and resume. While the app is paused, the tracker
 * logs the time spent away. A resume counts as a new session only when the stored pause time is
 * far enough back. The results are read from what the tracker logs under MobclickAgent.
 */
package session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidutil.AppContext;
import androidutil.AppUtils;
import harness.App;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {
    // A new session is told to the analytics stand-in under its hidden event name.
    private static int newSessions() {
        return Collections.frequency(App.logs("MobclickAgent"), "onEvent ");
    }

    @Test
    public void heartbeatReportsDurationAndLongAbsenceStartsNewSession() {
        ActivityController<?> app = App.start();
        app.pause();
        // Clearing the log first means the heartbeat found next comes only from this idle period.
        ShadowLog.clear();
        App.idleFor(30_000);
        assertTrue(App.logs("MobclickAgent").contains("onEventValue  {} 30000"));

        int before = newSessions();
        app.resume();
        // Resuming right after the pause adds no new session.
        assertEquals(before, newSessions());

        app.pause();
        // The last pause was stored as 31 seconds ago.
        AppUtils.putLong(AppContext.getContext(), "", System.currentTimeMillis() - 31_000);
        before = newSessions();
        app.resume();
        assertEquals(before + 1, newSessions());
    }
}
