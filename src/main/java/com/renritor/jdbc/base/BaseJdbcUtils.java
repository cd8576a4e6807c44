/*
 * Finds services both through OSGi, when its classes are on the class path, and through
 * java.util.ServiceLoader. It uses them to obtain driver instances and to resolve path strings.
 * OSGi services come first in the combined stream, so they win over ServiceLoader ones in every
 * findFirst lookup.
 */
package com.renritor.jdbc.base;

import com.renritor.jdbc.JdbcDriverInstanceProvider;

import java.io.IOException;
import java.nio.file.Path;
import java.sql.Driver;
import java.util.Objects;
import java.util.ServiceLoader;
import java.util.stream.Stream;

import org.jkiss.api.CompositeObjectId;
import org.jkiss.api.FileSystemPathProvider;
import org.jkiss.api.ObjectWithContextParameters;

public class BaseJdbcUtils {

    public static boolean isOsgiAvailable() {
        return OSGI_ACCESSIBLE;
    }

    public static Driver getDriverInstance(CompositeObjectId ref) {
        // Returns the driver from the first provider that answers non-null, or null when none
        // does.
        return getServices(JdbcDriverInstanceProvider.class, BaseJdbcUtils.class.getClassLoader())
            .map(p -> p.get(ref))
            .filter(Objects::nonNull)
            .findFirst()
            .orElse(null);
    }

    public static Path resolvePathByStringOrUri(ObjectWithContextParameters object, String pathUri) throws IOException {
        FileSystemPathProvider pathProvider = getServices(FileSystemPathProvider.class, BaseJdbcUtils.class.getClassLoader()).findFirst().orElse(null);
        if (pathProvider != null) {
            return pathProvider.getPathByStringOrUri(object, pathUri);
        }
        // Without a path provider the string is taken as a plain file-system path.
        return Path.of(pathUri);
    }

    /**
     * Computed once at class initialization; isOsgiAvailable only returns it.
     */
    private static final boolean OSGI_ACCESSIBLE = isOsgiClassesVisible();
    private static boolean isOsgiClassesVisible() {
        try {
            // OSGi is usable only if its framework classes can be loaded
            Class.forName("org.osgi.framework.Bundle");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static <T> Stream<T> getServices(Class<T> service, ClassLoader classLoader) {
        // OsgiContext is only called when the OSGi classes were found to load.
        return Stream.concat(
            isOsgiAvailable()
                ? OsgiContext.getOsgiServices(service, classLoader)
                : Stream.empty(),
            getServiceLoaderServices(service, classLoader)
        );
    }

    private static <T> Stream<? extends T> getServiceLoaderServices(
        Class<T> service, ClassLoader classLoader
    ) {
        return ServiceLoader.load(service, classLoader).stream().map(ServiceLoader.Provider::get);
    }
}
