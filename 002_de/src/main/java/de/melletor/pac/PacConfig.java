/*
 * Reads named settings from the PropertyHelper store through typed getters that fall back to a
 * default when a key is absent, and forwards translation keys to PacI18n. It also registers view
 * designs with the ViewLibraryImpl singleton and formats timestamps. Class initialization reads
 * the time zone once and installs it as the JVM default. A static set of registered design names
 * is shared by registerView, reloadView and reloadViews. Later changes to the time zone property
 * do not affect the zone installed at class load.
 */
package de.melletor.pac;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.ZFileDialog;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.ZType;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.pac.domainobject.DomainObjectType;
import de.melletor.pac.machine.MachineConstants;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.util.PacViewSetting;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Every field and method declared here is static, so the state below is shared by the whole JVM
 * rather than held per instance.
 */
public class PacConfig extends NamedViewableCopyableEditable implements MachineConstants {
	private static final long serialVersionUID = 1L;
	
	public static final String CLASSPATH_PROTOCOL = "classpath:";
	
	public static final String PAC_MODELLING_LOAD_STARTUP_BEHAVIOR = "PAC.LoadModelingAtStartup";
	public static final String PAC_MODELLING_LOAD_STARTUP_BEHAVIOR_ONCE = "Once";
	public static final String PAC_MODELLING_LOAD_STARTUP_BEHAVIOR_ON_CHANGE = "OnChange";
	
	@Deprecated
	public static void setLanguageInitialized() {
	}
	
	@Deprecated
	public static void init() {
	}

    public static final ZConstantString ZC_GERMAN = ZConstantString.getConstant("german");
    public static final ZConstantString ZC_ENGLISH = ZConstantString.getConstant("english");

    /**
     * Runs before _log is assigned further down, so getPacTimezone must not log; the static block
     * after it then uses the ID.
     */
    private static String _timeID = getPacTimezone();

    static {
        // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so a misspelled
        // property silently yields GMT.
        TimeZone tz = TimeZone.getTimeZone(_timeID);
        // Replaces the JVM-wide default zone, which changes every later Calendar or date
        // formatting that uses the default.
        TimeZone.setDefault(tz);
        _calendar = Calendar.getInstance(tz);
    }

	private static Log _log = LogFactory.getLog(PacConfig.class);
	
    /**
     * Declared without an initializer, so the value assigned in the static block above is kept;
     * only its time zone is read later.
     */
    private static Calendar _calendar;

    public static final String S_PAC_PAGE = "PAC";

    public static final String S_VAR1 ="$1";
    
    public static final String S_GERMAN = "german";
    public static final String S_ENGLISH = "english";
    public static final String S_SPANISH = "spanish";
    public static final String S_FRENCH = "french";
    public static final String S_ZDI_PATH = "PacConfig.ZDIPath";
    public static final String S_USE_ZDI_VIEWS = "PacConfig.UseZDIViews";
    public static final String S_ACT_LANGUAGE = "PacConfig.Language";
    public static final String S_DEFAULT_LOCALE = "PacConfig.DefaultLocale";
    public static final String S_DIALOG_TIME = "de.melletor.pac.PAC_Dialog_TimeOut";
    
    public static final String SK_CENTER_VIEWS = "PAC.CenterViews";
    public static final String SK_SCREEN_WIDTH = "PAC.ScreenWidth";
    public static final String SK_SCREEN_HEIGHT = "PAC.ScreenHeight";

    
    public static final String OK = "OK";
    public static final String WARNING = "WARNING";
    public static final String CANCEL = "CANCEL";
    public static final String S_IGNORE = "IGNORE";
    public static final String S_CONFIRM = "CONFIRM";
    
    public static final String MESSAGE = "MESSAGE";
	public static final String ERROR_MESSAGE = "ERROR_MESSAGE";
    public static final String INFO_MESSAGE = "INFO_MESSAGE";
    public static final String WARN_MESSAGE = "WARN_MESSAGE";
	public static final String ATTENTION = "ATTENTION";
	public static final String ARE_YOU_SURE = "ARE_YOU_SURE";
	public static final String PAC2DIC_MESSAGE = "PAC2DIC_MESSAGE";
	public static final String REQUEST = "REQUEST";
	public static final String DELETE = "DELETE";
	public static final String WITH_EXCEPTION = "WITH_EXCEPTION";
    public static final String NOT_VALID_SELECT = "NOT_VALID_SELECT";
    public static final String FILE_NOT_FOUND = "FILE_NOT_FOUND";
    public static final String DIR_NOT_FOUND = "DIR_NOT_FOUND";
    public static final String PLEASE_ENTER_FILE = "PLEASE_ENTER_FILE";
    public static final String ALREADY_EXISTS = "ALREADY_EXISTS";
    public static final String NO_ELEMENT_SELECT = "NO_ELEMENT_SELECT";
    public static final String S_LAST_MODIFIED = "LastModified";

