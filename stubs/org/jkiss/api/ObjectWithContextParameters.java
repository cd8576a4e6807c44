/*
 * Stand-in for the outside org.jkiss.api type of the same name, which may not be fetched here:
 * called members only.
 */
package org.jkiss.api;

import java.util.Map;

/**
 * An object that carries named parameters for the context it is used in.
 */
public interface ObjectWithContextParameters {
    Map<String, Object> getObjectContextParameters();

    Object getObjectContextParameter(String name);

    void setObjectContextParameter(String name, Object value);
}
