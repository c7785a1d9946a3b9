/*
 * Loads, holds and saves a JAXB-mapped configuration of definitions and wirings through a resource
 * connector, and is itself the XML root type of that configuration. initialize calls reload, which
 * unmarshals the config content into a second instance of this class. It takes over that
 * instance's definition set, and its wiring set when wirings are enabled, then reloads common
 * Groovy scripts from comma-separated sub-paths. Compiled script classes are carried over from
 * matching old definitions (by id) and old common scripts (by class name). The save methods clone
 * incoming sets through an XML round trip, store the clones, then write a copy after shared
 * components are split off.
 */
package de.melletor.pac.deo.jaxb;

import de.melletor.pac.deo.DeoResourceHandler;
import de.melletor.pac.deo.DeoResourceSplitUtil;
import de.melletor.pac.deo.Scripts;
import de.melletor.pac.deo.connector.DeoResourceConnector;
import de.melletor.pac.deo.connector.DeoResourceConnectorException;
import de.melletor.pac.deo.definition.CommonScript;
import de.melletor.pac.deo.definition.DeoDefinition;
import de.melletor.pac.deo.definition.DeoDefinitionSet;
import de.melletor.pac.deo.definition.DeoScript;
import de.melletor.pac.deo.definition.Script;
import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.pac.deo.error.DeoConfigNotExistsException;
import de.melletor.pac.deo.wiring.DeoWiringSet;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.jaxb.JaxbSerializer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.groovy.control.CompilationFailedException;

@XmlRootElement(name="DeoJaxbResourceHandler")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="DeoJaxbResourceHandler", propOrder={"_deoWiringSet", "_deoDefinitionSet", "_name"})
public class DeoJaxbResourceHandler implements DeoResourceHandler {

	// Name given to a handler built from a connector alone.
	public static final String DEFAULT_RESOURCE_HANDLER_NAME = "App";

	// Property key whose value is split on commas into the sub-paths scanned for common scripts;
	// when unset it defaults to CATEGORY_COMMON_SCRIPTS.
	protected static final String PROPERTY_COMMON_SCRIPT_SUB_PATHS = "Deo.CommonScripts.SubPaths";

	private static final String XML_ENCODING = "UTF-8";

	// Category passed to the connector when loading and saving the configuration file.
	private static final String CATEGORY_CONFIGURATION = "config";

	protected static final String CATEGORY_COMMON_SCRIPTS = "common";

	private static final Log LOG = LogFactory.getLog(DeoJaxbResourceHandler.class);

	// Not marshalled, so an instance created by unmarshalling has no connector and serves only as
	// a data carrier for reload.
	@XmlTransient
	DeoResourceConnector _resourceConnector;

	// When false, reload replaces the definitions but keeps the current wiring set.
	@XmlTransient
	boolean _loadWirings = true;

	@XmlElement(required=true, name="deoWiringSet")
	DeoWiringSet _deoWiringSet = new DeoWiringSet();
	
	@XmlElement(required=true, name="deoDefinitionSet")
	DeoDefinitionSet _deoDefinitionSet = new DeoDefinitionSet();
	
	@XmlAttribute(required=false, name="name")
	private String _name;
	
	@XmlTransient
	private List<CommonScript> _commonGroovyScripts = new ArrayList<CommonScript>();

	// Read from a property when the instance is created; setDeoWiringConfigFile can change it, and
	// getResourceCopy passes it on to the copy.
	@XmlTransient
	private String _deoWiringConfigurationFile = PropertyHelper.getProperty("Deo.WiringConfigFile", "DeoResourceConfig.xml");

	@XmlTransient
	private boolean _usePreCompiledClass = false;


