package de.melletor.pac.domainobject.filter;

import de.melletor.pac.domainobject.DomainObject;

/**
 * Generic filtering interface for {@link DomainObject}'s.
 *
 * @param <O>
 *            generic type of the domain object to filter.
 */
public interface FilterDomainObject<O extends DomainObject> {

	/**
	 * @param domainObject
	 *            to check for filtering.
	 * @return {@code true} if the domain object matches the filter values.
	 */
	boolean select(O domainObject);
}
