package de.melletor.services.rdb.ds;

import de.melletor.services.base.ServiceException;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.container.PropertyContainer;
import de.melletor.zutil.container.PropertyContainerImpl;
import de.melletor.zutil.container.ReadablePropertyContainer;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads PropertyContainer objects from the database.
 */
public final class RdbPropertyContainer {
	/** Configured logger. */
	private final Log _logger;

	private final RdbDsService _rdbdsService;

	/**
	 * Creates a new instance with the given data source service.
	 * 
	 * @param dds
	 *            The data source service to use.
	 */
	public RdbPropertyContainer(final RdbDsService dds) {
		_logger = LogFactory.getLog(getClass());
		_rdbdsService = dds;
	}

	/**
	 * Find the database data described by the select statement and return it
	 * wrapped in property container objects.
	 * 
	 * @param selectStatement
	 *            The SQL expression for selecting the data. Must not be
	 *            <code>null</code>.
	 * @param selectParams
	 *            The sql clause parameter. Each parameter has an key, that must
	 *            be the database column name without spaces, for
	 *            example"string_value". The value may be any simple object (e.g.
	 *            simple type, string or date value). May be <code>null</code>
	 *            or empty in case of missing parameter.
	 * @return A not <code>null</code> list of read property containers. The
	 *         name of the created container is <code>Row</code> followed by
	 *         the row counter.
	 * @throws ServiceException
	 *             In case of any problems read the database data.
	 */
	public List<ReadablePropertyContainer> readData(final String selectStatement,
			final Map<String, Object> selectParams) throws ServiceException {
		// Passing -1 for both means start at the first row and read all rows.
		return readData(selectStatement, selectParams, -1, -1);
	}

	/**
	 * Find the database data described by the select statement and return it
	 * wrapped in property container objects.
	 * 
	 * @param selectStatement
	 *            The SQL expression for selecting the data. Must not be
	 *            <code>null</code>.
	 * @param selectParams
	 *            The sql clause parameter. Each parameter has an key, that must
	 *            be the database column name without spaces, for
	 *            example"string_value". The value may be any simple object (e.g.
	 *            simple type, string or date value). May be <code>null</code>
	 *            or empty in case of missing parameter.
	 * @param offset
	 *            The <code>SQL LIMIT</code> starting row in the result set. The
	 *            index starts with 1. Use <code>-1</code> for no limits.
	 * @param maxRows
	 *            The <code>SQL LIMIT</code> Maximum number of rows to read. Use
	 *            <code>-1</code> for no limits.
	 * @return A not <code>null</code> list of read property containers. The
	 *         name of the created container is <code>Row</code> followed by
	 *         the row counter.
	 * @throws ServiceException
	 *             In case of any problems read the database data.
	 */
	public List<ReadablePropertyContainer> readData(final String selectStatement,
			final Map<String, Object> selectParams, final int offset, final int maxRows)
			throws ServiceException {

		List<ReadablePropertyContainer> resultCollection = new ArrayList<ReadablePropertyContainer>();
		_logger.info("SQL query: " + selectStatement + " - " + selectParams + ".");
		PreparedStatement statement = null;
		Connection connection = null;
		try {
			DataSource dataSource = _rdbdsService.getDataSource();
			connection = dataSource.getConnection();
			statement = createStatement(connection, selectStatement, selectParams);

			// The result set is closed along with the statement in the finally block, since JDBC
			// closes a statement's result set with it.
			ResultSet sqlResults = statement.executeQuery();

			// Bring the cursor to the first row to retrieve.
			boolean cursorAtRow = moveCursor(sqlResults, offset);

			// False means the result has fewer than offset - 1 rows; the finally block still
			// closes the statement and the connection.
			if (!cursorAtRow) {
				return resultCollection;
			}

			// Evaluate all rows from sql-results
			{

				int rowIdx = 0;
				PropertyContainer result;

				// rowIdx grows inside the limit check, before next(), so reaching the limit stops
				// the loop without moving the cursor further. With maxRows 2 the check runs with 0
				// and 1 and stops at 2, naming the rows Row1 and Row2. Any maxRows of 0 or less
				// reads all remaining rows.
				while ((rowIdx++ < maxRows || maxRows <= 0) && sqlResults.next()) {
					// Initialize the property container
					result = new PropertyContainerImpl("Row" + rowIdx);

					_logger.info("Read row '" + rowIdx + "'.");
					readSqlRow(sqlResults, result);
					resultCollection.add(result);
				}
			}

			return resultCollection;

		} catch (SQLException se) {
			// Only SQLException is wrapped. An IllegalArgumentException for an unsupported column
			// type passes through unchanged, after the finally block has closed everything.
			throw new ServiceException("Unable to read data from database.", se);
		} finally {
			// close the connection
			try {
				// Closing the statement also closes its result set, so it goes before the
				// connection.
				if (statement != null) {
					statement.close();
				}
				if (connection != null) {
					connection.close();
				}
			} catch (SQLException ex) {
				ErrorManager.handleError(ex, this);
			}
		}

	}

