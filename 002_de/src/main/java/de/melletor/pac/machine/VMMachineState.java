/*
 * Wraps a MachineState as a view model, adding single-selection wrappers over four of its lists:
 * event-triggered CAs, alarm-triggered CAs, recent event strings and recent alarm strings. It also
 * derives detail attributes from what is selected in those lists. This object subscribes to the
 * wrappers only while it has listeners of its own. Each selection change comes back through
 * modelChanged and rebuilds the matching detail value, which is republished as an
 * attribute-changed event. The add, remove and test actions check the invoker's rights, collect
 * choices through modal dialogs and then change the MachineState. The show actions open detail
 * views for the current selection.
 */
package de.melletor.pac.machine;

import de.melletor.ZDataInterface.ZDataConverter;
import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.VMNamedViewableCopyableEditable;
import de.melletor.pac.controlalgorithm.ControlAlgorithmManager;
import de.melletor.pac.controlalgorithm.ControlAlgorithmType;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.util.PacInputDialogOk;
import de.melletor.pac.util.PacListSelection;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.secs.AlarmInfo;
import de.melletor.secs.events.EQAlarmChangedEvent;
import de.melletor.secs.events.EQEventReceivedEvent;
import de.melletor.structures.KeyDataPair;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.error.ErrorManager;

/**
 * Acts as a listener on its own selection wrappers, so changes to the selected row in the UI come
 * back into modelChanged.
 */
