/*
 * Sells two in-app products through IabHelper. onCreate shows each product with its price from the
 * application object and starts billing setup. A button click launches the purchase flow. The
 * store's result comes back through onActivityResult into the helper, which then calls
 * mPurchaseFinishedListener. That listener records the purchase both in the pref_key_kal
 * preferences and on the application object. onDestroy disposes of the helper and clears the
 * field, which the listener checks.
 */
package in.mimenex.islamicbabynamepro.slidingtab;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import in.mimenex.islamicbabynamepro.GlobalVarMimenex;
import in.mimenex.islamicbabynamepro.R;
import in.mimenex.islamicbabynamepro.utils.inappbilling.IabHelper;
import in.mimenex.islamicbabynamepro.utils.inappbilling.IabResult;
import in.mimenex.islamicbabynamepro.utils.inappbilling.Purchase;

/**
 * The two products, Premium and Ad free, with the prices MainActivity stored. A button starts the
 * store's purchase flow; a bought SKU is saved as true in the pref_key_kal file.
 */
public class buy extends AppCompatActivity {
    private static final String TAG = "in.mimenex.IBNpro.buy";

    GlobalVarMimenex gvKal;
    IabHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy);
        gvKal = (GlobalVarMimenex) getApplicationContext();
        ((TextView) findViewById(R.id.txtPremium)).setText("Premium: no limits on favorites or Random refreshes, and no banner. "
                + gvKal.getPremiumPrice());
        ((TextView) findViewById(R.id.txtAdFree)).setText("Ad free: no banner. " + gvKal.getAdFreePrice());
        findViewById(R.id.btnPremium).setOnClickListener(v -> purchase(gvKal.SKU_IBN_PREMIUM));
        findViewById(R.id.btnAdFree).setOnClickListener(v -> purchase(gvKal.SKU_IBN_AD_FREE));

        // Setup runs asynchronously, and its result is only logged here.
        mHelper = new IabHelper(this, getString(R.string.base_64));
        mHelper.startSetup(result -> Log.d(TAG, "In-app Billing setup: " + result));
    }

    void purchase(String sku) {
        try {
            // RC_REQUEST is the request code under which the store's result returns to
            // onActivityResult; the empty string is the developer payload.
            mHelper.launchPurchaseFlow(this, sku, gvKal.RC_REQUEST, mPurchaseFinishedListener, "");
        } catch (IabHelper.IabAsyncInProgressException e) {
            alert("Another purchase is in progress, please try again.");
        }
    }

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // After onDestroy the helper is null, so a result that arrives late is dropped.
            if (mHelper == null) return;
            if (result.isFailure()) {
                alert("Purchase failed: " + result);
                return;
            }
            // The SKU string itself is the preference key, so each purchase can be read back by
            // its SKU. apply writes the change in the background.
            getSharedPreferences(getString(R.string.pref_key_kal), MODE_PRIVATE).edit()
                    .putBoolean(purchase.getSku(), true).apply();
            // Any SKU other than premium is counted as the ad-free product.
            if (purchase.getSku().equals(gvKal.SKU_IBN_PREMIUM)) gvKal.setPremium(true);
            else gvKal.setAdFree(true);
            alert("Thank you for your purchase.");
        }
    };

    void alert(String message) {
        new AlertDialog.Builder(this).setMessage(message).setNeutralButton("OK", null).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper claims the results of its own purchase request; any other result goes to the
        // default handling.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHelper != null) {
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }
}
