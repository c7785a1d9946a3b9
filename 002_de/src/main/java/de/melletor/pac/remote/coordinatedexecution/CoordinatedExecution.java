/*
 * Exposes a pending-request flag and a ready-for-execution flag that callers can set and query.
 */
package de.melletor.pac.remote.coordinatedexecution;

public interface CoordinatedExecution
{
    public void setReadyForExecution(boolean isProcessInRightState);
    
    public boolean isRequestPending();
    
    public boolean isReadyForExecution();
}
