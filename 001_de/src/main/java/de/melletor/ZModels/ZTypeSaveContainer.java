package de.melletor.ZModels;

/**
 * all containers which implement this interface must be able to 
 * return the type of the ZModel, the container contains.
 * 
 *
 */
public interface ZTypeSaveContainer {
	
	/**
	 * Class of the contained ZModel, usable for a type check before casting.
	 */
	public Class<?> getTargetType();

}
