/*
 * Reads trace report fields from the wrapped SECS message at fixed positions under Data.#0.
 * Position 0 holds the trace ID, 1 the sample number, 2 the sample time and 3 the report value
 * list. Each getter converts the message to a list model again and builds its own ZProperties
 * view. The getters can therefore be called in any order.
 */
package de.melletor.services.secs.msg;

import de.melletor.ZModels.ZListModel;
import de.melletor.zutil.ZProperties;

public class ZSecsTraceReportWrapper {

    private ZSecsMsg _secsMsg;

    // -----------------------------------
    public ZSecsTraceReportWrapper(ZSecsMsg msg) {
        _secsMsg = msg;
    }

    // -----------------------------------
    public int getTraceId() {

        ZProperties prop = new ZProperties(_secsMsg.convertToZListModel());
        String path = "Data.#0.#0";

        // The trace ID may be stored as a number or as numeric text; a non-numeric string makes
        // parseInt throw NumberFormatException.
        Number tridAsNumber = prop.getNumber(path, null);
        if (tridAsNumber != null) {
            return tridAsNumber.intValue();
        }
        String tridAsString = prop.getString(path, null);
        if (tridAsString != null) {
            return Integer.parseInt(tridAsString);
        }
        // Reached only when neither a number nor a string exists at the path.
        throw new RuntimeException("No TRID found in event message");
    }

    // -----------------------------------
    public ZListModel getTraceReportValueList() {
        ZProperties prop = new ZProperties(_secsMsg.convertToZListModel());
        ZListModel receivedReport = (ZListModel) prop.getZModel("Data.#0.#3",
                true);
        return receivedReport;
    }

    // --------------------------------------
    public int getSampleNr() {
        ZProperties prop = new ZProperties(_secsMsg.convertToZListModel());
        // Unlike getTraceId, this accepts only a numeric value, with no string fallback.
        return prop.getNumber("Data.#0.#1", null).intValue();
    }

    // -----------------------------------
    public String getSampleTime() {
        ZProperties prop = new ZProperties(_secsMsg.convertToZListModel());
        // A missing sample time yields the empty default rather than an exception.
        return prop.getString("Data.#0.#2", "");
    }
}
