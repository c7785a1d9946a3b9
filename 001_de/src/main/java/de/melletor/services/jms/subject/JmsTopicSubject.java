/*
 * Topic subject for publish listeners, which receive each message and send no reply. It overrides
 * notifyListener so that listeners are cast to JmsSubjectPublishListener rather than the request
 * listener type the base class assumes.
 */
package de.melletor.services.jms.subject;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.SubjectNotificationContext;
import de.melletor.services.jms.message.JmsMessage;
import de.melletor.services.jms.message.JmsMessageFactory;
import de.melletor.services.jms.message.MessageStructureException;
import de.melletor.services.jms.selector.JmsSelector;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.Session;

public class JmsTopicSubject extends JmsSubject<JmsSubjectPublishListener> implements MessageListener
{
  private static final long serialVersionUID = 1L;

  public JmsTopicSubject(String id, String topicName, boolean noLocal)
  {
    // This convenience constructor uses no selector.
    this(id, topicName, null, noLocal);
  }

  public JmsTopicSubject(String id, String topicName, JmsSelector selector, boolean noLocal)
  {
    super(id, topicName, selector, noLocal);
  }

  @Override
  protected void notifyListener(ZListModel messageAsListModel, Object listener,
                                SubjectNotificationContext context)
  {
    // Matches the listener type fixed by this class's type parameter.
    JmsSubjectPublishListener amqListener = (JmsSubjectPublishListener)listener;
    try
    {
      // Rebuilt from the list model on each call.
      JmsMessage receivedMessage = JmsMessageFactory.createJmsMessage(messageAsListModel);
      logInfo("Received message " + receivedMessage);
      logInfo(receivedMessage.getLogText());
      // The listener returns nothing, so unlike the request path no reply is sent.
      amqListener.onPublishMessage(receivedMessage);
    }
    catch (MessageStructureException e)
    {
      // When the message cannot be rebuilt, the error is logged and this listener is not called.
      logError("Could not notify listeners because:" + e);
    }
  }

  @Override
  protected Destination createDestination(Session session, String topicName) throws JMSException
  {
    return session.createTopic(topicName);
  }

  public void removeSubjectListener(JmsSubjectPublishListener listener)
  {
    super.removeServiceSubjectListener(listener);
  }
}
