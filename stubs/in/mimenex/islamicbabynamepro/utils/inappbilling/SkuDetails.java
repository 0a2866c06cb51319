/*
 * Stand-in for the store's in-app billing: a product's details as the store gives them.
 */
package in.mimenex.islamicbabynamepro.utils.inappbilling;

public class SkuDetails {
    private final String mPrice;

    public SkuDetails(String price) {
        mPrice = price;
    }

    public String getPrice() {
        return mPrice;
    }
}
