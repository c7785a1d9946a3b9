/*
 * Receives the data source service, table name and schema name confirmed in the import dialog.
 */
package de.melletor.pac.mapping.view;

import de.melletor.services.rdb.ds.RdbDsService;

public interface RdbdsSchemaImportCallback {

	void importConfirmed(RdbDsService service, String tableName, String schemaName);

}
