/*
 * Represents a stream 6 function 18 message whose data is a nested list tree: a data id, an event
 * id, and a list of reports, each report pairing a report id with a list of variable id/value
 * pairs. The tree is either built from values through the public constructors or rebuilt from a
 * received SecsMessage, where parseMessage starts a chain of private constructors that descends
 * one level at a time. Every getter reads a child by fixed position and casts it, so the child
 * order set by the constructors must be kept.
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

public class S6F18
extends StreamFunction
{
	/**
	 * Compared against incoming headers by isSameStreamFunction and passed to checkHeader when
	 * parsing.
	 */
	private static final byte STREAM			= 6;
	private static final byte FUNCTION			= 18;

	/**
	 * Only the header numbers are compared and the body is not examined, so a true result does not
	 * mean the parse constructor will accept the message.
	 */
	public static boolean isSameStreamFunction(SecsMessage secsMessage)
	{
		return STREAM == secsMessage.getStream() && FUNCTION == secsMessage.getFunction();
	}

	/**
	 * The report set is passed to StreamFunction as the message data, together with the given
	 * system bytes.
	 */
	public S6F18(long systemBytes, EventReportSet eventReportSet)
	{
		super(STREAM, FUNCTION, systemBytes, eventReportSet);
	}

	public S6F18(SecsMessage secsMessage)
	throws IllegalDataException
	{
		// Java evaluates arguments left to right, so checkHeader runs with this class's stream and
		// function before parseMessage walks the body.
		super(checkHeader(secsMessage, STREAM, FUNCTION), parseMessage(secsMessage));
	}

	/**
	 * EventReportSet's private constructor descends through ReportList, Report and VariableList to
	 * VariableSet, and each level runs checkList on its own component.
	 */
	protected static EventReportSet parseMessage(SecsMessage secsMessage)
	throws IllegalDataException
	{
		return new EventReportSet(secsMessage.getData());
	}

	public EventReportSet getEventReportSet()
	{
		// The cast holds because both the value constructor and parseMessage store an
		// EventReportSet as the data.
		return (EventReportSet)super.getData();
	}


	/**
	 * A three-child list in fixed order: data id at index 0, event id at 1, report list at 2.
	 */
	public static class EventReportSet
	extends SecsComposite
	{
		public EventReportSet(SecsComponent dataId, SecsComponent eventId, ReportList reportList)
		{
			super();
			this.add(dataId);
			this.add(eventId);
			this.add(reportList);
		}

		/**
		 * The numbers are wrapped as DATAID and CEID data items; for example (7, 100, list) gives
		 * children [DATAID 7, CEID 100, list].
		 */
		public EventReportSet(long dataId, long eventId, ReportList reportList)
		{
			super();
			this.add(SecsDataItem.createDataItem(SecsDataItem.ItemName.DATAID, Long.valueOf(dataId)));
			this.add(SecsDataItem.createDataItem(SecsDataItem.ItemName.CEID, Long.valueOf(eventId)));
			this.add(reportList);
		}

		/**
		 * The first two children are kept as received, with no type check. Only the third is
		 * rebuilt as a ReportList, and any child past index 2 is not copied.
		 */
		private EventReportSet(SecsComponent secsComponent)
		throws IllegalDataException
		{
			super();

			SecsComposite secsList = checkList(secsComponent);
			this.add(secsList.getChild(0));
			this.add(secsList.getChild(1));
			this.add(new ReportList(secsList.getChild(2)));
		}

		public SecsComponent getDataId()
		{
			return this.getChild(0);
		}

		public SecsComponent getEventId()
		{
			return this.getChild(1);
		}

		public ReportList getReportList()
		{
			// Every constructor places a ReportList at index 2, so this cast matches what was
			// stored.
			return (ReportList)this.getChild(2);
		}
	}


	/**
	 * Holds Report children in insertion order; an empty list or no varargs gives a composite with
	 * no children.
	 */
	public static class ReportList
	extends SecsComposite
	{
		public ReportList(List<Report> reports)
		{
			super();
			for(Report report : reports)
			{
				this.add(report);
			}
		}

		public ReportList(Report... reports)
		{
			super();
			for(Report report : reports)
			{
				this.add(report);
			}
		}

		/**
		 * Each child is turned into a Report, so an IllegalDataException from any nested level
		 * stops the loop and propagates.
		 */
		private ReportList(SecsComponent secsComponent)
		throws IllegalDataException
		{
			super();

			SecsComposite secsList = checkList(secsComponent);
			for(int i=0 ; i<secsList.getSize() ; i++)
			{
				this.add(new Report(secsList.getChild(i)));
			}
		}

		public Report getReport(int position)
		{
			return (Report)this.getChild(position);
		}

		/**
		 * A new ArrayList is built on each call, so adding to or removing from it leaves this
		 * composite's children unchanged.
		 */
		public List<Report> getReports()
		{
			List<Report> vsl = new ArrayList<Report>();
			for(int i=0 ; i<this.getSize() ; i++)
			{
				vsl.add((Report)this.getChild(i));
			}
			return vsl;
		}
	}


	/**
	 * Two children: the report id at index 0 and the VariableList at index 1.
	 */
	public static class Report
	extends SecsComposite
	{
		public Report(SecsComponent reportId, VariableList variableList)
		{
			super();

			this.add(reportId);
			this.add(variableList);
		}

		public Report(long reportId, VariableList variableList)
		{
			super();

			this.add(SecsDataItem.createDataItem(SecsDataItem.ItemName.RPTID, Long.valueOf(reportId)));
			this.add(variableList);
		}

		/**
		 * The report id is kept as received. Only index 1 is rebuilt as a VariableList, so the
		 * cast in getVariableList holds.
		 */
		private Report(SecsComponent secsComponent)
		throws IllegalDataException
		{
			super();

			SecsComposite secsList = checkList(secsComponent);
			this.add(secsList.getChild(0));
			this.add(new VariableList(secsList.getChild(1)));
		}

		public SecsComponent getReportId()
		{
			return this.getChild(0);
		}

		public VariableList getVariableList()
		{
			return (VariableList)this.getChild(1);
		}
	}


	/**
	 * Holds VariableSet children in insertion order; the parse path converts each received child
	 * into a VariableSet.
	 */
	public static class VariableList
	extends SecsComposite
	{
		public VariableList(List<VariableSet> variableSets)
		{
			super();
			for(VariableSet variableSet : variableSets)
			{
				this.add(variableSet);
			}
		}

		public VariableList(VariableSet... variableSets)
		{
			super();
			for(VariableSet variableSet : variableSets)
			{
				this.add(variableSet);
			}
		}

		private VariableList(SecsComponent secsComponent)
		throws IllegalDataException
		{
			super();

			SecsComposite secsList = checkList(secsComponent);
			for(int i=0 ; i<secsList.getSize() ; i++)
			{
				this.add(new VariableSet(secsList.getChild(i)));
			}
		}

		public VariableSet getVariableSet(int index)
		{
			return (VariableSet)this.getChild(index);
		}

		public List<VariableSet> getVariableSets()
		{
			List<VariableSet> vsl = new ArrayList<VariableSet>();
			for(int i=0 ; i<this.getSize() ; i++)
			{
				vsl.add((VariableSet)this.getChild(i));
			}
			return vsl;
		}
	}


	/**
	 * A variable id at index 0 and its value at index 1. When parsing, neither child is
	 * type-checked, so the value may be any component.
	 */
	public static class VariableSet
	extends SecsComposite
	{
		public VariableSet(SecsComponent variableId, SecsComponent variableValue)
		{
			super();

			this.add(variableId);
			this.add(variableValue);
		}

		public VariableSet(long variableId, SecsComponent variableValue)
		{
			super();

			this.add(SecsDataItem.createDataItem(SecsDataItem.ItemName.VID, Long.valueOf(variableId)));
			this.add(variableValue);
		}

		private VariableSet(SecsComponent secsComponent)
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
