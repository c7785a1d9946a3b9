/*
 * Keeps an ordered, persisted list of process jobs for one node of a process job tree, together
 * with a machine name, a completed flag and a job counter, each held through a persistence
 * reference. createProcessJob asks the process machine for a process group, builds a unique job
 * name with getNextProcessJobId, has ProcessJobManager create the job and appends it to the list.
 * Lookup, insert and removal methods all work on that one list. getMachine walks up the tree
 * collecting machine names, while evict walks down to the leaves and evicts their jobs from the
 * machine. The DataInput constructor and writeContent must agree on the bit mask and on the order
 * of the four references.
 */
package de.melletor.pac.processing;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.OperationFailedException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.PacNode;
import de.melletor.pac.PacTreeNode;
import de.melletor.pac.machine.Machine;
import de.melletor.pac.machine.ProcessMachine;
import de.melletor.pac.material.Lot;
import de.melletor.pac.material.ProcessGroup;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.concurrent.LinkedBlockingDeque;

public final class ProcessJobTreeNode extends PacTreeNode implements ZCompositeModel, java.io.Serializable, ZPersObjectInterface
{
	static final long serialVersionUID = 3559556906272381990L;
	/**
	 * Static, so it is shared by all instances; getInitializedClassProperties uses it so that the
	 * tree icon is put into the class properties only on the first call.
	 */
	private static boolean classInfoInitialized = false;
	public static final String PROCESS_JOBS = "ProcessJobs";
	public static final String PROCESS_JOB_COUNTER = "ProcessJobCounter";
	public static final String MACHINE_NAME = "MachineName";

	public static final String COMPLETED = "Completed";
	// separator used to make a ProcessJob name unique
	public static String S_ABORT_JOB_COUNTER = ":";

	private ZPersObjectReference _machineName;
	private ZPersObjectReference _processJobs;
	private ZPersObjectReference _processJobCounter;
	/**
	 * Transient and absent from writeContent, so a node read back through the DataInput
	 * constructor starts again at the int default of 0; the value only counts groups handled since
	 * this object was built.
	 */
	private transient int _processGroupCounter;
	private ZPersObjectReference _completed;

	public ProcessJobTreeNode(String name)
	{
		this(name, "");
	}

	public ProcessJobTreeNode(String name, String machine)
	{
		super(name);
		// The counter starts at 1 and each successful add raises it by one. Two added jobs
		// therefore give 3. Removals never lower it, so it counts adds, not the current list size.
		_processJobCounter = getNewReference(new ZInteger(ZConstantString.getConstant(PROCESS_JOB_COUNTER), 1));
		_processGroupCounter = 0;
		_machineName = getNewReference(new ZString(ZConstantString.getConstant(MACHINE_NAME), machine));

		_completed = getNewReference(new ZBoolean(ZConstantString.getConstant(COMPLETED), false));

		_processJobs = getNewReference(new ZList(ZConstantString.getConstant(PROCESS_JOBS)));

	}

	public ProcessJobTreeNode(DataInput in) throws IOException
	{
		// Reads the reference mask written by writeContent. Bit 1 is completed, 2 is machine name,
		// 4 is the job counter and 8 is the job list; any reference whose bit is clear stays null.
		// The reads must keep exactly the order used in writeContent.
		super(in);
		// reference fields
		byte refMask = in.readByte();

		if((refMask & 1) != 0)
			_completed = getReferenceFromDB(in);
		else
			_completed = null;

		if((refMask & 2) != 0)
			_machineName = getReferenceFromDB(in);
		else
			_machineName = null;

		if((refMask & 4) != 0)
			_processJobCounter = getReferenceFromDB(in);
		else
			_processJobCounter = null;

		if((refMask & 8) != 0)
			_processJobs = getReferenceFromDB(in);
		else
			_processJobs = null;

	}

	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException
	{
		return (ZPersObjectInterface) new ProcessJobTreeNode(in);
	}

