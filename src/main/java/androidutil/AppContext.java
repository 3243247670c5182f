package androidutil;

import android.content.Context;
import android.os.Handler;

import com.appsflyer.AppGlobals;

/**
 * The analytics part's view of the application context and the main-thread handler, kept by
 * {@link AppGlobals}.
 */
public class AppContext {

    public static void init(Context ctx) {
        AppGlobals.init(ctx);
    }

    public static Context getContext() {
        return AppGlobals.getContext();
    }

    public static Handler getHandler() {
        return AppGlobals.getHandler();
    }
}
