package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Represents a stream 7 function 20 message whose data is a list of ASCII items, one per process
 * program id. The list can be built from ready ASCII items, from strings given as varargs or as
 * any Collection, or parsed from a received message where every element must pass checkAscii.
 * Getters read children by position and cast them to SecsAsciiItem, which holds because each
 * construction path adds only ASCII items.
 */
public class S7F20
extends StreamFunction
{
	private static final byte STREAM			= 7;
	private static final byte FUNCTION			= 20;

	public static boolean isSameStreamFunction(SecsMessage secsMessage)
	{
		return STREAM == secsMessage.getStream() && FUNCTION == secsMessage.getFunction();
	}

	/**
	 * The list becomes the message data, together with the given system bytes.
	 */
	public S7F20(long systemBytes, PpidList ppidList)
	{
		super(STREAM, FUNCTION, systemBytes, ppidList);
	}

	public S7F20(SecsMessage secsMessage)
	throws IllegalDataException
	{
		// checkHeader runs before parseMessage because arguments are evaluated left to right.
		super(checkHeader(secsMessage, STREAM, FUNCTION), parseMessage(secsMessage));
	}

	protected static PpidList parseMessage(SecsMessage secsMessage)
	throws IllegalDataException
	{
		return new PpidList(secsMessage.getData());
	}

	public PpidList getPpidList()
	{
		return (PpidList)super.getData();
	}


	public static class PpidList
	extends SecsComposite
	{
		public PpidList(List<SecsAsciiItem> ppids)
		{
			super();
			for(SecsAsciiItem ppid : ppids)
			{
				this.add(ppid);
			}
		}

		/**
		 * Each string is wrapped in a new SecsAsciiItem in argument order; for example ("A", "B")
		 * gives two ASCII children.
		 */
		public PpidList(String... ppids)
		{
			super();
			for(String ppid : ppids)
			{
				this.add(new SecsAsciiItem(ppid));
			}
		}

		/**
		 * Elements are added in the Collection's iteration order, so an unordered Collection gives
		 * an unpredictable order.
		 */
		public PpidList(Collection<String> ppids)
		{
			super();
			for(String ppid : ppids)
			{
				this.add(new SecsAsciiItem(ppid));
			}
		}

		/**
		 * Unlike the list classes in the stream 6 messages, each child's type is checked here, so
		 * a non-ASCII element makes the parse throw IllegalDataException.
		 */
		private PpidList(SecsComponent secsComponent)
		throws IllegalDataException
		{
			super();

			SecsComposite secsList = checkList(secsComponent);
			for(int i=0 ; i<secsList.getSize() ; i++)
			{
				this.add(checkAscii(secsList.getChild(i)));
			}
		}

		public SecsAsciiItem getPpid(int position)
		{
			return (SecsAsciiItem)this.getChild(position);
		}

		/**
		 * A new list is returned on each call; adding to it does not add program ids to the
		 * message.
		 */
		public List<SecsAsciiItem> getPpids()
		{
			List<SecsAsciiItem> ppids = new ArrayList<SecsAsciiItem>();
			for(int i=0 ; i<this.getSize() ; i++)
			{
				ppids.add((SecsAsciiItem)this.getChild(i));
			}
			return ppids;
		}
	}
}