	public void writeContent(DataOutput out) throws IOException
	{
		// own fields
		super.writeContent(out);

		// reference fields
		int refMask = (_completed != null ? 1 : 0) | (_machineName != null ? 2 : 0) | (_processJobCounter != null ? 4 : 0) | (_processJobs != null ? 8 : 0);

		out.writeByte(refMask);

		// Written in the same order as the bits: completed, machine name, counter, jobs. The
		// DataInput constructor reads them back in this order.
		if(_completed != null)
			_completed.writeContent(out);
		if(_machineName != null)
			_machineName.writeContent(out);
		if(_processJobCounter != null)
			_processJobCounter.writeContent(out);
		if(_processJobs != null)
			_processJobs.writeContent(out);

	}

	public void freeInstance()
	{
		// do nothing
	}

	void setCompleted(boolean completed)
	{
		logInfo("setting completed to " + completed);
		getCompleted().setBooleanValue(completed);
	}

	public boolean isCompleted()
	{
		return getCompleted().getBooleanValue();
	}

	private ZBoolean getCompleted()
	{
		return (ZBoolean) getReferenceContent(_completed);
	}

	public String getMachineName()
	{
		return getMachineNameZString().getStringValue();
	}

	private ZString getMachineNameZString()
	{
		return (ZString) getReferenceContent(_machineName);
	}

	public Machine getMachine(LinkedBlockingDeque<String> machinePath)
	{
		// Appends this node's machine name and then recurses to the parent, so the deque fills
		// from the starting node upward and the root's name ends up last before the manager
		// resolves it.
		machinePath.add(getMachineName());
		if(isRoot())
		{
			return ProcessJobManager.getProcessJobManager().getMachine(machinePath);
		}
		else
		{
			return ((ProcessJobTreeNode) getParent()).getMachine(machinePath);
		}
	}

	public Machine getMachine()
	{
		// Nodes that do not allow children delegate to their parent, so the path always starts at
		// the nearest ancestor that allows children.
		if(getAllowsChildren())
		{
			LinkedBlockingDeque<String> machinePath = new LinkedBlockingDeque<String>();
			return getMachine(machinePath);
		}
		else
		{
			return ((ProcessJobTreeNode) getParent()).getMachine();
		}
	}

	/**
	 * creates a new ProcessJob.
	 */
	public ProcessJob createProcessJob(ProcessMachine processMachine, String groupName)
	{
		// Returns null when the machine is null, when the tree has no lot, or when the machine
		// yields no process group for the name and lot. The group is prepared before the job name
		// is chosen, and the job is only appended if the manager returns one.
		ProcessGroup processGroup = null;
		ProcessJob processJob = null;

		if(processMachine == null)
		{
			return null;
		}

		// get the responsible process group
		ProcessJobTree pTree = ((ProcessJobTree) getTree());
		Lot lot = pTree.getLot();
		if(lot == null)
		{
			processGroup = null;
			logInfo("No Lot assigned to " + pTree.getLogName());
			return null;
		}
		processGroup = processMachine.getProcessGroup(groupName, lot);
		if(processGroup == null)
		{
			logInfo("ERROR: Could not create a ProcessJob because getting ProcessGroup fails!");
			return null;
		}
		
		processMachine.prepareProcessGroup(processGroup);
	
		// inform PJTN to keep track: just a statistic number otherwise uninteresting
		incrementProcessGroupCounter();
		// Passing the machine makes the name unique against this node's jobs and against the
		// machine's jobs.
		String pjName = getNextProcessJobId(processMachine,groupName);
		processJob = ProcessJobManager.getProcessJobManager().createProcessJob(pjName, this, processGroup);

		if(processJob != null)
		{
			logInfo("*** ProcessJob  " + processJob.getName() + " created!");
			addProcessJobBack(processJob);
		}
		else
		{
			logInfo("*** ERROR: Create ProcessJob  " + pjName + " failed!");
		}
		return processJob;

	}
	
