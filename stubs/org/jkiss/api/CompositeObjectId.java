/*
 * Stand-in for the outside org.jkiss.api type of the same name, which may not be fetched here.
 * This project calls none of its members, so it has none.
 */
package org.jkiss.api;

/**
 * Identifies an object; callers' id types implement it.
 */
public interface CompositeObjectId {
}
