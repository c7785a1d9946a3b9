/*
 * An ObjectInputStream that also carries an optional table mapping material types to spec names.
 * MaterialGroup.readObject checks for this class before restoring the parent links of children.
 */
package de.melletor.pac.material;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.Hashtable;

public class MaterialInputStream
        extends ObjectInputStream {

	public static final String VERSION = "";

	private Hashtable specNames;

	public MaterialInputStream(final InputStream in)
	throws IOException, StreamCorruptedException {
		// Without a table, getSpecNameForType always returns null.
		this(in, null);
	}

	public MaterialInputStream(final InputStream in, final Hashtable specNames)
	throws IOException, StreamCorruptedException {
		super(in);
		this.specNames = specNames;
	}

	public Hashtable getSpecNames() {
		return specNames;
	}

	/**
	 * Returns null when there is no table, no entry for the type, or an entry that is not a
	 * String.
	 */
	public String getSpecNameForType(final String type) {
		if (specNames != null) {
			Object o = specNames.get(type);
			if (o instanceof String) {
				return (String) o;
			} else {
				return null;
			}
		}
		return null;
	}
}
