package de.melletor.services.mtconnectclient.v12.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java
 * class for SystemsType complex type.
 * <p>The
 * following schema fragment specifies the expected content contained within
 * this class.
 * <pre>
&lt;complexType name="SystemsType"&gt;
 * 	&lt;complexContent&gt;
 * 		&lt;extension base="{urn:mtconnect.org:MTConnectDevices:1.2}CommonComponentType"&gt;
 * 		&lt;/extension&gt;
 * 	&lt;/complexContent&gt;
 * &lt;/complexType&gt;
</pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SystemsType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
public class SystemsType
    extends CommonComponentType
{


}