	public ProcessJob createProcessJob(ProcessMachine processMachine, ProcessGroup processGroup)
	{
		if(processMachine == null)
		{
			return null;
		}
		
		// Unlike the group-name overload, this one does not look up a lot. Its name comes from the
		// group id and is checked only against this node's own list, because
		// getNextProcessJobId(String) passes a null machine.
		processMachine.prepareProcessGroup(processGroup);
	
		// inform PJTN to keep track: just a statistic number
		incrementProcessGroupCounter();
		
		String pjName = getNextProcessJobId(processGroup.getId());
		ProcessJob processJob = ProcessJobManager.getProcessJobManager().createProcessJob(pjName,  this, processGroup);

		if(processJob != null)
		{
			logInfo(" ProcessJob  " + processJob.getName() + " created!");
			addProcessJobBack(processJob);
		}
		else
		{
			logInfo("*** ERROR: Create ProcessJob  " + pjName + " failed!");
		}
		
		return processJob;

	}

	boolean prepareProcessJob(ProcessJob processJob)
	{
		// Returns false for a null job or a missing machine. Any exception from the machine's
		// preparation is logged and turned into false instead of being rethrown.
		if(processJob == null)
			return false;
		ProcessMachine processMachine = (ProcessMachine) getMachine();
		if(processMachine == null)
		{
			logInfo("*** ProcessMachine does not exist!");
			return false;
		}
		try
		{
			processMachine.prepareProcessJob(processJob);
			return true;
		}
		catch(OperationFailedException e)
		{
			logError("OperationFailedException: " + e.getMessage());
			return false;
		}
		catch(Exception f)
		{
			logError("Exception: " + f.getMessage());
			return false;
		}
	}

	boolean completeProcessJob(ProcessJob processJob)
	{

		if(processJob == null)
		{
			logInfo("tried to complete ProcessJob 'null'");
			return false;
		}

		// mark this node completed once the last material component of the group is done
		ProcessGroup pg = ((ProcessGroup) processJob.getProcessGroup());
		if(pg != null)
		{
			if(ProcessingHelper.isLastMaterialComponent(pg.getLot(), pg))
			{
				if(isCompleted())
				{
					logInfo("ptn is already completed");
				}
				else
				{
					setCompleted(true);

				}
			}

		}

		return true;
	}

	ProcessJob deleteProcessJob(ProcessJob processJob)
	{
		if(processJob != null)
		{
			// The check and the removal both go by name, so the removed job is the first one in
			// the list with that name, not necessarily the object passed in.
			ProcessJob pj = getNamedProcessJob(processJob.getName());
			if(pj != null)
			{
				return removeProcessJob(processJob);
			}
		}
		return null;
	}

	boolean cancelProcessJob(ProcessJob processJob)
	{
		return true;
	}

	boolean queueProcessJob(ProcessJob processJob)
	{
		return true;
	}

	public void addProcessJobBack(ProcessJob processJob)
	{
		if(processJob == null)
			return;
		// Appends at the end. Null jobs are ignored and do not raise the counter.
		getProcessJobs().addElement(processJob);
		incrementProcessJobCounter();
	}

	public void addProcessJobFront(ProcessJob processJob)
	{

		if(processJob == null)
			return;

		getProcessJobs().insertElement(processJob, 0);
		incrementProcessJobCounter();

	}

	public void insertProcessJobAt(int pos, ProcessJob processJob)
	{

		if(processJob == null)
			return;

		// pos equal to the current count appends at the end. Positions outside 0..count are
		// ignored silently without raising the counter.
		if(pos < 0 || pos > getProcessJobCount())
			return;

		getProcessJobs().insertElement(processJob, pos);
		incrementProcessJobCounter();

	}

