/*
 * Holds the attributes of one file in a private property list, written through the protected
 * setters and read through the public getters. A getter on a key that was never set returns the
 * same default that getAttributes uses: false for hidden, true for readable and writeable, and 0
 * for length and last modified.
 */
package de.melletor.services.jcifs;

import de.melletor.zutil.ZProperties;

public class JcifsFileAttributes {

	private final ZProperties _attributes = new ZProperties("ATTRIBUTES");

	private static final String S_ATTRIBUTES = "ATTRIBUTES";
	private static final String S_ATTRIBUTE_LAST_MOD = "LAST_MOD";
	private static final String S_ATTRIBUTES_LENGTH = "LENGTH";
	private static final String S_ATTRIBUTES_IS_HIDDEN = "IS_HIDDEN";
	private static final String S_ATTRIBUTES_IS_READABLE = "IS_READABLE";
	private static final String S_ATTRIBUTES_IS_WRITEABLE = "IS_WRITEABLE";

	/**
	 * Package-private, so instances are made only inside this package, as getAttributes does.
	 */
	JcifsFileAttributes() {
	}

	public boolean isHidden() {
		return _attributes.getBoolean(S_ATTRIBUTES_IS_HIDDEN, new Boolean(false));
	}

	protected void setIsHidden(boolean hidden) {
		_attributes.setBoolean(S_ATTRIBUTES_IS_HIDDEN, hidden);
	}

	public boolean isReadable() {
		return _attributes.getBoolean(S_ATTRIBUTES_IS_READABLE, new Boolean(true));
	}

	protected void setIsReadable(boolean read) {
		_attributes.setBoolean(S_ATTRIBUTES_IS_READABLE, read);
	}

	public boolean isWriteable() {
		return _attributes.getBoolean(S_ATTRIBUTES_IS_WRITEABLE, new Boolean(true));
	}

	protected void setIsWriteable(boolean write) {
		_attributes.setBoolean(S_ATTRIBUTES_IS_WRITEABLE, write);
	}

	public long length() {
		return _attributes.getLong(S_ATTRIBUTES_LENGTH, new Long(0));
	}

	protected void setLength(long length) {
		_attributes.setLong(S_ATTRIBUTES_LENGTH, length);
	}

	public long lastModified() {
		return _attributes.getLong(S_ATTRIBUTE_LAST_MOD, new Long(0));
	}

	protected void setLastModified(long lastMod) {
		_attributes.setLong(S_ATTRIBUTE_LAST_MOD, lastMod);
	}
}
