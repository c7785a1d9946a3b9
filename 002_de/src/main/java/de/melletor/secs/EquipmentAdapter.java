package de.melletor.secs;

import de.melletor.secs.events.EQConnectionListener;
import de.melletor.secs.events.EQTerminalMessageListener;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.pipe.ServiceEquipmentAdapter;

import java.util.Date;

/**
 * Interface to an equipment. An equipment adapter connects to one or more
 * Devices.
 *
 * @see DeviceAdapter
 *
 */
public interface EquipmentAdapter extends ServiceEquipmentAdapter {


	/**
	 * Returns a device from an equipment.
	 */
	public DeviceAdapter	getDevice(String deviceName, int vportId);

	/**
	 * Overload taking a separate device id and port, where the two-argument form takes one vport
	 * id. Neither form declares a checked exception for a missing device.
	 */
	public DeviceAdapter	getDevice(String deviceName, int deviceId, int port);

	/**
	 * Removes the temporary programs of the device.
	 *
	 * @see EquipmentProgram
	 */
	public int			flushPrograms(String deviceName);

	/**
	 * @return the port number that corresponds to this EquipmentAdapter
	 */
	public int			getPortNr();

	/**
	 * @return the device number that corresponds to this EquipmentAdapter
	 */
	public int			getDeviceNr();

	/**
	 * Is the adapter communicating with the equipment?
	 */
	public boolean		isCommunicating();

	/**
	 * Is the adapter started?
	 */
	public boolean		isStarted();


	/**
	 * Unregisters a DeviceAdapter from the EquipmentAdapter.
	 */
	public void			removeDevice(DeviceAdapter deviceAdapter);

	/**
	 * Requests the equipment time.
	 */
	public java.util.Date requestEQTime() throws InterfaceDisabledException, ServiceException;

	/**
	 * Sets the time in the equipment.
	 */
	public int			setEQTime(java.util.Date date) throws InterfaceDisabledException, ServiceException;

	/**
	 * Starts the adapter.
	 */
	public void			start();

	/**
	 * Stops the adapter.
	 */
	public void			stop();

	/**
	 * Starts the handlers.
	 *
	 * @see		de.melletor.services.secs.pipe.ServicePipe
	 */
	public void			startHandlers();


	/**
	 * Stops the handlers.
	 *
	 * @see		de.melletor.services.secs.pipe.ServicePipe
	 */
	public void			stopHandlers();



	/**
	 * Add listener which are notified of connect/disconnect
	 * events.
	 *
	 * @param connectionListener new listener to subscribe
	 */
	public void addConnectionListener(EQConnectionListener connectionListener);

	/**
	 * Remove connection listeners
	 *
	 * @param connectionListener listener to remove
	 */
	public void removeConnectionListener(EQConnectionListener connectionListener);




	/**
	 * Tries to connect to the equipment. Check if connected with isCommunicating.
	 */
	public void testConnect();


	/** Tries to connect to the specified device; see testConnect().
	 */
	public void testConnect(int devid);



	/**
	 * Add listener which are notified when a terminal message arrives
	 *
	 * @param terminalListener new listener to subscribe
	 */
	public void addTerminalMessageListener(EQTerminalMessageListener terminalListener);


	/**
	 * Remove terminal listeners
	 *
	 * @param terminalListener listener to remove
	 */
	public void removeTerminalMessageListener(EQTerminalMessageListener terminalListener);


  /**
   * Sends a heart beat message to the equipment.
   */
  public void sendHeartBeat();


  
}
