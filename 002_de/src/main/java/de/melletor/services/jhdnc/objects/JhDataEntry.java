/*
 * Holds one data entry: whether it is a node, its short and full names, and an ordered list of
 * JhDataEntryProperty items. The list starts empty and is filled through addDataEntryProperty.
 * toString writes a summary line with the property count, followed by one line per property.
 */
package de.melletor.services.jhdnc.objects;

import java.util.ArrayList;
import java.util.List;

public class JhDataEntry {

    private boolean isNode;
    private String fullName;
    private String name;
    /**
     * The list object is never replaced, only cleared or appended to. getDataEntryPropertyList
     * returns this same list, so changes made through it alter the entry.
     */
    private List<JhDataEntryProperty> dataEntryProperty = new ArrayList<JhDataEntryProperty>();

    public boolean getIsNode() {
        return isNode;
    }

    public void setIsNode(boolean isNode) {
        this.isNode = isNode;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<JhDataEntryProperty> getDataEntryPropertyList() {
        return dataEntryProperty;
    }

    public void clearDataEntryPropertyList() {
        this.dataEntryProperty.clear();
    }

    public void addDataEntryProperty(JhDataEntryProperty dataEntryProperty) {
        this.dataEntryProperty.add(dataEntryProperty);
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append(String.format("isNode=%s, name=%s, fullName=%s, propertyCount=%s",
            Boolean.valueOf(getIsNode()),
            getName(),
            getFullName(),
            "" + getDataEntryPropertyList().size()));

        for (JhDataEntryProperty entry : this.dataEntryProperty) {
            str.append("\n" + entry.toString());
        }

        return str.toString();
    }
}
