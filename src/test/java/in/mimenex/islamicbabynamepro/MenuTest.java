/*
 * Drives the toolbar menu items from the main screen: settings, about, buy and rate. Each test
 * starts MainActivity, runs one item, and then follows or inspects the intent that item started.
 */
package in.mimenex.islamicbabynamepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import in.mimenex.islamicbabynamepro.slidingtab.About;
import in.mimenex.islamicbabynamepro.slidingtab.buy;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuTest extends AppTestBase {

    @Test
    public void arabicChosenInSettingsListsNamesInArabicFromTheNextStart() {
        MainActivity activity = start();
        menu(activity, R.id.action_settings);
        SettingsActivity settings = follow(activity, SettingsActivity.class);
        ListView preferences = settings.getListView();
        // The first preference row is the language list. Clicking it opens its choice dialog, and
        // item 1 picks Arabic, as the first name checked below confirms.
        preferences.performItemClick(preferences.getChildAt(0), 0, 0);
        AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(languages).clickOnItem(1);
        // The preference then posts the dialog's dismiss, which Robolectric leaves queued.
        languages.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // The language is read when MainActivity starts, so the check is made on a fresh start.
        assertEquals("آدم", rows(shownList(start())).get(0));
    }

    @Test
    public void aboutShowsTheVersionAndDatabaseVersion() {
        MainActivity activity = start();
        menu(activity, R.id.action_about);
        About about = follow(activity, About.class);
        // The test expects this build's versionName to be 1.0; the database version 2 matches
        // DB_VERSION.
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());
        assertEquals("Names database version 2", ((TextView) about.findViewById(R.id.txtDbVersion)).getText().toString());
    }

    @Test
    public void buyShowsBothPricesAndAFailedPurchaseLeavesTheUserUnpaid() {
        MainActivity activity = start();
        menu(activity, R.id.action_buy);
        buy screen = follow(activity, buy.class);
        assertTrue(((TextView) screen.findViewById(R.id.txtPremium)).getText().toString().endsWith(gv().getPremiumPrice()));
        assertTrue(((TextView) screen.findViewById(R.id.txtAdFree)).getText().toString().endsWith(gv().getAdFreePrice()));

        // The test expects this purchase to fail. It then checks the failure path: an alert is
        // shown, and neither the application flag nor the stored SKU is set.
        screen.findViewById(R.id.btnPremium).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Purchase failed: "));
        assertFalse(gv().isPremium());
        assertFalse(kal().getBoolean("ibn_premium", false));
    }

    @Test
    public void rateItOpensTheMarketPage() {
        MainActivity activity = start();
        menu(activity, R.id.rate_it);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The market URI names this app's package, so the store opens the app's own page.
        assertEquals("market://details?id=in.mimenex.islamicbabynamepro", intent.getDataString());
    }
}
