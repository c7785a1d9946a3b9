/*
 * Binds the schema type ShankHeightType as an empty subclass, so unmarshalled instances hold only
 * what AssemblyMeasurementType declares and maps.
 */
package de.melletor.services.mtconnectclient.v14.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShankHeightType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4")
public class ShankHeightType
    extends AssemblyMeasurementType
{


}
