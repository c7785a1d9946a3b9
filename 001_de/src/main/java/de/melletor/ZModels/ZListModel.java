package de.melletor.ZModels;

import java.util.Enumeration;

/**
 * 
 * in such a composition the computation is done sequenciell
 *
 */

public interface ZListModel<T extends ZModel> extends ZComplexModel {
	/*
	 * <o-model>
	 * <gen-zodel>
	 * <gen-zodel>
	 * <class-editable>1|0</class-editable>
	 * <zid><string-list-model></string-list-model></zid>
	 * <zodel>
	 * <number-bytes-following><0-2147483647></number-bytes-following>
	 * <data></data>
	 * </zodel>
	 * </g-zodel>
	 * <g-zodel>
	 * ...
	 * </gen-zodel>
	 * ...
	 * </o-model>
	 */
	public int getElementCount();
	
	/**
	 * if index is out of bounds null shall be returned.
	 * null is useful for dol's where the compiler introduces a faulty array-bounds-exception
	 * @param index -
	 * @return T - null if index is out of bounds
	 */
	public T getElementAt(int index) throws ArrayIndexOutOfBoundsException;
	
	/**
	 * Sequential access to the elements, as an alternative to looping getElementAt from index 0 up
	 * to getElementCount minus 1.
	 */
	public Enumeration<T>  elements();
	

}
