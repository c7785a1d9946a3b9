package de.melletor.util;

import de.melletor.util.error.ErrorManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Implements a property reader with include and variable replacement support.
 * 
 * @see getProperty(String)
 * @see getProperty(String, String)
 * 
 */
public class PropertyHelper {

	/**
	 * Keys starting with this prefix are include directives; only the exact forms $$include0 to
	 * $$include999 are loaded.
	 */
	private final static String INCLUDE_PROPERTY = "$$include";

	/**
	 * Prefix for keys copied into JVM system properties; the key is lowercased before the prefix
	 * test, so any letter case matches.
	 */
	private final static String SYSTEM_PROPERTY = "$$systemproperty$$";

	public final static String DE_ZNT_PROTOCOLS = "de.melletor.protocols";

	public final static String JAVA_PROTOCOL_HANDLER_PKGS = "java.protocol.handler.pkgs";

	/**
	 * Every loaded Properties chains to these defaults, so lookups fall back to JVM system
	 * properties, and stringPropertyNames() lists them too.
	 */
	private static Properties _defaults = System.getProperties();

	private static Properties _properties;

	private static boolean _initialized = false;

	private static boolean _showMissedLookups;

	private static Properties _usedLookups = new Properties();

	private static Properties _missedLookups = new Properties();

	private static StringBuffer _initLog;

	private static boolean _loading = false;

	private static String DEFAULT_FILE_NAME = "application.properties";

	private PropertyHelper() {
	}

	private static void initMissedLookup() {
		_usedLookups.clear();
		_missedLookups.clear();
		// Only presence counts: any value, even "false", turns the logging on.
		if (_properties.getProperty("PropertyHelper.showMissedLookups") != null) {
			log("showing missed lookups enabled");
			_showMissedLookups = true;
		} else {
			log("showing missed lookups disabled");
			_showMissedLookups = false;
		}
	}

	/**
	 * Returns the property value with a given key. For every call of this
	 * method, the key of the queried value is recorded as used. Access to the
	 * recorded keys is given with <code>printUsedProperties</code> and
	 * <code>printUnUsedProperties</code>.
	 * 
	 * @see printUnUsedProperties
	 * 
	 * @param key -
	 *            The requested property's key
	 * @return String - The property's value <code>String</code>, or null if
	 *         not found.
	 */
	public static String getProperty(String key) {

		init();
		// A null key throws NullPointerException here; keys and found values are trimmed.
		key = key.trim();
		String value = _properties.getProperty(key);
		if (value != null) {
			value = value.trim();
		} else {
			showMissedLookup(key);
		}

		// Misses are recorded too, with "" since Properties rejects null values; this also stops
		// showMissedLookup from logging the same key again.
		addUsedProperty(key, value);

		return value;
	}

	private static void addUsedProperty(String key, String value) {
		_usedLookups.put(key, value == null ? "" : value);
	}

	private static void showMissedLookup(String key) {
		showMissedLookup(key, null);
	}

	private static void showMissedLookup(String key, String returnValue) {
		_missedLookups.put(key, returnValue == null ? "<null>" : returnValue);
		// Runs before addUsedProperty, so only the first failed lookup of a key is logged.
		if (_showMissedLookups && _usedLookups.get(key) == null) {
			log("lookup for property <" + key + "> failed, returning <" + returnValue + ">");
		}
	}

	/**
	 * Returns the property value with a given key. For every call of this
	 * method, the key of the queried value is recorded as used. Access to the
	 * recorded keys is given with <code>printUsedProperties</code> and
	 * <code>printUnUsedProperties</code>.
	 * 
	 * @see printUnUsedProperties
	 * 
	 * @param key -
	 *            The requested property's key
	 * @param defaultValue - The requested property's value if it could not
	 *            be found with the key in the Resource
	 * @return String - The property's value <code>String</code>.
	 */
	public static String getProperty(String key, String defaultValue) {

		init();
		key = key.trim();
		String value = _properties.getProperty(key);
		if (value == null) {
			// The default is returned untrimmed, unlike a found value.
			showMissedLookup(key, defaultValue);
			value = defaultValue;
		} else {
			value = value.trim();
		}
		addUsedProperty(key, value);

		return value;
	}

