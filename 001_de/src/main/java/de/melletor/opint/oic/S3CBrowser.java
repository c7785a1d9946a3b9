package de.melletor.opint.oic;

import de.melletor.opint.oic.viewcontainer.ViewContainer;

import java.awt.Window;

/**
 * Implemented by the hosting browser. ClientKernel passes itself into the connection-failure and
 * exit callbacks so the browser knows which connection is meant.
 */
public interface S3CBrowser
{
  /**
   * Handle connection failures. However, this method may be called in the context of the Receiver 
   * thread. -> Don't add requests to the JobQueue if you don't want endless loops!
   * @param kernel, the ClientKernel that is calling this method
   * @param msg, the message to show to the user
   */
  void s3c_connectionFailure(ClientKernel kernel, String msg);

  
  /**
   * Called to register a View-Container as provider for a public container.
   * Returns a 'plain' SCCard for a public/global map. Used by the objectbroker.
   * @return String, the filespec of the SCC or null in case of error.
   */
  public String registerPublicContainer(ViewContainer container);

  
  public Window getDefaultWindow(boolean getInvisible);

  
  /**
   * Returns the public container to the specified name. 
   * @param name, the name of the container 
   * @return ViewContainer, is null when no container was found
   */
  public ViewContainer getPublicContainer(String name);

  
  /**
   * Unregister the public container with the specified name.
   * @param name, the name of the container to remove 
   */
  public void unregisterPublicContainer(String name);

  
  /**
   * Request to exit the opsession connection
   * Cf. procedure in ClientKernel
   * @param kernel (source of the request)
   */
  public void exitRequest(ClientKernel kernel);
}
