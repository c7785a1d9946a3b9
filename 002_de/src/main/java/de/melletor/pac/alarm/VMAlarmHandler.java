/*
 * Exposes one AlarmHandler to the view layer: each getter hands back a model taken from the
 * wrapped handler, and each doMthd action asks the handler for a state change. A refused change
 * arrives as InvalidStateTransitionException and is shown to the invoking view as a modal message
 * instead of propagating. The five event-list getters wrap the handler's list model in a new
 * single-selection wrapper on every call.
 */
package de.melletor.pac.alarm;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Messages.ModalMessage;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.InvalidStateTransitionException;
import de.melletor.pac.VMNamedViewableCopyableEditable;

/**
 * viewmodel for AlarmHandler
 */
public class VMAlarmHandler extends VMNamedViewableCopyableEditable
    implements ZCompositeModel {
	
    /**
     * Transient, so it is left out of Java serialization; set once by the constructor and read
     * only through getAlarmHandler.
     */
    private transient AlarmHandler alarmHandler;

    public VMAlarmHandler(AlarmHandler alarmHandler) {
        // The superclass gets the same object this class stores below, so both act on one handler.
        super(alarmHandler);
        setAlarmHandler(alarmHandler);
    }

    private void setAlarmHandler(AlarmHandler alarmHandler) {
        this.alarmHandler = alarmHandler;
    }

    private AlarmHandler getAlarmHandler() {
        return alarmHandler;
    }


	/**
	 * All four actions share this shape: call one transition on the handler and, if it is refused,
	 * show the exception text to the caller; unchecked exceptions still propagate.
	 */
	public void doMthdActivateAlarm(ZMethodInvoker caller) {
		try{
			getAlarmHandler().makeOn();
		}catch (InvalidStateTransitionException e) {
			new ModalMessage(caller,new ZString(e.getMessage()));
		}
	}

	public void doMthdDeactivateAlarm(ZMethodInvoker caller) {
		try{
			getAlarmHandler().makeOff();
		}catch (InvalidStateTransitionException e) {
			new ModalMessage(caller,new ZString(e.getMessage()));
		}
	}

	public void doMthdAcknowledgeAlarm(ZMethodInvoker caller) {
		try{
			getAlarmHandler().makeAck();
		}catch (InvalidStateTransitionException e) {
			new ModalMessage(caller,new ZString(e.getMessage()));
		}
	}

	public void doMthdTimeoutAlarm(ZMethodInvoker caller) {
		try{
			getAlarmHandler().makeTimeout();
		}catch (InvalidStateTransitionException e) {
			new ModalMessage(caller,new ZString(e.getMessage()));
		}
	}

	public ZModel getAttrMessage() {
    	return getAlarmHandler().getAttrMessage();
    }

	public ZModel getAttrClock() {
    	return getAlarmHandler().getAttrClock();
    }

	public ZModel getAttrAlarmState() {
    	return getAlarmHandler().getAttrAlarmState();
    }

	public ZModel getAttrAlarmStateString() {
    	return getAlarmHandler().getAttrAlarmStateString();
    }

	public ZModel getAttrEnableAcknowledge() {
    	return getAlarmHandler().getAttrEnableAcknowledge();
    }

	public ZModel getAttrOffWithAckEvents() {
		// The cast throws ClassCastException if the handler returns another kind of model. Because
		// a fresh wrapper is built per call, a selection made on one returned wrapper is not seen
		// by the next call.
		ZListModel treeModel = (ZListModel)getAlarmHandler().getAttrOffWithAckEvents();
		ZSingleSelectionListWrapper list =new ZSingleSelectionListWrapper(treeModel);
    	return list;
    }

	public ZModel getAttrOffWithoutAckEvents() {
		ZListModel treeModel = (ZListModel)getAlarmHandler().getAttrOffWithoutAckEvents();
		ZSingleSelectionListWrapper list =new ZSingleSelectionListWrapper(treeModel);
    	return list;
    }

	public ZModel getAttrOnWithoutAckEvents() {
		ZListModel treeModel = (ZListModel)getAlarmHandler().getAttrOnWithoutAckEvents();
		ZSingleSelectionListWrapper list =new ZSingleSelectionListWrapper(treeModel);
    	return list;
    }

	public ZModel getAttrOnWithAckEvents() {
		ZListModel treeModel = (ZListModel)getAlarmHandler().getAttrOnWithAckEvents();
		ZSingleSelectionListWrapper list =new ZSingleSelectionListWrapper(treeModel);
    	return list;
    }

	public ZModel getAttrOnTimeoutEvents() {
		ZListModel treeModel = (ZListModel)getAlarmHandler().getAttrOnTimeoutEvents();
		ZSingleSelectionListWrapper list =new ZSingleSelectionListWrapper(treeModel);
    	return list;
    }
}
