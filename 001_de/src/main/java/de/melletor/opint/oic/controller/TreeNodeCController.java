/*
 * Builds the child controllers for one tree node and maps each child to the matching part of the
 * node's view. createInnerCContrs reads the node shadow and always creates a controller for the
 * collapsed part, using the type reported by that shadow. It creates a TNListCController for the
 * expanded part only when an expanded list exists. Each child is tagged with one of two private
 * keys, and getInnerViewContainer compares those keys by identity to return the collapsed or
 * expanded container of the node view. setNode must run before createInnerCContrs and before any
 * container lookup.
 */
package de.melletor.opint.oic.controller;

import de.melletor.opint.oic.ClientKernel;
import de.melletor.opint.oic.factories.ControllerFactory;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.views.tools.treeview.TreeViewNodeItf;
import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShList;
import de.melletor.opint.shadows.ShTreeNode;

public class TreeNodeCController extends MultipleCController {

    public TreeNodeCController(ClientKernel kernel) {
        super(kernel);
    }
    /**
     * Accepts command arrays and ignores them; tree nodes register no commands here.
     */
    public void addCommands(String[] s1, String[] s2) {
        /*nop*/
    }
    /**
     * @see de.melletor.opint.oic.controller.MultipleCController#createInnerCContrs()
     */
    protected void createInnerCContrs() {
        if (isDebugEnabled()) logDebug("(TN) creating inner contrs...");
        // The shadow must be a ShTreeNode, or this cast throws ClassCastException.
        ShTreeNode sh = (ShTreeNode)shadow;
        Sh collSh = sh.getCollapsed();
        // The factory picks the controller class from the collapsed shadow's own type, so the
        // collapsed part can be any kind of view.
        CController collContr = ControllerFactory.create(collSh.getType(),kernel);
        getIcs().add(collContr);
        collContr.setShadow(collSh);
        collContr.setChildDescription(collapsedKey);
        collContr.setParentContr(this);
        // Recursing here builds the whole subtree depth-first, collapsed branch first.
        collContr.createInnerCContrs();

        ShList expSh = sh.getExpanded();
        if (expSh != null) {
            if (isDebugEnabled()) logDebug(": creating expansion controller...");
            // The expanded part is always a list, so its controller class is fixed rather than
            // taken from the factory.
            CController expContr = new TNListCController(kernel);
            getIcs().add(expContr);
            expContr.setShadow(expSh);
            expContr.setChildDescription(expandedKey);
            expContr.setParentContr(this);
            expContr.createInnerCContrs();
        } else
            if (isDebugEnabled()) logDebug(": no expansion possible.");
        
        // Runs only after both children exist; it dereferences node, so setNode must have been
        // called.
        node.ensureViewValidity();
    }
    /* (non-Javadoc)
     * @see de.melletor.opint.oic.controller.MultipleCController#getType()
     */
    public byte getType() {
        return 14;
    }
    private TreeViewNodeItf node;
    /**
     * set view to be controlled
     * @param node the view under control
     */
    protected void setNode(TreeViewNodeItf node) {
        this.node = node;
    }
    /**
     * Created with new String so the key is a distinct object that only equals itself under the
     * identity checks in getInnerViewContainer.
     */
    private static final Object collapsedKey = new String("C");
    private static final Object expandedKey = new String("X");
    /* (non-Javadoc)
     * @see de.melletor.opint.oic.controller.CController#getInnerViewContainer(java.lang.Object)
     */
    protected ViewContainer getInnerViewContainer(Object key) {
        if (key == collapsedKey) {
            if (isTraceEnabled())
                logTrace("getting inner container for collapsed key");
            return node.getCollapsedContainer();
        } else
            if (key == expandedKey) {
                if (isTraceEnabled())
                    logTrace("getting inner container for expanded key");
                return node.getExpandedContainer();
            } else {
                logError("unknown key for inner container:" + key);
                // Any other key, including null, is logged and gives null.
                return null;
            }
    }

}
