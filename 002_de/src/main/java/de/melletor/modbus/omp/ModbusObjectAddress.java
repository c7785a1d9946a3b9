package de.melletor.modbus.omp;

import de.melletor.modbus.config.ServiceType;

/**
 * Holds the values that address one object on a slave: slave id, class id, instance number,
 * service code and attribute id. It also keeps the service type so reads and writes can be checked
 * against it. All fields are set once here and have no setters.
 */
public class ModbusObjectAddress {
	private int _slaveID;
	private short _classID;
	private short _instanceNo;
	private short _serviceCode;
	private ServiceType _serviceType;
	private short _attributeID;

	public ModbusObjectAddress(int slaveID, short classID, short instanceNo, short serviceCode,
			ServiceType serviceType, short attributeID) {
		super();
		_slaveID = slaveID;
		_classID = classID;
		_instanceNo = instanceNo;
		_serviceCode = serviceCode;
		_serviceType = serviceType;
		_attributeID = attributeID;
	}

	/**
	 * The method getSlaveID returns the slave id of the receiver.
	 * 
	 * @return int
	 */
	public int getSlaveID() {
		return _slaveID;
	}

	/**
	 * The method getClassID returns the class id of the receiver.
	 * 
	 * @return short
	 */
	public short getClassID() {
		return _classID;
	}

	/**
	 * The method getInstanceNo returns the instance number of the receiver.
	 * 
	 * @return short
	 */
	public short getInstanceNo() {
		return _instanceNo;
	}

	/**
	 * The method getServiceCode returns the service code of the receiver.
	 * 
	 * @return short
	 */
	public short getServiceCode() {
		return _serviceCode;
	}

	/**
	 * @return the serviceType
	 */
	public ServiceType getServiceType() {
		return _serviceType;
	}

	/**
	 * The method getAttributeID returns the attribute id of the receiver.
	 * 
	 * @return short
	 */
	public short getAttributeID() {
		return _attributeID;
	}

}
