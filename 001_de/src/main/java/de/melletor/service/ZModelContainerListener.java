/*
 * Callback reporting a container change with a success flag and message.
 */
package de.melletor.service;

public interface ZModelContainerListener
{
    public void containerChanged(boolean savedOk, String message);
}
