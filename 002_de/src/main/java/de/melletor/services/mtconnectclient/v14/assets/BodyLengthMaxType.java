/*
 * Maps the schema type BodyLengthMaxType onto Java; all its data comes from
 * AssemblyMeasurementType, so only its XML type name is new.
 */
package de.melletor.services.mtconnectclient.v14.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BodyLengthMaxType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4")
public class BodyLengthMaxType extends AssemblyMeasurementType {}
