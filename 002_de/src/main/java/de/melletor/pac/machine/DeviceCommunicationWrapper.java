/*
 * Runs one equipment operation and, if it fails, asks the user whether to retry, ignore or cancel,
 * repeating until it succeeds or the user gives up. Each public method wraps its arguments in a
 * small UserCommand that calls the machine's DeviceCommunication, and hands it, with a short
 * operation name, to performRecoverableCommand. That method runs the command, reports any
 * Throwable to ErrorManager, and then calls errorRecoveryIgnorable, which builds a translated
 * dialog for the user and turns the pressed button into C_OK, C_IGNORE or C_CANCEL. The returned
 * int tells the caller whether the operation ran (C_OK), was skipped (C_IGNORE) or was abandoned
 * (C_CANCEL).
 */
package de.melletor.pac.machine;

import de.melletor.pac.PacConfig;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.processing.ProcessJob;
import de.melletor.pac.recipe.RecipeTreeNode;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacUserManager;
import de.melletor.services.base.ServiceException;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class can be used when sending command to the equipment under control of the PAC.
 * Problems occurring during the sending (e.g. because the equipment is offline) can be
 * solved by the user.
 * If there is a problem the user can retry the command or skip it.
 */
public class DeviceCommunicationWrapper
{
    /**
     * C_OK has two meanings: from performRecoverableCommand it means the command succeeded, but
     * from errorRecoveryIgnorable it means the user chose retry.
     */
    public final static int C_OK = 0;
    public final static int C_IGNORE = 1;
    public final static int C_CANCEL = -1;

    /**
     * Taken from the machine once, in the constructor; every inner command calls this same
     * reference for the whole life of the wrapper.
     */
    private DeviceCommunication _devComm;
    private Machine _machine;
    private PacUser _user;
    private static Log LOG =
        LogFactory.getLog(DeviceCommunicationWrapper.class);

    /**
     * Constructor. Devcom is fetched directly from machine.
     */
    public DeviceCommunicationWrapper(Machine machine, PacUser user)
    {
        _machine = machine;
        _user = user;
        // machine is dereferenced here straight away, so it must not be null.
        _devComm = machine.getDeviceCommunication();
    }

    public int downloadEQConstants(ParameterValueSet pvs, boolean ignoreBtn)
    {
        UserCommand uc = new DownloadEQConstants(pvs);
        // The name given here is not translated; it is appended to the translated error text to
        // name the failed operation.
        return performRecoverableCommand("DownloadEqConstants", _user, uc, ignoreBtn);
    }

    public int downloadEQConstants(ParameterValue pv, boolean ignoreBtn)
    {
        UserCommand uc = new DownloadEQConstant(pv);
        return performRecoverableCommand("DownloadEqConstant", _user, uc, ignoreBtn);
    }

    public int uploadStatusVars(ParameterValueSet pvs, boolean ignoreBtn)
    {
        UserCommand uc = new UploadStatusVars(pvs);
        return performRecoverableCommand("UploadStatusVars", _user, uc, ignoreBtn);
    }

    public int uploadStatusVar(ParameterValue pv, boolean ignoreBtn)
    {
        UserCommand uc = new UploadStatusVar(pv);
        return performRecoverableCommand("UploadStatusVar", _user, uc, ignoreBtn);
    }

    public int abortProcessing(boolean ignoreBtn)
    {
        UserCommand uc = new AbortProcessing();
        return performRecoverableCommand("AbortProcessing", _user, uc, ignoreBtn);
    }

    public int downloadRecipe(ProcessJob pj, boolean ignoreBtn)
    {
        // This overload always passes false for asAscii.
        UserCommand uc = new DownloadRecipe(pj, false);
        return performRecoverableCommand("downloadRecipe", _user, uc, ignoreBtn);
    }

    public int downloadRecipe(ProcessJob pj, boolean asAscii,
        boolean ignoreBtn)
    {
        UserCommand uc = new DownloadRecipe(pj, asAscii);
        return performRecoverableCommand("downloadRecipe", _user, uc, ignoreBtn);
    }

    public int downloadRecipe(RecipeTreeNode recipeTreeNode,
        String programId, boolean ignoreBtn)
    {
        UserCommand uc = new DownloadRecipeTreeNode(recipeTreeNode, programId);
        return performRecoverableCommand("downloadRecipe", _user, uc, ignoreBtn);
    }

