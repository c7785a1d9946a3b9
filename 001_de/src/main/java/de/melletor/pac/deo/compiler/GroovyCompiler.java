/*
 * Compiles Groovy common scripts and DEO scripts into class directories and stores the loaded
 * classes on their script objects, through one shared instance whose static compile methods all
 * lock on that instance. Common classes come from a loader that is the parent of the DEO loader,
 * so DEOs can see common code, and recompiling commons forces the DEO loader and the DEO scripts
 * to be rebuilt. A batch run first picks changed common scripts, then the DEOs to recompile, then
 * compiles the DEOs either in one compilation unit or one by one, recording timings in a
 * GroovyCompilerUnit.
 */
package de.melletor.pac.deo.compiler;

import de.melletor.pac.deo.DeoConfig;
import de.melletor.pac.deo.connector.DeoResourceConnectorException;
import de.melletor.pac.deo.definition.CommonScript;
import de.melletor.pac.deo.definition.DeoDefinition;
import de.melletor.pac.deo.definition.DeoDefinitionSet;
import de.melletor.pac.deo.definition.DeoScript;
import de.melletor.pac.deo.definition.Script;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;

import groovy.lang.GroovyClassLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.groovy.control.CompilationFailedException;
import org.codehaus.groovy.control.CompilationUnit;
import org.codehaus.groovy.control.CompilerConfiguration;
import org.codehaus.groovy.tools.GroovyClass;

/**
 * Compiler for Groovy scripts.
 * 
 */
public class GroovyCompiler {
	/**
	 * Threshold for compiling DEOs in one compilation unit: with 5 or more selected DEOs and
	 * at-once compilation allowed they are compiled together; with 4 or fewer each is parsed
	 * separately.
	 */
	private static final int MAX_CLASS_TO_COMPILE_SEPARATELY = 5;
	/**
	 * Both target directories come from the Deo.CompileTargetPath property, defaulting to
	 * ./deoClasses, with common and deos subdirectories.
	 */
	public static final File COMMON_PATH = new File(PropertyHelper.getProperty("Deo.CompileTargetPath", "./deoClasses") + "/common");
	public static final File DEO_PATH = new File(PropertyHelper.getProperty("Deo.CompileTargetPath", "./deoClasses") + "/deos");

	private Log _logger = LogFactory.getLog(getClass());

	private CompilerConfiguration _commonConfiguration = new CompilerConfiguration();
	private CompilerConfiguration _deoConfiguration = new CompilerConfiguration();

	private GroovyClassLoader _commonClassLoader;
	private GroovyClassLoader _deosClassLoader;

	/**
	 * Declared after the path constants so that static initialization has set them before the
	 * constructor, which uses them, runs.
	 */
	private static final GroovyCompiler _compiler = new GroovyCompiler();

	private GroovyCompiler() {
		initializeCommonClassLoader();
		_commonConfiguration.setClasspath(COMMON_PATH.getAbsolutePath());
		_commonConfiguration.setTargetDirectory(COMMON_PATH.getAbsolutePath());
		// A tolerance of 0 aborts compilation at the first non-fatal error.
		_commonConfiguration.setTolerance(0);

		initializeDeoClassLoader();
		_deoConfiguration.setClasspath(DEO_PATH.getAbsolutePath());
		_deoConfiguration.setTargetDirectory(DEO_PATH.getAbsolutePath());
		_deoConfiguration.setTolerance(0);
	}

	/**
	 * Initialize DEO class loader for compilation.
	 * 
	 */
	private void initializeDeoClassLoader() {
		// Rebuilding discards the old loader with its cached classes and wipes every class file in
		// the DEO directory.
		closeClassLoader(_deosClassLoader);

		setupClassDir(DEO_PATH);

		// The common loader is the parent, so DEO scripts can resolve common classes; this is why
		// the DEO loader has to be rebuilt whenever the common loader is.
		_deosClassLoader = new GroovyClassLoader(_commonClassLoader, _deoConfiguration);
	}

	/**
	 * Initialize common class loader for compilation.
	 * 
	 */
	private void initializeCommonClassLoader() {
		closeClassLoader(_commonClassLoader);

		setupClassDir(COMMON_PATH);

		ClassLoader parentClassLoader = getClass().getClassLoader();

		// The third argument makes the loader use the classpath of the common configuration.
		_commonClassLoader = new GroovyClassLoader(parentClassLoader, _commonConfiguration, true);
	}

