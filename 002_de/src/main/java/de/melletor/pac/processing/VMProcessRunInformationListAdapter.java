/*
 * Provides a fixed one-element list model for a process run record, holding only that record's
 * recipe tree node, and takes the record's identifier as its own.
 */
package de.melletor.pac.processing;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZList;

import java.io.Serializable;
import java.util.Enumeration;

public class VMProcessRunInformationListAdapter extends ZComplexType implements Serializable, ZListModel {
	public static final String VERSION = "";
	private ZList list;

	public VMProcessRunInformationListAdapter(ProcessRunInformation pri) {
		super(pri.getZIdentifier());
		list = new ZList();
		// Added once here and never refilled, so index 0 is the only valid index.
		list.addElement(pri.getAttrRecipeTreeNode());
	}

	@Override
	public Enumeration elements() {
		return list.elements();
	}

	@Override
	public ZModel getElementAt(int index) {
		return list.getElementAt(index);
	}

	@Override
	public int getElementCount() {
		return list.getElementCount();
	}

	protected ZList getChildList() {
		return list;
	}
}
