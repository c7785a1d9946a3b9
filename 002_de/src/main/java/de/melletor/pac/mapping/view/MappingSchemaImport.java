/*
 * Fills the schema tree of a mapping configuration, which runs from schema to component to item.
 * The input is either a table's column metadata read over JDBC or a semicolon-separated CSV file
 * received through the file transfer callback. Every column or row goes through addSchemaItem. It
 * resolves the schema definition from a schema class name, finds each level by name or creates it,
 * and sets extra component and item fields by reflection. setConfiguration must be called before
 * any import, because the lookups and additions use that configuration. Each import tells the
 * schema tab it has finished from a finally block, so the tab refreshes even when the import
 * fails.
 */
package de.melletor.pac.mapping.view;

import au.com.bytecode.opencsv.CSVReader;

import de.melletor.pac.mapping.MappingManager;
import de.melletor.pac.mapping.data.MappingConfiguration;
import de.melletor.pac.mapping.data.Schema;
import de.melletor.pac.mapping.data.SchemaComponent;
import de.melletor.pac.mapping.data.SchemaItem;
import de.melletor.pac.mapping.data.SchemaItemType;
import de.melletor.pac.mapping.schemadefinition.AbstractSchemaDefinition;
import de.melletor.pac.mapping.schemadefinition.SchemaItemHasExternalType;
import de.melletor.pac.mapping.util.SchemaCreator;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.services.rdb.ds.RdbDsService;
import de.melletor.util.error.ErrorManager;
import de.melletor.zgui.models.ZFileTransferListener;
import de.melletor.zgui.models.ZFileTransferModel;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MappingSchemaImport implements ZFileTransferListener {

	/** CSV header attribute. [SCHEMA,SCHEMA_TYPE,SCHEMA_COMPONENT,SCHEMA_ITEM] */
	private static final String SCHEMA = "Schema";
	/**
	 * A CSV file needs columns with exactly these four names; further columns named like
	 * "SchemaComponent.x" or "SchemaItem.x" carry values for field x.
	 */
	private static final String SCHEMA_TYPE = "SchemaType";
	private static final String SCHEMA_COMPONENT = "SchemaComponent";
	private static final String SCHEMA_ITEM = "SchemaItem";

	private Log _logger = LogFactory.getLog(getClass());

	/**
	 * Null until setConfiguration is called; every lookup and every new schema goes through this
	 * object.
	 */
	private MappingConfiguration _mappingConfiguration;
	private SchemaTab _schemaTab;
	private MappingManager _mappingManager;

	public MappingSchemaImport(SchemaTab schemaTab, MappingManager mappingManager) {
		_schemaTab = schemaTab;
		_mappingManager = mappingManager;

	}

	public void setConfiguration(MappingConfiguration mappingConfiguration) {
		_mappingConfiguration = mappingConfiguration;
	}

	/**
	 * Adds one item per column to a component named after the table. The schema type is the class
	 * name of Schema itself, the item type comes from the column's TYPE_NAME, and no extra fields
	 * are set.
	 */
	public void importFromRdbs(String table, RdbDsService rdbService, String schemaName) throws Throwable {

		try (Connection connection = rdbService.getDataSource().getConnection();
				ResultSet resultSet = connection.getMetaData().getColumns(null, null, table, null)) {
			while (resultSet.next()) {
				String columnName = resultSet.getString("COLUMN_NAME");
				String datatypeName = resultSet.getString("TYPE_NAME");
				SchemaItemType schemaItemType = getSchemaItemType(datatypeName);

				addSchemaItem(schemaName, Schema.class.getName(), table, columnName, schemaItemType, new HashMap<>(),
						new HashMap<>());
			}
		} catch (Throwable e) {
			// The error is reported and rethrown to the caller; the finally block still refreshes
			// the tab.
			ErrorManager.handleError(e, this);
			throw e;
		} finally {
			_schemaTab.currentSchemaChanged();
			// Unlike the CSV import, no schema is passed to the tab, and the tab is then
			// re-initialized from the configuration.
			_schemaTab.schemaImportCompleted(null);
			_schemaTab.initialize(_mappingConfiguration);
		}
	}

	/**
	 * The transfer source and the file name are not used; only the bytes are imported.
	 */
	public void loadedFile(ZFileTransferModel source, String fileName, byte[] fileContent) {
		importFromCsv(fileContent);
	}

	
	public void importFromCsv(byte[] fileContent) {	
		Schema schemaObj = null;
		// Bytes are decoded with the platform default charset. Matcher.quoteReplacement then puts
		// a backslash before every backslash and dollar sign before the text reaches the reader,
		// which splits on ';', quotes with '"' and skips no lines.
		CSVReader csvReader = new CSVReader(
				new StringReader(Matcher.quoteReplacement(new String(fileContent, Charset.defaultCharset()))), ';', '\"',
				0);
  
		try {
			String[] fields;
			List<String> headers = new ArrayList<String>();
			boolean headerParsed = false;
   
			while ((fields = csvReader.readNext()) != null) {

				// The first row is the header; every later row is read against these column
				// positions.
				if (!headerParsed) {
					headerParsed = true;
					headers.addAll(Arrays.asList(fields));
					_logger.info("Header " + headers);
					continue;
				} else {
					HashMap<String, Object> componentFields = new HashMap<String, Object>();
					HashMap<String, Object> itemFields = new HashMap<String, Object>();
					
					// Parse field names split by '.' separator
					for (int i = 0; i < headers.size(); i++) {
						// A header such as "SchemaItem.length" splits into base "SchemaItem" and
						// field "length". Headers without a dot, like the four base columns, are
						// skipped here, and headers with other bases are ignored.
						String s[] = headers.get(i).split("\\."); 
						if (s.length > 1) { 
							String baseType = s[0];
							String fieldName = s[1];

							if (baseType.equals(SCHEMA_COMPONENT)) {
								_logger.debug("Found SchemaComponent field " + fieldName + " with value '" + fields[i] + "'");
								componentFields.put(fieldName, fields[i]);
							} else if (baseType.equals(SCHEMA_ITEM)) {
								_logger.debug("Found SchemaItem field " + fieldName + " with value '" + fields[i] + "'");
								itemFields.put(fieldName, fields[i]);
							}
						}
					}

					// Get values for the header attributes <Schema, SchemaType, SchemaComponent, SchemaItem>
					String schema = fields[getIndexOf(headers, SCHEMA)];
					// A missing base header throws a localized exception, which the generic
					// handler below shows to the user. Only these four values are trimmed; field
					// values are kept as read.
					String schemaType = fields[getIndexOf(headers, SCHEMA_TYPE)];
					String schemaComponent = fields[getIndexOf(headers, SCHEMA_COMPONENT)];
					String schemaItem = fields[getIndexOf(headers, SCHEMA_ITEM)];
					// The item type is null here, so for CSV input an item's type can only come
					// from an external-type field.
					schemaObj = addSchemaItem(schema.trim(), schemaType.trim(), schemaComponent.trim(),
							schemaItem.trim(), null, componentFields, itemFields);
					// Null means schema creation failed and the error was already shown. The
					// import stops, and later rows are not processed.
					if (schemaObj == null) {
						return;
					}
				}
			}
		} catch (NoSuchFieldException nsfe) {
			// getField raises this when a header names a property that exists neither on the
			// created object's class nor on any of its superclasses.
			_schemaTab.getUser().showErrorMessage(
					PacI18n.localize("MappingSchemaImport.UnknownProperty", nsfe.getLocalizedMessage()),
					true,
					true
				);
			ErrorManager.handleError(nsfe, this);
		} catch (Throwable e) {
			// Any other failure, such as a missing header, an unregistered type or a parse error,
			// is shown with its own message.
			_schemaTab.getUser().showErrorMessage(e.getLocalizedMessage(), true, true);
			ErrorManager.handleError(e, this);
		} finally {
			try {
				csvReader.close();
			} catch (IOException e) {
				// we cannot do anything at the point the reader can't be
				// closed...
				ErrorManager.handleError(e, this);
			}

			_schemaTab.currentSchemaChanged();
			// Passes the schema of the last processed row, or null when the import failed before
			// any row was processed.
			_schemaTab.schemaImportCompleted(schemaObj);
		}
	}

	/**
	 * Returns the first position of the header; a header that is absent causes a localized
	 * exception instead of -1.
	 */
	private int getIndexOf(List<String> list, String headerName) throws Exception {
		int index = list.indexOf(headerName);
		if (index == -1) {
			throw new Exception(PacI18n.localize("MappingSchemaImport.MissingHeader", headerName));
		}
		return index;
	}
	
	/**
	 * The checks run in order. "bigint" matches before the exact "int" test, "datetime" and
	 * "timestamp" become DATE, and "varchar" becomes STRING. Names such as "integer" or "smallint"
	 * match nothing and give null, which leaves the item type unset.
	 */
	private SchemaItemType getSchemaItemType(String type) {

		String schemaItemType = type.toLowerCase();

		if (schemaItemType.contains("bigint")) 
			return SchemaItemType.LONG;
		if (schemaItemType.equalsIgnoreCase("bit"))
			return SchemaItemType.BOOLEAN;
		if (schemaItemType.equalsIgnoreCase("int")) 
			return SchemaItemType.INTEGER;
		if (schemaItemType.equalsIgnoreCase("float"))
			return SchemaItemType.FLOAT;
		if (schemaItemType.contains("numeric")) 
			return SchemaItemType.DOUBLE;
		if (schemaItemType.contains("date") || schemaItemType.contains("time")) 
			return SchemaItemType.DATE;
		if (schemaItemType.contains("char"))
			return SchemaItemType.STRING;
		
		return null;
	}

	private Schema addSchemaItem(String schema, String schemaType, String schemaComponent, String schemaItem,
			SchemaItemType schemaItemType, HashMap<String, Object> componentFields, HashMap<String, Object> itemFields)
			throws Exception {

		_logger.info("Add type '" + schemaType + "' Schema: " + schema + "/" + schemaComponent + "/" + schemaItem + " (" + schemaItemType + ").");

		// Check if we got forwarded a valid schemadefinition
		AbstractSchemaDefinition<?, ?, ?> schemaDefinition = getSchemaDefinition(schemaType);
		// Null comes from getSchemaDefinition when the class cannot be loaded, is not a Schema, or
		// the manager returns no definition.
		if (schemaDefinition == null) {
			throw new Exception(PacI18n.localize("MappingSchemaImport.SchemaTypeNotRegistered", schemaType));
		}

		// Get existing schema object or create new one
		Schema schemaObj = getSchema(schema);		
		if (schemaObj == null) {
			try {
				schemaObj = SchemaCreator.createSchema(schemaDefinition.getSchemaClass(), schema);
			} catch (Exception e) {
				_schemaTab.getUser().showErrorMessage(e.getLocalizedMessage(), true, true);
				ErrorManager.handleError(e, this);
				return null;
			}
			// A newly created schema is added to the configuration right away, before its
			// components and items exist.
			_mappingConfiguration.withSchemas(schemaObj);

		} else if (schemaObj.getClass() != schemaDefinition.getSchemaClass()) {
			// Schema class missmatch
			String message = PacI18n.localize("MappingSchemaImport.SchemaTypeMismatch", schema,schemaObj.getClass().getName(), schemaType);
			// An existing schema with the same name but a different class is an error; the message
			// names the schema, its class and the requested type.
			throw new Exception(message);
		}

		// Get existing schema component or create new one
		SchemaComponent schemaComponentObj = getSchemaComponent(schemaObj, schemaComponent);
		// Fields are applied only when the component is new, so a later row for the same component
		// cannot change its values.
		if (schemaComponentObj == null) {
			try {
				schemaComponentObj = SchemaCreator.createSchemaComponent(schemaObj, schemaDefinition,
						schemaComponent);

				// Set SchemaComponentFields
				for (Map.Entry<String, Object> entry : componentFields.entrySet()) {
					String fieldname = entry.getKey();
					_logger.info("SchemaComponent: Set field '" + fieldname + "' with value '" + entry.getValue() + "'");

					// The search walks up through the superclasses, so inherited fields can be set
					// too.
					Field field = getField(schemaComponentObj.getClass(), fieldname);
					field.setAccessible(true);
					if (field.getType().isEnum()) {
						setEnumType(schemaComponentObj, entry, fieldname, field);
					} else {
						// CSV values are always Strings; the JDBC import passes empty maps, so
						// this loop never runs for it.
						String fieldValue = (String) entry.getValue();
						setValueForField(schemaComponentObj, field, fieldValue);
					}
				}
			} catch (Exception e) {
				ErrorManager.handleError(e, this);
				throw e;
			}
		}

		// Get existing schema item or create new one
		SchemaItem schemaItemObj = getSchemaItem(schemaComponentObj, schemaItem);
		// An item that already exists is left as it is, so a duplicate row adds nothing.
		if (schemaItemObj == null) {	
			try {
				schemaItemObj = SchemaCreator.createSchemaItem(schemaComponentObj, schemaDefinition, schemaItem);
					// Set SchemaItem Fields
					for (Map.Entry<String, Object> entry : itemFields.entrySet()) {
						String fieldname = entry.getKey();
						_logger.debug("SchemaItem: Set field '" + fieldname + "' with value '" + entry.getValue() + "'");
						Field field = getField(schemaItemObj.getClass(), fieldname);
						field.setAccessible(true);
						if (field.getType().isEnum()) {
							Object enumValue  = setEnumType(schemaItemObj, entry, fieldname, field);
							
							// If the field holds the external type, also set the
							// matching Java type on the schema item
							if(schemaDefinition.hasExternalType()) {
								SchemaItemHasExternalType<?>  d = (SchemaItemHasExternalType<?>) schemaDefinition;
		                        String fieldnameForExternalType = d.getFieldNameForExternalType();
		                        if(fieldname.equals(fieldnameForExternalType)) {
		                        	SchemaItemType t = d.getJavaTypeForExternalTypeString(enumValue.toString());
		                        	schemaItemObj.setType(t);
		                        }
							}
						} else {
							String fieldValue = (String) entry.getValue();
							setValueForField(schemaItemObj, field, fieldValue);
						}
					}
					// An explicit type, which only the JDBC import supplies, overrides any type
					// set from an external-type field.
					if (schemaItemType != null ) {
						schemaItemObj.setType(schemaItemType);
					}
			
			} catch (Exception e) {
				ErrorManager.handleError(e, this);
				throw e;
			}
		}
		return schemaObj;
	}

	/**
	 * Only the boxed types listed are parsed, and a bad number throws NumberFormatException. Any
	 * other type, primitives included, is given the raw string. Boolean.parseBoolean gives true
	 * only for "true", ignoring case.
	 */
	private void setValueForField(Object object, Field field, String fieldValue) throws IllegalAccessException {
		Class<?> type = field.getType();

		if (type == Integer.class) {
			field.set(object, Integer.parseInt(fieldValue));
		} else if (type == Float.class) {
			field.set(object, Float.parseFloat(fieldValue));
		} else if (type == Long.class) {
			field.set(object, Long.parseLong(fieldValue));
		} else if (type == Double.class) {
			field.set(object, Double.parseDouble(fieldValue));
		} else if (type == Short.class) {
			field.set(object, Short.parseShort(fieldValue));
		} else if (type == Boolean.class) {
			field.set(object, Boolean.parseBoolean(fieldValue));
		} else {
			field.set(object, fieldValue);
		}
	}

	/**
	 * The enum class must have a static fromValue(String) method; without one,
	 * NoSuchMethodException is thrown. The value is returned so the caller can derive an external
	 * type from it.
	 */
	private Object setEnumType(Object obj, java.util.Map.Entry<String, Object> entry, String fieldname, Field field)
			throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {

		_logger.debug("Field '" + fieldname + "' is enum of type '" + field.getType().toString() + "'");

		Object enumValue = field.getType().getMethod("fromValue", String.class).invoke(null, entry.getValue());
		field.set(obj, enumValue);
		return enumValue;
	}

	/**
	 * Looks for a declared field on each class in turn, up to Object. When none declares the name,
	 * the exception from the topmost class is rethrown.
	 */
	private static Field getField(Class<?> cls, String fieldName) throws NoSuchFieldException {
		try {
			return cls.getDeclaredField(fieldName);
		} catch (NoSuchFieldException e) {
			final Class<?> superCls = cls.getSuperclass();
			if (superCls == null) {
				throw e;
			} else {
				return getField(superCls, fieldName);
			}
		}
	}

	/**
	 * Linear search by exact name that returns the first match, or null when none exists; the
	 * component and item lookups below work the same way.
	 */
	private Schema getSchema(String name) {
		List<Schema> schemaList = _mappingConfiguration.getSchemas();
		for (Schema s : schemaList) {
			if (s.getName().equals(name)) {
				return s;
			}
		}
		return null;
	}

	/**
	 * The type is a fully qualified class name. A class that is not a Schema subtype gives null
	 * without a message, while an unknown class is reported and also gives null.
	 */
	private AbstractSchemaDefinition<?, ?, ?> getSchemaDefinition(String schemaType) {
		try {
			Class<?> schemaClass = Class.forName(schemaType);
			if (Schema.class.isAssignableFrom(schemaClass)) {
				AbstractSchemaDefinition<? extends Schema, ? extends SchemaComponent, ? extends SchemaItem> schemaDefinition = _mappingManager
						.getSchemaDefinition(schemaClass.asSubclass(Schema.class));
				return schemaDefinition;
			} else {
				return null;
			}
		} catch (ClassNotFoundException e) {
			ErrorManager.handleError(e, this);
		}
		return null;
	}

	private SchemaComponent getSchemaComponent(Schema schema, String name) {
		List<SchemaComponent>  scl = schema.getSchemaComponents();
		for (SchemaComponent e : scl) {
			if (e.getName().equals(name)) {
				return e;
			}
		}
		return null;
	}

	private SchemaItem getSchemaItem(SchemaComponent scomp, String name) {
		List<SchemaItem> sic = scomp.getSchemaItems();
		for (SchemaItem s : sic) {
			if (s.getName().equals(name)) {
				return s;
			}
		}
		return null;
	}

	/**
	 * These callbacks are empty, so only a single loaded file starts an import; loadedFiles, which
	 * delivers several files at once, does nothing.
	 */
	@Override
	public void saveComplete(ZFileTransferModel source) {
	}

	@Override
	public void canceledAction(ZFileTransferModel source) {
	}

	@Override
	public void selectedFileToSave(ZFileTransferModel source, String fileName) {
	}

	@Override
	public void selectedDirToSaveFiles(ZFileTransferModel source, String dirName) {
	}

	@Override
	public void loadedFiles(ZFileTransferModel source, String[] fileNames, byte[][] fileContents) {
	}

}
