/*
 * Drives the matching board through Robolectric: each test opens a fresh GridViewActivity with
 * mobile data up, taps grid cells, and checks the drawables, the result dialog, the sound and
 * whether the activity is finishing. Setup registers both sounds with the shadow media player,
 * builds the activity and keeps its grid and adapter, which every helper reads through. Tops are
 * dealt into columns 0 and 1 and bottoms into columns 2 and 3. bottomFor picks a bottom cell with
 * the adapter's own match test, so the tests hold whatever order the deal takes.
 */
package oiz.labs.mixandmatchcuteanimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class GridViewActivityTest {
    private GridViewActivity board;
    private GridView grid;
    private ImageAdapter adapter;

    @Before
    public void openBoard() {
        // Wifi is down and mobile is up, so every test starts connected; the offline tests switch
        // both off afterwards.
        HostNetworks.set(false, true);
        for (int sound : new int[] {R.raw.found, R.raw.miss}) {
            // The shadow player is told about both sound sources, each with a 300 ms duration and
            // no preparation delay, so the activity can play them.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(soundSource(sound)), new ShadowMediaPlayer.MediaInfo(300, 0));
        }
        // setup() takes the activity through to visible, so the grid has laid out the 16 child
        // cells that getChildAt reads.
        board = Robolectric.buildActivity(GridViewActivity.class).setup().get();
        grid = board.findViewById(R.id.gridView1);
        adapter = (ImageAdapter) grid.getAdapter();
    }

    private static String soundSource(int sound) {
        return "android.resource://oiz.labs.mixandmatchcuteanimals/" + sound;
    }

    /** The first bottom position whose half matches (or, with match false, misses) the top at 0. */
    private int bottomFor(boolean match) {
        // The step adds 1 after column 2 and 3 after column 3, so p visits only bottom cells: 2,
        // 3, 6, 7, 10, 11, 14, 15.
        for (int p = 2; p < 16; p += p % 4 == 2 ? 1 : 3) {
            if (adapter.isImageFound(0, p) == match) return p;
        }
        throw new AssertionError();
    }

    private void assertResult(int top, int bottom, int text, int sound) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals((int) adapter.getItem(top), shown(dialog.findViewById(R.id.imgResultTop)));
        assertEquals((int) adapter.getItem(bottom), shown(dialog.findViewById(R.id.imgResultBottom)));
        assertEquals(board.getString(text), ((Button) dialog.findViewById(R.id.Button01)).getText().toString());
        // The activity's own player must hold the found or miss sound and be playing it when the
        // dialog shows.
        assertEquals(DataSource.toDataSource(soundSource(sound)), shadowOf(board.mp).getDataSource());
        assertTrue(board.mp.isPlaying());
    }

    private void tap(int position) {
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    private ImageAdapter.ViewHolder cell(int position) {
        // Each cell's tag holds the ViewHolder with its top and bottom image views.
        return (ImageAdapter.ViewHolder) grid.getChildAt(position).getTag();
    }

    private static int shown(ImageView view) {
        // Gives the drawable resource id the image was created from, so views can be compared with
        // adapter items.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private void assertCovered(int position) {
        // Columns 0 and 1 use the left blind images, and columns 2 and 3 use the right ones.
        boolean left = position % 4 < 2;
        assertEquals(left ? R.drawable.blind_left_top : R.drawable.blind_right_top, shown(cell(position).imgViewTop));
        assertEquals(left ? R.drawable.blind_left_bottom : R.drawable.blind_right_bottom, shown(cell(position).imgViewBottom));
    }

    /** 4 columns of 16 covered cells dealing every half once, tops on the left. */
    @Test
    public void dealsCoveredBoard() {
        assertEquals(4, grid.getNumColumns());
        assertEquals(16, grid.getChildCount());
        Set<Integer> dealt = new HashSet<>();
        for (int p = 0; p < 16; p++) {
            assertCovered(p);
            String name = board.getResources().getResourceEntryName(adapter.getItem(p));
            assertTrue(name, name.endsWith(p % 4 < 2 ? "_top" : "_bottom"));
            dealt.add(adapter.getItem(p));
        }
        // Sixteen distinct resource ids means no half was dealt twice.
        assertEquals(16, dealt.size());
    }

    /** A tap shows the cell's own half; another cell on the open side is ignored. */
    @Test
    public void tapRevealsOwnHalfAndIgnoresSameSide() {
        tap(2);
        // Position 2 is a bottom cell, so its top shows the empty half and its bottom shows the
        // dealt image.
        assertEquals(R.drawable.empty_top, shown(cell(2).imgViewTop));
        assertEquals((int) adapter.getItem(2), shown(cell(2).imgViewBottom));

        // Cell 7 is also a bottom cell, so tapping it while a bottom is open must leave it
        // covered.
        tap(7);
        assertCovered(7);
    }

    /** With no connection a tap shows the alert and reveals nothing. */
    @Test
    public void tapOfflineShowsAlert() {
        HostNetworks.set(false, false);
        tap(0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertCovered(0);
    }

    /** Refresh deals a new board in place of this one; offline it only alerts. */
    @Test
    public void refreshStartsNewBoard() {
        board.findViewById(R.id.Button_refresh).performClick();
        Intent next = shadowOf(board).getNextStartedActivity();
        assertEquals(GridViewActivity.class.getName(), next.getComponent().getClassName());
        // Refresh finishes this board as well as starting the new one, so the new board replaces
        // it.
        assertTrue(board.isFinishing());
    }

    @Test
    public void refreshOfflineShowsAlert() {
        HostNetworks.set(false, false);
        board.findViewById(R.id.Button_refresh).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(board).getNextStartedActivity());
        assertFalse(board.isFinishing());
    }

    /** Back closes the board. */
    @Test
    public void backClosesBoard() {
        // A true result means the activity consumed the back key itself.
        assertTrue(board.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(board.isFinishing());
    }

    /** A top and its bottom are found; both cells then show the whole animal for good. */
    @Test
    public void matchingPairIsFoundAndStaysShown() {
        int bottom = bottomFor(true);
        tap(0);
        assertEquals((int) adapter.getItem(0), shown(cell(0).imgViewTop));
        assertEquals(R.drawable.empty_bottom, shown(cell(0).imgViewBottom));
        tap(bottom);
        assertResult(0, bottom, R.string.found, R.raw.found);

        // After the dialog's button is dismissed, tapping the found top again must change neither
        // cell.
        ShadowDialog.getLatestDialog().findViewById(R.id.Button01).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(0);
        for (int p : new int[] {0, bottom}) {
            assertEquals((int) adapter.getItem(0), shown(cell(p).imgViewTop));
            assertEquals((int) adapter.getItem(bottom), shown(cell(p).imgViewBottom));
        }
    }

    /** A missed pair, bottom first; the dialog closes itself after 3 s and covers both. */
    @Test
    public void missedPairIsCoveredAgainAfterThreeSeconds() {
        int bottom = bottomFor(false);
        tap(bottom);
        tap(0);
        assertResult(0, bottom, R.string.miss, R.raw.miss);

        // The looper is advanced 1 ms short of 3 s, and then 1 ms more, which pins the auto-close
        // to exactly 3000 ms after the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertCovered(0);
        assertCovered(bottom);
    }
}
