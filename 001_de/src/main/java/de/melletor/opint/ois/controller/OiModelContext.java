package de.melletor.opint.ois.controller;

/**
 * Names a displayed model by its model name, its location id and its parent's location id.
 * OISessionImpl passes a null parent location when the entry has no parent.
 */
public class OiModelContext {

	private String	_location;
	private String	_parentLocation;
	private String	_modelName;


	/**
	 * Create a new OiModelContext
	 */
	public OiModelContext(String modelName, String location, String parentLocation) {
		_modelName = modelName;
		_location = location;
		_parentLocation = parentLocation;
	}


	/**
	 * Get the location identifier of the model that is displayed.
	 */
	public String getLocation() {
		return _location;
	}


	/**
	 * Get the location identifier of the parent model.
	 */
	public String getParentLocation() {
		return _parentLocation;
	}


	/**
	 * Get the modelName of the model that is displayed.
	 */
	public String getModelName() {
		return _modelName;
	}


	@Override
	public String toString() {
		return "OIModelContext: ModelName=" + _modelName + " Location=" + _location + " ParentLocation=" + _parentLocation;
	}

}
