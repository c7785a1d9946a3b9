/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package de.melletor.ZTypes.get;

public class dummy {
}
