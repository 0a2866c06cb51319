/*
 * Stand-in for the store's in-app billing: one purchase. The stand-in never makes one, as it
 * answers unpaid.
 */
package in.mimenex.islamicbabynamepro.utils.inappbilling;

public class Purchase {
    private String mSku;
    private String mOrderId;
    private int mPurchaseState;
    private String mDeveloperPayload;
    private String mToken;
    private String mSignature;

    public String getSku() {
        return mSku;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public int getPurchaseState() {
        return mPurchaseState;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getToken() {
        return mToken;
    }

    public String getSignature() {
        return mSignature;
    }
}
