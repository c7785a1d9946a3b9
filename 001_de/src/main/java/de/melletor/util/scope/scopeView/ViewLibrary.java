/*
 * Maps integer view ids to view classes and creates views by reflection, always calling a public
 * constructor that takes (Value, ViewControl). The constructor fills name tables for 18 system
 * views (ids 0 to 17) and one optional view (id 1000). initConstructor, reached through init,
 * turns each name into a constructor, logs failures and leaves those slots null. getView sends an
 * id to the system, optional or user table by range, and user names come from the
 * getUserViewClasses hook that subclasses override. The constructor and name tables are static and
 * shared by all instances, while isInit and _maxUserView belong to each instance.
 */
package de.melletor.util.scope.scopeView;

import de.melletor.util.scope.baseClient.ViewControl;
import de.melletor.util.scope.value.Value;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/** 这个类提供视图的创建  --  <br>
 *  @see Value
 *  @see ViewInterface
 *  @see ViewControl
 *  @see ViewCompoundInterface

 *  This is a ViewLibrary. It provides some common scope Views.
 **************************************************************************/    
public class ViewLibrary   {
 	
	/** constant scopeType ValueListView */
	public static final int SCOPE_LOGGING_VIEW 							= 0;
	/**
	 * System ids index _classes and _systemViews directly, so each must stay below _maxSystemView
	 * (18).
	 */
	public static final int SCOPE_VALUE_TEXT_VIEW 						= 1;
    public static final int SCOPE_STRING_SELECT_VIEW    				= 2;
    public static final int SCOPE_VC_TREE_VIEW				        	= 3;
    public static final int SCOPE_VALUE_COMPOUND_VIEW				    = 4;
    public static final int SCOPE_VALUE_ALARM_VIEW	    				= 5;
    public static final int SCOPE_VALUE_ALL_ALARMS_VIEW	    			= 6;
    public static final int SCOPE_VALUE_COMMAND_VIEW   	      		    = 7;
    public static final int SCOPE_VALUE_COMMAND_DIALOG_VIEW     		= 8;
    public static final int SCOPE_VALUE_COMMAND_TREE_VIEW     		    = 9;
   
	public static final int SCOPE_VALUE_PASSWORD_VIEW 					= 10;
	
	public static final int SCOPE_VALUE_TEXT_SELECT_VIEW 				= 11;
	
	/** constant scopeType  ValueBinMatrixView*/
	public static final int SCOPE_VALUE_BIN_MATRIX_VIEW       			= 12;
	public static final int SCOPE_VALUE_DATE_VIEW       				= 13;
	public static final int SCOPE_VALUE_TIME_VIEW       				= 14;
		
	public static final int SCOPE_STATISTIC_VIEW       				= 15;
	public static final int SCOPE_STATISTIC_AVERAGE_VIEW       			= 16;
	public static final int SCOPE_STATISTIC_MINMAX_VIEW       			= 17;
		
	/** constant scopeType  ValueOptAlarmGreenYellowRedView, relative to OFFSET_OPT_VIEW*/
	public static final int SCOPE_VALUE_OPT_ALARM_GREEN_YELLOW_RED_VIEW = 0;
	    
    /**
     * User id 10000 + i selects the i-th name returned by getUserViewClasses.
     */
    public static final int OFFSET_USER_VIEW  							= 10000;
    /**
     * Optional ids are this offset plus a relative index, but getView routes only id 1000, which
     * is index 0.
     */
    public static final int OFFSET_OPT_VIEW  							= 1000;
    
    /**
     * Equals the count of system ids 0 to 17; a new system view needs this raised and a name added
     * in initClasses, or the assignment there goes out of bounds.
     */
    private final static int _maxSystemView    = 0+18;
    private final static int _maxSystemOptView = 0+1;
    /**
     * Set from the length of the user name array and left at 0 when getUserViewClasses returns
     * null, which makes the user id range in getView empty.
     */
    private int      _maxUserView;
    
    /**
     * Static, so shared by every instance; a slot is null when its class or constructor lookup
     * failed, and getView checks for that before calling it.
     */
    private static Constructor<?> _systemViews[];
    private static Constructor<?> _systemOptViews[];
    private static Constructor<?> _userViews[];
    
    /**
     * Fully qualified names, indexed by the same ids as the constructor arrays.
     */
    private static String _classes[];
    private static String _classesOpt[];
    
    /**
     * Prefixes joined to the simple class names in initClasses and initClassesOpt.
     */
    private final static String _path    = "de.melletor.util.scope.scopeView.";
    private final static String _pathOpt = "de.melletor.util.scope.scopeViewOpt.";
   
    private boolean isInit;
    
