/*
 * Static counter issuing trace IDs starting at 1.
 */
package de.melletor.services.secs.subject;

public class TraceReport {
    private static final int INIT_TRACE_ID = 1;

    private static int REPORT_ID = INIT_TRACE_ID;

    public static int getTraceId() {
        // When the counter reaches Integer.MAX_VALUE it wraps to 1 first, so MAX_VALUE is never
        // returned.
        if(Integer.MAX_VALUE == REPORT_ID){
            REPORT_ID = INIT_TRACE_ID;
        }

        return REPORT_ID++;
    }

    public static void reset(){
        REPORT_ID = INIT_TRACE_ID;
    }

}
