package de.melletor.services.mtconnectclient.v12.assets;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * The Measurements of a tool assembly; each entry keeps the element name it was read under.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssemblyMeasurementsType", namespace = "urn:mtconnect.org:MTConnectAssets:1.2", propOrder = {
    "measurement"
})
public class AssemblyMeasurementsType {

    // Each entry keeps the element name it was read under, so a subtype is written back under
    // that same name.
    @XmlElementRef(name = "Measurement", namespace = "urn:mtconnect.org:MTConnectAssets:1.2", type = JAXBElement.class, required = false)
    protected List<JAXBElement<? extends MeasurementType>> measurement;

    /**
     * Returns the live list, created empty when nothing was read.
     */
    public List<JAXBElement<? extends MeasurementType>> getMeasurement() {
        if (measurement == null) {
            measurement = new ArrayList<JAXBElement<? extends MeasurementType>>();
        }
        return this.measurement;
    }
}
