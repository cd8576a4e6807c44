/*
 * Stand-in for the licence manager API, which may not be fetched here: called members only.
 */
package com.renritor.lm.api;

import java.security.Key;

public interface LMKeyProvider {
    Key getEncryptionKey(LMProduct product);

    Key getDecryptionKey(LMProduct product);
}
