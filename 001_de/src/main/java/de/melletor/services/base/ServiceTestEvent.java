package de.melletor.services.base;

import de.melletor.ZModels.ZListModel;
import de.melletor.util.simulation.test.TestEventImpl;

/**
 * The TestEvent is a specialized TestEventImpl for automized service testing
 * that carries ZModel data.
 */
public class ServiceTestEvent extends TestEventImpl {

	/** the data */
	private ZListModel _data;
	
	/**
	 * Creates an instance of ServiceTestEvent.
	 * 
	 * @param name the name of this test event
	 * @param data the ZModel data
	 */
	public ServiceTestEvent(String name, ZListModel data) {
		super(name);
		// The list is kept as given and returned by getZModelData.
		_data = data;
	}
	
	/**
	 * returns the data of this event
	 * 
	 * @return data of test event 
	 */
	public ZListModel getZModelData(){
		return _data;
	}
	
}
