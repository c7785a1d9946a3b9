package de.melletor.ZModels;

/**
 * 
 * in such a composition the computation is done sequenciell
 *
 */

public interface ZTableRowComposition extends ZModel {
	
	/**
	 * Elements of one table row as a plain array.
	 */
	public ZModel[] getTableRowElements();

}
