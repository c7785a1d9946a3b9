/*
 * Holds the mapping configuration that is loaded from and saved to an XML file through JAXB, plus
 * runtime-only state that never reaches the file: converters added as transient conversions, and
 * schemas gathered from registered providers. Loading replaces the configuration object, then
 * appends transient conversions again. Saving first registers each mapping set with the DeoManager
 * as a global binding parameter named after the set, then writes a copy with transient conversions
 * removed. Schema and conversion lookups go through a new MappingConfigurationWrapper on each
 * call, and only lookups that may return runtime schemas are given the runtime schema list. A flag
 * set by a failed load stops saves from overwriting a file that has content.
 */
package de.melletor.pac.mapping;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.wiring.DeoWiring;
import de.melletor.pac.mapping.conversion.ConversionImpl;
import de.melletor.pac.mapping.conversion.Converter;
import de.melletor.pac.mapping.data.Conversion;
import de.melletor.pac.mapping.data.Mapping;
import de.melletor.pac.mapping.data.MappingConfiguration;
import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.pac.mapping.data.ObjectFactory;
import de.melletor.pac.mapping.data.Schema;
import de.melletor.pac.mapping.data.SchemaComponent;
import de.melletor.pac.mapping.data.SchemaItem;
import de.melletor.pac.mapping.data.SchemaItemRef;
import de.melletor.pac.mapping.schemadefinition.AbstractSchemaDefinition;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exception.DuplicateItemException;
import de.melletor.util.jaxb.JaxbSerializer;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public final class MappingManagerImpl implements MappingManager {

    private final Log _logger = LogFactory.getLog(this.getClass());
    /**
     * Replaced by every load, on success and on failure alike; the wrappers built per call always
     * read the current object.
     */
    private MappingConfiguration _mappingConfiguration;
    private final String _mappingFile;
    /**
     * Set while the mapping file holds content that could not be loaded, so a save doesn't
     * overwrite it.
     */
    private boolean _mappingFileUnreadable;
    /**
     * Schemas supplied by providers, held as copies; cleared and rebuilt by updateRuntimeSchemas
     * and never written to the file.
     */
    private final List<Schema> _runtimeSchemaList = new ArrayList<Schema>();
    /**
     * One definition per schema class, kept in registration order.
     */
    private final List<AbstractSchemaDefinition<?, ?, ?>> _schemaDefinitionList = new ArrayList<AbstractSchemaDefinition<?, ?, ?>>();
    /**
     * Kept so updateRuntimeSchemas can ask each provider again, in registration order, after
     * clearing the runtime schemas.
     */
    private final List<RuntimeSchemaProvider> _runtimeSchemaProviderList = new ArrayList<RuntimeSchemaProvider>();
    /**
     * Converters that exist only at runtime; each is mirrored in the configuration as a
     * ConversionImpl, which getTransientConversionList finds again by its converter so
     * serialization can leave it out.
     */
    @Autowired(required = false)
    private final List<Converter<?>> _transientConverterList = new ArrayList<Converter<?>>();
    /**
     * Needed by save and the binding parameter methods; it is injected after construction, so the
     * load run by the constructor does not touch it.
     */
    @Autowired(required = true)
    private DeoManager _deoManager;

    /**
     * Constructor for the mapping manager implementation.
     * 
     * @param mappingFile the path of the mapping file
     */
    public MappingManagerImpl(String mappingFile) {
        _mappingFile = mappingFile;
        // Runs before Spring injects fields, so the transient converter list is still the empty
        // one from its initializer and no transient conversions are appended yet.
        load();
    }

    /**
     * Constructor for the mapping manager implementation. Creates the mapping
     * manager from the property "Pac.MappingSetContainer.Path"
     */
    public MappingManagerImpl() {
        // Falls back to ./MappingConfiguration.xml, relative to the working directory, when the
        // property is not set.
        this(PropertyHelper.getProperty("Pac.MappingSetContainer.Path", "./MappingConfiguration.xml"));
    }
    
    /**
     * Transient converters are only accessible at runtime and aren't
     * serialized. Duplicated IDs are rejected.
     * @param converter the converter that shall be registered.
     * @throws DuplicateItemException if a conversion with the same ID already exists
     */
    @Override
    public void addTransientConverter(Converter<?> converter) throws DuplicateItemException {
        Conversion conversion = createConversion(converter);

        // Only the configuration is searched, and it already holds earlier transient conversions,
        // so a second converter under an existing ID is rejected before either list changes.
        if (this.getConversion(conversion.getId()) != null)
            throw new DuplicateItemException("Conversion with ID '" + conversion.getId() + "' already exists!");

        // Stored in both places: the list lets load rebuild the conversion after a reload, and the
        // configuration makes it visible to getConversion right away.
        _transientConverterList.add(converter);
        _mappingConfiguration.withConversions(conversion);
    }

    /**
     * (Re)loads the mapping configuration from the mapping file, if there is
     * no mapping file available a default mapping configuration is created.
     */
    @Override
    public void load() {
        try {
            File mappingFile = new File(_mappingFile);
            
            // A missing file is created empty, together with its parent directories, before it is
            // read.
            if (mappingFile.exists() == false) {
                mappingFile.getParentFile().mkdirs();
                mappingFile.createNewFile();
            }
            
            byte[] content = FileUtils.readFileToByteArray(new File(_mappingFile));
            _mappingConfiguration = (MappingConfiguration) new JaxbSerializer(ObjectFactory.class).deserialize(content);
            // Cleared only after a successful parse, so a later good load lifts a block set by an
            // earlier failed one.
            _mappingFileUnreadable = false;
        } catch (Exception e) {
            // Can't load file
            _logger.error("Loading mapping file failed with: " + e.getMessage());
            // Any failure, including a malformed file, leaves an empty configuration rather than
            // the previous one. A file with content is then kept from being overwritten by save.
            _mappingFileUnreadable = new File(_mappingFile).length() > 0;
            // Example: a file just created has length 0, so if parsing its empty content fails the
            // flag stays false and the next save may write the file.
            initializeDefault();
        }
        // Runs on both paths; the file never holds transient conversions, so a reload does not
        // produce them twice.
        _mappingConfiguration.withConversions(createTransientConverterList());
    }

    /**
     * Builds a new ConversionImpl for each transient converter, in list order; used after every
     * load and for configuration copies.
     */
    private List<Conversion> createTransientConverterList() {
        List<Conversion> result = new ArrayList<Conversion>();
        for (Converter<?> converter : _transientConverterList) {
            result.add(createConversion(converter));
        }

        return result;
    }

    private Conversion createConversion(Converter<?> converter) {
        return new ConversionImpl(converter, converter.getName());
    }

    /**
     * Collects the conversions of the given configuration that belong to
     * transient converters, so they can be left out on serialization.
     * @param mappingConfiguration the configuration to search
     * @return the current transient conversions in the mapping
     * configuration.
     */
    private List<Conversion> getTransientConversionList(MappingConfiguration mappingConfiguration) {
        List<Conversion> result = new ArrayList<Conversion>();
        List<Conversion> conversionList = mappingConfiguration.getConversions();
        for (Conversion conversion : conversionList) {
            if (conversion instanceof ConversionImpl) {
                Converter<?> converter2Verify = ((ConversionImpl) conversion).getConverter();
                // Matched by converter through List.contains, not by the conversion object;
                // conversions of other types are never treated as transient.
                boolean isInternalConverter = _transientConverterList.contains(converter2Verify);
                if (isInternalConverter) {
                    result.add(conversion);
                }
            }
        }
        return result;
    }

    /**
     * Saves the mapping configuration to the mapping configuration file.
     */
    @Override
    public void save() {
        // Writes the live configuration; unlike saveMappingConfiguration it does not reload
        // afterwards.
        save(this._mappingConfiguration);
    }

    private void save(MappingConfiguration mappingConfiguration) {
        // Runs before the unreadable check, so binding parameters are updated even when the file
        // write is blocked.
        registerMappingSets(mappingConfiguration);

        byte[] serialize;
        try {
            // A blocked write is raised as an IOException so it reaches ErrorManager through the
            // same handler as a failed write; nothing is thrown to the caller.
            if (_mappingFileUnreadable)
                throw new IOException("Mapping file '" + _mappingFile + "' could not be loaded and is not overwritten");
            serialize = serializeMappingConfiguration(mappingConfiguration);
            File mappingFile = new File(_mappingFile);

            FileUtils.writeByteArrayToFile(mappingFile, serialize);
        } catch (JAXBException e) {
            // Can't save the file
            ErrorManager.handleError(e, this);
        } catch (IOException e) {
            // Can't save the file
            ErrorManager.handleError(e, this);
        }
    }

    /**
     * Each mapping set is published under its name plus ":MappingSet", for example
     * "Orders:MappingSet"; a key already registered is replaced, so saving twice does not fail.
     */
    private void registerMappingSets(MappingConfiguration mappingConfiguration) {
        // Register MappingSets as G-BPs
        for (MappingSet tmpMappingSets : mappingConfiguration.getMappingSets()) {
            try {
                _logger.info("Register MappingSet as Global Binding Parameter: " + tmpMappingSets.getName());
                _deoManager.addGlobalBindingParameter(tmpMappingSets.getName() + ":MappingSet", MappingSet.class, tmpMappingSets);
            } catch (DuplicateItemException e) {
                // In case that this MappingSet is already available we replace the mappingset
                _deoManager.replaceGlobalBindingParameter(tmpMappingSets.getName() + ":MappingSet", MappingSet.class, tmpMappingSets);
            }
        }
        
    }

    /**
     * Uses the same name-based key as save; on a duplicate the error goes to ErrorManager and null
     * is returned.
     */
    @Override
    public BindingParameter addGlobalBindingParameter(MappingSet mappingSet) {
        try {
            return _deoManager.addGlobalBindingParameter(mappingSet.getName() + ":MappingSet", MappingSet.class, mappingSet);
        } catch (DuplicateItemException e) {
            ErrorManager.handleError(e, this);
            return null;
        }
    }

    @Override
    public List<DeoWiring> getWiringsForMappingSet(MappingSet mappingSet) {
        return _deoManager.getDeoWiringsWithGlobalBindingParameter(mappingSet.getName() + ":MappingSet");
    }

    @Override
    public void removeMappingSet(MappingSet mappingSet) {
        // Removes only the binding parameter under the name-based key; the mapping set stays in
        // the configuration and the next save registers it again.
        _deoManager.removeGlobalBindingParameter(mappingSet.getName() + ":MappingSet");
    }

    private void initializeDefault() {
        _mappingConfiguration = new MappingConfiguration();
    }

    @Override
    public MappingSet getMappingSet(String name) {
        // Returns the first set whose name equals the given one, or null if none does.
        List<MappingSet> mappingSets = _mappingConfiguration.getMappingSets();
        for (MappingSet mappingSet : mappingSets) {
            boolean sameName = mappingSet.getName().equals(name);
            if (sameName) return mappingSet;
        }
        return null;
    }

    @Override
    public String[] getMappingSetNames() {
        List<String> result = new ArrayList<String>();
        List<MappingSet> mappingSets = _mappingConfiguration.getMappingSets();
        for (MappingSet mappingSet : mappingSets) {
            // Keeps the first occurrence of each name in list order; for sets named A, B, A the
            // result is [A, B].
            if (result.contains(mappingSet.getName()) == false) result.add(mappingSet.getName());
        }
        return result.toArray(new String[0]);
    }

    @Override
    public MappingSet initializeMappingSet(String name) {
        MappingSet existingMappingSet = getMappingSet(name);
        // An existing set is returned unchanged, so repeated calls with one name yield the same
        // object.
        if (existingMappingSet != null) return existingMappingSet;
        
        // The new set starts with an empty mapping list and exists only in memory until save.
        MappingSet mappingSet = new MappingSet(new ArrayList<Mapping>(), name);
        _mappingConfiguration.withMappingSets(mappingSet);
        return mappingSet;
    }

    @Override
    public SchemaItem getSchemaItem(SchemaItemRef ref) {
        // Resolves the component first, runtime schemas included, then scans its items for the ID;
        // null if either step finds nothing.
        SchemaComponent schemaComponent = getSchemaComponent(ref);
        if (schemaComponent != null) {
            List<SchemaItem> schemaItems = schemaComponent.getSchemaItems();
            for (SchemaItem schemaItem : schemaItems) {
                if (schemaItem.getId().equals(ref.getSchemaItemId())) {
                    return schemaItem;
                }
            }
        }
        return null;
    }

    @Override
    public SchemaComponent getSchemaComponent(SchemaItemRef ref) {
        // A wrapper given _runtimeSchemaList also searches runtime schemas.
        return new MappingConfigurationWrapper(_mappingConfiguration, _runtimeSchemaList).getSchemaComponent(ref);
    }

    @Override
    public SchemaComponent getSchemaComponentByName(String schemaName, String schemaComponentName) {
        return new MappingConfigurationWrapper(_mappingConfiguration, _runtimeSchemaList).getSchemaComponentByName(schemaName, schemaComponentName);
    }

    @Override
    public SchemaItem getSchemaItemByName(String schemaName, String schemaComponentName, String schemaItemName) {
        return new MappingConfigurationWrapper(_mappingConfiguration, _runtimeSchemaList).getSchemaItemByName(schemaName, schemaComponentName, schemaItemName);
    }

    @Override
    public Schema getSchema(SchemaItemRef ref) {
        return new MappingConfigurationWrapper(_mappingConfiguration, _runtimeSchemaList).getSchema(ref);
    }

    @Override
    public SchemaItem getSchemaItem(String schemaId, String schemaComponentId, String schemaItemId) {
        return new MappingConfigurationWrapper(_mappingConfiguration, _runtimeSchemaList).getSchemaItem(schemaId, schemaComponentId, schemaItemId);
    }

    @Override
    public void addSchema(Schema schema) throws DuplicateItemException {
        // The one-argument wrapper sees only the persisted configuration, so new schemas are
        // checked against it and added to it, never to the runtime list.
        new MappingConfigurationWrapper(_mappingConfiguration).addSchema(schema);
    }

    @Override
    public void addMappingSet(MappingSet mappingSet) throws DuplicateItemException {
        new MappingConfigurationWrapper(_mappingConfiguration).addMappingSet(mappingSet);
    }

    @Override
    public Schema getSchema(String id) {
        return getSchema(id, true);
    }

    /**
     * With includeRuntime false only the configuration loaded from the file is searched;
     * registerRuntimeSchema relies on this to tell persisted IDs from runtime ones.
     */
    private Schema getSchema(String id, boolean includeRuntime) {
        MappingConfigurationWrapper wrapper;
        if (includeRuntime)
            wrapper = new MappingConfigurationWrapper(_mappingConfiguration, _runtimeSchemaList);
        else
            wrapper = new MappingConfigurationWrapper(_mappingConfiguration);
        
        return wrapper.getSchema(id);
    }

    @Override
    public Conversion getConversion(String conversionId) {
        // Searches only the configuration, which also holds the transient conversions appended by
        // load and addTransientConverter.
        return new MappingConfigurationWrapper(_mappingConfiguration).getConversion(conversionId);
    }

    @Override
    public void addConversion(Conversion conversion) throws DuplicateItemException {
        new MappingConfigurationWrapper(_mappingConfiguration).addConversion(conversion);
    }

    @Override
    public void registerRuntimeSchemaProvider(RuntimeSchemaProvider provider) throws DuplicateItemException {
        _logger.info("Register runtime schema provider: " + provider);
        // The provider is kept even if registering its schema throws below, so a later
        // updateRuntimeSchemas asks it again.
        _runtimeSchemaProviderList.add(provider);
        registerRuntimeSchema(provider);
    }

    private void registerRuntimeSchema(RuntimeSchemaProvider provider) throws DuplicateItemException {
        // A provider returning null contributes nothing.
        Schema schema = provider.getSchema();
        if (schema != null) {
            // An ID already used by a persisted schema is a conflict; only runtime schemas may
            // share an ID.
            if (getSchema(schema.getId(), false) != null)
                throw new DuplicateItemException("Schema with ID '" + schema.getId() + "' already configured!");

            // Runtime schemas are now included; a match gets this schema's components through
            // withSchemaComponents, otherwise a copy is stored.
            Schema existingSchema = getSchema(schema.getId());
            if (existingSchema == null) {
                _runtimeSchemaList.add(copySchema(schema));
            } else {
                existingSchema.withSchemaComponents(schema.getSchemaComponents());
            }
        }
    }

    /**
     * The copy has its own component list but holds the same component objects, so components
     * added to it later do not reach the provider's schema, while changes inside a component are
     * shared.
     */
    private Schema copySchema(Schema schema) {
        List<SchemaComponent> schemaComponentList = schema.getSchemaComponents();
        List<SchemaComponent> schemaComponentListCopy = new ArrayList<SchemaComponent>();
        Schema schemaCopy = new Schema(schemaComponentListCopy, schema.getId(), schema.getName());

        // TODO: replace me by a deep copy
        schemaComponentListCopy.addAll(schemaComponentList);

        return schemaCopy;
    }

    @Override
    public void updateRuntimeSchemas() {
        // Locks the runtime list while it is cleared and refilled.
        synchronized (_runtimeSchemaList) {
            _runtimeSchemaList.clear();
            // A duplicate ID is reported to ErrorManager and the remaining providers are still
            // processed.
            for (RuntimeSchemaProvider provider : _runtimeSchemaProviderList) {
                try {
                    registerRuntimeSchema(provider);
                } catch (DuplicateItemException e) {
                    ErrorManager.handleError(e, this);
                }
            }
        }
    }

    @Override
    public List<Schema> getRuntimeSchemas() {
        // A snapshot list, so a later rebuild does not change what the caller holds; the Schema
        // objects themselves are shared.
        List<Schema> copy = new ArrayList<Schema>();
        copy.addAll(_runtimeSchemaList);
        return copy;
    }

    @Override
    public MappingConfiguration getMappingConfigurationCopy() throws Exception {
        // The copy is made by an XML round trip; the serialized form lacks transient conversions,
        // so new ones are appended afterwards.
        byte[] serialize = serializeMappingConfiguration(_mappingConfiguration);
        MappingConfiguration configuration = (MappingConfiguration) new JaxbSerializer(ObjectFactory.class).deserialize(serialize);
        
        List<Conversion> converterList = createTransientConverterList();
        configuration.withConversions(converterList);
        
        return configuration;
    }

    private byte[] serializeMappingConfiguration(MappingConfiguration configuration) throws JAXBException, PropertyException, UnsupportedEncodingException {
        MappingConfiguration copy = new MappingConfiguration();
        copy.withConversions(configuration.getConversions());
        copy.withSchemas(configuration.getSchemas());
        copy.withMappingSets(configuration.getMappingSets());
        // Transient conversions are found in the original configuration and removed from the
        // copy's list before serializing, so they never reach the file.
        copy.getConversions().removeAll(getTransientConversionList(configuration));
        
        byte[] serialize = new JaxbSerializer(ObjectFactory.class).serialize(copy, "UTF-8", true);
        return serialize;
    }

    @Override
    public void saveMappingConfiguration(MappingConfiguration configuration) {
        // Writes the given configuration and registers its mapping sets, then reloads so the live
        // configuration is the one parsed from the file, with transient conversions appended
        // again.
        save(configuration);        
        load();
    }

    @Override
    public void registerSchemaDefinition(AbstractSchemaDefinition<? extends Schema, ? extends SchemaComponent, ? extends SchemaItem> definition)
            throws DuplicateItemException {
        Class<? extends Schema> schemaClass = definition.getSchemaClass();
        // A second registration for the same class throws before the list changes.
        if (getSchemaDefinition(schemaClass) != null) {
            throw new DuplicateItemException("SchemaDefintion for class '" + definition.getSchemaClass().getName() + "' already registered!");
        }

        _logger.info("Register SchemaDefinition for Schema '" + schemaClass.getName() + "'");
        this._schemaDefinitionList.add(definition);
    }

    @Override
    public AbstractSchemaDefinition<? extends Schema, ? extends SchemaComponent, ? extends SchemaItem> getSchemaDefinition(
            Class<? extends Schema> schemaClass) {
        for (AbstractSchemaDefinition<?, ?, ?> schemaDefinition : this._schemaDefinitionList) {
            // Classes are compared by identity, so a definition registered for a superclass is not
            // returned for a subclass.
            if (schemaDefinition.getSchemaClass() == schemaClass) return schemaDefinition;
        }
        return null;
    }

    @Override
    public List<AbstractSchemaDefinition<? extends Schema, ? extends SchemaComponent, ? extends SchemaItem>> getSchemaDefinitions() {
        // A read-only view over the live list, so definitions registered later appear in it.
        return Collections
                .<AbstractSchemaDefinition<? extends Schema, ? extends SchemaComponent, ? extends SchemaItem>> unmodifiableList(this._schemaDefinitionList);
    }

}
