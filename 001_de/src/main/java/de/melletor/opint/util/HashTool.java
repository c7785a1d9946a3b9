/*
 * Looks up and removes Hashtable entries by walking the key enumeration and comparing with equals,
 * instead of using the table's hashed lookup. The value-based methods act on the first matching
 * key the enumeration yields.
 */
package de.melletor.opint.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Statische Hilfsmethoden fuer Sonderfunktionen der HashTable
 * 
 */

public class HashTool {


	public static Object removeHashEntry(Hashtable hash, Object key) {
		Object retVal = null;
		Enumeration keysEnum = hash.keys();

		while (keysEnum.hasMoreElements()) {
			// equals is called on the stored key, so a null key argument never matches and the
			// method returns null.
			if ((retVal = keysEnum.nextElement()).equals(key)) {
				return hash.remove(retVal);
			}
		}

		return null;
	}


	public static Object removeHashEntryByValue(Hashtable hash, Object value) {
		Object retVal = null;
		Enumeration keysEnum = hash.keys();

		while (keysEnum.hasMoreElements()) {
			retVal = keysEnum.nextElement();
			// Each value is fetched again through its key; a null value argument never matches.
			if (hash.get(retVal).equals(value)) {
				return hash.remove(retVal);
			}
		}

		return null;
	}


	public static Object getValue(Hashtable hash, Object key) {
		Object retVal = null;
		Enumeration keysEnum = hash.keys();

		while (keysEnum.hasMoreElements()) {
			if ((retVal = keysEnum.nextElement()).equals(key)) {
				return hash.get(retVal);
			}
		}

		return null;
	}


	public static Object getKey(Hashtable hash, Object value) {
		Object key;
		Enumeration keysEnum = hash.keys();

		while (keysEnum.hasMoreElements()) {
			key = keysEnum.nextElement();
			if (hash.get(key).equals(value)) {
				return key;
			}
		}

		return null;
	}
}