	// Used by JAXB and ObjectFactory; the connector stays null and the name stays unset until
	// unmarshalling fills it.
	public DeoJaxbResourceHandler() {
		// JAXB
	}
	
	
	public DeoJaxbResourceHandler(DeoResourceConnector resourceConnector) {
		this(DEFAULT_RESOURCE_HANDLER_NAME, resourceConnector);
	}

	
	public DeoJaxbResourceHandler(String name, DeoResourceConnector resourceConnector) {
		this(name, resourceConnector, true);
	}
	
	// The pre-compiled flag comes from the connector, and is false when no connector is given.
	public DeoJaxbResourceHandler(String name, DeoResourceConnector resourceConnector, boolean loadWirings) {
		_name = name;
		_resourceConnector = resourceConnector;
		_loadWirings = loadWirings;
		setUsePreCompiledClass(resourceConnector != null ? resourceConnector.isUsePreCompiledClasses() : false);
	}

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public synchronized void initialize() throws DeoConfigException {
		try {
			// A missing configuration is reported but not fatal: both sets are reset to empty and
			// written out, so the next load finds a file. Any other failure is wrapped in
			// DeoConfigException.
			reload();
		} catch (DeoConfigNotExistsException e) {
			ErrorManager.handleError(e, this);
			_deoWiringSet   = new DeoWiringSet();
			_deoDefinitionSet = new DeoDefinitionSet();
			save();
		} catch (Exception e) {
			throw new DeoConfigException(e.getMessage(), e);
		}
	}
	
	
	@Override
	public synchronized void reload() throws DeoConfigNotExistsException, DeoConfigException, CompilationFailedException, DeoResourceConnectorException {
		// Parsing into a separate instance keeps the current sets in place while each new
		// definition is prepared.
		DeoJaxbResourceHandler resourceHandler = load();
		List<DeoDefinition> deoDefnitions = resourceHandler._deoDefinitionSet.getDeoDefinitions();
		for (DeoDefinition deoDefinition : deoDefnitions) {
			initializeDeoDefinition(deoDefinition);
			initializePreCompiledScriptClasses(deoDefinition, _deoDefinitionSet);
		}
		_deoDefinitionSet = resourceHandler._deoDefinitionSet;
		if(_loadWirings) {
			_deoWiringSet   = resourceHandler._deoWiringSet;
		}
		// Runs even when wirings were not reloaded, so the kept wiring set also carries this
		// handler's name.
		_deoWiringSet.setOwner(getName());

		try {
			// A missing common-script location is escalated here to a plain DeoConfigException,
			// unlike a missing configuration file.
			loadCommonScripts();
		} catch (DeoConfigNotExistsException e) {
			throw new DeoConfigException(e.getMessage(), e);
		}
	}
	
	@Override
	public void initializeDeoDefinition(DeoDefinition deoDefinition) {
		deoDefinition.setDeoResourceConnector(getResourceConnector());
		deoDefinition.setOwner(getName());
		deoDefinition.setUsePreCompiledClass(isUsePreCompiledClass());
	}
	
	private void initializePreCompiledScriptClasses(DeoDefinition newLoadedDeoDefinition, DeoDefinitionSet oldDeoDefinitionSet) throws CompilationFailedException, DeoResourceConnectorException {
		// With no previous set there is nothing to reuse.
		if(oldDeoDefinitionSet == null) return;			//there is no old set ...

		if(newLoadedDeoDefinition instanceof DeoScript) {
			DeoScript newScript = (DeoScript)newLoadedDeoDefinition;
			DeoDefinition oldScript = oldDeoDefinitionSet.getDeoDefinition(newScript.getId());
			// For example, a new script "a" that meets an old script "a" takes over its compiled
			// class and modification time, and the connector too if it has none. Without a match
			// it looks for a pre-compiled class. Non-script definitions are left untouched.
			if(oldScript != null && oldScript instanceof DeoScript) {
				DeoScript oldGroovyScript = (DeoScript)oldScript;
				
				if(newScript.getDeoResourceConnector() == null) {
					newScript.setDeoResourceConnector(oldScript.getDeoResourceConnector());
				}
				
				newScript.setScriptClass(
						oldGroovyScript.getScriptClass(), 
						oldGroovyScript.getScriptClassModificationTime());
			} else {
				//init precompiled class on script if exists
				Scripts.setPreCompiledClassOnScript(newScript);
			}
		}
	}

