/*
 * Serves a JDBC result set from an in-memory array of row objects. Each column is read by applying
 * that column's ValueReader from the metadata to the current row. A cursor index starts before the
 * first row and moves with next. The typed getters all go through getObject and convert the raw
 * value; the date and time getters accept date objects or parse strings. Closing drops the row
 * array, and that is also how closed state is reported.
 */
package com.renritor.jdbc.base;

import com.renritor.jdbc.model.AbstractJdbcConnection;
import com.renritor.jdbc.model.AbstractJdbcResultSet;
import com.renritor.jdbc.model.AbstractJdbcStatement;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.jkiss.utils.CommonUtils;

public class CachedJdbcResultSet<STMT extends AbstractJdbcStatement<? extends AbstractJdbcConnection>, META extends CachedJdbcResultSetMetaData<STMT, OBJECT_TYPE>, OBJECT_TYPE>
    extends AbstractJdbcResultSet<STMT, META>
{
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own formatter instances.
     */
    private static final ThreadLocal<SimpleDateFormat> TIME_FORMAT_LONG = ThreadLocal.withInitial(() -> new SimpleDateFormat("HH:mm:ss.SSS"));
    private static final ThreadLocal<SimpleDateFormat> TIME_FORMAT_SHORT = ThreadLocal.withInitial(() -> new SimpleDateFormat("HH:mm:ss"));
    private static final ThreadLocal<SimpleDateFormat> TIMESTAMP_FORMAT_LONG = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"));
    private static final ThreadLocal<SimpleDateFormat> TIMESTAMP_FORMAT_SHORT = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"));

    protected OBJECT_TYPE[] rows;
    /**
     * -1 means before the first row; next must return true before getObject reads a row.
     */
    protected int index = -1;

    public CachedJdbcResultSet(STMT statement, META metadata, OBJECT_TYPE[] rows) {
        super(statement, metadata);
        this.rows = rows;
    }

    @Override
    public Object getObject(int columnIndex) throws SQLException {
        // columnIndex is 1-based as in JDBC, so column 1 reads element 0 of the metadata columns.
        return metadata.getColumns()[columnIndex - 1].reader().extractValue(rows[index]);
    }

    @Override
    public int findColumn(String columnLabel) throws SQLException {
        ColumnInfo<OBJECT_TYPE>[] columns = metadata.getColumns();
        for (int i = 0; i < columns.length; i++) {
            ColumnInfo<OBJECT_TYPE> ci = columns[i];
            // Label and name are both compared ignoring case, and the first match wins; with
            // columns id and name, "NAME" returns 2.
            if (columnLabel.equalsIgnoreCase(ci.columnLabel()) || columnLabel.equalsIgnoreCase(ci.columnName())) {
                return i + 1;
            }
        }
        throw new SQLException("Column '" + columnLabel + "' not found in result set");
    }

    @Override
    public String getString(int columnIndex) throws SQLException {
        // A null default is passed to the conversion.
        return CommonUtils.toString(getObject(columnIndex), null);
    }

    @Override
    public boolean getBoolean(int columnIndex) throws SQLException {
        return CommonUtils.toBoolean(getObject(columnIndex));
    }

    @Override
    public byte getByte(int columnIndex) throws SQLException {
        // The cast keeps only the low eight bits, so an int value of 300 becomes 44.
        return (byte) CommonUtils.toInt(getObject(columnIndex));
    }

    @Override
    public short getShort(int columnIndex) throws SQLException {
        // Same narrowing as getByte, but to sixteen bits: 70000 becomes 4464.
        return (short) CommonUtils.toInt(getObject(columnIndex));
    }

    @Override
    public int getInt(int columnIndex) throws SQLException {
        return CommonUtils.toInt(getObject(columnIndex));
    }

    @Override
    public long getLong(int columnIndex) throws SQLException {
        return CommonUtils.toLong(getObject(columnIndex));
    }

    @Override
    public float getFloat(int columnIndex) throws SQLException {
        return CommonUtils.toFloat(getObject(columnIndex));
    }

    @Override
    public double getDouble(int columnIndex) throws SQLException {
        return CommonUtils.toDouble(getObject(columnIndex));
    }

    @Override
    public Date getDate(int columnIndex, Calendar calendar) throws SQLException {
        Object object = getObject(columnIndex);
        try {
            if (object == null) {
                return null;
            } else if (object instanceof Date) {
                // java.sql.Date is tested before its superclass java.util.Date, so it is returned
                // unchanged rather than copied.
                return (Date) object;
            } else if (object instanceof java.util.Date) {
                return new Date(((java.util.Date) object).getTime());
            } else {
                // Any other value is read from its string form, which Date.valueOf accepts only as
                // year-month-day with dashes; a mismatch throws IllegalArgumentException, which is
                // wrapped below.
                return Date.valueOf(object.toString());
            }
        } catch (Exception e) {
            throw new SQLException("Error converting from object '" + object + "' to date", e);
        }
    }

    @Override
    public Time getTime(int columnIndex, Calendar calendar) throws SQLException {
        Object object = getObject(columnIndex);
        try {
            if (object == null) {
                return null;
            } else if (object instanceof Time) {
                return (Time) object;
            } else if (object instanceof java.util.Date) {
                return new Time(((java.util.Date) object).getTime());
            } else {
                java.util.Date timeValue;
                try {
                    // Formats are tried longest first: "12:30:45.250" parses with milliseconds,
                    // while "12:30:45" fails that pattern and parses with the short one.
                    // Time.valueOf is the last attempt.
                    timeValue = TIME_FORMAT_LONG.get().parse(object.toString());
                } catch (ParseException e1) {
                    try {
                        timeValue = TIME_FORMAT_SHORT.get().parse(object.toString());
                    } catch (ParseException e2) {
                        timeValue = Time.valueOf(object.toString());
                    }
                }
                return new Time(timeValue.getTime());
            }
        } catch (Exception e) {
            throw new SQLException("Error converting from object '" + object + "' to time", e);
        }
    }

    @Override
    public Timestamp getTimestamp(int columnIndex, Calendar calendar) throws SQLException {
        Object object = getObject(columnIndex);
        try {
            if (object == null) {
                return null;
            } else if (object instanceof Timestamp) {
                return (Timestamp) object;
            } else if (object instanceof java.util.Date) {
                // Any java.util.Date, including java.sql.Date, is converted through its
                // millisecond value.
                return new Timestamp(((java.util.Date) object).getTime());
            } else {
                java.util.Date timeValue;
                try {
                    // Parsing falls back the same way as in getTime, ending with
                    // Timestamp.valueOf, which expects the JDBC timestamp escape form.
                    timeValue = TIMESTAMP_FORMAT_LONG.get().parse(object.toString());
                } catch (ParseException e1) {
                    try {
                        timeValue = TIMESTAMP_FORMAT_SHORT.get().parse(object.toString());
                    } catch (ParseException e2) {
                        timeValue = Timestamp.valueOf(object.toString());
                    }
                }
                return new Timestamp(timeValue.getTime());
            }
        } catch (Exception e) {
            throw new SQLException("Error converting from object '" + object + "' to timestamp", e);
        }
    }

    @Override
    public boolean next() throws SQLException {
        // The index advances even past the end, so each further call keeps returning false.
        index++;
        return index < rows.length;
    }

    @Override
    public void close() throws SQLException {
        // Dropping the array is the only closed marker, and isClosed checks it.
        rows = null;
    }

    @Override
    public boolean isClosed() throws SQLException {
        return rows == null;
    }
}
