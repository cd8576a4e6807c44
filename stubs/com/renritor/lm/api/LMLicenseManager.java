/*
 * Stand-in for the licence manager API, which may not be fetched here: called members only. Like
 * any stand-in of a licence server it always refuses: it finds no licence for any product.
 */
package com.renritor.lm.api;

import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class LMLicenseManager {
    private static final Set<Path> licenseSearchPaths = new CopyOnWriteArraySet<>();
    private static volatile LMException lastLicenseReadError;

    /**
     * This stand-in reads no licence, so it uses none of its arguments; callers pass null as the
     * third.
     */
    public LMLicenseManager(LMEnvironment environment, LMKeyProvider keyProvider, Object validator) {
    }

    public static void addLicenseSearchPath(Path path) {
        licenseSearchPaths.add(path);
    }

    public static LMException getLastLicenseReadError() {
        return lastLicenseReadError;
    }

    /**
     * Finds no licence and returns an empty array; getLastLicenseReadError then tells why.
     */
    public LMLicense[] getProductLicenses(LMProduct product) {
        lastLicenseReadError = new LMException("No license of product '" + product
            + "' can be read by this stand-in licence manager (search paths " + licenseSearchPaths + ")");
        return new LMLicense[0];
    }
}
