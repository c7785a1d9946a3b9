package de.melletor.jopc.client.da;

/**
 * An OPC DA item that is used as a handshake item between this application and
 * another program to synchronize read and write tasks
 * 
 */
public interface HandshakeItem {

	/**
	 * Returns false when the item cannot be read.
	 */
	public boolean canRead();

	public boolean canWrite();

	public void allowRead(boolean doAllow);

	public void allowWrite(boolean doAllow);

}
