package com.renritor.jdbc.example;

import com.renritor.jdbc.JdbcDriverInstanceProvider;

import java.sql.Driver;

import org.jkiss.api.CompositeObjectId;

/**
 * Registered in META-INF/services; answers only the example driver's id.
 */
public class ExampleDriverProvider implements JdbcDriverInstanceProvider {
    @Override
    public Driver get(CompositeObjectId objectId) {
        return objectId == ExampleDriver.ID ? new ExampleDriver() : null;
    }
}