    public static final long L_MIN_TIMEOUT = 10000L;

    /**
     * A missing key counts as true, but any other value except "true" in any letter case gives
     * false.
     */
    public static boolean useZDIViews() {
    	return PropertyHelper.getProperty(S_USE_ZDI_VIEWS, "TRUE").equalsIgnoreCase("TRUE");
    }

    /**
     * A non-empty path gets one platform separator appended unless it already ends in a slash or
     * backslash, e.g. "/opt/zdi" becomes "/opt/zdi/" on Unix. An empty value stays empty, so
     * reloadView then uses relative locations unchanged.
     */
    public static String getZDIPath() {
    	String path = PropertyHelper.getProperty(S_ZDI_PATH, "");
    	if (path.length()>0) {
    		if (!(path.endsWith("/") || path.endsWith("\\") )) {
    			path += File.separator;
    		}
    	}
    	return path;
    }
    
    /**
     * Lower-cased, so "German" in the properties compares equal to S_GERMAN.
     */
    public static String getLanguage() {
    	return PropertyHelper.getProperty(S_ACT_LANGUAGE, S_ENGLISH).toLowerCase();
    }
    
    public static String getDefaultLocale(){
    	return PropertyHelper.getProperty(S_DEFAULT_LOCALE);
    }
   
    /**
     * Space and comma are both delimiters, so "a, b" yields {"a","b"}; the empty default yields a
     * zero-length array.
     */
    public static String[] getPreferredResourceBundles() {
    	return getStringArrayProperty("PacConfig.PreferredResourceBundles", "",
				" ,");
	}

    public static String[] getDefaultResourceBundles() {
    	return getStringArrayProperty("PacConfig.DefaultResourceBundles", "",
				" ,");
	}

     public static String getTranslationString(String key) {
		return getTranslation(key);
	}
    
     /**
      * The arguments go to PacI18n as a varargs array.
      */
     public static String getTranslation(String key, Object... arguments) {
		return PacI18n.localize(key, arguments);
	}
    

    /**
     * Returns the chosen absolute path, or null when the dialog is not confirmed or any exception
     * occurs (the exception is only logged).
     */
    public static String chooseFile(ZMethodInvoker invoker, String defaultFolder, int modus) {
    	ZFileDialog fd;
    	String choosenFile = null;
    	// always add style bit 4 to the requested dialog mode
    	modus |= 4;
    	try {
			 fd = new ZFileDialog(invoker, modus);
			 if (defaultFolder!=null) { 
				 fd.setDirectory(new ZString(defaultFolder));
			 }
		     fd.show();
		     if (!fd.isConfirmed()) {
		    	 return null;
		     }
		     choosenFile = fd.getAbsoluteFilePath().getStringValue();
		} catch (Exception e) {
			_log.error("ZFileDialog exception: "+e.getMessage());
			return null;
		}
    	return choosenFile;
    	
    }
    
    /**
     * Strips every trailing slash or backslash, e.g. "/home/u//" becomes "/home/u", so callers can
     * append File.separator once.
     */
    public static String getHomePath() {
        String res = PropertyHelper.getProperty("user.home");      
        while (res.endsWith("/") || res.endsWith("\\")){
            res = res.substring(0, res.length()-1);
        }
        return res;
    }
    
    /**
     * The default "0" is returned when the key is absent. An unparsable value is reported to
     * stderr and ErrorManager, and 0 is returned as well.
     */
    public static long getTimeOut(){
        String res = PropertyHelper.getProperty(S_DIALOG_TIME, "0");
        Long L = null;
		long l = 0;
		try {
			L = new Long(res);
			l = L.longValue();
		} catch (NumberFormatException e) {
			System.err.println("ERROR. Key : "+S_DIALOG_TIME+"   Value : "+res );
			ErrorManager.handleError(e, PacConfig.class);
		} catch (Exception e) {
			ErrorManager.handleError(e, PacConfig.class);
		}
		return l;
    }
    