	private static void init() {

		if (_initialized) {
			return;
		}

		// Raised before loading, so any call arriving while loading is still under way returns at
		// once.
		_initialized = true;

		_initLog = new StringBuffer();
		_loading = true;
		// Must run before any URL is built, so the "classpath:" scheme below can find its handler
		// through java.protocol.handler.pkgs.
		initializeProtocols();

		// Lookup order: explicit system property, application.properties in the working directory,
		// the same name on the classpath, then user.home/etc/properties.pro. Null leaves only the
		// defaults.
		String fileName = System.getProperty("de.melletor.util.PropertyHelper.fileName");

		if (fileName == null) {

			// use application.properties in working directory if available

			File workingDirProperties = new File(new File(System.getProperty("user.dir")), DEFAULT_FILE_NAME);

			if (workingDirProperties.canRead()) {

				fileName = workingDirProperties.getPath();

			} else if (PropertyHelper.class.getResource("/" + DEFAULT_FILE_NAME) != null) {

				// use application.properties in classpath

				fileName = "classpath:/" + DEFAULT_FILE_NAME;

			} else {

				File userHomeProperties = new File(System.getProperty("user.home") + "/etc/properties.pro");

				if (userHomeProperties.canRead()) {

					// use user.home/etc/properties.pro

					fileName = userHomeProperties.getPath();

				} else {
					// default: only system properties
					log("WARNING: No properties specified and no default properties available. Using system properties only.");
				}
			}
		}

		loadProperties(fileName);
		// Runs after loading because the switch is read from the loaded properties; it also clears
		// recorded lookups.
		initMissedLookup();
		// set system properties from properties file, but override only if
		// property in file was explicitly changed (other value than in JVM
		// start arguments)

		initSystemProperties();
		_loading = false;
		

	}

	/**
	 * For "$$systemproperty$$X=v", sets JVM property X to v only when it differs, and stores v
	 * under X unless X already resolves to v, e.g. through the defaults chain.
	 */
	private static void initSystemProperties() {
		for (String key : _properties.stringPropertyNames()) {
			if (key.toLowerCase().startsWith(SYSTEM_PROPERTY)) {
				String systemPropertyName = key.substring(SYSTEM_PROPERTY.length());
				String systemPropertyValue = _properties.getProperty(key);
				if (systemPropertyValue != null && !systemPropertyValue.equals(System.getProperty(systemPropertyName))) {
					log("Set system property " + systemPropertyName);
					System.setProperty(systemPropertyName, systemPropertyValue);

					if (!systemPropertyValue.equals(_properties.getProperty(systemPropertyName))) {
						// add value to properties
						_properties.setProperty(systemPropertyName, systemPropertyValue);
					}
				}
			}
		}
	}

	protected static void initializeProtocols() {

		String protocols = System.getProperty(JAVA_PROTOCOL_HANDLER_PKGS);

		// The value is a '|'-separated package list; existing entries are kept and ours is
		// appended once, so repeated calls add nothing.
		if (protocols == null || protocols.length() == 0) {
			log("WARNING: 'java.protocol.handler.pkgs' was not set, set default value: de.melletor.protocols");
			System.setProperty(JAVA_PROTOCOL_HANDLER_PKGS, DE_ZNT_PROTOCOLS);
		} else {
			if (protocols.indexOf(DE_ZNT_PROTOCOLS) < 0) {
				log("WARNING: 'java.protocol.handler.pkgs' was set with '" + protocols
						+ "', append znt protocols: " + DE_ZNT_PROTOCOLS);
				System.setProperty(JAVA_PROTOCOL_HANDLER_PKGS, protocols + "|"
						+ DE_ZNT_PROTOCOLS);
			}
		}

	}

	/**
	 * Properties.load() stores entries through put(), so a repeated $$include key within one file
	 * aborts its load. Only this table is checked, not the defaults.
	 */
	static class DuplicatePropertiesFilter extends Properties {

		private static final long serialVersionUID = 1L;

		public DuplicatePropertiesFilter(Properties props) {
			super(props);
		}

		@Override
		public synchronized Object put(Object key, Object value) {

			// test if an include with the same key exists or not
			if (((String) key).startsWith(INCLUDE_PROPERTY) && get(key) != null) {
				StringBuffer message = new StringBuffer("Duplicate include found: " + key
						+ " with value: " + value);
				message.append(". Original value is: " + (String) get(key));
				// Not an IOException, so it leaves loadIncludedFile; for a nested file the catch
				// around handleInclude in the including file takes it.
				throw new RuntimeException(message.toString());
			}

			return super.put(key, value);
		}
	}

