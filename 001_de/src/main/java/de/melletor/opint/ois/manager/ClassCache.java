/*
 * Stores one data object per Class key in a Hashtable; put replaces any earlier entry for that
 * class, and get returns null for an unseen class.
 */
package de.melletor.opint.ois.manager;

import java.util.Hashtable;

/**
 * Description: Stores data per class.
 * 
 */
public class ClassCache {

	private Hashtable hash;

	public ClassCache() {
		this.hash = new Hashtable(60);
	}

	/**
	 * @param anzahlCacheEntries initiale Kapazitaet
	 */
	public ClassCache(int anzahlCacheEntries) {
		this.hash = new Hashtable(anzahlCacheEntries);
	}

	public void put(Class name, Object daten) {
		// Hashtable rejects null keys and null values with a NullPointerException.
		this.hash.put(name, daten);
	}

	public Object get(Class name) {
		return this.hash.get(name);
	}

}
