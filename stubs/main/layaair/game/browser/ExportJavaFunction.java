package layaair.game.browser;

import android.util.Log;

/**
 * Stand-in for the game engine's bridge back to its scripts: there is no engine here, so it logs
 * each call.
 */
public class ExportJavaFunction {
    public static void CallBackToJS(Object port, String name, Object value) {
        Log.i("ExportJavaFunction", "CallBackToJS " + port + " " + name + " " + value);
    }
}
