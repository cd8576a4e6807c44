/*
 * Pulls one column value out of a row; DEFAULT returns the row itself.
 */
package com.renritor.jdbc.base;

import java.sql.SQLException;

public interface ValueReader<T> {
    ValueReader<Object> DEFAULT = o -> o;
    Object extractValue(T row) throws SQLException;
}