	private static Properties loadIncludedFile(String urlName) {

		Properties props = new DuplicatePropertiesFilter(_defaults);

		if (urlName != null) {
			try {
				log(">>>Loading " + urlName);
				InputStream in = getPropertiesInputStream(urlName);

				// Null when neither URL nor file could be opened; the result then holds only the
				// defaults.
				if (in != null) {

					try {
						props.load(in);
					} finally {
						in.close();
					}
				} else {
					log("ERROR: loading URL " + urlName + " failed");
				}
			}
			catch (IOException i) {
				ErrorManager.handleError(i, PropertyHelper.class);
				log("ERROR: loading property URL " + urlName + " failed");
			}
		}

		// search for includes first

		Properties includeProps = extractIncludeProps(props);
		// Include paths are resolved against this file's own values and delimiters before the
		// included files are read.
		replaceVariables(includeProps, props);
		try {
			handleInclude(includeProps);
		} catch (Exception e) {
			ErrorManager.handleError(e, PropertyHelper.class);
		}

		// This file's entries go on top of the included ones, so they win on conflict. Because
		// stringPropertyNames() lists the defaults, system properties become explicit entries
		// here.
		addProperties(includeProps, props);

		props = includeProps;
		return props;
	}

	/**
	 * extracts all properties with the property name starting with the
	 * INCLUDE_PROPERTY string and creates a new property object with only this
	 * properties.
	 * 
	 * @param props
	 *            the properties to extract from
	 * @return the properties with the INCLUDE_PROPERTY-beginning names
	 */
	private static Properties extractIncludeProps(Properties props) {
		Properties includeProps = new Properties(_defaults);
		for (String key : props.stringPropertyNames()) {
			if (key.trim().startsWith(INCLUDE_PROPERTY)) {
				String value = props.getProperty(key).trim();
				includeProps.setProperty(key, value);
				// avoid duplications of properties
				props.remove(key);
			}
		}
		return includeProps;
	}

	/**
	 * Tries the name as a URL first; a plain path raises MalformedURLException, an IOException,
	 * and is retried as a file. Returns null if both fail; the caller closes the stream.
	 */
	private static InputStream getPropertiesInputStream(String urlName) {
		InputStream in = null;
		try {
			URL url = new URL(urlName);
			in = url.openConnection().getInputStream();
		} catch (IOException ex) {
			log("Failed to load " + urlName + " as URL. Loading it as file. ");
		}
		if (in == null) {
			try {
				in = new FileInputStream(urlName);
				log("Loaded as file " + urlName);
			} catch (FileNotFoundException e) {
				log("Failed to load '" + urlName + "' as File (" + e.getClass().getName() + ")");
			}
		}
		return in;
	}

	/**
	 * Indices are scanned in ascending order with gaps allowed, so a later include overrides an
	 * earlier one on conflict. Directive keys are removed afterwards and do not appear in the
	 * result.
	 */
	private static void handleInclude(Properties props) {
		String includeFileName, includeFileValue, value;
		int i;
		Vector<String> incKeys = new Vector<String>();
		for (i = 0; i < 1000; i++) {
			includeFileName = INCLUDE_PROPERTY + i;
			includeFileValue = props.getProperty(includeFileName);
			if (includeFileValue != null) {
				value = props.getProperty(includeFileName).trim();
				log("Found include   " + includeFileName + " = "
						+ includeFileValue);
				value = replaceVariable(includeFileName, props, value,
						getStartDelim(props), getEndDelim(props));
				Properties includeProps = loadIncludedFile(value);
				addProperties(props, includeProps);
				incKeys.addElement(includeFileName);
			}
		}
		Enumeration<String> enumeration = incKeys.elements();
		while (enumeration.hasMoreElements()) {
			props.remove(enumeration.nextElement());
		}
	}

