/*
 * Accepts only non-null EquipmentPortResource instances and matches their port transporter number
 * against the one fixed at construction.
 */
package de.melletor.pac.domainobject.equipment;

import de.melletor.pac.domainobject.filter.FilterDomainObject;

public class FilterEquipmentPortResource implements
		FilterDomainObject<EquipmentResource> {

	private int _ptn;

	public FilterEquipmentPortResource(int ptn) {
		_ptn = ptn;
	}

	@Override
	public boolean select(EquipmentResource port) {
		if (port == null) {
			return false;
		}
		if (port instanceof EquipmentPortResource) {
			// A negative ptn selects every port resource.
			if (_ptn < 0) {
				return true;
			} else {
				// With a filter of 2, a port built with PTN 2 passes, while one with no stored PTN
				// reads -1 and fails.
				return ((EquipmentPortResource) port).getPtn() == _ptn;
			}
		}
		return false;
	}

}
