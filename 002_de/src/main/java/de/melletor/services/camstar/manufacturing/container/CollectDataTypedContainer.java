/*
 * Typed counterpart that forwards each name, value and data type code from TypedContainerBase to
 * the request as a data point detail, dropping null or empty values.
 */
package de.melletor.services.camstar.manufacturing.container;

import de.melletor.camstar.manufacturing.service.dto.CollectDataContainerRequest;

public class CollectDataTypedContainer extends TypedContainerBase
{
   private CollectDataContainerRequest _request;
   
   public CollectDataTypedContainer(CollectDataContainerRequest request)
   {
      _request = request;
   }

   @Override
   protected void addParameter(String name, String value, String dataType)
   {
      if ((value == null) || (value.length() <= 0))
      {
         return;
      }
      _request.addDataPointDetail(name, value, dataType);
   }
}
