/*
 * Builds the inner controllers of a keyed-list virtual model and looks up its elements by key.
 * With a composite view setting, only the named elements are used, in the setting's order, and
 * each gets a context built from its mode. Without one, every element is used in model order with
 * a shared STANDARD context. Each element gets a virtual model from VirtualModelManager and a
 * controller from createInnerSContr. That controller is registered under the element's ZID and
 * then builds its own children, all while this controller's inner-controller table is locked.
 */
package de.melletor.opint.ois.controller;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.ois.manager.VirtualModelManager;

import java.util.Enumeration;
import java.util.Vector;

public class KeyedListController extends CompositeController {

	public KeyedListController(Session s) {
		super(s);
	}

	@Override
	protected void createInnerSContrs() {
		synchronized (getIcs()) {
			boolean haveSetting = false;
			Vector names = null;
			Vector modes = null;
			if (getViewSetting() != null) {
				// Only a CompositeViewSettingComposite counts as a setting; any other setting is
				// logged and the method falls back to using every element.
				if (getViewSetting() instanceof CompositeViewSettingComposite) {
					haveSetting = true;
				} else {
					logWarning("WARNING: view setting is not for composites:"
							+ getViewSetting());
				}
			}
			ZModel vm = getVirtualModel();
			Vector innerBMs = new Vector();
			ZModel innerBM, innerVM;
			ZModelContext context;
			if (haveSetting) {
				names = new Vector();
				modes = new Vector();
				CompositeViewSettingComposite setting = (CompositeViewSettingComposite) getViewSetting();
				// Fills names and modes as parallel vectors; the mode for an element is later
				// found at the same index as its name.
				setting.writeNamesAndModes(names, modes);
				ZIdentifierModel id;
				Enumeration e = names.elements();
				while (e.hasMoreElements()) {
					id = ZConstantString.getConstant((String) e.nextElement());
					try {
						// A lookup that throws is treated like a missing element: the name is
						// logged and skipped.
						innerBM = ((ZKeyedListModel) vm).getElement(id);
					} catch (Exception ex) {
						logError(debug_me() + ": raised:", ex);
						innerBM = null;
					}
					if (innerBM != null) {
						innerBMs.addElement(innerBM);
					} else {
						logWarning("WARNING: no inner model named:" + id
								+ " in model:" + vm);
					}
				}
				setSettingNames(names);
				setSettingModes(modes);
			} else {
				ZKeyedListModel model = (ZKeyedListModel) getVirtualModel();
				// Element order is recorded only in this branch, so the getElementOrder check
				// further down appends names only when no setting was used.
				setElementOrder(new Vector(model.getElementCount()));
				Enumeration elements = model.elements();
				while (elements.hasMoreElements()) {
					innerBM = (ZModel) elements.nextElement();
					if (innerBM != null) {
						innerBMs.addElement(innerBM);
					} else {
						logWarning("WARNING: an inner model of :" + model
								+ " is null");
					}
				}
			}

			// One context instance is shared by every element when no modes were read.
			ZModelContext standardContext = new ZModelContext("STANDARD");
			SController innerSContr;
			int count = innerBMs.size();
			String attrName;

			for (int i = 0; i < count; i++) {
				innerBM = (ZModel) innerBMs.elementAt(i);
				attrName = innerBM.getZIdentifier().getZID();
				if (getElementOrder() != null) {
					getElementOrder().add(attrName);
				}
				if (isTraceEnabled()) {
					logTrace(" attribute Nr.:" + i + "is:" + attrName);
				}
				if (innerBM != null) {
					if (modes != null) {
						// Example: names [x, y] and modes [m1, m2]; element y has index 1 in
						// names, so its context is built from "m2".
						context = new ZModelContext((String) modes
								.elementAt(names.indexOf(attrName)));
					} else {
						context = standardContext;
					}
					innerVM = VirtualModelManager.getVirtualModel(innerBM,
							context, getContrSession());
					innerSContr = createInnerSContr(innerBM, innerVM, context,
							attrName);
					// When no controller is created, the element is skipped: nothing is registered
					// and there is no recursion.
					if (innerSContr == null) {
						continue;
					}
					// For an inner KeyedListController, a null setting sends its own
					// createInnerSContrs down the all-elements branch.
					innerSContr.setViewSetting(null);
					registerInnerContr(innerSContr, attrName);
					// Recursion is depth-first and runs while this controller still holds the lock
					// on its table.
					innerSContr.createInnerSContrs();
				} else {
					logWarning("WARNING: got null as attribute named:"
							+ attrName + " from model:" + vm);
				}

			}
		}
	}

	@Override
	protected Object getCompositeElement(ZModel model, String key) {

		// Reads from this controller's virtual model; an exception is logged and yields null, the
		// same as an absent key.
		ZKeyedListModel klm = (ZKeyedListModel) getVirtualModel();
		if (isTraceEnabled()) {
			logTrace(": get keyedlist element of: " + key + " of KeyedList:"
					+ klm);
		}
		ZIdentifierModel id = ZConstantString.getConstant(key);
		ZModel res;
		try {
			res = klm.getElement(id);
		} catch (Exception e) {
			logError("ERROR:" + debug_me() + ": getting the attribut named:"
					+ key + " of model:" + klm);
			logError(debug_me() + ": raised:", e);
			res = null;
		}
		return res;
	}

	@Override
	protected byte getType() {
		return 15;
	}

}