	public int getIndexOfProcessJob(ProcessJob processJob)
	{

		// Returns -1 when the job is not in the list.
		if(getProcessJobs().contains(processJob))
		{
			return getProcessJobs().indexOf(processJob);
		}
		else
		{
			return -1;
		}
	}

	public ProcessJob getProcessJobAt(int pos)
	{
		if(getProcessJobs().getElementCount() == 0)
		{
			return null;
		}

		if(pos < 0 || pos >= getProcessJobCount())
			return null;

		return (ProcessJob) getProcessJobs().getElementAt(pos);

	}

	public ProcessJob getJobForProcessGroup(String groupName)
	{
		ZList<ProcessJob> l = getProcessJobs();
		int size = l.getElementCount();

		// Scans from the end, so the most recently added job of the group wins. Jobs without a
		// group are skipped.
		for(int i = size - 1; i >= 0; i--)
		{
			ProcessJob pj = (ProcessJob) l.getElementAt(i);
			ProcessGroup jobGroup = pj.getProcessGroup();
			if(jobGroup != null && groupName.equals(jobGroup.getId()))
			{
				return pj;
			}
		}
		return null;
	}

	ProcessJob getLastProcessJob()
	{
		if(getProcessJobs().getElementCount() == 0)
		{
			return null;
		}

		return (ProcessJob) getProcessJobs().getElementAt(getProcessJobs().getElementCount() - 1);
	}

	public ProcessJob getNextProcessJob(int state, String groupName)
	{
		// Returns null both when no job matches the group and when the match has another state.
		// The mismatch is logged with a fresh exception so that a stack trace appears in the log.
		ProcessJob processJob = getJobForProcessGroup(groupName);
		if(processJob != null)
		{
			if(processJob.getManagedJobState() == state)
			{
				return processJob;
			}
			else
			{
				logError("ERROR: found ProcessJob named " + processJob.getName() + " but with state " + processJob.getManagedJobState(),
						new Exception("wrong job state"));
				return null;
			}
		}
		else
			return null;

	}

	/**
	 * Method to iterate thru the ProcessJobs and return the last with the choosen group id. @param groupName @return ProcessJob
	 */
	public ProcessJob getLastProcessJob(String groupName)
	{
		// Scans forward and keeps overwriting result, so the last job whose group id equals
		// groupName is returned, or null if none matches.
		ProcessJob processJob = null;
		ProcessJob result = null;
		for(Enumeration<ProcessJob> e = processJobs(); e.hasMoreElements();)
		{
			processJob = e.nextElement();
			if(processJob.getProcessGroup().getId().equals(groupName))
			{
				result = processJob;
			}
		}
		return result;
	}
	/**
	 * Methode erstellt einen eindeutigen ProcessJobNamen
	 * siehe {@link #getNextProcessJobId(ProcessMachine, String)} 
	 * @param groupName id der proc-gruppe
	 * @return id
	 */
	String getNextProcessJobId(String groupName)
	{
		// Delegates with a null machine, so only this node's jobs are checked for name clashes.
		return getNextProcessJobId(null, groupName);
	}
	
	/**
	 * Methode baut den eindeutigen Namen des Prozess-Jobs auf.
	 * @param machine Maschine, deren Jobs zusätzlich geprüft werden, oder null
	 * @param groupName id des gewünschten prozess
	 * @return namen des prozess jobs
	 */
	String getNextProcessJobId(ProcessMachine machine, String groupName)
	{
		String name;
		// Example: for group "G1" on node "N", the first try is "G1@N". If that is taken, the loop
		// tries "G1:1@N", then "G1:2@N", and so on until neither this node nor the machine has a
		// job with that name.
		int count = 1;
		name = groupName + "@" + getName();
		while(getNamedProcessJob(name) != null || (machine != null && machine.getProcessJob(name) != null))
		{
			name = groupName + S_ABORT_JOB_COUNTER + count + "@" + getName();
			count++;
		}
		return name;
	}

	public ProcessJob getNextProcessJob(int state, ProcessGroup group)
	{
		return getNextProcessJob(state, group.getId());
	}

