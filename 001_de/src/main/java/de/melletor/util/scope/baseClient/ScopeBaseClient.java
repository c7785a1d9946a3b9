/*
 * Starts the client from the command line. It reads dash options and passes host, port, control,
 * user, password and the plainSocket flag to a ViewControl built around a new MainView. It then
 * starts the ViewControl and connects at once only when -autoConnect is given. A -? option or a
 * malformed option prints the usage and ends the process with status 1.
 */
package de.melletor.util.scope.baseClient;

import de.melletor.util.CmdArgHelper;

public class ScopeBaseClient
{
	boolean packFrame = false;
	
	public ScopeBaseClient(String[] args)
	{
		CmdArgHelper cmdArgHelper = new CmdArgHelper(args, "-");
		
		if(cmdArgHelper.getOptions("?", true) != null)
		{
			printUsageAndExit();
		}
		
		MainView frame = new MainView();

		ViewControl vc = new ViewControl(frame);
		
		// Options that are absent arrive as empty strings, not null.
		vc.setHost(getCmdArgValue(cmdArgHelper, "host"));
		vc.setPort(getCmdArgValue(cmdArgHelper, "port"));
		vc.setControl(getCmdArgValue(cmdArgHelper, "control"));
		vc.setUser(getCmdArgValue(cmdArgHelper, "user"));
		vc.setPassword(getCmdArgValue(cmdArgHelper, "password"));
		vc.setUsePlainSocket(isCmdArgSet(cmdArgHelper, "plainSocket"));
		vc.start();
		// Connect is called only after start, and only when -autoConnect is given.
		if(isCmdArgSet(cmdArgHelper, "autoConnect")){
			vc.connect();
		}
	}
	
	/**
	 * Gives "" when the option is absent and its value when it has exactly one, so "-port 4711"
	 * gives "4711". Any other count prints the usage and exits, so the null return is never
	 * reached.
	 */
	private String getCmdArgValue(CmdArgHelper cmdArgHelper, String argName)
	{
		String[] values = cmdArgHelper.getOptions(argName, true);
		if(values == null) return "";
		if(values.length == 1) return values[0];
		
		System.err.println("Command line argument -" + argName + " must have one value!");
		printUsageAndExit();
		return null;
	}
	
	/**
	 * A flag must appear without a value: if absent it gives false, a bare "-autoConnect" gives
	 * true, and any value prints the usage and exits.
	 */
	private boolean isCmdArgSet(CmdArgHelper cmdArgHelper, String argName)
	{
		String[] values = cmdArgHelper.getOptions(argName, true);
		if(values == null) return false;
		if(values.length == 0) return true;
		
		System.err.println("Command line argument -" + argName + " must not have a value!");
		printUsageAndExit();
		return false;
	}
	
	public void printUsageAndExit()
	{
		System.err.println("Usage: ScopeBaseClient [-host <host>] [-port <port>] [-control <control>] [-user <user>] [-password <password>] [-plainSocket] [-autoConnect]");
		
		System.exit(1);
	}

	public static void main(String[] args)
	{
		new ScopeBaseClient(args);
	}
}
