/*
 * Named principal that also carries a mutable set of string attributes. Equality, hashing and
 * printing use only the name, so two principals with the same name but different attributes
 * compare equal.
 */
package de.melletor.jaas.domain;

import java.io.Serializable;
import java.security.Principal;
import java.util.Properties;

public class UserPrincipal implements Principal, Serializable
{
  private static final long serialVersionUID = 1L;
  
  private final String _name;
  private final Properties _attributes;
  
  public UserPrincipal(String name)
  {
    _name = name;
    _attributes = new Properties();
  }
  
  public boolean equals(Object another)
  {
    if (another instanceof UserPrincipal == false)
    {
      return false;
    }
    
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
  
  /**
   * Returns the live map, so callers can add attributes after construction without replacing the
   * principal.
   */
  public Properties getAttributes()
  {
    return _attributes;
  }
  
}
