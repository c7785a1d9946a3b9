package de.melletor.services.secs.subject;

import de.melletor.services.base.ServiceSubjectListener;

//-----------------------------------------------------------------------------
public interface SecsConnectionListener extends ServiceSubjectListener {
  /**
   * Called when the SECS connection has been established.
   */
  public abstract void connectionEstablished();
  //----------------------------------------------------------------------------
  /**
   * Called when the SECS connection has been closed.
   */
  public abstract void connectionClosed();
  //----------------------------------------------------------------------------
}
//-----------------------------------------------------------------------------
