/*
 * Registers the element names and Java types of the version 1.3 assets XML namespace with JAXB, so
 * a JAXB context built from this package can turn those elements into objects and back. The class
 * offers two kinds of methods: no-argument factories that return new, empty instances of the bound
 * types, and element factories that wrap a given value in a JAXBElement carrying a fixed qualified
 * name. The element factories' annotations encode a substitution hierarchy with Measurement and
 * Asset at its tops, plus a few names that are valid only inside a particular parent type. The
 * only shared state is a set of static QName constants, which are immutable, so instances hold no
 * data and calls may come in any order.
 */
package de.melletor.services.mtconnectclient.v13.assets;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private static final QName _CuttingDiameterMax_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "CuttingDiameterMax");
    private static final QName _BodyDiameterMax_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "BodyDiameterMax");
    private static final QName _FunctionalWidth_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "FunctionalWidth");
    private static final QName _Weight_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "Weight");
    private static final QName _StepDiameterLength_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "StepDiameterLength");
    private static final QName _CuttingHeight_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "CuttingHeight");
    /**
     * CommonMeasurement, CuttingItemMeasurement and AssemblyMeasurement are both element names and
     * substitution heads: other declarations below name them as their head, and they in turn name
     * Measurement as theirs, giving a two-level hierarchy.
     */
    private static final QName _CommonMeasurement_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "CommonMeasurement");
    private static final QName _OverallToolLength_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "OverallToolLength");
    private static final QName _PointAngle_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "PointAngle");
    /**
     * MTConnectAssets, Measurement and Asset are the only three names whose declarations below
     * carry neither a substitution head nor a scope, so they are plain global elements at the top
     * of their chains.
     */
    private static final QName _MTConnectAssets_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "MTConnectAssets");
    private static final QName _UsableLengthMax_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "UsableLengthMax");
    private static final QName _CuttingTool_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "CuttingTool");
    private static final QName _BodyLengthMax_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "BodyLengthMax");
    private static final QName _CuttingEdgeLength_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "CuttingEdgeLength");
    private static final QName _WiperEdgeLength_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "WiperEdgeLength");
    private static final QName _InclinationAngle_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "InclinationAngle");
    private static final QName _FunctionalLength_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "FunctionalLength");
    private static final QName _CuttingDiameter_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "CuttingDiameter");
    private static final QName _IncribedCircleDiameter_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "IncribedCircleDiameter");
    private static final QName _CornerRadius_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "CornerRadius");
    private static final QName _StepIncludedAngle_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "StepIncludedAngle");
    private static final QName _CuttingItemMeasurement_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "CuttingItemMeasurement");
    private static final QName _ToolCuttingEdgeAngle_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "ToolCuttingEdgeAngle");
    private static final QName _ProtrudingLength_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "ProtrudingLength");
    private static final QName _AssemblyMeasurement_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "AssemblyMeasurement");
    private static final QName _Measurement_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "Measurement");
    private static final QName _DepthOfCutMax_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "DepthOfCutMax");
    private static final QName _ToolLeadAngle_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "ToolLeadAngle");
    private static final QName _CuttingToolArchetype_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "CuttingToolArchetype");
    private static final QName _Asset_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "Asset");
    private static final QName _FlangeDiameter_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "FlangeDiameter");
    private static final QName _ShankDiameter_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "ShankDiameter");
    private static final QName _ShankHeight_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "ShankHeight");
    private static final QName _ShankLength_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "ShankLength");
    private static final QName _CuttingReferencePoint_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "CuttingReferencePoint");
    private static final QName _FlangeDiameterMax_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "FlangeDiameterMax");
    /**
     * The last four constants back the scoped declarations at the end of the class. Their field
     * names mention CuttingToolArchetypeType, but the LifeCycle, Definition and Description
     * constants are also passed by the CuttingToolType-scoped factories, because both parent types
     * use the same local names.
     */
    private static final QName _CuttingToolArchetypeTypeCuttingToolLifeCycle_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "CuttingToolLifeCycle");
    private static final QName _CuttingToolArchetypeTypeCuttingToolDefinition_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "CuttingToolDefinition");
    private static final QName _CuttingToolArchetypeTypeDescription_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "Description");
    /**
     * Used by a single factory, the CuttingToolType-scoped archetype reference; no declaration
     * scoped to CuttingToolArchetypeType uses this name.
     */
    private static final QName _CuttingToolTypeCuttingToolArchetypeReference_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.3", "CuttingToolArchetypeReference");

    /**
     * The class has no fields, so every instance behaves the same; the explicit public no-argument
     * constructor keeps it creatable by callers and by reflective instantiation.
     */
    public ObjectFactory() {
    }

    /**
     * Every no-argument create method returns a fresh object on each call, with no caching and
     * nothing shared between calls. Filling in the fields is the caller's job; to write the object
     * under an element name, pass it to the matching element factory further below, here
     * createProtrudingLength.
     */
    public ProtrudingLengthType createProtrudingLengthType() {
        return new ProtrudingLengthType();
    }

    public ToolLeadAngleType createToolLeadAngleType() {
        return new ToolLeadAngleType();
    }

    /**
     * DepthOfCutMaxType is the value type of the DepthOfCutMax element, which createDepthOfCutMax
     * below places under AssemblyMeasurement.
     */
    public DepthOfCutMaxType createDepthOfCutMaxType() {
        return new DepthOfCutMaxType();
    }

    public StepIncludedAngleType createStepIncludedAngleType() {
        return new StepIncludedAngleType();
    }

    public ToolCuttingEdgeAngleType createToolCuttingEdgeAngleType() {
        return new ToolCuttingEdgeAngleType();
    }

    public ShankHeightType createShankHeightType() {
        return new ShankHeightType();
    }

    public FlangeDiameterMaxType createFlangeDiameterMaxType() {
        return new FlangeDiameterMaxType();
    }

    /**
     * CuttingReferencePointType backs an element that substitutes for CuttingItemMeasurement, not
     * for AssemblyMeasurement like the Shank and Flange maximum types around it.
     */
    public CuttingReferencePointType createCuttingReferencePointType() {
        return new CuttingReferencePointType();
    }

    public ShankLengthType createShankLengthType() {
        return new ShankLengthType();
    }

    /**
     * Returns the value object for the CuttingToolArchetype element; to emit it under that name as
     * a substitute for Asset, wrap it with createCuttingToolArchetype further below.
     */
    public CuttingToolArchetypeType createCuttingToolArchetypeType() {
        return new CuttingToolArchetypeType();
    }

    public ShankDiameterType createShankDiameterType() {
        return new ShankDiameterType();
    }

    public FlangeDiameterType createFlangeDiameterType() {
        return new FlangeDiameterType();
    }

    /**
     * MTConnectAssetsType is the value type of the global MTConnectAssets element; a whole
     * document is produced by filling an instance and wrapping it with createMTConnectAssets
     * before marshalling.
     */
    public MTConnectAssetsType createMTConnectAssetsType() {
        return new MTConnectAssetsType();
    }

    public OverallToolLengthType createOverallToolLengthType() {
        return new OverallToolLengthType();
    }

    public PointAngleType createPointAngleType() {
        return new PointAngleType();
    }

    public CuttingHeightType createCuttingHeightType() {
        return new CuttingHeightType();
    }

    /**
     * CuttingToolType is the value type of the CuttingTool element and also the scope class of
     * four declarations at the end of the class, so its LifeCycle, Definition, Description and
     * archetype-reference children resolve through those scoped factories.
     */
    public CuttingToolType createCuttingToolType() {
        return new CuttingToolType();
    }

    public UsableLengthMaxType createUsableLengthMaxType() {
        return new UsableLengthMaxType();
    }

    public CuttingDiameterMaxType createCuttingDiameterMaxType() {
        return new CuttingDiameterMaxType();
    }

    public StepDiameterLengthType createStepDiameterLengthType() {
        return new StepDiameterLengthType();
    }

    /**
     * WeightType backs the Weight element, one of the three substitutes for CommonMeasurement
     * together with FunctionalLength and ProtrudingLength.
     */
    public WeightType createWeightType() {
        return new WeightType();
    }

    public BodyDiameterMaxType createBodyDiameterMaxType() {
        return new BodyDiameterMaxType();
    }

    public FunctionalWidthType createFunctionalWidthType() {
        return new FunctionalWidthType();
    }

    public CornerRadiusType createCornerRadiusType() {
        return new CornerRadiusType();
    }

    public CuttingEdgeLengthType createCuttingEdgeLengthType() {
        return new CuttingEdgeLengthType();
    }

    public BodyLengthMaxType createBodyLengthMaxType() {
        return new BodyLengthMaxType();
    }

    /**
     * The type and element names use the spelling IncribedCircleDiameter; the XML element name is
     * the declared string, so any change to it changes what is read and written.
     */
    public IncribedCircleDiameterType createIncribedCircleDiameterType() {
        return new IncribedCircleDiameterType();
    }

    public FunctionalLengthType createFunctionalLengthType() {
        return new FunctionalLengthType();
    }

    public CuttingDiameterType createCuttingDiameterType() {
        return new CuttingDiameterType();
    }

    public InclinationAngleType createInclinationAngleType() {
        return new InclinationAngleType();
    }

    public WiperEdgeLengthType createWiperEdgeLengthType() {
        return new WiperEdgeLengthType();
    }

    /**
     * From here on the factories build types that are not the declared type of any
     * substitution-group element factory in this class: containers, life-cycle and definition
     * parts, header, status and location data. Several of them are wrapped only by the scoped
     * factories at the end.
     */
    public CuttingItemMeasurementsType createCuttingItemMeasurementsType() {
        return new CuttingItemMeasurementsType();
    }

    public CuttingToolArchetypeReferenceType createCuttingToolArchetypeReferenceType() {
        return new CuttingToolArchetypeReferenceType();
    }

    /**
     * DriveAngleType has a factory here but no element declaration in this class, unlike
     * PointAngleType or ToolLeadAngleType, so this registry offers no JAXBElement wrapper for it.
     */
    public DriveAngleType createDriveAngleType() {
        return new DriveAngleType();
    }

    public CuttingItemsType createCuttingItemsType() {
        return new CuttingItemsType();
    }

    public HeaderType createHeaderType() {
        return new HeaderType();
    }

    public ProcessFeedRateType createProcessFeedRateType() {
        return new ProcessFeedRateType();
    }

    /**
     * The same CuttingToolDefinitionType serves both scoped CuttingToolDefinition declarations,
     * one under CuttingToolArchetypeType and one under CuttingToolType.
     */
    public CuttingToolDefinitionType createCuttingToolDefinitionType() {
        return new CuttingToolDefinitionType();
    }

    public ToolOrientationType createToolOrientationType() {
        return new ToolOrientationType();
    }

    public LifeType createLifeType() {
        return new LifeType();
    }

    public AssemblyMeasurementsType createAssemblyMeasurementsType() {
        return new AssemblyMeasurementsType();
    }

    public CuttingItemType createCuttingItemType() {
        return new CuttingItemType();
    }

    public ProcessSpindleSpeedType createProcessSpindleSpeedType() {
        return new ProcessSpindleSpeedType();
    }

    /**
     * Two distinct life-cycle types exist: CuttingToolLifeCycleType is the value of
     * CuttingToolLifeCycle under CuttingToolType, and CuttingToolLifeCycleArchetypeType is the
     * value under CuttingToolArchetypeType. Both are written under the one CuttingToolLifeCycle
     * name, and the enclosing type decides which class JAXB creates when reading.
     */
    public CuttingToolLifeCycleType createCuttingToolLifeCycleType() {
        return new CuttingToolLifeCycleType();
    }

    /**
     * Value type for CuttingToolLifeCycle only when it appears inside CuttingToolArchetypeType
     * content.
     */
    public CuttingToolLifeCycleArchetypeType createCuttingToolLifeCycleArchetypeType() {
        return new CuttingToolLifeCycleArchetypeType();
    }

    public CutterStatusType createCutterStatusType() {
        return new CutterStatusType();
    }

    /**
     * AssetsType is distinct from MTConnectAssetsType; only the latter has a global element
     * declaration here.
     */
    public AssetsType createAssetsType() {
        return new AssetsType();
    }

    public ReconditionCountType createReconditionCountType() {
        return new ReconditionCountType();
    }

    /**
     * AssetDescriptionType is the declared type of both scoped Description declarations, so one
     * instance type works under either parent.
     */
    public AssetDescriptionType createAssetDescriptionType() {
        return new AssetDescriptionType();
    }

    public LocationType createLocationType() {
        return new LocationType();
    }

    /**
     * Each element factory wraps the given value in a new JAXBElement built from a fixed QName,
     * the value's declared class, and a scope. A null scope, as here, marks the declaration as
     * global. The annotation's substitution head makes CuttingDiameterMax a valid replacement for
     * AssemblyMeasurement, which in turn replaces Measurement. A null value gives an element that
     * JAXBElement reports as nil.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "CuttingDiameterMax", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "AssemblyMeasurement")
    public JAXBElement<CuttingDiameterMaxType> createCuttingDiameterMax(CuttingDiameterMaxType value) {
        return new JAXBElement<CuttingDiameterMaxType>(_CuttingDiameterMax_QNAME, CuttingDiameterMaxType.class, null, value);
    }

    /**
     * AssemblyMeasurement heads ten declarations here: CuttingDiameterMax, BodyDiameterMax,
     * OverallToolLength, UsableLengthMax, BodyLengthMax, DepthOfCutMax, ShankDiameter,
     * ShankHeight, ShankLength and FlangeDiameterMax.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "BodyDiameterMax", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "AssemblyMeasurement")
    public JAXBElement<BodyDiameterMaxType> createBodyDiameterMax(BodyDiameterMaxType value) {
        return new JAXBElement<BodyDiameterMaxType>(_BodyDiameterMax_QNAME, BodyDiameterMaxType.class, null, value);
    }

    /**
     * FunctionalWidth substitutes for CuttingItemMeasurement, while the similarly named
     * FunctionalLength substitutes for CommonMeasurement, so the two are not interchangeable where
     * content names only one of those heads.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "FunctionalWidth", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "CuttingItemMeasurement")
    public JAXBElement<FunctionalWidthType> createFunctionalWidth(FunctionalWidthType value) {
        return new JAXBElement<FunctionalWidthType>(_FunctionalWidth_QNAME, FunctionalWidthType.class, null, value);
    }

    /**
     * Worked chain: createWeight(w) yields an element named Weight; Weight's head is
     * CommonMeasurement, whose head is Measurement, so under XML Schema substitution rules a
     * Weight element may stand wherever a Measurement or a CommonMeasurement element is allowed,
     * and JAXB reads it back as WeightType.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "Weight", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "CommonMeasurement")
    public JAXBElement<WeightType> createWeight(WeightType value) {
        return new JAXBElement<WeightType>(_Weight_QNAME, WeightType.class, null, value);
    }

    /**
     * CuttingItemMeasurement heads fifteen declarations here, from FunctionalWidth and
     * StepDiameterLength through ToolLeadAngle, FlangeDiameter and CuttingReferencePoint, more
     * than either other measurement head.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "StepDiameterLength", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "CuttingItemMeasurement")
    public JAXBElement<StepDiameterLengthType> createStepDiameterLength(StepDiameterLengthType value) {
        return new JAXBElement<StepDiameterLengthType>(_StepDiameterLength_QNAME, StepDiameterLengthType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "CuttingHeight", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "CuttingItemMeasurement")
    public JAXBElement<CuttingHeightType> createCuttingHeight(CuttingHeightType value) {
        return new JAXBElement<CuttingHeightType>(_CuttingHeight_QNAME, CuttingHeightType.class, null, value);
    }

    /**
     * CommonMeasurement is an intermediate head: it substitutes for Measurement and is itself the
     * head of Weight, FunctionalLength and ProtrudingLength.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "CommonMeasurement", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "Measurement")
    public JAXBElement<CommonMeasurementType> createCommonMeasurement(CommonMeasurementType value) {
        return new JAXBElement<CommonMeasurementType>(_CommonMeasurement_QNAME, CommonMeasurementType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "OverallToolLength", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "AssemblyMeasurement")
    public JAXBElement<OverallToolLengthType> createOverallToolLength(OverallToolLengthType value) {
        return new JAXBElement<OverallToolLengthType>(_OverallToolLength_QNAME, OverallToolLengthType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "PointAngle", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "CuttingItemMeasurement")
    public JAXBElement<PointAngleType> createPointAngle(PointAngleType value) {
        return new JAXBElement<PointAngleType>(_PointAngle_QNAME, PointAngleType.class, null, value);
    }

    /**
     * With no substitution head and no scope, MTConnectAssets can be a document root; for example,
     * marshalling createMTConnectAssets(doc) writes the document's outermost element under this
     * name.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "MTConnectAssets")
    public JAXBElement<MTConnectAssetsType> createMTConnectAssets(MTConnectAssetsType value) {
        return new JAXBElement<MTConnectAssetsType>(_MTConnectAssets_QNAME, MTConnectAssetsType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "UsableLengthMax", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "AssemblyMeasurement")
    public JAXBElement<UsableLengthMaxType> createUsableLengthMax(UsableLengthMaxType value) {
        return new JAXBElement<UsableLengthMaxType>(_UsableLengthMax_QNAME, UsableLengthMaxType.class, null, value);
    }

    /**
     * CuttingTool and CuttingToolArchetype are the two substitutes for Asset declared here, so
     * either may appear where an Asset element is expected.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "CuttingTool", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "Asset")
    public JAXBElement<CuttingToolType> createCuttingTool(CuttingToolType value) {
        return new JAXBElement<CuttingToolType>(_CuttingTool_QNAME, CuttingToolType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "BodyLengthMax", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "AssemblyMeasurement")
    public JAXBElement<BodyLengthMaxType> createBodyLengthMax(BodyLengthMaxType value) {
        return new JAXBElement<BodyLengthMaxType>(_BodyLengthMax_QNAME, BodyLengthMaxType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "CuttingEdgeLength", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "CuttingItemMeasurement")
    public JAXBElement<CuttingEdgeLengthType> createCuttingEdgeLength(CuttingEdgeLengthType value) {
        return new JAXBElement<CuttingEdgeLengthType>(_CuttingEdgeLength_QNAME, CuttingEdgeLengthType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "WiperEdgeLength", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "CuttingItemMeasurement")
    public JAXBElement<WiperEdgeLengthType> createWiperEdgeLength(WiperEdgeLengthType value) {
        return new JAXBElement<WiperEdgeLengthType>(_WiperEdgeLength_QNAME, WiperEdgeLengthType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "InclinationAngle", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "CuttingItemMeasurement")
    public JAXBElement<InclinationAngleType> createInclinationAngle(InclinationAngleType value) {
        return new JAXBElement<InclinationAngleType>(_InclinationAngle_QNAME, InclinationAngleType.class, null, value);
    }

    /**
     * FunctionalLength sits under CommonMeasurement, unlike FunctionalWidth, which sits under
     * CuttingItemMeasurement.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "FunctionalLength", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "CommonMeasurement")
    public JAXBElement<FunctionalLengthType> createFunctionalLength(FunctionalLengthType value) {
        return new JAXBElement<FunctionalLengthType>(_FunctionalLength_QNAME, FunctionalLengthType.class, null, value);
    }

    /**
     * CuttingDiameter substitutes for CuttingItemMeasurement, whereas CuttingDiameterMax above
     * substitutes for AssemblyMeasurement; the two names belong to different branches of the
     * hierarchy.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "CuttingDiameter", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "CuttingItemMeasurement")
    public JAXBElement<CuttingDiameterType> createCuttingDiameter(CuttingDiameterType value) {
        return new JAXBElement<CuttingDiameterType>(_CuttingDiameter_QNAME, CuttingDiameterType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "IncribedCircleDiameter", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "CuttingItemMeasurement")
    public JAXBElement<IncribedCircleDiameterType> createIncribedCircleDiameter(IncribedCircleDiameterType value) {
        return new JAXBElement<IncribedCircleDiameterType>(_IncribedCircleDiameter_QNAME, IncribedCircleDiameterType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "CornerRadius", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "CuttingItemMeasurement")
    public JAXBElement<CornerRadiusType> createCornerRadius(CornerRadiusType value) {
        return new JAXBElement<CornerRadiusType>(_CornerRadius_QNAME, CornerRadiusType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "StepIncludedAngle", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "CuttingItemMeasurement")
    public JAXBElement<StepIncludedAngleType> createStepIncludedAngle(StepIncludedAngleType value) {
        return new JAXBElement<StepIncludedAngleType>(_StepIncludedAngle_QNAME, StepIncludedAngleType.class, null, value);
    }

    /**
     * CuttingItemMeasurement is both an element in its own right and the head for the cutting-item
     * declarations; its own head is Measurement.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "CuttingItemMeasurement", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "Measurement")
    public JAXBElement<CuttingItemMeasurementType> createCuttingItemMeasurement(CuttingItemMeasurementType value) {
        return new JAXBElement<CuttingItemMeasurementType>(_CuttingItemMeasurement_QNAME, CuttingItemMeasurementType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "ToolCuttingEdgeAngle", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "CuttingItemMeasurement")
    public JAXBElement<ToolCuttingEdgeAngleType> createToolCuttingEdgeAngle(ToolCuttingEdgeAngleType value) {
        return new JAXBElement<ToolCuttingEdgeAngleType>(_ToolCuttingEdgeAngle_QNAME, ToolCuttingEdgeAngleType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "ProtrudingLength", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "CommonMeasurement")
    public JAXBElement<ProtrudingLengthType> createProtrudingLength(ProtrudingLengthType value) {
        return new JAXBElement<ProtrudingLengthType>(_ProtrudingLength_QNAME, ProtrudingLengthType.class, null, value);
    }

    /**
     * AssemblyMeasurement, like CuttingItemMeasurement, is an intermediate head that substitutes
     * for Measurement.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "AssemblyMeasurement", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "Measurement")
    public JAXBElement<AssemblyMeasurementType> createAssemblyMeasurement(AssemblyMeasurementType value) {
        return new JAXBElement<AssemblyMeasurementType>(_AssemblyMeasurement_QNAME, AssemblyMeasurementType.class, null, value);
    }

    /**
     * Measurement is the top of the measurement hierarchy; all three intermediate heads and,
     * through them, all twenty-eight leaf declarations can replace it.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "Measurement")
    public JAXBElement<MeasurementType> createMeasurement(MeasurementType value) {
        return new JAXBElement<MeasurementType>(_Measurement_QNAME, MeasurementType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "DepthOfCutMax", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "AssemblyMeasurement")
    public JAXBElement<DepthOfCutMaxType> createDepthOfCutMax(DepthOfCutMaxType value) {
        return new JAXBElement<DepthOfCutMaxType>(_DepthOfCutMax_QNAME, DepthOfCutMaxType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "ToolLeadAngle", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "CuttingItemMeasurement")
    public JAXBElement<ToolLeadAngleType> createToolLeadAngle(ToolLeadAngleType value) {
        return new JAXBElement<ToolLeadAngleType>(_ToolLeadAngle_QNAME, ToolLeadAngleType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "CuttingToolArchetype", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "Asset")
    public JAXBElement<CuttingToolArchetypeType> createCuttingToolArchetype(CuttingToolArchetypeType value) {
        return new JAXBElement<CuttingToolArchetypeType>(_CuttingToolArchetype_QNAME, CuttingToolArchetypeType.class, null, value);
    }

    /**
     * Asset is a global head with two substitutes here, CuttingTool and CuttingToolArchetype.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "Asset")
    public JAXBElement<AssetType> createAsset(AssetType value) {
        return new JAXBElement<AssetType>(_Asset_QNAME, AssetType.class, null, value);
    }

    /**
     * FlangeDiameter substitutes for CuttingItemMeasurement, while FlangeDiameterMax below
     * substitutes for AssemblyMeasurement.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "FlangeDiameter", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "CuttingItemMeasurement")
    public JAXBElement<FlangeDiameterType> createFlangeDiameter(FlangeDiameterType value) {
        return new JAXBElement<FlangeDiameterType>(_FlangeDiameter_QNAME, FlangeDiameterType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "ShankDiameter", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "AssemblyMeasurement")
    public JAXBElement<ShankDiameterType> createShankDiameter(ShankDiameterType value) {
        return new JAXBElement<ShankDiameterType>(_ShankDiameter_QNAME, ShankDiameterType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "ShankHeight", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "AssemblyMeasurement")
    public JAXBElement<ShankHeightType> createShankHeight(ShankHeightType value) {
        return new JAXBElement<ShankHeightType>(_ShankHeight_QNAME, ShankHeightType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "ShankLength", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "AssemblyMeasurement")
    public JAXBElement<ShankLengthType> createShankLength(ShankLengthType value) {
        return new JAXBElement<ShankLengthType>(_ShankLength_QNAME, ShankLengthType.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "CuttingReferencePoint", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "CuttingItemMeasurement")
    public JAXBElement<CuttingReferencePointType> createCuttingReferencePoint(CuttingReferencePointType value) {
        return new JAXBElement<CuttingReferencePointType>(_CuttingReferencePoint_QNAME, CuttingReferencePointType.class, null, value);
    }

    /**
     * FlangeDiameterMax is the last of the ten AssemblyMeasurement substitutes; the remaining
     * factories are scoped rather than global.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "FlangeDiameterMax", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.3", substitutionHeadName = "AssemblyMeasurement")
    public JAXBElement<FlangeDiameterMaxType> createFlangeDiameterMax(FlangeDiameterMaxType value) {
        return new JAXBElement<FlangeDiameterMaxType>(_FlangeDiameterMax_QNAME, FlangeDiameterMaxType.class, null, value);
    }

    /**
     * Scoped declaration: the annotation's scope and the third JAXBElement argument both name
     * CuttingToolArchetypeType, so CuttingToolLifeCycle maps to CuttingToolLifeCycleArchetypeType
     * only inside that type's content. The two must name the same class, or the element built here
     * would not match the declaration JAXB uses when reading.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "CuttingToolLifeCycle", scope = CuttingToolArchetypeType.class)
    public JAXBElement<CuttingToolLifeCycleArchetypeType> createCuttingToolArchetypeTypeCuttingToolLifeCycle(CuttingToolLifeCycleArchetypeType value) {
        return new JAXBElement<CuttingToolLifeCycleArchetypeType>(_CuttingToolArchetypeTypeCuttingToolLifeCycle_QNAME, CuttingToolLifeCycleArchetypeType.class, CuttingToolArchetypeType.class, value);
    }

    /**
     * CuttingToolDefinition inside CuttingToolArchetypeType content; the same name and value type
     * are declared again under CuttingToolType below.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "CuttingToolDefinition", scope = CuttingToolArchetypeType.class)
    public JAXBElement<CuttingToolDefinitionType> createCuttingToolArchetypeTypeCuttingToolDefinition(CuttingToolDefinitionType value) {
        return new JAXBElement<CuttingToolDefinitionType>(_CuttingToolArchetypeTypeCuttingToolDefinition_QNAME, CuttingToolDefinitionType.class, CuttingToolArchetypeType.class, value);
    }

    /**
     * Description inside CuttingToolArchetypeType content, backed by AssetDescriptionType and the
     * shared Description constant.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "Description", scope = CuttingToolArchetypeType.class)
    public JAXBElement<AssetDescriptionType> createCuttingToolArchetypeTypeDescription(AssetDescriptionType value) {
        return new JAXBElement<AssetDescriptionType>(_CuttingToolArchetypeTypeDescription_QNAME, AssetDescriptionType.class, CuttingToolArchetypeType.class, value);
    }

    /**
     * Uses the same QName as the archetype-scoped life-cycle factory but a different declared
     * type, CuttingToolLifeCycleType; JAXB tells the two apart only by the scope class,
     * CuttingToolType here.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "CuttingToolLifeCycle", scope = CuttingToolType.class)
    public JAXBElement<CuttingToolLifeCycleType> createCuttingToolTypeCuttingToolLifeCycle(CuttingToolLifeCycleType value) {
        return new JAXBElement<CuttingToolLifeCycleType>(_CuttingToolArchetypeTypeCuttingToolLifeCycle_QNAME, CuttingToolLifeCycleType.class, CuttingToolType.class, value);
    }

    /**
     * Same name and value type as the archetype-scoped CuttingToolDefinition factory; only the
     * scope class differs.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "CuttingToolDefinition", scope = CuttingToolType.class)
    public JAXBElement<CuttingToolDefinitionType> createCuttingToolTypeCuttingToolDefinition(CuttingToolDefinitionType value) {
        return new JAXBElement<CuttingToolDefinitionType>(_CuttingToolArchetypeTypeCuttingToolDefinition_QNAME, CuttingToolDefinitionType.class, CuttingToolType.class, value);
    }

    /**
     * Description inside CuttingToolType content, reusing the constant named after
     * CuttingToolArchetypeType since the local name is identical.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "Description", scope = CuttingToolType.class)
    public JAXBElement<AssetDescriptionType> createCuttingToolTypeDescription(AssetDescriptionType value) {
        return new JAXBElement<AssetDescriptionType>(_CuttingToolArchetypeTypeDescription_QNAME, AssetDescriptionType.class, CuttingToolType.class, value);
    }

    /**
     * CuttingToolArchetypeReference is declared only under CuttingToolType scope, so this registry
     * maps that name to CuttingToolArchetypeReferenceType only inside CuttingToolType content.
     */
    @XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.3", name = "CuttingToolArchetypeReference", scope = CuttingToolType.class)
    public JAXBElement<CuttingToolArchetypeReferenceType> createCuttingToolTypeCuttingToolArchetypeReference(CuttingToolArchetypeReferenceType value) {
        return new JAXBElement<CuttingToolArchetypeReferenceType>(_CuttingToolTypeCuttingToolArchetypeReference_QNAME, CuttingToolArchetypeReferenceType.class, CuttingToolType.class, value);
    }

}
