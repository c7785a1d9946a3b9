/*
 * Registers with JAXB the element and type factories for the MTConnect Streams 1.4 namespace, so a
 * JAXBContext built on this package can map each streams XML element to a Java class and back. The
 * no-argument creators hand out empty instances of the bound classes. The element creators wrap a
 * filled instance in a JAXBElement whose QName, taken from one of the static constants, fixes the
 * tag written on marshal. The substitution attributes on those creators tell JAXB which specific
 * element may stand where a more general one, such as Result, Sample, Event, TimeSeries or
 * Condition, is allowed. The class holds no mutable state; the QName constants are built once at
 * class load and shared by all calls.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _LengthTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "LengthTimeSeries");
    private final static QName _AngularAccelerationTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "AngularAccelerationTimeSeries");
    private final static QName _PowerState_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "PowerState");
    private final static QName _LoadTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "LoadTimeSeries");
    private final static QName _SpindleInterlock_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "SpindleInterlock");
    /**
     * Used by createAbsTimeSeries; AbsTimeSeries substitutes for Sample and is itself the head of
     * TimeSeries, so it sits in the middle of the chain TimeSeries, AbsTimeSeries, Sample, Result.
     */
    private final static QName _AbsTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "AbsTimeSeries");
    private final static QName _ConcentrationTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ConcentrationTimeSeries");
    private final static QName _WattageTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "WattageTimeSeries");
    private final static QName _Voltage_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Voltage");
    private final static QName _ProcessTimer_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ProcessTimer");
    /**
     * A different element from AbsTimeSeries: this name belongs to a member of the TimeSeries
     * group, one level below AbsTimeSeries in the substitution chain.
     */
    private final static QName _AbsTimeSeriesTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "AbsTimeSeriesTimeSeries");
    private final static QName _PartCountDiscrete_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "PartCountDiscrete");
    private final static QName _Viscosity_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Viscosity");
    private final static QName _AccumulatedTime_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "AccumulatedTime");
    private final static QName _Temperature_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Temperature");
    private final static QName _User_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "User");
    private final static QName _OpenChuck_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "OpenChuck");
    private final static QName _Message_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Message");
    private final static QName _ProgramEditName_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ProgramEditName");
    private final static QName _AxisInterlock_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "AxisInterlock");
    private final static QName _Tilt_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Tilt");
    private final static QName _DisplacementTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "DisplacementTimeSeries");
    private final static QName _PalletId_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "PalletId");
    private final static QName _AxisFeedrate_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "AxisFeedrate");
    private final static QName _MassTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "MassTimeSeries");
    private final static QName _AxisFeedrateOverride_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "AxisFeedrateOverride");
    /**
     * InterfaceEvent is both a member of the Event group and the head that the OpenChuck,
     * CloseChuck, OpenDoor, CloseDoor, MaterialFeed, MaterialLoad, MaterialUnload,
     * MaterialRetract, MaterialChange and PartChange elements substitute for.
     */
    private final static QName _InterfaceEvent_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "InterfaceEvent");
    private final static QName _ConductivityTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ConductivityTimeSeries");
    private final static QName _TensionTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "TensionTimeSeries");
    private final static QName _PowerFactorTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "PowerFactorTimeSeries");
    private final static QName _ActiveAxes_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ActiveAxes");
    private final static QName _Alarm_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Alarm");
    /**
     * Names the document root; with Condition and Result it is one of the three element
     * declarations in this class that carry no substitution head.
     */
    private final static QName _MTConnectStreams_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "MTConnectStreams");
    private final static QName _Material_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Material");
    private final static QName _RotaryVelocityOverride_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "RotaryVelocityOverride");
    private final static QName _ChuckInterlock_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ChuckInterlock");
    private final static QName _OperatorId_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "OperatorId");
    private final static QName _Velocity_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Velocity");
    private final static QName _Displacement_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Displacement");
    /**
     * Condition declares no head of its own, so it is separate from the Result chain; Normal,
     * Warning, Fault and Unavailable are the elements that may stand in its place.
     */
    private final static QName _Condition_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Condition");
    private final static QName _PowerFactor_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "PowerFactor");
    private final static QName _ViscosityTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ViscosityTimeSeries");
    private final static QName _PathMode_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "PathMode");
    private final static QName _EmergencyStop_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "EmergencyStop");
    private final static QName _ToolIdDiscrete_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ToolIdDiscrete");
    private final static QName _VoltAmpereReactiveTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "VoltAmpereReactiveTimeSeries");
    private final static QName _AssetChanged_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "AssetChanged");
    /**
     * Sample substitutes for Result and is the head for every measured-value element here, plus
     * AbsTimeSeries, through which the time-series elements also reach Sample.
     */
    private final static QName _Sample_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Sample");
    private final static QName _PowerStatus_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "PowerStatus");
    private final static QName _AngleTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "AngleTimeSeries");
    private final static QName _WorkOffset_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "WorkOffset");
    private final static QName _TemperatureTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "TemperatureTimeSeries");
    private final static QName _PartId_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "PartId");
    private final static QName _PressureTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "PressureTimeSeries");
    private final static QName _StrainTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "StrainTimeSeries");
    private final static QName _DoorState_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "DoorState");
    private final static QName _Execution_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Execution");
    private final static QName _VelocityTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "VelocityTimeSeries");
    private final static QName _ToolAssetId_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ToolAssetId");
    private final static QName _VoltAmpereTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "VoltAmpereTimeSeries");
    private final static QName _Wattage_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Wattage");
    private final static QName _Wire_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Wire");
    private final static QName _BlockDiscrete_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "BlockDiscrete");
    /**
     * Result is the top of the main substitution chain: Sample and Event substitute for it
     * directly, and every other element except MTConnectStreams and the Condition group reaches it
     * through them.
     */
    private final static QName _Result_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Result");
    private final static QName _Unavailable_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Unavailable");
    private final static QName _MessageDiscrete_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "MessageDiscrete");
    private final static QName _Torque_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Torque");
    private final static QName _VoltageTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "VoltageTimeSeries");
    /**
     * TimeSeries substitutes for AbsTimeSeries and is the head for every element whose name ends
     * in TimeSeries, including AbsTimeSeriesTimeSeries.
     */
    private final static QName _TimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "TimeSeries");
    private final static QName _CompositionState_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "CompositionState");
    private final static QName _OpenDoor_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "OpenDoor");
    private final static QName _Block_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Block");
    private final static QName _ElectricalEnergy_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ElectricalEnergy");
    private final static QName _ActuatorState_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ActuatorState");
    private final static QName _MaterialUnload_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "MaterialUnload");
    private final static QName _LinearForce_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "LinearForce");
    private final static QName _Resistance_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Resistance");
    private final static QName _FunctionalMode_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "FunctionalMode");
    private final static QName _SerialNumber_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "SerialNumber");
    private final static QName _ToolNumberDiscrete_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ToolNumberDiscrete");
    private final static QName _MaterialRetract_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "MaterialRetract");
    private final static QName _Pressure_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Pressure");
    /**
     * PartCount is an Event member and also a head, since PartCountDiscrete substitutes for it;
     * the same two-level pattern holds for ToolId, ToolNumber, ToolAssetId, PalletId, Block and
     * Message with their Discrete variants.
     */
    private final static QName _PartCount_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "PartCount");
    private final static QName _RotaryVelocityTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "RotaryVelocityTimeSeries");
    private final static QName _SpindleSpeed_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "SpindleSpeed");
    private final static QName _Strain_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Strain");
    private final static QName _Availability_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Availability");
    private final static QName _Program_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Program");
    private final static QName _FillLevelTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "FillLevelTimeSeries");
    private final static QName _AngularAcceleration_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "AngularAcceleration");
    private final static QName _AssetRemoved_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "AssetRemoved");
    private final static QName _RotaryMode_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "RotaryMode");
    private final static QName _VoltAmpere_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "VoltAmpere");
    private final static QName _AccumulatedTimeTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "AccumulatedTimeTimeSeries");
    private final static QName _MaterialChange_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "MaterialChange");
    private final static QName _PositionTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "PositionTimeSeries");
    private final static QName _RotaryVelocity_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "RotaryVelocity");
    private final static QName _CoupledAxes_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "CoupledAxes");
    private final static QName _PathFeedrate_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "PathFeedrate");
    private final static QName _ToolId_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ToolId");
    private final static QName _BlockCount_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "BlockCount");
    private final static QName _ProgramComment_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ProgramComment");
    private final static QName _Direction_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Direction");
    private final static QName _ClockTimeTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ClockTimeTimeSeries");
    private final static QName _LineNumber_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "LineNumber");
    private final static QName _ToolOffset_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ToolOffset");
    private final static QName _CloseChuck_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "CloseChuck");
    private final static QName _InterfaceState_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "InterfaceState");
    private final static QName _Warning_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Warning");
    private final static QName _AxisFeedrateTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "AxisFeedrateTimeSeries");
    /**
     * Event substitutes for Result and is the head for the state and identifier elements, for
     * InterfaceEvent, and for the heads of the Discrete variants.
     */
    private final static QName _Event_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Event");
    private final static QName _Frequency_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Frequency");
    private final static QName _ToolAssetIdDiscrete_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ToolAssetIdDiscrete");
    private final static QName _AngularVelocity_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "AngularVelocity");
    private final static QName _Acceleration_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Acceleration");
    private final static QName _LinearForceTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "LinearForceTimeSeries");
    private final static QName _FillLevel_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "FillLevel");
    private final static QName _EquipmentMode_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "EquipmentMode");
    private final static QName _Angle_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Angle");
    private final static QName _Length_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Length");
    private final static QName _AmperageTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "AmperageTimeSeries");
    private final static QName _Conductivity_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Conductivity");
    private final static QName _ControllerMode_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ControllerMode");
    private final static QName _Concentration_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Concentration");
    private final static QName _ClockTime_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ClockTime");
    private final static QName _Normal_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Normal");
    private final static QName _Flow_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Flow");
    private final static QName _PhTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "PhTimeSeries");
    private final static QName _ElectricalEnergyTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ElectricalEnergyTimeSeries");
    private final static QName _MaterialLoad_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "MaterialLoad");
    private final static QName _WorkholdingId_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "WorkholdingId");
    private final static QName _EquipmentTimerTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "EquipmentTimerTimeSeries");
    private final static QName _ToolNumber_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ToolNumber");
    private final static QName _Amperage_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Amperage");
    private final static QName _Ph_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Ph");
    private final static QName _Tension_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Tension");
    private final static QName _FlowTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "FlowTimeSeries");
    private final static QName _FrequencyTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "FrequencyTimeSeries");
    private final static QName _ResistanceTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ResistanceTimeSeries");
    private final static QName _EquipmentTimer_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "EquipmentTimer");
    private final static QName _ProgramEdit_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ProgramEdit");
    private final static QName _PathFeedrateOverride_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "PathFeedrateOverride");
    private final static QName _PartChange_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "PartChange");
    private final static QName _EndOfBar_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "EndOfBar");
    private final static QName _Fault_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Fault");
    private final static QName _AngularVelocityTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "AngularVelocityTimeSeries");
    private final static QName _PathPositionTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "PathPositionTimeSeries");
    private final static QName _PalletIdDiscrete_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "PalletIdDiscrete");
    private final static QName _CloseDoor_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "CloseDoor");
    private final static QName _LineLabel_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "LineLabel");
    private final static QName _AccelerationTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "AccelerationTimeSeries");
    private final static QName _PathFeedrateTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "PathFeedrateTimeSeries");
    private final static QName _TiltTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "TiltTimeSeries");
    private final static QName _Mass_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Mass");
    private final static QName _SpindleSpeedTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "SpindleSpeedTimeSeries");
    private final static QName _AxisState_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "AxisState");
    private final static QName _Line_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Line");
    private final static QName _ControllerModeOverride_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ControllerModeOverride");
    private final static QName _ProcessTimerTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ProcessTimerTimeSeries");
    private final static QName _VoltAmpereReactive_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "VoltAmpereReactive");
    private final static QName _Hardness_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Hardness");
    private final static QName _Code_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Code");
    private final static QName _AxesCoupling_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "AxesCoupling");
    private final static QName _MaterialFeed_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "MaterialFeed");
    private final static QName _ChuckState_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ChuckState");
    private final static QName _ProgramHeader_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "ProgramHeader");
    private final static QName _Load_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Load");
    private final static QName _PathPosition_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "PathPosition");
    private final static QName _Position_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "Position");
    private final static QName _TorqueTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.4", "TorqueTimeSeries");

    /**
     * Returns an empty instance; fill it and pass it to createAccelerationTimeSeries to get a
     * JAXBElement that marshals under its own tag.
     */
    public AccelerationTimeSeriesType createAccelerationTimeSeriesType() {
        return new AccelerationTimeSeriesType();
    }

    /**
     * Empty instance for createPathFeedrateTimeSeries, which supplies the element name the object
     * itself does not carry.
     */
    public PathFeedrateTimeSeriesType createPathFeedrateTimeSeriesType() {
        return new PathFeedrateTimeSeriesType();
    }

    /**
     * Empty instance; createEndOfBar wraps it so it can stand in for Event.
     */
    public EndOfBarType createEndOfBarType() {
        return new EndOfBarType();
    }

    /**
     * Empty instance; createFault wraps it as a member of the Condition group, outside the Result
     * chain.
     */
    public FaultType createFaultType() {
        return new FaultType();
    }

    /**
     * Empty instance for createAngularVelocityTimeSeries to wrap as a TimeSeries member.
     */
    public AngularVelocityTimeSeriesType createAngularVelocityTimeSeriesType() {
        return new AngularVelocityTimeSeriesType();
    }

    /**
     * Empty instance; pass it to createPathPositionTimeSeries to marshal it as a named element.
     */
    public PathPositionTimeSeriesType createPathPositionTimeSeriesType() {
        return new PathPositionTimeSeriesType();
    }

    /**
     * Empty instance; createPalletIdDiscrete wraps it so it can stand in for PalletId, and through
     * it for Event.
     */
    public PalletIdDiscreteType createPalletIdDiscreteType() {
        return new PalletIdDiscreteType();
    }

    /**
     * Empty instance; createPalletId wraps it as an Event member that PalletIdDiscrete may in turn
     * replace.
     */
    public PalletIdType createPalletIdType() {
        return new PalletIdType();
    }

    /**
     * Empty instance; createCloseDoor wraps it as an InterfaceEvent member.
     */
    public CloseDoorType createCloseDoorType() {
        return new CloseDoorType();
    }

    /**
     * Empty instance for createLineLabel, which gives it an Event-group tag.
     */
    public LineLabelType createLineLabelType() {
        return new LineLabelType();
    }

    /**
     * Empty instance; createEquipmentTimer wraps it as a Sample member, while the
     * EquipmentTimerTimeSeriesType creator serves the time-series form.
     */
    public EquipmentTimerType createEquipmentTimerType() {
        return new EquipmentTimerType();
    }

    /**
     * Empty instance; createProgramEdit wraps it as an Event member.
     */
    public ProgramEditType createProgramEditType() {
        return new ProgramEditType();
    }

    /**
     * Empty instance for createPathFeedrateOverride, which places it in the Event group, not with
     * the PathFeedrate samples.
     */
    public PathFeedrateOverrideType createPathFeedrateOverrideType() {
        return new PathFeedrateOverrideType();
    }

    /**
     * Empty instance; createPartChange wraps it as an InterfaceEvent member.
     */
    public PartChangeType createPartChangeType() {
        return new PartChangeType();
    }

    /**
     * Empty instance for createAmperage, a Sample member.
     */
    public AmperageType createAmperageType() {
        return new AmperageType();
    }

    /**
     * Empty instance for createPh, a Sample member; PhTimeSeriesType has its own creator for the
     * time-series element.
     */
    public PhType createPhType() {
        return new PhType();
    }

    /**
     * Empty instance for createTension, a Sample member.
     */
    public TensionType createTensionType() {
        return new TensionType();
    }

    /**
     * Empty instance for createFlowTimeSeries, a TimeSeries member.
     */
    public FlowTimeSeriesType createFlowTimeSeriesType() {
        return new FlowTimeSeriesType();
    }

    /**
     * Empty instance for createFrequencyTimeSeries, a TimeSeries member.
     */
    public FrequencyTimeSeriesType createFrequencyTimeSeriesType() {
        return new FrequencyTimeSeriesType();
    }

    /**
     * Empty instance for createResistanceTimeSeries, a TimeSeries member.
     */
    public ResistanceTimeSeriesType createResistanceTimeSeriesType() {
        return new ResistanceTimeSeriesType();
    }

    /**
     * Empty instance; createProgramHeader wraps it as an Event member.
     */
    public ProgramHeaderType createProgramHeaderType() {
        return new ProgramHeaderType();
    }

    /**
     * Empty instance for createLoad, a Sample member.
     */
    public LoadType createLoadType() {
        return new LoadType();
    }

    /**
     * Empty instance for createPathPosition, a Sample member.
     */
    public PathPositionType createPathPositionType() {
        return new PathPositionType();
    }

    /**
     * Empty instance for createPosition, a Sample member.
     */
    public PositionType createPositionType() {
        return new PositionType();
    }

    /**
     * Empty instance for createTorqueTimeSeries, a TimeSeries member.
     */
    public TorqueTimeSeriesType createTorqueTimeSeriesType() {
        return new TorqueTimeSeriesType();
    }

    /**
     * Empty instance for createProcessTimerTimeSeries, a TimeSeries member.
     */
    public ProcessTimerTimeSeriesType createProcessTimerTimeSeriesType() {
        return new ProcessTimerTimeSeriesType();
    }

    /**
     * Empty instance for createVoltAmpereReactive, a Sample member.
     */
    public VoltAmpereReactiveType createVoltAmpereReactiveType() {
        return new VoltAmpereReactiveType();
    }

    /**
     * Empty instance; createHardness wraps it as an Event member.
     */
    public HardnessType createHardnessType() {
        return new HardnessType();
    }

    /**
     * Empty instance; createCode wraps it as an Event member.
     */
    public CodeType createCodeType() {
        return new CodeType();
    }

    /**
     * Empty instance; createAxesCoupling wraps it as an Event member.
     */
    public AxesCouplingType createAxesCouplingType() {
        return new AxesCouplingType();
    }

    /**
     * Empty instance; createMaterialFeed wraps it as an InterfaceEvent member.
     */
    public MaterialFeedType createMaterialFeedType() {
        return new MaterialFeedType();
    }

    /**
     * Empty instance; createChuckState wraps it as an Event member.
     */
    public ChuckStateType createChuckStateType() {
        return new ChuckStateType();
    }

    /**
     * Empty instance for createMass, a Sample member.
     */
    public MassType createMassType() {
        return new MassType();
    }

    /**
     * Empty instance for createSpindleSpeedTimeSeries, a TimeSeries member.
     */
    public SpindleSpeedTimeSeriesType createSpindleSpeedTimeSeriesType() {
        return new SpindleSpeedTimeSeriesType();
    }

    /**
     * Empty instance; createAxisState wraps it as an Event member.
     */
    public AxisStateType createAxisStateType() {
        return new AxisStateType();
    }

    /**
     * Empty instance; createLine wraps it as an Event member.
     */
    public LineType createLineType() {
        return new LineType();
    }

    /**
     * Empty instance; createControllerModeOverride wraps it as an Event member.
     */
    public ControllerModeOverrideType createControllerModeOverrideType() {
        return new ControllerModeOverrideType();
    }

    /**
     * Empty instance for createTiltTimeSeries, a TimeSeries member.
     */
    public TiltTimeSeriesType createTiltTimeSeriesType() {
        return new TiltTimeSeriesType();
    }

    /**
     * Empty instance; createCloseChuck wraps it as an InterfaceEvent member.
     */
    public CloseChuckType createCloseChuckType() {
        return new CloseChuckType();
    }

    /**
     * Empty instance; createInterfaceState wraps it as a direct Event member, not as part of the
     * InterfaceEvent group.
     */
    public InterfaceStateType createInterfaceStateType() {
        return new InterfaceStateType();
    }

    /**
     * Empty instance; createWarning wraps it as a Condition-group member.
     */
    public WarningType createWarningType() {
        return new WarningType();
    }

    /**
     * Empty instance for createAxisFeedrateTimeSeries, a TimeSeries member.
     */
    public AxisFeedrateTimeSeriesType createAxisFeedrateTimeSeriesType() {
        return new AxisFeedrateTimeSeriesType();
    }

    /**
     * Empty instance; createProgramComment wraps it as an Event member.
     */
    public ProgramCommentType createProgramCommentType() {
        return new ProgramCommentType();
    }

    /**
     * Empty instance; createDirection wraps it as an Event member.
     */
    public DirectionType createDirectionType() {
        return new DirectionType();
    }

    /**
     * Empty instance for createClockTimeTimeSeries, a TimeSeries member.
     */
    public ClockTimeTimeSeriesType createClockTimeTimeSeriesType() {
        return new ClockTimeTimeSeriesType();
    }

    /**
     * Empty instance; createLineNumber wraps it as an Event member.
     */
    public LineNumberType createLineNumberType() {
        return new LineNumberType();
    }

    /**
     * Empty instance; createToolOffset wraps it as an Event member.
     */
    public ToolOffsetType createToolOffsetType() {
        return new ToolOffsetType();
    }

    /**
     * Empty instance for createRotaryVelocity, a Sample member.
     */
    public RotaryVelocityType createRotaryVelocityType() {
        return new RotaryVelocityType();
    }

    /**
     * Empty instance; createCoupledAxes wraps it as an Event member.
     */
    public CoupledAxesType createCoupledAxesType() {
        return new CoupledAxesType();
    }

    /**
     * Empty instance for createPathFeedrate, a Sample member.
     */
    public PathFeedrateType createPathFeedrateType() {
        return new PathFeedrateType();
    }

    /**
     * Empty instance; createToolId wraps it as an Event member that ToolIdDiscrete may replace.
     */
    public ToolIdType createToolIdType() {
        return new ToolIdType();
    }

    /**
     * Empty instance; createBlockCount wraps it as an Event member.
     */
    public BlockCountType createBlockCountType() {
        return new BlockCountType();
    }

    /**
     * Empty instance; createAssetRemoved wraps it as an Event member.
     */
    public AssetRemovedType createAssetRemovedType() {
        return new AssetRemovedType();
    }

    /**
     * Empty instance; createRotaryMode wraps it as an Event member.
     */
    public RotaryModeType createRotaryModeType() {
        return new RotaryModeType();
    }

    /**
     * Empty instance for createVoltAmpere, a Sample member.
     */
    public VoltAmpereType createVoltAmpereType() {
        return new VoltAmpereType();
    }

    /**
     * Empty instance for createAccumulatedTimeTimeSeries, a TimeSeries member.
     */
    public AccumulatedTimeTimeSeriesType createAccumulatedTimeTimeSeriesType() {
        return new AccumulatedTimeTimeSeriesType();
    }

    /**
     * Empty instance; createMaterialChange wraps it as an InterfaceEvent member.
     */
    public MaterialChangeType createMaterialChangeType() {
        return new MaterialChangeType();
    }

    /**
     * Empty instance for createPositionTimeSeries, a TimeSeries member.
     */
    public PositionTimeSeriesType createPositionTimeSeriesType() {
        return new PositionTimeSeriesType();
    }

    /**
     * Empty instance for createElectricalEnergyTimeSeries, a TimeSeries member.
     */
    public ElectricalEnergyTimeSeriesType createElectricalEnergyTimeSeriesType() {
        return new ElectricalEnergyTimeSeriesType();
    }

    /**
     * Empty instance; createMaterialLoad wraps it as an InterfaceEvent member.
     */
    public MaterialLoadType createMaterialLoadType() {
        return new MaterialLoadType();
    }

    /**
     * Empty instance; createWorkholdingId wraps it as an Event member.
     */
    public WorkholdingIdType createWorkholdingIdType() {
        return new WorkholdingIdType();
    }

    /**
     * Empty instance for createEquipmentTimerTimeSeries, a TimeSeries member.
     */
    public EquipmentTimerTimeSeriesType createEquipmentTimerTimeSeriesType() {
        return new EquipmentTimerTimeSeriesType();
    }

    /**
     * Empty instance; createToolNumber wraps it as an Event member that ToolNumberDiscrete may
     * replace.
     */
    public ToolNumberType createToolNumberType() {
        return new ToolNumberType();
    }

    /**
     * Empty instance for createConductivity, a Sample member.
     */
    public ConductivityType createConductivityType() {
        return new ConductivityType();
    }

    /**
     * Empty instance; createControllerMode wraps it as an Event member.
     */
    public ControllerModeType createControllerModeType() {
        return new ControllerModeType();
    }

    /**
     * Empty instance for createConcentration, a Sample member.
     */
    public ConcentrationType createConcentrationType() {
        return new ConcentrationType();
    }

    /**
     * Empty instance for createClockTime, a Sample member.
     */
    public ClockTimeType createClockTimeType() {
        return new ClockTimeType();
    }

    /**
     * Empty instance; createNormal wraps it as a Condition-group member.
     */
    public NormalType createNormalType() {
        return new NormalType();
    }

    /**
     * Empty instance for createFlow, a Sample member.
     */
    public FlowType createFlowType() {
        return new FlowType();
    }

    /**
     * Empty instance for createPhTimeSeries, a TimeSeries member.
     */
    public PhTimeSeriesType createPhTimeSeriesType() {
        return new PhTimeSeriesType();
    }

    /**
     * Empty instance; createEquipmentMode wraps it as an Event member.
     */
    public EquipmentModeType createEquipmentModeType() {
        return new EquipmentModeType();
    }

    /**
     * Empty instance for createAngle, a Sample member.
     */
    public AngleType createAngleType() {
        return new AngleType();
    }

    /**
     * Empty instance for createLength, a Sample member.
     */
    public LengthType createLengthType() {
        return new LengthType();
    }

    /**
     * Empty instance for createAmperageTimeSeries, a TimeSeries member.
     */
    public AmperageTimeSeriesType createAmperageTimeSeriesType() {
        return new AmperageTimeSeriesType();
    }

    /**
     * Empty instance for createFrequency, a Sample member.
     */
    public FrequencyType createFrequencyType() {
        return new FrequencyType();
    }

    /**
     * Empty instance; createToolAssetIdDiscrete wraps it to stand in for ToolAssetId.
     */
    public ToolAssetIdDiscreteType createToolAssetIdDiscreteType() {
        return new ToolAssetIdDiscreteType();
    }

    /**
     * Empty instance; createToolAssetId wraps it as an Event member.
     */
    public ToolAssetIdType createToolAssetIdType() {
        return new ToolAssetIdType();
    }

    /**
     * Empty instance for createAngularVelocity, a Sample member.
     */
    public AngularVelocityType createAngularVelocityType() {
        return new AngularVelocityType();
    }

    /**
     * Empty instance for createAcceleration, a Sample member.
     */
    public AccelerationType createAccelerationType() {
        return new AccelerationType();
    }

    /**
     * Empty instance for createLinearForceTimeSeries, a TimeSeries member.
     */
    public LinearForceTimeSeriesType createLinearForceTimeSeriesType() {
        return new LinearForceTimeSeriesType();
    }

    /**
     * Empty instance for createFillLevel, a Sample member.
     */
    public FillLevelType createFillLevelType() {
        return new FillLevelType();
    }

    /**
     * Empty instance; createMessageDiscrete wraps it to stand in for Message.
     */
    public MessageDiscreteType createMessageDiscreteType() {
        return new MessageDiscreteType();
    }

    /**
     * Empty instance; createMessage wraps it as an Event member that MessageDiscrete may replace.
     */
    public MessageType createMessageType() {
        return new MessageType();
    }

    /**
     * Empty instance for createTorque, a Sample member.
     */
    public TorqueType createTorqueType() {
        return new TorqueType();
    }

    /**
     * Empty instance for createVoltageTimeSeries, a TimeSeries member.
     */
    public VoltageTimeSeriesType createVoltageTimeSeriesType() {
        return new VoltageTimeSeriesType();
    }

    /**
     * Empty instance; createCompositionState wraps it as an Event member.
     */
    public CompositionStateType createCompositionStateType() {
        return new CompositionStateType();
    }

    /**
     * Empty instance; createOpenDoor wraps it as an InterfaceEvent member.
     */
    public OpenDoorType createOpenDoorType() {
        return new OpenDoorType();
    }

    /**
     * Empty instance for createWattage, a Sample member.
     */
    public WattageType createWattageType() {
        return new WattageType();
    }

    /**
     * Empty instance; createWire wraps it as an Event member.
     */
    public WireType createWireType() {
        return new WireType();
    }

    /**
     * Empty instance; createBlockDiscrete wraps it to stand in for Block.
     */
    public BlockDiscreteType createBlockDiscreteType() {
        return new BlockDiscreteType();
    }

    /**
     * Empty instance; createBlock wraps it as an Event member that BlockDiscrete may replace.
     */
    public BlockType createBlockType() {
        return new BlockType();
    }

    /**
     * Empty instance; createUnavailable wraps it as a Condition-group member.
     */
    public UnavailableType createUnavailableType() {
        return new UnavailableType();
    }

    /**
     * Empty instance for createPressureTimeSeries, a TimeSeries member.
     */
    public PressureTimeSeriesType createPressureTimeSeriesType() {
        return new PressureTimeSeriesType();
    }

    /**
     * Empty instance for createStrainTimeSeries, a TimeSeries member.
     */
    public StrainTimeSeriesType createStrainTimeSeriesType() {
        return new StrainTimeSeriesType();
    }

    /**
     * Empty instance; createDoorState wraps it as an Event member.
     */
    public DoorStateType createDoorStateType() {
        return new DoorStateType();
    }

    /**
     * Empty instance; createExecution wraps it as an Event member.
     */
    public ExecutionType createExecutionType() {
        return new ExecutionType();
    }

    /**
     * Empty instance for createVelocityTimeSeries, a TimeSeries member.
     */
    public VelocityTimeSeriesType createVelocityTimeSeriesType() {
        return new VelocityTimeSeriesType();
    }

    /**
     * Empty instance for createVoltAmpereTimeSeries, a TimeSeries member.
     */
    public VoltAmpereTimeSeriesType createVoltAmpereTimeSeriesType() {
        return new VoltAmpereTimeSeriesType();
    }

    /**
     * Empty instance; createPowerStatus wraps it as an Event member.
     */
    public PowerStatusType createPowerStatusType() {
        return new PowerStatusType();
    }

    /**
     * Empty instance for createAngleTimeSeries, a TimeSeries member.
     */
    public AngleTimeSeriesType createAngleTimeSeriesType() {
        return new AngleTimeSeriesType();
    }

    /**
     * Empty instance; createWorkOffset wraps it as an Event member.
     */
    public WorkOffsetType createWorkOffsetType() {
        return new WorkOffsetType();
    }

    /**
     * Empty instance for createTemperatureTimeSeries, a TimeSeries member.
     */
    public TemperatureTimeSeriesType createTemperatureTimeSeriesType() {
        return new TemperatureTimeSeriesType();
    }

    /**
     * Empty instance; createPartId wraps it as an Event member.
     */
    public PartIdType createPartIdType() {
        return new PartIdType();
    }

    /**
     * Empty instance; createAvailability wraps it as an Event member.
     */
    public AvailabilityType createAvailabilityType() {
        return new AvailabilityType();
    }

    /**
     * Empty instance; createProgram wraps it as an Event member.
     */
    public ProgramType createProgramType() {
        return new ProgramType();
    }

    /**
     * Empty instance for createFillLevelTimeSeries, a TimeSeries member.
     */
    public FillLevelTimeSeriesType createFillLevelTimeSeriesType() {
        return new FillLevelTimeSeriesType();
    }

    /**
     * Empty instance for createAngularAcceleration, a Sample member.
     */
    public AngularAccelerationType createAngularAccelerationType() {
        return new AngularAccelerationType();
    }

    /**
     * Empty instance; createToolNumberDiscrete wraps it to stand in for ToolNumber.
     */
    public ToolNumberDiscreteType createToolNumberDiscreteType() {
        return new ToolNumberDiscreteType();
    }

    /**
     * Empty instance; createMaterialRetract wraps it as an InterfaceEvent member.
     */
    public MaterialRetractType createMaterialRetractType() {
        return new MaterialRetractType();
    }

    /**
     * Empty instance for createPressure, a Sample member.
     */
    public PressureType createPressureType() {
        return new PressureType();
    }

    /**
     * Empty instance; createPartCount wraps it as an Event member that PartCountDiscrete may
     * replace.
     */
    public PartCountType createPartCountType() {
        return new PartCountType();
    }

    /**
     * Empty instance for createRotaryVelocityTimeSeries, a TimeSeries member.
     */
    public RotaryVelocityTimeSeriesType createRotaryVelocityTimeSeriesType() {
        return new RotaryVelocityTimeSeriesType();
    }

    /**
     * Empty instance for createSpindleSpeed, a Sample member.
     */
    public SpindleSpeedType createSpindleSpeedType() {
        return new SpindleSpeedType();
    }

    /**
     * Empty instance for createStrain, a Sample member.
     */
    public StrainType createStrainType() {
        return new StrainType();
    }

    /**
     * Empty instance for createLinearForce, a Sample member.
     */
    public LinearForceType createLinearForceType() {
        return new LinearForceType();
    }

    /**
     * Empty instance for createResistance, a Sample member.
     */
    public ResistanceType createResistanceType() {
        return new ResistanceType();
    }

    /**
     * Empty instance; createFunctionalMode wraps it as an Event member.
     */
    public FunctionalModeType createFunctionalModeType() {
        return new FunctionalModeType();
    }

    /**
     * Empty instance; createSerialNumber wraps it as an Event member.
     */
    public SerialNumberType createSerialNumberType() {
        return new SerialNumberType();
    }

    /**
     * Empty instance for createElectricalEnergy, a Sample member.
     */
    public ElectricalEnergyType createElectricalEnergyType() {
        return new ElectricalEnergyType();
    }

    /**
     * Empty instance; createActuatorState wraps it as an Event member.
     */
    public ActuatorStateType createActuatorStateType() {
        return new ActuatorStateType();
    }

    /**
     * Empty instance; createMaterialUnload wraps it as an InterfaceEvent member.
     */
    public MaterialUnloadType createMaterialUnloadType() {
        return new MaterialUnloadType();
    }

    /**
     * Empty instance for createViscosity, a Sample member.
     */
    public ViscosityType createViscosityType() {
        return new ViscosityType();
    }

    /**
     * Empty instance for createAccumulatedTime, a Sample member.
     */
    public AccumulatedTimeType createAccumulatedTimeType() {
        return new AccumulatedTimeType();
    }

    /**
     * Empty instance for createTemperature, a Sample member.
     */
    public TemperatureType createTemperatureType() {
        return new TemperatureType();
    }

    /**
     * Empty instance; createUser wraps it as an Event member.
     */
    public UserType createUserType() {
        return new UserType();
    }

    /**
     * Empty instance; createOpenChuck wraps it as an InterfaceEvent member.
     */
    public OpenChuckType createOpenChuckType() {
        return new OpenChuckType();
    }

    /**
     * Empty instance for createProcessTimer, a Sample member.
     */
    public ProcessTimerType createProcessTimerType() {
        return new ProcessTimerType();
    }

    /**
     * Empty instance for createAbsTimeSeriesTimeSeries, which makes it a TimeSeries member rather
     * than the AbsTimeSeries head.
     */
    public AbsTimeSeriesTimeSeriesType createAbsTimeSeriesTimeSeriesType() {
        return new AbsTimeSeriesTimeSeriesType();
    }

    /**
     * Empty instance; createPartCountDiscrete wraps it to stand in for PartCount.
     */
    public PartCountDiscreteType createPartCountDiscreteType() {
        return new PartCountDiscreteType();
    }

    /**
     * Empty instance for createWattageTimeSeries, a TimeSeries member.
     */
    public WattageTimeSeriesType createWattageTimeSeriesType() {
        return new WattageTimeSeriesType();
    }

    /**
     * Empty instance for createVoltage, a Sample member.
     */
    public VoltageType createVoltageType() {
        return new VoltageType();
    }

    /**
     * Empty instance for createLengthTimeSeries, a TimeSeries member.
     */
    public LengthTimeSeriesType createLengthTimeSeriesType() {
        return new LengthTimeSeriesType();
    }

    /**
     * Empty instance for createAngularAccelerationTimeSeries, a TimeSeries member.
     */
    public AngularAccelerationTimeSeriesType createAngularAccelerationTimeSeriesType() {
        return new AngularAccelerationTimeSeriesType();
    }

    /**
     * Empty instance; createPowerState wraps it as an Event member.
     */
    public PowerStateType createPowerStateType() {
        return new PowerStateType();
    }

    /**
     * Empty instance for createLoadTimeSeries, a TimeSeries member.
     */
    public LoadTimeSeriesType createLoadTimeSeriesType() {
        return new LoadTimeSeriesType();
    }

    /**
     * Empty instance; createSpindleInterlock wraps it as an Event member.
     */
    public SpindleInterlockType createSpindleInterlockType() {
        return new SpindleInterlockType();
    }

    /**
     * Empty instance for createConcentrationTimeSeries, a TimeSeries member.
     */
    public ConcentrationTimeSeriesType createConcentrationTimeSeriesType() {
        return new ConcentrationTimeSeriesType();
    }

    /**
     * Empty instance for createPowerFactor, a Sample member.
     */
    public PowerFactorType createPowerFactorType() {
        return new PowerFactorType();
    }

    /**
     * Empty instance for createViscosityTimeSeries, a TimeSeries member.
     */
    public ViscosityTimeSeriesType createViscosityTimeSeriesType() {
        return new ViscosityTimeSeriesType();
    }

    /**
     * Empty instance; createPathMode wraps it as an Event member.
     */
    public PathModeType createPathModeType() {
        return new PathModeType();
    }

    /**
     * Empty instance; createEmergencyStop wraps it as an Event member.
     */
    public EmergencyStopType createEmergencyStopType() {
        return new EmergencyStopType();
    }

    /**
     * Empty instance; createToolIdDiscrete wraps it to stand in for ToolId.
     */
    public ToolIdDiscreteType createToolIdDiscreteType() {
        return new ToolIdDiscreteType();
    }

    /**
     * Empty instance for createVoltAmpereReactiveTimeSeries, a TimeSeries member.
     */
    public VoltAmpereReactiveTimeSeriesType createVoltAmpereReactiveTimeSeriesType() {
        return new VoltAmpereReactiveTimeSeriesType();
    }

    /**
     * Empty instance; createAssetChanged wraps it as an Event member.
     */
    public AssetChangedType createAssetChangedType() {
        return new AssetChangedType();
    }

    /**
     * Empty root-document instance; wrap it with createMTConnectStreams before marshalling so the
     * output gets the MTConnectStreams root tag.
     */
    public MTConnectStreamsType createMTConnectStreamsType() {
        return new MTConnectStreamsType();
    }

    /**
     * Empty instance; createMaterial wraps it as an Event member.
     */
    public MaterialType createMaterialType() {
        return new MaterialType();
    }

    /**
     * Empty instance; createRotaryVelocityOverride wraps it as an Event member, apart from the
     * RotaryVelocity samples.
     */
    public RotaryVelocityOverrideType createRotaryVelocityOverrideType() {
        return new RotaryVelocityOverrideType();
    }

    /**
     * Empty instance; createChuckInterlock wraps it as an Event member.
     */
    public ChuckInterlockType createChuckInterlockType() {
        return new ChuckInterlockType();
    }

    /**
     * Empty instance; createOperatorId wraps it as an Event member.
     */
    public OperatorIdType createOperatorIdType() {
        return new OperatorIdType();
    }

    /**
     * Empty instance for createVelocity, a Sample member.
     */
    public VelocityType createVelocityType() {
        return new VelocityType();
    }

    /**
     * Empty instance for createDisplacement, a Sample member.
     */
    public DisplacementType createDisplacementType() {
        return new DisplacementType();
    }

    /**
     * Empty instance for createMassTimeSeries, a TimeSeries member.
     */
    public MassTimeSeriesType createMassTimeSeriesType() {
        return new MassTimeSeriesType();
    }

    /**
     * Empty instance; createAxisFeedrateOverride wraps it as an Event member, apart from the
     * AxisFeedrate samples.
     */
    public AxisFeedrateOverrideType createAxisFeedrateOverrideType() {
        return new AxisFeedrateOverrideType();
    }

    /**
     * Empty instance for createConductivityTimeSeries, a TimeSeries member.
     */
    public ConductivityTimeSeriesType createConductivityTimeSeriesType() {
        return new ConductivityTimeSeriesType();
    }

    /**
     * Empty instance for createTensionTimeSeries, a TimeSeries member.
     */
    public TensionTimeSeriesType createTensionTimeSeriesType() {
        return new TensionTimeSeriesType();
    }

    /**
     * Empty instance for createPowerFactorTimeSeries, a TimeSeries member.
     */
    public PowerFactorTimeSeriesType createPowerFactorTimeSeriesType() {
        return new PowerFactorTimeSeriesType();
    }

    /**
     * Empty instance; createActiveAxes wraps it as an Event member.
     */
    public ActiveAxesType createActiveAxesType() {
        return new ActiveAxesType();
    }

    /**
     * Empty instance; createAlarm wraps it as a direct Event member, not as part of the Condition
     * group.
     */
    public AlarmType createAlarmType() {
        return new AlarmType();
    }

    /**
     * Empty instance; createProgramEditName wraps it as an Event member.
     */
    public ProgramEditNameType createProgramEditNameType() {
        return new ProgramEditNameType();
    }

    /**
     * Empty instance; createAxisInterlock wraps it as an Event member.
     */
    public AxisInterlockType createAxisInterlockType() {
        return new AxisInterlockType();
    }

    /**
     * Empty instance for createTilt, a Sample member.
     */
    public TiltType createTiltType() {
        return new TiltType();
    }

    /**
     * Empty instance for createDisplacementTimeSeries, a TimeSeries member.
     */
    public DisplacementTimeSeriesType createDisplacementTimeSeriesType() {
        return new DisplacementTimeSeriesType();
    }

    /**
     * Empty instance for createAxisFeedrate, a Sample member.
     */
    public AxisFeedrateType createAxisFeedrateType() {
        return new AxisFeedrateType();
    }

    /**
     * Empty instance; no JAXBElement creator in this class takes this type, so it reaches XML as
     * content of another bound object rather than through a wrapper made here.
     */
    public DeviceStreamType createDeviceStreamType() {
        return new DeviceStreamType();
    }

    /**
     * Empty instance with no matching element creator here; it is built to be nested inside
     * another bound object.
     */
    public ComponentStreamType createComponentStreamType() {
        return new ComponentStreamType();
    }

    /**
     * Empty instance with no matching element creator in this class.
     */
    public EventsType createEventsType() {
        return new EventsType();
    }

    /**
     * Empty instance with no matching element creator in this class.
     */
    public HeaderType createHeaderType() {
        return new HeaderType();
    }

    /**
     * Empty instance; no QName constant or element creator in this class refers to this type, so
     * this factory cannot wrap it as a named element.
     */
    public SoundLevelType createSoundLevelType() {
        return new SoundLevelType();
    }

    /**
     * Empty instance with no matching element creator in this class.
     */
    public SamplesType createSamplesType() {
        return new SamplesType();
    }

    /**
     * Empty instance with no matching element creator in this class.
     */
    public StreamsType createStreamsType() {
        return new StreamsType();
    }

    /**
     * Empty instance with no matching element creator in this class.
     */
    public ConditionListType createConditionListType() {
        return new ConditionListType();
    }

    /**
     * Wraps the value so it marshals as LengthTimeSeries; through TimeSeries, AbsTimeSeries and
     * Sample it may appear wherever Result is allowed, and an incoming LengthTimeSeries tag is
     * read back as a JAXBElement carrying this QName.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "LengthTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<LengthTimeSeriesType> createLengthTimeSeries(LengthTimeSeriesType value) {
        // The third argument is the scope; null makes this a global element, not one local to a
        // containing class. The declared type is the parameter's class, so a subclass value is
        // written with an xsi:type attribute, and a null value yields an element marked xsi:nil.
        return new JAXBElement<LengthTimeSeriesType>(_LengthTimeSeries_QNAME, LengthTimeSeriesType.class, null, value);
    }

    /**
     * Produces an AngularAccelerationTimeSeries element, a TimeSeries member that reaches Result
     * through AbsTimeSeries and Sample.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "AngularAccelerationTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<AngularAccelerationTimeSeriesType> createAngularAccelerationTimeSeries(AngularAccelerationTimeSeriesType value) {
        return new JAXBElement<AngularAccelerationTimeSeriesType>(_AngularAccelerationTimeSeries_QNAME, AngularAccelerationTimeSeriesType.class, null, value);
    }

    /**
     * Produces a PowerState element, which may stand in for Event and so for Result.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "PowerState", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<PowerStateType> createPowerState(PowerStateType value) {
        return new JAXBElement<PowerStateType>(_PowerState_QNAME, PowerStateType.class, null, value);
    }

    /**
     * Produces a LoadTimeSeries element in the TimeSeries group; the plain Load element comes from
     * createLoad as a Sample instead.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "LoadTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<LoadTimeSeriesType> createLoadTimeSeries(LoadTimeSeriesType value) {
        return new JAXBElement<LoadTimeSeriesType>(_LoadTimeSeries_QNAME, LoadTimeSeriesType.class, null, value);
    }

    /**
     * Produces a SpindleInterlock element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "SpindleInterlock", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<SpindleInterlockType> createSpindleInterlock(SpindleInterlockType value) {
        return new JAXBElement<SpindleInterlockType>(_SpindleInterlock_QNAME, SpindleInterlockType.class, null, value);
    }

    /**
     * Produces AbsTimeSeries, which stands in for Sample; its value class has no no-argument
     * creator in this factory, so the caller must supply the instance.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "AbsTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<AbsTimeSeriesType> createAbsTimeSeries(AbsTimeSeriesType value) {
        return new JAXBElement<AbsTimeSeriesType>(_AbsTimeSeries_QNAME, AbsTimeSeriesType.class, null, value);
    }

    /**
     * Produces a ConcentrationTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ConcentrationTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<ConcentrationTimeSeriesType> createConcentrationTimeSeries(ConcentrationTimeSeriesType value) {
        return new JAXBElement<ConcentrationTimeSeriesType>(_ConcentrationTimeSeries_QNAME, ConcentrationTimeSeriesType.class, null, value);
    }

    /**
     * Produces a WattageTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "WattageTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<WattageTimeSeriesType> createWattageTimeSeries(WattageTimeSeriesType value) {
        return new JAXBElement<WattageTimeSeriesType>(_WattageTimeSeries_QNAME, WattageTimeSeriesType.class, null, value);
    }

    /**
     * Produces a Voltage element, a Sample member and so a Result member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Voltage", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<VoltageType> createVoltage(VoltageType value) {
        return new JAXBElement<VoltageType>(_Voltage_QNAME, VoltageType.class, null, value);
    }

    /**
     * Produces a ProcessTimer element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ProcessTimer", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<ProcessTimerType> createProcessTimer(ProcessTimerType value) {
        return new JAXBElement<ProcessTimerType>(_ProcessTimer_QNAME, ProcessTimerType.class, null, value);
    }

    /**
     * Produces AbsTimeSeriesTimeSeries, a TimeSeries member, not the AbsTimeSeries head built by
     * createAbsTimeSeries.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "AbsTimeSeriesTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<AbsTimeSeriesTimeSeriesType> createAbsTimeSeriesTimeSeries(AbsTimeSeriesTimeSeriesType value) {
        return new JAXBElement<AbsTimeSeriesTimeSeriesType>(_AbsTimeSeriesTimeSeries_QNAME, AbsTimeSeriesTimeSeriesType.class, null, value);
    }

    /**
     * Produces PartCountDiscrete, whose head is PartCount rather than Event directly, so it fits
     * wherever PartCount, Event or Result is allowed.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "PartCountDiscrete", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "PartCount")
    public JAXBElement<PartCountDiscreteType> createPartCountDiscrete(PartCountDiscreteType value) {
        return new JAXBElement<PartCountDiscreteType>(_PartCountDiscrete_QNAME, PartCountDiscreteType.class, null, value);
    }

    /**
     * Produces a Viscosity element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Viscosity", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<ViscosityType> createViscosity(ViscosityType value) {
        return new JAXBElement<ViscosityType>(_Viscosity_QNAME, ViscosityType.class, null, value);
    }

    /**
     * Produces an AccumulatedTime element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "AccumulatedTime", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<AccumulatedTimeType> createAccumulatedTime(AccumulatedTimeType value) {
        return new JAXBElement<AccumulatedTimeType>(_AccumulatedTime_QNAME, AccumulatedTimeType.class, null, value);
    }

    /**
     * Produces a Temperature element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Temperature", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<TemperatureType> createTemperature(TemperatureType value) {
        return new JAXBElement<TemperatureType>(_Temperature_QNAME, TemperatureType.class, null, value);
    }

    /**
     * Produces a User element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "User", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<UserType> createUser(UserType value) {
        return new JAXBElement<UserType>(_User_QNAME, UserType.class, null, value);
    }

    /**
     * Produces OpenChuck, whose head is InterfaceEvent, so it reaches Result by way of
     * InterfaceEvent and Event.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "OpenChuck", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "InterfaceEvent")
    public JAXBElement<OpenChuckType> createOpenChuck(OpenChuckType value) {
        return new JAXBElement<OpenChuckType>(_OpenChuck_QNAME, OpenChuckType.class, null, value);
    }

    /**
     * Produces a Message element; as an Event member it is also the head that MessageDiscrete
     * replaces.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Message", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<MessageType> createMessage(MessageType value) {
        return new JAXBElement<MessageType>(_Message_QNAME, MessageType.class, null, value);
    }

    /**
     * Produces a ProgramEditName element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ProgramEditName", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<ProgramEditNameType> createProgramEditName(ProgramEditNameType value) {
        return new JAXBElement<ProgramEditNameType>(_ProgramEditName_QNAME, ProgramEditNameType.class, null, value);
    }

    /**
     * Produces an AxisInterlock element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "AxisInterlock", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<AxisInterlockType> createAxisInterlock(AxisInterlockType value) {
        return new JAXBElement<AxisInterlockType>(_AxisInterlock_QNAME, AxisInterlockType.class, null, value);
    }

    /**
     * Produces a Tilt element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Tilt", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<TiltType> createTilt(TiltType value) {
        return new JAXBElement<TiltType>(_Tilt_QNAME, TiltType.class, null, value);
    }

    /**
     * Produces a DisplacementTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "DisplacementTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<DisplacementTimeSeriesType> createDisplacementTimeSeries(DisplacementTimeSeriesType value) {
        return new JAXBElement<DisplacementTimeSeriesType>(_DisplacementTimeSeries_QNAME, DisplacementTimeSeriesType.class, null, value);
    }

    /**
     * Produces a PalletId element; it is an Event member and the head that PalletIdDiscrete
     * replaces.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "PalletId", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<PalletIdType> createPalletId(PalletIdType value) {
        return new JAXBElement<PalletIdType>(_PalletId_QNAME, PalletIdType.class, null, value);
    }

    /**
     * Produces an AxisFeedrate element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "AxisFeedrate", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<AxisFeedrateType> createAxisFeedrate(AxisFeedrateType value) {
        return new JAXBElement<AxisFeedrateType>(_AxisFeedrate_QNAME, AxisFeedrateType.class, null, value);
    }

    /**
     * Produces a MassTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "MassTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<MassTimeSeriesType> createMassTimeSeries(MassTimeSeriesType value) {
        return new JAXBElement<MassTimeSeriesType>(_MassTimeSeries_QNAME, MassTimeSeriesType.class, null, value);
    }

    /**
     * Produces AxisFeedrateOverride as an Event member, unlike createAxisFeedrate, which yields a
     * Sample.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "AxisFeedrateOverride", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<AxisFeedrateOverrideType> createAxisFeedrateOverride(AxisFeedrateOverrideType value) {
        return new JAXBElement<AxisFeedrateOverrideType>(_AxisFeedrateOverride_QNAME, AxisFeedrateOverrideType.class, null, value);
    }

    /**
     * Produces InterfaceEvent, an Event member and head of its own group; its value class has no
     * no-argument creator here, so the caller provides it.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "InterfaceEvent", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<InterfaceEventType> createInterfaceEvent(InterfaceEventType value) {
        return new JAXBElement<InterfaceEventType>(_InterfaceEvent_QNAME, InterfaceEventType.class, null, value);
    }

    /**
     * Produces a ConductivityTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ConductivityTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<ConductivityTimeSeriesType> createConductivityTimeSeries(ConductivityTimeSeriesType value) {
        return new JAXBElement<ConductivityTimeSeriesType>(_ConductivityTimeSeries_QNAME, ConductivityTimeSeriesType.class, null, value);
    }

    /**
     * Produces a TensionTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "TensionTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<TensionTimeSeriesType> createTensionTimeSeries(TensionTimeSeriesType value) {
        return new JAXBElement<TensionTimeSeriesType>(_TensionTimeSeries_QNAME, TensionTimeSeriesType.class, null, value);
    }

    /**
     * Produces a PowerFactorTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "PowerFactorTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<PowerFactorTimeSeriesType> createPowerFactorTimeSeries(PowerFactorTimeSeriesType value) {
        return new JAXBElement<PowerFactorTimeSeriesType>(_PowerFactorTimeSeries_QNAME, PowerFactorTimeSeriesType.class, null, value);
    }

    /**
     * Produces an ActiveAxes element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ActiveAxes", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<ActiveAxesType> createActiveAxes(ActiveAxesType value) {
        return new JAXBElement<ActiveAxesType>(_ActiveAxes_QNAME, ActiveAxesType.class, null, value);
    }

    /**
     * Produces an Alarm element as an Event member; it has no link to the Condition group.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Alarm", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<AlarmType> createAlarm(AlarmType value) {
        return new JAXBElement<AlarmType>(_Alarm_QNAME, AlarmType.class, null, value);
    }

    /**
     * Builds the root element; with no substitution head it is used as the whole document, and
     * marshalling a bare MTConnectStreamsType without this wrapper would lack a root element name
     * from this factory.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "MTConnectStreams")
    public JAXBElement<MTConnectStreamsType> createMTConnectStreams(MTConnectStreamsType value) {
        return new JAXBElement<MTConnectStreamsType>(_MTConnectStreams_QNAME, MTConnectStreamsType.class, null, value);
    }

    /**
     * Produces a Material element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Material", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<MaterialType> createMaterial(MaterialType value) {
        return new JAXBElement<MaterialType>(_Material_QNAME, MaterialType.class, null, value);
    }

    /**
     * Produces a RotaryVelocityOverride element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "RotaryVelocityOverride", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<RotaryVelocityOverrideType> createRotaryVelocityOverride(RotaryVelocityOverrideType value) {
        return new JAXBElement<RotaryVelocityOverrideType>(_RotaryVelocityOverride_QNAME, RotaryVelocityOverrideType.class, null, value);
    }

    /**
     * Produces a ChuckInterlock element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ChuckInterlock", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<ChuckInterlockType> createChuckInterlock(ChuckInterlockType value) {
        return new JAXBElement<ChuckInterlockType>(_ChuckInterlock_QNAME, ChuckInterlockType.class, null, value);
    }

    /**
     * Produces an OperatorId element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "OperatorId", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<OperatorIdType> createOperatorId(OperatorIdType value) {
        return new JAXBElement<OperatorIdType>(_OperatorId_QNAME, OperatorIdType.class, null, value);
    }

    /**
     * Produces a Velocity element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Velocity", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<VelocityType> createVelocity(VelocityType value) {
        return new JAXBElement<VelocityType>(_Velocity_QNAME, VelocityType.class, null, value);
    }

    /**
     * Produces a Displacement element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Displacement", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<DisplacementType> createDisplacement(DisplacementType value) {
        return new JAXBElement<DisplacementType>(_Displacement_QNAME, DisplacementType.class, null, value);
    }

    /**
     * Produces Condition, a head with no parent, so its members (Normal, Warning, Fault,
     * Unavailable) never stand in for Result; no no-argument creator for its value class exists in
     * this factory.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Condition")
    public JAXBElement<ConditionType> createCondition(ConditionType value) {
        return new JAXBElement<ConditionType>(_Condition_QNAME, ConditionType.class, null, value);
    }

    /**
     * Produces a PowerFactor element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "PowerFactor", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<PowerFactorType> createPowerFactor(PowerFactorType value) {
        return new JAXBElement<PowerFactorType>(_PowerFactor_QNAME, PowerFactorType.class, null, value);
    }

    /**
     * Produces a ViscosityTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ViscosityTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<ViscosityTimeSeriesType> createViscosityTimeSeries(ViscosityTimeSeriesType value) {
        return new JAXBElement<ViscosityTimeSeriesType>(_ViscosityTimeSeries_QNAME, ViscosityTimeSeriesType.class, null, value);
    }

    /**
     * Produces a PathMode element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "PathMode", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<PathModeType> createPathMode(PathModeType value) {
        return new JAXBElement<PathModeType>(_PathMode_QNAME, PathModeType.class, null, value);
    }

    /**
     * Produces an EmergencyStop element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "EmergencyStop", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<EmergencyStopType> createEmergencyStop(EmergencyStopType value) {
        return new JAXBElement<EmergencyStopType>(_EmergencyStop_QNAME, EmergencyStopType.class, null, value);
    }

    /**
     * Produces ToolIdDiscrete, which replaces ToolId and through it Event and Result.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ToolIdDiscrete", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "ToolId")
    public JAXBElement<ToolIdDiscreteType> createToolIdDiscrete(ToolIdDiscreteType value) {
        return new JAXBElement<ToolIdDiscreteType>(_ToolIdDiscrete_QNAME, ToolIdDiscreteType.class, null, value);
    }

    /**
     * Produces a VoltAmpereReactiveTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "VoltAmpereReactiveTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<VoltAmpereReactiveTimeSeriesType> createVoltAmpereReactiveTimeSeries(VoltAmpereReactiveTimeSeriesType value) {
        return new JAXBElement<VoltAmpereReactiveTimeSeriesType>(_VoltAmpereReactiveTimeSeries_QNAME, VoltAmpereReactiveTimeSeriesType.class, null, value);
    }

    /**
     * Produces an AssetChanged element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "AssetChanged", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<AssetChangedType> createAssetChanged(AssetChangedType value) {
        return new JAXBElement<AssetChangedType>(_AssetChanged_QNAME, AssetChangedType.class, null, value);
    }

    /**
     * Produces Sample, which stands in for Result and heads the measured-value elements; the
     * caller supplies the SampleType instance, since this factory creates none.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Sample", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Result")
    public JAXBElement<SampleType> createSample(SampleType value) {
        return new JAXBElement<SampleType>(_Sample_QNAME, SampleType.class, null, value);
    }

    /**
     * Produces a PowerStatus element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "PowerStatus", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<PowerStatusType> createPowerStatus(PowerStatusType value) {
        return new JAXBElement<PowerStatusType>(_PowerStatus_QNAME, PowerStatusType.class, null, value);
    }

    /**
     * Produces an AngleTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "AngleTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<AngleTimeSeriesType> createAngleTimeSeries(AngleTimeSeriesType value) {
        return new JAXBElement<AngleTimeSeriesType>(_AngleTimeSeries_QNAME, AngleTimeSeriesType.class, null, value);
    }

    /**
     * Produces a WorkOffset element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "WorkOffset", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<WorkOffsetType> createWorkOffset(WorkOffsetType value) {
        return new JAXBElement<WorkOffsetType>(_WorkOffset_QNAME, WorkOffsetType.class, null, value);
    }

    /**
     * Produces a TemperatureTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "TemperatureTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<TemperatureTimeSeriesType> createTemperatureTimeSeries(TemperatureTimeSeriesType value) {
        return new JAXBElement<TemperatureTimeSeriesType>(_TemperatureTimeSeries_QNAME, TemperatureTimeSeriesType.class, null, value);
    }

    /**
     * Produces a PartId element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "PartId", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<PartIdType> createPartId(PartIdType value) {
        return new JAXBElement<PartIdType>(_PartId_QNAME, PartIdType.class, null, value);
    }

    /**
     * Produces a PressureTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "PressureTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<PressureTimeSeriesType> createPressureTimeSeries(PressureTimeSeriesType value) {
        return new JAXBElement<PressureTimeSeriesType>(_PressureTimeSeries_QNAME, PressureTimeSeriesType.class, null, value);
    }

    /**
     * Produces a StrainTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "StrainTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<StrainTimeSeriesType> createStrainTimeSeries(StrainTimeSeriesType value) {
        return new JAXBElement<StrainTimeSeriesType>(_StrainTimeSeries_QNAME, StrainTimeSeriesType.class, null, value);
    }

    /**
     * Produces a DoorState element, an Event member; OpenDoor and CloseDoor belong to
     * InterfaceEvent instead.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "DoorState", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<DoorStateType> createDoorState(DoorStateType value) {
        return new JAXBElement<DoorStateType>(_DoorState_QNAME, DoorStateType.class, null, value);
    }

    /**
     * Produces an Execution element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Execution", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<ExecutionType> createExecution(ExecutionType value) {
        return new JAXBElement<ExecutionType>(_Execution_QNAME, ExecutionType.class, null, value);
    }

    /**
     * Produces a VelocityTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "VelocityTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<VelocityTimeSeriesType> createVelocityTimeSeries(VelocityTimeSeriesType value) {
        return new JAXBElement<VelocityTimeSeriesType>(_VelocityTimeSeries_QNAME, VelocityTimeSeriesType.class, null, value);
    }

    /**
     * Produces a ToolAssetId element; it is an Event member and the head that ToolAssetIdDiscrete
     * replaces.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ToolAssetId", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<ToolAssetIdType> createToolAssetId(ToolAssetIdType value) {
        return new JAXBElement<ToolAssetIdType>(_ToolAssetId_QNAME, ToolAssetIdType.class, null, value);
    }

    /**
     * Produces a VoltAmpereTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "VoltAmpereTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<VoltAmpereTimeSeriesType> createVoltAmpereTimeSeries(VoltAmpereTimeSeriesType value) {
        return new JAXBElement<VoltAmpereTimeSeriesType>(_VoltAmpereTimeSeries_QNAME, VoltAmpereTimeSeriesType.class, null, value);
    }

    /**
     * Produces a Wattage element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Wattage", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<WattageType> createWattage(WattageType value) {
        return new JAXBElement<WattageType>(_Wattage_QNAME, WattageType.class, null, value);
    }

    /**
     * Produces a Wire element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Wire", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<WireType> createWire(WireType value) {
        return new JAXBElement<WireType>(_Wire_QNAME, WireType.class, null, value);
    }

    /**
     * Produces BlockDiscrete, which replaces Block and through it Event and Result.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "BlockDiscrete", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Block")
    public JAXBElement<BlockDiscreteType> createBlockDiscrete(BlockDiscreteType value) {
        return new JAXBElement<BlockDiscreteType>(_BlockDiscrete_QNAME, BlockDiscreteType.class, null, value);
    }

    /**
     * Produces Result, the root of the main substitution chain; content typed to accept Result
     * also accepts any element that reaches it, so a five-step path such as LengthTimeSeries,
     * TimeSeries, AbsTimeSeries, Sample, Result is valid.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Result")
    public JAXBElement<ResultType> createResult(ResultType value) {
        return new JAXBElement<ResultType>(_Result_QNAME, ResultType.class, null, value);
    }

    /**
     * Produces an Unavailable element in the Condition group.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Unavailable", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Condition")
    public JAXBElement<UnavailableType> createUnavailable(UnavailableType value) {
        return new JAXBElement<UnavailableType>(_Unavailable_QNAME, UnavailableType.class, null, value);
    }

    /**
     * Produces MessageDiscrete, which replaces Message and through it Event.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "MessageDiscrete", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Message")
    public JAXBElement<MessageDiscreteType> createMessageDiscrete(MessageDiscreteType value) {
        return new JAXBElement<MessageDiscreteType>(_MessageDiscrete_QNAME, MessageDiscreteType.class, null, value);
    }

    /**
     * Produces a Torque element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Torque", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<TorqueType> createTorque(TorqueType value) {
        return new JAXBElement<TorqueType>(_Torque_QNAME, TorqueType.class, null, value);
    }

    /**
     * Produces a VoltageTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "VoltageTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<VoltageTimeSeriesType> createVoltageTimeSeries(VoltageTimeSeriesType value) {
        return new JAXBElement<VoltageTimeSeriesType>(_VoltageTimeSeries_QNAME, VoltageTimeSeriesType.class, null, value);
    }

    /**
     * Produces TimeSeries, the head of all the TimeSeries elements, which itself stands in for
     * AbsTimeSeries; the caller supplies the TimeSeriesType instance.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "TimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "AbsTimeSeries")
    public JAXBElement<TimeSeriesType> createTimeSeries(TimeSeriesType value) {
        return new JAXBElement<TimeSeriesType>(_TimeSeries_QNAME, TimeSeriesType.class, null, value);
    }

    /**
     * Produces a CompositionState element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "CompositionState", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<CompositionStateType> createCompositionState(CompositionStateType value) {
        return new JAXBElement<CompositionStateType>(_CompositionState_QNAME, CompositionStateType.class, null, value);
    }

    /**
     * Produces OpenDoor, an InterfaceEvent member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "OpenDoor", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "InterfaceEvent")
    public JAXBElement<OpenDoorType> createOpenDoor(OpenDoorType value) {
        return new JAXBElement<OpenDoorType>(_OpenDoor_QNAME, OpenDoorType.class, null, value);
    }

    /**
     * Produces Block, an Event member and the head that BlockDiscrete replaces.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Block", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<BlockType> createBlock(BlockType value) {
        return new JAXBElement<BlockType>(_Block_QNAME, BlockType.class, null, value);
    }

    /**
     * Produces an ElectricalEnergy element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ElectricalEnergy", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<ElectricalEnergyType> createElectricalEnergy(ElectricalEnergyType value) {
        return new JAXBElement<ElectricalEnergyType>(_ElectricalEnergy_QNAME, ElectricalEnergyType.class, null, value);
    }

    /**
     * Produces an ActuatorState element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ActuatorState", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<ActuatorStateType> createActuatorState(ActuatorStateType value) {
        return new JAXBElement<ActuatorStateType>(_ActuatorState_QNAME, ActuatorStateType.class, null, value);
    }

    /**
     * Produces MaterialUnload, an InterfaceEvent member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "MaterialUnload", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "InterfaceEvent")
    public JAXBElement<MaterialUnloadType> createMaterialUnload(MaterialUnloadType value) {
        return new JAXBElement<MaterialUnloadType>(_MaterialUnload_QNAME, MaterialUnloadType.class, null, value);
    }

    /**
     * Produces a LinearForce element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "LinearForce", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<LinearForceType> createLinearForce(LinearForceType value) {
        return new JAXBElement<LinearForceType>(_LinearForce_QNAME, LinearForceType.class, null, value);
    }

    /**
     * Produces a Resistance element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Resistance", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<ResistanceType> createResistance(ResistanceType value) {
        return new JAXBElement<ResistanceType>(_Resistance_QNAME, ResistanceType.class, null, value);
    }

    /**
     * Produces a FunctionalMode element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "FunctionalMode", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<FunctionalModeType> createFunctionalMode(FunctionalModeType value) {
        return new JAXBElement<FunctionalModeType>(_FunctionalMode_QNAME, FunctionalModeType.class, null, value);
    }

    /**
     * Produces a SerialNumber element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "SerialNumber", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<SerialNumberType> createSerialNumber(SerialNumberType value) {
        return new JAXBElement<SerialNumberType>(_SerialNumber_QNAME, SerialNumberType.class, null, value);
    }

    /**
     * Produces ToolNumberDiscrete, which replaces ToolNumber and through it Event.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ToolNumberDiscrete", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "ToolNumber")
    public JAXBElement<ToolNumberDiscreteType> createToolNumberDiscrete(ToolNumberDiscreteType value) {
        return new JAXBElement<ToolNumberDiscreteType>(_ToolNumberDiscrete_QNAME, ToolNumberDiscreteType.class, null, value);
    }

    /**
     * Produces MaterialRetract, an InterfaceEvent member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "MaterialRetract", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "InterfaceEvent")
    public JAXBElement<MaterialRetractType> createMaterialRetract(MaterialRetractType value) {
        return new JAXBElement<MaterialRetractType>(_MaterialRetract_QNAME, MaterialRetractType.class, null, value);
    }

    /**
     * Produces a Pressure element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Pressure", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<PressureType> createPressure(PressureType value) {
        return new JAXBElement<PressureType>(_Pressure_QNAME, PressureType.class, null, value);
    }

    /**
     * Produces PartCount as an Event member; it is also the head for PartCountDiscrete.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "PartCount", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<PartCountType> createPartCount(PartCountType value) {
        return new JAXBElement<PartCountType>(_PartCount_QNAME, PartCountType.class, null, value);
    }

    /**
     * Produces a RotaryVelocityTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "RotaryVelocityTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<RotaryVelocityTimeSeriesType> createRotaryVelocityTimeSeries(RotaryVelocityTimeSeriesType value) {
        return new JAXBElement<RotaryVelocityTimeSeriesType>(_RotaryVelocityTimeSeries_QNAME, RotaryVelocityTimeSeriesType.class, null, value);
    }

    /**
     * Produces a SpindleSpeed element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "SpindleSpeed", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<SpindleSpeedType> createSpindleSpeed(SpindleSpeedType value) {
        return new JAXBElement<SpindleSpeedType>(_SpindleSpeed_QNAME, SpindleSpeedType.class, null, value);
    }

    /**
     * Produces a Strain element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Strain", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<StrainType> createStrain(StrainType value) {
        return new JAXBElement<StrainType>(_Strain_QNAME, StrainType.class, null, value);
    }

    /**
     * Produces an Availability element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Availability", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<AvailabilityType> createAvailability(AvailabilityType value) {
        return new JAXBElement<AvailabilityType>(_Availability_QNAME, AvailabilityType.class, null, value);
    }

    /**
     * Produces a Program element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Program", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<ProgramType> createProgram(ProgramType value) {
        return new JAXBElement<ProgramType>(_Program_QNAME, ProgramType.class, null, value);
    }

    /**
     * Produces a FillLevelTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "FillLevelTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<FillLevelTimeSeriesType> createFillLevelTimeSeries(FillLevelTimeSeriesType value) {
        return new JAXBElement<FillLevelTimeSeriesType>(_FillLevelTimeSeries_QNAME, FillLevelTimeSeriesType.class, null, value);
    }

    /**
     * Produces an AngularAcceleration element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "AngularAcceleration", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<AngularAccelerationType> createAngularAcceleration(AngularAccelerationType value) {
        return new JAXBElement<AngularAccelerationType>(_AngularAcceleration_QNAME, AngularAccelerationType.class, null, value);
    }

    /**
     * Produces an AssetRemoved element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "AssetRemoved", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<AssetRemovedType> createAssetRemoved(AssetRemovedType value) {
        return new JAXBElement<AssetRemovedType>(_AssetRemoved_QNAME, AssetRemovedType.class, null, value);
    }

    /**
     * Produces a RotaryMode element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "RotaryMode", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<RotaryModeType> createRotaryMode(RotaryModeType value) {
        return new JAXBElement<RotaryModeType>(_RotaryMode_QNAME, RotaryModeType.class, null, value);
    }

    /**
     * Produces a VoltAmpere element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "VoltAmpere", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<VoltAmpereType> createVoltAmpere(VoltAmpereType value) {
        return new JAXBElement<VoltAmpereType>(_VoltAmpere_QNAME, VoltAmpereType.class, null, value);
    }

    /**
     * Produces an AccumulatedTimeTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "AccumulatedTimeTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<AccumulatedTimeTimeSeriesType> createAccumulatedTimeTimeSeries(AccumulatedTimeTimeSeriesType value) {
        return new JAXBElement<AccumulatedTimeTimeSeriesType>(_AccumulatedTimeTimeSeries_QNAME, AccumulatedTimeTimeSeriesType.class, null, value);
    }

    /**
     * Produces MaterialChange, an InterfaceEvent member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "MaterialChange", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "InterfaceEvent")
    public JAXBElement<MaterialChangeType> createMaterialChange(MaterialChangeType value) {
        return new JAXBElement<MaterialChangeType>(_MaterialChange_QNAME, MaterialChangeType.class, null, value);
    }

    /**
     * Produces a PositionTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "PositionTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<PositionTimeSeriesType> createPositionTimeSeries(PositionTimeSeriesType value) {
        return new JAXBElement<PositionTimeSeriesType>(_PositionTimeSeries_QNAME, PositionTimeSeriesType.class, null, value);
    }

    /**
     * Produces a RotaryVelocity element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "RotaryVelocity", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<RotaryVelocityType> createRotaryVelocity(RotaryVelocityType value) {
        return new JAXBElement<RotaryVelocityType>(_RotaryVelocity_QNAME, RotaryVelocityType.class, null, value);
    }

    /**
     * Produces a CoupledAxes element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "CoupledAxes", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<CoupledAxesType> createCoupledAxes(CoupledAxesType value) {
        return new JAXBElement<CoupledAxesType>(_CoupledAxes_QNAME, CoupledAxesType.class, null, value);
    }

    /**
     * Produces a PathFeedrate element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "PathFeedrate", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<PathFeedrateType> createPathFeedrate(PathFeedrateType value) {
        return new JAXBElement<PathFeedrateType>(_PathFeedrate_QNAME, PathFeedrateType.class, null, value);
    }

    /**
     * Produces ToolId, an Event member and the head that ToolIdDiscrete replaces.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ToolId", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<ToolIdType> createToolId(ToolIdType value) {
        return new JAXBElement<ToolIdType>(_ToolId_QNAME, ToolIdType.class, null, value);
    }

    /**
     * Produces a BlockCount element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "BlockCount", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<BlockCountType> createBlockCount(BlockCountType value) {
        return new JAXBElement<BlockCountType>(_BlockCount_QNAME, BlockCountType.class, null, value);
    }

    /**
     * Produces a ProgramComment element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ProgramComment", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<ProgramCommentType> createProgramComment(ProgramCommentType value) {
        return new JAXBElement<ProgramCommentType>(_ProgramComment_QNAME, ProgramCommentType.class, null, value);
    }

    /**
     * Produces a Direction element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Direction", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<DirectionType> createDirection(DirectionType value) {
        return new JAXBElement<DirectionType>(_Direction_QNAME, DirectionType.class, null, value);
    }

    /**
     * Produces a ClockTimeTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ClockTimeTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<ClockTimeTimeSeriesType> createClockTimeTimeSeries(ClockTimeTimeSeriesType value) {
        return new JAXBElement<ClockTimeTimeSeriesType>(_ClockTimeTimeSeries_QNAME, ClockTimeTimeSeriesType.class, null, value);
    }

    /**
     * Produces a LineNumber element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "LineNumber", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<LineNumberType> createLineNumber(LineNumberType value) {
        return new JAXBElement<LineNumberType>(_LineNumber_QNAME, LineNumberType.class, null, value);
    }

    /**
     * Produces a ToolOffset element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ToolOffset", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<ToolOffsetType> createToolOffset(ToolOffsetType value) {
        return new JAXBElement<ToolOffsetType>(_ToolOffset_QNAME, ToolOffsetType.class, null, value);
    }

    /**
     * Produces CloseChuck, an InterfaceEvent member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "CloseChuck", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "InterfaceEvent")
    public JAXBElement<CloseChuckType> createCloseChuck(CloseChuckType value) {
        return new JAXBElement<CloseChuckType>(_CloseChuck_QNAME, CloseChuckType.class, null, value);
    }

    /**
     * Produces InterfaceState as a direct Event member, outside the InterfaceEvent group.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "InterfaceState", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<InterfaceStateType> createInterfaceState(InterfaceStateType value) {
        return new JAXBElement<InterfaceStateType>(_InterfaceState_QNAME, InterfaceStateType.class, null, value);
    }

    /**
     * Produces a Warning element in the Condition group.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Warning", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Condition")
    public JAXBElement<WarningType> createWarning(WarningType value) {
        return new JAXBElement<WarningType>(_Warning_QNAME, WarningType.class, null, value);
    }

    /**
     * Produces an AxisFeedrateTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "AxisFeedrateTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<AxisFeedrateTimeSeriesType> createAxisFeedrateTimeSeries(AxisFeedrateTimeSeriesType value) {
        return new JAXBElement<AxisFeedrateTimeSeriesType>(_AxisFeedrateTimeSeries_QNAME, AxisFeedrateTimeSeriesType.class, null, value);
    }

    /**
     * Produces Event, which stands in for Result and heads the state elements; the caller supplies
     * the EventType instance, since this factory creates none.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Event", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Result")
    public JAXBElement<EventType> createEvent(EventType value) {
        return new JAXBElement<EventType>(_Event_QNAME, EventType.class, null, value);
    }

    /**
     * Produces a Frequency element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Frequency", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<FrequencyType> createFrequency(FrequencyType value) {
        return new JAXBElement<FrequencyType>(_Frequency_QNAME, FrequencyType.class, null, value);
    }

    /**
     * Produces ToolAssetIdDiscrete, which replaces ToolAssetId and through it Event.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ToolAssetIdDiscrete", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "ToolAssetId")
    public JAXBElement<ToolAssetIdDiscreteType> createToolAssetIdDiscrete(ToolAssetIdDiscreteType value) {
        return new JAXBElement<ToolAssetIdDiscreteType>(_ToolAssetIdDiscrete_QNAME, ToolAssetIdDiscreteType.class, null, value);
    }

    /**
     * Produces an AngularVelocity element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "AngularVelocity", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<AngularVelocityType> createAngularVelocity(AngularVelocityType value) {
        return new JAXBElement<AngularVelocityType>(_AngularVelocity_QNAME, AngularVelocityType.class, null, value);
    }

    /**
     * Produces an Acceleration element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Acceleration", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<AccelerationType> createAcceleration(AccelerationType value) {
        return new JAXBElement<AccelerationType>(_Acceleration_QNAME, AccelerationType.class, null, value);
    }

    /**
     * Produces a LinearForceTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "LinearForceTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<LinearForceTimeSeriesType> createLinearForceTimeSeries(LinearForceTimeSeriesType value) {
        return new JAXBElement<LinearForceTimeSeriesType>(_LinearForceTimeSeries_QNAME, LinearForceTimeSeriesType.class, null, value);
    }

    /**
     * Produces a FillLevel element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "FillLevel", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<FillLevelType> createFillLevel(FillLevelType value) {
        return new JAXBElement<FillLevelType>(_FillLevel_QNAME, FillLevelType.class, null, value);
    }

    /**
     * Produces an EquipmentMode element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "EquipmentMode", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<EquipmentModeType> createEquipmentMode(EquipmentModeType value) {
        return new JAXBElement<EquipmentModeType>(_EquipmentMode_QNAME, EquipmentModeType.class, null, value);
    }

    /**
     * Produces an Angle element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Angle", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<AngleType> createAngle(AngleType value) {
        return new JAXBElement<AngleType>(_Angle_QNAME, AngleType.class, null, value);
    }

    /**
     * Produces a Length element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Length", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<LengthType> createLength(LengthType value) {
        return new JAXBElement<LengthType>(_Length_QNAME, LengthType.class, null, value);
    }

    /**
     * Produces an AmperageTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "AmperageTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<AmperageTimeSeriesType> createAmperageTimeSeries(AmperageTimeSeriesType value) {
        return new JAXBElement<AmperageTimeSeriesType>(_AmperageTimeSeries_QNAME, AmperageTimeSeriesType.class, null, value);
    }

    /**
     * Produces a Conductivity element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Conductivity", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<ConductivityType> createConductivity(ConductivityType value) {
        return new JAXBElement<ConductivityType>(_Conductivity_QNAME, ConductivityType.class, null, value);
    }

    /**
     * Produces a ControllerMode element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ControllerMode", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<ControllerModeType> createControllerMode(ControllerModeType value) {
        return new JAXBElement<ControllerModeType>(_ControllerMode_QNAME, ControllerModeType.class, null, value);
    }

    /**
     * Produces a Concentration element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Concentration", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<ConcentrationType> createConcentration(ConcentrationType value) {
        return new JAXBElement<ConcentrationType>(_Concentration_QNAME, ConcentrationType.class, null, value);
    }

    /**
     * Produces a ClockTime element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ClockTime", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<ClockTimeType> createClockTime(ClockTimeType value) {
        return new JAXBElement<ClockTimeType>(_ClockTime_QNAME, ClockTimeType.class, null, value);
    }

    /**
     * Produces a Normal element in the Condition group.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Normal", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Condition")
    public JAXBElement<NormalType> createNormal(NormalType value) {
        return new JAXBElement<NormalType>(_Normal_QNAME, NormalType.class, null, value);
    }

    /**
     * Produces a Flow element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Flow", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<FlowType> createFlow(FlowType value) {
        return new JAXBElement<FlowType>(_Flow_QNAME, FlowType.class, null, value);
    }

    /**
     * Produces a PhTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "PhTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<PhTimeSeriesType> createPhTimeSeries(PhTimeSeriesType value) {
        return new JAXBElement<PhTimeSeriesType>(_PhTimeSeries_QNAME, PhTimeSeriesType.class, null, value);
    }

    /**
     * Produces an ElectricalEnergyTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ElectricalEnergyTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<ElectricalEnergyTimeSeriesType> createElectricalEnergyTimeSeries(ElectricalEnergyTimeSeriesType value) {
        return new JAXBElement<ElectricalEnergyTimeSeriesType>(_ElectricalEnergyTimeSeries_QNAME, ElectricalEnergyTimeSeriesType.class, null, value);
    }

    /**
     * Produces MaterialLoad, an InterfaceEvent member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "MaterialLoad", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "InterfaceEvent")
    public JAXBElement<MaterialLoadType> createMaterialLoad(MaterialLoadType value) {
        return new JAXBElement<MaterialLoadType>(_MaterialLoad_QNAME, MaterialLoadType.class, null, value);
    }

    /**
     * Produces a WorkholdingId element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "WorkholdingId", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<WorkholdingIdType> createWorkholdingId(WorkholdingIdType value) {
        return new JAXBElement<WorkholdingIdType>(_WorkholdingId_QNAME, WorkholdingIdType.class, null, value);
    }

    /**
     * Produces an EquipmentTimerTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "EquipmentTimerTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<EquipmentTimerTimeSeriesType> createEquipmentTimerTimeSeries(EquipmentTimerTimeSeriesType value) {
        return new JAXBElement<EquipmentTimerTimeSeriesType>(_EquipmentTimerTimeSeries_QNAME, EquipmentTimerTimeSeriesType.class, null, value);
    }

    /**
     * Produces ToolNumber, an Event member and the head that ToolNumberDiscrete replaces.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ToolNumber", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<ToolNumberType> createToolNumber(ToolNumberType value) {
        return new JAXBElement<ToolNumberType>(_ToolNumber_QNAME, ToolNumberType.class, null, value);
    }

    /**
     * Produces an Amperage element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Amperage", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<AmperageType> createAmperage(AmperageType value) {
        return new JAXBElement<AmperageType>(_Amperage_QNAME, AmperageType.class, null, value);
    }

    /**
     * Produces a Ph element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Ph", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<PhType> createPh(PhType value) {
        return new JAXBElement<PhType>(_Ph_QNAME, PhType.class, null, value);
    }

    /**
     * Produces a Tension element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Tension", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<TensionType> createTension(TensionType value) {
        return new JAXBElement<TensionType>(_Tension_QNAME, TensionType.class, null, value);
    }

    /**
     * Produces a FlowTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "FlowTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<FlowTimeSeriesType> createFlowTimeSeries(FlowTimeSeriesType value) {
        return new JAXBElement<FlowTimeSeriesType>(_FlowTimeSeries_QNAME, FlowTimeSeriesType.class, null, value);
    }

    /**
     * Produces a FrequencyTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "FrequencyTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<FrequencyTimeSeriesType> createFrequencyTimeSeries(FrequencyTimeSeriesType value) {
        return new JAXBElement<FrequencyTimeSeriesType>(_FrequencyTimeSeries_QNAME, FrequencyTimeSeriesType.class, null, value);
    }

    /**
     * Produces a ResistanceTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ResistanceTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<ResistanceTimeSeriesType> createResistanceTimeSeries(ResistanceTimeSeriesType value) {
        return new JAXBElement<ResistanceTimeSeriesType>(_ResistanceTimeSeries_QNAME, ResistanceTimeSeriesType.class, null, value);
    }

    /**
     * Produces an EquipmentTimer element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "EquipmentTimer", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<EquipmentTimerType> createEquipmentTimer(EquipmentTimerType value) {
        return new JAXBElement<EquipmentTimerType>(_EquipmentTimer_QNAME, EquipmentTimerType.class, null, value);
    }

    /**
     * Produces a ProgramEdit element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ProgramEdit", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<ProgramEditType> createProgramEdit(ProgramEditType value) {
        return new JAXBElement<ProgramEditType>(_ProgramEdit_QNAME, ProgramEditType.class, null, value);
    }

    /**
     * Produces a PathFeedrateOverride element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "PathFeedrateOverride", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<PathFeedrateOverrideType> createPathFeedrateOverride(PathFeedrateOverrideType value) {
        return new JAXBElement<PathFeedrateOverrideType>(_PathFeedrateOverride_QNAME, PathFeedrateOverrideType.class, null, value);
    }

    /**
     * Produces PartChange, an InterfaceEvent member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "PartChange", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "InterfaceEvent")
    public JAXBElement<PartChangeType> createPartChange(PartChangeType value) {
        return new JAXBElement<PartChangeType>(_PartChange_QNAME, PartChangeType.class, null, value);
    }

    /**
     * Produces an EndOfBar element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "EndOfBar", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<EndOfBarType> createEndOfBar(EndOfBarType value) {
        return new JAXBElement<EndOfBarType>(_EndOfBar_QNAME, EndOfBarType.class, null, value);
    }

    /**
     * Produces a Fault element in the Condition group.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Fault", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Condition")
    public JAXBElement<FaultType> createFault(FaultType value) {
        return new JAXBElement<FaultType>(_Fault_QNAME, FaultType.class, null, value);
    }

    /**
     * Produces an AngularVelocityTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "AngularVelocityTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<AngularVelocityTimeSeriesType> createAngularVelocityTimeSeries(AngularVelocityTimeSeriesType value) {
        return new JAXBElement<AngularVelocityTimeSeriesType>(_AngularVelocityTimeSeries_QNAME, AngularVelocityTimeSeriesType.class, null, value);
    }

    /**
     * Produces a PathPositionTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "PathPositionTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<PathPositionTimeSeriesType> createPathPositionTimeSeries(PathPositionTimeSeriesType value) {
        return new JAXBElement<PathPositionTimeSeriesType>(_PathPositionTimeSeries_QNAME, PathPositionTimeSeriesType.class, null, value);
    }

    /**
     * Produces PalletIdDiscrete, which replaces PalletId and through it Event.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "PalletIdDiscrete", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "PalletId")
    public JAXBElement<PalletIdDiscreteType> createPalletIdDiscrete(PalletIdDiscreteType value) {
        return new JAXBElement<PalletIdDiscreteType>(_PalletIdDiscrete_QNAME, PalletIdDiscreteType.class, null, value);
    }

    /**
     * Produces CloseDoor, an InterfaceEvent member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "CloseDoor", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "InterfaceEvent")
    public JAXBElement<CloseDoorType> createCloseDoor(CloseDoorType value) {
        return new JAXBElement<CloseDoorType>(_CloseDoor_QNAME, CloseDoorType.class, null, value);
    }

    /**
     * Produces a LineLabel element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "LineLabel", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<LineLabelType> createLineLabel(LineLabelType value) {
        return new JAXBElement<LineLabelType>(_LineLabel_QNAME, LineLabelType.class, null, value);
    }

    /**
     * Produces an AccelerationTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "AccelerationTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<AccelerationTimeSeriesType> createAccelerationTimeSeries(AccelerationTimeSeriesType value) {
        return new JAXBElement<AccelerationTimeSeriesType>(_AccelerationTimeSeries_QNAME, AccelerationTimeSeriesType.class, null, value);
    }

    /**
     * Produces a PathFeedrateTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "PathFeedrateTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<PathFeedrateTimeSeriesType> createPathFeedrateTimeSeries(PathFeedrateTimeSeriesType value) {
        return new JAXBElement<PathFeedrateTimeSeriesType>(_PathFeedrateTimeSeries_QNAME, PathFeedrateTimeSeriesType.class, null, value);
    }

    /**
     * Produces a TiltTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "TiltTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<TiltTimeSeriesType> createTiltTimeSeries(TiltTimeSeriesType value) {
        return new JAXBElement<TiltTimeSeriesType>(_TiltTimeSeries_QNAME, TiltTimeSeriesType.class, null, value);
    }

    /**
     * Produces a Mass element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Mass", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<MassType> createMass(MassType value) {
        return new JAXBElement<MassType>(_Mass_QNAME, MassType.class, null, value);
    }

    /**
     * Produces a SpindleSpeedTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "SpindleSpeedTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<SpindleSpeedTimeSeriesType> createSpindleSpeedTimeSeries(SpindleSpeedTimeSeriesType value) {
        return new JAXBElement<SpindleSpeedTimeSeriesType>(_SpindleSpeedTimeSeries_QNAME, SpindleSpeedTimeSeriesType.class, null, value);
    }

    /**
     * Produces an AxisState element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "AxisState", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<AxisStateType> createAxisState(AxisStateType value) {
        return new JAXBElement<AxisStateType>(_AxisState_QNAME, AxisStateType.class, null, value);
    }

    /**
     * Produces a Line element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Line", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<LineType> createLine(LineType value) {
        return new JAXBElement<LineType>(_Line_QNAME, LineType.class, null, value);
    }

    /**
     * Produces a ControllerModeOverride element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ControllerModeOverride", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<ControllerModeOverrideType> createControllerModeOverride(ControllerModeOverrideType value) {
        return new JAXBElement<ControllerModeOverrideType>(_ControllerModeOverride_QNAME, ControllerModeOverrideType.class, null, value);
    }

    /**
     * Produces a ProcessTimerTimeSeries element, a TimeSeries member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ProcessTimerTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<ProcessTimerTimeSeriesType> createProcessTimerTimeSeries(ProcessTimerTimeSeriesType value) {
        return new JAXBElement<ProcessTimerTimeSeriesType>(_ProcessTimerTimeSeries_QNAME, ProcessTimerTimeSeriesType.class, null, value);
    }

    /**
     * Produces a VoltAmpereReactive element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "VoltAmpereReactive", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<VoltAmpereReactiveType> createVoltAmpereReactive(VoltAmpereReactiveType value) {
        return new JAXBElement<VoltAmpereReactiveType>(_VoltAmpereReactive_QNAME, VoltAmpereReactiveType.class, null, value);
    }

    /**
     * Produces a Hardness element, declared here as an Event member rather than a Sample.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Hardness", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<HardnessType> createHardness(HardnessType value) {
        return new JAXBElement<HardnessType>(_Hardness_QNAME, HardnessType.class, null, value);
    }

    /**
     * Produces a Code element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Code", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<CodeType> createCode(CodeType value) {
        return new JAXBElement<CodeType>(_Code_QNAME, CodeType.class, null, value);
    }

    /**
     * Produces an AxesCoupling element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "AxesCoupling", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<AxesCouplingType> createAxesCoupling(AxesCouplingType value) {
        return new JAXBElement<AxesCouplingType>(_AxesCoupling_QNAME, AxesCouplingType.class, null, value);
    }

    /**
     * Produces MaterialFeed, an InterfaceEvent member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "MaterialFeed", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "InterfaceEvent")
    public JAXBElement<MaterialFeedType> createMaterialFeed(MaterialFeedType value) {
        return new JAXBElement<MaterialFeedType>(_MaterialFeed_QNAME, MaterialFeedType.class, null, value);
    }

    /**
     * Produces a ChuckState element, an Event member; OpenChuck and CloseChuck belong to
     * InterfaceEvent instead.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ChuckState", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<ChuckStateType> createChuckState(ChuckStateType value) {
        return new JAXBElement<ChuckStateType>(_ChuckState_QNAME, ChuckStateType.class, null, value);
    }

    /**
     * Produces a ProgramHeader element, an Event member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "ProgramHeader", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Event")
    public JAXBElement<ProgramHeaderType> createProgramHeader(ProgramHeaderType value) {
        return new JAXBElement<ProgramHeaderType>(_ProgramHeader_QNAME, ProgramHeaderType.class, null, value);
    }

    /**
     * Produces a Load element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Load", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<LoadType> createLoad(LoadType value) {
        return new JAXBElement<LoadType>(_Load_QNAME, LoadType.class, null, value);
    }

    /**
     * Produces a PathPosition element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "PathPosition", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<PathPositionType> createPathPosition(PathPositionType value) {
        return new JAXBElement<PathPositionType>(_PathPosition_QNAME, PathPositionType.class, null, value);
    }

    /**
     * Produces a Position element, a Sample member.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "Position", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "Sample")
    public JAXBElement<PositionType> createPosition(PositionType value) {
        return new JAXBElement<PositionType>(_Position_QNAME, PositionType.class, null, value);
    }

    /**
     * Produces a TorqueTimeSeries element, a TimeSeries member that reaches Result through
     * AbsTimeSeries and Sample.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.4", name = "TorqueTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.4", substitutionHeadName = "TimeSeries")
    public JAXBElement<TorqueTimeSeriesType> createTorqueTimeSeries(TorqueTimeSeriesType value) {
        return new JAXBElement<TorqueTimeSeriesType>(_TorqueTimeSeries_QNAME, TorqueTimeSeriesType.class, null, value);
    }

}
