package de.melletor.jetty;

import de.melletor.zutil.startable.Startable;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jetty.server.Connector;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.HandlerList;

/**
 * Thin wrapper around a {@link org.eclipse.jetty.server.Server} to make use of startable interface.
 */
public class ServerWrapper implements Startable {

  private final Server _server;
  private List<? extends Handler> _handlerList = new ArrayList<>();
  private List<? extends Connector> _connectorList = new ArrayList<>();

  private final Log LOGGER = LogFactory.getLog(ServerWrapper.class);


  public ServerWrapper(Server server) {
    _server = server;
  }

  /**
   * Runs after the setters, so handler and connector lists must be set before this point; later
   * changes to them have no effect.
   */
  @PostConstruct
  public void initialize() {
    // HandlerList offers each request to the handlers in list order until one handles it, so list
    // order decides precedence.
    final HandlerList handlers = new HandlerList();
    for (Handler handler : _handlerList) {
      handlers.addHandler(handler);
    }
    _server.setHandler(handlers);

    final int connectorSize = _connectorList.size();
    // An empty list leaves the server's existing connectors in place instead of clearing them.
    if (connectorSize > 0){
      Connector[] connectorArr = new Connector[_connectorList.size()];
      _server.setConnectors(_connectorList.toArray(connectorArr));
    }
  }

  @Override
  public void enterRunLevel(short level) throws Exception {
    // Only run level 4 starts and stops the server; other levels are ignored. Failures are logged,
    // not rethrown, so the run level change still proceeds.
    switch (level) {
      case 4:
        try {
          _server.start();
        } catch (Exception x) {
          LOGGER.error("Could not start JETTY!",x);
        }
        break;
    }
  }

  @Override
  public void leaveRunLevel(short level) throws Exception {
    switch (level) {
      case 4:
        try {
          _server.stop();
        } catch (Exception x) {
          LOGGER.error("Could not stop JETTY!",x);
        }
        break;
    }
  }


  public List<? extends Handler> getHandlerList() {
    return _handlerList;
  }

  public void setHandlerList(List<? extends Handler> handlerList) {
    _handlerList = handlerList;
  }

  public List<? extends Connector> getConnectorList() {
    return _connectorList;
  }

  /**
   * @param connectorList The list of connectors to set. The previously set of connectors will be replaced. If you
   *                      want to add dynamically new connectors, set the {@link  de.melletor.jetty.ServerWrapper#_server}
   *                      in a bean setup and add the connector there.
   */
  public void setConnectorList(List<? extends Connector> connectorList) {
    // Replaces the whole list; only used if set before initialize().
    _connectorList = connectorList;
  }
}
