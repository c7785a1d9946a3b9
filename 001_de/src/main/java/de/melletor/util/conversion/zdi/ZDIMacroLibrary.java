/*
 * Keeps named macros in a Hashtable and expands them by name, refusing a definition whose argument
 * strings do not all appear in its text.
 */
package de.melletor.util.conversion.zdi;

import java.util.Hashtable;

public class ZDIMacroLibrary
{
	private Hashtable library = new Hashtable();
	
	public boolean addMacro(String name, String[] arguments, String content)
	{
		ZDIMacro macro = new ZDIMacro(arguments, content);
		if (!macro.checkConsistency()) return false;
		// Adding under an existing name replaces the earlier macro.
		library.put(name, macro);
		return true;
	}
	
	public boolean contains(String name)
	{
		return library.containsKey(name);
	}
	
	public String getExpanded(String name, String[] params) throws Exception
	{
		if (!contains(name)) throw new Exception("macro not defined");
		return getMacro(name).getExpanded(params); 
	}
	
	private ZDIMacro getMacro(String name)
	{
		return (ZDIMacro)library.get(name);
	}
}
