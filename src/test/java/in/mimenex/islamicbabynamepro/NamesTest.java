/*
 * Tests of the main screen's name lists. Each test starts the activity, acts on whichever list is
 * shown through search, tab taps, taps, long presses or the pull helper, then checks the rows, the
 * latest dialog, the detail screen or values kept in preferences. Search results arrive later than
 * the call, so those tests wait with idleUntil before comparing. The pull helper drags the Random
 * list's SwipeRefreshLayout and returns only after the refresh has fully run, so the tests can
 * assert on the new list straight after it.
 */
package in.mimenex.islamicbabynamepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import in.mimenex.islamicbabynamepro.slidingtab.NameDetail;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class NamesTest extends AppTestBase {

    @Test
    public void searchNarrowsTheListAndAnEmptyQueryRestoresIt() throws Exception {
        MainActivity activity = start();
        search(activity, "LI");
        // The filtered rows are not in place when search returns, so the test waits until the list
        // falls below the 27 rows that the empty query later restores.
        idleUntil(() -> rows(shownList(activity)).size() < 27);
        // "LI" matches Ali, Khalid and Salim, which contain it only in lower case, so the filter
        // ignores case.
        assertEquals(Arrays.asList("Ali", "Khalid", "Salim"), rows(shownList(activity)));
        search(activity, "");
        idleUntil(() -> rows(shownList(activity)).size() == 27);
        assertEquals(27, rows(shownList(activity)).size());
    }

    @Test
    public void pullingRandomDrawsAgainAndVibrates() throws Exception {
        MainActivity activity = start();
        tapTab(activity, "Random");
        List<String> first = rows(shownList(activity));
        assertEquals(20, first.size());
        pull(activity);
        // The Random tab shows 20 rows; after one pull the rows must differ and the vibrator must
        // have run for 500 ms.
        assertNotEquals(first, rows(shownList(activity)));
        assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void sixteenthPullIsRefusedUnlessPremium() throws Exception {
        // With 15 pulls already stored, the next pull is the sixteenth, which must raise the Buy
        // Premium dialog and leave the rows as they were.
        kal().edit().putInt("randSwipe", 15).commit();
        MainActivity activity = start();
        tapTab(activity, "Random");
        List<String> first = rows(shownList(activity));
        pull(activity);
        assertEquals("Buy Premium", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(first, rows(shownList(activity)));

        // The premium flag is set without restarting the activity, so the very next pull must see
        // it and draw new rows.
        kal().edit().putBoolean("ibn_premium", true).commit();
        pull(activity);
        assertNotEquals(first, rows(shownList(activity)));
    }

    @Test
    public void tapOpensTheNamesDetails() {
        MainActivity activity = start();
        tap(shownList(activity), "Ali");
        NameDetail detail = follow(activity, NameDetail.class);
        assertEquals("Ali", text(detail, R.id.txtEnName));
        assertEquals("علي", text(detail, R.id.txtArName));
        assertEquals("அலி", text(detail, R.id.txtMylName));
        assertEquals("Gender: Boy", text(detail, R.id.txtGender));
        assertEquals("Meaning: Exalted, noble", text(detail, R.id.txtMeaning));
    }

    @Test
    public void favoritesAreAddedShownAndRemoved() {
        MainActivity activity = start();
        ListView boys = shownList(activity);
        // A long press toggles a favorite: Adam and Ali show add, and a second press on Ali turns
        // it back to rem, leaving only Adam under Favorites.
        longPress(boys, "Adam");
        longPress(boys, "Ali");
        assertEquals("add", heart(boys, "Adam"));
        longPress(boys, "Ali");
        assertEquals("rem", heart(boys, "Ali"));

        tapTab(activity, "Favorites");
        ListView favorites = shownList(activity);
        assertEquals(Arrays.asList("Adam"), rows(favorites));
        tap(favorites, "Adam");
        assertEquals("Adam", text(follow(activity, NameDetail.class), R.id.txtEnName));
        // Removing from the Favorites tab must empty that list at once, with no tab switch in
        // between.
        longPress(favorites, "Adam");
        assertEquals(Arrays.asList(), rows(favorites));
    }

    @Test
    public void ninthFavoriteIsRefusedUnlessPremium() {
        MainActivity activity = start();
        ListView boys = shownList(activity);
        List<String> names = rows(boys);
        // Eight presses fill the limit, and the dialog after the eighth reports 8 of 8.
        for (int i = 0; i < 8; i++) longPress(boys, names.get(i));
        assertEquals("Non premium user can add max 8 favorites:8 of 8",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The ninth press must be refused with an Information dialog, and its heart must stay rem.
        longPress(boys, names.get(8));
        assertEquals("Information", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("rem", heart(boys, names.get(8)));

        // After setPremium(true) the same press on the ninth name is accepted.
        gv().setPremium(true);
        longPress(boys, names.get(8));
        assertEquals("add", heart(boys, names.get(8)));
    }

    @Test
    public void removingWhileFilteredRemovesThePressedName() throws Exception {
        MainActivity activity = start();
        search(activity, "li");
        idleUntil(() -> rows(shownList(activity)).size() == 3);
        // Khalid is the second of the three filtered rows; pressing twice must add and then remove
        // Khalid itself, so FavCnt returns to 0 (-1 would mean it was never written) and Favorites
        // stays empty.
        longPress(shownList(activity), "Khalid");
        longPress(shownList(activity), "Khalid");
        assertEquals("rem", heart(shownList(activity), "Khalid"));
        assertEquals(0, kal().getInt("FavCnt", -1));
        tapTab(activity, "Favorites");
        assertEquals(Arrays.asList(), rows(shownList(activity)));
    }

    static String text(NameDetail detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** Pulls the Random list down with a finger, as far as the screen goes. */
    static void pull(MainActivity activity) throws Exception {
        // The shown list sits directly inside the SwipeRefreshLayout, which must get the touches.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) shownList(activity).getParent();
        long now = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // The finger goes down at y 10 and moves in 20 steps of 20 pixels to y 400, far enough for
        // the layout to start a refresh on release.
        for (int y = 20; y <= 400; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 400, 0));
        assertTrue(swipe.isRefreshing());
        // The spinner's animation ends on a drawn frame, which Robolectric's window never draws.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i).getAnimation() != null) animationEnd.invoke(swipe.getChildAt(i));
        }
        // Idling runs the work the refresh posted; the spinner must then be off, so pull returns
        // only after a whole refresh.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(swipe.isRefreshing());
    }
}
