/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package de.melletor.zsecs.version;

public class Version {
}
