/*
 * A plain event of the information type, built from a name, an optional comment and an optional
 * related model. The shorter constructors default the comment to an empty string and the model to
 * null. The stream constructor and writeContent delegate everything to Event.
 */
package de.melletor.pac.event;

import de.melletor.ZModels.ZModel;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

public class InformationEvent extends Event implements Serializable,
			ZPersObjectInterface
{
	public static final String	VERSION				= "$Header";
	static final long				serialVersionUID	= -4104365312835597734L;

	public InformationEvent( String name ) {
		this( name, "", null );
	}

	public InformationEvent( String name, String comment ) {
		this( name, comment, null );
	}

	public InformationEvent( String name, String comment, ZModel object ) {
		super( name, comment, object, Event.INFORMATION_EVENT );
	}

	public InformationEvent( DataInput in ) throws IOException {
		super( in );
	}
	/**
	 * Factory that the persistence layer uses to rebuild the event from a stream.
	 */
	public static ZPersObjectInterface getNewInstance( DataInput in )
				throws IOException
	{
		return (ZPersObjectInterface)new InformationEvent( in );
	}

	public void writeContent( DataOutput out ) throws IOException {
		super.writeContent( out );
	}

	public void freeInstance() {
	}

}