    public ViewLibrary() {
    	isInit = false;
    	_maxUserView = 0;
    	// Only the first instance allocates the shared arrays; later instances reuse them, and
    	// initClasses writes the same names into them again.
    	if(_systemViews == null) {
    		_systemViews    = new Constructor<?>[_maxSystemView];
    		_classes        = new String[_maxSystemView];
    		
    		_systemOptViews = new Constructor<?>[_maxSystemOptView]; 
    		_classesOpt     = new String[_maxSystemOptView]; 
    	}
    	
    	// The names must be filled in before initConstructor reads them.
    	initClasses();
    	initClassesOpt();
    }
   
    private void initClasses() {
		_classes[SCOPE_LOGGING_VIEW] = _path+"ValueListView";
		_classes[SCOPE_VALUE_TEXT_VIEW] = _path+"ValueTextView";
		_classes[SCOPE_STRING_SELECT_VIEW] = _path+"ValueStringSelectView";
		_classes[SCOPE_VC_TREE_VIEW] = _path+"VCTreeView";
		_classes[SCOPE_VALUE_COMPOUND_VIEW] = _path+"ValueCompoundView";
		_classes[SCOPE_VALUE_ALARM_VIEW] = _path+"ValueAlarmView";
		_classes[SCOPE_VALUE_ALL_ALARMS_VIEW] = _path+"ValueAllAlarmsView";
		_classes[SCOPE_VALUE_COMMAND_VIEW] = _path+"ValueCommandView";
		_classes[SCOPE_VALUE_COMMAND_DIALOG_VIEW] = _path+"ValueCommandDialogView";
		_classes[SCOPE_VALUE_COMMAND_TREE_VIEW] = _path+"ValueCommandTreeView";
		_classes[SCOPE_VALUE_PASSWORD_VIEW] = _path+"ValuePasswordView";
		_classes[SCOPE_VALUE_TEXT_SELECT_VIEW] = _path+"ValueTextSelectView";
		_classes[SCOPE_VALUE_BIN_MATRIX_VIEW] = _path+"ValueBinMatrixView";
		_classes[SCOPE_VALUE_DATE_VIEW] = _path+"ValueDateView";
		_classes[SCOPE_VALUE_TIME_VIEW] = _path+"ValueTimeView";
		_classes[SCOPE_STATISTIC_VIEW] = _path+"StatisticView";
		_classes[SCOPE_STATISTIC_AVERAGE_VIEW] = _path+"StatisticAverageView";
		_classes[SCOPE_STATISTIC_MINMAX_VIEW] = _path+"StatisticMinMaxView";
    }
    
    private void initClassesOpt() {
		_classesOpt[SCOPE_VALUE_OPT_ALARM_GREEN_YELLOW_RED_VIEW] = _pathOpt+"ValueOptAlarmGreenYellowRedView";
    }
    
    /**
     * getView calls this itself whenever isInit is false, so callers need not call it first.
     */
    public void init() {
    	if (isInit) return;
    	
    	initConstructor();
    } 
    
