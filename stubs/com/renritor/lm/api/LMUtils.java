/*
 * Stand-in for the licence manager API, which may not be fetched here: called members only.
 */
package com.renritor.lm.api;

import java.io.IOException;
import java.io.InputStream;

public final class LMUtils {
    private LMUtils() {
    }

    /**
     * Returns the stream's bytes as they are; this stand-in decodes nothing.
     */
    public static byte[] readEncryptedString(InputStream stream) throws IOException {
        return stream.readAllBytes();
    }
}
