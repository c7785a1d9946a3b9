/*
 * Declares an empty Version class with no fields, constructors or methods.
 */
package de.melletor.pac.version.base;

public class Version {
}
