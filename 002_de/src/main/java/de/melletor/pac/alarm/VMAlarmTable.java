/*
 * Lets the view list, create and delete the alarm handlers of one AlarmTable. The alarm list is
 * wrapped once in a single-selection wrapper at construction. That same wrapper is returned to the
 * view and read by the delete action, so the user's selection carries from the list to
 * doMthdDeleteAlarm. Both create actions propose a numbered default name and let the user edit it.
 * They reject blank or already-used names, then have the table's event manager build the alarm
 * before adding it to the table.
 */
package de.melletor.pac.alarm;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Messages.InputDialog;
import de.melletor.ZTypes.Messages.ModalMessage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.VMNamedViewableCopyableEditable;
import de.melletor.pac.event.EventManager;
import de.melletor.pac.util.PacInputDialog;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * viewmodel for AlarmTable
 */
public class VMAlarmTable extends VMNamedViewableCopyableEditable
    implements ZCompositeModel {
    public static final String VERSION = "";
    private static Log LOG = LogFactory.getLog(VMAlarmTable.class);

    private transient AlarmTable alarmTable;
    /**
     * Created in the constructor and kept for the object's lifetime, since doMthdDeleteAlarm reads
     * the selection from this instance.
     */
    private transient ZSingleSelectionListWrapper alarmMap;

    public VMAlarmTable(AlarmTable alarmTable) {
        super(alarmTable);
        setAlarmTable(alarmTable);
        ZListModel treeModel = (ZListModel)getAlarmTable().getAttrAlarmMap();
        alarmMap =new ZSingleSelectionListWrapper(treeModel);
    }

    private void setAlarmTable(AlarmTable alarmTable) {
        this.alarmTable = alarmTable;
    }

    private AlarmTable getAlarmTable() {
        return alarmTable;
    }


    /**
     * returns the list of alarm handlers and enables selection of an alarm handler
     **/
    public ZModel getAttrAlarmMap() {
        return alarmMap;
    }

	public void doMthdCreateSWAlarm(ZMethodInvoker caller){
		SWAlarm swAlarm = null;
		EventManager eventManager = getAlarmTable().getEventManager();
		// With a counter of 3 the proposed name is "Software Alarm 3". The dialog is given this
		// ZString, and the chosen name is read back from it below.
		ZString aName = new ZString("Software Alarm " + getAlarmTable().getAlarmHandlerCounter());
		InputDialog inputDialog = new InputDialog(caller,
				new ZString("Insert name for software alarm:"),aName);
		if (!inputDialog.isInputValid()) {
			return;
		}

		String _aName = aName.getStringValue().trim();
		// Names are trimmed first, so input of only spaces counts as empty and is refused the same
		// way as a name already in the alarm map.
		if (_aName.equals("") || getAlarmTable().getAlarmMap().contains(ZConstantString.getConstant(_aName))) {
			new ModalMessage(caller,
						new ZString("Software Alarm already exist or Alarmname is invalid!"));
			return;
		}

		swAlarm = (SWAlarm) eventManager.createSWAlarm(_aName);
		try {
			getAlarmTable().addAlarmHandler(swAlarm);
		}catch(DuplicateItemException e) {
			LOG.error("DuplicateItemException: " + e.getMessage());
		}

	}

	public void doMthdCreateMachineAlarm(ZMethodInvoker caller){
		MachineAlarm machineAlarm = null;
		EventManager eventManager = getAlarmTable().getEventManager();
		ZString aName = new ZString("Machine Alarm " + getAlarmTable().getAlarmHandlerCounter());
		// Same flow as doMthdCreateSWAlarm, but with PacInputDialog and a machine alarm from the
		// event manager.
		PacInputDialog inputDialog = new PacInputDialog(caller,
				new ZString("Insert name for machine alarm:"),aName);
		if (!inputDialog.isInputValid()) {
			return;
		}

		String _aName = aName.getStringValue().trim();
		if (_aName.equals("") || getAlarmTable().getAlarmMap().contains(ZConstantString.getConstant(_aName))) {
			new ModalMessage(caller,new ZString("MachineAlarm already exist!"));
			return;
		}

		machineAlarm = (MachineAlarm) eventManager.createMachineAlarm(_aName);
		try {
			getAlarmTable().addAlarmHandler(machineAlarm);
		}catch(DuplicateItemException e) {
			LOG.error("DuplicateItemException: " + e.getMessage());
		}

	}

	public void doMthdDeleteAlarm(ZMethodInvoker caller){
		LOG.info("delete a software alarm");
		AlarmHandler alarm = (AlarmHandler) alarmMap.getSelectedElement();
		if (alarm != null) {
			String alarmName = alarm.getZIdentifier().getZID();
			// The dialog serves as a confirmation; only a valid result lets the removal run.
			InputDialog inputDialog = new InputDialog(caller,
					new ZString("Delete " + alarmName + "\nAre you sure ?"),ZConstantString.getConstant(""));
			if (!inputDialog.isInputValid()) {
				return;
			}
			// Removal is by getName(), while the prompt above shows the ZID of the handler's
			// identifier.
			getAlarmTable().removeNamedAlarmHandler(alarm.getName());
		} else {
			new ModalMessage(caller,new ZString("Not a valid selection!"));
		}

	}

    /**
     * getter for attribute name
     ***/
    @Override
    public ZModel getAttrName() {
        // Returns the identifier of the inherited name model instead of the name model itself.
        return super.getAttrName().getZIdentifier();
    }

}
