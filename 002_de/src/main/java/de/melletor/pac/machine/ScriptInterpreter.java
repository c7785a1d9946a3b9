/*
 * Runs text scripts that simulate equipment behaviour for one machine connection, each instance
 * registering itself by machine id in a shared static table. Its run method reads keywords through
 * MacroLex from a machine script and hands each one to a handler that sends events, fills reports,
 * sleeps, or blocks until a setup state or another machine's state appears. Host calls such as
 * recipe download, select, start and host commands record a setup-state key and wake waiting
 * script threads, so a script can wait for the host. A PROCESS keyword switches reading to a
 * process script that is replayed a counted number of times before control returns to the machine
 * script. An inner trace runner replays a trace script on its own thread at a fixed period, and
 * the upload methods copy current macro sequence values into parameter values.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.InvalidTypeException;
import de.melletor.pac.io.AsciiInputStream;
import de.melletor.pac.material.Lot;
import de.melletor.pac.material.MaterialManager;
import de.melletor.pac.parameter.ArrayOfBoolean;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.parameter.ValueByte;
import de.melletor.pac.parameter.ValueDouble;
import de.melletor.pac.parameter.ValueInteger;
import de.melletor.pac.parameter.ValueShort;
import de.melletor.pac.parameter.ValueString;
import de.melletor.pac.processing.ProcessJob;
import de.melletor.pac.processing.ProcessJobTree;
import de.melletor.pac.recipe.RecipeTree;
import de.melletor.pac.recipe.RecipeTreeNode;
import de.melletor.pac.util.ConstantSequence;
import de.melletor.pac.util.MacroLex;
import de.melletor.pac.util.MacroSequMan;
import de.melletor.pac.util.QuanitySequence;
import de.melletor.pac.util.Sequence;
import de.melletor.secs.DuplicateIdException;
import de.melletor.services.base.ServiceException;
import de.melletor.util.Lexer.Lexer.Yytoken;
import de.melletor.util.Lexer.LexerException;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Adds a scripted simulation to the device communication layer. The instance is the Runnable
 * handed to its simulation thread, and its own monitor carries the setup-state handshakes between
 * host calls and the script thread.
 */
