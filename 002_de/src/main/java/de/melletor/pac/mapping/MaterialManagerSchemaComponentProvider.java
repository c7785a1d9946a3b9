/*
 * Builds one schema component per material type known to the MaterialManager, with the parameters
 * of that type's specification sets as its schema items. createSchemaComponentList walks the type
 * list and passes each type's ZID to createSchemaComponentForMaterialComponentParameter. That
 * method collects items from every ParameterSet through PacParameterSchemaItemProvider. Types
 * without a specification list, or whose sets produce no items, yield null and are left out of the
 * result list.
 */
package de.melletor.pac.mapping;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.mapping.data.SchemaComponent;
import de.melletor.pac.mapping.data.SchemaItem;
import de.melletor.pac.material.MaterialComponent;
import de.melletor.pac.material.MaterialManager;
import de.melletor.pac.parameter.ParameterSet;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MaterialManagerSchemaComponentProvider {

	private final Log _logger = LogFactory.getLog(getClass());
	
	private final MaterialManager _materialManager;
	

	public MaterialManagerSchemaComponentProvider(MaterialManager materialManager) {
		_materialManager = materialManager;
	}

	/**
	 * Returns null when the type has no specification set list or its sets produce no items; the
	 * type name is passed as both remaining SchemaComponent arguments.
	 */
	SchemaComponent createSchemaComponentForMaterialComponentParameter(String materialTypeName) {
		
		// The item provider has no fields, so creating a fresh one per call shares no state.
		PacParameterSchemaItemProvider pacParameterSchemaItemProvider = new PacParameterSchemaItemProvider();
		
		List<SchemaItem> schemaItems = new ArrayList<SchemaItem>();
		SchemaComponent schemaComponent = null;
		ZKeyedList specList = MaterialComponent.getSpecificationSetList(materialTypeName);
		if( specList != null ) {
			for( int i=0; i<specList.getElementCount(); i++) {
				// The cast expects every element of the specification list to be a ParameterSet.
				ParameterSet parameterSet = (ParameterSet) specList.getElementAt(i);
				pacParameterSchemaItemProvider.addSchemaItemsForParameters(schemaItems, parameterSet);
			}							
			if( schemaItems.size() > 0 ) {
				schemaComponent = new SchemaComponent(schemaItems, materialTypeName, materialTypeName);
			}
		} else {
			getLogger().warn("createSchemaComponentForMaterialComponentParameter(): not parameters for material type '" + materialTypeName + "' available!");
		}
		return schemaComponent;
	}
	
	
	
	public List<SchemaComponent> createSchemaComponentList() {
		
		List<SchemaComponent> resultList = new ArrayList<SchemaComponent>();
		
		ZList<ZIdentifierModel> materialTypeList = _materialManager.getMaterialTypeList();
		for( int i=0; i<materialTypeList.getElementCount(); i++) {
			ZIdentifierModel zidentifier = materialTypeList.getElementAt(i);
			// The ZID string serves both as the lookup key for specification sets and as the
			// component's identifier.
			String materialTypeString = zidentifier.getZID();
			getLogger().info("createSchemaComponentList(): create schema component for material type '" + materialTypeString + "'");			
			SchemaComponent schemaComponent = createSchemaComponentForMaterialComponentParameter(materialTypeString);
			if( schemaComponent != null ) {
				resultList.add(schemaComponent);
			}
		}
		return resultList;
	}
	

	
	private Log getLogger() {
		return _logger;
	}
	

}
