package de.melletor.services.jms.subject;

import de.melletor.services.base.ServiceSubjectListener;
import de.melletor.services.jms.message.JmsMessage;

/**
 * Whatever this listener returns is sent back as the reply. A null return sends no reply.
 */
public interface JmsSubjectRequestListener extends ServiceSubjectListener
{
  /**
   * @param message
   *          JmsMessage containing the body (e.g. toString() ) and additional message properties
   * @return the reply message, or null if no reply is to be sent
   */
  public JmsMessage onRequestMessage(JmsMessage message);
}
