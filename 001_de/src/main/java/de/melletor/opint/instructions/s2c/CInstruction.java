/*
 * Abstract base for instructions that carry a fixed type code from the T_ constants, a target id
 * and a blocking flag, and travel by Java serialization. toStream writes the whole instruction as
 * one object on a fresh ObjectOutputStream. fromStream reads one object back through an
 * ObjectInputStream limited by the RemoteReceiver.PEER_CLASSES filter and casts it. getShortDescr
 * turns the type code into a label for log output.
 */
package de.melletor.opint.instructions.s2c;

import de.melletor.opint.util.Loggable;
import de.melletor.remote.RemoteReceiver;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class CInstruction extends Loggable implements Serializable
{
	private final static Log _logger = LogFactory.getLog(CInstruction.class);


	/**
	 * Holds -77 until setTargetId is called.
	 */
	private int targetId = -77;
	
	
// Typ-Codes
	public final static short T_SYSTEM = -1;
	public final static short T_NONE = 0x00;
	public final static short T_GENERIC = 0x01;
	public final static short T_BASICDATA = 0x02;
	public final static short T_BOOLEAN = 0x04;

	public final static short T_BYTEARRAY = 0x08;

	public final static short T_COMPOSITE =  0x0c;
	public final static short T_LIST = 0x14;
	public final static short T_TABLE = 0x20;
	public final static short T_TREE = 0x24;
	public final static short T_HOMOGENEOUS_LIST = 0x25;
	
	
//	system-domains
	public final static short T_JAAS = 0x26;
	public final static short T_GUIMODEL = 0x27;	

	// Operation-Codes
	public final static short O_NOP = 0x00;

	public final static short O_SETDEBUGSTRING = 0x02;

	/**
	 * Set once by the subclass constructor; for example, CInstr_Tree passes T_TREE.
	 */
	private final short type;

	private boolean blocking = false;

	public CInstruction(short _type)
	{
		type = _type;
	}

	public short getType()
	{
		return type;
	}

	/**
	 * Returns null only when a class cannot be resolved. IOExceptions propagate, including
	 * InvalidClassException from a filter rejection.
	 */
	public static CInstruction fromStream(InputStream is) throws IOException
	{
		try
		{
			ObjectInputStream ois = new ObjectInputStream(is);
			// The filter has to be installed before readObject, or the first object would be read
			// unchecked.
			ois.setObjectInputFilter(RemoteReceiver.PEER_CLASSES);
			return (CInstruction)ois.readObject();
		}
		catch(ClassNotFoundException e)
		{
			_logger.error("Exception when reading from stream", e);
		}
		return null;
	}

	public void toStream(OutputStream os) throws IOException
	{
		// Each call builds a new ObjectOutputStream, so each call writes its own stream header and
		// pairs with one fromStream call.
		ObjectOutputStream oos = new ObjectOutputStream(os);
		oos.writeObject(this);
	}

	public String getShortDescr()
	{
		String rc;
		// Only some codes have labels. T_NONE, T_BOOLEAN, T_BYTEARRAY, T_HOMOGENEOUS_LIST and
		// T_GUIMODEL fall to default; for example, type 0x27 yields "DEFAULT".
		switch (this.type)
		{
			case T_BASICDATA:
				rc = "BASICDATA";
				break;
			case T_COMPOSITE:
				rc = "COMPOSITE";
				break;
			case T_GENERIC:
				rc = "GENERIC";
				break;
			case T_LIST:
				rc = "LIST";
				break;
			case T_TABLE:
				rc = "TABLE";
				break;
			case T_TREE:
				rc = "TREE";
				break;
			case T_SYSTEM:
				rc = "SYSTEM";
				break;
			case T_JAAS:
				rc = "JAAS";
				break;
			default:
				rc = "DEFAULT";
				break;
		}
		return rc;
	}

	public void setBlocking(boolean newVal)
	{
		this.blocking = newVal;
	}

	public boolean isBlocking()
	{
		return this.blocking;
	}
	
	/**
	 * @param newVal
	 *            The targetId to set.
	 */
	public void setTargetId(int newVal)
	{
		this.targetId = newVal;
	}
	/**
	 * @return Returns the targetId.
	 */
	public int getTargetId()
	{
		return targetId;
	}
	
	protected String debug_me()
	{
		return this.toString();
	}
	
}
