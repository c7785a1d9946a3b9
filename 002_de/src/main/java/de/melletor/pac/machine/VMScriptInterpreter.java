/*
 * Provides user actions that drive a script-based device simulation: start it from a file chosen
 * in a dialog, show its state, show one sequence, stop it, and upload the equipment constants of
 * the selected reports. The simulation actions fetch the device communication from the superclass,
 * cast it to ScriptInterpreter and store it in scIP before use. Starting calls init(input, name)
 * and then runs the interpreter on its own thread, while the other actions call into the same
 * object from the caller's thread. All prompt and message text is looked up through trans.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZTypes.Messages.InputDialog;
import de.melletor.ZTypes.Messages.ModalMessage;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.AsciiInputStream;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.util.Sequence;
import de.melletor.services.base.ServiceException;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;

import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.List;

public class VMScriptInterpreter extends VMDeviceCommunication
{

    public static final String VERSION = "";

    // Resource Keys
    private static final String PLEASE_ENTER_FILE = "PLEASE_ENTER_FILE";
    private static final String FILE_NOT_FOUND = "FILE_NOT_FOUND";
    private static final String VMSCR_INTPR_START_SIM = "VMScriptInterpreter.START_SIM";
    private static final String VMSCR_INTPR_STATUS_FROM = "VMScriptInterpreter.STATUS_FROM";
    private static final String VMSCR_INTPR_ENTER_SEQUID = "VMScriptInterpreter.ENTER_SEQUID";
    private static final String VMSCR_INTPR_SEQUENCE = "VMScriptInterpreter.SEQUENCE";
    private static final String VMSCR_INTPR_ENTER_PASSWORD = "VMScriptInterpreter.ENTER_PASSWORD";
    private static final String VMSCR_INTPR_SHOW_PASSWORD = "VMScriptInterpreter.SHOW_PASSWORD";

    static final long serialVersionUID = 8002153616384635244L;

    public VMScriptInterpreter(DeviceCommunication devComm)
    {
        super(devComm);
    }

    /**
     * Static, so it is shared by every instance; once the property sets it, that value stays as
     * the default for later starts. It prefills the file dialog.
     */
    private static String path = "o:/ZJava/script/";

    /**
     * Reassigned from getDeviceCommunication() by each simulation action, so it always reflects
     * the current device communication at the time of the call.
     */
    public ScriptInterpreter scIP;
    /**
     * Set only when a simulation is started; it holds the thread that runs scIP.
     */
    private Thread simulation;

    /**
     * Resolves a resource key, such as the VMScriptInterpreter.* constants above, to localized
     * text through PacConfig.
     */
    public static String trans(String id)
    {
        return PacConfig.getTranslationString(id);
    }

    public void doMthdStartSimulation(ZMethodInvoker invoker)
    {
        AsciiInputStream input = null;
        // A configured path replaces the static default before the dialog is built, so the user
        // sees it as the suggested file name.
        String startSimulationFile = PropertyHelper.getProperty("de.melletor.pac.machine.ScriptSimulation.PATH");
        if (startSimulationFile != null)
            path = startSimulationFile;
        scIP = (ScriptInterpreter) getDeviceCommunication();
        // The dialog writes the user's entry back into this ZString, which is why it is read again
        // after the dialog closes.
        ZString fileName = new ZString(path);
        InputDialog inputDialog = new InputDialog(invoker, new ZString(trans(VMSCR_INTPR_START_SIM)
                + trans(PLEASE_ENTER_FILE)), fileName);
        // If the input is cancelled or not valid, nothing is opened and no thread is created.
        if (!inputDialog.isInputValid()) return;

        String _fileName = fileName.getStringValue().trim();
        try
        {
            input = new AsciiInputStream(_fileName);
        }
        catch (FileNotFoundException e)
        {
            // A missing file produces a modal message and an error report, then returns before
            // init, so no simulation thread is started.
            new ModalMessage(invoker, new ZString("ERROR:  " + _fileName + ": " + trans(FILE_NOT_FOUND)));
            ErrorManager.handleError(e, this);
            return;
        }
        scIP.init(input, _fileName);

        // Thread accepts scIP as its Runnable, so the interpreter's run loop executes off the
        // caller's thread; the thread name carries the machine name to tell simulations apart.
        simulation = new Thread(scIP, "PolishDeviceSimulation for " + scIP.getMachine().getName());
        simulation.start();
    }

    public void doMthdSimulationInfo(ZMethodInvoker invoker)
    {
        scIP = (ScriptInterpreter) getDeviceCommunication();
        if (scIP != null)
            // TODO: Is it a good idea to run this in the user thread and not in the device thread?
            // If yes, we should synchronize on the same lock, the device thread uses for the data structure!
            // If no, when is the simulation allowed to run?
        {
            // The state text is built on the caller's thread while the simulation thread may still
            // be running.
            String ___state = scIP.printState();
            new ModalMessage(invoker, new ZString(trans(VMSCR_INTPR_STATUS_FROM) + scIP.getMachine().getName() + ":  \n\n"
                    + ___state));
        }
    }

    public void doMthdShowSequence(ZMethodInvoker invoker)
    {
        ZString sequenceID = new ZString("");
        InputDialog inputDialog = new InputDialog(invoker, new ZString(trans(VMSCR_INTPR_ENTER_SEQUID)), sequenceID);
        if (!inputDialog.isInputValid()) return;

        scIP = (ScriptInterpreter) getDeviceCommunication();
        String sequ = sequenceID.getStringValue();
        // The lookup uses the trimmed id, but the message below shows the id as typed.
        Sequence sequence = scIP.getSequence(sequ.trim());
        new ModalMessage(invoker, new ZString(trans(VMSCR_INTPR_SEQUENCE) + sequenceID + " = " + sequence.get()));
    }

    public void doMthdShowProgressFrame(ZMethodInvoker invoker)
    {
        ZString psw = new ZString("");
        InputDialog inputDialog = new InputDialog(invoker, new ZString(trans(VMSCR_INTPR_ENTER_PASSWORD)), psw);
        if (!inputDialog.isInputValid()) return;
    }

    public void doMthdHideProgressFrame(ZMethodInvoker invoker)
    {
        ZString psw = new ZString("");
        InputDialog inputDialog = new InputDialog(invoker, new ZString(trans(VMSCR_INTPR_SHOW_PASSWORD)), psw);
        if (!inputDialog.isInputValid()) return;
    }

    public void doMthdStopSimulation(ZMethodInvoker invoker)
    {
        scIP = (ScriptInterpreter) getDeviceCommunication();
        if (scIP != null)
        {
            // With no device communication present, the action only logs and changes nothing.
            scIP.stopSimulation();
        }
        else
        {
            logInfo("<ScriptInterpreter>  No Simulation started.");
        }
    }

    public void doMthdReadPV(ZMethodInvoker invoker)
    {
        scIP = (ScriptInterpreter) getDeviceCommunication();
        List<EQMachineReport> getEQMachRep = getSelectedReports();
        Iterator<EQMachineReport> iterator = getEQMachRep.iterator();
        // Each selected report is handled on its own, so a ServiceException for one report is
        // logged and the loop goes on with the next one.
        while (iterator.hasNext())
        {

            EQMachineReport eqMachineReport = iterator.next();

            logInfo(String.format("<ScriptInterpreter>  Try to upload values of report '%s'.", eqMachineReport
                    .getName()));

            // When no interpreter is present, the "no simulation" line is logged once per selected
            // report.
            if (scIP != null)
            {
                ParameterValueSet getPVS = eqMachineReport.getReportInfo().getValueSet();
                try
                {
                    scIP.uploadEQConstants(getPVS);
                }
                catch (ServiceException e)
                {
                    logInfo("<ScriptInterpreter> Error at upload of equipment constants.");
                }
            }
            else
            {
                logInfo("<ScriptInterpreter>  No Simulation started.");
            }
        }

    }
}
