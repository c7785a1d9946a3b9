package de.melletor.services.jms.subject;

import de.melletor.services.base.ServiceSubjectListener;
import de.melletor.services.jms.message.JmsMessage;

/**
 * For one-way messages. Nothing this listener does results in a reply.
 */
public interface JmsSubjectPublishListener extends ServiceSubjectListener
{
  /**
   * @param message
   *          JmsMessage containing the body (e.g. toString() ) and additional message properties
   */
  public void onPublishMessage(JmsMessage message);
}