	private DeoJaxbResourceHandler load() throws DeoConfigException, DeoConfigNotExistsException {
		try {
			byte[] loadContent = _resourceConnector.loadContent(CATEGORY_CONFIGURATION, null, getDeoWiringConfigFile(), "1");
			LOG.info("load() file = '" + getDeoWiringConfigFile() + "', version = '1'");
			if(LOG.isDebugEnabled()) {
				LOG.debug("load() content:\n" + new String(loadContent, XML_ENCODING));
			}
			DeoJaxbResourceHandler unmarshalledResourceHandler = (DeoJaxbResourceHandler) deserialize(loadContent);
			// A root without a definition set counts as invalid. Non-empty content is first saved
			// aside under the file name plus "-Invalid" and the current milliseconds, so it is not
			// lost.
			if(unmarshalledResourceHandler._deoDefinitionSet == null) {
				if(loadContent != null && loadContent.length > 0) {
					_resourceConnector.saveContent(CATEGORY_CONFIGURATION, null, getDeoWiringConfigFile()+"-Invalid" + System.currentTimeMillis(), "1", loadContent);
				}
				throw new DeoConfigException("Invalid deo definition set!");
			}
			return unmarshalledResourceHandler;
		} catch (DeoResourceConnectorException e) {
			throw new DeoConfigNotExistsException("Configuration does not exist!");
		} catch (JAXBException e) {
			throw new DeoConfigException("Unmarshal existing DEO wiring configuration failed!", e);
		} catch (UnsupportedEncodingException e) {
			throw new DeoConfigException("Unmarshal existing DEO wiring configuration failed!", e);
		}
	}

	private void save() throws DeoConfigException {
		LOG.info("Save configuration to file ...");
		try {
			// Writes the whole handler, meaning both sets and the name, and none of the transient
			// fields.
			byte[] xmlBytes = serialize(this);
			_resourceConnector.saveContent(CATEGORY_CONFIGURATION, null, getDeoWiringConfigFile(), "1", xmlBytes);
		} catch (Exception e) {
			throw new DeoConfigException("Marshal DEO definition failed!", e);
		}
	}

	/**
	 * Marshal the object to xml (byte stream)
	 */
	public byte[] serialize(Object object) throws JAXBException, PropertyException,	UnsupportedEncodingException {
		// The JAXB context is built from ObjectFactory, so only types reachable from its registry
		// can be marshalled.
		return new JaxbSerializer(ObjectFactory.class).serialize(object, XML_ENCODING, Boolean.TRUE);
	}
	
	
	// The result is cast unchecked to the caller's type, so a mismatch surfaces as a
	// ClassCastException at the call site.
	private <T> T deserialize(byte[] xmlContent) throws JAXBException, UnsupportedEncodingException {
		return new JaxbSerializer(ObjectFactory.class).deserialize(xmlContent);
	}
	
	
	@Override
	public boolean compareDeoDefinitionSet(DeoDefinitionSet deoDefinitionSet) {
		try {
			// Equality means identical marshalled XML, so every marshalled field and element order
			// counts. Any failure is reported and yields false.
			String serializedReference = new String(serialize(deoDefinitionSet), XML_ENCODING);
			String thisSerialized      = new String(serialize(getDeoDefinitionSet()), XML_ENCODING);
			return serializedReference.equals(thisSerialized);
		} catch (Exception e) {
			ErrorManager.handleError(e, this);
			return false;
		}
	}
	