	/**
	 * Close class loader.
	 * 
	 */
	private void closeClassLoader(GroovyClassLoader classLoader) {
		if (classLoader != null) {
			// clearCache drops the classes this loader has parsed before it is closed.
			classLoader.clearCache();
			try {
				classLoader.close();
			} catch (IOException e) {
				_logger.error("closeClassLoader: close old class loader failed with: " + e.getMessage());
			}
		}
	}

	/**
	 * Compile Groovy script.
	 * 
	 * @throws DeoResourceConnectorException
	 *             If loading script content fails.
	 * 
	 */
	public static void compile(final DeoScript deoScript) throws DeoResourceConnectorException,
			CompilationFailedException {
		// This method is also entered from compileSeparately while the batch compile already holds
		// this monitor; Java monitors are reentrant, so the nesting does not block.
		synchronized (_compiler) {
			String scriptContent = deoScript.loadActiveScriptContent();
			Class<?> compiledClass = _compiler._deosClassLoader.parseClass(scriptContent,
					deoScript.getScriptClassName());
			// The script is reset before the new class is stored, as in the batch path.
			deoScript.reset();
			deoScript.setScriptClass(compiledClass, System.currentTimeMillis());
		}
	}

	/**
	 * Compile groovy scripts.
	 * 
	 * @throws DeoResourceConnectorException
	 *             If loading script content fails.
	 * 
	 */
	public static GroovyCompilerUnit compile(final List<CommonScript> commonScriptList,
			final DeoDefinitionSet deoDefinitionSet) throws DeoResourceConnectorException,
			CompilationFailedException {
		synchronized (_compiler) {
			if (DeoConfig.forceDeoRecompilation()) {
				_compiler._logger.info("compile: force DEO recompilation is enabled!");
			}

			GroovyCompilerUnit unit;

			try {
				unit = new GroovyCompilerUnit();

				// Common scripts are chosen first because their count sets force for the DEO
				// selection: if any common script is recompiled, every DEO not using a
				// pre-compiled class is selected too.
				unit.setCommonScripts(_compiler.getCommonScriptsToCompile(commonScriptList));
				unit.setDeoScripts(_compiler.getDeosToCompile(deoDefinitionSet, unit
						.isCommonScriptToCompile()));

				// Decided before common classes are compiled, from the DEO selection just made.
				boolean deoCompileAtOnceAllowed = _compiler.isCompileAtOnceAllowed(unit);

				if (unit.isCommonScriptToCompile()) {
					// Both loaders are replaced and their directories cleaned before commons
					// compile, so no class from an earlier run stays reachable through them.
					_compiler.initializeCommonClassLoader();
					_compiler.initializeDeoClassLoader(); // always reset Deo class loader for re-compiling common classes
					_compiler.compileCommonClasses(unit);
				}
				// Set even when no common script was compiled, so the logged common time then
				// covers only the selection work.
				unit.setCommonScriptCompiledTime();

				// Example: 7 selected DEOs with at-once allowed take this branch; 3 DEOs take the
				// separate path even when at-once is allowed.
				if (deoCompileAtOnceAllowed && unit.getDeoCnt() >= MAX_CLASS_TO_COMPILE_SEPARATELY) {
					if (!unit.isCommonScriptToCompile()) {
						// The DEO loader is rebuilt and its directory cleaned next, so the
						// reselection with force takes every DEO that doesn't use a pre-compiled
						// class, not only the changed ones.
						unit.setDeoScripts(_compiler.getDeosToCompile(deoDefinitionSet, true));
					}

					_compiler.initializeDeoClassLoader();
					_compiler.compileAtOnce(unit);
				} else {
					_compiler.compileSeparately(unit);
				}
				unit.setDeosCompiledTime();
				_compiler._logger.info(unit);
			} catch (RuntimeException e) {
				ErrorManager.handleError(e, GroovyCompiler.class);
				throw e;
			}

			return unit;
		}
	}

