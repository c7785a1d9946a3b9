package de.melletor.opint.oic.browser;

/**
 * Browser-API for one channel.
 * Modelled after OI C&H Browser
 */
public interface Browser
{
  /**
   * Locations are addressed by their locationSpec string.
   */
  public Location b_getLocation(String locationSpec);
  /**
   * The owner Channel is passed along with the spec of the location to close.
   */
  public void b_closeLocation(String locationSpec, Channel owner);
  public String b_createTopLocation(Channel channel, boolean transientLoc, String title, String optLocationSpec);

  public void b_registerLocationUser(String locationSpec, Channel channel);
  
  /**
   * Request to exit the opsession connection
   * @param channel (source of the request)
   */
  public void b_exitRequest(Channel channel);
  
  public void b_connectionFailure(Channel channel, String msg);
  public void b_showMessage(String message, int type);
}
