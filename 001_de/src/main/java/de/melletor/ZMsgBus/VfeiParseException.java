/*
 * Checked exception, created with or without a detail message.
 */
package de.melletor.ZMsgBus;

public class VfeiParseException extends Exception
{
   public VfeiParseException()
   {
      super ();
   }

   public VfeiParseException(String pMessage)
   {
      super (pMessage);
   }

   private static final long serialVersionUID = -8070849297873263790L;

}
