/*
 * Stand-in for the licence manager API, which may not be fetched here: called members only.
 */
package com.renritor.lm.api;

import java.util.Date;

/**
 * The product that licences are looked up for. Only its id is kept, for the licence manager's
 * error message.
 */
public class LMProduct {
    private final String id;

    public LMProduct(
        String id,
        String prefix,
        String name,
        String description,
        String version,
        LMProductType type,
        Date releaseDate,
        String[] umbrellaProducts
    ) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
