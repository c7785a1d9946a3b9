/*
 * Opens a channel by creating a ClientKernel for the given browser and properties.
 */
package de.melletor.opint.oic.browser;

import de.melletor.opint.oic.ClientKernel;

import java.util.Properties;

/**
 * Modelled after OI C&H Kernel
 */
public class Kernel
{
  public Channel openChannel(Browser b, Properties props)
  {
    Channel handler = new ClientKernel(b, props);
    return handler;
  }
}
