/*
 * Fetches the advertising ID on its own thread, because the lookup blocks. When the ID is
 * non-empty it is stored encrypted under a decoded key, and the manager's adIdFetched flag is set,
 * which ends AdIdPollTask's 200 ms polling loop. Any exception is swallowed and leaves the flag
 * false.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.util.AppUtils;
import util.StringDecoder;

class AdIdFetchThread extends Thread {

    private final Context context;
    final SocketManager manager;

    AdIdFetchThread(SocketManager manager, Context context) {
        super();
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            if (!TextUtils.isEmpty(id))
            {
                AppUtils.putEncryptedString(context, StringDecoder.decode(new byte[]{}, ""), id);
                manager.adIdFetched = true;
            }
            Log.v(StringDecoder.decode(new byte[]{}, ""), (new StringBuilder()).append("").append(id).toString());
        } catch (Exception e) {
            // empty catch block
        }
    }
}
