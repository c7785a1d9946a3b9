/*
 * Runs an operator-side model that both listens on the machine event channel and pushes events
 * onto it. During construction, initialize creates the event queue, registers a
 * PushConsumerAdapter that routes two event types to methods named by string, obtains a
 * ProxyPushConsumer for sending and starts a thread. Incoming user actions update the user's shown
 * models or the state line, or store dialog text and ask for an invoker callback that opens a
 * modal dialog; any other action goes into eventQueue. The doMthd commands check rights and then
 * post UserMachineActionEvents whose data travels in info entries.
 */
package de.melletor.pac.models;

import de.melletor.ZModels.Event.MiscellaneousEvent;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.B3Dialog;
import de.melletor.ZTypes.Event.MiscellaneousEventImpl;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.event.ConsumerAdmin;
import de.melletor.pac.event.Event;
import de.melletor.pac.event.EventChannel;
import de.melletor.pac.event.EventManager;
import de.melletor.pac.event.EventQueue;
import de.melletor.pac.event.EventTypes;
import de.melletor.pac.event.ProxyPushConsumer;
import de.melletor.pac.event.ProxyPushSupplier;
import de.melletor.pac.event.PushConsumerAdapter;
import de.melletor.pac.event.PushSupplier;
import de.melletor.pac.event.SupplierAdmin;
import de.melletor.pac.machine.MachineManager;
import de.melletor.pac.machine.UserMachineActionEvent;
import de.melletor.pac.users.PacUserManager;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.PropertyHelper;
import de.melletor.util.Signal;
import de.melletor.util.error.ErrorManager;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Defines all commands, messages and processes for the navigator.
 */
public class OperatorNavigator extends ModelNavigator implements PushSupplier,Runnable, Serializable {
	static final long serialVersionUID = 4816294445700822838L;

	
	/**
	 * Translation key for the confirm dialog title, passed through trans.
	 */
	private static final String OPNAV_NAVIGATOR_MESSAGE = "OPNAV_NAVIGATOR_MESSAGE";
	private static final String REQUEST = "REQUEST";
	/**
	 * Suffix of the property key built as this class name plus ".SWITCH_OFF"; a value of "true" in
	 * any case makes noticeUserActionEvent drop user actions.
	 */
	private static final String SWITCH_OFF = "SWITCH_OFF";

	
	/**
	 * All instance state is transient, so a deserialized instance has no controller, queue, thread
	 * or channel connection until initialize runs again.
	 */
	protected transient ProcessAutomationController pac;
	private transient ProxyPushConsumer pushConsumer;
	protected transient EventQueue eventQueue;
	/**
	 * Guarded by this instance's monitor: setBusy and resetBusy are synchronized, and resetBusy
	 * also wakes threads waiting on it.
	 */
	protected transient boolean busy = false;
	private transient Thread thread;
	/**
	 * Handoff state for the popup methods, written under the monitor by noticeUserActionEvent and
	 * read later when the invoker calls back.
	 */
	private transient String navigatorMessage;
	private transient  ZModel inputModel;
	private transient  Signal signal = null;
	private transient  Hashtable table = null;

	/**
	 * Package prefixes joined directly with a mask type name, so each keeps its trailing dot.
	 */
	private static String mapsPath = "de.wacker.maps.UserGuidance." ;
	private static String pacPath = "de.melletor.pac.models.";
	private static Log _log = LogFactory.getLog(OperatorNavigator.class);

	/**
	 * The model name becomes the identifier whose ZID names the thread and filters events by user.
	 */
	public OperatorNavigator(ProcessAutomationController pac,String modelName) {
		super(ZConstantString.getConstant(modelName));
		initialize(pac);
	}

	public static String trans(String id) {
		return PacConfig.getTranslationString(id);
	}

	protected void initialize(ProcessAutomationController pac) {
		super.initialize();
		this.pac = pac;

		// The queue is created before the consumer is registered so that an action arriving at
		// once finds a queue to go into.
		eventQueue = new EventQueue();

		connectUserActionEvents();
		connectAsEventSupplier();

		// start thread
		thread = new Thread(this);
		// The thread takes the model's ZID as its name.
		thread.setName(getZIdentifier().getZID());
		thread.start();
	}

