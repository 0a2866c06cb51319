/*
 * Shows the app's name, the installed version name, and the names database version held by the
 * application object.
 */
package in.mimenex.islamicbabynamepro.slidingtab;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import in.mimenex.islamicbabynamepro.GlobalVarMimenex;
import in.mimenex.islamicbabynamepro.R;

/**
 * The app's name, its version and the version of the names database that MainActivity read.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        String version;
        try {
            // Reads this package's own versionName. If the lookup fails, the screen shows "?" in
            // its place, so the version line still appears.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        ((TextView) findViewById(R.id.txtAppName)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.txtVersion)).setText("Version " + version);
        ((TextView) findViewById(R.id.txtDbVersion)).setText("Names database version "
                + ((GlobalVarMimenex) getApplicationContext()).getDbVersion());
    }
}
