/*
 * Extends the schema, conversion and mapping set lookups with persistence through save and load,
 * registration of runtime schema providers and schema definitions, transient converters, and
 * wiring and binding parameter access per mapping set. Lookups inherited from the provider
 * interfaces operate on one mapping configuration, while getMappingConfigurationCopy hands out a
 * separate copy.
 */
package de.melletor.pac.mapping;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.wiring.DeoWiring;
import de.melletor.pac.mapping.conversion.Converter;
import de.melletor.pac.mapping.data.MappingConfiguration;
import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.pac.mapping.data.Schema;
import de.melletor.pac.mapping.data.SchemaComponent;
import de.melletor.pac.mapping.data.SchemaItem;
import de.melletor.pac.mapping.schemadefinition.AbstractSchemaDefinition;
import de.melletor.util.exception.DuplicateItemException;

import java.util.List;

public interface MappingManager extends SchemaProvider, ConversionProvider, MappingSetProvider {
	
	public static final String MAPPING_SET_GLOBAL_SUFFIX = ":MappingSet";
	
	public void save();
	public void load();
	
	public String[] getMappingSetNames();
	
	public MappingSet initializeMappingSet(String mappingSetName);
	/* runtime schema handling */
	public void updateRuntimeSchemas();
	/**
	 * Declared to throw DuplicateItemException, so registering an already known provider can fail.
	 */
	public void registerRuntimeSchemaProvider(RuntimeSchemaProvider provider)
			throws DuplicateItemException;
	
	/* schema definitions */
	public void registerSchemaDefinition(
			AbstractSchemaDefinition<? extends Schema, ? extends SchemaComponent, ? extends SchemaItem> schemaDefinition)
			throws DuplicateItemException;

	/**
	 * Keyed by the concrete Schema class; the wildcard result means callers must cast to use
	 * specific component or item types.
	 */
	public AbstractSchemaDefinition<? extends Schema, ? extends SchemaComponent, ? extends SchemaItem> getSchemaDefinition(
			Class<? extends Schema> schemaClass);
	public List<AbstractSchemaDefinition<? extends Schema, ? extends SchemaComponent, ? extends SchemaItem>> getSchemaDefinitions();
	
	public void saveMappingConfiguration(MappingConfiguration mappingConfiguration);
	/**
	 * Declared to throw any Exception, so callers must handle a failed copy.
	 */
	public MappingConfiguration getMappingConfigurationCopy() throws Exception;

	public List<Schema> getRuntimeSchemas();

	/**
	 * Declared to throw DuplicateItemException, so adding an already known converter can fail.
	 */
	public void addTransientConverter(Converter<?> converter)
			throws DuplicateItemException;

	public List<DeoWiring> getWiringsForMappingSet(MappingSet mappingSet);

	public void removeMappingSet(MappingSet mappingSet);

	public BindingParameter addGlobalBindingParameter(MappingSet mappingSet);
}