	/**
	 * Maps a mask type to a class: "ProcessNavigator" is loaded from pacPath, five other types
	 * from mapsPath, and any other name is logged and yields null. Matching is exact and
	 * case-sensitive, and a null maskType throws NullPointerException at the first equals.
	 */
	protected static ZModel createMask(String maskType, OperatorNavigator navigator,
			ProcessAutomationController pac) {

		if (maskType.equals("ProcessNavigator")) {
			return createMaskViaReflection(navigator,pac,maskType,pacPath);
		} else if (maskType.equals("LotAnnouncement")) {
			return createMaskViaReflection(navigator,pac,maskType,mapsPath);
		}else if (maskType.equals("SplitLotAnnouncement")) {
			return createMaskViaReflection(navigator,pac,maskType,mapsPath);
		}else if (maskType.equals("ShowRecipeData")) {
			return createMaskViaReflection(navigator,pac,maskType,mapsPath);
		}else if (maskType.equals("CrossCheckRequest")) {
			return createMaskViaReflection(navigator,pac,maskType,mapsPath);
		}else if (maskType.equals("MAPSState")) {
			return createMaskViaReflection(navigator,pac,maskType,mapsPath);
		}else {
			_log.error("<OperatorNavigator> ERROR: No Masktype '"
							+ maskType + "' available.");
			return null;
		}
	}

	/**
	 * Loads path + className, e.g. pacPath + "ProcessNavigator" gives
	 * "de.melletor.pac.models.ProcessNavigator". The result is null if the class is missing, no
	 * constructor fits or a reflection error occurs. Those errors go to ErrorManager rather than
	 * to the caller.
	 */
	private static ZModel createMaskViaReflection(OperatorNavigator navigator,
			ProcessAutomationController pac,String className,String path) {
		Class  getClass = null;
		ZModel createdClass = null;

		try {
			getClass = Class.forName(path
					+ className);

			Constructor[] constructors = getClass.getConstructors();

			// Every public constructor is checked; if more than one matches, each is invoked and
			// the last instance is returned.
			for (int i = 0; i < constructors.length; i++) {
				Class[] parameterTypes = constructors[i].getParameterTypes();

				// A constructor matches when it has exactly two parameters whose types can accept
				// an OperatorNavigator and a ProcessAutomationController, so parameters of a
				// supertype also match.
				if (parameterTypes.length == 2
						&& parameterTypes[0].isAssignableFrom(Class
								.forName("de.melletor.pac.models.OperatorNavigator"))
						&& parameterTypes[1].isAssignableFrom(Class
								.forName("de.melletor.pac.ProcessAutomationController"))) {
					Object[] initArgs = new Object[2];

					initArgs[0] = navigator;
					initArgs[1] = pac;

					// A ClassCastException for a class that is not a ZModel, or an
					// IllegalArgumentException, is not caught here and reaches the caller.
					createdClass = (ZModel) constructors[i]
							.newInstance(initArgs);
				}
			}
		} catch (ClassNotFoundException e) {
			ErrorManager.handleError(e, OperatorNavigator.class);
		} catch (InstantiationException e) {
			ErrorManager.handleError(e, OperatorNavigator.class);
		} catch (IllegalAccessException e) {
			ErrorManager.handleError(e, OperatorNavigator.class);
		} catch (InvocationTargetException e) {
			ErrorManager.handleError(e, OperatorNavigator.class);
		}

		return createdClass;
	}

	/**
	 * Subscribes on the machine event channel; the two event types are bound to methods of this
	 * object by name string, so renaming those methods stops delivery.
	 */
	private void connectUserActionEvents() {
		EventManager eventManager = EventManager.getEventManager();
		EventChannel channel = eventManager.getNamedEventChannel(MachineManager.MACHINE_EVENT_CHANNEL);
		ConsumerAdmin admin = channel.forConsumers();
		ProxyPushSupplier pushSupplier = admin.obtainPushSupplier();
		PushConsumerAdapter adapter = new PushConsumerAdapter(this);
		pushSupplier.connectPushConsumer(adapter);
		adapter.addCommandListener(EventTypes.USER_ACTION_EVENT, "noticeUserActionEvent");
		adapter.addCommandListener(EventTypes.PAC2DIC_CONNECTION_STATE_EVENT, "noticePac2DicConnectionStateEvent");
	}

