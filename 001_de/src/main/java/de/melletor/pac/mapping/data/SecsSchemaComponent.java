/*
 * Schema component carrying a SecsType attribute, one of ECID, SVID, DVID or CEID, in addition to
 * the inherited id, name and item list. JAXB binds the field directly and writes the enum by its
 * constant name, since SecsType declares no custom XML values. The with-methods set or append and
 * return this component typed as SecsSchemaComponent for chaining.
 */
package de.melletor.pac.mapping.data;

import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SecsSchemaComponent complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SecsSchemaComponent")
public class SecsSchemaComponent
    extends SchemaComponent
{

    /**
     * Optional; null leaves the SecsType attribute out of the XML.
     */
    @XmlAttribute(name = "SecsType")
    protected SecsType secsType;

    public SecsSchemaComponent()
    {
        super();
    }

    public SecsSchemaComponent(List<SchemaItem> schemaItems, String id, String name, SecsType secsType)
    {
        super(schemaItems, id, name);
        this.secsType = secsType;
    }

    /**
     * Gets the value of the secsType property.
     * 
     */
    public SecsType getSecsType()
    {
        return secsType;
    }

    /**
     * Sets the value of the secsType property.
     * 
     */
    public void setSecsType(SecsType value)
    {
        this.secsType = value;
    }

    public SecsSchemaComponent withSecsType(SecsType value)
    {
        setSecsType(value);
        return this;
    }

    /**
     * Items are appended after any existing ones, one add per element, including null elements; a
     * null array is skipped.
     */
    @Override
    public SecsSchemaComponent withSchemaItems(SchemaItem... values)
    {
        if (values!= null) {
            for (SchemaItem value: values) {
                getSchemaItems().add(value);
            }
        }
        return this;
    }

    @Override
    public SecsSchemaComponent withSchemaItems(Collection<SchemaItem> values)
    {
        if (values!= null) {
            getSchemaItems().addAll(values);
        }
        return this;
    }

    @Override
    public SecsSchemaComponent withId(String value)
    {
        setId(value);
        return this;
    }

    @Override
    public SecsSchemaComponent withName(String value)
    {
        setName(value);
        return this;
    }

}
