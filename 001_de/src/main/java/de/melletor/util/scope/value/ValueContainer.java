/*
 * Lets an object report and change the compound that holds it.
 */
package de.melletor.util.scope.value;

public interface ValueContainer
{
   public ValueCompound getContainer();
   public void setContainer(ValueCompound container);
}
