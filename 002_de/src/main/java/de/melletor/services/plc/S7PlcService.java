/*
 * Declares the S7 plc service: the converter-based reads and writes of PlcService fixed to
 * DataBlockVariableAddress, plus one read and one write method per data type that take the data
 * block and byte offset as plain ints, together with the HasSubjects and ExternalServiceWithSchema
 * contracts. A dataBlock and byteOffset pair here names the same place as new
 * DataBlockVariableAddress(dataBlock, byteOffset) in the generic methods. Every read and write
 * declares ServiceException.
 */
package de.melletor.services.plc;

import de.melletor.services.base.ExternalServiceWithSchema;
import de.melletor.services.base.HasSubjects;
import de.melletor.services.base.ServiceException;

import java.util.Date;

public interface S7PlcService extends PlcService<DataBlockVariableAddress>, HasSubjects, ExternalServiceWithSchema {

	public String getName();

	//------
	// Read
	//------

	public Boolean readBoolean(final int dataBlock, final int byteOffset, final int bitOffset) throws ServiceException;

	/**
	 * Takes no length, unlike the other array reads, so the number of elements returned is set by
	 * the implementing class, not the caller.
	 */
	public Boolean[] readBooleanArray(final int dataBlock, final int byteOffset) throws ServiceException;

	public Byte readByte(final int dataBlock, final int byteOffset) throws ServiceException;

	/**
	 * Array reads take a length from the caller as a third int, while array writes take none
	 * because the array carries its own size.
	 */
	public Byte[] readByteArray(final int dataBlock, final int byteOffset, final int length) throws ServiceException;

	public Character readChar(final int dataBlock, final int byteOffset) throws ServiceException;

	public Date readDate(final int dataBlock, final int byteOffset) throws ServiceException;

	public Double readDouble(final int dataBlock, final int byteOffset) throws ServiceException;
	
	/**
	 * Same parameters and return type as readDouble, so the two can only be told apart by name, as
	 * can readReal and readFloat.
	 */
	public Double readLReal(final int dataBlock, final int byteOffset) throws ServiceException;

	public Double[] readDoubleArray(final int dataBlock, final int byteOffset, final int length) throws ServiceException;

	public Float readFloat(final int dataBlock, final int byteOffset) throws ServiceException;
	
	public Float readReal(final int dataBlock, final int byteOffset) throws ServiceException;

	public Float[] readFloatArray(final int dataBlock, final int byteOffset, final int length) throws ServiceException;
	
	/**
	 * Returns Integer like readInteger, and readDWord returns Long like readLong, so the return
	 * type alone does not tell these methods apart.
	 */
	public Integer readWord(final int dataBlock, final int byteOffset) throws ServiceException;
	
	public Long readDWord(final int dataBlock, final int byteOffset) throws ServiceException;

	public Integer readInteger(final int dataBlock, final int byteOffset) throws ServiceException;

	public Integer[] readIntegerArray(final int dataBlock, final int byteOffset, final int length) throws ServiceException;

	public Long readLong(final int dataBlock, final int byteOffset) throws ServiceException;

	public Long[] readLongArray(final int dataBlock, final int byteOffset, final int length) throws ServiceException;

	public Short readShort(final int dataBlock, final int byteOffset) throws ServiceException;

	public Short[] readShortArray(final int dataBlock, final int byteOffset, final int length) throws ServiceException;

	public String readString(final int dataBlock, final int byteOffset, final int length) throws ServiceException;

	/**
	 * Same signature as readString, including the caller-given length.
	 */
	public String readS7String(final int dataBlock, final int byteOffset, final int length) throws ServiceException;

	//-------
	// Write
	//-------

	public void writeBoolean(final int dataBlock, final int byteOffset, final int bitOffset, final boolean value) throws ServiceException;

	/**
	 * Takes a primitive boolean[] while readBooleanArray returns Boolean[], so a read result has
	 * to be unboxed before it can be written back.
	 */
	public void writeBooleanArray(final int dataBlock, final int byteOffset, final boolean[] value) throws ServiceException;

	/**
	 * From here on, the scalar writes take boxed values, unlike writeBoolean's primitive boolean.
	 */
	public void writeByte(final int dataBlock, final int byteOffset, final Byte value) throws ServiceException;

	public void writeByteArray(final int dataBlock, final int byteOffset, final Byte[] value) throws ServiceException;

	public void writeChar(final int dataBlock, final int byteOffset, final Character value) throws ServiceException;

	public void writeDate(final int dataBlock, final int byteOffset, final Date value) throws ServiceException;

	public void writeDouble(final int dataBlock, final int byteOffset, final Double value) throws ServiceException;

	/**
	 * Same parameter types as writeDouble, just as writeReal matches writeFloat.
	 */
	public void writeLReal(final int dataBlock, final int byteOffset, final Double value) throws ServiceException;
	
	public void writeDoubleArray(final int dataBlock, final int byteOffset, final Double[] value) throws ServiceException;

	public void writeFloat(final int dataBlock, final int byteOffset, final Float value) throws ServiceException;
	
	public void writeReal(final int dataBlock, final int byteOffset, final Float value) throws ServiceException;

	public void writeFloatArray(final int dataBlock, final int byteOffset, final Float[] value) throws ServiceException;

	public void writeInteger(final int dataBlock, final int byteOffset, final Integer value) throws ServiceException;

	/**
	 * Takes Integer like writeInteger, and writeDWord takes Long like writeLong.
	 */
	public void writeWord(final int dataBlock, final int byteOffset, final Integer value) throws ServiceException;
	
	public void writeDWord(final int dataBlock, final int byteOffset, final Long value) throws ServiceException;

	public void writeIntegerArray(final int dataBlock, final int byteOffset, final Integer[] value) throws ServiceException;

	public void writeLong(final int dataBlock, final int byteOffset, final Long value) throws ServiceException;

	public void writeLongArray(final int dataBlock, final int byteOffset, final Long[] value) throws ServiceException;

	public void writeShort(final int dataBlock, final int byteOffset, final Short value) throws ServiceException;

	public void writeShortArray(final int dataBlock, final int byteOffset, final Short[] value) throws ServiceException;

	/**
	 * String writes take the value followed by a length, matching the length argument of
	 * readString and readS7String.
	 */
	public void writeString(final int dataBlock, final int byteOffset, final String value, final int length) throws ServiceException;

	public void writeS7String(final int dataBlock, final int byteOffset, final String value, final int length) throws ServiceException;

}
