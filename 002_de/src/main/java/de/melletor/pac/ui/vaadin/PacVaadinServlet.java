/*
 * Vaadin servlet that serves fixed system messages and adds the theme-selecting PacUIProvider to
 * every new session. The messages come in through the constructor and are returned for every
 * request, whatever locale info it carries.
 */
package de.melletor.pac.ui.vaadin;

import com.vaadin.server.CustomizedSystemMessages;
import com.vaadin.server.ServiceException;
import com.vaadin.server.SessionInitEvent;
import com.vaadin.server.SessionInitListener;
import com.vaadin.server.SystemMessages;
import com.vaadin.server.SystemMessagesInfo;
import com.vaadin.server.SystemMessagesProvider;
import com.vaadin.server.VaadinServlet;

import javax.servlet.ServletException;

public class PacVaadinServlet extends VaadinServlet implements SessionInitListener {

    private static final long serialVersionUID = 1L;
    /**
     * Static, so every session receives the same provider instance.
     */
    private static final PacUIProvider PAC_UI_PROVIDER = new PacUIProvider();
    private final CustomizedSystemMessages _systemMessages;

    public PacVaadinServlet(CustomizedSystemMessages systemMessages) {
        _systemMessages = systemMessages;
    }

    @Override
    protected void servletInitialized() throws ServletException {
        super.servletInitialized();
        // Registers this servlet so sessionInit runs once for each new Vaadin session.
        getService().addSessionInitListener(this);
        getService().setSystemMessagesProvider(new SystemMessagesProvider() {
            private static final long serialVersionUID = 1L;

            public SystemMessages getSystemMessages(SystemMessagesInfo systemMessagesInfo) {
                return _systemMessages;
            }
        });
    }

    @Override
    public void sessionInit(SessionInitEvent event) throws ServiceException {
        // Gives the session the provider whose getTheme picks a host-specific theme.
        event.getSession().addUIProvider(PAC_UI_PROVIDER);
    }

}
