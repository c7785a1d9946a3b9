/*
 * Builds the Java objects that a JAXB context uses to map MTConnect Streams 1.2 XML to Java and
 * back. One group of no-argument methods returns new, empty instances of the bound value types. A
 * second group wraps a value passed in by the caller in a JAXBElement, which carries a fixed
 * qualified name from the static QName table so the marshaller knows which tag to write. The
 * @XmlElementDecl annotations on that second group also record substitution groups, which chain
 * concrete element names up to the heads Result and Condition, while MTConnectStreams stands alone
 * as the document root. The class keeps no instance state, so its methods can be called in any
 * order and on any instance.
 */
package de.melletor.services.mtconnectclient.v12.streams;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private static final QName _LoadTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "LoadTimeSeries");
    /**
     * QName is an immutable class, so one static instance can be shared by every JAXBElement this
     * factory creates, on any thread, with no copy taken per call.
     */
    private static final QName _AbsTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "AbsTimeSeries");
    private static final QName _ConcentrationTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "ConcentrationTimeSeries");
    private static final QName _AngularAccelerationTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "AngularAccelerationTimeSeries");
    /**
     * PowerState is both a member and a head. Its own element joins the Event group, and it is the
     * head named by LinePowerState and ControlPowerState further down.
     */
    private static final QName _PowerState_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "PowerState");
    private static final QName _WattageTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "WattageTimeSeries");
    private static final QName _Voltage_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Voltage");
    private static final QName _AbsTimeSeriesTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "AbsTimeSeriesTimeSeries");
    private static final QName _Temperature_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Temperature");
    private static final QName _AccumulatedTime_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "AccumulatedTime");
    private static final QName _Watt_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Watt");
    private static final QName _Viscosity_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Viscosity");
    private static final QName _Message_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Message");
    private static final QName _Tilt_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Tilt");
    private static final QName _DisplacementTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "DisplacementTimeSeries");
    private static final QName _AxisFeedrate_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "AxisFeedrate");
    private static final QName _PowerFactorTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "PowerFactorTimeSeries");
    private static final QName _ActiveAxes_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "ActiveAxes");
    private static final QName _Alarm_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Alarm");
    private static final QName _ConductivityTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "ConductivityTimeSeries");
    /**
     * This is the root element's name. Its declaration below has no substitution attributes, so it
     * can neither replace nor be replaced by any other element declared in this registry.
     */
    private static final QName _MTConnectStreams_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "MTConnectStreams");
    private static final QName _Displacement_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Displacement");
    private static final QName _Velocity_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Velocity");
    private static final QName _PathMode_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "PathMode");
    private static final QName _EmergencyStop_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "EmergencyStop");
    /**
     * Condition is one of the three names declared here without a head. Unavailable, Warning,
     * Normal and Fault name it as their head, so it roots its own small tree, apart from Result.
     */
    private static final QName _Condition_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Condition");
    private static final QName _PowerFactor_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "PowerFactor");
    private static final QName _ViscosityTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "ViscosityTimeSeries");
    private static final QName _Sample_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Sample");
    private static final QName _AssetChanged_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "AssetChanged");
    private static final QName _AngleTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "AngleTimeSeries");
    private static final QName _TemperatureTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "TemperatureTimeSeries");
    private static final QName _PowerStatus_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "PowerStatus");
    private static final QName _PartId_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "PartId");
    private static final QName _Volts_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Volts");
    private static final QName _SoundPressureTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "SoundPressureTimeSeries");
    private static final QName _Execution_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Execution");
    private static final QName _PressureTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "PressureTimeSeries");
    private static final QName _StrainTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "StrainTimeSeries");
    private static final QName _DoorState_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "DoorState");
    private static final QName _ToolAssetId_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "ToolAssetId");
    private static final QName _VelocityTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "VelocityTimeSeries");
    private static final QName _Wattage_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Wattage");
    /**
     * Result is declared with no head, and Sample and Event substitute for it directly. Through
     * them it sits at the top of the largest substitution tree in this registry.
     */
    private static final QName _Result_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Result");
    private static final QName _Unavailable_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Unavailable");
    private static final QName _Torque_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Torque");
    private static final QName _VoltageTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "VoltageTimeSeries");
    /**
     * TimeSeries names AbsTimeSeries as its head rather than Sample. Each ...TimeSeries element
     * such as TorqueTimeSeries names TimeSeries as its head, so those elements sit one level
     * deeper than AbsTimeSeries.
     */
    private static final QName _TimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "TimeSeries");
    private static final QName _ActuatorState_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "ActuatorState");
    private static final QName _ElectricalEnergy_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "ElectricalEnergy");
    private static final QName _Block_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Block");
    private static final QName _Resistance_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Resistance");
    private static final QName _LinearForce_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "LinearForce");
    private static final QName _RotaryVelocityTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "RotaryVelocityTimeSeries");
    private static final QName _SpindleSpeed_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "SpindleSpeed");
    private static final QName _Strain_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Strain");
    private static final QName _Pressure_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Pressure");
    private static final QName _PartCount_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "PartCount");
    private static final QName _Program_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Program");
    private static final QName _Availability_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Availability");
    private static final QName _AngularAcceleration_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "AngularAcceleration");
    private static final QName _FillLevelTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "FillLevelTimeSeries");
    private static final QName _RotaryMode_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "RotaryMode");
    private static final QName _AccumulatedTimeTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "AccumulatedTimeTimeSeries");
    private static final QName _PositionTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "PositionTimeSeries");
    private static final QName _RotaryVelocity_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "RotaryVelocity");
    private static final QName _CoupledAxes_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "CoupledAxes");
    private static final QName _LinePowerState_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "LinePowerState");
    private static final QName _PathFeedrate_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "PathFeedrate");
    private static final QName _ToolId_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "ToolId");
    private static final QName _SoundPressure_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "SoundPressure");
    private static final QName _Direction_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Direction");
    private static final QName _Warning_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Warning");
    private static final QName _AxisFeedrateTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "AxisFeedrateTimeSeries");
    private static final QName _WattTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "WattTimeSeries");
    private static final QName _AngularVelocity_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "AngularVelocity");
    private static final QName _GlobalPositionTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "GlobalPositionTimeSeries");
    private static final QName _Event_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Event");
    private static final QName _Frequency_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Frequency");
    private static final QName _Acceleration_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Acceleration");
    private static final QName _LinearForceTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "LinearForceTimeSeries");
    private static final QName _FillLevel_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "FillLevel");
    private static final QName _GlobalPosition_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "GlobalPosition");
    private static final QName _AmperageTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "AmperageTimeSeries");
    private static final QName _Angle_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Angle");
    private static final QName _Concentration_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Concentration");
    private static final QName _Conductivity_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Conductivity");
    private static final QName _ControllerMode_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "ControllerMode");
    private static final QName _ControlPowerState_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "ControlPowerState");
    private static final QName _Flow_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Flow");
    private static final QName _Normal_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Normal");
    private static final QName _ElectricalEnergyTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "ElectricalEnergyTimeSeries");
    private static final QName _ToolNumber_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "ToolNumber");
    private static final QName _WorkholdingId_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "WorkholdingId");
    private static final QName _FlowTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "FlowTimeSeries");
    private static final QName _Amperage_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Amperage");
    private static final QName _VoltsTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "VoltsTimeSeries");
    private static final QName _FrequencyTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "FrequencyTimeSeries");
    private static final QName _ResistanceTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "ResistanceTimeSeries");
    private static final QName _Fault_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Fault");
    private static final QName _AngularVelocityTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "AngularVelocityTimeSeries");
    private static final QName _PathPositionTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "PathPositionTimeSeries");
    private static final QName _PathFeedrateTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "PathFeedrateTimeSeries");
    private static final QName _AccelerationTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "AccelerationTimeSeries");
    private static final QName _TiltTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "TiltTimeSeries");
    private static final QName _SpindleSpeedTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "SpindleSpeedTimeSeries");
    private static final QName _Line_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Line");
    private static final QName _AxesCoupling_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "AxesCoupling");
    private static final QName _Code_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Code");
    private static final QName _Load_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Load");
    private static final QName _PathPosition_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "PathPosition");
    private static final QName _Position_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "Position");
    /**
     * Like the other constants, this one is read only by its matching factory method below. To add
     * an element, add a constant here and an annotated method that uses it. The constant alone
     * changes nothing, because JAXB learns element names from the annotations.
     */
    private static final QName _TorqueTimeSeries_QNAME = new QName("urn:mtconnect.org:MTConnectStreams:1.2", "TorqueTimeSeries");

    /**
     * The public no-argument constructor lets the class be instantiated with new or reflectively.
     * It has nothing to set up because the class holds no instance fields, only static QName
     * constants.
     */
    public ObjectFactory() {
    }

    /**
     * Each no-argument create method returns a new, independent instance on every call, holding
     * whatever state the type's own constructor gives it. Callers building a document by hand use
     * these to get value objects. To place a value in the XML under a particular element name,
     * pass it to the matching wrapping method further down.
     */
    public AccelerationTimeSeriesType createAccelerationTimeSeriesType() {
        return new AccelerationTimeSeriesType();
    }

    public PathFeedrateTimeSeriesType createPathFeedrateTimeSeriesType() {
        return new PathFeedrateTimeSeriesType();
    }

    /**
     * A FaultType built here has no element name of its own from this class. createFault wraps it
     * under the Fault tag, which belongs to the Condition group rather than the Result tree.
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

    /**
     * LoadType and LoadTimeSeriesType are separate classes with separate factories. createLoad
     * places the first in the Sample group, and createLoadTimeSeries places the second under
     * TimeSeries, so the same quantity appears at two different depths below Result.
     */
    public LoadType createLoadType() {
        return new LoadType();
    }

    public PathPositionType createPathPositionType() {
        return new PathPositionType();
    }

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

    public SpindleSpeedTimeSeriesType createSpindleSpeedTimeSeriesType() {
        return new SpindleSpeedTimeSeriesType();
    }

    public LineType createLineType() {
        return new LineType();
    }

    public TiltTimeSeriesType createTiltTimeSeriesType() {
        return new TiltTimeSeriesType();
    }

    /**
     * WarningType values go under the Warning tag through createWarning, one of the four
     * Condition-group members, together with Unavailable, Normal and Fault.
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

    public SoundPressureType createSoundPressureType() {
        return new SoundPressureType();
    }

    public DirectionType createDirectionType() {
        return new DirectionType();
    }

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
     * PowerStateType is the value type of the PowerState element. LinePowerStateType and
     * ControlPowerStateType, built by their own factories, go under tags that substitute for
     * PowerState.
     */
    public PowerStateType createPowerStateType() {
        return new PowerStateType();
    }

    public RotaryModeType createRotaryModeType() {
        return new RotaryModeType();
    }

    public AccumulatedTimeTimeSeriesType createAccumulatedTimeTimeSeriesType() {
        return new AccumulatedTimeTimeSeriesType();
    }

    public PositionTimeSeriesType createPositionTimeSeriesType() {
        return new PositionTimeSeriesType();
    }

    public ElectricalEnergyTimeSeriesType createElectricalEnergyTimeSeriesType() {
        return new ElectricalEnergyTimeSeriesType();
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

    public AmperageTimeSeriesType createAmperageTimeSeriesType() {
        return new AmperageTimeSeriesType();
    }

    public FrequencyType createFrequencyType() {
        return new FrequencyType();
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

    public TorqueType createTorqueType() {
        return new TorqueType();
    }

    public VoltageTimeSeriesType createVoltageTimeSeriesType() {
        return new VoltageTimeSeriesType();
    }

    public WattageType createWattageType() {
        return new WattageType();
    }

    /**
     * UnavailableType is wrapped by createUnavailable under a tag in the Condition group. It is
     * not reachable from Result, so it cannot fill a Sample or Event slot.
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

    public ToolAssetIdType createToolAssetIdType() {
        return new ToolAssetIdType();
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

    public PressureType createPressureType() {
        return new PressureType();
    }

    public PartCountType createPartCountType() {
        return new PartCountType();
    }

    public RotaryVelocityTimeSeriesType createRotaryVelocityTimeSeriesType() {
        return new RotaryVelocityTimeSeriesType();
    }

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

    public ElectricalEnergyType createElectricalEnergyType() {
        return new ElectricalEnergyType();
    }

    public BlockType createBlockType() {
        return new BlockType();
    }

    public ActuatorStateType createActuatorStateType() {
        return new ActuatorStateType();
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

    public MessageType createMessageType() {
        return new MessageType();
    }

    public AbsTimeSeriesTimeSeriesType createAbsTimeSeriesTimeSeriesType() {
        return new AbsTimeSeriesTimeSeriesType();
    }

    public WattageTimeSeriesType createWattageTimeSeriesType() {
        return new WattageTimeSeriesType();
    }

    public VoltageType createVoltageType() {
        return new VoltageType();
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

    public AssetChangedType createAssetChangedType() {
        return new AssetChangedType();
    }

    /**
     * The no-argument method gives only the root's content object. To marshal a whole document,
     * pass the result through createMTConnectStreams below, which attaches the MTConnectStreams
     * tag in the 1.2 namespace. Through this class, that wrapping is how the root gets its element
     * name.
     */
    public MTConnectStreamsType createMTConnectStreamsType() {
        return new MTConnectStreamsType();
    }

    public VelocityType createVelocityType() {
        return new VelocityType();
    }

    public DisplacementType createDisplacementType() {
        return new DisplacementType();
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
     * From here to the end of this group, the factories build DeviceStreamType,
     * ComponentStreamType, EventsType, HeaderType, SoundLevelType, SamplesType, StreamsType and
     * ConditionListType. None of them is the value type of any wrapping method below, so through
     * this registry they reach XML only as content nested inside an enclosing object, not as
     * standalone global elements.
     */
    public DeviceStreamType createDeviceStreamType() {
        return new DeviceStreamType();
    }

    public ComponentStreamType createComponentStreamType() {
        return new ComponentStreamType();
    }

    public EventsType createEventsType() {
        return new EventsType();
    }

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

    /**
     * ConditionListType is a different class from ConditionType, which is the value type of
     * createCondition. A ConditionListType instance cannot be passed to createCondition, and this
     * class has no wrapping method for it.
     */
    public ConditionListType createConditionListType() {
        return new ConditionListType();
    }

    /**
     * Wraps value as a LoadTimeSeries element. The null third argument is the scope, and
     * JAXBElement replaces null with its global-scope marker, which matches the top-level
     * declaration in the annotation. The head named here is TimeSeries. TimeSeries substitutes for
     * AbsTimeSeries, AbsTimeSeries for Sample, and Sample for Result, so LoadTimeSeries may appear
     * wherever any of those four heads is accepted: four hops up to Result.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "LoadTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<LoadTimeSeriesType> createLoadTimeSeries(LoadTimeSeriesType value) {
        // No check is made on value. The object passed in is the one held, so later edits to it
        // show up when the element is marshalled. A null value gives an element whose isNil()
        // reports true.
        return new JAXBElement<LoadTimeSeriesType>(_LoadTimeSeries_QNAME, LoadTimeSeriesType.class, null, value);
    }

    /**
     * AbsTimeSeries is both a member and a head. It substitutes for Sample here, while
     * createTimeSeries further down names AbsTimeSeries as its own head. A slot that takes
     * AbsTimeSeries therefore also takes TimeSeries and every element placed under TimeSeries.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "AbsTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<AbsTimeSeriesType> createAbsTimeSeries(AbsTimeSeriesType value) {
        // The declared type passed is AbsTimeSeriesType.class, which is also the annotated
        // method's parameter type. That agreement lets JAXB link this element name to that class.
        return new JAXBElement<AbsTimeSeriesType>(_AbsTimeSeries_QNAME, AbsTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "ConcentrationTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<ConcentrationTimeSeriesType> createConcentrationTimeSeries(ConcentrationTimeSeriesType value) {
        return new JAXBElement<ConcentrationTimeSeriesType>(_ConcentrationTimeSeries_QNAME, ConcentrationTimeSeriesType.class, null, value);
    }

    /**
     * This pairs with createAngularAcceleration below. The TimeSeries form joins TimeSeries, while
     * the plain AngularAcceleration element joins Sample directly. That puts them four hops and
     * two hops below Result: AngularAccelerationTimeSeries goes to TimeSeries, AbsTimeSeries,
     * Sample, Result, and AngularAcceleration goes to Sample, Result.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "AngularAccelerationTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<AngularAccelerationTimeSeriesType> createAngularAccelerationTimeSeries(AngularAccelerationTimeSeriesType value) {
        return new JAXBElement<AngularAccelerationTimeSeriesType>(_AngularAccelerationTimeSeries_QNAME, AngularAccelerationTimeSeriesType.class, null, value);
    }

    /**
     * PowerState substitutes for Event, so it is two hops from Result. Because LinePowerState and
     * ControlPowerState name PowerState as their head, a slot that accepts PowerState, Event or
     * Result also accepts those two.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "PowerState", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<PowerStateType> createPowerState(PowerStateType value) {
        // The returned wrapper's getName() gives the PowerState QName. A caller handed a
        // JAXBElement from a substitution-group property can use getName() to tell PowerState
        // apart from its substitutes, which share the Event slot.
        return new JAXBElement<PowerStateType>(_PowerState_QNAME, PowerStateType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "WattageTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<WattageTimeSeriesType> createWattageTimeSeries(WattageTimeSeriesType value) {
        return new JAXBElement<WattageTimeSeriesType>(_WattageTimeSeries_QNAME, WattageTimeSeriesType.class, null, value);
    }

    /**
     * Voltage is in the Sample group. So is Volts at createVolts, which has its own QName and its
     * own value type, so the two are not interchangeable. A VoltageType wrapped here marshals
     * under the Voltage tag, never under Volts.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Voltage", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<VoltageType> createVoltage(VoltageType value) {
        return new JAXBElement<VoltageType>(_Voltage_QNAME, VoltageType.class, null, value);
    }

    /**
     * Despite the prefix in its name, the annotation puts AbsTimeSeriesTimeSeries under
     * TimeSeries, not under AbsTimeSeries. It therefore has the same four-hop path to Result as
     * LoadTimeSeries.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "AbsTimeSeriesTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<AbsTimeSeriesTimeSeriesType> createAbsTimeSeriesTimeSeries(AbsTimeSeriesTimeSeriesType value) {
        return new JAXBElement<AbsTimeSeriesTimeSeriesType>(_AbsTimeSeriesTimeSeries_QNAME, AbsTimeSeriesTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Temperature", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<TemperatureType> createTemperature(TemperatureType value) {
        // The class literal TemperatureType.class is the declared type and stays fixed whatever
        // instance is passed. getDeclaredType() on the result therefore reports TemperatureType.
        return new JAXBElement<TemperatureType>(_Temperature_QNAME, TemperatureType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "AccumulatedTime", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<AccumulatedTimeType> createAccumulatedTime(AccumulatedTimeType value) {
        return new JAXBElement<AccumulatedTimeType>(_AccumulatedTime_QNAME, AccumulatedTimeType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Watt", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<WattType> createWatt(WattType value) {
        return new JAXBElement<WattType>(_Watt_QNAME, WattType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Viscosity", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<ViscosityType> createViscosity(ViscosityType value) {
        return new JAXBElement<ViscosityType>(_Viscosity_QNAME, ViscosityType.class, null, value);
    }

    /**
     * Message joins the Event group, so it is one hop below Event and two below Result. It is not
     * in the Condition tree.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Message", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<MessageType> createMessage(MessageType value) {
        return new JAXBElement<MessageType>(_Message_QNAME, MessageType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Tilt", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<TiltType> createTilt(TiltType value) {
        return new JAXBElement<TiltType>(_Tilt_QNAME, TiltType.class, null, value);
    }

    /**
     * DisplacementTimeSeries is a TimeSeries-group member, while createDisplacement further down
     * puts the plain Displacement element in Sample. Each wraps its own value class.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "DisplacementTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<DisplacementTimeSeriesType> createDisplacementTimeSeries(DisplacementTimeSeriesType value) {
        return new JAXBElement<DisplacementTimeSeriesType>(_DisplacementTimeSeries_QNAME, DisplacementTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "AxisFeedrate", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<AxisFeedrateType> createAxisFeedrate(AxisFeedrateType value) {
        return new JAXBElement<AxisFeedrateType>(_AxisFeedrate_QNAME, AxisFeedrateType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "PowerFactorTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<PowerFactorTimeSeriesType> createPowerFactorTimeSeries(PowerFactorTimeSeriesType value) {
        return new JAXBElement<PowerFactorTimeSeriesType>(_PowerFactorTimeSeries_QNAME, PowerFactorTimeSeriesType.class, null, value);
    }

    /**
     * ActiveAxes is an Event-group element. Like CoupledAxes and AxesCoupling further down, it
     * fills Event slots, not Sample slots.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "ActiveAxes", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<ActiveAxesType> createActiveAxes(ActiveAxesType value) {
        return new JAXBElement<ActiveAxesType>(_ActiveAxes_QNAME, ActiveAxesType.class, null, value);
    }

    /**
     * Alarm is placed in the Event group, whereas Warning, Fault, Normal and Unavailable are
     * placed under Condition. An Alarm element cannot fill a slot that takes only Condition-group
     * elements, and those four cannot fill an Event or Result slot.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Alarm", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<AlarmType> createAlarm(AlarmType value) {
        return new JAXBElement<AlarmType>(_Alarm_QNAME, AlarmType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "ConductivityTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<ConductivityTimeSeriesType> createConductivityTimeSeries(ConductivityTimeSeriesType value) {
        return new JAXBElement<ConductivityTimeSeriesType>(_ConductivityTimeSeries_QNAME, ConductivityTimeSeriesType.class, null, value);
    }

    /**
     * This declaration has no substitution attributes, so MTConnectStreams is a standalone global
     * element. Wrap the MTConnectStreamsType root here before marshalling a full document so that
     * the output begins with this tag.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "MTConnectStreams")
    public JAXBElement<MTConnectStreamsType> createMTConnectStreams(MTConnectStreamsType value) {
        // Each call builds a fresh JAXBElement. The same root object can therefore be wrapped more
        // than once, and the wrappers do not share name or nil state.
        return new JAXBElement<MTConnectStreamsType>(_MTConnectStreams_QNAME, MTConnectStreamsType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Displacement", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<DisplacementType> createDisplacement(DisplacementType value) {
        return new JAXBElement<DisplacementType>(_Displacement_QNAME, DisplacementType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Velocity", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<VelocityType> createVelocity(VelocityType value) {
        return new JAXBElement<VelocityType>(_Velocity_QNAME, VelocityType.class, null, value);
    }

    /**
     * PathMode substitutes for Event, so it takes the two-hop path PathMode, Event, Result.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "PathMode", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<PathModeType> createPathMode(PathModeType value) {
        return new JAXBElement<PathModeType>(_PathMode_QNAME, PathModeType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "EmergencyStop", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<EmergencyStopType> createEmergencyStop(EmergencyStopType value) {
        return new JAXBElement<EmergencyStopType>(_EmergencyStop_QNAME, EmergencyStopType.class, null, value);
    }

    /**
     * Condition has no head. It and its members Unavailable, Warning, Normal and Fault form a tree
     * separate from Result, so nothing in that tree may appear where Result, Sample or Event is
     * expected, and the reverse also holds.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Condition")
    public JAXBElement<ConditionType> createCondition(ConditionType value) {
        // This class has no no-argument factory for ConditionType, so the caller has to supply the
        // value passed here. The same is true of the values for createSample, createEvent,
        // createResult, createTimeSeries and createAbsTimeSeries.
        return new JAXBElement<ConditionType>(_Condition_QNAME, ConditionType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "PowerFactor", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<PowerFactorType> createPowerFactor(PowerFactorType value) {
        return new JAXBElement<PowerFactorType>(_PowerFactor_QNAME, PowerFactorType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "ViscosityTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<ViscosityTimeSeriesType> createViscosityTimeSeries(ViscosityTimeSeriesType value) {
        return new JAXBElement<ViscosityTimeSeriesType>(_ViscosityTimeSeries_QNAME, ViscosityTimeSeriesType.class, null, value);
    }

    /**
     * Sample substitutes for Result. Measured quantities such as Position, Temperature and Load
     * join the Sample group directly. AbsTimeSeries joins it as well, and through AbsTimeSeries
     * every TimeSeries-group element also reaches Sample.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Sample", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Result")
    public JAXBElement<SampleType> createSample(SampleType value) {
        return new JAXBElement<SampleType>(_Sample_QNAME, SampleType.class, null, value);
    }

    /**
     * AssetChanged is declared in the Event group, so a slot typed to accept Event-group elements
     * also accepts this one.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "AssetChanged", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<AssetChangedType> createAssetChanged(AssetChangedType value) {
        return new JAXBElement<AssetChangedType>(_AssetChanged_QNAME, AssetChangedType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "AngleTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<AngleTimeSeriesType> createAngleTimeSeries(AngleTimeSeriesType value) {
        return new JAXBElement<AngleTimeSeriesType>(_AngleTimeSeries_QNAME, AngleTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "TemperatureTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<TemperatureTimeSeriesType> createTemperatureTimeSeries(TemperatureTimeSeriesType value) {
        return new JAXBElement<TemperatureTimeSeriesType>(_TemperatureTimeSeries_QNAME, TemperatureTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "PowerStatus", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<PowerStatusType> createPowerStatus(PowerStatusType value) {
        return new JAXBElement<PowerStatusType>(_PowerStatus_QNAME, PowerStatusType.class, null, value);
    }

    /**
     * PartId goes under Event. PartCount, a separate element with its own value type, is also
     * declared under Event further down.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "PartId", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<PartIdType> createPartId(PartIdType value) {
        return new JAXBElement<PartIdType>(_PartId_QNAME, PartIdType.class, null, value);
    }

    /**
     * Volts is in the Sample group. Its TimeSeries form, VoltsTimeSeries, is declared separately
     * under TimeSeries, so each needs its own value object.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Volts", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<VoltsType> createVolts(VoltsType value) {
        return new JAXBElement<VoltsType>(_Volts_QNAME, VoltsType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "SoundPressureTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<SoundPressureTimeSeriesType> createSoundPressureTimeSeries(SoundPressureTimeSeriesType value) {
        return new JAXBElement<SoundPressureTimeSeriesType>(_SoundPressureTimeSeries_QNAME, SoundPressureTimeSeriesType.class, null, value);
    }

    /**
     * Execution is an Event-group element and reaches Result in two hops, the same as
     * ControllerMode and Availability.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Execution", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<ExecutionType> createExecution(ExecutionType value) {
        return new JAXBElement<ExecutionType>(_Execution_QNAME, ExecutionType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "PressureTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<PressureTimeSeriesType> createPressureTimeSeries(PressureTimeSeriesType value) {
        return new JAXBElement<PressureTimeSeriesType>(_PressureTimeSeries_QNAME, PressureTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "StrainTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<StrainTimeSeriesType> createStrainTimeSeries(StrainTimeSeriesType value) {
        return new JAXBElement<StrainTimeSeriesType>(_StrainTimeSeries_QNAME, StrainTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "DoorState", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<DoorStateType> createDoorState(DoorStateType value) {
        return new JAXBElement<DoorStateType>(_DoorState_QNAME, DoorStateType.class, null, value);
    }

    /**
     * ToolAssetId, ToolId and ToolNumber are three distinct Event-group elements, each with its
     * own QName and value class. Choosing a method here picks the tag that is written.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "ToolAssetId", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<ToolAssetIdType> createToolAssetId(ToolAssetIdType value) {
        // The QName constant passed here is the only link between this method and the ToolAssetId
        // tag. Changing it alone would rename the marshalled element without updating the
        // annotation.
        return new JAXBElement<ToolAssetIdType>(_ToolAssetId_QNAME, ToolAssetIdType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "VelocityTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<VelocityTimeSeriesType> createVelocityTimeSeries(VelocityTimeSeriesType value) {
        return new JAXBElement<VelocityTimeSeriesType>(_VelocityTimeSeries_QNAME, VelocityTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Wattage", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<WattageType> createWattage(WattageType value) {
        return new JAXBElement<WattageType>(_Wattage_QNAME, WattageType.class, null, value);
    }

    /**
     * Result is the top of the largest substitution tree. Every declared element except
     * MTConnectStreams, Condition and Condition's members reaches it in one to four hops. Sample
     * and Event take one hop, Alarm through Event takes two, LinePowerState through PowerState and
     * Event takes three, and TorqueTimeSeries through TimeSeries, AbsTimeSeries and Sample takes
     * four.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Result")
    public JAXBElement<ResultType> createResult(ResultType value) {
        return new JAXBElement<ResultType>(_Result_QNAME, ResultType.class, null, value);
    }

    /**
     * Unavailable is one of the four elements whose head is Condition. Like Warning, Normal and
     * Fault, it is one hop from Condition and has no link to Result.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Unavailable", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Condition")
    public JAXBElement<UnavailableType> createUnavailable(UnavailableType value) {
        return new JAXBElement<UnavailableType>(_Unavailable_QNAME, UnavailableType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Torque", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<TorqueType> createTorque(TorqueType value) {
        return new JAXBElement<TorqueType>(_Torque_QNAME, TorqueType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "VoltageTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<VoltageTimeSeriesType> createVoltageTimeSeries(VoltageTimeSeriesType value) {
        return new JAXBElement<VoltageTimeSeriesType>(_VoltageTimeSeries_QNAME, VoltageTimeSeriesType.class, null, value);
    }

    /**
     * TimeSeries substitutes for AbsTimeSeries, not for Sample directly, so it reaches Result in
     * three hops. TimeSeries-group members such as TorqueTimeSeries name TimeSeries as their head
     * and add one more hop.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "TimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "AbsTimeSeries")
    public JAXBElement<TimeSeriesType> createTimeSeries(TimeSeriesType value) {
        return new JAXBElement<TimeSeriesType>(_TimeSeries_QNAME, TimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "ActuatorState", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<ActuatorStateType> createActuatorState(ActuatorStateType value) {
        return new JAXBElement<ActuatorStateType>(_ActuatorState_QNAME, ActuatorStateType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "ElectricalEnergy", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<ElectricalEnergyType> createElectricalEnergy(ElectricalEnergyType value) {
        return new JAXBElement<ElectricalEnergyType>(_ElectricalEnergy_QNAME, ElectricalEnergyType.class, null, value);
    }

    /**
     * Block is an Event-group element, as are Line and Code further down. All three take the
     * Event, Result path.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Block", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<BlockType> createBlock(BlockType value) {
        return new JAXBElement<BlockType>(_Block_QNAME, BlockType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Resistance", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<ResistanceType> createResistance(ResistanceType value) {
        return new JAXBElement<ResistanceType>(_Resistance_QNAME, ResistanceType.class, null, value);
    }

    /**
     * LinearForce is in the Sample group. Its TimeSeries form, LinearForceTimeSeries, lies three
     * hops deeper through TimeSeries and AbsTimeSeries before it reaches Sample.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "LinearForce", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<LinearForceType> createLinearForce(LinearForceType value) {
        return new JAXBElement<LinearForceType>(_LinearForce_QNAME, LinearForceType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "RotaryVelocityTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<RotaryVelocityTimeSeriesType> createRotaryVelocityTimeSeries(RotaryVelocityTimeSeriesType value) {
        return new JAXBElement<RotaryVelocityTimeSeriesType>(_RotaryVelocityTimeSeries_QNAME, RotaryVelocityTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "SpindleSpeed", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<SpindleSpeedType> createSpindleSpeed(SpindleSpeedType value) {
        return new JAXBElement<SpindleSpeedType>(_SpindleSpeed_QNAME, SpindleSpeedType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Strain", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<StrainType> createStrain(StrainType value) {
        return new JAXBElement<StrainType>(_Strain_QNAME, StrainType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Pressure", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<PressureType> createPressure(PressureType value) {
        return new JAXBElement<PressureType>(_Pressure_QNAME, PressureType.class, null, value);
    }

    /**
     * PartCount is declared under Event, not Sample, so it fills Event slots. Code that looks for
     * it among Sample-group elements will not find it there.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "PartCount", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<PartCountType> createPartCount(PartCountType value) {
        return new JAXBElement<PartCountType>(_PartCount_QNAME, PartCountType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Program", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<ProgramType> createProgram(ProgramType value) {
        return new JAXBElement<ProgramType>(_Program_QNAME, ProgramType.class, null, value);
    }

    /**
     * Availability substitutes for Event. Its value class, AvailabilityType, has its own
     * no-argument factory above.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Availability", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<AvailabilityType> createAvailability(AvailabilityType value) {
        return new JAXBElement<AvailabilityType>(_Availability_QNAME, AvailabilityType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "AngularAcceleration", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<AngularAccelerationType> createAngularAcceleration(AngularAccelerationType value) {
        return new JAXBElement<AngularAccelerationType>(_AngularAcceleration_QNAME, AngularAccelerationType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "FillLevelTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<FillLevelTimeSeriesType> createFillLevelTimeSeries(FillLevelTimeSeriesType value) {
        return new JAXBElement<FillLevelTimeSeriesType>(_FillLevelTimeSeries_QNAME, FillLevelTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "RotaryMode", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<RotaryModeType> createRotaryMode(RotaryModeType value) {
        return new JAXBElement<RotaryModeType>(_RotaryMode_QNAME, RotaryModeType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "AccumulatedTimeTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<AccumulatedTimeTimeSeriesType> createAccumulatedTimeTimeSeries(AccumulatedTimeTimeSeriesType value) {
        return new JAXBElement<AccumulatedTimeTimeSeriesType>(_AccumulatedTimeTimeSeries_QNAME, AccumulatedTimeTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "PositionTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<PositionTimeSeriesType> createPositionTimeSeries(PositionTimeSeriesType value) {
        return new JAXBElement<PositionTimeSeriesType>(_PositionTimeSeries_QNAME, PositionTimeSeriesType.class, null, value);
    }

    /**
     * RotaryVelocity belongs to the Sample group, as does SpindleSpeed. Each has a separate
     * TimeSeries counterpart declared under TimeSeries.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "RotaryVelocity", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<RotaryVelocityType> createRotaryVelocity(RotaryVelocityType value) {
        return new JAXBElement<RotaryVelocityType>(_RotaryVelocity_QNAME, RotaryVelocityType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "CoupledAxes", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<CoupledAxesType> createCoupledAxes(CoupledAxesType value) {
        return new JAXBElement<CoupledAxesType>(_CoupledAxes_QNAME, CoupledAxesType.class, null, value);
    }

    /**
     * LinePowerState names PowerState as its head, not Event. Its path to Result is three hops:
     * LinePowerState, PowerState, Event, Result. It may therefore stand in any slot that takes
     * PowerState, Event or Result.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "LinePowerState", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "PowerState")
    public JAXBElement<LinePowerStateType> createLinePowerState(LinePowerStateType value) {
        // The declared type is LinePowerStateType.class, not PowerStateType. Even though the
        // element substitutes for PowerState, getDeclaredType() on the result reports the
        // subclass-specific class named here.
        return new JAXBElement<LinePowerStateType>(_LinePowerState_QNAME, LinePowerStateType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "PathFeedrate", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<PathFeedrateType> createPathFeedrate(PathFeedrateType value) {
        return new JAXBElement<PathFeedrateType>(_PathFeedrate_QNAME, PathFeedrateType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "ToolId", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<ToolIdType> createToolId(ToolIdType value) {
        return new JAXBElement<ToolIdType>(_ToolId_QNAME, ToolIdType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "SoundPressure", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<SoundPressureType> createSoundPressure(SoundPressureType value) {
        return new JAXBElement<SoundPressureType>(_SoundPressure_QNAME, SoundPressureType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Direction", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<DirectionType> createDirection(DirectionType value) {
        return new JAXBElement<DirectionType>(_Direction_QNAME, DirectionType.class, null, value);
    }

    /**
     * Warning joins Condition, so it is one hop below Condition and, like Fault, Normal and
     * Unavailable, has no path to Result.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Warning", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Condition")
    public JAXBElement<WarningType> createWarning(WarningType value) {
        return new JAXBElement<WarningType>(_Warning_QNAME, WarningType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "AxisFeedrateTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<AxisFeedrateTimeSeriesType> createAxisFeedrateTimeSeries(AxisFeedrateTimeSeriesType value) {
        return new JAXBElement<AxisFeedrateTimeSeriesType>(_AxisFeedrateTimeSeries_QNAME, AxisFeedrateTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "WattTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<WattTimeSeriesType> createWattTimeSeries(WattTimeSeriesType value) {
        return new JAXBElement<WattTimeSeriesType>(_WattTimeSeries_QNAME, WattTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "AngularVelocity", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<AngularVelocityType> createAngularVelocity(AngularVelocityType value) {
        return new JAXBElement<AngularVelocityType>(_AngularVelocity_QNAME, AngularVelocityType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "GlobalPositionTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<GlobalPositionTimeSeriesType> createGlobalPositionTimeSeries(GlobalPositionTimeSeriesType value) {
        return new JAXBElement<GlobalPositionTimeSeriesType>(_GlobalPositionTimeSeries_QNAME, GlobalPositionTimeSeriesType.class, null, value);
    }

    /**
     * Event substitutes for Result and is the head of most non-sample elements declared here,
     * including PowerState. Through PowerState it is also two levels above LinePowerState and
     * ControlPowerState.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Event", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Result")
    public JAXBElement<EventType> createEvent(EventType value) {
        return new JAXBElement<EventType>(_Event_QNAME, EventType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Frequency", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<FrequencyType> createFrequency(FrequencyType value) {
        return new JAXBElement<FrequencyType>(_Frequency_QNAME, FrequencyType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Acceleration", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<AccelerationType> createAcceleration(AccelerationType value) {
        return new JAXBElement<AccelerationType>(_Acceleration_QNAME, AccelerationType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "LinearForceTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<LinearForceTimeSeriesType> createLinearForceTimeSeries(LinearForceTimeSeriesType value) {
        return new JAXBElement<LinearForceTimeSeriesType>(_LinearForceTimeSeries_QNAME, LinearForceTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "FillLevel", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<FillLevelType> createFillLevel(FillLevelType value) {
        return new JAXBElement<FillLevelType>(_FillLevel_QNAME, FillLevelType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "GlobalPosition", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<GlobalPositionType> createGlobalPosition(GlobalPositionType value) {
        return new JAXBElement<GlobalPositionType>(_GlobalPosition_QNAME, GlobalPositionType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "AmperageTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<AmperageTimeSeriesType> createAmperageTimeSeries(AmperageTimeSeriesType value) {
        return new JAXBElement<AmperageTimeSeriesType>(_AmperageTimeSeries_QNAME, AmperageTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Angle", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<AngleType> createAngle(AngleType value) {
        return new JAXBElement<AngleType>(_Angle_QNAME, AngleType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Concentration", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<ConcentrationType> createConcentration(ConcentrationType value) {
        return new JAXBElement<ConcentrationType>(_Concentration_QNAME, ConcentrationType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Conductivity", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<ConductivityType> createConductivity(ConductivityType value) {
        return new JAXBElement<ConductivityType>(_Conductivity_QNAME, ConductivityType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "ControllerMode", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<ControllerModeType> createControllerMode(ControllerModeType value) {
        return new JAXBElement<ControllerModeType>(_ControllerMode_QNAME, ControllerModeType.class, null, value);
    }

    /**
     * ControlPowerState has the same head, PowerState, as LinePowerState. Both take the three-hop
     * path through PowerState and Event to Result.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "ControlPowerState", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "PowerState")
    public JAXBElement<ControlPowerStateType> createControlPowerState(ControlPowerStateType value) {
        return new JAXBElement<ControlPowerStateType>(_ControlPowerState_QNAME, ControlPowerStateType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Flow", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<FlowType> createFlow(FlowType value) {
        return new JAXBElement<FlowType>(_Flow_QNAME, FlowType.class, null, value);
    }

    /**
     * Normal is in the Condition group. Only elements of that group, namely Unavailable, Warning,
     * Normal and Fault, substitute for Condition.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Normal", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Condition")
    public JAXBElement<NormalType> createNormal(NormalType value) {
        return new JAXBElement<NormalType>(_Normal_QNAME, NormalType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "ElectricalEnergyTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<ElectricalEnergyTimeSeriesType> createElectricalEnergyTimeSeries(ElectricalEnergyTimeSeriesType value) {
        return new JAXBElement<ElectricalEnergyTimeSeriesType>(_ElectricalEnergyTimeSeries_QNAME, ElectricalEnergyTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "ToolNumber", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<ToolNumberType> createToolNumber(ToolNumberType value) {
        return new JAXBElement<ToolNumberType>(_ToolNumber_QNAME, ToolNumberType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "WorkholdingId", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<WorkholdingIdType> createWorkholdingId(WorkholdingIdType value) {
        return new JAXBElement<WorkholdingIdType>(_WorkholdingId_QNAME, WorkholdingIdType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "FlowTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<FlowTimeSeriesType> createFlowTimeSeries(FlowTimeSeriesType value) {
        return new JAXBElement<FlowTimeSeriesType>(_FlowTimeSeries_QNAME, FlowTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Amperage", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<AmperageType> createAmperage(AmperageType value) {
        return new JAXBElement<AmperageType>(_Amperage_QNAME, AmperageType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "VoltsTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<VoltsTimeSeriesType> createVoltsTimeSeries(VoltsTimeSeriesType value) {
        return new JAXBElement<VoltsTimeSeriesType>(_VoltsTimeSeries_QNAME, VoltsTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "FrequencyTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<FrequencyTimeSeriesType> createFrequencyTimeSeries(FrequencyTimeSeriesType value) {
        return new JAXBElement<FrequencyTimeSeriesType>(_FrequencyTimeSeries_QNAME, FrequencyTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "ResistanceTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<ResistanceTimeSeriesType> createResistanceTimeSeries(ResistanceTimeSeriesType value) {
        return new JAXBElement<ResistanceTimeSeriesType>(_ResistanceTimeSeries_QNAME, ResistanceTimeSeriesType.class, null, value);
    }

    /**
     * Fault substitutes for Condition. It is one hop from that head and unrelated to Alarm, which
     * sits under Event.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Fault", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Condition")
    public JAXBElement<FaultType> createFault(FaultType value) {
        return new JAXBElement<FaultType>(_Fault_QNAME, FaultType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "AngularVelocityTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<AngularVelocityTimeSeriesType> createAngularVelocityTimeSeries(AngularVelocityTimeSeriesType value) {
        return new JAXBElement<AngularVelocityTimeSeriesType>(_AngularVelocityTimeSeries_QNAME, AngularVelocityTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "PathPositionTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<PathPositionTimeSeriesType> createPathPositionTimeSeries(PathPositionTimeSeriesType value) {
        return new JAXBElement<PathPositionTimeSeriesType>(_PathPositionTimeSeries_QNAME, PathPositionTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "PathFeedrateTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<PathFeedrateTimeSeriesType> createPathFeedrateTimeSeries(PathFeedrateTimeSeriesType value) {
        return new JAXBElement<PathFeedrateTimeSeriesType>(_PathFeedrateTimeSeries_QNAME, PathFeedrateTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "AccelerationTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<AccelerationTimeSeriesType> createAccelerationTimeSeries(AccelerationTimeSeriesType value) {
        return new JAXBElement<AccelerationTimeSeriesType>(_AccelerationTimeSeries_QNAME, AccelerationTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "TiltTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<TiltTimeSeriesType> createTiltTimeSeries(TiltTimeSeriesType value) {
        return new JAXBElement<TiltTimeSeriesType>(_TiltTimeSeries_QNAME, TiltTimeSeriesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "SpindleSpeedTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<SpindleSpeedTimeSeriesType> createSpindleSpeedTimeSeries(SpindleSpeedTimeSeriesType value) {
        return new JAXBElement<SpindleSpeedTimeSeriesType>(_SpindleSpeedTimeSeries_QNAME, SpindleSpeedTimeSeriesType.class, null, value);
    }

    /**
     * Line is declared under Event, not Sample, so it takes the Event, Result path.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Line", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<LineType> createLine(LineType value) {
        return new JAXBElement<LineType>(_Line_QNAME, LineType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "AxesCoupling", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<AxesCouplingType> createAxesCoupling(AxesCouplingType value) {
        return new JAXBElement<AxesCouplingType>(_AxesCoupling_QNAME, AxesCouplingType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Code", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Event")
    public JAXBElement<CodeType> createCode(CodeType value) {
        return new JAXBElement<CodeType>(_Code_QNAME, CodeType.class, null, value);
    }

    /**
     * Load is in the Sample group, two hops from Result. LoadTimeSeries, at the top of this group
     * of methods, is four hops away through TimeSeries and AbsTimeSeries.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Load", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<LoadType> createLoad(LoadType value) {
        return new JAXBElement<LoadType>(_Load_QNAME, LoadType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "PathPosition", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<PathPositionType> createPathPosition(PathPositionType value) {
        return new JAXBElement<PathPositionType>(_PathPosition_QNAME, PathPositionType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "Position", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "Sample")
    public JAXBElement<PositionType> createPosition(PositionType value) {
        return new JAXBElement<PositionType>(_Position_QNAME, PositionType.class, null, value);
    }

    /**
     * TorqueTimeSeries names TimeSeries as its head and so takes the full four-hop path
     * TorqueTimeSeries, TimeSeries, AbsTimeSeries, Sample, Result. To add a similar element, copy
     * this pattern: the annotation's name, the QName's local part and the class literal must all
     * match.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectStreams:1.2", name = "TorqueTimeSeries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectStreams:1.2", substitutionHeadName = "TimeSeries")
    public JAXBElement<TorqueTimeSeriesType> createTorqueTimeSeries(TorqueTimeSeriesType value) {
        // As with every wrapping method, the scope argument is null and the value is held as
        // given. A null torque object yields a wrapper whose isNil() reports true.
        return new JAXBElement<TorqueTimeSeriesType>(_TorqueTimeSeries_QNAME, TorqueTimeSeriesType.class, null, value);
    }

}
