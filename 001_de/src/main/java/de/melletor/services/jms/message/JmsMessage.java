package de.melletor.services.jms.message;

import de.melletor.ZDataInterface.ZTypes.ZTypesCreator;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZType;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.conversion.java.JavaConverter;
import de.melletor.zutil.ZProperties;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;

/**
 * This abstract class represents a JMS-Message. It's subclasses represent
 * Message-Types such as 'TextMessage'.
 * 
 */
public abstract class JmsMessage
{

  /**
   * Header values are kept in the content under keys below "JMSHeader."; these paths are
   * package-visible for subclasses.
   */
  static final String JMS_CORRELATION_ID = "JMSHeader.JMSCorrelationID";

  static final String JMS_DELIVERY_MODE = "JMSHeader.JMSDeliveryMode";

  static final String JMS_EXPIRATION = "JMSHeader.JMSExpiration";

  static final String JMS_MESSAGE_ID = "JMSHeader.JMSMessageID";

  static final String JMS_PRIORITY = "JMSHeader.JMSPriority";

  static final String JMS_REDELIVERED = "JMSHeader.JMSRedelivered";

  static final String JMS_TIMESTAMP = "JMSHeader.JMSTimestamp";

  static final String JMS_TYPE = "JMSHeader.JMSType";

  /**
   * User properties live below this path, one entry per key, e.g. key "prio" is stored as
   * "PropertyList.prio".
   */
  static final String MSG_PROPERTYLIST = "PropertyList";

  private final ZProperties _content = new ZProperties("Content");

  /**
   * Assigned once per instance; KeyFactory makes it strictly increasing within this JVM. It
   * appears in toString.
   */
  private final long _internalId = KeyFactory.getNewTimeBasedKey();

  /**
   * Leaves the content empty; subclasses add the body afterwards.
   */
  protected JmsMessage()
  {
    super();
  }

  /**
   * Create JmsMessage from a javax.jms.Message
   * 
   * @param message
   * @throws JMSException
   * @throws DataCreationException
   */
  protected JmsMessage(Message message) throws JMSException,
      DataCreationException
  {
    super();
    // Only user properties are copied here; header values are copied by the subclasses through
    // setJmsStandardElements.
    copyPropertiesToZModel(message);
  }

  /**
   * Kopiert alle Properties der javax.jms.Message in ein ZModel
   * 
   * @param message
   * @throws JMSException
   * @throws DataCreationException
   */
  private void copyPropertiesToZModel(Message message) throws JMSException,
      DataCreationException
  {
    // Values are read as objects, so their JMS types are kept when JavaConverter builds the model.
    Enumeration<?> propertyNames = message.getPropertyNames();
    Map<String, Object> properties = new HashMap<String, Object>();
    while (propertyNames.hasMoreElements())
    {
      String propertyName = (String) propertyNames.nextElement();
      Object propertyValue = message.getObjectProperty(propertyName);
      properties.put(propertyName, propertyValue);
    }

    ZTypesCreator creator = new ZTypesCreator();
    // The root name must match MSG_PROPERTYLIST, or the property getters and
    // copyPropertiesToMessage would not find the entries.
    new JavaConverter(creator, "PropertyList", properties).convert();
    _content.setZModel(null, creator.getResult(), false);

  }

  /**
   * Create JmsMessage from a ZListModel
   * 
   * @param message
   */
  public JmsMessage(ZListModel<ZModel> message)
  {
    ((ZKeyedList) _content.getListModel()).addContentsOf(message);
  }

  /**
   * Returns the correlation-ID of the message. As defined by JMS the
   * correlation-ID is used for for e.g. correlate request- and reply-messages.
   * 
   * @return the correlation-ID of the message.
   * @see #getJmsMessageId()
   * @see #setJmsCorrelationId(String)
   */
  public final String getJmsCorrelationId()
  {
    return _content.getString(JMS_CORRELATION_ID, null);
  }

  /**
   * Sets the correlation-ID of the message. As defined by JMS the
   * correlation-ID is used for for e.g. correlate request- and reply-messages.
   * 
   * @param correlationId the new correlation-ID of the message
   * @see #getJmsCorrelationId()
   * @see #getJmsMessageId()
   * @see #setJmsCorrelationId(String)
   */
  public final void setJmsCorrelationId(String correlationId)
  {
    _content.setString(JMS_CORRELATION_ID, correlationId);
  }

  /**
   * Returns the JMS-DeliveryMode of the message.
   * 
   * @return the JMS-DeliveryMode of the message
   * @see #getJmsPriority()
   */
  public final int getJmsDeliveryMode()
  {
    // Returns -1 when no delivery mode is stored, as for messages built locally.
    return _content.getInt(JMS_DELIVERY_MODE, -1);
  }

  /**
   * Returns the expiration time of the message. As defined by JMS the
   * expiration time is used for e.g. discharge messages that have been
   * un-read for a longer period.
   * 
   * @return the expiration time of the message.
   * @see #getJmsTimestamp()
   */
  public final long getJmsExpiration()
  {
    return _content.getLong(JMS_EXPIRATION, null);
  }

  public final String getJmsMessageId()
  {
    return _content.getString(JMS_MESSAGE_ID, null);
  }

  public final int getJmsPriority()
  {
    return _content.getInt(JMS_PRIORITY, -1);
  }

  public final boolean getJmsRedelivered()
  {
    return _content.getBoolean(JMS_REDELIVERED, null);
  }

