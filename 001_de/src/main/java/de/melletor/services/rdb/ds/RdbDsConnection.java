package de.melletor.services.rdb.ds;

import de.melletor.services.base.ServiceConnectionImpl;
import de.melletor.services.base.ServiceException;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

/**
 * The ConnectionImpl implementation of a Connection to a Relational DataBase by
 * usage of a DataSource.
 */
public class RdbDsConnection extends ServiceConnectionImpl {
    private DataSource _dataSource;

    /**
     * Create a new connection with the given name.
     * 
     * @param sourceName
     *            The name of the connection.
     * @param dataSource
     *            The data source for the connection.
     */
    public RdbDsConnection(final String sourceName, final DataSource dataSource) {
        super(sourceName);
        _dataSource = dataSource;
    }

    /**
     * Connections are borrowed from the data source for each ping and closed there, so there is
     * nothing to drop.
     */
    @Override
    public void disconnect() throws ServiceException {
        // nothing to do
    }

    /**
     * Checks the connection to the data source.
     * 
     * @throws ServiceException
     *             If no data source is set or the ping fails with an SQL state
     *             that requires a reconnect.
     * @see de.melletor.services.base.ServiceConnectionImpl#testConnect()
     */
    @Override
    public void testConnect() throws ServiceException {
        if (_dataSource == null) {
            throw new ServiceException("No data source set");
        } else {
            Connection connection = null;
            Statement st = null;
            try {
                connection = _dataSource.getConnection();
                st = connection.createStatement();
                // Any SQLException here, from getConnection or from the query, is only logged
                // unless its SQL state calls for a reconnect, so the query itself need not
                // succeed.
                st.execute("select * from dummypingxxx");
            } catch (SQLException ex) {
                String sqlState = ex.getSQLState();
                logError("Ping Sql state " + sqlState);
                // Other states fall through, and testConnect returns normally.
                if (isSqlStateReconnectError(sqlState)) {
                    ErrorManager.handleError(ex, this);
                    throw new ServiceException(
                            "No connection to the data source: " + _dataSource);
                }
            } finally {
                // The statement is closed before its connection; a failing close is only reported
                // and does not replace an exception thrown above.
                try {
                    if (st != null) {
                        st.close();
                    }
                    if (connection != null) {
                        connection.close();
                    }
                } catch (SQLException ex) {
                    ErrorManager.handleError(ex, this);
                }
            }
        }
    }

    /**
     * Check if an error code reported by the driver indicates, that the current
     * connection has to be closed and a new connection is needed.
     * <p>
     * A <code>null</code> state always requires a reconnect. Otherwise the
     * state is matched against the regular expression of the property
     * <code>RdbConnection.SqlExceptionState.ReconnectErrorCodeExpression</code>
     * (default <code>99999</code>). Sub classes may overwrite.
     * </p>
     * 
     * @param sqlState
     *            The current code to check.
     * @return <code>true</code> if a reconnect is needed.
     */
    protected boolean isSqlStateReconnectError(final String sqlState) {
        boolean reconnect;
        if (sqlState == null) {
            logInfo("isSqlStateReconnectError '" + sqlState + "'"
                    + ", sqlState = null: reconnect!");
            reconnect = true;
        } else {
            String expression = PropertyHelper.getProperty(
                    "RdbConnection.SqlExceptionState"
                            + ".ReconnectErrorCodeExpression", "99999");
            logInfo("isSqlStateReconnectError '" + sqlState + "'"
                    + ", configured expression: '" + expression + "'.");
            // matches() needs the whole state to match. With the expression "08.*" the state
            // "08S01" reconnects, but with "08" it does not.
            if (sqlState.matches(expression)) {
                logInfo("isSqlStateReconnectError '" + sqlState + "'"
                        + ", error code matches regular expression '"
                        + expression + "': reconnect!");
                reconnect = true;
            } else {
                reconnect = false;
            }
        }
        return reconnect;
    }

    /**
     * As with disconnect, no connection is held between pings.
     */
    @Override
    public void reconnect() throws ServiceException {
        // nothing to do
    }
}
