/*
 * Reads and writes OPC UA values through mapping sets. readData collects the source items of every
 * mapping, groups their node identifiers by namespace and reads each namespace in one service
 * call. It then converts each returned Variant, according to the item's external type, into a
 * property of a new container named after the mapping set. writeData works the other way: for each
 * mapping's target it converts a container property into a DataValue of the item's OPC type,
 * groups these per namespace and issues one write per namespace. The no-argument constructor
 * produces an instance without a manager or service, and createMappingDao builds working instances
 * from it.
 */
package de.melletor.services.opcua.mapping;

import de.melletor.pac.mapping.BaseMappingDao;
import de.melletor.pac.mapping.MappingDao;
import de.melletor.pac.mapping.MappingManager;
import de.melletor.pac.mapping.conversion.ConvertablePropertyContainer;
import de.melletor.pac.mapping.data.Mapping;
import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.pac.mapping.data.OpcUaExternalType;
import de.melletor.pac.mapping.data.OpcUaSchemaComponent;
import de.melletor.pac.mapping.data.OpcUaSchemaItem;
import de.melletor.pac.mapping.data.SchemaComponent;
import de.melletor.pac.mapping.data.SchemaItem;
import de.melletor.pac.mapping.data.SchemaItemRef;
import de.melletor.pac.mapping.data.SchemaItemType;
import de.melletor.services.base.ExternalService;
import de.melletor.services.base.ServiceException;
import de.melletor.services.opcua.OpcUaNodeIdentifier;
import de.melletor.services.opcua.OpcUaService;
import de.melletor.zutil.container.PropertyContainer;
import de.melletor.zutil.container.PropertyContainerImpl;
import de.melletor.zutil.container.ReadablePropertyContainer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedByte;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.UnsignedLong;
import org.opcfoundation.ua.builtintypes.UnsignedShort;
import org.opcfoundation.ua.builtintypes.Variant;

/**
 * Data access object for opc ua servers. It allows to read and write values with the help of mappings.
 * 
 */
public class OpcUaMappingDao extends BaseMappingDao implements MappingDao {

    private Log _logger = LogFactory.getLog(getClass());

    /**
     * Null for an instance made by the no-argument constructor. The read and write methods
     * dereference this field and _mappingManager, so only createMappingDao is usable on such an
     * instance.
     */
    private final OpcUaService _opcService;
    private final MappingManager _mappingManager;

    public OpcUaMappingDao() {
        this(null, null);
    }

    public OpcUaMappingDao(MappingManager mappingManager, OpcUaService service) {
        _opcService = service;
        _mappingManager = mappingManager;
    }

    @Override
    public MappingDao createMappingDao(MappingManager manager, ExternalService service) {
        // The service must be an OpcUaService, otherwise the cast throws a ClassCastException.
        return new OpcUaMappingDao(manager, (OpcUaService) service);
    }

    public ReadablePropertyContainer readData(String mappingSetName) throws ServiceException {
        MappingSet mappingSet = _mappingManager.getMappingSet(mappingSetName);
        return readData(mappingSet);
    }

    @Override
    public ReadablePropertyContainer readData(MappingSet mappingSet) throws ServiceException {
        // Only the mappings' sources are used on the read path. Targets are ignored here.
        List<Mapping> mappings = mappingSet.getMappings();
        PropertyContainer result = new PropertyContainerImpl(mappingSet.getName());

        // first build the list of all items of the mappings, so all items of a namespace are read at once
        Map<String, List<OpcUaNodeIdentifier>> opcItemsToRead = buildReadItemList(mappings);

        // now read all opc-items for each namespace and store every response for later requests
        Map<OpcUaNodeIdentifier, DataValue> readOpcItems = new HashMap<OpcUaNodeIdentifier, DataValue>();

        // One read per namespace. All results are merged into one map, and setPropertyValue later
        // matches entries only by identifier string, so the namespace plays no further role after
        // this loop.
        for (String namespace : opcItemsToRead.keySet()) {
            // execute the read
            readOpcItems.putAll(_opcService.read(namespace, opcItemsToRead.get(namespace)));
        }

        // now iterate over the mappings, the target values will be filled by source contents
        for (Mapping mapping : mappings) {
            List<SchemaItemRef> sources = mapping.getSources();

            // Each source becomes one property in the result. A source that appears in several
            // mappings is requested and stored again each time.
            for (SchemaItemRef schemaItemRef : sources) {
                // get the schema component of the source
                OpcUaSchemaItem srcSchemaItem = (OpcUaSchemaItem) _mappingManager.getSchemaItem(schemaItemRef);
                OpcUaSchemaComponent srcSchemaComponent = (OpcUaSchemaComponent) _mappingManager.getSchemaComponent(schemaItemRef);
                // store the read value as property
                setPropertyValue(srcSchemaComponent, srcSchemaItem, readOpcItems, result);
            }
        }

        return result;
    }

