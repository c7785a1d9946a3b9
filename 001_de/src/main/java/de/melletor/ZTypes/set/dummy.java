package de.melletor.ZTypes.set;

/**
 * This class has no members and no behaviour.
 */
public
	class		dummy
	      	{


} // class dummy
