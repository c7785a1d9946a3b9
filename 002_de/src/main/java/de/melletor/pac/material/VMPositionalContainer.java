/*
 * View model for a PositionalContainer. It wraps the container's material component list in a
 * single-selection wrapper so a view can pick one entry, and reads max size and contents type from
 * the container on each call.
 */
package de.melletor.pac.material;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;

public class VMPositionalContainer extends VMDurable {
	public static final String VERSION = "";

	/**
	 * Built once in the constructor, so the selection lives here and not in the container.
	 */
	private ZSingleSelectionListWrapper selectableMCList;

	public VMPositionalContainer(PositionalContainer model) {
		super(model);
		selectableMCList = new ZSingleSelectionListWrapper((ZListModel)(model.getAttrMaterialComponentList()));
	}

	PositionalContainer getPositionalContainer() { return (PositionalContainer)model; }

	/**
	 *  view call method getAttrMaterialComponentList
	 *
	 * @return    The selectable material component list
	 */
	public ZModel getAttrMaterialComponentList() {
		return selectableMCList;
	}

	public ZModel getAttrMaxSize() {
		return getPositionalContainer().getAttrMaxSize();
	}

	public ZModel getAttrContentsType() {
		return getPositionalContainer().getAttrContentsType();
	}
}
