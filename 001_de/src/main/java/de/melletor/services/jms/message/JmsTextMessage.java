/*
 * Keeps a JMS text message body as a string under the "Message.Text" path of the inherited content
 * model. When sending, it converts that string back into a TextMessage with the stored properties.
 * Instances come from a received TextMessage, from plain text, or from the factory working on a
 * list model that has this path.
 */
package de.melletor.services.jms.message;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.util.conversion.DataCreationException;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;
import javax.jms.TextMessage;

public class JmsTextMessage extends JmsMessage
{

  final static String MESSAGE_TEXT_PATH = "Message.Text";

  /**
   * internal constructor
   * 
   * @param msgAsListModel message as a ZListModel
   */
  JmsTextMessage(ZListModel<ZModel> msgAsListModel)
  {
    super(msgAsListModel);
  }

  public JmsTextMessage(TextMessage jmsTextMsg) throws JMSException, DataCreationException
  {
    // The superclass constructor copies user properties first; header fields and then the text are
    // added to the same content.
    super(jmsTextMsg);
    setJmsStandardElements(jmsTextMsg);
    setText(jmsTextMsg.getText());
  }

  public JmsTextMessage(String messageText)
  {
    super();
    setText(messageText);
  }

  public final void setText(String text)
  {
    getContent().setString(MESSAGE_TEXT_PATH, text);
  }

  public String getText()
  {
    return getContent().getString(MESSAGE_TEXT_PATH, null);
  }

  @Override
  public Message createJavaxJmsMessage(Session session) throws JMSException
  {
    // The body is set when the message is created, and properties and the correlation id are
    // copied onto it afterwards.
    TextMessage createTextMessage = session.createTextMessage(getText());
    copyPropertiesToMessage(createTextMessage);
    return createTextMessage;
  }

  @Override
  public String getLogText()
  {
    // Returns the raw body, which is null when no text was stored.
    return getText();
  }

  @Override
  public String toString()
  {
    return toString("JmsTextMessage");
  }

}