    /**
     * When the view names no design, the fully qualified class name is used as the design name.
     */
    public static void registerView(ZType view) {
    	String viewDesign = view.getViewDesign();
    	Class<? extends ZType> clazz = view.getClass();
    	if (viewDesign == null) {
    		viewDesign = clazz.getName();
    	}
    	registerView(viewDesign, view);
    }
    
    /**
     * Registration is keyed by design name. The name is added to the set before the lookup, so a
     * design whose resource is missing or fails to register is not attempted again until
     * reloadViews clears the set.
     */
    public static void registerView(String viewDesign, ZType view) {
    	Class<? extends ZType> clazz = view.getClass();
        try{
            if (_registeredViews.contains(viewDesign)) {
				_log.debug("view "+viewDesign+" already registered");
				return;
			}
            _registeredViews.add(viewDesign);
            _log.debug("Register viewdesign '"+viewDesign+"' for class '"+clazz.getName()+"'.");
        	ViewLibraryImpl viewLibrary = ViewLibraryImpl.getInstance();
            // A null URL means the library has no resource for this design name; the failure is
            // only printed.
            URL url = viewLibrary.getURL(viewDesign);
            if (url!=null) {
				_log.debug("from url "+url);
                viewLibrary.registerViewFromUrl(url, viewDesign);
                // Checks that registering from the URL actually produced a ViewSetting under the
                // same name.
                if (viewLibrary.getViewSetting(viewDesign) == null) {
                    System.err.println("ERROR: cannot register view for class "+clazz.getName()+" with view design "+viewDesign);
                }
            } else {
                System.err.println("ERROR: no view resource for class "+clazz+" with view design "+viewDesign);
            }
        }catch (Exception e){
            ErrorManager.handleError(e, PacConfig.class);
        }
    }

    /**
     * Design names registered so far; filled by registerView and reloadView and emptied only by
     * reloadViews.
     */
    private static HashSet<String> _registeredViews = new HashSet<String>();

    /**
     * Clears the registry and re-registers every "ViewDesign." property. A persistence session is
     * started only if none is active. The finally block confirms that own session, or only
     * checkpoints a session that was already running.
     */
    public static void reloadViews(){
    	_registeredViews.clear();
    	boolean activateZCPool = getBooleanProperty("ZConstantString.useFactory", false);
    	boolean sessionStarted = false;
    	try {
    		// The constant factory is switched on only for the reload when
    		// "ZConstantString.useFactory" is true.
    		if (activateZCPool) {
    			ZConstantString.setUseFactory(true);
    		}
    		if (!ZPersSessionHelper.sessionStarted()) {
    			ZPersSessionHelper.startSession();
    			sessionStarted = true;
    		}
            // make sure the view library is initialized before reloading
            ViewLibraryImpl.getInstance();
            reloadViewsFromProperties();
        }catch (Exception e){
            ErrorManager.handleError(e, PacConfig.class);
        } finally {
        	// Switched off unconditionally, whatever state the factory had before reloadViews was
        	// called.
        	if (activateZCPool) {
        		ZConstantString.setUseFactory(false);
        	}
        	if (sessionStarted) {
        		ZPersSessionHelper.confirmSession();
        	} else {
        		ZPersSessionHelper.checkPoint();
        	}
        }
    }
    
    /**
     * For example, "ViewDesign.Main=main.zdi" registers view "Main" from the ZDI path plus
     * "main.zdi". Properties.keys() lists only the object's own entries, not keys that exist
     * solely in its defaults.
     */
    private static void reloadViewsFromProperties() {
    	Properties p = PropertyHelper.getProperties();
    	for (Enumeration<?> e = p.keys(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.startsWith(VIEW_DESIGN_PREFIX)) {
				String location = p.getProperty(key);
				reloadView(location, key.substring(VIEW_DESIGN_PREFIX.length())); 
			}
		}
	}
    
    private static final String VIEW_DESIGN_PREFIX = "ViewDesign.";
    
