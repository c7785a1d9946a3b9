package de.melletor.util.scope.adapter;

/**
  Represents a Connection to a Client.
**/
public interface CommConnectionInterface {

  /**
    Get the next Message from a Client. This is a blocking Method.
  **/
  public byte[] getNextMessage();

  /**
    Send a Reply Message to a Client.
  **/
  public boolean sendMessage( byte[] mes );

  /**
    Returns true if this Connection is still valid. If you call the
    #disconnect method the Server will find out using this method that this
    Connection is no longer valid.
  **/
  public boolean isValid();

  /**
    Disconnect the Connection.
  **/
  public void disconnect();

}
