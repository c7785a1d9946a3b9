/*
 * Abstract base for the time-series samples of the streams schema. It adds the required
 * sampleCount attribute on top of SampleType. @XmlSeeAlso names each concrete subclass so that a
 * JAXB context built from this type also knows them and can choose the matching class when
 * unmarshalling.
 */
package de.melletor.services.mtconnectclient.v13.streams;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A Sample that carries a series of values; sampleCount tells how many.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.3")
@XmlSeeAlso({AbsTimeSeriesTimeSeriesType.class, AccelerationTimeSeriesType.class, AccumulatedTimeTimeSeriesType.class, AmperageTimeSeriesType.class,
        AngleTimeSeriesType.class, AngularAccelerationTimeSeriesType.class, AngularVelocityTimeSeriesType.class, AxisFeedrateTimeSeriesType.class,
        ConcentrationTimeSeriesType.class, ConductivityTimeSeriesType.class, DisplacementTimeSeriesType.class,
        ElectricalEnergyTimeSeriesType.class, FillLevelTimeSeriesType.class, FlowTimeSeriesType.class, FrequencyTimeSeriesType.class,
        GlobalPositionTimeSeriesType.class, LengthTimeSeriesType.class, LinearForceTimeSeriesType.class, LoadTimeSeriesType.class,
        PathFeedrateTimeSeriesType.class, PathPositionTimeSeriesType.class, PositionTimeSeriesType.class, PowerFactorTimeSeriesType.class,
        PressureTimeSeriesType.class, ResistanceTimeSeriesType.class, RotaryVelocityTimeSeriesType.class, SoundPressureTimeSeriesType.class,
        SpindleSpeedTimeSeriesType.class, StrainTimeSeriesType.class, TemperatureTimeSeriesType.class, TiltTimeSeriesType.class,
        TorqueTimeSeriesType.class, VelocityTimeSeriesType.class, ViscosityTimeSeriesType.class, VoltageTimeSeriesType.class,
        VoltsTimeSeriesType.class, WattTimeSeriesType.class, WattageTimeSeriesType.class})
public abstract class TimeSeriesType extends SampleType {

    // Bound from the sampleCount attribute. Because required = true is enforced only under schema
    // validation, this can still be null after unmarshalling. BigInteger holds any integer size
    // without overflow.
    @XmlAttribute(name = "sampleCount", required = true)
    protected BigInteger sampleCount;

    // Returns the stored reference as is: null when the attribute was absent or never set.
    public BigInteger getSampleCount() {
        return sampleCount;
    }

    // Stores the reference without checking it. A null value leaves the attribute out when
    // marshalled.
    public void setSampleCount(BigInteger value) {
        this.sampleCount = value;
    }
}
