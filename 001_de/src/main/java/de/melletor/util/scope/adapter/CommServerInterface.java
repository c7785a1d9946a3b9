package de.melletor.util.scope.adapter;

/**
  Represents one Server side connecting medium (TCP, direct, serialized)
**/
public interface CommServerInterface {

  /**
    Method is just called by the ServerAdapter so we have the
    ServerAdapter and the ID of this CommServerInterface.
    The id is needed to remove the CommServerInterface if we are not
    working anymore. (See removeCommServer method)
  **/
  public void setServerAdapter( ServerAdapter sa, int id );

}
