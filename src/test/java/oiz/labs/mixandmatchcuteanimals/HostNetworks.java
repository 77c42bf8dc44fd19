/*
 * Sets the wifi and mobile network states that the connectivity service reports, so tests can
 * switch the app between online and offline.
 */
package oiz.labs.mixandmatchcuteanimals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Sets the wifi and mobile networks that the host reports to {@link ConnectedActivity#hasInternet()}. */
final class HostNetworks {
    static void set(boolean wifiUp, boolean mobileUp) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each type gets its own NetworkInfo, and a later call replaces the earlier one for that
        // type.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", wifiUp));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", mobileUp));
    }

    private static NetworkInfo network(int type, String typeName, boolean up) {
        // The arguments are detailed state, type, subtype 0, available true, and state; the
        // connected flags follow up.
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // newInstance sets no type name, so the private field is written directly and getTypeName
        // reports WIFI or MOBILE.
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }
}