	/**
	 * Read the one sql row an set all values to the data container.
	 * 
	 * @param row
	 *            the sql result row
	 * @param result
	 *            the property container to set set the values
	 * @throws SQLException
	 *             in case of errors calling SQL methods on ResultSet
	 */
	private void readSqlRow(final ResultSet row, final PropertyContainer result)
			throws SQLException {

		ResultSetMetaData rsmd = row.getMetaData();
		int columnCount = rsmd.getColumnCount();
		String colName;
		int colType;
		// JDBC column indexes start with 1
		for (int columnIdx = 1; columnIdx <= columnCount; columnIdx++) {
			// The column name serves both as the container key and as the label used to read the
			// value back.
			colName = rsmd.getColumnName(columnIdx);
			colType = rsmd.getColumnType(columnIdx);

			// Extract data to the property container
			setPropertyValue(colName, colType, row, result);

		} // for (columnIdx)
	}

	/**
	 * Sets a property value to the data object according to the given
	 * <code>java.sql.Types</code> type.
	 * 
	 * @param externalName
	 *            The name of the attribute to set. Typically the column name as
	 *            read from the database according to the selected statement.
	 * @param externalType
	 *            The java.sql.Types type of the attribute to set.
	 * @param row
	 *            the data to read the value from
	 * @param container
	 *            the container to set the value
	 */
	private void setPropertyValue(final String externalName, final int externalType,
			final ResultSet row, final PropertyContainer container) throws SQLException {

		_logger.info("Read value '" + externalName + "' ('" + externalType + "').");

		// Values are read by label, so when two columns share a name JDBC returns the first one
		// and the container key is set twice. Types not listed here, such as CLOB or BLOB, throw
		// IllegalArgumentException.
		switch (externalType) {

		case java.sql.Types.BIT:
		case java.sql.Types.BOOLEAN:
			// Primitive getters return false or 0 for SQL NULL, so NULL and zero cannot be told
			// apart in the container.
			container.setBoolean(externalName, row.getBoolean(externalName));
			break;
		case java.sql.Types.TINYINT:
			container.setByte(externalName, row.getByte(externalName));
			break;
		case java.sql.Types.SMALLINT:
			container.setShort(externalName, row.getShort(externalName));
			break;
		case java.sql.Types.INTEGER:
			container.setInteger(externalName, row.getInt(externalName));
			break;
		case java.sql.Types.BIGINT:
			container.setLong(externalName, row.getLong(externalName));
			break;
		case java.sql.Types.REAL:
			container.setFloat(externalName, row.getFloat(externalName));
			break;
		case java.sql.Types.FLOAT:
		case java.sql.Types.DOUBLE:
			container.setDouble(externalName, row.getDouble(externalName));
			break;
		case java.sql.Types.NUMERIC:
		case java.sql.Types.DECIMAL:
			// BigDecimal keeps the exact value and scale.
			container.setNumber(externalName, row.getBigDecimal(externalName));
			break;
		case java.sql.Types.CHAR:
		case java.sql.Types.VARCHAR:
		case java.sql.Types.LONGVARCHAR:
		case java.sql.Types.NVARCHAR:
		case java.sql.Types.LONGNVARCHAR:
			container.setString(externalName, row.getString(externalName));
			break;
		case java.sql.Types.DATE:
			// DATE and TIME both become a java.util.Date built from epoch milliseconds, which
			// drops the java.sql subtype.
			java.sql.Date sqlDate = row.getDate(externalName);
			if (sqlDate != null) {
				container.setDate(externalName, new Date(sqlDate.getTime()));
			}
			break;
		case java.sql.Types.TIME:
			java.sql.Time sqlTime = row.getTime(externalName);
			if (sqlTime != null) {
				container.setDate(externalName, new Date(sqlTime.getTime()));
			}
			break;
		case java.sql.Types.TIMESTAMP:
			// Unlike DATE and TIME, a TIMESTAMP is stored as a long of milliseconds since the
			// epoch.
			java.sql.Timestamp sqlTimestamp = row.getTimestamp(externalName);
			if (sqlTimestamp != null) {
				container.setLong(externalName, sqlTimestamp.getTime());
			}
			break;
		case java.sql.Types.BINARY:
			container.setByteArray(externalName, row.getBytes(externalName));
			break;
		case java.sql.Types.VARBINARY:
			container.setByteArray(externalName, row.getBytes(externalName));
			break;

		// The Java array type comes from the driver. Only primitive arrays and String[] are
		// accepted, so a boxed array such as Integer[] reaches the unsupported branch.
		case java.sql.Types.ARRAY:
			Array postArray = row.getArray(externalName);
			if (postArray == null) {
				break;
			}
			Object rowArrayValue = postArray.getArray();

			if (rowArrayValue instanceof boolean[]) {
				container.setBooleanArray(externalName, (boolean[]) rowArrayValue);
			} else if (rowArrayValue instanceof byte[]) {
				container.setByteArray(externalName, (byte[]) rowArrayValue);
			} else if (rowArrayValue instanceof short[]) {
				container.setShortArray(externalName, (short[]) rowArrayValue);
			} else if (rowArrayValue instanceof int[]) {
				container.setIntegerArray(externalName, (int[]) rowArrayValue);
			} else if (rowArrayValue instanceof int[]) {
				container.setIntegerArray(externalName, (int[]) rowArrayValue);
			} else if (rowArrayValue instanceof long[]) {
				container.setLongArray(externalName, (long[]) rowArrayValue);
			} else if (rowArrayValue instanceof float[]) {
				container.setFloatArray(externalName, (float[]) rowArrayValue);
			} else if (rowArrayValue instanceof double[]) {
				container.setDoubleArray(externalName, (double[]) rowArrayValue);
			} else if (rowArrayValue instanceof String[]) {
				container.setStringArray(externalName, (String[]) rowArrayValue);
			} else {
				throw new IllegalArgumentException("Array type " + rowArrayValue.getClass()
						+ " is not supported!");
			}

			break;

		default:
			throw new IllegalArgumentException("Type " + externalType + " is not supported!");
		}

	}

