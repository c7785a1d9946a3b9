/*
 * Describes one versioned script held in a resource store under a category, a path and an id-based
 * file name, and turns it into a loaded class. Content is saved, listed, copied and deleted
 * through the resource connector. getScriptClass compiles lazily through GroovyCompiler and caches
 * the class together with its compile time. Saving content or switching version drops the cached
 * class, so the next lookup compiles again, and isRecompileRequired compares the cached time with
 * the stored file time. Validation runs on a temporary copy backed by an in-memory connector.
 */
package de.melletor.pac.deo.definition;

import de.melletor.ZTypes.ZString;
import de.melletor.pac.deo.DeoConfig;
import de.melletor.pac.deo.compiler.GroovyCompiler;
import de.melletor.pac.deo.connector.DeoResourceConnectorException;
import de.melletor.pac.deo.connector.InMemoryResourceConnector;
import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.pac.deo.util.ScriptManipulator;
import de.melletor.pac.deo.util.VersionComparator;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.metrics.Metrics;

import groovy.lang.GroovyObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.codehaus.groovy.control.CompilationFailedException;

@XmlRootElement(name="DeoDefinition")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeoGroovyScript", propOrder={"_scriptPath", "_version"})
public class DeoScript extends DeoDefinition implements Script {

	@XmlAttribute(required=true, name="groovyPath")
	String _scriptPath;
	
	// Active version; JAXB reads it from the version attribute, and the default "1" applies when a
	// script is built in code.
	@XmlAttribute(required=true, name="version")
	String _version = "1";
	
	// Storage category passed to every connector call; the two-argument constructor uses "deos".
	@XmlTransient
	private final String _category;
	
	@XmlTransient
	private Class<?> _clazz;
	
	@XmlTransient 
	 public enum ScriptType {GROOVY, JAVA}; 
	
	@XmlTransient
	private ScriptType _scriptType = ScriptType.GROOVY; // default
	
	// Modification time of the cached class; -1 means nothing is cached, so any non-negative file
	// time counts as newer.
	@XmlTransient
	private long _scriptClassModificationTime = -1L;
	
	// Empty id and path, leaving the annotated fields for JAXB to fill.
	public DeoScript() {
		this("", "");
	}
	
	public DeoScript(String id, String scriptPath) {
		this(id, scriptPath, "deos");
	}
	
	public DeoScript(String id, String scriptPath, String category) {
		this(id, scriptPath, category, ScriptType.GROOVY);
	}
	
	public DeoScript(String id, String scriptPath, String category, ScriptType scriptType) {
		super(id);
		_scriptPath = scriptPath;
		_category = category;
		_scriptType = scriptType;
	}

	

	@Override
	public Object getDeoObject() throws Exception  {
		// Compiles on first use, then instantiates through the no-argument constructor; a class
		// without one makes getDeclaredConstructor throw.
		Class<?> deoClass = getScriptClass();
		Constructor<?> classConstr = deoClass.getDeclaredConstructor();
		return classConstr.newInstance();
	}
	
	@Override
	public synchronized Class<?> getScriptClass() throws CompilationFailedException, DeoResourceConnectorException {
		// _clazz only receives a class through setScriptClass, so the compiler is expected to call
		// back into it; if it does not, null is returned. Synchronization keeps concurrent callers
		// from compiling twice.
		if(_clazz == null) {
			GroovyCompiler.compile(this);
		}
		return _clazz;
	}
	
	@Override
	public void reset() {
		_logger.info(getId()+ " reset!");
		// Clearing the class and setting the time to -1 makes isRecompileRequired treat any
		// non-negative file time as newer, forcing a fresh compile; the pac.deo.execution.<id>
		// metrics restart at zero.
		_clazz = null;
		_scriptClassModificationTime = -1;
		Metrics.createNumeric(new Long(0), "count", "pac.deo.execution."+getId());
		Metrics.createNumericWithMinMax(new Long(0), "timing", "pac.deo.execution."+getId());
	}
	
	@Override
	protected Object getFieldParameter(Object deoObject, Field field) {
		// Groovy objects expose their fields as properties, read here by field name.
		return ((GroovyObject)deoObject).getProperty(field.getName());
	}
	
