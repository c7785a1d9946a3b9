package de.melletor.pac;

import static de.melletor.pac.PacTestLauncher.expect;

import de.melletor.pac.PacTestLauncher.Check;
import de.melletor.pac.machine.DeviceCommunication;
import de.melletor.pac.machine.MachineTreeNode;
import de.melletor.pac.recipe.RecipeBLOB;
import de.melletor.pac.recipe.RecipeTreeNode;
import de.melletor.services.base.ServiceException;
import de.melletor.util.PropertyHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs in the JVM that PipeSecsAdapterTest starts: a stand-in of the external pipe SECS driver
 * (socket pipe frames: 4 length bytes, a 4 digit code and the text) listens at Pipe.0.0.Port, then
 * the PAC comes up behind the licence check with the default device communication strategy and the
 * pipe SECS driver, and machine M1 of the test model is driven. Prints "CHECK name OK" or
 * "CHECK name FAIL reason" per check, and "CHECKS DONE".
 */
public class PipeSecsAdapterCheck
{
	/** Every frame the driver stand-in received, recipe files as "RECIPE id content". */
	private static final List<String> RECEIVED = new CopyOnWriteArrayList<String>();

	/**
	 * Answers communication request, host commands but STOP, status variable 1001 and recipe
	 * downloads as the driver does.
	 */
	private static void driver(ServerSocket server) throws Exception
	{
		try (Socket socket = server.accept()) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			while (true) {
				byte[] frame = new byte[in.readInt()];
				in.readFully(frame);
				String text = new String(frame);
				RECEIVED.add(text);
				String code = text.substring(0, 4);
				String reply = null;
				if (code.equals("0031"))
					reply = "01000,\"PIPE-EQ\",\"1.0\"";
				else if (code.equals("0024") && !text.equals("0024STOP"))
					reply = "00351,0";
				else if (text.equals("00201001"))
					reply = "00360,\"25.5\"";
				else if (code.equals("0011")) {
					File recipe = new File(PropertyHelper.getProperty("Pipe.ProgramDirectory"), text.substring(4) + ".RCP");
					RECEIVED.add("RECIPE " + text.substring(4) + " " + new String(Files.readAllBytes(recipe.toPath())));
					reply = "00370";
				}
				if (reply != null) {
					out.writeInt(reply.length());
					out.write(reply.getBytes());
					out.flush();
				}
			}
		}
	}

	public static void main(String[] args)
	{
		PacTestLauncher.runAll(() -> runChecks());
	}

	private static void runChecks() throws Exception
	{
		ServerSocket server = new ServerSocket(Integer.parseInt(PropertyHelper.getProperty("Pipe.0.0.Port")), 1,
				InetAddress.getLoopbackAddress());
		Thread driver = new Thread(() -> {
			try {
				driver(server);
			}
			catch (Exception e) {
				// pipe closed by the PAC
			}
		});
		driver.setDaemon(true);
		driver.start();

		PacTestLauncher.setLicenseHolder("CN=PAC test");
		ProcessAutomationController pac = ProcessAutomationController.initializeSpring();
		final DeviceCommunication devComm = ((MachineTreeNode) ((MachineTreeNode) pac.getMachineManager()
				.getMachineTree("M1").getRoot()).getChildAt(0)).getMachine().getDeviceCommunication();

		check("connect", () -> {
			devComm.connectToEquipment();
			for (int i = 0; i < 100 && !devComm.isConnected(); i++)
				Thread.sleep(100);
			expect(true, devComm.isConnected());
			expect("PIPE-EQ", devComm.getEQModelType());
		});
		check("command", () -> {
			devComm.startProcessing();
			expect(true, RECEIVED.contains("0024START"));
			expect(25.5, devComm.getDeviceAdapter().requestSelectedStatus(1001));
		});
		check("recipe", () -> {
			RecipeTreeNode node = (RecipeTreeNode) ((RecipeTreeNode) pac.getRecipeManager()
					.getNamedRecipeTree("M1", "RT1").getRoot()).getChildAt(0);
			File body = new File(PropertyHelper.getProperty("Pipe.ProgramDirectory"), "body.txt");
			Files.write(body.toPath(), "TEMP=80".getBytes());
			RecipeBLOB blob = new RecipeBLOB("body", node);
			blob.setLocation(body.getPath());
			node.addRecipeDataBack(blob);
			devComm.setRecipeTranslator("de.melletor.pac.machine.StdRecipeTranslator");
			devComm.downloadRecipe(node);
			expect(true, RECEIVED.contains("RECIPE RT1 7 binary\nsize 7\nTEMP=80"));
		});
		check("timeout", () -> {
			try {
				devComm.stopProcessing();
				throw new AssertionError("unanswered STOP not refused");
			}
			catch (ServiceException e) {
				expect(true, RECEIVED.contains("0024STOP"));
			}
		});
	}

	private static void check(String name, Check check)
	{
		PacTestLauncher.checkInSession(name, check, () -> "received " + RECEIVED);
	}

}
