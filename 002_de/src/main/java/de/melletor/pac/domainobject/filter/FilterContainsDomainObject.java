package de.melletor.pac.domainobject.filter;

import de.melletor.pac.domainobject.DomainObject;

/**
 * Filter by a given domain object. Only selects a domain object if it is the
 * very same instance as the given one.
 */
public class FilterContainsDomainObject implements FilterDomainObject<DomainObject> {

	// Only used for internal comparison.
	private DomainObject _domainObject;

	/**
	 * @param domainObject
	 *            to compare to.
	 */
	public FilterContainsDomainObject(DomainObject domainObject) {
		_domainObject = domainObject;
	}

	@Override
	public boolean select(DomainObject domainObject) {
		// Compares references, not equals, so an equal but distinct object is not selected. If
		// built with null, only a null argument matches.
		if (domainObject == _domainObject) {
			return true;
		}
		return false;
	}
}
