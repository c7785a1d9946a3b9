/*
 * Moves values between Modbus devices and property containers, guided by the mappings of a mapping
 * set. On read, every source schema item of every mapping becomes a VariableConfiguration, all of
 * them go to the Modbus service in one call, and each returned variable is matched back by
 * external name and stored under the property name, converted to the item's schema type. On write,
 * each mapping target is turned into a typed Modbus variable filled from the source container, and
 * the whole list is written in one call. Both paths need the mapping manager and the Modbus
 * service; the no-argument constructor leaves both null, so only an instance from the two-argument
 * constructor or createMappingDao can read or write.
 */
package de.melletor.services.modbus.mapping;

import de.melletor.modbus.base.IModbusVariable;
import de.melletor.modbus.config.AddressType;
import de.melletor.modbus.config.DataType;
import de.melletor.modbus.config.VariableConfiguration;
import de.melletor.modbus.exceptions.InvalidArraySizeException;
import de.melletor.modbus.fccom.ModbusVariableFCBoolean;
import de.melletor.modbus.fccom.ModbusVariableFCDouble;
import de.melletor.modbus.fccom.ModbusVariableFCFloat;
import de.melletor.modbus.fccom.ModbusVariableFCInteger;
import de.melletor.modbus.fccom.ModbusVariableFCShort;
import de.melletor.pac.mapping.BaseMappingDao;
import de.melletor.pac.mapping.MappingDao;
import de.melletor.pac.mapping.MappingManager;
import de.melletor.pac.mapping.conversion.ConvertablePropertyContainer;
import de.melletor.pac.mapping.data.Mapping;
import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.pac.mapping.data.ModbusExternalType;
import de.melletor.pac.mapping.data.ModbusSchemaComponent;
import de.melletor.pac.mapping.data.ModbusSchemaItem;
import de.melletor.pac.mapping.data.SchemaComponent;
import de.melletor.pac.mapping.data.SchemaItem;
import de.melletor.pac.mapping.data.SchemaItemRef;
import de.melletor.pac.mapping.data.SchemaItemType;
import de.melletor.services.base.ExternalService;
import de.melletor.services.base.ServiceException;
import de.melletor.services.modbus.ModBusService;
import de.melletor.zutil.container.PropertyContainer;
import de.melletor.zutil.container.PropertyContainerImpl;
import de.melletor.zutil.container.ReadablePropertyContainer;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ModbusTcpMappingDao extends BaseMappingDao implements MappingDao {

	/**
	 * getClass() makes a subclass log under its own class name.
	 */
	private Log _logger = LogFactory.getLog(getClass());
	private final ModBusService _modbusService;
	private final MappingManager _mappingManager;

	public ModbusTcpMappingDao() {
		this(null, null);
	}

	public ModbusTcpMappingDao(MappingManager manager, ModBusService service) {
		_modbusService = service;
		_mappingManager = manager;
	}

	@Override
	public MappingDao createMappingDao(MappingManager manager, ExternalService service) {
		// The service is cast to ModBusService, so passing any other ExternalService throws
		// ClassCastException.
		return new ModbusTcpMappingDao(manager, (ModBusService) service);
	}

	public ReadablePropertyContainer readData(String mappingSetName) throws ServiceException {
		MappingSet mappingSet = _mappingManager.getMappingSet(mappingSetName);
		return readData(mappingSet);
	}

	@Override
	public ReadablePropertyContainer readData(MappingSet mappingSet) throws ServiceException {
		List<Mapping> mappings = mappingSet.getMappings();
		PropertyContainer result = new PropertyContainerImpl(mappingSet.getName());

		List<VariableConfiguration> modbusItemsToRead = buildReadItemList(mappings);
		// Every source item of the set is read in one service call, and the results are matched
		// back by name.
		List<IModbusVariable<?>> readModubusItems = _modbusService.read(modbusItemsToRead);

		// now set the property values
		for (Mapping mapping : mappings) {
			// This walks sources in the same order as buildReadItemList, but values are found by
			// name, not by position in the read list.
			List<SchemaItemRef> sources = mapping.getSources();
			for (SchemaItemRef schemaItemRef : sources) {
				// Schema items and components are cast to their Modbus types, so the mapping set
				// must refer only to Modbus schema entries.
				ModbusSchemaItem srcSchemaItem = (ModbusSchemaItem) _mappingManager.getSchemaItem(schemaItemRef);
				ModbusSchemaComponent srcSchemaComponent = (ModbusSchemaComponent) _mappingManager
						.getSchemaComponent(schemaItemRef);
				setPropertyValue(srcSchemaComponent, srcSchemaItem, readModubusItems, result);
			}
		}

		return result;
	}

	public void writeData(String mappingSetName, ReadablePropertyContainer srcContainer)
			throws ServiceException {
		MappingSet mappingSet = _mappingManager.getMappingSet(mappingSetName);
		writeData(mappingSet, srcContainer);
	}

	@Override
	public void writeData(MappingSet mappingSet, ReadablePropertyContainer srcContainer)
			throws ServiceException {
		// Anlegen der Liste aus Modbus-Items
		List<Mapping> mappings = mappingSet.getMappings();
		List<IModbusVariable<?>> writeModbusItems = new ArrayList<IModbusVariable<?>>();

		// Only each mapping's target is used here, giving one variable per mapping in mapping
		// order.
		for (Mapping mapping : mappings) {
			SchemaItemRef target = mapping.getTarget();
			ModbusSchemaItem trgSchemaItem = (ModbusSchemaItem) _mappingManager.getSchemaItem(target);
			ModbusSchemaComponent trgSchemaComponent = (ModbusSchemaComponent) _mappingManager.getSchemaComponent(target);
			IModbusVariable<?> modbusItem = getPropertyValue(trgSchemaComponent, trgSchemaItem,
					srcContainer);
			writeModbusItems.add(modbusItem);
		}
		// All variables are handed to the service in a single write call after every conversion
		// has succeeded; a conversion failure throws before anything is written.
		_modbusService.write(writeModbusItems);
	}

	private List<VariableConfiguration> buildReadItemList(final List<Mapping> mappings) {
		List<VariableConfiguration> modbusItemsToRead = new ArrayList<VariableConfiguration>();

		for (Mapping mapping : mappings) {
			List<SchemaItemRef> sources = mapping.getSources();
			for (SchemaItemRef schemaItemRef : sources) {
				VariableConfiguration modbusItem = new VariableConfiguration();
				ModbusSchemaItem schemaItem = (ModbusSchemaItem) _mappingManager.getSchemaItem(schemaItemRef);
				ModbusSchemaComponent schemaComponent = (ModbusSchemaComponent) _mappingManager
						.getSchemaComponent(schemaItemRef);

				String name = getExternalName(schemaComponent, schemaItem);
				modbusItem.setName(name);
				modbusItem.setAddress(schemaItem.getAddress());
				modbusItem.setAddressType(AddressType.fromValue(schemaItem.getAddressType().value()));
				// The slave ID is always 1; the schema item carries no slave ID here.
				modbusItem.setSlaveID((short) 1);

				String externalType = schemaItem.getExternalType().value();

				// array types carry an "Array" suffix on top of the base modbus type
				if (externalType.endsWith("Array")) {
					modbusItem.setArraySize(schemaItem.getArraySize());
					// length - 5 removes exactly the five characters of the "Array" suffix,
					// leaving the base type name that DataType.fromValue must accept.
					modbusItem.setModbusType(DataType.fromValue(externalType.substring(0,
							externalType.length() - 5)));
				}
				else {
					// Scalars are read as a one-element array; setPropertyValue then takes element
					// 0.
					modbusItem.setArraySize((short) 1);
					modbusItem.setModbusType(DataType.fromValue(externalType));
				}

				modbusItemsToRead.add(modbusItem);
			}
		}
		return modbusItemsToRead;
	}

	private void setPropertyValue(ModbusSchemaComponent srcComponent,
			ModbusSchemaItem srcSchemaItem, List<IModbusVariable<?>> readModbusItems,
			PropertyContainer container) {
		ConvertablePropertyContainer convContainer = new ConvertablePropertyContainer(container);
		IModbusVariable<?> readValue = null;

		// The external name is the key that ties this item to the variable built for it in
		// buildReadItemList.
		String externalName = getExternalName(srcComponent, srcSchemaItem);
		String name = getPropertyName(srcComponent, srcSchemaItem);
		ModbusExternalType externalType = srcSchemaItem.getExternalType();
		SchemaItemType trgType = srcSchemaItem.getType();

		// This is a linear search that stops at the first match, so if two sources share an
		// external name, both get the first read variable.
		for (IModbusVariable<?> item : readModbusItems) {
			if (item.getName().equals(externalName)) {
				readValue = item;
				break;
			}
		}

		// A missing variable is logged and the item skipped, leaving the property unset; the
		// remaining items are still processed.
		if (readValue == null) {
			_logger.error("Unable to find item '" + externalName
					+ "' in list of read modbus values.");
			return;
		}

		_logger.info("Read value '" + externalName + "' ('" + externalType
				+ "') and store it as '" + name + "' ('" + trgType + "').");

		// Each cast assumes the service returned the variable class that matches the external
		// type; a mismatch throws ClassCastException.
		switch (externalType) {
		case BIT:
			Boolean booleanObject = ((ModbusVariableFCBoolean) readValue).getValues()[0];
			convContainer.setValueAs(name, booleanObject, trgType);
			break;

		case INT_16:
			Short shortObject = ((ModbusVariableFCShort) readValue).getValues()[0];
			convContainer.setValueAs(name, shortObject, trgType);
			break;

		case INT_32:
			Integer integerObject = ((ModbusVariableFCInteger) readValue).getValues()[0];
			convContainer.setValueAs(name, integerObject, trgType);
			break;

		case FLOAT_32:
			Float floatObject = ((ModbusVariableFCFloat) readValue).getValues()[0];
			convContainer.setValueAs(name, floatObject, trgType);
			break;

		case FLOAT_64:
			Double doubleObject = ((ModbusVariableFCDouble) readValue).getValues()[0];
			convContainer.setValueAs(name, doubleObject, trgType);
			break;

		case BIT_ARRAY:
			// ArrayUtils.toObject boxes the primitive array so the converting container can accept
			// it as an object array.
			Boolean[] booleanArray = ArrayUtils.toObject(((ModbusVariableFCBoolean) readValue).getValues());
			convContainer.setValueAs(name, booleanArray, trgType);
			break;

		case FLOAT_64_ARRAY:
			Double[] doubleArray = ArrayUtils.toObject(((ModbusVariableFCDouble) readValue).getValues());
			convContainer.setValueAs(name, doubleArray, trgType);
			break;

		case FLOAT_32_ARRAY:
			Float[] floatArray = ArrayUtils.toObject(((ModbusVariableFCFloat) readValue).getValues());
			convContainer.setValueAs(name, floatArray, trgType);
			break;

		case INT_16_ARRAY:
			Short[] shortArray = ArrayUtils.toObject(((ModbusVariableFCShort) readValue).getValues());
			convContainer.setValueAs(name, shortArray, trgType);
			break;

		case INT_32_ARRAY:
			Integer[] intArray = ArrayUtils.toObject(((ModbusVariableFCInteger) readValue).getValues());
			convContainer.setValueAs(name, intArray, trgType);
			break;

		// An external type not listed here throws before anything is stored for this item.
		default:
			throw new IllegalArgumentException("Type " + externalType + " is not supported!");
		}
	}

	private IModbusVariable<?> getPropertyValue(ModbusSchemaComponent trgSchemaComponent,
			ModbusSchemaItem trgSchemaItem, ReadablePropertyContainer container)
			throws ServiceException {
		// The readable container is cast to PropertyContainer, so the caller must pass an instance
		// of that type.
		ConvertablePropertyContainer convContainer = new ConvertablePropertyContainer((PropertyContainer) container);

		String propertyName = getPropertyName(trgSchemaComponent, trgSchemaItem);
		String targetName = getExternalName(trgSchemaComponent, trgSchemaItem);
		ModbusExternalType externalType = trgSchemaItem.getExternalType();
		SchemaItemType srcType = trgSchemaItem.getType();
		short arraySize = trgSchemaItem.getArraySize();
		double[] doubleArr;

		VariableConfiguration modbusItem = new VariableConfiguration();
		modbusItem.setName(targetName);
		modbusItem.setAddress(trgSchemaItem.getAddress());
		modbusItem.setAddressType(AddressType.fromValue(trgSchemaItem.getAddressType().value()));
		// An array size of 0 in the schema is written as 1; the array cases below replace it with
		// the actual value length.
		modbusItem.setArraySize(arraySize == 0 ? (short) 1 : arraySize);
		modbusItem.setSlaveID((short) 1);

		ModbusVariableFCDouble mbDoubleArrVar;

		_logger.info("Write value '" + modbusItem.toString() + "' of type ("
				+ externalType + ").");

		// Scalar cases unbox the converted value, so a null result from getValueAs throws
		// NullPointerException.
		try {
			switch (externalType) {
			case BIT:
				modbusItem.setModbusType(DataType.BIT);
				boolean bitValue = (Boolean) convContainer.getValueAs(propertyName, srcType, Boolean.class);
				ModbusVariableFCBoolean mbBoolVar = new ModbusVariableFCBoolean(modbusItem,
						bitValue);
				return mbBoolVar;

			case INT_16:
				modbusItem.setModbusType(DataType.INT_16);
				short shortValue = (Short) convContainer.getValueAs(propertyName, srcType, Short.class);
				ModbusVariableFCShort mbShortVar = new ModbusVariableFCShort(modbusItem, shortValue);
				return mbShortVar;

			case INT_32:
				modbusItem.setModbusType(DataType.INT_32);
				int intValue = (Integer) convContainer.getValueAs(propertyName, srcType, Integer.class);
				ModbusVariableFCInteger mbIntegerVar = new ModbusVariableFCInteger(modbusItem,
						intValue);
				return mbIntegerVar;

			case FLOAT_32:
				modbusItem.setModbusType(DataType.FLOAT_32);
				float floatValue = (Float) convContainer.getValueAs(propertyName, srcType, Float.class);
				ModbusVariableFCFloat mbFloatVar = new ModbusVariableFCFloat(modbusItem, floatValue);
				return mbFloatVar;

			case FLOAT_64:
				modbusItem.setModbusType(DataType.FLOAT_64);
				double doubleValue = (Double) convContainer.getValueAs(propertyName, srcType, Double.class);
				ModbusVariableFCDouble mbDoubleVar = new ModbusVariableFCDouble(modbusItem,
						doubleValue);
				return mbDoubleVar;

			// The array value is converted to boxed form and then unboxed into a primitive array
			// for the variable constructor.
			case BIT_ARRAY:
				boolean[] boolArr = ArrayUtils.toPrimitive((Boolean[]) convContainer.getValueAs(propertyName,
						srcType, Boolean[].class));
				modbusItem.setModbusType(DataType.BIT);
				// The array size comes from the property value's length, not from the schema item,
				// and is cast to short.
				modbusItem.setArraySize((short) boolArr.length);
				ModbusVariableFCBoolean mbBoolArrVar = new ModbusVariableFCBoolean(modbusItem,
						boolArr);
				return mbBoolArrVar;

			// Unlike the other cases, this one leaves the switch and returns through the shared
			// statement after it.
			case FLOAT_64_ARRAY:
				doubleArr = ArrayUtils.toPrimitive((Double[]) convContainer.getValueAs(propertyName, srcType,
						Double[].class));
				modbusItem.setModbusType(DataType.FLOAT_64);
				modbusItem.setArraySize((short) doubleArr.length);
				mbDoubleArrVar = new ModbusVariableFCDouble(modbusItem, doubleArr);
				break;

			case FLOAT_32_ARRAY:
				float[] floatArr = ArrayUtils.toPrimitive((Float[]) convContainer.getValueAs(propertyName,
						srcType, Float[].class));
				modbusItem.setModbusType(DataType.FLOAT_32);
				modbusItem.setArraySize((short) floatArr.length);
				ModbusVariableFCFloat mbFloatArrVar = new ModbusVariableFCFloat(modbusItem,
						floatArr);
				return mbFloatArrVar;

			case INT_16_ARRAY:
				short[] shortArr = ArrayUtils.toPrimitive((Short[]) convContainer.getValueAs(propertyName,
						srcType, Short[].class));
				modbusItem.setModbusType(DataType.INT_16);
				modbusItem.setArraySize((short) shortArr.length);
				ModbusVariableFCShort mbShortArVar = new ModbusVariableFCShort(modbusItem, shortArr);
				return mbShortArVar;

			case INT_32_ARRAY:
				int[] intArr = ArrayUtils.toPrimitive((Integer[]) convContainer.getValueAs(propertyName,
						srcType, Integer[].class));
				modbusItem.setModbusType(DataType.INT_32);
				modbusItem.setArraySize((short) intArr.length);
				ModbusVariableFCInteger mbIntegerArVar = new ModbusVariableFCInteger(modbusItem,
						intArr);
				return mbIntegerArVar;

			default:
				throw new IllegalArgumentException("Type " + externalType + " is not supported!");
			}
			return mbDoubleArrVar;
		} catch (InvalidArraySizeException iae) {
			throw new IllegalArgumentException("Array size " + modbusItem.getArraySize()
					+ " of item " + modbusItem.getName() + " is not valid!");
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Only the item name is used; the component is ignored, so same-named items in different
	 * components give the same property name.
	 */
	protected String buildPropertyName(SchemaComponent schemaComponent, SchemaItem schemaItem) {
		return schemaItem.getName();
	}

	/**
	 * The Modbus variable name is also just the item name, so it equals the property name built
	 * above for the same item.
	 */
	protected String buildExternalName(SchemaComponent schemaComponent, SchemaItem schemaItem) {
		return schemaItem.getName();
	}
}
