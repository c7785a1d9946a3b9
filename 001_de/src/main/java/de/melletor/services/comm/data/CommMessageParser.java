/*
 * Base class for parsers that turn raw serial chunks into messages. Subclasses implement process
 * and call pushMessage, which marks the observable as changed and notifies each observer
 * synchronously.
 */
package de.melletor.services.comm.data;

import java.util.Observable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class CommMessageParser extends Observable
{
	public static final Log	LOG	= LogFactory.getLog( CommMessageParserCutOnByteSeq.class );

	public abstract void process( byte[] message );

	protected final synchronized void pushMessage( CommMessage message )
	{
		setChanged();
		notifyObservers( message );
	}
}
