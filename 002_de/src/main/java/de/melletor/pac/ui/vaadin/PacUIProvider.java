package de.melletor.pac.ui.vaadin;

import com.vaadin.server.DefaultUIProvider;
import com.vaadin.server.UICreateEvent;

import de.melletor.util.PropertyHelper;

/** default UI provider */
public class PacUIProvider extends DefaultUIProvider {
    private static final long serialVersionUID = 1L;

    /** Key des Properties, das bestimmt, welches Theme verwendet wird */
    private static final String PROPERTY_GUI_OPERATOR_THEME = "GUI.operator.Theme";

    @Override
    public String getTheme(UICreateEvent event) {
        // ein hostspezifisches Theme hat Vorrang vor dem allgemeinen
        String fallbackTheme = PropertyHelper.getProperty(PROPERTY_GUI_OPERATOR_THEME, "custom");
        // A host-specific key takes precedence; for example, host "pc1" looks up
        // "GUI.operator.Theme.Host.pc1", then "GUI.operator.Theme", then "custom".
        return PropertyHelper.getProperty(PROPERTY_GUI_OPERATOR_THEME + ".Host." + event.getRequest().getRemoteHost(),
                fallbackTheme);
    }
}
