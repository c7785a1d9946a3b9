package de.melletor.pac.domainobject.filter;

import de.melletor.pac.domainobject.DomainObject;

/**
 * Filter for all domain objects of the repository.
 */
public class FilterAllDomainObjects implements FilterDomainObject<DomainObject> {

	@Override
	public boolean select(DomainObject object) {
		// Only null is rejected. Every other object matches, whatever its type or state.
		return object != null;
	}

}
