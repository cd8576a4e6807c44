/*
 * Stand-in for the licence manager API, which may not be fetched here: called members only.
 */
package com.renritor.lm.api;

/**
 * Addresses that the licence manager would show to a user without a licence.
 */
public class LMEnvironment {
    private String productPurchaseURL;
    private String archiveURL;

    public void setProductPurchaseURL(String productPurchaseURL) {
        this.productPurchaseURL = productPurchaseURL;
    }

    public void setArchiveURL(String archiveURL) {
        this.archiveURL = archiveURL;
    }
}
