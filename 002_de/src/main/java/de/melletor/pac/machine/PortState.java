/*
 * Tracks the load state of one port as a six-state machine (Empty, Ready, Processing, Completed,
 * WrongPlaced, WrongEmpty) and turns carrier and processing events into transitions. Placement and
 * removal reports come either from a location source or from the equipment, and a placed flag
 * drops duplicates of either. Every event then passes through portStateEventOccurred. It opens a
 * persistence session, copies tag and carrier ids into the linked PortStateResource, drives the
 * state machine and finally refreshes the observable state string. The state, the resource link
 * and the tag flag are persisted as references behind a bitmask, and one request dialog per port
 * can be shown to a user.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.B3Dialog;
import de.melletor.ZStandardDialogs.B3DialogListener;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.InvalidStateTransitionException;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.state.StateChangeable;
import de.melletor.pac.state.StateTest;
import de.melletor.pac.state.StateTreeNode;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Node;

public class PortState extends NamedViewableCopyableEditable implements StateChangeable, B3DialogListener, ZWriteableXML, ZPersObjectInterface {
	public static final long serialVersionUID = -603407116467826037L;
	public static final String EMPTY = "Empty";
	public static final String READY = "Ready";
	public static final String PROCESSING = "Processing";
	public static final String COMPLETED = "Completed";
	public static final String WRONGPLACED = "WrongPlaced";
	public static final String WRONGEMPTY = "WrongEmpty";

	/**
	 * Property keys read through PropertyHelper: the first gives the equipment placement wait in
	 * seconds and is read once at class load, the second is read again on every CarrierRemoved
	 * event.
	 */
	private static final String	PROP_TIMEOUT = "PortState.CarrierPlacedTimeout";
	private static final String	PROP_CLEARTAGID = "PortState.ClearTagIdWithCarrierRemovedByEQ";

	/**
	 * Persisted references to the State machine, the linked PortStateResource (empty until
	 * setPortStateResource) and a ZBoolean tag flag; each is null only after reading a stream
	 * whose mask bit was clear.
	 */
	private ZPersObjectReference mr_state = null;
	private ZPersObjectReference mr_portStateResource = null;
	private ZPersObjectReference mr_tagNecessary = null;
	
	/**
	 * To trigger the view updates.
	 * Updated every time the state changes. 
	 */
	protected transient ZString currentState = null;

	/**
	 * Model name and user of the one request dialog currently shown, both null when none is shown;
	 * guarded by _modelMonitor, not by the PortState monitor.
	 */
	private transient String _portStateModel = null;
	private transient String _portStateUserName = null;
	private transient Object _modelMonitor = new Object();

	/**
	 * Seconds CarrierPlacedEventByEQThread waits, default 10; if the property does not parse, the
	 * field keeps 0, and wait(0) then blocks until a notify arrives.
	 */
	private static int _carrierPlacedTimeout;

	/**
	 * Both flags are transient, so after reading from a stream _carrierPlaced is rebuilt from the
	 * stored state; _carrierPlacedByEQ marks an equipment placement still waiting for a report
	 * that carries the tag.
	 */
	private transient boolean _carrierPlaced = false;
	private transient boolean _carrierPlacedByEQ = false;

	static{
		try{
			// A parse failure is logged and handed to ErrorManager instead of failing class
			// loading.
			_carrierPlacedTimeout = Integer.parseInt(PropertyHelper.getProperty(PROP_TIMEOUT, "10"));
		} catch(NumberFormatException x){
			LogFactory.getLog(PortState.class).info("wrong format for " + PROP_TIMEOUT);
			ErrorManager.handleError(x, PortState.class);
		}
	}

	public PortState(String name){
		this(name, false);
	}

	/**
	 * @param tagNecessary specifies whether a Tag is necessary to handle this port
	 */
	public PortState(String name, boolean tagNecessary) {
		// A port named P1 gives the entity name P1-STATE.
		super(name + "-STATE");

		// The State must exist before createStateTree fills it, and createStateTree must run
		// before initialize, which reads the current state it sets (Empty).
		this.mr_state = getNewReference(new de.melletor.pac.state.State("PortState", this));
		
		this.mr_portStateResource = getNewReference();

		this.mr_tagNecessary = getNewReference(new ZBoolean(tagNecessary));

		createStateTree();

		initialize();
	}

	/**
	 * Reads what writeContent wrote: one mask byte, then a reference for each set bit in the order
	 * state, resource, tag flag; createStateTree is not called on this path.
	 */
	public PortState(DataInput in) throws IOException{
		super(in);
		byte refMask;
		refMask = in.readByte();
		if ((refMask & (1 << 0)) != 0)
			this.mr_state = getReferenceFromDB(in);
		else
			this.mr_state = null;
		if ((refMask & (1 << 1)) != 0)
			this.mr_portStateResource = getReferenceFromDB(in);
		else
			this.mr_portStateResource = null;
		if ((refMask & (1 << 2)) != 0)
			this.mr_tagNecessary = getReferenceFromDB(in);
		else
			this.mr_tagNecessary = null;

		initialize();
		// Empty and WrongEmpty mean no carrier at the port, so the placed flag starts false there
		// and true in the other four states.
		if(getState().isInState(EMPTY) || getState().isInState(WRONGEMPTY)){
			_carrierPlaced = false;
		} else {
			_carrierPlaced = true;
		}
	}

	protected void initialize(){
		// portStateEventOccurredPost keeps this view model in step with the machine after every
		// event.
		this.currentState = new ZString(getState().getState());
	}

	public ZModel getAttrCurrentStateString(){ 
    	return this.currentState; 
    }

	/**
	 *	@see de.melletor.zpers.client.ZPersObjectInterface#writeContent(DataOutput)
	 */
	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		int refMask;
		// Bit 0 is the state, bit 1 the resource, bit 2 the tag flag, so all three set gives 7;
		// the write order below must match the reading constructor.
		refMask = (mr_state != null ? (1 << 0) : 0) 
					| (mr_portStateResource != null ? (1 << 1) : 0) 
					| (mr_tagNecessary != null ? (1 << 2) : 0);
		out.writeByte(refMask);
		if (mr_state != null)
			mr_state.writeContent(out);
		if (mr_portStateResource != null)
			mr_portStateResource.writeContent(out);
		if (mr_tagNecessary != null)
			mr_tagNecessary.writeContent(out);
	}

	public void freeInstance(){
	
	}

	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException{
		return new PortState(in);
	}

	public de.melletor.pac.state.State getState(){
		return (de.melletor.pac.state.State)getReferenceContent(mr_state);
	}
	public synchronized void setPortStateResource(PortStateResource resrc){
		// Only the first resource is kept; later calls log and leave the link unchanged, and the
		// write is wrapped in lockModel/unlockModel.
		if(getPortStateResource() == null){
			lockModel();
			setReferenceContent(mr_portStateResource, resrc);
			unlockModel();
		}else{
			logDebug("ERROR: portStateResource already set !");
		}
	}

	/**
	 * @return Returns the portStateResource.
	 */
	public PortStateResource getPortStateResource() {
		return (PortStateResource)getReferenceContent(mr_portStateResource);
	}
	/**
	 * @return Returns the tagNecessary.
	 */
	public boolean getTagNecessary() {
		return ((ZBoolean)getReferenceContent(mr_tagNecessary)).getBooleanValue();
	}

	public void startDeviceStateChangeListener(String entity, String location) {
		throw new UnsupportedOperationException("lmts support was removed");
	}

	/**
	 * CarrierCheckFailed moves Ready to WrongPlaced, and the string travels along as event info.
	 */
	public void carrierCheckFailed(ZString string) {
			portStateEventOccurred("CarrierCheckFailed",string);
	}

	public void startProcessing() {
		portStateEventOccurred("StartProcessing",null);
	}

	public void stopProcessing() {
		portStateEventOccurred("StopProcessing",null);
	}

	public synchronized void reset() {
		// The flags are cleared before the Reset event so the next placement report is not dropped
		// as a duplicate; Reset leads to Empty from every state.
		_carrierPlaced = false;
		_carrierPlacedByEQ = false;
		portStateEventOccurred("Reset",null);
	}

	public void abort() {
		portStateEventOccurred("Abort",null);
	}

	/**
	 * Registers the six states and the event-labelled transitions, each naming a make* method of
	 * this class as its action, then sets Empty. Abort and Reset are defined for all six states;
	 * for example Abort takes Processing to Completed and Ready to WrongPlaced.
	 */
	public de.melletor.pac.state.State createStateTree() {
		StateTreeNode[] nodes;
		nodes = new StateTreeNode[6];
		de.melletor.pac.state.State s = getState();
		final int empty = 0, ready = 1, processing = 2, completed = 3, wrongPlaced = 4, wrongEmpty = 5;
		nodes[empty] = new StateTreeNode(EMPTY, false);
		nodes[ready] = new StateTreeNode(READY, false);
		nodes[processing] = new StateTreeNode(PROCESSING, false);
		nodes[completed] = new StateTreeNode(COMPLETED, false);
		nodes[wrongPlaced] = new StateTreeNode(WRONGPLACED, false);
		nodes[wrongEmpty] = new StateTreeNode(WRONGEMPTY, false);
		s.insertState(nodes[empty]);
		s.insertState(nodes[ready]);
		s.insertState(nodes[processing]);
		s.insertState(nodes[completed]);
		s.insertState(nodes[wrongPlaced]);
		s.insertState(nodes[wrongEmpty]);

		s.insertTransition(nodes[empty],nodes[ready],"CarrierPlaced","makeReady");
		s.insertTransition(nodes[ready],nodes[empty],"CarrierRemoved","makeEmpty");
		s.insertTransition(nodes[ready],nodes[wrongPlaced],"CarrierCheckFailed","makeWrongPlaced");
		s.insertTransition(nodes[ready],nodes[processing],"StartProcessing","makeProcessing");
		s.insertTransition(nodes[processing],nodes[completed],"StopProcessing","makeCompleted");
		s.insertTransition(nodes[completed],nodes[empty],"CarrierRemoved","makeEmpty");
		s.insertTransition(nodes[wrongPlaced],nodes[empty],"CarrierRemoved","makeEmpty");
		// Losing the carrier while Processing gives WrongEmpty; placing it again resumes
		// Processing, and StopProcessing there ends in Empty via the makeCompleted action.
		s.insertTransition(nodes[processing],nodes[wrongEmpty],"CarrierRemoved","makeWrongEmpty");
		s.insertTransition(nodes[wrongEmpty],nodes[processing],"CarrierPlaced","makeProcessing");
		s.insertTransition(nodes[wrongEmpty],nodes[empty],"StopProcessing","makeCompleted");
		s.insertTransition(nodes[empty],nodes[empty],"Abort","makeEmpty");
		s.insertTransition(nodes[wrongPlaced],nodes[wrongPlaced],"Abort","makeWrongPlaced");
		s.insertTransition(nodes[ready],nodes[wrongPlaced],"Abort","makeWrongPlaced");
		s.insertTransition(nodes[processing],nodes[completed],"Abort","makeCompleted");
		s.insertTransition(nodes[completed],nodes[completed],"Abort","makeCompleted");
		s.insertTransition(nodes[wrongEmpty],nodes[empty],"Abort","makeEmpty");
		
		s.insertTransition(nodes[empty],nodes[empty],"Reset","makeEmptyReset");
		s.insertTransition(nodes[wrongPlaced],nodes[empty],"Reset","makeEmptyReset");
		s.insertTransition(nodes[ready],nodes[empty],"Reset","makeEmptyReset");
		s.insertTransition(nodes[processing],nodes[empty],"Reset","makeEmptyReset");
		s.insertTransition(nodes[completed],nodes[empty],"Reset","makeEmptyReset");
		s.insertTransition(nodes[wrongEmpty],nodes[empty],"Reset","makeEmptyReset");

		StateTest.printStateTree(s);
		s.setState(EMPTY);
		return s;
	}
	/**
	 * @see de.melletor.pac.state.StateChangeable#enterState(String, Object)
	 */
	public boolean enterState(String state, Object info) {
		logDebug(getName() + " " + state + " entered with info " + info);
		return true;
	}

	/**
	 * @see de.melletor.pac.state.StateChangeable#leaveState(String, Object)
	 */
	public boolean leaveState(String state, Object info) {
   		// Each state that is left fires an attribute change named ActualState, so listeners
   		// refresh.
   		fireModelChangedEvent(new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged, "ActualState"));
		logDebug(getName() + " " + state + " left with info " + info);
		return true;
	}

	/**
	 * @see de.melletor.pac.state.StateChangeable#doTransition(String, String, Object)
	 */
	public boolean doTransition(String oldState, String newState, Object info) {
		logDebug(getName() + ": Transition " + oldState + " to " + newState + "  with info " + info);
		return true;
	}

	/**
	 * Location-side removal: the flags are cleared for any locationState, but CarrierRemoved is
	 * sent only for "EM", with tagId as info, so a non-null tagId makes portStateEventOccurredPost
	 * clear the ids.
	 */
	public synchronized void carrierRemoved(String locationState, String tagId, ZKeyedList carrier) {
		logDebug(getName() + ".eventReceived from L-MTS: carrierRemoved");
		if(!_carrierPlaced){
			logWarn("No carrier is placed - ignoring event");
			return;
		}
		
		_carrierPlaced = false;
		_carrierPlacedByEQ = false;
		if(locationState.equals("EM"))
			portStateEventOccurred("CarrierRemoved", tagId);
	}

	/**
	 * Location-side placement: notifyAll wakes a waiting CarrierPlacedEventByEQThread, which then
	 * finds _carrierPlacedByEQ false and sends nothing, so only this CarrierPlaced, carrying the
	 * ids, reaches the machine. For "FK" the keyed list is passed as info, otherwise the tag id
	 * string.
	 */
	public synchronized void carrierPlaced(String locationState, String tagId, ZKeyedList carrier) {
		logDebug(getName() + ".eventReceived from L-MTS: carrierPlaced");
		if(_carrierPlaced){
			logWarn("Carrier is already placed - ignoring event");
			return;
		}
		_carrierPlaced = true;
		_carrierPlacedByEQ = false;
		notifyAll();
		if(locationState.equals("FK"))
			portStateEventOccurred("CarrierPlaced", carrier);
		else			
			portStateEventOccurred("CarrierPlaced", tagId);
	}
	
	/**
	 *	Handles Events received from Equipment.
	 */
	public synchronized void carrierPlacedEventByEQ() {
		logDebug(getName() + ".eventReceived from EQ: carrierPlaced");
		if(_carrierPlaced){
			logWarn("Carrier is already placed - ignoring event");
			return;
		}
		// Without a tag requirement the event is sent at once with null info, which clears both
		// ids in portStateEventOccurredPre. With one, _carrierPlaced stays false so a later
		// location report is still accepted, and the thread sends the event only if no such report
		// cancels it first.
		if(!getTagNecessary()){
			_carrierPlaced = true;
			portStateEventOccurred("CarrierPlaced", null);
		} else {
			_carrierPlacedByEQ = true;
			CarrierPlacedEventByEQThread cpe=new CarrierPlacedEventByEQThread(this);
			cpe.start();
		}
	}
	
	/**
	 * Holds the PortState monitor from wake-up through the flag check, so no place or remove
	 * handler runs in between; if the flag is still set, the placement is completed here with null
	 * info.
	 */
	private class CarrierPlacedEventByEQThread extends Thread {
		private PortState _portState;
		
		public CarrierPlacedEventByEQThread(PortState portState){
			super("CarrierPlacedEventByEQThread-" + portState.getName());
			_portState = portState;
		}
		
		public void run(){
			synchronized(_portState){
				try{
					// wait releases the monitor so the synchronized handlers can run;
					// carrierPlaced notifies, and the default 10 gives wait(10000). An interrupt
					// is reported and falls through to the flag check.
					_portState.wait(_carrierPlacedTimeout * 1000);
				} catch(InterruptedException x){
					ErrorManager.handleError(x, this);
				}
				if(_carrierPlacedByEQ){
					_carrierPlaced = true;
					_carrierPlacedByEQ = false;
					portStateEventOccurred("CarrierPlaced", null);
				}
			}
		}
	}
	
	/**
	 *	Handles Events received from Equipment.
	 */
	public synchronized void carrierRemovedEventByEQ() {
		logDebug(getName() + ".eventReceived from EQ: carrierRemoved");
		// Even when nothing is placed, this cancels a pending equipment placement, so the waiting
		// thread sends nothing when it wakes.
		if(!_carrierPlaced){
			_carrierPlacedByEQ = false;
			logWarn("No carrier is placed - ignoring event");
			return;
		}
		
		_carrierPlaced = false;
		_carrierPlacedByEQ = false;
		// With null info the ids are cleared in portStateEventOccurredPost only when the clear
		// property is true.
		portStateEventOccurred("CarrierRemoved", null);
	}
	
	/**
	 * Calls the engine, which handles the events.
	 * @param name the name of the event.
	 * @param info addition information about the event (depends on the event).
	 */
	public void portStateEventOccurred(String name, Object info){
		// requireSession reports whether a session was opened here, and only then is it confirmed.
		// Failures in the main step are logged and the post step still runs, while an exception in
		// the pre step skips both.
		boolean sessionStarted = ZPersSessionHelper.requireSession();
		try{
			portStateEventOccurredPre(name, info);
			try{
				portStateEventOccurredMain(name, info);
			}catch(Throwable t){
				logError(getName() + " Discovered unhandled Exception " + t + 
					" when handling device state change event : " + name, t);
			}
			portStateEventOccurredPost(name, info);
		}finally{
			if(sessionStarted){
				ZPersSessionHelper.confirmSession();
			}
		}
	}

	/**
	 * @param name the name of the event.
	 * @param info addition information about the event (depends on the event).
	 */
	protected void portStateEventOccurredPre(String name, Object info){
		ZString zs;
		// Only CarrierPlaced with a linked resource copies ids.
		if(name.equals("CarrierPlaced") && getPortStateResource() != null){
			if(info != null){
				if(info instanceof ZKeyedList){
					// The TAG_ID and EXT_ID elements are cast to ZString; a null string value
					// leaves the previous id in place.
					zs = (ZString)((ZKeyedList)info).getElement("TAG_ID");
					String s = zs.getStringValue();
					if(s != null)
						getPortStateResource().setTagId(s);
					zs = (ZString)((ZKeyedList)info).getElement("EXT_ID");
					s = zs.getStringValue();
					if(s != null)
						getPortStateResource().setCarrierId(s);
				} else if(info instanceof String){
					// A plain string is taken as the tag id, and the carrier id is cleared.
					getPortStateResource().setTagId((String)info);
					getPortStateResource().setCarrierId("");
				}
			} else {
				getPortStateResource().setTagId("");
				getPortStateResource().setCarrierId("");
			}
		}
	}
	
	/**
	 * @param name the name of the event.
	 * @param info addition information about the event (depends on the event).
	 */
	protected void portStateEventOccurredMain(String name, Object info){
		try {
			// Invalid transitions go to ErrorManager instead of propagating to the caller.
			getState().eventOccurred(name, info);
		} catch (InvalidStateTransitionException ex) {
			ErrorManager.handleError(ex, this);
		}
	}

	protected void portStateEventOccurredPost(String name, Object info) {
		if(name.equals("CarrierRemoved") && getPortStateResource() != null){
			// Ids are cleared if the property is "true" (case ignored) or the removal came with
			// info; for example, an equipment removal under the default "false" keeps them.
			if(PropertyHelper.getProperty(PROP_CLEARTAGID, "false").equalsIgnoreCase("true") || (info != null)){
				getPortStateResource().setTagId("");
				getPortStateResource().setCarrierId("");
			}
		}
		// Runs after every event, including ones the machine rejected, so the view string matches
		// getState().
		currentState.setStringValue(getState().getState());
	}
	/* (non-Javadoc)
	 * @see de.melletor.pac.io.xml.models.ZWriteableXML#writeContentXML(de.melletor.pac.io.xml.models.DataOutputXML)
	 */
	public void writeContentXML(DataOutputXML out) throws IOException {}
	/* (non-Javadoc)
	 * @see de.melletor.pac.io.xml.models.ZWriteableXML#update(org.w3c.dom.Node, short)
	 */
	public void update(org.w3c.dom.Node in, short mode) throws XMLException {}
	//--------------------------------------------------------------------------------------
	/**
	 * Transition action; logs the transition.
	 */
	public boolean makeEmpty(String oldState, String newState, Object info) {
		printInfo(oldState, newState, info);
		return true;
	}
	
	/**
	 * Transition action for reset; clears carrier and tag id and removes the request dialog.
	 */
	public boolean makeEmptyReset(String oldState, String newState, Object info){
		printInfo(oldState, newState, info);
		// Unlike makeEmpty, a Reset also clears both ids and removes any open request dialog.
		if(getPortStateResource() != null){
			getPortStateResource().setCarrierId("");
			getPortStateResource().setTagId("");
		}
		removeRequestDialog();
		return true;
	}

	/**
	 * Transition action; logs the transition.
	 */
	public boolean makeReady(String oldState, String newState, Object info) {
		printInfo(oldState, newState, info);
		return true;
	}

	/**
	 * Transition action; logs the transition.
	 */
	public boolean makeWrongPlaced(String oldState, String newState, Object info) {
		printInfo(oldState, newState, info);
		return true;
	}

	/**
	 * Transition action; logs the transition.
	 */
	public boolean makeProcessing(String oldState, String newState, Object info) {
		printInfo(oldState, newState, info);
		return true;
	}

	/**
	 * Transition action; logs the transition.
	 */
	public boolean makeWrongEmpty(String oldState, String newState, Object info) {
		printInfo(oldState, newState, info);
		return true;
	}

	/**
	 * Transition action; logs the transition.
	 */
	public boolean makeCompleted(String oldState, String newState, Object info) {
		printInfo(oldState, newState, info);
		return true;
	}
	
	/**
	 * Actions for debugging.
	 * @param oldState
	 * @param newState
	 * @param info
	 */
	protected void printInfo(String oldState, String newState, Object info){
		logInfo("Transition " + oldState + " -> " + newState + " (" + info + ")");
	}

	/**
	 * Not supported; use the variant with user name.
	 * @see #showRequestDialog(String, String, String, String)
	 */
	@Deprecated
	protected final void showRequestDialog(String modelName, String frame, String msg){
		throw new UnsupportedOperationException("Please use method with user name");
	}

	/**
	 * Shows a request dialog with the given frame and message to the given user.
	 * @param modelName
	 * @param frame
	 */
	public final void showRequestDialog(String userName, String modelName, String frame, String message){
		// Only one dialog per port: an open one is removed from the user manager before the new
		// one is added.
		synchronized (_modelMonitor){
			if (_portStateModel != null) {
				this.removeRequestDialog();
			}
			_portStateModel = modelName;
			_portStateUserName = userName;
			// An OK-only dialog with this object as listener, so pressing the button reaches
			// buttonPressed and removes the dialog.
			B3Dialog dialog = new B3Dialog(frame, message, null, "OK", null, false);
			dialog.setListener(modelName, this);
			ProcessAutomationController.getProcessAutomationController().
				getPacUserManager().addModel(userName, dialog, true);
		}
	}

	/**
	 * Removes the dialog from the user manager.
	 */
	public final void removeRequestDialog(){
		synchronized (_modelMonitor){
			// Does nothing when no dialog is shown; otherwise it unregisters the dialog and clears
			// both fields.
			if (_portStateModel != null) {
				ProcessAutomationController.getProcessAutomationController().
					getPacUserManager().removeModel(_portStateUserName, _portStateModel);
				_portStateModel = null;
				_portStateUserName = null;
			}
		}
	}

	public final void buttonPressed(String modelName, ZMethodInvoker invoker, int button) {
		removeRequestDialog();
	}
}
