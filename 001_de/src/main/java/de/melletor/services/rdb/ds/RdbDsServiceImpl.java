package de.melletor.services.rdb.ds;

import de.melletor.services.base.ServiceBase;
import de.melletor.services.base.ServiceException;

import javax.sql.DataSource;

/**
 * This Class maintains a DataSource connecting to a Relational DataBase.
 */
public class RdbDsServiceImpl extends ServiceBase implements RdbDsService {
	private DataSource _dataSource;

	/**
	 * Creates the service.
	 * @param serviceName the service name
	 */
	public RdbDsServiceImpl(String serviceName) {
		super(serviceName);
	}

	@Override
	protected void initializeConnection() throws ServiceException {
		// the connection has been set in setDataSource();
	}

	@Override
	public void terminate() throws ServiceException {
		// nothing to do
	}

	@Override
	protected void testConnect() throws ServiceException {
		// Pings through the RdbDsConnection created in setDataSource.
		getConnection().testConnect();
	}

	/**
	 * Sets the connected data source.
	 * @param dataSource The DataSource to connect to the requested relational
	 * database.
	 */
	public void setDataSource(DataSource dataSource) {
		_dataSource = dataSource;
		// Each call replaces the connection, so later pings use the new data source.
		setConnection(new RdbDsConnection("RdbDsConnection", _dataSource));
	}

	@Override
	public DataSource getDataSource() throws ServiceException {
		// Null until setDataSource has been called.
		return _dataSource;
	}

}
