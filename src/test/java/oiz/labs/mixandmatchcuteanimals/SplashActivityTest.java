/*
 * Checks the splash screen: that the manifest's launcher opens it, and that its start button
 * either opens the board when a network is connected or shows the connection alert when none is.
 * The network state is set through HostNetworks before each activity is built, and started
 * activities are read from the shadow.
 */
package oiz.labs.mixandmatchcuteanimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The manifest's launcher starts the splash, portrait, with its start button. */
    @Test
    public void launcherStartsSplash() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The class is taken from the launch intent rather than named here, so the test follows
        // whatever the manifest declares as the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        assertTrue(splash instanceof SplashActivity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.getRequestedOrientation());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.Button01).getVisibility());
    }

    /** When connected, the start button opens the board and the splash stays. */
    @Test
    public void startOpensBoardWhenConnected() {
        // Only wifi is connected, which is enough to count as online.
        HostNetworks.set(true, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        splash.findViewById(R.id.Button01).performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GridViewActivity.class.getName(), next.getComponent().getClassName());
        // The splash is not finished, so it stays under the board.
        assertFalse(splash.isFinishing());
    }

    /** With no connected network the alert shows, OK closes it, and nothing starts. */
    @Test
    public void startShowsAlertWhenOffline() {
        HostNetworks.set(false, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        splash.findViewById(R.id.Button01).performClick();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(splash.getString(R.string.connection_alert_title), shadowOf(alert).getTitle().toString());
        assertEquals(splash.getString(R.string.connection_alert), shadowOf(alert).getMessage().toString());
        // Clicking OK must dismiss the alert; idling the main looper runs any pending work before
        // the check.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        // Offline, the start button must not start any activity, even after the alert is closed.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
