/*
 * Immutable event carrying a requested program identifier and whether the program is wanted in
 * formatted form.
 */
package de.melletor.secs.events;

import java.util.EventObject;

public class EQProgramRequestedEvent
		extends EventObject
{
	private String _mProgramId;
	private boolean _mFormatted;

	public EQProgramRequestedEvent(Object pSource, String pProgramId,
			boolean pFormatted)
	{
		super(pSource);
		_mProgramId = pProgramId;
		_mFormatted = pFormatted;
	}

	public String getProgramId()
	{
		return _mProgramId;
	}

	public boolean isFormatted()
	{
		return _mFormatted;
	}
}
