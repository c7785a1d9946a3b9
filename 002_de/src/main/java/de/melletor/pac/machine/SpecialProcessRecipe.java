package de.melletor.pac.machine;

/**
 * some processing MUST be done, even if the logistics can't handle it.
 * 
 */
public final class SpecialProcessRecipe extends SpecialProcess {

	static final long serialVersionUID = 1L;
	
	public final static String VERSION = "$Header";

	/**
	 * Recipe-type special process. Its counter starts at 9, so the first generated lot id ends in
	 * 10.
	 */
	public SpecialProcessRecipe(String name, String recipeName, String machineTreeName, String machineName, String lotIdPrefix) {
		super(name, recipeName, machineTreeName, machineName, lotIdPrefix);
	}
}
