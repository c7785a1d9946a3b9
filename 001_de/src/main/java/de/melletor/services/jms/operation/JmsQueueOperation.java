/*
 * Queue operation that sends a request and returns the reply as a list model, the same way
 * JmsQueueRequestOperation does.
 */
package de.melletor.services.jms.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jms.JmsInterface;

@Deprecated
public final class JmsQueueOperation extends JmsOperation
{
  private static final long serialVersionUID = 1L;

  public JmsQueueOperation(String name, String queueName)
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
    // Blocks for the reply, using the timeout held by the base operation.
    return sendRequest(msgAsListModel);
  }
}
