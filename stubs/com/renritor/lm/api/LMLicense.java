/*
 * Stand-in for the licence manager API, which may not be fetched here: called members only.
 */
package com.renritor.lm.api;

import java.util.Date;

public class LMLicense {
    private final Date expirationDate;

    public LMLicense(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public boolean isExpired() {
        return expirationDate.before(new Date());
    }
}
