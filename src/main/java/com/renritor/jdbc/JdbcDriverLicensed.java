/*
 * Describes a driver's identity, whether it needs a license, which product it licenses, and which
 * licenses qualify.
 */
package com.renritor.jdbc;

import com.renritor.lm.api.LMLicense;
import com.renritor.lm.api.LMProduct;

public interface JdbcDriverLicensed {
    String getDriverIdentifier();

    boolean isLicenseRequired();

    boolean isLicenseApplicable(LMLicense license);

    LMProduct getLicensedProduct();
}
