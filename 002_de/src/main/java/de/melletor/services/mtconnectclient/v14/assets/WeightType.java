/*
 * Binds the schema type WeightType as a class that adds nothing and takes every field and accessor
 * from CommonMeasurementType.
 */
package de.melletor.services.mtconnectclient.v14.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WeightType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4")
public class WeightType
    extends CommonMeasurementType
{


}
