/*
 * Declares the name accessor shared by parameters and parameter sets.
 */
package de.melletor.zutil.parameters;

public interface NamedObject
{
  String getName();
}
