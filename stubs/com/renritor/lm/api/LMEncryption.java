/*
 * Stand-in for the licence manager API, which may not be fetched here: called members only.
 */
package com.renritor.lm.api;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

public final class LMEncryption {
    private LMEncryption() {
    }

    /**
     * An RSA public key from its X.509 encoding.
     */
    public static PublicKey generatePublicKey(byte[] keyData) throws LMException {
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyData));
        } catch (GeneralSecurityException e) {
            throw new LMException(e);
        }
    }
}
