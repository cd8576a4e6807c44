/*
 * Drives the library from a plain main method. It prints the driver's version parts and
 * round-trips a context parameter, then tries a connection that cannot succeed and looks up
 * drivers by id. It also resolves a relative path, and finally prints the metadata and both rows
 * of an in-memory result set built from four column descriptions.
 */
package com.renritor.jdbc.example;

import com.renritor.jdbc.base.BaseJdbcUtils;
import com.renritor.jdbc.base.CachedJdbcResultSet;
import com.renritor.jdbc.base.CachedJdbcResultSetMetaData;
import com.renritor.jdbc.base.ColumnInfo;
import com.renritor.jdbc.model.AbstractJdbcConnection;
import com.renritor.jdbc.model.AbstractJdbcStatement;

import java.sql.JDBCType;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;

import org.jkiss.api.CompositeObjectId;

/**
 * Runs each part of the library as a caller does, without OSGi on the class path.
 */
public class ExampleMain {
    public static void main(String[] args) throws Exception {
        ExampleDriver driver = new ExampleDriver();
        System.out.println("version: " + driver.getMajorVersion() + "." + driver.getMinorVersion() + "." + driver.getMicroVersion());

        driver.setObjectContextParameter("project", "demo");
        System.out.println("context parameter project: " + driver.getObjectContextParameter("project"));

        Properties info = new Properties();
        info.setProperty(ExampleDriver.LICENSE_PATH_PROPERTY_NAME, System.getProperty("java.io.tmpdir"));
        // Any SQLException from connect is caught and only its message printed, so the run goes on
        // to the lookups below; connectImpl itself always throws.
        try {
            driver.connect(ExampleDriver.URL_PREFIX + "demo", info);
        } catch (SQLException e) {
            System.out.println("connect: " + e.getMessage());
        }

        System.out.println("driver for the example id: " + BaseJdbcUtils.getDriverInstance(ExampleDriver.ID).getClass().getSimpleName());
        // A fresh anonymous id is never the same object as ExampleDriver.ID, so
        // ExampleDriverProvider answers null for it.
        System.out.println("driver for another id: " + BaseJdbcUtils.getDriverInstance(new CompositeObjectId() { }));
        System.out.println("path: " + BaseJdbcUtils.resolvePathByStringOrUri(driver, "data/people.csv"));

        // Java cannot create an array of ColumnInfo<Object[]>, so a raw ColumnInfo array is
        // created and the unchecked assignment is silenced.
        @SuppressWarnings("unchecked")
        ColumnInfo<Object[]>[] columns = new ColumnInfo[]{
            new ColumnInfo<Object[]>("people", "ID", "PERSON_ID", Types.INTEGER, "INTEGER", row -> row[0]),
            new ColumnInfo<Object[]>("NAME", JDBCType.VARCHAR, row -> row[1]),
            new ColumnInfo<Object[]>("BORN", JDBCType.DATE, row -> row[2]),
            new ColumnInfo<Object[]>("ACTIVE", JDBCType.BOOLEAN, row -> row[3]),
        };
        Object[][] rows = {
            {1, "Ada", "1815-12-10", true},
            {2, "Alan", "1912-06-23", false},
        };
        // Column order follows the array, so index 2 is NAME and index 3 is BORN in the reads
        // below; each column function picks one slot, row[0] to row[3], of a row.
        CachedJdbcResultSet<AbstractJdbcStatement<AbstractJdbcConnection>, CachedJdbcResultSetMetaData<AbstractJdbcStatement<AbstractJdbcConnection>, Object[]>, Object[]> resultSet =
            new CachedJdbcResultSet<>(null, new CachedJdbcResultSetMetaData<>(columns), rows);
        ResultSetMetaData metaData = resultSet.getMetaData();
        // Metadata indexes are 1-based, so the loop runs from 1 to the column count inclusive,
        // here 1 to 4.
        for (int i = 1; i <= metaData.getColumnCount(); i++) {
            System.out.println("column " + i + ": " + metaData.getColumnName(i) + " as " + metaData.getColumnLabel(i) + ", " + metaData.getColumnTypeName(i) + " (" + metaData.getColumnType(i) + ")");
        }
        while (resultSet.next()) {
            // Mixes both access paths: "person_id" and "active" are resolved through findColumn,
            // while 2 and 3 are read directly by index.
            System.out.println("row: " + resultSet.getInt("person_id") + ", " + resultSet.getString(2) + ", " + resultSet.getDate(3) + ", " + resultSet.getBoolean("active"));
        }
        resultSet.close();
    }
}
