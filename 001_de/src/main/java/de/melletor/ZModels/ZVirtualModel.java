/*
 * Lets a model receive a request to disconnect from a given method invoker.
 */
package de.melletor.ZModels;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

public interface ZVirtualModel  
{
    public void disconnectRequest( ZMethodInvoker invoker );
}// ZVirtualModel
