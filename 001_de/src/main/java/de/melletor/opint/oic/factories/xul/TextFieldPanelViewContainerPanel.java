/*
 * Panel view container with three stored properties, a first-focused flag and command-name and
 * content-type strings, none of which this class reads itself.
 */
package de.melletor.opint.oic.factories.xul;

public class TextFieldPanelViewContainerPanel extends PanelViewContainerPanel {
    /**
     * Backs the firstFocused property; setFirstFocused and isFirstFocused only store and return
     * it.
     */
    private boolean _hasFocus;

    private String _commandName;
    private String _contentType;

    public boolean isFirstFocused() {
        return _hasFocus;
    }

    public void setFirstFocused(boolean firstFocused) {
        _hasFocus = firstFocused;
    }

    public String getCommandName() {
        return _commandName;
    }

    public void setCommandName(String commandName) {
        _commandName = commandName;
    }

    public String getContentType() {
        return _contentType;
    }

    public void setContentType(String contentType) {
        _contentType = contentType;
    }
}
