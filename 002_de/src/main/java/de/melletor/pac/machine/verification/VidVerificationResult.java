/*
 * Records the outcome of checking one parameter definition's SECS VID: a result kind and an info
 * text, plus the event reports and trace reports that refer to it. The two name getters turn those
 * report lists into one display string each.
 */
package de.melletor.pac.machine.verification;

import de.melletor.ZTypes.ZConstantString;
import de.melletor.opint.ois.virtualmodels.basic.ZModelImpl;
import de.melletor.pac.machine.EQMachineReport;
import de.melletor.pac.machine.EQMachineTraceReport;
import de.melletor.pac.parameter.ParameterDefinition;

import java.util.ArrayList;
import java.util.List;

public class VidVerificationResult extends ZModelImpl {
    private static final long serialVersionUID = 1L;
    private List<EQMachineReport> _referencedReports = new ArrayList<EQMachineReport>();
    private List<EQMachineTraceReport> _referencedTraceReports = new ArrayList<EQMachineTraceReport>();
    private ParameterDefinition _parameterValue;
    /**
     * Stays ERROR until setResultType is called, and that method is the only place that changes
     * it.
     */
    private Type _resultType = Type.ERROR;
    private String _infoText;

    public static enum Type {
        ERROR, WARNING;
    }

    public VidVerificationResult(ParameterDefinition parameter) {
        // The model name is built from the parameter id, so a null parameter fails here with a
        // NullPointerException.
        super(ZConstantString.getConstant("VidVerificationResult " + parameter.getId()));
        _parameterValue = parameter;
    }

    public Type getResultType() {
        return _resultType;
    }

    public void addReportReference(EQMachineReport report) {
        _referencedReports.add(report);
    }

    public void addTraceReportReference(EQMachineTraceReport traceReport) {
        _referencedTraceReports.add(traceReport);
    }

    public List<EQMachineTraceReport> getReferencedTraceReports() {
        // Returns the live list rather than a copy, so a caller's changes show up in this result.
        return _referencedTraceReports;
    }

    public List<EQMachineReport> getReferencedReports() {
        return _referencedReports;
    }

    public String getVid() {
        return _parameterValue.getSecsVID();
    }

    public String getReportNames() {
        StringBuffer sb = new StringBuffer();
        for (EQMachineReport report : _referencedReports) {
            // A separator goes before every entry except the first, judged by whether the buffer
            // is still empty. Reports A with id 1 and B with id 2 give "A(RPTID 1), B(RPTID 2)",
            // and an empty list gives an empty string.
            if (!sb.toString().isEmpty()) {
                sb.append(", ");
            }
            sb.append(report.getName() + "(RPTID " + report.getReportIdInt() + ")");
        }
        return sb.toString();
    }

    public String getTraceReportNames() {
        StringBuffer sb = new StringBuffer();
        for (EQMachineTraceReport traceReport : _referencedTraceReports) {
            if (!sb.toString().isEmpty()) {
                sb.append(", ");
            }
            sb.append(traceReport.getName() + "(TRID " + traceReport.getTraceIdInt() + ")");
        }
        return sb.toString();
    }

    public ParameterDefinition getParameterDefinition() {
        return _parameterValue;
    }

    /**
     * Kind and text are always replaced together, so a null info clears any earlier text.
     */
    public void setResultType(Type type, String info) {
        _resultType = type;
        _infoText = info;
    }

    public String getInfo() {
        return _infoText;
    }
}
