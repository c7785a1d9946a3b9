/*
 * Maps message stream 5 function 6 to and from typed objects. Outgoing, it is a reply built with a
 * transaction id, and its data is an AlarmList of AlarmSet lists. Each AlarmSet holds a binary
 * alarm code, a numeric alarm id and ASCII text at positions 0, 1 and 2. Incoming messages pass
 * through checkHeader and then parseMessage, which rebuilds the tree by walking the message data
 * with the check helpers. The getters later cast children by position and rely on that layout.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsDataItem;
import de.melletor.zsecs.composite.SecsNumberItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm Data
 * 
 * List of Alarms
 */
public class S5F6 extends StreamFunction {
	private final static byte STREAM = 5;
	private final static byte FUNCTION = 6;

	/**
	 * True only when both header values match, so a message with stream 5 and function 5 gives
	 * false.
	 */
	public static boolean isSameStreamFunction(SecsMessage m) {
		return (STREAM == m.getStream() && FUNCTION == m.getFunction());
	}

	public S5F6(long transactionId, AlarmList data) {
		super(STREAM, FUNCTION, transactionId, data);
	}

	public S5F6(SecsMessage m) throws IllegalDataException {
		// Java evaluates arguments left to right, so the header is checked before the data is
		// parsed.
		super(checkHeader(m, STREAM, FUNCTION), parseMessage(m));
	}

	protected static AlarmList parseMessage(SecsMessage m)
			throws IllegalDataException {
		return new AlarmList(m.getData());
	}

	public AlarmList getAlarmList() {
		return (AlarmList) super.getData();
	}

	public static class AlarmList extends SecsComposite {
		public AlarmList(List<AlarmSet> alarmSets) {
			for (AlarmSet alarmSet : alarmSets) {
				this.add(alarmSet);
			}
		}

		public AlarmList(AlarmSet... alarmSets) {
			for (AlarmSet alarmSet : alarmSets) {
				this.add(alarmSet);
			}
		}

		/**
		 * Wraps every child of the incoming list in an AlarmSet; an empty list gives an AlarmList
		 * with no alarms.
		 */
		private AlarmList(SecsComponent c) throws IllegalDataException {
			SecsComposite l = checkList(c);
			for (int i = 0; i < l.getSize(); i++) {
				this.add(new AlarmSet(l.getChild(i)));
			}
		}

		public AlarmSet getAlarmSet(int index) {
			return (AlarmSet) this.getChild(index);
		}

		/**
		 * Builds a new list on each call, so adding to or removing from it leaves the alarms held
		 * here unchanged.
		 */
		public List<AlarmSet> getAlarmSets() {
			List<AlarmSet> items = new ArrayList<AlarmSet>();
			for (int i = 0; i < this.getSize(); i++) {
				items.add((AlarmSet) this.getChild(i));
			}
			return items;
		}
	}

	public static class AlarmSet extends SecsComposite {
		public AlarmSet(SecsBinary alarmCode, SecsNumberItem alarmId,
				SecsAsciiItem alarmText) {
			this.add(alarmCode);
			this.add(alarmId);
			this.add(alarmText);
		}

		public AlarmSet(byte alarmCode, long alarmId, String alarmText) {
			this.add(new SecsBinary(alarmCode));
			this.add(SecsDataItem.createDataItem(SecsDataItem.ItemName.ALID,
					alarmId));
			this.add(new SecsAsciiItem(alarmText));
		}

		/**
		 * Reads only the first three children, in fixed order, each through its matching check
		 * helper; any further children are ignored.
		 */
		private AlarmSet(SecsComponent base) throws IllegalDataException {
			SecsComposite l = checkList(base);
			this.add(checkBinary(l.getChild(0)));
			this.add(checkNumber(l.getChild(1)));
			this.add(checkAscii(l.getChild(2)));
		}

		public SecsBinary getAlarmCode() {
			return (SecsBinary) this.getChild(0);
		}

		public SecsNumberItem getAlarmId() {
			return (SecsNumberItem) this.getChild(1);
		}

		public SecsAsciiItem getAlarmText() {
			return (SecsAsciiItem) this.getChild(2);
		}
	}
}
