/*
 * Parameter-set view model that refuses to delete any parameter definition still used by an event
 * report's value set or by a trace report's definition. Both delete actions ask the user to
 * confirm, pass each candidate through isDeleteParameterAllowed, which shows an error for every
 * blocked parameter, and hand the remaining ones to the superclass delete. The modify action needs
 * exactly one selected definition and opens a ModifySECSParameterView for it. The report lists
 * given to the constructor are read again on every check, so reports added later are taken into
 * account.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.pac.parameter.ParameterDefinition;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.parameter.VMParameterSet;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;

import java.util.ArrayList;
import java.util.List;

public class VMSecsParameterSet extends VMParameterSet
{
    private static final long serialVersionUID = 1L;

    final static String I18N_PARAMETER_STILL_DEFINED_IN_EVENT_REPORT = "VMSecsParameterSet.ParameterStillDefinedInEventReport";

    final static String I18N_PARAMETER_STILL_DEFINED_IN_TRACE_REPORT = "VMSecsParameterSet.ParameterStillDefinedInTraceReport";

    final static String I18N_ONE_SELECTION_ALLOWED = "VMSecsParameterSet.OnlyOneSelectionAllowed";

    private final ZListModel<EQMachineReport> _reportList;

    private final ZListModel<EQMachineTraceReport> _traceReports;

    private Machine _machine;

    public VMSecsParameterSet(PacUser pacUser, Machine machine, ParameterSet parameterSet,
            ZListModel<EQMachineReport> eventReportList, ZListModel<EQMachineTraceReport> traceReports)
    {
        super(parameterSet);
        _machine = machine;
        this.setPacUser(pacUser);
        // Kept in this class for the confirmation and error dialogs that these overrides show.
        _pacUser = pacUser;
        this._reportList = eventReportList;
        this._traceReports = traceReports;
    }

    private PacUser _pacUser;

    @Override
    public void doMthdRemoveAllParameterDefinitions()
    {
        // The confirmation comes first; if the user declines, no report check runs and nothing is
        // deleted.
        if (!_pacUser.showAreYouSureRequest("Remove ParameterDefinition",
                PacI18n.localize("VMParameterSet.DeleteAllParams")))
        {
            return;
        }
        List<ParameterDefinition> toDelete = new ArrayList<ParameterDefinition>();
        ParameterSet pSet = getParameterSet();
        // With no parameter set, an empty list is passed to the superclass delete.
        if (pSet != null)
        {
            for (int i = 0; i < pSet.getSize(); i++)
            {
                ParameterDefinition parameterDefinition = (ParameterDefinition)pSet.getParameterDefinition(i);
                // Each blocked definition opens its own error message, so three blocked
                // definitions give three messages before the others are deleted.
                if (isDeleteParameterAllowed(parameterDefinition))
                {
                    toDelete.add(parameterDefinition);
                }
            }
        }
        super.deleteParameterDefinitions(toDelete);
    }

    @Override
    public void doMthdRemoveParameterDefinition()
    {
        List<ParameterDefinition> selectedElements = getSelectedElements();
        List<ParameterDefinition> toDelete = new ArrayList<ParameterDefinition>();

        // An empty selection is rejected before the user is asked to confirm.
        if (selectedElements.size() == 0)
        {
            _pacUser.showErrorMessage(PacI18n.localize("VMParameterSet.InvalidSelection"), true, true);
            return;
        }

        if (!_pacUser.showAreYouSureRequest("Remove ParameterDefinition",
                PacI18n.localize("VMParameterSet.DeleteSelectedParams")))
        {
            return;
        }

        for (ParameterDefinition parameterToBeDeleted : selectedElements)
        {
            if (!isDeleteParameterAllowed(parameterToBeDeleted)) continue;

            toDelete.add(parameterToBeDeleted);
        }
        super.deleteParameterDefinitions(toDelete);
    }

    /**
     * Event reports are checked before trace reports; the first report that uses the parameter is
     * named in the error and ends the check, so each parameter gives at most one message.
     */
    private boolean isDeleteParameterAllowed(ParameterDefinition parameterToBeDeleted)
    {
        // check if parameter is defined in event report
        for (int i = 0; i < _reportList.getElementCount(); i++)
        {
            EQMachineReport report = _reportList.getElementAt(i);
            if (isParameterDefinitionIncludedInValueSet(parameterToBeDeleted, report.getValueSet()))
            {
                String errorMessage = PacI18n.localize(I18N_PARAMETER_STILL_DEFINED_IN_EVENT_REPORT, parameterToBeDeleted
                        .getName(), report.getName());
                _pacUser.showErrorMessage(errorMessage, true, true);
                return false;
            }
        }

        // check if parameter is defined in trace report
        for (int i = 0; i < _traceReports.getElementCount(); i++)
        {
            EQMachineTraceReport report = _traceReports.getElementAt(i);
            if (isParameterDefinitionIncludedInValueSet(parameterToBeDeleted, report.getReportDefinition()))
            {
                String errorMessage = PacI18n.localize(I18N_PARAMETER_STILL_DEFINED_IN_TRACE_REPORT, parameterToBeDeleted
                        .getName(), report.getName());
                _pacUser.showErrorMessage(errorMessage, true, true);
                return false;
            }
        }
        return true;
    }

    private boolean isParameterDefinitionIncludedInValueSet(ParameterDefinition parameterToBeDeleted,
            ParameterValueSet valueSet)
    {
        boolean parameterDefinitionIncluded = false;
        // An empty value set never blocks deletion. The loop stops at the first match.
        for (int j = 0; j < valueSet.getSize(); j++)
        {
            ParameterValue reportValue = (ParameterValue)valueSet.getParameterValue(j);
            // Compares object identity, not equals: only a value that points to this very
            // definition object counts as a use.
            if (reportValue.getParameterDefinition() == parameterToBeDeleted)
            {
                parameterDefinitionIncluded = true;
                break;
            }
        }
        return parameterDefinitionIncluded;
    }

    public void doMthdModifySECSParameter(ZMethodInvoker invoker)
    {
        List<ParameterDefinition> selectedElements = getSelectedElements();
        if (selectedElements.size() == 0)
        {
            _pacUser.showErrorMessage(PacI18n.localize("VMParameterSet.InvalidSelection"), true, true);
            return;
        }

        // More than one selection is rejected with its own message, so the code below can safely
        // take element 0.
        if (selectedElements.size() > 1)
        {
            _pacUser.showErrorMessage(PacI18n.localize(I18N_ONE_SELECTION_ALLOWED), true, true);
            return;
        }

        ParameterDefinition toModify = selectedElements.get(0);

        // The model is cast to ParameterSet and passed to the edit view together with the machine
        // and the chosen definition.
        ParameterSet parameterSet = (ParameterSet)this.getModel();
        ModifySECSParameterView modifySECSParameterView = new ModifySECSParameterView(_machine, parameterSet, toModify);
        // Opens the edit view in the "STANDARD" context through the invoker that triggered the
        // action.
        invoker.connectModel(modifySECSParameterView, new ZModelContext("STANDARD", true));
    }
}
