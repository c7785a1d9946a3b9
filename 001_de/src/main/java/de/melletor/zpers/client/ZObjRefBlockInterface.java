package de.melletor.zpers.client;

import java.io.PrintWriter;

/**
* Block of object info references which share the same index
* in the object list.
*/
public interface ZObjRefBlockInterface
{

	/**
	* This method can be used to brute write all informations about 
	* the known objects to te specified writer.
	*/
	public void writeId(PrintWriter out);
	
	/**
	 * Returns the stored references. A ZObjRef returns itself and ZObjRefBlockSmall returns its
	 * array.
	 */
	public Object getObjRefs();
	
	/**
	* Returns a reference to the object info block with the specified Id or 
	* null if this block not contains this object.
	* 
	* @param	id	oid which must be found
	* 
	* @return Object Info or null
	*/
	public ZObjRef getRef(int id);
	
	/**
	* Add another object info block which use the same block id
	* 
	* @param o	reference to the object info
	* 
	* @return	true if reference can be added otherwise false
	*/
	public boolean addRef(ZObjRef o);

	/**
	* Remove a object info block which use the same block id
	* 
	* @param	id	oid of the object info which must be removed
	* 
	* @return	true if reference was found and removed otherwise false
	*/
	public boolean subRef(int id);
}
