/*
 * Panel view container with two stored settings for a tree view, root visibility and an expand
 * level, registered as the treeview tag; nothing here interprets them.
 */
package de.melletor.opint.oic.factories.xul;

public class TreePanelViewContainerPanel extends PanelViewContainerPanel {
    private boolean _treeRootVisible;
    private int _expandLevel;

    public boolean isTreeRootVisible() {
        return _treeRootVisible;
    }
    
    public void setTreeRootVisible(boolean treeRootVisible) {
        _treeRootVisible = treeRootVisible;
    }
    
    public int getExpandLevel() {
        return _expandLevel;
    }
    
    public void setExpandLevel(int expandLevel) {
        _expandLevel = expandLevel;
    }
}
