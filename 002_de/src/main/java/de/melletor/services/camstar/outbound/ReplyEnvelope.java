/*
 * Builds an outgoing reply envelope whose header is filled from the local host address, the
 * current time and the given sender, facility and instance id.
 */
package de.melletor.services.camstar.outbound;

import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.container.PropertyContainer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class ReplyEnvelope<T extends ReplyMessageBase> extends CamstarEnvelope
{
   /**
    * This initializer runs after super("Envelope") has created the Message node and before the
    * constructor body, so createMessage is called while the subclass's own fields are still unset.
    */
   private final T _replyMessageBase = createMessage(getMessageProperties());

   public ReplyEnvelope(String sender, String instanceId, String facility)
   {
      super("Envelope");
      CamstarEnvelope.Header header = getHeader();
      String hostAddress = "";
      try
      {
         // If the lookup fails, the error is reported and SenderIP is set to an empty string.
         hostAddress = InetAddress.getLocalHost().getHostAddress();
      }
      catch (UnknownHostException e)
      {
         ErrorManager.handleError(e, this);
      }
      header.setSenderIP(hostAddress);
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      header.setTimestamp(simpleDateFormat.format(new Date()));
      header.setSender(sender);
      header.setFacility(facility);
      header.setInstanceId(instanceId);
   }

   protected abstract T createMessage(PropertyContainer properties);

   public T getMessage()
   {
      return _replyMessageBase;
   }
}
