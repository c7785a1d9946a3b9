package de.melletor.modbus.omp;

import com.obdavan.fieldtalk.IMbusMasterReadWrite;

import de.melletor.modbus.base.ModbusVariableBase;
import de.melletor.modbus.config.ServiceType;
import de.melletor.modbus.config.VariableOMPConfiguration;
import de.melletor.modbus.exceptions.InvalidArraySizeException;
import de.melletor.modbus.exceptions.InvalidModbusTypeException;
import de.melletor.modbus.exceptions.InvalidServiceTypeException;
import de.melletor.modbus.util.TypeConverter;

import java.io.IOException;
import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * The class ModbusVariableOMP provides an abstract access to Modbus variables
 * using the OMP service for accessing Modbus variables. Values can
 * be read from device and can be written to device.
 * 
 * @param <T> The class ModbusVariableOMP stores the temporarily used values as
 *            array of type T.
 * 
 */
public abstract class ModbusVariableOMP<T> extends ModbusVariableBase<T> {
	
	/**
	 * Built once from the configuration and never replaced, so every read and write goes to the
	 * same object address.
	 */
	private final ModbusObjectAddress _mbObjectAddress;
	private static Logger _log = Logger.getLogger(ModbusVariableOMP.class);

	/**
	 * Creates a new ModbusVariableOMP from the given OMP variable configuration.
	 * 
	 * @param varConf
	 * @param maxArraySize - The maximum allowed length for the values
	 * @param values - The initial values
	 * @throws InvalidArraySizeException If the given integer value arraySize exceeds the max allowed
	 *                                   array size
	 */
	ModbusVariableOMP(VariableOMPConfiguration varConf, int maxArraySize,
			T values)
			throws InvalidArraySizeException {
		// The readable flag is true only for ServiceType.READ and the writable flag only for
		// WRITE, so a variable is never both. The maximum array size is enforced by the base
		// constructor, which throws InvalidArraySizeException.
		super(varConf, maxArraySize, (varConf.getServiceType() == ServiceType.READ),
				(varConf.getServiceType() == ServiceType.WRITE), values);
		_mbObjectAddress = new ModbusObjectAddress(
			varConf.getSlaveID(),
			varConf.getClassID(),
			varConf.getInstanceNo(),
			varConf.getServiceCode(),
			varConf.getServiceType(),
			varConf.getAttributeID()
			);
	}

	/**
	 * @return the mbObjectAddress
	 */
	private ModbusObjectAddress getMbObjectAddress() {
		return _mbObjectAddress;
	}

	/**
	 * @return the number of bytes of one value of this variable's modbus type
	 */
	private int getValueSize() {
		switch (getModbusType()) {
			case BYTE: return 1;
			case INT_16: return 2;
			case INT_32:
			case FLOAT_32: return 4;
			default: return 8;
		}
	}

	/**
	 * Copies the reply into the start of byteArrRead. Bytes past the reply's length keep their
	 * previous contents, which are zero for the fresh buffer from readValues.
	 */
	private void readObjectData(IMbusMasterReadWrite mbusTcpMaster, byte[] byteArrRead) throws IOException {
		byte[] readBytes = mbusTcpMaster.readObject(getMbObjectAddress().getSlaveID(), getMbObjectAddress().getClassID(), getMbObjectAddress().getInstanceNo(), getMbObjectAddress().getServiceCode(), getMbObjectAddress().getAttributeID());
		System.arraycopy(readBytes, 0, byteArrRead, 0, readBytes.length);
	}

	private void writeObjectData(IMbusMasterReadWrite mbusTcpMaster,  byte[] byteArrWrite) throws IOException {
		// Sends the given bytes unchanged to the configured object address.
		mbusTcpMaster.writeObject(getMbObjectAddress().getSlaveID(), getMbObjectAddress().getClassID(), getMbObjectAddress().getInstanceNo(), getMbObjectAddress().getServiceCode(), getMbObjectAddress().getAttributeID(), byteArrWrite);
	}

