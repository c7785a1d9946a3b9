/*
 * Base for JMS service operations bound to one destination name; a subclass picks queue or topic
 * through getDestinationType and, in operate, calls either sendRequest, which waits for a reply,
 * or send, which does not. The public entry points requestMessage and sendMessage add the
 * interface's default properties to the message and then call startOperation with the message as a
 * list model. Results are wrapped as JmsOperationResult by createOperationResult.
 */
package de.melletor.services.jms.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.jms.JmsConnection;
import de.melletor.services.jms.JmsInterface;
import de.melletor.services.jms.JmsService;
import de.melletor.services.jms.message.JmsMessage;
import de.melletor.services.jms.message.JmsMessageFactory;
import de.melletor.services.jms.message.MessageStructureException;

public abstract class JmsOperation extends ServiceOperationImpl
{
  private static final long serialVersionUID = 1L;
  /**
   * Queue or topic name passed unchanged to the connection on every send; whether it is a queue or
   * a topic comes from getDestinationType.
   */
  private final String _destinationName;

  protected JmsOperation(String name, String destinationName)
  {
    super(name);
    _destinationName = destinationName;
  }

  /**
   * Converts the list model to a JmsMessage and makes a blocking request on the service connection
   * with this operation's name and timeout, then returns the reply converted back to a list model.
   * The service connection must be a JmsConnection or the cast throws.
   */
  protected final ZListModel<ZModel> sendRequest(ZListModel<ZModel> msgAsListModel)
      throws MessageStructureException, ServiceException
  {
    JmsMessage message = JmsMessageFactory.createJmsMessage(msgAsListModel);
    JmsMessage replyMsg = ((JmsConnection)getService().getConnection()).sendRequest(getName(),
                                                                                    _destinationName,
                                                                                    message,
                                                                                    getTimeout(),
                                                                                    getDestinationType());
    return replyMsg.convertToZList();
  }

  protected abstract JmsInterface.DestinationType getDestinationType();

  /**
   * Same conversion as sendRequest, but no reply is awaited; note that here the destination type
   * comes before the timeout in the argument order.
   */
  protected final void send(ZListModel<ZModel> msgAsListModel)
      throws MessageStructureException, ServiceException
  {
    JmsMessage message = JmsMessageFactory.createJmsMessage(msgAsListModel);
    JmsConnection jmsConnection = ((JmsConnection)getService().getConnection());
    jmsConnection.send(getName(), _destinationName, message, getDestinationType(), getTimeout());
  }

  public JmsMessage requestMessage(JmsMessage msg) throws ServiceException
  {
    // The default properties are added to the caller's own message object before it is converted,
    // so msg is changed by this call.
    msg.addMessageProperties(((JmsService)getService()).getInterfaceConfig()
                                                       .getDefaultMessageProperties());
    // The cast relies on createOperationResult below producing a JmsOperationResult.
    JmsOperationResult result = (JmsOperationResult)startOperation(msg.convertToZList());
    return result.getJmsMessage();
  }

  public void sendMessage(JmsMessage msg) throws ServiceException
  {
    msg.addMessageProperties(((JmsService)getService()).getInterfaceConfig()
                                                       .getDefaultMessageProperties());
    startOperation(msg.convertToZList());
  }

  @SuppressWarnings("unchecked")
  @Override
  protected ServiceOperationResult createOperationResult(ZListModel list)
  {
    return new JmsOperationResult(list);
  }
}
