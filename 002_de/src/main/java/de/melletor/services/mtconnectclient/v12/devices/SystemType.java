package de.melletor.services.mtconnectclient.v12.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java
 * class for SystemType complex type.
 * <p>The following
 * schema fragment specifies the expected content contained within this
 * class.
 * <pre>
&lt;complexType name="SystemType"&gt;
 * 	&lt;complexContent&gt;
 * 		&lt;extension base="{urn:mtconnect.org:MTConnectDevices:1.2}CommonComponentType"&gt;
 * 		&lt;/extension&gt;
 * 	&lt;/complexContent&gt;
 * &lt;/complexType&gt;
</pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SystemType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
@XmlSeeAlso({
    // Lists the subclasses so that a JAXBContext built from SystemType also knows them. Without
    // this, elements of these types would not map to their own classes.
    HydraulicType.class,
    PneumaticType.class,
    CoolantType.class,
    ElectricType.class,
    LubricationType.class
})
public class SystemType
    extends CommonComponentType
{


}