	/**
	 * The method readValues(...) reads the value of this IModbusVariable object
	 * from the connected modbus device.
	 * 
	 * @param mbusTcpMaster - Reference to a running ModbusTcpMaster object that can
	 * be used for read-write operations to the modbus device.
	 * @throws IOException - Thrown when the read request fails due to an IO error
	 * @throws InvalidServiceTypeException - Thrown when a read on a variable is requested that
	 * has been generated with ServiceType.WRITE
	 * @throws InvalidModbusTypeException - The implementation of this method is based on the
	 * modbus type of the variable to be read.  When the modbus type is not
	 * supported by the implementation of this method then the exception is thrown.
	 */
	@Override
	public void readValues(IMbusMasterReadWrite mbusTcpMaster)
			throws IOException, InvalidServiceTypeException, InvalidModbusTypeException {
		// A new buffer is allocated on every call because the BYTE case stores this array itself
		// as the values. Reusing one buffer would let a later read change earlier results.
		byte[] byteArrRead = new byte[getArrayLength() * getValueSize()];

		// Cleared first so that any exception (wrong service type, IO error, unhandled type)
		// leaves the variable marked invalid. Validity and timestamp are set again only after a
		// case finishes.
		this.setValueValid(false);
		if (getMbObjectAddress().getServiceType() != ServiceType.READ)
			throw new InvalidServiceTypeException("OMP service does not allow READ's");

		// implementation is based on the modbus type
		switch (super.getModbusType()) 
		{ 
			case BYTE: 
				{
					readObjectData(mbusTcpMaster, byteArrRead);
					// The read buffer itself becomes the stored values, with no conversion.
					this.setValues((T) byteArrRead);
					_log.debug("Read from modbus slave " + getMbObjectAddress().getSlaveID()
							+ " variable " + this.getName() + " = "
							+ Arrays.toString((byte[]) getValues()));
					break;
				}
			case INT_16: 
				{
					readObjectData(mbusTcpMaster, byteArrRead);
					this.setValues((T) TypeConverter.toShortArray(byteArrRead));
					_log.debug("Read from modbus slave " + getMbObjectAddress().getSlaveID()
							+ " variable " + this.getName() + " = "
							+ Arrays.toString((short[]) getValues()));
					break;
				} 
			case INT_32: 
				{
					readObjectData(mbusTcpMaster, byteArrRead);
					this.setValues((T) TypeConverter.toIntArray(byteArrRead));
					_log.debug("Read from modbus slave " + getMbObjectAddress().getSlaveID()
							+ " variable " + this.getName() + " = "
							+ Arrays.toString((int[]) getValues()));
					break;
				} 
			case FLOAT_32: 
				{
					readObjectData(mbusTcpMaster, byteArrRead);
					this.setValues((T) TypeConverter.toFloatArray(byteArrRead));
					_log.debug("Read from modbus slave " + getMbObjectAddress().getSlaveID()
							+ " variable " + this.getName() + " = "
							+ Arrays.toString((float[]) getValues()));
					break;
				} 
			case FLOAT_64: 
				{
					readObjectData(mbusTcpMaster, byteArrRead);
					this.setValues((T) TypeConverter.toDoubleArray(byteArrRead));
					_log.debug("Read from modbus slave " + getMbObjectAddress().getSlaveID()
							+ " variable " + this.getName() + " = "
							+ Arrays.toString((double[]) getValues()));
					break;
				} 
			// The default case throws before any request is sent, so nothing is read for an
			// unhandled type.
			default: throw new InvalidModbusTypeException(
					"Modbus type " + getModbusType().toString() + " is not handled in readValues(...)");
		} 
		// The timestamp records when the read completed successfully, not when it started.
		this.setTimeStamp(System.currentTimeMillis());
		this.setValueValid(true);

	}

	/**
	 * The method writeValues(...) writes the values of this variable
	 * to the connected modbus device.
	 * 
	 * @param mbusTcpMaster - Reference to a running ModbusTcpMaster object that can
	 * be used for read-write operations to the modbus device.
	 * @throws IOException When the write request fails due to an IO error
	 * @throws InvalidServiceTypeException When a write on a variable is requested that has
	 * been generated with ServiceType.READ
	 * @throws InvalidModbusTypeException The implementation of this method is based on the modbus
	 * type of the variable to be written.  When the modbus type is not supported by the implementation
	 * of this method then the exception is thrown.
	 */
	@Override
	public void writeValues(IMbusMasterReadWrite mbusTcpMaster)
			throws IOException, InvalidServiceTypeException, InvalidModbusTypeException {
		// Same ordering as readValues: the variable stays invalid if the service-type check, the
		// type switch or the write throws.
		this.setValueValid(false);
		if (getMbObjectAddress().getServiceType() != ServiceType.WRITE)
			throw new InvalidServiceTypeException("OMP service does not allow WRITE's");

		switch (super.getModbusType()) // implementation is based on the modbus type
		{ 
			case BYTE: 
				{
					// Only the first getArrayLength() bytes are sent. System.arraycopy throws
					// IndexOutOfBoundsException if the values array is shorter than that.
					byte[] byteArray = new byte[getArrayLength()];
					System.arraycopy(this.getValues(), 0, byteArray, 0, byteArray.length);
					writeObjectData(mbusTcpMaster, byteArray);
					_log.debug("Written to modbus slave " + getMbObjectAddress().getSlaveID()
							+ " variable " + this.getName() + Arrays.toString((byte[]) this.getValues()));
					break;
				}
			case INT_16: 
				{
					// The other types are converted whole by TypeConverter. getArrayLength() does
					// not limit them.
					writeObjectData(mbusTcpMaster, TypeConverter.toByteArray((short[]) this.getValues()));
					_log.debug("Written to modbus slave " + getMbObjectAddress().getSlaveID()
							+ " variable " + this.getName() + Arrays.toString((short[]) this.getValues()));
					break;
				} 
			case INT_32: 
				{
					writeObjectData(mbusTcpMaster, TypeConverter.toByteArray((int[]) this.getValues()));
					_log.debug("Written to modbus slave " + getMbObjectAddress().getSlaveID()
							+ " variable " + this.getName() + Arrays.toString((int[]) this.getValues()));
					break;
				} 
			case FLOAT_32: 
				{
					writeObjectData(mbusTcpMaster, TypeConverter.toByteArray((float[]) this.getValues()));
					_log.debug("Written to modbus slave " + getMbObjectAddress().getSlaveID()
							+ " variable " + this.getName() + Arrays.toString((float[]) this.getValues()));
					break;
				} 
			case FLOAT_64: 
				{
					writeObjectData(mbusTcpMaster, TypeConverter.toByteArray((double[]) this.getValues()));
					_log.debug("Written to modbus slave " + getMbObjectAddress().getSlaveID()
							+ " variable " + this.getName() + Arrays.toString((double[]) this.getValues()));
					break;
				} 
			default: throw new InvalidModbusTypeException(
					"Modbus type " + getModbusType().toString() + " is not handled in writeValues(...)");
		} 
		this.setTimeStamp(System.currentTimeMillis());
		this.setValueValid(true);
	}
}