    public int downloadRecipe(RecipeTreeNode rtn, boolean ignoreBtn)
    {
        // A null programId makes DownloadRecipeTreeNode call the one-argument downloadRecipe
        // instead of the form that takes a program id.
        UserCommand uc = new DownloadRecipeTreeNode(rtn, null);
        return performRecoverableCommand("downloadRecipe", _user, uc, ignoreBtn);
    }

    public int hostCommand(String command, boolean ignoreBtn)
    {
        // Both arrays are null, so HostCommand takes its one-argument path and the true passed for
        // insertMachineId is not used.
        UserCommand uc = new HostCommand(command, null, null, true);
        return performRecoverableCommand("hostCommand", _user, uc, ignoreBtn);
    }

    public int hostCommand(String command, String[] parNames,
        Object[] parValues, boolean ignoreBtn)
    {
        // If only one of parNames and parValues is null, the four-argument hostCommand is still
        // used and that null is passed on.
        UserCommand uc = new HostCommand(command, parNames, parValues, true);
        return performRecoverableCommand("hostCommand", _user, uc, ignoreBtn);
    }

    public int hostCommand(String command, String[] parNames,
        Object[] parValues, boolean insertMachineId, boolean ignoreBtn)
    {
        UserCommand uc = new HostCommand(command, parNames, parValues, insertMachineId);
        return performRecoverableCommand("hostCommand", _user, uc, ignoreBtn);
    }

    public int resumeProcessing(boolean ignoreBtn)
    {
        UserCommand uc = new ResumeProcessing();
        return performRecoverableCommand("ResumeProcessing", _user, uc, ignoreBtn);
    }

    public int pauseProcessing(boolean ignoreBtn)
    {
        UserCommand uc = new PauseProcessing();
        return performRecoverableCommand("PauseProcessing", _user, uc, ignoreBtn);
    }

    public int startProcessing(boolean ignoreBtn)
    {
        UserCommand uc = new StartProcessing();
        return performRecoverableCommand("StartProcessing", _user, uc, ignoreBtn);
    }

    public int stopProcessing(boolean ignoreBtn)
    {
        UserCommand uc = new StopProcessing();
        return performRecoverableCommand("StopProcessing", _user, uc, ignoreBtn);
    }

    public int selectRecipe(String programId, boolean ignoreBtn)
    {
        // Each selectRecipe overload sets exactly one of the three sources; SelectRecipe checks
        // the program id first, then the tree node, then the job.
        UserCommand uc = new SelectRecipe(null, null, programId);
        return performRecoverableCommand("SelectRecipe", _user, uc, ignoreBtn);
    }

    public int selectRecipe(ProcessJob job, boolean ignoreBtn)
    {
        UserCommand uc = new SelectRecipe(job, null, null);
        return performRecoverableCommand("SelectRecipe", _user, uc, ignoreBtn);
    }

    public int selectRecipe(RecipeTreeNode rtn, boolean ignoreBtn)
    {
        UserCommand uc = new SelectRecipe(null, rtn, null);
        return performRecoverableCommand("SelectRecipe", _user, uc, ignoreBtn);
    }

    public int uploadEQConstants(ParameterValueSet pvs, boolean ignoreBtn)
    {
        UserCommand uc = new UploadEQConstants(pvs);
        return performRecoverableCommand("UploadEqConstants", _user, uc, ignoreBtn);
    }

    public int uploadEQConstants(ParameterValue pv, boolean ignoreBtn)
    {
        UserCommand uc = new UploadEQConstant(pv);
        return performRecoverableCommand("UploadEqConstant", _user, uc, ignoreBtn);
    }