    /**
     * A location containing a colon is taken as URL-like, and its "$(PacConfig.ZDIPath)"
     * placeholder is replaced with the ZDI path. Any other location is prefixed with that path.
     */
    private static void reloadView(String location, String viewName) {
        try {
        	String path = getZDIPath();
        	if (location.indexOf(":")>=0) {
        		// quoteReplacement keeps backslashes and dollar signs in a Windows path from being
        		// read as replacement syntax.
        		location = location.replaceAll("\\$\\(PacConfig.ZDIPath\\)", java.util.regex.Matcher.quoteReplacement(path));
        	} else {
        		location = path+location;
        	}
        	URL url;
            // When the string is not a valid URL it is treated as a file path. For example,
            // "C:\zdi\main.zdi" contains a colon but fails as a URL with unknown protocol "c", so
            // it is loaded through the file branch.
            try {
				url = new URL(location);
				ViewLibraryImpl.getInstance().registerViewFromUrl(url, viewName);
				_registeredViews.add(viewName);
				_log.info("handling url "+url);
			} catch (MalformedURLException e) {
				File file = new File(location);
				location = location.replaceAll("[.]...", "");
				_log.info("handle file '"+file.getCanonicalPath()+"'");
				ViewLibraryImpl.getInstance().registerViewFromUrl(file.toURI().toURL(), viewName);
				_registeredViews.add(viewName);
			}
            // The setting is looked up under the view name just registered, and centered only when
            // centering is enabled.
            ViewSetting vm = ViewLibraryImpl.getInstance().getViewSetting(viewName);
            if (isCenterViews()) {
            	centerView((ZKeyedList) vm.getAttrProperties());
            }
        } catch (Exception exception) {
        	System.err.println("ERROR: while loading ViewSetting: "+location);
        	ErrorManager.handleError(exception, PacConfig.class);
        }
        
	}
    
    /**
     * Centering is on unless the property is explicitly set to something other than "true".
     */
    public static boolean isCenterViews() {
    	return getBooleanProperty(SK_CENTER_VIEWS, true);
    }
    
    /**
     * The view is centered only when it has no stored position, so saved positions are kept. The
     * screen size comes from properties and defaults to 1024x768.
     */
    public static void centerView(ZKeyedList kl) {
    	PacViewSetting pvs = new PacViewSetting(kl);
    	int screenX = getIntProperty(SK_SCREEN_WIDTH, 1024);
    	int screenY = getIntProperty(SK_SCREEN_HEIGHT, 768);
		if (pvs.getPos()==null) {
			pvs.center(screenX, screenY);
		}
    }

    /**
     * Replaces every occurrence from left to right and returns null for null input. After each
     * replacement the search resumes after the inserted text, so a replacement that contains the
     * searched text is not rescanned. For example, ("a.b.c", ".", "--") gives "a--b--c".
     */
    public static String replaceInString(String inString,String changeWhat,String againstWhat){
        int index=0;
        String cutString1="";
        String cutString2="";
       
        if (inString==null) {
			return inString;
		}
	
        index = inString.indexOf(changeWhat);
        while (index != -1) {
            index = inString.indexOf(changeWhat,index);
	        if (index != -1) {
	            cutString1 = inString.substring(0,index);
	            cutString2 = inString.substring(index+changeWhat.length(),inString.length());
	            inString = cutString1.concat(againstWhat+cutString2);
	            index = index+againstWhat.length();
	        }
	     }
        return inString;
    }
 
        
    /**
     * The cast makes the array the varargs array itself, so each element becomes a separate
     * argument rather than one array argument.
     */
    public static String getReplaceTranslated(String key, String[] replacements) {
        return getTranslation(key, (Object[])replacements);
    }
    
    public static String getReplaceTranslated(String key, String replacement) {
    	return getTranslation(key, replacement);
    }
    

    /**
     * The fallback reads the user.home system property directly, without the trailing-slash
     * trimming done by getHomePath.
     */
    public static String getSecsMsgPath() {
    	return PropertyHelper.getProperty("Secs.MsgPath", System.getProperty("user.home"));
    }
 
    /**
     * For machineTree "M1" the key is "Secs.M1.MsgPath"; null is returned when it is not set.
     */
    public static String getSecsMsgPath(String machineTree) {
    	String key = "Secs" + '.' + machineTree + "." + "MsgPath";
    	_log.info("<PacConfig>Get secs msg path: key = '"+key+"'.");
    	return PropertyHelper.getProperty(key, null);
    }
    
