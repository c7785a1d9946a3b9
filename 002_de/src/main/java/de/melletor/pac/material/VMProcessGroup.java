/*
 * View model for a ProcessGroup. The process job list is wrapped once, at construction, in a
 * single-selection wrapper so a view can select one job. The lot and positional container
 * attributes are read from the group on each call.
 */
package de.melletor.pac.material;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;

public class VMProcessGroup extends VMMaterialGroup {
	public static final String VERSION = "";
	
	private ZSingleSelectionListWrapper selectableProcessJobList;
	
	public VMProcessGroup(ProcessGroup model) {
		super(model);
		selectableProcessJobList = new ZSingleSelectionListWrapper((ZListModel)(model.getAttrProcessJobList()));
	}
	ProcessGroup getProcessGroup() {return (ProcessGroup) model;}
	
	/**
	 *  view call method getAttrProcessJobList
	 * 
	 * @return    The AttrProcessJobList value
	 */
	
	public ZModel getAttrProcessJobList() {
		return selectableProcessJobList;
	}
	
	public ZModel getAttrLot() {
		return getProcessGroup().getAttrLot();
	}
	public ZModel getAttrPositionalContainer() {
		return getProcessGroup().getAttrPositionalContainer();
	}
}