    public void writeData(String mappingSetName, ReadablePropertyContainer srcContainer) throws ServiceException {
        MappingSet mappingSet = _mappingManager.getMappingSet(mappingSetName);
        writeData(mappingSet, srcContainer);
    }

    @Override
    public void writeData(MappingSet mappingSet, ReadablePropertyContainer srcContainer) throws ServiceException {
        // Only each mapping's target is used on the write path. Sources are ignored here.
        List<Mapping> mappings = mappingSet.getMappings();

        // here the mapped values for one namespace is stored, required to write multiples at one
        Map<String, Map<OpcUaNodeIdentifier, Object>> writeOpcNamespaceItems = new HashMap<String, Map<OpcUaNodeIdentifier, Object>>();
        for (Mapping mapping : mappings) {
            SchemaItemRef target = mapping.getTarget();

            // get the schema component of the target
            OpcUaSchemaItem trgSchemaItem = (OpcUaSchemaItem) _mappingManager.getSchemaItem(target);
            OpcUaSchemaComponent trgSchemaComponent = (OpcUaSchemaComponent) _mappingManager.getSchemaComponent(target);

            // The inner LinkedHashMap keeps the mappings' order within a namespace. The outer
            // HashMap gives no defined order between namespaces.
            String namespace = trgSchemaComponent.getNamespace();
            if (!writeOpcNamespaceItems.containsKey(namespace))
                writeOpcNamespaceItems.put(namespace, new LinkedHashMap<OpcUaNodeIdentifier, Object>());

            Map<OpcUaNodeIdentifier, Object> writeOpcItems = writeOpcNamespaceItems.get(namespace);
            // The returned map always has exactly one entry: the target's external name with its
            // converted value.
            Map<OpcUaNodeIdentifier, Object> opcValues = getPropertyValue(trgSchemaComponent, trgSchemaItem, srcContainer);

            writeOpcItems.putAll(opcValues);
        }

        // now write all opc-items for each namespace
        for (String namespace : writeOpcNamespaceItems.keySet()) {
            // One write call per namespace, carrying every value collected for it.
            _opcService.write(namespace, writeOpcNamespaceItems.get(namespace));
        }
    }

    /**
     * Groups identifiers by namespace, for example sources Plc.Temp and Plc.Speed in namespace
     * "ns" give {"ns": [Plc.Temp, Plc.Speed]}. Duplicates are not removed, so a source shared by
     * two mappings is listed twice.
     */
    private Map<String, List<OpcUaNodeIdentifier>> buildReadItemList(List<Mapping> mappings) {
        Map<String, List<OpcUaNodeIdentifier>> opcItemsToRead = new HashMap<String, List<OpcUaNodeIdentifier>>();
        for (Mapping mapping : mappings) {
            // iterate over all source items
            List<SchemaItemRef> sources = mapping.getSources();

            for (SchemaItemRef schemaItemRef : sources) {
                // get the schema component of the source
                OpcUaSchemaItem schemaItem = (OpcUaSchemaItem) _mappingManager.getSchemaItem(schemaItemRef);
                OpcUaSchemaComponent schemaComponent = (OpcUaSchemaComponent) _mappingManager.getSchemaComponent(schemaItemRef);

                String namespace = schemaComponent.getNamespace();
                String name = getExternalName(schemaComponent, schemaItem);

                if (!opcItemsToRead.containsKey(namespace))
                    opcItemsToRead.put(namespace, new ArrayList<OpcUaNodeIdentifier>());

                // build the node
                OpcUaNodeIdentifier opcNode = new OpcUaNodeIdentifier(name);

                List<OpcUaNodeIdentifier> identifierList = opcItemsToRead.get(namespace);
                identifierList.add(opcNode);
            }
        }
        return opcItemsToRead;
    }

