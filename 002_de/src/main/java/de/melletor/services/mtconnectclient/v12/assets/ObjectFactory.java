package de.melletor.services.mtconnectclient.v12.assets;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * de.melletor.services.mtconnectclient.v12.assets package.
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

	private final static QName _CuttingTool_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "CuttingTool");

	private final static QName _UsableLengthMax_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "UsableLengthMax");

	private final static QName _MTConnectAssets_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "MTConnectAssets");

	private final static QName _CommonMeasurement_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "CommonMeasurement");

	private final static QName _OverallToolLength_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "OverallToolLength");

	private final static QName _PointAngle_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "PointAngle");

	private final static QName _CuttingHeight_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "CuttingHeight");

	private final static QName _StepDiameterLength_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "StepDiameterLength");

	private final static QName _Weight_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "Weight");

	private final static QName _BodyDiameterMax_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "BodyDiameterMax");

	private final static QName _FunctionalWidth_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "FunctionalWidth");

	private final static QName _CuttingDiameterMax_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "CuttingDiameterMax");

	private final static QName _CornerRadius_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "CornerRadius");

	private final static QName _IncribedCircleDiameter_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "IncribedCircleDiameter");

	private final static QName _FunctionalLength_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "FunctionalLength");

	private final static QName _CuttingDiameter_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "CuttingDiameter");

	private final static QName _InclinationAngle_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "InclinationAngle");

	private final static QName _WiperEdgeLength_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "WiperEdgeLength");

	private final static QName _CuttingEdgeLength_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "CuttingEdgeLength");

	private final static QName _BodyLengthMax_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "BodyLengthMax");

	private final static QName _ToolLeadAngle_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "ToolLeadAngle");

	private final static QName _DepthOfCutMax_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "DepthOfCutMax");

	private final static QName _Measurement_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "Measurement");

	private final static QName _AssemblyMeasurement_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "AssemblyMeasurement");

	private final static QName _ProtrudingLength_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "ProtrudingLength");

	private final static QName _CuttingItemMeasurement_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "CuttingItemMeasurement");

	private final static QName _ToolCuttingEdgeAngle_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "ToolCuttingEdgeAngle");

	private final static QName _StepIncludedAngle_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "StepIncludedAngle");

	private final static QName _FlangeDiameterMax_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "FlangeDiameterMax");

	private final static QName _ShankLength_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "ShankLength");

	private final static QName _ShankHeight_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "ShankHeight");

	private final static QName _ShankDiameter_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "ShankDiameter");

	/**
	 * The local part must match the element name in documents character for character, spelling
	 * included. Changing it here without also changing the annotation's name stops such elements
	 * from binding to CuttingReferencePoiintType.
	 */
	private final static QName _CuttingReferencePoiint_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "CuttingReferencePoiint");

	private final static QName _FlangeDiameter_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "FlangeDiameter");

	private final static QName _Asset_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "Asset");

	/**
	 * The local part is only "CuttingToolDefinition". The scope type is folded into the field name
	 * so that it stays distinct from the field a global element of the same name would get.
	 */
	private final static QName _CuttingToolTypeCuttingToolDefinition_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "CuttingToolDefinition");

	/**
	 * The local part is only "CuttingToolLifeCycle". The CuttingToolType prefix in the field name
	 * marks the scope, not part of the XML name.
	 */
	private final static QName _CuttingToolTypeCuttingToolLifeCycle_QNAME = new QName(
			"urn:mtconnect.org:MTConnectAssets:1.2", "CuttingToolLifeCycle");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * de.melletor.services.mtconnectclient.v12.assets
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link ProtrudingLengthType }
	 * 
	 */
	public ProtrudingLengthType createProtrudingLengthType() {
		// Each no-argument factory returns a fresh instance with every property unset. The class
		// holds no instance state, so one ObjectFactory can serve any number of callers.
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
	 * Create an instance of {@link ShankLengthType }
	 * 
	 */
	public ShankLengthType createShankLengthType() {
		return new ShankLengthType();
	}

	/**
	 * Create an instance of {@link ShankDiameterType }
	 * 
	 */
	public ShankDiameterType createShankDiameterType() {
		return new ShankDiameterType();
	}

	/**
	 * Create an instance of {@link CuttingReferencePoiintType }
	 * 
	 */
	public CuttingReferencePoiintType createCuttingReferencePoiintType() {
		return new CuttingReferencePoiintType();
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
		// The returned object is empty. Writing it out as a document needs createMTConnectAssets,
		// which adds the root element name.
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
		// This returns the bare value type. To place it where an Asset is expected, wrap it with
		// createCuttingTool, which supplies the CuttingTool element name and its membership in the
		// Asset group.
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
		// CuttingItemMeasurementsType, plural, is distinct from CuttingItemMeasurementType, the
		// singular type wrapped by the CuttingItemMeasurement element.
		return new CuttingItemMeasurementsType();
	}

	/**
	 * Create an instance of {@link DriveAngleType }
	 * 
	 */
	public DriveAngleType createDriveAngleType() {
		// This factory declares no element for DriveAngleType, so a standalone element cannot be
		// bound to it through this registry. The same holds for the other types that have only a
		// no-argument factory here, such as ProcessFeedRateType, ProcessSpindleSpeedType,
		// CutterStatusType, ReconditionCountType, LifeType and LocationType.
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
		// HeaderType has no element declaration in this factory either. Construct it here and
		// attach it to the type that holds it.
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
		// This is the type of the scoped CuttingToolDefinition element. Use
		// createCuttingToolTypeCuttingToolDefinition when it must appear as an element inside a
		// CuttingToolType.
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
		// AssemblyMeasurementsType, plural, is a different class from AssemblyMeasurementType, the
		// singular type used by the AssemblyMeasurement element. This factory offers a no-argument
		// constructor only for the plural one.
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
		// This is the type of the scoped CuttingToolLifeCycle element. Its wrapper is likewise
		// valid only inside CuttingToolType content.
		return new CuttingToolLifeCycleType();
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
		// AssetsType has no element declaration in this factory. It is reachable only as content
		// of another type.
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
	 * {@link CuttingToolType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link CuttingToolType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "CuttingTool", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "Asset")
	public JAXBElement<CuttingToolType> createCuttingTool(CuttingToolType value) {
		// CuttingTool is declared as a member of the Asset substitution group. A CuttingTool
		// element may therefore stand wherever an Asset element is allowed, and it is read back as
		// CuttingToolType rather than AssetType. The null third argument marks global scope.
		return new JAXBElement<CuttingToolType>(_CuttingTool_QNAME,
				CuttingToolType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link UsableLengthMaxType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link UsableLengthMaxType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "UsableLengthMax", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "AssemblyMeasurement")
	public JAXBElement<UsableLengthMaxType> createUsableLengthMax(
			UsableLengthMaxType value) {
		// A null value is accepted and yields an element that JAXB reports as nil. The name and
		// declared type passed here are never null, because both are constants.
		return new JAXBElement<UsableLengthMaxType>(_UsableLengthMax_QNAME,
				UsableLengthMaxType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link MTConnectAssetsType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link MTConnectAssetsType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "MTConnectAssets")
	public JAXBElement<MTConnectAssetsType> createMTConnectAssets(
			MTConnectAssetsType value) {
		// MTConnectAssets belongs to no substitution group. Wrapping the value here supplies the
		// element name needed to marshal it as a document root; a bare type instance gives JAXB no
		// element name unless its class declares one itself.
		return new JAXBElement<MTConnectAssetsType>(_MTConnectAssets_QNAME,
				MTConnectAssetsType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CommonMeasurementType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link CommonMeasurementType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "CommonMeasurement", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "Measurement")
	public JAXBElement<CommonMeasurementType> createCommonMeasurement(
			CommonMeasurementType value) {
		// Members of the CommonMeasurement group declared here are Weight, FunctionalLength and
		// ProtrudingLength. Moving an element to another head changes where it may appear, not its
		// Java type.
		return new JAXBElement<CommonMeasurementType>(
				_CommonMeasurement_QNAME, CommonMeasurementType.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link OverallToolLengthType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link OverallToolLengthType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "OverallToolLength", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "AssemblyMeasurement")
	public JAXBElement<OverallToolLengthType> createOverallToolLength(
			OverallToolLengthType value) {
		// OverallToolLength is an assembly-level measurement. It is accepted where
		// AssemblyMeasurement or Measurement is expected, but not where CuttingItemMeasurement is.
		return new JAXBElement<OverallToolLengthType>(_OverallToolLength_QNAME,
				OverallToolLengthType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link PointAngleType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link PointAngleType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "PointAngle", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<PointAngleType> createPointAngle(PointAngleType value) {
		// PointAngle is a cutting-item measurement. It is accepted where CuttingItemMeasurement or
		// Measurement is expected, but not where AssemblyMeasurement is.
		return new JAXBElement<PointAngleType>(_PointAngle_QNAME,
				PointAngleType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CuttingHeightType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link CuttingHeightType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "CuttingHeight", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<CuttingHeightType> createCuttingHeight(
			CuttingHeightType value) {
		return new JAXBElement<CuttingHeightType>(_CuttingHeight_QNAME,
				CuttingHeightType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link StepDiameterLengthType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link StepDiameterLengthType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "StepDiameterLength", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<StepDiameterLengthType> createStepDiameterLength(
			StepDiameterLengthType value) {
		return new JAXBElement<StepDiameterLengthType>(
				_StepDiameterLength_QNAME, StepDiameterLengthType.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link WeightType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link WeightType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "Weight", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "CommonMeasurement")
	public JAXBElement<WeightType> createWeight(WeightType value) {
		// Weight reaches Measurement through CommonMeasurement, so it is accepted where either of
		// those heads is expected.
		return new JAXBElement<WeightType>(_Weight_QNAME, WeightType.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link BodyDiameterMaxType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link BodyDiameterMaxType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "BodyDiameterMax", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "AssemblyMeasurement")
	public JAXBElement<BodyDiameterMaxType> createBodyDiameterMax(
			BodyDiameterMaxType value) {
		return new JAXBElement<BodyDiameterMaxType>(_BodyDiameterMax_QNAME,
				BodyDiameterMaxType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link FunctionalWidthType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link FunctionalWidthType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "FunctionalWidth", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<FunctionalWidthType> createFunctionalWidth(
			FunctionalWidthType value) {
		return new JAXBElement<FunctionalWidthType>(_FunctionalWidth_QNAME,
				FunctionalWidthType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CuttingDiameterMaxType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link CuttingDiameterMaxType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "CuttingDiameterMax", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "AssemblyMeasurement")
	public JAXBElement<CuttingDiameterMaxType> createCuttingDiameterMax(
			CuttingDiameterMaxType value) {
		return new JAXBElement<CuttingDiameterMaxType>(
				_CuttingDiameterMax_QNAME, CuttingDiameterMaxType.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CornerRadiusType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link CornerRadiusType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "CornerRadius", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<CornerRadiusType> createCornerRadius(
			CornerRadiusType value) {
		return new JAXBElement<CornerRadiusType>(_CornerRadius_QNAME,
				CornerRadiusType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link IncribedCircleDiameterType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link IncribedCircleDiameterType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "IncribedCircleDiameter", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<IncribedCircleDiameterType> createIncribedCircleDiameter(
			IncribedCircleDiameterType value) {
		return new JAXBElement<IncribedCircleDiameterType>(
				_IncribedCircleDiameter_QNAME,
				IncribedCircleDiameterType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link FunctionalLengthType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link FunctionalLengthType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "FunctionalLength", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "CommonMeasurement")
	public JAXBElement<FunctionalLengthType> createFunctionalLength(
			FunctionalLengthType value) {
		// FunctionalLength substitutes for CommonMeasurement, whereas FunctionalWidth substitutes
		// for CuttingItemMeasurement. The similar names do not share a group.
		return new JAXBElement<FunctionalLengthType>(_FunctionalLength_QNAME,
				FunctionalLengthType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CuttingDiameterType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link CuttingDiameterType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "CuttingDiameter", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<CuttingDiameterType> createCuttingDiameter(
			CuttingDiameterType value) {
		// CuttingDiameter substitutes for CuttingItemMeasurement, but CuttingDiameterMax
		// substitutes for AssemblyMeasurement. Keep the two heads apart when editing either
		// declaration.
		return new JAXBElement<CuttingDiameterType>(_CuttingDiameter_QNAME,
				CuttingDiameterType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link InclinationAngleType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link InclinationAngleType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "InclinationAngle", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<InclinationAngleType> createInclinationAngle(
			InclinationAngleType value) {
		return new JAXBElement<InclinationAngleType>(_InclinationAngle_QNAME,
				InclinationAngleType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link WiperEdgeLengthType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link WiperEdgeLengthType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "WiperEdgeLength", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<WiperEdgeLengthType> createWiperEdgeLength(
			WiperEdgeLengthType value) {
		return new JAXBElement<WiperEdgeLengthType>(_WiperEdgeLength_QNAME,
				WiperEdgeLengthType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CuttingEdgeLengthType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link CuttingEdgeLengthType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "CuttingEdgeLength", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<CuttingEdgeLengthType> createCuttingEdgeLength(
			CuttingEdgeLengthType value) {
		return new JAXBElement<CuttingEdgeLengthType>(_CuttingEdgeLength_QNAME,
				CuttingEdgeLengthType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link BodyLengthMaxType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link BodyLengthMaxType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "BodyLengthMax", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "AssemblyMeasurement")
	public JAXBElement<BodyLengthMaxType> createBodyLengthMax(
			BodyLengthMaxType value) {
		return new JAXBElement<BodyLengthMaxType>(_BodyLengthMax_QNAME,
				BodyLengthMaxType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ToolLeadAngleType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link ToolLeadAngleType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "ToolLeadAngle", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<ToolLeadAngleType> createToolLeadAngle(
			ToolLeadAngleType value) {
		return new JAXBElement<ToolLeadAngleType>(_ToolLeadAngle_QNAME,
				ToolLeadAngleType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link DepthOfCutMaxType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link DepthOfCutMaxType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "DepthOfCutMax", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "AssemblyMeasurement")
	public JAXBElement<DepthOfCutMaxType> createDepthOfCutMax(
			DepthOfCutMaxType value) {
		return new JAXBElement<DepthOfCutMaxType>(_DepthOfCutMax_QNAME,
				DepthOfCutMaxType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link MeasurementType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link MeasurementType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "Measurement")
	public JAXBElement<MeasurementType> createMeasurement(MeasurementType value) {
		// Measurement heads a two-level substitution hierarchy. CommonMeasurement,
		// AssemblyMeasurement and CuttingItemMeasurement substitute for it, and each concrete
		// measurement substitutes for one of those three. Substitution is transitive in XML
		// Schema, so Weight, for example, may appear wherever Measurement is allowed.
		return new JAXBElement<MeasurementType>(_Measurement_QNAME,
				MeasurementType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link AssemblyMeasurementType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link AssemblyMeasurementType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "AssemblyMeasurement", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "Measurement")
	public JAXBElement<AssemblyMeasurementType> createAssemblyMeasurement(
			AssemblyMeasurementType value) {
		// Members of the AssemblyMeasurement group declared here are UsableLengthMax,
		// OverallToolLength, BodyDiameterMax, CuttingDiameterMax, BodyLengthMax, DepthOfCutMax,
		// FlangeDiameterMax, ShankLength, ShankHeight and ShankDiameter.
		return new JAXBElement<AssemblyMeasurementType>(
				_AssemblyMeasurement_QNAME, AssemblyMeasurementType.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ProtrudingLengthType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link ProtrudingLengthType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "ProtrudingLength", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "CommonMeasurement")
	public JAXBElement<ProtrudingLengthType> createProtrudingLength(
			ProtrudingLengthType value) {
		// ProtrudingLength is the third member of the CommonMeasurement group, alongside Weight
		// and FunctionalLength.
		return new JAXBElement<ProtrudingLengthType>(_ProtrudingLength_QNAME,
				ProtrudingLengthType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CuttingItemMeasurementType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link CuttingItemMeasurementType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "CuttingItemMeasurement", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "Measurement")
	public JAXBElement<CuttingItemMeasurementType> createCuttingItemMeasurement(
			CuttingItemMeasurementType value) {
		// Members of the CuttingItemMeasurement group declared here are PointAngle, CuttingHeight,
		// StepDiameterLength, FunctionalWidth, CornerRadius, IncribedCircleDiameter,
		// CuttingDiameter, InclinationAngle, WiperEdgeLength, CuttingEdgeLength, ToolLeadAngle,
		// ToolCuttingEdgeAngle, StepIncludedAngle, CuttingReferencePoiint and FlangeDiameter.
		return new JAXBElement<CuttingItemMeasurementType>(
				_CuttingItemMeasurement_QNAME,
				CuttingItemMeasurementType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ToolCuttingEdgeAngleType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link ToolCuttingEdgeAngleType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "ToolCuttingEdgeAngle", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<ToolCuttingEdgeAngleType> createToolCuttingEdgeAngle(
			ToolCuttingEdgeAngleType value) {
		return new JAXBElement<ToolCuttingEdgeAngleType>(
				_ToolCuttingEdgeAngle_QNAME, ToolCuttingEdgeAngleType.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link StepIncludedAngleType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link StepIncludedAngleType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "StepIncludedAngle", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<StepIncludedAngleType> createStepIncludedAngle(
			StepIncludedAngleType value) {
		return new JAXBElement<StepIncludedAngleType>(_StepIncludedAngle_QNAME,
				StepIncludedAngleType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link FlangeDiameterMaxType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link FlangeDiameterMaxType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "FlangeDiameterMax", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "AssemblyMeasurement")
	public JAXBElement<FlangeDiameterMaxType> createFlangeDiameterMax(
			FlangeDiameterMaxType value) {
		return new JAXBElement<FlangeDiameterMaxType>(_FlangeDiameterMax_QNAME,
				FlangeDiameterMaxType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ShankLengthType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link ShankLengthType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "ShankLength", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "AssemblyMeasurement")
	public JAXBElement<ShankLengthType> createShankLength(ShankLengthType value) {
		// ShankLength, ShankHeight and ShankDiameter all join the AssemblyMeasurement group. Their
		// value types differ, so each needs its own wrapper.
		return new JAXBElement<ShankLengthType>(_ShankLength_QNAME,
				ShankLengthType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ShankHeightType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link ShankHeightType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "ShankHeight", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "AssemblyMeasurement")
	public JAXBElement<ShankHeightType> createShankHeight(ShankHeightType value) {
		return new JAXBElement<ShankHeightType>(_ShankHeight_QNAME,
				ShankHeightType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ShankDiameterType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link ShankDiameterType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "ShankDiameter", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "AssemblyMeasurement")
	public JAXBElement<ShankDiameterType> createShankDiameter(
			ShankDiameterType value) {
		return new JAXBElement<ShankDiameterType>(_ShankDiameter_QNAME,
				ShankDiameterType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CuttingReferencePoiintType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link CuttingReferencePoiintType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "CuttingReferencePoiint", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<CuttingReferencePoiintType> createCuttingReferencePoiint(
			CuttingReferencePoiintType value) {
		return new JAXBElement<CuttingReferencePoiintType>(
				_CuttingReferencePoiint_QNAME,
				CuttingReferencePoiintType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link FlangeDiameterType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link FlangeDiameterType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "FlangeDiameter", substitutionHeadNamespace = "urn:mtconnect.org:MTConnectAssets:1.2", substitutionHeadName = "CuttingItemMeasurement")
	public JAXBElement<FlangeDiameterType> createFlangeDiameter(
			FlangeDiameterType value) {
		// FlangeDiameter belongs to the CuttingItemMeasurement group, while FlangeDiameterMax
		// belongs to AssemblyMeasurement. The two names are therefore allowed in different
		// positions, and one cannot replace the other.
		return new JAXBElement<FlangeDiameterType>(_FlangeDiameter_QNAME,
				FlangeDiameterType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link AssetType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link AssetType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "Asset")
	public JAXBElement<AssetType> createAsset(AssetType value) {
		// Asset names no substitution head of its own. It is the head of the group that
		// CuttingTool joins, and an element literally named Asset binds to AssetType.
		return new JAXBElement<AssetType>(_Asset_QNAME, AssetType.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CuttingToolDefinitionType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link CuttingToolDefinitionType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "CuttingToolDefinition", scope = CuttingToolType.class)
	public JAXBElement<CuttingToolDefinitionType> createCuttingToolTypeCuttingToolDefinition(
			CuttingToolDefinitionType value) {
		// Unlike the global elements, this wrapper passes CuttingToolType.class as its scope, the
		// same scope the annotation above declares. That makes the element local: JAXB binds a
		// CuttingToolDefinition tag through this method only while reading the content of a
		// CuttingToolType. Passing null here instead would claim a global element, and no global
		// CuttingToolDefinition is declared in this factory.
		return new JAXBElement<CuttingToolDefinitionType>(
				_CuttingToolTypeCuttingToolDefinition_QNAME,
				CuttingToolDefinitionType.class, CuttingToolType.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CuttingToolLifeCycleType }{@code >}}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link CuttingToolLifeCycleType }{@code >}
	 */
	@XmlElementDecl(namespace = "urn:mtconnect.org:MTConnectAssets:1.2", name = "CuttingToolLifeCycle", scope = CuttingToolType.class)
	public JAXBElement<CuttingToolLifeCycleType> createCuttingToolTypeCuttingToolLifeCycle(
			CuttingToolLifeCycleType value) {
		// This element is scoped to CuttingToolType in the same way as the definition element
		// above. The scope class given to the wrapper must stay equal to the scope in the
		// annotation, or the wrapper will not match the declaration JAXB registered for
		// CuttingToolLifeCycle.
		return new JAXBElement<CuttingToolLifeCycleType>(
				_CuttingToolTypeCuttingToolLifeCycle_QNAME,
				CuttingToolLifeCycleType.class, CuttingToolType.class, value);
	}

}
