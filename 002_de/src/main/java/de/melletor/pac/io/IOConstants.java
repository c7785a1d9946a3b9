/*
 * Holds the single characters that mark lists, definitions, assignments, parameter lists and
 * strings in the ASCII text format.
 */
package de.melletor.pac.io;

public class IOConstants {

	public static char listSeparatorStart = '[';

	public static char listSeparatorEnd = ']';

	public static char listSeparator = ',';

	public static char defStart = '{';

	public static char defEnd = '}';
	
	public static char definedBy = ':';
	
	public static char assignment = '=';
	
	public static char declParamStart = '(';
	
	public static char declParamEnd = ')';

	public static char stringDelimiter = '"';


}
