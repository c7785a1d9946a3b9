/*
 * Simulation variant of the trace report that also starts and stops simulated trace data in a
 * script interpreter alongside the equipment report. The device communication is cast to
 * ScriptInterpreter in both the constructor and initialize, so only a communication of that type
 * can be used. After the stream constructor, the interpreter stays unset until initialize runs.
 */
package de.melletor.pac.machine;

import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.secs.DuplicateIdException;
import de.melletor.secs.EquipmentItemHandler;
import de.melletor.services.base.ServiceException;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.IOException;

public class EQSimulationTraceReport extends EQMachineTraceReport {

  public static final String VERSION = "";
  
  /**
   * SerialVersion for Persistance handling.
   */
	static final long serialVersionUID = 6L;

	private ScriptInterpreter scriptInterpreter;
  
  
	public EQSimulationTraceReport(DataInput in) throws IOException {
	  super(in);
	}


  public EQSimulationTraceReport(DeviceCommunication devComm, EquipmentItemHandler device, String name, int traceId, int samplePeriod, int totalSampleNr, int groupSize, ParameterValueSet reportDef) throws DuplicateIdException{
    super(devComm, device, name, traceId, samplePeriod, totalSampleNr, groupSize, reportDef);
    
    scriptInterpreter = (ScriptInterpreter)devComm;
  }

	
	public static ZPersObjectInterface getNewInstance(
	  DataInput in)
	  throws IOException {
	  return new EQSimulationTraceReport(in);
	}

  
  public void initialize(DeviceCommunication devComm, EquipmentItemHandler device) throws DuplicateIdException {
    super.initialize(devComm, device);
    
    scriptInterpreter = (ScriptInterpreter)devComm;
  }


  /**
   * The interpreter starts with the sample period only after super.start succeeds; if no equipment
   * report exists, the exception from super.start skips it.
   */
  public void start() throws ServiceException {
    logInfo("Start SimulationTraceDataColletion.");
    super.start();
    
    scriptInterpreter.startSimulationTraceData(getSamplePeriod().getIntValue());
  }


  public void stop() throws ServiceException {
    logInfo("Stop SimulationTraceDataColletion.");
    super.stop();
    
    scriptInterpreter.stopSimulationTraceData();
  }
}
