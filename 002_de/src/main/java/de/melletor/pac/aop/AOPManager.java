package de.melletor.pac.aop;

import de.melletor.ZModels.ZModel;
import de.melletor.pac.manager.Manager;

import java.io.DataInput;
import java.io.IOException;

public class AOPManager extends Manager {

	private static final long	serialVersionUID	= 1L;

	/**
	 * Creates a named instance of the AOP-Manager
	 * 
	 * @param owner
	 * @param name
	 */
	public AOPManager(ZModel owner, String name) {
		super(owner, name);
		setDescription("AOP Manager.");
	}

	/**
	 * Stream constructor used by getNewInstance. Unlike the named constructor, it sets no
	 * description here; all state comes from super(in).
	 */
	public AOPManager(DataInput in) throws IOException {
		super(in);
	}

	/**
	 * Creates a new AOP-Manager from its stream representation
	 * 
	 * @param in
	 * @throws IOException
	 */
	public static AOPManager getNewInstance(DataInput in) throws IOException {
		return new AOPManager(in);
	}

}
