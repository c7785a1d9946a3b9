/*
 * Stores the name, report id and property container given to the constructor and returns them
 * unchanged; there are no setters and nothing is checked, so null arguments come back as null.
 */
package de.melletor.pac.deo.triggerprovider.secs;

import de.melletor.zutil.container.ReadablePropertyContainer;

public class SecsReportImpl implements SecsReport {

	private String _name;
	private int _rptId;
	private final ReadablePropertyContainer _propertyContainer;

	public SecsReportImpl(final String name, final int rptId,
			final ReadablePropertyContainer propertyContainer) {
		super();
		this._name = name;
		this._rptId = rptId;
		this._propertyContainer = propertyContainer;
	}

	public String getName() {
		return _name;
	}

	public ReadablePropertyContainer getPropertyContainer() {
		return _propertyContainer;
	}

	public int getRptId() {
		return _rptId;
	}

}
