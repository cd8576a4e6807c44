/*
 * Declares the generic base type for JDBC statements tied to a connection type.
 */
package com.renritor.jdbc.model;

import java.sql.Statement;

public abstract class AbstractJdbcStatement<CONNECTION extends AbstractJdbcConnection> implements Statement {
}
