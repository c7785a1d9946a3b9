/*
 * Maps a `<viewExists>` XML element to a plain object holding an optional catalog name, an
 * optional schema name and a view name, with no logic beyond storing them. JAXB fills the fields
 * directly when reading XML, while code building the element by hand uses the constructors,
 * setters or chained with* methods.
 */
package org.liquibase.xml.ns.dbchangelog;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access, JAXB reads and writes the protected fields directly, bypassing the setters,
 * so any logic added to a setter won't run during unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="")
@XmlRootElement(name="viewExists")
public class ViewExists
{

    @XmlAttribute(name="catalogName")
    protected String catalogName;
    @XmlAttribute(name="schemaName")
    protected String schemaName;
    /**
     * Only viewName is required by the schema; catalogName and schemaName stay null when the
     * attributes are absent.
     */
    @XmlAttribute(name="viewName",
                  required=true)
    protected String viewName;

    public ViewExists()
    {
    }

    /**
     * Arguments are stored as given with no checks, so a null viewName is accepted here even
     * though the attribute is marked required.
     */
    public ViewExists(String catalogName, String schemaName, String viewName)
    {
        this.catalogName = catalogName;
        this.schemaName = schemaName;
        this.viewName = viewName;
    }

    public String getCatalogName()
    {
        return catalogName;
    }

    public void setCatalogName(String value)
    {
        this.catalogName = value;
    }

    public String getSchemaName()
    {
        return schemaName;
    }

    public void setSchemaName(String value)
    {
        this.schemaName = value;
    }

    public String getViewName()
    {
        return viewName;
    }

    public void setViewName(String value)
    {
        this.viewName = value;
    }

    /**
     * The with* methods call the setter and return this, so calls chain, e.g. new
     * ViewExists().withSchemaName(s).withViewName(v).
     */
    public ViewExists withCatalogName(String value)
    {
        setCatalogName(value);
        return this;
    }

    public ViewExists withSchemaName(String value)
    {
        setSchemaName(value);
        return this;
    }

    public ViewExists withViewName(String value)
    {
        setViewName(value);
        return this;
    }
}
