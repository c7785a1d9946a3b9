/*
 * Subject consuming from a queue whose request listeners may answer each message; replies that are
 * not null are sent by the base subject's notifyListener.
 */
package de.melletor.services.jms.subject;

import de.melletor.services.jms.selector.JmsSelector;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.Session;

public class JmsQueueSubject extends JmsSubject<JmsSubjectRequestListener> implements MessageListener
{
  private static final long serialVersionUID = 1L;

  /**
   * Creates a JMS Queue Subject with a NULL message selector
   * 
   * @param name
   * @param queueName
   */
  public JmsQueueSubject(String name, String queueName)
  {
    this(name, queueName, null);
  }

  public JmsQueueSubject(String name, String queueName, JmsSelector selector)
  {
    // noLocal is fixed to false for queue subjects.
    super(name, queueName, selector, false);
  }

  public void removeSubjectListener(JmsSubjectRequestListener listener)
  {
    super.removeServiceSubjectListener(listener);
  }

  @Override
  protected Destination createDestination(Session session, String queueId) throws JMSException
  {
    // Called from JmsSubject.initialize with the session it has just opened.
    return session.createQueue(queueId);
  }
}
