/*
 * Declares an empty public class with no fields or methods.
 */
package de.melletor.opint.oic.viewevents.tools;

public class ViewEventImpl {
}
