/*
 * Adds four optional attributes to the common result fields for Sample elements, each bound
 * straight into a field with plain getters and setters. The class is abstract and lists the
 * concrete sample classes in @XmlSeeAlso, so a JAXB context built on it also knows those
 * subclasses and reads each element into its own class.
 */
package de.melletor.services.mtconnectclient.v12.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A Sample: a continuous value of a data item, with its optional sample rate and statistic.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SampleType", namespace = "urn:mtconnect.org:MTConnectStreams:1.2")
@XmlSeeAlso({AbsTimeSeriesType.class, AccelerationType.class, AccumulatedTimeType.class, AmperageType.class, AngleType.class,
        AngularAccelerationType.class, AngularVelocityType.class, AxisFeedrateType.class, ConcentrationType.class, ConductivityType.class,
        DisplacementType.class, ElectricalEnergyType.class, FillLevelType.class, FlowType.class, FrequencyType.class, GlobalPositionType.class,
        LinearForceType.class, LoadType.class, PathFeedrateType.class, PathPositionType.class, PositionType.class, PowerFactorType.class,
        PressureType.class, ResistanceType.class, RotaryVelocityType.class, SoundLevelType.class, SoundPressureType.class, SpindleSpeedType.class,
        StrainType.class, TemperatureType.class, TiltType.class, TimeSeriesType.class, TorqueType.class, VelocityType.class, ViscosityType.class,
        VoltageType.class, VoltsType.class, WattType.class, WattageType.class})
public abstract class SampleType extends ResultType {

    // A boxed Float, null when the attribute is absent; unboxing it to float then throws
    // NullPointerException. The same holds for duration.
    @XmlAttribute(name = "sampleRate")
    protected Float sampleRate;

    // Kept as a plain string; nothing here restricts it to a set of values.
    @XmlAttribute(name = "statistic")
    protected String statistic;

    // A float holds about seven significant digits, so a duration written with more digits in the
    // document is rounded when read.
    @XmlAttribute(name = "duration")
    protected Float duration;

    @XmlAttribute(name = "resetTriggered")
    protected String resetTriggered;

    public Float getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(Float value) {
        this.sampleRate = value;
    }

    public String getStatistic() {
        return statistic;
    }

    public void setStatistic(String value) {
        this.statistic = value;
    }

    public Float getDuration() {
        return duration;
    }

    public void setDuration(Float value) {
        this.duration = value;
    }

    public String getResetTriggered() {
        return resetTriggered;
    }

    public void setResetTriggered(String value) {
        this.resetTriggered = value;
    }
}
