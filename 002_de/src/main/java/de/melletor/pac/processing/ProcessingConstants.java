package de.melletor.pac.processing;

/**
 * General Constants used in znt.processing.*
 */
public interface ProcessingConstants {

    /**
     * The trailing dot lets names be appended directly, so PROCESSING_PREFIX + "X" gives
     * "de.melletor.processing.X".
     */
    final public static String PROCESSING_PREFIX = "de.melletor.processing.";
}
