package de.melletor.pac.parameter;

/**
 * Counting Number of Instances
 * 
 * 
 */
public class CountPVInstance {
	/** Version */
	public static final String VERSION = "";

	/** counting various instances */
	int c_inst = 0;

	int c_freeLinks = 0;

	int c_abs_inst = 0;

	/**
	 * Only stores the three counters passed in; nothing here changes them later.
	 */
	public CountPVInstance(int c_inst, int c_freeLinks, int c_abs_inst) {
		this.c_inst = c_inst;
		this.c_freeLinks = c_freeLinks;
		this.c_abs_inst = c_abs_inst;
	}
}
