package de.melletor.opint.shadows;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sh for "home made" lists. Basic data is a list of elements.
 * Optionally specifies the selection (e.g. of a list box) with selection<br>
 * An element can be a Sh of any type.<br>
 */
public class ShList extends Sh {
	private static final Log _logger = LogFactory.getLog(ShList.class);
	
	/**
	 * the elements of the list
	 */
	private Sh[] elements;

	/**
	 * enabling/disabling of menu entries etc.
	 */
	private int[] enabledState;

	private int[] selection;

	/**
	 * modify size
	 */
	private int mSize;

	/**
	 * effective size
	 */
	private int size;
	private byte selMode;

	/**
	 * <p>
	 * no selection <code>SEL_NONE</code>
	 * </p>
	 */
	public static final byte SEL_NONE = 0x0;

	/**
	 * <p>
	 * only one element of the list box may be selected at once
	 * (e.g. ShListBox) <code>SEL_SINGLE</code>
	 * </p>
	 */
	public static final byte SEL_SINGLE = 0x1;

	/**
	 * <p>
	 * one element may be selected at once, given as an integer
	 * (e.g. ShMenu) <code>SEL_SINGLE_INT</code>
	 * </p>
	 */
	public static final byte SEL_SINGLE_INT = 0x2;

	/**
	 * <p>
	 * multiple elements may be selected at once, given as an
	 * "int[]" <code>SEL_MULTIPLE_INT</code>
	 * </p>
	 */
	public static final byte SEL_MULTIPLE_INT = 0x3;


	/**
	 * <p>
	 * Constructor for ShList.
	 * </p>
	 */
	public ShList() {
		type = TypesSh.LIST;
	}

	/**
	 * <p>
	 * Constructor for ShList.
	 * </p>
	 *
	 * @param capacity
	 *            a int.
	 * @param size
	 *            a int.
	 */
	public ShList(final int capacity, final int size) {
		type = TypesSh.LIST;
		elements = new Sh[capacity];
		this.size = size;
	}

	public int getMSize() {
		return mSize;
	}

	public byte getSelMode() {
		return selMode;
	}

	public int[] getSelection() {
		return selection;
	}

	public int[] getEnabledState() {
		return enabledState;
	}

	public int getSize() {
		return size;
	}

	public Sh getElementAt(final int i) {
		return (elements[i]);
	}

	/**
	 * <p>
	 * setElementAt.
	 * </p>
	 *
	 * @param elem
	 *            a {@link Sh} object.
	 * @param i
	 *            a int.
	 */
	public void setElementAt(final Sh elem, final int i) {
		elements[i] = elem;
	}

	public void setMSize(final int newVal) {
		mSize = newVal;
	}

	public void setSelection(final int[] newVal) {
		selection = newVal;
	}

	public void setEnabledState(final int[] newVal) {
		enabledState = newVal;
	}

	/**
	 * <p>
	 * setSelMode.
	 * </p>
	 *
	 * @param newVal
	 *            a byte.
	 */
	public void setSelMode(final byte newVal) {
		selMode = newVal;
	}

	public void setSize(final int newVal) {
		size = newVal;
	}

	/**
	 * <p>
	 * readContents.
	 * </p>
	 *
	 * @param is
	 *            a {@link java.io.DataInputStream} object.
	 */
	@Override
	protected void readContents(final DataInputStream is) {
		super.readContents(is);
		try {
			int count = is.readInt();
			final ArrayList<Sh> read = new ArrayList<Sh>();
			for (int i = 0; i < count; i++) {
				read.add(readSh(is));
			}
			elements = new Sh[count];
			for (int i = 0; i < count; i++) {
				elements[count - 1 - i] = read.get(i);
			}
			count = is.readInt();
			selection = readInts(is, count);
			count = is.readInt();
			enabledState = readInts(is, count);
			mSize = is.readInt();
			size = is.readInt();
			selMode = is.readByte();
		} catch (final IOException e) {
			_logger.error(this + ": read raised:" + e, e);
			throw new IllegalStateException(this + ": read raised:" + e, e);
		}
	}

	private static int[] readInts(final DataInputStream is, final int count) throws IOException {
		final ArrayList<Integer> read = new ArrayList<Integer>();
		for (int i = 0; i < count; i++) {
			read.add(is.readInt());
		}
		final int[] values = new int[count];
		for (int i = 0; i < count; i++) {
			values[count - 1 - i] = read.get(i);
		}
		return values;
	}

	/**
	 * <p>
	 * writeContents.
	 * </p>
	 *
	 * @param os
	 *            a {@link java.io.DataOutputStream} object.
	 */
	@Override
	protected void writeContents(final DataOutputStream os) {
		super.writeContents(os);
		try {
			int count = elements.length;
			os.writeInt(count);
			for (int i = count - 1; i >= 0; i--) {
				writeSh(elements[i], os);
			}
			count = (selection != null ? selection.length : 0);
			os.writeInt(count);
			for (int i = count - 1; i >= 0; i--) {
				os.writeInt(selection[i]);
			}
			count = (enabledState != null ? enabledState.length : 0);
			os.writeInt(count);
			for (int i = count - 1; i >= 0; i--) {
				os.writeInt(enabledState[i]);
			}
			os.writeInt(mSize);
			os.writeInt(size);
			os.writeByte(selMode);
		} catch (final IOException e) {
			_logger.error(this + " write raised:" + e, e);
			throw new IllegalStateException(this + " write raised:" + e, e);
		}
	}

}
