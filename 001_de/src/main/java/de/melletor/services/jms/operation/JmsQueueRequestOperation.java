/*
 * Queue operation that sends a request, blocks for the reply using the operation timeout and
 * returns the reply as a list model.
 */
package de.melletor.services.jms.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jms.JmsInterface;

public final class JmsQueueRequestOperation extends JmsOperation
{
  private static final long serialVersionUID = 1L;

  public JmsQueueRequestOperation(String name, String queueName)
  {
    super(name, queueName);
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
    // The reply is converted inside sendRequest, so the returned list already holds its content.
    return sendRequest(msgAsListModel);
  }
}
