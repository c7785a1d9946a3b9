package de.melletor.ZModels;

import de.melletor.ZModels.Set.ZSet;

/**
 * shall be used by all models which are capable to hold more than one 
 * Value (given by a siple model) in themselves. ZModels implementing this
 * Interface can have either an editable or non-editable relationship to the 
 * children (elements of the set)
 * the relationship to the children must NOT be so, as to include a child-element
 * into multiple parent-ZModels
 */
public interface ZComplexModel extends ZSet {

	
}
