package de.melletor.opint.oic.viewinterfaces;

import java.util.Vector;

/**
 * This interface defines a view to handle tree node views.
 * @see de.melletor.opint.oic.viewinterfaces.ListView
 */

public interface TreeNodeView extends ListView {

    /**
     * expands the listview
     */

    public void expand();
    /**
     * settable actions for this tree node view
     * @param actionVector vector of actions to set
     */

    public void writeActions(Vector actionVector);
}
