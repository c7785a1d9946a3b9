package de.melletor.opint.shadows;

import de.melletor.opint.util.StringSerializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An <code>Sh</code> that manages a string. <br>
 * It allows to use it as well a viewer as hidden variable as well as editable
 * string. The <code>shell</code> may provide means to input stings. Filters the
 * <code>Sh</code> in providing an optional filter.
 *
 */
public class ShString extends Sh {
	private static final Log _logger = LogFactory.getLog(ShString.class);
	private String _refToScroll;
	private String _dateFormat;

	/**
	 * value of the<code>Sh</code> if is has a scrollbar: the scroll percentage
	 */
	private byte percent;

	/**
	 * value of the<code>Sh</code> the string representing the <code>Sh</code>
	 * .
	 */
	private String val;

	/**
	 * value of the<code>Sh</code> if it is editable, this specifies whether
	 * input by the user should be permitted.
	 */
	private byte editMode;

	/**
	 * value of the<code>Sh</code> if it is editable, this reports whether
	 * input by the user is permitted
	 */
	private byte editState;

	/**
	 * the input filter mode, one of the <code>FM_</code> constants.
	 */
	private byte filterMode;

	/**
	 * value of the<code>Sh</code> additional data used for an optional
	 * filter, may be <code>null</code>.
	 */
	private String filter;
	/** hidden variable */
	public static final byte EM_NONE = 0;

	/** edit permitted */
	public static final byte EM_ALWAYS = 0x01;

	/** editing state is determined at run time */
	public static final byte EM_ON_DEM = 0x02;

	/** see EM_ON_DEM */
	public static final byte ES_PERMIT = 0x01;

	/** see EM_ON_DEM */
	public static final byte ES_INHIBIT = 0x00;

	/** no filter */
	public static final byte FM_NONE = 0;

	/**
	 * filter an integer: filter is <code>null</code> or is an
	 * <code>castor</code>-regular expression of int- values, e.g. "[1-9]*[02468]", or an Interval like "[10-19]", or an enumeration like "[1,3,5]".<br>
	 * any optional whitespace (#x20 |#x9|#xD|#xA) around the brackets and around the separating commas is ok.
	 */
	public static final byte FM_INT = 1;

	/**
	 * filter an float: filter is <code>null</code> or is an regular
	 * expression of float- values, e.g. "[0-9\-\+e\.]*"
	 */
	public static final byte FM_FLOAT = 2;

	/**
	 * filter a position specification
	 */
	public static final byte FM_POS_SPEC = 126;

	/**
	 * <p>
	 * Constructor for ShString without an input filter. If you want to
	 * specify the string or the position, use the setter methods.
	 * </p>
	 */
	public ShString() {
		type = TypesSh.STRING;
		filterMode = FM_NONE;
	}

	/**
	 * @param refToScroll
	 */
	public void setRefToScroll(final String refToScroll) {
		_refToScroll = refToScroll;
	}

	public String getRefToScroll() {
		return _refToScroll;
	}

	/**
	 * Returns the value of the <code>Sh</code> if is has a scrollbar.
	 *
	 * @return current scroll percentage
	 */
	public byte getScrollbarPercent() {
		return percent;
	}

	/**
	 * <p>
	 * Sets the value of the <code>Sh</code> if has a scrollbar.
	 * </p>
	 *
	 * @param sPercent
	 *            the scroll percentage <code>Sh<code> has to show.
	 */
	public void setScrollbarPercent(final byte sPercent) {
		percent = sPercent;
	}

	/** value of the <code>Sh</code> if it is editable. */
	public byte getEditMode() {
		return editMode;
	}

	/** see EM_ON_DEM */
	public byte getEditState() {
		return editState;
	}

	public String getInputFilter() {
		return filter;
	}

	public byte getInputFilterMode() {
		return filterMode;
	}

	/**
	 * <p>
	 * Returns the value of the <code>Sh</code> the string representing the
	 * <code>Sh</code>.
	 * </p>
	 *
	 * @return the value of the <code>Sh</code>.
	 */
	public String getValue() {
		return val;
	}

	public void setEditMode(final byte newVal) {
		editMode = newVal;
	}

	public void setEditState(final byte newVal) {
		editState = newVal;
	}

	public void setInputFilter(final String newVal) {
		filter = newVal;
	}

	public void setInputFilterMode(final byte newVal) {
		filterMode = newVal;
	}

	/**
	 * <p>
	 * Sets the value of the <code>Sh</code> the string representing the
	 * <code>Sh</code> has to show.
	 * </p>
	 *
	 * @param newVal
	 *            the string the <code>Sh<code> has to show.
	 */
	public void setValue(final String newVal) {
		val = newVal;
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
			percent = is.readByte();
			editMode = is.readByte();
			editState = is.readByte();
			filterMode = is.readByte();
			_refToScroll = readString(is);
			_dateFormat = readString(is);
			val = StringSerializer.read(is);
			if (filterMode == FM_POS_SPEC) {
				filter = StringSerializer.read(is);
			}
		} catch (final IOException e) {
			_logger.error(":Sh: read raised:" + e, e);
			throw new IllegalStateException(":Sh: read raised:" + e, e);
		}
	}

	private String readString(final DataInputStream is) throws IOException {
		String retString = null;
		final int stringLength = is.readInt();
		if (stringLength > 0) {
			final StringBuilder temp = new StringBuilder();
			for (int j = 0; j < stringLength; j++) {
				temp.append(is.readChar());
			}
			retString = temp.toString();
		}
		return retString;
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
			os.writeByte(percent);
			os.writeByte(editMode);
			os.writeByte(editState);
			os.writeByte(filterMode);
			writeString(os, _refToScroll);
			writeString(os, _dateFormat);
			StringSerializer.write(os, val);
			if (filterMode == FM_POS_SPEC) {
				StringSerializer.write(os, filter);
			}
		} catch (final IOException e) {
			_logger.error("Sh: read raised:" + e, e);
			throw new IllegalStateException("Sh: write raised:" + e, e);
		}
	}

	private void writeString(final DataOutputStream os, final String string) throws IOException {
		if (string != null) {
			os.writeInt(string.length());
			os.writeChars(string);
		} else {
			os.writeInt(0);
		}
	}

	/**
	 * @return Returns the dateFormat.
	 */
	public String getDateFormat() {
		return _dateFormat;
	}

	/**
	 * @param dateFormat The dateFormat to set.
	 */
	public void setDateFormat(final String dateFormat) {
		_dateFormat = dateFormat;
	}
}
