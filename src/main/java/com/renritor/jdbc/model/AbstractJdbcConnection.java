package com.renritor.jdbc.model;

import java.sql.Connection;

/**
 * Declares no members, so a concrete subclass must implement every Connection method itself.
 */
public abstract class AbstractJdbcConnection implements Connection {
}