	/**
	 * Moves the cursor for the given <code>offset</code> to the row before the
	 * first result to retrieve.
	 * 
	 * @param results
	 *            The results to manipulate.
	 * @param offset
	 *            The <code>SQL LIMIT</code> starting row in the result set. The
	 *            index starts with 1 (0 and 1 are the same in this case). Use
	 *            <code>-1</code> for no limits.
	 * @return <code>true</code> if the cursor is now positioned on a valid row;
	 *         <code>false</code> otherwise (e.g. when there was not this much
	 *         rows to be iterated till the <code>offset</code> parameter.)
	 * @throws SQLException
	 *             In case of any problems in SQL calls.
	 */
	private boolean moveCursor(final ResultSet results, final int offset) throws SQLException {
		boolean cursorAtRow = true;

		// Bring the cursor to the first row to retrieve only if needed
		// and only if allowed.
		if (results.getType() == ResultSet.TYPE_FORWARD_ONLY) {
			int i = 1;
			while (i++ < offset && cursorAtRow) {
				cursorAtRow = results.next();
			}
		} else if (offset > 1) {
			// Scrollable results jump directly. The guard avoids absolute(0), which would return
			// false and make readData return an empty list.
			cursorAtRow = results.absolute(offset - 1);
		}

		return cursorAtRow;
	}

