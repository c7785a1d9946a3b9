/*
 * Reads and writes a table shadow's column list, its selected indices and a selection mode byte
 * through a binary stream, after the content the superclass handles. readContents and
 * writeContents must keep the same order: superclass content, the columns shadow, the selection
 * count, the selection values in reverse, then the mode byte. The selection is reversed on write
 * and reversed back on read, so the array keeps its original order.
 */
package de.melletor.opint.shadows;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
  * A table containing shadows. Has a (ShList) with column headers.
  */

public class ShTable extends Sh {
	private static final Log _logger = LogFactory.getLog(ShTable.class);

	/**
	 * Holds one of the SEL_ constants below, though nothing here checks that a stored value is one
	 * of them.
	 */
	private byte selMode;
	private ShList columns;
	/**
	 * May be null. writeContents sends null as a count of zero, and readContents turns that count
	 * back into an empty array.
	 */
	private int [] selection;

	public static final byte SEL_NONE = 0;
	public static final byte SEL_SINGLE = 1;
	public static final byte SEL_SINGLE_COL = 2;
	public static final byte SEL_SINGLE_ROW = 3;
	public static final byte SEL_SINGLE_COL_INT = 4;
	public static final byte SEL_SINGLE_ROW_INT = 5;
	public static final byte SEL_MULTIPLE_COL = 6;
	public static final byte SEL_MULTIPLE_ROW = 7;
	public static final byte SEL_SINGLE_BLOCK = 8;
	public static final byte SEL_MULTIPLE_INT = 9;

	public ShTable() {
		super();
		type = TypesSh.TABLE;
	}

	public ShList getColumns() {
		return columns;
	}

	/** returns a defined constant (SEL_...) */
	public byte getSelMode() {
		return selMode;
	}
	public int[] getSelection() {
		return selection;
	}

	public void setColumns(ShList newVal) {
		this.columns = newVal;
	}

	public void setSelection(int[] newVal) {
		this.selection = newVal;
	}
	public void setSelMode(byte newVal) {
		this.selMode = newVal;
	}

	@Override
	protected void readContents(DataInputStream is) {
		super.readContents(is);
		columns = (ShList) readSh(is);
		try{
			int selCount = is.readInt();
			selection = readSelection(is, selCount);
			selMode = is.readByte();
		} catch (IOException e) {
			_logger.error(this + ": read raised:" + e, e);
			throw new IllegalStateException(this + ": read raised:" + e, e);
		}
	}
	/**
	 * Starts with at most 1024 slots and doubles, capped at count, only as values arrive, so a
	 * stream that claims a huge count fails with EOFException before the full array exists; count
	 * 3000 grows 1024, 2048, 3000.
	 */
	private static int[] readSelection(DataInputStream is, int count) throws IOException {
		if (count < 0) throw new IOException("invalid selection count: " + count);
		int[] res = new int[Math.min(count, 1024)];
		for (int n = 0; n < count; n++) {
			if (n == res.length) res = Arrays.copyOf(res, (int) Math.min(count, 2L * res.length));
			res[n] = is.readInt();
		}
		// Undoes the reversal from writeContents: a stream holding 9, 7, 3 becomes {3, 7, 9}.
		for (int i = 0, j = count - 1; i < j; i++, j--) {
			int t = res[i]; res[i] = res[j]; res[j] = t;
		}
		return res;
	}

	@Override
	protected void writeContents(DataOutputStream os) {
		super.writeContents(os);
		writeSh(columns, os);
		try {
			int selCount = (selection != null) ? selection.length : 0;
			os.writeInt(selCount);
			for (int i = selCount-1;i>=0;i--) os.writeInt(selection[i]);
			os.writeByte(selMode);
		} catch (IOException e) {
			_logger.error(this + ": write raised:" + e, e);
			throw new IllegalStateException(this + ": write raised:" + e, e);
		}
	}

}
