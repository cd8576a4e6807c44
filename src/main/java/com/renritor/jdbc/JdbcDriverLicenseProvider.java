/*
 * Holds one process-wide license provider in an atomic slot that subclasses fill; getInstance
 * returns null until one is installed.
 */
package com.renritor.jdbc;

import com.renritor.lm.api.LMException;
import com.renritor.lm.api.LMLicense;

import java.util.concurrent.atomic.AtomicReference;

public abstract class JdbcDriverLicenseProvider {
    protected static final AtomicReference<JdbcDriverLicenseProvider> instance = new AtomicReference<>();

    public abstract LMLicense locateDriverLicense(JdbcDriverLicensed driver) throws LMException;

    public static JdbcDriverLicenseProvider getInstance() {
        return instance.get();
    }
}
