/*
 * Drives the PAC's device communication for machine M1 against recording proxies that stand in for
 * a SECS driver. It runs in a separate JVM. TestDriver is instantiated before the PAC starts and
 * hands out the EQUIPMENT proxy. That proxy's getDevice returns the DEVICE proxy, and answer logs
 * every other proxy call as text in CALLS. Each check then looks for expected entries in CALLS,
 * and a failure report appends the whole call log.
 */
package de.melletor.pac;

import static de.melletor.pac.PacTestLauncher.expect;

import de.melletor.pac.PacTestLauncher.Check;
import de.melletor.pac.machine.DeviceCommunication;
import de.melletor.pac.machine.MachineTreeNode;
import de.melletor.secs.DeviceAdapter;
import de.melletor.secs.EquipmentAdapter;
import de.melletor.secs.SecsAdapter;
import de.melletor.services.base.ServiceException;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs in the JVM that DevCommDeviceAdapterTest starts: a SECS driver stand-in (a SecsAdapter whose
 * equipment and device adapter note every call) is the system's SecsAdapter, then the PAC comes up
 * behind the licence check with the default device communication strategy and machine M1 of the
 * test model is driven. Prints "CHECK name OK" or "CHECK name FAIL reason" per check, and "CHECKS DONE".
 */
public class DevCommDeviceAdapterCheck
{
	/**
	 * Log of every driver, equipment and device call, for example "device.commandStart". The list
	 * is copy-on-write, so calls added from other threads can be read while a check iterates it.
	 */
	private static final List<String> CALLS = new CopyOnWriteArrayList<String>();

	/** Return code of the device adapter's commandAbort (the other commands return 0). */
	private static volatile int _abortResult = 0;

	/**
	 * Proxy for the device adapter. Every method goes through answer with the prefix device.
	 */
	private static final DeviceAdapter DEVICE = (DeviceAdapter) Proxy.newProxyInstance(
			DevCommDeviceAdapterCheck.class.getClassLoader(), new Class<?>[] { DeviceAdapter.class },
			(proxy, method, arguments) -> answer("device", proxy, method, arguments));

	/**
	 * getDevice is logged with its arguments and answered with the DEVICE proxy. Every other
	 * equipment method is logged by answer.
	 */
	private static final EquipmentAdapter EQUIPMENT = (EquipmentAdapter) Proxy.newProxyInstance(
			DevCommDeviceAdapterCheck.class.getClassLoader(), new Class<?>[] { EquipmentAdapter.class },
			(proxy, method, arguments) -> method.getName().equals("getDevice") ? answerDevice(method, arguments)
					: answer("equipment", proxy, method, arguments));

	/**
	 * The driver stand-in: hands out the one equipment adapter.
	 */
	static class TestDriver extends SecsAdapter
	{
		/**
		 * Logs the requested device id and stream, which the strategy check matches against the
		 * machine's device and port values, and always returns the equipment proxy.
		 */
		@Override
		public EquipmentAdapter getEquipmentAdapter(int deviceId, int stream)
		{
			CALLS.add("driver.getEquipmentAdapter " + deviceId + " " + stream);
			return EQUIPMENT;
		}

		@Override
		public void start(String address)
		{
			// Only marks the adapter as started. Nothing is connected to the address.
			setStarted(true);
		}

		@Override
		public void startEquipmentAdapters()
		{
		}
	}

	private static Object answerDevice(Method method, Object[] arguments)
	{
		CALLS.add("equipment.getDevice " + Arrays.toString(arguments));
		return DEVICE;
	}

	private static Object answer(String who, Object proxy, Method method, Object[] arguments)
	{
		// Object methods are answered without logging: equality and hash code are by identity, and
		// toString returns the prefix. A proxy passed as an argument therefore appears as "device"
		// or "equipment" in the log.
		if (method.getDeclaringClass() == Object.class) {
			if (method.getName().equals("equals"))
				return proxy == arguments[0];
			if (method.getName().equals("hashCode"))
				return System.identityHashCode(proxy);
			return who;
		}
		StringBuilder call = new StringBuilder(who + "." + method.getName());
		if (arguments != null)
			for (Object argument : arguments)
				call.append(' ').append(argument instanceof Object[] ? Arrays.toString((Object[]) argument) : argument);
		CALLS.add(call.toString());
		Class<?> type = method.getReturnType();
		// int results are 0 except for commandAbort, which returns _abortResult. Boolean results
		// are true, and anything else gets null.
		if (type == int.class)
			return method.getName().equals("commandAbort") ? _abortResult : 0;
		if (type == boolean.class)
			return Boolean.TRUE;
		return null;
	}

	public static void main(String[] args)
	{
		PacTestLauncher.runAll(() -> runChecks());
	}

	private static void runChecks() throws Exception
	{
		new TestDriver();
		// The licence holder must be set before initializeSpring, which starts the PAC behind the
		// licence check.
		PacTestLauncher.setLicenseHolder("CN=PAC test");
		ProcessAutomationController pac = ProcessAutomationController.initializeSpring();
		// The first child of M1's machine tree root is the node whose machine carries the device
		// communication under test.
		final DeviceCommunication devComm = ((MachineTreeNode) ((MachineTreeNode) pac.getMachineManager()
				.getMachineTree("M1").getRoot()).getChildAt(0)).getMachine().getDeviceCommunication();

		check("strategy", () -> {
			expect(DEVICE, devComm.getDeviceAdapter());
			expect(EQUIPMENT, devComm.getEquipmentAdapter());
			expect(true, CALLS.contains("driver.getEquipmentAdapter " + devComm.getDevice().getIntValue() + " "
					+ devComm.getPort().getIntValue()));
			// The log holds devComm's toString, so this entry shows that the device communication
			// itself registered as the equipment's connection listener.
			expect(true, CALLS.contains("equipment.addConnectionListener " + devComm));
		});
		check("command", () -> {
			devComm.startProcessing();
			expect(true, CALLS.contains("device.commandStart"));
			devComm.hostCommand("LOAD", new String[] { "LOT" }, new Object[] { "L1" }, true);
			// The machine parameter name and M1 come before the given LOT and L1.
			expect(true, CALLS.contains("device.hostCommand LOAD [MACHINE, LOT] [M1, L1] 2"));
		});
		check("error", () -> {
			// Set before the abort, so commandAbort now answers -99. The check passes only if that
			// negative code comes out as a ServiceException and the abort call was logged with
			// false.
			_abortResult = -99;
			try {
				devComm.abortProcessing();
				// Reached only when no exception came. AssertionError is not a ServiceException,
				// so it escapes the catch and fails the check.
				throw new AssertionError("abort with driver error -99 not refused");
			}
			catch (ServiceException e) {
				expect(true, CALLS.contains("device.commandAbort false"));
			}
		});
	}

	private static void check(String name, Check check)
	{
		// A failure report ends with the full call log.
		PacTestLauncher.check(name, check, () -> "calls " + CALLS);
	}

}
