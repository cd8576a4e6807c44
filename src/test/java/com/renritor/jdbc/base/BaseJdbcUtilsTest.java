/*
 * Checks two static helpers: driver lookup by id through the registered provider, and path
 * resolution when no path provider takes part.
 */
package com.renritor.jdbc.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renritor.jdbc.example.ExampleDriver;

import java.nio.file.Path;

import org.jkiss.api.CompositeObjectId;
import org.junit.jupiter.api.Test;

class BaseJdbcUtilsTest {
    @Test
    void driverInstanceComesFromRegisteredProvider() {
        assertTrue(BaseJdbcUtils.getDriverInstance(ExampleDriver.ID) instanceof ExampleDriver);
        // An anonymous id matches no registered driver, so the lookup yields null, not an
        // exception.
        assertNull(BaseJdbcUtils.getDriverInstance(new CompositeObjectId() { }));
    }

    @Test
    void pathWithoutProviderIsPlainPath() throws Exception {
        // The result must stay relative and equal to the plain joined path.
        assertEquals(Path.of("data", "people.csv"), BaseJdbcUtils.resolvePathByStringOrUri(new ExampleDriver(), "data/people.csv"));
    }
}
