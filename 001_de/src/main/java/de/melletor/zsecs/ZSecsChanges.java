package de.melletor.zsecs;

public interface ZSecsChanges {

	/**
	 All SxFy streams are implemented in a own class derived from abstract StreamFunction.
	 Each stream has its own Logger so the user has the oportunity to influence the Log4j level for all streams
	 individually. 
	 */
	public void zsecs_change_2012_0001_SeparateLoggerForEachStreamFunction();
	
	/**
	 For passive connection no SelReq is send by ZSecs anymore.
	 */
	public void zsecs_change_2014_0001_NoSelectRequestWhenConnectionIsPassive();
	
	/**
	 It is no problem when no S1F14 is sent via the S1F13 method.
	 */
	public void zsecs_change_2016_0001_EvaluateAcknowledgeOfS1F14();

}
