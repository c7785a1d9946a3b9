/*
 * Answers a HostCallback with the browser client's address. The constructor resolves that address,
 * and if resolving fails it stores a LoginException in the callback and handle does nothing.
 * Otherwise handle either shows the host name in a read-only dialog and fills the callback only on
 * confirm, or fills it at once when not visible. The callback type decides which of host name,
 * address and canonical name are sent.
 */
package de.melletor.uiVaadin.security;

import com.vaadin.ui.Button;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import de.melletor.jaas.host.HostCallback;
import de.melletor.jaas.host.HostLoginModule;
import de.melletor.uiVaadin.BaseView;
import de.melletor.uiVaadin.VaadinUI;
import de.melletor.util.StringLocalizer;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.security.auth.login.LoginException;

public class HostCallbackHandler extends CallbackHandlerBase
{
  private final HostCallback _hostCallback;
  private final boolean      _visible;
  /**
   * Null when resolution failed, and handle never reads it then because of the exception set
   * alongside.
   */
  private final InetAddress  _clientHost;

  public HostCallbackHandler(VaadinUI ui, HostCallback hostCallback, boolean visible)
  {
    super(ui);

    _hostCallback = hostCallback;
    _visible = visible;

    InetAddress clientHost = null;

    try
    {
      clientHost = InetAddress.getByName(ui.getPage().getWebBrowser().getAddress());
    }
    catch(Exception e)
    {
      LoginException loginException = new LoginException(e.getMessage());

      loginException.initCause(e);

      _hostCallback.setLoginException(loginException);
    }

    _clientHost = clientHost;
  }

  public void handle()
  {
    // Skips everything if the callback carries an exception, whether the constructor set it or it
    // was set before.
    if(_hostCallback.getLoginException() == null)
    {
      if(_visible)
      {
        FormLayout contentPanel = BaseView.initializeIdAndStyle(new FormLayout(), "contentPanel", "z-");

        TextField hostName = new TextField(StringLocalizer.localize(HostCallbackHandler.class,
            "HostName.Caption"),
            _clientHost.getHostName());

        hostName.setReadOnly(true);

        contentPanel.addComponent(hostName);

        Button confirmButton = createConfirmButton(new ConfirmActionHandler());
        Button cancelButton = createCancelButton();

        HorizontalLayout buttonPanel = BaseView.initializeIdAndStyle(new HorizontalLayout(confirmButton,
            cancelButton),
            "buttonPanel",
            "z-");

        showAndWait(new VerticalLayout(contentPanel, buttonPanel));
      }
      else
        confirm();
    }
  }

  private void confirm()
  {
    List<String> hosts = new ArrayList<>();

    // The three checks are independent, so the list holds zero to three entries. For example, a
    // type using name and address gives [host name, address] in that order.
    if(HostLoginModule.usesHostNameResolution(_hostCallback.getCallbackType()))
      hosts.add(_clientHost.getHostName());

    if(HostLoginModule.usesHostAddressResolution(_hostCallback.getCallbackType()))
      hosts.add(_clientHost.getHostAddress());

    if(HostLoginModule.usesCanonicalHostNameResolution(_hostCallback.getCallbackType()))
      hosts.add(_clientHost.getCanonicalHostName());

    _hostCallback.setHosts(hosts);
  }

  private class ConfirmActionHandler implements CallbackHandlerBase.ActionHandler
  {
    private ConfirmActionHandler()
    {
    }

    @Override
    public void action()
    {
      confirm();
      // Hosts are set before finish, so they are in place when the login thread resumes.
      finish();
    }
  }
}
