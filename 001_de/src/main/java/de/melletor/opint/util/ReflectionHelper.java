package de.melletor.opint.util;

import java.lang.reflect.Method;

/**
 * Helper class for special cases of reflection  usage
 *
 * Use this class  avoiding deep struggling with
 * Exception-handling -
 * "who handles it finally" decides ...
 * 
 */
public class ReflectionHelper {
	/**
	 * Reflect the given attribute (should be a property in the Javabeans meaning
	 * - while this is not checked)
	 * 
	 * @param attributeName (capitalized)
	 * @param from
	 * @param to
	 */
	public static void reflectAttributeSilent(String attributeName, Object from, Object to) {
		// Silent variants swallow every exception. A missing getter or setter leaves the target
		// unchanged and logs nothing.
		try {
			reflectAttribute(attributeName, from, to);
		} catch (Exception ex) {
		}
	}
	public static void reflectQuerySilent(String attributeName, Object from, Object to) {
		try {
			reflectQuery(attributeName, from, to);
		} catch (Exception ex) {
		}
	}
	/**
	 * The setter is looked up by the getter's exact return type, and only public methods are
	 * found. "Name" pairs getName() with setName(String).
	 */
	public static void reflectAttribute(String attributeName, Object from, Object to) throws Exception {
		Method getAttr = from.getClass().getMethod("get" + attributeName);
		Class type = getAttr.getReturnType();
		Method setAttr = to.getClass().getMethod("set" + attributeName, type);
		setAttr.invoke(to, getAttr.invoke(from));
	} // reflectAttribute

	/**
	 * queries on boolean attributes - they can not be reflected using
	 * reflectAttribute (use of "is" instead of "get")
	 * 
	 */
	public static void reflectQuery(String attributeName, Object from, Object to) throws Exception {
		// Boolean properties use "is" as the getter prefix, so "Visible" pairs isVisible() with
		// setVisible(boolean).
		Method queryAttr = from.getClass().getMethod("is" + attributeName);
		Class type = queryAttr.getReturnType();
		Method setAttr = to.getClass().getMethod("set" + attributeName, type);
		setAttr.invoke(to, queryAttr.invoke(from));
	}

	/**
	 * just get the value of boolean query (which is forbidden! to reflect
	 * otherwise)
	 */
	public static boolean getQuery(String attributeName, Object from) throws Exception {
		Method queryAttr = from.getClass().getMethod("is" + attributeName);
		// A null argument array means a call with no arguments.
		Object ret = queryAttr.invoke(from, null);
		// A primitive boolean comes back boxed. Any other return type throws ClassCastException.
		return ((Boolean) ret).booleanValue();
	}

	public static boolean getQuerySilent(String attributeName, Object from) {
		try {
			return getQuery(attributeName, from);
		} catch (Exception ex) {
		}
		// False both when the query answers false and when it fails.
		return false;
	}

	public static Object executeMethodSilent(String methName, Object obj) {
		try {
			return executeMethod(methName, obj);
		} catch (Exception ex) {
		}
		return null;
	}

	public static Object executeMethodSilent(String methName, Object obj, Object p0) {
		try {
			return executeMethod(methName, obj, p0);
		} catch (Exception ex) {
		}
		return null;
	}

	public static Object executeMethodSilent(String methName, Object obj, Object[] params) {
		try {
			return executeMethod(methName, obj, params);
		} catch (Exception ex) {
		}
		return null;
	}

	public static Object executeMethod(String methName, Object obj) throws Exception {
		// An empty array selects the no-argument method.
		return executeMethod(methName, obj, new Object[0]); //throws IllegalAccessException
	}

	public static Object executeMethod(String methName, Object obj, Object p0) throws Exception {
		Object args[] = { p0 };
		return executeMethod(methName, obj, args); //throws IllegalAccessException
	}

	public static Object executeMethod(String methName, Object obj, Object[] params) throws Exception {
		// Parameter types are the runtime classes, so the match must be exact. A method declared
		// with Object or int is not found for a String or Integer argument. A null argument throws
		// NullPointerException.
		Class classes[] = new Class[params.length];
		for (int i = 0; i < classes.length; i++) {
			classes[i] = params[i].getClass();
		}

		Method mtd = obj.getClass().getMethod(methName, classes);

		return mtd.invoke(obj, params); 
	}

	public static Object getAttributeSilent(String name, Object obj) {
		try {
			return getAttribute(name, obj);
		} catch (Exception exception) {
		}
		return null;
	}

	public static Object getAttribute(String name, Object obj) throws Exception {
		// "Color" calls getColor().
		return executeMethod("get" + name, obj);
	}

	public static void setAttributeSilent(String name, Object obj, Object value) {
		try {
			setAttribute(name, obj, value);
		} catch (Exception exception) {
		}
	}

	/**
	 * The setter is found by the runtime class of the value, so a setter declared with a supertype
	 * is missed.
	 */
	public static void setAttribute(String name, Object obj, Object p0) throws Exception {
		executeMethod("set" + name, obj, p0);
	}

}
