/*
 * Panel view container with one extra string property, childContext, stored as given;
 * SwixMLViewFactory registers it as the listview tag.
 */
package de.melletor.opint.oic.factories.xul;

public class ListViewContainerPanel extends PanelViewContainerPanel {
    private String _childContext;

    public String getChildContext() {
        return _childContext;
    }
    
    public void setChildContext(String childContext) {
        _childContext = childContext;
    }
}
