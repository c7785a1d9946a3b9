package de.melletor.pac.deo.triggerprovider.secs;

import de.melletor.pac.ItemNotFoundException;

/**
 * Simplfied representation of a secs event which can have one or more reports
 * assigned.
 */
public interface SecsEvent {

	public long getCeid();

	public String getName();

	/**
	 * Each call returns a new array.
	 */
	public SecsReport[] getAssignedReports();

	/**
	 * Zero-based position among the assigned reports.
	 */
	public SecsReport getReport(int index);

	/**
	 * Returns null when no assigned report has this name.
	 */
	public SecsReport getReport(String rptName);

	/**
	 * Returns the string value of a VID from one of the assigned reports
	 * matching to the specified regular expression;
	 * 
	 * @param vidRegExpression
	 *            regular expression matching to a VID name
	 * @throws ItemNotFoundException
	 *             when no assigned report contains a matching VID
	 */
	public String getMatchingStringValueFromAssignedReports(
			String vidRegExpression) throws ItemNotFoundException;

	/**
	 * Returns the number value of a VID from one of the assigned reports
	 * matching to the specified regular expression;
	 * 
	 * @param vidRegExpression
	 *            regular expression matching to a VID name
	 * @throws ItemNotFoundException
	 *             when the regex not matching any VID
	 */
	public Number getMatchingNumberValueFromAssignedReports(
			String vidRegExpression) throws ItemNotFoundException;

	/**
	 * Returns the number value of a VID from one of the assigned reports;
	 * 
	 * 
	 * @param vidName
	 *            name of the VID
	 * @throws ItemNotFoundException
	 *             when no VID with name is found
	 */
	public Number getNumberValueFromAssignedReports(String vidName)
			throws ItemNotFoundException;

	/**
	 * Returns the string value of a VID from one of the assigned reports;
	 * 
	 * @param vidName
	 *            name of the VID
	 * @throws ItemNotFoundException
	 *             when no VID with name is found
	 */
	public String getStringValueFromAssignedReports(String vidName)
			throws ItemNotFoundException;

}
