package de.melletor.pac.machine;

import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.ItemNotFoundException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.machine.state.ControlState;
import de.melletor.pac.machine.state.ProcessState;
import de.melletor.pac.machine.state.ProcessStateImpl;
import de.melletor.pac.processing.ProcessJob2;
import de.melletor.pac.processing.ProcessJob2Filter;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.util.metrics.Metrics;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * This class implements a process machine which consists of a list of process jobs and a machine state
 * holding the process state and the control state.
 */
public abstract class ProcessMachine2 extends Machine implements ZPersObjectInterface {

	//
	// Constants
	//
	static final long serialVersionUID = 1L;
	private static final String JOB_EXISTS = "ProcessMachine.JOB_EXISTS";
	private static final String JOB_DOES_NOT_EXIST = "ProcessMachine.JOB_DOES_NOT_EXIST";

	//
	// Static Attributes
	//
    private static boolean _classInfoInitialized = false;

	//
	// Attributes
	//
	private ZPersObjectReference _processJobs;


	//
	// Constructors
	//
    /**
     * Creates the instance of a process machine with the given name and an empty description.
     * @param name Is the machine name.
     */
    public ProcessMachine2(String name){
        this(name, "");
    }

    /**
     * Creates the instance of a process machine with the given name and description.
     * @param name Is the machine name.
     * @param description Is the machine description.
     */
    public ProcessMachine2(String name, String description) {
        super(name, description);

        // Holds the machine's jobs, keyed by their identifiers.
        _processJobs = getNewReference(new ZKeyedList(ZConstantString.getConstant("ProcessJobs")));

        setMachineState(new ProcessMachineState2(this));

        // The job counter starts at 0 for a new machine. It is kept in step by add, insert, remove
        // and reset.
        Metrics.createNumericWithMinMax(new Integer(0), "count", metricsPathForProcessJobs(name));
    }
    private String metricsPathForProcessJobs(String machineName) { return "pac.machine." + machineName + ".processjobs"; }

    /**
     * Creates an instance with the given input stream.
     * @throws IOException
     */
    public ProcessMachine2(DataInput in) throws IOException {
        super(in);

        // Only version 1 carries the job list reference; its case falls through into a default
        // that only breaks. Any other version leaves _processJobs null.
        short version = in.readShort();
        switch(version){
            case 1:
                _processJobs   = getReferenceFromDB(in);
            default:
                break;
        }

        // After loading, the counter is set from the restored list size.
        Metrics.setWithMinMax(getProcessJobList().getElementCount(), "count", metricsPathForProcessJobs(getName()));
    }

    public void writeContent(DataOutput out) throws IOException {
        super.writeContent(out);

        // Must stay 1 to match the version check in the DataInput constructor.
        out.writeShort(1);
        _processJobs.writeContent(out);
    }

    public void writeMachineTypeXML(DataOutputXML out) throws IOException {
        out.writeBytes(getType_2());
    }

    /**
     * Clears all jobs, resets every resource and sets the job counter back to 0.
     */
    protected void reset(){
        getProcessJobList().removeAllElements();
        int resources = getResourceCount();
        for (int index = 0; index < resources; index++) {
            getResource(index).reset();
            logInfo("reset machine resource " + getResource(index).getZIdentifier().getZID());
        }

        Metrics.setWithMinMax(new Integer(0), "count", metricsPathForProcessJobs(getName()));
    }

	/**
	 * Subclasses should return their type.
	 */
	public abstract String getType_2();

    /**
     * Unchecked cast; the caller's choice of P is not verified against the stored jobs.
     */
    private <P extends ProcessJob2<?, ?>> ZKeyedList<P> getProcessJobList() {  return (ZKeyedList<P>)getReferenceContent(_processJobs); }

    /**
     * Adds the given job on the end of the ProcessJob list.
     * @param job Is the job to add.
     * @throws DuplicateItemException
     */
    public <P extends ProcessJob2<?, ?>> void addProcessJob(P job) throws DuplicateItemException {
    	logInfo("addProcessJob '" + job.getName() + "'.");
        // The checkpoint in finally also runs when a duplicate is rejected.
        try {
            ZKeyedList<P> processJobList = getProcessJobList();
            verifyJobAlreadyExist(job, processJobList);
            
            P replacedJob = (P) processJobList.put(job);
            // Counts only when put added a new entry, so a replacement leaves the counter
            // unchanged.
            if (replacedJob == null){
            	Metrics.incrementWithMinMax("count", metricsPathForProcessJobs(getName()));
            }
    	} finally {
            ZPersSessionHelper.checkPoint();
        }
    }

    /**
     * Insert the given job on the position(0) of the ProcessJob list.
     * @param job Is the job to add.
     * @throws DuplicateItemException
     */
    public <P extends ProcessJob2<?, ?>> void insertProcessJob(P job) throws DuplicateItemException {
        try {
        	logInfo(new StringBuilder().append("insertProcessJob '").append(job.getName()).append("' on position: ").append(0).append(".").toString());
        	
            ZKeyedList<P> processJobList = getProcessJobList();
            verifyJobAlreadyExist(job, processJobList);
            
            // Puts the job at the head of the list. The counter is raised without a check, since
            // the duplicate test above has passed.
            processJobList.insertElement(job, 0);
            Metrics.incrementWithMinMax("count", metricsPathForProcessJobs(getName()));
    	} finally {
            ZPersSessionHelper.checkPoint();
        }
    }

