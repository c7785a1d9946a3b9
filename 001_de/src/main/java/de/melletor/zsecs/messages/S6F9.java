/*
 * Represents a stream 6 function 9 message whose data is a four-child list: a binary form code, a
 * data id, an event id, and a list of data sets. Each data set pairs a data set id with a list of
 * values. parseMessage rebuilds the tree level by level through the private constructors,
 * FormattedVariableSet to DataSets to DataSet to DataValueList. The getters then read children by
 * fixed index and cast them.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsDataItem;

import java.util.ArrayList;
import java.util.List;

public class S6F9
extends StreamFunction
{
	private static final byte STREAM			= 6;
	private static final byte FUNCTION			= 9;

	public static boolean isSameStreamFunction(SecsMessage secsMessage)
	{
		return STREAM == secsMessage.getStream() && FUNCTION == secsMessage.getFunction();
	}

	public S6F9(FormattedVariableSet formattedVariableSet)
	{
		// The fixed true argument is passed to StreamFunction instead of system bytes, as in the
		// other constructors that take no system bytes.
		super(STREAM, FUNCTION, true, formattedVariableSet);
	}

	public S6F9(SecsMessage secsMessage)
	throws IllegalDataException
	{
		super(checkHeader(secsMessage, STREAM, FUNCTION), parseMessage(secsMessage));
	}

	protected static FormattedVariableSet parseMessage(SecsMessage secsMessage)
	throws IllegalDataException
	{
		// An IllegalDataException from any level of the tree propagates out of this call and out
		// of the parse constructor.
		return new FormattedVariableSet(secsMessage.getData());
	}

	public FormattedVariableSet getFormattedVariableSet()
	{
		return (FormattedVariableSet)super.getData();
	}


	/**
	 * Child order is form code, data id, event id, data sets at indices 0 to 3, and every getter
	 * depends on it.
	 */
	public static class FormattedVariableSet
	extends SecsComposite
	{
		public FormattedVariableSet(SecsBinary predefinedFormCode,
				SecsComponent dataId, SecsComponent eventId, DataSets dataSets)
		{
			super();

			this.add(predefinedFormCode);
			this.add(dataId);
			this.add(eventId);
			this.add(dataSets);
		}

		/**
		 * For example (0x01, 7, 100, sets) gives [binary 0x01, DATAID 7, CEID 100, sets].
		 */
		public FormattedVariableSet(byte predefinedFormCode, long dataId, long eventId, DataSets dataSets)
		{
			super();
			this.add(new SecsBinary(predefinedFormCode));
			this.add(SecsDataItem.createDataItem(SecsDataItem.ItemName.DATAID, Long.valueOf(dataId)));
			this.add(SecsDataItem.createDataItem(SecsDataItem.ItemName.CEID, Long.valueOf(eventId)));
			this.add(dataSets);
		}

		/**
		 * Index 0 must pass checkBinary and index 3 is rebuilt as DataSets. Indices 1 and 2 are
		 * kept as received without checks, and any children past index 3 are not copied.
		 */
		private FormattedVariableSet(SecsComponent secsComponent)
		throws IllegalDataException
		{
			super();

			SecsComposite secsList = checkList(secsComponent);
			this.add(checkBinary(secsList.getChild(0)));
			this.add(secsList.getChild(1));
			this.add(secsList.getChild(2));
			this.add(new DataSets(secsList.getChild(3)));
		}

		public SecsBinary getPredefinedFormCode()
		{
			// The cast holds because each constructor stores a SecsBinary at index 0, and the
			// parse path stores the result of checkBinary there.
			return (SecsBinary)this.getChild(0);
		}

		public SecsComponent getDataId()
		{
			return this.getChild(1);
		}

		public SecsComponent getEventId()
		{
			return this.getChild(2);
		}

		public DataSets getDataSets()
		{
			return (DataSets)this.getChild(3);
		}
	}


	/**
	 * Holds DataSet children in insertion order; an empty list gives a composite with no children.
	 */
	public static class DataSets
	extends SecsComposite
	{
		public DataSets(List<DataSet> dataSets)
		{
			super();
			for(DataSet dataSet : dataSets)
			{
				this.add(dataSet);
			}
		}

		public DataSets(DataSet... dataSets)
		{
			super();
			for(DataSet dataSet : dataSets)
			{
				this.add(dataSet);
			}
		}

		/**
		 * Each received child is rebuilt as a DataSet, so one failing entry stops the loop and
		 * propagates the exception.
		 */
		private DataSets(SecsComponent secsComponent)
		throws IllegalDataException
		{
			super();

			SecsComposite secsList = checkList(secsComponent);
			for(int i=0 ; i<secsList.getSize() ; i++)
			{
				this.add(new DataSet(secsList.getChild(i)));
			}
		}

		public DataSet getDataSet(int index)
		{
			return (DataSet)this.getChild(index);
		}

		/**
		 * A new ArrayList is built on each call and does not share structure with the composite's
		 * children.
		 */
		public List<DataSet> getDataSets()
		{
			List<DataSet> vsl = new ArrayList<DataSet>();
			for(int i=0 ; i<this.getSize() ; i++)
			{
				vsl.add((DataSet)this.getChild(i));
			}
			return vsl;
		}
	}


	/**
	 * The data set id is at index 0 and its DataValueList at index 1.
	 */
	public static class DataSet
	extends SecsComposite
	{
		public DataSet(SecsComponent dataSetId, DataValueList dataValueList)
		{
			super();

			this.add(dataSetId);
			this.add(dataValueList);
		}

		public DataSet(long dataSetId, DataValueList dataValueList)
		{
			super();

			// The id is wrapped as a DSID data item; for example (2, values) gives [DSID 2,
			// values].
			this.add(SecsDataItem.createDataItem(SecsDataItem.ItemName.DSID, Long.valueOf(dataSetId)));
			this.add(dataValueList);
		}

		/**
		 * The id is kept as received, while the values are rebuilt as a DataValueList so the cast
		 * in getDataValueList holds.
		 */
		private DataSet(SecsComponent secsComponent)
		throws IllegalDataException
		{
			super();

			SecsComposite secsList = checkList(secsComponent);
			this.add(secsList.getChild(0));
			this.add(new DataValueList(secsList.getChild(1)));
		}

		public SecsComponent getDataSetId()
		{
			return this.getChild(0);
		}

		public DataValueList getDataValueList()
		{
			return (DataValueList)this.getChild(1);
		}
	}


	public static class DataValueList
	extends SecsComposite
	{
		/**
		 * Accepts lists of any SecsComponent subtype through the wildcard; elements are added in
		 * order without checks.
		 */
		public DataValueList(List<? extends SecsComponent> dataValues)
		{
			super();
			for(SecsComponent dataValue : dataValues)
			{
				this.add(dataValue);
			}
		}

		public DataValueList(SecsComponent... dataValues)
		{
			super();
			for(SecsComponent dataValue : dataValues)
			{
				this.add(dataValue);
			}
		}

		/**
		 * Only the outer list is checked; each value is copied in order as received, whatever its
		 * type.
		 */
		private DataValueList(SecsComponent secsComponent)
		throws IllegalDataException
		{
			super();

			SecsComposite secsList = checkList(secsComponent);
			for(int i=0 ; i<secsList.getSize() ; i++)
			{
				this.add(secsList.getChild(i));
			}
		}

		public SecsComponent getDataValue(int position)
		{
			return this.getChild(position);
		}
	}
}
