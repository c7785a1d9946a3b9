/*
 * Unchecked exception that records which equipment operation failed and, when one is given, the id
 * of the process job.
 */
package de.melletor.pac.machine;

/**
 * Exception thrown when a communication with the equipment fails.
 */
public class EQCommException extends RuntimeException
{
    public final static String VERSION =
            ""; // $NON-NLS-$

    private String info;
    private String operation;
    private String processJobId;


    public EQCommException(String info, String operation, String processJobId)
    {
        super(info);
        this.info = info;
        this.operation = operation;
        this.processJobId = processJobId;
    }


    /**
     * info is not included here, since it is only the exception message. Example: operation
     * "start" with job "J1" gives "EQ Communication failure while operation start for job J1"; a
     * null job id leaves off the " for job" part.
     */
    public String toString()
    {
        String str = "EQ Communication failure while operation "; // $NON-NLS-$

        str += operation;

        if (processJobId != null)
        {
            str += " for job " + processJobId; // $NON-NLS-$
        }

        return str;
    }
}