    /**
     * Finds the read value for one source and stores it, converted, in the container under the
     * property name. Failures and unknown items are logged and skipped. Unsupported types throw an
     * exception.
     */
    private void setPropertyValue(OpcUaSchemaComponent srcComponent, OpcUaSchemaItem srcSchemaItem,
            Map<OpcUaNodeIdentifier, DataValue> readOpcItems, PropertyContainer container) {
        ConvertablePropertyContainer convContainer = new ConvertablePropertyContainer(container);

        // Remains null when no read entry matches the external name.
        Variant readValue = null;
        String externalName = getExternalName(srcComponent, srcSchemaItem);
        String name = getPropertyName(srcComponent, srcSchemaItem);
        OpcUaExternalType externalType = srcSchemaItem.getExternalType();
        SchemaItemType trgType = srcSchemaItem.getType();

        // search for the data value in the read values
        for (OpcUaNodeIdentifier key : readOpcItems.keySet()) {
            // ignore values not readed
            if (!key.getValue().equals(externalName))
                continue;

            // The scan is linear and the first key whose value equals the external name wins.
            DataValue dataValue = readOpcItems.get(key);

            // The value is taken before the status check, but a status other than GOOD still
            // returns before anything is stored.
            readValue = dataValue.getValue();

            // variant NULL should not happend, because in this case a status code is not OK
            if (!StatusCode.GOOD.equals(dataValue.getStatusCode())) {
                // A bad status only logs and returns. The property is not set and readData
                // continues with the next source.
                _logger.error("Reading the item " + externalName + " failed with status code " + dataValue.getStatusCode().toString() + ". The item will be ignored.");
                return;
            }
            break;
        }

        // value not found in list of read values
        if (readValue == null) {
            // Reached when no key matched, or when the matching DataValue held a null Variant.
            _logger.error("Unable to find item '" + externalName + "' in list of read opc values.");
            return;

        }

        _logger.info("Read value '" + externalName + "' ('" + externalType + "') and store it as '" + name + "' ('" + trgType + "').");

        // Scalars use the Variant's typed accessors. Unsigned types are read into the signed Java
        // type of the same width, for example U_INT_32 through intValue. Arrays are cast from the
        // raw value to the matching boxed array type.
        switch (externalType) {
        case BOOLEAN:
            convContainer.setValueAs(name, readValue.booleanValue(), trgType);
            break;
        case S_BYTE:
            convContainer.setValueAs(name, readValue.byteValue(), trgType);
            break;
        case BYTE:
            convContainer.setValueAs(name, readValue.byteValue(), trgType);
            break;
        case INT_16:
            convContainer.setValueAs(name, readValue.shortValue(), trgType);
            break;
        case U_INT_16:
            convContainer.setValueAs(name, readValue.shortValue(), trgType);
            break;
        case INT_32:
            convContainer.setValueAs(name, readValue.intValue(), trgType);
            break;
        case U_INT_32:
            convContainer.setValueAs(name, readValue.intValue(), trgType);
            break;
        case INT_64:
            convContainer.setValueAs(name, readValue.longValue(), trgType);
            break;
        case U_INT_64:
            convContainer.setValueAs(name, readValue.longValue(), trgType);
            break;
        case FLOAT:
            convContainer.setValueAs(name, readValue.floatValue(), trgType);
            break;
        case DOUBLE:
            convContainer.setValueAs(name, readValue.doubleValue(), trgType);
            break;
        case STRING:
            convContainer.setValueAs(name, readValue.toString(), trgType);
            break;
        case BOOLEAN_ARRAY:
            convContainer.setValueAs(name, (Boolean[]) readValue.getValue(), trgType);
            break;
        case S_BYTE_ARRAY:
            convContainer.setValueAs(name, (Byte[]) readValue.getValue(), trgType);
            break;
        case BYTE_ARRAY:
            convContainer.setValueAs(name, (Byte[]) readValue.getValue(), trgType);
            break;
        case INT_16_ARRAY:
            convContainer.setValueAs(name, (Short[]) readValue.getValue(), trgType);
            break;
        case U_INT_16_ARRAY:
            convContainer.setValueAs(name, (Short[]) readValue.getValue(), trgType);
            break;
        case INT_32_ARRAY:
            convContainer.setValueAs(name, (Integer[]) readValue.getValue(), trgType);
            break;
        case U_INT_32_ARRAY:
            convContainer.setValueAs(name, (Integer[]) readValue.getValue(), trgType);
            break;
        case INT_64_ARRAY:
            convContainer.setValueAs(name, (Long[]) readValue.getValue(), trgType);
            break;
        case U_INT_64_ARRAY:
            convContainer.setValueAs(name, (Long[]) readValue.getValue(), trgType);
            break;
        case FLOAT_ARRAY:
            convContainer.setValueAs(name, (Float[]) readValue.getValue(), trgType);
            break;
        case DOUBLE_ARRAY:
            convContainer.setValueAs(name, (Double[]) readValue.getValue(), trgType);
            break;
        case STRING_ARRAY:
            convContainer.setValueAs(name, (String[]) readValue.getValue(), trgType);
            break;
        case DATE_TIME:
            // The OPC DateTime is converted to a java.util.Date through its millisecond value, so
            // any finer precision is dropped.
            convContainer.setValueAs(name, new Date(((DateTime) readValue.getValue()).getTimeInMillis()), trgType);
            break;
        case BYTE_STRING:
            // The stack holds a byte string as its ByteString type, or as a primitive byte[].
            Object bytes = readValue.getValue();
            // Both representations end up as a primitive byte[]. ArrayUtils.toObject then boxes it
            // into Byte[] for the container.
            if (bytes instanceof ByteString) {
                bytes = ((ByteString) bytes).getValue();
            }
            convContainer.setValueAs(name, ArrayUtils.toObject((byte[]) bytes), trgType);
            break;
        case UUID:
            // A UUID is stored in its standard string form. The write path parses that form back
            // with UUID.fromString.
            convContainer.setValueAs(name, ((UUID) readValue.getValue()).toString(), trgType);
            break;
        default:
            // Throwing here ends readData, so the remaining sources of the mapping set are not
            // stored.
            throw new IllegalArgumentException("Type " + externalType + " is not supported!");
        }
    }

