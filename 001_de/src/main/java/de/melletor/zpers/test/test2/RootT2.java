/*
 * Root container of a generated test tree that also stores the tree shape it was built with and
 * the counter start ids, so a later run can rebuild the tree the same way. These values are
 * written and read after the ContainerT2 content.
 */
package de.melletor.zpers.test.test2;

import de.melletor.zpers.ZPersException;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.PrintStream;

public class RootT2 extends ContainerT2 
{
	private static final long serialVersionUID = 1L;
	public int _rootNumber;
	public int _contNumber;
	public int _elNumber;
	public int _deep;
	public int _contStartId;
	public int _elStartId;
	public boolean _fullFilled;
	public RootT2(int rootNumber,int contNumber,int elNumber, int deep,int contStartId,int elStartId) 
	{
		super();
		_rootNumber=rootNumber;
		_contNumber=contNumber;
		_elNumber=elNumber;
		_deep=deep;
		_contStartId=contStartId;
		_elStartId=elStartId;
		_fullFilled=false;
	}
	public RootT2() 
	{
		super();
		_fullFilled=false;
	}	
	
	/**
	 * Factory that builds a root from stored data by creating an empty instance and filling it
	 * through readContent.
	 */
	public static ContainerT2 getNewInstance(DataInput in) throws ZPersException
	{
		RootT2 c=new RootT2();
		c.readContent(in);
		return c;
	}
	/**
	 * The field order here must match readContent exactly: parent content first, then six ints,
	 * then the full-filled flag.
	 */
	public void writeContent(DataOutput out) throws IOException 
	{	
		super.writeContent(out);
		try
		{	
			out.writeInt(_rootNumber);
			out.writeInt(_contNumber);
			out.writeInt(_elNumber);
			out.writeInt(_deep);
			out.writeInt(_contStartId);
			out.writeInt(_elStartId);
			out.writeBoolean(_fullFilled);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Methode zum Lesen der Container-Daten und der Root-Einstellungen.
	 */
	public void readContent(DataInput in) throws ZPersException 
	{
		super.readContent(in);
		try
		{
			_rootNumber=in.readInt();
			_contNumber=in.readInt();
			_elNumber=in.readInt();	
			_deep=in.readInt();
			_contStartId=in.readInt();
			_elStartId=in.readInt();
			_fullFilled=in.readBoolean();
		} 
		catch (Exception e)
		{
			// Any read failure, including a stream that ends early, is reported as an unchecked
			// exception carrying the cause.
			throw new IllegalStateException("root settings could not be read", e);
		}
	}
	public void log()
	{
		log(System.out);
	}

	/**
	 * Prints the root settings on one line, then the container content through ContainerT2.log.
	 */
	public void log(PrintStream ps)
	{
		ps.print("Root : FullFilled-->"+_fullFilled);
		ps.print( " : Size-->"+_rootNumber);
		ps.print(" : Container-->"+_contNumber);
		ps.print(" : Elements-->"+_elNumber);
		ps.print(" : Deep-->"+_deep);
		ps.print( " : CStartId-->"+_contStartId);
		ps.println( " : EStartId-->"+_elStartId);
		super.log(ps);
	}


}
