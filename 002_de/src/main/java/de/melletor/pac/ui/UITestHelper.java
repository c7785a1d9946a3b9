/*
 * Gives UI tests a Vaadin UI that runs without a browser session: TestVaadinUI makes itself the
 * current UI and thread session, forwards window additions and removals to a caller-supplied
 * UIMock, runs access() tasks inline and always reports being attached. A fixed principal named
 * TestUser is shared by getSessionUser and by the Subject of TestAuthHandler, which
 * activateAuthentication installs on the test UI. Static helpers fire layout and button clicks
 * without a client round trip.
 */
package de.melletor.pac.ui;

import com.vaadin.event.LayoutEvents;
import com.vaadin.server.AbstractClientConnector;
import com.vaadin.ui.AbstractLayout;
import com.vaadin.ui.Button;
import com.vaadin.ui.UI;
import com.vaadin.ui.Window;

import de.melletor.uiManager.UserInterfaceManager;
import de.melletor.uiVaadin.VaadinUI;
import de.melletor.uiVaadin.security.AuthenticationHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Principal;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Future;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;

public class UITestHelper {
    
    /**
     * Connector method, used to simulate a layout click event
     * 
     * Enabled access of:
     * 
     * protected void fireEvent (java.util.EventObject) 
     */
    private static final Method ABSTRACT_CLIENT_CONNECTOR_FIRE_EVENT_METHOD;
    
    static {
        // Looked up once at class load and made accessible so simulateLayoutClick can call the
        // protected fireEvent on any layout; if the lookup fails the stack trace is printed and
        // the field holds null.
        Method fireEventMethod = null;
        try {
            fireEventMethod = AbstractClientConnector.class.getDeclaredMethod("fireEvent", EventObject.class);
            fireEventMethod.setAccessible(true);
        } catch (NoSuchMethodException | SecurityException e) {
            e.printStackTrace();
        }
        ABSTRACT_CLIENT_CONNECTOR_FIRE_EVENT_METHOD = fireEventMethod;
    }
    
    private final UIMock _uiMock;
    private final Principal _user = new Principal() {

        @Override
        public String getName() {
            return "TestUser";
        }
        
    };
    
    public static void simulateLayoutClick (AbstractLayout layout) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // The event has only the layout as source, with null mouse details, clicked component and
        // child component, so listeners reading those get null.
        LayoutEvents.LayoutClickEvent clickEvent = new LayoutEvents.LayoutClickEvent(layout, null, null, null);
        ABSTRACT_CLIENT_CONNECTOR_FIRE_EVENT_METHOD.invoke(layout, clickEvent);
    }
    
    public static void simulateButtonClick (Button button) {
        button.click();
    }
    
    
    /**
     * Constructor of the UITestHelper
     * 
     * @param uiMock The UIMock object that is used to hold the mock objects
     */
    public UITestHelper (UIMock uiMock) {
        _uiMock = uiMock;
        // Constructing the TestVaadinUI registers it as current UI and thread session as a side
        // effect.
        _ui = new TestVaadinUI();
    }
    
    public class TestAuthHandler implements AuthenticationHandler {
        
        private final Subject _subject;
        
        public TestAuthHandler() {
            final Set<Principal> principals = new HashSet<Principal>();
            principals.add(_user);
            // The first argument marks the Subject read-only; it holds only the shared TestUser
            // principal and empty public and private credential sets.
            _subject = new Subject (true, principals, new HashSet(), new HashSet());
        }
        
        @Override
        public CallbackHandler getCallbackHandler() {
            return null;
        }

        @Override
        public boolean isLoggedIn() {
            // isLoggedIn and login both report false and no callback handler is offered, so only
            // the Subject carries test data.
            return false;
        }

        @Override
        public boolean login() throws LoginException {
            return false;
        }

        @Override
        public Subject getSubject() {
            return _subject;
        }

        @Override
        public void logout() throws LoginException {
            
        }
        
    }
    
    public class TestVaadinUI extends VaadinUI {
        private static final long serialVersionUID = 1L;
        
        public TestVaadinUI() {
            setCurrent (this);
            setThreadSession();
        }
        
        @Override
        protected UserInterfaceManager getUserInterfaceManager() {
            return null;
        }
        
        @Override
        public void addWindow(Window window) {
            // The mock sees an added window before the real UI does, while on removal the real UI
            // goes first and the mock's answer is what the caller gets.
            _uiMock.addWindow(window);
            super.addWindow(window);
        }
        
        @Override
        public boolean removeWindow(Window window) {
            super.removeWindow(window);
            return _uiMock.removeWindow(window);
        }
        
        @Override
        public Future <Void> access(Runnable runnable) {
            // Runs the task synchronously on the calling thread instead of queuing it, and returns
            // null rather than a Future, so callers cannot wait on a result.
            runnable.run();
            return null;
        }
        
        @Override
        public boolean isAttached() {
            // Always attached, so code that checks attachment, such as UIErrorHandler, shows its
            // notifications during tests.
            return true;
        }
    }
    
    private final VaadinUI _ui;
    
    /**
     * Replaces the UI's authentication handler with a TestAuthHandler whose Subject holds the
     * TestUser principal.
     */
    public void activateAuthentication() {
        _ui.setAuthenticationHandler(new TestAuthHandler());
    }
    
    /**
     * Returns a mock user principal for testing purposes
     * 
     * @return The mock user principal 
     */
    public Principal getSessionUser() {
        return _user;
    }

    public UI getTestUI() {
        return _ui;
    }
    
    public UIMock getUIMock() {
        return _uiMock;
    }
    
    /**
     * Implemented by the test to record windows; TestVaadinUI calls only addWindow and
     * removeWindow on it.
     */
    public interface UIMock {
        void addWindow (Window window);
        boolean removeWindow (Window window);
        Principal getSessionUser();
        boolean isAttached();
    }
    
}
