/*
 * Stand-in for the licence manager API, which may not be fetched here: called members only.
 */
package com.renritor.lm.api;

public class LMException extends Exception {
    public LMException(String message) {
        super(message);
    }

    public LMException(String message, Throwable cause) {
        super(message, cause);
    }

    public LMException(Throwable cause) {
        super(cause);
    }
}
