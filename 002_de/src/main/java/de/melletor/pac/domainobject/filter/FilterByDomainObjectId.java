package de.melletor.pac.domainobject.filter;

import de.melletor.pac.domainobject.DomainObject;

/**
 * Filter domain objects by a given list of id's.
 */
public class FilterByDomainObjectId implements FilterDomainObject<DomainObject> {

	private String[] _domainObjectIds;

	/**
	 *
	 * @param domainObjectIds
	 *            we are looking for.
	 */
	public FilterByDomainObjectId(String... domainObjectIds) {
		_domainObjectIds = domainObjectIds;
	}

	@Override
	public boolean select(DomainObject domainObject) {
		// Matches when the id equals any given id. With no ids given, nothing matches.
		for (String id : _domainObjectIds) {
			if (domainObject.getId().equals(id)) {
				return true;
			}
		}
		return false;
	}
}
