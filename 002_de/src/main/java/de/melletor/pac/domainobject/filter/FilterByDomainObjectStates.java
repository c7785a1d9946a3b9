package de.melletor.pac.domainobject.filter;

import de.melletor.pac.domainobject.DomainObject;
import de.melletor.pac.domainobject.DomainObjectState;

/**
 * Filter domain objects by a given list of {@link DomainObjectState}.
 */
public class FilterByDomainObjectStates implements
		FilterDomainObject<DomainObject> {

	/**
	 * Keeps the varargs array as passed, without copying it.
	 */
	private DomainObjectState[] _domainObjectStates;

	/**
	 *
	 * @param domainObjectStates
	 *            we are looking for.
	 */
	public FilterByDomainObjectStates(DomainObjectState... domainObjectStates) {
		_domainObjectStates = domainObjectStates;
	}

	@Override
	public boolean select(DomainObject domainObject) {
		// One matching state is enough, so the states are combined with OR. An empty list selects
		// nothing.
		for (DomainObjectState state : _domainObjectStates) {
			if (domainObject.isDOState(state)) {
				return true;
			}
		}
		return false;
	}
}
