/*
 * Concrete driver on top of BaseJdbcDriver that claims URLs under URL_PREFIX and reports the
 * identifier "example". Any connection that reaches connectImpl fails with an SQLException naming
 * the URL.
 */
package com.renritor.jdbc.example;

import com.renritor.jdbc.base.BaseJdbcDriver;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import org.jkiss.api.CompositeObjectId;

/**
 * A caller's concrete driver. Its connectImpl is not reached while the licence check refuses.
 */
public class ExampleDriver extends BaseJdbcDriver {
    public static final String URL_PREFIX = "jdbc:example:";
    /**
     * ExampleDriverProvider compares ids with ==, so only this one instance selects the driver; a
     * separately created id never matches it.
     */
    public static final CompositeObjectId ID = new CompositeObjectId() {
    };

    public ExampleDriver() {
        super(URL_PREFIX, 2, 5);
    }

    @Override
    public String getDriverIdentifier() {
        return "example";
    }

    @Override
    protected Connection connectImpl(String url, Properties info) throws SQLException {
        throw new SQLException("The example driver has no database behind " + url);
    }
}