    public static boolean generateSecsMessageFiles() {
        return getBooleanProperty("Secs.GenerateMsgFiles", false);
    }

    public static boolean deleteRecipeAtEquipmentAfterUpload() {
        return getBooleanProperty("Secs.DeleteRecipeAtEquipmentAfterUpload", false);
    }
    

    public static boolean setJobEndTimeByPac(){
        return getBooleanProperty("SetJobEndTimeByPac", true);
    }
    

	/**
	 * The default applies only when the key is absent. A present value goes through
	 * Boolean.valueOf, so "yes" or "1" gives false, not defValue.
	 */
	public static boolean getBooleanProperty(String key, boolean defValue) {
		boolean res = defValue;
		try {
			String val = PropertyHelper.getProperty(key);
			if (val == null) {
				return res;
			}
			return Boolean.valueOf(val);
		}
		catch (Exception ex) {
			ErrorManager.handleError(ex, PacConfig.class);
		}
		return res;
	}

    
	
	/**
	 * A value that is not a valid int, e.g. "12a", is passed to ErrorManager and defValue is
	 * returned.
	 */
	public static int getIntProperty(String key, int defValue) {
		int res = defValue;
		try {
			String val = PropertyHelper.getProperty(key);
			if (val == null) {
				return res;
			}
			return Integer.parseInt(val);
		}
		catch (Exception ex) {
			ErrorManager.handleError(ex, PacConfig.class);
		}
		return res;
	}

	/**
	 * Same fallback as getIntProperty: an absent key or a value Double.valueOf rejects both yield
	 * defValue, the latter after ErrorManager reports it.
	 */
	public static double getDoubleProperty(String key, double defValue) {
		double res = defValue;
		try {
			String val = PropertyHelper.getProperty(key);
			if (val == null) {
				return res;
			}
			return Double.valueOf(val);
		}
		catch (Exception ex) {
			ErrorManager.handleError(ex, PacConfig.class);
		}
		return res;
	}
	
	public static String getStringProperty(String key, String defValue) {
		return PropertyHelper.getProperty(key, defValue);
	}

	/**
	 * Returns null only when both the property and defValue are null. Each character of delim is a
	 * separate delimiter, and tokens are not trimmed, unlike in the byte and int variants.
	 */
	@SuppressWarnings({  "unchecked", "rawtypes" })
	public static String[] getStringArrayProperty(String key, String defValue,
			String delim) {
		Vector<String> v = new Vector(20);
		String prop = PropertyHelper.getProperty(key, defValue);
		if (prop == null) {
			return null;
		}
		StringTokenizer tok = new StringTokenizer(prop, delim);
		while (tok.hasMoreTokens()) {
			v.addElement(tok.nextToken());
		}
		String[] sa = new String[v.size()];
		for (int i = 0; i < sa.length; i++) {
			sa[i] = (String) v.elementAt(i);
		}
		return sa;
	}

	@SuppressWarnings({  "unchecked", "rawtypes" })
	public static byte[] getByteArrayProperty(String key, String defValue, String delim) {
		Vector<Byte> v = new Vector(20);
		String prop = PropertyHelper.getProperty(key, defValue);
		if(prop == null) {
			return null;
		}
		StringTokenizer tok = new StringTokenizer(prop, delim);
		while(tok.hasMoreTokens()) {
			String nextToken = tok.nextToken().trim();
			Byte b = new Byte(nextToken);
			v.addElement(b);
		}
		byte[] sa = new byte[v.size()];
		for(int i = 0; i < sa.length; i++) {
			Byte byte1 = v.elementAt(i);
			sa[i] = byte1.byteValue();
		}
		return sa;
	}
	
	
	@SuppressWarnings({  "unchecked", "rawtypes" })
	public static int[] getIntArrayProperty(String key, String defValue, String delim) {
		Vector<Integer> v = new Vector(20);
		String prop = PropertyHelper.getProperty(key, defValue);
		if(prop == null) {
			return null;
		}
		StringTokenizer tok = new StringTokenizer(prop, delim);
		while(tok.hasMoreTokens()) {
			String nextToken = tok.nextToken().trim();
			Integer b = new Integer(nextToken);
			v.addElement(b);
		}
		int[] sa = new int[v.size()];
		for(int i = 0; i < sa.length; i++) {
			Integer byte1 = v.elementAt(i);
			sa[i] = byte1.intValue();
		}
		return sa;
	}

