/*
 * Immutable event carrying a byte terminal identifier and the text of a terminal message.
 */
package de.melletor.secs.events;

import java.util.EventObject;

public class EQTerminalMessageEvent
		extends EventObject
{
	private byte _VID;
	private String _text;

	public EQTerminalMessageEvent(Object pSource, byte pVID, String pText)
	{
		super(pSource);
		_VID = pVID;
		_text = pText;
	}

	public byte getTerminalId()
	{
		return _VID;
	}

	public String getMessageText()
	{
		return _text;
	}
}
