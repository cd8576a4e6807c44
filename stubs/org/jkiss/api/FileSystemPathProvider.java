/*
 * Stand-in for the outside org.jkiss.api type of the same name, which may not be fetched here:
 * called members only. The host registers an implementation as a service; this project has none.
 */
package org.jkiss.api;

import java.io.IOException;
import java.nio.file.Path;

/**
 * Resolves a path string or URI into a Path, possibly on a file system that the host provides.
 */
public interface FileSystemPathProvider {
    Path getPathByStringOrUri(ObjectWithContextParameters object, String pathOrUri) throws IOException;
}
