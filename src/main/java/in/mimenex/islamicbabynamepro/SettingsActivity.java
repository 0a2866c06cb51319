package in.mimenex.islamicbabynamepro;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The app language ("AppLang", EN or AR) in the default shared preferences. MainActivity reads it
 * when it starts.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
