package de.melletor.ZModels;

/**
 * @deprecated
 * shall be used by ZModels[] providing an easy access to the elements
 * they represent
 * as this wanted functionality can't be accepted by all renderers
 * a basic renderer shall ignore this but renderer for specific types may choose to 
 * offer this functionality for example. Due to this option 'getArrayLength()' is a sensible
 * implementation.
 */
@Deprecated
public interface ZArrayModel extends ZSimpleModel {
	
	/**
	 * Element count; the typed array models accept indexes from 0 to this value minus 1.
	 */
	public int getArrayLength();
	

}
