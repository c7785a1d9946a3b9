/*
 * Mirrors one machine model as an equipment domain object: it finds or creates the equipment under
 * the machine name, copies its process, connection and control states, and keeps one equipment
 * resource for each machine resource. A listener registered on the machine reruns the resource
 * sync whenever the machine's resource list changes. Given a DeoManager, it also publishes the
 * equipment and a machine-named logger as global binding parameters. Without an equipment manager
 * none of this happens and the domain object stays null; destroy undoes the registration and
 * removes the listener.
 */
package de.melletor.pac.machinecontrol;

import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.domainobject.equipment.Equipment;
import de.melletor.pac.domainobject.equipment.EquipmentImpl;
import de.melletor.pac.domainobject.equipment.EquipmentManager;
import de.melletor.pac.domainobject.equipment.EquipmentPortResource;
import de.melletor.pac.domainobject.equipment.EquipmentResource;
import de.melletor.pac.domainobject.filter.FilterAllDomainObjects;
import de.melletor.pac.machine.Machine;
import de.melletor.pac.machine.MachineResource;
import de.melletor.pac.machine.MachineState;
import de.melletor.pac.machine.PortResource;
import de.melletor.pac.machine.observer.MachineResourceListChangedEvent;
import de.melletor.pac.machine.observer.MachineResourceListChangedHandler;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MachineControlImpl {
	private final Log _logger = LogFactory.getLog(this.getClass());
	protected Machine _machineModel;
	private Equipment _machineDomainObject;
	private EquipmentManager<Equipment, EquipmentResource, EquipmentPortResource> _doMachineManager;
	private DeoManager _deoManager;
	/**
	 * Kept in a field so that destroy removes the same instance the constructor registered.
	 */
	private MachineResourceListObserver _machineResourceListener = new MachineResourceListObserver();

	public MachineControlImpl(
			DeoManager deoManager,
			EquipmentManager<Equipment, EquipmentResource, EquipmentPortResource> machineManager,
			Machine machine) throws DuplicateItemException {
		_machineModel = machine;
		_deoManager = deoManager;
		_doMachineManager = machineManager;

		// With a null equipment manager, as in the one-argument constructor, no listener,
		// equipment or bindings are created, and getMachine returns null.
		if (_doMachineManager != null) {
			machine.addResourceListChangedListener(_machineResourceListener);
			initializeMachine(machine);
			initializeMachineResources();
			if (_deoManager != null) {
				// For a machine named "M1" the bindings are "M1:" followed by Equipment.TYPE for
				// the equipment and "M1:Logger" for a log named "M1".
				_deoManager.replaceGlobalBindingParameter(machine.getName()+ ":" + Equipment.TYPE.toString(),
						_machineDomainObject.getDeoBindingParameterType(),
						_machineDomainObject);
				_deoManager.replaceGlobalBindingParameter(machine.getName() + ":Logger", Log.class, LogFactory.getLog(machine.getName()));
			}
		}
	}

	public MachineControlImpl(Machine machine) throws DuplicateItemException {
		this(null, null, machine);
	}

	/**
	 * Only valid for instances built with an equipment manager, because both fields are
	 * dereferenced without a null check.
	 */
	protected void destroy() {
		_doMachineManager.removeEquipment(_machineDomainObject);
		_machineModel.removeResourceListChangedListener(_machineResourceListener);
	}

	protected DeoManager getDeoManager() {
		return _deoManager;
	}

	private void initializeMachine(Machine machine)
			throws DuplicateItemException {
		// Reuses equipment that is already registered under the machine name, so building a new
		// control for the same machine adds no second equipment. Only newly created equipment is
		// added to the manager.
		_machineDomainObject = _doMachineManager.getEquipment(machine.getName());
		if (_machineDomainObject == null) {
			_machineDomainObject = _doMachineManager.createEquipment(machine.getName());
			_doMachineManager.addEquipment(_machineDomainObject);
		}
		// States can only be copied onto EquipmentImpl. Any other Equipment type keeps its current
		// states, and only a warning is logged.
		if (_machineDomainObject instanceof EquipmentImpl) {
			EquipmentImpl machineImpl = (EquipmentImpl) _machineDomainObject;
			MachineState machineState = machine.getMachineState();
			machineImpl.setProcessState(machineState.getProcessState());
			machineImpl.setConnectionState(machineState.getConnectionState());
			machineImpl.setControlState(machineState.getControlState());
		} else {
			_logger.warn("initializeMachine: machine domain object is not a type of MachineImpl! Current domain object class: '"+_machineDomainObject.getClass()+"'.");
		}
	}

	protected Equipment getMachineDomainObject() {
		return _machineDomainObject;
	}

	private class MachineResourceListObserver implements MachineResourceListChangedHandler {
		@Override
		public void handle(MachineResourceListChangedEvent event) {
			initializeMachineResources();
		}
	}

	/**
	 * Runs in two passes. The first adds an equipment resource for each machine resource whose
	 * name is missing. The second removes each equipment resource whose id the machine model no
	 * longer resolves.
	 */
	private void initializeMachineResources() {
		int resourceCount = _machineModel.getResourceCount();
		for (int i = 0; i < resourceCount; ++i) {
			MachineResource machineResource = _machineModel.getResource(i);
			_logger.debug("initializeMachineResources resource: " + machineResource.getId());
			// Port resources become port equipment resources that carry the port number. An
			// element that already has the same name is kept as it is, even if its kind or number
			// differs.
			if (machineResource instanceof PortResource) {
				EquipmentResource machinePortResourceDomainObject = _machineDomainObject.getElement(machineResource.getName());
				if (machinePortResourceDomainObject == null) {
					machinePortResourceDomainObject = _doMachineManager.createEquipmentPortResource(machineResource.getName(),((PortResource) machineResource).getNumber());
					_logger.debug("initializeMachineResources add port resource: " + machinePortResourceDomainObject.getId());
					_machineDomainObject.addEquipmentResource(machinePortResourceDomainObject);
				}
			} else {
				EquipmentResource machineResourceDomainObject = _machineDomainObject.getElement(machineResource.getName());
				if (machineResourceDomainObject == null) {
					machineResourceDomainObject = _doMachineManager.createEquipmentResource(machineResource.getName());
					_logger.debug("initializeMachineResources add resource: " + machineResourceDomainObject.getId());
					_machineDomainObject.addEquipmentResource(machineResourceDomainObject);
				}
			}
		}

		// check if resource is in model, if not remove resource
		List<EquipmentResource> all = _machineDomainObject.getAll(new FilterAllDomainObjects());
		for (EquipmentResource equipmentResource : all) {
			// Matching uses the resource id here but the name in the first pass, so a resource
			// survives only if _machineModel.getResource finds its id.
			if (_machineModel.getResource(equipmentResource.getId()) == null) {
				_logger.debug("initializeMachineResources remove resource: "+ equipmentResource.getId());
				_machineDomainObject.removeEquipmentResource(equipmentResource);
			}
		}
	}
	
	/**
	 * Returns the same object as getMachineDomainObject, but is public.
	 */
	public Equipment getMachine() {
		return _machineDomainObject;
	}
}
