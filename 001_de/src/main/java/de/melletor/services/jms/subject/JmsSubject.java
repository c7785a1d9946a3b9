/*
 * Receives JMS messages on one destination and passes them to registered listeners. initialize
 * must run first: it opens a session from the service's JMS interface, lets the subclass create
 * the queue or topic, and registers this object as the consumer's listener. onMessage converts
 * each incoming message to a list model and calls notifyServiceSubjectListeners with a context
 * holding the raw message. notifyListener then rebuilds a JmsMessage for the listener it is given
 * and, for request listeners, sends any reply that is not null over the service connection.
 * destroy closes the session and the consumer.
 */
package de.melletor.services.jms.subject;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceInterface;
import de.melletor.services.base.ServiceSubjectImpl;
import de.melletor.services.base.ServiceSubjectListener;
import de.melletor.services.base.SubjectNotificationContext;
import de.melletor.services.jms.HasJmsInterface;
import de.melletor.services.jms.JmsConnection;
import de.melletor.services.jms.message.JmsMessage;
import de.melletor.services.jms.message.JmsMessageFactory;
import de.melletor.services.jms.message.MessageStructureException;
import de.melletor.services.jms.selector.JmsSelector;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.error.ErrorManager;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Session;

/**
 * Manifests a consumer of JMS messages on a destination, can trigger a reply operation of listeners
 */
