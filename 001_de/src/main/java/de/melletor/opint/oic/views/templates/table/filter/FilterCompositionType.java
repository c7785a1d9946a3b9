package de.melletor.opint.oic.views.templates.table.filter;

/** Different ways how filters for different columns can be composed.
 * 
 *
 */
public enum FilterCompositionType {
	/**
	 * FilterOperations shows AND as an unchecked box and OR as a checked one.
	 */
	AND,
	OR;

}