	public ProcessJob getNamedProcessJob(String name)
	{

		// Linear search that returns the first job with an equal name, or null.
		for(Enumeration<ProcessJob> e = processJobs(); e.hasMoreElements();)
		{
			ProcessJob pj = e.nextElement();
			if(pj.getName().equals(name))
			{
				return pj;
			}
		}
		return null;
	}

	/**
	 * entfernt den ProcessJob mit gleichem Namen
	 * 
	 * @param processJob PJ
	 * @return der entfernte PJ oder null
	 */
	public ProcessJob removeProcessJob(ProcessJob processJob)
	{
		// Removal is by name, so a different job object carrying the same name is removed as well.
		if(getNamedProcessJob(processJob.getName()) != null)
		{
			return removeNamedProcessJob(processJob.getName());
		}
		else
		{
			return null;
		}
	}

	void evict(ProcessJob job)
	{
		ProcessRunInformationContainer pric = ProcessJobManager.getProcessJobManager()
				.getProcessRunInformationContainer();

		// Only jobs whose tree node is this very node are evicted. The job is taken off the
		// machine and its run information is removed from the container, but it stays in this
		// node's list.
		if(job.getProcessJobTreeNode() != this)
		{
			logInfo("ERROR: trying to evict job " + job.getName() + " which belongs to different PJTN");
		}
		else
		{
			ProcessMachine machine = (ProcessMachine) getMachine();
			machine.evictProcessJob(job);
			ProcessRunInformation pri = job.getProcessRunInformation();
			if(pri != null)
				pric.removeProcessRunInformation(pri);
		}
	}

	/** evicts the ProcessJobs which belong to given treenode leaf
	 */
	void evict()
	{
		ProcessRunInformationContainer pric = ProcessJobManager.getProcessJobManager()
				.getProcessRunInformationContainer();

		// Leaves evict all their jobs while holding the machine's monitor, and take one session
		// checkpoint after the last job. Inner nodes simply recurse into each child.
		if(isLeaf())
		{
			ProcessMachine machine = (ProcessMachine) getMachine();
			Enumeration<ProcessJob> e = processJobs();
			String treeName = getTree().getName();

			// synchronize with the machine while evicting its jobs
			synchronized(machine)
			{
				logInfo(">>> starting evict for (" + treeName + "," + machine.getName() + ")");
				while(e.hasMoreElements())
				{
					ProcessJob job = e.nextElement();
					logInfo("starting evict for (" + treeName + "," + job.getName() + ")");
					machine.evictProcessJob(job);
					ProcessRunInformation pri = job.getProcessRunInformation();
					if(pri != null)
						pric.removeProcessRunInformation(pri);

				}
				ZPersSessionHelper.checkPoint();
				logInfo("<<< completed evict for (" + treeName + "," + machine.getName() + ")");

			}
		}
		else
		{
			Enumeration e = children();
			while(e.hasMoreElements())
			{
				((ProcessJobTreeNode) e.nextElement()).evict();
			}
		}
	}

	public ProcessJob removeNamedProcessJob(String name)
	{
		ProcessJob pj = getNamedProcessJob(name);
		if(pj != null)
		{
			// Removes the found object by its index, which is the first occurrence of that object.
			getProcessJobs().removeElementAt(getProcessJobs().indexOf(pj));
			return pj;
		}
		return null;

	}

	public ProcessJob removeProcessJobAt(int pos)
	{
		// Out-of-range positions return null and change nothing. The counter is not lowered.
		if(pos < 0 || pos >= getProcessJobCount())
			return null;
		ProcessJob pj = (ProcessJob) getProcessJobs().getElementAt(pos);
		getProcessJobs().removeElementAt(pos);
		return pj;

	}

	public int getProcessJobCount()
	{
		return getProcessJobs().getElementCount();
	}