    /** Looks up the (Value, ViewControl) constructors of all system, optional and user views. */
    @SuppressWarnings("unchecked")
	private void initConstructor() {
    	Class<?> className;
    	// Parameter types in constructor order; getConstructor needs an exact match of (Value,
    	// ViewControl).
    	Class<?> arg[] = new Class[2];   

		try {
			// Without the Value or ViewControl class no constructor can be looked up, so the JVM
			// exits with status -1.
			arg[0] = Class.forName("de.melletor.util.scope.value.Value");
		} catch(ClassNotFoundException e) {
			System.out.println("ViewLibrary : FatalError-->Class for basic components not found");
			System.out.println("ViewLibrary : FatalError-->Classname : de.melletor.util.scope.value.Value");
			System.out.println("ViewLibrary : FatalError-->Not possible to continue. Make Exit");
			System.exit(-1);
		}
		
		try {
			arg[1] = Class.forName("de.melletor.util.scope.baseClient.ViewControl");
		} catch(ClassNotFoundException e) {
			System.out.println("ViewLibrary : FatalError-->Class for basic components not found");
			System.out.println("ViewLibrary : FatalError-->Classname : de.melletor.util.scope.baseClient.ViewControl");
			System.out.println("ViewLibrary : FatalError-->Not possible to continue. Make Exit");
			System.exit(-1);
		}
		
		//System views;
		for (int i=0; i<_maxSystemView; i++) {
			// A try around each class means a missing class or constructor only leaves that slot
			// null, and the loop goes on.
			try {
				className = Class.forName(_classes[i]);
				// getConstructor finds only public constructors whose parameter types match arg
				// exactly.
				_systemViews[i] = className.getConstructor(arg);
				
			} catch(ClassNotFoundException e) {
				System.out.println("ViewLibrary : Error-->Class for view not found");
				System.out.println("ViewLibrary : Error-->Classname : "+_classes[i]);
				
			} catch(NoSuchMethodException e) {
				System.out.println("ViewLibrary : Error-->Constructor with parameter : <Value,ViewControl> not found.");
				System.out.println("ViewLibrary : Error-->Classname : "+_classes[i]);
			}
		}
		
		// Same lookup for the optional views, stored by their index relative to OFFSET_OPT_VIEW.
		for (int i=0; i<_maxSystemOptView; i++) {
			try {
				className = Class.forName(_classesOpt[i]);
				_systemOptViews[i] = className.getConstructor(arg);
				
			} catch(ClassNotFoundException e) {
				System.out.println("ViewLibrary : Error-->Class for view not found");
				System.out.println("ViewLibrary : Error-->Classname : "+_classesOpt[i]);
				
			} catch(NoSuchMethodException e) {
				System.out.println("ViewLibrary : Error-->Constructor with parameter : <Value,ViewControl> not found.");
				System.out.println("ViewLibrary : Error-->Classname : "+_classesOpt[i]);
			}
		}
		
		// A null result means no user views; returning here leaves _userViews untouched and
		// _maxUserView at 0.
		String names[] = getUserViewClasses();
		if (names == null) return;
	
		// For example, two names give user ids 10000 and 10001.
		_maxUserView = names.length;
		_userViews   = new Constructor[_maxUserView];
		for (int i=0; i<_maxUserView; i++) {
			try {
				// A null entry in names makes Class.forName throw NullPointerException, which
				// these catches do not handle.
				className = Class.forName(names[i]);
				_userViews[i] = className.getConstructor(arg);
				
			} catch(ClassNotFoundException e) {
				System.out.println("ViewLibrary : Error-->Class for view not found");
				System.out.println("ViewLibrary : Error-->Classname : "+names[i]);
				
			} catch(NoSuchMethodException e) {
				System.out.println("ViewLibrary : Error-->Constructor with parameter : <Value,ViewControl> not found.");
				System.out.println("ViewLibrary : Error-->Classname : "+names[i]);
			}
		}      
    }
    
