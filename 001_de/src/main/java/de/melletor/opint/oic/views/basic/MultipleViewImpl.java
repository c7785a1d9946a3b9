/*
 * Base for views that hold child views. Refresh requests from children are fired again toward this
 * view's listeners, and a context-menu request gets this view's own actions and then its parent's
 * actions appended to the event's list.
 */
package de.melletor.opint.oic.views.basic;

import de.melletor.opint.oic.views.event.ChildViewEvent;

import java.util.Enumeration;
import java.util.Vector;

public abstract class MultipleViewImpl extends ViewImpl {

 /**
*	Implementation of the ViewImpl abstract class method.
	*/
	public void performChildViewEvent(ChildViewEvent ev) {

		switch (ev.getType()) {
		case ChildViewEvent.NEEDSREFRESH:
			if (isDebugEnabled()) {
				logDebug(": performing ChildViewEvent:" + ev + ": trowing it again to get refresh.");
			}
			fireChildViewEvent(ev);
		break;
		case ChildViewEvent.BUILDCONTEXTMENU: {
			// appends the own actions and then the parent actions, each followed by a null separator
			final Vector childActionVector = (Vector) ev.getDetails();

            // Loads parentActions before the list is sized and copied from it.
            readParentActions();
			// The extra two slots hold the null separators added after each group.
			childActionVector.ensureCapacity(childActionVector.size() + ownActions.size() + parentActions.size() + 2);

			Enumeration ownEnum = ownActions.elements();
			while (ownEnum.hasMoreElements()) {
				childActionVector.addElement(ownEnum.nextElement());
			}
			childActionVector.addElement(null);

			Enumeration parentEnum = parentActions.elements();
			while (parentEnum.hasMoreElements()) {
				childActionVector.addElement(parentEnum.nextElement());
			}
			childActionVector.addElement(null);
		break;}
		case ChildViewEvent.NEEDS_TREE_REFRESH:
			if (isDebugEnabled()) {
				logDebug(": performing ChildViewEvent:" + ev + ": trowing it again to get refresh.");
			}
			fireChildViewEvent(ev);
		break;
		// Any other event type is ignored.
		default:
		break;
		}
	}
}
