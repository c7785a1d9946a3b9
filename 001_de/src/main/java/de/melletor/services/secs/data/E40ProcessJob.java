package de.melletor.services.secs.data;

import de.melletor.ZTypes.ZList;

/*
 * Data parts of an E40 process job.
 */
public class E40ProcessJob
{
	/** Data ID of the process job. */
	public int _dataId;

	/** ID of the carrier holding the material. */
	public String _carrierId;

	
	/** Slots of the carrier to be processed. */
	public int[] _slotsToBeProcessed;
	
	/** ID of the process job. */
	public String _processId;
	
	/** Recipe (sequence) to be used for processing. */
	public String _sequence;

	/** Recipe tuning value; set to 1 when the job is created without recipe tuning. */
	public byte _tuning;

	/** Optional recipe parameters; null when the job is created without recipe tuning. */ 
	public ZList _recipeParameters;
	
	/** Format of the material IDs, see the MF_ constants in ProcessJobConstants. */
	public byte _materialFormat;
		
	/**
	 * Private so that jobs are only built through the two factory methods below. The slot array
	 * and parameter list are stored as given, so later changes by the caller show through.
	 */
	private E40ProcessJob(int dataId, String carrierId, String processJobId, String recipe, int[] slotList, byte recipeTuning, ZList recipeParameters, byte materialFormat)
	{
		_dataId = dataId;
		_carrierId = carrierId;
		_slotsToBeProcessed = slotList;
		_processId = processJobId;
		_sequence = recipe;
		_tuning = recipeTuning;
		_recipeParameters = recipeParameters; 
		_materialFormat = materialFormat;
	}
	
	public static E40ProcessJob createE40ProcessJob(int dataId, String carrierId, String processJobId, String recipe, int[] slotList, byte recipeTuning, ZList recipeParameters, byte materialFormat) 
	{
		return new E40ProcessJob(dataId, carrierId, processJobId, recipe, slotList, recipeTuning, recipeParameters, materialFormat);
	}
	
	/**
	 * Builds a job without recipe tuning: tuning is fixed to 1 and recipe parameters to null, so
	 * readers must allow a null list.
	 */
	public static E40ProcessJob createE40ProcessJobWithoutRecipeTuning(int dataId, String carrierId, String processJobId, String recipe, int[] slotList, byte materialFormat) 
	{
		return new E40ProcessJob(dataId, carrierId, processJobId, recipe, slotList, (byte) 1, null, materialFormat);
	}

}
