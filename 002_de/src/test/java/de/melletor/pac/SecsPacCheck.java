package de.melletor.pac;

import static de.melletor.pac.PacTestLauncher.expect;

import de.melletor.pac.PacTestLauncher.Check;
import de.melletor.ZModels.Get.ZNumberGet;
import de.melletor.ZModels.ZModel;
import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.deo.trigger.DeoEventDispatcherImpl;
import de.melletor.pac.deo.trigger.Trigger;
import de.melletor.pac.deo.trigger.TriggerObserver;
import de.melletor.pac.deo.util.BindingParameterUtil;
import de.melletor.pac.deo.triggerprovider.secs.SecsDeviceCommunicationProviderAdapter;
import de.melletor.pac.machine.Machine;
import de.melletor.pac.machine.MachineTree;
import de.melletor.pac.machine.MachineTreeNode;
import de.melletor.pac.machine.StdProcessMachine;
import de.melletor.pac.mapping.MappingManager;
import de.melletor.pac.mapping.data.SecsSchema;
import de.melletor.pac.mapping.schemadefinition.SecsSchemaDefinition;
import de.melletor.pac.parameter.DefArrayOfNumeric;
import de.melletor.pac.parameter.DefBoolean;
import de.melletor.pac.parameter.ParameterDefinition;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.dto.S7F3ProcessProgramSend;
import de.melletor.services.secs.dto.S7F5ProcessProgramRequest;
import de.melletor.util.PropertyHelper;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.SecsMessageListener;
import de.melletor.zsecs.SecsSession;
import de.melletor.zsecs.SecsSessionImpl;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.hsms.HsmsConnection;
import de.melletor.zsecs.hsms.HsmsConnectionConfig;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs in the JVM that SecsPacTest starts: opens the equipment stand-in (a passive zsecs session
 * "SecsEquipment" with EquipmentRole and the auto replies of the test configuration), brings the
 * PAC up behind the licence check with secsContext.xml (profile secs), then drives the SECS
 * machine and prints one line "CHECK name OK" or "CHECK name FAIL reason" per job, and "CHECKS DONE".
 */
public class SecsPacCheck
{
	private static final BlockingQueue<String> TRIGGERS = new LinkedBlockingQueue<String>();
	private static final BlockingQueue<SecsMessage> RECEIVED = new LinkedBlockingQueue<SecsMessage>();

