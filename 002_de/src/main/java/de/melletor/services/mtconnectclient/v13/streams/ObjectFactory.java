/*
 * Registers the element names and content objects of the MTConnect Streams 1.3 XML namespace with
 * JAXB, so that a JAXBContext built for this package can map each streams element to a Java type
 * and back. One group of methods returns fresh, empty content objects. A second group wraps a
 * supplied object in a JAXBElement that carries a fixed QName, and each of these reads the static
 * QName constant of the same name declared at the top. The @XmlElementDecl annotations also record
 * substitution groups, which let a specific element such as Temperature stand wherever its head
 * element (Sample, Event, TimeSeries, Condition and so on) is allowed. The class keeps no
 * per-instance state, so any instance serves and calls need no order.
 */
package de.melletor.services.mtconnectclient.v13.streams;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _LengthTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "LengthTimeSeries");
    /**
     * PowerState appears twice in the declarations below. It is a member of the Event group, and
     * it is also the head that LinePowerState and ControlPowerState substitute for. Changing this
     * name therefore affects both of those elements as well as PowerState itself.
     */
    private final static QName _PowerState_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "PowerState");
    private final static QName _AngularAccelerationTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "AngularAccelerationTimeSeries");
    /**
     * AbsTimeSeries sits in the middle of a chain. createAbsTimeSeries declares it as a member of
     * Sample, and createTimeSeries names it as the head for TimeSeries. Every time-series element
     * reaches Sample and Result through it.
     */
    private final static QName _AbsTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "AbsTimeSeries");
    private final static QName _ConcentrationTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "ConcentrationTimeSeries");
    private final static QName _LoadTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "LoadTimeSeries");
    private final static QName _WattageTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "WattageTimeSeries");
    /**
     * Voltage and Volts further down are two separate names with separate constants and separate
     * content types, and both are Sample members. A document that uses one tag unmarshals into
     * VoltageType and the other into VoltsType, so the two must not be merged or swapped.
     */
    private final static QName _Voltage_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Voltage");
    /**
     * The local name repeats the TimeSeries suffix, and JAXB matches it character for character.
     * The doubled suffix is therefore part of the tag and must stay exactly as written, both here
     * and in the annotation of createAbsTimeSeriesTimeSeries.
     */
    private final static QName _AbsTimeSeriesTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "AbsTimeSeriesTimeSeries");
    /**
     * Each name ending in Discrete has a matching base name, such as PartCount for this one. Its
     * declaration below names that base element as its substitution head instead of Event
     * directly. For example, PartCountDiscrete → PartCount → Event → Result, three steps.
     */
    private final static QName _PartCountDiscrete_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "PartCountDiscrete");
    private final static QName _Viscosity_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Viscosity");
    /**
     * Watt and Wattage, like Volts and Voltage, are distinct Sample members with their own
     * constants. Each also has its own time-series element, WattTimeSeries and WattageTimeSeries,
     * declared under TimeSeries.
     */
    private final static QName _Watt_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Watt");
    private final static QName _OpenChuck_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "OpenChuck");
    private final static QName _Temperature_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Temperature");
    private final static QName _AccumulatedTime_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "AccumulatedTime");
    /**
     * Message is used twice. It is an Event member in its own declaration, and it is the head that
     * MessageDiscrete substitutes for.
     */
    private final static QName _Message_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Message");
    private final static QName _AxisInterlock_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "AxisInterlock");
    private final static QName _ProgramEditName_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "ProgramEditName");
    private final static QName _DisplacementTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "DisplacementTimeSeries");
    private final static QName _Tilt_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Tilt");
    private final static QName _PalletId_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "PalletId");
    private final static QName _AxisFeedrate_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "AxisFeedrate");
    private final static QName _AxisFeedrateOverride_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "AxisFeedrateOverride");
    /**
     * InterfaceEvent is itself an Event member, and it is also the head for the chuck, door,
     * material and part-change elements. Those therefore reach Result in three steps: for example
     * OpenChuck → InterfaceEvent → Event → Result.
     */
    private final static QName _InterfaceEvent_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "InterfaceEvent");
    private final static QName _ConductivityTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "ConductivityTimeSeries");
    private final static QName _Alarm_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Alarm");
    private final static QName _PowerFactorTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "PowerFactorTimeSeries");
    private final static QName _ActiveAxes_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "ActiveAxes");
    private final static QName _ChuckInterlock_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "ChuckInterlock");
    private final static QName _OperatorId_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "OperatorId");
    /**
     * This is one of the few names whose declaration has no substitution head. An element with
     * this tag can appear only where the schema names MTConnectStreams itself, not in place of any
     * other element.
     */
    private final static QName _MTConnectStreams_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "MTConnectStreams");
    private final static QName _RotaryVelocityOverride_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "RotaryVelocityOverride");
    private final static QName _Velocity_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Velocity");
    private final static QName _Displacement_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Displacement");
    private final static QName _PowerFactor_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "PowerFactor");
    private final static QName _ViscosityTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "ViscosityTimeSeries");
    /**
     * Condition has no substitution head of its own, while Normal, Warning, Fault and Unavailable
     * all name it as their head. The condition family therefore stays apart from the Result chain
     * that samples and events belong to.
     */
    private final static QName _Condition_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Condition");
    private final static QName _EmergencyStop_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "EmergencyStop");
    private final static QName _PathMode_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "PathMode");
    private final static QName _AssetChanged_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "AssetChanged");
    private final static QName _ToolIdDiscrete_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "ToolIdDiscrete");
    /**
     * Sample is both a Result member and the head for every sample element. Through AbsTimeSeries
     * and TimeSeries, the time-series elements are counted as Sample members too.
     */
    private final static QName _Sample_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Sample");
    private final static QName _PowerStatus_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "PowerStatus");
    private final static QName _TemperatureTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "TemperatureTimeSeries");
    private final static QName _AngleTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "AngleTimeSeries");
    private final static QName _Volts_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Volts");
    private final static QName _PartAssetId_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "PartAssetId");
    private final static QName _PartId_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "PartId");
    private final static QName _PressureTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "PressureTimeSeries");
    private final static QName _StrainTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "StrainTimeSeries");
    private final static QName _DoorState_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "DoorState");
    private final static QName _Execution_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Execution");
    private final static QName _SoundPressureTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "SoundPressureTimeSeries");
    private final static QName _VelocityTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "VelocityTimeSeries");
    private final static QName _ToolAssetId_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "ToolAssetId");
    private final static QName _Wattage_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Wattage");
    /**
     * Result is the top of the chain for samples and events. Its declaration has no head, and
     * Sample and Event name it as theirs, so any sample, event or time-series element can stand
     * where Result is expected.
     */
    private final static QName _Result_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Result");
    private final static QName _Unavailable_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Unavailable");
    private final static QName _BlockDiscrete_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "BlockDiscrete");
    private final static QName _MessageDiscrete_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "MessageDiscrete");
    /**
     * TimeSeries names AbsTimeSeries as its head, not Sample. For example, TemperatureTimeSeries →
     * TimeSeries → AbsTimeSeries → Sample → Result is four steps, and XML Schema substitution is
     * transitive, so the element is accepted at each of those heads.
     */
    private final static QName _TimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "TimeSeries");
    private final static QName _Torque_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Torque");
    private final static QName _VoltageTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "VoltageTimeSeries");
    private final static QName _OpenDoor_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "OpenDoor");
    private final static QName _Block_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Block");
    private final static QName _ElectricalEnergy_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "ElectricalEnergy");
    private final static QName _ActuatorState_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "ActuatorState");
    private final static QName _MaterialUnload_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "MaterialUnload");
    private final static QName _Resistance_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Resistance");
    private final static QName _LinearForce_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "LinearForce");
    private final static QName _FunctionalMode_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "FunctionalMode");
    private final static QName _ToolNumberDiscrete_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "ToolNumberDiscrete");
    private final static QName _MaterialRetract_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "MaterialRetract");
    private final static QName _Pressure_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Pressure");
    private final static QName _PartCount_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "PartCount");
    private final static QName _SpindleSpeed_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "SpindleSpeed");
    private final static QName _Strain_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Strain");
    private final static QName _RotaryVelocityTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "RotaryVelocityTimeSeries");
    private final static QName _Availability_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Availability");
    private final static QName _Program_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Program");
    private final static QName _FillLevelTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "FillLevelTimeSeries");
    private final static QName _AngularAcceleration_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "AngularAcceleration");
    private final static QName _RotaryMode_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "RotaryMode");
    private final static QName _AssetRemoved_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "AssetRemoved");
    private final static QName _PositionTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "PositionTimeSeries");
    private final static QName _AccumulatedTimeTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "AccumulatedTimeTimeSeries");
    private final static QName _MaterialChange_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "MaterialChange");
    private final static QName _CoupledAxes_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "CoupledAxes");
    private final static QName _RotaryVelocity_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "RotaryVelocity");
    private final static QName _PathFeedrate_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "PathFeedrate");
    private final static QName _ToolId_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "ToolId");
    private final static QName _LinePowerState_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "LinePowerState");
    private final static QName _ProgramComment_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "ProgramComment");
    private final static QName _SoundPressure_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "SoundPressure");
    private final static QName _Direction_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Direction");
    private final static QName _CloseChuck_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "CloseChuck");
    private final static QName _InterfaceState_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "InterfaceState");
    private final static QName _Warning_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Warning");
    private final static QName _AxisFeedrateTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "AxisFeedrateTimeSeries");
    private final static QName _WattTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "WattTimeSeries");
    /**
     * Event is a Result member and the head for most state elements, such as Execution,
     * Availability, Program and the identifiers. It is also the head for InterfaceEvent and the
     * Discrete bases.
     */
    private final static QName _Event_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Event");
    private final static QName _Frequency_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Frequency");
    private final static QName _ToolAssetIdDiscrete_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "ToolAssetIdDiscrete");
    private final static QName _AngularVelocity_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "AngularVelocity");
    private final static QName _GlobalPositionTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "GlobalPositionTimeSeries");
    private final static QName _FillLevel_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "FillLevel");
    private final static QName _Acceleration_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Acceleration");
    private final static QName _LinearForceTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "LinearForceTimeSeries");
    private final static QName _GlobalPosition_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "GlobalPosition");
    private final static QName _Length_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Length");
    private final static QName _Angle_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Angle");
    private final static QName _AmperageTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "AmperageTimeSeries");
    private final static QName _ControllerMode_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "ControllerMode");
    private final static QName _Conductivity_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Conductivity");
    private final static QName _Concentration_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Concentration");
    private final static QName _Normal_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Normal");
    private final static QName _Flow_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Flow");
    private final static QName _ControlPowerState_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "ControlPowerState");
    private final static QName _ElectricalEnergyTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "ElectricalEnergyTimeSeries");
    private final static QName _MaterialLoad_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "MaterialLoad");
    private final static QName _WorkholdingId_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "WorkholdingId");
    private final static QName _ToolNumber_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "ToolNumber");
    private final static QName _Amperage_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Amperage");
    private final static QName _FlowTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "FlowTimeSeries");
    private final static QName _FrequencyTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "FrequencyTimeSeries");
    private final static QName _ResistanceTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "ResistanceTimeSeries");
    private final static QName _VoltsTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "VoltsTimeSeries");
    private final static QName _ProgramEdit_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "ProgramEdit");
    private final static QName _PathFeedrateOverride_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "PathFeedrateOverride");
    private final static QName _PartChange_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "PartChange");
    private final static QName _EndOfBar_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "EndOfBar");
    private final static QName _Fault_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Fault");
    private final static QName _AngularVelocityTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "AngularVelocityTimeSeries");
    private final static QName _PathPositionTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "PathPositionTimeSeries");
    private final static QName _PalletIdDiscrete_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "PalletIdDiscrete");
    private final static QName _CloseDoor_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "CloseDoor");
    private final static QName _AccelerationTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "AccelerationTimeSeries");
    private final static QName _PathFeedrateTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "PathFeedrateTimeSeries");
    private final static QName _TiltTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "TiltTimeSeries");
    private final static QName _SpindleSpeedTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "SpindleSpeedTimeSeries");
    private final static QName _Line_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Line");
    private final static QName _AxisState_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "AxisState");
    private final static QName _Code_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Code");
    private final static QName _ChuckState_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "ChuckState");
    private final static QName _AxesCoupling_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "AxesCoupling");
    private final static QName _MaterialFeed_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "MaterialFeed");
    private final static QName _ProgramHeader_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "ProgramHeader");
    private final static QName _Load_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Load");
    private final static QName _PathPosition_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "PathPosition");
    private final static QName _Position_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "Position");
    /**
     * The last constant ends the name table. A new element needs three things that line up: a
     * constant here, a wrapping method whose annotation repeats the same namespace and name, and a
     * no-argument creator if the content type is new to this class.
     */
    private final static QName _TorqueTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.3", "TorqueTimeSeries");

    /**
     * Each no-argument creator returns a new, unpopulated object of the named type. It performs no
     * validation and sets no defaults of its own, and each call yields a distinct object, so two
     * results never share state. Callers building a streams document by hand fill in the object
     * and then, where an element name is needed, pass it to the matching wrapping method.
     */
    public AccelerationTimeSeriesType createAccelerationTimeSeriesType() {
        return new AccelerationTimeSeriesType();
    }

    /**
     * Pass the result to createPathFeedrateTimeSeries to place it as a TimeSeries element. The
     * plain PathFeedrateType from createPathFeedrateType is wrapped by createPathFeedrate instead,
     * which puts it directly in the Sample group.
     */
    public PathFeedrateTimeSeriesType createPathFeedrateTimeSeriesType() {
        return new PathFeedrateTimeSeriesType();
    }

    public EndOfBarType createEndOfBarType() {
        return new EndOfBarType();
    }

    /**
     * A FaultType object belongs under the Condition family once it is wrapped by createFault. It
     * is therefore not interchangeable with samples or events, which substitute for Result.
     */
    public FaultType createFaultType() {
        return new FaultType();
    }

    public AngularVelocityTimeSeriesType createAngularVelocityTimeSeriesType() {
        return new AngularVelocityTimeSeriesType();
    }

    public PathPositionTimeSeriesType createPathPositionTimeSeriesType() {
        return new PathPositionTimeSeriesType();
    }

    /**
     * The Discrete variant gets its own creator, separate from PalletIdType just below. Its
     * wrapper, createPalletIdDiscrete, declares PalletId as its head, so the element may appear
     * wherever PalletId may, and through PalletId wherever Event or Result may.
     */
    public PalletIdDiscreteType createPalletIdDiscreteType() {
        return new PalletIdDiscreteType();
    }

    /**
     * Wrapped by createPalletId, this becomes a direct Event member. It is also the head that
     * PalletIdDiscrete elements substitute for.
     */
    public PalletIdType createPalletIdType() {
        return new PalletIdType();
    }

    public CloseDoorType createCloseDoorType() {
        return new CloseDoorType();
    }

    /**
     * ProgramEditType and ProgramEditNameType (further down) back two different Event elements,
     * ProgramEdit and ProgramEditName. Each has its own creator and wrapper, so pick the pair that
     * matches the tag being written.
     */
    public ProgramEditType createProgramEditType() {
        return new ProgramEditType();
    }

    /**
     * The Override elements are declared under Event. The matching base rates, PathFeedrate,
     * AxisFeedrate and RotaryVelocity, are declared under Sample. So an override and its base
     * value land in different groups even though their names are close.
     */
    public PathFeedrateOverrideType createPathFeedrateOverrideType() {
        return new PathFeedrateOverrideType();
    }

    public PartChangeType createPartChangeType() {
        return new PartChangeType();
    }

    /**
     * Wrapped by createAmperage, this becomes a Sample member. AmperageTimeSeriesType, with
     * createAmperageTimeSeries, is the separate time-series form that goes under TimeSeries.
     */
    public AmperageType createAmperageType() {
        return new AmperageType();
    }

    public FlowTimeSeriesType createFlowTimeSeriesType() {
        return new FlowTimeSeriesType();
    }

    public FrequencyTimeSeriesType createFrequencyTimeSeriesType() {
        return new FrequencyTimeSeriesType();
    }

    public ResistanceTimeSeriesType createResistanceTimeSeriesType() {
        return new ResistanceTimeSeriesType();
    }

    public VoltsTimeSeriesType createVoltsTimeSeriesType() {
        return new VoltsTimeSeriesType();
    }

    public ProgramHeaderType createProgramHeaderType() {
        return new ProgramHeaderType();
    }

    /**
     * LoadType backs the Load sample. LoadTimeSeriesType is its time-series counterpart, and each
     * has its own creator and wrapper.
     */
    public LoadType createLoadType() {
        return new LoadType();
    }

    public PathPositionType createPathPositionType() {
        return new PathPositionType();
    }

    /**
     * Position, PathPosition and GlobalPosition are three distinct Sample elements, each with its
     * own type and its own time-series counterpart. Objects from the three creators are not
     * interchangeable under a given tag.
     */
    public PositionType createPositionType() {
        return new PositionType();
    }

    public TorqueTimeSeriesType createTorqueTimeSeriesType() {
        return new TorqueTimeSeriesType();
    }

    public CodeType createCodeType() {
        return new CodeType();
    }

    public AxesCouplingType createAxesCouplingType() {
        return new AxesCouplingType();
    }

    public MaterialFeedType createMaterialFeedType() {
        return new MaterialFeedType();
    }

    /**
     * ChuckState and ChuckInterlock are Event members. OpenChuck and CloseChuck are InterfaceEvent
     * members, so the chuck-related types fall into two different heads depending on which wrapper
     * is used.
     */
    public ChuckStateType createChuckStateType() {
        return new ChuckStateType();
    }

    public SpindleSpeedTimeSeriesType createSpindleSpeedTimeSeriesType() {
        return new SpindleSpeedTimeSeriesType();
    }

    public LineType createLineType() {
        return new LineType();
    }

    public AxisStateType createAxisStateType() {
        return new AxisStateType();
    }

    public TiltTimeSeriesType createTiltTimeSeriesType() {
        return new TiltTimeSeriesType();
    }

    /**
     * Wrapped by createCloseChuck, this becomes an InterfaceEvent member rather than a direct
     * Event member. It still reaches Event through InterfaceEvent.
     */
    public CloseChuckType createCloseChuckType() {
        return new CloseChuckType();
    }

    public InterfaceStateType createInterfaceStateType() {
        return new InterfaceStateType();
    }

    /**
     * Wrapped by createWarning, this joins the Condition family alongside Normal, Fault and
     * Unavailable.
     */
    public WarningType createWarningType() {
        return new WarningType();
    }

    public AxisFeedrateTimeSeriesType createAxisFeedrateTimeSeriesType() {
        return new AxisFeedrateTimeSeriesType();
    }

    public WattTimeSeriesType createWattTimeSeriesType() {
        return new WattTimeSeriesType();
    }

    public ProgramCommentType createProgramCommentType() {
        return new ProgramCommentType();
    }

    public SoundPressureType createSoundPressureType() {
        return new SoundPressureType();
    }

    /**
     * DirectionType backs the Direction element, which is declared as an Event member in
     * createDirection.
     */
    public DirectionType createDirectionType() {
        return new DirectionType();
    }

    /**
     * RotaryVelocityType backs the RotaryVelocity sample. RotaryVelocityOverrideType, created
     * separately, backs an Event element, and RotaryVelocityTimeSeriesType backs the TimeSeries
     * form.
     */
    public RotaryVelocityType createRotaryVelocityType() {
        return new RotaryVelocityType();
    }

    public CoupledAxesType createCoupledAxesType() {
        return new CoupledAxesType();
    }

    public PathFeedrateType createPathFeedrateType() {
        return new PathFeedrateType();
    }

    public ToolIdType createToolIdType() {
        return new ToolIdType();
    }

    public LinePowerStateType createLinePowerStateType() {
        return new LinePowerStateType();
    }

    /**
     * PowerStateType backs the PowerState element. LinePowerStateType and ControlPowerStateType
     * have their own creators, and their elements substitute for PowerState.
     */
    public PowerStateType createPowerStateType() {
        return new PowerStateType();
    }

    public RotaryModeType createRotaryModeType() {
        return new RotaryModeType();
    }

    public AssetRemovedType createAssetRemovedType() {
        return new AssetRemovedType();
    }

    /**
     * The doubled Time in the name is part of the type name and of the AccumulatedTimeTimeSeries
     * tag. Its wrapper places it under TimeSeries, while AccumulatedTimeType's wrapper places it
     * under Sample.
     */
    public AccumulatedTimeTimeSeriesType createAccumulatedTimeTimeSeriesType() {
        return new AccumulatedTimeTimeSeriesType();
    }

    public MaterialChangeType createMaterialChangeType() {
        return new MaterialChangeType();
    }

    public PositionTimeSeriesType createPositionTimeSeriesType() {
        return new PositionTimeSeriesType();
    }

    public ElectricalEnergyTimeSeriesType createElectricalEnergyTimeSeriesType() {
        return new ElectricalEnergyTimeSeriesType();
    }

    public MaterialLoadType createMaterialLoadType() {
        return new MaterialLoadType();
    }

    public WorkholdingIdType createWorkholdingIdType() {
        return new WorkholdingIdType();
    }

    public ToolNumberType createToolNumberType() {
        return new ToolNumberType();
    }

    public ConductivityType createConductivityType() {
        return new ConductivityType();
    }

    public ControllerModeType createControllerModeType() {
        return new ControllerModeType();
    }

    public ConcentrationType createConcentrationType() {
        return new ConcentrationType();
    }

    /**
     * NormalType backs the Normal element, one of the members of the Condition family.
     */
    public NormalType createNormalType() {
        return new NormalType();
    }

    public ControlPowerStateType createControlPowerStateType() {
        return new ControlPowerStateType();
    }

    public FlowType createFlowType() {
        return new FlowType();
    }

    public GlobalPositionType createGlobalPositionType() {
        return new GlobalPositionType();
    }

    public AngleType createAngleType() {
        return new AngleType();
    }

    public LengthType createLengthType() {
        return new LengthType();
    }

    public AmperageTimeSeriesType createAmperageTimeSeriesType() {
        return new AmperageTimeSeriesType();
    }

    public FrequencyType createFrequencyType() {
        return new FrequencyType();
    }

    /**
     * Wrapped by createToolAssetIdDiscrete, this substitutes for ToolAssetId, which in turn is an
     * Event member.
     */
    public ToolAssetIdDiscreteType createToolAssetIdDiscreteType() {
        return new ToolAssetIdDiscreteType();
    }

    public ToolAssetIdType createToolAssetIdType() {
        return new ToolAssetIdType();
    }

    public AngularVelocityType createAngularVelocityType() {
        return new AngularVelocityType();
    }

    public GlobalPositionTimeSeriesType createGlobalPositionTimeSeriesType() {
        return new GlobalPositionTimeSeriesType();
    }

    public AccelerationType createAccelerationType() {
        return new AccelerationType();
    }

    public LinearForceTimeSeriesType createLinearForceTimeSeriesType() {
        return new LinearForceTimeSeriesType();
    }

    public FillLevelType createFillLevelType() {
        return new FillLevelType();
    }

    /**
     * Wrapped by createMessageDiscrete, this substitutes for Message rather than for Event
     * directly.
     */
    public MessageDiscreteType createMessageDiscreteType() {
        return new MessageDiscreteType();
    }

    public MessageType createMessageType() {
        return new MessageType();
    }

    public TorqueType createTorqueType() {
        return new TorqueType();
    }

    public VoltageTimeSeriesType createVoltageTimeSeriesType() {
        return new VoltageTimeSeriesType();
    }

    public OpenDoorType createOpenDoorType() {
        return new OpenDoorType();
    }

    public WattageType createWattageType() {
        return new WattageType();
    }

    /**
     * Wrapped by createBlockDiscrete, this substitutes for Block, and Block is an Event member.
     */
    public BlockDiscreteType createBlockDiscreteType() {
        return new BlockDiscreteType();
    }

    public BlockType createBlockType() {
        return new BlockType();
    }

    /**
     * UnavailableType backs the Unavailable element, which createUnavailable puts in the Condition
     * family.
     */
    public UnavailableType createUnavailableType() {
        return new UnavailableType();
    }

    public PressureTimeSeriesType createPressureTimeSeriesType() {
        return new PressureTimeSeriesType();
    }

    public StrainTimeSeriesType createStrainTimeSeriesType() {
        return new StrainTimeSeriesType();
    }

    public DoorStateType createDoorStateType() {
        return new DoorStateType();
    }

    public SoundPressureTimeSeriesType createSoundPressureTimeSeriesType() {
        return new SoundPressureTimeSeriesType();
    }

    public ExecutionType createExecutionType() {
        return new ExecutionType();
    }

    public VelocityTimeSeriesType createVelocityTimeSeriesType() {
        return new VelocityTimeSeriesType();
    }

    public PowerStatusType createPowerStatusType() {
        return new PowerStatusType();
    }

    public AngleTimeSeriesType createAngleTimeSeriesType() {
        return new AngleTimeSeriesType();
    }

    public TemperatureTimeSeriesType createTemperatureTimeSeriesType() {
        return new TemperatureTimeSeriesType();
    }

    public PartAssetIdType createPartAssetIdType() {
        return new PartAssetIdType();
    }

    /**
     * VoltsType is distinct from VoltageType. Each has its own element name and its own
     * time-series counterpart, VoltsTimeSeries and VoltageTimeSeries.
     */
    public VoltsType createVoltsType() {
        return new VoltsType();
    }

    public PartIdType createPartIdType() {
        return new PartIdType();
    }

    public AvailabilityType createAvailabilityType() {
        return new AvailabilityType();
    }

    public ProgramType createProgramType() {
        return new ProgramType();
    }

    public FillLevelTimeSeriesType createFillLevelTimeSeriesType() {
        return new FillLevelTimeSeriesType();
    }

    public AngularAccelerationType createAngularAccelerationType() {
        return new AngularAccelerationType();
    }

    public ToolNumberDiscreteType createToolNumberDiscreteType() {
        return new ToolNumberDiscreteType();
    }

    public MaterialRetractType createMaterialRetractType() {
        return new MaterialRetractType();
    }

    public PressureType createPressureType() {
        return new PressureType();
    }

    /**
     * PartCountType backs the PartCount element. That element is an Event member and also the head
     * for PartCountDiscrete.
     */
    public PartCountType createPartCountType() {
        return new PartCountType();
    }

    public RotaryVelocityTimeSeriesType createRotaryVelocityTimeSeriesType() {
        return new RotaryVelocityTimeSeriesType();
    }

    /**
     * SpindleSpeedType backs a Sample element that is separate from RotaryVelocity, with its own
     * SpindleSpeedTimeSeries counterpart.
     */
    public SpindleSpeedType createSpindleSpeedType() {
        return new SpindleSpeedType();
    }

    public StrainType createStrainType() {
        return new StrainType();
    }

    public ResistanceType createResistanceType() {
        return new ResistanceType();
    }

    public LinearForceType createLinearForceType() {
        return new LinearForceType();
    }

    public FunctionalModeType createFunctionalModeType() {
        return new FunctionalModeType();
    }

    public ElectricalEnergyType createElectricalEnergyType() {
        return new ElectricalEnergyType();
    }

    public ActuatorStateType createActuatorStateType() {
        return new ActuatorStateType();
    }

    public MaterialUnloadType createMaterialUnloadType() {
        return new MaterialUnloadType();
    }

    public ViscosityType createViscosityType() {
        return new ViscosityType();
    }

    public TemperatureType createTemperatureType() {
        return new TemperatureType();
    }

    public AccumulatedTimeType createAccumulatedTimeType() {
        return new AccumulatedTimeType();
    }

    public WattType createWattType() {
        return new WattType();
    }

    public OpenChuckType createOpenChuckType() {
        return new OpenChuckType();
    }

    /**
     * The doubled suffix matches the AbsTimeSeriesTimeSeries tag. Its wrapper places the element
     * under TimeSeries, not under AbsTimeSeries.
     */
    public AbsTimeSeriesTimeSeriesType createAbsTimeSeriesTimeSeriesType() {
        return new AbsTimeSeriesTimeSeriesType();
    }

    /**
     * Pairs with createPartCountDiscrete, whose element substitutes for PartCount.
     */
    public PartCountDiscreteType createPartCountDiscreteType() {
        return new PartCountDiscreteType();
    }

    public WattageTimeSeriesType createWattageTimeSeriesType() {
        return new WattageTimeSeriesType();
    }

    public VoltageType createVoltageType() {
        return new VoltageType();
    }

    public LengthTimeSeriesType createLengthTimeSeriesType() {
        return new LengthTimeSeriesType();
    }

    public AngularAccelerationTimeSeriesType createAngularAccelerationTimeSeriesType() {
        return new AngularAccelerationTimeSeriesType();
    }

    public LoadTimeSeriesType createLoadTimeSeriesType() {
        return new LoadTimeSeriesType();
    }

    public ConcentrationTimeSeriesType createConcentrationTimeSeriesType() {
        return new ConcentrationTimeSeriesType();
    }

    public PowerFactorType createPowerFactorType() {
        return new PowerFactorType();
    }

    public ViscosityTimeSeriesType createViscosityTimeSeriesType() {
        return new ViscosityTimeSeriesType();
    }

    public PathModeType createPathModeType() {
        return new PathModeType();
    }

    public EmergencyStopType createEmergencyStopType() {
        return new EmergencyStopType();
    }

    public ToolIdDiscreteType createToolIdDiscreteType() {
        return new ToolIdDiscreteType();
    }

    public AssetChangedType createAssetChangedType() {
        return new AssetChangedType();
    }

    /**
     * MTConnectStreamsType backs the MTConnectStreams element declared without any substitution
     * head. Wrap it with createMTConnectStreams when a tag name has to travel with the object
     * during marshalling.
     */
    public MTConnectStreamsType createMTConnectStreamsType() {
        return new MTConnectStreamsType();
    }

    public RotaryVelocityOverrideType createRotaryVelocityOverrideType() {
        return new RotaryVelocityOverrideType();
    }

    public ChuckInterlockType createChuckInterlockType() {
        return new ChuckInterlockType();
    }

    public OperatorIdType createOperatorIdType() {
        return new OperatorIdType();
    }

    public VelocityType createVelocityType() {
        return new VelocityType();
    }

    public DisplacementType createDisplacementType() {
        return new DisplacementType();
    }

    /**
     * AxisFeedrateOverrideType backs an Event element, while AxisFeedrateType backs a Sample
     * element. The two creators produce objects for different groups.
     */
    public AxisFeedrateOverrideType createAxisFeedrateOverrideType() {
        return new AxisFeedrateOverrideType();
    }

    public ConductivityTimeSeriesType createConductivityTimeSeriesType() {
        return new ConductivityTimeSeriesType();
    }

    public PowerFactorTimeSeriesType createPowerFactorTimeSeriesType() {
        return new PowerFactorTimeSeriesType();
    }

    public ActiveAxesType createActiveAxesType() {
        return new ActiveAxesType();
    }

    public AlarmType createAlarmType() {
        return new AlarmType();
    }

    public ProgramEditNameType createProgramEditNameType() {
        return new ProgramEditNameType();
    }

    public AxisInterlockType createAxisInterlockType() {
        return new AxisInterlockType();
    }

    public TiltType createTiltType() {
        return new TiltType();
    }

    public DisplacementTimeSeriesType createDisplacementTimeSeriesType() {
        return new DisplacementTimeSeriesType();
    }

    public AxisFeedrateType createAxisFeedrateType() {
        return new AxisFeedrateType();
    }

    /**
     * From here to the last no-argument creator, no type has a QName constant or an element
     * factory in this class. JAXB cannot give any of them a tag name through a JAXBElement from
     * here, so they are marshalled as content of other objects.
     */
    public DeviceStreamType createDeviceStreamType() {
        return new DeviceStreamType();
    }

    /**
     * Like DeviceStreamType just above, ComponentStreamType has no element name in this class.
     */
    public ComponentStreamType createComponentStreamType() {
        return new ComponentStreamType();
    }

    public EventsType createEventsType() {
        return new EventsType();
    }

    /**
     * HeaderType also has no matching element declaration in this class, so it is marshalled only
     * as content of other objects.
     */
    public HeaderType createHeaderType() {
        return new HeaderType();
    }

    public SoundLevelType createSoundLevelType() {
        return new SoundLevelType();
    }

    public SamplesType createSamplesType() {
        return new SamplesType();
    }

    public StreamsType createStreamsType() {
        return new StreamsType();
    }

    public ConditionListType createConditionListType() {
        return new ConditionListType();
    }

    /**
     * Wraps value so that JAXB writes it as a LengthTimeSeries element. The constructor receives
     * the tag name, the declared Java type, a null scope that marks this as a global declaration
     * rather than one local to a class, and the content object. If value's runtime class differs
     * from the declared type, JAXB adds an xsi:type attribute on output. The annotation puts the
     * element in the TimeSeries group, which reaches AbsTimeSeries, Sample and Result in turn.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "LengthTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<LengthTimeSeriesType> createLengthTimeSeries(LengthTimeSeriesType value) {
        // The value is not checked here. A null value still produces an element, which JAXBElement
        // reports as nil, and the same object reference is held rather than copied.
        return new JAXBElement<LengthTimeSeriesType>(_LengthTimeSeries_QNAME, LengthTimeSeriesType.class, null, value);
    }

    /**
     * PowerState is an Event member, and LinePowerState and ControlPowerState name it as their
     * head. Those two elements are therefore accepted wherever PowerState, Event or Result is
     * allowed.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "PowerState", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<PowerStateType> createPowerState(PowerStateType value) {
        return new JAXBElement<PowerStateType>(_PowerState_QNAME, PowerStateType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "AngularAccelerationTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<AngularAccelerationTimeSeriesType> createAngularAccelerationTimeSeries(AngularAccelerationTimeSeriesType value) {
        return new JAXBElement<AngularAccelerationTimeSeriesType>(_AngularAccelerationTimeSeries_QNAME, AngularAccelerationTimeSeriesType.class, null, value);
    }

    /**
     * AbsTimeSeries goes straight into the Sample group. This class has no no-argument creator for
     * AbsTimeSeriesType, so the caller has to build the value passed in.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "AbsTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<AbsTimeSeriesType> createAbsTimeSeries(AbsTimeSeriesType value) {
        return new JAXBElement<AbsTimeSeriesType>(_AbsTimeSeries_QNAME, AbsTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "ConcentrationTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<ConcentrationTimeSeriesType> createConcentrationTimeSeries(ConcentrationTimeSeriesType value) {
        return new JAXBElement<ConcentrationTimeSeriesType>(_ConcentrationTimeSeries_QNAME, ConcentrationTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "LoadTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<LoadTimeSeriesType> createLoadTimeSeries(LoadTimeSeriesType value) {
        return new JAXBElement<LoadTimeSeriesType>(_LoadTimeSeries_QNAME, LoadTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "WattageTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<WattageTimeSeriesType> createWattageTimeSeries(WattageTimeSeriesType value) {
        return new JAXBElement<WattageTimeSeriesType>(_WattageTimeSeries_QNAME, WattageTimeSeriesType.class, null, value);
    }

    /**
     * Voltage is a Sample member with its own tag, separate from Volts declared further down.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Voltage", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<VoltageType> createVoltage(VoltageType value) {
        return new JAXBElement<VoltageType>(_Voltage_QNAME, VoltageType.class, null, value);
    }

    /**
     * Despite the doubled suffix, the head here is TimeSeries, one step below AbsTimeSeries. So
     * this element reaches Result in four steps: TimeSeries, AbsTimeSeries, Sample, Result.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "AbsTimeSeriesTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<AbsTimeSeriesTimeSeriesType> createAbsTimeSeriesTimeSeries(AbsTimeSeriesTimeSeriesType value) {
        return new JAXBElement<AbsTimeSeriesTimeSeriesType>(_AbsTimeSeriesTimeSeries_QNAME, AbsTimeSeriesTimeSeriesType.class, null, value);
    }

    /**
     * The head is PartCount rather than Event, so this element is accepted in a PartCount slot as
     * well as in Event and Result slots.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "PartCountDiscrete", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "PartCount")
    public JAXBElement<PartCountDiscreteType> createPartCountDiscrete(PartCountDiscreteType value) {
        return new JAXBElement<PartCountDiscreteType>(_PartCountDiscrete_QNAME, PartCountDiscreteType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Viscosity", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<ViscosityType> createViscosity(ViscosityType value) {
        return new JAXBElement<ViscosityType>(_Viscosity_QNAME, ViscosityType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Watt", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<WattType> createWatt(WattType value) {
        return new JAXBElement<WattType>(_Watt_QNAME, WattType.class, null, value);
    }

    /**
     * The head is InterfaceEvent. OpenChuck therefore reaches Event and Result only through that
     * intermediate head.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "OpenChuck", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "InterfaceEvent")
    public JAXBElement<OpenChuckType> createOpenChuck(OpenChuckType value) {
        return new JAXBElement<OpenChuckType>(_OpenChuck_QNAME, OpenChuckType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Temperature", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<TemperatureType> createTemperature(TemperatureType value) {
        return new JAXBElement<TemperatureType>(_Temperature_QNAME, TemperatureType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "AccumulatedTime", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<AccumulatedTimeType> createAccumulatedTime(AccumulatedTimeType value) {
        return new JAXBElement<AccumulatedTimeType>(_AccumulatedTime_QNAME, AccumulatedTimeType.class, null, value);
    }

    /**
     * Message is an Event member and also the head for MessageDiscrete. Elements of both tags are
     * accepted where a Message is expected.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Message", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<MessageType> createMessage(MessageType value) {
        return new JAXBElement<MessageType>(_Message_QNAME, MessageType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "AxisInterlock", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<AxisInterlockType> createAxisInterlock(AxisInterlockType value) {
        return new JAXBElement<AxisInterlockType>(_AxisInterlock_QNAME, AxisInterlockType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "ProgramEditName", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<ProgramEditNameType> createProgramEditName(ProgramEditNameType value) {
        return new JAXBElement<ProgramEditNameType>(_ProgramEditName_QNAME, ProgramEditNameType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "DisplacementTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<DisplacementTimeSeriesType> createDisplacementTimeSeries(DisplacementTimeSeriesType value) {
        return new JAXBElement<DisplacementTimeSeriesType>(_DisplacementTimeSeries_QNAME, DisplacementTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Tilt", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<TiltType> createTilt(TiltType value) {
        return new JAXBElement<TiltType>(_Tilt_QNAME, TiltType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "PalletId", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<PalletIdType> createPalletId(PalletIdType value) {
        return new JAXBElement<PalletIdType>(_PalletId_QNAME, PalletIdType.class, null, value);
    }

    /**
     * AxisFeedrate is declared under Sample. Its Override counterpart just below is declared under
     * Event, and its TimeSeries form under TimeSeries.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "AxisFeedrate", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<AxisFeedrateType> createAxisFeedrate(AxisFeedrateType value) {
        return new JAXBElement<AxisFeedrateType>(_AxisFeedrate_QNAME, AxisFeedrateType.class, null, value);
    }

    /**
     * The override lands in the Event group, one step from Result, while the base AxisFeedrate
     * element is in the Sample group.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "AxisFeedrateOverride", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<AxisFeedrateOverrideType> createAxisFeedrateOverride(AxisFeedrateOverrideType value) {
        return new JAXBElement<AxisFeedrateOverrideType>(_AxisFeedrateOverride_QNAME, AxisFeedrateOverrideType.class, null, value);
    }

    /**
     * InterfaceEvent is both an Event member and a head, for OpenChuck, CloseChuck, OpenDoor,
     * CloseDoor, PartChange and the Material elements. This class has no no-argument creator for
     * InterfaceEventType.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "InterfaceEvent", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<InterfaceEventType> createInterfaceEvent(InterfaceEventType value) {
        return new JAXBElement<InterfaceEventType>(_InterfaceEvent_QNAME, InterfaceEventType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "ConductivityTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<ConductivityTimeSeriesType> createConductivityTimeSeries(ConductivityTimeSeriesType value) {
        return new JAXBElement<ConductivityTimeSeriesType>(_ConductivityTimeSeries_QNAME, ConductivityTimeSeriesType.class, null, value);
    }

    /**
     * Alarm is an Event member. It is not in the Condition family that Fault and Warning belong
     * to, so an AlarmType value cannot take a Condition slot.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Alarm", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<AlarmType> createAlarm(AlarmType value) {
        return new JAXBElement<AlarmType>(_Alarm_QNAME, AlarmType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "PowerFactorTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<PowerFactorTimeSeriesType> createPowerFactorTimeSeries(PowerFactorTimeSeriesType value) {
        return new JAXBElement<PowerFactorTimeSeriesType>(_PowerFactorTimeSeries_QNAME, PowerFactorTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "ActiveAxes", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<ActiveAxesType> createActiveAxes(ActiveAxesType value) {
        return new JAXBElement<ActiveAxesType>(_ActiveAxes_QNAME, ActiveAxesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "ChuckInterlock", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<ChuckInterlockType> createChuckInterlock(ChuckInterlockType value) {
        return new JAXBElement<ChuckInterlockType>(_ChuckInterlock_QNAME, ChuckInterlockType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "OperatorId", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<OperatorIdType> createOperatorId(OperatorIdType value) {
        return new JAXBElement<OperatorIdType>(_OperatorId_QNAME, OperatorIdType.class, null, value);
    }

    /**
     * This declaration names no substitution head, so the element stands only where the schema
     * names MTConnectStreams itself.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "MTConnectStreams")
    public JAXBElement<MTConnectStreamsType> createMTConnectStreams(MTConnectStreamsType value) {
        // On unmarshalling, a document root with this tag comes back as a
        // JAXBElement<MTConnectStreamsType> unless the type carries its own root annotation.
        // Callers then read the content through getValue().
        return new JAXBElement<MTConnectStreamsType>(_MTConnectStreams_QNAME, MTConnectStreamsType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "RotaryVelocityOverride", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<RotaryVelocityOverrideType> createRotaryVelocityOverride(RotaryVelocityOverrideType value) {
        return new JAXBElement<RotaryVelocityOverrideType>(_RotaryVelocityOverride_QNAME, RotaryVelocityOverrideType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Velocity", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<VelocityType> createVelocity(VelocityType value) {
        return new JAXBElement<VelocityType>(_Velocity_QNAME, VelocityType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Displacement", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<DisplacementType> createDisplacement(DisplacementType value) {
        return new JAXBElement<DisplacementType>(_Displacement_QNAME, DisplacementType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "PowerFactor", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<PowerFactorType> createPowerFactor(PowerFactorType value) {
        return new JAXBElement<PowerFactorType>(_PowerFactor_QNAME, PowerFactorType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "ViscosityTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<ViscosityTimeSeriesType> createViscosityTimeSeries(ViscosityTimeSeriesType value) {
        return new JAXBElement<ViscosityTimeSeriesType>(_ViscosityTimeSeries_QNAME, ViscosityTimeSeriesType.class, null, value);
    }

    /**
     * Condition has no substitution head, and Normal, Warning, Fault and Unavailable all name it
     * as theirs. This class has no createConditionType, so the value comes from the caller.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Condition")
    public JAXBElement<ConditionType> createCondition(ConditionType value) {
        return new JAXBElement<ConditionType>(_Condition_QNAME, ConditionType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "EmergencyStop", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<EmergencyStopType> createEmergencyStop(EmergencyStopType value) {
        return new JAXBElement<EmergencyStopType>(_EmergencyStop_QNAME, EmergencyStopType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "PathMode", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<PathModeType> createPathMode(PathModeType value) {
        return new JAXBElement<PathModeType>(_PathMode_QNAME, PathModeType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "AssetChanged", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<AssetChangedType> createAssetChanged(AssetChangedType value) {
        return new JAXBElement<AssetChangedType>(_AssetChanged_QNAME, AssetChangedType.class, null, value);
    }

    /**
     * The head is ToolId, which is an Event member. A ToolIdDiscrete element is accepted where
     * ToolId, Event or Result is expected.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "ToolIdDiscrete", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "ToolId")
    public JAXBElement<ToolIdDiscreteType> createToolIdDiscrete(ToolIdDiscreteType value) {
        return new JAXBElement<ToolIdDiscreteType>(_ToolIdDiscrete_QNAME, ToolIdDiscreteType.class, null, value);
    }

    /**
     * Sample is a Result member and the head for every sample element. Time-series elements join
     * it through AbsTimeSeries. This class has no createSampleType.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Sample", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Result")
    public JAXBElement<SampleType> createSample(SampleType value) {
        return new JAXBElement<SampleType>(_Sample_QNAME, SampleType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "PowerStatus", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<PowerStatusType> createPowerStatus(PowerStatusType value) {
        return new JAXBElement<PowerStatusType>(_PowerStatus_QNAME, PowerStatusType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "TemperatureTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<TemperatureTimeSeriesType> createTemperatureTimeSeries(TemperatureTimeSeriesType value) {
        return new JAXBElement<TemperatureTimeSeriesType>(_TemperatureTimeSeries_QNAME, TemperatureTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "AngleTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<AngleTimeSeriesType> createAngleTimeSeries(AngleTimeSeriesType value) {
        return new JAXBElement<AngleTimeSeriesType>(_AngleTimeSeries_QNAME, AngleTimeSeriesType.class, null, value);
    }

    /**
     * Volts is its own Sample member, distinct from Voltage. Each tag binds to its own content
     * type.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Volts", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<VoltsType> createVolts(VoltsType value) {
        return new JAXBElement<VoltsType>(_Volts_QNAME, VoltsType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "PartAssetId", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<PartAssetIdType> createPartAssetId(PartAssetIdType value) {
        return new JAXBElement<PartAssetIdType>(_PartAssetId_QNAME, PartAssetIdType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "PartId", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<PartIdType> createPartId(PartIdType value) {
        return new JAXBElement<PartIdType>(_PartId_QNAME, PartIdType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "PressureTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<PressureTimeSeriesType> createPressureTimeSeries(PressureTimeSeriesType value) {
        return new JAXBElement<PressureTimeSeriesType>(_PressureTimeSeries_QNAME, PressureTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "StrainTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<StrainTimeSeriesType> createStrainTimeSeries(StrainTimeSeriesType value) {
        return new JAXBElement<StrainTimeSeriesType>(_StrainTimeSeries_QNAME, StrainTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "DoorState", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<DoorStateType> createDoorState(DoorStateType value) {
        return new JAXBElement<DoorStateType>(_DoorState_QNAME, DoorStateType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Execution", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<ExecutionType> createExecution(ExecutionType value) {
        return new JAXBElement<ExecutionType>(_Execution_QNAME, ExecutionType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "SoundPressureTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<SoundPressureTimeSeriesType> createSoundPressureTimeSeries(SoundPressureTimeSeriesType value) {
        return new JAXBElement<SoundPressureTimeSeriesType>(_SoundPressureTimeSeries_QNAME, SoundPressureTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "VelocityTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<VelocityTimeSeriesType> createVelocityTimeSeries(VelocityTimeSeriesType value) {
        return new JAXBElement<VelocityTimeSeriesType>(_VelocityTimeSeries_QNAME, VelocityTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "ToolAssetId", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<ToolAssetIdType> createToolAssetId(ToolAssetIdType value) {
        return new JAXBElement<ToolAssetIdType>(_ToolAssetId_QNAME, ToolAssetIdType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Wattage", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<WattageType> createWattage(WattageType value) {
        return new JAXBElement<WattageType>(_Wattage_QNAME, WattageType.class, null, value);
    }

    /**
     * Result is the top head for samples and events, and its own declaration has no head. This
     * class has no createResultType, so callers supply the value.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Result")
    public JAXBElement<ResultType> createResult(ResultType value) {
        return new JAXBElement<ResultType>(_Result_QNAME, ResultType.class, null, value);
    }

    /**
     * Unavailable is a member of the Condition family, not of Result.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Unavailable", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Condition")
    public JAXBElement<UnavailableType> createUnavailable(UnavailableType value) {
        return new JAXBElement<UnavailableType>(_Unavailable_QNAME, UnavailableType.class, null, value);
    }

    /**
     * The head is Block, which is an Event member. So BlockDiscrete → Block → Event → Result is
     * three steps.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "BlockDiscrete", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Block")
    public JAXBElement<BlockDiscreteType> createBlockDiscrete(BlockDiscreteType value) {
        return new JAXBElement<BlockDiscreteType>(_BlockDiscrete_QNAME, BlockDiscreteType.class, null, value);
    }

    /**
     * The head is Message, so this element is accepted in a Message, Event or Result slot.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "MessageDiscrete", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Message")
    public JAXBElement<MessageDiscreteType> createMessageDiscrete(MessageDiscreteType value) {
        return new JAXBElement<MessageDiscreteType>(_MessageDiscrete_QNAME, MessageDiscreteType.class, null, value);
    }

    /**
     * TimeSeries is the head for every time-series element and is itself a member of
     * AbsTimeSeries. This class has no createTimeSeriesType, so the value comes from the caller.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "TimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "AbsTimeSeries")
    public JAXBElement<TimeSeriesType> createTimeSeries(TimeSeriesType value) {
        return new JAXBElement<TimeSeriesType>(_TimeSeries_QNAME, TimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Torque", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<TorqueType> createTorque(TorqueType value) {
        return new JAXBElement<TorqueType>(_Torque_QNAME, TorqueType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "VoltageTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<VoltageTimeSeriesType> createVoltageTimeSeries(VoltageTimeSeriesType value) {
        return new JAXBElement<VoltageTimeSeriesType>(_VoltageTimeSeries_QNAME, VoltageTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "OpenDoor", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "InterfaceEvent")
    public JAXBElement<OpenDoorType> createOpenDoor(OpenDoorType value) {
        return new JAXBElement<OpenDoorType>(_OpenDoor_QNAME, OpenDoorType.class, null, value);
    }

    /**
     * Block is an Event member and also the head for BlockDiscrete.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Block", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<BlockType> createBlock(BlockType value) {
        return new JAXBElement<BlockType>(_Block_QNAME, BlockType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "ElectricalEnergy", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<ElectricalEnergyType> createElectricalEnergy(ElectricalEnergyType value) {
        return new JAXBElement<ElectricalEnergyType>(_ElectricalEnergy_QNAME, ElectricalEnergyType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "ActuatorState", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<ActuatorStateType> createActuatorState(ActuatorStateType value) {
        return new JAXBElement<ActuatorStateType>(_ActuatorState_QNAME, ActuatorStateType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "MaterialUnload", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "InterfaceEvent")
    public JAXBElement<MaterialUnloadType> createMaterialUnload(MaterialUnloadType value) {
        return new JAXBElement<MaterialUnloadType>(_MaterialUnload_QNAME, MaterialUnloadType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Resistance", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<ResistanceType> createResistance(ResistanceType value) {
        return new JAXBElement<ResistanceType>(_Resistance_QNAME, ResistanceType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "LinearForce", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<LinearForceType> createLinearForce(LinearForceType value) {
        return new JAXBElement<LinearForceType>(_LinearForce_QNAME, LinearForceType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "FunctionalMode", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<FunctionalModeType> createFunctionalMode(FunctionalModeType value) {
        return new JAXBElement<FunctionalModeType>(_FunctionalMode_QNAME, FunctionalModeType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "ToolNumberDiscrete", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "ToolNumber")
    public JAXBElement<ToolNumberDiscreteType> createToolNumberDiscrete(ToolNumberDiscreteType value) {
        return new JAXBElement<ToolNumberDiscreteType>(_ToolNumberDiscrete_QNAME, ToolNumberDiscreteType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "MaterialRetract", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "InterfaceEvent")
    public JAXBElement<MaterialRetractType> createMaterialRetract(MaterialRetractType value) {
        return new JAXBElement<MaterialRetractType>(_MaterialRetract_QNAME, MaterialRetractType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Pressure", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<PressureType> createPressure(PressureType value) {
        return new JAXBElement<PressureType>(_Pressure_QNAME, PressureType.class, null, value);
    }

    /**
     * PartCount is an Event member and the head for PartCountDiscrete. Its value type comes from
     * createPartCountType.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "PartCount", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<PartCountType> createPartCount(PartCountType value) {
        return new JAXBElement<PartCountType>(_PartCount_QNAME, PartCountType.class, null, value);
    }

    /**
     * SpindleSpeed is declared under Sample, next to RotaryVelocity but as a separate tag with its
     * own content type.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "SpindleSpeed", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<SpindleSpeedType> createSpindleSpeed(SpindleSpeedType value) {
        return new JAXBElement<SpindleSpeedType>(_SpindleSpeed_QNAME, SpindleSpeedType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Strain", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<StrainType> createStrain(StrainType value) {
        return new JAXBElement<StrainType>(_Strain_QNAME, StrainType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "RotaryVelocityTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<RotaryVelocityTimeSeriesType> createRotaryVelocityTimeSeries(RotaryVelocityTimeSeriesType value) {
        return new JAXBElement<RotaryVelocityTimeSeriesType>(_RotaryVelocityTimeSeries_QNAME, RotaryVelocityTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Availability", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<AvailabilityType> createAvailability(AvailabilityType value) {
        return new JAXBElement<AvailabilityType>(_Availability_QNAME, AvailabilityType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Program", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<ProgramType> createProgram(ProgramType value) {
        return new JAXBElement<ProgramType>(_Program_QNAME, ProgramType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "FillLevelTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<FillLevelTimeSeriesType> createFillLevelTimeSeries(FillLevelTimeSeriesType value) {
        return new JAXBElement<FillLevelTimeSeriesType>(_FillLevelTimeSeries_QNAME, FillLevelTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "AngularAcceleration", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<AngularAccelerationType> createAngularAcceleration(AngularAccelerationType value) {
        return new JAXBElement<AngularAccelerationType>(_AngularAcceleration_QNAME, AngularAccelerationType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "RotaryMode", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<RotaryModeType> createRotaryMode(RotaryModeType value) {
        return new JAXBElement<RotaryModeType>(_RotaryMode_QNAME, RotaryModeType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "AssetRemoved", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<AssetRemovedType> createAssetRemoved(AssetRemovedType value) {
        return new JAXBElement<AssetRemovedType>(_AssetRemoved_QNAME, AssetRemovedType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "PositionTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<PositionTimeSeriesType> createPositionTimeSeries(PositionTimeSeriesType value) {
        return new JAXBElement<PositionTimeSeriesType>(_PositionTimeSeries_QNAME, PositionTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "AccumulatedTimeTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<AccumulatedTimeTimeSeriesType> createAccumulatedTimeTimeSeries(AccumulatedTimeTimeSeriesType value) {
        return new JAXBElement<AccumulatedTimeTimeSeriesType>(_AccumulatedTimeTimeSeries_QNAME, AccumulatedTimeTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "MaterialChange", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "InterfaceEvent")
    public JAXBElement<MaterialChangeType> createMaterialChange(MaterialChangeType value) {
        return new JAXBElement<MaterialChangeType>(_MaterialChange_QNAME, MaterialChangeType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "CoupledAxes", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<CoupledAxesType> createCoupledAxes(CoupledAxesType value) {
        return new JAXBElement<CoupledAxesType>(_CoupledAxes_QNAME, CoupledAxesType.class, null, value);
    }

    /**
     * RotaryVelocity is a Sample member. RotaryVelocityOverride, by contrast, is declared under
     * Event.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "RotaryVelocity", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<RotaryVelocityType> createRotaryVelocity(RotaryVelocityType value) {
        return new JAXBElement<RotaryVelocityType>(_RotaryVelocity_QNAME, RotaryVelocityType.class, null, value);
    }

    /**
     * PathFeedrate is declared under Sample, while PathFeedrateOverride is declared under Event.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "PathFeedrate", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<PathFeedrateType> createPathFeedrate(PathFeedrateType value) {
        return new JAXBElement<PathFeedrateType>(_PathFeedrate_QNAME, PathFeedrateType.class, null, value);
    }

    /**
     * ToolId is an Event member and also the head for ToolIdDiscrete.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "ToolId", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<ToolIdType> createToolId(ToolIdType value) {
        return new JAXBElement<ToolIdType>(_ToolId_QNAME, ToolIdType.class, null, value);
    }

    /**
     * The head is PowerState, so the chain is LinePowerState → PowerState → Event → Result, three
     * steps.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "LinePowerState", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "PowerState")
    public JAXBElement<LinePowerStateType> createLinePowerState(LinePowerStateType value) {
        return new JAXBElement<LinePowerStateType>(_LinePowerState_QNAME, LinePowerStateType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "ProgramComment", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<ProgramCommentType> createProgramComment(ProgramCommentType value) {
        return new JAXBElement<ProgramCommentType>(_ProgramComment_QNAME, ProgramCommentType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "SoundPressure", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<SoundPressureType> createSoundPressure(SoundPressureType value) {
        return new JAXBElement<SoundPressureType>(_SoundPressure_QNAME, SoundPressureType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Direction", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<DirectionType> createDirection(DirectionType value) {
        return new JAXBElement<DirectionType>(_Direction_QNAME, DirectionType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "CloseChuck", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "InterfaceEvent")
    public JAXBElement<CloseChuckType> createCloseChuck(CloseChuckType value) {
        return new JAXBElement<CloseChuckType>(_CloseChuck_QNAME, CloseChuckType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "InterfaceState", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<InterfaceStateType> createInterfaceState(InterfaceStateType value) {
        return new JAXBElement<InterfaceStateType>(_InterfaceState_QNAME, InterfaceStateType.class, null, value);
    }

    /**
     * Warning joins the Condition family and is not interchangeable with Result members.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Warning", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Condition")
    public JAXBElement<WarningType> createWarning(WarningType value) {
        return new JAXBElement<WarningType>(_Warning_QNAME, WarningType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "AxisFeedrateTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<AxisFeedrateTimeSeriesType> createAxisFeedrateTimeSeries(AxisFeedrateTimeSeriesType value) {
        return new JAXBElement<AxisFeedrateTimeSeriesType>(_AxisFeedrateTimeSeries_QNAME, AxisFeedrateTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "WattTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<WattTimeSeriesType> createWattTimeSeries(WattTimeSeriesType value) {
        return new JAXBElement<WattTimeSeriesType>(_WattTimeSeries_QNAME, WattTimeSeriesType.class, null, value);
    }

    /**
     * Event is a Result member and the head for most state elements. This class has no
     * createEventType.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Event", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Result")
    public JAXBElement<EventType> createEvent(EventType value) {
        return new JAXBElement<EventType>(_Event_QNAME, EventType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Frequency", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<FrequencyType> createFrequency(FrequencyType value) {
        return new JAXBElement<FrequencyType>(_Frequency_QNAME, FrequencyType.class, null, value);
    }

    /**
     * The head is ToolAssetId, which is an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "ToolAssetIdDiscrete", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "ToolAssetId")
    public JAXBElement<ToolAssetIdDiscreteType> createToolAssetIdDiscrete(ToolAssetIdDiscreteType value) {
        return new JAXBElement<ToolAssetIdDiscreteType>(_ToolAssetIdDiscrete_QNAME, ToolAssetIdDiscreteType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "AngularVelocity", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<AngularVelocityType> createAngularVelocity(AngularVelocityType value) {
        return new JAXBElement<AngularVelocityType>(_AngularVelocity_QNAME, AngularVelocityType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "GlobalPositionTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<GlobalPositionTimeSeriesType> createGlobalPositionTimeSeries(GlobalPositionTimeSeriesType value) {
        return new JAXBElement<GlobalPositionTimeSeriesType>(_GlobalPositionTimeSeries_QNAME, GlobalPositionTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "FillLevel", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<FillLevelType> createFillLevel(FillLevelType value) {
        return new JAXBElement<FillLevelType>(_FillLevel_QNAME, FillLevelType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Acceleration", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<AccelerationType> createAcceleration(AccelerationType value) {
        return new JAXBElement<AccelerationType>(_Acceleration_QNAME, AccelerationType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "LinearForceTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<LinearForceTimeSeriesType> createLinearForceTimeSeries(LinearForceTimeSeriesType value) {
        return new JAXBElement<LinearForceTimeSeriesType>(_LinearForceTimeSeries_QNAME, LinearForceTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "GlobalPosition", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<GlobalPositionType> createGlobalPosition(GlobalPositionType value) {
        return new JAXBElement<GlobalPositionType>(_GlobalPosition_QNAME, GlobalPositionType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Length", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<LengthType> createLength(LengthType value) {
        return new JAXBElement<LengthType>(_Length_QNAME, LengthType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Angle", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<AngleType> createAngle(AngleType value) {
        return new JAXBElement<AngleType>(_Angle_QNAME, AngleType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "AmperageTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<AmperageTimeSeriesType> createAmperageTimeSeries(AmperageTimeSeriesType value) {
        return new JAXBElement<AmperageTimeSeriesType>(_AmperageTimeSeries_QNAME, AmperageTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "ControllerMode", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<ControllerModeType> createControllerMode(ControllerModeType value) {
        return new JAXBElement<ControllerModeType>(_ControllerMode_QNAME, ControllerModeType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Conductivity", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<ConductivityType> createConductivity(ConductivityType value) {
        return new JAXBElement<ConductivityType>(_Conductivity_QNAME, ConductivityType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Concentration", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<ConcentrationType> createConcentration(ConcentrationType value) {
        return new JAXBElement<ConcentrationType>(_Concentration_QNAME, ConcentrationType.class, null, value);
    }

    /**
     * Normal is a member of the Condition family alongside Warning, Fault and Unavailable.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Normal", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Condition")
    public JAXBElement<NormalType> createNormal(NormalType value) {
        return new JAXBElement<NormalType>(_Normal_QNAME, NormalType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Flow", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<FlowType> createFlow(FlowType value) {
        return new JAXBElement<FlowType>(_Flow_QNAME, FlowType.class, null, value);
    }

    /**
     * Like LinePowerState, this substitutes for PowerState and reaches Event and Result through
     * it.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "ControlPowerState", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "PowerState")
    public JAXBElement<ControlPowerStateType> createControlPowerState(ControlPowerStateType value) {
        return new JAXBElement<ControlPowerStateType>(_ControlPowerState_QNAME, ControlPowerStateType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "ElectricalEnergyTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<ElectricalEnergyTimeSeriesType> createElectricalEnergyTimeSeries(ElectricalEnergyTimeSeriesType value) {
        return new JAXBElement<ElectricalEnergyTimeSeriesType>(_ElectricalEnergyTimeSeries_QNAME, ElectricalEnergyTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "MaterialLoad", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "InterfaceEvent")
    public JAXBElement<MaterialLoadType> createMaterialLoad(MaterialLoadType value) {
        return new JAXBElement<MaterialLoadType>(_MaterialLoad_QNAME, MaterialLoadType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "WorkholdingId", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<WorkholdingIdType> createWorkholdingId(WorkholdingIdType value) {
        return new JAXBElement<WorkholdingIdType>(_WorkholdingId_QNAME, WorkholdingIdType.class, null, value);
    }

    /**
     * ToolNumber is an Event member and the head for ToolNumberDiscrete.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "ToolNumber", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<ToolNumberType> createToolNumber(ToolNumberType value) {
        return new JAXBElement<ToolNumberType>(_ToolNumber_QNAME, ToolNumberType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Amperage", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<AmperageType> createAmperage(AmperageType value) {
        return new JAXBElement<AmperageType>(_Amperage_QNAME, AmperageType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "FlowTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<FlowTimeSeriesType> createFlowTimeSeries(FlowTimeSeriesType value) {
        return new JAXBElement<FlowTimeSeriesType>(_FlowTimeSeries_QNAME, FlowTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "FrequencyTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<FrequencyTimeSeriesType> createFrequencyTimeSeries(FrequencyTimeSeriesType value) {
        return new JAXBElement<FrequencyTimeSeriesType>(_FrequencyTimeSeries_QNAME, FrequencyTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "ResistanceTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<ResistanceTimeSeriesType> createResistanceTimeSeries(ResistanceTimeSeriesType value) {
        return new JAXBElement<ResistanceTimeSeriesType>(_ResistanceTimeSeries_QNAME, ResistanceTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "VoltsTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<VoltsTimeSeriesType> createVoltsTimeSeries(VoltsTimeSeriesType value) {
        return new JAXBElement<VoltsTimeSeriesType>(_VoltsTimeSeries_QNAME, VoltsTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "ProgramEdit", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<ProgramEditType> createProgramEdit(ProgramEditType value) {
        return new JAXBElement<ProgramEditType>(_ProgramEdit_QNAME, ProgramEditType.class, null, value);
    }

    /**
     * PathFeedrateOverride is declared under Event, while the base PathFeedrate is declared under
     * Sample.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "PathFeedrateOverride", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<PathFeedrateOverrideType> createPathFeedrateOverride(PathFeedrateOverrideType value) {
        return new JAXBElement<PathFeedrateOverrideType>(_PathFeedrateOverride_QNAME, PathFeedrateOverrideType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "PartChange", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "InterfaceEvent")
    public JAXBElement<PartChangeType> createPartChange(PartChangeType value) {
        return new JAXBElement<PartChangeType>(_PartChange_QNAME, PartChangeType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "EndOfBar", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<EndOfBarType> createEndOfBar(EndOfBarType value) {
        return new JAXBElement<EndOfBarType>(_EndOfBar_QNAME, EndOfBarType.class, null, value);
    }

    /**
     * Fault joins the Condition family, which stays apart from the Result chain.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Fault", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Condition")
    public JAXBElement<FaultType> createFault(FaultType value) {
        return new JAXBElement<FaultType>(_Fault_QNAME, FaultType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "AngularVelocityTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<AngularVelocityTimeSeriesType> createAngularVelocityTimeSeries(AngularVelocityTimeSeriesType value) {
        return new JAXBElement<AngularVelocityTimeSeriesType>(_AngularVelocityTimeSeries_QNAME, AngularVelocityTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "PathPositionTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<PathPositionTimeSeriesType> createPathPositionTimeSeries(PathPositionTimeSeriesType value) {
        return new JAXBElement<PathPositionTimeSeriesType>(_PathPositionTimeSeries_QNAME, PathPositionTimeSeriesType.class, null, value);
    }

    /**
     * The head is PalletId, which is an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "PalletIdDiscrete", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "PalletId")
    public JAXBElement<PalletIdDiscreteType> createPalletIdDiscrete(PalletIdDiscreteType value) {
        return new JAXBElement<PalletIdDiscreteType>(_PalletIdDiscrete_QNAME, PalletIdDiscreteType.class, null, value);
    }

    /**
     * CloseDoor is an InterfaceEvent member, as OpenDoor is.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "CloseDoor", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "InterfaceEvent")
    public JAXBElement<CloseDoorType> createCloseDoor(CloseDoorType value) {
        return new JAXBElement<CloseDoorType>(_CloseDoor_QNAME, CloseDoorType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "AccelerationTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<AccelerationTimeSeriesType> createAccelerationTimeSeries(AccelerationTimeSeriesType value) {
        return new JAXBElement<AccelerationTimeSeriesType>(_AccelerationTimeSeries_QNAME, AccelerationTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "PathFeedrateTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<PathFeedrateTimeSeriesType> createPathFeedrateTimeSeries(PathFeedrateTimeSeriesType value) {
        return new JAXBElement<PathFeedrateTimeSeriesType>(_PathFeedrateTimeSeries_QNAME, PathFeedrateTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "TiltTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<TiltTimeSeriesType> createTiltTimeSeries(TiltTimeSeriesType value) {
        return new JAXBElement<TiltTimeSeriesType>(_TiltTimeSeries_QNAME, TiltTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "SpindleSpeedTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<SpindleSpeedTimeSeriesType> createSpindleSpeedTimeSeries(SpindleSpeedTimeSeriesType value) {
        return new JAXBElement<SpindleSpeedTimeSeriesType>(_SpindleSpeedTimeSeries_QNAME, SpindleSpeedTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Line", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<LineType> createLine(LineType value) {
        return new JAXBElement<LineType>(_Line_QNAME, LineType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "AxisState", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<AxisStateType> createAxisState(AxisStateType value) {
        return new JAXBElement<AxisStateType>(_AxisState_QNAME, AxisStateType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Code", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<CodeType> createCode(CodeType value) {
        return new JAXBElement<CodeType>(_Code_QNAME, CodeType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "ChuckState", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<ChuckStateType> createChuckState(ChuckStateType value) {
        return new JAXBElement<ChuckStateType>(_ChuckState_QNAME, ChuckStateType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "AxesCoupling", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<AxesCouplingType> createAxesCoupling(AxesCouplingType value) {
        return new JAXBElement<AxesCouplingType>(_AxesCoupling_QNAME, AxesCouplingType.class, null, value);
    }

    /**
     * MaterialFeed is one of the InterfaceEvent members, as are MaterialLoad, MaterialUnload,
     * MaterialRetract and MaterialChange.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "MaterialFeed", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "InterfaceEvent")
    public JAXBElement<MaterialFeedType> createMaterialFeed(MaterialFeedType value) {
        return new JAXBElement<MaterialFeedType>(_MaterialFeed_QNAME, MaterialFeedType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "ProgramHeader", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Event")
    public JAXBElement<ProgramHeaderType> createProgramHeader(ProgramHeaderType value) {
        return new JAXBElement<ProgramHeaderType>(_ProgramHeader_QNAME, ProgramHeaderType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Load", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<LoadType> createLoad(LoadType value) {
        return new JAXBElement<LoadType>(_Load_QNAME, LoadType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "PathPosition", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<PathPositionType> createPathPosition(PathPositionType value) {
        return new JAXBElement<PathPositionType>(_PathPosition_QNAME, PathPositionType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "Position", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "Sample")
    public JAXBElement<PositionType> createPosition(PositionType value) {
        return new JAXBElement<PositionType>(_Position_QNAME, PositionType.class, null, value);
    }

    /**
     * TorqueTimeSeries is the TimeSeries counterpart of the Torque sample. Like every TimeSeries
     * member, it reaches Result through AbsTimeSeries and Sample.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.3", name = "TorqueTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.3", substitutionHeadName = "TimeSeries")
    public JAXBElement<TorqueTimeSeriesType> createTorqueTimeSeries(TorqueTimeSeriesType value) {
        return new JAXBElement<TorqueTimeSeriesType>(_TorqueTimeSeries_QNAME, TorqueTimeSeriesType.class, null, value);
    }

}
