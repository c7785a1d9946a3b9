/*
 * Turns a process state into its state name for display. It sets a "processState-" style, built
 * from the lowercased name, on the rendered component, inside a ZPersSessionHelper session
 * confirmed in finally.
 */
package de.melletor.pac.ui.vaadin.converter;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;
import com.vaadin.ui.Component;

import de.melletor.pac.machine.state.ProcessState;
import de.melletor.zpers.transaction.ZPersSessionHelper;

/**
 * String converter for process state.
 */
public class ProcessStateConverter implements Converter<String, ProcessState> {
    private static final long serialVersionUID = 1L;

    private static final String STYLE_PREFIX = "processState";

    @Override
    public Result<ProcessState> convertToModel(String value, ValueContext context) {
        return null;
    }

    @Override
    public String convertToPresentation(ProcessState value, ValueContext context) {
        if (value != null) {
            boolean mySession = ZPersSessionHelper.requireSession();
            try {
                Component component = (Component) context.getComponent().get();
                // Only the ready2start and processing styles are cleared before the new one is
                // added. A name of "Processing", for example, adds processState-processing.
                component.removeStyleName(STYLE_PREFIX + "-ready2start");
                component.removeStyleName(STYLE_PREFIX + "-processing");
                component.addStyleName(STYLE_PREFIX + "-" + value.getStateName().toLowerCase());
                return value.getStateName();
            } finally {
                ZPersSessionHelper.confirmIfTrue(mySession);
            }
        }
        // Null input returns null without touching any style.
        return null;
    }

}
