/*
 * Holds an object id and a boolean status, and gives the status as a boolean, as "OK" or "NOK", or
 * as the code 1 or 0.
 */
package de.melletor.services.openprotocol.data;

public class ObjectData {

	private int _objectId;
	/**
	 * False until setObjectStatus is called, so a new instance reads "NOK" and 0.
	 */
	private boolean _objectStatus;
	
	
	public int getObjectId() {
		return _objectId;
	}
	public void setObjectId(int objectId) {
		_objectId = objectId;
	}
	public boolean getObjectStatusBoolean() {
		return _objectStatus;
	}
	
	public String getObjectStatus() {
		return _objectStatus?"OK":"NOK";
	}

	public int getObjectStatusCode() {
		return _objectStatus?1:0;
	}
	
	
	public void setObjectStatus(boolean objectStatus) {
		_objectStatus = objectStatus;
	}
	
}
