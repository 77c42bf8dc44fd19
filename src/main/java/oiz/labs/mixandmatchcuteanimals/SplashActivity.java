/*
 * Opening screen whose button starts the game grid, but only while a Wi-Fi or mobile network is
 * connected; otherwise it shows the connection alert.
 */
package oiz.labs.mixandmatchcuteanimals;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class SplashActivity extends ConnectedActivity {
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash_screen);

        Button button = (Button) findViewById(R.id.Button01);
        button.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                runNextView();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * This activity is not finished after starting the grid, so it stays underneath it and returns
     * when the grid finishes.
     */
    protected void runNextView() {
        if (hasInternet()) {
            Intent i = new Intent(this, GridViewActivity.class);
            startActivity(i);
        } else
            showConnectionAlert();
    }
}
