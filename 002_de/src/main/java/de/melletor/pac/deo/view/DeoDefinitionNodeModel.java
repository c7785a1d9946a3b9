/*
 * Tree-node form of a definition row. It holds the definition, a fixed wiring count and the script
 * editor model for that definition, and uses the definition's id and icon for the node. It serves
 * the same DeoDefinitionModel reads as the flat row, so the table columns work for both.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZTypes.ZInteger;
import de.melletor.pac.deo.definition.DeoDefinition;

public class DeoDefinitionNodeModel 
extends TreeNodeModel 
implements DeoDefinitionModel
{
	private static final long serialVersionUID = 1L;
	
	private final DeoDefinition _deoDefinition;
	private final DeoDefinitionGroovyScriptModel _groovyScriptModel;
	private final ZInteger _wiringCnt;
	
	/**
	 * scriptModel is stored as given. wiringCnt is wrapped into an integer model once.
	 */
	public DeoDefinitionNodeModel(DeoDefinition deoDefinition, DeoDefinitionGroovyScriptModel scriptModel, int wiringCnt)
	{
		super(deoDefinition.getId(), deoDefinition.getIcon());
		_deoDefinition = deoDefinition;
		_groovyScriptModel = scriptModel;
		_wiringCnt = new ZInteger(wiringCnt);
	}
	
	public DeoDefinition getDeoDefinition()
	{
		return _deoDefinition;
	}
	
	public DeoDefinitionGroovyScriptModel getGroovyScriptModel()
	{
		return _groovyScriptModel;
	}
	
	public ZInteger getWiringCnt()
	{
		return _wiringCnt;
	}
}