	public void freeLink(boolean deep)
	{
		super.freeLink(deep);
		// Each job's links are freed first, while the job list can still be enumerated; only then
		// are the list reference and the other references freed.
		for(Enumeration<ProcessJob> e = processJobs(); e.hasMoreElements();)
		{
			ProcessJob job = e.nextElement();
			job.freeLink(deep);
		}
		freeLinkReference(deep, _processJobs);
		freeLinkReference(deep, _machineName);
		freeLinkReference(deep, _processJobCounter);
		freeLinkReference(deep, _completed);

	}

	void clear()
	{
		// Empties the list but leaves the job counter and the completed flag unchanged.
		getProcessJobs().removeAllElements();
	}

	public int getProcessJobsCount(int state)
	{
		// Counts the jobs whose managed state equals state.
		int cnt = 0;
		ProcessJob processJob = null;
		for(Enumeration<ProcessJob> e = processJobs(); e.hasMoreElements();)
		{
			processJob = e.nextElement();
			if(processJob.getManagedJobState() == state)
				cnt++;
		}
		return cnt;
	}

	public PacNode getNode(LinkedBlockingDeque<Integer> path)
	{
		int index = 0;
		ProcessJob processJob = null;

		// On a leaf with a non-empty path, the first path element is consumed as a job position.
		// An out-of-range index yields null. All other cases go to the base class.
		if(isLeaf() && !(path.size() == 0))
		{
			index = path.removeFirst().intValue();
			processJob = getProcessJobAt(index);
			return (PacNode) processJob;
		}
		else
		{
			return super.getNode(path);
		}
	}

	void incrementProcessJobCounter()
	{
		// Read-modify-write of the persisted counter, one step per call.
		getProcessJobCounterZInteger().setValue(getProcessJobCounter() + 1);
	}

	int getProcessJobCounter()
	{
		return getProcessJobCounterZInteger().getIntValue();
	}

	private ZInteger getProcessJobCounterZInteger()
	{
		return (ZInteger) getReferenceContent(_processJobCounter);
	}

	void incrementProcessGroupCounter()
	{
		_processGroupCounter++;
	}

	int getProcessGroupCounter()
	{
		return _processGroupCounter;
	}

	private ZList<ProcessJob> getProcessJobs()
	{
		return (ZList<ProcessJob>) getReferenceContent(_processJobs);
	}

	public final java.util.Enumeration<ProcessJob> processJobs()
	{
		return getProcessJobs().elements();
	}

	public final ZModel getAttrProcessJobs()
	{
		return getProcessJobs();
	}

	public ZModel getAttrMachineName()
	{
		return getMachineNameZString();
	}

	/* alle Virtual Models */
	protected int getNrOfVirtualModels()
	{
		// Must match the cases in getVirtualModelClass and getVirtualModelUsage. Indices 0 and 1
		// share one class and differ only by usage.
		return 3;
	}

	protected Class getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException
	{
		switch(index)
		{
			case 0:
				return de.melletor.pac.processing.VMProcessJobTreeNode.class;
			case 1:
				return de.melletor.pac.processing.VMProcessJobTreeNode.class;
			case 2:
				return de.melletor.pac.processing.VMProcessJobTreeNodeListAdapter.class;
			default:
				throw new ArrayIndexOutOfBoundsException();
		}
	}

	protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException
	{
		switch(index)
		{
			case 0:
				return new ZModelUsage("STANDARD");
			case 1:
				return new ZModelUsage("COMPLETE");
			case 2:
				return new ZModelUsage("NODE");
			default:
				throw new ArrayIndexOutOfBoundsException();
		}
	}

	public ZKeyedList<ZModel> getInitializedClassProperties()
	{
		// The flag is static, so the icon is put once per class, not once per node.
		if(!classInfoInitialized)
		{
			super.getInitializedClassProperties().put(PacConfig.getTreeIcon(ProcessJobTreeNode.class));
			classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	}
}
