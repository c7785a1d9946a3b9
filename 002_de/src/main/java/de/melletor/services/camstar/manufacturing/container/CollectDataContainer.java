/*
 * Adds named string values to a CollectDataContainerRequest as data point details, serving as the
 * write target for ContainerBase; null or empty values are skipped and never reach the request.
 */
package de.melletor.services.camstar.manufacturing.container;

import de.melletor.camstar.manufacturing.service.dto.CollectDataContainerRequest;
import de.melletor.services.camstar.semisuite.container.ContainerBase;

public class CollectDataContainer extends ContainerBase
{
   private CollectDataContainerRequest _request;

   public CollectDataContainer(CollectDataContainerRequest request)
   {
      _request = request;
   }

   @Override
   protected void addParameter(String name, String value)
   {
      if ((value == null) || (value.length() <= 0))
      {
         return;
      }
      _request.addDataPointDetail(name, value);
   }
}
