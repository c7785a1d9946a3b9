/*
 * Carries one property of a data entry: a read-only flag, a description, a kind, and a value with
 * a separate valueType, both typed Object. toString prints every field and adds the runtime class
 * name of value, so logs show which Java type is actually stored.
 */
package de.melletor.services.jhdnc.objects;

import de.melletor.jhdnc.DNC_DATAENTRY_PROPKIND;

public class JhDataEntryProperty {

    private boolean isReadOnly;
    private String description;
    private DNC_DATAENTRY_PROPKIND kind;
    private Object value;
    private Object valueType;

    public boolean getIsReadOnly() {
        return isReadOnly;
    }

    /**
     * Despite its name, this writes the same flag that getIsReadOnly reads.
     */
    public void setReadOnly(boolean value) {
        this.isReadOnly = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public DNC_DATAENTRY_PROPKIND getKind() {
        return kind;
    }

    public void setKind(DNC_DATAENTRY_PROPKIND value) {
        this.kind = value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValueType() {
        return valueType;
    }

    public void setValueType(Object value) {
        this.valueType = value;
    }

    @Override
    public String toString() {
        // A null kind prints as empty text, and a null value leaves valueDataType empty instead of
        // calling getClass on null.
        String kind = "";
        if (getKind() != null) {
            kind = getKind().name();
        }

        String valueDataType = "";
        if (getValue() != null) {
            valueDataType = getValue().getClass().getName();
        }

        return String.format("isReadOnly=%s, value=%s, valueType=%s, kind=%s, description=%s [valueDataType=%s]",
            Boolean.valueOf(getIsReadOnly()),
            getValue(),
            getValueType(),
            kind,
            getDescription(),
            valueDataType);
    }
}
