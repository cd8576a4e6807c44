/*
 * Service that maps a composite object id to a JDBC Driver, or null.
 */
package com.renritor.jdbc;

import java.sql.Driver;

import org.jkiss.api.CompositeObjectId;

public interface JdbcDriverInstanceProvider {
    Driver get(CompositeObjectId objectId);
}
