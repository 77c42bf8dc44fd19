/*
 * A base activity whose subclasses check for a connected Wi-Fi or mobile network before acting,
 * and show a warning dialog when there is none.
 */
package oiz.labs.mixandmatchcuteanimals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectedActivity extends Activity {
    /**
     * Scans every network the ConnectivityManager reports and returns true if any network whose
     * type name is "wifi" or "mobile" (case ignored) is connected; networks of any other type
     * never count.
     */
    public boolean hasInternet() {

        boolean hasConnectedWifi = false;
        boolean hasConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            Log.d("NetworkInfo", ni.getTypeName());
            Log.d("State", ni.getState().toString());

            if (ni.getTypeName().equalsIgnoreCase("wifi"))
                if (ni.isConnected())
                    hasConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("mobile"))
                if (ni.isConnected())
                    hasConnectedMobile = true;
        }
        return hasConnectedWifi || hasConnectedMobile;
    }

    /**
     * The OK listener does nothing, so pressing it only closes the dialog and leaves the user
     * where they were.
     */
    public void showConnectionAlert () {

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        alertDialog.setTitle(getString(R.string.connection_alert_title));
        alertDialog.setMessage(getString(R.string.connection_alert));
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertDialog.show();
    }
}
