/*
 * Carries the raw JMS message received by a subject through listener notification, so a reply can
 * be matched to its request.
 */
package de.melletor.services.jms.subject;

import de.melletor.services.base.SubjectNotificationContext;

import javax.jms.Message;

public class JmsSubjectNotificationContext implements SubjectNotificationContext
{
  private final Message _msg;

  public JmsSubjectNotificationContext(Message msg)
  {
    _msg = msg;
  }

  public Message getMsg()
  {
    return _msg;
  }
}