public class ScriptInterpreter
	extends DeviceCommunication
	implements Runnable {

	static final long serialVersionUID = 5253064294960879494L;

	private static Log LOG = LogFactory.getLog(ScriptInterpreter.class);

	/**
	 * Shared by all instances and keyed by the machine's ZID, so a later instance for the same
	 * machine replaces the earlier entry. Script commands that name another machine
	 * (START_MACHINE_SIM, SET_SEQUENCE, GET_STATE) look it up here.
	 */
	private static Hashtable<String, ScriptInterpreter> scriptList;

	//TraceDataThreads and activations:
	private Thread traceDataCollection;
	/**
	 * Current trace configuration. Each TRACE_DATA_CONFIG replaces it and stopThis sets it to
	 * null; the trace thread compares itself with this field to learn whether it is still the
	 * current one.
	 */
	private TraceDataSimulation traceSimulation;
	// input-streams for the simulation:
	private AsciiInputStream macroAscii = null;
	/**
	 * Script that reading returns to once process passes are done. init sets it, and foundProcess
	 * sets it again to the stream that held the PROCESS keyword.
	 */
	private AsciiInputStream machineAscii = null;
	/**
	 * Stream of the current process-script pass, reopened from processFile for each pass by
	 * getProcessAscii.
	 */
	private AsciiInputStream processingAscii = null;
	/**
	 * Macro sequences of this machine, such as #_directory_ and #_LOT_ID_. init creates it, so
	 * handlers and uploads that use it depend on init having run; other instances read it directly
	 * in foundSetSequence.
	 */
	private MacroSequMan sequenceManager = null;

	/**
	 * State published by SET_STATE. Other machines compare it without regard to case in
	 * waitMachineState.
	 */
	private String myState = "";    //  state for this simulation
	private String myName = "<ScriptInterpreter>";
	private String processFile = "";    //  file for process simulation
	/**
	 * Remaining process-script passes, decremented before each pass opens. A count of 3 gives
	 * passes with the counter at 2, 1 and 0; the next request then returns to the machine script.
	 */
	private int processCounter = 0;
	/**
	 * Setup events recorded by host calls and setMachineState, with each value equal to its key.
	 * wait removes the key it consumes, so each recording releases one WAIT_STATE, and recording
	 * the same key twice before a wait still releases only one.
	 */
	private Hashtable setupState = new Hashtable();

	/**
	 * Cleared by stopThis. The script loop, wait, waitMachineState and the trace thread all check
	 * it to leave their loops.
	 */
	public boolean running;
	public boolean traceActivate = false;

	/**
	 * Set when any script starts another machine's simulation. stopSimulation then stops every
	 * registered interpreter instead of only its own and clears the flag.
	 */
	public static boolean more = false;

	/**
	 * Lock shared by stopThis and startMachineSim, so a stop and the launch of another machine's
	 * thread never interleave on this instance.
	 */
	private Object monitor = new Object();

	// events and states for setup
	public static final String DOWNLOAD = "Download";
	/**
	 * SELECT and START, like DOWNLOAD, are setup-state keys put by the host-call overrides below;
	 * a WAIT_STATE naming one of them waits for the matching host call.
	 */
	public static final String SELECT = "Select";
	public static final String START = "Start";
	public static final String PORT_PLACED = "CarrierPlaced";
	public static final String MOVE_OUT_READY = "MoveOutReady";
	public static final String LOTSPEC = "LotSpec";
	public static final String WAFERSPEC = "WaferSpec";
	public static final String PROCESS = "PROCESS";
	public static final String CREATE_LOT = "CREATE_LOT";
	public static final String LOT_SIZE = "LOT_SIZE";
	public static final String WAFER_COUNT = "WAFER_COUNT";
	public static final String TARGET_REMOVAL = "TARGET_REMOVAL";
	public static final String MAX_SPEC_RESITANCE = "MAX_SPEC_RESITANCE";
	public static final String WAFER_DIAMETER = "WAFER_DIAMETER";
	public static final String REATE_PJT = "CREATE_PJT";
	public static final String MACHINE_TREE = "MACHINE_TREE";
	public static final String RECIPE_TREE = "RECIPE_TREE";
	public static final String CREATE_SEQUENCE = "CREATE_SEQUENCE";
	public static final String SET_SEQUENCE = "SET_SEQUENCE";
	public static final String TRACE_DATA_CONFIG = "TRACE_DATA_CONFIG";
	/**
	 * Keywords of the machine and process scripts, compared with each token value in
	 * interpretSimulation.
	 */
	public static final String SEND_EVENT = "SEND_EVENT";
	public static final String SET_REPORT = "SET_REPORT";
	public static final String SET_MACROS = "SET_MACROS";
	public static final String GET_STATE = "GET_STATE";
	public static final String SET_STATE = "SET_STATE";
	public static final String WAIT_STATE = "WAIT_STATE";
	public static final String SLEEP = "SLEEP";
	public static final String INSTANCE_INFO = "INSTANCE_INFO";

	public static final String ACTIVATE = "de.melletor.pac.machine.ScriptSimulation";

	/**
	 * Identifier that must follow a report name in SET_REPORT and SET_TRACE_REPORT. It is pushed
	 * back so that ParameterValueSet.update reads it itself.
	 */
	public static final String PARAMETER = "ParameterValueSet";
	public static final String IDLE = "IDLE";
	public static final String MARK = "MARK";
	public static final String LOOP = "LOOP";

	/**
	 * Stored in the sequence manager as #_LOT_ID_. selectRecipe writes it and printState reads it.
	 */
	public static final String _LOT_ID_ = "_LOT_ID_";

	public static final String START_MACHINE_SIM = "START_MACHINE_SIM";
	/**
	 * Ends one pass of a process script; END_OF_LIST ends a whole script.
	 */
	public static final String END_OF_PROCESSING = "END_OF_PROCESSING";
	public static final String END_OF_LIST = "END_OF_LIST";

	public static final String CREATE_PJT = "CREATE_PJT";

	/**
	 * Each constructor registers the new instance in scriptList under its machine's ZID, so the
	 * machine must already carry an identifier when the constructor runs.
	 */
	public ScriptInterpreter(Machine machine) {
		super(machine);
		setScriptList();
	}

	public ScriptInterpreter(Machine machine, int portNr, int deviceNr, int idOffset, int idRange) {
		super(machine, portNr, deviceNr, idOffset, idRange);
		setScriptList();
	}

	/**
	 * Restores from a stream through the superclass; registration then reads the machine that the
	 * superclass constructor provides.
	 */
	public ScriptInterpreter(DataInput in) throws IOException {
		super(in);
		setScriptList();
	}

	/**
	 * Factory that returns an interpreter read from the given stream.
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return new ScriptInterpreter(in);
	}

	/**
	 * Writes only the superclass content. Script streams, states and counters are runtime values
	 * that init and the scripts set up again.
	 */
	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
	}

	// Defined in DeviceCommunication
	public void freeInstance() {
	}

	/**
	 * Prepares a run. It stores the machine script and creates a fresh sequence manager holding
	 * #_directory_, the script's folder, so macros can name files next to the script. If no folder
	 * can be derived from the path, it returns early and leaves sequenceManager as it was.
	 */
	public void init(DataInputAscii inputAscii, String file) {
		machineAscii = (AsciiInputStream) inputAscii;
		String directory = getDirectory(file);
		if (directory == null) {
			logInfo("ERROR: Directory for Simulation not found");
			return;
		}
		sequenceManager = new MacroSequMan();
		try {
			// A constant macro gets its content by creating it and then changing its value. A
			// failure here is logged and handled, and the method still returns normally.
			sequenceManager.createSequence("String", "CONSTANT", "#_directory_");
			ConstantSequence sequence = (ConstantSequence) sequenceManager.getMacroValue("#_directory_");
			sequence.changeValue(directory);
		} catch (Exception e) {
			logDebug("Exception occured by initializing the _directory_ for Sequencemanager:\n " + e.getMessage());
			ErrorManager.handleError(e, this);
		}
	}

	//searchs and returns the directory from the string file
	private String getDirectory(String file) {
		// Scans backwards for the last slash or backslash and returns everything before it
		// followed by '/'. For "scripts\m1.txt" the separator is found and "scripts/" is returned.
		// The loop stops before index 0, so "/a.txt" yields null.
		int length = (file.length() - 1);
		char actualChar = ' ';
		logInfo("Test 1.1 for new MODI");
		for (int x = length; x > 0; x--) {
			logInfo("Test Charakter " + x + " from String " + file);
			actualChar = file.charAt(x);
			logInfo("Check following char from whole file= " + actualChar);
			if (actualChar == '/' || actualChar == '\\') {
				String directory = file.substring(0, x) + "/";
				logInfo("Directory = " + directory);
				return directory;
			}
		}
		return null;
	}

	/**
	 * Creates the shared table on first use and registers this instance under its machine ZID,
	 * replacing any earlier interpreter for the same machine.
	 */
	public void setScriptList() {
		if (scriptList == null) {
			scriptList = new Hashtable<String, ScriptInterpreter>();
		}
		String machineName = getMachine().getZIdentifier().getZID();
		scriptList.put(machineName, this);
	}

	/**
	 * When more is set, stops every registered interpreter, this one included, and clears more, so
	 * a later call stops only this instance; otherwise it stops only this one.
	 */
	public void stopSimulation() {
		Enumeration scripts = scriptList.elements();
		if (more) {
			more = false;
			for (Enumeration e = scripts; e.hasMoreElements();) {
				ScriptInterpreter device_Com = (ScriptInterpreter) e.nextElement();
				logInfo("Try to stop simulation for machine: " + device_Com.getMachine().getZIdentifier().getZID());
				device_Com.stopThis();
				logInfo("<" + device_Com.getMachine().getZIdentifier().getZID() + "> Stop simulation successfully !!");
			}
		}
		else {
			logInfo("Try to stop simulation for machine: " + this.getMachine().getZIdentifier().getZID());
			stopThis();
			logInfo(">>> " + this.getMachine().getZIdentifier().getZID() + " Stop simulation successfully !!");
		}
	}

	/**
	 * Under monitor it clears running and traceActivate, then wakes every registered interpreter
	 * so that threads blocked in wait or waitMachineState on any of them check their conditions
	 * again. After that it resets state, trace and macro data and closes the script streams.
	 */
	public void stopThis() {
		synchronized (monitor) {
			Enumeration scripts = scriptList.elements();
			running = false;
			traceActivate = false;
			for (Enumeration e = scripts; e.hasMoreElements();) {
				ScriptInterpreter device_Com = (ScriptInterpreter) e.nextElement();
				device_Com.notifyWaitMod();
				logInfo("Notify machine" + device_Com);
			}
			myState = "";
			myName = "";
			setupState = new Hashtable();
			// ... close the input streams:
			InputStream input = null;
			// The trace thread may be parked on its own monitor. Waking it after running is false
			// lets its loops see the cleared flag and end.
			if (traceSimulation != null) {
				traceSimulation.activateThreadAgain();
			}
			traceSimulation = null;
			if (sequenceManager != null) {
				sequenceManager.close();
				sequenceManager = null;
			}
			// Each of the three script streams is detached from MacroLex if a lexer still holds
			// it, then closed. An exception at any step skips the remaining steps and goes to
			// ErrorManager.
			try {
				if (machineAscii != null) {
					input = machineAscii.getInputStream();
					if (MacroLex.isLocked(input)) {
						MacroLex.removeLexer((DataInputAscii) machineAscii);
					}
					machineAscii.close();
				}
				if (macroAscii != null) {
					input = macroAscii.getInputStream();
					if (MacroLex.isLocked(input)) {
						MacroLex.removeLexer((DataInputAscii) macroAscii);
					}
					macroAscii.close();
				}
				if (processingAscii != null) {
					input = processingAscii.getInputStream();
					if (MacroLex.isLocked(input)) {
						MacroLex.removeLexer((DataInputAscii) processingAscii);
					}
					processingAscii.close();
				}
			} catch (Exception ex) {    // IOException, LexerException
				ErrorManager.handleError(ex, this);
			}
		}
	}

	/**
	 * Thread body for one simulation. It sets running before reading so the loop checks pass, then
	 * interprets the machine script. Any Throwable is logged and handled; afterwards trace replay
	 * is switched off and stopThis resets the instance, so every run needs a new init first.
	 */
	public void run() {
		// The returned flag decides whether the finally block confirms the session.
		boolean mysession = ZPersSessionHelper.requireSession();
		try {
			try {
				running = true;
				// myName becomes the prefix that getLogName returns; stopThis blanks it again.
				myName = "<" + this.getMachine().getZIdentifier().getZID() + ">";
				interpretSimulation(machineAscii);
			} catch (Throwable t) {
				logError("Exception: " + t.getMessage());
				ErrorManager.handleError(t, this);
			}
			if (traceSimulation != null) {
				traceSimulation.traceData = false;
			}
			logWarn("Thread is running out of the run method.");
			logDebug(printState());
			stopThis();
		} finally {
			if (mysession) {
				ZPersSessionHelper.confirmSession();
			}
		}
	}

	// ... interpretation and settings
	private void interpretSimulation(DataInputAscii inputAscii) {
		InputStream input = inputAscii.getInputStream();
		// A stream that already has a lexer is not read again, so no second lexer is created on
		// it.
		if (!MacroLex.isLocked(input)) {
			try {
				MacroLex.createLexer(inputAscii);
				MacroLex.chooseSequMan(inputAscii, sequenceManager);
				Yytoken token = MacroLex.parse(input);
				String tkValue = (String) token.value;
				while (!tkValue.equals(END_OF_LIST)) {
					// One session checkpoint is taken for each keyword read.
					ZPersSessionHelper.checkPoint();
					if (!this.running) {
						logInfo("Stop Simulation running == false");
						break;
					}

					if (tkValue.equals(SEND_EVENT)) {
						foundSend(inputAscii);
					}
					else if (tkValue.equals(SET_REPORT)) {
						foundSetReport(inputAscii);
					}
					else if (tkValue.equals(WAIT_STATE)) {
						foundWait(inputAscii);
					}
					else if (tkValue.equals(SLEEP)) {
						foundSleep(inputAscii);
					}
					else if (tkValue.equals(SET_STATE)) {
						foundSetState(inputAscii);
					}
					else if (tkValue.equals(GET_STATE)) {    // wait for the state of another machine
						foundGetState(inputAscii);
					}
					else if (tkValue.equals(CREATE_LOT)) {
						foundLot(inputAscii);
					}
					else if (tkValue.equals(PROCESS)) {
						// Reading continues on the first process-script pass that getProcessAscii
						// returns. input must be refreshed too, because parse reads from the
						// InputStream and not from the DataInputAscii.
						foundProcess(inputAscii);
						inputAscii = getProcessAscii();
						input = inputAscii.getInputStream();
					}
					else if (tkValue.equals(CREATE_PJT)) // create ProcessJobTree imediately
					{
						foundPJT(inputAscii);
					}
					else if (tkValue.equals(END_OF_PROCESSING)) {
						// END_OF_PROCESSING first skips an optional definition block after it.
						// Then the lexer of the finished pass is removed and its stream closed
						// before reading switches to the next pass or, once the counter is spent,
						// back to the machine script.
						newConfig(inputAscii);    // go back to MachineScript - new Config...
						MacroLex.removeLexer(inputAscii);
						((AsciiInputStream) inputAscii).close();
						inputAscii = getProcessAscii();    // go back to MachineScript - no processCounter
						input = inputAscii.getInputStream();
					}
					else if (tkValue.equals(START_MACHINE_SIM)) {
						startMachineSim(inputAscii);
					}
					else if (tkValue.equals(SET_SEQUENCE)) {
						foundSetSequence(inputAscii);
					}
					else if (tkValue.equals(TRACE_DATA_CONFIG)) {
						foundTraceDataConfig(inputAscii);
					}
					else if (tkValue.equals(SET_MACROS)) {
						logInfo("SET MACROS");
						checkSequenceManager(inputAscii);
					}
					else {
						// An unknown keyword is only logged, so the tokens that follow it are read
						// as keywords in turn.
						logInfo("Token is not defined");
					}
					token = MacroLex.parse(input);
					tkValue = (String) token.value;
					logInfo("SimInterpreter read :  " + tkValue);
				}
				((AsciiInputStream) inputAscii).close();
				setupState.clear();
			} catch (LexerException e) {
				ErrorManager.handleError(e, this);
			} catch (IOException e) {
				ErrorManager.handleError(e, this);
			} catch (Exception e) {
				ErrorManager.handleError(e, this);
			}
			try {
				MacroLex.removeLexer(inputAscii);
			} catch (IOException ioex) {
				ErrorManager.handleError(ioex, this);
			}
		} else {
			logInfo("Lexer is in use.");
		}
	}

	/**
	 * SET_MACROS handler. It reads the macro file name, reopens macroAscii on that file, adds
	 * #_LOT_ID_ to this machine's manager, evaluates the macro file and binds the resulting
	 * manager to the running script's lexer. A missing file is only logged, and macroAscii stays
	 * null.
	 */
	private void checkSequenceManager(DataInputAscii inputAscii) throws LexerException, IOException {
		inputAscii.getInputStream();
		String file = getMacroFile(inputAscii);
		if (macroAscii != null) {
			macroAscii.close();
			macroAscii = null;
		}
		try {
			macroAscii = new AsciiInputStream(file);
		} catch (FileNotFoundException e) {
			logInfo("EXCEPTION...   File not found: " + file);
			return;
		}
		if (macroAscii != null) {
			logInfo("Add Sequences to the SequenceManager.");
			// #_LOT_ID_ has to exist before selectRecipe runs, because selectRecipe throws when it
			// is absent. Creating it before the macro file is read also makes it available to the
			// macros.
			sequenceManager.createSequence("String", MacroSequMan.CONSTANT, "#_LOT_ID_");
			// The manager taken from the macro-file pass is bound to the running script's lexer,
			// so later macro expansion in that script uses it.
			MacroLex.chooseSequMan(inputAscii, updateSequenceManager(macroAscii));
		}
		else {
			logInfo("MacroAscii is null.");
		}
	}

	/**
	 * Evaluates a macro file with its own short-lived lexer bound to this machine's manager.
	 * checkMacro reads the definitions, and the manager that MacroLex reports for that stream is
	 * returned after the lexer is removed. It locks this instance, the same monitor used by wait
	 * and notifyWaitMod.
	 */
	private synchronized MacroSequMan updateSequenceManager(DataInputAscii macroAscii) throws IOException, LexerException {
		MacroLex.createLexer(macroAscii);
		MacroLex.chooseSequMan(macroAscii, sequenceManager);
		logInfo("Begin with update from SequenceManager.");
		MacroLex.checkMacro(macroAscii);
		MacroSequMan updateSM = MacroLex.getSequMan(macroAscii);
		MacroLex.removeLexer(macroAscii);
		logInfo("Update from SequenceManager finished sucessfully.");
		return updateSM;
	}

	/**
	 * Reads the macro file argument in one of two forms. In the form (directory, filename) the
	 * parts are joined, with a '/' added when the directory has no trailing separator, so
	 * ("macros", "m.txt") gives "macros/m.txt". When the list separator cannot be read, the
	 * LexerException selects the single-name form and the first string is used as the whole path.
	 */
	private String getMacroFile(DataInputAscii inputAscii) throws LexerException, IOException {
		InputStream input = inputAscii.getInputStream();
		String file = null;
		MacroLex.parse(input, MacroLex.DECLPARAMSTART);
		// The first argument is read without a type check; its type is only logged.
		Yytoken directoryToken = MacroLex.parse(input);
		logInfo("Tokentype = " + directoryToken.type + ". MacroLextype should be: " + MacroLex.STRINGVALUE);
		try {
			MacroLex.parse(input, MacroLex.LISTSEPARATOR);
			Yytoken fileToken = MacroLex.parse(input, MacroLex.STRINGVALUE);
			String directory = (String) directoryToken.value;
			String filename = (String) fileToken.value;
			logInfo("File for Macros in new Order. \n <directory>: " + directory + ", <filename>: " + filename);
			if (!directory.endsWith("/") && !directory.endsWith("\\")) {
				directory = directory + "/";
				logInfo("Directory changed: <directory>: " + directory);
			}
			file = directory + filename;
			MacroLex.parse(input, MacroLex.DECLPARAMEND);
		} catch (LexerException lexp) {
			logInfo("WARNING: File for Macros in old Order. \n <directory>, <filename> should be used !!!");
			file = (String) directoryToken.value;
		}
		logInfo("Creat Macros from file: " + file);
		return file;
	}

	/**
	 * START_MACHINE_SIM (machine, file) handler. It looks the named machine up in scriptList,
	 * opens the file, initializes that interpreter with it and starts a new thread running it. An
	 * unknown machine or a missing file raises LexerException, which ends this script. It also
	 * sets the static more flag, so a later stopSimulation stops every interpreter.
	 */
	private void startMachineSim(DataInputAscii inputAscii) throws LexerException, IOException {
		// starts the simulation of another machine in its own thread
		synchronized (monitor) {
			AsciiInputStream newInput = null;
			Yytoken token = null;
			InputStream input = inputAscii.getInputStream();
			MacroLex.parse(input, MacroLex.DECLPARAMSTART);
			token = MacroLex.parse(input, MacroLex.STRINGVALUE);
			String machineName = (String) token.value;
			ScriptInterpreter interpret = (ScriptInterpreter) scriptList.get(machineName);
			if (interpret == null) {
				logInfo("Machine (" + machineName + ") does not exist.");
				throw new LexerException(token, "Machine (" + machineName + ") does not exist.");
			} else {
				logInfo("Start Simulation for machine: " + machineName + ".");
				MacroLex.parse(input, MacroLex.LISTSEPARATOR);
				token = MacroLex.parse(input, MacroLex.STRINGVALUE);
				String fileName = (String) token.value;
				try {
					newInput = new AsciiInputStream(fileName.trim());
				} catch (FileNotFoundException e) {
					logInfo("File (" + fileName + ") does not exist.");
					throw new LexerException(token, "File (" + fileName + ") does not exist.");
				}
				logInfo("File to simulate (" + fileName + ").");
				MacroLex.parse(input, MacroLex.DECLPARAMEND);
				more = true;
				// Holding the target's monitor keeps its synchronized wait and notify methods from
				// running while init replaces its streams and sequence manager.
				synchronized (interpret) {
					logInfo("Start simulation for machine(" + machineName + ").");
					// init derives #_directory_ from this file name, so macros in the started
					// script resolve against the started script's own folder.
					interpret.init(newInput, fileName);
					Thread simulation = new Thread(interpret, "PolishDeviceSimulation for " + machineName);
					simulation.start();
				}
			}
		}
	}

	/**
	 * SET_SEQUENCE name = (machine, source) copies the current value of another machine's #source
	 * into this machine's #name, creating #name as a constant first if needed. The value is copied
	 * once, so later changes in the source are not followed. A missing source sequence raises
	 * LexerException.
	 */
	private void foundSetSequence(DataInputAscii inputAscii) throws LexerException, IOException {
		InputStream input = inputAscii.getInputStream();
		// get now Sequence to change
		Yytoken token = MacroLex.parse(input, MacroLex.IDENTIFIER);
		// Macro names are stored with a leading '#', so the identifier lotA becomes #lotA.
		String macroName = new String("#" + (String) token.value);
		// Sequence exist
		if (sequenceManager.getMacroValue(macroName) == null) {
			sequenceManager.createSequence("String", MacroSequMan.CONSTANT, macroName);
		}
		MacroLex.parse(input, MacroLex.ASSIGNMENT);
		// get now Sequence from another machine's manager
		MacroLex.parse(input, MacroLex.DECLPARAMSTART);
		token = MacroLex.parse(input, MacroLex.STRINGVALUE);
		String machineName = new String((String) token.value);
		logInfo("Try to get the SplitLot from <" + machineName + ">");
		MacroLex.parse(input, MacroLex.LISTSEPARATOR);
		Yytoken getMacroToken = MacroLex.parse(input, MacroLex.IDENTIFIER);
		String getMacroName = (String) getMacroToken.value;
		ScriptInterpreter deviceCom = (ScriptInterpreter) scriptList.get(machineName);
		Sequence getSequ = deviceCom.sequenceManager.getMacroValue("#" + getMacroName);
		if (getSequ == null) {
			logInfo("ERROR: Sequence (" + getMacroName + ") from machine(" + machineName + ") does not exist!!!");
			throw new LexerException(getMacroToken);
		}
		ConstantSequence thisSequ = (ConstantSequence) sequenceManager.getMacroValue(macroName);
		thisSequ.changeValue((String) getSequ.get());
		logInfo("Set Sequence(" + macroName + ")");
		logInfo("Get the Sequence(" + getMacroName + ") from <" + machineName + "> :" + (String) getSequ.get());
		MacroLex.parse(input, MacroLex.DECLPARAMEND);
	}

	/**
	 * PROCESS (file, count) handler. It stores the process-script path and the pass count, raising
	 * counts of zero or less to 1, and records the current stream as machineAscii so
	 * getProcessAscii can return to it when the passes are done.
	 */
	private void foundProcess(DataInputAscii inputAscii) throws LexerException, IOException {
		InputStream input = inputAscii.getInputStream();
		MacroLex.parse(input, MacroLex.DECLPARAMSTART);
		Yytoken fileToken = MacroLex.parse(input, MacroLex.STRINGVALUE);
		processFile = (String) fileToken.value;
		logInfo("File to Process: " + processFile);
		MacroLex.parse(input, MacroLex.LISTSEPARATOR);
		Yytoken counterToken = MacroLex.parse(input, MacroLex.NUMBER);
		// A count that is not an integer throws NumberFormatException, which the general catch in
		// interpretSimulation handles and which ends the script.
		Integer count = new Integer((String) counterToken.value);
		processCounter = count.intValue();
		logInfo("Process Counter: " + processCounter);
		MacroLex.parse(input, MacroLex.DECLPARAMEND);
		if (processCounter <= 0) {
			processCounter = 1;
			logInfo("WARNING: set Process Counter 1.");
		}
		machineAscii = (AsciiInputStream) inputAscii;
	}

	/**
	 * Returns the stream to continue with. While passes remain, it decrements the counter and
	 * opens a fresh stream on processFile with its own lexer and this machine's macros. Otherwise
	 * it returns machineAscii, whose lexer stays registered from the start of interpretSimulation.
	 * A missing file rethrows FileNotFoundException, which ends the script.
	 */
	private AsciiInputStream getProcessAscii() throws IOException, LexerException {
		if (processCounter > 0) {
			processCounter = processCounter - 1;
			logInfo("Start new Process...." + processCounter);
			try {
				processingAscii = new AsciiInputStream(processFile);
			} catch (FileNotFoundException e) {
				logInfo("EXCEPTION...   File not found: " + processFile);
				throw e;
			}
			MacroLex.createLexer((DataInputAscii) processingAscii);
			MacroLex.chooseSequMan(processingAscii, sequenceManager);
			logInfo("Again to ProcessScript");
			return processingAscii;
		} else {
			logInfo("Return to MachineScript");
			return machineAscii;
		}
	}

	/**
	 * Consumes an optional definition block and discards its tokens, and clears setupState so the
	 * next pass waits for fresh host events. If the next token does not start a block, it is
	 * pushed back for the main loop.
	 */
	private void newConfig(DataInputAscii inputAscii) throws IOException, LexerException {
		InputStream input = inputAscii.getInputStream();
		Yytoken token = MacroLex.parse(input);
		setupState.clear();
		if (token.type == MacroLex.DEFSTART) {
			while (token.type != MacroLex.DEFEND) {
				token = MacroLex.parse(input);
			}
		} else {
			// push token back to stream
			MacroLex.pushYytoken(input);
		}
	}

	/**
	 * Logs only and consumes no tokens, so any arguments after CREATE_LOT are read by the main
	 * loop as keywords.
	 */
	private void foundLot(DataInputAscii inputAscii) throws LexerException, IOException {
		LOG.info("<ScriptInterpreter> CREATE_LOT only possible with MapsScriptInterpreter !");
	}

	/**
	 * Reads a lot id, then a definition block with MACHINE_TREE and RECIPE_TREE assignments, and
	 * builds a process job tree for that lot on the named machine tree. For lot L1 on tree M1 the
	 * job tree is named "L1@M1". A lot that MaterialManager cannot find raises LexerException.
	 */
	private void foundPJT(DataInputAscii inputAscii) throws LexerException, IOException {
		String lot_ID = "";
		String recipeTree = "";
		InputStream input = inputAscii.getInputStream();
		Yytoken token = null;
		logInfo("Create ProcessJobTree...");
		MacroLex.parse(input, MacroLex.DECLPARAMSTART);
		token = MacroLex.parse(input, MacroLex.STRINGVALUE);
		lot_ID = (String) token.value;
		MacroLex.parse(input, MacroLex.DECLPARAMEND);
		MacroLex.parse(input, MacroLex.DEFSTART);
		logInfo("LotID = " + lot_ID);
		MacroLex.parseKeyword(input, MACHINE_TREE);
		MacroLex.parse(input, MacroLex.ASSIGNMENT);
		token = MacroLex.parse(input, MacroLex.STRINGVALUE);
		String machineTree = (String) token.value;
		logInfo("MachineTree = " + machineTree);
		MacroLex.parse(input, MacroLex.LISTSEPARATOR);
		MacroLex.parseKeyword(input, RECIPE_TREE);
		MacroLex.parse(input, MacroLex.ASSIGNMENT);
		token = MacroLex.parse(input, MacroLex.STRINGVALUE);
		recipeTree = (String) token.value;
		logInfo("RecipeTree = " + recipeTree);

		MaterialManager manager = MaterialManager.getMaterialManager();
		Lot lot = (Lot) manager.getMaterialComponent(lot_ID, 0);
		if (lot == null) {
			logInfo("ERROR: " + lot_ID + " not found in MaterialManager.");
			throw new LexerException(token);
		}
		createProcessJobTree(lot_ID + "@" + machineTree, lot_ID, lot, recipeTree, machineTree);
		logInfo("Create ProcessJobTree sucessfully.");
	}

	// ... event ...
	private void foundSend(DataInputAscii inputAscii) throws LexerException, IOException {
		InputStream input = inputAscii.getInputStream();
		Yytoken eventToken = MacroLex.parse(input, MacroLex.STRINGVALUE);
		String eventStr = (String) eventToken.value;
		logInfo("Have to handle following event :  " + eventStr);
		EQMachineEvent event = getEvent(eventStr);
		if (event == null) {
			logInfo("ERROR: Unknown event :  " + eventStr);
			throw new LexerException(eventToken, "LexerException : event is not possible.");
		} else {
			logInfo("Try to send event :  " + eventStr);
			this.simulateEQEvent(eventStr);
		}
	}

	// ... saving report for getting to DataCollection...
	private void foundSetReport(DataInputAscii inputAscii) throws LexerException, IOException {
		InputStream input = inputAscii.getInputStream();
		Yytoken reportToken = MacroLex.parse(input, MacroLex.STRINGVALUE);
		String reportStr = (String) reportToken.value;
		logInfo("Have to handle following report :  " + reportStr);
		EQMachineReport report = getReport(reportStr);
		if (report == null) {
			logInfo("ERROR: Report doesn't exist: " + reportStr);
			throw new LexerException(reportToken, "Report " + reportStr + " is null.");
		} else {
			reportToken = MacroLex.parse(input, MacroLex.IDENTIFIER);
			String valueSetStr = (String) reportToken.value;
			if (valueSetStr.equals(PARAMETER)) {
				// push identifier token to update method can parse it
				MacroLex.pushYytoken(input);
				ParameterValueSet valueSet = report.getValueSet();
				if (valueSet != null) {
					boolean mySession = ZPersSessionHelper.requireSession();
					try {
						valueSet.update(inputAscii);
					} catch (Throwable t) {
						ErrorManager.handleError(t, this);
					} finally {
						if (mySession) {
							ZPersSessionHelper.confirmSession();
						}
					}
				} else {
					logInfo("WARNING: ValueSet is null.");
				}
				logInfo("Following report just updated :  " + reportStr);
			} else {
				throw new LexerException(reportToken, "Token is wrong: " + valueSetStr);
			}
		}
	}

	/**
	 * TRACE_DATA_CONFIG (file) replaces any earlier trace configuration. The old one is reset and
	 * dropped, traceActivate is cleared so the next startSimulationTraceData starts a fresh
	 * thread, and the old thread is woken so it finds it is no longer current and exits. Only the
	 * file name is set here; the period keeps its default of 10 seconds until
	 * startSimulationTraceData sets it.
	 */
	private void foundTraceDataConfig(DataInputAscii inputAscii) throws LexerException, IOException {
		InputStream input = inputAscii.getInputStream();
		if (traceSimulation != null) {
			TraceDataSimulation oldSimulation = traceSimulation;
			traceSimulation.reset();
			traceSimulation = null;
			traceDataCollection = null;
			traceActivate = false;
			// The old thread is woken only after traceSimulation no longer points to it, so its
			// identity check fails and its run loop ends.
			oldSimulation.activateThreadAgain();
		}
		traceSimulation = new TraceDataSimulation();
		MacroLex.parse(input, MacroLex.DECLPARAMSTART);
		Yytoken token = MacroLex.parse(input, MacroLex.STRINGVALUE);
		traceSimulation.traceDataFile = (String) token.value;
		MacroLex.parse(input, MacroLex.DECLPARAMEND);
	}

	// ...wait for event ...
	private void foundWait(DataInputAscii inputAscii) throws LexerException, IOException {
		InputStream input = inputAscii.getInputStream();
		Yytoken waitToken = MacroLex.parse(input, MacroLex.STRINGVALUE);
		String waitString = (String) waitToken.value;
		logInfo("Machine " + this.getMachine().getZIdentifier().getZID() + " is waiting for " + waitString + ".");
		wait(waitString);
	}

	/**
	 * SET_STATE identifier publishes this machine's state and wakes the threads waiting on this
	 * instance, including other machines blocked in GET_STATE.
	 */
	private void foundSetState(DataInputAscii inputAscii) throws LexerException, IOException {
		InputStream input = inputAscii.getInputStream();
		Yytoken token = MacroLex.parse(input, MacroLex.IDENTIFIER);
		String state = (String) token.value;
		setState(state);
	}

	private void setState(String state) {
		myState = state;
		logInfo("Set state from " + this.getMachine().getZIdentifier().getZID() + " = " + myState + ".");
		notifyWaitMod();
	}

	/**
	 * GET_STATE (machine, state) blocks until the named machine's published state equals state,
	 * ignoring case. An unregistered machine raises LexerException.
	 */
	private void foundGetState(DataInputAscii inputAscii) throws LexerException, IOException {
		InputStream input = inputAscii.getInputStream();
		MacroLex.parse(input, MacroLex.DECLPARAMSTART);
		Yytoken machineToken = MacroLex.parse(input, MacroLex.STRINGVALUE);
		MacroLex.parse(input, MacroLex.LISTSEPARATOR);
		Yytoken stateToken = MacroLex.parse(input, MacroLex.IDENTIFIER);
		MacroLex.parse(input, MacroLex.DECLPARAMEND);
		String machine = (String) machineToken.value;
		String state = (String) stateToken.value;
		logInfo(this.getMachine().getZIdentifier().getZID() + " is waiting for " + machine + "(" + state + ").");
		if (scriptList.get(machine) == null) {
			throw new LexerException(machineToken, "Machine (" + machine + ") does not exist.");
		}
		waitMachineState(machine, state);
	}

	// sleeps the given number of seconds
	private void foundSleep(DataInputAscii inputAscii) throws LexerException, IOException {
		// The value is seconds, so SLEEP (5) sleeps 5000 milliseconds. Reading it as a long keeps
		// the multiplication from overflowing for large values, and an interrupt is handled so the
		// script goes on.
		InputStream input = inputAscii.getInputStream();
		MacroLex.parse(input, MacroLex.DECLPARAMSTART);
		Yytoken waitToken = MacroLex.parse(input, MacroLex.NUMBER);
		MacroLex.parse(input, MacroLex.DECLPARAMEND);
		Long time = new Long((String) waitToken.value);
		long milliSeconds = time.longValue() * 1000;
		try {
			logInfo("Start sleeping " + milliSeconds + " [milliseconds].");
			Thread.currentThread();
			Thread.sleep(milliSeconds);
			logInfo("Finish sleeping.");
		} catch (InterruptedException e) {
			ErrorManager.handleError(e, this);
		}
	}

	/**
	 * Switches trace replay on with a period of time seconds. The first call after a configuration
	 * starts the trace thread; later calls reuse it and wake it from its idle wait. Without a
	 * TRACE_DATA_CONFIG only a log line is written.
	 */
	public void startSimulationTraceData(int time) {
		if (traceSimulation != null) {
			traceSimulation.setTraceRun(true);
			// doAllTraces reads the period once on entry, so a new period takes effect only after
			// replay has stopped and started again.
			traceSimulation.traceDataTime = time;
			logInfo("Start of simulation for TraceDataCollection for Machine" + this.getMachine().getName() + " : activate = " + traceActivate);
			if (!traceActivate) {
				traceActivate = true;
				logInfo("Create new Thread for Trace DataCollection. --> " + this.getMachine().getName());
				this.traceDataCollection = new Thread(traceSimulation, "TraceDataCollection (simulation) for " + this.getMachine().getName());
				this.traceDataCollection.start();
			} else
				traceSimulation.activateThreadAgain();
		} else {
			logInfo("Start of simulation for TraceDataCollection failed. No TraceData configured.");
		}
	}

	/**
	 * Only clears the flag. The trace thread finishes its current pass and sleep before it
	 * notices, and then parks on its monitor.
	 */
	public void stopSimulationTraceData() {
		if (traceSimulation != null) {
			traceSimulation.setTraceRun(false);
		} else {
			logInfo("End of TraceDataCollection failed. No Trace Data started.");
		}
	}

	// ... defined in DeviceCommunication ...
	protected Class getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException {
		// Index 0 and 1 select the two classes shown, and any other index throws
		// ArrayIndexOutOfBoundsException.
		switch (index) {
			case 0:
				return de.melletor.pac.machine.VMScriptInterpreter.class;
			case 1:
				return de.melletor.pac.machine.VMDeviceCommunicationListAdapter.class;
			default:
				throw new ArrayIndexOutOfBoundsException();
		}
	}

	/**
	 * DOWNLOAD is recorded in finally, so a script waiting on it is released even when the
	 * superclass call throws.
	 */
	public void downloadRecipe(ProcessJob job) throws ServiceException {
		try {
			super.downloadRecipe(job);
		} finally {
			setupState.put(DOWNLOAD, DOWNLOAD);
			notifyWaitMod();
		}
	}

	public void downloadRecipe(RecipeTreeNode rtn) throws ServiceException {
		try {
			super.downloadRecipe(rtn);
		} finally {
			setupState.put(DOWNLOAD, DOWNLOAD);
			notifyWaitMod();
		}
	}

	/**
	 * After the superclass select, and even when it throws, it stores the job's process-group id
	 * in #_LOT_ID_ and records SELECT. A NullPointerException raised here replaces any exception
	 * from the superclass, because it is thrown inside finally.
	 */
	public void selectRecipe(ProcessJob job) throws ServiceException {
		logInfo("SelectRecipe");
		try {
			super.selectRecipe(job);
		} finally {
			String lotID = job.getProcessGroup().getZIdentifier().getZID();
			// strip a trailing "@x" suffix from the lot id
			int begin = (lotID.length() - 2);
			String test = lotID.substring(begin);
			logInfo("Donwloaded Job. Last two letters from LotID are: " + test);
			// For "LOT7@A" the last two characters are "@A", so the id becomes "LOT7"; "LOT7AB" is
			// kept whole.
			if (test.startsWith("@")) {
				lotID = lotID.substring(0, begin);
			}
			if (sequenceManager != null) {
				ConstantSequence sequ = (ConstantSequence) sequenceManager.getMacroValue("#" + _LOT_ID_);
				if (sequ == null) {
					// Thrown when no SET_MACROS has defined #_LOT_ID_ for this machine.
					throw new NullPointerException("Sequence #" + "_Lot_ID_ is not defined.");
				}
				logInfo("set " + _LOT_ID_ + ": " + lotID);
				sequ.changeValue(lotID);
			}
			else {
				logInfo("Manager1 for download is null.");
			}
			setupState.put(SELECT, SELECT);
			notifyWaitMod();
		}
	}

	/**
	 * START is recorded in finally, so a script waiting for the start is released even if the
	 * superclass call fails.
	 */
	public void startProcessing() throws ServiceException {
		logInfo("StartProcessing");
		try {
			super.startProcessing();
		} finally {
			setupState.put(START, START);
			notifyWaitMod();
		}
	}

	/**
	 * Records no setup state, so a script cannot wait for a stop through WAIT_STATE.
	 */
	public void stopProcessing() throws ServiceException {
		logInfo("StopProcessing + DataCollection.");
		super.stopProcessing();
	}

	/**
	 * The command name itself becomes the setup-state key, so WAIT_STATE "CMD" waits for a host
	 * command named CMD.
	 */
	public void hostCommand(String command, String[] parNames, Object[] parValues, boolean insertMachineId) throws ServiceException {
		try {
			super.hostCommand(command, parNames, parValues, insertMachineId);
		} finally {
			setupState.put(command, command);
			notifyWaitMod();
		}
	}

	// creates a trace report that is filled by the trace data simulation
	public EQMachineTraceReport createTraceReport(String name, int traceId, int samplePeriod, int totalSampleNr, int groupSize)
		throws DuplicateItemException, DuplicateIdException {
		logInfo("DeviceCommunication: Create Trace Report");

		// Report names are checked as ZConstantString constants; an existing name raises
		// DuplicateItemException before anything is created.
		if (getTraceReports().contains(ZConstantString.getConstant(name))) {
			throw new DuplicateItemException("trace report " + name + " already defined");
		}

		ParameterValueSet pvs = new ParameterValueSet(name);

		// The report is built with an empty value set named after it; trace scripts later fill
		// report values through SET_TRACE_REPORT.
		EQMachineTraceReport trace = new EQSimulationTraceReport(this, getDeviceAdapter(), name, traceId, samplePeriod, totalSampleNr, groupSize, pvs);

		getTraceReports().put(trace);
		return trace;
	}

	/**
	 * You have to give the state, from it the method will start action for proces simulation.
	 *
	 * @param state
	 */
	public void setMachineState(String state) {
		logInfo("Set new state: " + state);
		if (state != null) {
			logInfo("Add state to list.");
			// Values equal keys here, so checking the values works as a key test. A null state
			// records nothing but still wakes the waiters.
			if (!setupState.contains(state)) {
				setupState.put(state, state);
			}
		}
		else {
			logInfo("State not not possible.");
		}
		notifyWaitMod();
	}

	// ... handling of the Hashtable for waitinng end of action
	private synchronized void notifyWaitMod() {
		printState();
		this.notifyAll();
	}

	/**
	 * Loops until the key is recorded, checking again after each wake, and leaves early once
	 * running is false. The key is removed in both cases, so each recorded event is used up by one
	 * WAIT_STATE.
	 */
	private synchronized void wait(String waitModus) {
		while (setupState.get(waitModus) == null) {
			logInfo("Waiting for " + waitModus + " running = " + running + ".");
			if (this.running) {
				printState();
				try {
					this.wait();
				} catch (InterruptedException e) {
					ErrorManager.handleError(e, this);
				}
			} else {
				logInfo("Stop Simulation running == false");
				break;
			}
		}
		setupState.remove(waitModus);
	}

	/**
	 * Waits on the other interpreter's monitor, which its setState and notifyWaitMod notify, until
	 * that interpreter's state matches. The exit check uses this thread's own running flag, and
	 * stopThis wakes every interpreter so the check is made again.
	 */
	private void waitMachineState(String machine, String state) {
		ScriptInterpreter deviceCom = (ScriptInterpreter) scriptList.get(machine);
		logInfo("Machine (" + this.getMachine().getZIdentifier().getZID() + ") is waiting for Machine(" + machine + "): " + state + ".");
		logInfo("DeviceComunication from Machine(" + deviceCom.getMachine() + ") get synchronize.");
		synchronized (deviceCom) {
			while (!deviceCom.myState.equalsIgnoreCase(state)) {
				logInfo("Waiting for " + machine + " to state " + state + " running = " + running + ".");
				if (this.running) {
					try {
						logInfo("Actual State from machine(" + machine + ") is " + deviceCom.myState);
						deviceCom.wait();
					} catch (InterruptedException e) {
						ErrorManager.handleError(e, this);
					}
				} else {
					logInfo("Stop Simulation running == false");
					break;
				}
			}
		}
	}

	// ... help methods
	private MachineTree getMachineTree() {
		return (MachineTree) getMachine().getMachineTreeNode().getTree();
	}

	/**
	 * Looks up the recipe tree by name in the container for machineName, creates a process job
	 * tree for the lot and registers it under that machine. A missing recipe tree throws
	 * NullPointerException, which foundPJT lets pass and which ends the script. A failure to
	 * create is taken as a name clash and returns without registering, and a failure to register
	 * is logged and handled.
	 */
	private void createProcessJobTree(String pjtName, String lotId, Lot lot, String recipeTree, String machineName) {
		RecipeTree selectedRecipeTree = MachineManager.getRecipeManager().getNamedRecipeContainer(machineName).getNamedRecipeTree(recipeTree);
		if (selectedRecipeTree == null) {
			this.logInfo("ERROR: RecipeTree(" + recipeTree + ") does not exist.");
			throw new NullPointerException("RecipeTree(" + recipeTree + ") does not exist.");
		}
		logInfo("---> Selected RecipeTree = " + recipeTree);
		MachineTree machineTree = MachineManager.getMachineManager().getMachineTree(machineName);
		ProcessJobTree pjTree = null;
		try {
			if (recipeTree != null) {
				pjTree = MachineManager.getProcessJobManager().createProcessJobTree(machineTree, pjtName, selectedRecipeTree, lot);
			}
		} catch (Exception e) {
			logWarn("WARNING: ProcessJobTree with this name already exists!" + "No ProcessJobTree generated!");
			return;
		}
		logInfo("LotAnnouncement: ProcessJobTrees " + pjTree + " created!!");

		try {
			if (pjTree != null) {
				MachineManager.getProcessJobManager().addProcessJobTree(machineName, pjTree);
			}
		} catch (Exception e) {
			logInfo("LotAnnouncement: duplicate ProcessJobTree mounting.");
			ErrorManager.handleError(e, this);
		}
		logInfo("LotAnnouncement: ProcessJobTrees " + pjTree + " completely stored !!");
	}

	/**
	 * Prefix for log lines. The trace runner copies it once when it is created.
	 */
	public String getLogName() {
		return myName;
	}

	/**
	 * Logs the current status of the simulation like the current lot, the started
	 * Thread and the actual setup state and returns it as a string.
	 */
	public String printState() {
		String ret = "ERROR";
		// Without a sequence manager, before init or after stopThis, only a short message is
		// produced.
		if (sequenceManager != null) {
			Sequence lotSequ = sequenceManager.getMacroValue("#" + _LOT_ID_);
			String lotID = (lotSequ != null) ? (String) lotSequ.get() : null;
			logInfo("@@@ Setup State:      = " + setupState);
			logInfo("@@@ State:            = " + myState);
			logInfo("@@@ Thread is alive:  = " + running);
			logInfo("@@@ Current LotID:    = " + lotID);
			ret = "Setup State:      = " + setupState + "\n" + "State:            = " + myState + "\n" + "Thread is alive:  = " + running + "\n" + "Current LotID:    = " + lotID;
		}
		else {
			logInfo("@@@ No Simulation started.");
			ret = "No Simulation started.";
		}
		return ret;
	}

	/**
	 * Read the sequence with the sequenceID from SequenceManager. You can use it for Macros.
	 * The '#' is added to the sequenceID by this method.
	 *
	 * @param sequenceID name of the sequence without '#'
	 * @return the sequence, or null if it is not defined or no SequenceManager exists
	 */
	public Sequence getSequence(String sequenceID) {
		if (sequenceManager != null) {
			Sequence sequence = sequenceManager.getMacroValue("#" + sequenceID);
			if (sequence == null) {
				logInfo("ERROR: Sequence(" + sequenceID + ") is not defined in SequenceManager.");
			}
			return sequence;
		}
		else {
			logInfo("No SequenceManager defined.");
		}
		return null;
	}

	/**
	 * Test methode to send an Simulation as parameter.
	 *
	 * @param args
	 */
	public static void main(String[] args) {

		ScriptInterpreter interpreter = null;
		AsciiInputStream input = null;

		try {
			input = new AsciiInputStream("C:\\Maps\\Test_Report");
			InputStream inputStream = input.getInputStream();
			interpreter = new ScriptInterpreter((DataInput) inputStream);
			interpreter.interpretSimulation(input);

		} catch (FileNotFoundException e) {
			ErrorManager.handleError(e, ScriptInterpreter.class);
		} catch (IOException e) {
			ErrorManager.handleError(e, ScriptInterpreter.class);
		}
	}

	/**
	 * TraceDataSimulation used the TraceData commands.
	 *
	 * This class implements Runnable.
	 */
	private class TraceDataSimulation
		implements Runnable {

		private final String SEND_TRACE_DATA = "SEND_TRACE_DATA";
		private final String SET_TRACE_REPORT = "SET_TRACE_REPORT";
		private final String END_OF_TRACE_DATA = "END_OF_TRACE_DATA";
		/**
		 * Stream of the current pass, reopened from traceDataFile for every pass.
		 */
		public AsciiInputStream traceAscii;
		private String traceDataFile = null;
		/**
		 * Seconds between passes. The default is 10, and reset restores it.
		 */
		private int traceDataTime = 10;
		/**
		 * True while replay should continue; setTraceRun writes it under traceMonitor.
		 */
		private boolean traceData;
		private String myName = "<TRACE DATA> " + ScriptInterpreter.this.getLogName();
		private Object traceMonitor = new Object();

		/**
		 * Alternates between running passes while traceData is true and waiting on traceMonitor
		 * while it is false. setTraceRun does not notify, so restarting needs activateThreadAgain
		 * as well. The thread ends once the interpreter stops running or this configuration is
		 * replaced.
		 */
		public void run() {

			boolean mysession = ZPersSessionHelper.requireSession();
			try {
				while (ScriptInterpreter.this.running && ScriptInterpreter.this.traceSimulation == this) {
					doAllTraces();

					ScriptInterpreter.this.logInfo(myName + "TraceData boolean = " + this.traceData);
					synchronized (traceMonitor) {
						// The wait checks all three conditions again after each wake. A wake from
						// stopThis or from a new configuration therefore lets the thread leave
						// both loops.
						while (!traceData && ScriptInterpreter.this.running && ScriptInterpreter.this.traceSimulation == this) {
							ScriptInterpreter.this.logInfo(myName + "While Loop for TraceData");
							try {
								traceMonitor.wait();
							} catch (InterruptedException e) {
								ErrorManager.handleError(e, this);
							}
						}
					}
				}
			} finally {
				if (mysession) {
					ZPersSessionHelper.confirmSession();
				}
			}
		}

		/**
		 * Repeats passes while traceData stays true. Each pass closes the previous stream, reopens
		 * the trace file, interprets it and then sleeps for the period. A missing file skips that
		 * pass but keeps the loop going, so with traceDataTime 10 a pass starts about every 10
		 * seconds plus the time a pass takes.
		 */
		private void doAllTraces() {

			int milliSeconds = traceDataTime * 1000;

			if (traceDataFile != null) {
				while (traceData) {
					if (ScriptInterpreter.this.running) {
						// The number only tags the log line, telling this close apart from the
						// final one after the loop.
						checkTraceAscii(1);
						try {
							ScriptInterpreter.this.logInfo(myName + "create TraceDataInputAscii ...");
							traceAscii = new AsciiInputStream(this.traceDataFile);
						} catch (FileNotFoundException e) {
							ScriptInterpreter.this.logInfo(myName + " ERROR: File(" + this.traceDataFile + ") for TraceData not found.");
							traceAscii = null;
						}
						ZPersSessionHelper.checkPoint();
						if (this.traceAscii != null) {
							interpretTraceData(this.traceAscii);
						}
						try {
							Thread t = ScriptInterpreter.this.traceDataCollection;
							Thread.sleep(milliSeconds);
						} catch (InterruptedException e) {
							ErrorManager.handleError(e, this);
						}
					} else {
						ScriptInterpreter.this.logInfo(myName + " Stop TraceDataThread running = false");
						traceData = false;
						break;
					}
				}
				checkTraceAscii(2);
			} else {
				ScriptInterpreter.this.logInfo(myName + "ERROR:  No File for TraceData defined.");
			}
		}

		/**
		 * Closes the current trace stream if there is one. An IOException is only logged.
		 */
		public void checkTraceAscii(int value) {
			if (traceAscii != null) {
				try {
					ScriptInterpreter.this.logInfo(myName + "... remove TraceDataInputAscii(" + value + ").");
					((InputStream) traceAscii).close();
				} catch (IOException e) {
					ScriptInterpreter.this.logInfo(myName + " IOException thrown by removing TraceAscii: " + e.getMessage());
				}
			}
		}

		/**
		 * Stops replay and forgets the file and the period, returning the period to its default.
		 */
		public void reset() {
			setTraceRun(false);
			traceDataFile = null;
			traceDataTime = 10;
		}

		/**
		 * Writes the flag under traceMonitor, the lock the idle loop holds while checking it. It
		 * does not notify.
		 */
		public void setTraceRun(boolean runTraceONOFF) {
			ScriptInterpreter.this.logInfo(myName + " set trace run." + runTraceONOFF);
			synchronized (traceMonitor) {
				ScriptInterpreter.this.logInfo(myName + " change now ...");
				this.traceData = runTraceONOFF;
			}
		}

		/**
		 * Wakes the trace thread parked in run so it checks traceData, running and its identity
		 * again.
		 */
		public void activateThreadAgain() {
			ScriptInterpreter.this.logInfo(this.myName + "activateThreadAgain: boolean=" + this.traceData);
			synchronized (traceMonitor) {
				ScriptInterpreter.this.logInfo(myName + "Try to notify Thread.");
				traceMonitor.notifyAll();
			}
		}

		/**
		 * Uses the same lexer protocol as interpretSimulation with this machine's sequence
		 * manager, reading keywords until END_OF_TRACE_DATA. Unlike the main script, an unknown
		 * keyword throws and ends the pass. A LexerException ends the pass quietly, an IOException
		 * goes to ErrorManager, and the lexer is removed in every case.
		 */
		private void interpretTraceData(DataInputAscii traceAscii) {
			InputStream input = traceAscii.getInputStream();
			if (!MacroLex.isLocked(input)) {
				try {
					MacroLex.createLexer(traceAscii);
					MacroLex.chooseSequMan(traceAscii, sequenceManager);
					Yytoken token = MacroLex.parse(input);
					while (!token.value.equals(END_OF_TRACE_DATA)) {
						// A stop also clears traceData, so doAllTraces leaves its loop after this
						// pass.
						if (!ScriptInterpreter.this.running) {
							ScriptInterpreter.this.logInfo(myName + " Stop TraceDataThread running = false");
							traceData = false;
							break;
						}
						if (token.value.equals(SET_TRACE_REPORT)) {
							foundSetTraceReport(traceAscii);
						}
						else if (token.value.equals(SEND_TRACE_DATA)) {
							foundSendTraceData(traceAscii);
						}
						else {
							ScriptInterpreter.this.logInfo(myName + " ERROR: Token is not defined in TraceData.");
							throw new LexerException(token);
						}
						token = MacroLex.parse(input);
						ScriptInterpreter.this.logInfo(myName + "  TraceDataInterpreter read :  " + token.value);
					}
				} catch (LexerException e) {
					ScriptInterpreter.this.logInfo(myName + "LexerException");
					e.getInfo();
				} catch (IOException e) {
					ScriptInterpreter.this.logDebug(myName + "IOException");
					ErrorManager.handleError(e, this);
				}
				try {
					MacroLex.removeLexer(traceAscii);
				} catch (IOException ioex) {
					ErrorManager.handleError(ioex, this);
				}
			} else {
				ScriptInterpreter.this.logInfo(myName + " ERROR:  Lexer is in use.");
			}
		}

		/**
		 * Works like foundSetReport, but for trace reports, whose definition value set reads its
		 * new values from the script. It runs in the trace thread's session and does not catch
		 * update errors, so a failure ends the pass. An identifier other than ParameterValueSet is
		 * only logged.
		 */
		private void foundSetTraceReport(DataInputAscii inputAscii) throws LexerException, IOException {
			InputStream input = inputAscii.getInputStream();
			Yytoken traceToken = MacroLex.parse(input, MacroLex.STRINGVALUE);
			String traceStr = (String) traceToken.value;
			ScriptInterpreter.this.logInfo(myName + " Have to handle following traceReport :  " + traceStr);
			EQMachineTraceReport traceReport = ScriptInterpreter.this.getTraceReport(traceStr);
			if (traceReport == null) {
				ScriptInterpreter.this.logInfo(myName + "ERROR: EQMachineTraceReport doesn't exist: " + traceStr);
				throw new LexerException(traceToken, "TraceReport " + traceStr + " is null.");
			} else {
				Yytoken reportToken = MacroLex.parse(input, MacroLex.IDENTIFIER);
				String valueSetStr = (String) reportToken.value;
				if (valueSetStr.equals(PARAMETER)) {
					// push identifier token to update method can parse it
					MacroLex.pushYytoken(input);
					ParameterValueSet valueSet = traceReport.getReportDefinition();
					if (valueSet != null) {
						valueSet.update(inputAscii);
					}
					else {
						throw new LexerException(reportToken, "(Last Token)");
					}
					ScriptInterpreter.this.logInfo(myName + " Following traceReport just updated :  " + traceStr);
				} else {
					ScriptInterpreter.this.logInfo(myName + " ERROR:  ?? ParameterValueSet ??");
				}
			}
		}

		/**
		 * Checks that a trace report with the given name exists, then asks the enclosing
		 * interpreter to send the trace event by that name. An unknown name raises LexerException
		 * and ends the pass.
		 */
		private void foundSendTraceData(DataInputAscii inputAscii) throws IOException, LexerException {
			InputStream input = inputAscii.getInputStream();
			Yytoken traceDataToken = MacroLex.parse(input, MacroLex.STRINGVALUE);
			String traceDataStr = (String) traceDataToken.value;
			ScriptInterpreter.this.logInfo(myName + " Have to handle following event :  " + traceDataStr);
			EQMachineTraceReport report = ScriptInterpreter.this.getTraceReport(traceDataStr);
			if (report == null) {
				ScriptInterpreter.this.logInfo(myName + " ERROR :Unknown traceEvent :  " + traceDataStr);
				throw new LexerException(traceDataToken);
			} else {
				ScriptInterpreter.this.logInfo(myName + " Try to send traceEvent :  " + traceDataStr);
				ScriptInterpreter.this.simulateEQTraceEvent(traceDataStr);
			}
		}
	}

	/**
	 * Fills each parameter value from the macro sequence with the same name. A value with no
	 * sequence, or of an unsupported type, causes a ServiceException that is logged and skipped,
	 * so the other values are still filled.
	 */
	public void uploadEQConstants(ParameterValueSet pvs) throws ServiceException {
		ParameterValueSet getPVS = pvs;
		logInfo(myName + " Try to read new values for PVS (uploadEQConstants)");
		Enumeration enumPV = getPVS.elements();
		while (enumPV.hasMoreElements()) {
			try {
				uploadEQConstant((ParameterValue) enumPV.nextElement());
			} catch (ServiceException e) {
				logInfo(e.getMessage());
			}
		}
	}

	/**
	 * Chooses the upload helper by the concrete parameter type, using the sequence named after the
	 * value, so a value named Temp reads #Temp. A missing sequence or an unhandled type throws
	 * ServiceException.
	 */
	public void uploadEQConstant(ParameterValue pv) throws ServiceException {
		ParameterValue getPV = pv;
		String namePV = getPV.getName();
		logInfo(myName + " Try to change PV : " + namePV);
		Sequence getSequ = getSequence(namePV);
		if (getSequ != null) {
			if (getPV instanceof ValueByte) {
				uploadByte((ValueByte) getPV, getSequ);
			}
			else if (getPV instanceof ValueShort) {
				uploadShort((ValueShort) getPV, getSequ);
			}
			else if (getPV instanceof ValueInteger) {
				uploadInteger((ValueInteger) getPV, getSequ);
			}
			else if (getPV instanceof ValueDouble) {
				uploadDouble((ValueDouble) getPV, getSequ);
			}
			else if (getPV instanceof ValueString) {
				uploadString((ValueString) getPV, getSequ);
			}
			else if (getPV instanceof ArrayOfBoolean) {
				uploadArrayOfBoolean((ArrayOfBoolean) getPV, getSequ);
			}
			else {
				String msg = myName + " PV not allowed instance!.";
				throw new ServiceException(msg);
			}
		} else {
			String msg = myName + " No new value in simulation for " + namePV;
			throw new ServiceException(msg);
		}
	}

	/**
	 * Status variables use the same macro mapping as equipment constants.
	 */
	public void uploadStatusVar(ParameterValue pv) throws ServiceException {
		uploadEQConstant(pv);
	}

	public void uploadStatusVars(ParameterValueSet pvs) throws ServiceException {
		uploadEQConstants(pvs);
	}

	/**
	 * Parses the sequence's current value as a byte and stores it, so "12" stores 12. "300" or "x"
	 * fails with NumberFormatException, which is logged and handled. Every path returns true, so
	 * the result does not tell success from failure.
	 */
	public boolean uploadByte(ValueByte vi, Sequence getSequ) {
		Byte def = null;
		boolean mySession = ZPersSessionHelper.requireSession();
		try {
			def = new Byte((String) getSequ.get());
			logInfo(myName + " Have to uploadByte : " + def);
			vi.setNumeric(def.byteValue());
		} catch (NumberFormatException e) {
			logDebug(myName + "String does not contain a parsable byte.");
			ErrorManager.handleError(e, this);
			return true;
		} catch (Throwable t) {
			ErrorManager.handleError(t, this);
			return true;
		} finally {
			if (mySession) {
				ZPersSessionHelper.confirmSession();
			}
		}
		return true;
	}

	/**
	 * Same as uploadByte for shorts, whose range is -32768 to 32767; a value outside it fails with
	 * NumberFormatException, which is handled.
	 */
	public boolean uploadShort(ValueShort vi, Sequence getSequ) {
		Short def = null;
		boolean mySession = ZPersSessionHelper.requireSession();
		try {
			def = new Short((String) getSequ.get());
			logInfo(myName + " Have to uploadShortr : " + def);
			vi.setNumeric(def.shortValue());
		} catch (NumberFormatException e) {
			logDebug(myName + "String does not contain a parsable short.");
			ErrorManager.handleError(e, this);
			return true;
		} catch (Throwable t) {
			ErrorManager.handleError(t, this);
			return true;
		} finally {
			if (mySession) {
				ZPersSessionHelper.confirmSession();
			}
		}
		return true;
	}

	/**
	 * Same as uploadByte for ints. A value outside the int range, or one with a fraction such as
	 * "1.5", fails to parse and is handled.
	 */
	public boolean uploadInteger(ValueInteger vi, Sequence getSequ) {
		Integer def = null;
		boolean mySession = ZPersSessionHelper.requireSession();
		try {
			def = new Integer((String) getSequ.get());
			logInfo(myName + " Have to uploadInteger : " + def);
			vi.setNumeric(def.intValue());
		} catch (NumberFormatException e) {
			logDebug(myName + "String does not contain a parsable integer.");
			ErrorManager.handleError(e, this);
			return true;
		} catch (Throwable t) {
			ErrorManager.handleError(t, this);
			return true;
		} finally {
			if (mySession) {
				ZPersSessionHelper.confirmSession();
			}
		}
		return true;
	}

	//transformieren in ZBooleans
	boolean uploadArrayOfBoolean(ArrayOfBoolean vi, Sequence getSequ) {
		int sizeBooleanArray = 0;
		Boolean recBoolean = null;
		ZBoolean recZBoolean = null;

		//...if ZList.class then QuantitySeq
		sizeBooleanArray = ((QuanitySequence) getSequ).getSize();
		logInfo(myName + " Have to uploadArrayOfBoolean with size : " + sizeBooleanArray);
		ZList zBoolList = new ZList(sizeBooleanArray);
		// add each boolean:
		for (int count = 0; count < sizeBooleanArray; count++) {
			boolean mySession = ZPersSessionHelper.requireSession();
			try {
				// new Boolean(String) gives true only for "true" in any letter case, so "1"
				// becomes false. Each element reads the current value and then advances with next,
				// so size 3 consumes three values.
				recBoolean = new Boolean((String) getSequ.get());
				logInfo(myName + " QuanitySequence for uploadArrayOfBoolean returns : " + recBoolean);
				recZBoolean = new ZBoolean();
				recZBoolean.setBooleanValue(recBoolean);
			} catch (Throwable t) {
				ErrorManager.handleError(t, this);
			} finally {
				if (mySession) {
					ZPersSessionHelper.confirmSession();
				}
			}
			zBoolList.addElement(recZBoolean);
			getSequ.next();
		}
		// ...set value
		boolean otherSession = ZPersSessionHelper.requireSession();
		try {
			// The whole list is set in one call after all the elements are built, in its own
			// session.
			vi.setArray(zBoolList);
		} catch (InvalidTypeException e) {
			logDebug("Trying to uploadArrayOfBoolean failed!.");
			ErrorManager.handleError(e, this);
			return true;
		} catch (Throwable t) {
			ErrorManager.handleError(t, this);
			return true;
		} finally {
			if (otherSession) {
				ZPersSessionHelper.confirmSession();
			}
		}
		return true;
	}

	/**
	 * Any Exception, including a value that is not numeric, is only logged. The Throwable branch
	 * handles errors.
	 */
	boolean uploadDouble(ValueDouble vi, Sequence getSequ) {
		Double def = null;
		boolean mySession = ZPersSessionHelper.requireSession();
		try {
			def = new Double((String) getSequ.get());
			logInfo(myName + " Have to uploadDouble : " + def);
			vi.setNumeric(def.doubleValue());
		} catch (Exception e) {
			logInfo(myName + "UploadDouble with not allowed MacroValue.");
			return true;
		} catch (Throwable t) {
			ErrorManager.handleError(t, this);
			return true;
		} finally {
			if (mySession) {
				ZPersSessionHelper.confirmSession();
			}
		}
		return true;
	}

	/**
	 * Stores the sequence's current value unchanged. A failure is only logged, and true is
	 * returned in every case.
	 */
	boolean uploadString(ValueString vi, Sequence getSequ) {

		boolean mySession = ZPersSessionHelper.requireSession();
		try {
			String def = (String) getSequ.get();
			logInfo(myName + " Have to uploadString : " + def);
			vi.setString(def);
		} catch (Exception e) {
			logInfo(myName + "uploadString with not allowed MacroValue.");
			return true;
		} catch (Throwable t) {
			ErrorManager.handleError(t, this);
			return true;
		} finally {
			if (mySession) {
				ZPersSessionHelper.confirmSession();
			}
		}
		return true;
	}

}
