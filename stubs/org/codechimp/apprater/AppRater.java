/*
 * Replacement for the rating prompt library, which no registry here serves. It counts the app's
 * launches and the days since the first one in its own preferences, and once enough of both have
 * passed it asks the user to rate the app now, later or never.
 */
package org.codechimp.apprater;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class AppRater {
    static final String PREFS_NAME = "apprater";
    static final String LAUNCH_COUNT = "launch_count";
    static final String FIRST_LAUNCH = "date_firstlaunch";
    private static final String REMIND_LATER = "remindlater";
    private static final String DONT_SHOW_AGAIN = "dontshowagain";
    private static final String VERSION_CODE = "versioncode";
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static int daysUntilPrompt = 3;
    private static int launchesUntilPrompt = 7;
    private static int daysForRemindLater = 3;
    private static int launchesForRemindLater = 7;
    private static boolean darkTheme;
    private static boolean versionCodeCheck;
    private static Market market = new GoogleMarket();

    public static void setNumLaunchesForRemindLater(int launches) {
        launchesForRemindLater = launches;
    }

    public static void setNumDaysForRemindLater(int days) {
        daysForRemindLater = days;
    }

    public static void setMarket(Market newMarket) {
        market = newMarket;
    }

    public static void setDarkTheme() {
        darkTheme = true;
    }

    public static void setVersionCodeCheckEnabled(boolean enabled) {
        versionCodeCheck = enabled;
    }

    public static void app_launched(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) return;
        long now = System.currentTimeMillis();
        int versionCode = versionCode(context);
        // A new version starts the counting again.
        boolean restart = versionCodeCheck && prefs.getInt(VERSION_CODE, versionCode) != versionCode;
        long launches = restart ? 1 : prefs.getLong(LAUNCH_COUNT, 0) + 1;
        long firstLaunch = restart ? now : prefs.getLong(FIRST_LAUNCH, now);
        boolean remindLater = !restart && prefs.getBoolean(REMIND_LATER, false);
        prefs.edit().putLong(LAUNCH_COUNT, launches).putLong(FIRST_LAUNCH, firstLaunch)
                .putBoolean(REMIND_LATER, remindLater).putInt(VERSION_CODE, versionCode).apply();

        int days = remindLater ? daysForRemindLater : daysUntilPrompt;
        int enough = remindLater ? launchesForRemindLater : launchesUntilPrompt;
        if (launches >= enough && now >= firstLaunch + days * DAY) showRateDialog(context, prefs);
    }

    public static void rateNow(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, market.getMarketURI(context)));
        } catch (ActivityNotFoundException e) {
            // No market app on this device.
        }
    }

    private static void showRateDialog(final Context context, final SharedPreferences prefs) {
        int theme = darkTheme ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
        // The dialog texts here are fixed English strings, while the library takes them from its
        // string resources, so they are never translated.
        new AlertDialog.Builder(context, theme)
                .setTitle("Rate " + context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
                        rateNow(context);
                    }
                })
                .setNeutralButton("Remind me later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(REMIND_LATER, true).putLong(LAUNCH_COUNT, 0)
                                .putLong(FIRST_LAUNCH, System.currentTimeMillis()).apply();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
                    }
                })
                .show();
    }

    private static int versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
