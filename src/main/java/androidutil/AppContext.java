package androidutil;

import android.content.Context;
import android.os.Handler;

import com.appsflyer.v_2;

/**
 * The analytics part's view of the application context and the main-thread handler, kept by
 * {@link v_2}.
 */
public class AppContext {

    public static void init(Context ctx) {
        v_2.init(ctx);
    }

    public static Context getContext() {
        return v_2.jg();
    }

    public static Handler getHandler() {
        return v_2.getHandler();
    }
}
