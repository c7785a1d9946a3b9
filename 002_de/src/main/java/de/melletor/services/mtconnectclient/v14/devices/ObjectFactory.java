/*
 * Declares the JAXB element names and instance factories for the MTConnectDevices 1.4 XML
 * namespace, so that a JAXBContext built over this package can map device-description XML to the
 * Java types and back. The static QName constants hold one global element name each. The
 * no-argument create methods return fresh instances for callers to fill in. The one-argument
 * create methods wrap a value in a JAXBElement carrying one of those names. The XmlElementDecl
 * annotations also record substitution groups that chain specific elements, for example Linear
 * through Axis and CommonComponent up to Component, so a reader accepts a specific element
 * wherever one of its heads is expected. The class keeps no mutable state, so its methods can be
 * called on any instance in any order.
 */
package de.melletor.services.mtconnectclient.v14.devices;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * JAXB scans a class with the XmlRegistry marker for XmlElementDecl methods. Without the marker,
 * the element names and substitution heads declared below would not be known to a context built on
 * this package, and the elements that exist only through these declarations would not be
 * recognised when reading or writing.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Each constant pairs the shared namespace URI with one element's local name. The local part
     * must equal the name attribute of the XmlElementDecl whose method uses that constant, because
     * the wrapper is marshalled under exactly this QName, while the annotation is what the reader
     * matches against. All 51 constants are immutable and shared by every factory instance.
     */
    private final static QName _AbstractConfiguration_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "AbstractConfiguration");
    private final static QName _Axis_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Axis");
    private final static QName _Actuator_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Actuator");
    private final static QName _Component_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Component");
    private final static QName _Axes_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Axes");
    private final static QName _Feeder_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Feeder");
    private final static QName _System_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "System");
    private final static QName _Dielectric_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Dielectric");
    private final static QName _Personnel_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Personnel");
    private final static QName _Loader_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Loader");
    private final static QName _MaterialHandlerInterface_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "MaterialHandlerInterface");
    private final static QName _Interfaces_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Interfaces");
    private final static QName _Interface_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Interface");
    private final static QName _Power_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Power");
    private final static QName _WasteDisposal_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "WasteDisposal");
    private final static QName _ComponentRef_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "ComponentRef");
    private final static QName _Reference_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Reference");
    /**
     * MTConnectDevices is the only name here whose element neither names a substitution head nor
     * is named as a head by any other element, so it stands entirely outside the substitution
     * structure declared in this class.
     */
    private final static QName _MTConnectDevices_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "MTConnectDevices");
    private final static QName _Path_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Path");
    private final static QName _BarFeederInterface_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "BarFeederInterface");
    private final static QName _Door_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Door");
    private final static QName _Linear_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Linear");
    private final static QName _Rotary_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Rotary");
    private final static QName _Controller_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Controller");
    private final static QName _Electric_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Electric");
    private final static QName _DataItemRef_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "DataItemRef");
    private final static QName _DoorInterface_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "DoorInterface");
    private final static QName _Lubrication_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Lubrication");
    private final static QName _Chuck_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Chuck");
    private final static QName _Materials_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Materials");
    private final static QName _Spindle_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Spindle");
    private final static QName _ToolingDelivery_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "ToolingDelivery");
    private final static QName _Hydraulic_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Hydraulic");
    private final static QName _CommonComponent_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "CommonComponent");
    private final static QName _Enclosure_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Enclosure");
    private final static QName _SensorConfiguration_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "SensorConfiguration");
    private final static QName _ProcessPower_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "ProcessPower");
    private final static QName _BarFeeder_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "BarFeeder");
    private final static QName _Stock_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Stock");
    private final static QName _Sensor_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Sensor");
    private final static QName _Resources_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Resources");
    private final static QName _Device_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Device");
    private final static QName _Coolant_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Coolant");
    private final static QName _Pneumatic_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Pneumatic");
    private final static QName _Environmental_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Environmental");
    private final static QName _Auxiliary_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Auxiliary");
    private final static QName _ChuckInterface_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "ChuckInterface");
    private final static QName _Systems_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Systems");
    private final static QName _Auxiliaries_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Auxiliaries");
    private final static QName _Protective_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Protective");
    /**
     * Resource and Resources differ by one letter but name different elements. Swapping the two
     * constants when adding or editing a wrapper would marshal values under the wrong tag without
     * any compile-time error.
     */
    private final static QName _Resource_QNAME = new QName("urn:mtconnect.org:MTConnectDevices:1.4", "Resource");

    /**
     * Create a new ToolingDeliveryType
     */
    public ToolingDeliveryType createToolingDeliveryType() {
        // Returns a new, unpopulated ToolingDeliveryType. Like every no-argument create method
        // here, it only calls the public constructor, so any defaults come from the type itself
        // and each call yields a distinct object.
        return new ToolingDeliveryType();
    }

    /**
     * Create a new AuxiliaryType
     */
    public AuxiliaryType createAuxiliaryType() {
        return new AuxiliaryType();
    }

    /**
     * Create a new CommonComponentType
     */
    public CommonComponentType createCommonComponentType() {
        return new CommonComponentType();
    }

    /**
     * Create a new HydraulicType
     */
    public HydraulicType createHydraulicType() {
        return new HydraulicType();
    }

    /**
     * Create a new SystemType
     */
    public SystemType createSystemType() {
        return new SystemType();
    }

    /**
     * Create a new SpindleType
     */
    public SpindleType createSpindleType() {
        return new SpindleType();
    }

    /**
     * Create a new MaterialsType
     */
    public MaterialsType createMaterialsType() {
        return new MaterialsType();
    }

    /**
     * Create a new ResourceType
     */
    public ResourceType createResourceType() {
        return new ResourceType();
    }

    /**
     * Create a new EnclosureType
     */
    public EnclosureType createEnclosureType() {
        return new EnclosureType();
    }

    /**
     * Create a new DoorInterfaceType
     */
    public DoorInterfaceType createDoorInterfaceType() {
        return new DoorInterfaceType();
    }

    /**
     * Create a new DataItemRefType
     */
    public DataItemRefType createDataItemRefType() {
        return new DataItemRefType();
    }

    /**
     * Create a new ChuckType
     */
    public ChuckType createChuckType() {
        return new ChuckType();
    }

    /**
     * Create a new LubricationType
     */
    public LubricationType createLubricationType() {
        return new LubricationType();
    }

    /**
     * Create a new ChuckInterfaceType
     */
    public ChuckInterfaceType createChuckInterfaceType() {
        return new ChuckInterfaceType();
    }

    /**
     * Create a new PneumaticType
     */
    public PneumaticType createPneumaticType() {
        return new PneumaticType();
    }

    /**
     * Create a new EnvironmentalType
     */
    public EnvironmentalType createEnvironmentalType() {
        return new EnvironmentalType();
    }

    /**
     * Create a new CoolantType
     */
    public CoolantType createCoolantType() {
        return new CoolantType();
    }

    /**
     * Create a new DeviceType
     */
    public DeviceType createDeviceType() {
        // The returned DeviceType carries no element name. Passing it to createDevice gives it the
        // Device name, and through the Component head that element can then stand wherever
        // Component is expected.
        return new DeviceType();
    }

    /**
     * Create a new ProtectiveType
     */
    public ProtectiveType createProtectiveType() {
        return new ProtectiveType();
    }

    /**
     * Create a new SystemsType
     */
    public SystemsType createSystemsType() {
        return new SystemsType();
    }

    /**
     * Create a new AuxiliariesType
     */
    public AuxiliariesType createAuxiliariesType() {
        return new AuxiliariesType();
    }

    /**
     * Create a new ProcessPowerType
     */
    public ProcessPowerType createProcessPowerType() {
        return new ProcessPowerType();
    }

    /**
     * Create a new BarFeederType
     */
    public BarFeederType createBarFeederType() {
        return new BarFeederType();
    }

    /**
     * Create a new SensorConfigurationType
     */
    public SensorConfigurationType createSensorConfigurationType() {
        return new SensorConfigurationType();
    }

    /**
     * Create a new ResourcesType
     */
    public ResourcesType createResourcesType() {
        return new ResourcesType();
    }

    /**
     * Create a new StockType
     */
    public StockType createStockType() {
        return new StockType();
    }

    /**
     * Create a new SensorType
     */
    public SensorType createSensorType() {
        return new SensorType();
    }

    /**
     * Create a new LoaderType
     */
    public LoaderType createLoaderType() {
        return new LoaderType();
    }

    /**
     * Create a new DielectricType
     */
    public DielectricType createDielectricType() {
        return new DielectricType();
    }

    /**
     * Create a new PersonnelType
     */
    public PersonnelType createPersonnelType() {
        return new PersonnelType();
    }

    /**
     * Create a new AxesType
     */
    public AxesType createAxesType() {
        return new AxesType();
    }

    /**
     * Create a new FeederType
     */
    public FeederType createFeederType() {
        return new FeederType();
    }

    /**
     * Create a new ActuatorType
     */
    public ActuatorType createActuatorType() {
        return new ActuatorType();
    }

    /**
     * Create a new PathType
     */
    public PathType createPathType() {
        return new PathType();
    }

    /**
     * Create a new BarFeederInterfaceType
     */
    public BarFeederInterfaceType createBarFeederInterfaceType() {
        return new BarFeederInterfaceType();
    }

    /**
     * Create a new MTConnectDevicesType
     */
    public MTConnectDevicesType createMTConnectDevicesType() {
        // A bare MTConnectDevicesType has no element name attached by this method.
        // createMTConnectDevices supplies the MTConnectDevices QName when the value has to be
        // written as a document root.
        return new MTConnectDevicesType();
    }

    /**
     * Create a new ElectricType
     */
    public ElectricType createElectricType() {
        return new ElectricType();
    }

    /**
     * Create a new ControllerType
     */
    public ControllerType createControllerType() {
        return new ControllerType();
    }

    /**
     * Create a new DoorType
     */
    public DoorType createDoorType() {
        return new DoorType();
    }

    /**
     * Create a new LinearType
     */
    public LinearType createLinearType() {
        return new LinearType();
    }

    /**
     * Create a new RotaryType
     */
    public RotaryType createRotaryType() {
        return new RotaryType();
    }

    /**
     * Create a new InterfacesType
     */
    public InterfacesType createInterfacesType() {
        return new InterfacesType();
    }

    /**
     * Create a new MaterialHandlerInterfaceType
     */
    public MaterialHandlerInterfaceType createMaterialHandlerInterfaceType() {
        return new MaterialHandlerInterfaceType();
    }

    /**
     * Create a new ComponentRefType
     */
    public ComponentRefType createComponentRefType() {
        return new ComponentRefType();
    }

    /**
     * Create a new PowerType
     */
    public PowerType createPowerType() {
        return new PowerType();
    }

    /**
     * Create a new WasteDisposalType
     */
    public WasteDisposalType createWasteDisposalType() {
        return new WasteDisposalType();
    }

    /**
     * Create a new DataItemsType
     */
    public DataItemsType createDataItemsType() {
        // From here to the end of the no-argument methods, the types built have no XmlElementDecl
        // in this class. The factory offers no wrapper that names them as global elements, so
        // callers get only bare instances of them.
        return new DataItemsType();
    }

    /**
     * Create a new DataItemValueElementType
     */
    public DataItemValueElementType createDataItemValueElementType() {
        return new DataItemValueElementType();
    }

    /**
     * Create a new DataItemFilterType
     */
    public DataItemFilterType createDataItemFilterType() {
        return new DataItemFilterType();
    }

    /**
     * Create a new ReferencesType
     */
    public ReferencesType createReferencesType() {
        return new ReferencesType();
    }

    /**
     * Create a new DataItemConstraintsType
     */
    public DataItemConstraintsType createDataItemConstraintsType() {
        return new DataItemConstraintsType();
    }

    /**
     * Create a new ComponentConfigurationType
     */
    public ComponentConfigurationType createComponentConfigurationType() {
        return new ComponentConfigurationType();
    }

    /**
     * Create a new DataItemSourceType
     */
    public DataItemSourceType createDataItemSourceType() {
        return new DataItemSourceType();
    }

    /**
     * Create a new HeaderType
     */
    public HeaderType createHeaderType() {
        return new HeaderType();
    }

    /**
     * Create a new ChannelsType
     */
    public ChannelsType createChannelsType() {
        return new ChannelsType();
    }

    /**
     * Create a new CompositionsType
     */
    public CompositionsType createCompositionsType() {
        return new CompositionsType();
    }

    /**
     * Create a new DataItemBaseType
     */
    public DataItemBaseType createDataItemBaseType() {
        return new DataItemBaseType();
    }

    /**
     * Create a new ComponentsType
     */
    public ComponentsType createComponentsType() {
        return new ComponentsType();
    }

    /**
     * Create a new ChannelType
     */
    public ChannelType createChannelType() {
        return new ChannelType();
    }

    /**
     * Create a new AssetCountType
     */
    public AssetCountType createAssetCountType() {
        return new AssetCountType();
    }

    /**
     * Create a new CompositionType
     */
    public CompositionType createCompositionType() {
        return new CompositionType();
    }

    /**
     * Create a new ComponentDescriptionType
     */
    public ComponentDescriptionType createComponentDescriptionType() {
        return new ComponentDescriptionType();
    }

    /**
     * Create a new AssetCountsType
     */
    public AssetCountsType createAssetCountsType() {
        return new AssetCountsType();
    }

    /**
     * Create a new DataItemType
     */
    public DataItemType createDataItemType() {
        return new DataItemType();
    }

    /**
     * Create a new FiltersType
     */
    public FiltersType createFiltersType() {
        return new FiltersType();
    }

    /**
     * Create a new DevicesType
     */
    public DevicesType createDevicesType() {
        // DevicesType, like the other container types in this last group, has no element
        // declaration here, so no QName constant or wrapper method pairs with it.
        return new DevicesType();
    }

    /**
     * AbstractConfiguration names no substitution head, so it starts its own group, and
     * SensorConfiguration is the one element that names it. The declared type given to JAXBElement
     * is what JAXB compares with the value's runtime class when writing: if they differ, an
     * xsi:type attribute is emitted so a reader can rebuild the subclass.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "AbstractConfiguration")
    public JAXBElement<AbstractConfigurationType> createAbstractConfiguration(AbstractConfigurationType value) {
        // A null scope makes JAXBElement record the global scope, which matches a top-level
        // element. A null value is accepted and produces an element that reports itself as nil.
        return new JAXBElement<>(_AbstractConfiguration_QNAME, AbstractConfigurationType.class, null, value);
    }

    /**
     * Axis is both a member and a head: it names CommonComponent, and Linear, Rotary and Spindle
     * name it. Because substitution is transitive, a Linear element is accepted wherever Axis,
     * CommonComponent or Component is expected.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Axis", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "CommonComponent")
    public JAXBElement<AxisType> createAxis(AxisType value) {
        return new JAXBElement<>(_Axis_QNAME, AxisType.class, null, value);
    }

    /**
     * Actuator names CommonComponent directly and heads no group of its own, so it substitutes for
     * CommonComponent and, through it, Component, but for nothing narrower.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Actuator", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "CommonComponent")
    public JAXBElement<ActuatorType> createActuator(ActuatorType value) {
        return new JAXBElement<>(_Actuator_QNAME, ActuatorType.class, null, value);
    }

    /**
     * Component names no head, so it is the top of the component chain. CommonComponent and Device
     * name it directly, and every element that names CommonComponent, directly or through System,
     * Resource, Auxiliary, Interface or Axis, reaches it through CommonComponent.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Component")
    public JAXBElement<ComponentType> createComponent(ComponentType value) {
        // A value wrapped here is written under the Component name whatever its runtime class,
        // with xsi:type added when the class differs. To write a more specific tag, use that
        // element's own method, such as createDevice or createPath.
        return new JAXBElement<>(_Component_QNAME, ComponentType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Axes", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "CommonComponent")
    public JAXBElement<AxesType> createAxes(AxesType value) {
        return new JAXBElement<>(_Axes_QNAME, AxesType.class, null, value);
    }

    /**
     * Feeder names System rather than CommonComponent, so its chain is Feeder to System to
     * CommonComponent to Component. It is accepted in all three head positions, but not where Axis
     * or Auxiliary is expected.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Feeder", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "System")
    public JAXBElement<FeederType> createFeeder(FeederType value) {
        return new JAXBElement<>(_Feeder_QNAME, FeederType.class, null, value);
    }

    /**
     * System is the head of the largest group here. Ten elements name it: Feeder, Dielectric,
     * Electric, Lubrication, Hydraulic, Enclosure, ProcessPower, Coolant, Pneumatic and
     * Protective. System itself names CommonComponent.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "System", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "CommonComponent")
    public JAXBElement<SystemType> createSystem(SystemType value) {
        return new JAXBElement<>(_System_QNAME, SystemType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Dielectric", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "System")
    public JAXBElement<DielectricType> createDielectric(DielectricType value) {
        return new JAXBElement<>(_Dielectric_QNAME, DielectricType.class, null, value);
    }

    /**
     * Personnel is one of three members of the Resource group, with Materials and Stock. Each
     * reaches Component through Resource and CommonComponent.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Personnel", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "Resource")
    public JAXBElement<PersonnelType> createPersonnel(PersonnelType value) {
        return new JAXBElement<>(_Personnel_QNAME, PersonnelType.class, null, value);
    }

    /**
     * Loader belongs to the Auxiliary group, which has six members: Loader, WasteDisposal,
     * ToolingDelivery, BarFeeder, Sensor and Environmental. Auxiliary in turn names
     * CommonComponent.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Loader", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "Auxiliary")
    public JAXBElement<LoaderType> createLoader(LoaderType value) {
        return new JAXBElement<>(_Loader_QNAME, LoaderType.class, null, value);
    }

    /**
     * MaterialHandlerInterface is one of four elements naming Interface, with BarFeederInterface,
     * DoorInterface and ChuckInterface. Interface names CommonComponent, so each of them is three
     * steps from Component.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "MaterialHandlerInterface", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "Interface")
    public JAXBElement<MaterialHandlerInterfaceType> createMaterialHandlerInterface(MaterialHandlerInterfaceType value) {
        return new JAXBElement<>(_MaterialHandlerInterface_QNAME, MaterialHandlerInterfaceType.class, null, value);
    }

    /**
     * Interfaces and Interface are separate members of the CommonComponent group. The four
     * specific interface elements name Interface, not Interfaces, so none of them can stand in for
     * an Interfaces element.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Interfaces", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "CommonComponent")
    public JAXBElement<InterfacesType> createInterfaces(InterfacesType value) {
        return new JAXBElement<>(_Interfaces_QNAME, InterfacesType.class, null, value);
    }

    /**
     * Example chain: ChuckInterface to Interface to CommonComponent to Component. A ChuckInterface
     * element therefore fits any of those three heads but not Interfaces.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Interface", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "CommonComponent")
    public JAXBElement<InterfaceType> createInterface(InterfaceType value) {
        return new JAXBElement<>(_Interface_QNAME, InterfaceType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Power", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "CommonComponent")
    public JAXBElement<PowerType> createPower(PowerType value) {
        return new JAXBElement<>(_Power_QNAME, PowerType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "WasteDisposal", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "Auxiliary")
    public JAXBElement<WasteDisposalType> createWasteDisposal(WasteDisposalType value) {
        return new JAXBElement<>(_WasteDisposal_QNAME, WasteDisposalType.class, null, value);
    }

    /**
     * The Reference group has only two members, ComponentRef and DataItemRef. Reference names no
     * head of its own, so neither reference element can substitute for Component or any component
     * head.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "ComponentRef", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "Reference")
    public JAXBElement<ComponentRefType> createComponentRef(ComponentRefType value) {
        return new JAXBElement<>(_ComponentRef_QNAME, ComponentRefType.class, null, value);
    }

    /**
     * Reference sits outside the component chain, so a value wrapped here is matched only where
     * Reference, or its group, is expected.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Reference")
    public JAXBElement<ReferenceType> createReference(ReferenceType value) {
        return new JAXBElement<>(_Reference_QNAME, ReferenceType.class, null, value);
    }

    /**
     * MTConnectDevices names no head and no element names it, so only this exact name matches it.
     * Marshalling the JAXBElement returned here writes a document whose root is MTConnectDevices
     * in the 1.4 namespace.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "MTConnectDevices")
    public JAXBElement<MTConnectDevicesType> createMTConnectDevices(MTConnectDevicesType value) {
        // The declared type is MTConnectDevicesType, so a value of exactly that class is written
        // without an xsi:type attribute.
        return new JAXBElement<>(_MTConnectDevices_QNAME, MTConnectDevicesType.class, null, value);
    }

    /**
     * Path names CommonComponent directly, so it is accepted where CommonComponent or Component is
     * expected but not in the System, Axis or Auxiliary positions.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Path", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "CommonComponent")
    public JAXBElement<PathType> createPath(PathType value) {
        return new JAXBElement<>(_Path_QNAME, PathType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "BarFeederInterface", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "Interface")
    public JAXBElement<BarFeederInterfaceType> createBarFeederInterface(BarFeederInterfaceType value) {
        return new JAXBElement<>(_BarFeederInterface_QNAME, BarFeederInterfaceType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Door", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "CommonComponent")
    public JAXBElement<DoorType> createDoor(DoorType value) {
        return new JAXBElement<>(_Door_QNAME, DoorType.class, null, value);
    }

    /**
     * Linear, Rotary and Spindle are the three members naming Axis. Each reaches Component in
     * three steps: through Axis, then CommonComponent, then Component.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Linear", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "Axis")
    public JAXBElement<LinearType> createLinear(LinearType value) {
        // Example: createLinear(x) returns an element named Linear in the 1.4 namespace with
        // declared type LinearType. If x is exactly a LinearType, no xsi:type attribute is
        // written.
        return new JAXBElement<>(_Linear_QNAME, LinearType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Rotary", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "Axis")
    public JAXBElement<RotaryType> createRotary(RotaryType value) {
        return new JAXBElement<>(_Rotary_QNAME, RotaryType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Controller", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "CommonComponent")
    public JAXBElement<ControllerType> createController(ControllerType value) {
        return new JAXBElement<>(_Controller_QNAME, ControllerType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Electric", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "System")
    public JAXBElement<ElectricType> createElectric(ElectricType value) {
        return new JAXBElement<>(_Electric_QNAME, ElectricType.class, null, value);
    }

    /**
     * DataItemRef shares the Reference head with ComponentRef. Like it, DataItemRef is never
     * accepted where a component element is expected.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "DataItemRef", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "Reference")
    public JAXBElement<DataItemRefType> createDataItemRef(DataItemRefType value) {
        return new JAXBElement<>(_DataItemRef_QNAME, DataItemRefType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "DoorInterface", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "Interface")
    public JAXBElement<DoorInterfaceType> createDoorInterface(DoorInterfaceType value) {
        return new JAXBElement<>(_DoorInterface_QNAME, DoorInterfaceType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Lubrication", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "System")
    public JAXBElement<LubricationType> createLubrication(LubricationType value) {
        return new JAXBElement<>(_Lubrication_QNAME, LubricationType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Chuck", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "CommonComponent")
    public JAXBElement<ChuckType> createChuck(ChuckType value) {
        return new JAXBElement<>(_Chuck_QNAME, ChuckType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Materials", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "Resource")
    public JAXBElement<MaterialsType> createMaterials(MaterialsType value) {
        return new JAXBElement<>(_Materials_QNAME, MaterialsType.class, null, value);
    }

    /**
     * Spindle names Axis, not System or Auxiliary, so a Spindle element is valid wherever Axis,
     * CommonComponent or Component is, but cannot substitute for System.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Spindle", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "Axis")
    public JAXBElement<SpindleType> createSpindle(SpindleType value) {
        return new JAXBElement<>(_Spindle_QNAME, SpindleType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "ToolingDelivery", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "Auxiliary")
    public JAXBElement<ToolingDeliveryType> createToolingDelivery(ToolingDeliveryType value) {
        return new JAXBElement<>(_ToolingDelivery_QNAME, ToolingDeliveryType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Hydraulic", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "System")
    public JAXBElement<HydraulicType> createHydraulic(HydraulicType value) {
        return new JAXBElement<>(_Hydraulic_QNAME, HydraulicType.class, null, value);
    }

    /**
     * CommonComponent is the middle link of the component chain: it names Component, and sixteen
     * elements name it directly, including Axis, System, Resource, Auxiliary and Interface, which
     * head groups of their own. Changing its head would change what every one of those elements
     * can stand in for.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "CommonComponent", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "Component")
    public JAXBElement<CommonComponentType> createCommonComponent(CommonComponentType value) {
        return new JAXBElement<>(_CommonComponent_QNAME, CommonComponentType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Enclosure", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "System")
    public JAXBElement<EnclosureType> createEnclosure(EnclosureType value) {
        return new JAXBElement<>(_Enclosure_QNAME, EnclosureType.class, null, value);
    }

    /**
     * SensorConfiguration is the only member of the AbstractConfiguration group, so it is the one
     * element here accepted where AbstractConfiguration is expected.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "SensorConfiguration", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "AbstractConfiguration")
    public JAXBElement<SensorConfigurationType> createSensorConfiguration(SensorConfigurationType value) {
        return new JAXBElement<>(_SensorConfiguration_QNAME, SensorConfigurationType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "ProcessPower", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "System")
    public JAXBElement<ProcessPowerType> createProcessPower(ProcessPowerType value) {
        return new JAXBElement<>(_ProcessPower_QNAME, ProcessPowerType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "BarFeeder", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "Auxiliary")
    public JAXBElement<BarFeederType> createBarFeeder(BarFeederType value) {
        return new JAXBElement<>(_BarFeeder_QNAME, BarFeederType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Stock", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "Resource")
    public JAXBElement<StockType> createStock(StockType value) {
        return new JAXBElement<>(_Stock_QNAME, StockType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Sensor", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "Auxiliary")
    public JAXBElement<SensorType> createSensor(SensorType value) {
        return new JAXBElement<>(_Sensor_QNAME, SensorType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Resources", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "CommonComponent")
    public JAXBElement<ResourcesType> createResources(ResourcesType value) {
        return new JAXBElement<>(_Resources_QNAME, ResourcesType.class, null, value);
    }

    /**
     * Device names Component directly and skips CommonComponent. A Device element is therefore
     * accepted where Component is expected but not where CommonComponent or any narrower head is.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Device", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "Component")
    public JAXBElement<DeviceType> createDevice(DeviceType value) {
        return new JAXBElement<>(_Device_QNAME, DeviceType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Coolant", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "System")
    public JAXBElement<CoolantType> createCoolant(CoolantType value) {
        return new JAXBElement<>(_Coolant_QNAME, CoolantType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Pneumatic", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "System")
    public JAXBElement<PneumaticType> createPneumatic(PneumaticType value) {
        return new JAXBElement<>(_Pneumatic_QNAME, PneumaticType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Environmental", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "Auxiliary")
    public JAXBElement<EnvironmentalType> createEnvironmental(EnvironmentalType value) {
        return new JAXBElement<>(_Environmental_QNAME, EnvironmentalType.class, null, value);
    }

    /**
     * Auxiliary names CommonComponent and heads its own six-member group, so a Sensor or BarFeeder
     * element reaches Component through Auxiliary and then CommonComponent.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Auxiliary", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "CommonComponent")
    public JAXBElement<AuxiliaryType> createAuxiliary(AuxiliaryType value) {
        return new JAXBElement<>(_Auxiliary_QNAME, AuxiliaryType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "ChuckInterface", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "Interface")
    public JAXBElement<ChuckInterfaceType> createChuckInterface(ChuckInterfaceType value) {
        return new JAXBElement<>(_ChuckInterface_QNAME, ChuckInterfaceType.class, null, value);
    }

    /**
     * Systems and System are distinct elements. Systems names CommonComponent but heads no group,
     * so none of the ten System members can stand in for Systems.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Systems", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "CommonComponent")
    public JAXBElement<SystemsType> createSystems(SystemsType value) {
        return new JAXBElement<>(_Systems_QNAME, SystemsType.class, null, value);
    }

    /**
     * Auxiliaries, like Systems and Resources, is a plural sibling of a group head. It names
     * CommonComponent directly, and no element names it, so only the Auxiliaries tag itself
     * matches it.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Auxiliaries", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "CommonComponent")
    public JAXBElement<AuxiliariesType> createAuxiliaries(AuxiliariesType value) {
        return new JAXBElement<>(_Auxiliaries_QNAME, AuxiliariesType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Protective", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "System")
    public JAXBElement<ProtectiveType> createProtective(ProtectiveType value) {
        return new JAXBElement<>(_Protective_QNAME, ProtectiveType.class, null, value);
    }

    /**
     * Resource heads the three-member group of Personnel, Materials and Stock, and names
     * CommonComponent itself. Every head named anywhere in this class is also declared in it, so
     * each substitution chain ends at an element this registry knows.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectDevices:1.4", name = "Resource", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectDevices:1.4", substitutionHeadName = "CommonComponent")
    public JAXBElement<ResourceType> createResource(ResourceType value) {
        // When adding an element, keep the three pieces in step: the QName constant, the
        // annotation's namespace and name, and the declared type class. Otherwise values are
        // written under one name but recognised under another.
        return new JAXBElement<>(_Resource_QNAME, ResourceType.class, null, value);
    }

}
