/*
 * Scans a model object's public methods by reflection, builds name-to-method maps for bindable
 * attributes and actions, and invokes a chosen getter on that model. An attribute is a
 * parameterless getAttr method or UiAttribute method whose return type passes isRenderableModel.
 * An action is a void doMthd or UiAction method taking nothing or one ZMethodInvoker. When two
 * methods yield one name, the matching comparator picks the one kept and the conflict is logged;
 * the static predicates are shared with both comparators.
 */
package de.melletor.opint.ois.databinding;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.uiControl.UiAction;
import de.melletor.uiControl.UiAttribute;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OiModelIntrospector {

	private static final String GET_ATTR_NAME_PREFIX = "getAttr";
	private static final String DO_MTHD_PREFIX = "doMthd";
	private Log _logger = LogFactory.getLog(OiModelIntrospector.class);
	/**
	 * Object whose class is scanned and on which invokeMethod calls methods; set once in the
	 * constructor.
	 */
	private Object _model;

	public OiModelIntrospector(final Object model) {

		_model = model;

	}

	/**
	 * Returns a new synchronized map on each call, keyed by attribute name; getMethods includes
	 * inherited public methods, so superclass methods take part in conflict resolution.
	 */
	public Map<String, Method> introspectAttributes() {
		final Method[] methods = _model.getClass().getMethods();
		final Map<String, Method> attributesMap = Collections
				.synchronizedMap(new HashMap<String, Method>());
		Method currentMethod = null;
		for (int i = 0; i < methods.length; i++) {
			currentMethod = methods[i];
			introspectAttribute(currentMethod, attributesMap);
		}
		return attributesMap;
	}

	private void introspectAttribute(final Method method,
			final Map<String, Method> accumulationMap) {
		Class[] parameterTypes;
		String mName = method.getName();
		if (isOiBindingAttributeMethod(method)) {
			parameterTypes = method.getParameterTypes();
			// Only parameterless getters can be read; a bound method with parameters is logged and
			// skipped.
			if (parameterTypes.length == 0) {
				Class retClass = method.getReturnType();
				// Return types failing isRenderableModel, such as primitives in this class, are
				// dropped without a log entry.
				if ((retClass != null) && (isRenderableModel(retClass))) {
					String attrName = getAttributeName(method);

					// Duplicate names are settled here: for example getAttrTitle and an annotated
					// getTitle both yield Title, and the comparator picks one.
					Method existingMethod = accumulationMap.get(attrName);
					if (existingMethod != null) {
						_logger.warn("Found conflict for attribute : "
								+ attrName + " ");
						_logger
								.warn("Existing method : "
										+ existingMethod.getName()
										+ " declared in class "
										+ existingMethod.getDeclaringClass()
										+ " with annotation "
										+ existingMethod
												.getAnnotation(UiAttribute.class));
						_logger.warn("New found method : " + method.getName()
								+ " declared in class "
								+ method.getDeclaringClass()
								+ " with annotation "
								+ method.getAnnotation(UiAttribute.class));
						OiAttributeMethodComparator attributeComparator = new OiAttributeMethodComparator();
						// The new method is passed first, so a positive result means it replaces
						// the stored entry; otherwise the earlier one stays.
						int result = attributeComparator.compare(method,
								existingMethod);
						if (result > 0) {
							accumulationMap.put(attrName, method);
							_logger
									.warn("New method : "
											+ method.getName()
											+ " is powerful. It will be used to return the attribute "
											+ attrName);
						} else {
							_logger
									.warn("Existing method : "
											+ existingMethod.getName()
											+ " is powerful. It will be used to return the attribute "
											+ attrName);
						}
					} else {
						accumulationMap.put(attrName, method);
						_logger.debug("add for attribute name " + attrName
								+ " method " + method.getName());

					}
				}
			} else {
				_logger
						.warn("method:"
								+ mName
								+ " has a parameter. So I can't read the return value.");
			}
		}
	}

	/**
	 * Same scan as introspectAttributes but for actions, returning a fresh synchronized map keyed
	 * by action name.
	 */
	public Map<String, Method> introspectActions() {
		final Method[] methods = _model.getClass().getMethods();
		final Map<String, Method> accumulationMap = Collections
				.synchronizedMap(new HashMap<String, Method>());
		Method currentMethod = null;
		for (int i = 0; i < methods.length; i++) {
			currentMethod = methods[i];
			introspectAction(currentMethod, accumulationMap);
		}
		return accumulationMap;
	}

	private void introspectAction(final Method method,
			final Map<String, Method> accumulationMap) {
		if (isOiBindingActionMethod(method)) {
			
			String actionName = getActionName(method);

			Method existingMethod = accumulationMap.get(actionName);
			if (existingMethod != null) {
				_logger.warn("Found conflict for action : " + actionName + " ");
				_logger.warn("Existing method : " + existingMethod.getName()
						+ " declared in class "
						+ existingMethod.getDeclaringClass()
						+ " with annotation "
						+ existingMethod.getAnnotation(UiAction.class));
				_logger.warn("New found method : " + method.getName()
						+ " declared in class " + method.getDeclaringClass()
						+ " with annotation "
						+ method.getAnnotation(UiAction.class));
				OiActionMethodComparator attributeComparator = new OiActionMethodComparator();
				int result = attributeComparator.compare(method,
						existingMethod);
				if (result > 0) {
					accumulationMap.put(actionName, method);
					_logger
							.warn("New method : "
									+ method.getName()
									+ " is powerful. It will be used to return the action "
									+ actionName);
				} else {
					_logger
							.warn("Existing method : "
									+ existingMethod.getName()
									+ " is powerful. It will be used to return the action "
									+ actionName);
				}
			} else {
				accumulationMap.put(actionName, method);
				_logger.debug("add for action name " + actionName + " method "
						+ method.getName());

			}
		}

	}

	/**
	 * doMthdSave yields Save; an annotated method without the prefix keeps its full name. Null is
	 * returned only for methods that are not action methods.
	 */
	private String getActionName(final Method method) {
		if (method.getName().startsWith(DO_MTHD_PREFIX)) {
			return method.getName().substring(DO_MTHD_PREFIX.length());
		} else if (method.getAnnotation(UiAction.class) != null) {
			return method.getName();
		} else {
			return null;
		}
	}

	/**
	 * True for names longer than getAttr that start with it, so getAttrX qualifies but a bare
	 * getAttr does not, or for any UiAttribute method.
	 */
	public static boolean isOiBindingAttributeMethod(final Method mthd) {
		return (((mthd.getName().length()) > (GET_ATTR_NAME_PREFIX.length()) && (mthd
				.getName().startsWith(GET_ATTR_NAME_PREFIX)))
				|| (mthd.getAnnotation(UiAttribute.class) != null));
	}

	public static boolean isOiBindingAnnotateAttributeMethod(final Method mthd) {
		return (mthd.getAnnotation(UiAttribute.class) != null);
	}

	/**
	 * getAttrTitle gives Title, an annotated getTitle gives Title, and any other annotated method,
	 * such as title, keeps its full name.
	 */
	private String getAttributeName(final Method method) {

		final String methodName = method.getName();
		if (methodName.startsWith(GET_ATTR_NAME_PREFIX)) {
			return methodName.substring(GET_ATTR_NAME_PREFIX.length());
		} else if (methodName.startsWith("get")
				&& (method.getAnnotation(UiAttribute.class) != null)) {
			return methodName.substring("get".length());
		} else {
			return methodName;
		}
	}

	/**
	 * Calls the method on the model with no arguments; any reflective failure, including a method
	 * that expects a parameter, prints a stack trace and returns null, so null cannot tell failure
	 * from a null result.
	 */
	public Object invokeMethod(final Method method) {

		Object ret = null;
		try {
			ret = method.invoke(_model, (Object[]) null);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Default filter: the return type must be ZModel or a subtype; subclasses may widen it.
	 */
	protected boolean isRenderableModel(Class retClass) {

		return (ZModel.class.isAssignableFrom(retClass));
	}

	/**
	 * Requires the doMthd prefix or UiAction, valid parameters, and a void return, checked by
	 * comparing the return type's name with void.
	 */
	public static boolean isOiBindingActionMethod(final Method mthd) {
		return (((mthd.getName().startsWith(DO_MTHD_PREFIX)) || (mthd
				.getAnnotation(UiAction.class) != null))
				&& areParametersValid(mthd) && (mthd.getReturnType().getName()
				.equals("void")));

	}

	/**
	 * Accepts no parameters or exactly one whose declared type equals ZMethodInvoker; a subtype of
	 * it does not match.
	 */
	private static boolean areParametersValid(final Method m) {

		if (m.getParameterTypes().length == 0) {
			return true;
		} else if (m.getParameterTypes().length == 1) {
			if (m.getParameterTypes()[0].equals(ZMethodInvoker.class)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public static boolean isOiBindingAnnotateActionMethod(final Method mthd) {
		return (mthd.getAnnotation(UiAction.class) != null);

	}

}
