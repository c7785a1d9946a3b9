package de.melletor.pac.deo.triggerprovider.secs;

import de.melletor.zutil.container.ReadablePropertyContainer;

import java.util.List;

/**
 * Either property container accessor may return null, depending on whether only single value or
 * only list trace reports arrived. Callers should check both.
 */
public interface SecsTraceReport {

	public String getName();

	public int getId();

	public float getPeriodInSeconds();

	public int getTotalSamples();

	public int getSamplesDone();

	public String getSampleTime();

	public int getGroupSize();

	/**
	 * Gives access to all collected single value trace reports. Null will be
	 * returned if there were only list trace reports!
	 * 
	 * @return property container with trace values or null when there were only
	 *         list trace reports!
	 */
	public ReadablePropertyContainer getPropertyContainer();

	/**
	 * Gives access to all collected list trace reports. Null will be returned
	 * if there were only single value trace reports!
	 * 
	 * @return list with all property containers with trace values for a list
	 *         area or null when there were only single value trace reports!
	 */
	public List<ReadablePropertyContainer> getPropertyContainerList();

}