	public static void main(String[] args) throws Exception
	{
		final SecsSession equipment = new SecsSessionImpl(new HsmsConnection("SecsEquipment", new HsmsConnectionConfig("SecsEquipment")));
		equipment.addMessageListener(new SecsMessageListener() {
			public void onMessage(SecsMessage msg)
			{
				RECEIVED.add(msg);
			}
		});
		Thread opener = new Thread() {
			public void run()
			{
				try {
					equipment.openSession();
				}
				catch (Exception e) {
					e.printStackTrace(System.out);
				}
			}
		};
		opener.setDaemon(true);
		opener.start();

		ProcessAutomationController pac = ProcessAutomationController.initializeSpring();
		DeoEventDispatcher dispatcher = pac.getDeoManager().getDeoEventDispatcher();
		final TriggerObserver observer = dispatcher.getTriggerObserver();
		// every trigger the PAC dispatches is noted ("provider/category/id") and passed on
		((DeoEventDispatcherImpl) dispatcher).setTriggerObserver((TriggerObserver) Proxy.newProxyInstance(
				SecsPacCheck.class.getClassLoader(), new Class<?>[] { TriggerObserver.class }, (proxy, method, arguments) -> {
					if (method.getName().equals("eventOccurred")) {
						Trigger trigger = (Trigger) arguments[0];
						StringBuilder line = new StringBuilder(trigger.getProvider().getId() + "/" + trigger.getCategory().getId() + "/"
								+ trigger.getId());
						for (Object parameter : (List<?>) arguments[1])
							line.append(' ').append(((BindingParameter) parameter).getValue());
						TRIGGERS.add(line.toString());
					}
					return method.invoke(observer, arguments);
				}));

		Machine machine = null;
		for (Enumeration<Machine> machines = pac.getMachineManager().getAllMachines().elements(); machines.hasMoreElements();) {
			Machine next = machines.nextElement();
			if (next.getName().equals("SecsMachine"))
				machine = next;
		}
		final Machine secsMachine = machine;

		check("connect", () -> {
			long end = System.currentTimeMillis() + 20000;
			// the machine's model (its device communication) shows the connection
			while (!secsMachine.getSecsService().isConnected() || !secsMachine.getDeviceCommunication().isConnected()) {
				if (System.currentTimeMillis() > end)
					throw new AssertionError("machine not connected");
				Thread.sleep(100);
			}
		});
		SecsService service = secsMachine.getSecsService();
		check("status", () -> {
			ZModel[] values = service.requestStatusVariable(new long[] { 1, 2 });
			expect(300, ((ZNumberGet) values[0]).getValue().intValue());
		});
		check("remotecommand", () -> {
			service.sendHostCommand("START", null, null);
			expect(true, received(2, 41).getSML(false).contains("\"START\""));
		});
		check("recipe", () -> {
			expect((byte) 0, service.sendS7F3ProcessProgramSend(new S7F3ProcessProgramSend(
					new S7F3ProcessProgramSend.Data(new SecsAsciiItem("RCP1"), new SecsAsciiItem("step1")))).getACKC7());
			expect("step1", ((SecsAsciiItem) service.sendS7F5ProcessProgramRequest(new S7F5ProcessProgramRequest(new SecsAsciiItem("RCP1")))
					.getData().getPPBODY()).getString());
		});
		check("constants", () -> {
			// a text with a non-numeric token for a numeric array, and an empty boolean array for a
			// boolean, fail the upload of the equipment constant
			PropertyHelper.getProperties().setProperty("SecsEquipment.SecsAutoReply.S2F14", "S2F14 <L <A \"1,x,3\">>.");
			expectUploadFails(secsMachine, new DefArrayOfNumeric("Numbers", 3));
			PropertyHelper.getProperties().setProperty("SecsEquipment.SecsAutoReply.S2F14", "S2F14 <L <BOOLEAN>>.");
			expectUploadFails(secsMachine, new DefBoolean("Flag"));
		});
		check("alarm", () -> {
			equipment.sendMessage(SecsMessage.createFromSML("S5F1 <L <B 0x81> <U4 7> <A \"Door open\">>."));
			expectTrigger("SecsMachine/Alarm/All");
		});
		check("event", () -> {
			// the PAC acknowledges the event report, the equipment runs into no T3 timeout
			SecsMessage ack = equipment.requestMessage(SecsMessage.createFromSML("S6F11 W <L <U4 1> <U4 100> <L>>."));
			expect("S6F12\n<B 0x00>.", ack.getSML(false));
			expectTrigger("SecsMachine/Event/All");
		});
		check("secsschema", () -> {
			// the schema import and the mapping view look a SECS schema's definition up by its type
			MappingManager mappingManager = (MappingManager) BindingParameterUtil.getBindingParameter(
					pac.getDeoManager().getGlobalBindingParameters(), "MappingManager:Manager").getValue();
			expect(SecsSchemaDefinition.class, mappingManager.getSchemaDefinition(SecsSchema.class).getClass());
		});
		check("secscontrol", () -> {
			// a DEO on the timer sends the machine's SECS configuration to the equipment through
			// the machine's SecsControl
			PacTestLauncher.wireDeo(pac, "Download", "Timer", "Period [seconds]", "01 second",
					"SecsMachine:SecsControl=GLOBAL/SecsMachine:SecsControl",
					"@de.melletor.pac.deo.annotations.Deo(description = \"test\")\n"
					+ "class Download {\n"
					+ "  @de.melletor.pac.deo.annotations.DeoBinding(id = \"SecsMachine:SecsControl\")\n  def secs\n"
					+ "  @de.melletor.pac.deo.annotations.DeoExecute\n"
					+ "  void execute() { secs.downloadSecsConfiguration(true, false) }\n}");
			received(2, 33);
		});
		PacTestLauncher.checkInSession("decorator", () -> {
			// a machine list change builds the machine controls again, the SECS triggers keep one decorator
			MachineTreeNode extra = new MachineTreeNode("Extra");
			extra.addMachine(new StdProcessMachine("Extra"));
			pac.getMachineManager().addMachineTree(new MachineTree(extra), false, false);
			expect(1, pac.getDeoManager().getTriggerDecorator(SecsDeviceCommunicationProviderAdapter.class).size());
		}, () -> "");
		System.out.println("CHECKS DONE");
		System.out.flush();
		Runtime.getRuntime().halt(0);
	}

	private static void check(String name, Check check)
	{
		PacTestLauncher.check(name, check, () -> "");
	}

	private static void expectUploadFails(Machine machine, ParameterDefinition definition) throws Exception
	{
		definition.setSecsVID("5");
		ParameterValue value = definition.createValue();
		try {
			machine.getDeviceCommunication().uploadEQConstant(value);
		}
		catch (ServiceException e) {
			expect("Converting SECS data failed", e.getMessage());
			return;
		}
		throw new AssertionError("upload of " + definition.getName() + " gave " + value.valueToString());
	}

	private static SecsMessage received(int stream, int function) throws InterruptedException
	{
		SecsMessage msg;
		while ((msg = RECEIVED.poll(5, TimeUnit.SECONDS)) != null) {
			if (msg.getStream() == stream && msg.getFunction() == function)
				return msg;
		}
		throw new AssertionError("equipment got no S" + stream + "F" + function);
	}

	/**
	 * Waits for a dispatched trigger whose line starts with the text.
	 */
	private static void expectTrigger(String start) throws InterruptedException
	{
		List<String> seen = new ArrayList<String>();
		long end = System.currentTimeMillis() + 10000;
		String line;
		while ((line = TRIGGERS.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
			if (line.startsWith(start))
				return;
			seen.add(line);
		}
		throw new AssertionError("no trigger " + start + ", seen " + seen);
	}
}
