/*
 * Collects a host command name with an ordered list of parameters, each with an optional SECS item
 * type name. The string constants hold those type names, taken from SecsItemType so they match
 * what HostCommandParam expects in its type. Parameters are kept in the order they were added and
 * handed out as a copy.
 */
package de.melletor.services.secs.data;

import de.melletor.zsecs.sml.SecsItemType;

import java.util.ArrayList;
import java.util.List;

public class HostCommand
{
	public static final String BINARY = SecsItemType.B.name();
	public static final String ASCII = SecsItemType.A.name();
	public static final String BOOLEAN = SecsItemType.BOOLEAN.name();
	public static final String I8 = SecsItemType.I8.name();
	public static final String I1 = SecsItemType.I1.name();
	public static final String I2 = SecsItemType.I2.name();
	public static final String I4 = SecsItemType.I4.name();
	public static final String F8 = SecsItemType.F8.name();
	public static final String F4 = SecsItemType.F4.name();
	public static final String U8 = SecsItemType.U8.name();
	public static final String U1 = SecsItemType.U1.name();
	public static final String U2 = SecsItemType.U2.name(); 
	public static final String U4 = SecsItemType.U4.name();
	
	private final ArrayList<HostCommandParam> _params = new ArrayList<HostCommandParam>();
	private final String _command;

	public HostCommand(String command)
	{
		_command = command;
	}
	
	public void addParam(String name, Object value)
	{
		// The parameter's type stays null.
		addParam(name, value, null);
	}

	public void addParam(String name, Object value, String type)
	{
		_params.add(new HostCommandParam(name, value, type));
	}
	
	public List<HostCommandParam> getParams() 
	{
		// clone gives a shallow copy, so the caller may change the returned list without touching
		// this command, while the parameter objects themselves are shared.
		return (List<HostCommandParam>)_params.clone();
	}
	
	public String getCommand()
	{
		return _command;
	}
}
