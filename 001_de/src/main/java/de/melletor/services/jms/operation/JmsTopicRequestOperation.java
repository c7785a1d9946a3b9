/*
 * Topic operation that sends a request to the topic and blocks for the reply using the operation
 * timeout, returning the reply as a list model.
 */
package de.melletor.services.jms.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jms.JmsInterface;

public class JmsTopicRequestOperation extends JmsOperation
{
  private static final long serialVersionUID = 1L;

  public JmsTopicRequestOperation(String name, String topicName)
  {
    super(name, topicName);
  }

  @SuppressWarnings("unchecked")
  @Override
  protected ZListModel<ZModel> operate(ZListModel msgAsListModel) throws ServiceException
  {
    // The Topic type returned below is what sends this request to a topic rather than a queue.
    return sendRequest(msgAsListModel);
  }

  @Override
  protected JmsInterface.DestinationType getDestinationType()
  {
    return JmsInterface.DestinationType.Topic;
  }
}