  public final long getJmsTimestamp()
  {
    return _content.getLong(JMS_TIMESTAMP, null);
  }

  /**
   * Returns the JMS-Type of the message.
   * 
   * @return the JMS-Type of the message.
   */
  public final String getJmsType()
  {
    return _content.getString(JMS_TYPE, null);
  }

  /**
   * Returns a ZList-representation of this message.
   * 
   * @return a ZList-representation of this message
   */
  public final ZListModel<ZModel> convertToZList()
  {
    return _content.getListModel();
  }

  /**
   * Used from subclasses to 'copy' common JMS-Message-Header-Elements
   * 
   * @param jmsMessage
   * @throws JMSException
   */
  protected final void setJmsStandardElements(javax.jms.Message jmsMessage)
      throws JMSException
  {
    // Copies all eight header values; only messages built from a received javax.jms.Message have
    // them.
    _content.setString(JMS_CORRELATION_ID, jmsMessage.getJMSCorrelationID());
    _content.setInt(JMS_DELIVERY_MODE, jmsMessage.getJMSDeliveryMode());
    _content.setLong(JMS_EXPIRATION, jmsMessage.getJMSExpiration());
    _content.setString(JMS_MESSAGE_ID, jmsMessage.getJMSMessageID());
    _content.setInt(JMS_PRIORITY, jmsMessage.getJMSPriority());
    _content.setBoolean(JMS_REDELIVERED, jmsMessage.getJMSRedelivered());
    _content.setLong(JMS_TIMESTAMP, jmsMessage.getJMSTimestamp());
    _content.setString(JMS_TYPE, jmsMessage.getJMSType());
  }

  /**
   * Kopiert alle JMS-Properties in die Javax-JMS-Message
   * 
   * @param message
   * @throws JMSException
   */
  protected final void copyPropertiesToMessage(javax.jms.Message message)
      throws JMSException
  {
    ZListModel<ZModel> messageProperties = (ZListModel<ZModel>) _content
        .getZModel(MSG_PROPERTYLIST, false);

    // Without user properties only the correlation id is copied.
    if (messageProperties != null)
    {
      for (int i = 0; i < messageProperties.getElementCount(); i++)
      {
        // Each entry's identifier becomes the JMS property name, and all values are sent as string
        // properties.
        ZModel property = messageProperties.getElementAt(i);
        String key = property.getZIdentifier().getZID();
        String value = ZType.getValueAsString(property);
        message.setStringProperty(key, value);
      }
    }

    // The correlation id is the only header value set on the outgoing message; the other stored
    // header values are not sent.
    if (getJmsCorrelationId() != null)
      message.setJMSCorrelationID(getJmsCorrelationId());

  }

  /**
   * Returns a 'JMS-Type'-Message
   * 
   * @param session Session by which the message can be created
   * @return the created message
   */
  public abstract Message createJavaxJmsMessage(Session session)
      throws JMSException;

  /**
   * Add user-properties to the message.
   * 
   * @param messagePropertyList the properties to be added.
   */
  public void addMessageProperties(Map<String, String> messagePropertyList)
  {
    // Each key is stored below PropertyList, e.g. "prio" becomes "PropertyList.prio".
    for (String key : messagePropertyList.keySet())
      _content.setString(MSG_PROPERTYLIST + "." + key, messagePropertyList
          .get(key));
  }

  public abstract String getLogText();

  protected final ZProperties getContent()
  {
    return _content;
  }

  /**
   * Missing properties return a default (false, MIN_VALUE, NaN or null), so a stored value equal
   * to that default looks the same as an absent one.
   */
  public final boolean getBooleanProperty(String propertyKey)
  {
    return _content.getBoolean(MSG_PROPERTYLIST + "." + propertyKey,
        Boolean.FALSE);
  }

  public final byte getByteProperty(String propertyKey)
  {
    return _content
        .getByte(MSG_PROPERTYLIST + "." + propertyKey, Byte.MIN_VALUE);
  }

  public final double getDoubleProperty(String propertyKey)
  {
    return _content.getDouble(MSG_PROPERTYLIST + "." + propertyKey, Double.NaN);
  }

  public final float getFloatProperty(String propertyKey)
  {
    return _content.getFloat(MSG_PROPERTYLIST + "." + propertyKey, Float.NaN);
  }

  public final int getIntProperty(String propertyKey)
  {
    return _content.getInt(MSG_PROPERTYLIST + "." + propertyKey,
        Integer.MIN_VALUE);
  }

  public final long getLongProperty(String propertyKey)
  {
    return _content.getLong(MSG_PROPERTYLIST + "." + propertyKey, Long.MIN_VALUE);
  }

  public final short getShortProperty(String propertyKey)
  {
    return _content.getShort(MSG_PROPERTYLIST + "." + propertyKey,
        Short.MIN_VALUE);
  }

  public final String getStringProperty(String propertyKey)
  {
    return _content.getString(MSG_PROPERTYLIST + "." + propertyKey, null);
  }

  /**
   * Produces, e.g., "JmsTextMessage(12345)" for internal id 12345.
   */
  protected String toString(String messageType)
  {
    StringBuilder string = new StringBuilder(messageType);
    string.append("("); //$NON-NLS-1$
    string.append(getInternalId());
    string.append(")"); //$NON-NLS-1$

    return string.toString();
  }

  public long getInternalId()
  {
    return _internalId;
  }

}
