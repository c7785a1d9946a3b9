/*
 * Moves data between an external service and property containers, driven by a mapping set. A DAO
 * registered under the service's name serves as a factory for a new DAO on every read or write.
 * Reading fetches raw data through that DAO, then a MappingProcessor maps it into the target
 * container. Writing runs the processor first into a scratch container and then hands that to the
 * DAO. A service must be registered through registerMappingDao before any read or write, or the
 * call fails with UnsupportedOperationException.
 */
package de.melletor.pac.mapping;

import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.services.base.ExternalService;
import de.melletor.services.base.ExternalServiceWithSchema;
import de.melletor.services.base.ServiceException;
import de.melletor.util.exception.DuplicateItemException;
import de.melletor.zutil.container.PropertyContainer;
import de.melletor.zutil.container.PropertyContainerImpl;
import de.melletor.zutil.container.ReadablePropertyContainer;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExternalServiceMapperImpl implements ExternalServiceMapper {
   
   private final Log _logger = LogFactory.getLog(getClass());
   private final MappingManager _mappingManager;
   /**
    * One DAO per external service name; entries are never replaced or removed here.
    */
   private final HashMap<String,MappingDao> _daoServiceRegistration = new HashMap<String, MappingDao>();

   public ExternalServiceMapperImpl(MappingManager mappingManager) {
      _mappingManager = mappingManager;
   }

   public ReadablePropertyContainer readData(MappingSet mappingSet, ExternalServiceWithSchema externalService) throws ServiceException {

      // The results are collected in a new container, and that container is returned.
      PropertyContainer result = new PropertyContainerImpl("");
      return readData(mappingSet, externalService, result);
   }

   public ReadablePropertyContainer readData(MappingSet mappingSet, ExternalServiceWithSchema externalService, PropertyContainer targetContainer) throws ServiceException {
      return readData(mappingSet, externalService, targetContainer, "", "");
   }

   public ReadablePropertyContainer readData(MappingSet mappingSet, ExternalServiceWithSchema externalService, PropertyContainer targetContainer, String parameterPrefix, String parameterPostfix)
         throws ServiceException {

      // A new processor is built for each call, so the prefix and postfix apply only to this call.
      MappingProcessor mappingProcessor = new MappingProcessor(_mappingManager, mappingSet, parameterPrefix, parameterPostfix);

      // The service must also be an ExternalService; otherwise the cast throws ClassCastException.
      MappingDao mappingDao = buildMappingDao((ExternalService) externalService);

      ReadablePropertyContainer readData = mappingDao.readData(mappingSet);
      // The caller's target container is filled in place and returned as the result, so any
      // entries it already held stay alongside the mapped ones.
      mappingProcessor.processSourceTarget(readData, targetContainer);
      return targetContainer;
   }

   public void writeData(MappingSet mappingSet, ExternalServiceWithSchema externalService, ReadablePropertyContainer sourceContainer) throws ServiceException {

      writeData(mappingSet, externalService, sourceContainer, "", "");
   }

   public void writeData(MappingSet mappingSet, ExternalServiceWithSchema externalService, ReadablePropertyContainer sourceContainer, String parameterPrefix, String parameterPostfix)
         throws ServiceException {

      MappingProcessor mappingProcessor = new MappingProcessor(_mappingManager, mappingSet, parameterPrefix, parameterPostfix);

      MappingDao mappingDao = buildMappingDao((ExternalService) externalService);

      // The DAO receives only the mapped values held in this scratch container, never the caller's
      // source container.
      PropertyContainer tmp = new PropertyContainerImpl("");

      mappingProcessor.processSourceTarget(sourceContainer, tmp);

      mappingDao.writeData(mappingSet, tmp);
   }

   @Override
   public void registerMappingDao(String serviceName, MappingDao dao) throws DuplicateItemException {

      // A second registration for a name is rejected rather than replacing the DAO already stored.
      if (_daoServiceRegistration.get(serviceName) != null) {
         throw new DuplicateItemException("MappingDao for external service '" + serviceName + "' already registered!");
      }

      _logger.info("Register MappingDao for external service '" + serviceName + "'");

      _daoServiceRegistration.put(serviceName, dao);
   }

   private MappingDao buildMappingDao(ExternalService externalService) {
      String serviceName =  externalService.getName();
      _logger.info("Initlialize new DaoMapping for service " + serviceName + ".");

      // Lookup is by exact name, so the DAO must be registered under the same string that getName
      // returns.
      MappingDao mappingDao =  _daoServiceRegistration.get(externalService.getName());

      if (mappingDao == null) {
         // This exception is unchecked and is not a ServiceException, so callers that catch only
         // ServiceException will not catch it.
         throw new UnsupportedOperationException("The external service " + serviceName + " does not support automated mapping.");
      }
      // The stored DAO is not used directly; it creates a new DAO bound to this mapping manager
      // and this service.
      return mappingDao.createMappingDao(_mappingManager, externalService);
   }

}
