/*
 * Declares a class with no members beyond the implicit default constructor.
 */
package de.melletor.opint.ois.manager;

public class ModelTypeManager {
}
