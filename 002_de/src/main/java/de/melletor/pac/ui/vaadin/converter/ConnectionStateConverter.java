/*
 * Turns a connection state into its state name for display. As a side effect, it sets a matching
 * "connectionState-" style on the component being rendered. The style work runs inside a session
 * obtained from ZPersSessionHelper and released in finally.
 */
package de.melletor.pac.ui.vaadin.converter;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;
import com.vaadin.ui.Component;

import de.melletor.pac.machine.state.ConnectionState;
import de.melletor.zpers.transaction.ZPersSessionHelper;

/**
 * String converter for connection state.
 */
public class ConnectionStateConverter implements Converter<String, ConnectionState> {
    private static final long serialVersionUID = 1L;

    private static final String STYLE_PREFIX = "connectionState";

    @Override
    public Result<ConnectionState> convertToModel(String value, ValueContext context) {
        return null;
    }

    /**
     * The value context must carry a component, since Optional.get throws when it is empty. A null
     * state returns null and leaves the styles untouched.
     */
    @Override
    public String convertToPresentation(ConnectionState value, ValueContext context) {
        if (value != null) {
            boolean mySession = ZPersSessionHelper.requireSession();
            try {
                Component component = (Component) context.getComponent().get();
                component.removeStyleName(STYLE_PREFIX + "-disconnected");
                component.removeStyleName(STYLE_PREFIX + "-connected");
                // If the state name is, say, "Connected", the style added is
                // connectionState-connected.
                component.addStyleName(STYLE_PREFIX + "-" + value.getStateName().toLowerCase());
                return value.getStateName();
            } finally {
                ZPersSessionHelper.confirmIfTrue(mySession);
            }
        }
        return null;
    }

}
