/*
 * Exposes typed reads and writes of S7 data block variables. Each method builds a
 * DataBlockVariableAddress from a block number and a byte offset and pairs it with a converter for
 * the value's encoding. It hands both to readVariable or writeVariable, inherited from
 * PlcServiceImpl, which work over the Moka7Connection given at construction. Array variants wrap
 * the element converter in an ArrayConverter and turn the returned List into a boxed array, or the
 * given array into a List. The class also keeps the subjects bound to this service and supplies
 * the mapping DAO and schema definition.
 */
package de.melletor.services.plc;

import de.melletor.pac.mapping.ExternalServiceMapperProvider;
import de.melletor.pac.mapping.MappingDao;
import de.melletor.pac.mapping.data.Schema;
import de.melletor.pac.mapping.data.SchemaComponent;
import de.melletor.pac.mapping.data.SchemaItem;
import de.melletor.pac.mapping.schemadefinition.AbstractSchemaDefinition;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.Subject;
import de.melletor.services.plc.converter.ArrayConverter;
import de.melletor.services.plc.converter.ByteConverter;
import de.melletor.services.plc.converter.CharConverter;
import de.melletor.services.plc.converter.DWordConverter;
import de.melletor.services.plc.converter.IntConverter;
import de.melletor.services.plc.converter.LRealConverter;
import de.melletor.services.plc.converter.RealConverter;
import de.melletor.services.plc.converter.StringConverter;
import de.melletor.services.plc.converter.UDIntConverter;
import de.melletor.services.plc.converter.UIntConverter;
import de.melletor.services.plc.converter.WordConverter;
import de.melletor.services.plc.converter.siemens.BitArrayConverter;
import de.melletor.services.plc.converter.siemens.BitConverter;
import de.melletor.services.plc.converter.siemens.DateAndTimeConverter;
import de.melletor.services.plc.converter.siemens.S7StringConverter;
import de.melletor.services.plc.mapping.S7PlcMappingDao;
import de.melletor.services.plc.mapping.S7PlcSchemaDefinition;
import de.melletor.services.plc.moka7.Moka7Connection;
import de.melletor.services.plc.subject.siemens.S7PlcSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Fixing the base class's address type to DataBlockVariableAddress means every address built here
 * carries a block number and an offset.
 */
