/*
 * Answers schema, component, item, conversion and mapping set lookups by linear search over the
 * lists of a wrapped MappingConfiguration, falling back to an optional runtime schema list for
 * schemas. Item lookups first resolve the component, which first resolves the schema, so a missing
 * schema or component gives null rather than an error. Add methods search first and throw
 * DuplicateItemException on a match, otherwise append through the configuration's with methods.
 * Either source can be replaced through the setters, and the runtime list is locked while it is
 * scanned.
 */
package de.melletor.pac.mapping;

import de.melletor.pac.mapping.data.Conversion;
import de.melletor.pac.mapping.data.MappingConfiguration;
import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.pac.mapping.data.Schema;
import de.melletor.pac.mapping.data.SchemaComponent;
import de.melletor.pac.mapping.data.SchemaItem;
import de.melletor.pac.mapping.data.SchemaItemRef;
import de.melletor.util.exception.DuplicateItemException;

import java.util.List;

public class MappingConfigurationWrapper implements SchemaProvider,
		ConversionProvider, MappingSetProvider {

	private MappingConfiguration _mappingConfiguration;

	/**
	 * May be null, as after the one-argument constructor; the schema lookups then search only the
	 * configuration.
	 */
	private List<Schema> _runtimeSchemaList;

	public MappingConfigurationWrapper(MappingConfiguration mappingConfiguration) {
		_mappingConfiguration = mappingConfiguration;
	}

	public MappingConfigurationWrapper(
			MappingConfiguration mappingConfiguration,
			List<Schema> runtimeSchemas) {
		_mappingConfiguration = mappingConfiguration;
		_runtimeSchemaList = runtimeSchemas;
	}

	/* fetch data */

	@Override
	public SchemaItem getSchemaItem(SchemaItemRef schemaItemRef) {
		// Null when the schema or component id is unknown; within the component the first item
		// with the matching id wins.
		SchemaComponent schemaComponent = getSchemaComponent(schemaItemRef);
		if (schemaComponent != null) {
			List<SchemaItem> items = schemaComponent.getSchemaItems();
			for (SchemaItem schemaItem : items) {
				if (schemaItem.getId().equals(schemaItemRef.getSchemaItemId())) {
					return schemaItem;
				}
			}
		}
		return null;
	}

	@Override
	public SchemaComponent getSchemaComponent(SchemaItemRef schemaItemRef) {

		String schemaComponentId = schemaItemRef.getSchemaComponentId();
		String schemaId = schemaItemRef.getSchemaId();
		return getSchemaComponent(schemaId, schemaComponentId);
	}

	/**
	 * get schemacomponent by schema name (not id) and schemacomponent name (not
	 * id)
	 * 
	 * @param schemaName
	 * @param schemaComponentName
	 * @return
	 */
	@Override
	public SchemaComponent getSchemaComponentByName(String schemaName,
			String schemaComponentName) {
		// Matches by name, not id; the first schema with that name wins, and the configuration's
		// schemas are searched before runtime ones.
		Schema schema = getSchemaByName(schemaName);
		if (schema != null) {
			List<SchemaComponent> schemaComponents = schema
					.getSchemaComponents();
			for (SchemaComponent schemaComponent : schemaComponents) {
				if (schemaComponent.getName().equals(schemaComponentName)) {
					return schemaComponent;
				}
			}
		}
		return null;
	}

	@Override
	public SchemaItem getSchemaItemByName(String schemaName,
			String schemaComponentName, String schemaItemName) {
		// Same chain as the id-based lookup, but every level compares names, so equal names in
		// different components stay distinct only through the component name.
		SchemaComponent schemaComponent = getSchemaComponentByName(schemaName,
				schemaComponentName);
		if (schemaComponent != null) {
			List<SchemaItem> items = schemaComponent.getSchemaItems();
			for (SchemaItem schemaItem : items) {
				if (schemaItem.getName().equals(schemaItemName)) {
					return schemaItem;
				}
			}
		}
		return null;
	}

	/**
	 * Id-based counterpart of getSchemaComponentByName, shared by the ref-based public lookups.
	 */
	private SchemaComponent getSchemaComponent(String schemaId,
			String schemaComponentId) {

		Schema schema = getSchema(schemaId);
		if (schema != null) {
			List<SchemaComponent> schemaComponents = schema
					.getSchemaComponents();
			for (SchemaComponent schemaComponent : schemaComponents) {
				if (schemaComponent.getId().equals(schemaComponentId)) {
					return schemaComponent;
				}
			}
		}
		return null;
	}

	@Override
	public Schema getSchema(SchemaItemRef schemaItemRef) {
		return getSchema(schemaItemRef.getSchemaId());
	}
	
	@Override
	public SchemaItem getSchemaItem(String schemaId, String schemaComponentId,
			String schemaItemId) {
		// A temporary ref with a null first argument, built only to reuse the ref-based lookup.
		SchemaItemRef schemaItemRef = new SchemaItemRef(null, schemaId, schemaComponentId, schemaItemId);
		return getSchemaItem(schemaItemRef);
	}

	@Override
	public Conversion getConversion(String conversionId) {
		// Conversions come only from the configuration; there is no runtime fallback as for
		// schemas.
		List<Conversion> allConversions = _mappingConfiguration
				.getConversions();
		for (Conversion conversion : allConversions) {
			if (conversion.getId().equals(conversionId)) {
				return conversion;
			}
		}
		return null;
	}
	
	@Override
	public MappingSet getMappingSet(String mappingSetName) {
		List<MappingSet> allMappingSets = _mappingConfiguration.getMappingSets();
		for (MappingSet mappingSet : allMappingSets) {
			if(mappingSet.getName().equals(mappingSetName)){
				return mappingSet;
			}
		}
		return null;
	}

	/* adding data */

	@Override
	public void addConversion(Conversion conversion)
			throws DuplicateItemException {
		// Duplicates are detected by id; the existing conversion is kept and the new one rejected.
		if (getConversion(conversion.getId()) == null) {
			_mappingConfiguration.withConversions(conversion);
		} else {
			throw new DuplicateItemException("Conversion with ID '"
					+ conversion.getId() + "' already exist!");
		}
	}

	@Override
	public void addSchema(Schema schema) throws DuplicateItemException {
		// getSchema also searches the runtime schemas, so an id already used by a runtime schema
		// is rejected too.
		if (getSchema(schema.getId()) == null) {
			_mappingConfiguration.withSchemas(schema);
		} else {
			throw new DuplicateItemException("Schema with ID '"
					+ schema.getId() + "' already exist!");
		}
	}

	@Override
	public Schema getSchema(String id) {
		List<Schema> allSchemas = _mappingConfiguration.getSchemas();
		// The configuration is searched first, so a configured schema hides a runtime schema with
		// the same id.
		for (Schema schema : allSchemas) {
			if (schema.getId().equals(id)) {
				return schema;
			}
		}
		/*
		 * no statical schema found, try the runtime schemas
		 */
		if (_runtimeSchemaList != null) {
			// Locks the list object itself, so code that changes the runtime list must lock the
			// same object for the scan to be protected.
			synchronized (_runtimeSchemaList) {
				for (Schema schema : _runtimeSchemaList) {
					if (schema.getId().equals(id)) {
						return schema;
					}
				}
			}
		}
		return null;
	}

	public Schema getSchemaByName(String schemaName) {
		List<Schema> allSchemas = _mappingConfiguration.getSchemas();
		for (Schema schema : allSchemas) {
			if (schema.getName().equals(schemaName)) {
				return schema;
			}
		}
		/*
		 * no statical schema found, try the runtime schemas
		 */
		if (_runtimeSchemaList != null) {
			synchronized (_runtimeSchemaList) {
				for (Schema schema : _runtimeSchemaList) {
					if (schema.getName().equals(schemaName)) {
						return schema;
					}
				}
			}
		}
		return null;
	}

	@Override
	public void addMappingSet(MappingSet mappingSet) throws DuplicateItemException {
		// Mapping sets are unique by name, matching how getMappingSet looks them up.
		if(getMappingSet(mappingSet.getName()) == null){
			_mappingConfiguration.withMappingSets(mappingSet);
		}
		else{
			throw new DuplicateItemException("MappingSet with Name '" + mappingSet.getName() + "' already exist!");
		}
	}
	
	/* exchanging the configuration */

	public void setMappingConfiguration(
			MappingConfiguration mappingConfiguration) {
		// Leaves the runtime schema list as it was.
		_mappingConfiguration = mappingConfiguration;
	}

	/**
	 * Passing null turns off the runtime fallback in both schema lookups.
	 */
	public void setRunTimeSchemas(List<Schema> runtimeSchemaList) {
		_runtimeSchemaList = runtimeSchemaList;
	}
}
