/*
 * Cleanup step for invalid VIDs. Instead of deleting the table row, it strips the VID from every
 * report and trace report that the verification result lists as referencing it. It then empties
 * those reference lists.
 */
package de.melletor.pac.machine.verification;

import de.melletor.pac.machine.EQMachineReport;
import de.melletor.pac.machine.EQMachineTraceReport;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CleanupVids extends CleanupBase<VidVerificationResult> {

    private Log _logger = LogFactory.getLog(getClass());

    private void removeParameterValue(VidVerificationResult verificationResult, ParameterValueSet valueSet) {
        int size = valueSet.getSize();
        for (int j = 0; j < size; j++) {
            ParameterValue element = valueSet.getParameterValue(j);
            String elementSecsVID = element.getSecsVID();
            String resultVid = verificationResult.getVid();
            // The loop stops at the first value with a matching SECS VID, so removal never shifts
            // indices that are still being scanned; a second value with the same VID in one set
            // would stay.
            if (elementSecsVID.equals(resultVid)) {
                valueSet.removeParameterValue(element);
                break;
            }
        }
    }

    @Override
    protected boolean clean(VidVerificationResult verificationResult) {
        for (EQMachineReport machineReport : verificationResult.getReferencedReports()) {
            ParameterValueSet valueSet = machineReport.getValueSet();
            removeParameterValue(verificationResult, valueSet);
            _logger.info("Remove parameterValue for report '" + machineReport.getName() + "'");
        }
        // Clearing the references means a second clean of the same row finds nothing to strip.
        verificationResult.getReferencedReports().clear();

        for (EQMachineTraceReport machineTraceReport : verificationResult.getReferencedTraceReports()) {
            ParameterValueSet valueSet = machineTraceReport.getReportDefinition();
            removeParameterValue(verificationResult, valueSet);
            _logger.info("Remove parameterValue for trace report '" + machineTraceReport.getName() + "'");
        }
        verificationResult.getReferencedTraceReports().clear();
        // Returning false keeps the row in the table; CleanupBase then only redraws it.
        return false;
    }
}
