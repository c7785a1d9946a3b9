/*
 * Subject consuming from a topic whose request listeners may answer each message; replies that are
 * not null are sent by the base subject's notifyListener. The shorter constructors default to no
 * selector and noLocal false.
 */
package de.melletor.services.jms.subject;

import de.melletor.services.jms.selector.JmsSelector;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.Session;

public class JmsTopicRequestSubject extends JmsSubject<JmsSubjectRequestListener> implements MessageListener
{
  private static final long serialVersionUID = 1L;

  public JmsTopicRequestSubject(String id, String topicName)
  {
    this(id, topicName, null, false);
  }

  public JmsTopicRequestSubject(String id, String topicName, boolean noLocal)
  {
    this(id, topicName, null, noLocal);
  }

  /**
   * With noLocal true, messages published over this consumer's own connection are not delivered,
   * as JMS defines.
   */
  public JmsTopicRequestSubject(String id, String topicName, JmsSelector selector, boolean noLocal)
  {
    super(id, topicName, selector, noLocal);
  }

  @Override
  protected Destination createDestination(Session session, String topicName) throws JMSException
  {
    // Created with the session opened in JmsSubject.initialize.
    return session.createTopic(topicName);
  }

  public void removeSubjectListener(JmsSubjectRequestListener listener)
  {
    super.removeServiceSubjectListener(listener);
  }
}
