/*
 * View model for an EventManager. Its constructor builds two single-selection wrappers once, one
 * over the channel list and one over all event groups. It passes the alarm table through and
 * offers a test action that logs four system events.
 */
package de.melletor.pac.event;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.pac.VMNamedViewableCopyableEditable;
import de.melletor.util.error.ErrorManager;

public class VMEventManager extends VMNamedViewableCopyableEditable{
	
	public static final String VERSION = "";

	private ZSingleSelectionListWrapper	selectableEventChannelList;

	private ZSingleSelectionListWrapper	selectableEventList;

	public VMEventManager(EventManager model) {
		super(model);
		// The wrappers are created once here, so each getter returns the same wrapper instance on
		// every call.
		selectableEventChannelList = new ZSingleSelectionListWrapper(model
				.getAttrEventChannelList());
		selectableEventList = new ZSingleSelectionListWrapper(model
				.getAllEventGroups());
	}

	EventManager getEventManager() {
		// The cast holds because the constructor only accepts an EventManager as the model.
		return (EventManager) model;
	}

	public ZModel getAttrEventChannelList() {
		return selectableEventChannelList;
	}
	
	public ZModel getAttrAlarmTable() {
		return getEventManager().getAttrAlarmTable();
	}
	
	public void doMthdCreateTestSystemLog(ZMethodInvoker invoker) {
		try {
			// Four events are logged with levels 1, 2, 8 and 4, in that order and 100 ms apart;
			// the appended timestamp makes the messages differ between runs.
			getEventManager().logSystemEvent("TEST0", 1, "message0"+System.currentTimeMillis(), "details0");
			Thread.sleep(100);
			getEventManager().logSystemEvent("TEST1", 2, "message1"+System.currentTimeMillis(), "details1");
			Thread.sleep(100);
			getEventManager().logSystemEvent("TEST2", 8, "message2"+System.currentTimeMillis(), "details2");
			Thread.sleep(100);
			getEventManager().logSystemEvent("TEST3", 4, "message3"+System.currentTimeMillis(), "details3");
		} catch (InterruptedException e) {
			// An interrupt stops the sequence early, so only the events logged before it remain,
			// and the error goes to ErrorManager.
			ErrorManager.handleError(e, this);
		}
	}
	
	public ZModel getAttrEventList() {
		return selectableEventList;
	}
}
