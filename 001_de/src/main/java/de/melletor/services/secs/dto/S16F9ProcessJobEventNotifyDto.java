/*
 * Holds the data of a SECS-II stream 16 function 9 primary message and converts it to and from a
 * SecsMessage. buildMessage nests Data into a list of PREVENTID, TIMESTAMP, PRJOBID and a list of
 * variables, and each variable becomes a two-item list of vID and value. parseMessage reverses
 * this by child position into a fresh Data. Callers share the current Data through getData, but
 * parseMessage swaps in a new instance. The type parameter ties the reply to the S16F10 confirm
 * DTO family.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;

import java.util.ArrayList;
import java.util.List;

public abstract class S16F9ProcessJobEventNotifyDto<T extends S16F10ProcessJobEventConfirmDto> extends SecsPrimary<T>
	{
	public S16F9ProcessJobEventNotifyDto(Data data)
		{
		super((byte)16, (byte)9);
		this.data = data;
		}

	public S16F9ProcessJobEventNotifyDto()
		{
		super((byte)16, (byte)9);
		}

	/**
	 * The default has a null PREVENTID, empty ASCII TIMESTAMP and PRJOBID, and an empty variable
	 * list. This initializer runs before the constructor bodies, so a Data passed to the first
	 * constructor overwrites it.
	 */
	private Data data = new Data();

	public Data getData()
		{
		return data;
		}

	public static class Data
		{
		/**
		 * Starts null, so buildMessage leaves it out until it is set. It is typed as SecsComponent
		 * so parseMessage can store any child type here.
		 */
		private SecsComponent<?> pREVENTID;

		public Data setPREVENTID(SecsNumberItem<?> value)
			{
			pREVENTID = value;
			return this;
			}

		public SecsNumberItem<?> getPREVENTID()
			{
			// Returns null while unset, and throws ClassCastException if parseMessage stored a
			// non-numeric item.
			return (SecsNumberItem<?>)pREVENTID;
			}

		public Data setTIMESTAMPComponent(SecsComponent<?> value)
			{
			tIMESTAMP = value;
			return this;
			}

		public SecsComponent<?> getTIMESTAMPComponent()
			{
			return tIMESTAMP;
			}

		private SecsComponent<?> tIMESTAMP = new SecsAsciiItem("");

		public Data setTIMESTAMP(String value)
			{
			setTIMESTAMPComponent(new SecsAsciiItem(value));
			return this;
			}

		public String getTIMESTAMP()
			{
			// Throws ClassCastException if a parsed TIMESTAMP is not an ASCII item; the same holds
			// for getPRJOBID.
			return ((SecsAsciiItem)tIMESTAMP).getString();
			}

		public Data setPRJOBIDComponent(SecsComponent<?> value)
			{
			pRJOBID = value;
			return this;
			}

		public SecsComponent<?> getPRJOBIDComponent()
			{
			return pRJOBID;
			}

		private SecsComponent<?> pRJOBID = new SecsAsciiItem("");

		public Data setPRJOBID(String value)
			{
			setPRJOBIDComponent(new SecsAsciiItem(value));
			return this;
			}

		public String getPRJOBID()
			{
			return ((SecsAsciiItem)pRJOBID).getString();
			}

		private VariableList variableList = new VariableList();

		public VariableList getVariableList()
			{
			return variableList;
			}

		public static class VariableList
			{
			// Constructors
			public VariableList()
				{
				super();
				}

			/**
			 * With exactly one Variable argument Java picks the single-element constructor below;
			 * both fill the list in argument order.
			 */
			public VariableList(Variable... list)
				{
				super();
				for (Variable var : list)
					variableList.add(var);
				}

			public VariableList(Variable listElement)
				{
				variableList.add(listElement);
				}


			private List<Variable> variableList = new ArrayList<Variable>();

			public Variable addVariable()
				{
				Variable element = new Variable();
				variableList.add(element);
				return element;
				}

			public Variable getVariable(int index)
				{
				return variableList.get(index);
				}

			public int getSize()
				{
				return variableList.size();
				}

			/**
			 * Produces one child per variable in insertion order. An empty list still yields an
			 * empty composite rather than being omitted.
			 */
			private SecsComposite buildMessage()
				{
				SecsComposite list = new SecsComposite();
				for (int i = 0; i < variableList.size(); i++)
					list.add(variableList.get(i).buildMessage());
				return list;
				}

			/**
			 * Appends rather than replaces, so it relies on being called on a fresh VariableList.
			 * Each child must be a SecsComposite or the cast throws ClassCastException, and a null
			 * structure adds nothing.
			 */
			private final void parseMessage(SecsComposite structure)
				{
				if (null != structure)
					{
					for (int i = 0; i < structure.getSize(); i++)
						{
						SecsComposite composite = (SecsComposite)structure.getChild(i);
						addVariable().parseMessage(composite);
						}
					}
				}

			private Variable variable;

			/**
			 * Created once by initVariable and added to variableList then, so buildMessage sends it.
			 */
			public Variable initVariable()
				{
				// A freshly parsed list has no cached element, so the first call appends a new
				// Variable after the parsed ones; three parsed variables plus initVariable give
				// getSize 4.
				if (variable == null)
					variable = addVariable();

				return variable;
				}

			public static class Variable
				{

				private SecsComponent<?> vID;
				private SecsComponent<?> value;

				public Variable setVID(SecsComponent<?> value)
					{
					vID = value;
					return this;
					}

				public SecsComponent<?> getVID()
					{
					return vID;
					}

				public Variable setValue(SecsComponent<?> value)
					{
					this.value = value;
					return this;
					}

				public SecsComponent<?> getValue()
					{
					return value;
					}

				public Variable(SecsComponent<?> vID, SecsComponent<?> value)
					{
					this.vID = vID;
					this.value = value;
					}

				public Variable()
					{
					super();
					}

				/**
				 * A null field is dropped, so a Variable holding only a value is sent as a
				 * one-item list, and parseMessage reads that item back into vID.
				 */
				private SecsComponent<?> buildMessage()
					{
					SecsComposite array = new SecsComposite();
					if (vID == null)
						;
					else
						array.add(vID);
					if (value == null)
						;
					else
						array.add(value);
					return array;
					}

				private final void parseMessage(SecsComposite array)
					{
					if (null != array)
						{
						// Positions past the end keep the previous values, which are null for a
						// new Variable.
						if (array.getSize() > 0)
							vID = array.getChild(0);
						if (array.getSize() > 1)
							value = array.getChild(1);
						}
					}
				}
			}

		/**
		 * Arguments are stored as given, nulls included. A null variableList drops the fourth item
		 * from buildMessage and makes getVariableList return null.
		 */
		public Data(SecsNumberItem<?> pREVENTID,
		  SecsAsciiItem tIMESTAMP,
		  SecsAsciiItem pRJOBID,
		  VariableList variableList)
			{
			super();
			this.pREVENTID = pREVENTID;
			this.tIMESTAMP = tIMESTAMP;
			this.pRJOBID = pRJOBID;
			this.variableList = variableList;
			}

		public Data()
			{
			super();
			}

		/**
		 * Items go in the fixed order PREVENTID, TIMESTAMP, PRJOBID, variables, skipping nulls.
		 * With the default null PREVENTID the body has three items, and parseMessage, which
		 * matches by position, would read TIMESTAMP into pREVENTID.
		 */
		private SecsComponent<?> buildMessage()
			{
			SecsComposite array = new SecsComposite();
			if (pREVENTID == null)
				;
			else
				array.add(pREVENTID);
			if (tIMESTAMP == null)
				;
			else
				array.add(tIMESTAMP);
			if (pRJOBID == null)
				;
			else
				array.add(pRJOBID);
			if (variableList == null)
				;
			else
				array.add(variableList.buildMessage());
			return array;
			}

		private final void parseMessage(SecsComposite array)
			{
			if (null != array)
				{
				if (array.getSize() > 0)
					pREVENTID = array.getChild(0);
				if (array.getSize() > 1)
					tIMESTAMP = array.getChild(1);
				if (array.getSize() > 2)
					pRJOBID = array.getChild(2);
				// Positions past the end keep the defaults of the fresh Data; a three-item body
				// leaves an empty variable list.
				if (array.getSize() > 3)
					{
					// A new list is needed because VariableList.parseMessage appends to whatever
					// it already holds.
					variableList = new VariableList();
					variableList.parseMessage((SecsComposite)array.getChild(3));
					}
				}
			}
		}

	// ===============================Section
	// buildMessage==============================================
	@Override
	final public SecsMessage buildMessage()
		{
		// Integer.MIN_VALUE is treated as no device id, and then the SecsMessage constructor
		// without one is used.
		if (getSecsDeviceId() != Integer.MIN_VALUE)
			{
			return new SecsMessage(
			  getSecsDeviceId(),
			  getStream(),
			  getFunction(),
			  true,
			  data.buildMessage());
			}
		else
			{
			return new SecsMessage(
			  getStream(),
			  getFunction(),
			  true,
			  data.buildMessage());
			}
		}
	// ===============================Section parseMessage=============================================

	@Override
	final public void parseMessage(SecsMessage message) throws ServiceException
		{
		// The stream and function are checked before any state changes, so a mismatch throws and
		// leaves the device id and data as they were.
		if ((message.getStream() != getStream()) || (message.getFunction() != getFunction()))
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction()
			  + ", but message has S" + message.getStream() + "F" + message.getFunction());

		setSecsDeviceId(message.getDeviceId());
		SecsComponent<?> component = message.getData();
		// After this replacement, Data objects obtained earlier from getData no longer reflect
		// this message.
		data = new Data();
		data.parseMessage((SecsComposite)component);
		}
	}
