/*
 * Helpers shared by the app's Robolectric tests. start launches MainActivity the way the launcher
 * does. The other helpers find the shown page's list, read its row names, tap or long-press a row
 * by name, run menu items and searches, and start the activity an action asked for. Several of
 * them run the main looper's queued work afterward, so posted UI changes are in place before a
 * test checks them.
 */
package in.mimenex.islamicbabynamepro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user does: starts it from the launcher, taps tabs, rows and menu items.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    Context app;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
    }

    MainActivity start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, MainActivity.class);
        // setup runs create, start and resume, and makes the activity visible.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    SharedPreferences kal() {
        // This is the same preferences file where buy saves purchases by SKU.
        return app.getSharedPreferences(app.getString(R.string.pref_key_kal), Context.MODE_PRIVATE);
    }

    GlobalVarMimenex gv() {
        return (GlobalVarMimenex) app;
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, then idles once more. It
     * returns without failing when the condition never holds, so the caller must assert the
     * condition itself.
     */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapTab(Activity activity, String title) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (((TextView) strip.getChildAt(i)).getText().toString().equals(title)) strip.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the page in view. */
    static ListView shownList(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // For a fragment pager adapter that already holds the page, this returns the fragment
        // being shown rather than a new one.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return page.getView().findViewById(android.R.id.list);
    }

    /** The names of the rows on screen. */
    static List<String> rows(ListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // A ListView makes row views only when it is laid out; rows that fall beyond the 4000 px
        // height are not made, so they are not counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
        return names;
    }

    static View row(ListView list, String name) {
        int position = rows(list).indexOf(name);
        if (position < 0) throw new AssertionError(name + " is not in " + rows(list));
        return list.getChildAt(position);
    }

    static void tap(ListView list, String name) {
        View row = row(list, name);
        // Asks the list for the row view's position instead of assuming it equals the child index.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    static void longPress(ListView list, String name) {
        View row = row(list, name);
        int position = list.getPositionForView(row);
        // Calls the registered listener directly with the row, its position and its id, as the
        // list would on a long press.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Object heart(ListView list, String name) {
        // The tag is "add" for a favorite and "rem" otherwise, as ListBNamesAdapter sets it.
        return row(list, name).findViewById(R.id.favicn).getTag();
    }

    static void menu(Activity activity, int itemId) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void search(Activity activity, String text) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, false);
    }

    /** Starts the activity that the last action asked for, as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Takes the next intent the activity started from Robolectric's record and builds the
        // expected activity with that same intent, so its extras reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName()))
            throw new AssertionError("expected " + expected.getSimpleName() + ", started " + intent);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
