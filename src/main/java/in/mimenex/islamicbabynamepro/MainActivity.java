package in.mimenex.islamicbabynamepro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import in.mimenex.islamicbabynamepro.database.DatabaseHelper;
import in.mimenex.islamicbabynamepro.slidingtab.About;
import in.mimenex.islamicbabynamepro.slidingtab.buy;
import in.mimenex.islamicbabynamepro.slidingtab.slider.SlidingTabLayout;
import in.mimenex.islamicbabynamepro.utils.inappbilling.IabHelper;
import in.mimenex.islamicbabynamepro.utils.inappbilling.IabResult;
import in.mimenex.islamicbabynamepro.utils.inappbilling.Inventory;
import in.mimenex.islamicbabynamepro.utils.inappbilling.Purchase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.codechimp.apprater.AppRater;
import org.codechimp.apprater.GoogleMarket;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "in.mimenex.IBNpro.Main";
// Declaring Your View and Variables

    GlobalVarMimenex gvKal;

    private SharedPreferences sp;
    private String mAppLang;

    private Toolbar toolbar;
    private ViewPager pager;
    private ViewPagerAdapter adapter;
    SQLiteDatabase myDataBase;
    private DatabaseHelper mDBHelper;

    private SlidingTabLayout tabs;
    int Numboftabs = 4;
    private CharSequence Titles[] = {"Boy", "Girl", "Random",
            "Favorites"};

    private SharedPreferences spSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        gvKal = (GlobalVarMimenex) getApplicationContext();

        spSet = getApplicationContext().getSharedPreferences(getString(R.string.pref_key_kal), MODE_PRIVATE);

        // Requried AppRater Settings: for rating app.
        //Initialize parameters for AppRater
        AppRater.setNumLaunchesForRemindLater(2);
        AppRater.setNumDaysForRemindLater(1);
        AppRater.setMarket(new GoogleMarket());
        AppRater.setDarkTheme();
        AppRater.setVersionCodeCheckEnabled(true);
        AppRater.app_launched(this);

        //Toolbar initialize
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Set the icon of the toolbar to the launcher icon
        if (getSupportActionBar() != null) getSupportActionBar().setIcon(R.mipmap.ic_launcher);

        //Default values for settings
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Read Preferences from Settings menu
        mAppLang = sp.getString("AppLang", null);
        if (mAppLang == null) mAppLang = "EN";
        gvKal.setAppLang(mAppLang);
        Log.d(TAG, "AppLang:" + gvKal.getAppLang());

        // Creating The ViewPagerAdapter and Passing Fragment Manager, Titles fot the Tabs and Number Of Tabs.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), Titles, Numboftabs);

        // Assigning ViewPager View and setting the adapter
        pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);

        // Assiging the Sliding Tab Layout View
        tabs = findViewById(R.id.tabs);
        tabs.setDividerColors(ContextCompat.getColor(this, R.color.metallicGold));

        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return ContextCompat.getColor(getBaseContext(), R.color.white);
            }

            @Override
            public int getDividerColor(int position) {
                return ContextCompat.getColor(getBaseContext(), R.color.metallicGold);
            }


        });
        // Setting the ViewPager For the SlidingTabsLayout
        tabs.setViewPager(pager);

        //Check the dbVersion, if 0 or if <2 then delete the database
        File database = getApplicationContext().getDatabasePath("knames.db");
        try {
            myDataBase = SQLiteDatabase.openDatabase(getApplicationContext().getDatabasePath("knames.db").toString(), null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            gvKal.setDbVersion(Integer.toString(myDataBase.getVersion()));
            Log.d(TAG, "mydb.GetVersion:" + myDataBase.getVersion() + " DatabaseHelper.DB_VERSION:2");

            if (myDataBase.getVersion() == 0 || myDataBase.getVersion() < DatabaseHelper.DB_VERSION)
                getApplicationContext().deleteDatabase("knames.db");

            if (myDataBase.isOpen()) myDataBase.close();
        } catch (Exception e) {
        }

        //if not exists, copy from assets
        if (!database.exists()) {
            mDBHelper = new DatabaseHelper(this);

            mDBHelper.getReadableDatabase();
            if (!copyDatabase(this)) {
                Toast.makeText(this, "Copy db error", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, "Copy database succes", Toast.LENGTH_SHORT).show();
        }

        Log.d(TAG, "onCreate: Calling SetupInApp");
        setUpInApp();
        Log.d(TAG, "onCreate: Calling setupAd-AdFree:" + gvKal.isAdFree() + " IsPremium:" + gvKal.isPremium());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_settings:
                Intent settingsIntent = new Intent(this, SettingsActivity.class);
                startActivity(settingsIntent);
                return true;
            case R.id.action_about:
                Intent myIntent = new Intent(this, About.class);
                startActivity(myIntent);
                return true;
            case R.id.action_buy:
                Intent myBuyIntent = new Intent(this, buy.class);
                startActivity(myBuyIntent);
                return true;
            case R.id.rate_it:
                AppRater.rateNow(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    //Function to copy the database from assets folder to the application default folder.
    private boolean copyDatabase(Context context) {

        try {
            // open DB from assests by getting input stream
            InputStream inputStream = context.getAssets().open("knames.db");

            // Path to the just created empty db, same name as used by the database helper.
            String outFileName = context.getDatabasePath("knames.db").toString();

            // open the empty db as the output stream
            OutputStream outputStream = new FileOutputStream(outFileName);

            // transfer bytes from the inputfile to the outputfile; both streams are closed even if the copy throws
            try (inputStream; outputStream) {
                byte[] buff = new byte[1024];
                int length = 0;
                while ((length = inputStream.read(buff)) > 0) {
                    outputStream.write(buff, 0, length);
                }

                // Close the streams
                outputStream.flush();
                outputStream.close();
            }
            Log.w("MainActivity", "DB copied");
            myDataBase = SQLiteDatabase.openDatabase(getApplicationContext().getDatabasePath("knames.db").toString(), null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            gvKal.setDbVersion(Integer.toString(myDataBase.getVersion()));
            if (myDataBase.isOpen()) myDataBase.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Create listeners for In-app setup
    IabHelper mHelper;

    private void setUpInApp() {
        //Initialise the in-app billing and complete setup
        String base64EncodedPublicKey = getString(R.string.base_64);
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        Log.d(TAG, "In setUpInApp After IabHelpher");

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "In onIabSetupFinished");
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.d(TAG, "In-app Billing setup failed: " + result);

                } else {
                    // Hooray, IAB is fully set up.  Now, let's get an inventory of stuff we own.
                    Log.d(TAG, "In-app Billing is set up OK");
                    try {
                        mHelper.queryInventoryAsync(true, gvKal.SkuList,null, mGotInventoryListener);
                    }
                    catch (IabHelper.IabAsyncInProgressException e) {
                        complain("Error querying inventory. Another async operation in progress.");
                    }
                }
            }
        });

    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null)
                return;

            // Is it a failure?
            if (result.isFailure()) {
                return;
            }

            Log.d(TAG, "Query inventory was successful.");

            /*
             * Check for items we own. Notice that for each purchase, we check
             * the developer payload to see if it's correct! See
             * verifyDeveloperPayload().
             */


            // Do we have the premium feature
            Purchase premiumPurchase = inventory.getPurchase(gvKal.SKU_IBN_PREMIUM);

            //Premium
            if (premiumPurchase == null) {
                Log.d(TAG, "premiumPurchase:PL:null");
            } else {
                Log.d(TAG, "premiumPurchase:PL:" + premiumPurchase.getDeveloperPayload());
                Log.d(TAG, "premiumPurchase:Token:" + premiumPurchase.getToken());
                Log.d(TAG, "premiumPurchase:OrderID:" + premiumPurchase.getOrderId());
                Log.d(TAG, "premiumPurchase:Signature:" + premiumPurchase.getSignature());
                Log.d(TAG, "premiumPurchase:PurchaseState:" + premiumPurchase.getPurchaseState());
                if (premiumPurchase.getPurchaseState() == 0) saveData(gvKal.SKU_IBN_PREMIUM, true);
                else saveData(gvKal.SKU_IBN_PREMIUM, false);

            }
            gvKal.setPremium((premiumPurchase != null && verifyDeveloperPayload(premiumPurchase)));
            gvKal.setPremiumPrice(inventory.getSkuDetails(gvKal.SKU_IBN_PREMIUM).getPrice());
            Log.d(TAG, "SKU_IBN_PREMIUM -->" + Boolean.toString(inventory.hasDetails(gvKal.SKU_IBN_PREMIUM)));
            Log.d(TAG, "Premium Price (" + gvKal.SKU_IBN_PREMIUM + " ):" + gvKal.getPremiumPrice());
            Log.d(TAG, "User is " + (gvKal.isPremium() ? "Premium User" : "Non_Premium User"));

            //Ad Free

            Purchase removeAd = inventory.getPurchase(gvKal.SKU_IBN_AD_FREE);
            if (removeAd == null) {
                Log.d(TAG, "removeAd:purcasheInfo:Null");
            } else {
                Log.d(TAG, "removeAd:PL:Not Null");
                Log.d(TAG, "removeAd:PL:" + removeAd.getDeveloperPayload());
                Log.d(TAG, "removeAd:Token:" + removeAd.getToken());
                Log.d(TAG, "removeAd:OrderID:" + removeAd.getOrderId());
                Log.d(TAG, "removeAd:PurchaseState:" + removeAd.getPurchaseState());
                if (removeAd.getPurchaseState() == 0) saveData(gvKal.SKU_IBN_AD_FREE, true);
                else saveData(gvKal.SKU_IBN_AD_FREE, false);
            }

            gvKal.setAdFree(!(removeAd == null || !verifyDeveloperPayload(removeAd)));
            gvKal.setAdFreePrice(inventory.getSkuDetails(gvKal.SKU_IBN_AD_FREE).getPrice());
            Log.d(TAG, "SKU_IBN_AD_FREE -->" + Boolean.toString(inventory.hasDetails(gvKal.SKU_IBN_AD_FREE)));
            Log.d(TAG, "Ad Free Price (" + gvKal.SKU_IBN_AD_FREE + "):" + gvKal.getAdFreePrice());
            Log.d(TAG, "User has : " + (gvKal.isAdFree() ? "Ad Free User" : "Non Ad User"));


            Log.d(TAG, "Initial inventory query finished; enabling main UI.");
            setupAd();
        }
    };


    void complain(String message) {
        Log.e(TAG, "**** IBN Error: " + message);
        alert("Error: " + message);
    }


    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    /**
     * Verifies the developer payload of a purchase.
     */
    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        Log.e(TAG, "Payload: " + payload);
        //TODO: CHANGE THIS - required for user verification NOT IMPLEMENTED

        return true;
    }

    private void setupAd() {

//Initialize parameters for banner Ad

        AdView adView = findViewById(R.id.adView);

        if (gvKal.isAdFree() || spSet.getBoolean(gvKal.SKU_IBN_AD_FREE, false) || gvKal.isPremium() || spSet.getBoolean(gvKal.SKU_IBN_PREMIUM, false)) {
            adView.pause();
            adView.setVisibility(View.GONE);
            Log.d(TAG, "adView True:" + adView.getVisibility());
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
//Initialize Banner ad
            adView.loadAd(adRequest);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // very important:
        Log.d(TAG, "Destroying helper.");
        if (mHelper != null) {
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupAd();
    }

    void saveData(String key, Boolean val) {

        SharedPreferences spSet = getApplicationContext().getSharedPreferences(getString(R.string.pref_key_kal), MODE_PRIVATE);
        SharedPreferences.Editor editorSet = spSet.edit();
        editorSet.putBoolean(key, val);
        editorSet.apply();
        Log.d(TAG, "Saved data: '" + key + " = " + val);
    }
}
