package de.melletor.opint.shadows;

/** Separator for Menus or Toolbars<p>
 * The sh doesn't need any further content since all information is in the type.
 */
public class ShSeparator extends Sh {
	public ShSeparator() {
		type=TypesSh.GUIMODEL_SEPARATOR;
	}	
}