	/**
	 * Adds the properties of <sourceProps> to <destProps>. Rules: If a key does
	 * not exist in <destProps>, its value is added. If a key already exists in
	 * <destProps>, the new value overwrites the old one.
	 * 
	 * @param destProps
	 *            the properties to add to
	 * @param sourceProps
	 *            the properties to add
	 */
	private static void addProperties(Properties destProps, Properties sourceProps) {
		for (String ikey : sourceProps.stringPropertyNames()) {
			String ivalue = sourceProps.getProperty(ikey);

			if (destProps.containsKey(ikey)) {
				String existingValue = destProps.getProperty(ikey);

				if (!ivalue.equals(existingValue)) {
					log("Property <" + ikey + "> = \"" + existingValue + "\" is overwritten with " + ivalue);
				} else {

					// System.getProperty throws IllegalArgumentException for an empty key.
					if (ikey.length() != 0) {
						if (System.getProperty(ikey) != null) {
							// ok, overriden by VM start arguments
						} else {
							log("Property <" + ikey + "> = \"" + ivalue + "\" already exists with the same value ");
						}
					}
				}
			}

			// override existing value
			destProps.put(ikey, sourceProps.getProperty(ikey));
		}
	}

	public static void reInit() {
		_initialized = false;
		init();
	}

	public static void reInit(Properties defaults) {
		_defaults = defaults;
		_initialized = false;
		init();
	}

	/**
	 * Unlike reInit(), skips the default-file search, protocol setup and system property copying,
	 * and marks initialized only after loading.
	 */
	public static void reInit(String file) {
		loadProperties(file);
		initMissedLookup();
		_initialized = true;
	}

	public static void reInit(String file, Properties defaults) {
		_defaults = defaults;
		loadProperties(file);
		initMissedLookup();
		_initialized = true;
	}

	private static void loadProperties(String url) {

		Properties loadedProps = loadIncludedFile(url);

		int replacementLoops = 1;

		try {
			// Number of replacement passes; nesting needs one pass per level because iteration
			// order is unspecified. Example: a=x, b=$(a), c=$(b): if c is visited before b, one
			// pass leaves c="$(a)" and a second makes it "x". An unparsable value keeps 1; zero or
			// less disables replacement.
			replacementLoops = Integer.parseInt(loadedProps.getProperty("$$ReplaceLoops", "1"));
		} catch (NumberFormatException nfe) {
			ErrorManager.handleError(nfe, PropertyHelper.class);
		}

		for (int i = 0; i < replacementLoops; i++) {
			log("############################################");
			log("## replacement loop " + (i + 1));
			log("############################################");
			// Same table as source and target, so values replaced earlier in a pass serve later
			// keys.
			replaceVariables(loadedProps, loadedProps);
		}

		// finally publish the properties

		_properties = loadedProps;
	}

	public static void printOut(PrintWriter prt) {

		init();
		print(prt, "full property list", _properties);
	}

	public static void printUsedProperties(PrintWriter prt) {

		print(prt, "used properties (all properties looked up)", _usedLookups);
	}

	public static void printMissingProperties(PrintWriter prt) {
		print(prt, "missing properties (failed lookups)", _missedLookups);
	}

	/**
	 * The list includes never looked-up system properties from the defaults.
	 */
	public static void printUnUsedProperties(PrintWriter prt) {

		init();
		Properties props = new Properties();

		for (String key : _properties.stringPropertyNames()) {

			key = key.trim();
			if (_usedLookups.get(key) == null) {
				props.put(key, _properties.getProperty(key));
			}
		}

		print(prt, "unused properties", props);
	}

	public static void print(PrintWriter prt, String header, Properties props) {

		// Runs init() even for tables passed in, so printing before any lookup triggers loading.
		init();

		if (header != null) {
			prt.println("############################################");
			prt.println("## " + header);
			prt.println("############################################");
		}

		ArrayList<String> keys = new ArrayList<String>();
		int maxLen = 0;
		for (String key : props.stringPropertyNames()) {
			key = key.trim();
			keys.add(key);
			if (key.length() > maxLen) {
				maxLen = key.length();
			}
		}

		Collections.sort(keys, String.CASE_INSENSITIVE_ORDER);

		for (int i = 0; i < keys.size(); i++) {

			String key = keys.get(i);

			// Pads every key to the longest one plus two spaces; keys "a" and "abc" get four and
			// two spaces.
			char[] fillchars = new char[maxLen - key.length() + 2];

			Arrays.fill(fillchars, ' ');

			String filler = new String(fillchars);

			prt.println(key + filler + props.getProperty(key));
		}

		if (header != null) {
			prt.println("############################################");
		}
	}

