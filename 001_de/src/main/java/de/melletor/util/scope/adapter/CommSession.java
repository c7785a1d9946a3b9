package de.melletor.util.scope.adapter;

/**
 * Represents an logical Session.
 **/
public class CommSession {

  private CommConnectionInterface _cci;

  public CommSession(CommConnectionInterface cci) {
    _cci = cci;
  }


  /**
   * Return the CommConnectionInterface.
   * **/
  public CommConnectionInterface getCommConnection() {
    return _cci;
  }
}
