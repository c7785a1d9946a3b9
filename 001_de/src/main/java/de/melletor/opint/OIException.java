/*
 * Unchecked RuntimeException subclass whose three constructors pass nothing, a message, or a
 * message with its cause to the superclass.
 */
package de.melletor.opint;

public class OIException extends
		RuntimeException
{

	private static final long serialVersionUID = 1L;
   public OIException()
   {
      super();
   }
   public OIException(
         String detailMsg)
   {
      super(detailMsg);
   }
   public OIException(
         String exceptionText,
         Throwable e)
   {
      super(exceptionText, e);
   }

}
