/*
 * Holds a user name as a serializable principal that cannot change. equals and hashCode use only
 * the name, so two instances with the same name count as one in sets and maps.
 */
package de.melletor.jaas.sso;

import java.io.Serializable;
import java.security.Principal;

public class UserPrincipal implements Principal, Serializable
{
   private static final long serialVersionUID = 1L;

   /**
    * The name.
    */
   private final String _name;


   /**
    * Constructor.
    * @param name The name of the user (may not be null)
    */
   public UserPrincipal(String name)
   {
      _name = name;
   }


   @Override
   public boolean equals(Object another)
   {
      if (!(another instanceof UserPrincipal))
         return false;
      // A null _name throws NullPointerException here and in hashCode.
      return ((UserPrincipal)another)._name.equals(_name);
   }


   @Override
   public String toString()
   {
      return _name;
   }


   @Override
   public int hashCode()
   {
      return _name.hashCode();
   }


   public String getName()
   {
      return _name;
   }
}
