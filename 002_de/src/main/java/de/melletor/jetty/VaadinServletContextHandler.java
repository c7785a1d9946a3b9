package de.melletor.jetty;

import com.vaadin.server.CustomizedSystemMessages;
import com.vaadin.server.VaadinServlet;

import de.melletor.pac.ui.vaadin.PacVaadinServlet;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.servlet.ServletException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.websocket.jsr356.server.deploy.WebSocketServerContainerInitializer;

/**
 * Jetty {@link ServletContextHandler} for starting vaadin servlets and web applications
 */
public class VaadinServletContextHandler extends ServletContextHandler {
  private final Log LOGGER = LogFactory.getLog(VaadinServletContextHandler.class);

  /*
   * system messages handed to the servlet; the session expired notification is controlled
   * by setAutoReloadOnSessionTimeout
   */
  private final CustomizedSystemMessages _systemMessages = new CustomizedSystemMessages();

  private Map<String, String> _initParameters = new HashMap<>();

  /**
   * @param servletContextPath the servlet context path that this handler
   *                           will be associated with
   * @param uiFullClassName    full class path of an implemented Vaadin UI
   */
  public VaadinServletContextHandler(String servletContextPath, String uiFullClassName) {
    // No parent is given. The SESSIONS flag creates the session handler that setSessionTimeout
    // below depends on.
    super(null, servletContextPath, ServletContextHandler.SESSIONS);
    try {
      // configure base resource, defaults to the classpath
      Resource baseResource = Resource.newResource(PropertyHelper.getProperty("GUI.WebServer.BaseResource", "classpath://"));
      setBaseResource(baseResource);
    } catch (MalformedURLException x) {
      // Only logged; construction continues without a base resource.
      LOGGER.error("Could not initialize base resource for ServletContextHandler", x);
    }

    VaadinServlet vaadinServlet = new PacVaadinServlet(_systemMessages);
    ServletHolder servletHolder = new ServletHolder(vaadinServlet);
    addServlet(servletHolder, "/*");

    // These are defaults; initialize() applies the custom map afterwards, so an entry with the
    // same key overrides them.
    setInitParameter("productionMode", "false");
    setInitParameter("heartbeatInterval", "30");
    setInitParameter("pushMode", "automatic");
    // 180 seconds, i.e. 3 minutes without activity.
    setSessionTimeout(180);

    // Automatic push relies on async servlet support.
    servletHolder.setAsyncSupported(true);
    servletHolder.setInitParameter("UI", uiFullClassName);

    /*
      Allow out-of-order broadcasting, so that a disconnected client does not stall
      the broadcasting to all other clients.
    */
    servletHolder.setInitParameter("org.atmosphere.cpr.Broadcaster.supportOutOfOrderBroadcast", "true");
    // Caps the broadcaster at 10 write threads and 10 processing threads.
    servletHolder.setInitParameter("org.atmosphere.cpr.broadcaster.maxAsyncWriteThreads", "10");
    servletHolder.setInitParameter("org.atmosphere.cpr.broadcaster.maxProcessingThreads", "10");
    // 3600000 ms = 1 hour before an idle websocket is dropped.
    servletHolder.setInitParameter("org.atmosphere.websocket.maxIdleTime", "3600000");
  }

  /**
   * Called after the map has been injected; each entry overwrites any value set in the
   * constructor.
   */
  @PostConstruct
  public void initialize() {
    for (Map.Entry<String, String> entry : _initParameters.entrySet()) {
      String key = entry.getKey();
      final String value = entry.getValue();
      LOGGER.debug("Set custom init parameter '" + key + "': " + value);
      setInitParameter(key, value);
    }
  }

  public Map<String, String> getInitParameters() {
    return _initParameters;
  }

  public void setInitParameters(Map<String, String> initParameters) {
    _initParameters = initParameters;
  }

  @Override
  public void setServer(Server server) {
    super.setServer(server);
    try {
      // Configured only once the server is set. A failure goes to ErrorManager and is not thrown,
      // so setServer returns normally.
      WebSocketServerContainerInitializer.configureContext(this);
    } catch (ServletException x) {
      ErrorManager.handleError(x, this);
    }
  }

  /**
   * Loading websockets require sessions, so this applications will have sessions.
   * If the used web framework uses sessions intense, you may want to remove
   * sessions after timeout to release memory
   *
   * @param closeIdleSessions if true idle sessions are closed after the session timeout
   */
  public void setCloseIdleSessions(boolean closeIdleSessions) {
    setInitParameter("closeIdleSessions", Boolean.toString(closeIdleSessions));
  }

  public void setSessionTimeout(int seconds) {
    // Takes seconds and requires the session handler created by the SESSIONS flag.
    getSessionHandler().getSessionManager().setMaxInactiveInterval(seconds);
  }

  public void setAutoReloadOnSessionTimeout(boolean autoReloadOnSessionTimeout) {
    // Inverted: true disables the expired notification, false keeps it.
    _systemMessages.setSessionExpiredNotificationEnabled(!autoReloadOnSessionTimeout);
  }

}
