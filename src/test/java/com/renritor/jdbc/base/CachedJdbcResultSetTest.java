/*
 * Tests a cached result set over in-memory Object[] rows, whose column metadata reads one array
 * element per column. One helper wraps given rows with two fixed columns, and another places the
 * cursor on a single row whose second column holds a chosen value. The tests cover forward reading
 * by index and by case-insensitive label or name, numeric narrowing and text parsing, column
 * lookup, metadata, and date and time values built from Date objects and from text. They also
 * parse text on four threads at once and expect unparseable text to be refused.
 */
package com.renritor.jdbc.base;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renritor.jdbc.model.AbstractJdbcConnection;
import com.renritor.jdbc.model.AbstractJdbcStatement;

import java.sql.Date;
import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

class CachedJdbcResultSetTest {
    /**
     * Assigning a raw ColumnInfo array to a generic array type is unchecked, hence the
     * suppression.
     */
    @SuppressWarnings("unchecked")
    private static ResultSet resultSet(Object[]... rows) {
        // Column 1 gets a table, the name ID, the label PERSON_ID and an explicit type; column 2
        // gives only a name and a JDBCType, so its label and type name follow from those.
        ColumnInfo<Object[]>[] columns = new ColumnInfo[]{
            new ColumnInfo<Object[]>("people", "ID", "PERSON_ID", Types.INTEGER, "INTEGER", row -> row[0]),
            new ColumnInfo<Object[]>("NAME", JDBCType.VARCHAR, row -> row[1]),
        };
        // No statement is supplied (null), and the varargs rows become the cached data.
        return new CachedJdbcResultSet<AbstractJdbcStatement<AbstractJdbcConnection>, CachedJdbcResultSetMetaData<AbstractJdbcStatement<AbstractJdbcConnection>, Object[]>, Object[]>(
            null, new CachedJdbcResultSetMetaData<>(columns), rows);
    }

    /**
     * Positioned on the single row whose second column holds the value.
     */
    private static ResultSet on(Object value) throws SQLException {
        ResultSet resultSet = resultSet(new Object[]{1, value});
        // The cursor starts before the first row, so one next() moves it onto the only row.
        resultSet.next();
        return resultSet;
    }

    @Test
    void readsRowsForwardByIndexAndLabel() throws SQLException {
        // Row 1 holds typed values, while row 2 holds text in both columns, the second padded with
        // spaces.
        ResultSet resultSet = resultSet(new Object[]{300, true}, new Object[]{"7", " 2.5 "});
        assertTrue(resultSet.next());
        // The lowercase label still matches PERSON_ID, since the match ignores case.
        assertEquals(300, resultSet.getInt("person_id"));
        assertEquals(300L, resultSet.getLong(1));
        // 300 narrowed to a byte wraps: 300 - 256 = 44.
        assertEquals(44, resultSet.getByte(1));
        assertEquals(300, resultSet.getShort("ID"));
        assertTrue(resultSet.getBoolean("name"));
        // A Boolean read as text gives "true".
        assertEquals("true", resultSet.getString(2));
        assertTrue(resultSet.next());
        // The text "7" must read as the int 7.
        assertEquals(7, resultSet.getInt(1));
        // " 2.5 " must parse despite the surrounding spaces.
        assertEquals(2.5, resultSet.getDouble("NAME"));
        assertEquals(2.5f, resultSet.getFloat(2));
        // Running past the last row returns false but leaves the set open; only close() closes it.
        assertFalse(resultSet.next());
        assertFalse(resultSet.isClosed());
        resultSet.close();
        assertTrue(resultSet.isClosed());
    }

    @Test
    void findColumnMatchesLabelOrNameIgnoringCase() throws SQLException {
        // With no rows, lookup depends on metadata alone.
        ResultSet resultSet = resultSet();
        assertEquals(1, resultSet.findColumn("person_id"));
        // "id" matches column 1 through its name, where "person_id" matched through its label.
        assertEquals(1, resultSet.findColumn("id"));
        assertEquals(2, resultSet.findColumn("Name"));
        // An unknown column throws instead of returning a sentinel index.
        assertThrows(SQLException.class, () -> resultSet.findColumn("AGE"));
    }

