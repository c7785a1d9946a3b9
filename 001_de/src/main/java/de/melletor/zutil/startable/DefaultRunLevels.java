package de.melletor.zutil.startable;

/**
 * A list of default run levels which can be entered
 * by Startables.
 */
public class DefaultRunLevels {
    /**
     * forceStartup and forceShutdown walk the range from level 1 to level 4 inclusive.
     */
    public final static short LEVEL_1_INTERNAL_STRUCTURE = 1;
    public final static short LEVEL_2_ESTABLISH_CONNECTION = 2;
    public final static short LEVEL_3_WIRE_COMPONENTS = 3;
    public final static short LEVEL_4_SYSTEM_UP = 4;
}
