/*
 * Hosts the Vaadin application on an embedded Jetty server and registers DEO trigger classes with
 * the DEO event dispatcher. initialize, run after injection, builds the servlet context under the
 * controller's name, the redirect and the handler chain, then adds this object to the controller's
 * startables. enterRunLevel then does the rest: level 3 scans the built-in package and an optional
 * customer package for trigger classes and registers them, level 4 starts Jetty, and leaving level
 * 4 stops it.
 */
package de.melletor.pac.ui;

import com.vaadin.server.VaadinServlet;

import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.uiVaadin.ContextAwareExecutor;
import de.melletor.util.PropertyHelper;
import de.melletor.util.exception.DuplicateItemException;
import de.melletor.zutil.startable.Startable;

import java.net.MalformedURLException;

import javax.annotation.PostConstruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jetty.rewrite.handler.RedirectPatternRule;
import org.eclipse.jetty.rewrite.handler.RewriteHandler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.DefaultHandler;
import org.eclipse.jetty.server.handler.HandlerList;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.resource.Resource;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This {@link Startable} registers the DEO triggers of the UI packages on runlevel 3
 * and starts the {@link Server} on runlevel 4.
 * 
 * This {@link Startable} holds a {@link Server}.
 */
public final class VaadinUIRegistration implements Startable {

    /**
     * Regular expression over class names with three alternatives, for names ending in VM, View or
     * Presenter.
     */
    private static final String TRIGGER_PROVIDER_CLASS_ENDING_REGEXP = ".*VM|.*View|.*Presenter";

    // Package name where the trigger providers can be found
    private static final String PACKAGE_FOR_DEO_TRIGGER_PROVIDERS = "de.melletor.pac";
    
    private final Log LOGGER = LogFactory.getLog(VaadinUIRegistration.class);

    private final Server _server;

    private String _customerPackage;
    
    /**
     * Both thread limits are copied into servlet init parameters inside initialize, so setters
     * called after that have no effect on the running servlet.
     */
    private int _maxProcessingThreads = 20;
    private int _maxAsyncWriteThreads = 20;

    @Autowired(required=true)
    private ProcessAutomationController _pac;
    
    @Autowired(required=true)
    private DeoManager _deoManager;
    
    /**
     * Default constructor for the UI registration.
     * Passes the port of the jetty server
     * 
     * @param port The port to be used by the jetty server
     */
    public VaadinUIRegistration(int port) {
        _server = new Server (port);
    }
    
    @PostConstruct
    public void initialize () {
        // Installs the executor that wraps UI events and actions in a ZPers session as the static
        // default; VaadinUserInterfaceRegistration sets the same default in its constructor.
        ContextAwareExecutor.setDefaultExecutor(new ZPersSessionContextAwareExecutor());
        
        final String pacService = _pac.getName();
        
        // The context path is the controller's name with a leading slash, for example /pac for a
        // controller named pac; the SESSIONS flag gives the context HTTP session support.
        final ServletContextHandler servletContextHandler = new ServletContextHandler(null, "/" + pacService, ServletContextHandler.SESSIONS);

        try {
            // Static resources come from the GUI.WebServer.BaseResource property, falling back to
            // the classpath; a malformed URL is only logged and no base resource is set.
            servletContextHandler.setBaseResource(Resource.newResource(PropertyHelper.getProperty ("GUI.WebServer.BaseResource", "classpath://")));
        } catch (MalformedURLException e) {
            LOGGER.error("Could not initialize base resource for ServletContextHandler", e);
        }
        
        final VaadinServlet servlet = new VaadinServlet();
        final ServletHolder servletHolder = new ServletHolder(servlet);
        servletHolder.setName("DefaultServlet");
        // The servlet creates PacVaadinUI instances and uses automatic server push, which relies
        // on async support being enabled on the holder.
        servletHolder.setInitParameter("UI", PacVaadinUI.class.getName());
        servletHolder.setInitParameter("pushMode", "automatic");
        servletHolder.setAsyncSupported(true);
        
        servletContextHandler.addServlet(servletHolder, "/*");
        servletContextHandler.setInitParameter("productionMode", "false");
        // Clients send a heartbeat every 10 seconds, and a session idle for 60 seconds expires.
        servletContextHandler.setInitParameter("heartbeatInterval", "10");
        servletContextHandler.getSessionHandler().getSessionManager().setMaxInactiveInterval(60);
        servletHolder.setInitParameter("org.atmosphere.cpr.Broadcaster.supportOutOfOrderBroadcast", "true");
        
        servletHolder.setInitParameter("org.atmosphere.cpr.broadcaster.maxProcessingThreads", "" + this._maxProcessingThreads);
        servletHolder.setInitParameter("org.atmosphere.cpr.broadcaster.maxAsyncWriteThreads", "" + this._maxAsyncWriteThreads);
        
        final RewriteHandler rewrite = new RewriteHandler();
        rewrite.setRewriteRequestURI(true);
        rewrite.setRewritePathInfo(false);
        rewrite.setOriginalPathAttribute("requestPath");
        
        // Any path matches, so a request for / is redirected to the context path, such as /pac.
        final RedirectPatternRule redirect = new RedirectPatternRule();
        redirect.setPattern("/*");
        redirect.setLocation("/" + pacService);
        rewrite.addRule(redirect);
        
        // Order matters: Jetty offers each request to the handlers in turn until one handles it,
        // so requests under the context path reach the servlet first, others fall to the redirect,
        // and the DefaultHandler answers whatever remains.
        final HandlerList handlers = new HandlerList();
        handlers.addHandler(servletContextHandler);
        handlers.addHandler(rewrite);
        handlers.addHandler(new DefaultHandler());
        _server.setHandler(handlers);
        
        _pac.getStartables().add(this);
    }
    