public abstract class JmsSubject<LISTENER extends ServiceSubjectListener>
                                extends ServiceSubjectImpl<LISTENER> implements MessageListener
{
  private static final long serialVersionUID = 1L;
  /**
   * Created in initialize; it stays null until then, which destroy checks.
   */
  private MessageConsumer _messageConsumer;
  private final String _destinationName;
  /**
   * Selector text composed once at construction; null when no selector is given, which JMS treats
   * as no filtering.
   */
  private final String _selector;
  /**
   * Passed to createConsumer; when true, JMS does not deliver messages published over the
   * consumer's own connection.
   */
  private final boolean _noLocal;
  /**
   * Opened in initialize, then closed and cleared in destroy.
   */
  private Session _session;

  /**
   * Prepares a subject for the given destination; the JMS consumer is created in initialize()
   * 
   * @param destinationName
   */
  public JmsSubject(String id, String destinationName, JmsSelector selector, boolean noLocal)
  {
    super(ZConstantString.getConstant(id));
    _destinationName = destinationName;
    // The selector object is not kept, only its composed string.
    _selector = selector != null ? selector.composeSelectorString() : null;
    _noLocal = noLocal;
    // Logs the selector object itself, not the composed string.
    logInfo("JmsSubject: " + id + ", destination: " + destinationName + ", selector: " + selector
            + ", noLocal: " + noLocal);
  }

  /**
   * Adds a listener which is notified about messages arriving on this subject.
   */
  public void addSubjectListener(LISTENER listener)
  {
    super.addServiceSubjectListener(listener);
  }

  @Override
  public void initialize() throws ServiceException
  {
    try
    {
      // create a JMS consumer on the given destination
      ServiceInterface service = getService();
      // Services without a JMS interface are rejected before any session is opened.
      if (!(service instanceof HasJmsInterface))
        throw new ServiceException("JMS subject requires service which provides a JMS Interface, service '"
                                   + service.getName() + " / " + service.getClass().getName()
                                   + "' does not support '"
                                   + HasJmsInterface.class.getSimpleName() + "'!");
      // Assigned before the destination is created, so a JMSException raised afterwards still
      // names this session in the error text.
      _session = ((HasJmsInterface)service).getJmsInterface().createSession();
      logInfo("Create destination for '" + service.getName() + " " + _session + "': '"
              + _destinationName + "'.");
      Destination destination = createDestination(_session, _destinationName);
      // The selector and noLocal values fixed at construction apply to this consumer.
      _messageConsumer = _session.createConsumer(destination, _selector, _noLocal);
      // From here on, JMS calls onMessage for each message that arrives.
      _messageConsumer.setMessageListener(this);
    }
    catch (JMSException e)
    {
      // An open session may stay in the field after this failure, and destroy can still close it.
      throw new ServiceException("Create consumer for destination " + _destinationName
                                 + " on session'" + _session + "' failed!", e);
    }
  }

  protected abstract Destination createDestination(Session session, String destinationName)
      throws JMSException;

  /**
   * Consumes a message from the destination, creates a JmsMessage from the content and notifies all listeners that the message has arrived.
   * Listeners are called on the JMS delivery thread, so they should not take much time.
   *
   * @param jmsMsg
   */
  public void onMessage(Message jmsMsg)
  {
    try
    {
      // The raw message is converted here, while the original object goes into the context built
      // below.
      JmsMessage jmsMessage = JmsMessageFactory.createJmsMessage(jmsMsg);
      logInfo(_destinationName + " [" + getName() + "] Received message " + jmsMsg + ": "
              + jmsMessage);
      logInfo(jmsMessage.getLogText());
      ZListModel<ZModel> content = jmsMessage.convertToZList();
      // Listeners need the original Message to send a reply, so it travels alongside the converted
      // content.
      JmsSubjectNotificationContext jmsContext = new JmsSubjectNotificationContext(jmsMsg);

      notifyServiceSubjectListeners(content, jmsContext);
    }
    catch (JMSException e)
    {
      // Errors go to ErrorManager and are not rethrown, so no checked exception leaves onMessage.
      ErrorManager.handleError(e, this);
    }
    catch (ServiceException e)
    {
      ErrorManager.handleError(e, this);
    }
    catch (DataCreationException e)
    {
      ErrorManager.handleError(e, this);
    }
  }

  /**
   * Closes the JMS session and the message consumer on the destination.
   */
  @Override
  public void destroy()
  {
    logInfo(getName() + " destroy JMS message consumer: " + _messageConsumer);
    if (_session != null)
    {
      try
      {
        _session.close();
      }
      catch (JMSException e)
      {
        ErrorManager.handleError(e, this);
      }
    }
    // Cleared so that a second destroy call skips closing the session.
    _session = null;
    if (_messageConsumer != null)
    {
      try
      {
        _messageConsumer.close();
      }
      catch (JMSException e)
      {
        ErrorManager.handleError(e, this);
      }
    }
  }

  @Override
  protected void notifyListener(ZListModel messageAsListModel, Object listener,
                                SubjectNotificationContext context)
  {
    // The base behaviour casts every listener to JmsSubjectRequestListener; JmsTopicSubject
    // overrides this method for its publish listeners.
    JmsSubjectRequestListener amqListener = (JmsSubjectRequestListener)listener;
    try
    {
      // A JmsMessage is rebuilt from the list model on each call.
      JmsMessage requestMessage = JmsMessageFactory.createJmsMessage(messageAsListModel);
      JmsMessage responseJmsMessage = amqListener.onRequestMessage(requestMessage);
      // A null reply means the listener sends nothing back.
      if (responseJmsMessage != null)
      {
        JmsConnection connection = (JmsConnection)getService().getConnection();
        try
        {
          // This is the context built in onMessage, holding the original request message.
          JmsSubjectNotificationContext notificationContext = (JmsSubjectNotificationContext)context;
          Message inputMessage = notificationContext.getMsg();
          // The reply goes out over the service connection rather than this subject's session,
          // with the original request message passed alongside the response.
          connection.sendReply(getName(), inputMessage, responseJmsMessage);
        }
        catch (Exception e)
        {
          // A failure to send the reply goes to ErrorManager and is not rethrown.
          ErrorManager.handleError(e, this);
        }
      }
    }
    catch (MessageStructureException e)
    {
      // When the message cannot be rebuilt, the error is logged, the listener is not called and no
      // reply is sent.
      logError("Could not notify listeners because:" + e);
    }
  }
}
