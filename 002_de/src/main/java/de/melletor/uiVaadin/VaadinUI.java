/*
 * Binds a Vaadin page to a named user interface taken from a UserInterfaceManager and shows that
 * interface's component, or a fallback page when it cannot. init stores client data and registers
 * a per-UI session. It then either connects to the interface named in the request path or shows
 * the interfaces that are available. Connecting runs on a shared thread pool: the provider lookup
 * happens off the request thread, while setting the title, creating the interface and setContent
 * happen inside access(). The inner session gives out client data and hands login state to the
 * authentication handler. Closing it closes the interface, logs out, then reconnects or shows a
 * connect button; detach closes the interface and unregisters the session.
 */
package de.melletor.uiVaadin;

import com.vaadin.server.ExternalResource;
import com.vaadin.server.Page;
import com.vaadin.server.VaadinRequest;
import com.vaadin.server.WebBrowser;
import com.vaadin.ui.Button;
import com.vaadin.ui.GridLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Link;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import de.melletor.uiManager.ModelEntry;
import de.melletor.uiManager.Session;
import de.melletor.uiManager.SessionHelper;
import de.melletor.uiManager.SessionManager;
import de.melletor.uiManager.UserInterface;
import de.melletor.uiManager.UserInterfaceContent;
import de.melletor.uiManager.UserInterfaceManager;
import de.melletor.uiVaadin.security.AuthenticationHandler;
import de.melletor.uiVaadin.security.DefaultAuthenticationHandler;
import de.melletor.util.StringLocalizer;
import de.melletor.util.error.ErrorManager;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.login.LoginException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class VaadinUI extends UI
{
  private static final long    serialVersionUID     = 1L;

  private static final Log     LOGGER               = LogFactory.getLog(VaadinUI.class);

  /**
   * One cached pool serves every VaadinUI instance; it makes threads on demand and reuses idle
   * ones, so each connect attempt runs off the request thread.
   */
  private static final Executor THREAD_POOL         = Executors.newCachedThreadPool();

  /**
   * Prefix passed with each id and style name to BaseView.initializeIdAndStyle throughout this
   * class.
   */
  public final static String   DEFAULT_STYLE_PREFIX = "z-";

  /**
   * Filled in init with the first value of each request parameter; the session's
   * getClientProperties returns this same object.
   */
  private final Properties     _clientProperties    = new Properties();

  /**
   * Kept by refresh when a refresh arrives before any interface name is known; the connect task
   * replays it through doRefresh once the interface exists, then clears it.
   */
  private VaadinRequest        _initializingRefreshRequest;
  /**
   * Path info without its leading slash, e.g. "/orders" gives "orders"; stays null while the
   * default content is shown.
   */
  private String               _userInterfaceName;
  private final VaadinUISession _session            = new VaadinUISession();
  private VaadinUserInterface  _userInterface;
  private AuthenticationHandler _authenticationHandler;
  private boolean              _reconnectImmediatelyAfterLogout;

  public void setAuthenticationHandler(AuthenticationHandler authenticationHandler)
  {
    _authenticationHandler = authenticationHandler;
  }

  /**
   * Creates a DefaultAuthenticationHandler on first use, so a handler must be set before this is
   * first called to replace the default.
   */
  public AuthenticationHandler getAuthenticationHandler()
  {
    if (_authenticationHandler == null)
    {
      _authenticationHandler = new DefaultAuthenticationHandler(this);
    }
    return _authenticationHandler;
  }

  /**
   * @return Whether the application should automatically reconnect to the user interface after logout or not.
   *         <b>true</b> if the application should reconnect automatically to the user interface after logging out. <b>false</b> if the
   *         application should show the &quot;connect&quot; button after logout.
   */
  public boolean isReconnectImmediatelyAfterLogout()
  {
    return _reconnectImmediatelyAfterLogout;
  }

  /**
   * Set whether the application should automatically reconnect to the user interface after logout or not.
   *
   * @param reconnectImmediatelyAfterLogout
   *        <b>true</b> if the application should reconnect automatically to the user interface after logging out. <b>false</b> if the
   *        application should show the &quot;connect&quot; button after logout.
   */
  public void setReconnectImmediatelyAfterLogout(boolean reconnectImmediatelyAfterLogout)
  {
    _reconnectImmediatelyAfterLogout = reconnectImmediatelyAfterLogout;
  }

  protected abstract UserInterfaceManager getUserInterfaceManager();

  @Override
  protected void init(VaadinRequest request)
  {
    // Set first so the session's getClientLocale reports the browser locale from the start.
    setLocale(request.getLocale());
    Map<String, String[]> parameterMap = request.getParameterMap();
    for (String parameterName : parameterMap.keySet())
    {
      String[] parameterValues = parameterMap.get(parameterName);
      // Parameters without values are skipped, and for a repeated parameter only the first value
      // is kept, e.g. ?a=1&a=2 stores a=1.
      if (parameterValues != null && parameterValues.length > 0)
      {
        _clientProperties.setProperty(parameterName, parameterValues[0]);
      }
    }
    // The session is registered before connecting and is removed again in detach.
    getSessionManager().addSession(_session);

    String pathInfo = request.getPathInfo();
    // No path, or just "/" (length 1), leads to the default content; "/x" connects to "x".
    if (pathInfo != null && pathInfo.length() > 1)
    {
      _userInterfaceName = pathInfo.substring(1);
      connectToUserInterface();
    }
    else
    {
      setDefaultContent();
    }
  }

  @Override
  protected void refresh(VaadinRequest request)
  {
    super.refresh(request);
    // Only a refresh that arrives while no interface name is set re-runs init, and only once,
    // because the kept request blocks further runs until the connect task clears it.
    if (_userInterfaceName == null && _initializingRefreshRequest == null)
    {
      _initializingRefreshRequest = request;
      init(request);
    }
  }

  protected void connectToUserInterface()
  {
    // The lookup is asynchronous, so init returns before any content is set; every UI change from
    // the task goes through access().
    THREAD_POOL.execute(new Runnable()
    {
      @Override
      public void run()
      {
        // retry after the callback handler has been notified of a security failure
        while (true)
        {
          // A SecurityException from the provider lookup shows an error through the callback
          // handler and loops to try again; any other way through ends the task.
          try
          {
            // The pool thread carries no session of its own, so it is set for each attempt and
            // cleared in the finally block.
            SessionHelper.setThreadSession(_session);
            final UserInterfaceProvider userInterfaceProvider = getUserInterfaceProvider();
            // If the UI was detached meanwhile, nothing is shown and the loop ends.
            if (isAttached())
            {
              if (userInterfaceProvider != null)
              {
                access(new Runnable()
                {
                  @Override
                  public void run()
                  {
                    // The access() task may run on another thread, so the thread session is set
                    // there as well.
                    SessionHelper.setThreadSession(_session);
                    try
                    {
                      getPage().setTitle(userInterfaceProvider.getTitle());
                      CreateUserInterfaceAction createUserInterfaceAction = new CreateUserInterfaceAction(userInterfaceProvider);
                      // Creation goes through the default ContextAwareExecutor, and the created
                      // interface is read from the action right after onAction returns.
                      ContextAwareExecutor.getDefaultExecutor().onAction(createUserInterfaceAction);
                      _userInterface = createUserInterfaceAction.getCreatedUserInterface();
                      setContent(_userInterface.getRepresentation());
                      // Replays a refresh that came in before the interface existed, then clears
                      // it so it is not replayed again.
                      if (_initializingRefreshRequest != null)
                      {
                        doRefresh(_initializingRefreshRequest);
                        _initializingRefreshRequest = null;
                      }
                    }
                    finally
                    {
                      SessionHelper.setThreadSession(null);
                    }
                  }
                });
              }
              else
              {
                // A null provider means the named interface is missing, has no matching content or
                // is not compatible; the page then shows a message naming it.
                access(new Runnable()
                {
                  @Override
                  public void run()
                  {
                    VerticalLayout userInterfaceNotAvailablePanel =
                        BaseView.initializeIdAndStyle(new VerticalLayout(), getClassNameWithoutPackage(VaadinUI.class) + "UserInterfaceNotAvailable",
                            DEFAULT_STYLE_PREFIX);
                    userInterfaceNotAvailablePanel.addComponent(BaseView.initializeIdAndStyle(new Label(StringLocalizer.localize(VaadinUI.class,
                        "Label.UserInterfaceNotAvailable.Text", _userInterfaceName)), "userInterfaceNotAvailable", DEFAULT_STYLE_PREFIX));
                    setContent(userInterfaceNotAvailablePanel);
                  }
                });
              }
            }
            // Reached after content was queued or the UI was found detached; this ends the retry
            // loop.
            return;
          }
          catch (SecurityException e)
          {
            // With the UI detached there is nobody to show the error to, so the retry stops.
            if (!isAttached())
            {
              return;
            }
            try
            {
              // After the handler returns, the loop tries the lookup again; if the message cannot
              // be shown, the task logs and stops.
              _session.getCallbackHandler().handle(new Callback[] { new TextOutputCallback(TextOutputCallback.ERROR,
                  StringLocalizer.localize(VaadinUI.class, "UserInterfaceConnectionError", e.getLocalizedMessage())) });
            }
            catch (Exception ex)
            {
              LOGGER.error("Could not display error message: " + e.getMessage(), ex);
              return;
            }
          }
          finally
          {
            SessionHelper.setThreadSession(null);
          }
        }
      }
    });
  }

  protected void setDefaultContent()
  {
    SessionHelper.setThreadSession(_session);
    try
    {
      Map<String, UserInterfaceProvider> userInterfaceProviders = getAvailableUserInterfaceProviders();
      // Zero providers shows a message, exactly one redirects the browser, and more show one link
      // per interface in the order the manager listed them.
      switch (userInterfaceProviders.size())
      {
        case 0:
          VerticalLayout noUserInterfaceAvailablePanel =
              BaseView.initializeIdAndStyle(new VerticalLayout(), getClassNameWithoutPackage(VaadinUI.class) + "NoUserInterfaceAvailable",
                  DEFAULT_STYLE_PREFIX);
          noUserInterfaceAvailablePanel.addComponent(BaseView.initializeIdAndStyle(
              new Label(StringLocalizer.localize(VaadinUI.class, "Label.NoUserInterfaceAvailable.Text")), "noUserInterfaceAvailable", DEFAULT_STYLE_PREFIX));
          setContent(noUserInterfaceAvailablePanel);
          break;

        case 1:
          // The interface name is used as the location, e.g. a single provider "orders" sends the
          // browser to "orders" relative to the current page.
          getPage().setLocation(userInterfaceProviders.keySet().iterator().next());
          break;

        default:
          VerticalLayout userInterfaceSelectionPanel = BaseView.initializeIdAndStyle(new VerticalLayout(),
              getClassNameWithoutPackage(VaadinUI.class) + "UserInterfaceSelection", DEFAULT_STYLE_PREFIX);
          userInterfaceSelectionPanel.addComponent(BaseView.initializeIdAndStyle(
              new Label(StringLocalizer.localize(VaadinUI.class, "Label.SelectUserInterface.Text")), "selectUserInterface", DEFAULT_STYLE_PREFIX));
          VerticalLayout userInterfacesPanel = BaseView.initializeIdAndStyle(new VerticalLayout(), "userInterfaces", DEFAULT_STYLE_PREFIX);
          userInterfaceSelectionPanel.addComponent(userInterfacesPanel);
          // Each link target is the interface name, so a click loads the page with that name as
          // its path.
          for (String userInterfaceName : userInterfaceProviders.keySet())
          {
            UserInterfaceProvider userInterfaceProvider = userInterfaceProviders.get(userInterfaceName);
            userInterfacesPanel.addComponent(BaseView.initializeIdAndStyle(
                new Link(userInterfaceProvider.getTitle(), new ExternalResource(userInterfaceName)), "userInterface", DEFAULT_STYLE_PREFIX));
          }
          setContent(userInterfaceSelectionPanel);
      }
    }
    finally
    {
      SessionHelper.setThreadSession(null);
    }
  }

  protected void setContentConnect()
  {
    // A click connects again with the current _userInterfaceName.
    Button connectButton = BaseView.initializeIdAndStyle(new Button(StringLocalizer.localize(VaadinUI.class, "Button.Connect.Caption"), new Button.ClickListener()
    {
      private static final long serialVersionUID = 1L;

      @Override
      public void buttonClick(Button.ClickEvent event)
      {
        connectToUserInterface();
      }
    }), "connectButton", DEFAULT_STYLE_PREFIX);
    final GridLayout layout = BaseView.initializeIdAndStyle(new GridLayout(), getClassNameWithoutPackage(VaadinUI.class) + "Connect", DEFAULT_STYLE_PREFIX);
    layout.addComponent(connectButton);
    // The content is swapped inside access() so it holds the session lock whichever thread calls
    // this.
    access(new Runnable()
    {
      @Override
      public void run()
      {
        setContent(layout);
      }
    });
  }

  private SessionManager getSessionManager()
  {
    return getUserInterfaceManager().getSessionManager();
  }

  /**
   * Returns the provider only when the interface named by _userInterfaceName exists, its content
   * holds a model entry under that same name, and that model is a UserInterfaceProvider. Otherwise
   * it logs a warning and returns null. A SecurityException from the manager or the content
   * reaches the retry loop in connectToUserInterface.
   */
  private UserInterfaceProvider getUserInterfaceProvider() throws SecurityException
  {
    UserInterfaceManager userInterfaceManager = getUserInterfaceManager();
    UserInterface userInterface = userInterfaceManager.getUserInterface(_userInterfaceName);
    if (userInterface != null)
    {
      UserInterfaceContent userInterfaceContent = userInterface.getContent();
      ModelEntry modelEntry = userInterfaceContent != null ? userInterfaceContent.getModelEntry(_userInterfaceName) : null;
      if (modelEntry != null)
      {
        Object userInterfaceModel = modelEntry.getModel();
        if (userInterfaceModel instanceof UserInterfaceProvider)
        {
          return (UserInterfaceProvider) userInterfaceModel;
        }
        else
        {
          LOGGER.warn("User interface " + _userInterfaceName + " is not compatible");
        }
      }
      else
      {
        LOGGER.warn("User interface " + _userInterfaceName + " does not contain content " + _userInterfaceName);
      }
    }
    else
    {
      LOGGER.warn("User interface " + _userInterfaceName + " not available");
    }
    return null;
  }

  /**
   * Scans every interface with the thread session cleared and restores the caller's session
   * afterwards. Interfaces whose content throws SecurityException are skipped, and the
   * LinkedHashMap keeps the manager's iteration order.
   */
  private Map<String, UserInterfaceProvider> getAvailableUserInterfaceProviders()
  {
    Map<String, UserInterfaceProvider> availableUserInterfaces = new LinkedHashMap<String, UserInterfaceProvider>();
    UserInterfaceManager userInterfaceManager = getUserInterfaceManager();
    Session session = SessionHelper.getThreadSession();
    try
    {
      SessionHelper.setThreadSession(null);
      Iterator<UserInterface> allUserInterfaces = userInterfaceManager.getAllUserInterfaces();
      while (allUserInterfaces.hasNext())
      {
        UserInterface userInterface = allUserInterfaces.next();
        try
        {
          UserInterfaceContent userInterfaceContent = userInterface.getContent();
          if (userInterfaceContent != null)
          {
            ModelEntry modelEntry = userInterfaceContent.getModelEntry(userInterface.getName());
            if (modelEntry != null)
            {
              Object userInterfaceModel = modelEntry.getModel();
              if (userInterfaceModel instanceof UserInterfaceProvider)
              {
                availableUserInterfaces.put(userInterface.getName(), (UserInterfaceProvider) userInterfaceModel);
              }
            }
          }
        }
        catch (SecurityException ex)
        {
          // ignore
        }
      }
    }
    finally
    {
      SessionHelper.setThreadSession(session);
    }
    return availableUserInterfaces;
  }

  /**
   * Any Throwable while closing or unregistering is passed to ErrorManager, so super.detach still
   * runs.
   */
  @Override
  public void detach()
  {
    try
    {
      if (_userInterface != null)
      {
        _userInterface.close();
        _userInterface = null;
      }
      getSessionManager().removeSession(_session);
    }
    catch (Throwable th)
    {
      ErrorManager.handleError(th, this);
    }
    super.detach();
  }

  /**
   * For example, "de.melletor.uiVaadin.VaadinUI" becomes "VaadinUI". A nested class keeps its
   * "Outer$Inner" form.
   */
  public static String getClassNameWithoutPackage(Class<?> clazz)
  {
    String name = clazz.getName();
    // A class in the default package has no dot, giving -1, and its whole name is returned.
    int index = name.lastIndexOf('.');
    if (index >= 0)
    {
      return name.substring(index + 1);
    }
    else
    {
      return name;
    }
  }

  /**
   * Session bound to one VaadinUI; it reads and changes the enclosing UI's fields directly.
   */
  private class VaadinUISession implements Session
  {

    /**
     * Requests to show or hide models are ignored by this session.
     */
    @Override
    public void showModel(ModelEntry model)
    {
    }

    @Override
    public void showModel(Object model, boolean modal)
    {
    }

    @Override
    public void hideModel(Object model)
    {
    }

    /**
     * Returns null when the page or its browser data is not available, otherwise the browser's
     * address.
     */
    @Override
    public String getClientHostName()
    {
      Page page = getPage();
      if (page == null)
      {
        return null;
      }
      WebBrowser webBrowser = page.getWebBrowser();
      if (webBrowser == null)
      {
        return null;
      }
      return webBrowser.getAddress();
    }

    @Override
    public String getClientUserName()
    {
      return null;
    }

    @Override
    public String getClientUserGroupName()
    {
      return null;
    }

    @Override
    public Properties getClientProperties()
    {
      return _clientProperties;
    }

    @Override
    public Locale getClientLocale()
    {
      return getLocale();
    }

    @Override
    public String getServiceName()
    {
      return null;
    }

    /**
     * The interface is closed first, then the user is logged out, where a failure is only logged;
     * the flag then picks reconnecting or showing the connect button.
     */
    @Override
    public void closeSession()
    {
      if (_userInterface != null)
      {
        _userInterface.close();
        _userInterface = null;
      }

      try
      {
        logout();
      }
      catch (LoginException e)
      {
        LOGGER.error("Could not logout", e);
      }

      if (isReconnectImmediatelyAfterLogout())
      {
        connectToUserInterface();
      }
      else
      {
        setContentConnect();
      }
    }

    @Override
    public String getUserInterfaceName()
    {
      return _userInterfaceName;
    }

    @Override
    public boolean isValid()
    {
      // Valid only while an interface has been created and the UI is still attached.
      return _userInterface != null && isAttached();
    }

    /**
     * @return the CallbackHandler of this session if there is one.
     */
    public CallbackHandler getCallbackHandler()
    {
      return getAuthenticationHandler().getCallbackHandler();
    }

    @Override
    public boolean isLoggedIn()
    {
      return getAuthenticationHandler().isLoggedIn();
    }

    public boolean login() throws LoginException
    {
      return getAuthenticationHandler().login();
    }

    @Override
    public Subject getSubject()
    {
      return getAuthenticationHandler().getSubject();
    }

    @Override
    public void logout() throws LoginException
    {
      getAuthenticationHandler().logout();
    }

  }

  /**
   * Binds the session of the current VaadinUI to the calling thread; if the current UI is missing
   * or of another type, the thread session is left as it is.
   */
  public static void setThreadSession()
  {
    UI currentUI = getCurrent();
    if (currentUI != null && currentUI instanceof VaadinUI)
    {
      VaadinUI currentVaadinUI = (VaadinUI) currentUI;
      SessionHelper.setThreadSession(currentVaadinUI._session);
    }
  }

  /**
   * Wraps the provider's createUserInterface as an action run through ContextAwareExecutor; the
   * result stays null until onAction has run.
   */
  private class CreateUserInterfaceAction implements ContextAwareExecutor.Action
  {
    private final UserInterfaceProvider _userInterfaceProvider;
    private VaadinUserInterface         _createdUserInterface;

    public CreateUserInterfaceAction(UserInterfaceProvider userInterfaceProvider)
    {
      _userInterfaceProvider = userInterfaceProvider;
    }

    @Override
    public void onAction() throws Exception
    {
      _createdUserInterface = _userInterfaceProvider.createUserInterface();
    }

    public VaadinUserInterface getCreatedUserInterface()
    {
      return _createdUserInterface;
    }

  }
}
