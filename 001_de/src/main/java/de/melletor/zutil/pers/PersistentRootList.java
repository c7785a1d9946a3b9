package de.melletor.zutil.pers;

import de.melletor.ZTypes.ZKeyedList;

/**
 * Interface for classes which hold a persistent 
 * root list of ZKeyedList
 *
 */
public interface PersistentRootList {

	/**
	 * Returns the single root list held by the implementing class.
	 */
	@SuppressWarnings("unchecked")
	public abstract ZKeyedList getRootMap();
    
}
