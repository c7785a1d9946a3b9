/*
 * Holds SECS-I timing, retry and read settings. Each setting is read in the constructor from a
 * property named after the connection, such as "Secs1Config.T1Timeout", and falls back to a
 * default when that property is absent. The setters can override any value after construction.
 */
package de.melletor.zsecs.secs1;

import de.melletor.util.PropertyHelper;
import de.melletor.zsecs.SecsOverIpConnectionConfig;

public class Secs1ConnectionConfig extends SecsOverIpConnectionConfig {
	
	public static final String SECS1_CONFIG = "Secs1Config";

	 /**
	   * T1 timeout in seconds. Default is 0.5.
	   */
	 private float  _t1Timeout = 0.5f;

	 /**
	  * T2 defaults to 10, and the constructor replaces it with the T2Timeout property.
	  */
	 private float  _t2Timeout = 10f;
	  /**
	   * T4 timeout. Default is 45.
	   */
	 private long   _t4Timeout = 45L;
	  
	  /**
	   * Retry limit (RTY). Default is 3.
	   */
	 private int _retryLimit = 3;
	 
	 /**
	  * This defaults to true and is replaced by the DuplicateBlockDetection property.
	  */
	 private boolean _duplicateBlockDetection = true;

	 /**
	  * This is computed only after T1 has been read. A T1 of 2 seconds gives 2*1000/10 = 200 ms,
	  * and the default of 0.5 gives 50, unless TimeBetweenRead is set.
	  */
	 private int _timeBetweenRead;
	 
	 /**
	  * Using SECS1_CONFIG as the name makes every property key start with "Secs1Config.".
	  */
	 public Secs1ConnectionConfig() {
		 this(SECS1_CONFIG);
	 }

	public Secs1ConnectionConfig(String conName) {
		super(conName);
		// The constructor overwrites the field initializers. A malformed number in a property
		// makes construction throw NumberFormatException.
		_t1Timeout = Float.parseFloat(PropertyHelper.getProperty(getConnectionName() +".T1Timeout", "0.5"));
		_t2Timeout = Float.parseFloat(PropertyHelper.getProperty(getConnectionName() +".T2Timeout", "10"));
		_t4Timeout = Long.parseLong(PropertyHelper.getProperty(getConnectionName() +".T4Timeout", "45"));
		_retryLimit = Integer.parseInt(PropertyHelper.getProperty(getConnectionName() +".RTY", "3"));	
		// Boolean.parseBoolean returns true only for "true", ignoring case, so any other text
		// turns detection off.
		_duplicateBlockDetection = Boolean.parseBoolean(PropertyHelper.getProperty(getConnectionName() +".DuplicateBlockDetection", "true"));
		// defaults to a tenth of T1, in milliseconds
		_timeBetweenRead = Integer.parseInt(PropertyHelper.getProperty(getConnectionName() +".TimeBetweenRead", ""+(int)(_t1Timeout*1000f/10f)));
	}

	public float getT1Timeout() {
		return _t1Timeout;
	}

	/**
	 * Changing T1 here does not recompute the time between reads.
	 */
	public void setT1Timeout(float t1Timeout) {
		_t1Timeout = t1Timeout;
	}

	public float getT2Timeout() {
		return _t2Timeout;
	}

	public void setT2Timeout(float t2Timeout) {
		_t2Timeout = t2Timeout;
	}

	public long getT4Timeout() {
		return _t4Timeout;
	}

	public void setT4Timeout(long t4Timeout) {
		_t4Timeout = t4Timeout;
	}

	public int getRetryLimit() {
		return _retryLimit;
	}

	public void setRetryLimit(int retryLimit) {
		_retryLimit = retryLimit;
	}

	/**
	 * @return the duplicateBlockDetection
	 */
	public final boolean isDuplicateBlockDetection()
	{
		return _duplicateBlockDetection;
	}

	/**
	 * @param duplicateBlockDetection
	 *            the duplicateBlockDetection to set
	 */
	public final void setDuplicateBlockDetection(boolean duplicateBlockDetection)
	{
		_duplicateBlockDetection = duplicateBlockDetection;
	}

	/**
	 * @return the timeBetweenRead
	 */
	public int getTimeBetweenRead()
	{
		return _timeBetweenRead;
	}

	/**
	 * @param timeBetweenRead the timeBetweenRead to set
	 */
	public void setTimeBetweenRead(int timeBetweenRead)
	{
		_timeBetweenRead = timeBetweenRead;
	}

}