public final class S7PlcServiceImpl extends PlcServiceImpl<DataBlockVariableAddress>
		implements S7PlcService, ExternalServiceMapperProvider {

	/**
	 * Subjects bound to this service; setSubjectList replaces the whole list and getSubjectList
	 * hands it out directly.
	 */
	private final List<Subject> _subjects = new ArrayList<Subject>();

	/**
	 * The name and connection go straight to PlcServiceImpl; this class keeps no connection state
	 * of its own.
	 */
	public S7PlcServiceImpl(final String name, final Moka7Connection connection) {
		super(name, connection);
	}

	@Override
	public Boolean readBoolean(final int datablock, final int address, final int bit) throws ServiceException {
		return (Boolean) readVariable(new DataBlockVariableAddress(datablock, address), new BitConverter(bit));
	}

	@Override
	public Boolean[] readBooleanArray(final int datablock, final int address) throws ServiceException {
		// BitArrayConverter returns primitive booleans, so each is boxed through a list, because a
		// boolean[] cannot be cast to Boolean[]; the result has as many entries as the converter
		// produced.
		final boolean[] result = (boolean[]) readVariable(new DataBlockVariableAddress(datablock, address),
				new BitArrayConverter());
		final List<Boolean> resultAsList = new ArrayList<Boolean>();
		for (boolean booleanValue : result) {
			resultAsList.add(new Boolean(booleanValue));
		}
		return resultAsList.toArray(new Boolean[resultAsList.size()]);
	}

	@Override
	public Byte readByte(final int datablock, final int address) throws ServiceException {
		return (Byte) readVariable(new DataBlockVariableAddress(datablock, address), new ByteConverter());
	}

	@Override
	public Byte[] readByteArray(final int datablock, final int address, final int length) throws ServiceException {
		// The length argument goes to ArrayConverter along with the element converter, and the
		// decoded List is copied into an array of exactly its size.
		@SuppressWarnings("unchecked")
		final List<Byte> readVariable = (List<Byte>) readVariable(new DataBlockVariableAddress(datablock, address),
				new ArrayConverter<>(length, new ByteConverter()));
		return readVariable.toArray(new Byte[readVariable.size()]);
	}

	@Override
	public Character readChar(final int datablock, final int address) throws ServiceException {
		return (Character) readVariable(new DataBlockVariableAddress(datablock, address), new CharConverter());
	}

	@Override
	public Date readDate(final int datablock, final int address) throws ServiceException {
		// DateAndTimeConverter yields a Calendar, and getTime turns it into the Date returned to
		// the caller.
		final Calendar result = (Calendar) readVariable(new DataBlockVariableAddress(datablock, address),
				new DateAndTimeConverter());
		return result.getTime();
	}

	@Override
	public Double readDouble(final int datablock, final int address) throws ServiceException {
		// readDouble and readLReal have identical bodies using LRealConverter, so they return the
		// same value for the same address.
		return (Double) readVariable(new DataBlockVariableAddress(datablock, address), new LRealConverter());
	}

	@Override
	public Double readLReal(final int datablock, final int address) throws ServiceException {
		return (Double) readVariable(new DataBlockVariableAddress(datablock, address), new LRealConverter());
	}

	@Override
	public Double[] readDoubleArray(final int datablock, final int address, final int length) throws ServiceException {
		@SuppressWarnings("unchecked")
		final List<Double> readVariable = (List<Double>) readVariable(new DataBlockVariableAddress(datablock, address),
				new ArrayConverter<>(length, new LRealConverter()));
		return readVariable.toArray(new Double[readVariable.size()]);
	}

	@Override
	public Float readFloat(final int datablock, final int address) throws ServiceException {
		// readFloat and readReal both decode with RealConverter and differ only in name.
		return (Float) readVariable(new DataBlockVariableAddress(datablock, address), new RealConverter());
	}

	@Override
	public Float readReal(final int datablock, final int address) throws ServiceException {
		return (Float) readVariable(new DataBlockVariableAddress(datablock, address), new RealConverter());
	}

	@Override
	public Float[] readFloatArray(final int datablock, final int address, final int length) throws ServiceException {
		@SuppressWarnings("unchecked")
		final List<Float> readVariable = (List<Float>) readVariable(new DataBlockVariableAddress(datablock, address),
				new ArrayConverter<>(length, new RealConverter()));
		return readVariable.toArray(new Float[readVariable.size()]);
	}

	@Override
	public Integer readInteger(final int datablock, final int address) throws ServiceException {
		// readInteger decodes with UIntConverter, not the IntConverter that readShort uses, and
		// readWord uses WordConverter, though all three read at a plain block and offset.
		return (Integer) readVariable(new DataBlockVariableAddress(datablock, address), new UIntConverter());
	}

	@Override
	public Integer readWord(final int datablock, final int address) throws ServiceException {
		return (Integer) readVariable(new DataBlockVariableAddress(datablock, address), new WordConverter());
	}

	@Override
	public Long readDWord(final int datablock, final int address) throws ServiceException {
		return (Long) readVariable(new DataBlockVariableAddress(datablock, address), new DWordConverter());
	}

	@Override
	public Integer[] readIntegerArray(final int datablock, final int address, final int length)
			throws ServiceException {
		@SuppressWarnings("unchecked")
		final List<Integer> readVariable = (List<Integer>) readVariable(
				new DataBlockVariableAddress(datablock, address),
				new ArrayConverter<>(length, new UIntConverter()));
		return readVariable.toArray(new Integer[readVariable.size()]);
	}

	@Override
	public Long readLong(final int datablock, final int address) throws ServiceException {
		// readLong uses UDIntConverter while readDWord uses DWordConverter; both return Long.
		return (Long) readVariable(new DataBlockVariableAddress(datablock, address), new UDIntConverter());
	}

	@Override
	public Long[] readLongArray(final int datablock, final int address, final int length) throws ServiceException {
		@SuppressWarnings("unchecked")
		final List<Long> readVariable = (List<Long>) readVariable(new DataBlockVariableAddress(datablock, address),
				new ArrayConverter<>(length, new UDIntConverter()));
		return readVariable.toArray(new Long[readVariable.size()]);
	}

	@Override
	public Short readShort(final int datablock, final int address) throws ServiceException {
		return (Short) readVariable(new DataBlockVariableAddress(datablock, address), new IntConverter());
	}

	@Override
	public Short[] readShortArray(final int datablock, final int address, final int length) throws ServiceException {
		@SuppressWarnings("unchecked")
		final List<Short> readVariable = (List<Short>) readVariable(new DataBlockVariableAddress(datablock, address),
				new ArrayConverter<>(length, new IntConverter()));
		return readVariable.toArray(new Short[readVariable.size()]);
	}

	@Override
	public String readString(final int datablock, final int address, final int length) throws ServiceException {
		// length is passed unchanged to StringConverter, whereas readS7String passes it to
		// S7StringConverter instead.
		return (String) readVariable(new DataBlockVariableAddress(datablock, address), new StringConverter(length));
	}

	@Override
	public String readS7String(final int datablock, final int address, final int length) throws ServiceException {
		return (String) readVariable(new DataBlockVariableAddress(datablock, address),
				new S7StringConverter(length));
	}

	@Override
	public void writeBoolean(final int datablock, final int address, final int bit, final boolean value)
			throws ServiceException {
		// The bit is set in the byte read from the PLC, so the other seven bits are kept.
		final boolean[] bits = (boolean[]) readVariable(new DataBlockVariableAddress(datablock, address), new BitArrayConverter());
		// bit indexes the array returned by BitArrayConverter; an index outside that array throws
		// ArrayIndexOutOfBoundsException before anything is written.
		bits[bit] = value;
		writeVariable(new DataBlockVariableAddress(datablock, address), new BitArrayConverter(), bits);
	}

	@Override
	public void writeBooleanArray(final int datablock, final int address, final boolean[] value) throws ServiceException {
		// Unlike writeBoolean, nothing is read first, so only the given array supplies the bits
		// handed to the converter.
		writeVariable(new DataBlockVariableAddress(datablock, address), new BitArrayConverter(), value);
	}

	@Override
	public void writeByte(final int datablock, final int address, final Byte value) throws ServiceException {
		writeVariable(new DataBlockVariableAddress(datablock, address), new ByteConverter(), value);
	}

	@Override
	public void writeByteArray(final int datablock, final int address, final Byte[] value) throws ServiceException {
		// The array's own length sizes the ArrayConverter, and Arrays.asList wraps the array as a
		// fixed-size List view; a null array throws NullPointerException at value.length.
		writeVariable(new DataBlockVariableAddress(datablock, address), new ArrayConverter<>(value.length,
				new ByteConverter()), Arrays.asList(value));
	}

	@Override
	public void writeChar(final int datablock, final int address, final Character value) throws ServiceException {
		writeVariable(new DataBlockVariableAddress(datablock, address), new CharConverter(), value);
	}

	@Override
	public void writeDate(final int datablock, final int address, final Date value) throws ServiceException {
		// Calendar.getInstance uses the JVM's default time zone and locale for the conversion, and
		// a null value throws NullPointerException in setTime before any write.
		final Calendar cal = Calendar.getInstance();
		cal.setTime(value);
		writeVariable(new DataBlockVariableAddress(datablock, address), new DateAndTimeConverter(), cal);
	}

	@Override
	public void writeDouble(final int datablock, final int address, final Double value) throws ServiceException {
		writeVariable(new DataBlockVariableAddress(datablock, address), new LRealConverter(), value);
	}

	@Override
	public void writeLReal(final int datablock, final int address, final Double value) throws ServiceException {
		writeVariable(new DataBlockVariableAddress(datablock, address), new LRealConverter(), value);
	}

	@Override
	public void writeDoubleArray(final int datablock, final int address, final Double[] value) throws ServiceException {
		writeVariable(new DataBlockVariableAddress(datablock, address), new ArrayConverter<>(value.length,
				new LRealConverter()), Arrays.asList(value));
	}

	@Override
	public void writeFloat(final int datablock, final int address, final Float value) throws ServiceException {
		writeVariable(new DataBlockVariableAddress(datablock, address), new RealConverter(), value);
	}

	@Override
	public void writeReal(final int datablock, final int address, final Float value) throws ServiceException {
		writeVariable(new DataBlockVariableAddress(datablock, address), new RealConverter(), value);
	}

	@Override
	public void writeFloatArray(final int datablock, final int address, final Float[] value) throws ServiceException {
		writeVariable(new DataBlockVariableAddress(datablock, address), new ArrayConverter<>(value.length,
				new RealConverter()), Arrays.asList(value));
	}

	/**
	 * Each write uses the same converter as its matching read, for example writeInteger and
	 * readInteger both use UIntConverter.
	 */
	@Override
	public void writeInteger(final int datablock, final int address, final Integer value) throws ServiceException {
		writeVariable(new DataBlockVariableAddress(datablock, address), new UIntConverter(), value);
	}

	@Override
	public void writeWord(final int datablock, final int address, final Integer value) throws ServiceException {
		writeVariable(new DataBlockVariableAddress(datablock, address), new WordConverter(), value);
	}

	@Override
	public void writeDWord(final int datablock, final int address, final Long value) throws ServiceException {
		writeVariable(new DataBlockVariableAddress(datablock, address), new DWordConverter(), value);
	}

	@Override
	public void writeIntegerArray(final int datablock, final int address, final Integer[] value)
			throws ServiceException {
		writeVariable(new DataBlockVariableAddress(datablock, address), new ArrayConverter<>(value.length,
				new UIntConverter()), Arrays.asList(value));
	}

	@Override
	public void writeLong(final int datablock, final int address, final Long value) throws ServiceException {
		writeVariable(new DataBlockVariableAddress(datablock, address), new UDIntConverter(), value);
	}

	@Override
	public void writeLongArray(final int datablock, final int address, final Long[] value) throws ServiceException {
		writeVariable(new DataBlockVariableAddress(datablock, address), new ArrayConverter<>(value.length,
				new UDIntConverter()), Arrays.asList(value));
	}

	@Override
	public void writeShort(final int datablock, final int address, final Short value) throws ServiceException {
		writeVariable(new DataBlockVariableAddress(datablock, address), new IntConverter(), value);
	}

	@Override
	public void writeShortArray(final int datablock, final int address, final Short[] value) throws ServiceException {
		writeVariable(new DataBlockVariableAddress(datablock, address), new ArrayConverter<>(value.length,
				new IntConverter()), Arrays.asList(value));
	}

	@Override
	public void writeString(final int datablock, final int address, final String value, final int length)
			throws ServiceException {
		// length goes to StringConverter exactly as in readString; writeS7String below does the
		// same with S7StringConverter.
		writeVariable(new DataBlockVariableAddress(datablock, address), new StringConverter(length), value);
	}

	@Override
	public void writeS7String(final int datablock, final int address, final String value, final int length)
			throws ServiceException {
		writeVariable(new DataBlockVariableAddress(datablock, address), new S7StringConverter(length), value);
	}

	/**
	 * Every subject gets this service set before the stored list is replaced, so if setService
	 * throws, the previous list stays. An empty list just clears it, and a null list throws
	 * NullPointerException in the loop.
	 */
	public void setSubjectList(List<S7PlcSubject<?>> subjects) {
		for (S7PlcSubject<?> plcSubject : subjects) {
			plcSubject.setService(this);
		}
		_subjects.clear();
		_subjects.addAll(subjects);
	}

	/**
	 * Returns the internal list itself, not a copy, so any change the caller makes alters the
	 * subjects this service holds.
	 */
	public List<Subject> getSubjectList() {
		return _subjects;
	}

	@Override
	public MappingDao getMappingDao() {
		// A new S7PlcMappingDao is created on every call; nothing is cached here.
		return new S7PlcMappingDao();
	}

	@Override
	public <S extends Schema, C extends SchemaComponent, I extends SchemaItem> AbstractSchemaDefinition<S, C, I> getSchemaDefinition() {
		return (AbstractSchemaDefinition<S, C, I>) new S7PlcSchemaDefinition();
	}

}
