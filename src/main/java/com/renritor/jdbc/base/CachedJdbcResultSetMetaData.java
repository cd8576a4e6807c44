/*
 * Answers ResultSetMetaData calls from an array of ColumnInfo entries, one per result column in
 * order. Each supported getter maps the 1-based JDBC index onto the array and returns the matching
 * ColumnInfo value unchanged. Properties a ColumnInfo has no value for throw
 * SQLFeatureNotSupportedException, and the three writability answers are fixed constants.
 */
package com.renritor.jdbc.base;

import com.renritor.jdbc.model.AbstractJdbcStatement;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

/**
 * Metadata of a CachedJdbcResultSet, read from its ColumnInfo array. Column indexes are 1-based;
 * the columns are read-only, and what a ColumnInfo does not hold is not supported.
 */
public class CachedJdbcResultSetMetaData<STMT extends AbstractJdbcStatement<?>, OBJECT_TYPE> implements ResultSetMetaData {
    /**
     * Held as given and handed out by getColumns without a copy, so replacing a slot in the array
     * changes every later answer for that column.
     */
    private final ColumnInfo<OBJECT_TYPE>[] columns;

    public CachedJdbcResultSetMetaData(ColumnInfo<OBJECT_TYPE>[] columns) {
        this.columns = columns;
    }

    /**
     * Returns the very array passed to the constructor, not a copy.
     */
    public ColumnInfo<OBJECT_TYPE>[] getColumns() {
        return columns;
    }

    /**
     * Turns the 1-based JDBC index into an array slot: column 1 reads columns[0], column 4 of four
     * reads columns[3]. An index of 0 or above the count throws ArrayIndexOutOfBoundsException
     * rather than an SQLException.
     */
    private ColumnInfo<OBJECT_TYPE> column(int column) {
        return columns[column - 1];
    }

    /**
     * A new exception on each call, thrown by every property that has no ColumnInfo counterpart;
     * as a subclass of SQLException it is caught by plain SQLException handlers.
     */
    private static SQLFeatureNotSupportedException notSupported() {
        return new SQLFeatureNotSupportedException("Not held by the column info");
    }

    @Override
    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public boolean isAutoIncrement(int column) throws SQLException {
        throw notSupported();
    }

    @Override
    public boolean isCaseSensitive(int column) throws SQLException {
        throw notSupported();
    }

    @Override
    public boolean isSearchable(int column) throws SQLException {
        throw notSupported();
    }

    @Override
    public boolean isCurrency(int column) throws SQLException {
        throw notSupported();
    }

    @Override
    public int isNullable(int column) {
        return column(column).nullable();
    }

    @Override
    public boolean isSigned(int column) throws SQLException {
        throw notSupported();
    }

    @Override
    public int getColumnDisplaySize(int column) throws SQLException {
        throw notSupported();
    }

    @Override
    public String getColumnLabel(int column) {
        return column(column).columnLabel();
    }

    @Override
    public String getColumnName(int column) {
        return column(column).columnName();
    }

    @Override
    public String getSchemaName(int column) {
        return column(column).schemaName();
    }

    @Override
    public int getPrecision(int column) {
        return column(column).precision();
    }

    @Override
    public int getScale(int column) throws SQLException {
        throw notSupported();
    }

    @Override
    public String getTableName(int column) {
        return column(column).tableName();
    }

    @Override
    public String getCatalogName(int column) {
        return column(column).catalogName();
    }

    @Override
    public int getColumnType(int column) {
        return column(column).type();
    }

    @Override
    public String getColumnTypeName(int column) {
        return column(column).typeName();
    }

    /**
     * These three answers never consult the array, so they are the same for every index, even one
     * out of range.
     */
    @Override
    public boolean isReadOnly(int column) {
        return true;
    }

    @Override
    public boolean isWritable(int column) {
        return false;
    }

    @Override
    public boolean isDefinitelyWritable(int column) {
        return false;
    }

    @Override
    public String getColumnClassName(int column) throws SQLException {
        throw notSupported();
    }

    /**
     * Only this object can be unwrapped; there is no wrapped delegate to fall back on, so any
     * other interface raises SQLException.
     */
    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        if (iface.isInstance(this)) {
            return iface.cast(this);
        }
        throw new SQLException("Result set metadata is not a " + iface.getName());
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) {
        return iface.isInstance(this);
    }
}
