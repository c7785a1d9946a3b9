/*
 * Machine state that logs each state entry, exit and transition and accepts each of them by
 * returning true. It is written to and rebuilt from the ZPers store by delegating entirely to
 * MachineState. Shutdown blocks until the machine's device communication reports that no events
 * are queued and none are in process, checking again every 500 ms. The three initialize...Cas
 * hooks and reset do nothing here.
 */
package de.melletor.pac.machine;

import de.melletor.pac.state.StateChangeable;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ProcessMachineState2 
extends MachineState 
implements StateChangeable,ZPersObjectInterface{

	static final long serialVersionUID = 1;

	public ProcessMachineState2(Machine machine){
		// The state name is the machine name with "State" appended, so a machine named "Etcher"
		// yields the state "EtcherState".
		super(machine.getName()+"State");
		this.setMachine(machine);
	}

	/**
	 * Constructor to allow ProcessMachineState to be read from ZPersDB
	 */
	public ProcessMachineState2(DataInput in) throws IOException{
		super(in);
	}
	
	/**
	 * For zpers only. Stores content in DB. Delegates store to superclass.
	 */
	public void writeContent(DataOutput out)throws IOException{
		super.writeContent(out);
	}

	/**
	 * For ZPers only. Creates an instance of this class from the given input.
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException{
		return new ProcessMachineState2(in);
	}
	
	/**
		Convienence method. Returns getMachine() cast to ProcessMachine.
	**/
	public ProcessMachine getProcessMachine(){
		return (ProcessMachine) getMachine();
	}

	public boolean enterState(String state,Object info){
		logInfo("Enter state '"+state+"', info: '"+info+"'.");
		return true;
	}

	public boolean leaveState(String state,Object info){
		logInfo("Leave state '"+state+"', info: '"+info+"'.");
		return true;
	}

	public boolean doTransition(String oldState,String newState,Object info){
		logInfo("Do transition: '"+oldState+"' -> '"+newState+"', info: '"+info+"'.");
		return true;
	}

	public void softShutdown(){
		DeviceCommunication deviceCommunication = getMachine().getDeviceCommunication();
		// There is no timeout: the loop ends only when both counts read zero in the same pass.
		for(;;){

			int eventsInQueue = deviceCommunication.getCount();
			int eventsInProcess = deviceCommunication.getEventsInProcess();

			if(eventsInQueue == 0 && eventsInProcess == 0){
				logInfo("Go on with SoftShutdown, all Events are finished!");
				break;
			}

			logInfo("Hold up SoftShutdown because '"+eventsInQueue+
				"' events are still in queue and '"+eventsInProcess
				+"' events are still in process!");	    
			try{
				// Waiting on this object's monitor lets a notify on this state wake the loop
				// early; either way both counts are read again.
				synchronized(this){ wait(500); }
			}catch(InterruptedException ie){
				// An interrupt is passed to ErrorManager and the loop continues, so interrupting
				// the thread does not end the wait.
				ErrorManager.handleError(ie,this);

			}
		}

	}

	protected void shutdown(){
		// Shutdown therefore blocks the caller until all device events are drained.
		softShutdown();
	}

	void reset(){}

	public void initializeEventTriggeredCas(){

	}



	public void initializeAlarmTriggeredCas(){

	}


	public void initializeTdrTriggeredCas(){

	}

	
}
