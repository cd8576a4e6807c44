/*
 * Base for licensed JDBC drivers: connect first verifies a license and only then hands URLs it
 * accepts to the subclass's connectImpl. The license check installs the file-based provider if
 * none is set and may add a search path taken from the connection properties. It then requires the
 * first located license to be unexpired. Version numbers come from the OSGi bundle that loaded the
 * class when one is reachable, otherwise from the defaults given to the constructor. Context
 * parameters are kept in a plain map per driver instance.
 */
package com.renritor.jdbc.base;

import com.renritor.jdbc.FileJdbcDriverLicenseProvider;
import com.renritor.jdbc.JdbcDriverLicenseProvider;
import com.renritor.jdbc.JdbcDriverLicensed;
import com.renritor.jdbc.model.AbstractJdbcDriver;
import com.renritor.lm.api.LMException;
import com.renritor.lm.api.LMLicense;
import com.renritor.lm.api.LMLicenseManager;
import com.renritor.lm.api.LMProduct;
import com.renritor.lm.api.LMProductType;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

import org.jkiss.api.ObjectWithContextParameters;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleReference;

public abstract class BaseJdbcDriver extends AbstractJdbcDriver implements JdbcDriverLicensed, ObjectWithContextParameters {
    public static final String LICENSE_PATH_PROPERTY_NAME = "licensePath";

    private final int defaultVersionMajor;
    private final int defaultVersionMinor;
    private final Map<String, Object> contextParameters = new HashMap<>();

    public BaseJdbcDriver(String driverUrlPrefix, int defaultVersionMajor, int defaultVersionMinor) {
        super(driverUrlPrefix);
        this.defaultVersionMajor = defaultVersionMajor;
        this.defaultVersionMinor = defaultVersionMinor;
    }

    @Override
    public Map<String, Object> getObjectContextParameters() {
        // Returns a copy, so callers cannot change the driver's parameters through the returned
        // map.
        return new HashMap<>(contextParameters);
    }

    @Override
    public Object getObjectContextParameter(String name) {
        return contextParameters.get(name);
    }

    @Override
    public void setObjectContextParameter(String name, Object value) {
        contextParameters.put(name, value);
    }

    @Override
    public boolean isLicenseRequired() {
        return true;
    }

    @Override
    public boolean isLicenseApplicable(LMLicense license) {
        return !license.isExpired();
    }

    @Override
    public LMProduct getLicensedProduct() {
        // A new product object is built on each call. Its version string is formed from the
        // default numbers (major 2, minor 5 gives "2.5"), whatever the bundle version is.
        return new LMProduct(
            "dbeaver-jdbc",
            "DR",
            "DBeaver JDBC Driver",
            "DBeaver JDBC Driver",
            defaultVersionMajor + "." + defaultVersionMinor,
            LMProductType.DESKTOP,
            new Date(),
            new String[]{"dbeaver-le", "dbeaver-ee", "dbeaver-ue", "dbeaver-te"}
        );
    }

    @Override
    public final Connection connect(String url, Properties info) throws SQLException {
        // The license is checked before acceptsURL, so a missing license raises SQLException even
        // for a URL this driver would decline with null.
        verifyLicense(info);
        if (!acceptsURL(url)) {
            return null;
        }
        return connectImpl(url, info);
    }

    private void verifyLicense(Properties info) throws SQLException {
        String licensePath = info.getProperty(LICENSE_PATH_PROPERTY_NAME, "");
        // A blank or absent property is ignored; otherwise the path is passed to a static call on
        // the license manager rather than kept per connection.
        if (!licensePath.isBlank()) {
            LMLicenseManager.addLicenseSearchPath(Path.of(licensePath));
        }
        FileJdbcDriverLicenseProvider.activate();
        try {
            JdbcDriverLicenseProvider licenseProvider = JdbcDriverLicenseProvider.getInstance();
            if (licenseProvider == null) {
                throw new LMException("Driver license provider not instantiated");
            }
            LMLicense license = licenseProvider.locateDriverLicense(this);
            // A located but expired license falls through to the SQLException below, as does any
            // LMException, which is logged first.
            if (license != null && isLicenseApplicable(license)) {
                // License is ok
                return;
            }
        } catch (LMException e) {
            getParentLogger().log(Level.SEVERE, "Cannot locate license", e);
        }
        throw new SQLException("Cannot find applicable license for JDBC driver '" + getDriverIdentifier() + "'");
    }

    protected abstract Connection connectImpl(String url, Properties info) throws SQLException;

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public int getMajorVersion() {
        // Any failure reading the bundle version, including getOwnBundle's IllegalStateException,
        // falls back to the constructor default.
        if (BaseJdbcUtils.isOsgiAvailable()) {
            try {
                return getOwnBundle().getVersion().getMajor();
            } catch (Throwable ignored) {

            }
        }
        return defaultVersionMajor;
    }

    @Override
    public int getMinorVersion() {
        if (BaseJdbcUtils.isOsgiAvailable()) {
            try {
                return getOwnBundle().getVersion().getMinor();
            } catch (Throwable ignored) {

            }
        }
        return defaultVersionMinor;
    }

    public int getMicroVersion() {
        if (BaseJdbcUtils.isOsgiAvailable()) {
            try {
                return getOwnBundle().getVersion().getMicro();
            } catch (Throwable ignored) {

            }
        }
        // Without a bundle the micro version is always 0, because the constructors take no micro
        // number.
        return 0;
    }

    private Bundle getOwnBundle() {
        if (BaseJdbcUtils.isOsgiAvailable()) {
            final ClassLoader classLoader = getClass().getClassLoader();
            // Only a class loader that is a BundleReference yields a bundle; otherwise the
            // IllegalStateException below is thrown and callers fall back to defaults.
            if (classLoader instanceof BundleReference) {
                return ((BundleReference)classLoader).getBundle();
            }
        }
        throw new IllegalStateException("Not in OSGI context");
    }
}
