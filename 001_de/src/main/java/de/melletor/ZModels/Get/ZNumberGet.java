package de.melletor.ZModels.Get;

/**
 * This interface is to-be-published for 
 * models. It contains all Methods of the ZModels.
 * 
 */
public interface ZNumberGet extends ZGet
{
	/**
	 * This returns a boxed Number; the subtypes add primitive getters.
	 */
	public Number getValue(); 


}
