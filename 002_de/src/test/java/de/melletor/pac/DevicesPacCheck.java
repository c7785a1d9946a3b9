/*
 * Starts the PAC with the device services and runs one check per service against the peers that
 * DevicesPacTest started. Before any check, it wraps the dispatcher's trigger observer in a proxy
 * that records each eventOccurred as a line in TRIGGERS and forwards every call to the original
 * observer. Each check uses a service fetched by name from the connection manager. expectTrigger
 * then waits up to ten seconds for a recorded line with the expected prefix and drains the queue
 * as it goes.
 */
package de.melletor.pac;

import static de.melletor.pac.PacTestLauncher.expect;

import de.melletor.pac.PacTestLauncher.Check;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.Variant;

import de.melletor.jopc.client.da.OpcDaClient;
import de.melletor.modbus.base.IModbusVariable;
import de.melletor.modbus.config.AddressType;
import de.melletor.modbus.config.DataType;
import de.melletor.modbus.config.VariableConfiguration;
import de.melletor.modbus.fccom.ModbusVariableFCFloat;
import de.melletor.pac.connection.ConnectionManager;
import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.deo.trigger.Trigger;
import de.melletor.pac.deo.trigger.TriggerObserver;
import de.melletor.services.gpib.GpibAdapterStandIn;
import de.melletor.services.gpib.GpibService;
import de.melletor.services.modbus.ModBusService;
import de.melletor.services.mqtt.MqttService;
import de.melletor.services.opcua.OpcUaNodeIdentifier;
import de.melletor.services.opcua.OpcUaService;
import de.melletor.services.plc.S7PlcService;

/**
 * Runs in the JVM that DevicesPacTest starts: brings the PAC up behind the licence check with the
 * device services of devicesContext.xml, then drives each service as a DEO script would and
 * prints one line "CHECK name OK" or "CHECK name FAIL reason" per job, and "CHECKS DONE".
 */
public class DevicesPacCheck
{
	/**
	 * Filled on whatever thread dispatches a trigger and drained by expectTrigger on the check
	 * thread. A blocking queue lets expectTrigger wait for lines that arrive later.
	 */
	private static final BlockingQueue<String> TRIGGERS = new LinkedBlockingQueue<String>();

	public static void main(String[] args)
	{
		PacTestLauncher.runAll(() -> runChecks());
	}

