/*
 * Runs the whole app in Robolectric through AppTestBase and checks what a user sees on start. The
 * tests cover the tab titles, the first page's names, replacement of an old database copy, the
 * banner for unpaid and paid users, the rating prompt, and tab navigation. The counts 27 and 26
 * are the number of rows the boy and girl lists show.
 */
package in.mimenex.islamicbabynamepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class AppTest extends AppTestBase {

    @Test
    public void startShowsFourTabsAndBoyNames() {
        MainActivity activity = start();
        // Child 0 of the tab layout is the strip that holds one TextView per tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        String[] titles = new String[strip.getChildCount()];
        for (int i = 0; i < titles.length; i++) titles[i] = ((TextView) strip.getChildAt(i)).getText().toString();
        assertEquals(Arrays.asList("Boy", "Girl", "Random", "Favorites"), Arrays.asList(titles));
        List<String> names = rows(shownList(activity));
        assertEquals(27, names.size());
        // Boy names come sorted by their English name.
        assertEquals(Arrays.asList("Adam", "Ahmad", "Ali"), names.subList(0, 3));
        assertEquals("2", gv().getDbVersion());
    }

    @Test
    public void copyOlderThanVersion2IsReplaced() {
        File old = app.getDatabasePath("knames.db");
        old.getParentFile().mkdirs();
        // Before the app starts, plants a version-1 database with a single "Old" row where the app
        // keeps its copy.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(old, null);
        db.execSQL("CREATE TABLE names (name_id INTEGER PRIMARY KEY, en_name TEXT, ar_name TEXT, gender TEXT, ta_name TEXT, meaning TEXT)");
        db.execSQL("INSERT INTO names VALUES (1, 'Old', '', 'Boy', '', '')");
        db.setVersion(1);
        db.close();

        // Seeing 27 rows instead of the single planted one shows that the copy was replaced.
        assertEquals(27, rows(shownList(start())).size());
        assertEquals("2", gv().getDbVersion());
    }

    @Test
    public void unpaidStartShowsBannerAndStoresPrices() {
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertNotNull(gv().getPremiumPrice());
        assertNotNull(gv().getAdFreePrice());
    }

    @Test
    public void paidUserGetsNoBanner() {
        // Storing true under the ad-free SKU key makes the next start treat the user as paid.
        kal().edit().putBoolean("ibn_adfree", true).commit();
        assertEquals(View.GONE, start().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void startAfterEnoughLaunchesAndDaysAsksForRating() {
        // Six starts alone leave no dialog, because the recorded first launch is still recent.
        for (int i = 0; i < 6; i++) start();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        // Six launches, the first of them four days ago.
        app.getSharedPreferences("apprater", 0).edit()
                .putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Rate Islamic Baby Names Pro", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void tappingATabShowsItsPageAndSwipingMovesTheSelection() {
        MainActivity activity = start();
        tapTab(activity, "Girl");
        assertEquals(Arrays.asList("Aisha", "Amina"), rows(shownList(activity)).subList(0, 2));
        assertEquals(26, rows(shownList(activity)).size());

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertTrue(strip.getChildAt(2).isSelected());
        assertTrue(!strip.getChildAt(1).isSelected());
    }
}