    /**
     * Converts one container property into the Java or OPC stack value for the target's external
     * type. It returns that value keyed by the target's node identifier.
     */
    private Map<OpcUaNodeIdentifier, Object> getPropertyValue(OpcUaSchemaComponent trgSchemaComponent, OpcUaSchemaItem trgSchemaItem, ReadablePropertyContainer container) {
        // The container must actually be a PropertyContainer, otherwise this cast throws a
        // ClassCastException.
        ConvertablePropertyContainer convContainer = new ConvertablePropertyContainer((PropertyContainer) container);

        // this map is filled completely in this method
        HashMap<OpcUaNodeIdentifier, Object> result = new HashMap<OpcUaNodeIdentifier, Object>();
        Object writeValue = null;

        String propertyName = getPropertyName(trgSchemaComponent, trgSchemaItem);
        String targetName = getExternalName(trgSchemaComponent, trgSchemaItem);
        OpcUaExternalType externalType = trgSchemaItem.getExternalType();
        SchemaItemType srcType = trgSchemaItem.getType();

        _logger.info("Write value '" + targetName + "' ('" + externalType + "').");

        switch (externalType) {
        case BOOLEAN:
            // Signed scalars are written as boxed Java primitives. Unsigned scalars are wrapped in
            // the stack's unsigned types, as in the next cases.
            writeValue = convContainer.getValueAs(propertyName, srcType, Boolean.class).booleanValue();
            break;
        case S_BYTE:
            writeValue = convContainer.getValueAs(propertyName, srcType, Byte.class).byteValue();
            break;
        case BYTE:
            // A byte value read from the container is wrapped as an UnsignedByte, the OPC type for
            // BYTE. S_BYTE stays a plain Byte.
            writeValue = new UnsignedByte(convContainer.getValueAs(propertyName, srcType, Byte.class));
            break;
        case INT_16:
            writeValue = convContainer.getValueAs(propertyName, srcType, Short.class).shortValue();
            break;
        case U_INT_16:
            writeValue = new UnsignedShort(convContainer.getValueAs(propertyName, srcType, Short.class).shortValue());
            break;
        case INT_32:
            writeValue = convContainer.getValueAs(propertyName, srcType, Integer.class).intValue();
            break;
        case U_INT_32:
            writeValue = new UnsignedInteger(convContainer.getValueAs(propertyName, srcType, Integer.class).intValue());
            break;
        case INT_64:
            writeValue = convContainer.getValueAs(propertyName, srcType, Long.class).longValue();
            break;
        case U_INT_64:
            writeValue = new UnsignedLong(convContainer.getValueAs(propertyName, srcType, Long.class).longValue());
            break;
        case FLOAT:
            writeValue = convContainer.getValueAs(propertyName, srcType, Float.class).floatValue();
            break;
        case DOUBLE:
            writeValue = convContainer.getValueAs(propertyName, srcType, Double.class).doubleValue();
            break;
        case STRING:
            writeValue = convContainer.getValueAs(propertyName, srcType, String.class);
            break;
        case BOOLEAN_ARRAY:
            writeValue = convContainer.getValueAs(propertyName, srcType, Boolean[].class);
            break;
        // Signed and unsigned arrays share one boxed Java type. Unlike the scalar cases, no
        // unsigned wrapper is applied.
        case S_BYTE_ARRAY:
        case BYTE_ARRAY:
            writeValue = convContainer.getValueAs(propertyName, srcType, Byte[].class);
            break;
        case INT_16_ARRAY:
        case U_INT_16_ARRAY:
            writeValue = convContainer.getValueAs(propertyName, srcType, Short[].class);
            break;
        case INT_32_ARRAY:
        case U_INT_32_ARRAY:
            writeValue = convContainer.getValueAs(propertyName, srcType, Integer[].class);
            break;
        case INT_64_ARRAY:
        case U_INT_64_ARRAY:
            writeValue = convContainer.getValueAs(propertyName, srcType, Long[].class);
            break;
        case FLOAT_ARRAY:
            writeValue = convContainer.getValueAs(propertyName, srcType, Float[].class);
            break;
        case DOUBLE_ARRAY:
            writeValue = convContainer.getValueAs(propertyName, srcType, Double[].class);
            break;
        case STRING_ARRAY:
            writeValue = convContainer.getValueAs(propertyName, srcType, String[].class);
            break;
        case DATE_TIME:
            // The Date goes through a Calendar in the default time zone to build the stack's
            // DateTime.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(convContainer.getValueAs(propertyName, srcType, Date.class));
            writeValue = new DateTime(calendar);
            break;
        case BYTE_STRING:
            // ArrayUtils.toPrimitive unboxes Byte[] into byte[], a form the read path also accepts
            // for BYTE_STRING.
            writeValue = ArrayUtils.toPrimitive(convContainer.getValueAs(propertyName, srcType, Byte[].class));
            break;
        case UUID:
            // A string that is not a valid UUID makes UUID.fromString throw an
            // IllegalArgumentException.
            writeValue = UUID.fromString(convContainer.getValueAs(propertyName, srcType, String.class));
            break;
        default:
            throw new IllegalArgumentException("Type " + externalType + " is not supported!");
        }

        // The value is wrapped first in a Variant and then in a DataValue. It is keyed by the
        // external name, for example "Plc.Temp".
        result.put(new OpcUaNodeIdentifier(targetName), new DataValue(new Variant(writeValue)));
        return result;
    }

    /**
     * Build the name for the mapped properties. Only the name of the schema item is used.
     */
    protected String buildPropertyName(SchemaComponent schemaComponent, SchemaItem schemaItem) {
        // Items with the same name under different components produce the same name here. For
        // example, item Temp under component A and under component B both give "Temp".
        return schemaItem.getName();
    }

    /**
     * Creates the external name. For opc it is the component name and the item name, separated via point.
     */
    protected String buildExternalName(SchemaComponent schemaComponent, SchemaItem schemaItem) {
        // Example: component "Plc" and item "Temp" give "Plc.Temp".
        return schemaComponent.getName() + "." + schemaItem.getName();
    }
}
