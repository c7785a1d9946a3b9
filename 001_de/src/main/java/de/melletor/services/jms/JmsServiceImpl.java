/*
 * Provides a named JMS service that stores a connection factory, an interface config and an
 * optional client id. When the base class asks for a connection, it builds one and connects it. It
 * also hands send and request calls to the operation registered under the given name. The
 * connection stored through setConnection in initializeConnection is what terminate, testConnect
 * and getJmsInterface later read back through getConnection.
 */
package de.melletor.services.jms;

import de.melletor.services.base.ServiceBase;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jms.message.JmsMessage;
import de.melletor.services.jms.operation.JmsOperation;

import javax.jms.ConnectionFactory;

public class JmsServiceImpl extends ServiceBase implements JmsService
{

  private static final long serialVersionUID = 1L;

  private final ConnectionFactory _connectionFactory;

  private final JmsInterfaceConfig _interfaceConfig;

  private final String _connectionClientId;

  public JmsServiceImpl(String name, String connectionClientId,
      ConnectionFactory connectionFactory, JmsInterfaceConfig interfaceConfig,
      int serviceTimeout)
  {
    super(name);
    _connectionClientId = connectionClientId;
    _connectionFactory = connectionFactory;
    _interfaceConfig = interfaceConfig;
    setTimeout(serviceTimeout);
  }

  public JmsServiceImpl(String name, ConnectionFactory connectionFactory,
      JmsInterfaceConfig interfaceConfig, int serviceTimeout)
  {
    // A null client id makes initializeConnection pick the JmsConnectionImpl constructor without a
    // client id.
    this(name, null, connectionFactory, interfaceConfig, serviceTimeout);
  }

  @Override
  protected void initializeConnection() throws ServiceException
  {
    // The two branches differ only in whether the client id is passed on. The connection is stored
    // through setConnection before connect() runs, so it is already registered if connecting
    // throws.
    final JmsConnectionImpl connection;
    // create JMS-specific Connection
    if (_connectionClientId == null)
      connection = new JmsConnectionImpl(getName(), _connectionFactory, this);
    else
      connection = new JmsConnectionImpl(getName(), _connectionFactory, this,
          _connectionClientId);

    // tell Connection to ConnectionManager
    setConnection(connection);
    // connect
    connection.connect();
  }

  @Override
  public void terminate() throws ServiceException
  {
    // Disconnects first, then clears the subjects held by the base class.
    getConnection().disconnect();
    getSubjects().clear();
  }

  @Override
  protected void testConnect() throws ServiceException
  {
    getConnection().testConnect();
  }

  @Override
  public synchronized void sendMessage(String operationName, JmsMessage msg)
      throws ServiceException
  {
    // Sends are serialized on this service instance, while requestMessage is not synchronized. The
    // cast expects the operation registered under this name to be a JmsOperation; any other type
    // raises a ClassCastException.
    JmsOperation jmsOperation = (JmsOperation) getOperation(operationName);
    jmsOperation.sendMessage(msg);
  }

  @Override
  public JmsMessage requestMessage(String operationName, JmsMessage message)
      throws ServiceException
  {
    JmsOperation operation;
    operation = (JmsOperation) getOperation(operationName);

    return operation.requestMessage(message);
  }

  @Override
  public JmsInterfaceConfig getInterfaceConfig()
  {
    return _interfaceConfig;
  }

  @Override
  public String getConnectionClientId()
  {
    return _connectionClientId;
  }

  protected ConnectionFactory getConnectionFactory()
  {
    return _connectionFactory;
  }

  @Override
  public JmsInterface getJmsInterface()
  {
    // Reads the interface from the connection stored by initializeConnection, cast to
    // JmsConnection.
    return ((JmsConnection) getConnection()).getJmsInterface();
  }

}