	/**
	 * Check if it is allowed to compile all DEOs at once. It is only allowed if no DEO should be re-compiled
	 * and is not already loaded in application class loader.
	 * 
	 */
	private boolean isCompileAtOnceAllowed(final GroovyCompilerUnit compileUnit) {
		// Forced recompilation always sends DEOs down the separate path.
		if (DeoConfig.forceDeoRecompilation()) {
			_logger.info("Force DEO recompilation is enabled, DEOs should be compiled at once!");
			return false;
		}

		for (DeoScript deoScript : compileUnit.getDeoScripts()) {
			if (isRecompileRequired(deoScript, compileUnit.isCommonScriptToCompile())) {
				try {
					// At-once compilation is ruled out when a DEO needing recompilation has a
					// class the application class loader can already load; one such DEO is enough.
					getClass().getClassLoader().loadClass(deoScript.getScriptClassName());

					_logger.info("isCompileAtOnceAllowed: false, because " + deoScript.getScriptClassName()
							+ " is available in application class loaded!");
					return false;
				} catch (ClassNotFoundException e) {
					// script class should be compiled and is not available in application class loader, so it is save to compile at once
				}
			}
		}

		_logger.info("isCompileAtOnceAllowed: true, no class that needs to be compiled is availavle in application class loader.");
		return true;
	}

	/**
	 * Compile all modified DEOs separately.
	 * 
	 * @throws DeoResourceConnectorException
	 *             If loading script content fails.
	 * 
	 */
	private void compileSeparately(final GroovyCompilerUnit compileUnit) throws DeoResourceConnectorException {
		for (DeoScript deoScript : compileUnit.getDeoScripts()) {
			long startTime = System.currentTimeMillis();
			String scriptName = deoScript.getScriptClassName();
			compile(deoScript);
			long processTime = System.currentTimeMillis() - startTime;
			_logger.info("compileSeparately DEO: '" + scriptName + "', time: " + processTime + " ms");
		}
	}

	/**
	 * Compile all modified DEOs at the same time.
	 * 
	 * @throws DeoResourceConnectorException
	 *             If loading script content fails.
	 * @throws CompilationFailedException
	 * 
	 */
	private void compileAtOnce(final GroovyCompilerUnit unit) throws CompilationFailedException,
			DeoResourceConnectorException {
		CompilationUnit compilationUnit = new CompilationUnit(_deosClassLoader);
		compilationUnit.configure(_deoConfiguration);

		for (DeoScript deoScript : unit.getDeoScripts()) {
			String scriptName = deoScript.getScriptClassName();

			try {
				String scriptContent = deoScript.loadActiveScriptContent();
				compilationUnit.addSource(scriptName, scriptContent);
				_logger.debug("compileAtOnce DEO: '" + scriptName + "'.");
			} catch (DeoResourceConnectorException e) {
				// A DEO whose content can't be loaded is reported and left out while the rest
				// still compile; setCompiledScriptClass then logs it as not compiled if its class
				// isn't found.
				ErrorManager.handleError(e, this);
			}
		}

		compilationUnit.compile();

		setCompiledScriptClass(unit, _deosClassLoader);
	}

	/**
	 * Set compiled classes on DEOs.
	 * 
	 */
	private void setCompiledScriptClass(final GroovyCompilerUnit unit, final ClassLoader classLoader) {
		for (DeoScript deoScript : unit.getDeoScripts()) {
			try {
				// After the batch compile, each class is looked up by its script class name
				// through the given loader; a failed lookup is logged and leaves that script
				// unchanged.
				Class<?> loadClass = classLoader.loadClass(deoScript.getScriptClassName());
				deoScript.reset();
				deoScript.setScriptClass(loadClass, System.currentTimeMillis());
			} catch (ClassNotFoundException e) {
				_logger.error("DEO script '" + deoScript.getId() + "' not compiled: " + e.getLocalizedMessage());
			}
		}
	}

	/**
	 * Check if script should be re-compiled.
	 * 
	 */
	private boolean isRecompileRequired(final Script deoScript, final boolean force) {
		// Force only affects scripts not set to use pre-compiled classes; otherwise the script's
		// own recompile flag decides. Example: force true, pre-compiled use enabled and no pending
		// change give false.
		if (force && !deoScript.isUsePreCompiledClass()) {
			return true;
		}

		if (deoScript.isRecompileRequired()) {
			return true;
		}

		return false;
	}