    public static String getDateAndTime(boolean millis) {
        return getDateAndTime(new StringBuffer(50), millis).toString();
    }


    /**
     * Appends year, month, day, hour, minute and second separated by '-', with every field except
     * the year padded to two digits. A trailing '-' is written even when millis is false. With
     * millis, the milliseconds follow padded to three digits, e.g. 7 becomes "007" and 45 becomes
     * "045". All fields are read from a calendar holding the current time in the configured zone.
     */
    public static StringBuffer getDateAndTime(StringBuffer buffer, boolean millis) {
        // A new Calendar is created on each call so it holds the current time; _calendar supplies
        // only the configured zone.
        Calendar calendar = Calendar.getInstance(PacConfig._calendar.getTimeZone());
        buffer.append(calendar.get(Calendar.YEAR));
        buffer.append('-');
        // Calendar.MONTH is zero-based, so January (0) is written as "01".
        int ii = calendar.get(Calendar.MONTH) + 1;
        if (ii < 10) {
			buffer.append('0');
		}
        buffer.append(ii);

        buffer.append('-');
        ii = calendar.get(Calendar.DAY_OF_MONTH);
        if (ii < 10) {
			buffer.append('0');
		}
        buffer.append(ii);

        buffer.append('-');
        ii = calendar.get(Calendar.HOUR_OF_DAY);
        if (ii < 10) {
			buffer.append('0');
		}
        buffer.append(ii);

        buffer.append('-');
        ii = calendar.get(Calendar.MINUTE);
        if (ii < 10) {
			buffer.append('0');
		}
        buffer.append(ii);

        buffer.append('-');
        ii = calendar.get(Calendar.SECOND);
        if (ii < 10) {
			buffer.append('0');
		}
        buffer.append(ii);

        buffer.append('-');
        if (millis) {
            ii = calendar.get(Calendar.MILLISECOND);
            if (ii < 10) {
                buffer.append('0');
                buffer.append('0');
            } else if (ii < 100) {
                buffer.append('0');
            }
            buffer.append(ii);
        }

        return buffer;
    }

    /**
     * For class de.x.Foo the key "TreeIcon.de.x.Foo" is read with default "Foo.gif", giving
     * "images/pac/Foo.gif" under the name NODE_PICTURE.
     */
    public static ZModel getTreeIcon(Class<?> nodeClass){
        return getTreeIconForClass(nodeClass, "images/pac/");
    }
    
    public static ZModel getTreeIconForClass(Class<?> nodeClass, String iconPathPrefix) {
        String className = nodeClass.getName();
        String defaultValue = className.substring(className.lastIndexOf(".")+1)+".gif";  
        return new ZString(ZConstantString.getConstant("NODE_PICTURE"), iconPathPrefix+PropertyHelper.getProperty("TreeIcon."+nodeClass.getName(), defaultValue));
    }

    /**
     * The suffix is appended to the class name without a separator, e.g. "TreeIcon.de.x.FooOpen"
     * for suffix "Open". The default still ignores the suffix.
     */
    public static ZModel getTreeIcon(Class<?> nodeClass, String addToClassName) {
		String className = nodeClass.getName();
		String defaultValue = className.substring(className.lastIndexOf(".")+1)+".gif";
		return new ZString(ZConstantString.getConstant("NODE_PICTURE"), "images/pac/"+PropertyHelper.getProperty("TreeIcon."+nodeClass.getName()+addToClassName, defaultValue));
	}

    /**
     * Replaces every occurrence, restarting the search at the start of the string after each
     * replacement. For example, ("aXXb", "XX", "Y") gives "aYb".
     */
    public static String changeStrings(String inString,
            String changeWhat, String againstWhat)
    {
        int index=0;
        String cutString1="";
        String cutString2="";

        index = inString.indexOf(changeWhat);
        while (index != -1) {
            index = inString.indexOf(changeWhat);
            if (index != -1) {
                cutString1 = inString.substring(0,index);
                cutString2 = inString.substring(index+changeWhat.length(),inString.length());
                inString = cutString1.concat(againstWhat+cutString2);
            }
        }
        return inString;

    }

