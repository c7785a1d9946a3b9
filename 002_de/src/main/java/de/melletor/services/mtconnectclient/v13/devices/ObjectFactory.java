/*
 * Creates empty instances of the devices types and builds JAXBElement wrappers that give a value
 * its element name. Each element method pairs one static QName with the value's class and a null
 * scope, so the wrapper carries a global element name next to the object. The substitution heads
 * chain: Linear, Rotary and Spindle stand for Axis, five system elements for System, four for
 * Interface, twelve elements for CommonComponent, which together with Device stands for Component.
 * A list that references Component, like the one in ComponentsType, therefore takes any of them.
 * The factory holds no state beyond its constant names.
 */
package de.melletor.services.mtconnectclient.v13.devices;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Factory methods for the classes of the MTConnectDevices 1.3 package and the element declarations
 * of its component and configuration elements, which take the place of Component, CommonComponent,
 * Axis, System, Interface or AbstractConfiguration after their type.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Thirty element names, all in the MTConnectDevices 1.3 namespace; each element method uses
     * the constant whose local name equals its own element name, and pairing one with the wrong
     * constant would write elements under the wrong name.
     */
    private final static QName _AbstractConfiguration_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "AbstractConfiguration");
    private final static QName _Actuator_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "Actuator");
    private final static QName _Axes_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "Axes");
    private final static QName _Axis_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "Axis");
    private final static QName _BarFeeder_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "BarFeeder");
    private final static QName _ChuckInterface_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "ChuckInterface");
    private final static QName _CommonComponent_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "CommonComponent");
    private final static QName _Component_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "Component");
    private final static QName _Controller_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "Controller");
    private final static QName _Coolant_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "Coolant");
    private final static QName _Device_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "Device");
    private final static QName _Door_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "Door");
    private final static QName _DoorInterface_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "DoorInterface");
    private final static QName _Electric_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "Electric");
    private final static QName _Hydraulic_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "Hydraulic");
    private final static QName _Interface_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "Interface");
    private final static QName _Interfaces_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "Interfaces");
    private final static QName _Linear_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "Linear");
    private final static QName _Lubrication_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "Lubrication");
    private final static QName _MTConnectDevices_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "MTConnectDevices");
    private final static QName _MaterialHandler_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "MaterialHandler");
    private final static QName _Path_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "Path");
    private final static QName _Pneumatic_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "Pneumatic");
    private final static QName _Power_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "Power");
    private final static QName _Rotary_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "Rotary");
    private final static QName _Sensor_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "Sensor");
    private final static QName _SensorConfiguration_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "SensorConfiguration");
    private final static QName _Spindle_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "Spindle");
    private final static QName _System_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "System");
    private final static QName _Systems_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.3", "Systems");

    /**
     * Keeps no fields, so one instance can serve any number of calls.
     */
    public ObjectFactory() {
    }

    /**
     * Each create...Type method returns a new object with every field null; no instance is shared
     * or reused between calls.
     */
    public ActuatorType createActuatorType() {
        return new ActuatorType();
    }

    public AssetCountType createAssetCountType() {
        return new AssetCountType();
    }

    public AssetCountsType createAssetCountsType() {
        return new AssetCountsType();
    }

    public AxesType createAxesType() {
        return new AxesType();
    }

    public BarFeederType createBarFeederType() {
        return new BarFeederType();
    }

    public ChannelType createChannelType() {
        return new ChannelType();
    }

    public ChannelsType createChannelsType() {
        return new ChannelsType();
    }

    public ChuckInterfaceType createChuckInterfaceType() {
        return new ChuckInterfaceType();
    }

    public CommonComponentType createCommonComponentType() {
        return new CommonComponentType();
    }

    /**
     * Its configuration starts null; wrap a SensorConfigurationType with createSensorConfiguration
     * before passing it to setAbstractConfiguration.
     */
    public ComponentConfigurationType createComponentConfigurationType() {
        return new ComponentConfigurationType();
    }

    public ComponentDescriptionType createComponentDescriptionType() {
        return new ComponentDescriptionType();
    }

    /**
     * Its component list is filled with the JAXBElement wrappers built by the element methods
     * further down, not with bare component objects.
     */
    public ComponentsType createComponentsType() {
        return new ComponentsType();
    }

    public ControllerType createControllerType() {
        return new ControllerType();
    }

    public CoolantType createCoolantType() {
        return new CoolantType();
    }

    public DataItemConstraintsType createDataItemConstraintsType() {
        return new DataItemConstraintsType();
    }

    public DataItemFilterType createDataItemFilterType() {
        return new DataItemFilterType();
    }

    /**
     * The returned item has id, type and category null even though the schema requires them, so
     * set those before writing it out.
     */
    public DataItemType createDataItemType() {
        return new DataItemType();
    }

    public DataItemValueElementType createDataItemValueElementType() {
        return new DataItemValueElementType();
    }

    public DataItemsType createDataItemsType() {
        return new DataItemsType();
    }

    /**
     * A bare DeviceType carries no element name; wrap it with createDevice to place it in a
     * Component list.
     */
    public DeviceType createDeviceType() {
        return new DeviceType();
    }

    public DevicesType createDevicesType() {
        return new DevicesType();
    }

    public DoorInterfaceType createDoorInterfaceType() {
        return new DoorInterfaceType();
    }

    public DoorType createDoorType() {
        return new DoorType();
    }

    public ElectricType createElectricType() {
        return new ElectricType();
    }

    /**
     * This is the devices package HeaderType, a different class from the assets HeaderType of the
     * same simple name.
     */
    public HeaderType createHeaderType() {
        return new HeaderType();
    }

    public HydraulicType createHydraulicType() {
        return new HydraulicType();
    }

    public InterfacesType createInterfacesType() {
        return new InterfacesType();
    }

    public LinearType createLinearType() {
        return new LinearType();
    }

    public LubricationType createLubricationType() {
        return new LubricationType();
    }

    /**
     * To write it as a document root, wrap it with createMTConnectDevices so it gets the
     * MTConnectDevices element name.
     */
    public MTConnectDevicesType createMTConnectDevicesType() {
        return new MTConnectDevicesType();
    }

    public MaterialHandlerType createMaterialHandlerType() {
        return new MaterialHandlerType();
    }

    public PathType createPathType() {
        return new PathType();
    }

    public PneumaticType createPneumaticType() {
        return new PneumaticType();
    }

    public PowerType createPowerType() {
        return new PowerType();
    }

    public ReferenceType createReferenceType() {
        return new ReferenceType();
    }

    public ReferencesType createReferencesType() {
        return new ReferencesType();
    }

    public RotaryType createRotaryType() {
        return new RotaryType();
    }

    public SensorConfigurationType createSensorConfigurationType() {
        return new SensorConfigurationType();
    }

    public SensorType createSensorType() {
        return new SensorType();
    }

    public SourceType createSourceType() {
        return new SourceType();
    }

    public SpindleType createSpindleType() {
        return new SpindleType();
    }

    public SystemType createSystemType() {
        return new SystemType();
    }

    public SystemsType createSystemsType() {
        return new SystemsType();
    }

    /**
     * Head of the configuration group with no head of its own; the declared type is
     * AbstractConfigurationType.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "AbstractConfiguration")
    public JAXBElement<AbstractConfigurationType> createAbstractConfiguration(AbstractConfigurationType value) {
        // The arguments are the element name, the declared type and a null scope, which marks a
        // global element.
        return new JAXBElement<AbstractConfigurationType>(_AbstractConfiguration_QNAME, AbstractConfigurationType.class, null, value);
    }

    /**
     * Actuator is one of the twelve elements whose substitution head is CommonComponent, so it may
     * stand wherever CommonComponent or Component is expected.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "Actuator", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "CommonComponent")
    public JAXBElement<ActuatorType> createActuator(ActuatorType value) {
        return new JAXBElement<ActuatorType>(_Actuator_QNAME, ActuatorType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "Axes", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "CommonComponent")
    public JAXBElement<AxesType> createAxes(AxesType value) {
        return new JAXBElement<AxesType>(_Axes_QNAME, AxesType.class, null, value);
    }

    /**
     * Axis is a member of CommonComponent and also the head that Linear, Rotary and Spindle
     * substitute for.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "Axis", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "CommonComponent")
    public JAXBElement<AxisType> createAxis(AxisType value) {
        return new JAXBElement<AxisType>(_Axis_QNAME, AxisType.class, null, value);
    }

    /**
     * Member of Interface; since Interface stands for CommonComponent and that for Component, a
     * BarFeeder element is accepted in a Component list through that chain.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "BarFeeder", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "Interface")
    public JAXBElement<BarFeederType> createBarFeeder(BarFeederType value) {
        return new JAXBElement<BarFeederType>(_BarFeeder_QNAME, BarFeederType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "ChuckInterface", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "Interface")
    public JAXBElement<ChuckInterfaceType> createChuckInterface(ChuckInterfaceType value) {
        return new JAXBElement<ChuckInterfaceType>(_ChuckInterface_QNAME, ChuckInterfaceType.class, null, value);
    }

    /**
     * CommonComponent substitutes for Component and is itself the head of twelve elements.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "CommonComponent", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "Component")
    public JAXBElement<CommonComponentType> createCommonComponent(CommonComponentType value) {
        return new JAXBElement<CommonComponentType>(_CommonComponent_QNAME, CommonComponentType.class, null, value);
    }

    /**
     * The top of the component chain, with no head of its own. ComponentsType references this
     * name, so its list accepts every element that substitutes for Component directly or through
     * CommonComponent, Axis, System or Interface; getName on each entry tells which one was read.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "Component")
    public JAXBElement<ComponentType> createComponent(ComponentType value) {
        return new JAXBElement<ComponentType>(_Component_QNAME, ComponentType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "Controller", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "CommonComponent")
    public JAXBElement<ControllerType> createController(ControllerType value) {
        return new JAXBElement<ControllerType>(_Controller_QNAME, ControllerType.class, null, value);
    }

    /**
     * Coolant is one of the five elements whose head is System.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "Coolant", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "System")
    public JAXBElement<CoolantType> createCoolant(CoolantType value) {
        return new JAXBElement<CoolantType>(_Coolant_QNAME, CoolantType.class, null, value);
    }

    /**
     * Device substitutes for Component directly rather than through CommonComponent; DeviceType
     * therefore declares its own required uuid instead of the optional one on CommonComponentType.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "Device", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "Component")
    public JAXBElement<DeviceType> createDevice(DeviceType value) {
        return new JAXBElement<DeviceType>(_Device_QNAME, DeviceType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "Door", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "CommonComponent")
    public JAXBElement<DoorType> createDoor(DoorType value) {
        return new JAXBElement<DoorType>(_Door_QNAME, DoorType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "DoorInterface", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "Interface")
    public JAXBElement<DoorInterfaceType> createDoorInterface(DoorInterfaceType value) {
        return new JAXBElement<DoorInterfaceType>(_DoorInterface_QNAME, DoorInterfaceType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "Electric", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "System")
    public JAXBElement<ElectricType> createElectric(ElectricType value) {
        return new JAXBElement<ElectricType>(_Electric_QNAME, ElectricType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "Hydraulic", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "System")
    public JAXBElement<HydraulicType> createHydraulic(HydraulicType value) {
        return new JAXBElement<HydraulicType>(_Hydraulic_QNAME, HydraulicType.class, null, value);
    }

    /**
     * Interface is a member of CommonComponent and the head of BarFeeder, ChuckInterface,
     * DoorInterface and MaterialHandler.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "Interface", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "CommonComponent")
    public JAXBElement<InterfaceType> createInterface(InterfaceType value) {
        return new JAXBElement<InterfaceType>(_Interface_QNAME, InterfaceType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "Interfaces", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "CommonComponent")
    public JAXBElement<InterfacesType> createInterfaces(InterfacesType value) {
        return new JAXBElement<InterfacesType>(_Interfaces_QNAME, InterfacesType.class, null, value);
    }

    /**
     * Linear stands for Axis. Traced through a read: a Linear element inside Components yields a
     * JAXBElement whose name is Linear and whose value is a LinearType.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "Linear", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "Axis")
    public JAXBElement<LinearType> createLinear(LinearType value) {
        return new JAXBElement<LinearType>(_Linear_QNAME, LinearType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "Lubrication", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "System")
    public JAXBElement<LubricationType> createLubrication(LubricationType value) {
        return new JAXBElement<LubricationType>(_Lubrication_QNAME, LubricationType.class, null, value);
    }

    /**
     * Like Component and AbstractConfiguration, MTConnectDevices has no substitution head; it is
     * the document root element.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "MTConnectDevices")
    public JAXBElement<MTConnectDevicesType> createMTConnectDevices(MTConnectDevicesType value) {
        return new JAXBElement<MTConnectDevicesType>(_MTConnectDevices_QNAME, MTConnectDevicesType.class, null, value);
    }

    /**
     * MaterialHandler is one of the four elements whose head is Interface.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "MaterialHandler", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "Interface")
    public JAXBElement<MaterialHandlerType> createMaterialHandler(MaterialHandlerType value) {
        return new JAXBElement<MaterialHandlerType>(_MaterialHandler_QNAME, MaterialHandlerType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "Path", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "CommonComponent")
    public JAXBElement<PathType> createPath(PathType value) {
        return new JAXBElement<PathType>(_Path_QNAME, PathType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "Pneumatic", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "System")
    public JAXBElement<PneumaticType> createPneumatic(PneumaticType value) {
        return new JAXBElement<PneumaticType>(_Pneumatic_QNAME, PneumaticType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "Power", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "CommonComponent")
    public JAXBElement<PowerType> createPower(PowerType value) {
        return new JAXBElement<PowerType>(_Power_QNAME, PowerType.class, null, value);
    }

    /**
     * Rotary stands for Axis, like Linear and Spindle.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "Rotary", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "Axis")
    public JAXBElement<RotaryType> createRotary(RotaryType value) {
        return new JAXBElement<RotaryType>(_Rotary_QNAME, RotaryType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "Sensor", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "CommonComponent")
    public JAXBElement<SensorType> createSensor(SensorType value) {
        return new JAXBElement<SensorType>(_Sensor_QNAME, SensorType.class, null, value);
    }

    /**
     * The only element here whose head is AbstractConfiguration, so it is what
     * ComponentConfigurationType holds when a component has a sensor configuration.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "SensorConfiguration", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "AbstractConfiguration")
    public JAXBElement<SensorConfigurationType> createSensorConfiguration(SensorConfigurationType value) {
        return new JAXBElement<SensorConfigurationType>(_SensorConfiguration_QNAME, SensorConfigurationType.class, null, value);
    }

    /**
     * Spindle stands for Axis and so, through CommonComponent, for Component as well.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "Spindle", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "Axis")
    public JAXBElement<SpindleType> createSpindle(SpindleType value) {
        return new JAXBElement<SpindleType>(_Spindle_QNAME, SpindleType.class, null, value);
    }

    /**
     * System is a member of CommonComponent and the head of Coolant, Electric, Hydraulic,
     * Lubrication and Pneumatic.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "System", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "CommonComponent")
    public JAXBElement<SystemType> createSystem(SystemType value) {
        return new JAXBElement<SystemType>(_System_QNAME, SystemType.class, null, value);
    }

    /**
     * Systems differs from System by one letter: it is a member of CommonComponent but no element
     * here substitutes for it.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.3", name = "Systems", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.3", substitutionHeadName = "CommonComponent")
    public JAXBElement<SystemsType> createSystems(SystemsType value) {
        return new JAXBElement<SystemsType>(_Systems_QNAME, SystemsType.class, null, value);
    }
}