	public boolean isModifiedOnFileSystem(long internalModificationTime, String version) {
		long scriptFileModificationTime = getDeoResourceConnector().getLastFileModification(_category, _scriptPath, getScriptNameWithFileExtension(), version);
		SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		
		
		boolean result = false;
		// Only a strictly newer file counts: internal 1000 and file 1000 give false, file 1001
		// gives true.
		if (internalModificationTime < scriptFileModificationTime)  {
			result = true;
		}  
		_logger.info(getId()+ " isModifiedOnFileSystem: " + result +
				" (script modification date = '"+ sdf.format(new Date(scriptFileModificationTime)) + "', last modification date = '" + sdf.format(new Date(internalModificationTime)) + "')");
		return result;
	}
	
	
	
	public synchronized void setScriptContent(String content, String version) throws DeoResourceConnectorException  {
			// Bytes use the platform default charset; reset then drops the class compiled from the
			// old content.
			getDeoResourceConnector().saveContent(_category, _scriptPath, getScriptNameWithFileExtension(), version, content.getBytes());
			reset();
	}

	
	public synchronized void deleteScriptVersion(String version) {
		try {
			// Errors are reported to ErrorManager, not rethrown, so callers such as
			// createNewVersion carry on.
			getDeoResourceConnector().deleteVersion(_category, _scriptPath, getScriptNameWithFileExtension(), version);
		} catch (DeoResourceConnectorException e) {
			ErrorManager.handleError(e, this);
		}
	}
	
	
	public synchronized void setActiveVersion(String version) throws DeoConfigException, DeoResourceConnectorException {
		// Dropping the cached class makes the next getScriptClass compile the newly active
		// version.
		if(doesVersionExist(version)) {
			_version = version;
			_clazz = null;
		} else {
			throw new DeoConfigException("Version '" + version + "' to activate does not exist!");
		}
	}

	private boolean doesVersionExist(String version) throws DeoResourceConnectorException {
		List<String> versions = getDeoResourceConnector().getVersions(_category, _scriptPath, getScriptNameWithFileExtension());
		// Exact string match, so "01" does not match "1".
		for(String availableVersion: versions) {
			if(availableVersion.equals(version)) {
				return true;
			}
		}
		return false;
	}
	
	
	@Override 
	public String getVersion() {
		return _version;
	}
	
	public String getScriptPath() {
		return _scriptPath;
	}

	public String getIcon() {
		return "images/openicon/16x16/actions/document-new-7.png";
	}
	
	
	public void validate() throws Exception {
		getDeoObject(); // Exception thrown of something is wrong
	}
	
	private String getNextVersionNumber() throws DeoResourceConnectorException {
		String selectedVersion = "1";
		List<String> versions = getVersions();
		// VersionComparator puts the highest version last, and the connector's list is sorted in
		// place. For [1, 3, 2] the last entry is 3 and "4" is returned; an empty list gives "1",
		// and a non-numeric last entry throws NumberFormatException.
		Collections.sort(versions, new VersionComparator());
		if (versions.size() > 0) {
			String version = versions.get(versions.size() - 1);
			selectedVersion = "" + (Integer.parseInt(version) + 1);
		}
		return selectedVersion;
	}
	
	public String createNewVersion(ZString scriptContent) throws DeoResourceConnectorException {
		String nextVersionNumber = getNextVersionNumber(); 
		ScriptManipulator scriptManipulator = new ScriptManipulator();
		// The content is rewritten to the new version number and written back into the caller's
		// ZString before it is saved.
		String changedVersionScript = scriptManipulator.changeVersion(scriptContent.getStringValue(), getId(), nextVersionNumber);
		scriptContent.setStringValue(changedVersionScript);
		setScriptContent(changedVersionScript, nextVersionNumber);
		// Version "0" is removed only after the new version is saved, and a failure there is only
		// reported.
		deleteScriptVersion("0");
		
		return nextVersionNumber;
	}
	
	public List<String> getVersions() throws DeoResourceConnectorException {
		return getDeoResourceConnector().getVersions(_category, _scriptPath, getScriptNameWithFileExtension());
	}
	
	
	
	public DeoScript copyAndRename(String newScriptName) throws Exception {
		// The copy uses newScriptName as both id and path, keeps the category but takes the
		// default GROOVY type, and shares this script's connector and owner.
		DeoScript script = new DeoScript(newScriptName, newScriptName, _category);
		script.setDeoResourceConnector(getDeoResourceConnector());
		script.setOwner(getOwner());
		List<String> versions = getVersions();
		for(String version: versions) {
			String scriptContent = loadScriptContent(version);
			// Package and class declarations are renamed so the copy compiles to the name
			// getScriptClassName expects, <id>_<version>; every stored version is copied under the
			// same number.
			scriptContent = scriptContent.replaceAll("package\\s+" + getId(), "package " + newScriptName);
			scriptContent = scriptContent.replaceAll("class\\s+" + getId() + "_", "class " + newScriptName + "_");
			script.setScriptContent(scriptContent, version);
		}
		
		return script;
	}
	
