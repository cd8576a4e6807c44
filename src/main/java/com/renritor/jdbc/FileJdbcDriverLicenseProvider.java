/*
 * Finds a license for a licensed JDBC driver. It loads a public key from a class-path resource and
 * gives it to a license manager as the decryption key. activate puts this provider into the shared
 * slot of JdbcDriverLicenseProvider, but only while that slot is empty. locateDriverLicense
 * returns the first license the manager lists for the driver's product and leaves applicability
 * checks to the caller.
 */
package com.renritor.jdbc;

import com.renritor.lm.api.LMEncryption;
import com.renritor.lm.api.LMEnvironment;
import com.renritor.lm.api.LMException;
import com.renritor.lm.api.LMKeyProvider;
import com.renritor.lm.api.LMLicense;
import com.renritor.lm.api.LMLicenseManager;
import com.renritor.lm.api.LMProduct;
import com.renritor.lm.api.LMUtils;

import java.io.InputStream;
import java.security.Key;
import java.security.PublicKey;

public class FileJdbcDriverLicenseProvider extends JdbcDriverLicenseProvider {
    public static void activate() {
        // compareAndSet keeps any provider already installed; a new object is built on each call
        // but is discarded if the slot is taken.
        instance.compareAndSet(null, new FileJdbcDriverLicenseProvider());
    }

    @Override
    public LMLicense locateDriverLicense(JdbcDriverLicensed driver) throws LMException {
        LMEnvironment lmEnvironment = new LMEnvironment();
        lmEnvironment.setProductPurchaseURL("");
        lmEnvironment.setArchiveURL("");
        PublicKey publicKey = readPublicKey();
        LMLicenseManager licenseManager = new LMLicenseManager(lmEnvironment, new LMKeyProvider() {
            @Override
            public Key getEncryptionKey(LMProduct product) {
                return null;
            }

            @Override
            public Key getDecryptionKey(LMProduct product) {
                return publicKey;
            }
        }, null);
        LMLicense[] licenses = licenseManager.getProductLicenses(driver.getLicensedProduct());
        if (licenses.length == 0) {
            throw new LMException("No license found", LMLicenseManager.getLastLicenseReadError());
        }
        // Only the first license is returned; any later ones are never examined here.
        return licenses[0];
    }

    private static PublicKey readPublicKey() throws LMException {
        // Read public key
        try (InputStream keyStream = FileJdbcDriverLicenseProvider.class.getResourceAsStream("jdbc-drivers-product-public.key")) {
            byte[] keyData = LMUtils.readEncryptedString(keyStream);
            return LMEncryption.generatePublicKey(keyData);
        } catch (Exception e) {
            throw new LMException(e);
        }
    }
}
