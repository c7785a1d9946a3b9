package de.melletor.services.plc;

/**
 * <p>Definition of a plc data converter for specific plc service implementations.</p>
 * <p>The PlcService does not need to have a method for each data type, but a method
 * that takes an implementation of the DataConverter which handles the specific data type.</p>
 * 
 *
 * @param <T> Datatype handled by this DataConverter
 */
public interface DataConverter<T> {

	/**
	 * Deserialize actual plc value in the supplied byte array into the according object.
	 * 
	 * @param bytes Binary data to be deserialized
	 * @return Object representation of the binary data
	 */
	public T getValue(byte[] bytes);

	/**
	 * Erzeugt einen String aus dem Übergebenen Wert.
	 * 
	 * @param value Wert der in einen String umgewandelt werden soll
	 * @return String
	 */
	public String toString(T value);

	/**
	 * Serialize value into a byte array to be written to the plc.
	 * 
	 * @param value Object to be serialized
	 * @return Binary representation of the object to be written to the plc
	 */
	public byte[] getBytes(T value);
	
	/**
	 * Return the byte count needed for this data type in plc memory for de- /and or serialization.
	 * 
	 * @return byte count for this data type
	 */
	public int getByteCount();
}
