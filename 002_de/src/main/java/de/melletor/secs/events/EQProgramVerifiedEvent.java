/*
 * Immutable event reporting a verified program identifier together with the error information
 * vector supplied by the sender, which is stored as given.
 */
package de.melletor.secs.events;

import java.util.EventObject;
import java.util.Vector;

public class EQProgramVerifiedEvent
		extends EventObject
{
	private String _mProgramId;
	private Vector _mErrorInfos;

	public EQProgramVerifiedEvent(Object pSource, String pProgramId,
			Vector pErrorInfos)
	{
		super(pSource);
		_mProgramId = pProgramId;
		_mErrorInfos = pErrorInfos;
	}

	public String getProgramId()
	{
		return _mProgramId;
	}

	public Vector getErrorInfos()
	{
		return _mErrorInfos;
	}

}
