/*
 * Holds one script's name, source text and class name, together with its compiled class and two
 * timestamps. isRecompileRequired compares the time the content was modified with the time the
 * class was compiled. Callers set the content time through setScriptContentModificationTime and
 * the compiled class together with its time through setScriptClass.
 */
package de.melletor.pac.deo.definition;

import de.melletor.pac.deo.DeoConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommonScript implements Script {
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
	private final String _name;
	private String _owner;
	private boolean _usePreCompiledClass;
	private Class<?> _compiledClass;
	private final String _content;
	private final String _className;
	private Log _logger = LogFactory.getLog(getClass());
	/**
	 * Both timestamps start at -1. Until either is set, the comparison finds no recompile
	 * required.
	 */
	private long _scriptContentModificationTime = -1;
	private long _classCompileModification = -1;

	public CommonScript(String name, String content, String className) {
		_name = name;
		_content = content;
		_className = className;
	}

	public String getScriptName() {
		return _name;
	}

	/**
	 * Liefert das Script als Text.
	 * 
	 * @return
	 */
	public String getContent() {
		return _content;
	}

	/**
	 * Liefert die compilierte Klasse.
	 * 
	 * @return
	 */
	public Class<?> getScriptClass() {
		return _compiledClass;
	}

	/**
	 * Setzt die compilierte Klasse.
	 */
	public void setScriptClass(Class<?> compiledClass, long classModificationTime) {
		_compiledClass = compiledClass;
		_classCompileModification = classModificationTime;

	}

	public String getOwner() {
		return _owner;
	}

	public void setOwner(String owner) {
		_owner = owner;
	}

	public String getScriptClassName() {
		return _className;
	}

	/**
	 * A forced recompilation from the configuration wins over everything else. A precompiled class
	 * that is set and in use then skips compilation.
	 */
	public boolean isRecompileRequired() {
		if (DeoConfig.forceDeoRecompilation()) {
			return true;
		}

		if (_compiledClass != null && isUsePreCompiledClass()) {
			// Wenn eine Precompiled Class definiert und auch in Verwendung ist,
			// dann ist keine Compilierung notwendig.
			return false;
		}

		// The content modification time must be strictly newer. Content at 2000 against a class at
		// 1000 gives true, and equal times give false.
		boolean result = _scriptContentModificationTime > _classCompileModification;
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);

		_logger.info(getScriptName() + " isRecompileRequired: " + result + " (script modification date = '"
				+ sdf.format(new Date(_scriptContentModificationTime)) + "', class compile date = '"
				+ sdf.format(new Date(_classCompileModification)) + "')");
		return result;
	}

	public long getScriptContentModificationTime() {
		return _scriptContentModificationTime;
	}

	/**
	 * The new time is logged in readable form before it is stored.
	 */
	public void setScriptContentModificationTime(long scriptContentModificationTime) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);

		_logger.info(getScriptName() + " set script content modification time: "
				+ sdf.format(new Date(scriptContentModificationTime)));
		_scriptContentModificationTime = scriptContentModificationTime;
	}

	public boolean isUsePreCompiledClass() {
		return _usePreCompiledClass;
	}

	public void setUsePreCompiledClass(boolean usePreCompiledClass) {
		_usePreCompiledClass = usePreCompiledClass;
	}

	@Override
	public String getId() {
		return _name;
	}

	@Override
	public long getScriptClassModificationTime() {
		return _classCompileModification;
	}

	/**
	 * Changes only the compile time and keeps the held class, which shifts the result of
	 * isRecompileRequired.
	 */
	public void setScriptClassModificationTime(long classCompileModification) {
		_classCompileModification = classCompileModification;
	}
}
