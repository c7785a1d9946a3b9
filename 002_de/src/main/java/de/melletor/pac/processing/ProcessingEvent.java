/*
 * Carries a processing event about one job, copying the job's name, managed state, group id and a
 * persistent reference to its process machine at construction time. The getters return these
 * copies, and the machine reference is resolved only when getProcessMachine is called. Persistence
 * runs through writeContent and the DataInput constructor, which must handle the same byte layout
 * in the same order, with getNewInstance as the static entry point for reading.
 */
package de.melletor.pac.processing;

import de.melletor.ZModels.ZModel;
import de.melletor.pac.event.Event;
import de.melletor.pac.machine.ProcessMachine;
import de.melletor.zpers.adapter.fileAdapter.ZPersFileAdapter;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

public class ProcessingEvent
	extends Event
	implements PACManagedJobStates , Serializable  , ZPersObjectInterface

{

	public static final String VERSION = "";

	static final long serialVersionUID = 5538430117678700831L;

	String _jobName;

	/**
	 * Holds the job's managed state taken at construction; stays 0 when no job is given or when a
	 * stored event ends before the job fields.
	 */
	int _jobState;

	/**
	 * Stored as a persistent reference rather than the machine itself, so both binary writing and
	 * lookup go through the reference.
	 */
	ZPersObjectReference _processMachine;

	String _processGroupName;






	public ProcessingEvent(String name)
	{
		// Passes no job and no source, so every job field keeps its default: null strings, null
		// reference and state 0.
		this(name,"",null,null);
	}






	public ProcessingEvent(String name, String message)
	{
		this(name,message,null,null);
	}






	public ProcessingEvent(String name, String message, ProcessJob job, ZModel source)
	{

		super(name,message,source,de.melletor.pac.event.EventTypes.PROCESSING_EVENT);

		// Without a job only the base event data is set, and the event type is always
		// PROCESSING_EVENT.
		if (job != null)
		{

			_jobName = job.getName();
			// Requires the job to have run information and a process group, since both are
			// dereferenced without checks.
			_processMachine = getNewReference(job.getProcessRunInformation().getProcessMachine());
			_jobState = job.getManagedJobState();
			_processGroupName = job.getProcessGroup().getId();

		}

	}






	public String getProcessJobName()
	{

		return _jobName;

	}






	public ProcessMachine getProcessMachine()
	{

		return (ProcessMachine) getReferenceContent(_processMachine);

	}






	public int getState()
	{

		return _jobState;

	}






	public String getProcessGroupName()
	{

		return _processGroupName;

	}






//--------------------------------------------------------------------------------------//
//------------------------ S T O R A B L E ---------------------------------------------//

	public ProcessingEvent(DataInput in)
		throws IOException
	{

		super(in);
		// Reads back what writeContent writes, in the same order: a mask byte, the machine
		// reference only if bit 1 is set, then job name, job state and group name.
		byte refMask = in.readByte();

		// Only bit 1 of the mask is used; when it is clear the machine reference stays null.
		if((refMask & 1) != 0) // process machine 1
		{
			_processMachine = getReferenceFromDB(in);
		}

		// events stored before the job fields were written end after the machine reference
		if(((ZPersFileAdapter) in).getAvailableDataCount() > 0)
		{
			// When no bytes remain, name, state and group keep null, 0 and null.
			_jobName = readStringFromDataInput(in);
			_jobState = in.readInt();
			_processGroupName = readStringFromDataInput(in);
		}

	}


	public static ZPersObjectInterface getNewInstance(DataInput in)
		throws IOException
	{
		return new ProcessingEvent(in);
	}

	public void writeContent(DataOutput out)
		throws IOException
	{
		super.writeContent(out);
		// The mask is 1 when a machine reference exists and 0 otherwise; with 0 no reference bytes
		// follow.
		int refMask = 0;
		refMask |= ((_processMachine != null) ?  1 : 0);
		out.writeByte(refMask);
		if(_processMachine != null)
		{
			_processMachine.writeContent(out);
		}
		// The job fields are written unconditionally after the optional reference, so newly
		// written events always carry them.
		writeStringToDataOutput(_jobName, out);
		out.writeInt(_jobState);
		writeStringToDataOutput(_processGroupName, out);
	}



	/**
	 * Left empty, so freeing an instance changes none of its fields.
	 */
	public void freeInstance()
	{

	}



	public String toString()
	{
		// Resolves the machine reference through getProcessMachine, so building the text reads the
		// referenced object.
		return "ProcessingEvent: job " +
				getProcessJobName() +
				" for group " + getProcessGroupName() +
				" on machine " + getProcessMachine() +
				" reached state " + getState();
	}

}