	@Override
	public boolean compareDeoWiringSet(DeoWiringSet deoWiringSet) {
		try {
			String serializedReference = new String(serialize(deoWiringSet), XML_ENCODING);
			String thisSerialized      = new String(serialize(getDeoWiringSet()), XML_ENCODING);
			return serializedReference.equals(thisSerialized);
		} catch (Exception e) {
			ErrorManager.handleError(e, this);
			return false;
		}
	}
	
	// A null set is replaced by an empty one, with a warning.
	private void saveDeoWiringSetInternal(DeoWiringSet deoWiringSet) {
		if(deoWiringSet == null) {
			LOG.warn("saveDeoWiringSetInternal() clean deo wiring!");
			deoWiringSet = new DeoWiringSet();
		}
		_deoWiringSet = deoWiringSet;
	}
	
	@Override
	public synchronized DeoWiringSet getDeoWiringSet() {
		return _deoWiringSet;
	}
	
	
	/**
	 * Create a copy of itself.
	 * The DeoResourceConnector has to be the same, not a copy! 
	 */
	@Override
	public synchronized DeoResourceHandler getResourceCopy() throws DeoConfigException {
		// The copy shares this connector and gets deep copies of both sets. Its common-script list
		// is new but holds the same CommonScript objects.
		DeoJaxbResourceHandler deoJaxbResourceHandler = new DeoJaxbResourceHandler(getName(), _resourceConnector);
		deoJaxbResourceHandler.setDeoWiringConfigFile(getDeoWiringConfigFile());
		deoJaxbResourceHandler._deoWiringSet     = clone(_deoWiringSet);
		deoJaxbResourceHandler._deoDefinitionSet = clone(_deoDefinitionSet);
		deoJaxbResourceHandler._commonGroovyScripts.addAll(getCommonScripts());
		return deoJaxbResourceHandler;
	}

	private void saveDeoDefinitionSetInternal(DeoDefinitionSet deoDefinitionSet) {
		if(deoDefinitionSet == null) {
			LOG.warn("saveDeoDefinitionSetInternal() clean deo config!");
			deoDefinitionSet = new DeoDefinitionSet();
		}
		_deoDefinitionSet = deoDefinitionSet;
	}
	
	
	/**
	 * Save wiring and deo definition set.
	 */
	@Override
	public void save(DeoWiringSet deoWiringSet, DeoDefinitionSet deoDefinitionSet, List<DeoResourceHandler> sharedResourceHandlerList) throws DeoConfigException {
		// The owner is set on the caller's own object before cloning, so the caller sees that
		// change.
		deoWiringSet.setOwner(getName());
		DeoWiringSet wiringSetClone = clone(deoWiringSet);
		DeoDefinitionSet definitionSetClone = clone(deoDefinitionSet);

		saveDeoWiringSetInternal(wiringSetClone);
		saveDeoDefinitionSetInternal(definitionSetClone);

		// The split runs on a copy whose sets are clones, not on the sets held here; only the copy
		// is written to the resource.
		DeoJaxbResourceHandler exportRef = (DeoJaxbResourceHandler)getResourceCopy();
		new DeoResourceSplitUtil().splitSharedComponents(exportRef, sharedResourceHandlerList);
		
		exportRef.save();
	}

	
	/**
	 * Save deo definition set.
	 */
	@Override
	public void saveDeoDefinitionSet(DeoDefinitionSet deoDefinitionSet, List<DeoResourceHandler> sharedResourceHandlerList) throws DeoConfigException {
		DeoDefinitionSet definitionSetClone = clone(deoDefinitionSet);
		saveDeoDefinitionSetInternal(definitionSetClone);

		DeoJaxbResourceHandler exportRef = (DeoJaxbResourceHandler)getResourceCopy();
		new DeoResourceSplitUtil().splitSharedComponents(exportRef, sharedResourceHandlerList);
		
		exportRef.save();
	}

	
	// Deep copy via an XML round trip; transient state does not survive it.
	private DeoWiringSet clone(DeoWiringSet deoWiringSet) throws DeoConfigException {
		try {
			byte[] deoWiringSetSerialized = serialize(deoWiringSet);
			return (DeoWiringSet) deserialize(deoWiringSetSerialized);
		} catch (Exception e) {
			throw new DeoConfigException("Clone wiring set failed!", e);
		}
	}
	
