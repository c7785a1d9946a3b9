/*
 * Topic operation that publishes a message without awaiting any reply; unlike the queue publish
 * variant, it sets no timeout of its own.
 */
package de.melletor.services.jms.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jms.JmsInterface;

public class JmsTopicPublishOperation extends JmsOperation
{
  private static final long serialVersionUID = 1L;

  public JmsTopicPublishOperation(String name, String topicName)
  {
    super(name, topicName);
  }

  @Override
  protected ZListModel<ZModel> operate(ZListModel msgAsListModel) throws ServiceException
  {
    send(msgAsListModel);
    // The empty list stands for the absent reply.
    return new ZKeyedList<ZModel>();
  }

  @Override
  protected JmsInterface.DestinationType getDestinationType()
  {
    return JmsInterface.DestinationType.Topic;
  }
}
