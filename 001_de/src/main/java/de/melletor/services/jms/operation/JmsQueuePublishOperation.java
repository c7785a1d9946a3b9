/*
 * Queue operation that sends without waiting for a reply and returns an empty keyed list as its
 * result.
 */
package de.melletor.services.jms.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jms.JmsInterface;

public final class JmsQueuePublishOperation extends JmsOperation
{
  private static final long serialVersionUID = 1L;

  public JmsQueuePublishOperation(String name, String queueName, long timeToLive)
  {
    super(name, queueName);
    // The time-to-live is stored as the operation timeout, which send passes to the connection as
    // its last argument.
    setTimeout(timeToLive);
  }

  @Override
  protected JmsInterface.DestinationType getDestinationType()
  {
    return JmsInterface.DestinationType.Queue;
  }

  @SuppressWarnings("unchecked")
  @Override
  protected ZListModel<ZModel> operate(ZListModel msgAsListModel) throws ServiceException
  {
    send(msgAsListModel);
    // The empty list stands for the absent reply.
    return new ZKeyedList<ZModel>();
  }
}