    @Test
    void metaDataDescribesColumnInfo() throws SQLException {
        ResultSetMetaData metaData = resultSet().getMetaData();
        assertEquals(2, metaData.getColumnCount());
        // The order is name, label, type, type name, table.
        assertArrayEquals(new Object[]{"ID", "PERSON_ID", Types.INTEGER, "INTEGER", "people"},
            new Object[]{metaData.getColumnName(1), metaData.getColumnLabel(1), metaData.getColumnType(1), metaData.getColumnTypeName(1), metaData.getTableName(1)});
        assertArrayEquals(new Object[]{"NAME", "NAME", Types.VARCHAR, "VARCHAR"},
            new Object[]{metaData.getColumnName(2), metaData.getColumnLabel(2), metaData.getColumnType(2), metaData.getColumnTypeName(2)});
    }

    @Test
    void convertsDatesAndNull() throws SQLException {
        // The 123 ms tail shows whether milliseconds survive each conversion.
        java.util.Date date = new java.util.Date(1_700_000_000_123L);
        ResultSet resultSet = on(date);
        assertEquals(date.getTime(), resultSet.getDate(2).getTime());
        assertEquals(date.getTime(), resultSet.getTime("name").getTime());
        assertEquals(new Timestamp(date.getTime()), resultSet.getTimestamp(2));

        // A null value gives null from every date getter, not an exception.
        ResultSet nulls = on(null);
        assertNull(nulls.getDate(2));
        assertNull(nulls.getTime(2));
        assertNull(nulls.getTimestamp(2));
    }

    @Test
    void parsesDateTimeAndTimestampText() throws SQLException {
        assertEquals(Date.valueOf("2024-01-02"), on("2024-01-02").getDate(2));
        // Time.valueOf takes no fraction, so the expected value adds the 250 ms by hand.
        assertEquals(Time.valueOf("10:15:30").getTime() + 250, on("10:15:30.250").getTime(2).getTime());
        assertEquals(Time.valueOf("10:15:30"), on("10:15:30").getTime(2));
        // ".250" and ".25" both mean 250,000,000 nanoseconds, so the two timestamps must be equal.
        assertEquals(Timestamp.valueOf("2024-01-02 10:15:30.25"), on("2024-01-02 10:15:30.250").getTimestamp(2));
        assertEquals(Timestamp.valueOf("2024-01-02 10:15:30"), on("2024-01-02 10:15:30").getTimestamp(2));
    }

    @Test
    void parsesTextOnSeveralThreadsAtOnce() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        try {
            List<Future<?>> results = new ArrayList<>();
            for (int t = 0; t < 4; t++) {
                // For t = 2 the time is "12:15:32.250" and the timestamp "2024-01-03
                // 12:15:32.250"; each thread gets distinct values, so a mix-up between threads
                // fails an assertion.
                String time = "1" + t + ":15:3" + t + ".250";
                String timestamp = "2024-01-0" + (t + 1) + " " + time;
                results.add(pool.submit(() -> {
                    for (int i = 0; i < 2000; i++) {
                        // substring(0, 8) drops the ".250" fraction before Time.valueOf is called.
                        assertEquals(Time.valueOf(time.substring(0, 8)).getTime() + 250, on(time).getTime(2).getTime());
                        assertEquals(Timestamp.valueOf(timestamp), on(timestamp).getTimestamp(2));
                    }
                    return null;
                }));
            }
            for (Future<?> result : results) {
                // get() rethrows a failed assertion from a worker wrapped in ExecutionException,
                // which fails the test.
                result.get();
            }
        } finally {
            // The pool is shut down even when a worker fails.
            pool.shutdown();
        }
    }

    @Test
    void rejectsTextThatFitsNoForm() throws SQLException {
        // Slash-separated text fits none of the accepted forms, so each getter must throw
        // SQLException.
        ResultSet resultSet = on("02/01/2024");
        assertThrows(SQLException.class, () -> resultSet.getDate(2));
        assertThrows(SQLException.class, () -> resultSet.getTime(2));
        assertThrows(SQLException.class, () -> resultSet.getTimestamp(2));
    }
}
