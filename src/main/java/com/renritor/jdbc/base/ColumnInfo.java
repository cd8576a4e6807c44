/*
 * Describes one result-set column: where it comes from, its SQL type code and name, precision,
 * nullability, and the ValueReader that extracts its value from a row object. The overloaded
 * constructors all lead into the full one, filling unknown parts with null, precision -1 and
 * nullability unknown. The SQLType variants take the type code and name from the SQLType. Only
 * type name and precision can change after construction, and both take part in equals and
 * hashCode.
 */
package com.renritor.jdbc.base;

import java.sql.ResultSetMetaData;
import java.sql.SQLType;
import java.util.Objects;

public final class ColumnInfo<TYPE> {
    private final String catalogName;
    private final String schemaName;
    private final String tableName;
    private final String columnName;
    private final String columnLabel;
    private final int type;
    /**
     * Mutable, unlike most fields; changing it on an instance held in a hash-based collection
     * alters its hash code.
     */
    private String typeName;
    private int precision;
    private final ValueReader<TYPE> reader;
    private final int nullable;

    public ColumnInfo(
        String catalogName,
        String schemaName,
        String tableName,
        String columnName,
        String columnLabel,
        int type,
        String typeName,
        int precision,
        ValueReader<TYPE> reader,
        int nullable
    ) {
        this.catalogName = catalogName;
        this.schemaName = schemaName;
        this.tableName = tableName;
        this.columnName = columnName;
        this.columnLabel = columnLabel;
        this.type = type;
        this.typeName = typeName;
        this.precision = precision;
        this.reader = reader;
        this.nullable = nullable;
    }

    /**
     * Minimal form: column name, label, type code and reader; the type name is left null.
     */
    public ColumnInfo(String columnName, String columnLabel, int type, ValueReader<TYPE> reader) {
        this(
            null,
            null,
            null,
            columnName,
            columnLabel,
            type,
            null,
            -1,
            reader,
            ResultSetMetaData.columnNullableUnknown);
    }

    public ColumnInfo(String tableName, String columnName, String columnLabel, int type, String typeName, ValueReader<TYPE> reader) {
        this(
            null,
            null,
            tableName,
            columnName,
            columnLabel,
            type,
            typeName,
            -1,
            reader,
            ResultSetMetaData.columnNullableUnknown);
    }

    public ColumnInfo(String columnName, SQLType type, ValueReader<TYPE> reader) {
        // Resolves to the SQLType constructor that takes a reader, with no schema or table, and
        // uses the name also as the label.
        this(null, null, columnName, columnName, type, reader);
    }

    public ColumnInfo(String schemaName, String tableName, String columnName, String columnLabel, SQLType type) {
        // The shared identity reader is cast unchecked, so such a column yields the whole row
        // object as its value.
        this(schemaName, tableName, columnName, columnLabel, type, (ValueReader<TYPE>) ValueReader.DEFAULT);
    }

    public ColumnInfo(String schemaName, String tableName, String columnName, String columnLabel, SQLType type, int precision) {
        this(schemaName, tableName, columnName, columnLabel, type, (ValueReader<TYPE>) ValueReader.DEFAULT);
        // Precision is set after delegation because the delegated constructor always stores -1.
        this.setPrecision(precision);
    }

    public ColumnInfo(String schemaName, String tableName, String columnName, String columnLabel, SQLType type, ValueReader<TYPE> reader) {
        // Catalog is never set from an SQLType. The type code is the SQLType's vendor number and
        // the type name is its getName, e.g. JDBCType.VARCHAR gives Types.VARCHAR and "VARCHAR".
        this(
            null,
            schemaName,
            tableName,
            columnName,
            columnLabel,
            type.getVendorTypeNumber(),
            type.getName(),
            -1,
            reader,
            ResultSetMetaData.columnNullableUnknown);
    }

    @Override
    public String toString() {
        // Only the column name is shown, so distinct columns with the same name print alike.
        return columnName;
    }

    public String catalogName() {
        return catalogName;
    }

    public String schemaName() {
        return schemaName;
    }

    public String tableName() {
        return tableName;
    }

    public String columnName() {
        return columnName;
    }

    public String columnLabel() {
        return columnLabel;
    }

    public int type() {
        return type;
    }

    public String typeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int precision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public ValueReader<TYPE> reader() {
        return reader;
    }

    public int nullable() {
        return nullable;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj != null && obj.getClass() == this.getClass()) {
            ColumnInfo<?> that = (ColumnInfo<?>) obj;
            // All ten fields are compared, readers by their own equals, so two columns with equal
            // metadata but different reader lambdas are unequal.
            return Objects.equals(this.catalogName, that.catalogName) && Objects.equals(this.schemaName, that.schemaName) && Objects.equals(this.tableName, that.tableName) && Objects.equals(this.columnName, that.columnName) && Objects.equals(this.columnLabel, that.columnLabel) && this.type == that.type && Objects.equals(this.typeName, that.typeName) && this.precision == that.precision && Objects.equals(this.reader, that.reader) && this.nullable == that.nullable;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.catalogName, this.schemaName, this.tableName, this.columnName, this.columnLabel, this.type, this.typeName, this.precision, this.reader, this.nullable);
    }
}
