package de.melletor.pac.processing;

import de.melletor.pac.material.MaterialComponent;
import de.melletor.pac.material.MaterialGroup;

public class ProcessingHelper
{

	/**
	 * Walks down the chain of last components and tells whether matComp is one of them.
	 */
	public static boolean isLastMaterialComponent(MaterialGroup matGroup, MaterialComponent matComp)
	{

			// Starting at matGroup, follows the last element of each nested group. Matches by
			// identity, not equals, and stops at the first element that is not a group.
			MaterialComponent mc = matGroup;
			do
			{
				MaterialGroup mg = (MaterialGroup) mc;
				mc = mg.getMaterialComponent(mg.getCurrentSize() - 1);
				if(matComp == mc) return true;
			}
			while(mc instanceof MaterialGroup);

			return false;
	}







}
