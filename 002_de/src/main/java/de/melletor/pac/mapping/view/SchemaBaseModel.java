/*
 * Wraps a data object (a schema, schema item or schema component) as an editable complex model
 * whose field models write each change back into that object by reflection. The constructor takes
 * the field models from a JaxBClassInspector and attaches a ComponentValueChangeListener for each
 * declared field that matches by name. getField maps a column position to those models, and serves
 * the name column from a separate name model. On each change the listener converts the source
 * model's value to the field's type and resolves enum fields through their fromValue method. It
 * may also rewrite the "type" field when an external type selector changes, and then notifies the
 * SchemaTab.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZFloat;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.mapping.data.Schema;
import de.melletor.pac.mapping.data.SchemaItem;
import de.melletor.pac.mapping.data.SchemaItemType;
import de.melletor.pac.mapping.schemadefinition.AbstractSchemaDefinition;
import de.melletor.pac.mapping.schemadefinition.SchemaItemHasExternalType;
import de.melletor.util.error.ErrorManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class SchemaBaseModel extends ZComplexType {
    private static final long serialVersionUID = 1L;
    private final Log _logger = LogFactory.getLog(getClass());
    private final JaxBClassInspector _jaxBClassInspector;
    /**
     * Field models keyed by field name, as returned by the inspector; getField looks them up by
     * the string value of the name at a position, and the listener reads the "type" entry.
     */
    private HashMap<String, ZModel> _fields;
    /**
     * Kept apart from _fields; getField returns it whenever the identifier at a position equals
     * this model's identifier.
     */
    private final ZString _nameModel = new ZString(ZConstantString.getConstant("Name"));
    private Object _obj;
    private final Schema _schema;
    private SchemaTab _schemaTab;
    private AbstractSchemaDefinition<?, ?, ?> _schemaDefinition;

    public SchemaBaseModel(SchemaTab schemaTab, Schema schema, Object obj, String name, AbstractSchemaDefinition<?, ?, ?> schemaDefinition) {
        _schemaTab = schemaTab;
        _schema =schema;
        _schemaDefinition = schemaDefinition;
        _jaxBClassInspector = new JaxBClassInspector(obj);
        _obj = obj;
        _nameModel.setStringValue(name);
        _fields = _jaxBClassInspector.getFields();
        for (Map.Entry<String, ZModel> entry : _fields.entrySet()) {
            String fieldName = entry.getKey();
            ZModel fieldModel = entry.getValue();
            try {
                // Each inspected class is tried in turn; a class lacking the field throws
                // NoSuchFieldException and the loop goes on, so a field declared in several
                // classes gets one listener per class.
                for (Class<?> clazz : _jaxBClassInspector.getFieldClasses()) {
                    try {
                        Field field = clazz.getDeclaredField(fieldName);
                        fieldModel.addModelChangedListener(new ComponentValueChangeListener(obj, field));
                    } catch (NoSuchFieldException e) {
                        // next round
                    }
                }
            } catch (Exception e) {
                // Any other failure is reported for this field only, and the loop continues with
                // the next field.
                ErrorManager.handleError(e, this);
            }
        }
    }

    public SchemaTab getSchemaTab() {
        return _schemaTab;
    }

    /**
     * Shows the "already exists" message, restores prevName and redraws the first selected row.
     * The table must have at least one selected row, or getSelectedRows()[0] throws.
     */
    protected void undoNameChange(String newName, String prevName, TableList<?> tableList, ModelChangedListener _nameChangedListener) {
        _schemaTab.getUser().showErrorMessage(MappingConfigurationModel.localizedAlreadyExists(newName), false, true);
        // Prevent recursion by removing listener
        getNameModel().removeModelChangedListener(_nameChangedListener);
        getNameModel().setStringValue(prevName);
        // Add listener again
        getNameModel().addModelChangedListener(_nameChangedListener);
        tableList.redraw(tableList.getSelectedRows()[0]);
    }

    protected Schema getSchema() {
        return _schema;
    }

    public Object getObject() {
        return _obj;
    }

    /**
     * A position past the end of the inspector's name list yields the constant "Error" instead of
     * throwing; a name with no entry in _fields yields null.
     */
    public ZModel getField(int pos) {
        List<ZString> fieldNames = _jaxBClassInspector.getFieldNames();
        if (pos >= fieldNames.size()) {
            return ZConstantString.getConstant("Error");
        }
        ZString fieldZType = fieldNames.get(pos);
        // Identifiers are compared, not string values, so only the real name column maps to
        // _nameModel.
        if (fieldZType.getZIdentifier().equals(_nameModel.getZIdentifier())) {
            return _nameModel;
        }
        return _fields.get(fieldZType.getStringValue());
    }

    public ZString getNameModel() {
        return _nameModel;
    }

    /**
     * Copies one model's value into one reflected field of a data object, then tells the tab which
     * kind of object changed.
     */
    public class ComponentValueChangeListener implements ModelChangedListener {
        private Field _field;
        private Object _obj;

        public ComponentValueChangeListener(Object object, Field field) {
            _obj = object;
            _field = field;
            // Made accessible so that non-public fields of the object can be set.
            _field.setAccessible(true);
        }

        @Override
        public void modelChanged(ModelChangedEvent event) {
            try {
                ZModel source = event.getSource();
                Class<? extends ZModel> sourceClass = source.getClass();
                // Exact class comparison: a subclass of these types matches no branch and writes
                // nothing, though the tab is still notified below.
                if (sourceClass == ZInteger.class) {
                    _field.set(_obj, ((ZInteger) source).getIntValue());
                } else if (sourceClass == ZString.class) {
                    String stringValue = ((ZString) source).getStringValue();
                    if (_field.getType().isEnum()) {
                        // An empty value resets the enum field to null
                        Class<?> enumType = _field.getType();
                        Object result = null;
                        if (!stringValue.isEmpty()) {
                            // The enum's fromValue(String) method is looked up and invoked with
                            // the text; an enum without it throws NoSuchMethodException, which the
                            // catch below reports.
                            result = enumType.getMethod("fromValue", String.class).invoke(_obj, stringValue);
                        }
                        _field.set(_obj, result);
                        /* Set schema items type accordingly if ... */
                        if (_schemaDefinition.hasExternalType()) {
                            SchemaItemHasExternalType externalType = (SchemaItemHasExternalType) _schemaDefinition;
                            String externalFieldName = externalType.getFieldNameForExternalType();
                            String zid = source.getZIdentifier().getZID();
                            // .. type was changed and type is configured as an external type, i.e. type in schema design is depending on controlling type
                            if (zid.equals(externalFieldName)) {
                                // Get SchemaItemType for selected Type at postion result from externalType
                                SchemaItemType javaTypeForExternalType = externalType.getJavaTypeForExternalType(result);
                                String targetType = javaTypeForExternalType.value();
                                _logger.debug("Selected externalType '" + result + ", target type is '" + targetType + "'");
                                // Update type in model
                                ZString zModel = (ZString)_fields.get("type");
                                zModel.setStringValue(javaTypeForExternalType.value());
                            }
                        }
                    } else {
                        _field.set(_obj, stringValue);
                    }
                } else if (sourceClass == ZFloat.class) {
                    _field.set(_obj, ((ZFloat) source).getFloatValue());
                } else if (sourceClass == ZShort.class) {
                    _field.set(_obj, ((ZShort) source).getShortValue());
                } else if (sourceClass == ZDouble.class) {
                    _field.set(_obj, ((ZDouble) source).getDoubleValue());
                } else if (sourceClass == ZBoolean.class) {
                    _field.set(_obj, ((ZBoolean) source).getBooleanValue());
                } else if (sourceClass == ZLong.class) {
                    _field.set(_obj, ((ZLong) source).getLongValue());
                } else if (sourceClass == ZByte.class) {
                    _field.set(_obj, ((ZByte) source).getByteValue());
                }
                // SchemaItem is checked before Schema; an object of neither kind triggers no
                // notification.
                if (SchemaItem.class.isAssignableFrom(_obj.getClass())) {
                    _schemaTab.currentSchemaItemChanged();
                } else if (Schema.class.isAssignableFrom(_obj.getClass())) {
                    _schemaTab.currentSchemaChanged();
                }

            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            }

        }

    }

}
