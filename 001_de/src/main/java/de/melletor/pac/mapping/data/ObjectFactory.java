package de.melletor.pac.mapping.data;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * A JAXB context that loads this registry learns every type returned here. Subclasses held only
 * through base-typed lists, such as ModbusSchema in the schemas list of MappingConfiguration, must
 * be known to the context to be bound, and these methods are one way that happens.
 */
@XmlRegistry
public class ObjectFactory {
    /**
     * Create a new {@link MappingConfiguration}.
     *
     * @return The {@link MappingConfiguration}.
     */
    public MappingConfiguration createMappingConfiguration() {
        // Every factory method returns a fresh, empty instance with all fields null. Lists appear
        // on the first getter call.
        return new MappingConfiguration();
    }

    /**
     * Create a new {@link MappingSet}.
     *
     * @return The {@link MappingSet}.
     */
    public MappingSet createMappingSet() {
        return new MappingSet();
    }

    /**
     * Create a new {@link Schema}.
     *
     * @return The {@link Schema}.
     */
    public Schema createSchema() {
        // Schema itself is registered too, so a plain Schema element can be bound besides its
        // subclasses.
        return new Schema();
    }

    /**
     * Creates a new {@link ModbusSchema}.
     * @return The {@link ModbusSchema}.
     */
    public ModbusSchema createModbusSchema() { return new ModbusSchema(); }

    /**
     * Create a new {@link Numeric2StringConversionItem}.
     * @return The {@link Numeric2StringConversionItem}.
     */
    public Numeric2StringConversionItem createNumeric2StringConversionItem() {
        return new Numeric2StringConversionItem();
    }

    /**
     * Create a new {@link MappingSetResponse}.
     *
     * @return The {@link MappingSetResponse}.
     */
    public MappingSetResponse createMappingSetResponse() {
        return new MappingSetResponse();
    }

    /**
     * Create a new {@link Mapping}.
     *
     * @return The {@link Mapping}.
     */
    public Mapping createMapping() {
        return new Mapping();
    }

    /**
     * Create a new {@link OpcUaSchemaComponent}.
     * @return The {@link OpcUaSchemaComponent}.
     */
    public OpcUaSchemaComponent createOpcUaSchemaComponent() { return new OpcUaSchemaComponent(); }

    /**
     * Create a new {@link SecsSchemaItem}.
     * @return The {@link SecsSchemaItem}.
     */
    public SecsSchemaItem createSecsSchemaItem() {
        return new SecsSchemaItem();
    }

    /**
     * Create a new {@link SchemaComponent}.
     *
     * @return The {@link SchemaComponent}.
     */
    public SchemaComponent createSchemaComponent() {
        // The base SchemaComponent is registered next to its Modbus, S7Plc, Secs and OpcUa
        // subclasses below.
        return new SchemaComponent();
    }

    /**
     * Create a new {@link ConstantConversionItem}.
     *
     * @return The {@link ConstantConversionItem}.
     */
    public ConstantConversionItem createConstantConversionItem() {
        return new ConstantConversionItem();
    }

    /**
     * Create a new {@link ModbusSchemaItem}.
     *
     * @return The {@link ModbusSchemaItem}.
     */
    public ModbusSchemaItem createModbusSchemaItem() {
        // Registered alongside the base SchemaItem, so both can appear where a SchemaItem is
        // expected.
        return new ModbusSchemaItem();
    }

    /** Create a new {@link S7PlcSchema}.
     *
     * @return The {@link S7PlcSchema}.
     */
    public S7PlcSchema createS7PlcSchema() {
        return new S7PlcSchema();
    }

    /** Create a new {@link S7PlcSchemaItem}.
     *
     * @return The {@link S7PlcSchemaItem}.
     */
    public S7PlcSchemaItem createS7PlcSchemaItem() {
        return new S7PlcSchemaItem();
    }

    /** Creates a new {@link OpcUaSchema}.
     *
     * @return The {@link OpcUaSchema}.
     */
    public OpcUaSchema createOpcUaSchema() { return new OpcUaSchema(); }

    /** Creates a new {@link SchemaItemRef}.
     *
     * @return The {@link SchemaItemRef}
     */
    public SchemaItemRef createSchemaItemRef() {
        return new SchemaItemRef();
    }

    /** Creates a new {@link SchemaItem}.
     *
     * @return The {@link SchemaItem}
     */
    public SchemaItem createSchemaItem() { return new SchemaItem(); }

    /** Creates a new {@link Numeric2StringConversion}
     * .
     * @return The {@link Numeric2StringConversion}.
     */
    public Numeric2StringConversion createNumeric2StringConversion() {
        // Both conversion subclasses, this one and ConstantConversion, are listed so the
        // Conversion list in MappingConfiguration can hold either.
        return new Numeric2StringConversion();
    }

    /** Creates a new {@link SecsSchemaComponent}.
     * @return The    {@link SecsSchemaComponent}.
     */
    public SecsSchemaComponent createSecsSchemaComponent() { return new SecsSchemaComponent(); }

    /** Creates a new {@link ModbusSchemaComponent}.
     * @return The {@link ModbusSchemaComponent}.
     */
    public ModbusSchemaComponent createModbusSchemaComponent() { return new ModbusSchemaComponent(); }

    /**Creates a new {@link S7PlcSchemaComponent}.
     * @return The {@link S7PlcSchemaComponent}.
     */
    public S7PlcSchemaComponent createS7PlcSchemaComponent() { return new S7PlcSchemaComponent(); }

    /** Creates a new {@link ConstantConversion}.
     * @return The {@link ConstantConversion}.
     */
    public ConstantConversion createConstantConversion() { return new ConstantConversion(); }

    /** Creates a new {@link  SecsSchema}.
     * @return The {@link SecsSchema}.
     */
    public SecsSchema createSecsSchema() { return new SecsSchema(); }

    /** Creates a new {@link OpcUaSchemaItem}.
     * @return The {@link OpcUaSchemaItem}.
     */
    public OpcUaSchemaItem createOpcUaSchemaItem() { return new OpcUaSchemaItem(); }
}
