/*
 * Control algorithm that searches the object graph reachable from the process automation
 * controller for instances of one class and logs the chain of fields leading to each one. The walk
 * is depth first and uses reflection. It follows every non-primitive field, including inherited
 * ones, and the elements of object arrays. A map keyed by identity hash code marks visited
 * objects, so shared and cyclic references are walked once, and a stack holds the current path for
 * printing. calculate resets the map and match count, reads the class name and match limit from
 * properties, runs the search and drops the map afterwards.
 */
package de.melletor.pac.algorithm;

import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.controlalgorithm.CAAbortException;
import de.melletor.pac.controlalgorithm.ControlAlgorithm;
import de.melletor.util.PropertyHelper;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Stack;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CAFindReferrers extends ControlAlgorithm {
	/**
	 * Maps identity hash code to class for each visited object; only the presence of a key is
	 * checked.
	 */
	private HashMap _objects = new HashMap();
	
	private Log _logger = LogFactory.getLog(getClass());
	private int _maxPath = 1000;
	/**
	 * Counts the matches of one run; calculate resets it.
	 */
	private int _pathCount = 0;
	
	
	public void abort() {
		
	}

	public boolean getMultiValueCalculation() {
		return false;
	}

	public void calculate() throws CAAbortException {
	
		// A non-numeric CAFindReferrers.maxCount property makes parseInt throw
		// NumberFormatException out of calculate before the search starts.
		_maxPath = Integer.parseInt(
				PropertyHelper.getProperty("CAFindReferrers.maxCount", "1000"));
		
		
		_objects = new HashMap();
		_pathCount = 0;
		try {
			findReferrers(PropertyHelper.getProperty("CAFindReferrers.className",
				"de.melletor.pac.ProcessAutomationController"));
		} catch (Throwable t) {
			t.printStackTrace();
		}
		_objects = null;
	}
	
	private Field[] getAllFields(Class clazz) {
		Field[] f0 = clazz.getDeclaredFields();
		if (clazz.getSuperclass() == null) {
			return f0;
		}
		Field[] f1 = getAllFields(clazz.getSuperclass());
		
		Field[] result = new Field[f0.length + f1.length];
		System.arraycopy(f0, 0, result, 0, f0.length);
		System.arraycopy(f1, 0, result, f0.length, f1.length);
		
		return result;
	}
	
	public void findReferrers(String className) {
		_logger.info("searching for class <" + className + ">");
		ProcessAutomationController pac = 
			ProcessAutomationController.getProcessAutomationController();
		
		System.gc();
		
		try {
			findReferrers("Root", pac, className, new Stack());
		} catch (Throwable t) {
			t.printStackTrace();
		}

	}
	
	private void findReferrers(String name, Object o, String className, Stack parents) {
		if (o == null) {
			return;
		}
		// Skipping itself keeps the walk out of this algorithm's own visited map.
		if (o == this) {
			return;
		}
		// With the default limit of 1000 the count can reach 1001, after which every visit returns
		// at once.
		if (_pathCount > _maxPath) {
			return;
		}
		Integer hashCode = new Integer(System.identityHashCode(o)); 
		
		Object check = _objects.get(hashCode);
		if (check != null) {
			return;
		}
		_objects.put(hashCode, o.getClass());
		
		if (o.getClass().getName().equals(className)) {
			_pathCount++;
			// Printed before this object is pushed, so the path lists only its ancestors, each
			// followed by "->".
			printPath(parents);
		} 	
		
		// Each entry is field name, ':', class name, '@' and identity hash; the start object uses
		// the name Root.
		parents.push(name+":" + o.getClass().getName() + "@" + hashCode);
		int depth = parents.size();
				
		Field[] fields = getAllFields(o.getClass());

		AccessibleObject.setAccessible(fields, true);

		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			
			try {
				if (field.getType().isArray()){
					handleArray(field, o, className, parents);
				} else {
					if (field.getType().isPrimitive()) {
						continue;
					}
					findReferrers(field.getName(), field.get(o), className, parents);
				}

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				// After a stack overflow deeper down, entries pushed by the abandoned frames are
				// cut off, so the path is back at this object's depth before the next field.
				parents.setSize(depth);
				_logger.info(e.getMessage() + " " + e.getStackTrace().length);
			}
		}
	
		parents.pop();
	}

	private void printPath(Stack parents) {
		StringBuffer b = new StringBuffer(1024);
		for (int i = 0; i < parents.size(); i++) {
			b.append(parents.elementAt(i)).append("->");
		}
		_logger.info("Find referrers: " + b);
	}

	private void handleArray(Field f, Object o, String className, Stack parents) throws IllegalAccessException {
		Object value = f.get(o);
		String fieldList = o.getClass().toString() + f.getName() + " has ";
		if (value instanceof Object[]) {
			Object[] a = (Object[])value;
			if (a.length > 1000) {
				_logger.info(fieldList + a.length);
			}
			for (int e = 0; e < a.length; e++) {
				findReferrers(f.getName(), a[e], className, parents);
			}
		} 
		if (value instanceof int[]) {
			if (((int[])value).length > 1000) {
				_logger.info(fieldList + ((int[])value).length);
			}
		}
		if (value instanceof byte[]) {
			if (((byte[])value).length > 1000) {
				_logger.info(fieldList + ((byte[])value).length);
			}
		}
		if (value instanceof float[]) {
			if (((float[])value).length > 1000) {
				_logger.info(fieldList + ((float[])value).length);
			}
		}
		if (value instanceof double[]) {
			if (((double[])value).length > 1000) {
				_logger.info(fieldList + ((double[])value).length);
			}
		}
		if (value instanceof long[]) {
			if (((long[])value).length > 1000) {
				_logger.info(fieldList + ((long[])value).length);
			}
		}
		if (value instanceof char[]) {
			if (((char[])value).length > 1000) {
				_logger.info(fieldList + ((char[])value).length);
			}
		}
	}


	
}
