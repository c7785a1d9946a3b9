package de.melletor.services.plc;

import de.melletor.services.base.ServiceException;

import java.nio.charset.Charset;

/**
 * Verwaltet die Verbindung zu der zugeordneten SPS. Wird durch den Service benutzt, um die SPS zu verwenden.
 *
 * @param <VARIABLE_ADDRESS>
 */
public interface PlcConnection<VARIABLE_ADDRESS> {

	/**
	 * PlcServiceImpl reads this whenever a CharsetDataConverter arrives with no charset, and
	 * stores it in that converter. A converter that already has its own charset keeps it. The
	 * value therefore fixes the default text encoding for every read and write through this
	 * connection. PlcServiceImpl.terminate also sleeps getReconnectWait milliseconds after calling
	 * disconnect.
	 */
	public Charset getCharset();
	
	/**
	 * <p>Add a PlcConnectionListener that is notified when the connection to the plc is established,
	 * or closed.</p>
	 * 
	 * @param listener Listener to be added to this PlcConnection
	 */
	public void addListener(final PlcConnectionListener listener);
	
	/**
	 * <p>Remove PlcConnectionListener from internal list to notify, when the connection to the plc is established,
	 * or closed.</p>
	 * 
	 * @param listener Listener to be removed from to this PlcConnection
	 */
	public void removeListener(final PlcConnectionListener listener);

	/**
	 * <p>Connects to the plc.</p>
	 * 
	 * @throws ServiceException
	 */
	public void connect() throws ServiceException;

	/**
	 * <p>Disconnects from the plc.</p>
	 */
	public void disconnect();
	
	/**
	 * Returns true if the plc is connected
	 * @return isConnected
	 */
	public boolean isConnected();
	
	/**
	 * Returns the reconnectWait value
	 * @return reconnectWait
	 */
	public int getReconnectWait();
	
	/**
	 * Sets the reconnectWait value.
	 * @param value reconnectWait
	 */
	public void setReconnectWait(int value);

	/**
	 * Reads bytesToRead bytes from the plc, beginning at the specified variable address.
	 * 
	 * @param variableAddress Address where to start reading
	 * @param bytesToRead Amount of bytes to read
	 * @return bytes read from the specified address
	 * @throws ServiceException 
	 */
	public byte[] read(VARIABLE_ADDRESS variableAddress, int bytesToRead) throws ServiceException;
	
	/**
	 * Writes the values contained in the byte array to the specified variable address in the plc.
	 * 
	 * @param variableAddress Address to start writing at
	 * @param bytesToWrite bytes to be written
	 * @throws ServiceException
	 */
	public void write(VARIABLE_ADDRESS variableAddress, byte[] bytesToWrite) throws ServiceException;
}