    /***************************************************************************************************************
     * 主要方法<br>
     * 
     *  This is the main method creating a view for a Value.
     *  @param id the id of the wanted view
     *  @see   Value
     *  @see   ViewInterface
     *  @see   ViewControl
     **************************************************************************************************************/
    public ViewInterface getView(int id, Value v, ViewControl vc) {
    	ViewInterface vi = null;
    	// Arguments must be in the order of the constructor parameters looked up with the same
    	// order in initConstructor.
    	Object arg[] = new Object[2];
    	arg[0] = v;
    	arg[1] = vc;
    	
    	// Ensures the constructor tables are filled before any lookup.
    	if (!isInit) init();
    	
    	// The stack dump shows which caller passed the negative id.
    	if (id < 0) {
    		System.out.println("ViewLibrary : Error-->No view defined for id : "+id);
    		Thread.dumpStack();
    		return null;
    	}
    	
    	// For example, id 4 (SCOPE_VALUE_COMPOUND_VIEW) selects _systemViews[4], built from
    	// ValueCompoundView.
    	if (id < _maxSystemView) {
    		if (_systemViews[id] == null) {
        		System.out.println("ViewLibrary : Error-->No correct class found for id : "+id);
        		return null;
    		}
    		
    		try {
    			// Exceptions thrown inside the view constructor arrive wrapped in
    			// InvocationTargetException, and its target is logged; a class that does not
    			// implement ViewInterface fails the cast with an uncaught ClassCastException.
    			vi = (ViewInterface) _systemViews[id].newInstance(arg);
    		} catch(InvocationTargetException e) {
        		System.out.println("ViewLibrary : Error-->Error creating view for id : "+id);
        		System.out.println("ViewLibrary : Error-->"+ e.getTargetException().toString());
        		e.printStackTrace();
        		return null;
    		} catch(IllegalAccessException e) {
        		System.out.println("ViewLibrary : Error-->Error creating view for id : "+id);
        		System.out.println("ViewLibrary : Error-->"+ e.getMessage());
        		e.printStackTrace();
        		return null;
    		} catch(InstantiationException e) {
        		System.out.println("ViewLibrary : Error-->Error creating view for id : "+id);
        		System.out.println("ViewLibrary : Error-->"+ e.getMessage());
        		e.printStackTrace();
        		return null;
    		}
    		
    	}
    	else if (id < OFFSET_OPT_VIEW) {
    		// Ids 18 to 999 lie between the system and optional ranges and have no view.
    		System.out.println("ViewLibrary : Error-->No view defined for id : "+id);
    		return null;
    	}
    	else if (id < OFFSET_OPT_VIEW+1) {
    		// Only id 1000 reaches this branch, so the index is always 0.
    		if (_systemOptViews[id-OFFSET_OPT_VIEW] == null) {
        		System.out.println("ViewLibrary : Error-->No correct class found for id : "+id);
        		return null;
    		}
    		
    		try {
    			vi = (ViewInterface)_systemOptViews[id-OFFSET_OPT_VIEW].newInstance(arg);
    		} catch(InvocationTargetException e) {
        		System.out.println("ViewLibrary : Error-->Error creatin view for id : "+id);
        		System.out.println("ViewLibrary : Error-->"+ e.getTargetException().toString());
        		return null;
    		} catch(IllegalAccessException e) {
        		System.out.println("ViewLibrary : Error-->Error creatin view for id : "+id);
        		System.out.println("ViewLibrary : Error-->"+ e.getMessage());
        		return null;
    		} catch(InstantiationException e) {
        		System.out.println("ViewLibrary : Error-->Error creatin view for id : "+id);
        		System.out.println("ViewLibrary : Error-->"+ e.getMessage());
        		return null;
    		}
 		
    	}
    	else if (id < OFFSET_USER_VIEW) {
    		// Ids 1001 to 9999 have no view.
    		System.out.println("ViewLibrary : Error-->No view defined for id : "+id);
    		return null;
    	}
    	else if (id < OFFSET_USER_VIEW+_maxUserView) {
    		// With two user names, id 10001 maps to index 1, while id 10002 fails the range test
    		// and falls through to the final else.
    		if (_userViews[id-OFFSET_USER_VIEW] == null) {
        		System.out.println("ViewLibrary : Error-->No correct class found for id : "+id);
        		return null;
    		}
    	
    		try {
    			vi = (ViewInterface)_userViews[id-OFFSET_USER_VIEW].newInstance(arg);
    		} catch(InvocationTargetException e) {
        		System.out.println("ViewLibrary : Error-->Error creatin view for id : "+id);
        		System.out.println("ViewLibrary : Error-->"+ e.getTargetException().toString());
        		return null;
    		} catch(IllegalAccessException e) {
        		System.out.println("ViewLibrary : Error-->Error creatin view for id : "+id);
        		System.out.println("ViewLibrary : Error-->"+ e.getMessage());
        		return null;
    		} catch(InstantiationException e) {
        		System.out.println("ViewLibrary : Error-->Error creatin view for id : "+id);
        		System.out.println("ViewLibrary : Error-->"+ e.getMessage());
        		return null;
    		}
    	}
    	else {
    		// Ids at or beyond OFFSET_USER_VIEW + _maxUserView, including every id of 10000 or
    		// more when there are no user views.
    		System.out.println("ViewLibrary : Error-->No view defined for id : "+id);
    		return null;
    	}
     	
    	// Each failure path has already returned null, so vi here is the view built by a
    	// successful constructor call.
    	return vi;
    }

    /***************************************************************************************************************
     * 要替换此类,请使用此类提供所有已注册的用户视图-<br>
     * 
     *  To replace this class, override this method. It provides for all registered views
     *  the full qualified classnames.
     *   @see ViewInterface
     *   @see Value
     *   @see ViewControl
     * <pre>
     * public class MyViewLibrary extends ViewLibrary {
     *   
     *   public String[] getUserViewClasses() {
     *       String[] names = new String[2];
     *       names[0] = "de.melletor.util.scope.scopeView.Customer";   
     *       names[1] = "de.melletor.util.scope.scopeView.Customer1";   
     *       return names;   
     *   }
     * }
     * 
     * 用户视图索引用户视图从ViewLibrary.OFFSET_USER_VIEW开始。
     * 此方法返回一个字符串数组，该字符串数组必须包含视图的完全限定名称。
     * 所有类都必须保证该构造函数<br>
     * 公共类用户视图（值v，ViewControl vc） <br>
     * <br>
     * User view indeces start at ViewLibrary.OFFSET_USER_VIEW for
     * the user views. The method have to returns a string array. That string array
     * have to contain the full qualified names of the views.
     * All classes have to provides the constructor<br>
     * <br>
     * public MyUserView(Value v, ViewControl vc)<br>
     *   
     * @see ViewInterface
     * @see Value
     * @see ViewControl
     **************************************************************************************************************/
    public String[] getUserViewClasses() { 
    	// Default of no user views; a subclass returns fully qualified names, and each name's
    	// index plus OFFSET_USER_VIEW becomes its view id.
    	return null;
    }
	
}
