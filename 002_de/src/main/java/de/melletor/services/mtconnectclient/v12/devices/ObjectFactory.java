package de.melletor.services.mtconnectclient.v12.devices;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the de.melletor.services.mtconnectclient.v12.devices package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Every element name here uses the MTConnectDevices 1.2 namespace. A name in any other
     * namespace would not match elements read from a document of this schema version.
     */
    private final static QName _Electric_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.2", "Electric");
    private final static QName _Controller_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.2", "Controller");
    private final static QName _System_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.2", "System");
    private final static QName _Door_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.2", "Door");
    private final static QName _Linear_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.2", "Linear");
    private final static QName _Rotary_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.2", "Rotary");
    private final static QName _Systems_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.2", "Systems");
    private final static QName _CommonComponent_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.2", "CommonComponent");
    private final static QName _Path_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.2", "Path");
    private final static QName _Hydraulic_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.2", "Hydraulic");
    private final static QName _Pneumatic_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.2", "Pneumatic");
    /**
     * This is the only name here whose type holds the Header and Devices parts.
     */
    private final static QName _MTConnectDevices_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.2", "MTConnectDevices");
    private final static QName _Spindle_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.2", "Spindle");
    private final static QName _Coolant_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.2", "Coolant");
    private final static QName _Device_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.2", "Device");
    private final static QName _Axes_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.2", "Axes");
    private final static QName _Lubrication_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.2", "Lubrication");
    private final static QName _Component_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.2", "Component");
    private final static QName _Axis_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.2", "Axis");
    private final static QName _Power_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.2", "Power");
    private final static QName _Sensor_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.2", "Sensor");
    private final static QName _Actuator_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.2", "Actuator");
    private final static QName _AbstractConfiguration_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.2", "AbstractConfiguration");
    private final static QName _SensorConfiguration_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.2", "SensorConfiguration");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: de.melletor.services.mtconnectclient.v12.devices
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link PathType }
     * 
     */
    public PathType createPathType() {
        // Each create method returns a fresh, empty instance. Fields stay null until set,
        // including those the schema marks as required.
        return new PathType();
    }

    /**
     * Create an instance of {@link CommonComponentType }
     * 
     */
    public CommonComponentType createCommonComponentType() {
        return new CommonComponentType();
    }

    /**
     * Create an instance of {@link HydraulicType }
     * 
     */
    public HydraulicType createHydraulicType() {
        // The instance differs from a SystemType only in its XML type name.
        return new HydraulicType();
    }

    /**
     * Create an instance of {@link SystemType }
     * 
     */
    public SystemType createSystemType() {
        return new SystemType();
    }

    /**
     * Create an instance of {@link PneumaticType }
     * 
     */
    public PneumaticType createPneumaticType() {
        return new PneumaticType();
    }

    /**
     * Create an instance of {@link MTConnectDevicesType }
     * 
     */
    public MTConnectDevicesType createMTConnectDevicesType() {
        return new MTConnectDevicesType();
    }

    /**
     * Create an instance of {@link SpindleType }
     * 
     */
    public SpindleType createSpindleType() {
        return new SpindleType();
    }

    /**
     * Create an instance of {@link CoolantType }
     * 
     */
    public CoolantType createCoolantType() {
        return new CoolantType();
    }

    /**
     * Create an instance of {@link DeviceType }
     * 
     */
    public DeviceType createDeviceType() {
        return new DeviceType();
    }

    /**
     * Create an instance of {@link ElectricType }
     * 
     */
    public ElectricType createElectricType() {
        return new ElectricType();
    }

    /**
     * Create an instance of {@link ControllerType }
     * 
     */
    public ControllerType createControllerType() {
        return new ControllerType();
    }

    /**
     * Create an instance of {@link DoorType }
     * 
     */
    public DoorType createDoorType() {
        return new DoorType();
    }

    /**
     * Create an instance of {@link LinearType }
     * 
     */
    public LinearType createLinearType() {
        return new LinearType();
    }

    /**
     * Create an instance of {@link RotaryType }
     * 
     */
    public RotaryType createRotaryType() {
        return new RotaryType();
    }

    /**
     * Create an instance of {@link SystemsType }
     * 
     */
    public SystemsType createSystemsType() {
        return new SystemsType();
    }

    /**
     * Create an instance of {@link SensorConfigurationType }
     * 
     */
    public SensorConfigurationType createSensorConfigurationType() {
        // FirmwareVersion is required by the schema but still null on the returned object, and
        // must be set before marshalling.
        return new SensorConfigurationType();
    }

    /**
     * Create an instance of {@link AxesType }
     * 
     */
    public AxesType createAxesType() {
        return new AxesType();
    }

    /**
     * Create an instance of {@link LubricationType }
     * 
     */
    public LubricationType createLubricationType() {
        return new LubricationType();
    }

    /**
     * Create an instance of {@link PowerType }
     * 
     */
    public PowerType createPowerType() {
        return new PowerType();
    }

    /**
     * Create an instance of {@link SensorType }
     * 
     */
    public SensorType createSensorType() {
        return new SensorType();
    }

    /**
     * Create an instance of {@link ActuatorType }
     * 
     */
    public ActuatorType createActuatorType() {
        return new ActuatorType();
    }

    /**
     * Create an instance of {@link DataItemsType }
     * 
     */
    public DataItemsType createDataItemsType() {
        return new DataItemsType();
    }

    /**
     * Create an instance of {@link DataItemValueElementType }
     * 
     */
    public DataItemValueElementType createDataItemValueElementType() {
        return new DataItemValueElementType();
    }

    /**
     * Create an instance of {@link AssetCountType }
     * 
     */
    public AssetCountType createAssetCountType() {
        return new AssetCountType();
    }

    /**
     * Create an instance of {@link SourceType }
     * 
     */
    public SourceType createSourceType() {
        return new SourceType();
    }

    /**
     * Create an instance of {@link ComponentDescriptionType }
     * 
     */
    public ComponentDescriptionType createComponentDescriptionType() {
        return new ComponentDescriptionType();
    }

    /**
     * Create an instance of {@link AssetCountsType }
     * 
     */
    public AssetCountsType createAssetCountsType() {
        return new AssetCountsType();
    }

    /**
     * Create an instance of {@link ComponentConfigurationType }
     * 
     */
    public ComponentConfigurationType createComponentConfigurationType() {
        return new ComponentConfigurationType();
    }

    /**
     * Create an instance of {@link HeaderType }
     * 
     */
    public HeaderType createHeaderType() {
        return new HeaderType();
    }

    /**
     * Create an instance of {@link DataItemType }
     * 
     */
    public DataItemType createDataItemType() {
        return new DataItemType();
    }

    /**
     * Create an instance of {@link DataItemLimitsType }
     * 
     */
    public DataItemLimitsType createDataItemLimitsType() {
        return new DataItemLimitsType();
    }

    /**
     * Create an instance of {@link ChannelsType }
     * 
     */
    public ChannelsType createChannelsType() {
        return new ChannelsType();
    }

    /**
     * Create an instance of {@link DevicesType }
     * 
     */
    public DevicesType createDevicesType() {
        return new DevicesType();
    }

    /**
     * Create an instance of {@link ComponentsType }
     * 
     */
    public ComponentsType createComponentsType() {
        return new ComponentsType();
    }

    /**
     * Create an instance of {@link ChannelType }
     * 
     */
    public ChannelType createChannelType() {
        return new ChannelType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ElectricType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.2", name = "Electric", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.2", substitutionHeadName = "System")
    public JAXBElement<ElectricType> createElectric(ElectricType value) {
        // Electric substitutes for System, System for CommonComponent, and CommonComponent for
        // Component. So an Electric element is accepted wherever any of those three is.
        return new JAXBElement<ElectricType>(_Electric_QNAME, ElectricType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ControllerType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.2", name = "Controller", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.2", substitutionHeadName = "CommonComponent")
    public JAXBElement<ControllerType> createController(ControllerType value) {
        // Controller is a direct member of CommonComponent, not of System, even though both share
        // that head.
        return new JAXBElement<ControllerType>(_Controller_QNAME, ControllerType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SystemType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.2", name = "System", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.2", substitutionHeadName = "CommonComponent")
    public JAXBElement<SystemType> createSystem(SystemType value) {
        // System heads the group of Electric, Hydraulic, Pneumatic, Coolant and Lubrication, and
        // itself stands under CommonComponent. The tag written always comes from this QName.
        // Passing a HydraulicType here writes a System element whose xsi:type names HydraulicType,
        // not a Hydraulic element.
        return new JAXBElement<SystemType>(_System_QNAME, SystemType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DoorType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.2", name = "Door", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.2", substitutionHeadName = "CommonComponent")
    public JAXBElement<DoorType> createDoor(DoorType value) {
        // Door is a direct member of CommonComponent.
        return new JAXBElement<DoorType>(_Door_QNAME, DoorType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LinearType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.2", name = "Linear", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.2", substitutionHeadName = "Axis")
    public JAXBElement<LinearType> createLinear(LinearType value) {
        // LinearType extends AxisType, matching Linear's place in the Axis group. The tag written
        // is Linear, while the Java type alone says only that it is an axis.
        return new JAXBElement<LinearType>(_Linear_QNAME, LinearType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RotaryType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.2", name = "Rotary", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.2", substitutionHeadName = "Axis")
    public JAXBElement<RotaryType> createRotary(RotaryType value) {
        // RotaryType extends AxisType; Rotary is the second member of the Axis group.
        return new JAXBElement<RotaryType>(_Rotary_QNAME, RotaryType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SystemsType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.2", name = "Systems", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.2", substitutionHeadName = "CommonComponent")
    public JAXBElement<SystemsType> createSystems(SystemsType value) {
        // Systems sits under CommonComponent beside System; it is not itself a member of the
        // System group.
        return new JAXBElement<SystemsType>(_Systems_QNAME, SystemsType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CommonComponentType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.2", name = "CommonComponent", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.2", substitutionHeadName = "Component")
    public JAXBElement<CommonComponentType> createCommonComponent(CommonComponentType value) {
        // CommonComponent stands directly under Component. It heads System, Systems, Door,
        // Controller, Path, Axes, Axis, Power, Sensor and Actuator, so each of those is also
        // accepted where a Component is expected.
        return new JAXBElement<CommonComponentType>(_CommonComponent_QNAME, CommonComponentType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PathType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.2", name = "Path", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.2", substitutionHeadName = "CommonComponent")
    public JAXBElement<PathType> createPath(PathType value) {
        // Path is a direct member of CommonComponent. PathType extends CommonComponentType and
        // adds no fields.
        return new JAXBElement<PathType>(_Path_QNAME, PathType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HydraulicType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.2", name = "Hydraulic", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.2", substitutionHeadName = "System")
    public JAXBElement<HydraulicType> createHydraulic(HydraulicType value) {
        // Hydraulic is a member of the System group. HydraulicType extends SystemType and adds no
        // fields, so only the element and type names tell the two apart.
        return new JAXBElement<HydraulicType>(_Hydraulic_QNAME, HydraulicType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PneumaticType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.2", name = "Pneumatic", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.2", substitutionHeadName = "System")
    public JAXBElement<PneumaticType> createPneumatic(PneumaticType value) {
        // Pneumatic is a member of the System group. PneumaticType extends SystemType without
        // adding fields.
        return new JAXBElement<PneumaticType>(_Pneumatic_QNAME, PneumaticType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link MTConnectDevicesType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.2", name = "MTConnectDevices")
    public JAXBElement<MTConnectDevicesType> createMTConnectDevices(MTConnectDevicesType value) {
        // MTConnectDevices has no substitution head. Its type carries only @XmlType, not a root
        // element annotation, so marshalling it needs this wrapper to supply the element name. The
        // null scope marks a global element declaration.
        return new JAXBElement<MTConnectDevicesType>(_MTConnectDevices_QNAME, MTConnectDevicesType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SpindleType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.2", name = "Spindle", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.2", substitutionHeadName = "Axis")
    public JAXBElement<SpindleType> createSpindle(SpindleType value) {
        // Spindle is a member of the Axis group, like Linear and Rotary, not a direct member of
        // CommonComponent.
        return new JAXBElement<SpindleType>(_Spindle_QNAME, SpindleType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CoolantType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.2", name = "Coolant", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.2", substitutionHeadName = "System")
    public JAXBElement<CoolantType> createCoolant(CoolantType value) {
        // Coolant is a member of the System group, and through it of CommonComponent and
        // Component.
        return new JAXBElement<CoolantType>(_Coolant_QNAME, CoolantType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeviceType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.2", name = "Device", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.2", substitutionHeadName = "Component")
    public JAXBElement<DeviceType> createDevice(DeviceType value) {
        // Device stands directly under Component, not under CommonComponent. So a Device is not
        // accepted where only CommonComponent or one of its members is allowed.
        return new JAXBElement<DeviceType>(_Device_QNAME, DeviceType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AxesType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.2", name = "Axes", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.2", substitutionHeadName = "CommonComponent")
    public JAXBElement<AxesType> createAxes(AxesType value) {
        // Axes is a direct member of CommonComponent; it is a different element from Axis and
        // heads no group here.
        return new JAXBElement<AxesType>(_Axes_QNAME, AxesType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LubricationType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.2", name = "Lubrication", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.2", substitutionHeadName = "System")
    public JAXBElement<LubricationType> createLubrication(LubricationType value) {
        // Lubrication is a member of the System group. LubricationType extends SystemType without
        // adding fields.
        return new JAXBElement<LubricationType>(_Lubrication_QNAME, LubricationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ComponentType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.2", name = "Component")
    public JAXBElement<ComponentType> createComponent(ComponentType value) {
        // Component has no substitution head and is the top of every component chain. Any
        // component type can be carried under this name, with xsi:type naming the real type. A
        // null value is kept as given, and JAXBElement then reports the element as nil.
        return new JAXBElement<ComponentType>(_Component_QNAME, ComponentType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AxisType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.2", name = "Axis", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.2", substitutionHeadName = "CommonComponent")
    public JAXBElement<AxisType> createAxis(AxisType value) {
        // Axis stands under CommonComponent and heads Linear, Rotary and Spindle. A field typed
        // for Axis elements therefore also takes those three names.
        return new JAXBElement<AxisType>(_Axis_QNAME, AxisType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PowerType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.2", name = "Power", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.2", substitutionHeadName = "CommonComponent")
    public JAXBElement<PowerType> createPower(PowerType value) {
        // Power is a direct member of CommonComponent. PowerType adds no fields to
        // CommonComponentType.
        return new JAXBElement<PowerType>(_Power_QNAME, PowerType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SensorType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.2", name = "Sensor", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.2", substitutionHeadName = "CommonComponent")
    public JAXBElement<SensorType> createSensor(SensorType value) {
        // Sensor is a direct member of CommonComponent. SensorType adds no fields to
        // CommonComponentType.
        return new JAXBElement<SensorType>(_Sensor_QNAME, SensorType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ActuatorType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.2", name = "Actuator", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.2", substitutionHeadName = "CommonComponent")
    public JAXBElement<ActuatorType> createActuator(ActuatorType value) {
        // Actuator is a direct member of CommonComponent.
        return new JAXBElement<ActuatorType>(_Actuator_QNAME, ActuatorType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AbstractConfigurationType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.2", name = "AbstractConfiguration")
    public JAXBElement<AbstractConfigurationType> createAbstractConfiguration(AbstractConfigurationType value) {
        // AbstractConfiguration has no substitution head. SensorConfiguration is the only member
        // of its group declared here.
        return new JAXBElement<AbstractConfigurationType>(_AbstractConfiguration_QNAME, AbstractConfigurationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SensorConfigurationType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.2", name = "SensorConfiguration", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.2", substitutionHeadName = "AbstractConfiguration")
    public JAXBElement<SensorConfigurationType> createSensorConfiguration(SensorConfigurationType value) {
        // SensorConfiguration may stand wherever AbstractConfiguration is expected, with the
        // sensor fields following the inherited ones.
        return new JAXBElement<SensorConfigurationType>(_SensorConfiguration_QNAME, SensorConfigurationType.class, null, value);
    }

}
