/*
 * A checked exception carrying a source object and a description, both shown by toString before
 * the standard text; the one-argument constructor uses an empty description.
 */
package de.melletor.opint.util;

public class SControllerException extends Exception
{
    public Object source = null;
    public String descr = null;

    public SControllerException(Object source)
    {
      this(source, "");
    }

    public SControllerException(Object source, String descr)
    {
      super();
      this.source = source;
      this.descr = descr;
    }

    public String toString() {

      return "ControllerException " + descr + " [source:" + source + "] " + super.toString();
    }

  }