public class VMMachineState extends VMNamedViewableCopyableEditable implements
		ModelChangedListener
{
	private static final long serialVersionUID = 1L;
	/**
	 * These keys are localized through PacI18n.localize to build dialog titles, prompts and error
	 * texts.
	 */
	private static final String VMMACH_ST_ADD_EVENTTRCA = "VMMachineState.ADD_EVENTTRCA";
	private static final String VMMACH_ST_ADD_ALARMTRCA = "VMMachineState.ADD_ALARMTRCA";
	private static final String VMMACH_ST_SELECT_MACH_EVENT = "VMMachineState.SELECT_MACH_EVENT";
	private static final String VMMACH_ST_SELECT_MACH_ALARM = "VMMachineState.SELECT_MACH_ALARM";
	private static final String VMMACH_ST_SELECT_CA = "VMMachineState.SELECT_CA";
	private static final String VMMACH_ST_OP_ADDTO_PSC_FAILED = "VMMachineState.OP_ADDTO_PSC_FAILED";
	private static final String VMMACH_ST_REMOVE_EVENTTRCA = "VMMachineState.REMOVE_EVENTTRCA";
	private static final String VMMACH_ST_REMOVE_ALARMTRCA = "VMMachineState.REMOVE_ALARMTRCA";
	private static final String VMMACH_ST_REMOVE_CA = "VMMachineState.REMOVE_CA";
	private static final String VMMACH_ST_OP_REM_CA_FAILED = "VMMachineState.OP_REM_CA_FAILED";
	private static final String VMMACH_ST_ON_PROC_MACH = "VMMachineState.ON_PROC_MACH";
	private static final String VMMACH_ST_TRIGGERED_CAS = "VMMachineState.TRIGGERED_CAS";

	/**
	 * Each wrapper adds a selection index to the model list it was built from; getSelection
	 * returns a negative value when no row is selected.
	 */
	private final ZSingleSelectionListWrapper _selectableEventTriggeredCAs;
	private final ZSingleSelectionListWrapper _selectableAlarmTriggeredCAs;
	/**
	 * The selection index in this string list is also used as an index into
	 * MachineState.getAttrRecentEvents, so the two lists must hold the same events in the same
	 * order.
	 */
	private final ZSingleSelectionListWrapper _selectableRecentEventsString;
	private final ZSingleSelectionListWrapper _selectableRecentAlarmsString;
	/**
	 * Holds either a constant "no event selected" string or an EventReportInfosView for the
	 * selected event.
	 */
	private ZModel _eventInfo;
	private ZModel _alarmInfo;
	/**
	 * Holds the CA list of the selected event or alarm row, or an empty ZList when no row is
	 * selected; it stays null until the first selection change arrives.
	 */
	private ZList _selectedEventTriggeredCAs;
	private ZList _selectedAlarmTriggeredCAs;

	/**
	 * Each wrapper is built over the model's list cast to ZListModel, so a MachineState whose list
	 * attributes are not ZListModels fails here with a ClassCastException.
	 */
	public VMMachineState(MachineState model)
	{
		super(model);
		_selectableEventTriggeredCAs = new ZSingleSelectionListWrapper(
				(ZListModel) model.getAttrEventTriggeredCAs());
		_selectableAlarmTriggeredCAs = new ZSingleSelectionListWrapper(
				(ZListModel) model.getAttrAlarmTriggeredCAs());
		_selectableRecentEventsString = new ZSingleSelectionListWrapper(
				(ZListModel) model.getAttrRecentEventsString());
		_selectableRecentAlarmsString = new ZSingleSelectionListWrapper(
				(ZListModel) model.getAttrRecentAlarmsString());
		// Initializes _eventInfo so getAttrEventInfo is not null before any selection; the alarm
		// and CA detail fields are filled only on later selection changes.
		updateSelectedEventInfo();
	}

	@Override
	public synchronized void addModelChangedListener(ModelChangedListener listener)
	{
		// The check must run before super.addModelChangedListener, because afterwards listeners
		// are always registered and the wrappers would never be subscribed.
		boolean firstTime = !areModelChangedListenersRegistered();
		super.addModelChangedListener(listener);
		if (firstTime)
		{
			_selectableEventTriggeredCAs.addModelChangedListener(this);
			_selectableAlarmTriggeredCAs.addModelChangedListener(this);
			_selectableRecentEventsString.addModelChangedListener(this);
			_selectableRecentAlarmsString.addModelChangedListener(this);
		}
	}

	@Override
	public synchronized void removeModelChangedListener(ModelChangedListener listener)
	{
		// Once the last listener is gone, this object detaches from the wrappers, and it
		// subscribes again on the next first add; synchronization keeps the listener count and the
		// wrapper subscriptions in step.
		super.removeModelChangedListener(listener);
		if (!areModelChangedListenersRegistered())
		{
			_selectableEventTriggeredCAs.removeModelChangedListener(this);
			_selectableAlarmTriggeredCAs.removeModelChangedListener(this);
			_selectableRecentEventsString.removeModelChangedListener(this);
			_selectableRecentAlarmsString.removeModelChangedListener(this);
		}
	}

	private MachineState getMachineState()
	{
		return (MachineState) getModel();
	}

	/**
	 * Runs two dialogs in sequence: first pick a machine event from the device communication's
	 * event list, then pick a control algorithm from the MachineManager's list. An invalid dialog
	 * result ends the action silently, while a valid result with no selection shows a message.
	 */
	public void doMthdAddEventTriggeredCA(ZMethodInvoker invoker)
	{
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(),
				"AddEventTriggeredCA"))
		{
			return;
		}
		logInfo("triggered AddEventTriggeredCA");
		try
		{
			PacListSelection dialog = new PacListSelection(invoker, PacI18n
					.localize(VMMACH_ST_ADD_EVENTTRCA), ZConstantString
					.getConstant(PacI18n.localize(VMMACH_ST_SELECT_MACH_EVENT)),
					getMachineState().getMachine().getDeviceCommunication().getEvents(), 1);
			if (!dialog.isInputValid())
			{
				return;
			}
			EQMachineEvent event = (EQMachineEvent) dialog.getSelectedElement();
			if (event == null)
			{
				new PacModalMessage(invoker,
						PacI18n.localize(VMMACH_ST_ADD_EVENTTRCA), ZConstantString
								.getConstant(PacI18n.localize("NO_ELEMENT_SELECT")),
						3);
				return;
			}
			dialog = new PacListSelection(invoker, PacI18n
					.localize(VMMACH_ST_ADD_EVENTTRCA), ZConstantString
					.getConstant(PacI18n.localize(VMMACH_ST_SELECT_CA)),
					(ZListModel) MachineManager.getControlAlgorithmManager()
							.getAttrControlAlgorithms(), 1);
			if (!dialog.isInputValid())
			{
				return;
			}
			ControlAlgorithmType ca = (ControlAlgorithmType) dialog.getSelectedElement();
			if (ca == null)
			{
				new PacModalMessage(invoker,
						PacI18n.localize(VMMACH_ST_ADD_EVENTTRCA), ZConstantString
								.getConstant(PacI18n.localize("NO_ELEMENT_SELECT")),
						3);
				return;
			}
			// Only the names are stored, so the mapping refers to the event and the CA by name
			// rather than by object.
			getMachineState().addEventTriggeredCA(event.getName(), ca.getName());
		} catch (Throwable e)
		{
			new PacModalMessage(invoker, PacI18n.localize(VMMACH_ST_ADD_EVENTTRCA),
					ZConstantString.getConstant(PacI18n.localize(VMMACH_ST_OP_ADDTO_PSC_FAILED)
							+ getMachineState().getName() + PacI18n.localize("WITH_EXCEPTION")
							+ e), 3);
		}
	}

	/**
	 * Same two-step flow as doMthdAddEventTriggeredCA, but the first dialog lists the device
	 * communication's alarms and the mapping is added by alarm name.
	 */
	public void doMthdAddAlarmTriggeredCA(ZMethodInvoker invoker)
	{
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "AddAlarmTriggeredCA"))
		{
			return;
		}
		logInfo("triggered AddAlarmTriggeredCA");
		try
		{
			PacListSelection dialog = new PacListSelection(invoker, PacI18n
					.localize(VMMACH_ST_ADD_ALARMTRCA), ZConstantString
					.getConstant(PacI18n.localize(VMMACH_ST_SELECT_MACH_ALARM)),
					getMachineState().getMachine().getDeviceCommunication().getAlarms(), 1);
			if (!dialog.isInputValid())
			{
				return;
			}
			EQMachineAlarm alarm = (EQMachineAlarm) dialog.getSelectedElement();
			if (alarm == null)
			{
				new PacModalMessage(invoker, PacI18n.localize(VMMACH_ST_ADD_ALARMTRCA),
						ZConstantString.getConstant(PacI18n.localize("NO_ELEMENT_SELECT")),
						3);
				return;
			}
			dialog = new PacListSelection(invoker, PacI18n.localize(VMMACH_ST_ADD_ALARMTRCA),
					ZConstantString.getConstant(PacI18n.localize(VMMACH_ST_SELECT_CA)),
					(ZListModel) MachineManager.getControlAlgorithmManager()
							.getAttrControlAlgorithms(), 1);
			if (!dialog.isInputValid())
			{
				return;
			}
			ControlAlgorithmType ca = (ControlAlgorithmType) dialog.getSelectedElement();
			if (ca == null)
			{
				new PacModalMessage(invoker, PacI18n.localize(VMMACH_ST_ADD_ALARMTRCA),
						ZConstantString.getConstant(PacI18n.localize("NO_ELEMENT_SELECT")),
						3);
				return;
			}
			getMachineState().addAlarmTriggeredCA(alarm.getName(), ca.getName());
		} catch (Throwable e)
		{
			new PacModalMessage(invoker, PacI18n.localize(VMMACH_ST_ADD_ALARMTRCA),
					ZConstantString.getConstant(PacI18n.localize(VMMACH_ST_OP_ADDTO_PSC_FAILED)
							+ getMachineState().getName() + PacI18n.localize("WITH_EXCEPTION")
							+ e), 3);
		}
	}

	/**
	 * The selected row of the event-triggered wrapper is a ZList whose identifier names the event
	 * and whose elements are KeyDataPairs, one per CA; with no row selected the action returns
	 * without any dialog.
	 */
	public void doMthdRemoveEventTriggeredCA(ZMethodInvoker invoker)
	{
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(),
				"RemoveEventTriggeredCA"))
		{
			return;
		}
		logInfo("triggered RemoveEventTriggeredCA");
		try
		{
			ZList l = (ZList) ((ZSingleSelectionListWrapper) getAttrEventTriggeredCAs())
					.getSelectedElement();
			if (l == null)
			{
				return;
			}
			PacListSelection dialog = new PacListSelection(invoker, PacI18n
					.localize(VMMACH_ST_REMOVE_EVENTTRCA), ZConstantString
					.getConstant(PacI18n.localize(VMMACH_ST_SELECT_CA)), l, 1);
			if (!dialog.isInputValid())
			{
				return;
			}
			KeyDataPair kdp = (KeyDataPair) dialog.getSelectedElement();
			if (kdp == null)
			{
				new PacModalMessage(invoker,
						PacI18n.localize(VMMACH_ST_REMOVE_EVENTTRCA), ZConstantString
								.getConstant(PacI18n.localize("NO_ELEMENT_SELECT")),
						3);
				return;
			}
			// The CA name is the pair's identifier, and the same name is shown in the confirmation
			// question.
			String caName = kdp.getZIdentifier().getZID();
			PacInputDialogOk inputDialog = new PacInputDialogOk(invoker, PacI18n
					.localize(VMMACH_ST_REMOVE_EVENTTRCA), ZConstantString.getConstant(PacI18n
					.localize(VMMACH_ST_REMOVE_CA)
					+ caName + PacI18n.localize("ARE_YOU_SURE")), 1);
			// The removal happens only when the confirmation dialog returns valid input; otherwise
			// nothing changes.
			if (inputDialog.isInputValid())
			{
				// The removal is keyed by the event's ID taken from the list and by the CA name
				// taken from the chosen pair.
				getMachineState().removeEventTriggeredCA(l.getZIdentifier().getZID(), caName);
			}
			return;
		} catch (Throwable e)
		{
			new PacModalMessage(invoker, PacI18n.localize(VMMACH_ST_REMOVE_EVENTTRCA),
					ZConstantString.getConstant(PacI18n.localize(VMMACH_ST_OP_REM_CA_FAILED)
							+ PacI18n.localize(VMMACH_ST_ON_PROC_MACH)
							+ getMachineState().getName() + PacI18n.localize("WITH_EXCEPTION")
							+ e), 3);
		}
	}

	/**
	 * Same flow as doMthdRemoveEventTriggeredCA, applied to the selected row of the
	 * alarm-triggered wrapper.
	 */
	public void doMthdRemoveAlarmTriggeredCA(ZMethodInvoker invoker)
	{
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(),
				"RemoveAlarmTriggeredCA"))
		{
			return;
		}
		logInfo("triggered RemoveAlarmTriggeredCA");
		try
		{
			ZList l = (ZList) ((ZSingleSelectionListWrapper) getAttrAlarmTriggeredCAs())
					.getSelectedElement();
			if (l == null)
			{
				return;
			}
			PacListSelection dialog = new PacListSelection(invoker, PacI18n
					.localize(VMMACH_ST_REMOVE_ALARMTRCA), ZConstantString
					.getConstant(PacI18n.localize(VMMACH_ST_SELECT_CA)), l, 1);
			if (!dialog.isInputValid())
			{
				return;
			}
			KeyDataPair kdp = (KeyDataPair) dialog.getSelectedElement();
			if (kdp == null)
			{
				new PacModalMessage(invoker,
						PacI18n.localize(VMMACH_ST_REMOVE_ALARMTRCA), ZConstantString
								.getConstant(PacI18n.localize("NO_ELEMENT_SELECT")),
						3);
				return;
			}
			String caName = kdp.getZIdentifier().getZID();
			PacInputDialogOk inputDialog = new PacInputDialogOk(invoker, PacI18n
					.localize(VMMACH_ST_REMOVE_ALARMTRCA), ZConstantString.getConstant(PacI18n
					.localize(VMMACH_ST_REMOVE_CA)
					+ caName + PacI18n.localize("ARE_YOU_SURE")), 1);
			if (inputDialog.isInputValid())
			{
				getMachineState().removeAlarmTriggeredCA(l.getZIdentifier().getZID(), caName);
			}
			return;
		} catch (Throwable e)
		{
			new PacModalMessage(invoker, PacI18n.localize(VMMACH_ST_REMOVE_ALARMTRCA),
					ZConstantString.getConstant(PacI18n.localize(VMMACH_ST_OP_REM_CA_FAILED)
							+ PacI18n.localize(VMMACH_ST_ON_PROC_MACH)
							+ getMachineState().getName() + PacI18n.localize("WITH_EXCEPTION")
							+ e), 3);
		}
	}

	/**
	 * Offers four fixed communication state strings and passes the chosen one to
	 * eqCommStateChanged, as though the equipment had reported that state.
	 */
	public void doMthdTestCommStateChanged(ZMethodInvoker invoker)
	{
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(),
				"CommStateChanged"))
		{
			return;
		}
		ZList l = new ZList();
		l.addElement(ZConstantString.getConstant("NOT_CONNECTED"));
		l.addElement(ZConstantString.getConstant("NOT_COMMUNICATING"));
		l.addElement(ZConstantString.getConstant("INITIALIZING"));
		l.addElement(ZConstantString.getConstant("COMMUNICATING"));
		PacListSelection dialog = new PacListSelection(invoker, PacI18n
				.localize(VMMACH_ST_REMOVE_EVENTTRCA), ZConstantString
				.getConstant(PacI18n.localize(VMMACH_ST_SELECT_CA)), l, 1);
		if (!dialog.isInputValid())
		{
			return;
		}
		ZConstantString zcs = (ZConstantString) dialog.getSelectedElement();
		if (zcs == null)
		{
			return;
		}
		try
		{
			logInfo("Simulating eqCommStateChanged(" + zcs.getStringValue() + ")");
			// Errors from the state change go to ErrorManager instead of a modal message, unlike
			// the add and remove actions.
			getMachineState().eqCommStateChanged(zcs.getStringValue());
		} catch (Exception e)
		{
			ErrorManager.handleError(e, this);
		}
	}
	
	/**
	 * No rights check is made here; when an event is selected, its EventReportInfosView is opened
	 * in a "STANDARD" model context.
	 */
	public void doMthdShowEventValues(ZMethodInvoker invoker)
	{
		logInfo("ShowEventValues button pressed");
		try
		{
			EQEventReceivedEvent event = getSelectedEvent();
			if(event != null)
			{
				EventReportInfosView reportInfos = new EventReportInfosView(event);
				invoker.connectModel(reportInfos, new ZModelContext("STANDARD", true));
			}
		} catch (Exception e)
		{
			ErrorManager.handleError(e, this);
		}
	}
	
	/**
	 * Maps the selected index of the string wrapper onto the MachineState's recent event list. For
	 * example, selection 1 returns the second received event, and a negative selection returns
	 * null.
	 */
	private EQEventReceivedEvent getSelectedEvent()
	{
		ZListModel listModel = (ZListModel) getMachineState().getAttrRecentEvents();
		int index = _selectableRecentEventsString.getSelection();
		if(index < 0)
		{
			return null;
		}
		try
		{
			return (EQEventReceivedEvent) listModel.getElementAt(index);
		}catch (IndexOutOfBoundsException ieo)
		{
			return null;
		}
	}
	
	public void doMthdShowAlarmInfo(ZMethodInvoker invoker)
	{
		logInfo("ShowAlarmInfo button pressed");
		try
		{
			AlarmInfo alarmInfo = getSelectedAlarmInfo();
			if(alarmInfo!=null){
				invoker.connectModel(alarmInfo, new ZModelContext("STANDARD", true));
			}
		} catch (Exception e)
		{
			ErrorManager.handleError(e, this);
		}
	}
	
	/**
	 * Uses the same index mapping onto getAttrRecentAlarms, but an out-of-range index is not
	 * caught here, so the exception from getElementAt reaches the caller.
	 */
	private AlarmInfo getSelectedAlarmInfo()
	{
		int index = _selectableRecentAlarmsString.getSelection();
		if(index < 0)
		{
			return null;
		}
		EQAlarmChangedEvent event = (EQAlarmChangedEvent) ((ZListModel) getMachineState().getAttrRecentAlarms()).getElementAt(index);
		AlarmInfo alarmInfo = event.getInfo();
		return alarmInfo;
	}
	
	/**
	 * The index check comes first so that an unselected wrapper returns before any dialog. The
	 * dialog then lists the selected row's CAs with Detail and Close buttons.
	 */
	public void doMthdShowEventTriggeredCA(ZMethodInvoker invoker)
	{
		logInfo("ShowEventTriggeredCA button pressed");
		try
		{
			int index = _selectableEventTriggeredCAs.getSelection();
			if(index < 0)
			{
				return;
			}
			ZList listCAs = (ZList) ((ZSingleSelectionListWrapper) getAttrEventTriggeredCAs())
					.getSelectedElement();
			// select a CA from a list
			PacListSelection dialog = new PacListSelection(invoker, PacI18n.localize(VMMACH_ST_TRIGGERED_CAS), ZConstantString.getConstant(PacI18n.localize(VMMACH_ST_TRIGGERED_CAS) + ":"), listCAs, 0, 0, 300, 200, "Detail", "Close"); 

			if(!dialog.isInputValid()){
				return;
			}
			// get and show detail view of selected element
			KeyDataPair kdp = (KeyDataPair) dialog.getSelectedElement();
			if (kdp == null)
			{
				new PacModalMessage(invoker, "Detail", ZConstantString
						.getConstant(PacI18n.localize("NO_ELEMENT_SELECT")),
						3);
				return;
			}
			String nameCA = kdp.getZIdentifier().getZID();
			// The CA is resolved by name through getControlAlgorithmManager, and its own view
			// model is opened in a "STANDARD" context.
			ControlAlgorithmType typeCA = getControlAlgorithmManager().getControlAlgorithm(nameCA);
			invoker.connectModel(typeCA, new ZModelContext("STANDARD", true));
			
		} catch (Exception e)
		{
			ErrorManager.handleError(e, this);
		}
	}
	
	/**
	 * Resolves the manager through the ProcessAutomationController accessor; the show actions use
	 * this, whereas the add actions take the CA list from MachineManager.
	 */
	protected ControlAlgorithmManager getControlAlgorithmManager()
	{
		return ProcessAutomationController.getProcessAutomationController()
				.getControlAlgorithmManager();
	}
	
	/**
	 * Mirrors doMthdShowEventTriggeredCA for the selected row of the alarm-triggered wrapper.
	 */
	public void doMthdShowAlarmTriggeredCA(ZMethodInvoker invoker)
	{
		logInfo("ShowAlarmTriggeredCA button pressed");
		try
		{
			int index = _selectableAlarmTriggeredCAs.getSelection();
			if(index < 0)
			{
				return;
			}
			ZList listCAs = (ZList) ((ZSingleSelectionListWrapper) getAttrAlarmTriggeredCAs())
					.getSelectedElement();
			// select a CA from a list
			PacListSelection dialog = new PacListSelection(invoker, PacI18n.localize(VMMACH_ST_TRIGGERED_CAS), ZConstantString.getConstant(PacI18n.localize(VMMACH_ST_TRIGGERED_CAS) + ":"), listCAs, 0, 0, 300, 200, "Detail", "Close"); 

			if(!dialog.isInputValid()){
				return;
			}
			// get and show detail view of selected element
			KeyDataPair kdp = (KeyDataPair) dialog.getSelectedElement();
			if (kdp == null)
			{
				new PacModalMessage(invoker, "Detail", ZConstantString
						.getConstant(PacI18n.localize("NO_ELEMENT_SELECT")),
						3);
				return;
			}
			String nameCA = kdp.getZIdentifier().getZID();
			ControlAlgorithmType typeCA = getControlAlgorithmManager().getControlAlgorithm(nameCA);
			invoker.connectModel(typeCA, new ZModelContext("STANDARD", true));
		} catch (Exception e)
		{
			ErrorManager.handleError(e, this);
		}
	}

	@Override
	public ZModel getAttrName()
	{
		return model.getAttrName();
	}

	@Override
	public ZModel getAttrDescription()
	{
		return model.getAttrDescription();
	}

	/**
	 * Reads the actual state from the owning machine, not from the MachineState itself.
	 */
	public ZModel getAttrActualState()
	{
		return getMachineState().getMachine().getAttrActualState();
	}

	/**
	 * Returns the selection wrapper rather than the raw list, so views bound to this attribute can
	 * read and set the selected row.
	 */
	public ZModel getAttrEventTriggeredCAs()
	{
		return _selectableEventTriggeredCAs;
	}

	public ZModel getAttrAlarmTriggeredCAs()
	{
		return _selectableAlarmTriggeredCAs;
	}
	
	public ZModel getAttrRecentEvents()
	{
		return _selectableRecentEventsString;
	}
	
	public ZModel getAttrRecentAlarms()
	{
		return _selectableRecentAlarmsString;
	}

	public ZModel getAttrControlState()
	{
		return ((MachineState) model).getAttrControlState();
	}
	
	public ZModel getAttrCommState()
	{
		return ((MachineState) model).getAttrCommState();
	}

	@Override
	public String getViewDesign()
	{
		return VMMachineState.class.getName();
	}
	
	public ZModel getAttrEventInfo()
	{
		return _eventInfo;
	}
	
	public ZModel getAttrAlarmInfo()
	{
		return _alarmInfo;
	}
	
	public ZModel getAttrEventTriggeredCaInfo()
	{
		return _selectedEventTriggeredCAs;
	}
	
	public ZModel getAttrAlarmTriggeredCaInfo()
	{
		return _selectedAlarmTriggeredCAs;
	}

	/**
	 * Dispatches by the identity of the event source; events from any other source are ignored.
	 */
	public void modelChanged(ModelChangedEvent e)
	{
		if(e.getSource() == _selectableRecentEventsString){
			updateSelectedEventInfo();
		} else if(e.getSource() == _selectableRecentAlarmsString){
			updateSelectedAlarmInfo();
		} else if(e.getSource() == _selectableEventTriggeredCAs){
			updatedSelectedEventTriggeredCa();
		} else if(e.getSource() == _selectableAlarmTriggeredCAs){
			updatedSelectedAlarmTriggeredCa();
		}
	}

	/**
	 * A missing selection is replaced by an empty ZList, so the bound view shows no CAs instead of
	 * receiving null.
	 */
	private void updatedSelectedEventTriggeredCa()
	{
		ZList listCAs = (ZList) ((ZSingleSelectionListWrapper) getAttrEventTriggeredCAs())
				.getSelectedElement();
		if(listCAs == null){
			_selectedEventTriggeredCAs = new ZList();
		} else 
		{
			_selectedEventTriggeredCAs = listCAs;
		}
		// The attribute name in the event is the getter name getAttrEventTriggeredCaInfo without
		// its getAttr prefix.
		fireModelChangedEvent( new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged, "EventTriggeredCaInfo"));
	}
	
	private void updatedSelectedAlarmTriggeredCa()
	{
		ZList listCAs = (ZList) ((ZSingleSelectionListWrapper) getAttrAlarmTriggeredCAs())
				.getSelectedElement();
		if(listCAs == null){
			_selectedAlarmTriggeredCAs = new ZList();
		} else 
		{
			_selectedAlarmTriggeredCAs = listCAs;
		}
		fireModelChangedEvent( new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged, "AlarmTriggeredCaInfo"));
	}
	
	/**
	 * Serializes the selected AlarmInfo to XML text through ZDataConverter. If no alarm is
	 * selected it stores a constant placeholder, and if conversion fails it stores an empty string
	 * and reports the error.
	 */
	private void updateSelectedAlarmInfo()
	{
		AlarmInfo alarmInfo = getSelectedAlarmInfo();
		if(alarmInfo == null){
			_alarmInfo = ZConstantString.getConstant("no alarm selected");
			fireModelChangedEvent(new CompositeModelChangedEventImpl(this,
					1, "AlarmInfo"));
			return;
		}
		try
		{
			String xml = ZDataConverter.getXML(alarmInfo, true);
			_alarmInfo = new ZString(xml);
		} catch (DataCreationException e)
		{
			_alarmInfo = new ZString("");
			ErrorManager.handleError( e, this);
		}
		// This event is fired on the conversion-failure path as well, so views always learn that
		// AlarmInfo was replaced.
		fireModelChangedEvent(new CompositeModelChangedEventImpl(this,
				1, "AlarmInfo"));
	}
	
	
	
	/**
	 * Unlike the alarm details, the event details are kept as an EventReportInfosView model
	 * instead of text; the change event is fired whether or not an event is selected.
	 */
	private void updateSelectedEventInfo()
	{
		EQEventReceivedEvent event = getSelectedEvent();
		if(event == null){
			_eventInfo = ZConstantString.getConstant("no event selected");
		} else 
		{
			_eventInfo = new EventReportInfosView(event);
		}
		fireModelChangedEvent(new CompositeModelChangedEventImpl(this,
				1, "EventInfo"));
	}
	
}