	/**
	 * Compile the given common scripts and store loaded classes on scripts.
	 * 
	 */
	private void compileCommonClasses(final GroovyCompilerUnit compileUnit) {
		CompilationUnit compilationUnit = new CompilationUnit(_commonClassLoader);
		compilationUnit.configure(_commonConfiguration);

		for (CommonScript commonScript : compileUnit.getCommonScripts()) {
			compilationUnit.addSource(commonScript.getScriptName(), commonScript.getContent());
			_logger.info("Compile common script '" + commonScript.getScriptName());
		}

		compilationUnit.compile();

		// The compile may produce more classes than sources; classes without a matching common
		// script, such as inner classes, are loaded but not stored on any script.
		List<GroovyClass> classes = compilationUnit.getClasses();
		for (GroovyClass groovyObject : classes) {
			String className = groovyObject.getName();

			try {
				Class<?> loadClass = _commonClassLoader.loadClass(className);

				// store class on groovy script definition object
				CommonScript groovyScriptDefinition = getGroovyScriptDefinition(
						compileUnit.getCommonScripts(), className);
				if (groovyScriptDefinition != null) {
					groovyScriptDefinition
							.setScriptClass(loadClass, System.currentTimeMillis());
					_logger.info("Store compiled class '" + loadClass + "' on common script: "
							+ groovyScriptDefinition.getScriptName());
				}
			} catch (ClassNotFoundException e) {
				ErrorManager.handleError(e, this);
			}
		}
	}

	/**
	 * Get all common scripts that should be compiled.
	 * 
	 */
	private List<CommonScript> getCommonScriptsToCompile(final List<CommonScript> commonScriptList) {
		List<CommonScript> scriptsToCompile = new ArrayList<CommonScript>();

		boolean atLeastOneCommonScriptChanged = false;
		for (CommonScript commonScript : commonScriptList) {
			boolean compileRequired = commonScript.isRecompileRequired();

			// A script is a candidate when it changed or doesn't use pre-compiled classes; a
			// changed script whose class the application loader already has only triggers a
			// warning and is still compiled.
			if (compileRequired || !commonScript.isUsePreCompiledClass()) {
				if (compileRequired && isClassAvailableInAppClassLoader(commonScript)) {
					_logger.warn("getCommonScriptsToCompile: common script '"
							+ commonScript.getScriptClassName()
							+ "' needs to be re-compilation but class is available in application class loaded!");
				}
				scriptsToCompile.add(commonScript);
			}

			if (compileRequired) {
				_logger.info("getCommonScriptsToCompile: common script requires re-compile: "
						+ commonScript.getId());
				atLeastOneCommonScriptChanged = true;
			}
		}

		// if no common script is changed don't compile a single one
		if (!atLeastOneCommonScriptChanged) {
			// Example: A changed, B unchanged but not using pre-compiled classes, and C unchanged
			// and pre-compiled give the list A and B; without the change to A the list ends empty.
			scriptsToCompile.clear();
		}

		return scriptsToCompile;
	}

	/**
	 * Check if class of groovy script is available in application class loader.
	 * It should never be available if the script should be re-compiled.
	 * 
	 */
	private boolean isClassAvailableInAppClassLoader(final Script script) {
		ClassLoader appClassLoader = this.getClass().getClassLoader();
		String scriptClassName = script.getScriptClassName();

		try {
			// Uses the loader of this compiler class, not the Groovy loaders, so only classes on
			// the application classpath count.
			appClassLoader.loadClass(scriptClassName);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/**
	 * Get all DEO scripts of the given set that should be compiled.
	 * 
	 */
	private List<DeoScript> getDeosToCompile(final DeoDefinitionSet deoDefinitionSet, final boolean force) {
		List<DeoScript> deosToCompile = new ArrayList<DeoScript>();

		List<DeoDefinition> deoDefinitions = deoDefinitionSet.getDeoDefinitions();
		for (DeoDefinition deoDefinition : deoDefinitions) {
			if (deoDefinition instanceof DeoScript) {
				DeoScript deoScript = (DeoScript) deoDefinition;

				if (isRecompileRequired(deoScript, force)) {
					_logger.info("getDeosToCompile: DEO needs to be compiled: " + deoScript.getId());
					deosToCompile.add(deoScript);
				}
			}
		}

		return deosToCompile;
	}

	/**
	 * Get groovy script definition for compiled script.
	 * 
	 */
	private CommonScript getGroovyScriptDefinition(final List<CommonScript> definitionList, String className) {
		for (final CommonScript groovyScriptDefinition : definitionList) {
			// The first common script with the same class name wins; null is returned when none
			// matches.
			if (groovyScriptDefinition.getScriptClassName().equals(className)) {
				return groovyScriptDefinition;
			}
		}

		return null;
	}

	/**
	 * Ensure class dir for script classes and clean it up.
	 * 
	 */
	private void setupClassDir(File path) {
		// Creates missing parent directories, then deletes the directory's contents; a cleaning
		// failure is logged, not thrown.
		path.mkdirs();
		try {
			FileUtils.cleanDirectory(path);
		} catch (IOException e) {
			_logger.error(e.getMessage());
		}
	}
}
