package de.melletor.pac;

import static de.melletor.pac.PacTestLauncher.expect;

import de.melletor.pac.PacTestLauncher.Check;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.io.csvimport.CSVImport;
import de.melletor.pac.machine.DeviceCommunication;
import de.melletor.pac.machine.Machine;
import de.melletor.pac.machine.VMDeviceCommunication;
import de.melletor.pac.machine.verification.SecsVerificationView;
import de.melletor.uiManager.SessionHelper;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.SecsSession;
import de.melletor.zsecs.SecsSessionImpl;
import de.melletor.zsecs.hsms.HsmsConnection;
import de.melletor.zsecs.hsms.HsmsConnectionConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Enumeration;

/**
 * Runs in the JVM that PacVerificationTest starts: opens the equipment stand-in (a passive zsecs
 * session "SecsEquipment" with EquipmentRole, which knows only the collection event 100), brings
 * the PAC up behind the licence check with the OI and SECS wiring, and as the operator of the user
 * "processor" imports the events 100 and 101 of a CSV file into the SECS machine, checks the
 * configuration with the equipment and cleans the event the equipment does not know. Prints
 * "CHECK name OK" or "CHECK name FAIL reason" and "CHECKS DONE".
 */
public class PacVerificationCheck
{
	private static OperatorSession _operator;

	public static void main(String[] args)
	{
		PacTestLauncher.runAll(() -> runChecks());
	}

	private static void runChecks() throws Exception
	{
		final SecsSession equipment = new SecsSessionImpl(new HsmsConnection("SecsEquipment", new HsmsConnectionConfig("SecsEquipment")));
		// S2F37: the equipment accepts (ERACK 0) only its collection event 100
		equipment.addMessageListener(msg -> {
			if (msg.getStream() == 2 && msg.getFunction() == 37) {
				byte erack = msg.getSML(false).contains("101") ? (byte) 1 : (byte) 0;
				try {
					equipment.sendMessage(new SecsMessage(msg.getDeviceId(), (byte) 2, (byte) 38, false, msg.getTransactionId(),
							SecsMessage.createFromSML("S2F38 <B 0x0" + erack + ">.").getData()));
				}
				catch (Exception e) {
					e.printStackTrace(System.out);
				}
			}
		});
		Thread opener = new Thread(() -> {
			try {
				equipment.openSession();
			}
			catch (Exception e) {
				e.printStackTrace(System.out);
			}
		});
		opener.setDaemon(true);
		opener.start();

		PacTestLauncher.setLicenseHolder("CN=PAC test");
		ProcessAutomationController pac = ProcessAutomationController.initializeSpring();
		_operator = new OperatorSession();
		pac.getPacUserManager().getUserInterfaceManager().getSessionManager().addSession(_operator);
		SessionHelper.setThreadSession(_operator);
		pac.getPacUserManager().getUser("processor").getUserInterface().getContent().addListener(_operator);

		Machine machine = null;
		for (Enumeration<Machine> machines = pac.getMachineManager().getAllMachines().elements(); machines.hasMoreElements();) {
			Machine next = machines.nextElement();
			if (next.getName().equals("SecsMachine"))
				machine = next;
		}
		DeviceCommunication deviceCommunication = machine.getDeviceCommunication();
		long end = System.currentTimeMillis() + 20000;
		while (!deviceCommunication.isConnected()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("machine not connected");
			Thread.sleep(100);
		}
		VMDeviceCommunication vmDeviceCommunication = new VMDeviceCommunication(deviceCommunication);

		check("csvimport", () -> {
			File events = new File(System.getProperty("pac.test.dir"), "events.csv");
			Files.write(events.toPath(), "# CEID;Name;Text\n100;LotStart;start of a lot\n101;LotEnd;end of a lot\n".getBytes());
			vmDeviceCommunication.doMthdImportCsv(_operator);
			CSVImport csvImport = _operator.lastShown(CSVImport.class);
			((ZString) csvImport.getAttrFilename()).setStringValue(events.getPath());
			csvImport.doMthdStartCSVImport(_operator);
			expect("LotStart", deviceCommunication.getEvent(100L).getName());
			expect("LotEnd", deviceCommunication.getEvent(101L).getName());
		});

		check("verification", () -> {
			vmDeviceCommunication.doMthdCheckConfigurationWithEquipment();
			SecsVerificationView view = _operator.lastShown(SecsVerificationView.class);
			view.doCompare();
			TableList<?> unknownEvents = (TableList<?>) view.getEventsTable();
			expect(true, Arrays.toString(unknownEvents.getRow(0)).contains("LotEnd"));

			unknownEvents.selectRows(new int[] { 0 }, false);
			view.doClean();
			expect(null, deviceCommunication.getEvent("LotEnd"));
			expect("LotStart", deviceCommunication.getEvent(100L).getName());
		});
	}

	private static void check(String name, Check check)
	{
		PacTestLauncher.checkInSession(name, check, () -> "dialogs " + _operator.takeDialogs());
	}

}
