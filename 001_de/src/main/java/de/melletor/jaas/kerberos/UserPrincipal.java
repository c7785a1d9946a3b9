/*
 * Wraps one name as a serializable security principal whose equality, hash code, string form and
 * getName all come from that name alone.
 */
package de.melletor.jaas.kerberos;

import java.io.Serializable;
import java.security.Principal;

public class UserPrincipal implements Principal, Serializable
{
  private static final long serialVersionUID = 1L;
  
  private final String _name;
  
  public UserPrincipal(String name)
  {
    _name = name;
  }
  
  public boolean equals(Object another)
  {
    // The instanceof test also rejects null, so equals(null) returns false.
    if (another instanceof UserPrincipal == false)
    {
      return false;
    }
    
    // Throws NullPointerException if the other principal was built with a null name.
    return ((UserPrincipal)another)._name.equals(_name);
  }
  
  public String toString()
  {
    return _name;
  }
  
  public int hashCode()
  {
    return _name.hashCode();
  }
  
  public String getName()
  {
    return _name;
  }
}
