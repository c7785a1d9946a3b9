/*
 * Creates an in-memory H2 table over plain JDBC, then gives the same DataSource to
 * RdbDsServiceImpl and reads rows through RdbPropertyContainer. Each row comes back as a
 * ReadablePropertyContainer whose values are read by the upper-case column names NAME, WAFERS and
 * STARTED.
 */
package de.melletor.services.rdb.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;

import de.melletor.zutil.container.ReadablePropertyContainer;

/**
 * RdbDsServiceImpl with an H2 DataSource pings and fills property containers from SQL.
 */
public class RdbDsServiceTest
{
	@Test
	public void pingsAndReadsRowsIntoPropertyContainers() throws Exception
	{
		JdbcDataSource dataSource = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the setup connection closes;
		// without it the table would be gone before the service connects.
		dataSource.setURL("jdbc:h2:mem:rdbtest;DB_CLOSE_DELAY=-1");
		try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement())
		{
			statement.execute("create table equipment (name varchar(20), state varchar(10), wafers int)");
			statement.execute("insert into equipment values ('ETCH1', 'RUN', 25), ('ETCH2', 'IDLE', 0), ('CVD1', 'RUN', 13)");
		}

		RdbDsServiceImpl service = new RdbDsServiceImpl("rdbTest");
		// The data source is set before initialize, and isConnected is checked only after it.
		service.setDataSource(dataSource);
		service.initialize();
		assertTrue(service.isConnected());

		// Parameters go in by name in a map while the SQL uses positional ? markers. State RUN and
		// name like ETCH% leave only ETCH1: CVD1 fails the LIKE and ETCH2 the state.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("state", "RUN");
		params.put("name", "ETCH%");
		List<ReadablePropertyContainer> rows = new RdbPropertyContainer(service)
				.readData("select name, wafers from equipment where state = ? and name like ? order by name", params);
		assertEquals(1, rows.size());
		assertEquals("ETCH1", rows.get(0).getString("NAME", null));
		assertEquals(Integer.valueOf(25), rows.get(0).getInteger("WAFERS", null));

		params.remove("name");
		// Ordered by name, the RUN rows are CVD1 then ETCH1, and the extra arguments 2 and 1 must
		// narrow these to ETCH1 alone.
		rows = new RdbPropertyContainer(service).readData("select name from equipment where state = ? order by name", params, 2, 1);
		assertEquals(1, rows.size());
		assertEquals("ETCH1", rows.get(0).getString("NAME", null));
	}

	@Test
	public void readsRowsWithAnEmptyDate() throws Exception
	{
		JdbcDataSource dataSource = new JdbcDataSource();
		dataSource.setURL("jdbc:h2:mem:rdbnull;DB_CLOSE_DELAY=-1");
		try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement())
		{
			statement.execute("create table lot (name varchar(20), started date)");
			statement.execute("insert into lot values ('L1', date '2024-05-02'), ('L2', null)");
		}

		RdbDsServiceImpl service = new RdbDsServiceImpl("rdbNull");
		service.setDataSource(dataSource);
		service.initialize();
		List<ReadablePropertyContainer> rows = new RdbPropertyContainer(service)
				.readData("select name, started from lot order by name", new HashMap<String, Object>());
		assertEquals(2, rows.size());
		assertEquals("L2", rows.get(1).getString("NAME", null));
		// Row L2 has a null date, so getDate has to return the given default null rather than
		// fail.
		assertNull(rows.get(1).getDate("STARTED", null));
	}
}