	/**
	 * Returns the live table; changes affect later lookups.
	 */
	public static Properties getProperties() {
		init();
		return _properties;
	}

	private static void replaceVariables(Properties properties, Properties variableProperties) {
		// Delimiters may come from either table; variableProperties wins.
		Properties delimiterProps = new Properties(properties);
		delimiterProps.putAll(variableProperties);
		replaceVariablesWithDelimiter(getStartDelim(delimiterProps), getEndDelim(delimiterProps), properties,
				variableProperties);

		// Second pass with the "${...}" syntax, after "$(...)".
		replaceVariablesWithDelimiter(getStartDelim2(delimiterProps), getEndDelim2(delimiterProps), properties,
				variableProperties);
	}

	private static void replaceVariablesWithDelimiter(String startDelim, String endDelim, Properties properties,
			Properties variableProperties) {

		// Setting both delimiters of a pair to empty disables that pair; values are trimmed, so
		// blanks count as empty.
		if (startDelim.isEmpty() && endDelim.isEmpty()) {
			// disable variable replacement
			return;
		}

		// stringPropertyNames() is a snapshot, so put and remove inside the loop are allowed; it
		// includes the defaults, which get copied in as explicit entries.
		for (String key : properties.stringPropertyNames()) {
			String value = properties.getProperty(key)
					.trim();
			// Keys are replaced too; a renamed key drops the old entry and may overwrite an
			// existing one.
			String keyReplaced = replaceVariable("key", variableProperties, key, startDelim, endDelim);
			String valueReplaced = replaceVariable(key, variableProperties, value, startDelim, endDelim);
			if (!keyReplaced.equals(key)) {
				log("removing key <" + key
						+ "> after variable replacement in key - new key <"
						+ keyReplaced + "> is added");
				properties.remove(key);
			}
			// will overwrite key eventually
			properties.put(keyReplaced, valueReplaced);
		}
	}

	private static String getStartDelim(Properties properties) {
		return properties.getProperty("$$VarStartDelim", "$(").trim();
	}

	private static String getEndDelim(Properties properties) {
		return properties.getProperty("$$VarEndDelim", ")").trim();
	}

	private static String getStartDelim2(Properties properties) {
		return properties.getProperty("$$VarStartDelim2", "${").trim();
	}

	private static String getEndDelim2(Properties properties) {
		return properties.getProperty("$$VarEndDelim2", "}").trim();
	}

	/**
	 * Does a variable replacement. The variable replacement takes place only
	 * for variables defined within the given properties.
	 * 
	 * @param key
	 *            key for logging
	 * @param properties
	 *            the properties holding the variable values
	 * @param value
	 *            the value to replace variables in
	 * @param startDelim
	 *            delimiter start
	 * @param endDelim
	 *            delimiter end
	 * @return value with replaced variables
	 */
	private static String replaceVariable(String key, Properties properties, String value, String startDelim, String endDelim) {
		// Starts at -1, which indexOf treats as 0. Unknown variables stay as written. After a
		// replacement the scan resumes one character past its start, so a variable inside the
		// replacement is resolved only if it does not begin there: b="$(a)" gives "$(a)",
		// b="x$(a)" with a=1 gives "x1".
		int start = -1;
		int end = -1;

		while (true) {
			start = value.indexOf(startDelim, start);
			// The first end delimiter after the start ends the name, so names cannot nest.
			end = value.indexOf(endDelim, start + 1);

			if (start < 0 || end < 0) {
				break;
			}

			String var = value.substring(start + startDelim.length(), end);

			String replacement = properties
					.getProperty(var);

			if (replacement != null) {
				log("property <" + key + "=" + value
						+ "> - replacing  variable <" + var + "> with <"
						+ replacement + ">");
				value = value.substring(0, start) + replacement + value.substring(end + endDelim.length());
			}

			start++;
		}

		return value;
	}

	private static void log(String message) {
		System.err.println("<PropertyHelper> "+ message);

		if (_loading && _initLog != null) {
			_initLog.append(message + "\n");
		}
	}

	public static String getInitLog() {
		return _initLog.toString();
	}

}
