/*
 * Exercises a sample driver: connect must fail with one SQLException message both without a
 * licence path property and with a foreign URL prefix, its version numbers must be fixed, and
 * context parameters must come back as a copy.
 */
package com.renritor.jdbc.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renritor.jdbc.example.ExampleDriver;

import java.nio.file.Path;
import java.sql.SQLException;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BaseJdbcDriverTest {
    private final ExampleDriver driver = new ExampleDriver();

    @Test
    void connectRefusesWithoutLicense(@TempDir Path licenseFolder) {
        // Empty properties carry no licence path, so connect must refuse; the message is expected
        // to name 'example' in quotes.
        SQLException refused = assertThrows(SQLException.class, () -> driver.connect(ExampleDriver.URL_PREFIX + "db", new Properties()));
        assertTrue(refused.getMessage().contains("'example'"), refused.getMessage());

        Properties info = new Properties();
        info.setProperty(BaseJdbcDriver.LICENSE_PATH_PROPERTY_NAME, licenseFolder.toString());
        // A licence path is now set, but the URL lacks the driver's prefix.
        SQLException rejectedUrl = assertThrows(SQLException.class, () -> driver.connect("jdbc:other:db", info));
        // The refusal must match the first message word for word.
        assertEquals(refused.getMessage(), rejectedUrl.getMessage());
    }

    @Test
    void versionsOutsideBundleComeFromConstructor() {
        // The expected version is 2.5.0.
        assertEquals(2, driver.getMajorVersion());
        assertEquals(5, driver.getMinorVersion());
        assertEquals(0, driver.getMicroVersion());
    }

    @Test
    void contextParametersAreHandedOutAsCopy() {
        driver.setObjectContextParameter("project", "demo");
        assertEquals("demo", driver.getObjectContextParameter("project"));
        // Writing into the returned map must not reach the driver's own parameters, so the next
        // lookup finds nothing.
        driver.getObjectContextParameters().put("other", "value");
        assertNull(driver.getObjectContextParameter("other"));
    }
}
