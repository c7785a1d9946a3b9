/*
 * Inspects a class and its direct superclass by reflection for fields annotated with XmlAttribute,
 * skipping those whose attribute name is Id or Name. Each field found adds a column descriptor to
 * _fieldNames after a leading Name entry; when an object is given, initializeFields also reads
 * that field's value into a typed Z model stored in _fields under the Java field name. Null values
 * in the object are replaced by defaults and written back, so inspecting an object can change it.
 * GenericSchemaTableLineWrapper relies on this list for headers, column count and field lookup.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZFloat;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZString;
import de.melletor.util.error.ErrorManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Klasse zur Introspection einer Schema Objekt bzw. eine Object vom Schema Klasse. Die Klasse durchläuft die
 * spezifizierte Klassenattribute der übergebene Javaklassen und erzeugt anhand das noetige Attributmodelle,
 * z.B. ZString, ZFloat usw..
 */
public class JaxBClassInspector {

	private static final String NAME = "Name";

	private static final String ID = "Id";

	/**
	 * Index equals table column: entry 0 is Name, and later entries carry the XmlAttribute name as
	 * identifier and the Java field name as string value.
	 */
	protected final List<ZString> _fieldNames = new ArrayList<>();

	/**
	 * A LinkedHashMap keeps the order in which fields were visited; the map stays empty when the
	 * inspector is built from a class alone.
	 */
	private final HashMap<String, ZModel> _fields = new LinkedHashMap<>();

	private Class<?> _clazz;

	/**
	 * Erzeugt den Inspector nur anhand der Klasse, ohne Feldwerte
	 */
	public JaxBClassInspector(Class<?> objClass) {
		this(null, objClass);
	}

	public JaxBClassInspector(Object obj) {
		this(obj, obj.getClass());
	}

	private JaxBClassInspector(Object obj, Class<?> objClass) {
		_clazz = objClass;
		// Added first so that Name is always column 0, ahead of any annotated field.
		_fieldNames.add(new ZString(ZConstantString.getConstant(NAME)));

		// Eigenschaften der Klasse holen
		for (Class<?> clazz : getFieldClasses()) {

			Field[] fields = clazz.getDeclaredFields();

			// Jedes Feld durchlauf
			for (Field field : fields) {

				// Nur Felder mit XmlAttribute Annotation sind interessant : XmlValue werden hier ignoriert
				XmlAttribute fieldAnnotation = field.getAnnotation(XmlAttribute.class);
				if (fieldAnnotation != null) {
					String annotationName = fieldAnnotation.name();
					// Id and Name attributes get no column of their own, since Name is already
					// column 0.
					if ((!annotationName.equals(ID)) && (!annotationName.equals(NAME))) {

						String fieldName = field.getName();

						_fieldNames.add(new ZString(
							ZConstantString.getConstant(fieldAnnotation.name()),
							fieldName));

						if (obj != null) {
							// ermittelt in jedem Feld die Attributwert
							initializeFields(obj, field);
						}
					}
				}
			}
		}

	}

	/**
	 * Reads one field of obj and wraps it in a Z model matching its boxed type; a null value is
	 * first replaced by a default and written back into obj, an enum taking its first constant, a
	 * String the empty string, and numeric and boolean types the value of a freshly built Z model.
	 */
	private void initializeFields(Object obj, Field field) {

		try {
			field.setAccessible(true);

			Class<?> type = field.getType();
			Object result = field.get(obj);

			ZModel elementModel = null;
			ZConstantString fieldNameZid = ZConstantString.getConstant(field.getName());
			// erzeugt für jeden Feldtyp (z.B. Float oder String) der entsprechende Attributtyp (z.B.
			// ZFloat bzw. ZString)

			if (type == String.class || type.isEnum()) {

				if (type.isEnum()) {
					if (result == null) {
						result = type.getEnumConstants()[0];
						field.set(obj, result);
					}

					// For enums the stored text is the result of the constant's value method, not
					// its Java constant name.
					result = result.getClass().getDeclaredMethod("value").invoke(result);

					elementModel = new ZString(fieldNameZid, result.toString());

				} else {

					if (result == null) {
						result = "";
						field.set(obj, result);
					}
					elementModel = new ZString(fieldNameZid, (String) result);
				}
			} else if (type == Integer.class) {
				if (result != null) {
					elementModel = new ZInteger(fieldNameZid, ((Integer) result).intValue());
				} else {
					elementModel = new ZInteger(fieldNameZid);
					field.set(obj, ((ZInteger) elementModel).getIntValue());
				}

			} else if (type == Float.class) {
				if (result != null) {
					elementModel = new ZFloat(fieldNameZid,
							((Float) result).floatValue());
				} else {
					elementModel = new ZFloat(fieldNameZid);
					field.set(obj, ((ZFloat) elementModel).getFloatValue());
				}
			} else if (type == Short.class) {
				if (result != null) {
					elementModel = new ZShort(fieldNameZid,
							((Short) result).shortValue());
				} else {
					elementModel = new ZShort(fieldNameZid);
					field.set(obj, ((ZShort) elementModel).getShortValue());
				}
			} else if (type == Double.class) {
				if (result != null) {
					elementModel = new ZDouble(fieldNameZid,
							((Double) result).doubleValue());
				} else {
					elementModel = new ZDouble(fieldNameZid);
					field.set(obj, ((ZDouble) elementModel).getDoubleValue());
				}
			} else if (type == Long.class) {
				if (result != null) {
					elementModel = new ZLong(fieldNameZid,
							((Long) result).longValue());
				} else {
					elementModel = new ZLong(fieldNameZid);
					field.set(obj, ((ZLong) elementModel).getLongValue());
				}
			} else if (type == Byte.class) {
				if (result != null) {
					elementModel = new ZByte(fieldNameZid,
							((Byte) result).byteValue());
				} else {
					elementModel = new ZByte(fieldNameZid);
					field.set(obj, ((ZByte) elementModel).getByteValue());
				}
			} else if (type == Boolean.class) {
				if (result != null) {
					elementModel = new ZBoolean(fieldNameZid,
							((Boolean) result).booleanValue());
				} else {
					elementModel = new ZBoolean(fieldNameZid);
					field.set(obj, ((ZBoolean) elementModel).getBooleanValue());
				}
			}

			// Types not handled above leave elementModel null, and that null is still stored under
			// the field name.
			_fields.put(field.getName(), elementModel);

		} catch (Exception ex) {
			// A failure on one field is reported and skipped; the constructor still processes the
			// fields after it.
			ErrorManager.handleError(ex, this);
		}
	}

	/**
	 * Liefert die Eigenschaften der Introspected Javaklasse.
	 *
	 */
	public HashMap<String, ZModel> getFields() {
		return _fields;
	}

	/**
	 * Liefert die Javaklasse und ihre direkte Superklasse, die Unterklasse zuerst.
	 */
	public List<Class<?>> getFieldClasses() {
		List<Class<?>> classes = new ArrayList<Class<?>>();
		classes.add(_clazz);
		// Only one level of inheritance is searched; for a class that directly extends Object,
		// Object itself is the second entry.
		Class<?> superClass = _clazz.getSuperclass();
		if (superClass != null) {
			classes.add(superClass);
		}
		return classes;
	}

	/**
	 * Liefert die Feldnamen der von der Javaklasse
	 */
	public List<ZString> getFieldNames() {
		return _fieldNames;
	}

}
