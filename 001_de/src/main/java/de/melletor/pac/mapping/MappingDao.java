package de.melletor.pac.mapping;

import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.services.base.ExternalService;
import de.melletor.services.base.ServiceException;
import de.melletor.zutil.container.ReadablePropertyContainer;

/**
 * createMappingDao is called on an existing instance and takes the manager and the external
 * service. readData and writeData take no service argument.
 */
public interface MappingDao {
		/* factory method */
		public MappingDao createMappingDao(MappingManager mappingManager,
				ExternalService externalService);

		/**
		 * read data from external service and return a container with all
		 * data, read from the mapped services
		 * 
		 * @param mappingSet
		 * @return
		 */
		public ReadablePropertyContainer readData(MappingSet mappingSet) throws ServiceException;

		/**
		 * write data from data object to external service
		 * 
		 * @param mappingSet
		 * @param inputData
		 */
		public void writeData(MappingSet mappingSet, ReadablePropertyContainer inputData) throws ServiceException;
}
