/*
 * Runs a matching game on a grid of hidden half-pictures: the player opens one top-half cell and
 * one bottom-half cell, and the pair is then judged a match or a miss. The first pick is kept in
 * previousParity and the previous image views, and both positions are kept in lastPos, indexed by
 * side. Once a pick has been made on each side, a result dialog shows both halves, plays a sound
 * and closes when its button is pressed, when it is cancelled, or after _dialogTime by a posted
 * runnable. Closing turns missed cells back to blind images, keeps matched cells showing their
 * monster, and adds matched positions to a list so later taps on them are ignored.
 */
package oiz.labs.mixandmatchcuteanimals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import oiz.labs.mixandmatchcuteanimals.ImageAdapter.ViewHolder;

public class GridViewActivity extends ConnectedActivity {

    /**
     * Side of the first pick of the pair still pending (0 for top, 1 for bottom), or null when no
     * pick is pending.
     */
    protected Integer previousParity = null;
    protected Integer currentParity = null;
    /**
     * Cells of the first pick; the dialog button flips them back on a miss or fills them in on a
     * match.
     */
    protected ImageView previousImageViewTop = null;
    protected ImageView previousImageViewBottom = null;
    protected ImageView currentImageViewTop = null;
    protected ImageView currentImageViewBottom = null;

    protected Handler dialogHandler = null;
    protected Runnable dialogRunner = null;
    /**
     * Delay in milliseconds before the result dialog closes by itself.
     */
    protected int _dialogTime = 3000;

