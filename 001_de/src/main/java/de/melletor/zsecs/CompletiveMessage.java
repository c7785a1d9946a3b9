/*
 * A SecsMessage built from a CompletiveMessageHeader; getHeaderData narrows the inherited result
 * by cast, which holds for headers set by this constructor.
 */
package de.melletor.zsecs;

import de.melletor.zsecs.composite.SecsComponent;

public class CompletiveMessage
		extends SecsMessage
{
	public CompletiveMessage(CompletiveMessageHeader header, SecsComponent data)
	{
		super(header, data);
	}

	public CompletiveMessageHeader getHeaderData()
	{
		return (CompletiveMessageHeader) super.getHeaderData();
	}
}
