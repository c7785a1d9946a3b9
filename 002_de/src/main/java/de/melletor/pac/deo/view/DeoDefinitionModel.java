/*
 * Common view of a definition row, giving its definition and wiring count. DeoDefinitionTlw reads
 * these for its columns.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZTypes.ZInteger;
import de.melletor.pac.deo.definition.DeoDefinition;

interface DeoDefinitionModel
{
	public DeoDefinition getDeoDefinition();
	
	public ZInteger getWiringCnt();
}
