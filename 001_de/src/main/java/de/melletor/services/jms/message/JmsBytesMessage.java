/*
 * Keeps a JMS bytes message body as a byte array under the "Message.ByteArray" path of the
 * inherited content model. When sending, it rebuilds a BytesMessage that carries the stored
 * properties. Instances come from a received BytesMessage, from raw bytes, or from the factory
 * working on a list model.
 */
package de.melletor.services.jms.message;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.services.base.ServiceException;
import de.melletor.util.conversion.DataCreationException;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;

public class JmsBytesMessage extends JmsMessage
{

  protected static final String MESSAGE_BYTES_PATH = "Message.ByteArray";

  /**
   * internal constructor
   * 
   * @param msgAsListModel message as a ZListModel
   */
  JmsBytesMessage(ZListModel<ZModel> msgAsListModel)
  {
    super(msgAsListModel);
  }

  public JmsBytesMessage(BytesMessage jmsBytesMsg) throws JMSException,
      ServiceException, DataCreationException
  {
    super(jmsBytesMsg);
    setJmsStandardElements(jmsBytesMsg);
    // reset() puts the body into read-only mode positioned at its start, so getBodyLength and
    // readBytes see the whole body even if it was read before.
    jmsBytesMsg.reset();
    long bodyLength = jmsBytesMsg.getBodyLength();
    if (bodyLength < 0)
      throw new JMSException("Invalid message length: '" + bodyLength + "'");
    // For a 5-byte body, a 5-element array is allocated and filled by the single readBytes call.
    byte[] byteArr = new byte[(int) bodyLength];
    jmsBytesMsg.readBytes(byteArr);
    setByteArray(byteArr);
  }

  public JmsBytesMessage(byte[] message)
  {
    super();
    setByteArray(message);
  }

  private void setByteArray(byte[] bytes)
  {
    getContent().setByteArray(MESSAGE_BYTES_PATH, bytes);
  }

  public byte[] getByteArray()
  {
    return getContent().getByteArray(MESSAGE_BYTES_PATH, null);
  }

  @Override
  public Message createJavaxJmsMessage(Session session) throws JMSException
  {
    BytesMessage bytesMessage = session.createBytesMessage();
    // User properties and the correlation id are copied before the body bytes are written.
    copyPropertiesToMessage(bytesMessage);
    bytesMessage.writeBytes(getByteArray());
    return bytesMessage;
  }

  @Override
  public String getLogText()
  {
    // The bytes are decoded with the platform default charset.
    return "byte-content<" + new String(getByteArray()) + ">";
  }

  @Override
  public String toString()
  {
    return toString("JmsBytesMessage");
  }

}
