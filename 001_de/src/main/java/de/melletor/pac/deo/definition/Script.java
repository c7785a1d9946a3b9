/*
 * Operations a compilable script offers: its class and expected class name, storing a compiled
 * class with its time, and the class and content times plus the precompiled flag used for
 * recompile decisions.
 */
package de.melletor.pac.deo.definition;

import de.melletor.pac.deo.connector.DeoResourceConnectorException;

import org.codehaus.groovy.control.CompilationFailedException;

public interface Script {
	
	Class<?> getScriptClass() throws CompilationFailedException, DeoResourceConnectorException;
	String getScriptClassName();
	void setScriptClass(Class<?> clazz, long classModificationTime);
	String getId();
	long getScriptClassModificationTime();
	public long getScriptContentModificationTime();
	boolean isUsePreCompiledClass();
	boolean isRecompileRequired();
	String getOwner();

	
}
