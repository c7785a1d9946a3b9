package org.liquibase.xml.ns.dbchangelog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * Binding for the {@code columnType} complex type: mixed content with optional constraints or other elements
 * (bound laxly), the column attributes and any further attributes. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "columnType", propOrder = {
    "content"
})
@XmlSeeAlso({
    // Registers this subclass with any JAXB context built from ColumnType, so that context can
    // marshal and unmarshal it too. ColumnType itself has no root element annotation, so it is
    // reached only through fields or subclasses and never as the top element of a document.
    AddColumn.Column.class
})
public class ColumnType {

    // Text, constraints elements and any other elements share this list in document order. Text
    // comes back as String entries and constraints as Constraints objects. Because the any-element
    // binding is lax, other elements whose name matches a known root class are unmarshalled to
    // that class. The rest are kept as DOM Element nodes rather than dropped, so the list can hold
    // more than the two types the getter names.
    @XmlElementRef(name = "constraints", namespace = "http://www.liquibase.org/xml/ns/dbchangelog", type = Constraints.class, required = false)
    @XmlMixed
    @XmlAnyElement(lax = true)
    protected List<Object> content;
    // Every attribute field stays null when its attribute is absent, and JAXB leaves a null field
    // out when marshalling. An empty string is written back as an empty attribute, so null and ""
    // are not interchangeable.
    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "computed")
    protected String computed;
    @XmlAttribute(name = "type")
    protected String type;
    @XmlAttribute(name = "value")
    protected String value;
    // computed, autoIncrement and all the value and default attributes are kept as raw strings.
    // Nothing in this class parses them, so a valueNumeric of "abc" or a valueBoolean of "yes" is
    // stored unchanged. Any check is left to the code that reads them.
    @XmlAttribute(name = "valueNumeric")
    protected String valueNumeric;
    @XmlAttribute(name = "valueBoolean")
    protected String valueBoolean;
    @XmlAttribute(name = "valueDate")
    protected String valueDate;
    @XmlAttribute(name = "valueComputed")
    protected String valueComputed;
    @XmlAttribute(name = "valueSequenceCurrent")
    protected String valueSequenceCurrent;
    @XmlAttribute(name = "valueSequenceNext")
    protected String valueSequenceNext;
    @XmlAttribute(name = "valueBlobFile")
    protected String valueBlobFile;
    @XmlAttribute(name = "valueClobFile")
    protected String valueClobFile;
    @XmlAttribute(name = "defaultValue")
    protected String defaultValue;
    @XmlAttribute(name = "defaultValueNumeric")
    protected String defaultValueNumeric;
    @XmlAttribute(name = "defaultValueDate")
    protected String defaultValueDate;
    @XmlAttribute(name = "defaultValueBoolean")
    protected String defaultValueBoolean;
    @XmlAttribute(name = "defaultValueComputed")
    protected String defaultValueComputed;
    @XmlAttribute(name = "defaultValueSequenceCurrent")
    protected String defaultValueSequenceCurrent;
    @XmlAttribute(name = "defaultValueSequenceNext")
    protected String defaultValueSequenceNext;
    @XmlAttribute(name = "autoIncrement")
    protected String autoIncrement;
    // startWith and incrementBy are the only numeric fields. They are boxed Long rather than long,
    // so an absent attribute stays null and is not written back as 0.
    @XmlAttribute(name = "startWith")
    protected Long startWith;
    @XmlAttribute(name = "incrementBy")
    protected Long incrementBy;
    @XmlAttribute(name = "remarks")
    protected String remarks;
    @XmlAttribute(name = "encoding")
    protected String encoding;
    // Attributes with no matching field land here, keyed by qualified name with their text as the
    // value. Starting with an empty map means an object made by the no-argument constructor always
    // has a usable map.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

    // JAXB needs this no-argument constructor to create instances while unmarshalling, including
    // for subclasses. All fields start null except otherAttributes.
    public ColumnType() {

    }

    // Stores the given list and map themselves, not copies, so later changes made through either
    // reference show up in this object. A null content is replaced by an empty list on the first
    // getContent call. A null otherAttributes stays null, and getOtherAttributes then returns
    // null.
    public ColumnType(List<Object> content, String name, String computed, String type, String value, String valueNumeric, String valueBoolean, String valueDate, String valueComputed, String valueSequenceCurrent, String valueSequenceNext, String valueBlobFile, String valueClobFile, String defaultValue, String defaultValueNumeric, String defaultValueDate, String defaultValueBoolean, String defaultValueComputed, String defaultValueSequenceCurrent, String defaultValueSequenceNext, String autoIncrement, Long startWith, Long incrementBy, String remarks, String encoding, Map<QName, String> otherAttributes) {
            this.content = content;
            this.name = name;
            this.computed = computed;
            this.type = type;
            this.value = value;
            this.valueNumeric = valueNumeric;
            this.valueBoolean = valueBoolean;
            this.valueDate = valueDate;
            this.valueComputed = valueComputed;
            this.valueSequenceCurrent = valueSequenceCurrent;
            this.valueSequenceNext = valueSequenceNext;
            this.valueBlobFile = valueBlobFile;
            this.valueClobFile = valueClobFile;
            this.defaultValue = defaultValue;
            this.defaultValueNumeric = defaultValueNumeric;
            this.defaultValueDate = defaultValueDate;
            this.defaultValueBoolean = defaultValueBoolean;
            this.defaultValueComputed = defaultValueComputed;
            this.defaultValueSequenceCurrent = defaultValueSequenceCurrent;
            this.defaultValueSequenceNext = defaultValueSequenceNext;
            this.autoIncrement = autoIncrement;
            this.startWith = startWith;
            this.incrementBy = incrementBy;
            this.remarks = remarks;
            this.encoding = encoding;
            this.otherAttributes = otherAttributes;
    }

    /**
     * Gets the value of the content property. <p> This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is
     * why there is not a <CODE>set</CODE> method for the content property. </p> <p> For example, to add a new item, do
     * as follows: </p>
     * <pre>
     *      getContent().add(newItem);
     * </pre> <p> Objects of the following type(s) are allowed in the list {@link Object } {@link Constraints }</p> */
    public List<Object> getContent() {
        // The list is created on first access, so callers can always add to the result without a
        // null check. An object whose content was never set or read still holds null here.
        if (content == null) {
            content = new ArrayList<Object>();
        }
        return this.content;
    }

    /**
     * Gets the value of the name property. */
    public String getName() {
        // Returns null when the attribute was absent from the document or never set.
        return name;
    }

    /**
     * Sets the value of the name property. */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the computed property. */
    public String getComputed() {
        return computed;
    }

    /**
     * Sets the value of the computed property. */
    public void setComputed(String value) {
        this.computed = value;
    }

    /**
     * Gets the value of the type property. */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property. */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the value property. */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property. */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the valueNumeric property. */
    public String getValueNumeric() {
        return valueNumeric;
    }

    /**
     * Sets the value of the valueNumeric property. */
    public void setValueNumeric(String value) {
        this.valueNumeric = value;
    }

    /**
     * Gets the value of the valueBoolean property. */
    public String getValueBoolean() {
        return valueBoolean;
    }

    /**
     * Sets the value of the valueBoolean property. */
    public void setValueBoolean(String value) {
        this.valueBoolean = value;
    }

    /**
     * Gets the value of the valueDate property. */
    public String getValueDate() {
        return valueDate;
    }

    /**
     * Sets the value of the valueDate property. */
    public void setValueDate(String value) {
        this.valueDate = value;
    }

    /**
     * Gets the value of the valueComputed property. */
    public String getValueComputed() {
        return valueComputed;
    }

    /**
     * Sets the value of the valueComputed property. */
    public void setValueComputed(String value) {
        this.valueComputed = value;
    }

    /**
     * Gets the value of the valueSequenceCurrent property. */
    public String getValueSequenceCurrent() {
        return valueSequenceCurrent;
    }

    /**
     * Sets the value of the valueSequenceCurrent property. */
    public void setValueSequenceCurrent(String value) {
        this.valueSequenceCurrent = value;
    }

    /**
     * Gets the value of the valueSequenceNext property. */
    public String getValueSequenceNext() {
        return valueSequenceNext;
    }

    /**
     * Sets the value of the valueSequenceNext property. */
    public void setValueSequenceNext(String value) {
        this.valueSequenceNext = value;
    }

    /**
     * Gets the value of the valueBlobFile property. */
    public String getValueBlobFile() {
        return valueBlobFile;
    }

    /**
     * Sets the value of the valueBlobFile property. */
    public void setValueBlobFile(String value) {
        this.valueBlobFile = value;
    }

    /**
     * Gets the value of the valueClobFile property. */
    public String getValueClobFile() {
        return valueClobFile;
    }

    /**
     * Sets the value of the valueClobFile property. */
    public void setValueClobFile(String value) {
        this.valueClobFile = value;
    }

    /**
     * Gets the value of the defaultValue property. */
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Sets the value of the defaultValue property. */
    public void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    /**
     * Gets the value of the defaultValueNumeric property. */
    public String getDefaultValueNumeric() {
        return defaultValueNumeric;
    }

    /**
     * Sets the value of the defaultValueNumeric property. */
    public void setDefaultValueNumeric(String value) {
        this.defaultValueNumeric = value;
    }

    /**
     * Gets the value of the defaultValueDate property. */
    public String getDefaultValueDate() {
        return defaultValueDate;
    }

    /**
     * Sets the value of the defaultValueDate property. */
    public void setDefaultValueDate(String value) {
        this.defaultValueDate = value;
    }

    /**
     * Gets the value of the defaultValueBoolean property. */
    public String getDefaultValueBoolean() {
        return defaultValueBoolean;
    }

    /**
     * Sets the value of the defaultValueBoolean property. */
    public void setDefaultValueBoolean(String value) {
        this.defaultValueBoolean = value;
    }

    /**
     * Gets the value of the defaultValueComputed property. */
    public String getDefaultValueComputed() {
        return defaultValueComputed;
    }

    /**
     * Sets the value of the defaultValueComputed property. */
    public void setDefaultValueComputed(String value) {
        this.defaultValueComputed = value;
    }

    /**
     * Gets the value of the defaultValueSequenceCurrent property. */
    public String getDefaultValueSequenceCurrent() {
        return defaultValueSequenceCurrent;
    }

    /**
     * Sets the value of the defaultValueSequenceCurrent property. */
    public void setDefaultValueSequenceCurrent(String value) {
        this.defaultValueSequenceCurrent = value;
    }

    /**
     * Gets the value of the defaultValueSequenceNext property. */
    public String getDefaultValueSequenceNext() {
        return defaultValueSequenceNext;
    }

    /**
     * Sets the value of the defaultValueSequenceNext property. */
    public void setDefaultValueSequenceNext(String value) {
        this.defaultValueSequenceNext = value;
    }

    /**
     * Gets the value of the autoIncrement property. */
    public String getAutoIncrement() {
        return autoIncrement;
    }

    /**
     * Sets the value of the autoIncrement property. */
    public void setAutoIncrement(String value) {
        this.autoIncrement = value;
    }

    /**
     * Gets the value of the startWith property. */
    public Long getStartWith() {
        return startWith;
    }

    /**
     * Sets the value of the startWith property. */
    public void setStartWith(Long value) {
        this.startWith = value;
    }

    /**
     * Gets the value of the incrementBy property. */
    public Long getIncrementBy() {
        return incrementBy;
    }

    /**
     * Sets the value of the incrementBy property. */
    public void setIncrementBy(Long value) {
        this.incrementBy = value;
    }

    /**
     * Gets the value of the remarks property. */
    public String getRemarks() {
        return remarks;
    }

    /**
     * Sets the value of the remarks property. */
    public void setRemarks(String value) {
        this.remarks = value;
    }

    /**
     * Gets the value of the encoding property. */
    public String getEncoding() {
        return encoding;
    }

    /**
     * Sets the value of the encoding property. */
    public void setEncoding(String value) {
        this.encoding = value;
    }

    /**
     * Gets a map that contains attributes that aren't bound to any typed property on this class. <p> the map is keyed
     * by the name of the attribute and the value is the string value of the attribute. <p> the map returned by this
     * method is live, and you can add new attribute by updating the map directly. Because of this design, there's no
     * setter. */
    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }



    /**
     * Adds the values to the "content" property.
     *
     * @return this object
     */
    public ColumnType withContent(Object... values) {
        // A null array adds nothing, but null entries inside the array are added as they are.
        // Values are appended after any existing content and never replace it. A bare null
        // argument matches both withContent overloads, so it needs a cast to compile.
        if (values!= null) {
            for (Object value: values) {
                getContent().add(value);
            }
        }
        return this;
    }

    /**
     * Adds the values to the "content" property.
     *
     * @return this object
     */
    public ColumnType withContent(Collection<Object> values) {
        // A null collection is ignored. Otherwise its items are appended, in the collection's
        // iteration order, after any existing content. Nothing checks that they are String,
        // Constraints or Element.
        if (values!= null) {
            getContent().addAll(values);
        }
        return this;
    }

    /**
     * Sets the value to the "name" property.
     *
     * @return this object
     */
    public ColumnType withName(String value) {
        // The fluent methods go through the plain setters, so any rule later placed in a setter,
        // or an override in a subclass, also applies to the chained form. Each returns this typed
        // as ColumnType, so a chain started on a subclass continues as ColumnType.
        setName(value);
        return this;
    }

    /**
     * Sets the value to the "computed" property.
     *
     * @return this object
     */
    public ColumnType withComputed(String value) {
        setComputed(value);
        return this;
    }

    /**
     * Sets the value to the "type" property.
     *
     * @return this object
     */
    public ColumnType withType(String value) {
        setType(value);
        return this;
    }

    /**
     * Sets the value to the "value" property.
     *
     * @return this object
     */
    public ColumnType withValue(String value) {
        setValue(value);
        return this;
    }

    /**
     * Sets the value to the "valueNumeric" property.
     *
     * @return this object
     */
    public ColumnType withValueNumeric(String value) {
        setValueNumeric(value);
        return this;
    }

    /**
     * Sets the value to the "valueBoolean" property.
     *
     * @return this object
     */
    public ColumnType withValueBoolean(String value) {
        setValueBoolean(value);
        return this;
    }

    /**
     * Sets the value to the "valueDate" property.
     *
     * @return this object
     */
    public ColumnType withValueDate(String value) {
        setValueDate(value);
        return this;
    }

    /**
     * Sets the value to the "valueComputed" property.
     *
     * @return this object
     */
    public ColumnType withValueComputed(String value) {
        setValueComputed(value);
        return this;
    }

    /**
     * Sets the value to the "valueSequenceCurrent" property.
     *
     * @return this object
     */
    public ColumnType withValueSequenceCurrent(String value) {
        setValueSequenceCurrent(value);
        return this;
    }

    /**
     * Sets the value to the "valueSequenceNext" property.
     *
     * @return this object
     */
    public ColumnType withValueSequenceNext(String value) {
        setValueSequenceNext(value);
        return this;
    }

    /**
     * Sets the value to the "valueBlobFile" property.
     *
     * @return this object
     */
    public ColumnType withValueBlobFile(String value) {
        setValueBlobFile(value);
        return this;
    }

    /**
     * Sets the value to the "valueClobFile" property.
     *
     * @return this object
     */
    public ColumnType withValueClobFile(String value) {
        setValueClobFile(value);
        return this;
    }

    /**
     * Sets the value to the "defaultValue" property.
     *
     * @return this object
     */
    public ColumnType withDefaultValue(String value) {
        setDefaultValue(value);
        return this;
    }

    /**
     * Sets the value to the "defaultValueNumeric" property.
     *
     * @return this object
     */
    public ColumnType withDefaultValueNumeric(String value) {
        setDefaultValueNumeric(value);
        return this;
    }

    /**
     * Sets the value to the "defaultValueDate" property.
     *
     * @return this object
     */
    public ColumnType withDefaultValueDate(String value) {
        setDefaultValueDate(value);
        return this;
    }

    /**
     * Sets the value to the "defaultValueBoolean" property.
     *
     * @return this object
     */
    public ColumnType withDefaultValueBoolean(String value) {
        setDefaultValueBoolean(value);
        return this;
    }

    /**
     * Sets the value to the "defaultValueComputed" property.
     *
     * @return this object
     */
    public ColumnType withDefaultValueComputed(String value) {
        setDefaultValueComputed(value);
        return this;
    }

    /**
     * Sets the value to the "defaultValueSequenceCurrent" property.
     *
     * @return this object
     */
    public ColumnType withDefaultValueSequenceCurrent(String value) {
        setDefaultValueSequenceCurrent(value);
        return this;
    }

    /**
     * Sets the value to the "defaultValueSequenceNext" property.
     *
     * @return this object
     */
    public ColumnType withDefaultValueSequenceNext(String value) {
        setDefaultValueSequenceNext(value);
        return this;
    }

    /**
     * Sets the value to the "autoIncrement" property.
     *
     * @return this object
     */
    public ColumnType withAutoIncrement(String value) {
        setAutoIncrement(value);
        return this;
    }

    /**
     * Sets the value to the "startWith" property.
     *
     * @return this object
     */
    public ColumnType withStartWith(Long value) {
        setStartWith(value);
        return this;
    }

    /**
     * Sets the value to the "incrementBy" property.
     *
     * @return this object
     */
    public ColumnType withIncrementBy(Long value) {
        setIncrementBy(value);
        return this;
    }

    /**
     * Sets the value to the "remarks" property.
     *
     * @return this object
     */
    public ColumnType withRemarks(String value) {
        setRemarks(value);
        return this;
    }

    /**
     * Sets the value to the "encoding" property.
     *
     * @return this object
     */
    public ColumnType withEncoding(String value) {
        setEncoding(value);
        return this;
    }

}