    /**
     * Public, so callers can also run their own UserCommand with recovery. Example: the first run
     * throws, the user presses Retry (C_OK), the second run succeeds, and C_OK is returned. Had
     * the user pressed Ignore instead, C_IGNORE would be returned with no second run.
     */
    public int performRecoverableCommand(String message, PacUser user,
        UserCommand command, boolean ignoreBtn)
    {
        boolean retry = true;
        boolean commOk = true;
        int ret = C_CANCEL;

        while (retry)
        {
            // Reset on each pass, because an earlier failed attempt left it false.
            commOk = true;

            try
            {
                command.executeCommand();
            }
            catch (Throwable t)
            {
                commOk = false;
                // Catching Throwable means runtime exceptions and Errors from the command also
                // lead to the recovery dialog instead of reaching the caller.
                ErrorManager.handleError(t, this);
            }

            if (commOk)
            {
                return C_OK;
            }

            // Reached only after a failure; the user's answer decides whether the loop runs the
            // command again.
            ret = errorRecoveryIgnorable(user, message, ignoreBtn);

            switch (ret)
            {
            case C_CANCEL:
                retry = false;
                break;

            // Here C_OK means retry, so the command runs again, with no limit on the number of
            // attempts.
            case C_OK:
                retry = true;
                break;

            case C_IGNORE:
                retry = false;
                break;

            // Any other value is only logged; retry is still true, so the command runs again.
            default:
                LOG.error("Unknown return code");
                break;
            }
        }

        // Reached only when the user chose cancel or ignore, so ret is C_CANCEL or C_IGNORE.
        return ret;
    }

    /**
     * Enhanced error recovery method offering the user recovery options.
     * @param user The PacUser the dialog is shown to
     * @param reason The failed operation, added to the user message
     * @param ignoreBtn if true an ignore button is offered
     * @return <br>C_OK => retry the command<br>
     * C_IGNORE => ignore the failure<br>
     * C_CANCEL => cancel the command<br>
     */
    public int errorRecoveryIgnorable(PacUser user, String reason,
        boolean ignoreBtn)
    {
        String title = PacConfig.getTranslationString("ERROR_MESSAGE");
        String msg =
            PacConfig.getTranslationString("DeviceCommunicationWrapper.ErrorRecoveryMsg");
        // reason is added unchanged after the translated lead text, followed by a blank line
        // before the hint text.
        msg += reason + "\n\n";

        if (ignoreBtn)
        {
            msg +=
                PacConfig.getTranslationString("DeviceCommunicationWrapper.ErrorRecoveryFixMsg");
        }
        else
        {
            msg +=
                PacConfig.getTranslationString("DeviceCommunicationWrapper.ErrorRecoveryFixMsgNoIgnore");
        }

        String btn1 =
            PacConfig.getTranslationString("DeviceCommunicationWrapper.BtnRetry");
        // When ignoreBtn is false this label stays null. The dialog still gets three button
        // arguments, with retry first and cancel third.
        String btn2 = null;

        if (ignoreBtn)
        {
            btn2 =
                PacConfig.getTranslationString("DeviceCommunicationWrapper.BtnIgnore");
        }

        String btn3 =
            PacConfig.getTranslationString("DeviceCommunicationWrapper.BtnCancel");
        PacUserManager pum = PacUserManager.getPacUserManager();
        ZPersSessionHelper.checkPoint();

        int result = pum.showUserDialog(user, title, msg, btn1, btn2, btn3,
                "images/Error.gif", 0, 0, true);

        // Result 1 gives retry, 2 gives ignore and 3 gives cancel, in the order of btn1 to btn3.
        // Any other result also counts as cancel, which ends the loop in
        // performRecoverableCommand.
        switch (result)
        {
        case 1:
            return C_OK;

        case 2:
            return C_IGNORE;

        case 3:
            return C_CANCEL;

        default:
            return C_CANCEL;
        }
    }

    /**
     * An implementation makes one equipment call; any Throwable it throws is what
     * performRecoverableCommand treats as failure. A retry runs the same object again, so its
     * fields must stay valid between runs.
     */
    public interface UserCommand
    {
        public void executeCommand() throws ServiceException;
    }


    /**
     * This inner class and the ones after it are not static, so they reach the enclosing wrapper's
     * _devComm and can only be created through a wrapper instance.
     */
    class DownloadEQConstant implements UserCommand
    {
        ParameterValue _value;

        public DownloadEQConstant(ParameterValue param)
        {
            _value = param;
        }

        public void executeCommand() throws ServiceException
        {
            _devComm.downloadEQConstant(_value);
        }
    }


    class DownloadEQConstants implements UserCommand
    {
        ParameterValueSet _value;

        public DownloadEQConstants(ParameterValueSet param)
        {
            _value = param;
        }

        public void executeCommand() throws ServiceException
        {
            _devComm.downloadEQConstants(_value);
        }
    }

    class UploadStatusVar implements UserCommand
    {
        ParameterValue _value;

