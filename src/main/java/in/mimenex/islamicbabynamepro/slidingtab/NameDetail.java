/*
 * Fills a detail screen with one name's fields, taken from the string extras of the intent that
 * started it, and labels the gender and the meaning.
 */
package in.mimenex.islamicbabynamepro.slidingtab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import in.mimenex.islamicbabynamepro.R;

/**
 * One name's details, from the extras EnName, ArName, Gender, MylName and Meaning that the tabs
 * put in the intent.
 */
public class NameDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_detail);
        // The extra keys here must match the ones the sender puts. FavList puts the name's TA_Name
        // under "MylName".
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.txtEnName)).setText(intent.getStringExtra("EnName"));
        ((TextView) findViewById(R.id.txtArName)).setText(intent.getStringExtra("ArName"));
        ((TextView) findViewById(R.id.txtMylName)).setText(intent.getStringExtra("MylName"));
        ((TextView) findViewById(R.id.txtGender)).setText("Gender: " + intent.getStringExtra("Gender"));
        ((TextView) findViewById(R.id.txtMeaning)).setText("Meaning: " + intent.getStringExtra("Meaning"));
    }
}