	/**
	 * Dispatches one user action. The switch-off check comes first and still releases any Signal
	 * in the event, so a sender that passed one is not left waiting.
	 */
	public void noticeUserActionEvent(Event e) {
		UserMachineActionEvent event = (UserMachineActionEvent) e;

		String activated = PropertyHelper.getProperty(this.getClass().getName() + "." + SWITCH_OFF, "false");

		if (activated.equalsIgnoreCase("true")) {
			_log.info("<OperatorNavigator> ATTENTION: navigator switched off!!");

			Signal signal = (Signal) event.getInfo("Signal");
			if (signal != null) signal.signal();

			return;
		}

		// test for ZIdentifier and return if exist and not equal
		String user = (String) event.getUser();
		// A null user lets every navigator handle the event; otherwise it must equal this model's
		// ZID, e.g. user "OP1" reaches only the navigator whose ZID is "OP1".
		if (user != null && !user.equals(getZIdentifier().getZID())) {
			_log.info("Ignore Event! Determined for user '" + user + "'.");
			return;
		}

		_log.info("noticeUserActionEvent: " + event.getAction());

		// Action names are compared exactly, and each branch holds the monitor only while it
		// touches shared state.
		if (event.getAction().equals("ShowMessage")) {
			synchronized (this) {
				_log.info("SHOW_MESSAGE-Event received: ");
				ZModel message = (ZModel) event.getInfo("Model");
				// Here user may be null when the event named no target user.
				getPacUserManager().addModel(user, message,true);
			}
		} else if (event.getAction().equals("RemoveMessage")) {
			synchronized (this) {
				_log.info("REMOVE_MESSAGE-Event received: ");
				ZModel message = (ZModel) event.getInfo("Model");
				getPacUserManager().removeModel(user, message);
			}
		} else if (event.getAction().equals("StatusMessage")) {
			synchronized (this) {
				String stateMSG = (String)event.getInfo("StateMessage");
				_log.info("STATE_MESSAGE-Event received: " + stateMSG);
				if (stateMSG != null) setStateLine(stateMSG);
			}

		} else if (event.getAction().equals("ShowConfirmMessage")) {
			synchronized (this) {
				_log.info("SHOW_CONFIRM_MESSAGE-Event received");
				// present confirm message
				navigatorMessage = (String)event.getInfo("MessageText");
			}
			// use method invokation instead of perform method

			MiscellaneousEventImpl ev = new MiscellaneousEventImpl(this, MiscellaneousEvent.typeNeedInvoker);
			ev.setMethodName("popupConfirmMessage");
			ev.setTarget(this);
			fireModelChangedEvent(ev);

		} else if (event.getAction().equals("InputMessage")) {
			synchronized (this) {
				_log.info("INPUT_MESSAGE-Event received");
				// present input message
				navigatorMessage = (String)event.getInfo("MessageText");
				inputModel = (ZModel)event.getInfo("InputModel");

				signal = (Signal)event.getInfo("Signal");
				// The whole info table is kept so a cancel can be written back into it for the
				// sender to read.
				table = event.getInfo();
			}
			// use method invokation instead of perform method

			MiscellaneousEventImpl ev = new MiscellaneousEventImpl(this, MiscellaneousEvent.typeNeedInvoker);
			ev.setMethodName("popupOKCancelMessage");
			ev.setTarget(this);
			fireModelChangedEvent(ev);
		} else {
			// queue message for further processing
			eventQueue.putEvent(event);
			// notifyAll requires holding this monitor, hence the synchronized block around it.
			synchronized (this) { notifyAll(); }
		}
	}

	private PacUserManager getPacUserManager() {
		return ProcessAutomationController.getProcessAutomationController().
					getPacUserManager();
	}

	public void run() {}

	/**
	 * autoback of the navigator
	 */
	public synchronized void resetBusy() {
		busy = false;
		notifyAll();
	}
	/**
	 * turn to busy
	 */
	public synchronized void setBusy() {
		_log.info("SET-Busy");
		busy = true;
	}

	/**
	 * Shows whatever navigatorMessage holds when the callback runs, so a newer ShowConfirmMessage
	 * arriving before it replaces the text.
	 */
	public void popupConfirmMessage(ZMethodInvoker invoker) {
		new PacModalMessage(invoker, trans(OPNAV_NAVIGATOR_MESSAGE),
							ZConstantString.getConstant(navigatorMessage),
							2);

	}