	private static void runChecks() throws Exception
	{
		PacTestLauncher.setLicenseHolder("CN=PAC test");
		ProcessAutomationController pac = ProcessAutomationController.initializeSpring();
		DeoEventDispatcher dispatcher = pac.getDeoManager().getDeoEventDispatcher();
		// The original observer is kept so that the proxy can pass every call on to it.
		TriggerObserver observer = dispatcher.getTriggerObserver();
		// every trigger the PAC dispatches is noted ("provider/category/id value...") and passed on
		dispatcher.setTriggerObserver((TriggerObserver) Proxy.newProxyInstance(DevicesPacCheck.class.getClassLoader(),
				new Class<?>[] { TriggerObserver.class }, (proxy, method, arguments) -> {
					// Only eventOccurred is recorded: its first argument is the trigger and its
					// second is the list of binding parameters whose values follow the ids.
					if (method.getName().equals("eventOccurred")) {
						Trigger trigger = (Trigger) arguments[0];
						StringBuilder line = new StringBuilder(trigger.getProvider().getId() + "/"
								+ trigger.getCategory().getId() + "/" + trigger.getId());
						for (Object parameter : (List<?>) arguments[1])
							line.append(' ').append(((BindingParameter) parameter).getValue());
						TRIGGERS.add(line.toString());
					}
					// Every method, recorded or not, is forwarded to the original observer, and
					// its result is returned, so the PAC's own trigger handling still runs.
					return method.invoke(observer, arguments);
				}));
		ConnectionManager services = pac.getConnectionManager();

		check("mqtt", () -> {
			MqttService mqtt = services.getService("mqtt");
			mqtt.sendMessage("pac/line1", "21.5".getBytes());
			// Topic pac/line1 matches the Line:pac/+ topic list configured by DevicesPacTest, so a
			// trigger with provider MQTT, category mqtt and id Line is expected.
			expectTrigger("MQTT/mqtt/Line");
			mqtt.sendRetainedMessage("pac/state", "RUN".getBytes());
			// For retained messages, only that setting and resetting throw no exception is
			// checked.
			mqtt.resetRetainedMessage("pac/state");
		});
		check("opcua", () -> {
			OpcUaService opcUa = services.getService("opcua");
			expect(20.5, opcUa.read(new OpcUaNodeIdentifier("Machine.Temperature")).getValue().getValue());
			expect(StatusCode.GOOD, opcUa.write(new OpcUaNodeIdentifier("Machine.Counter"), 9));
			// Calls method Machine/Add on object Machine with the arguments given as the strings
			// "1" and "2". The first output must be 3.
			Variant[] sum = opcUa.call(new OpcUaNodeIdentifier("Machine"), new OpcUaNodeIdentifier("Machine/Add"), "1", "2");
			expect(3, sum[0].getValue());
			// Expected after the write of 9 to Machine.Counter above.
			expectTrigger("opcua/Subscription/CounterChanged");
			expect(true, opcUa.getAddressSpaceInfo().toString().contains("Machine"));
		});
		check("s7", () -> {
			S7PlcService plc = services.getService("plc");
			plc.writeReal(1, 0, 1.5f);
			expect(1.5f, plc.readReal(1, 0));
			// Writing 33 changes a value the PAC watches, so trigger plc/PlcItemChange/Counter is
			// expected.
			plc.writeInteger(1, 20, 33);
			expectTrigger("plc/PlcItemChange/Counter");
		});
		check("modbus", () -> {
			ModBusService modbus = services.getService("modbus");
			// One 32-bit float in holding registers from address 3 of slave 1. It occupies two
			// registers, which fits within the ten that DevicesPacTest gives unit 1.
			VariableConfiguration conf = new VariableConfiguration();
			conf.setName("setpoint");
			conf.setAddressType(AddressType.HOLDING_REGISTER);
			conf.setAddress(3);
			conf.setModbusType(DataType.FLOAT_32);
			conf.setArraySize((short) 1);
			conf.setSlaveID((short) 1);
			modbus.write(Arrays.<IModbusVariable<?>> asList(new ModbusVariableFCFloat(conf, 7.25f)));
			// Reads back with the same configuration. The first result's values are a float array
			// whose first entry must be 7.25.
			expect(7.25f, ((float[]) modbus.read(Arrays.asList(conf)).get(0).getValues())[0]);
		});
		check("gpib", () -> {
			GpibService gpib = services.getService("gpib");
			expect(GpibAdapterStandIn.IDENTIFICATION, gpib.getIdentification());
			gpib.triggerDevice();
			expectTrigger("gpib/GpibIn/IncomingData");
		});
		check("opcda", () -> {
			// Writes straight into the OPC DA client bean. The PAC, polling Line.Counter as a
			// subject item, must notice the change and fire its trigger.
			pac.getPacContext().getBean("opcDaClient", OpcDaClient.class).write("Line.Counter", 7);
			expectTrigger("opcda/OpcItem/Line.Counter");
		});
	}

	private static void check(String name, Check check)
	{
		// Adds no extra detail to a failure report.
		PacTestLauncher.check(name, check, () -> "");
	}

	/**
	 * Waits for a dispatched trigger whose line starts with the text.
	 */
	private static void expectTrigger(String start) throws InterruptedException
	{
		// Lines polled without matching are removed from the queue for good. They are kept here
		// only to list them in the failure message, and duplicates collapse into one key.
		Map<String, Boolean> seen = new HashMap<String, Boolean>();
		long end = System.currentTimeMillis() + 10000;
		String line;
		// Each poll waits only for the time left of the ten seconds. Null means the deadline
		// passed with nothing more queued.
		while ((line = TRIGGERS.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
			if (line.startsWith(start))
				return;
			seen.put(line, true);
		}
		throw new AssertionError("no trigger " + start + ", seen " + seen.keySet());
	}
}
