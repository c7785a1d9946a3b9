package de.melletor.opint.oic.controller;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.ClientKernel;
import de.melletor.opint.oic.factories.ControllerFactory;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewinterfaces.ListView;
import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.oic.views.tools.treeview.MenuItemType;
import de.melletor.opint.oic.views.tools.treeview.MenuTreeViewNode;
import de.melletor.opint.oic.views.tools.treeview.TreeViewNode;
import de.melletor.opint.oic.views.tools.treeview.TreeViewNodeItf;
import de.melletor.opint.shadows.ShList;
import de.melletor.opint.shadows.ShSeparator;
import de.melletor.opint.shadows.ShTreeNode;

import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * List controller whose elements are tree nodes; separators get a view node but no inner
 * controller.
 */
public class TNListCController extends AbstractListCController {

	private static final Log _logger = LogFactory
			.getLog(TNListCController.class);

	public TNListCController(ClientKernel root) {
		super(root);
	}

	@Override
	protected void fillInterval(ShList sh, int pos) {
		int count = sh.getSize();
		if (isDebugEnabled())
			_logger.debug(debug_me() + " inserting interval of size:" + count
					+ " at:" + pos);
		debug_printIcs();
		if (!isAlive()) {
			// the view does not exist but should
			return;
		}
		ListView lv = (ListView) getView();
		// The whole interval is inserted between listChangeStart and listChangeEnd.
		lv.listChangeStart();

		performListChange(sh, pos, lv);

		lv.listChangeEnd();

	}

	private void performListChange(ShList sh, int pos, ListView lv) {

		int count = sh.getSize();

		_logger.debug("Perform list change at pos " + pos + " size " + count);

		// Computed once before the loop; each created controller takes the next index, separators
		// take none.
		int insertionIndex = getInsertionIndex(count, pos);

		for (int i = 0; i < count; i++, pos++) {

			// Separators mark the view node at pos and create no controller, but pos still
			// advances.
			if (sh.getElementAt(i) instanceof ShSeparator) {

				TreeViewNodeItf node = ((TreeViewNodeItf) lv)
						.getChildNodeAt(pos);

				((MenuTreeViewNode) node).setType(MenuItemType.SEPARATOR);

				continue;

			}

			ShTreeNode innerSh = (ShTreeNode) sh.getElementAt(i);

			CController ic = ControllerFactory.create(innerSh.getType(), kernel);

			getIcs().add(insertionIndex++, ic);

			TreeViewNodeItf node = ((TreeViewNodeItf) lv).getChildNodeAt(pos);

			if (node instanceof MenuTreeViewNode) {

				handleMenuTreeViewNode(innerSh, node);

			}

			((TreeNodeCController) ic).setNode(node);

			ic.setShadow(innerSh);

			ic.createInnerCContrs();

			// The view position is stored as an Integer; getInsertionIndex casts it back to
			// compare positions.
			ic.setChildDescription(new Integer(pos)); // for now store position

			ic.setParentContr(this);

			ViewContainer vc = lv.getViewContainerAt(pos);
			// if there are items of varying sizes, they must be set before the
			// insertion starts

			// call set container type here. if it is a treenode, it will set
			// the
			// collapsed container, otherwise, it will delegate the properties
			// to the created container during ic.insert

			// Container type must already be set here

			lv.setContainerTypeAt(pos, innerSh.getCollapsed().getType());

			ic.setViewContainer(vc);

			ic.insertView(vc);

		}

		((TreeViewNode) lv).expand();

		if (isDebugEnabled()) {
			logDebug(" after inserting interval of size:" + count + " at:" + pos);
		}

		debug_printIcs();

	}

	private void handleMenuTreeViewNode(ShTreeNode innerSh,
			TreeViewNodeItf node) {

		String contentType = null;

		if (innerSh.getContainerProperties() != null

				&& innerSh.getContainerProperties().get(
						VSK.KEY_CONTENTTYPE.getZID()) != null) {

			_logger.trace("ContentType"
					+ innerSh.getContainerProperties().get(
							VSK.KEY_CONTENTTYPE.getZID()));

			contentType = (String) innerSh.getContainerProperties().get(
					VSK.KEY_CONTENTTYPE.getZID());

		}

		// Only "Menu" and "CheckMenuItem" change the node type; other content types keep it.
		if (contentType != null && contentType.equals("Menu"))
			((MenuTreeViewNode) node).setType(MenuItemType.MENU);

		if (contentType != null && contentType.equals("CheckMenuItem"))
			((MenuTreeViewNode) node).setType(MenuItemType.CHECK_MENU_ITEM);

		View existingView = ((MenuTreeViewNode) node).getCollapsedContainer()
				.getExistingView();

		if (existingView != null) {

			existingView.setModelProperties(innerSh.getCollapsed()
					.getModelProperties());

		}

	}

	/**
	 * Returns the index in the inner controller list at which the new
	 * controllers must be inserted, for inserting the specified number of
	 * views at the specified view pos.
	 * 
	 * @param newElementCount
	 *            how many elements will be inserted
	 * @param firstInsertionIndex
	 *            the first index where the new views will be
	 * @return the index of the first inner controller whose position is at or
	 *         after the first insertion index, or the list size if none is
	 */
	private int getInsertionIndex(int newElementCount, int firstInsertionIndex) {
		// First controller whose stored position is at or after the insertion point, e.g.
		// positions 0, 1, 5 and insertion at 3 give index 2.
		List<CController> ics = getIcs();
		int icsCount = ics.size();
		int icIndex = icsCount;

		for (int i = 0; i < icsCount; i++) {
			CController ic = ics.get(i);
			if (((Integer) ic.getChildDescription()).intValue() >= firstInsertionIndex) {
				icIndex = i;
				break;
			}
		}
		return icIndex;
	}

	///////////////////////////
	// METHODEN AUS SUPERKLASSE
	///////////////////////////

	@Override
    public byte getType() {
		return 21;
	}

	@Override
    public void writeCmdListCollectionUpwards(Vector collection) {

		// Collections go to the parent; with no parent they are dropped silently.
		if (isTraceEnabled()) {

			logTrace("writing NOT my but my parents cmd list collection upwards. ParentContr is:"

					+ getParentContr());

		}

		if (getParentContr() != null) {

			getParentContr().writeCmdListCollectionUpwards(collection);

		}

	}

	@Override
    public void doubleClickTriggered() {

	}

}
