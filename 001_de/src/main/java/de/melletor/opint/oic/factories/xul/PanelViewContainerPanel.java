/*
 * Panel that SwixML builds for the view tag and that carries a PanelViewContainer. The constructor
 * gives the panel a BorderLayout and makes the panel the container's representation, and setName
 * copies each name into the container's id. The other properties are plain stored values that this
 * class never reads. getView hands out the one container created with the panel.
 */
package de.melletor.opint.oic.factories.xul;

import de.melletor.opint.oic.viewcontainer.PanelViewContainer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JPanel;

public class PanelViewContainerPanel extends JPanel {
	private static final long serialVersionUID = 5162222816102034733L;

	private final PanelViewContainerExt f_container = new PanelViewContainerExt();
    
    private String _focusOrder;
    private boolean _nonBlocking;
    private String _shortcut;
	private boolean _isInitiallySelected;

    public PanelViewContainerPanel() {
        setLayout(new BorderLayout());
        f_container.setRepresentation(this);
    }
    
    /**
     * Prints only the children, each in turn with the same Graphics, in place of the panel's own
     * print.
     */
    public void print(Graphics g) {
        Component[] cs = getComponents();
        int cc = cs.length;

        for (int i = 0; i < cc; i++) {
            cs[i].print(g);
        }
    }
    
    public void setFocusOrder(String focusOrder) {
        _focusOrder = focusOrder;
    }

    public String getFocusOrder() {
        return _focusOrder;
    }
    
    public void setNonBlocking(boolean nonBlocking) {
        _nonBlocking = nonBlocking;
    }

    public boolean isNonBlocking() {
        return _nonBlocking;
    }
    
    public String getShortcut() {
        return _shortcut;
    }

    public void setShortcut(String shortcut) {
        _shortcut = shortcut;
    }
    
    /**
     * Keeps the Swing name and the container id equal; a null name reaches both.
     */
    @Override
    public void setName(String name) {
        super.setName(name);
        f_container.setId(name);
    }
    
    public boolean isInitiallySelected() {
    	return _isInitiallySelected;
    }
    
    public void setInitiallySelected(boolean initiallySelected) {
    	_isInitiallySelected = initiallySelected;
    }

    public PanelViewContainer getView() {
        return f_container;
    }

    public final class PanelViewContainerExt extends PanelViewContainer {
    }
}
