/*
 * Represents a stream 6 function 22 message whose data is a list of variable id/value pairs. It is
 * built from system bytes and a VariableValueList, or parsed from a received message, where
 * parseMessage rebuilds the outer list and then each pair. This class's VariableValueList has the
 * same simple name as the one in S6F20 but holds pairs instead of bare values, so imports must
 * name the right outer class.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsDataItem;

import java.util.ArrayList;
import java.util.List;

public class S6F22
extends StreamFunction
{
	private static final byte STREAM			= 6;
	private static final byte FUNCTION			= 22;

	public static boolean isSameStreamFunction(SecsMessage secsMessage)
	{
		return STREAM == secsMessage.getStream() && FUNCTION == secsMessage.getFunction();
	}

	/**
	 * The list becomes the message data unchanged in structure, together with the given system
	 * bytes.
	 */
	public S6F22(long systemBytes, VariableValueList variableValueList)
	{
		super(STREAM, FUNCTION, systemBytes, variableValueList);
	}

	public S6F22(SecsMessage secsMessage)
	throws IllegalDataException
	{
		// checkHeader is evaluated before parseMessage because Java evaluates arguments left to
		// right.
		super(checkHeader(secsMessage, STREAM, FUNCTION), parseMessage(secsMessage));
	}

	protected static VariableValueList parseMessage(SecsMessage secsMessage)
	throws IllegalDataException
	{
		return new VariableValueList(secsMessage.getData());
	}

	public VariableValueList getVariableValueList()
	{
		return (VariableValueList)super.getData();
	}


	/**
	 * Holds VariableValueSet children in insertion order, so the index-based getter and the cast
	 * in getVariableValueSets rely on every child being a pair.
	 */
	public static class VariableValueList
	extends SecsComposite
	{
		public VariableValueList(List<VariableValueSet> variableValueSets)
		{
			super();
			for(VariableValueSet variableValueSet : variableValueSets)
			{
				this.add(variableValueSet);
			}
		}

		public VariableValueList(VariableValueSet... variableValueSets)
		{
			super();
			for(VariableValueSet variableValueSet : variableValueSets)
			{
				this.add(variableValueSet);
			}
		}

		/**
		 * Each received child is rebuilt as a VariableValueSet, so an IllegalDataException from
		 * any pair stops the loop and propagates.
		 */
		private VariableValueList(SecsComponent secsComponent)
		throws IllegalDataException
		{
			super();

			SecsComposite secsList = checkList(secsComponent);
			for(int i=0 ; i<secsList.getSize() ; i++)
			{
				this.add(new VariableValueSet(secsList.getChild(i)));
			}
		}

		public VariableValueSet getVariableValueSet(int index)
		{
			return (VariableValueSet)this.getChild(index);
		}

		/**
		 * A fresh ArrayList is returned on each call; changing it does not change this composite.
		 */
		public List<VariableValueSet> getVariableValueSets()
		{
			List<VariableValueSet> vsl = new ArrayList<VariableValueSet>();
			for(int i=0 ; i<this.getSize() ; i++)
			{
				vsl.add((VariableValueSet)this.getChild(i));
			}
			return vsl;
		}
	}


	/**
	 * The id is at index 0 and the value at index 1, in the same layout as S6F18's VariableSet.
	 */
	public static class VariableValueSet
	extends SecsComposite
	{
		public VariableValueSet(SecsComponent variableId, SecsComponent variableValue)
		{
			super();

			this.add(variableId);
			this.add(variableValue);
		}

		/**
		 * The id is wrapped as a VID data item; for example (3, value) gives children [VID 3,
		 * value].
		 */
		public VariableValueSet(long variableId, SecsComponent variableValue)
		{
			super();

			this.add(SecsDataItem.createDataItem(SecsDataItem.ItemName.VID, Long.valueOf(variableId)));
			this.add(variableValue);
		}

		/**
		 * The component must pass checkList. Its first two children are kept as received without
		 * type checks, and any further children are not copied.
		 */
		private VariableValueSet(SecsComponent secsComponent)
		throws IllegalDataException
		{
			super();

			SecsComposite secsList = checkList(secsComponent);
			this.add(secsList.getChild(0));
			this.add(secsList.getChild(1));
		}

		public SecsComponent getVariableId()
		{
			return this.getChild(0);
		}

		public SecsComponent getVariableValue()
		{
			return this.getChild(1);
		}
	}

}
