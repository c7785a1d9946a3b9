/*
 * JAXB binding for a tagDatabase element. The required tag attribute goes into one field, and
 * every other attribute lands in a QName-keyed map. getOtherAttributes hands out that live map, so
 * callers read and edit the extra attributes in place, and withTag sets the tag and returns the
 * same instance for chaining.
 */
package org.liquibase.xml.ns.dbchangelog;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="")
@XmlRootElement(name="tagDatabase")
public class TagDatabase
{

    @XmlAttribute(name="tag",
                  required=true)
    protected String tag;
    /**
     * The two-argument constructor replaces this map with the caller's instance exactly as given,
     * with no copy or null check.
     */
    @XmlAnyAttribute private Map<QName,String> otherAttributes = new HashMap<QName,String>();

    public TagDatabase()
    {
    }

    public TagDatabase(String tag, Map<QName,String> otherAttributes)
    {
        this.tag = tag;
        this.otherAttributes = otherAttributes;
    }

    public String getTag()
    {
        return tag;
    }

    public void setTag(String value)
    {
        this.tag = value;
    }

    public Map<QName,String> getOtherAttributes()
    {
        return otherAttributes;
    }

    public TagDatabase withTag(String value)
    {
        setTag(value);
        return this;
    }
}
