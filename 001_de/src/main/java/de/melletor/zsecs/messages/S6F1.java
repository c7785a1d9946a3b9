/*
 * Maps stream 6 function 1 trace data to typed objects. Outgoing messages are built without a
 * transaction id from a TraceDataSet, and incoming ones are checked by header and then parsed. A
 * TraceDataSet holds, by position, a trace id of any item type, a numeric sample number, an ASCII
 * sample time and a VariableValueList. The getters cast by these positions, so the constructors
 * must keep this order.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsDataItem;
import de.melletor.zsecs.composite.SecsNumberItem;

import java.util.List;

/**
 * Trace Data
 */
public class S6F1 extends StreamFunction {
	private final static byte STREAM = 6;
	private final static byte FUNCTION = 1;

	public static boolean isSameStreamFunction(SecsMessage m) {
		return (STREAM == m.getStream() && FUNCTION == m.getFunction());
	}

	public S6F1(TraceDataSet data) {
		super(STREAM, FUNCTION, true, data);
	}

	public S6F1(SecsMessage m) throws IllegalDataException {
		// Arguments are evaluated left to right, so checkHeader runs before parseMessage reads the
		// data.
		super(checkHeader(m, STREAM, FUNCTION), parseMessage(m));
	}

	protected static TraceDataSet parseMessage(SecsMessage m)
			throws IllegalDataException {
		return new TraceDataSet(m.getData());
	}

	public TraceDataSet getTraceDataSet() {
		return (TraceDataSet) super.getData();
	}

	public static class TraceDataSet extends SecsComposite {
		public TraceDataSet(SecsComponent traceId,
				SecsNumberItem sampleNumber, SecsAsciiItem sampleTime,
				VariableValueList variableValueList) {
			this.add(traceId);
			this.add(sampleNumber);
			this.add(sampleTime);
			this.add(variableValueList);
		}

		/**
		 * The trace id and sample number are wrapped through createDataItem under the TRID and
		 * SMPLN item names, instead of being passed in as ready-made items.
		 */
		public TraceDataSet(long traceId,
				long sampleNumber, String sampleTime,
				VariableValueList variableValueList) {
			this.add(SecsDataItem.createDataItem(
					SecsDataItem.ItemName.TRID, traceId));
			this.add(SecsDataItem.createDataItem(
					SecsDataItem.ItemName.SMPLN, sampleNumber));
			this.add(new SecsAsciiItem(sampleTime));
			this.add(variableValueList);
		}

		private TraceDataSet(SecsComponent base) throws IllegalDataException {
			SecsComposite l = checkList(base);
			// The trace id is kept as received with no type check, which is why getTraceId returns
			// a plain SecsComponent.
			this.add(l.getChild(0));
			this.add(checkNumber(l.getChild(1)));
			this.add(checkAscii(l.getChild(2)));
			this.add(new VariableValueList(l.getChild(3)));
		}

		public SecsComponent getTraceId() {
			return this.getChild(0);
		}

		public SecsNumberItem getSampleNumber() {
			return (SecsNumberItem) this.getChild(1);
		}

		public SecsAsciiItem getSampleTime() {
			return (SecsAsciiItem) this.getChild(2);
		}

		public VariableValueList getVariableValueList() {
			return (VariableValueList) this.getChild(3);
		}
	}

	public static class VariableValueList extends SecsComposite {
		public VariableValueList(List<? extends SecsComponent> variableValues) {
			for (SecsComponent value : variableValues) {
				this.add(value);
			}
		}

		public VariableValueList(SecsComponent... variableValues) {
			for (SecsComponent value : variableValues) {
				this.add(value);
			}
		}

		/**
		 * Children are copied as they come, with no check on their item type; an empty list gives
		 * no values.
		 */
		private VariableValueList(SecsComponent base)
				throws IllegalDataException {
			SecsComposite l = checkList(base);
			for (int i = 0; i < l.getSize(); i++) {
				this.add(l.getChild(i));
			}
		}

		public SecsComponent getVariableValue(int index) {
			return this.getChild(index);
		}
	}
}
