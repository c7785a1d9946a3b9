/*
 * Abstracts a call that takes an argument array and returns an object.
 */
package de.melletor.opint.util;

public interface Invokable
{
      Object invoke(Object[] params);
}
