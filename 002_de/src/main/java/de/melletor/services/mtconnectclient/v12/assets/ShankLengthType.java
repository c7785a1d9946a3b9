package de.melletor.services.mtconnectclient.v12.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ShankLengthType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShankLengthType", namespace = "urn:mtconnect.org:MTConnectAssets:1.2")
public class ShankLengthType extends AssemblyMeasurementType {

}
