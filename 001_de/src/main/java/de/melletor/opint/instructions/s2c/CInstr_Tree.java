/*
 * Holds a tree instruction made of a selection as arrays of indices, an operation byte and a
 * shadow tree. Default serialization writes selIndices and op. writeObject then adds a boolean
 * presence flag and, when the flag is true, the tree's own stream form. readObject reads these
 * back in the same order.
 */
package de.melletor.opint.instructions.s2c;

import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShTree;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CInstr_Tree extends CInstruction
{


	
	private final static Log _logger = LogFactory.getLog(CInstr_Tree.class);
	
	
	private int[][] selIndices;
	private byte op;
	
	
	/**
	 * Transient because default serialization skips it. writeObject and readObject carry it by
	 * hand after the default fields.
	 */
	private transient ShTree shTree;
	
	/**
	 * OP_SET_SELECTION is the only operation code defined in this class.
	 */
	public static final byte OP_SET_SELECTION = 1;
	/**
	 * @return Returns the operation.
	 */
	public byte getOperation()
	{
		return op;
	}
	/**
	 * @param newVal
	 *            The operation to set.
	 */
	public void setOperation(byte newVal)
	{
		op = newVal;
	}

	public Log getLogger() {
		return _logger;
	}
	
	public CInstr_Tree()
	{
		super(CInstruction.T_TREE);
	}

	
	
	
	
	/**
	 * @return the selected indices
	 */
	public int[][] getSelIndices()
	{
		return selIndices;
	}

	/**
	 * @return the shadow tree
	 */
	public ShTree getShTree()
	{
		return shTree;
	}

	/**
	 * Sets the selected indices
	 * 
	 */
	public void setSelIndices(int[][] newVal)
	{
		this.selIndices = newVal;
	}
	
	/**
	 * Sets the shadow tree
	 * 
	 */
	public void setShTree(ShTree newVal)
	{
		this.shTree = newVal;
	}
	
	private void readObject(ObjectInputStream ois) throws IOException,
		ClassNotFoundException
	{
		ois.defaultReadObject();
		DataInputStream dis = new DataInputStream(ois);
		try
		{
			// The flag must be read right after defaultReadObject, mirroring writeObject. A false
			// flag leaves shTree null.
			if (dis.readBoolean())
			{
				this.shTree = (ShTree) Sh.fromStream(dis);
			}
		}
		catch (IOException e)
		{
			_logger.error("ERROR:" + this + ": read raised:" + e, e);
			throw e;
		}

	}

	private void writeObject(ObjectOutputStream oos) throws IOException
	{
		oos.defaultWriteObject();
		DataOutputStream dos = new DataOutputStream(oos);
		if (this.shTree != null)
		{
			try
			{
				dos.writeBoolean(true);
			}
			catch (IOException e)
			{
				_logger.error(this + ": write raised:" + e, e);
				throw e;
			}
			// This call sits outside the try, so an IOException from the tree propagates without
			// the error log.
			shTree.toStream(dos);
		}
		else
		{
			try
			{
				dos.writeBoolean(false);
			}
			catch (IOException e)
			{
				_logger.error(this + ": write raised:" + e, e);
			}
		}
	}
}
