package de.melletor.opint.oic;

/**
 * Holds the global printing flag.
 */
public class PrintState
{
    /**
     * A plain static field that is read and written directly. It starts as false.
     */
    public static boolean printing = false;
}
