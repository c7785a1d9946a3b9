package de.melletor.services.mtconnectclient.v14.assets;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the de.melletor.services.mtconnectclient.v14.assets
 * package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _CuttingDiameterMax_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"CuttingDiameterMax");
	private final static QName _Weight_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4", "Weight");
	private final static QName _BodyDiameterMax_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"BodyDiameterMax");
	private final static QName _FunctionalWidth_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"FunctionalWidth");
	private final static QName _StepDiameterLength_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"StepDiameterLength");
	private final static QName _CuttingHeight_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"CuttingHeight");
	private final static QName _MTConnectAssets_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"MTConnectAssets");
	private final static QName _CommonMeasurement_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"CommonMeasurement");
	private final static QName _OverallToolLength_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"OverallToolLength");
	private final static QName _PointAngle_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4", "PointAngle");
	private final static QName _CuttingTool_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4", "CuttingTool");
	private final static QName _UsableLengthMax_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"UsableLengthMax");
	private final static QName _BodyLengthMax_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"BodyLengthMax");
	private final static QName _CuttingEdgeLength_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"CuttingEdgeLength");
	private final static QName _InclinationAngle_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"InclinationAngle");
	private final static QName _WiperEdgeLength_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"WiperEdgeLength");
	/**
	 * Keep this local name spelled exactly as the annotation and the class names spell it. XML
	 * names are compared character by character, so changing it in one place only stops this
	 * element from round-tripping.
	 */
	private final static QName _IncribedCircleDiameter_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"IncribedCircleDiameter");
	private final static QName _FunctionalLength_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"FunctionalLength");
	private final static QName _CuttingDiameter_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"CuttingDiameter");
	private final static QName _CornerRadius_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"CornerRadius");
	private final static QName _StepIncludedAngle_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"StepIncludedAngle");
	private final static QName _CuttingItemMeasurement_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"CuttingItemMeasurement");
	private final static QName _ToolCuttingEdgeAngle_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"ToolCuttingEdgeAngle");
	private final static QName _AssemblyMeasurement_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"AssemblyMeasurement");
	private final static QName _ProtrudingLength_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"ProtrudingLength");
	/**
	 * Measurement and Asset are the heads of the two substitution hierarchies in this namespace.
	 * Their names are referred to by the substitutionHeadName strings, not by these constants, so
	 * renaming one means editing those strings as well.
	 */
	private final static QName _Measurement_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4", "Measurement");
	private final static QName _DepthOfCutMax_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"DepthOfCutMax");
	private final static QName _ToolLeadAngle_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"ToolLeadAngle");
	private final static QName _CuttingToolArchetype_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"CuttingToolArchetype");
	private final static QName _Asset_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4", "Asset");
	private final static QName _FlangeDiameter_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"FlangeDiameter");
	private final static QName _ShankDiameter_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"ShankDiameter");
	private final static QName _ShankHeight_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4", "ShankHeight");
	private final static QName _ShankLength_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4", "ShankLength");
	private final static QName _FlangeDiameterMax_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"FlangeDiameterMax");
	private final static QName _CuttingReferencePoint_QNAME = new QName("urn:mtconnect.org:MTConnectAssets:1.4",
			"CuttingReferencePoint");
	/**
	 * The constant is named after the CuttingToolType scope, but both scoped declarations of
	 * CuttingToolLifeCycle use it. Changing it changes the element name inside CuttingToolType and
	 * inside CuttingToolArchetypeType at once.
	 */
	private final static QName _CuttingToolTypeCuttingToolLifeCycle_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.4", "CuttingToolLifeCycle");
	/**
	 * Like the constant above, both the CuttingToolType and the CuttingToolArchetypeType
	 * declarations of CuttingToolDefinition use this one. A change applies to both parents.
	 */
	private final static QName _CuttingToolTypeCuttingToolDefinition_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.4", "CuttingToolDefinition");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: de.melletor.services.mtconnectclient.v14.assets
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link ProtrudingLengthType }
	 * 
	 */
	public ProtrudingLengthType createProtrudingLengthType() {
		// Every create method returns a new instance on each call and caches nothing, so the
		// caller owns the object it receives.
		return new ProtrudingLengthType();
	}

	/**
	 * Create an instance of {@link ToolLeadAngleType }
	 * 
	 */
	public ToolLeadAngleType createToolLeadAngleType() {
		return new ToolLeadAngleType();
	}

	/**
	 * Create an instance of {@link DepthOfCutMaxType }
	 * 
	 */
	public DepthOfCutMaxType createDepthOfCutMaxType() {
		return new DepthOfCutMaxType();
	}

	/**
	 * Create an instance of {@link StepIncludedAngleType }
	 * 
	 */
	public StepIncludedAngleType createStepIncludedAngleType() {
		return new StepIncludedAngleType();
	}

	/**
	 * Create an instance of {@link ToolCuttingEdgeAngleType }
	 * 
	 */
	public ToolCuttingEdgeAngleType createToolCuttingEdgeAngleType() {
		return new ToolCuttingEdgeAngleType();
	}

	/**
	 * Create an instance of {@link ShankHeightType }
	 * 
	 */
	public ShankHeightType createShankHeightType() {
		return new ShankHeightType();
	}

	/**
	 * Create an instance of {@link FlangeDiameterMaxType }
	 * 
	 */
	public FlangeDiameterMaxType createFlangeDiameterMaxType() {
		return new FlangeDiameterMaxType();
	}

	/**
	 * Create an instance of {@link CuttingReferencePointType }
	 * 
	 */
	public CuttingReferencePointType createCuttingReferencePointType() {
		return new CuttingReferencePointType();
	}

	/**
	 * Create an instance of {@link ShankLengthType }
	 * 
	 */
	public ShankLengthType createShankLengthType() {
		return new ShankLengthType();
	}

	/**
	 * Create an instance of {@link CuttingToolArchetypeType }
	 * 
	 */
	public CuttingToolArchetypeType createCuttingToolArchetypeType() {
		// This returns a bare value. Wrap it with createCuttingToolArchetype to get the element
		// that substitutes for Asset.
		return new CuttingToolArchetypeType();
	}

	/**
	 * Create an instance of {@link ShankDiameterType }
	 * 
	 */
	public ShankDiameterType createShankDiameterType() {
		return new ShankDiameterType();
	}

	/**
	 * Create an instance of {@link FlangeDiameterType }
	 * 
	 */
	public FlangeDiameterType createFlangeDiameterType() {
		return new FlangeDiameterType();
	}

	/**
	 * Create an instance of {@link MTConnectAssetsType }
	 * 
	 */
	public MTConnectAssetsType createMTConnectAssetsType() {
		// The instance starts empty. To marshal it as a document root, wrap it with
		// createMTConnectAssets, which supplies the element name and namespace.
		return new MTConnectAssetsType();
	}

	/**
	 * Create an instance of {@link OverallToolLengthType }
	 * 
	 */
	public OverallToolLengthType createOverallToolLengthType() {
		return new OverallToolLengthType();
	}

	/**
	 * Create an instance of {@link PointAngleType }
	 * 
	 */
	public PointAngleType createPointAngleType() {
		return new PointAngleType();
	}

	/**
	 * Create an instance of {@link CuttingHeightType }
	 * 
	 */
	public CuttingHeightType createCuttingHeightType() {
		return new CuttingHeightType();
	}

	/**
	 * Create an instance of {@link CuttingToolType }
	 * 
	 */
	public CuttingToolType createCuttingToolType() {
		// This returns a bare value. Wrap it with createCuttingTool to get the element that
		// substitutes for Asset.
		return new CuttingToolType();
	}

	/**
	 * Create an instance of {@link UsableLengthMaxType }
	 * 
	 */
	public UsableLengthMaxType createUsableLengthMaxType() {
		return new UsableLengthMaxType();
	}

	/**
	 * Create an instance of {@link CuttingDiameterMaxType }
	 * 
	 */
	public CuttingDiameterMaxType createCuttingDiameterMaxType() {
		return new CuttingDiameterMaxType();
	}

	/**
	 * Create an instance of {@link StepDiameterLengthType }
	 * 
	 */
	public StepDiameterLengthType createStepDiameterLengthType() {
		return new StepDiameterLengthType();
	}

	/**
	 * Create an instance of {@link WeightType }
	 * 
	 */
	public WeightType createWeightType() {
		return new WeightType();
	}

	/**
	 * Create an instance of {@link BodyDiameterMaxType }
	 * 
	 */
	public BodyDiameterMaxType createBodyDiameterMaxType() {
		return new BodyDiameterMaxType();
	}

	/**
	 * Create an instance of {@link FunctionalWidthType }
	 * 
	 */
	public FunctionalWidthType createFunctionalWidthType() {
		return new FunctionalWidthType();
	}

	/**
	 * Create an instance of {@link CornerRadiusType }
	 * 
	 */
	public CornerRadiusType createCornerRadiusType() {
		return new CornerRadiusType();
	}

	/**
	 * Create an instance of {@link CuttingEdgeLengthType }
	 * 
	 */
	public CuttingEdgeLengthType createCuttingEdgeLengthType() {
		return new CuttingEdgeLengthType();
	}

	/**
	 * Create an instance of {@link BodyLengthMaxType }
	 * 
	 */
	public BodyLengthMaxType createBodyLengthMaxType() {
		return new BodyLengthMaxType();
	}

	/**
	 * Create an instance of {@link IncribedCircleDiameterType }
	 * 
	 */
	public IncribedCircleDiameterType createIncribedCircleDiameterType() {
		return new IncribedCircleDiameterType();
	}

	/**
	 * Create an instance of {@link FunctionalLengthType }
	 * 
	 */
	public FunctionalLengthType createFunctionalLengthType() {
		return new FunctionalLengthType();
	}

	/**
	 * Create an instance of {@link CuttingDiameterType }
	 * 
	 */
	public CuttingDiameterType createCuttingDiameterType() {
		return new CuttingDiameterType();
	}

	/**
	 * Create an instance of {@link InclinationAngleType }
	 * 
	 */
	public InclinationAngleType createInclinationAngleType() {
		return new InclinationAngleType();
	}

	/**
	 * Create an instance of {@link WiperEdgeLengthType }
	 * 
	 */
	public WiperEdgeLengthType createWiperEdgeLengthType() {
		return new WiperEdgeLengthType();
	}

	/**
	 * Create an instance of {@link CuttingItemMeasurementsType }
	 * 
	 */
	public CuttingItemMeasurementsType createCuttingItemMeasurementsType() {
		// The plural CuttingItemMeasurementsType is a separate class from
		// CuttingItemMeasurementType, the value type of the CuttingItemMeasurement element. Do not
		// use one in place of the other.
		return new CuttingItemMeasurementsType();
	}

	/**
	 * Create an instance of {@link CuttingToolArchetypeReferenceType }
	 * 
	 */
	public CuttingToolArchetypeReferenceType createCuttingToolArchetypeReferenceType() {
		return new CuttingToolArchetypeReferenceType();
	}

	/**
	 * Create an instance of {@link DriveAngleType }
	 * 
	 */
	public DriveAngleType createDriveAngleType() {
		return new DriveAngleType();
	}

	/**
	 * Create an instance of {@link CuttingItemsType }
	 * 
	 */
	public CuttingItemsType createCuttingItemsType() {
		return new CuttingItemsType();
	}

	/**
	 * Create an instance of {@link HeaderType }
	 * 
	 */
	public HeaderType createHeaderType() {
		return new HeaderType();
	}

	/**
	 * Create an instance of {@link ProcessFeedRateType }
	 * 
	 */
	public ProcessFeedRateType createProcessFeedRateType() {
		return new ProcessFeedRateType();
	}

	/**
	 * Create an instance of {@link CuttingToolDefinitionType }
	 * 
	 */
	public CuttingToolDefinitionType createCuttingToolDefinitionType() {
		// CuttingToolDefinitionType is the value type of CuttingToolDefinition under both
		// CuttingToolType and CuttingToolArchetypeType.
		return new CuttingToolDefinitionType();
	}

	/**
	 * Create an instance of {@link ToolOrientationType }
	 * 
	 */
	public ToolOrientationType createToolOrientationType() {
		return new ToolOrientationType();
	}

	/**
	 * Create an instance of {@link LifeType }
	 * 
	 */
	public LifeType createLifeType() {
		return new LifeType();
	}

	/**
	 * Create an instance of {@link AssemblyMeasurementsType }
	 * 
	 */
	public AssemblyMeasurementsType createAssemblyMeasurementsType() {
		// The plural AssemblyMeasurementsType is a separate class from AssemblyMeasurementType,
		// the value type of the AssemblyMeasurement element.
		return new AssemblyMeasurementsType();
	}

	/**
	 * Create an instance of {@link CuttingItemType }
	 * 
	 */
	public CuttingItemType createCuttingItemType() {
		return new CuttingItemType();
	}

	/**
	 * Create an instance of {@link ProcessSpindleSpeedType }
	 * 
	 */
	public ProcessSpindleSpeedType createProcessSpindleSpeedType() {
		return new ProcessSpindleSpeedType();
	}

	/**
	 * Create an instance of {@link CuttingToolLifeCycleType }
	 * 
	 */
	public CuttingToolLifeCycleType createCuttingToolLifeCycleType() {
		// CuttingToolLifeCycleType is the value type of CuttingToolLifeCycle only when the parent
		// is CuttingToolType.
		return new CuttingToolLifeCycleType();
	}

	/**
	 * Create an instance of {@link CuttingToolLifeCycleArchetypeType }
	 * 
	 */
	public CuttingToolLifeCycleArchetypeType createCuttingToolLifeCycleArchetypeType() {
		// This type is the value of CuttingToolLifeCycle only when the parent is
		// CuttingToolArchetypeType. Its scoped factory method wraps it under the same QName as the
		// CuttingToolType variant.
		return new CuttingToolLifeCycleArchetypeType();
	}

	/**
	 * Create an instance of {@link CutterStatusType }
	 * 
	 */
	public CutterStatusType createCutterStatusType() {
		return new CutterStatusType();
	}

	/**
	 * Create an instance of {@link AssetsType }
	 * 
	 */
	public AssetsType createAssetsType() {
		return new AssetsType();
	}

	/**
	 * Create an instance of {@link ReconditionCountType }
	 * 
	 */
	public ReconditionCountType createReconditionCountType() {
		return new ReconditionCountType();
	}

	/**
	 * Create an instance of {@link AssetDescriptionType }
	 * 
	 */
	public AssetDescriptionType createAssetDescriptionType() {
		return new AssetDescriptionType();
	}

	/**
	 * Create an instance of {@link LocationType }
	 * 
	 */
	public LocationType createLocationType() {
		return new LocationType();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CuttingDiameterMaxType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link CuttingDiameterMaxType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "CuttingDiameterMax", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "AssemblyMeasurement")
	public JAXBElement<CuttingDiameterMaxType> createCuttingDiameterMax(CuttingDiameterMaxType value) {
		// The null scope marks a global declaration, and every method here that passes null
		// follows the same rule. The value may be null, in which case JAXBElement reports isNil()
		// as true. CuttingDiameterMax belongs to the AssemblyMeasurement group, while
		// CuttingDiameter belongs to CuttingItemMeasurement, so the two are not interchangeable.
		return new JAXBElement<CuttingDiameterMaxType>(_CuttingDiameterMax_QNAME, CuttingDiameterMaxType.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link WeightType
	 * }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link WeightType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "Weight", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "CommonMeasurement")
	public JAXBElement<WeightType> createWeight(WeightType value) {
		// Weight substitutes for CommonMeasurement, so it reaches Measurement through that middle
		// level rather than directly.
		return new JAXBElement<WeightType>(_Weight_QNAME, WeightType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link BodyDiameterMaxType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link BodyDiameterMaxType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "BodyDiameterMax", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "AssemblyMeasurement")
	public JAXBElement<BodyDiameterMaxType> createBodyDiameterMax(BodyDiameterMaxType value) {
		return new JAXBElement<BodyDiameterMaxType>(_BodyDiameterMax_QNAME, BodyDiameterMaxType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link FunctionalWidthType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link FunctionalWidthType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "FunctionalWidth", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<FunctionalWidthType> createFunctionalWidth(FunctionalWidthType value) {
		// FunctionalWidth is in the CuttingItemMeasurement group, whereas FunctionalLength belongs
		// to CommonMeasurement.
		return new JAXBElement<FunctionalWidthType>(_FunctionalWidth_QNAME, FunctionalWidthType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link StepDiameterLengthType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link StepDiameterLengthType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "StepDiameterLength", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<StepDiameterLengthType> createStepDiameterLength(StepDiameterLengthType value) {
		return new JAXBElement<StepDiameterLengthType>(_StepDiameterLength_QNAME, StepDiameterLengthType.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CuttingHeightType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link CuttingHeightType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "CuttingHeight", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<CuttingHeightType> createCuttingHeight(CuttingHeightType value) {
		return new JAXBElement<CuttingHeightType>(_CuttingHeight_QNAME, CuttingHeightType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link MTConnectAssetsType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link MTConnectAssetsType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "MTConnectAssets")
	public JAXBElement<MTConnectAssetsType> createMTConnectAssets(MTConnectAssetsType value) {
		// MTConnectAssets has no substitution head and a null scope, so it is the only
		// non-measurement, non-asset global element here. A document whose root has this name is
		// bound through this declaration.
		return new JAXBElement<MTConnectAssetsType>(_MTConnectAssets_QNAME, MTConnectAssetsType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CommonMeasurementType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link CommonMeasurementType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "CommonMeasurement", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "Measurement")
	public JAXBElement<CommonMeasurementType> createCommonMeasurement(CommonMeasurementType value) {
		// CommonMeasurement is the middle level of the chain. It substitutes for Measurement and
		// is in turn the head for Weight, FunctionalLength and ProtrudingLength.
		return new JAXBElement<CommonMeasurementType>(_CommonMeasurement_QNAME, CommonMeasurementType.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link OverallToolLengthType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link OverallToolLengthType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "OverallToolLength", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "AssemblyMeasurement")
	public JAXBElement<OverallToolLengthType> createOverallToolLength(OverallToolLengthType value) {
		return new JAXBElement<OverallToolLengthType>(_OverallToolLength_QNAME, OverallToolLengthType.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link PointAngleType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link PointAngleType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "PointAngle", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<PointAngleType> createPointAngle(PointAngleType value) {
		return new JAXBElement<PointAngleType>(_PointAngle_QNAME, PointAngleType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CuttingToolType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link CuttingToolType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "CuttingTool", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "Asset")
	public JAXBElement<CuttingToolType> createCuttingTool(CuttingToolType value) {
		// CuttingTool substitutes for Asset. CuttingToolType is also the scope of the local
		// CuttingToolLifeCycle and CuttingToolDefinition declarations.
		return new JAXBElement<CuttingToolType>(_CuttingTool_QNAME, CuttingToolType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link UsableLengthMaxType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link UsableLengthMaxType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "UsableLengthMax", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "AssemblyMeasurement")
	public JAXBElement<UsableLengthMaxType> createUsableLengthMax(UsableLengthMaxType value) {
		return new JAXBElement<UsableLengthMaxType>(_UsableLengthMax_QNAME, UsableLengthMaxType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link BodyLengthMaxType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link BodyLengthMaxType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "BodyLengthMax", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "AssemblyMeasurement")
	public JAXBElement<BodyLengthMaxType> createBodyLengthMax(BodyLengthMaxType value) {
		return new JAXBElement<BodyLengthMaxType>(_BodyLengthMax_QNAME, BodyLengthMaxType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CuttingEdgeLengthType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link CuttingEdgeLengthType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "CuttingEdgeLength", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<CuttingEdgeLengthType> createCuttingEdgeLength(CuttingEdgeLengthType value) {
		return new JAXBElement<CuttingEdgeLengthType>(_CuttingEdgeLength_QNAME, CuttingEdgeLengthType.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link InclinationAngleType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link InclinationAngleType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "InclinationAngle", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<InclinationAngleType> createInclinationAngle(InclinationAngleType value) {
		return new JAXBElement<InclinationAngleType>(_InclinationAngle_QNAME, InclinationAngleType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link WiperEdgeLengthType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link WiperEdgeLengthType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "WiperEdgeLength", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<WiperEdgeLengthType> createWiperEdgeLength(WiperEdgeLengthType value) {
		return new JAXBElement<WiperEdgeLengthType>(_WiperEdgeLength_QNAME, WiperEdgeLengthType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link IncribedCircleDiameterType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link IncribedCircleDiameterType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "IncribedCircleDiameter", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<IncribedCircleDiameterType> createIncribedCircleDiameter(IncribedCircleDiameterType value) {
		return new JAXBElement<IncribedCircleDiameterType>(_IncribedCircleDiameter_QNAME,
				IncribedCircleDiameterType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link FunctionalLengthType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link FunctionalLengthType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "FunctionalLength", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "CommonMeasurement")
	public JAXBElement<FunctionalLengthType> createFunctionalLength(FunctionalLengthType value) {
		// FunctionalLength is in the CommonMeasurement group, whereas FunctionalWidth belongs to
		// CuttingItemMeasurement.
		return new JAXBElement<FunctionalLengthType>(_FunctionalLength_QNAME, FunctionalLengthType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CuttingDiameterType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link CuttingDiameterType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "CuttingDiameter", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<CuttingDiameterType> createCuttingDiameter(CuttingDiameterType value) {
		// CuttingDiameter belongs to the CuttingItemMeasurement group, unlike CuttingDiameterMax,
		// which belongs to AssemblyMeasurement.
		return new JAXBElement<CuttingDiameterType>(_CuttingDiameter_QNAME, CuttingDiameterType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CornerRadiusType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link CornerRadiusType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "CornerRadius", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<CornerRadiusType> createCornerRadius(CornerRadiusType value) {
		return new JAXBElement<CornerRadiusType>(_CornerRadius_QNAME, CornerRadiusType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link StepIncludedAngleType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link StepIncludedAngleType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "StepIncludedAngle", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<StepIncludedAngleType> createStepIncludedAngle(StepIncludedAngleType value) {
		return new JAXBElement<StepIncludedAngleType>(_StepIncludedAngle_QNAME, StepIncludedAngleType.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CuttingItemMeasurementType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link CuttingItemMeasurementType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "CuttingItemMeasurement", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "Measurement")
	public JAXBElement<CuttingItemMeasurementType> createCuttingItemMeasurement(CuttingItemMeasurementType value) {
		// CuttingItemMeasurement is a middle level of the chain. It substitutes for Measurement
		// and heads the cutting-item group: FunctionalWidth, StepDiameterLength, CuttingHeight,
		// PointAngle, CuttingEdgeLength, InclinationAngle, WiperEdgeLength,
		// IncribedCircleDiameter, CuttingDiameter, CornerRadius, StepIncludedAngle,
		// ToolCuttingEdgeAngle, ToolLeadAngle, FlangeDiameter and CuttingReferencePoint.
		return new JAXBElement<CuttingItemMeasurementType>(_CuttingItemMeasurement_QNAME,
				CuttingItemMeasurementType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ToolCuttingEdgeAngleType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link ToolCuttingEdgeAngleType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "ToolCuttingEdgeAngle", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<ToolCuttingEdgeAngleType> createToolCuttingEdgeAngle(ToolCuttingEdgeAngleType value) {
		// ToolCuttingEdgeAngle belongs to the CuttingItemMeasurement group, as does ToolLeadAngle.
		return new JAXBElement<ToolCuttingEdgeAngleType>(_ToolCuttingEdgeAngle_QNAME, ToolCuttingEdgeAngleType.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link AssemblyMeasurementType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link AssemblyMeasurementType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "AssemblyMeasurement", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "Measurement")
	public JAXBElement<AssemblyMeasurementType> createAssemblyMeasurement(AssemblyMeasurementType value) {
		// AssemblyMeasurement is a middle level of the chain. It substitutes for Measurement and
		// heads the assembly group: CuttingDiameterMax, BodyDiameterMax, OverallToolLength,
		// UsableLengthMax, BodyLengthMax, DepthOfCutMax, ShankDiameter, ShankHeight, ShankLength
		// and FlangeDiameterMax.
		return new JAXBElement<AssemblyMeasurementType>(_AssemblyMeasurement_QNAME, AssemblyMeasurementType.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ProtrudingLengthType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link ProtrudingLengthType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "ProtrudingLength", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "CommonMeasurement")
	public JAXBElement<ProtrudingLengthType> createProtrudingLength(ProtrudingLengthType value) {
		// ProtrudingLength substitutes for CommonMeasurement alongside Weight and
		// FunctionalLength.
		return new JAXBElement<ProtrudingLengthType>(_ProtrudingLength_QNAME, ProtrudingLengthType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link MeasurementType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link MeasurementType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "Measurement")
	public JAXBElement<MeasurementType> createMeasurement(MeasurementType value) {
		// Measurement has no substitution head, so it is the top of the measurement hierarchy.
		// CommonMeasurement, CuttingItemMeasurement and AssemblyMeasurement substitute for it, and
		// each concrete measurement substitutes for one of those three. That makes a two-level
		// chain, so a property that accepts Measurement can hold any of them. The QName in each
		// JAXBElement is what tells them apart.
		return new JAXBElement<MeasurementType>(_Measurement_QNAME, MeasurementType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link DepthOfCutMaxType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link DepthOfCutMaxType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "DepthOfCutMax", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "AssemblyMeasurement")
	public JAXBElement<DepthOfCutMaxType> createDepthOfCutMax(DepthOfCutMaxType value) {
		// DepthOfCutMax is an assembly measurement, grouped with the other Max values except
		// FlangeDiameterMax's cutting-item counterpart.
		return new JAXBElement<DepthOfCutMaxType>(_DepthOfCutMax_QNAME, DepthOfCutMaxType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ToolLeadAngleType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link ToolLeadAngleType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "ToolLeadAngle", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<ToolLeadAngleType> createToolLeadAngle(ToolLeadAngleType value) {
		// ToolLeadAngle substitutes for CuttingItemMeasurement, not AssemblyMeasurement.
		return new JAXBElement<ToolLeadAngleType>(_ToolLeadAngle_QNAME, ToolLeadAngleType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CuttingToolArchetypeType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link CuttingToolArchetypeType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "CuttingToolArchetype", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "Asset")
	public JAXBElement<CuttingToolArchetypeType> createCuttingToolArchetype(CuttingToolArchetypeType value) {
		// CuttingToolArchetype substitutes for Asset alongside CuttingTool. Its value type is the
		// scope of the second pair of local CuttingToolLifeCycle and CuttingToolDefinition
		// declarations.
		return new JAXBElement<CuttingToolArchetypeType>(_CuttingToolArchetype_QNAME, CuttingToolArchetypeType.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link AssetType
	 * }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link AssetType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "Asset")
	public JAXBElement<AssetType> createAsset(AssetType value) {
		// Asset has no substitution head and is global, hence the null scope. CuttingTool and
		// CuttingToolArchetype substitute for it, so content declared as Asset may arrive as
		// either one.
		return new JAXBElement<AssetType>(_Asset_QNAME, AssetType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link FlangeDiameterType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link FlangeDiameterType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "FlangeDiameter", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<FlangeDiameterType> createFlangeDiameter(FlangeDiameterType value) {
		// FlangeDiameter is a cutting-item measurement, whereas FlangeDiameterMax sits in the
		// AssemblyMeasurement group. Moving either one to the other head changes where it may
		// appear.
		return new JAXBElement<FlangeDiameterType>(_FlangeDiameter_QNAME, FlangeDiameterType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ShankDiameterType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link ShankDiameterType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "ShankDiameter", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "AssemblyMeasurement")
	public JAXBElement<ShankDiameterType> createShankDiameter(ShankDiameterType value) {
		return new JAXBElement<ShankDiameterType>(_ShankDiameter_QNAME, ShankDiameterType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ShankHeightType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link ShankHeightType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "ShankHeight", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "AssemblyMeasurement")
	public JAXBElement<ShankHeightType> createShankHeight(ShankHeightType value) {
		return new JAXBElement<ShankHeightType>(_ShankHeight_QNAME, ShankHeightType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ShankLengthType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link ShankLengthType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "ShankLength", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "AssemblyMeasurement")
	public JAXBElement<ShankLengthType> createShankLength(ShankLengthType value) {
		return new JAXBElement<ShankLengthType>(_ShankLength_QNAME, ShankLengthType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link FlangeDiameterMaxType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link FlangeDiameterMaxType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "FlangeDiameterMax", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "AssemblyMeasurement")
	public JAXBElement<FlangeDiameterMaxType> createFlangeDiameterMax(FlangeDiameterMaxType value) {
		// FlangeDiameterMax is in the AssemblyMeasurement group, not the cutting-item group that
		// holds FlangeDiameter.
		return new JAXBElement<FlangeDiameterMaxType>(_FlangeDiameterMax_QNAME, FlangeDiameterMaxType.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CuttingReferencePointType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link CuttingReferencePointType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "CuttingReferencePoint", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.4", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<CuttingReferencePointType> createCuttingReferencePoint(CuttingReferencePointType value) {
		// CuttingReferencePoint is declared as a cutting-item measurement even though its name
		// does not end in a length, angle or diameter.
		return new JAXBElement<CuttingReferencePointType>(_CuttingReferencePoint_QNAME,
				CuttingReferencePointType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CuttingToolLifeCycleType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link CuttingToolLifeCycleType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "CuttingToolLifeCycle", scope = CuttingToolType.class)
	public JAXBElement<CuttingToolLifeCycleType> createCuttingToolTypeCuttingToolLifeCycle(
			CuttingToolLifeCycleType value) {
		// The scope class must match the scope in the annotation. With a scope set, the element is
		// local: it is recognised only as a child of CuttingToolType, never as a document root or
		// as a member of any substitution group.
		return new JAXBElement<CuttingToolLifeCycleType>(_CuttingToolTypeCuttingToolLifeCycle_QNAME,
				CuttingToolLifeCycleType.class, CuttingToolType.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CuttingToolDefinitionType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link CuttingToolDefinitionType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "CuttingToolDefinition", scope = CuttingToolType.class)
	public JAXBElement<CuttingToolDefinitionType> createCuttingToolTypeCuttingToolDefinition(
			CuttingToolDefinitionType value) {
		// This is local to CuttingToolType in the same way, with a value type of
		// CuttingToolDefinitionType. The archetype has its own declaration of the same name
		// further down.
		return new JAXBElement<CuttingToolDefinitionType>(_CuttingToolTypeCuttingToolDefinition_QNAME,
				CuttingToolDefinitionType.class, CuttingToolType.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CuttingToolLifeCycleArchetypeType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link CuttingToolLifeCycleArchetypeType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "CuttingToolLifeCycle", scope = CuttingToolArchetypeType.class)
	public JAXBElement<CuttingToolLifeCycleArchetypeType> createCuttingToolArchetypeTypeCuttingToolLifeCycle(
			CuttingToolLifeCycleArchetypeType value) {
		// This reuses the QName built for the CuttingToolType scope. The local name
		// "CuttingToolLifeCycle" is declared twice, and JAXB tells the two declarations apart only
		// by the scope class in the third argument. Under CuttingToolArchetypeType the value is a
		// CuttingToolLifeCycleArchetypeType; under CuttingToolType it is a
		// CuttingToolLifeCycleType. Passing the other scope here would pair this value type with
		// the wrong declaration, and marshalling could no longer match the element to its
		// annotation.
		return new JAXBElement<CuttingToolLifeCycleArchetypeType>(_CuttingToolTypeCuttingToolLifeCycle_QNAME,
				CuttingToolLifeCycleArchetypeType.class, CuttingToolArchetypeType.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CuttingToolDefinitionType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement
	 *         }{@code <}{@link CuttingToolDefinitionType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.4", name = "CuttingToolDefinition", scope = CuttingToolArchetypeType.class)
	public JAXBElement<CuttingToolDefinitionType> createCuttingToolArchetypeTypeCuttingToolDefinition(
			CuttingToolDefinitionType value) {
		// This uses the same QName and the same value type as the CuttingToolType variant; only
		// the scope differs. Each @XmlElementDecl registers one name-and-scope pair. A
		// CuttingToolDefinition inside an archetype is looked up under the archetype scope, so
		// both methods are needed even though they build the same kind of value.
		return new JAXBElement<CuttingToolDefinitionType>(_CuttingToolTypeCuttingToolDefinition_QNAME,
				CuttingToolDefinitionType.class, CuttingToolArchetypeType.class, value);
	}

}
