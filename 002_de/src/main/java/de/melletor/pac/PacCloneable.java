package de.melletor.pac;

/** An interface to mark cloneable PAC-Objects
 *  it might be an extension to java.lang.Cloneable
 *
 */

public interface PacCloneable
{
   /**
    * Returns a ZModel rather than Object and, unlike Object.clone, declares no
    * CloneNotSupportedException.
    */
   public de.melletor.ZModels.ZModel getClone();
}
