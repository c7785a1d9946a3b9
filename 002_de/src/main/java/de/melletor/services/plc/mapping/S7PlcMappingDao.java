/*
 * Copies values between PLC data blocks and property containers, following the mapping sets held
 * by a MappingManager. On a read, the class walks the source refs of every mapping. It resolves
 * each ref to an S7 schema item and component, then reads the PLC at the component's data block
 * and the item's address through the S7PlcService. The value is stored under the item's name,
 * converted to the item's schema type. On a write, only each mapping's target ref is used: the
 * property with the target item's name is fetched from the caller's container, converted to the
 * Java type the PLC write call takes, and written. The manager and the service are fixed at
 * construction and are only read afterwards.
 */
package de.melletor.services.plc.mapping;

import de.melletor.pac.mapping.BaseMappingDao;
import de.melletor.pac.mapping.MappingDao;
import de.melletor.pac.mapping.MappingManager;
import de.melletor.pac.mapping.conversion.ConvertablePropertyContainer;
import de.melletor.pac.mapping.data.Mapping;
import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.pac.mapping.data.S7PlcExternalTypes;
import de.melletor.pac.mapping.data.S7PlcSchemaComponent;
import de.melletor.pac.mapping.data.S7PlcSchemaItem;
import de.melletor.pac.mapping.data.SchemaComponent;
import de.melletor.pac.mapping.data.SchemaItem;
import de.melletor.pac.mapping.data.SchemaItemRef;
import de.melletor.pac.mapping.data.SchemaItemType;
import de.melletor.services.base.ExternalService;
import de.melletor.services.base.ServiceException;
import de.melletor.services.plc.DataBlockVariableAddress;
import de.melletor.services.plc.S7PlcService;
import de.melletor.services.plc.converter.siemens.S5TimeConverter;
import de.melletor.zutil.container.PropertyContainer;
import de.melletor.zutil.container.PropertyContainerImpl;
import de.melletor.zutil.container.ReadablePropertyContainer;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class S7PlcMappingDao extends BaseMappingDao implements MappingDao {
    private Log _logger =  LogFactory.getLog(getClass());

    /**
     * Backs every PLC read and write. It is null when the no-argument constructor built the
     * instance.
     */
    private final S7PlcService _plcService;
    /**
     * Resolves set names and item refs. The casts in readData and writeData require it to return
     * S7 items and components, otherwise a ClassCastException is thrown.
     */
    private final MappingManager _mappingManager;

    /**
     * Leaves both fields null. createMappingDao still works on such an instance because it reads
     * neither field. readData and writeData dereference _mappingManager, so they need an instance
     * built with real arguments.
     */
    public S7PlcMappingDao() {
        this(null,null);
    }

    public S7PlcMappingDao(MappingManager manager, S7PlcService service) {
        _plcService = service;
        _mappingManager = manager;
    }

    /**
     * The cast makes any ExternalService other than an S7PlcService fail here with a
     * ClassCastException, rather than later. A null service passes the cast.
     */
    @Override
    public MappingDao createMappingDao(MappingManager manager, ExternalService service) {
        return new S7PlcMappingDao(manager,(S7PlcService)service);
    }

    /**
     * What an unknown name produces depends on the manager's getMappingSet. This method adds no
     * check of its own.
     */
    public ReadablePropertyContainer readData(String mappingSetName) throws ServiceException {
        MappingSet mappingSet = _mappingManager.getMappingSet(mappingSetName);
        return readData(mappingSet);
    }

    /**
     * The result container takes the mapping set's name. It gets one entry per source ref, keyed
     * by the item's property name. Target refs play no part in a read. An empty mapping list gives
     * an empty container. Two refs whose items share a name write the same key.
     */
    @Override
    public ReadablePropertyContainer readData(MappingSet mappingSet) throws ServiceException {
        List<Mapping> mappings = mappingSet.getMappings();

        PropertyContainer result = new PropertyContainerImpl(mappingSet.getName());

        for (Mapping mapping : mappings) {
            List<SchemaItemRef> sources = mapping.getSources();
            for (SchemaItemRef srcSchemaItemRef : sources) {
                // Both lookups use the same ref, so item and component always belong together. The
                // casts throw if the manager hands back a non-S7 type.
                S7PlcSchemaItem srcSchemaItem = (S7PlcSchemaItem) _mappingManager.getSchemaItem(srcSchemaItemRef);
                S7PlcSchemaComponent srcSchemaComponent = (S7PlcSchemaComponent) _mappingManager.getSchemaComponent(srcSchemaItemRef);
                // Values are added to the shared result one by one. A ServiceException from any
                // item ends the whole read, and the partly filled container is never returned.
                readPropertyValueFromPlc(srcSchemaComponent,srcSchemaItem, result);
            }
        }

        return result;
    }

    public void writeData(String mappingSetName, ReadablePropertyContainer srcContainer) throws ServiceException {
        MappingSet mappingSet = _mappingManager.getMappingSet(mappingSetName);
        writeData(mappingSet, srcContainer);
    }

    /**
     * Only each mapping's target is used. The value taken from srcContainer is the one named after
     * the target item, not after any source. Writes go out in list order, so an exception partway
     * leaves the earlier items already written to the PLC.
     */
    @Override
    public void writeData(MappingSet mappingSet, ReadablePropertyContainer srcContainer) throws ServiceException {
        List<Mapping> mappings = mappingSet.getMappings();

        for (Mapping mapping : mappings) {
            SchemaItemRef target = mapping.getTarget();
            S7PlcSchemaItem trgSchemaItem = (S7PlcSchemaItem) _mappingManager.getSchemaItem(target);
            S7PlcSchemaComponent trgSchemaComponent = (S7PlcSchemaComponent) _mappingManager.getSchemaComponent(target);
            writePropertyValueToPlc(trgSchemaComponent,trgSchemaItem, srcContainer);
        }
    }

    /**
     * Wraps the result so that each raw PLC value is stored converted to the item's schema type.
     * For example, UDINT is read as an Integer and handed to setValueAs with the LONG type that
     * S7PlcSchemaDefinition gives it. The data block comes from the component, while address,
     * length and index come from the item.
     */
    private void readPropertyValueFromPlc(S7PlcSchemaComponent srcComponent,
                                                  S7PlcSchemaItem srcSchemaItem, PropertyContainer container) throws ServiceException {
        ConvertablePropertyContainer convContainer = new ConvertablePropertyContainer(container);

        // The external name only appears in the log line below. The stored key is the property
        // name.
        String externalName = getExternalName(srcComponent, srcSchemaItem);
        String name = getPropertyName(srcComponent,srcSchemaItem);
        S7PlcExternalTypes externalType = srcSchemaItem.getExternalType();
        SchemaItemType trgType = srcSchemaItem.getType();
        int datablock = srcComponent.getDatablock();
        int address = srcSchemaItem.getAddress();
        // These are nullable wrappers. Index is passed on only for BIT, and length only for
        // STRING, S_7_STRING and the array types other than BIT_ARRAY.
        Integer length = srcSchemaItem.getLength();
        Integer index = srcSchemaItem.getIndex();

        _logger.info("Read value '" + externalName + "' ('" + externalType + "') from datablock=" + datablock + ", address=" + address + ", length: " + length + ", index: " + index + ".");
        // A null external type throws a NullPointerException at the switch. An enum constant with
        // no case reaches the default and throws an IllegalArgumentException.
        switch (externalType) {
            case BIT:
                Boolean bitObject = _plcService.readBoolean(datablock, address, index);
                convContainer.setValueAs(name,bitObject,trgType);
                break;
            // SINT, USINT and BYTE share readByte and a signed Java Byte. A raw byte of 200 can
            // therefore only be held as -56 when it reaches the conversion.
            case SINT:
                Byte sintObject = _plcService.readByte(datablock, address);
                convContainer.setValueAs(name,sintObject,trgType);
                break;
            case USINT:
                Byte usintObject = _plcService.readByte(datablock, address);
                convContainer.setValueAs(name,usintObject,trgType);
                break;
            case BYTE:
                Byte byteObject = _plcService.readByte(datablock, address);
                convContainer.setValueAs(name,byteObject,trgType);
                break;
            // INT and UINT share readShort, so a raw 50000 is held in the Short as -15536.
            case INT:
                Short intObject = _plcService.readShort(datablock, address);
                convContainer.setValueAs(name,intObject,trgType);
                break;
            case UINT:
                Short uintObject = _plcService.readShort(datablock, address);
                convContainer.setValueAs(name,uintObject,trgType);
                break;
            case WORD:
                Integer wordObject = _plcService.readWord(datablock, address);
                convContainer.setValueAs(name, wordObject, trgType);
                break;
            case DINT:
                Integer dintObject  = _plcService.readInteger(datablock, address);
                convContainer.setValueAs(name,dintObject,trgType);
                break;
            // DINT and UDINT share readInteger. UDINT is widened to LONG only by the container's
            // conversion.
            case UDINT:
                Integer udintObject  = _plcService.readInteger(datablock, address);
                convContainer.setValueAs(name,udintObject,trgType);
                break;
            case DWORD:
                Long dwordObject = _plcService.readDWord(datablock,address);
                convContainer.setValueAs(name,dwordObject,trgType);
                break;
            // LINT, ULINT and LWORD all use readLong with no distinction between them.
            case LINT:
                Long lintObject = _plcService.readLong(datablock, address);
                convContainer.setValueAs(name,lintObject,trgType);
                break;
            case ULINT:
                Long ulintObject = _plcService.readLong(datablock, address);
                convContainer.setValueAs(name,ulintObject,trgType);
                break;
            case LWORD:
                Long lwordObject = _plcService.readLong(datablock, address);
                convContainer.setValueAs(name, lwordObject,trgType);
                break;
            case REAL:
                Float floatObject = _plcService.readFloat(datablock, address);
                convContainer.setValueAs(name,floatObject,trgType);
                break;
            case LREAL:
                Double doubleObject = _plcService.readDouble(datablock, address);
                convContainer.setValueAs(name, doubleObject,trgType);
                break;
            // Both string kinds pass the item's length. They differ only in the service method
            // they call.
            case STRING:
                String stringObject = _plcService.readString(datablock, address,length);
                convContainer.setValueAs(name, stringObject,trgType);
                break;
            // BIT_ARRAY is read without a length, unlike every other array case.
            case BIT_ARRAY:
                Boolean[] booleanArrayObject  = _plcService.readBooleanArray(datablock, address);
                convContainer.setValueAs(name,booleanArrayObject,trgType);
                break;
            case BYTE_ARRAY:
                Byte[] byteArrayObject = _plcService.readByteArray(datablock,address,length);
                convContainer.setValueAs(name,byteArrayObject,trgType);
                break;
            case REAL_ARRAY:
                Float[] floatArrayObject  = _plcService.readFloatArray(datablock, address, length);
                convContainer.setValueAs(name,floatArrayObject, trgType);
                break;
            case L_REAL_ARRAY:
                Double[] doubleArrayObject  = _plcService.readDoubleArray(datablock, address, length);
                convContainer.setValueAs(name, doubleArrayObject, trgType);
                break;
            case INT_ARRAY:
                Short[] shortArrayObject  = _plcService.readShortArray(datablock, address, length);
                convContainer.setValueAs(name, shortArrayObject, trgType);
                break;
            case D_INT_ARRAY:
                Integer[] intArrayObject  = _plcService.readIntegerArray(datablock, address, length);
                convContainer.setValueAs(name,intArrayObject,trgType);
                break;
            case L_INT_ARRAY:
                Long[] longArrayObject  = _plcService.readLongArray(datablock, address, length);
                convContainer.setValueAs(name,longArrayObject, trgType);
                break;
            case DATE_TIME:
                Date dateObject  = _plcService.readDate(datablock, address);
                convContainer.setValueAs(name,dateObject,trgType);
                break;
            case S_7_STRING:
                String s7String  = _plcService.readS7String(datablock, address, length);
                convContainer.setValueAs(name,s7String,trgType);
                break;
            // Uses the generic readVariable with a new S5TimeConverter. The result is cast to
            // Integer, so any other return type throws a ClassCastException.
            case S_5_TIME:
                Integer s5Time  = (Integer) _plcService.readVariable(new DataBlockVariableAddress(datablock, address),new S5TimeConverter());
                convContainer.setValueAs(name,s5Time,trgType);
                break;
            // The char is stored as a one-character String, which matches the STRING type the
            // schema definition gives CHAR. A null from readChar would throw a
            // NullPointerException on unboxing.
            case CHAR:
                Character charObject = _plcService.readChar(datablock,address);
                convContainer.setValueAs(name, Character.toString(charObject),trgType);
                break;
            default:
                throw new IllegalArgumentException("Type " + externalType + " is not supported!");
        }
    }

    /**
     * Mirrors the read path. The container value named after the item is fetched as the exact
     * boxed type the matching write call takes, then written at the component's data block and the
     * item's address.
     */
    private void writePropertyValueToPlc(S7PlcSchemaComponent trgSchemaComponent,
                                         S7PlcSchemaItem trgSchemaItem, ReadablePropertyContainer container) throws ServiceException {
        // The cast requires the ReadablePropertyContainer passed in to really be a
        // PropertyContainer, otherwise a ClassCastException is thrown before anything is written.
        ConvertablePropertyContainer convContainer = new ConvertablePropertyContainer((PropertyContainer) container);

        int datablock = trgSchemaComponent.getDatablock();
        int address = trgSchemaItem.getAddress();
        Integer length = trgSchemaItem.getLength();
        Integer index = trgSchemaItem.getIndex();
        String propertyName = getPropertyName(trgSchemaComponent,trgSchemaItem);
        S7PlcExternalTypes externalType = trgSchemaItem.getExternalType();
        SchemaItemType srcType = trgSchemaItem.getType();

        _logger.info("Write value to datablock=" + datablock + ", type: " + externalType + ", address=" + address + ", length:" + length + ", index: " + index + " from property name:" + propertyName + ".");

        switch (externalType) {
            case BIT:
                // Every getValueAs result is cast to the class it was asked for, so a conversion
                // that returns another type fails here with a ClassCastException.
                Boolean bitObject = (Boolean) convContainer.getValueAs(propertyName,srcType, Boolean.class);
                _plcService.writeBoolean(datablock,address,index,bitObject);
                break;
            case SINT:
                Byte sintObject = (Byte) convContainer.getValueAs(propertyName,srcType, Byte.class);
                _plcService.writeByte(datablock,address,sintObject);
                break;
            case USINT:
                Byte usintObject = (Byte) convContainer.getValueAs(propertyName,srcType, Byte.class);
                _plcService.writeByte(datablock,address,usintObject);
                break;
            case BYTE:
                Byte byteObject = (Byte) convContainer.getValueAs(propertyName,srcType, Byte.class);
                _plcService.writeByte(datablock,address,byteObject);
                break;
            case INT:
                Short intObject = (Short) convContainer.getValueAs(propertyName,srcType, Short.class);
                _plcService.writeShort(datablock,address,intObject);
                break;
            case UINT:
                Short shortObject = (Short) convContainer.getValueAs(propertyName,srcType, Short.class);
                _plcService.writeShort(datablock,address,shortObject);
                break;
            case WORD:
                Integer wordObject = (Integer) convContainer.getValueAs(propertyName,srcType, Integer.class);
                _plcService.writeWord(datablock,address,wordObject);
                break;
            case DINT:
                Integer dintObject = (Integer) convContainer.getValueAs(propertyName,srcType, Integer.class);
                _plcService.writeInteger(datablock,address,dintObject);
                break;
            case UDINT:
                Integer udintObject = (Integer) convContainer.getValueAs(propertyName,srcType, Integer.class);
                _plcService.writeInteger(datablock,address,udintObject);
                break;
            case DWORD:
                Long dwordObject = (Long) convContainer.getValueAs(propertyName,srcType, Long.class);
                _plcService.writeDWord(datablock,address,dwordObject);
                break;
            case LINT:
                Long lintObject = (Long) convContainer.getValueAs(propertyName,srcType, Long.class);
                _plcService.writeLong(datablock,address,lintObject);
                break;
            case ULINT:
                Long ulintObject = (Long) convContainer.getValueAs(propertyName,srcType, Long.class);
                _plcService.writeLong(datablock,address,ulintObject);
                break;
            case LWORD:
                Long ldwordObject = (Long) convContainer.getValueAs(propertyName,srcType, Long.class);
                _plcService.writeLong(datablock,address,ldwordObject);
                break;
            case REAL:
                Float realObject = (Float) convContainer.getValueAs(propertyName,srcType, Float.class);
                _plcService.writeFloat(datablock,address,realObject);
                break;
            case LREAL:
                Double lrealObject = (Double) convContainer.getValueAs(propertyName,srcType, Double.class);
                _plcService.writeDouble(datablock,address,lrealObject);
                break;
            case STRING:
                String stringObject = (String) convContainer.getValueAs(propertyName,srcType, String.class);
                _plcService.writeString(datablock,address,stringObject,length);
                break;
            // The value is converted to a boxed Boolean[] and then turned into boolean[] by
            // ArrayUtils.toPrimitive. A null array stays null, but a null element throws a
            // NullPointerException.
            case BIT_ARRAY:
                boolean[] bitArrayObject = ArrayUtils.toPrimitive((Boolean[])convContainer.getValueAs(propertyName,srcType, Boolean[].class));
                _plcService.writeBooleanArray(datablock,address,bitArrayObject);
                break;
            // Array writes pass no item length, so the size of the converted array alone decides
            // how many elements are sent.
            case BYTE_ARRAY:
                Byte[] byteArrayObject = (Byte[]) convContainer.getValueAs(propertyName,srcType, Byte[].class);
                _plcService.writeByteArray(datablock,address,byteArrayObject);
                break;
            case REAL_ARRAY:
                Float[] floatArrayObject = (Float[]) convContainer.getValueAs(propertyName,srcType, Float[].class);
                _plcService.writeFloatArray(datablock,address,floatArrayObject);
                break;
            case L_REAL_ARRAY:
                Double[] doubleArrayObject = (Double[]) convContainer.getValueAs(propertyName,srcType, Double[].class);
                _plcService.writeDoubleArray(datablock,address,doubleArrayObject);
                break;
            case INT_ARRAY:
                Short[] intArrayObject = (Short[]) convContainer.getValueAs(propertyName,srcType, Short[].class);
                _plcService.writeShortArray(datablock,address,intArrayObject);
                break;
            case D_INT_ARRAY:
                Integer[] dintArrayObject = (Integer[]) convContainer.getValueAs(propertyName,srcType, Integer[].class);
                _plcService.writeIntegerArray(datablock,address,dintArrayObject);
                break;
            case L_INT_ARRAY:
                Long[] lintArrayObject = (Long[]) convContainer.getValueAs(propertyName,srcType, Long[].class);
                _plcService.writeLongArray(datablock,address,lintArrayObject);
                break;
            case DATE_TIME:
                Date dateObject = (Date) convContainer.getValueAs(propertyName,srcType, Date.class);
                _plcService.writeDate(datablock,address,dateObject);
                break;
            case S_7_STRING:
                String s7stringObject = (String) convContainer.getValueAs(propertyName,srcType,String.class);
                _plcService.writeS7String(datablock,address,s7stringObject,length);
                break;
            case S_5_TIME:
                Integer s5TimeObject = (Integer) convContainer.getValueAs(propertyName,srcType,Integer.class);
                // A fresh converter is made for each write, just as for each read.
                _plcService.writeVariable(new DataBlockVariableAddress(datablock,address),new S5TimeConverter(),s5TimeObject);
                break;
            case CHAR:
                // Only the first character is written: "AB" writes 'A'. An empty String throws a
                // StringIndexOutOfBoundsException and a null one throws a NullPointerException.
                String charObject = (String) convContainer.getValueAs(propertyName,srcType,String.class);
                _plcService.writeChar(datablock,address,charObject.charAt(0));
                break;
            default:
                throw new IllegalArgumentException("Type " + externalType + " is not supported!");
        }
    }

    /**
     * Returns the item's name and ignores the component. Same-named items in different components
     * therefore map to one property key.
     */
    protected String buildPropertyName(SchemaComponent schemaComponent, SchemaItem schemaItem) {
        return schemaItem.getName();
    }

    /**
     * Follows the same rule as property names. The external name is the bare item name and the
     * component argument goes unused.
     */
    protected String buildExternalName(SchemaComponent schemaComponent, SchemaItem schemaItem) {
        return schemaItem.getName();
    }


}
