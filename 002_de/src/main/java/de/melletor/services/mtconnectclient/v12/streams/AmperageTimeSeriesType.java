package de.melletor.services.mtconnectclient.v12.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java
 * class for AmperageTimeSeriesType complex type.
 * <p>The following
 * schema fragment specifies the expected content contained within this
 * class.
 * <pre>
&lt;complexType name="AmperageTimeSeriesType"&gt;
 * 	&lt;complexContent&gt;
 * 		&lt;extension base="{urn:mtconnect.org:MTConnectStreams:1.2}TimeSeriesType"&gt;
 * 		&lt;/extension&gt;
 * 	&lt;/complexContent&gt;
 * &lt;/complexType&gt;
</pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AmperageTimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.2")
public class AmperageTimeSeriesType
    extends TimeSeriesType
{


}
