/*
 * Holds a mutable string that can be null, and fires a change event each time it is set. It is
 * written and read in two ways: through DataOutput with writeContent, readContent, the DataInput
 * constructor and the getNewInstance factory, and through Java Externalizable. In both ways the
 * superclass state comes first and the string second, and reading must keep that order. The
 * invoker setter validates, locks for the invoker and unlocks before firing, while the plain
 * setter only locks.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.Set.ZStringSet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ZString extends ZChangeable implements ZStringGet, ZStringSet, ZPersObjectInterface, Externalizable
{
	public ZString()
	{
		super();
		// Without arguments the value starts as an empty string, whereas the identifier-only
		// constructor leaves it null.
		value = "";
	}

	public ZString( String value )
	{
		super();
		this.value = value;
	}

	public ZString( ZIdentifierModel id )
	{
		super( id );
	}

	public ZString( ZIdentifierModel id, String value )
	{
		super( id );
		this.value = value;
	}

	public ZString( DataInput in ) throws IOException
	{
		super( in );
		value = ZType.readStringFromDataInput( in );
	}

	public static ZPersObjectInterface getNewInstance( DataInput in ) throws IOException
	{
		// Factory for the persistence layer that builds an instance by reading from the stream.
		return new ZString( in );
	}

	public void freeInstance()
	{ /* Nothing to free */
	}

	@Override
	public void writeContent( DataOutput out ) throws IOException
	{
		// The string follows the superclass content, so readContent and the DataInput constructor
		// read it in that same place.
		super.writeContent( out );
		ZType.writeStringToDataOutput( value, out );
	}

	@Override
	protected void readContent( DataInput in ) throws IOException
	{
		super.readContent( in );
		value = ZType.readStringFromDataInput( in );
	}

	// Externalizable
	@Override
	public void writeExternal( ObjectOutput out ) throws IOException
	{
		super.writeExternal( out );
		// ObjectOutput extends DataOutput, so the same string helper serves both formats.
		ZType.writeStringToDataOutput( value, out );
	}

	// Externalizable
	@Override
	public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException
	{
		super.readExternal( in );
		value = ZType.readStringFromDataInput( in );
	}

	public void setStringValue( String value )
	{
		// No validation is done here, and the event fires even when the value is unchanged.
		lockModel();
		this.value = value;
		fireModelChangedEvent();
	}

	@Override
	public void setStringValue( ZMethodInvoker invoker, String value ) throws ZLockingException, ValueNotAllowedException
	{
		// The candidate is validated wrapped in a temporary ZString; the event fires only after
		// the model is unlocked for the invoker.
		proofManipulation( new ZString( value ) );
		lockModel( invoker );
		manipulationRequestBy( invoker );
		this.value = value;
		unlockModel( invoker );
		fireModelChangedEvent();
	}

	@Override
	public void setNewValue( ZMethodInvoker invoker, String newValue ) throws ZLockingException, ValueNotAllowedException
	{
		setStringValue( invoker, newValue );
	}

	@Override
	public String getStringValue()
	{
		return value;
	}

	@Override
	public String toString()
	{
		return super.toString() + " \"" + getStringValue() + "\"";
	}

	@Override
	public boolean contentEquals( ZModel obj )
	{
		if ( this == obj )
		{
			return true;
		}
		// Any ZStringGet can match, not only a ZString.
		if ( ( obj == null ) || !( obj instanceof ZStringGet ) )
		{
			return false;
		}
		try
		{
			String str = ( ( ZStringGet )obj ).getStringValue();
			// Two null values are equal; a null value here against a non-null one throws
			// NullPointerException and yields false.
			if ( str == null && getStringValue() == null )
			{
				return true;
			}
			return getStringValue().equals( str );
		}
		catch ( NullPointerException e )
		{
			return false;
		}
	}

	@Override
	public byte getModelType()
	{
		return ZModelTypes.zString;
	}

	/**
	 * Each constructor except the identifier-only one overwrites this with a value.
	 */
	private String value = null;

	private static final long serialVersionUID = 1L;
}