	private DeoDefinitionSet clone(DeoDefinitionSet deoDefinitionSet) throws DeoConfigException {
		try {
			byte[] deoWiringSetSerialized = serialize(deoDefinitionSet);
			DeoDefinitionSet result = (DeoDefinitionSet) deserialize(deoWiringSetSerialized);
			// Runtime data that the XML does not carry is copied back per definition id:
			// connector, owner and the shared flag.
			for (DeoDefinition deoDef : deoDefinitionSet.getDeoDefinitions()) {
				DeoDefinition ref = result.getDeoDefinition(deoDef.getId());
				ref.setDeoResourceConnector(deoDef.getDeoResourceConnector());
				ref.setOwner(deoDef.getOwner());
				ref.setShared(deoDef.isShared());
				if(ref instanceof DeoScript) {
					DeoScript targetDeo = (DeoScript) ref;
					DeoScript sourceDeo = (DeoScript) deoDef;
					//the compiled class is only kept if no recompile is required
					if(!sourceDeo.isRecompileRequired()) {
						targetDeo.setScriptClass(sourceDeo.getScriptClass(), sourceDeo.getScriptClassModificationTime());
					}
				}
			}
			return result;
		} catch (Exception e) {
			throw new DeoConfigException("Clone wiring set failed!", e);
		}
	}

	@Override
	public synchronized DeoDefinitionSet getDeoDefinitionSet() {
		return _deoDefinitionSet;
	}

	
	@Override
	public synchronized List<CommonScript> getCommonScripts() {
		return _commonGroovyScripts;
	}
	
	
	@Override
	public void loadCommonScripts() throws DeoConfigNotExistsException {
		List<CommonScript> newCommonScripts = new ArrayList<CommonScript>();

		// For example, "common, lib" splits into "common" and " lib", which are trimmed and loaded
		// in that order, and their results are concatenated.
		String commonScriptSubPaths = PropertyHelper.getProperty(PROPERTY_COMMON_SCRIPT_SUB_PATHS, CATEGORY_COMMON_SCRIPTS);
		String[] commonScriptSubPathArray = commonScriptSubPaths.split(",");
		for (String commonScriptSubPath : commonScriptSubPathArray) {
			List<CommonScript> commonGroovyScripts = loadCommonGroovyScripts(commonScriptSubPath.trim());
			newCommonScripts.addAll(commonGroovyScripts);
		}

		// Each new script gets its owner and the pre-compiled flag, then reuses a compiled class
		// from the old list while that list still holds the previous scripts.
		for (CommonScript newScriptDefinition : newCommonScripts) {
			newScriptDefinition.setOwner(getName());
			newScriptDefinition.setUsePreCompiledClass(isUsePreCompiledClass());
			setCompiledScriptOnCommonScript(newScriptDefinition, _commonGroovyScripts);
		}

		//now updating
		_commonGroovyScripts.clear();
		_commonGroovyScripts.addAll(newCommonScripts);
	}

	
	/**
	 * copy runtime class
	 */
	private void setCompiledScriptOnCommonScript(CommonScript newScriptDefinition, List<CommonScript> oldCommonGroovyScripts) {

		// The first old script with an equal class name decides. If copying its class fails, the
		// failure is only logged and no pre-compiled lookup follows.
		for (Script oldGroovyScriptDefinition : oldCommonGroovyScripts) {
			if(oldGroovyScriptDefinition.getScriptClassName().equals(newScriptDefinition.getScriptClassName())) {
				try {
					Class<?> oldScriptClass = oldGroovyScriptDefinition.getScriptClass();
					LOG.info("Copy pre-compiled class '" + oldScriptClass + "' for script: '" + newScriptDefinition.getScriptName() + "'.");
					newScriptDefinition.setScriptClass(oldScriptClass, oldGroovyScriptDefinition.getScriptClassModificationTime());
				} catch (Exception e) {
					LOG.info("Copy pre-compiled class for script: '" + newScriptDefinition.getScriptName() + "' failed with: " + e.getMessage());
				}
				return;
			}
		}
		
		//no old script found, use a pre-compiled class if exists
		Scripts.setPreCompiledClassOnScript(newScriptDefinition);
	}
	
	
	private List<CommonScript> loadCommonGroovyScripts(String commonPath) throws DeoConfigNotExistsException {
		List<URL> resourceConnections = null;
		try {
			// Asks the connector for the script URLs under the path, passing the lowercased type
			// name "groovy"; a connector failure becomes DeoConfigNotExistsException.
			resourceConnections = _resourceConnector.getResourceConnections(commonPath, DeoScript.ScriptType.GROOVY.name().toLowerCase());
		} catch (DeoResourceConnectorException e) {
			throw new DeoConfigNotExistsException("Configuration does not exist!");
		}
		
		List<CommonScript> result = new ArrayList<CommonScript>();
		for (URL url : resourceConnections) {
			CommonScript loadCommonScript = loadCommonScript(url, commonPath);
			// A script that could not be read comes back null and is skipped with a warning, so
			// one bad file does not stop the others.
			if(loadCommonScript != null) {
				LOG.info("Add common groovy script: '" + loadCommonScript.getScriptName() + "'.");
				result.add(loadCommonScript);
			} else {
				LOG.warn("Common groovy script from URL = '" + url.toString() + "', common path = '" + commonPath + "' was not loaded!");
			}
		}

		return result;
	}
	

