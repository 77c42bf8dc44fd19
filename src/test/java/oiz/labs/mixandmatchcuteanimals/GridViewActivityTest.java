package oiz.labs.mixandmatchcuteanimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;
import java.util.HashSet;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GridViewActivityTest {
    private GridViewActivity board;
    private GridView grid;
    private ImageAdapter adapter;

    @Before
    public void openBoard() {
        HostNetworks.set(false, true);
        board = Robolectric.buildActivity(GridViewActivity.class).setup().get();
        grid = board.findViewById(R.id.gridView1);
        adapter = (ImageAdapter) grid.getAdapter();
    }

    private void tap(int position) {
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    private ImageAdapter.ViewHolder cell(int position) {
        return (ImageAdapter.ViewHolder) grid.getChildAt(position).getTag();
    }

    private static int shown(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private void assertCovered(int position) {
        boolean left = position % 4 < 2;
        assertEquals(left ? R.drawable.blind_left_top : R.drawable.blind_right_top, shown(cell(position).imgViewTop));
        assertEquals(left ? R.drawable.blind_left_bottom : R.drawable.blind_right_bottom, shown(cell(position).imgViewBottom));
    }

    /** Job 3: 4 columns of 16 covered cells dealing every half once, tops on the left. */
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
        assertEquals(16, dealt.size());
    }

    /** Job 4: a tap shows the cell's own half; another cell on the open side is ignored. */
    @Test
    public void tapRevealsOwnHalfAndIgnoresSameSide() {
        tap(2);
        assertEquals(R.drawable.empty_top, shown(cell(2).imgViewTop));
        assertEquals((int) adapter.getItem(2), shown(cell(2).imgViewBottom));

        tap(7);
        assertCovered(7);
    }

    /** Job 4: with no connection a tap shows the alert and reveals nothing. */
    @Test
    public void tapOfflineShowsAlert() {
        HostNetworks.set(false, false);
        tap(0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertCovered(0);
    }

    /** Job 6: refresh deals a new board in place of this one; offline it only alerts. */
    @Test
    public void refreshStartsNewBoard() {
        board.findViewById(R.id.Button_refresh).performClick();
        Intent next = shadowOf(board).getNextStartedActivity();
        assertEquals(GridViewActivity.class.getName(), next.getComponent().getClassName());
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

    /** Job 7: Back closes the board. */
    @Test
    public void backClosesBoard() {
        assertTrue(board.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(board.isFinishing());
    }
}
