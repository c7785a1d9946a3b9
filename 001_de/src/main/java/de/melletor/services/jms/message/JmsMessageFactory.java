/*
 * Picks the JmsMessage subclass for either a list model or a received javax.jms message. For a
 * list model, the text path is checked before the byte path, so content holding both becomes a
 * text message. For a JMS message, only TextMessage and BytesMessage are accepted.
 */
package de.melletor.services.jms.message;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.services.base.ServiceException;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.zutil.ZProperties;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.TextMessage;

public class JmsMessageFactory
{
  public static JmsMessage createJmsMessage(ZListModel<ZModel> message)
      throws MessageStructureException
  {
    ZProperties content = new ZProperties(message);
    // message type is text-message
    if (content.getString(JmsTextMessage.MESSAGE_TEXT_PATH, null) != null)
    {
      return new JmsTextMessage(message);
    }
    // message type is byte-message
    else if (content
        .getByteArray(JmsBytesMessage.MESSAGE_BYTES_PATH, null) != null)
    {
      return new JmsBytesMessage(message);
    }
    else
    // unhandled message type
    {
      // Neither path is present, so the exception text carries the whole content rendered as XML.
      throw new MessageStructureException("Unhandled message type '"
          + new ZProperties(message).toXmlString() + "'!");
    }
  }

  public static JmsMessage createJmsMessage(Message message)
      throws JMSException, ServiceException, DataCreationException
  {
    // Any other runtime type, such as MapMessage, ends in a ServiceException naming its class.
    if (message instanceof TextMessage)
      return new JmsTextMessage((TextMessage) message);
    if (message instanceof BytesMessage)
      return new JmsBytesMessage((BytesMessage) message);
    else
      throw new ServiceException("JMS-Message-Type '" + message.getClass()
          + "' is not yet supported.");
  }

}