        public UploadStatusVar(ParameterValue param)
        {
            _value = param;
        }

        public void executeCommand() throws ServiceException
        {
            _devComm.uploadStatusVar(_value);
        }
    }


    class UploadStatusVars implements UserCommand
    {
        ParameterValueSet _value;

        public UploadStatusVars(ParameterValueSet param)
        {
            _value = param;
        }

        public void executeCommand() throws ServiceException
        {
            _devComm.uploadStatusVars(_value);
        }
    }

    class AbortProcessing implements UserCommand
    {
        public void executeCommand() throws ServiceException
        {
            _devComm.abortProcessing();
        }
    }

    class ResumeProcessing implements UserCommand
    {
        public void executeCommand() throws ServiceException
        {
            _devComm.resumeProcessing();
        }
    }

    class PauseProcessing implements UserCommand
    {
        public void executeCommand() throws ServiceException
        {
            _devComm.pauseProcessing();
        }
    }

    class StartProcessing implements UserCommand
    {
        public void executeCommand() throws ServiceException
        {
            _devComm.startProcessing();
        }
    }

    class StopProcessing implements UserCommand
    {
        public void executeCommand() throws ServiceException
        {
            _devComm.stopProcessing();
        }
    }

    class DownloadRecipe implements UserCommand
    {
        ProcessJob _pj;
        boolean _asAscii;

        public DownloadRecipe(ProcessJob pj, boolean asAscii)
        {
            _pj = pj;
            _asAscii = asAscii;
        }

        public void executeCommand() throws ServiceException
        {
            _devComm.downloadRecipe(_pj, _asAscii);
        }
    }

    class DownloadRecipeTreeNode implements UserCommand
    {
        RecipeTreeNode _rtn;
        String _programId;

        public DownloadRecipeTreeNode(RecipeTreeNode rtn, String programId)
        {
            _rtn = rtn;
            _programId = programId;
        }

        public void executeCommand() throws ServiceException
        {
            // A program id, when present, is passed on; a null id uses the one-argument download.
            if (_programId != null)
            {
                _devComm.downloadRecipe(_rtn, _programId);
            }
            else
            {
                _devComm.downloadRecipe(_rtn);
            }
        }
    }

    class HostCommand implements UserCommand
    {
        String _command;
        String[] _parNames;
        Object[] _parValues;
        boolean _insertMachineId;

        public HostCommand(String command, String[] parNames,
            Object[] parValues, boolean insertMachineId)
        {
            _command = command;
            _parNames = parNames;
            _parValues = parValues;
            _insertMachineId = insertMachineId;
        }

        public void executeCommand() throws ServiceException
        {
            // The short form is used only when both arrays are null, and then the insertMachineId
            // flag is not passed on.
            if ((_parNames == null) && (_parValues == null))
            {
                _devComm.hostCommand(_command);
            }
            else
            {
                _devComm.hostCommand(_command, _parNames, _parValues, _insertMachineId);
            }
        }
    }

    class SelectRecipe implements UserCommand
    {
        ProcessJob _job;
        String _programId;
        RecipeTreeNode _rtn;

        public SelectRecipe(ProcessJob job, RecipeTreeNode rtn,
            String programId)
        {
            _rtn = rtn;
            _programId = programId;
            _job = job;
        }

        public void executeCommand() throws ServiceException
        {
            // The program id is checked first, then the tree node, then the job. If all three are
            // null, nothing is called and no exception occurs, so performRecoverableCommand
            // returns C_OK.
            if (_programId != null)
            {
                _devComm.selectRecipe(_programId);
            }
            else if (_rtn != null)
            {
                _devComm.selectRecipe(_rtn);
            }
            else if (_job != null)
            {
                _devComm.selectRecipe(_job);
            }
        }
    }

    class UploadEQConstant implements UserCommand
    {
        ParameterValue _value;

        public UploadEQConstant(ParameterValue param)
        {
            _value = param;
        }

        public void executeCommand() throws ServiceException
        {
            _devComm.uploadEQConstant(_value);
        }
    }


    class UploadEQConstants implements UserCommand
    {
        ParameterValueSet _value;

        public UploadEQConstants(ParameterValueSet param)
        {
            _value = param;
        }

        public void executeCommand() throws ServiceException
        {
            _devComm.uploadEQConstants(_value);
        }
    }
}
