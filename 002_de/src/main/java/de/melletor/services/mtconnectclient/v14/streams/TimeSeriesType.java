/*
 * Extends SampleType with the required sampleCount for Samples whose text holds a series of
 * readings rather than one value. It is abstract; @XmlSeeAlso brings the listed per-quantity
 * subclasses into the JAXB context, and those that are shown add no fields of their own.
 */
package de.melletor.services.mtconnectclient.v14.streams;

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
@XmlType(name = "TimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
@XmlSeeAlso({AbsTimeSeriesTimeSeriesType.class, AccelerationTimeSeriesType.class, AccumulatedTimeTimeSeriesType.class, AmperageTimeSeriesType.class,
        AngleTimeSeriesType.class, AngularAccelerationTimeSeriesType.class, AngularVelocityTimeSeriesType.class, AxisFeedrateTimeSeriesType.class,
        ClockTimeTimeSeriesType.class, ConcentrationTimeSeriesType.class, ConductivityTimeSeriesType.class, DisplacementTimeSeriesType.class,
        ElectricalEnergyTimeSeriesType.class, EquipmentTimerTimeSeriesType.class, FillLevelTimeSeriesType.class, FlowTimeSeriesType.class,
        FrequencyTimeSeriesType.class, LengthTimeSeriesType.class, LinearForceTimeSeriesType.class, LoadTimeSeriesType.class,
        MassTimeSeriesType.class, PathFeedrateTimeSeriesType.class, PathPositionTimeSeriesType.class, PhTimeSeriesType.class,
        PositionTimeSeriesType.class, PowerFactorTimeSeriesType.class, PressureTimeSeriesType.class, ProcessTimerTimeSeriesType.class,
        ResistanceTimeSeriesType.class, RotaryVelocityTimeSeriesType.class, SpindleSpeedTimeSeriesType.class, StrainTimeSeriesType.class,
        TemperatureTimeSeriesType.class, TensionTimeSeriesType.class, TiltTimeSeriesType.class, TorqueTimeSeriesType.class,
        VelocityTimeSeriesType.class, ViscosityTimeSeriesType.class, VoltAmpereReactiveTimeSeriesType.class, VoltAmpereTimeSeriesType.class,
        VoltageTimeSeriesType.class, WattageTimeSeriesType.class})
public abstract class TimeSeriesType extends SampleType {

    // Nothing ties this count to the text in value. For example, a caller splitting "1.5 2.0 2.5"
    // on whitespace gets 3 tokens and can compare that with a sampleCount of 3, using intValue
    // only when the count is known to fit in an int.
    @XmlAttribute(name = "sampleCount", required = true)
    protected BigInteger sampleCount;

    public BigInteger getSampleCount() {
        return sampleCount;
    }

    public void setSampleCount(BigInteger value) {
        this.sampleCount = value;
    }
}
