package de.melletor.services.rdb.ds;

import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceInterface;

import javax.sql.DataSource;

/**
 * This interface maintains the data connection to
 * a Relational DataBase (RDB) by usage of a DataSource.
 */
public interface RdbDsService extends ServiceInterface {

	/**
	 * Returns the data source to the relational database.
	 * @return The data source connecting to the database.
	 * @throws ServiceException In case of any problem creating the data source.
	 */
	DataSource getDataSource() throws ServiceException;

}
