/*
 * Typed view over the reply's Message node that writes the ReturnMessage and ReturnCode string
 * entries; subclasses reach the same container through getContainer to add more fields.
 */
package de.melletor.services.camstar.outbound;

import de.melletor.zutil.container.PropertyContainer;

public class ReplyMessageBase
{
   private final PropertyContainer _container;

   public ReplyMessageBase(PropertyContainer container)
   {
      _container = container;
   }

   public final void setReturnMessage(String value)
   {
      _container.setString("ReturnMessage", value);
   }

   public final void setReturnCode(String value)
   {
      _container.setString("ReturnCode", value);
   }

   protected final PropertyContainer getContainer()
   {
      return _container;
   }
}
