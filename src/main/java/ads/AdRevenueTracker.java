/*
 * Reports ad events from the AppLovin MAX mediation SDK to three sinks in turn: the app's
 * Analytics helper, the AttributionTracker, and a static method found by reflection.
 * mapNetworkName turns the SDK's network name into the reporting name, and both the Analytics call
 * and the reflective call receive it. All methods are static. The only state kept is the log tag,
 * so the listener forwarders can call trackImpression directly without any setup.
 */
package ads;

import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.appsflyer.AttributionTracker;

import androidutil.Analytics;
import androidutil.AppContext;
import util.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AdRevenueTracker
{
    private static String TAG = StringDecoder.decode(new byte[]{},"");

    private static void ignore(String event, String placement) {
    }

    // Maps a mediation network name to its reporting name; unknown names are logged and returned unchanged.
    public static String mapNetworkName(String networkName) {
        // Starts empty, but every branch below assigns it, so this initial value is never what
        // gets returned.
        String mappedNetworkName = "";

        // Comparisons run top to bottom and the first match wins, so if two entries share a source
        // name only the earlier mapping applies. networkName must be non-null because equals is
        // called on it.
        if (networkName.equals(StringDecoder.decode(new byte[]{},""))) {
            mappedNetworkName = StringDecoder.decode(new byte[]{},"");
        } else if (networkName.equals(StringDecoder.decode(new byte[]{},""))) {
            mappedNetworkName = StringDecoder.decode(new byte[]{},"");
        } else if (networkName.equals(StringDecoder.decode(new byte[]{},""))) {
            mappedNetworkName = StringDecoder.decode(new byte[]{},"");
        } else if (networkName.equals(StringDecoder.decode(new byte[]{},""))) {
            mappedNetworkName = StringDecoder.decode(new byte[]{},"");
        } else if (networkName.equals(StringDecoder.decode(new byte[]{},""))) {
            mappedNetworkName = StringDecoder.decode(new byte[]{},"");
        } else if (networkName.equals(StringDecoder.decode(new byte[]{},""))) {
            mappedNetworkName = StringDecoder.decode(new byte[]{},"");
        } else if (networkName.equals(StringDecoder.decode(new byte[]{},""))) {
            mappedNetworkName = StringDecoder.decode(new byte[]{},"");
        } else if (networkName.equals(StringDecoder.decode(new byte[]{},""))) {
            mappedNetworkName = StringDecoder.decode(new byte[]{},"");
        } else if (networkName.equals(StringDecoder.decode(new byte[]{},""))) {
            mappedNetworkName = StringDecoder.decode(new byte[]{},"");
        } else if (networkName.equals(StringDecoder.decode(new byte[]{},""))) {
            mappedNetworkName = StringDecoder.decode(new byte[]{},"");
        } else if (networkName.equals(StringDecoder.decode(new byte[]{},""))) {
            mappedNetworkName = StringDecoder.decode(new byte[]{},"");
        } else if (networkName.equals(StringDecoder.decode(new byte[]{},""))) {
            mappedNetworkName = StringDecoder.decode(new byte[]{},"");
        } else if (networkName.equals(StringDecoder.decode(new byte[]{},""))) {
            mappedNetworkName = StringDecoder.decode(new byte[]{},"");
        } else if (networkName.equals(StringDecoder.decode(new byte[]{},""))) {
            mappedNetworkName = StringDecoder.decode(new byte[]{},"");
        } else if (networkName.equals(StringDecoder.decode(new byte[]{},""))) {
            mappedNetworkName = StringDecoder.decode(new byte[]{},"");
        } else if (networkName.equals(StringDecoder.decode(new byte[]{},""))) {
            mappedNetworkName = StringDecoder.decode(new byte[]{},"");
        } else if (networkName.equals(StringDecoder.decode(new byte[]{},""))) {
            mappedNetworkName = StringDecoder.decode(new byte[]{},"");
        } else if (networkName.equals(StringDecoder.decode(new byte[]{},""))) {
            mappedNetworkName = StringDecoder.decode(new byte[]{},"");
        } else if (networkName.equals(StringDecoder.decode(new byte[]{},""))) {
            mappedNetworkName = StringDecoder.decode(new byte[]{},"");
        } else if (networkName.equals(StringDecoder.decode(new byte[]{},""))) {
            mappedNetworkName = StringDecoder.decode(new byte[]{},"");
        } else if (networkName.equals(StringDecoder.decode(new byte[]{},""))) {
            mappedNetworkName = StringDecoder.decode(new byte[]{},"");
        } else if (networkName.equals(StringDecoder.decode(new byte[]{},""))) {
            mappedNetworkName = StringDecoder.decode(new byte[]{},"");
        } else if (networkName.equals(StringDecoder.decode(new byte[]{},""))) {
            mappedNetworkName = StringDecoder.decode(new byte[]{},"");
        } else if (networkName.equals(StringDecoder.decode(new byte[]{},""))) {
            mappedNetworkName = StringDecoder.decode(new byte[]{},"");
        } else {
            // An unmatched name is logged at error level with the raw name appended. It is then
            // passed through unchanged so callers still get a usable label.
            Log.e(TAG, StringDecoder.decode(new byte[]{},"") + networkName);
            mappedNetworkName = networkName;
        }

        return mappedNetworkName;
    }

    public static void trackImpression(String event, String placement, MaxAd maxAd)
    {
        // s2s holds the mapped network name; both the Analytics call and the reflective call below
        // reuse it.
        String s2s = mapNetworkName(maxAd.getNetworkName());

        // Sends one detailed purchase record. It carries the placement, the ad unit id (passed
        // twice), the event, the revenue as MAX reports it, the mapped network name and the
        // creative id.
        Analytics.trackPurchaseDetailed(StringDecoder.decode(new byte[]{},""), placement, maxAd.getAdUnitId(),
                StringDecoder.decode(new byte[]{},""), event, maxAd.getRevenue(),
                StringDecoder.decode(new byte[]{},""), maxAd.getAdUnitId(), s2s, maxAd.getCreativeId());

        ignore(event, placement);

        // Joins placement and event into one name: placement P and event E give P, then the
        // decoded separator, then E. Both the attribution call and the reflective call receive
        // this single string.
        String inPlacement =  placement + StringDecoder.decode(new byte[]{},"") + event;

        // Each sink sits in its own try block, so a failure in attribution tracking still lets the
        // reflective call run.
        try {
            AttributionTracker.trackEvent(inPlacement);
        } catch(Exception e) {
            e.printStackTrace();
        }

        try {
            // The target class is looked up by name at runtime, so the app runs without it; a
            // missing class only prints a stack trace.
            Class PR = Class.forName(StringDecoder.decode(new byte[]{},""));
            // The method must be public and take (Context, String, String). Invoking it with a
            // null receiver requires it to be static.
            Method method = PR.getMethod(StringDecoder.decode(new byte[]{},""), Context.class, String.class, String.class);
            // Passes the application context from AppContext, the joined placement name and the
            // mapped network name.
            method.invoke(null, AppContext.getContext(), inPlacement, s2s);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