	/**
	 * Reads navigatorMessage, inputModel, signal and table stored by the latest InputMessage
	 * event; the input's validity is checked once the dialog constructor returns.
	 */
	public void popupOKCancelMessage(ZMethodInvoker invoker) {
		PacInputDialog pid = new PacInputDialog(invoker, trans(REQUEST),
									ZConstantString.getConstant(navigatorMessage),
									inputModel, 1);
		// On valid input only the Signal is released. On cancel the table gets "Cancel" =
		// true, and then the Signal is released.
		if (pid.isInputValid()) {
			if(signal != null) signal.signal();
		} else {
			if(table != null) table.put("Cancel", new Boolean(true));
			if(signal != null) signal.signal();
		}
		// Cleared after each answer so a later callback cannot signal or mark the same request
		// twice.
		signal = null;
		table = null;
	}

/**
 * Deactivate an active navigator in hanging case.
 * @param invoker
 */
	public void doMthdResetBusy(ZMethodInvoker invoker) {
		// Without the ResetBusy right the call returns silently and busy stays as it was.
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(),
				"ResetBusy")) {
			return;
		}
		resetBusy();
	}

	/**
	 * Connect to the MachineEventChannel to be able to send events to all
	 * connected clients.
	 */
	private void connectAsEventSupplier() {
		EventManager eventManager = EventManager.getEventManager();
		EventChannel eventChannel = eventManager.getNamedEventChannel(MachineManager.MACHINE_EVENT_CHANNEL);
		SupplierAdmin supAdmin = eventChannel.forSuppliers();
		// pushConsumer is assigned only here, so postEvent depends on initialize having run.
		pushConsumer = supAdmin.obtainPushConsumer();
		pushConsumer.connectPushSupplier(this);
	}

	/**
	 * Post an event to the supplier channel.
	 * @param e
	 */
	private void postEvent(Event e) {
		pushConsumer.push(e);
	}

	/**
	 * Nothing is held per supplier id, so a disconnect needs no cleanup.
	 */
	public void disconnectPushSupplier(String id) {}

	/**
	 * Command gets called if splitlot is activated.
	 * @param invoker
	 */
	public void doMthdSplitLotAnnouncement(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(),
				"SplitLotAnnouncement")) {
			return;
		}
		// Posts a SplitLotAnnouncement action that carries this object, the method name
		// "testMethod" and input port 1, so a receiver can call testMethod back with a Hashtable
		// of results.
		UserMachineActionEvent e = new UserMachineActionEvent("",
					"MAPSMounting", null, "SplitLotAnnouncement",
					5);

		// this infos will be needed to call a remote method by the dispatcher
		e.addInfo("InvocationTarget",this);
		e.addInfo("MethodName","testMethod");
		e.addInfo("InputPort",new Integer(1));

		postEvent(e);
	}

	public void doMthdRemoveCassette(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(),
				"RemoveCassette")) {
			return;
		}
		// Posts a ShowConfirmMessage action with fixed text; a navigator accepting it stores the
		// text and opens a confirm dialog.
		UserMachineActionEvent e = new UserMachineActionEvent("",
		"MAPSMounting", null, "ShowConfirmMessage",
		5);

		e.addInfo("MessageText","Please remove cassette !!");

		postEvent(e);
	}

	public void doMthdNonProductionWafer(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(),
				"NonProductionWafer")) {
			return;
		}
		UserMachineActionEvent e = new UserMachineActionEvent("",
		"MAPSMounting", null, "ShowConfirmMessage",
		5);

		e.addInfo("MessageText","Please put in dummywafers !!");

		postEvent(e);
	}

	public void doMthdRemoveMessage(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(),
				"RemoveMessage")) {
			return;
		}
		// The Model info uses the same "Dialog" identifier that doMthdShowMessage gives its
		// dialog.
		UserMachineActionEvent e = new UserMachineActionEvent("",
		"MAPSOperator", this,"RemoveMessage",
		5);

		e.addInfo("Model",new ZString(ZConstantString.getConstant("Dialog"),""));

		postEvent(e);
	}

	public void doMthdShowMessage(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(),
				"RemoveMessage")) {
			return;
		}
		UserMachineActionEvent e = new UserMachineActionEvent("",
		"MAPSOperator", this,"ShowMessage",
		5);

		// The dialog is built with fixed texts and gets its "Dialog" identifier before it is
		// posted.
		B3Dialog dialog = new B3Dialog("TestFrame","TestMessage","Button1","Button2","Button3",true);
		dialog.initializeID(ZConstantString.getConstant("Dialog"));

		e.addInfo("Model",dialog);

		postEvent(e);
	}

	public void doMthdEmptyCassetteOnOutput(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(),
				"EmptyCassetteOnOutput")) {
			return;
		}
		// Same confirm-message pattern as doMthdRemoveCassette, with a different target and text.
		UserMachineActionEvent e = new UserMachineActionEvent("",
					"MAPSDemounting", null, "ShowConfirmMessage",
					5);

		e.addInfo("MessageText","Put Empty cassette on output !!");

		postEvent(e);
	}

		/**
		 * hashtable includes return values (out-parameter of the called method).
		 *
		 * @param table
		 */
		public void testMethod(Hashtable table) {
			// Thickness1 to Thickness4 must be present since toString is called on each; a missing
			// SplitLotId just prints null.
			_log.info("Splitlot-Id: " + table.get("SplitLotId")
			+ " Thickness:" + table.get("Thickness1").toString()
			+ " " + table.get("Thickness2").toString()
			+ " " + table.get("Thickness3").toString()
			+ " " + table.get("Thickness4").toString());
	}

	public void testMethodShowRecipe() {
		// Only writes a fixed line to the log.
		_log.info("testMethodShowRecipe !!");
	}

}
