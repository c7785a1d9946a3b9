/*
 * Adds one extra byte after the content of its Manager superclass, so its persisted form always
 * has a single trailing byte. writeContent puts out a zero there, and the stream constructor reads
 * that byte back and discards it, keeping writing and reading in step.
 */
package de.melletor.pac.simulation;

import de.melletor.pac.manager.Manager;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class PacTestManager extends Manager implements ZPersObjectInterface
{
	public PacTestManager(DataInput in) throws IOException
	{
		super(in);
		// Consumes the trailing byte that writeContent appends; without this read, the next object
		// in the stream would start one byte early.
		in.readByte(); // ignored byte
	}

	/**
	 * Factory the persistence layer can call to rebuild an instance from a stream.
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException
	{
		return new PacTestManager(in);
	}

	@Override
	public void writeContent(DataOutput out) throws IOException
	{
		super.writeContent(out);
		out.writeByte(0); // placeholder byte
	}
}
