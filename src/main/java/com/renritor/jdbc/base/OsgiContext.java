/*
 * Returns services registered in OSGi for the bundle that owns a given class loader. It yields an
 * empty stream when that loader has no bundle or the bundle has no context.
 */
package com.renritor.jdbc.base;

import java.util.Objects;
import java.util.stream.Stream;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.InvalidSyntaxException;

/**
 * Looks up services through the OSGi bundle context of a class loader.
 */
public final class OsgiContext {
    private OsgiContext() {
    }

    static <T> Stream<T> getOsgiServices(Class<T> service, ClassLoader classLoader) {
        Bundle bundle = FrameworkUtil.getBundle(classLoader).orElse(null);
        if (bundle == null) {
            return Stream.empty();
        }
        BundleContext bundleContext = bundle.getBundleContext();
        if (bundleContext == null) {
            return Stream.empty();
        }

        try {
            // A null filter selects every registration of the type; references whose getService
            // returns null are dropped.
            return bundleContext.getServiceReferences(service, null).stream()
                .map(bundleContext::getService)
                .filter(Objects::nonNull);
        } catch (InvalidSyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
