/*
 * Joins a name with a value that can be read and set; it adds no members.
 */
package de.melletor.zutil.parameters;

public interface Parameter extends NamedObject, ValueHolder
{
  
}
