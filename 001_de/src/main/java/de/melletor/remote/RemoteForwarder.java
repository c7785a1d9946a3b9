/*
 * Sends byte messages to a remote side, either one-way or waiting for a byte reply, optionally
 * with a receive timeout, and can be closed.
 */
package de.melletor.remote;

public interface RemoteForwarder {

    public void forward(byte[] aMessage) throws ForwardException;

    public byte[] forwardReturn(byte[] aMessage) throws ForwardException;

    public byte[] forwardReturn(byte[] aMessage, long aReceiveTimeout) throws ForwardException;

    public void close();

}