	private CommonScript loadCommonScript(URL url, String commonPath) {
		
		// The script name and the modification time both come from the URL's file part;
		// java.io.File reports 0 when no such local file exists.
		File file = new File(url.getFile());
		String scriptName = file.getName();
		String content = "";
		InputStream inputStream = null;
		try {
			inputStream = url.openStream();
			content = IOUtils.toString(inputStream);
		} catch(Throwable th) {
			ErrorManager.handleError(th, this);
			return null;
		} finally {
			try {
				if(inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				ErrorManager.handleError(e, this);
			}
		}
		// Cuts the name at its last dot, so "Helper.groovy" becomes "Helper".
		scriptName = scriptName.substring(0, scriptName.lastIndexOf("."));		//remove file extension
		
		// The connector derives the relative path, and from it the class name that script matching
		// relies on.
		String path = _resourceConnector.getRelativePath(url.toString(), commonPath, scriptName);
		LOG.debug("Create common groovy script '" + scriptName + "', URL = '" + url.toString() + "', path = '" + path + "'.");
		String className = _resourceConnector.getClassName(path, scriptName, null);
		CommonScript groovyScriptDefinition = new CommonScript(scriptName, content, className);
		groovyScriptDefinition.setScriptContentModificationTime(file.lastModified());

		return groovyScriptDefinition;
	}

	
	private String getDeoWiringConfigFile() {
		return _deoWiringConfigurationFile;
	}

	public void setDeoWiringConfigFile(String deoWiringConfigurationFile) {
		_deoWiringConfigurationFile = deoWiringConfigurationFile;
	}

	
	@Override
	public DeoResourceConnector getResourceConnector() {
		return _resourceConnector;
	}

	private boolean isUsePreCompiledClass() {
		return _usePreCompiledClass;
	}

	// Logs the new value with the handler's name; the constructors set the name before calling
	// this.
	public void setUsePreCompiledClass(boolean usePreCompiledClass) {
		_usePreCompiledClass = usePreCompiledClass;
		LOG.info(getName() + " use pre-compiled class: " + _usePreCompiledClass);
	}

}
