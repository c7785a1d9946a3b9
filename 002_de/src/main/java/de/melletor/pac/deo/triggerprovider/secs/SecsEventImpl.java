/*
 * Holds a collection event with its CEID, name and reports in insertion order, and looks up VID
 * values by searching the reports first to last. Exact-name lookups ask each report's property
 * container for the value with a null default; regex lookups run a property inspector over each
 * container. The first non-null value wins, and a miss in every report throws
 * ItemNotFoundException, whereas getReport(String) returns null.
 */
package de.melletor.pac.deo.triggerprovider.secs;

import de.melletor.pac.ItemNotFoundException;
import de.melletor.pac.property.NumberPropertyInspector;
import de.melletor.pac.property.StringPropertyInspector;

import java.util.ArrayList;
import java.util.List;

public class SecsEventImpl implements SecsEvent {

	private List<SecsReport> _assignedReports;
	private long _ceid;
	private String _name;

	public SecsEventImpl(String name, long ceid) {
		_assignedReports = new ArrayList<SecsReport>();
		_name = name;
		_ceid = ceid;
	}

	public SecsReport[] getAssignedReports() {
		// Returns a fresh array each call, so changing the array never touches the list; the
		// lookups below iterate this copy.
		return _assignedReports.toArray(new SecsReport[_assignedReports.size()]);
	}

	public long getCeid() {
		return _ceid;
	}

	public String getName() {
		return _name;
	}

	/**
	 * An index outside 0 to size-1 throws IndexOutOfBoundsException from List.get.
	 */
	public SecsReport getReport(int index) {
		return _assignedReports.get(index);
	}

	public void addReport(SecsReport report) {
		_assignedReports.add(report);
	}

	/**
	 * Returns the first report with an equal name, or null when none matches; each report's name
	 * must be non-null for equals to be called.
	 */
	public SecsReport getReport(String name) {
		for (SecsReport report : _assignedReports) {
			if (report.getName().equals(name))
				return report;
		}
		return null;
	}

	public String getMatchingStringValueFromAssignedReports(
			final String vidRegExpression) throws ItemNotFoundException {
		// One inspector is used for all reports; the search ends as soon as getResult is non-null
		// after a report.
		final StringPropertyInspector inspector = new StringPropertyInspector(
				vidRegExpression);
		final SecsReport[] assignedReports = getAssignedReports();
		for (final SecsReport secsReport : assignedReports) {
			secsReport.getPropertyContainer().inspectProperties(inspector);
			final String inspectorGetResult = inspector.getResult();
			if (inspectorGetResult != null)
				return inspectorGetResult;
		}
		throw new ItemNotFoundException("No value for VID with name '"
				+ vidRegExpression + "' at assigned reports at event '"
				+ getName() + "' found!");
	}

	/**
	 * Same search as the string variant, with a NumberPropertyInspector producing a Number.
	 */
	public Number getMatchingNumberValueFromAssignedReports(
			final String vidRegExpression) throws ItemNotFoundException {
		final NumberPropertyInspector inspector = new NumberPropertyInspector(
				vidRegExpression);
		final SecsReport[] assignedReports = getAssignedReports();
		for (final SecsReport secsReport : assignedReports) {
			secsReport.getPropertyContainer().inspectProperties(inspector);
			final Number inspectorGetResult = inspector.getResult();
			if (inspectorGetResult != null)
				return inspectorGetResult;
		}
		throw new ItemNotFoundException("No VID matching to regex '"
				+ vidRegExpression + "' assigned to any report on event '"
				+ getName() + "'!");

	}

	public Number getNumberValueFromAssignedReports(final String vidName)
			throws ItemNotFoundException {

		final SecsReport[] assignedReports = getAssignedReports();
		for (final SecsReport secsReport : assignedReports) {
			// The null default lets a report without the VID yield null and the loop move on, e.g.
			// a VID only in the third report is found after the first two return null.
			final Number value = secsReport.getPropertyContainer().getNumber(
					vidName, null);
			if (value != null)
				return value;
		}

		throw new ItemNotFoundException("No VID with name '" + vidName
				+ "' assigned to any report on event '" + getName() + "'!");

	}

	public String getStringValueFromAssignedReports(final String vidName)
			throws ItemNotFoundException {

		final SecsReport[] assignedReports = getAssignedReports();
		for (final SecsReport secsReport : assignedReports) {
			final String value = secsReport.getPropertyContainer().getString(
					vidName, null);
			if (value != null)
				return value;
		}

		throw new ItemNotFoundException("No VID with name '" + vidName
				+ "' assigned to any report on event '" + getName() + "'!");

	}

}
