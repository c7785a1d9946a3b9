/*
 * Runs a Modbus RTU master session against a j2mod serial slave over a socat pseudo terminal pair.
 * The before step starts socat, waits for both pty links and opens the slave on one end with ten
 * registers for unit 3. The test then opens the session on the other end, reads holding registers,
 * writes them and reads them back. The after step closes the slave and stops socat.
 */
package de.melletor.services.modbus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ghgande.j2mod.modbus.procimg.SimpleProcessImage;
import com.ghgande.j2mod.modbus.procimg.SimpleRegister;
import com.ghgande.j2mod.modbus.slave.ModbusSlave;
import com.ghgande.j2mod.modbus.slave.ModbusSlaveFactory;
import com.ghgande.j2mod.modbus.util.SerialParameters;

import de.melletor.modbus.base.ModbusRTUSession;
import de.melletor.modbus.config.AddressType;
import de.melletor.modbus.config.DataType;
import de.melletor.modbus.config.MasterRTUConnectionSettings;
import de.melletor.modbus.config.ParitySetting;
import de.melletor.modbus.config.StopbitsSetting;
import de.melletor.modbus.config.VariableConfiguration;
import de.melletor.modbus.fccom.ModbusVariableFCShort;

/**
 * Modbus RTU over a socat pseudo terminal pair: the session at one end (through the javax.comm
 * replacement), a j2mod RTU slave at the other.
 */
public class ModbusRtuSessionTest
{
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	private Process _socat;
	private ModbusSlave _slave;
	private SimpleProcessImage _image;
	private String _masterPort;

	@Before
	public void start() throws Exception
	{
		File master = new File(_folder.getRoot(), "ttyMaster");
		File slave = new File(_folder.getRoot(), "ttySlave");
		// The raw, no-echo ptys pass the binary RTU frames through unchanged, and the link options
		// give the ptys fixed paths in the per-test temporary folder.
		_socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + master, "pty,raw,echo=0,link=" + slave)
				.redirectErrorStream(true).redirectOutput(new File(_folder.getRoot(), "socat.log")).start();
		// socat creates the links asynchronously, so the setup polls every 20 ms for up to 5 s
		// before using them.
		long end = System.currentTimeMillis() + 5000;
		while (!(master.exists() && slave.exists())) {
			if (System.currentTimeMillis() > end)
				throw new IllegalStateException("socat did not create the pty pair");
			Thread.sleep(20);
		}
		_masterPort = master.getPath();

		// Indexes 0 to 9 of unit 3 hold 100 to 109, and the test's expected values come from
		// these.
		_image = new SimpleProcessImage(3);
		for (int i = 0; i < 10; i++)
			_image.addRegister(new SimpleRegister(100 + i));
		// Baud rate, data bits and stop bits must match the session settings in the test, or
		// neither end can decode the other's frames.
		SerialParameters parameters = new SerialParameters(slave.getCanonicalPath(), 19200, 0, 0, 8, 1, 2, false);
		parameters.setEncoding("rtu");
		_slave = ModbusSlaveFactory.createSerialSlave(parameters);
		_slave.addProcessImage(3, _image);
		_slave.open();
	}

	@After
	public void stop() throws Exception
	{
		// The slave is null if setup failed before creating it; socat is stopped either way and
		// given up to 5 s to exit.
		if (_slave != null)
			ModbusSlaveFactory.close(_slave);
		_socat.destroy();
		_socat.waitFor(5, TimeUnit.SECONDS);
	}

	@Test
	public void readsAndWritesRegistersOverTheSerialLine() throws Exception
	{
		// Lists the pty path as a serial port for the javax.comm layer the session uses; the
		// finally block clears it again.
		System.setProperty("javax.comm.SerialPorts", _masterPort);
		MasterRTUConnectionSettings settings = new MasterRTUConnectionSettings();
		settings.setPortName(_masterPort);
		settings.setBaudRate(19200);
		settings.setDataBits(8);
		settings.setStopBits(StopbitsSetting.ONE);
		settings.setParity(ParitySetting.EVEN);
		settings.setTimeoutMs(1000);
		settings.setRetryCount(1);
		ModbusRTUSession session = new ModbusRTUSession(settings);
		session.startSession();
		try {
			VariableConfiguration registers = new VariableConfiguration();
			registers.setName("registers");
			registers.setAddressType(AddressType.HOLDING_REGISTER);
			// Address 2 reaches image index 1, so reading three registers gives 101, 102 and 103.
			registers.setAddress(2);
			registers.setModbusType(DataType.INT_16);
			registers.setArraySize((short) 3);
			registers.setSlaveID((short) 3);

			assertArrayEquals(new short[] { 101, 102, 103 }, (short[]) session.readVar(registers).getValues());
			session.writeVar(new ModbusVariableFCShort(registers, (short) 7, (short) -8, (short) 9));
			// Writing 7, -8, 9 fills indexes 1 to 3, so index 2 holds -8, checked on the slave's
			// own image before the read-back through the session.
			assertEquals(-8, _image.getRegister(2).toShort());
			assertArrayEquals(new short[] { 7, -8, 9 }, (short[]) session.readVar(registers).getValues());
		}
		finally {
			session.endSession();
			System.clearProperty("javax.comm.SerialPorts");
		}
	}
}
