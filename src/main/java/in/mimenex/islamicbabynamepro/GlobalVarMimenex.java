/*
 * Holds app-wide values in memory for the lifetime of the process: the database version, favorites
 * count, app language, and the price, description and ownership flag of each in-app product.
 * MainActivity obtains this object from getApplicationContext(), records the database version and
 * language during onCreate, and stores prices and ownership flags once the inventory query
 * returns. The constructor fills the product id list, so it is ready before any billing query
 * reads it. Nothing here is saved to storage.
 */
package in.mimenex.islamicbabynamepro;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GlobalVarMimenex extends Application{

    /**
     * Tag for the debug lines logged by the price setters.
     */
    final static String TAG = "in.mimenex.IBNpro.GV";
    private String DbVersion;

    public String getDbVersion() {
        return DbVersion;
    }

    public void setDbVersion(String dbVersion) {
        DbVersion = dbVersion;
    }

    private int favCount;
    private String AppLang;
    private String AdFreePrice;
    private String PremiumPrice;
    /**
     * Both flags start false and stay false until a successful inventory query sets them.
     */
    private boolean isAdFree;
    private boolean isPremium;
    public final String SKU_IBN_AD_FREE = "ibn_adfree";
    public final String SKU_IBN_PREMIUM = "ibn_premium";
    public final int RC_REQUEST = 10001;
    private String AdFreeDesc;
    private String PremiumDesc;
    /**
     * Package-private and passed straight to the inventory query. setSkuList(List) swaps in the
     * caller's list object, and a later setSkuList() then clears and refills that list.
     */
    List<String> SkuList = new ArrayList<String>();

    public GlobalVarMimenex() {
        // Leaves the list holding the ad-free id first and the premium id second.
        setSkuList();
    }

    public int getFavCount() {
        return favCount;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public String getAppLang() {
        return AppLang;
    }

    public void setAppLang(String appLang) {
        AppLang = appLang;
    }

    public String getAdFreeDesc() {
        return AdFreeDesc;
    }

    public void setAdFreeDesc(String adFreePriceDesc) {
        AdFreeDesc = adFreePriceDesc;
    }

    public String getPremiumDesc() {
        return PremiumDesc;
    }

    public void setPremiumDesc(String premiumPriceDesc) {
        PremiumDesc = premiumPriceDesc;
    }

    public List<String> getSkuList() {
        return SkuList;
    }

    public void setSkuList(List<String> skuList) {
        SkuList = skuList;
    }

    public void setSkuList() {
        // Clearing first means repeated calls still leave exactly two entries rather than
        // duplicates.
        SkuList.clear();
        SkuList.add(SKU_IBN_AD_FREE);
        SkuList.add(SKU_IBN_PREMIUM);
    }

    public String getAdFreePrice() {
        return AdFreePrice;
    }

    public void setAdFreePrice(String adFreePrice) {
        this.AdFreePrice = adFreePrice;
        Log.d(TAG, "AdFree Price :" + adFreePrice);
    }

    public String getPremiumPrice() {
        return PremiumPrice;
    }

    public void setPremiumPrice(String premiumPrice) {
        this.PremiumPrice = premiumPrice;
        Log.d(TAG, "Premium Price :" + premiumPrice);
    }

    public boolean isAdFree() {
        return isAdFree;
    }

    public void setAdFree(boolean adFree) {
        isAdFree = adFree;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }

}