	public final String loadActiveScriptContent() throws DeoResourceConnectorException {
		return loadScriptContent(getVersion());
	}
	
	public final String loadScriptContent(String version) throws DeoResourceConnectorException {
		
		InputStream inputStream = null;
		try {
			String scriptName = getScriptNameWithFileExtension();
			de.melletor.pac.deo.connector.DeoResourceConnector deoResourceConnector = getDeoResourceConnector();
			// Bytes are decoded with the platform default charset, matching how setScriptContent
			// encodes them.
			byte[] content = deoResourceConnector.loadResourceContent(_category, _scriptPath, scriptName, version);
			return new String(content);
		} finally {
			try {
				if(inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				ErrorManager.handleError(e, this);
			}
		}
	}
	
	
	public void validate(String content, String version) throws DeoConfigException {
		// Any Throwable from compiling or instantiating the temporary copy, errors included,
		// becomes a DeoConfigException with the cause attached.
		try {
			DeoScript tmpScript = createTemporaryScript(content, version);
			tmpScript.validate();
		} catch(Throwable th) {
				throw new DeoConfigException("Invalid groovy script!", th);
		}
	}
	
	
	
	public DeoScript createTemporaryScript(String content, String version) throws DeoResourceConnectorException, DeoConfigException {
		DeoScript tmpScript = new DeoScript(getId(), getScriptPath(), _category, _scriptType);
		// The in-memory connector keeps the trial content out of the real store.
		tmpScript.setDeoResourceConnector(new InMemoryResourceConnector());
		tmpScript.setOwner(getOwner());
		// Content must be saved first, because setActiveVersion throws unless the connector lists
		// the version.
		tmpScript.setScriptContent(content, version);
		tmpScript.setActiveVersion(version);
		GroovyCompiler.compile(tmpScript); // throws exception in case of compile Errors
		return tmpScript;
	}
	
	public void deleteScript() throws DeoResourceConnectorException {
		getDeoResourceConnector().delete(_category, _scriptPath, getScriptNameWithFileExtension());
	}
	
	
	public String getScriptClassName() {
		// Both separator kinds become dots: path a/b\c, id Foo and version 2 give a.b.c.Foo_2.
		String scriptPackage = _scriptPath.replaceAll("/", "."); // create package
		scriptPackage = scriptPackage.replaceAll("\\\\", "."); // create package
		return scriptPackage + "." + getId() + "_" + getVersion();
	}
	
	public String getScriptNameWithFileExtension() {
		// Id plus the lowercase type name, e.g. Foo.groovy or Foo.java.
		return getId() + "." + _scriptType.name().toLowerCase();
	}
	
	@Override
	public boolean isRecompileRequired() {
		// The configured force flag always wins; otherwise the store is checked only when no class
		// is cached or precompiled classes are not used, and a cached precompiled class is kept.
		if(DeoConfig.forceDeoRecompilation()) {
			return true;
		} else if((_clazz == null) || !isUsePreCompiledClass()) {
			return isModifiedOnFileSystem(_scriptClassModificationTime, getVersion());
		}
		return false;
	}

	public void setScriptClassModificationTime(long classCompileModification) {
		_scriptClassModificationTime = classCompileModification;
		SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		_logger.info(getId() +" set DEO class modification date: " + sdf.format(new Date(classCompileModification)));
	}

	public long getScriptClassModificationTime() {
		return _scriptClassModificationTime;
	}
	
	@Override
	public void setScriptClass(Class<?> clazz, long classModificationTime)  {
		// The time stored here is what isRecompileRequired later compares against the file time.
		_clazz = clazz;
		setScriptClassModificationTime(classModificationTime);
	}

	@Override
	public long getScriptContentModificationTime() {
		// File time of the active version, the value isModifiedOnFileSystem compares against the
		// class time.
		return getDeoResourceConnector().getLastFileModification(_category, _scriptPath, getScriptNameWithFileExtension(), getVersion());
	}

}
