package org.liquibase.xml.ns.dbchangelog;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binding for the {@code columnExists} element: optional catalog and schema names, required table and column
 * names. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "columnExists")
public class ColumnExists {

    /**
     * catalogName and schemaName are optional and stay null when absent. Null fields are left out
     * when marshalling.
     */
    @XmlAttribute(name = "catalogName")
    protected String catalogName;
    @XmlAttribute(name = "schemaName")
    protected String schemaName;
    /**
     * required = true marks tableName and columnName as required in the schema binding. Without
     * schema validation, an element missing them still unmarshals with the field left null.
     */
    @XmlAttribute(name = "tableName", required = true)
    protected String tableName;
    @XmlAttribute(name = "columnName", required = true)
    protected String columnName;

    /**
     * JAXB uses this no-argument constructor when unmarshalling. All four names start null.
     */
    public ColumnExists() {

    }

    public ColumnExists(String catalogName, String schemaName, String tableName, String columnName) {
            this.catalogName = catalogName;
            this.schemaName = schemaName;
            this.tableName = tableName;
            this.columnName = columnName;
    }

    /**
     * Gets the value of the catalogName property. */
    public String getCatalogName() {
        return catalogName;
    }

    /**
     * Sets the value of the catalogName property. */
    public void setCatalogName(String value) {
        this.catalogName = value;
    }

    /**
     * Gets the value of the schemaName property. */
    public String getSchemaName() {
        return schemaName;
    }

    /**
     * Sets the value of the schemaName property. */
    public void setSchemaName(String value) {
        this.schemaName = value;
    }

    /**
     * Gets the value of the tableName property. */
    public String getTableName() {
        return tableName;
    }

    /**
     * Sets the value of the tableName property. */
    public void setTableName(String value) {
        this.tableName = value;
    }

    /**
     * Gets the value of the columnName property. */
    public String getColumnName() {
        return columnName;
    }

    /**
     * Sets the value of the columnName property. */
    public void setColumnName(String value) {
        this.columnName = value;
    }



    /**
     * Sets the value to the "catalogName" property.
     *
     * @return this object
     */
    public ColumnExists withCatalogName(String value) {
        // Each with method calls its setter and returns this, so calls chain, as in new
        // ColumnExists().withTableName(t).withColumnName(c).
        setCatalogName(value);
        return this;
    }

    /**
     * Sets the value to the "schemaName" property.
     *
     * @return this object
     */
    public ColumnExists withSchemaName(String value) {
        setSchemaName(value);
        return this;
    }

    /**
     * Sets the value to the "tableName" property.
     *
     * @return this object
     */
    public ColumnExists withTableName(String value) {
        setTableName(value);
        return this;
    }

    /**
     * Sets the value to the "columnName" property.
     *
     * @return this object
     */
    public ColumnExists withColumnName(String value) {
        setColumnName(value);
        return this;
    }

}