	/**
	 * Create a SQL statement for the given statement including column values in
	 * the order they are appearing in the statement.
	 * 
	 * Creates a Statement on {@link ResultSet#TYPE_FORWARD_ONLY} and
	 * {@link ResultSet#CONCUR_READ_ONLY}.
	 * 
	 * @param connection
	 *            The connection to create the statement at.
	 * @param statement
	 *            The statement to execute.
	 * @param selectParams
	 *            The sql clause parameter. Each parameter has an key, that must
	 *            be the database column name without spaces, for example
	 *            "string_value". The value may be any simple object (e.g. simple
	 *            type, string or date value). May be <code>null</code> or empty in
	 *            case of missing parameter.
	 * @return The prepared statement to execute.
	 * 
	 * @throws SQLException
	 *             In case of any problems to create the statement.
	 * @see java.sql.Connection#prepareStatement(java.lang.String, int, int)
	 * @see java.sql.ResultSet#TYPE_FORWARD_ONLY
	 * @see java.sql.ResultSet#CONCUR_READ_ONLY
	 */
	private PreparedStatement createStatement(final Connection connection, final String statement,
			final Map<String, Object> selectParams) throws SQLException {

		List<Object> clauseValues = orderClauseValues(statement, selectParams);

		PreparedStatement preparedStatement = connection.prepareStatement(statement,
				ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

		int idx;
		Object obj;
		for (idx = 0; idx < clauseValues.size(); idx++) {
			obj = clauseValues.get(idx);
			// JDBC parameter indexes start with 1
			preparedStatement.setObject(idx + 1, obj);
		}

		return preparedStatement;
	}

	/**
	 * Orders the values of the given map according to the appearance of their
	 * keys in the statement clauses, e.g. <code>foo = ?</code> takes the value
	 * of key <code>foo</code>.
	 * 
	 * @param statement
	 *            The statement to extract column orders by.
	 * @param selectParams
	 *            The sql clause parameter. Each parameter has an key, that must
	 *            be the database column name without spaces, for example
	 *            "string_value". The value may be any simple object (e.g. simple
	 *            type, string or date value). May be <code>null</code> or empty in
	 *            case of missing parameters.
	 * @return List of all values in the order of appearance in the given
	 *         statement. May be empty but not <code>null</code>.
	 */
	private List<Object> orderClauseValues(final String statement,
			final Map<String, Object> selectParams) {

		// Matches "name = ?" or "name LIKE ?", with LIKE in any case and spaces optional.
		// Placeholders in other forms, such as "a > ?" or "IN (?)", produce no value. For "t.a = ?
		// AND b like ?" the matches are "a = ?" and "b like ?", because the dot stops \w and the
		// key becomes "a".
		Pattern clausePattern = Pattern.compile("([\\w]+[\\s]*(?i:=|LIKE)[\\s]*\\?)");

		Matcher clauseMatcher = clausePattern.matcher(statement);

		List<Object> orderedValues = new ArrayList<Object>();

		// A null map binds nothing, even if the statement has placeholders.
		if (selectParams == null) {
			return orderedValues;
		}

		String clause;
		while (clauseMatcher.find()) {
			// format: 'column = ?' or 'column LIKE ?'
			clause = clauseMatcher.group();
			// the entry before '=' or 'like' is taken as the database
			// table column, allowing any spaces around the comparator.
			int tupleEnd = (clause.indexOf("=") == -1) ? clause.toLowerCase().indexOf("like") : clause
					.indexOf("=");
			String tuple = clause.substring(0, tupleEnd).trim();

			// Keys match exactly and are case-sensitive. An absent key adds null, which keeps
			// later values in position.
			Object value = selectParams.get(tuple);
			orderedValues.add(value);
		}

		return orderedValues;
	}
}
