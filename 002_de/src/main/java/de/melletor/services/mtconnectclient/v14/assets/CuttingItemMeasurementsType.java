package de.melletor.services.mtconnectclient.v14.assets;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * The Measurements of a cutting item; each entry keeps the element name it was read under.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CuttingItemMeasurementsType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4", propOrder = {
    "measurement"
})
public class CuttingItemMeasurementsType {

    // Each entry keeps the element name it was read under, so a subtype is written back under
    // that same name.
    @XmlElementRef(name = "Measurement", namespace = "urn:mtconnect.org:MTConnectAssets:1.4", type = JAXBElement.class, required = false)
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