    public static int getMaxActiveProcessJobAgeInHours(){
        return getIntProperty("PAC.MaximumActiveProcessJobAgeInHours", 0);
    }

    public static int getMaxNonFinishedProcessJobTrees() {
    	return getIntProperty("de.melletor.pac.processing.MaxNonFinishedTrees", 100000);
    }
    
    public static int getMaxFinishedProcessJobTrees() {
    	return getIntProperty("de.melletor.pac.processing.MaxFinishedTrees", 2);
    }
    
    public static int getSecsSynchonizeSessionMinTime() {
    	return getIntProperty("PAC.SECS.SyncSessionMinTime", 0);
    }

    public static String[] getOneConnectionPerHostUserNames() {
    	return getStringArrayProperty ("PacConfig.OneConnectionPerHostUsers", null, ",");
    }
    
    public static String getMessageSound() {
    	return getStringProperty("Pac.MessageSound", "classpath:/de/melletor/pac/resources/audio/alarm2.wav");
    }
    
    public static String getDynamicMaterialSpecPrefix(){
        return getStringProperty("Pac.DynamicMaterialSpecPrefix", "");
    }
    
	public static String getZConEquipmentId(String sapNo) {
    	return getStringProperty("ZCon.EquipmentId." + sapNo, sapNo);
    }
    
    public static boolean isRecipeNameUpperCaseRequired(){
    	return getBooleanProperty("Pac.RecipeNameUpperCaseRequired", false);
    }
    
    public static String getRecipeNameExpression(){
    	return getStringProperty("Pac.RecipeName.RegExpression", "[a-z][A-Z][0-9]-_+");
    }
    
    /**
     * The int is narrowed to byte, so a configured 200 comes back as -56.
     */
    public static byte getTlwColumnSize(String tlwName, int index, byte defaultValue){
        return (byte)getIntProperty("App.Tlw.ColumnSize."+index, defaultValue);
    }

    public static boolean getSecsDefineItemsByServiceSubjects() {
    	return getBooleanProperty("Secs.DefineSecsItemsByServiceSubjects", false);
    }
    
    public static int getMaxRecentValueCount(){
        return getIntProperty("Pac.Category.MaxRecentValueCount", 20);
    }
    
    public static int getActivityManagerHistorySize(){
        return getIntProperty("Pac.ActivityManager.History", 5);
    }
    
    public static boolean isUserNameDependentMainModel(){
        return getBooleanProperty("Pac.UserNameDependentMainModel", false);
    }

    /**
     * The key is "Pac.View.<viewName>.Bounds"; an unset key yields a zero-length array because the
     * default is empty.
     */
    public static int[] getViewBounds(String viewName){
        return getIntArrayProperty("Pac.View." + viewName + ".Bounds", "", ",");
    }
    
    public static boolean isMissingCaClassOnXmlImportFatal(){
        return getBooleanProperty("Pac.MissingCaClassOnXmlImportIsFatal", true);
    }
    
    public static boolean writeRecipeToXml(){
        return getBooleanProperty("Pac.WriteRecipeToXml", true);
    }
    
    public static int getMaxAlarmInfoCount(){
        return getIntProperty("Pac.MaxAlarmInfoCount", 10000);
    }

	/**
	 * For type "Lot" and subType "A" the key is "Pac.CsvImportTemplate.Lot.A"; with a null subType
	 * it is "Pac.CsvImportTemplate.Lot".
	 */
	public static String getCsvImportTemplate(String type, String subType, String defaultTemplate) {
	    String post = subType != null ? (type + "." + subType) : type;
	    return getStringProperty("Pac.CsvImportTemplate." + post, defaultTemplate);
	}

    public static boolean useSingleVirtualModel(){
        return getBooleanProperty("Simulation.singleVM", false);
    }
    
    public static boolean isCaClassLoaderOverrriding(){
        return getBooleanProperty("ControlAlgorithmManager.OverrideSystemClassLoader", false);
    }
    
    public static int getSystemLogSize(){
        return getIntProperty("SystemLog.Size", 500);
    }
    
    public static int getSystemHeaderMaxBytes(){
        return getIntProperty("SystemLog.Header.MaxBytes", 1000);
    }
    
    public static int getSystemBodyMaxBytes(){
        return getIntProperty("SystemLog.Body.MaxBytes", 10000);
    }

