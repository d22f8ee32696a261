// Stand-in for the in-app billing helper's purchase (see IabHelper): one owned product.
package com.zenvevia.amp.lib.billing;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "Purchase: " + sku;
    }
}
