package de.melletor.remote;

public interface RemoteReceiver {

	public void receive(byte[] aMessage);

	public byte[] receiveReturn(byte[] aMessage);

	public void receiveClosed();

}
