/*
 * Control algorithm that counts the distinct objects reachable from the process automation
 * controller and reports how many there are of each class. countObjects walks every non-primitive
 * field and object-array element by reflection. It records each object once under its identity
 * hash code in _objects. Whenever the visited count passes the next multiple of PRINT_INTERVAL,
 * and again once the walk ends, printSummary logs a count per class and writes it to a CSV file in
 * the working directory. calculate resets the map and the summary threshold before each run and
 * drops the map afterwards.
 */
package de.melletor.pac.algorithm;

import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.controlalgorithm.CAAbortException;
import de.melletor.pac.controlalgorithm.ControlAlgorithm;
import de.melletor.util.error.ErrorManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CAProfile extends ControlAlgorithm {
	/**
	 * Maps identity hash code to the object's class; its values are what printSummary counts.
	 */
	private HashMap _objects = new HashMap();
	
	private Log _logger = LogFactory.getLog(getClass());
	
	private static final int PRINT_INTERVAL = 100000;
	/**
	 * Threshold for the next intermediate summary: at 100001 visited objects a summary is printed
	 * and the threshold moves to 200000.
	 */
	private int _nextLimit = PRINT_INTERVAL;
	
	public void abort() {
		
	}

	public boolean getMultiValueCalculation() {
		return false;
	}

	public void calculate() throws CAAbortException {
	
		_objects = new HashMap();
		_nextLimit = PRINT_INTERVAL;
		try {
			countAllObject();
			printSummary("----- Full object summary -----");
		} catch (Throwable t) {
			t.printStackTrace();
		}
		_objects = null;
	}
	
	private void countAllObject() {
		ProcessAutomationController pac = 
			ProcessAutomationController.getProcessAutomationController();
		
		System.gc();
		System.gc();
		
		try {
			countObjects(pac);
		} catch (Throwable t) {
			t.printStackTrace();
		}

	}
	
	private void countObjects(Object o) {
		if (o == null) {
			return;
		}

		Integer hashCode = new Integer(System.identityHashCode(o)); 
		
		Object check = _objects.get(hashCode);
		if (check != null) {
			return;
		}
		_objects.put(hashCode, o.getClass());
		// Checked right after each new object is recorded, so each threshold triggers once.
		if (_objects.size() > _nextLimit) {
			_nextLimit += PRINT_INTERVAL;
			printSummary("----- summary at " + _objects.size() + " objects");
		}
		Field[] fields = getAllFields(o.getClass());

		AccessibleObject.setAccessible(fields, true);

		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			
			try {
				if (field.getType().isArray()){
					handleArray(field, o);
				} else {
					if (field.getType().isPrimitive()) {
						continue;
					}
					countObjects(field.get(o));
				}

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				// On stack overflow the field is skipped after logging the message and trace
				// depth, and the walk continues with the next field.
				_logger.info(e.getMessage() + " " + e.getStackTrace().length);
			}
		}
	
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
	
	/**
	 * Only Object[] elements are walked. Arrays of int, byte, float, double, long or char just
	 * have their length logged when it is above 1000, and other primitive arrays such as boolean[]
	 * are passed over.
	 */
	private void handleArray(Field f, Object o) throws IllegalAccessException {
		Object value = f.get(o);
		String fieldList = o.getClass().toString() + f.getName() + " has ";
		if (value instanceof Object[]) {
			Object[] a = (Object[])value;
			if (a.length > 1000) {
				_logger.info(fieldList +a.length);
			}
			for (int e = 0; e < a.length; e++) {
				countObjects(a[e]);
			}
		} 
		if (value instanceof int[]) {
			if (((int[])value).length > 1000) {
				_logger.info(fieldList +((int[])value).length);
			}
		}
		if (value instanceof byte[]) {
			if (((byte[])value).length > 1000) {
				_logger.info(fieldList +((byte[])value).length);
			}
		}
		if (value instanceof float[]) {
			if (((float[])value).length > 1000) {
				_logger.info(fieldList +((float[])value).length);
			}
		}
		if (value instanceof double[]) {
			if (((double[])value).length > 1000) {
				_logger.info(fieldList +((double[])value).length);
			}
		}
		if (value instanceof long[]) {
			if (((long[])value).length > 1000) {
				_logger.info(fieldList +((long[])value).length);
			}
		}
		if (value instanceof char[]) {
			if (((char[])value).length > 1000) {
				_logger.info(fieldList +((char[])value).length);
			}
		}
	}

	private void printSummary(String title) {
		_logger.info(title);
		_logger.info("number of objects: " + _objects.size());

		// Turns the class of each object into a count per class name: values String, String and
		// HashMap give java.lang.String 2 and java.util.HashMap 1.
		Hashtable names = new Hashtable();
		Iterator iter = _objects.values().iterator();
		while (iter.hasNext()) {
			Class clazz = (Class)iter.next();
			String className = clazz.getName();
			Integer count = (Integer)names.get(className);
			if (count == null) {
				count = new Integer(0);
			}
			names.put(className, new Integer(count.intValue()+1));
		}

		List sorted = new ArrayList();
		sorted.addAll(names.keySet());
		Collections.sort(sorted);

		Iterator listIterator = sorted.iterator();
		
		// The file name joins the service name and a yyyyMMddHHmmss timestamp, and each summary
		// call, intermediate or full, writes a file.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String serviceName = ProcessAutomationController.getProcessAutomationController().getName();
		
		FileOutputStream fos = null;
		
		try {
			fos = new FileOutputStream(new File("./caprofile_" + serviceName + "_" + timeStamp + ".csv"));
		} catch (FileNotFoundException e) {
			ErrorManager.handleError(e, this);
			// If the file cannot be opened, the counts are not logged either, since the loop below
			// is skipped.
			return;
		}

		try {
			while (listIterator.hasNext()) {
				String obj = (String) listIterator.next();
				Object count = names.get(obj);
				_logger.info(obj + " " + count);
				if (fos != null && count != null) {
					// Each CSV line is className;count, in class-name order, encoded with the
					// platform default charset. A failed write of a line is passed over and the
					// loop goes on.
					String line = obj + ";" + count + "\n";
					try {
						fos.write(line.getBytes()); 
					} catch (IOException e){
						
					}
				}
			}
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					ErrorManager.handleError(e, this);
				}
			}
		}
		_logger.info("----------------------------------------");
		System.gc();
	}

	
}
