package de.melletor.pac.deo.definition;

/**
 * Ein Listener über Veränderungen in einer DeoDefinitionSet.
 *
 */
public interface DeoDefinitionSetListener {
	/**
	 * Wird aufgerufen, wenn sich das DeoDefinitionSet geändert hat.
	 */
	public void deoDefinitionSetChanged();

	/**
	 * Wird aufgerufen, wenn sich eine DeoDefinition des Sets geändert hat.
	 * 
	 * @param deoDefinition
	 */
	public void deoDefinitionChanged(DeoDefinition deoDefinition);

}