    /**
     * Player for the latest result sound; each player releases itself when playback completes.
     */
    protected MediaPlayer mp;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // requestWindowFeature has to run before setContentView, or Android throws.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.main);
        Button button_refresh = (Button) findViewById(R.id.Button_refresh);
        button_refresh.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (hasInternet())
                    reload();
                else
                    showConnectionAlert();
            }
        });

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;

        // The refresh button is sized from the screen width; for example, 720 px gives 120 by 80.
        button_refresh.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 6, screenWidth / 9));

        // The adapter shuffles the pairs when it is built, so each instance of this activity deals
        // a new board.
        final ImageAdapter imgAdapter = new ImageAdapter(this, screenWidth);
        GridView gridview = (GridView) findViewById(R.id.gridView1);

        gridview.setAdapter(imgAdapter);

        // Slot 0 holds the chosen top position and slot 1 the chosen bottom position; both are
        // nulled after each result.
        final Integer[] lastPos = new Integer[2];

        final Dialog dialog = new Dialog(GridViewActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.result_dialog);
        final ImageView imgResultTop = (ImageView) dialog.findViewById(R.id.imgResultTop);
        final ImageView imgResultBottom = (ImageView) dialog.findViewById(R.id.imgResultBottom);
        // For example, on a 720 px screen each half in the dialog is 360 by 180, so together the
        // halves form one picture.
        imgResultTop.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 2, screenWidth / 4));
        imgResultBottom.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 2, screenWidth / 4));
        final Button button = (Button) dialog.findViewById(R.id.Button01);
        // Back or a touch outside closes the dialog as its button does, so the pair is reset.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface d) {
                button.performClick();
            }
        });

        // Grid positions already matched; taps on them do nothing.
        final ArrayList<Integer> foundPositionList = new ArrayList<Integer>();
        this.dialogHandler = new Handler();
        // The timer presses the dialog button, so closing after the delay takes the same reset
        // path as a manual close.
        this.dialogRunner = new Runnable() {

            @Override
            public void run() {
                button.performClick();
            }
        };

        gridview.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v,
                   int position, long id) {

                try {
                    if (hasInternet()) {

                        if (!foundPositionList.contains(position)) {

                            // this will be either 0 or 1; left = 0; right = 1
                            currentParity = position % 4 < 2 ? 0 : 1;

                            // A second tap on the same side as the pending pick is ignored. For
                            // example, tapping 0 and then 1 (both top) keeps 0 as the pick.
                            if ((previousParity != null) && (currentParity == previousParity))
                                return;

                            lastPos[currentParity] = position;

                            // The ViewHolder tag set by ImageAdapter.getView gives this cell's two
                            // image views.
                            currentImageViewTop = ((ViewHolder) v.getTag()).imgViewTop;
                            currentImageViewBottom = ((ViewHolder) v.getTag()).imgViewBottom;

                            // Only the chosen half is revealed; the other half of the cell shows
                            // an empty placeholder.
                            if (currentParity == 0) {
                                currentImageViewTop.setImageResource(imgAdapter.getItem(position));
                                currentImageViewBottom.setImageResource(R.drawable.empty_bottom);
                            } else {
                                currentImageViewTop.setImageResource(R.drawable.empty_top);
                                currentImageViewBottom.setImageResource(imgAdapter.getItem(position));
                            }

                            // Both sides now have a pick, so the pair is judged; otherwise this
                            // becomes the pending first pick.
                            if ((lastPos[0] != null) && (lastPos[1] != null)) {

                                // This is a match when both positions map to the same monster in
                                // the adapter's shuffled order.
                                if (imgAdapter.isImageFound(lastPos[0], lastPos[1])) {

                                    button.setText(R.string.found);

                                    mp = MediaPlayer.create(getBaseContext(), R.raw.found);
                                } else {

                                    button.setText(R.string.miss);

                                    mp = MediaPlayer.create(getBaseContext(), R.raw.miss);
                                }
                                mp.setOnCompletionListener(new OnCompletionListener() {

                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        mp.release();
                                    }
                                });

                                imgResultTop.setImageResource(imgAdapter.getItem(lastPos[0]));
                                imgResultBottom.setImageResource(imgAdapter.getItem(lastPos[1]));

                                // Set again each round; when clicked, it reads the current and
                                // previous cells and lastPos as they are at that moment.
                                button.setOnClickListener(new OnClickListener() {

                                    public void onClick(View v) {
                                        // Cancels the pending timer so it cannot press the button
                                        // again after a manual close.
                                        dialogHandler.removeCallbacks(dialogRunner);

                                        if (!imgAdapter.isImageFound(lastPos[0], lastPos[1])) {
                                            // currentParity tells which of the two cells is the
                                            // top one, so each cell gets the blind images for its
                                            // own side.
                                            if (currentParity == 0) {
                                                currentImageViewTop.setImageResource(R.drawable.blind_left_top);
                                                currentImageViewBottom.setImageResource(R.drawable.blind_left_bottom);
                                                previousImageViewTop.setImageResource(R.drawable.blind_right_top);
                                                previousImageViewBottom.setImageResource(R.drawable.blind_right_bottom);
                                            } else {
                                                currentImageViewTop.setImageResource(R.drawable.blind_right_top);
                                                currentImageViewBottom.setImageResource(R.drawable.blind_right_bottom);
                                                previousImageViewTop.setImageResource(R.drawable.blind_left_top);
                                                previousImageViewBottom.setImageResource(R.drawable.blind_left_bottom);
                                            }
                                        } else {
                                            // On a match, both cells show the full monster, and
                                            // both positions are added to foundPositionList.
                                            currentImageViewTop.setImageResource(imgAdapter.getItem(lastPos[0]));
                                            currentImageViewBottom.setImageResource(imgAdapter.getItem(lastPos[1]));
                                            previousImageViewTop.setImageResource(imgAdapter.getItem(lastPos[0]));
                                            previousImageViewBottom.setImageResource(imgAdapter.getItem(lastPos[1]));
                                            foundPositionList.add(lastPos[0]);
                                            foundPositionList.add(lastPos[1]);
                                        }

                                        // Clears the pair so the next tap on either side starts a
                                        // new one.
                                        previousParity = null;
                                        lastPos[0] = null;
                                        lastPos[1] = null;
                                        dialog.dismiss();
                                    }
                                });
                                mp.start();
                                dialog.show();
                                // Schedules the automatic close; the button handler removes it if
                                // the user closes first.
                                dialogHandler.postDelayed(dialogRunner, _dialogTime);
                            } else {
                                // First pick of a pair: remember its side and cells until a pick
                                // on the other side arrives.
                                previousParity = currentParity;
                                previousImageViewTop = currentImageViewTop;
                                previousImageViewBottom = currentImageViewBottom;
                            }
                        }
                    } else
                        showConnectionAlert();
                }
                catch (Exception ex) {
                    // Any failure in the click is logged with its full stack trace and otherwise
                    // swallowed, so that tap has no further effect.
                    String message = ex.toString();
                    for (StackTraceElement stackEl : ex.getStackTrace())
                    {
                        message = message + "\n" + stackEl;
                    }
                    Log.d (GridViewActivity.class.getSimpleName(), message);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back finishes this activity; every other key returns false without calling the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts a fresh grid and finishes this one; the new adapter reshuffles the pairs.
     */
    public void reload() {
        Intent intent = new Intent(this, GridViewActivity.class);
        startActivity(intent);
        finish();
    }
}
