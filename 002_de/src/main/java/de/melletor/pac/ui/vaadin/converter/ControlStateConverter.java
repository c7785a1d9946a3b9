/*
 * Turns a control state into its state name for display. It sets exactly one of the styles
 * controlState-remote, controlState-online or controlState-offline on the rendered component,
 * after first clearing all three. Styling runs inside a ZPersSessionHelper session that is
 * confirmed in finally.
 */
package de.melletor.pac.ui.vaadin.converter;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;
import com.vaadin.ui.Component;

import de.melletor.pac.machine.state.ControlState;
import de.melletor.zpers.transaction.ZPersSessionHelper;

/**
 * String converter for control state.
 */
public class ControlStateConverter implements Converter<String, ControlState> {
    private static final long serialVersionUID = 1L;

    private static final String STYLE_PREFIX = "controlState";

    @Override
    public Result<ControlState> convertToModel(String value, ValueContext context) {
        return null;
    }

    @Override
    public String convertToPresentation(ControlState value, ValueContext context) {
        if (value != null) {
            boolean mySession = ZPersSessionHelper.requireSession();
            try {
                Component component = (Component) context.getComponent().get();
                component.removeStyleName(STYLE_PREFIX + "-offline");
                component.removeStyleName(STYLE_PREFIX + "-online");
                component.removeStyleName(STYLE_PREFIX + "-remote");

                // Remote is checked first, so a state that is both remote and online gets only the
                // remote style. Online or offline is chosen only when the state is not remote.
                if (value.isRemote()) {
                    component.addStyleName(STYLE_PREFIX + "-remote");
                } else {
                    if (value.isOnline()) {
                        component.addStyleName(STYLE_PREFIX + "-online");
                    } else {
                        component.addStyleName(STYLE_PREFIX + "-offline");
                    }
                }
                // The returned text is the unchanged state name; only the style uses fixed names.
                return value.getStateName();
            } finally {
                ZPersSessionHelper.confirmIfTrue(mySession);
            }
        }
        return null;
    }

}
