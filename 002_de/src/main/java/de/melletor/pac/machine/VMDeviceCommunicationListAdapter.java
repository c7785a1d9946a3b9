package de.melletor.pac.machine;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;

import java.util.Enumeration;

/**
 * Adapter on Attribute deviceCommunications for ZListViews
 * Adaptes the aggregated eventsList, reportsList, 
 * alarmsList and traceReportsList of every DeviceCommunication model
 * to the deviceCommunications attribute.
 *
 */
public class VMDeviceCommunicationListAdapter extends ZComplexType implements ZListModel<ZModel> {

	/**
	 * Version Id for Serializable class
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * List model implementation
	 */
	private ZList<ZModel> list = new ZList<ZModel>();

	/**
	 * Construct Device Communication list from DeviceCommunication model
	 */
	public VMDeviceCommunicationListAdapter(DeviceCommunication dc) {
		// The display name is copied from the DeviceCommunication once, at construction.
		super(ZConstantString.getConstant(dc.getName()));
		// Always four entries in this order: events, reports, alarms, trace reports. Indexes 0 to
		// 3 in getElementAt follow it. The lists themselves are added, not their contents.
		list.addElement(dc.getAttrEvents());
		list.addElement(dc.getAttrReports());
		list.addElement(dc.getAttrAlarms());
		list.addElement(dc.getAttrTraceReports());
	}

	/**
	 * List model Implementation
	 */
	public Enumeration<ZModel> elements() {
		return list.elements();
	}

	/**
	 * List model Implementation
	 */
	public int getElementCount() {
		return list.getElementCount();
	}

	/**
	 * List model Implementation
	 */
	public ZModel getElementAt(int index) {
		return list.getElementAt(index);
	}
}