    private <P extends ProcessJob2<?, ?>> void verifyJobAlreadyExist(P job, ZKeyedList<P> processJobList) throws DuplicateItemException {
        // Duplicates are found by identifier, while getProcessJob matches by name.
        if(processJobList.contains(job.getZIdentifier())){
            throw new DuplicateItemException(PacI18n.localize(JOB_EXISTS, job.getName()));
        }
    }

    /**
     * Removes the given job from the ProcessJob list.
     * @param job Is the job to remove.
     * @return The removed job, or null if it was not in the list.
     */
    public final <P extends ProcessJob2<?, ?>> P removeProcessJob(P job) {
    	logInfo("removeProcessJob: '" + job.getName() + "'.");

        ZKeyedList<P> processJobList = getProcessJobList();
        P removedJob = (P) processJobList.remove(job);
        // The counter drops only if the job was actually in the list.
        if (removedJob != null){
        	Metrics.decrementWithMinMax("count", metricsPathForProcessJobs(getName()));
        }
        return removedJob;
    }

    /**
     * Returns a list with all process jobs selected by the given filter.
     */
    public <P extends ProcessJob2<?, ?>> List<P> getProcessJobList(ProcessJob2Filter<P> filter) {
        List<P> result = new ArrayList<P>();
        ZKeyedList<P> processJobList = getProcessJobList();
        // Holds the list's monitor for the whole enumeration and filter pass.
        synchronized (processJobList) {
			Enumeration<P> jobEnum = processJobList.elements();
			while(jobEnum.hasMoreElements()){
				P processJob = jobEnum.nextElement();
	            logDebug("getProcessJobList: verify job '" + processJob.getName() + "' with filter: " + filter.getClass());
				if(filter.select(processJob)){
					result.add(processJob);
				}
			}
		}
        return result;
    }

    /**
     * Returns the process job with the given job Id.
     * @param jobId Is the job Id of the requested process job.
     * @throws ItemNotFoundException
     */
    public <P extends ProcessJob2<?, ?>> P getProcessJob(String jobId) throws ItemNotFoundException {
        ZKeyedList<P> processJobList = getProcessJobList();
        synchronized (processJobList) {
			Enumeration<P> jobEnum = processJobList.elements();
			while(jobEnum.hasMoreElements()){
				P processJob = jobEnum.nextElement();
				// The first job whose name equals jobId wins. A miss throws ItemNotFoundException
				// instead of returning null.
				if(processJob.getName().equals(jobId)){
					return processJob;
				}
			}
        }
        logDebug("No job with ID '" + jobId + "' found.");
        throw new ItemNotFoundException(PacI18n.localize(JOB_DOES_NOT_EXIST, jobId));
    }

    public ZModel getAttrProcessJobs(){
        return getReferenceContent(_processJobs);
    }
     
	/**
	 * @return the number of virtual models
	 * @see #getVirtualModelClass(int)
	 * @see #getVirtualModelUsage(int) 
	 */
	protected int getNrOfVirtualModels() {
		// STANDARD and NODE; subclasses' getVirtualModelClass must accept indexes 0 and 1.
		return 2;
	}
	
	/**
	 * @param i the index of the model
	 * @return the model class. If <code>i</code> is a index which is not in range of the 
	 * count of virtual models an ArrayIndexOutOfBoundsException must be thrown.
	 * @throws ArrayIndexOutOfBoundsException
	 */
	protected abstract Class<?> getVirtualModelClass(int i);
	
	/**
	 * @param i the index of the model
	 * @return the model usage
	 * @throws ArrayIndexOutOfBoundsException
	 */
	protected ZModelUsage getVirtualModelUsage(int i) throws ArrayIndexOutOfBoundsException {
		switch (i) {
			case 0: return new ZModelUsage("STANDARD");
			case 1: return new ZModelUsage("NODE");
		}
		throw new ArrayIndexOutOfBoundsException();
	}
	
	/**
	 * Subclasses should return their tree icon class.
	 */
	abstract Class<?> getTreeIconClass();

	public ZKeyedList<ZModel> getInitializedClassProperties(){
        // The flag is static, so the tree icon is added on the first call only; later calls return
        // the properties unchanged.
        if(!_classInfoInitialized){
            super.getInitializedClassProperties().put(PacConfig.getTreeIcon(getTreeIconClass()));
            _classInfoInitialized = true;
        }
        return super.getInitializedClassProperties();
    }

    protected final ProcessState getProcessState() {
    	// Relies on the constructor having set a ProcessMachineState2; any other state type makes
    	// this cast fail.
    	return ((ProcessMachineState2)getMachineState()).getProcessState();
	}

    protected final ControlState getControlState() {
    	return ((ProcessMachineState2)getMachineState()).getControlState();
	}

    public ZModel getAttrActualState() {
        ProcessState processState = getProcessState();
        // Falls back to the inherited state when there is no process state or it is another
        // implementation.
        if(processState != null && processState instanceof ProcessStateImpl){
            return ((ProcessStateImpl)processState).getAttrZStringState();
        }else{
            return super.getAttrActualState();
        }
    }

	public void writeMachineTypeAscii(DataOutputAscii out) throws IOException {
		out.writeBytes(getType_2());
	}


}
