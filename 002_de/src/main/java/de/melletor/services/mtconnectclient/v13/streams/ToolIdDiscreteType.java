/*
 * Adds no fields to ToolIdType. The subclass exists so JAXB binds the ToolIdDiscreteType schema
 * type distinctly.
 */
package de.melletor.services.mtconnectclient.v13.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ToolIdDiscreteType", namespace = "urn:mtconnect.org:MTConnectStreams:1.3")
public class ToolIdDiscreteType
    extends ToolIdType
{


}
