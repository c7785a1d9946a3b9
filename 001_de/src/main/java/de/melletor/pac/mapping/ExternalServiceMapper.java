package de.melletor.pac.mapping;

import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.services.base.ExternalServiceWithSchema;
import de.melletor.services.base.ServiceException;
import de.melletor.util.exception.DuplicateItemException;
import de.melletor.zutil.container.PropertyContainer;
import de.melletor.zutil.container.ReadablePropertyContainer;

/**
 * Every read and write takes a MappingSet and an ExternalServiceWithSchema, and any of them may
 * fail with ServiceException. The overloads that take a container expect keys in the form
 * "schema.component.item", and the ones that take names pick a single schema component.
 */
public interface ExternalServiceMapper {

	/**
	 * read data from external service and return a container with all data,
	 * read from the mapped services
	 * 
	 * @param mappingSet
	 * @param externalService
	 * @return
	 */
	public ReadablePropertyContainer readData(MappingSet mappingSet,
			ExternalServiceWithSchema externalService) throws ServiceException;

	/**
	 * read data in all components of mappings and identify them by
	 * <code>propertyContainer</code> keys say you have item x in schemaX... and
	 * mapped it to Item1 in Schema 1, so you have to call the read method like
	 * this: propertyContainer.setValue("schemaX.componentY.itemX", 10);
	 * readData(Mappings, externalService, propertyContainer); don't forget to
	 * clear read container before calling readData...
	 * 
	 * @param mappingSet
	 * @param externalService
	 * @param container
	 * @return
	 */
	public ReadablePropertyContainer readData(MappingSet mappingSet,
			ExternalServiceWithSchema externalService,
			PropertyContainer container) throws ServiceException;

	/**
	 * read data in <code>schemaName</code> schema and
	 * <code>schemaComponentName</code> schemacomponent from external service
	 * and return a container with all data, read from the mapped services.
	 * 
	 * You can add an extra container with prefixed keys (like
	 * "schemaX.componentY.itemX") to read additional query parameters from this
	 * container. This method is useful if you want to store query parameters in
	 * your mappingSet
	 * 
	 * @param mappingSet
	 * @param externalService
	 * @param queryParameter
	 * @param schemaName
	 * @param schemaComponentName
	 * @return
	 */
	public ReadablePropertyContainer readData(MappingSet mappingSet,
			ExternalServiceWithSchema externalService,
			PropertyContainer queryParameter, String schemaName,
			String schemaComponentName) throws ServiceException;

	/**
	 * write data from data object to external service, using the specified
	 * mappingSet
	 * 
	 * @param mappingSet
	 * @param externalService
	 * @param data
	 */
	public void writeData(MappingSet mappingSet,
			ExternalServiceWithSchema externalService,
			ReadablePropertyContainer data) throws ServiceException;

	/**
	 * write data from data object to external service, using the specified
	 * schemaName and schemaComponentName keys. The <code>data</code> must be
	 * mapped in the following way: "schemaX.componentY.itemX" in the case that
	 * you want to map "itemX" from mapping "schemaX"
	 * 
	 * @param mappingSet
	 * @param externalService
	 * @param data
	 * @param schemaName
	 * @param schemaComponentName
	 */
	public void writeData(MappingSet mappingSet,
			ExternalServiceWithSchema externalService,
			ReadablePropertyContainer data, String schemaName,
			String schemaComponentName) throws ServiceException;

	/**
	 * Takes the DAO for one schema id. The declared DuplicateItemException lets an implementation
	 * refuse a second DAO under an id that is already registered.
	 */
	public void registerMappingDao(String schemaId, MappingDao mappingDao) throws DuplicateItemException;
}