    @Override
    public void enterRunLevel(final short runLevel) throws Exception {
        switch (runLevel) {
            case 3 : 
                final DeoEventDispatcher triggerEventDispatcher = _deoManager.getDeoEventDispatcher();
                final Class<?>[] deoTriggerClasses = DeoTriggerClassScanner.getDeoTriggerClasses(PACKAGE_FOR_DEO_TRIGGER_PROVIDERS, TRIGGER_PROVIDER_CLASS_ENDING_REGEXP);
                this.registerDeoTriggers(triggerEventDispatcher, deoTriggerClasses);
                
                // The customer package is read here, not in initialize, so it may be set any time
                // before level 3; its classes pass through the same name filter.
                if (this.getCustomerPackage() != null) {
                    LOGGER.info("Customer deo trigger package: " + this.getCustomerPackage());
                    this.registerDeoTriggers(triggerEventDispatcher, DeoTriggerClassScanner.getDeoTriggerClasses(this.getCustomerPackage(), TRIGGER_PROVIDER_CLASS_ENDING_REGEXP));
                }
                
                break;

            case 4 :
                
                // A failure to start Jetty is logged and not rethrown, so entering level 4 still
                // completes.
                try {
                    _server.start();
                } catch (Exception e) {
                    LOGGER.error("Could not start JETTY!", e);
                }
                
                break;
            default :
                break;
        }
    }

    /**
     * Registers each class in array order; an exception from the dispatcher stops the loop and
     * propagates out of enterRunLevel, leaving earlier classes registered.
     */
    private void registerDeoTriggers(final DeoEventDispatcher triggerEventDispatcher, 
            final Class<?>[] deoTriggerClasses) throws DuplicateItemException, DeoConfigException {
        for (Class<?> deoTriggerClass : deoTriggerClasses) {
            triggerEventDispatcher.registerTriggerClass(deoTriggerClass);
        }
    }
    
    @Override
    public void leaveRunLevel(short runLevel) throws Exception {
        switch (runLevel) {
        case 4:
            
            try {
                _server.stop();
            } catch (Exception e) {
                LOGGER.error("Could not stop JETTY!", e);
            }
            
            break;
        }
    }
    
    public String getCustomerPackage() {
        return _customerPackage;
    }

    public void setCustomerPackage(String customerPackage) {
        this._customerPackage = customerPackage;
    }

    public int getMaxProcessingThreads() {
        return _maxProcessingThreads;
    }

    public void setMaxProcessingThreads(int maxProcessingThreads) {
        this._maxProcessingThreads = maxProcessingThreads;
    }

    public int getMaxAsyncWriteThreads() {
        return _maxAsyncWriteThreads;
    }

    public void setMaxAsyncWriteThreads(int maxAsyncWriteThreads) {
        this._maxAsyncWriteThreads = maxAsyncWriteThreads;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

}
