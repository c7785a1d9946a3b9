/*
 * Represents a stream 6 function 20 message whose data is a flat list of variable values. It is
 * built from system bytes and a VariableValueList, or parsed from a received message. Values are
 * not tied to ids here, so their meaning depends only on their order in the list.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.List;

public class S6F20
extends StreamFunction
{
	private static final byte STREAM			= 6;
	private static final byte FUNCTION			= 20;

	public static boolean isSameStreamFunction(SecsMessage secsMessage)
	{
		return STREAM == secsMessage.getStream() && FUNCTION == secsMessage.getFunction();
	}

	/**
	 * The list is handed to StreamFunction as the message data along with the given system bytes.
	 */
	public S6F20(long systemBytes, VariableValueList variableValueList)
	{
		super(STREAM, FUNCTION, systemBytes, variableValueList);
	}

	public S6F20(SecsMessage secsMessage)
	throws IllegalDataException
	{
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
	 * Elements may be any SecsComponent, including nested lists, because neither the constructors
	 * nor the parse path check element types.
	 */
	public static class VariableValueList
	extends SecsComposite
	{
		/**
		 * The wildcard lets a list of any SecsComponent subtype be passed; for example
		 * List<SecsAsciiItem> is accepted.
		 */
		public VariableValueList(List<? extends SecsComponent> variableValues)
		{
			super();
			for(SecsComponent variableValue : variableValues)
			{
				this.add(variableValue);
			}
		}

		public VariableValueList(SecsComponent... variableValues)
		{
			super();
			for(SecsComponent variableValue : variableValues)
			{
				this.add(variableValue);
			}
		}

		/**
		 * Only the outer level is checked. Each child is copied in order as received, so nested
		 * contents are not validated.
		 */
		private VariableValueList(SecsComponent secsComponent)
		throws IllegalDataException
		{
			super();

			SecsComposite secsList = checkList(secsComponent);
			for(int i=0 ; i<secsList.getSize() ; i++)
			{
				this.add(secsList.getChild(i));
			}
		}

		/**
		 * The position follows the order the values were added or received.
		 */
		public SecsComponent getVariableValue(int position)
		{
			return this.getChild(position);
		}
	}
}