    public static String getSystemLogIconGif(int priority){
        return getStringProperty("Pac.SystemLogger.Icon." + priority, null);
    }
    
    public static boolean rcmdCheckOnlineRemote(){
    	return getBooleanProperty("Pac.Machine.RcmdOnlnyInOnlineRemote", true);
    }

	public static int getMaxDoMthdCnt() {
		return getIntProperty("Pac.MaxDoMthdCnt", 40);
	}
	
    public static String getServiceSimulationUrl(String serviceName){
        return getStringProperty("Pac.ServiceSimulationUrl." + serviceName, null);
    }
    
    public static boolean getSecsTraceReportCentiSeconds(String machineName){
        return getBooleanProperty(machineName + ".TraceReport.UseCentiSeconds", false);
    }

    public static boolean isTimeStampForSpecialProcessEnabled(){
        return getBooleanProperty("Pac.SpecialProcess.UseTimestampForLotId", false);
    }
    
    public static String getMaterialComponentPropertyContainerType(String defaultType){
        return getStringProperty("Pac.MaterialComponent.PropertyContainerType", defaultType);
    }

    /**
     * A missing or empty property falls back to the JVM default zone at call time. After class
     * initialization that default is the zone installed in the static block.
     */
    public static String getPacTimezone(){
    	String r = PropertyHelper.getProperty("TIMEZONE.STRING", null);
    	if(r == null || r.length() == 0){
    		r = TimeZone.getDefault().getID();
    	}
    	return r;
    }

	public static boolean isCaSupportEnabled() {
		return getBooleanProperty("Pac.CaSupportEnabled", true);
	}

	/**
	 * A relative value that is neither a classpath: location nor an existing file is resolved
	 * against the home directory. For example, "pac.xml" becomes "<home>/pac.xml" with the platform
	 * separator; an absolute path stays as it is.
	 */
	public static String getPacXmlFilePath(){
		String x = PropertyHelper.getProperty("de.melletor.pac.PACService.xmlLocation");
		// exists() resolves a relative path against the working directory, so a relative file
		// found there is returned unchanged.
		if (!(x.startsWith(PacConfig.CLASSPATH_PROTOCOL) || new File(x).exists() || new File(x).isAbsolute())) {
			x = getHomePath() + File.separator + x;
		}
		return x;
	}
	

	public static boolean areESADisplayed() {
		return PacConfig.getBooleanProperty("Pac.ConnectionManager.DisplayESA", false);
	}
	
	/**
	 * Uses the simple class name, e.g. "Pac.AddDeoBindingParameter.Foo" for de.x.Foo.
	 */
	public static boolean addGlobalParameters(Class<?> clazz){
        return getBooleanProperty("Pac.AddDeoBindingParameter." + clazz.getSimpleName(), true);
    }
	
	public static String getSystemPropertiesViewCustomFilter(int index){
		return PacConfig.getStringProperty("SystemPropertiesView.Filter.CustomFilter" + index, null);
	}
	
	
	public static boolean addSecsTriggerDefaultParameters(){
        return getBooleanProperty("Pac.AddSecsTriggerDefaultParameters", true);
    }
	
	public static String getDomainObjectIcon(DomainObjectType type){
		return getStringProperty("DomainObjectIcon." + type.toString(), null);
	}
	
	public static String getMonitoringFilter(int index){
		return getStringProperty("Monitoring.Filter." + index, "");
	}
	
    public static String getDefaultImportExportXmlPath(){
        return getStringProperty("Pac.DefaultImportExportXmlPath", "processAutomationController");
    }
	
	public static boolean isDeoValidationAtStartupEnabled(){
        return getBooleanProperty("Pac.DeoValidationAtStartup", true);
    }

	/**
	 * Returns PAC_MODELLING_LOAD_STARTUP_BEHAVIOR_ONCE when unset; the property may hold that
	 * value or PAC_MODELLING_LOAD_STARTUP_BEHAVIOR_ON_CHANGE.
	 */
	public static String getModelingLoadStartUpBehavior() {
		return PacConfig.getStringProperty(PAC_MODELLING_LOAD_STARTUP_BEHAVIOR, PAC_MODELLING_LOAD_STARTUP_BEHAVIOR_ONCE);
	}
}
