/*
 * Presents an EventManager as a fixed two-element list model. Element 0 holds the event channels
 * and element 1 the event groups, both fetched once in the constructor. Every list query delegates
 * to an internal ZList.
 */
package de.melletor.pac.event;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;

import java.util.Enumeration;

public class VMEventManagerListAdapter extends ZComplexType implements ZListModel {
	
	public static final String VERSION = "";
	
	private EventManager em;
	private ZList _list;

	public VMEventManagerListAdapter(EventManager model) {
		// The adapter is named after the manager, while the inner list has the constant name
		// "EventManager".
		super(ZConstantString.getConstant(model.getName()));
		em = model;
		_list = new ZList(ZConstantString.getConstant("EventManager"));
		_list.addElement(em.getAllEventChannels());
		_list.addElement(em.getAllEventGroups());
	}

	/* (non-Javadoc)
	 * @see de.melletor.ZModels.ZListModel#elements()
	 */
	public Enumeration elements() {
		return _list.elements();
	}

	/* (non-Javadoc)
	 * @see de.melletor.ZModels.ZListModel#getElementCount()
	 */
	public int getElementCount() {
		return _list.getElementCount();
	}

	/* (non-Javadoc)
	 * @see de.melletor.ZModels.ZListModel#getElementAt(int)
	 */
	public ZModel getElementAt(int index) {
		// Index 0 yields the channels and index 1 the groups.
		return _list.getElementAt(index);
	}


}
