package de.melletor.services.secs.data;

/**
 * Extension of HostCommand with the additional attributes dataId and objspec.
 * attribute objspec: reference to the job
 * attribute dataId: additional id for the job
 * attribute command: host command to execute for this job
 */
public class EnhancedHostCommand extends HostCommand
{
	private final int _dataId;
	private final String _objspec; //reference to the job

	/**
	 * The data ID and command are kept unchanged; a null objspec becomes an empty string, so
	 * getObjSpec never returns null.
	 */
	public EnhancedHostCommand(int dataId, String objspec, String command)
	{
		super(command);
		_dataId = dataId;
		_objspec = objspec==null?"":objspec; // null is stored as blank
	}
	
	public int getDataId()
	{
		return _dataId;
	}
	
	public String getObjSpec()
	{
		return _objspec;
	}

}
