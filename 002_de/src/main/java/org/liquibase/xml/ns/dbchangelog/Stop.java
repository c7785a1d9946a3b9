/*
 * JAXB binding for a stop element whose whole text body maps to one string field. The fluent
 * withContent calls the setter and returns the same instance, so calls can chain.
 */
package org.liquibase.xml.ns.dbchangelog;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="",
         propOrder={"content"})
@XmlRootElement(name="stop")
public class Stop
{

    // @XmlValue binds the element's text content, so the element maps no attributes or child
    // elements.
    @XmlValue
    protected String content;

    public Stop()
    {
    }

    public Stop(String content)
    {
        this.content = content;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String value)
    {
        this.content = value;
    }

    public Stop withContent(String value)
    {
        setContent(value);
        return this;
    }
}
