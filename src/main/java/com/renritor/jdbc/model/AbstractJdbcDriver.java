/*
 * Base driver that matches URLs against a fixed prefix and names its logger after the runtime
 * class.
 */
package com.renritor.jdbc.model;

import java.sql.Driver;
import java.util.logging.Logger;

/**
 * A driver that accepts the URLs starting with its prefix.
 */
public abstract class AbstractJdbcDriver implements Driver {
    private final String driverUrlPrefix;

    protected AbstractJdbcDriver(String driverUrlPrefix) {
        this.driverUrlPrefix = driverUrlPrefix;
    }

    /**
     * Case-sensitive prefix test; a null url throws NullPointerException instead of returning
     * false.
     */
    @Override
    public boolean acceptsURL(String url) {
        return url.startsWith(driverUrlPrefix);
    }

    @Override
    public Logger getParentLogger() {
        return Logger.getLogger(getClass().getName());
    }
}
