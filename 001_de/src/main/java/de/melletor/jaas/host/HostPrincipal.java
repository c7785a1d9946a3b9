/*
 * Principal for one resolved host string, and equality, hashing, printing and both getters use
 * only that string.
 */
package de.melletor.jaas.host;

import java.io.Serializable;
import java.security.Principal;

public class HostPrincipal implements Principal, Serializable
{
	private static final long serialVersionUID = 1L;

  private final String _hostName;
	
  public HostPrincipal(String hostName)
	{
		_hostName = hostName;
	}

	public boolean equals(Object another)
	{
		if (another instanceof HostPrincipal == false)
		{
			return false;
		}
		// Case-sensitive, so MYHOST and myhost differ, and normalizeName decides which form gets
		// stored.
		return ((HostPrincipal)another)._hostName.equals(_hostName);
	}

	public String toString()
	{
    return _hostName;
	}
    
	public int hashCode()
	{
    return _hostName.hashCode();
	}
	
	public String getHostName()
	{
    return _hostName;
	}
	
	public String getName()
	{
    return _hostName;
	}
	
}
