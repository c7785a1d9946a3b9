/*
 * MaterialManager keeps the registry of material components, grouped by material type, in
 * persisted keyed lists. Type numbers such as LOT or MT_BATCH index both the materialTypes name
 * array and a container holding one keyed list per type. Lots, process groups, process durables
 * and positional containers also have their own references; carriers and batches are reached only
 * through the container. A lookup table stores the specification-set map shared through
 * MaterialComponent, which run level 1 installs before default spec sets are created. Add and
 * remove calls keep a per-type "count" metric, and binary and XML readers and writers carry the
 * state in a fixed field order.
 */
package de.melletor.pac.material;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.NameQualifier;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ZDate;
import de.melletor.pac.event.PushSupplier;
import de.melletor.pac.io.xml.XMLConstants;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.machine.MachineManager;
import de.melletor.pac.manager.Manager;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.structures.KeyDataPair;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.metrics.Metrics;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import org.w3c.dom.Node;

public class MaterialManager extends Manager implements NameQualifier,
		Serializable, ZPersObjectInterface, MaterialDataConstants,
		PushSupplier, ZWriteableXML {

	/**
	 * Prefix for metric paths; a material type name is appended to it, so lots are counted under
	 * "pac.materialmanager.Lot" when the component reports that type.
	 */
	final static String METRICS_PATH_PREFIX = "pac.materialmanager.";

	/**
	 * Key of the lookup-table entry holding the specification-set map: the constructor stores it
	 * there and initializeMaterialTypes reads it back.
	 */
	private static final ZConstantString SPEC_SET_IDENTIFIER = ZConstantString
			.getConstant("1");

	static final long serialVersionUID = 1L;

	/**
	 * Static rather than per instance, so the tree icon is added to the shared class properties
	 * only once, however many managers exist.
	 */
	private static boolean _classInfoInitialized = false;

	// MaterialType constants
	public static final String PROCESS_DURABLES = "ProcessDurables";

	public static final String SPEZIFICATIONS = "Spezifications";

	/**
	 * Plural names are the identifiers of the per-type keyed lists the constructor and
	 * initMatListContainer create.
	 */
	public static final String LOTS = "Lots";

	public static final String WAFERS = "Wafers";

	public static final String PROCESS_GROUPS = "ProcessGroups";

	public static final String POSITIONAL_CONTAINERS = "PositionalContainers";

	/**
	 * CASSETTE and BLOCK serve as type and element-type strings when getLotForSpecialProcess
	 * builds the group tree below a lot.
	 */
	public static final String CASSETTE = "Cassette";

	public static final String BLOCK = "Block";

	/**
	 * Singular names are the material type names kept in materialTypes; they key the per-type
	 * lists and the spec-set lists in MaterialComponent's map.
	 */
	public static final String S_LOT = "Lot";

	public static final String S_WAFER = "Wafer";

	public static final String S_PROCESS_GROUP = "ProcessGroup";

	public static final String S_PROCESS_DURABLE = "ProcessDurable";

	public static final String S_POSITIONAL_CONTAINER = "PositionalContainer";

	public static final String S_CARRIER = "Carrier";

	public static final String S_BATCH = "Batch";

	// MaterialType constants

	public static final int LOT = 0;

	public static final int WAFER = 1;

	public static final int PROCESSGROUP = 2;

	public static final int PROCESSDURABLE = 3;

	public static final int POSITIONALCONTAINER = 4;

	public static final int MT_CARRIER = 5;

	public static final int MT_BATCH = 6;

	/**
	 * First type number after the built-in ones, 6 + 1 = 7.
	 */
	protected static final int NEXT_MAT_TYPE = MT_BATCH + 1;

	/**
	 * Checkpoint flag used by the deprecated one-argument recursive announce and remove methods;
	 * false, so those never checkpoint.
	 */
	private static boolean _checkPointDefault = false;

	/**
	 * Names of the default spec sets that initCarrierSpec and initBatchSpec look up or create.
	 */
	public static final String S_CARRIER_SPEC = "CarrierSpec";

	public static final String S_BATCH_SPEC = "BatchSpec";

	/**
	 * This container for all carriers exist<br>
	 * attention to sync with the matListContainer
	 */
	private transient ZKeyedList<Carrier> _carriers;

	/**
	 * This container for all batches exist<br>
	 * attention to sync with the matListContainer
	 */
	private transient ZKeyedList<Batch<?>> _batches;

	/**
	 * Names indexed by type number, so LOT (0) maps to "Lot" and MT_BATCH (6) to "Batch"; the same
	 * numbers must match the list order in the material list container, or getMaterialList and the
	 * metrics would mix types up.
	 */
	String[] materialTypes = new String[] { S_LOT, S_WAFER, S_PROCESS_GROUP,
			S_PROCESS_DURABLE, S_POSITIONAL_CONTAINER, S_CARRIER, S_BATCH };

	/**
	 * Filled with one constant per type name in initializeMaterialTypes; not persisted.
	 */
	private final transient ZList<ZIdentifierModel> _materialTypeList = new ZList<ZIdentifierModel>(
			4);

	/**
	 * Persisted references; each getter resolves the content through getReferenceContent on every
	 * call, and writeContent stores them.
	 */
	protected ZPersObjectReference _lots;

	private ZPersObjectReference _processGroups;

	private ZPersObjectReference _processDurables;

	private ZPersObjectReference _positionalContainers;

	/**
	 * Lookup table of KeyDataPair entries; the only entry created here is the specification-set
	 * map under SPEC_SET_IDENTIFIER.
	 */
	protected ZPersObjectReference _lookup;

	/**
	 * Holds one keyed list per type number; the lots, process group, process durable and
	 * positional container lists are placed in it besides their own references.
	 */
	private ZPersObjectReference _matListContainer;

	/**
	 * The instance getMaterialManager returns; each constructor overwrites it with the object
	 * being built.
	 */
	private static transient MaterialManager _localMaterialManager;

	/**
	 * Creates a new, empty manager and makes it the one returned by getMaterialManager.
	 */
	public MaterialManager(ZModel owner, String name) {
		super(owner, name);
		setMaterialManager(this);
		// getNewReference wraps each list so it is persisted and can be written by writeContent.
		_lots = getNewReference(new ZKeyedList(ZConstantString
				.getConstant(LOTS)));
		_processGroups = getNewReference(new ZKeyedList(ZConstantString
				.getConstant(PROCESS_GROUPS)));
		_processDurables = getNewReference(new ZKeyedList(ZConstantString
				.getConstant(PROCESS_DURABLES)));
		_positionalContainers = getNewReference(new ZKeyedList(ZConstantString
				.getConstant(POSITIONAL_CONTAINERS)));
		// Initialize materialList
		initMatListContainer();

		// Create lookup table
		_lookup = getNewReference(new ZKeyedList(ZConstantString
				.getConstant("Lookup")));
		// Pairs the identifier with MaterialComponent's current spec-set map, so the map is
		// persisted inside the lookup table.
		KeyDataPair kdp = new KeyDataPair(SPEC_SET_IDENTIFIER,
				getSpecificationSetsMapFromMaterialComponent());
		getZLookup().put(kdp);
		setInitialized(false);
	}

	/**
	 * Restores a manager written by writeContent; every field is read in the same order it was
	 * written.
	 */
	public MaterialManager(DataInput in) throws IOException {
		super(in);
		setMaterialManager(this);
		// Each set bit means a reference follows in the stream; for example mask 0x23 reads
		// lookup, lots and the container and leaves the other three references null.
		byte refMask = in.readByte();

		if ((refMask & 0x01) != 0) {
			_lookup = (ZPersObjectReference) getReferenceFromDB(in);
		} else {
			_lookup = null;
		}
		if ((refMask & 0x02) != 0) {
			_lots = (ZPersObjectReference) getReferenceFromDB(in);
		} else {
			_lots = null;
		}
		if ((refMask & 0x04) != 0) {
			_positionalContainers = (ZPersObjectReference) getReferenceFromDB(in);
		} else {
			_positionalContainers = null;
		}
		if ((refMask & 0x08) != 0) {
			_processDurables = (ZPersObjectReference) getReferenceFromDB(in);
		} else {
			_processDurables = null;
		}
		if ((refMask & 0x10) != 0) {
			_processGroups = (ZPersObjectReference) getReferenceFromDB(in);
		} else {
			_processGroups = null;
		}
		if ((refMask & 0x20) != 0) {
			_matListContainer = (ZPersObjectReference) getReferenceFromDB(in);
		} else {
			// With no stored container a fresh one is built, which also places Carrier at 5 and
			// Batch at 6.
			initMatListContainer();
		}
		// A restored container gets its Batch list placed at MT_BATCH; addMaterialType inserts or
		// moves it there, and any other resulting index aborts loading.
		int addMaterialType = addMaterialType(S_BATCH, MT_BATCH);
		if (addMaterialType != MT_BATCH) {
			throw new RuntimeException(
					"Material type constant for Batch error!");
		}

	}

	/**
	 * Writes a materialManager element with the multi-language id, one specification element per
	 * material-type spec-set list, and a positionalContainerList element only if positional
	 * containers exist.
	 */
	public void writeContentXML(DataOutputXML out) throws IOException {
		out.writeBytes("<materialManager");
		XMLOutput.setSchema(out);
		out.writeBytes(">");
		out.newLine();
		out.incrementIndentation();

		XMLHelper.writeMultiLanguageConstantXML((ZMultiLanguageConstant) getZIdentifier(), out);

		Enumeration specSetMapEnum = getSpecificationSetsMapFromMaterialComponent()
				.elements();
		if (specSetMapEnum != null) {
			out.writeBytes("<specificationList>");
			out.newLine();
			out.incrementIndentation();
			// e and specSetMapEnum are the same enumeration, so the loop advances as
			// e.nextElement() is called.
			for (Enumeration e = specSetMapEnum; specSetMapEnum
					.hasMoreElements();) {
				ZKeyedList list = (ZKeyedList) e.nextElement();
				// specId carries the type name that keys the spec-set list, which update later
				// passes to MaterialComponent.getSpecificationSet.
				out.writeBytes("<specification specId=\""
						+ list.getZIdentifier().getZID() + "\">");
				out.newLine();
				out.incrementIndentation();
				if (list != null) {
					XMLHelper.writeListXML(list.elements(), out);
				}
				out.decrementIndentation();
				out.writeBytes("</specification>");
				out.newLine();
			}
			out.decrementIndentation();
			out.writeBytes("</specificationList>");
			out.newLine();

			// Reuses the variable for the positional container enumeration, so an empty list
			// writes no wrapper element.
			specSetMapEnum = null;
			specSetMapEnum = getZPositionalContainers().elements();
			if (specSetMapEnum.hasMoreElements()) {
				out.writeBytes("<positionalContainerList>");
				out.newLine();
				out.incrementIndentation();
				XMLHelper.writeListXML(specSetMapEnum, out);
				specSetMapEnum = null;
				out.decrementIndentation();
				out.writeBytes("</positionalContainerList>");
				out.newLine();
			}
			// After writing, calls freeLink(true) on this manager, which walks every material and
			// parameter set.
			freeLink(true);
		}

		out.decrementIndentation();
		out.writeBytes("</materialManager>");
		out.newLine();
	}

	/**
	 * Reads a materialManager element back: translations, then each specification's parameter
	 * sets, then positional containers; any other node, or null, raises XMLException.
	 */
	public void update(Node in, short mode) {
		if (in != null) {
			logInfo("XML import: XMLNode["
					+ in.getNodeName()
					+ "|" + in.getNodeType()
					+ "|" + in.getNodeValue() + "]");
		}

		// The name test comes after the log call, which guards against a null node itself.
		if (in != null && in.getNodeName().equals("materialManager")) {
		
			XMLHelper.setTranslations(XMLHelper.getElementByTagName(in, "multiLangId"), this);

			// specification list
			Node specListNode = XMLHelper.getElementByTagName(in,
					"specificationList");
			if (specListNode != null) {
				Node[] specList = XMLHelper.getElementsByTagName(specListNode,
						"specification");
				if (specList != null) {
					for (int i = 0; i < specList.length; i++) {
						Node spec = specList[i];

						Node[] paramList = XMLHelper.getElementsByTagName(spec,
								"parameterSet");

						// specId holds the material type name, for example "Lot", used to pick the
						// spec-set list.
						String materialType = XMLHelper.getAttributeValue(spec,
								"specId");
						if (paramList != null) {
							for (int j = 0; j < paramList.length; j++) {
								Node paramSet = paramList[j];
								String psId = XMLHelper.getIdFromMLC(XMLHelper
										.getElementByTagName(paramSet,
												"multiLangId"));
								ParameterSet pms = MaterialComponent
										.getSpecificationSet(materialType, psId);

								// A missing parameter set is created only when the mSTRUCTURE bit
								// is set in mode; otherwise unknown sets are skipped and existing
								// ones are updated.
								if (pms == null
										&& (mode & XMLConstants.mSTRUCTURE) != 0) {
									pms = new ParameterSet(psId, this);
									try {
										MaterialComponent.addSpecificationSet(
												materialType, pms);
										logInfo("XML import: MM: " + getName()
												+ " addPSet: " + psId);
									} catch (DuplicateItemException diex) {
										ErrorManager.handleError(diex, this);
									}
								}
								if (pms != null) {
									pms.update(paramSet, mode);
								}
							}
						}
					}
				}
			}

			Node pcListNode = XMLHelper.getElementByTagName(in,
					"positionalContainerList");
			if (pcListNode != null) {
				Node[] pcList = XMLHelper.getElementsByTagName(pcListNode,
						"positionalContainer");
				if (pcList != null) {
					for (int i = 0; i < pcList.length; i++) {
						Node pcNode = pcList[i];
						String id = XMLHelper.getAttributeValue(pcNode, "id");
						// Positional containers are created whenever missing, whatever the mode;
						// the specValue attribute names the parameter set, and getSpecificationSet
						// falls back to the type's first set if that name is absent.
						MaterialComponent pc = getMaterialComponent(id,
								POSITIONALCONTAINER);
						if (pc == null) {
							pc = createMaterialComponent(POSITIONALCONTAINER,
									id, XMLHelper.getAttributeValue(pcNode,
											"type"), XMLHelper
											.getAttributeValue(pcNode,
													"specValue"));
							try {
								addMaterialComponent(pc);
								logInfo("XML import: MM: '" + getName()
										+ "' addPositionalContainer: "
										+ pc.getId());
							} catch (DuplicateItemException d) {
								ErrorManager.handleError(d, this);
							}
						}
						// Runs for both found and newly created containers, even if registering
						// the new one raised a duplicate.
						pc.update(pcNode, mode);
					}
				}
			}

		} else {
			throw (new XMLException((short) 1,
					"Node with tag name <materialManager> not found!"));
		}
	}

	/**
	 * Builds the container in type-number order: lots (0), a new wafer list (1), process groups
	 * (2), durables (3) and positional containers (4); Carrier and Batch are then appended at 5
	 * and 6.
	 */
	protected void initMatListContainer() {
		ZList kl = new ZList(ZConstantString.getConstant("Material"));
		kl.addElement(getZLots());
		kl.addElement(new ZKeyedList(ZConstantString.getConstant(WAFERS)));
		kl.addElement(getZProcessGroups());
		kl.addElement(getZProcessDurables());
		kl.addElement(getZPositionalContainers());
		_matListContainer = getNewReference(kl);
		// addMaterialType appends because 5 is not below the five-element size; any other result
		// means the constants no longer match the list order, so construction stops.
		int addMaterialType = addMaterialType(S_CARRIER, MT_CARRIER);
		if (addMaterialType != MT_CARRIER) {
			throw new RuntimeException(
					"Material type constant for Carrier error!");
		}
		addMaterialType = addMaterialType(S_BATCH, MT_BATCH);
		if (addMaterialType != MT_BATCH) {
			throw new RuntimeException(
					"Material type constant for Batch error!");
		}

	}
	
	/**
	 * True for any number below the container size; with the seven built-in lists, 6 passes and 7
	 * fails.
	 */
	public boolean matTypeOK(int matType) {
		return matType < getMatListContainer().getElementCount();
	}

	/**
	 * Factory used to rebuild a persisted manager from its stream.
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in)
			throws IOException {
		return new MaterialManager(in);
	}

	/**
	 * Writes super's content, a mask byte, then the present references in the order lookup, lots,
	 * positional containers, durables, process groups, container; the DataInput constructor reads
	 * in this same order, so both must change together.
	 */
	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		int refMask = (_lookup != null ? 0x01 : 0) | (_lots != null ? 0x02 : 0)
				| (_positionalContainers != null ? 0x04 : 0)
				| (_processDurables != null ? 0x08 : 0)
				| (_processGroups != null ? 0x10 : 0)
				| (_matListContainer != null ? 0x20 : 0);
		out.writeByte(refMask);
		if (_lookup != null) {
			_lookup.writeContent(out);
		}
		if (_lots != null) {
			_lots.writeContent(out);
		}
		if (_positionalContainers != null) {
			_positionalContainers.writeContent(out);
		}
		if (_processDurables != null) {
			_processDurables.writeContent(out);
		}
		if (_processGroups != null) {
			_processGroups.writeContent(out);
		}
		if (_matListContainer != null) {
			_matListContainer.writeContent(out);
		}

	}

	@Override
	public void freeInstance() {
	}

	protected ZList getMatListContainer() {
		return (ZList) getReferenceContent(_matListContainer);
	}

	/**
	 * Relies on the container order matching the type numbers, so MT_CARRIER returns the Carrier
	 * list.
	 */
	protected ZKeyedList getMaterialList(int materialType) {
		return (ZKeyedList) getMatListContainer().getElementAt(materialType);
	}

	public int getMaterialCount(int materialType) {
		ZKeyedList l = (ZKeyedList) getMatListContainer().getElementAt(
				materialType);
		// A missing list counts as zero instead of logging.
		if (l == null) {
			return 0; // no error message
		} else {
			return l.getElementCount();
		}
	}

	protected ZKeyedList getZLookup() {
		return (ZKeyedList) getReferenceContent(_lookup);
	}

	private ZKeyedList getZLots() {
		return (ZKeyedList) getReferenceContent(_lots);
	}

	private ZKeyedList getZProcessGroups() {
		return (ZKeyedList) getReferenceContent(_processGroups);
	}

	private ZKeyedList getZProcessDurables() {
		return (ZKeyedList) getReferenceContent(_processDurables);
	}

	private ZKeyedList getZPositionalContainers() {
		return (ZKeyedList) getReferenceContent(_positionalContainers);
	}

	/**
	 * The map is installed into MaterialComponent before initSpec runs, because
	 * getSpecificationSet and addSpecificationSet work on that shared map.
	 */
	private void initializeMaterialTypes() {
		KeyDataPair kdp = (KeyDataPair) getZLookup().getElement(
				SPEC_SET_IDENTIFIER);
		ZKeyedList specSetsMap = (ZKeyedList) kdp.getValue();
		// specification sets per material type from the lookup table
		setSpecificationSetsMapToMaterialComponent(specSetsMap);
		// Appends one constant per type name, in type-number order.
		for (int i = 0; i < materialTypes.length; i++) {
			_materialTypeList
					.addElement(ZConstantString.getConstant(getMaterialTypeString(i)));
		}
		initSpec();
	}

	/**
	 * Only run level 1 does work here, after the superclass has entered the level.
	 */
	public void enterRunLevel(short level) throws java.lang.Exception {
		super.enterRunLevel(level);
		switch (level) {
		case 1:
			initializeMaterialTypes();
			initMetricParameters();
			break;
		default:
			break;
		}
	}

	/**
	 * Sets each type's count metric to its list size; every name in materialTypes needs a list at
	 * the same container index, or getMaterialList fails.
	 */
	private void initMetricParameters() {
		for (int i = 0; i < materialTypes.length; i++) {
			Metrics.setWithMinMax(getMaterialList(i).getElementCount(),
					"count", METRICS_PATH_PREFIX + getMaterialTypeString(i));
		}
	}

	protected static void setSpecificationSetsMapToMaterialComponent(
			ZKeyedList specSetsMap) {
		MaterialComponent.setSpecificationSetsMap(specSetsMap);
	}

	protected static ZKeyedList getSpecificationSetsMapFromMaterialComponent() {
		return MaterialComponent.getSpecificationSetsMap();
	}

	/**
	 * Ignores the limiter and returns the plain name.
	 */
	public String nameQualifiedTo(String limiter) {
		return getName();
	}

	public static void setMaterialManager(MaterialManager aMaterialManager) {
		_localMaterialManager = aMaterialManager;
	}

	public static MaterialManager getMaterialManager() {

		return _localMaterialManager;
	}

	/**
	 * Integer.MAX_VALUE is never below the container size, so a new type is appended at the end.
	 */
	protected int addMaterialType(String typeName) {
		return addMaterialType(typeName, Integer.MAX_VALUE);
	}


	/**
	 * Returns the container index of typeName's list, creating or moving it as needed, and makes
	 * sure the spec-set map has a list for that type.
	 */
	protected int addMaterialType(String typeName, int index) {
		ZConstantString zid = ZConstantString.getConstant(typeName);
		ZList matListContainer = getMatListContainer();
		int indexOfMaterialType = matListContainer.indexOfKey(zid);
		// Not present: insert at index if it is inside the list, else append; for example five
		// lists and index 5 give an append at 5.
		if (indexOfMaterialType < 0) {
			if (index < matListContainer.getElementCount()) {
				matListContainer.insertElement(new ZKeyedList(zid), index);
				indexOfMaterialType = matListContainer.indexOfKey(zid);
			} else {
				matListContainer.addElement(new ZKeyedList(zid));
				indexOfMaterialType = matListContainer.indexOfKey(zid);
			}
		} else if (indexOfMaterialType != index
				&& index < matListContainer.getElementCount()) {
			//Objekt verschieben
			ZModel existingMatTypeList = matListContainer
					.getElementAt(indexOfMaterialType);
			matListContainer.removeElementAt(indexOfMaterialType);
			matListContainer.insertElement(existingMatTypeList, index);
			indexOfMaterialType = matListContainer.indexOfKey(zid);
		}
		// Assumes MaterialComponent's map is set; an empty spec-set list keyed by the type name is
		// added once.
		ZKeyedList specificationSetsMap = MaterialComponent.getSpecificationSetsMap();
		if (specificationSetsMap.getElement(zid) == null) {
			specificationSetsMap.put(new ZKeyedList(zid));
		}
		return indexOfMaterialType;
	}

	/**
	 * Appends a name to materialTypes only, without adding a container list; with the seven
	 * built-in names, a new name gets 7, and a known name gets its current index.
	 */
	protected int addMaterialTypeConstant(String typeName) {
		List<String> materialTypeList = Arrays.asList(materialTypes);
		if (materialTypeList.contains(typeName)) {
			return materialTypeList.indexOf(typeName);
		}
		ArrayList newMaterialTypeList = new ArrayList<String>();
		newMaterialTypeList.addAll(materialTypeList);
		newMaterialTypeList.add(typeName);
		materialTypes = (String[]) newMaterialTypeList
				.toArray(new String[newMaterialTypeList.size()]);
		return materialTypes.length - 1;

	}

	/**
	 * Get the unique number of the material type
	 * 
	 * @param materialType
	 * @return number of the material type or -1 if the material type is
	 *         unknown
	 */
	public int getMaterialTypeNumber(String materialType) {
		// Exact, case-sensitive match; the first equal entry wins.
		for (int i = 0; i < materialTypes.length; i++) {
			if (materialTypes[i].equals(materialType)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The index must lie within materialTypes, or the array access throws.
	 */
	public String getMaterialTypeString(int index) {
		return materialTypes[index];
	}

	public ZList<ZIdentifierModel> getMaterialTypeList() {
		return _materialTypeList;
	}

	public MaterialComponent createMaterialComponent(int materialType, String id, String type) {
		return createMaterialComponent(materialType, id, type, "");
	}

	/**
	 * Creates a component without registering it; an empty type is replaced by the type name, and
	 * a spec value set is attached when the type has any spec set.
	 */
	public MaterialComponent createMaterialComponent(int materialType, String id, String type, String paramSetName) {
		MaterialComponent matComp = createMaterialComponentBare(materialType,
				id);
		if (type.equals("")) {
			matComp.setType(getMaterialTypeString(materialType));
		} else {
			matComp.setType(type);
		}
		// Uses the named set if present, otherwise the type's first set, or none when the type has
		// no sets.
		ParameterSet paramSet = getSpecificationSet(materialType, paramSetName);
		if (paramSet != null) {
			ParameterValueSet pValSet = paramSet.createParameterValueSet();
			matComp.setSpecificationValueSet(pValSet);
		}
		// set creation time
		matComp.setCreationTime(System.currentTimeMillis());
		return matComp;
	}

	
	/**
	 * @param materialType
	 * @param id
	 * @return MaterialComponent create new materialComponent but not announce
	 *         it to the material manager
	 */
	protected MaterialComponent createMaterialComponentBare(int materialType,
			String id) {
		MaterialComponent matComp = null;
		// Carriers and batches return directly; unknown numbers log a warning and return null.
		switch (materialType) {
		case LOT:
			matComp = createLot(ZConstantString.getConstant(id));
			break;
		case WAFER:
			matComp = createWafer(ZConstantString.getConstant(id));
			break;
		case PROCESSGROUP:
			matComp = createProcessGroup(ZConstantString.getConstant(id));
			break;
		case PROCESSDURABLE:
			matComp = createProcessDurable(ZConstantString.getConstant(id));
			break;
		case POSITIONALCONTAINER:
			matComp = createPositionalContainer(ZConstantString.getConstant(id));
			break;
		case MT_CARRIER:
			return createCarrier(ZConstantString.getConstant(id));
		case MT_BATCH:
			return createBatch(ZConstantString.getConstant(id));
		default:
			logWarn("WARNING: tried to create material '" + id
					+ "' with unknown type " + materialType);
			return null;
		}
		return matComp;
	}

	/**
	 * Picks the exact set by name, else the type's first set, else null; with sets "A" and "B",
	 * asking for "C" returns "A".
	 */
	protected ParameterSet getSpecificationSet(int materialType,
			String paramSetName) {
		ZKeyedList paramSetList = MaterialComponent
				.getSpecificationSetList(getMaterialTypeString(materialType));
		// No list means the type has no spec-set list in the shared map.
		if (paramSetList == null) {
			return null;
		}
		ParameterSet paramSet = null;
		if (paramSetList.contains(ZConstantString.getConstant(paramSetName))) {
			paramSet = (ParameterSet) paramSetList.getElement(ZConstantString
					.getConstant(paramSetName));
		} else if (paramSetList.getElementCount() > 0) {
			paramSet = (ParameterSet) paramSetList.getElementAt(0);
		}
		return paramSet;
	}

	/**
	 * The type string defaults to the material type name, for example "Lot" for LOT.
	 */
	public MaterialComponent createMaterialComponent(int materialType, String id) {
		return createMaterialComponent(materialType, id,
				materialTypes[materialType]);
	}

	protected Carrier createCarrier(ZConstantString id) {
		logDebug("Create new carrier('" + id.getZIdentifier().getZID() + "')!");
		return new Carrier(id);
	}

	/**
	 * Fetched once from container slot MT_CARRIER and kept in the transient field.
	 */
	public final ZKeyedList getCarriers() {
		if (_carriers == null) {
			_carriers = (ZKeyedList) getMatListContainer().getElementAt(
					MT_CARRIER);
		}
		return _carriers;
	}

	/**
	 * The metric is decremented only when a carrier with that id exists.
	 */
	public void removeCarrier(String id) {
		logDebug("Remove carrier('" + id + "')!");
		Carrier carrier = getCarrier(id);
		if (carrier != null) {
			getCarriers().remove(carrier);
			Metrics.decrementWithMinMax("count", METRICS_PATH_PREFIX
					+ carrier.getMaterialType());
		}
	}

	protected final void addCarrier(MaterialComponent mc) {
		logDebug("Add carrier('" + mc.getZIdentifier().getZID() + "')!");
		// put returns the replaced entry; the metric rises only for a new id, so re-adding the
		// same carrier keeps the count.
		ZModel oldValue = getCarriers().put(mc);
		if (oldValue == null) {
			Metrics.incrementWithMinMax("count", METRICS_PATH_PREFIX
					+ mc.getMaterialType());
		}
	}

	public final Carrier getCarrier(String id) {
		return (Carrier) getMaterialComponent(id, MT_CARRIER);
	}

	protected Batch<?> createBatch(ZConstantString id) {
		logDebug("Create new batch('" + id.getZIdentifier().getZID() + "')!");
		return new Batch<>(id);
	}

	public final ZKeyedList<Batch<?>> getBatches() {
		if (_batches == null) {
			_batches = (ZKeyedList) getMatListContainer().getElementAt(MT_BATCH);
		}
		return _batches;
	}

	public void removeBatch(String id) {
		logDebug("Remove batch('" + id + "')!");
		Batch<?> batch = getBatch(id);
		if (batch != null) {
			getBatches().remove(batch);
			Metrics.decrementWithMinMax("count", METRICS_PATH_PREFIX
					+ batch.getMaterialType());
		}
	}

	/**
	 * Sets the metric to the list size instead of incrementing, so replacing a batch keeps the
	 * count right.
	 */
	protected final void addBatch(Batch<?> batch) {
		logDebug("Add batch('" + batch.getId() + "')!");
		getBatches().put(batch);
		Metrics.setWithMinMax(getBatches().getElementCount(),
				"count", METRICS_PATH_PREFIX
						+ batch.getMaterialType());
	}

	public final Batch<?> getBatch(String id) {
		return (Batch<?>) getMaterialComponent(id, MT_BATCH);
	}

	protected Wafer createWafer(ZConstantString id) {
		return new Wafer(id);
	}

	protected Lot createLot(ZConstantString id) {
		return new Lot(id);
	}

	protected ProcessGroup createProcessGroup(ZConstantString id) {
		return new ProcessGroup(id);
	}

	protected ProcessDurable createProcessDurable(ZConstantString id) {
		return new ProcessDurable(id);
	}

	protected PositionalContainer createPositionalContainer(ZConstantString id) {
		return new PositionalContainer(id);
	}

	/**
	 * Defaults baseId to "MAPS1".
	 */
	public ZListModel createListOfWafers(int waferCount, int offsetCount,
			Lot lot, String paramSetName) {
		return createListOfWafers(waferCount, offsetCount, lot, paramSetName,
				"MAPS1");
	}

	/**
	 * Wafers are created and linked to the lot but not registered with the manager; one that
	 * cannot be created is left out of the list.
	 */
	public ZListModel createListOfWafers(int waferCount, int offsetCount,
			Lot lot, String paramSetName, String baseId) {
		ZList newList = new ZList(waferCount);
		for (int i = 1; i <= waferCount; i++) {
			// Each id is baseId, the current month, day, hour and minute as ZDate returns them,
			// then a number padded to four digits.
			String newId = baseId + ZDate.getCurrentMonth()
					+ ZDate.getCurrentDay() + ZDate.getCurrentHour()
					+ ZDate.getCurrentMinute();
			// Padding uses i + offsetCount; with offset 8 and i = 2 the number 10 becomes "0010",
			// while numbers of 1000 and above get no padding.
			if (i + offsetCount < 10)
				newId = newId + "000";
			else if (i + offsetCount < 100)
				newId = newId + "00";
			else if (i + offsetCount < 1000)
				newId = newId + "0";
			newId = newId + (i + offsetCount);
			Wafer newWafer = (Wafer) createMaterialComponent(WAFER, newId, "",
					paramSetName);
			if (newWafer != null) {
				newWafer.setLot(lot);
				newList.addElement(newWafer);
			}
		}
		return newList;
	}

	/**
	 * Registers one component in its type's list; the first matching instanceof branch wins, and
	 * any id already present raises DuplicateItemException.
	 */
	public synchronized void addMaterialComponent(MaterialComponent matComp)
			throws DuplicateItemException {
		if (matComp instanceof Lot) {
			if (getZLots().contains(matComp.getZIdentifier()))
				throw new DuplicateItemException("MC '" + matComp.getId()
						+ "' already exists in MaterialManager.");
			else
				getZLots().put(matComp);
		} else if (matComp instanceof Wafer) {
			// Wafers are not stored centrally; they return before the metric update.
			return;
		} else if (matComp instanceof ProcessGroup) {
			if (getZProcessGroups().contains(matComp.getZIdentifier()))
				throw new DuplicateItemException("MC '" + matComp.getId()
						+ "' already exists in MaterialManager.");
			else
				getZProcessGroups().put(matComp);

		} else if (matComp instanceof ProcessDurable) {
			if (getZProcessDurables().contains(matComp.getZIdentifier()))
				throw new DuplicateItemException("MC '" + matComp.getId()
						+ "' already exists in MaterialManager.");
			else
				getZProcessDurables().put(matComp);

		} else if (matComp instanceof Carrier) {
			if (getCarriers().contains(matComp.getZIdentifier())) {
				throw new DuplicateItemException("MC '" + matComp.getId()
						+ "' already exists in MaterialManager.");
			} else {
				getCarriers().put(matComp);
			}
		} else if (matComp instanceof Batch<?>) {
			if (getBatches().contains(matComp.getZIdentifier())) {
				throw new DuplicateItemException("MC '" + matComp.getId()
						+ "' already exists in MaterialManager.");
			} else {
				getBatches().put((Batch<?>) matComp);
			}

		} else if (matComp instanceof PositionalContainer) {
			if (getZPositionalContainers().contains(matComp.getZIdentifier())) {
				throw new DuplicateItemException("MC '" + matComp.getId()
						+ "' already exists in MaterialManager.");
			} else {
				getZPositionalContainers().put(matComp);
			}
		} else {
			// Any other subclass is stored in the container list found through its type name.
			String materialType = matComp.getMaterialType();
			int materialTypeIndex = getMaterialTypeNumber(materialType);
			ZList matListContainer = getMatListContainer();
			if (materialTypeIndex >= 0 && matListContainer.getElementCount() > materialTypeIndex) {
				ZKeyedList ml = (ZKeyedList) matListContainer
						.getElementAt(materialTypeIndex);
				ml.put(matComp);
			} else {
				logWarn("addMaterialComponent: unknown material type "
						+ materialType);
			}
		}
		// Reached for every branch except wafers and duplicates.
		Metrics.incrementWithMinMax("count", METRICS_PATH_PREFIX + matComp.getMaterialType());
	}

	/**
	 * Adds all entries at once, taking the list for the whole batch from the first element's
	 * class; there is no duplicate check, and an empty list does nothing.
	 */
	public synchronized void addMaterialComponentList(ZKeyedList matCompList) {
		// only allow lists with homogenous contents
		if (matCompList.getElementCount() == 0)
			return;
		MaterialComponent mc = (MaterialComponent) matCompList.getElementAt(0);
		if (mc instanceof Lot) {
			getZLots().addContentsOf(matCompList);
			// The metric is set to the resulting list size, so entries that replaced ones with the
			// same id do not inflate it.
			Metrics.setWithMinMax(getZLots().getElementCount(), "count",
					METRICS_PATH_PREFIX + mc.getMaterialType());
		} else if (mc instanceof Wafer) {
			return;
		} else if (mc instanceof ProcessGroup) {
			getZProcessGroups().addContentsOf(matCompList);
			Metrics.setWithMinMax(getZProcessGroups().getElementCount(),
					"count", METRICS_PATH_PREFIX + mc.getMaterialType());

		} else if (mc instanceof ProcessDurable) {
			getZProcessDurables().addContentsOf(matCompList);
			Metrics.setWithMinMax(getZProcessDurables().getElementCount(),
					"count", METRICS_PATH_PREFIX + mc.getMaterialType());

		} else if (mc instanceof Carrier) {
			getCarriers().addContentsOf(matCompList);
			Metrics.setWithMinMax(getCarriers().getElementCount(), "count",
					METRICS_PATH_PREFIX + mc.getMaterialType());

		} else if (mc instanceof Batch<?>) {
			getBatches().addContentsOf(matCompList);
			Metrics.setWithMinMax(getBatches().getElementCount(), "count",
					METRICS_PATH_PREFIX + mc.getMaterialType());
		} else if (mc instanceof PositionalContainer) {
			getZPositionalContainers().addContentsOf(matCompList);
			Metrics.setWithMinMax(getZPositionalContainers().getElementCount(),
					"count", METRICS_PATH_PREFIX + mc.getMaterialType());

		} else {
			String materialType = mc.getMaterialType();
			int materialTypeIndex = getMaterialTypeNumber(materialType);
			ZList matListContainer = getMatListContainer();
			if (materialTypeIndex >= 0 && matListContainer.getElementCount() > materialTypeIndex) {
				ZKeyedList ml = (ZKeyedList) matListContainer
						.getElementAt(materialTypeIndex);
				ml.addContentsOf(matCompList);
				Metrics.setWithMinMax(ml.getElementCount(), "count",
						METRICS_PATH_PREFIX + mc.getMaterialType());
			} else {
				logWarn("addMaterialComponent: unknown material type "
						+ materialType);
			}
		}
	}

	/**
	 * Tries each typed list in turn, stopping after the first that removes something, then falls
	 * back to the list of the component's type name.
	 */
	public synchronized MaterialComponent removeMaterialComponent(
			MaterialComponent matComp) {
		if (matComp == null) {
			logWarn("removeMaterialComponent(): Cannot remove materialComponent null!");
			return null;
		}
		logInfo("removeMaterialComponent(): Removing MaterialComponent "
				+ matComp.getId() + "!");
		MaterialComponent removedMC = null;
		// Most lists remove by identifier; batches and the fallback list remove the object itself.
		if (matComp instanceof Lot) {
			removedMC = (MaterialComponent) getZLots().remove(
					matComp.getZIdentifier());
		}
		if (removedMC == null && matComp instanceof ProcessGroup) {
			removedMC = (MaterialComponent) getZProcessGroups().remove(
					matComp.getZIdentifier());
		}
		if (removedMC == null && matComp instanceof ProcessDurable) {
			removedMC = (MaterialComponent) getZProcessDurables().remove(
					matComp.getZIdentifier());
		}
		if (removedMC == null && matComp instanceof PositionalContainer) {
			removedMC = (MaterialComponent) getZPositionalContainers().remove(
					matComp.getZIdentifier());
		}
		if (removedMC == null && matComp instanceof Carrier) {
			removedMC = (MaterialComponent) getCarriers().remove(
					matComp.getZIdentifier());
		}
		if (removedMC == null && matComp instanceof Batch) {
			removedMC = (MaterialComponent) getBatches().remove(
					(Batch<?>) matComp);
		}
		String materialType = matComp.getMaterialType();
		if (removedMC == null) {
			int materialTypeIndex = getMaterialTypeNumber(materialType);
			ZList matListContainer = getMatListContainer();
			if (materialTypeIndex >= 0 && matListContainer.getElementCount() > materialTypeIndex) {
				ZKeyedList ml = (ZKeyedList) matListContainer
						.getElementAt(materialTypeIndex);
				removedMC = (MaterialComponent) ml.remove(matComp);
			} else {
				logWarn("removeMaterialComponent: unknown material type "
						+ materialType);
			}
		}
		// The count is decremented only when a component was actually removed; null input logs and
		// returns null.
		if (removedMC != null) {
			Metrics.decrementWithMinMax("count", METRICS_PATH_PREFIX
					+ materialType);
		}
		return removedMC;
	}

	/**
	 * Looks the component up by position, so an index out of range reaches the null warning path.
	 */
	public synchronized MaterialComponent removeMaterialComponent(int index,
			int materialType) {
		return removeMaterialComponent(getMaterialComponent(index, materialType));
	}

	/**
	 * checkpoint default value is used!
	 * 
	 * @deprecated use recursiveAnnounceMaterialComponent(boolean checkPoint...)
	 */
	@Deprecated
	public synchronized void recursiveAnnounceMaterialComponent(
			MaterialComponent mc) {
		recursiveAnnounceMaterialComponent(_checkPointDefault, mc);
	}

	/**
	 * Announces the component's own children first, then adds the component; failures are logged,
	 * not rethrown.
	 */
	public synchronized void recursiveAnnounceMaterialComponent(
			boolean checkPoint, MaterialComponent mc) {
		boolean sessionStarted = ZPersSessionHelper.sessionStarted();
		try {
			mc.announceMyMCs2MM();
			addMaterialComponent(mc);
		} catch (DuplicateItemException die) {
			logError("recursiveAnnounceMaterialComponent failed", die);
		} catch (Exception e) {
			logError("recursiveAnnounceMaterialComponent failed", e);
		} finally {
			// Checkpoints only if asked and a session was already running when the call began,
			// even after a failure.
			if (checkPoint && sessionStarted)
				ZPersSessionHelper.checkPoint();
		}
	}

	/**
	 * checkpoint default value is used!
	 * 
	 * @deprecated use recursiveRemoveMaterialComponent(boolean checkPoint...)
	 * */
	@Deprecated
	public synchronized void recursiveRemoveMaterialComponent(
			MaterialComponent mc) {
		recursiveRemoveMaterialComponent(_checkPointDefault, mc);
	}

	/**
	 * Removes a material group's children depth-first, each without a checkpoint, so only the
	 * outermost call checkpoints.
	 */
	public synchronized void recursiveRemoveMaterialComponent(
			boolean checkPoint, MaterialComponent mc) {
		boolean sessionStarted = ZPersSessionHelper.sessionStarted();
		try {
			if (mc instanceof MaterialGroup) {
				Enumeration pgEnum = ((MaterialGroup) mc)
						.getMaterialComponentList().elements();
				while (pgEnum.hasMoreElements()) {
					MaterialComponent nextMC = (MaterialComponent) pgEnum
							.nextElement();
					recursiveRemoveMaterialComponent(false, nextMC);
				}
			} else if (mc.getType().equalsIgnoreCase(S_CARRIER)) {
				logDebug("Remove carrier: " + mc.getZIdentifier().getZID());
				removeCarrier(mc.getZIdentifier().getZID());
			}
			removeMaterialComponent(mc);
			// A failure freeing links goes to ErrorManager and does not stop the call; other
			// exceptions propagate after the finally block.
			try {
				mc.freeLinks();
			} catch (Exception e) {
				ErrorManager.handleError(e, this);
			}
		} finally {
			if (checkPoint && sessionStarted)
				ZPersSessionHelper.checkPoint();
		}
	}

	/**
	 * Destroys the component before removing it from the lists.
	 */
	public void destroyMaterialComponent(MaterialComponent mc) {
		mc.destroy();
		removeMaterialComponent(mc);
	}

	/**
	 * Only destroys the component; it stays in the lists.
	 */
	public void totalDestroyMaterialComponent(MaterialComponent mc) {
		mc.totalDestroy();
	}

	/**
	 * Maps the five original classes to their numbers; null, carriers, batches and other classes
	 * give -1.
	 */
	public int getInstanceTypeOfMaterialComponent(MaterialComponent mc) {
		if (mc == null)
			return -1;
		if (mc instanceof Lot)
			return LOT;
		else if (mc instanceof Wafer)
			return WAFER;
		else if (mc instanceof ProcessGroup)
			return PROCESSGROUP;
		else if (mc instanceof ProcessDurable)
			return PROCESSDURABLE;
		else if (mc instanceof PositionalContainer)
			return POSITIONALCONTAINER;
		else
			return -1;
	}

	/**
	 * Position-based lookup; an index out of range gives null, and wafers always give null.
	 */
	public MaterialComponent getMaterialComponent(int index, int materialType) {
		switch (materialType) {
		case LOT:
			try {
				return (MaterialComponent) getZLots().getElementAt(index);
			} catch (java.lang.IndexOutOfBoundsException e) {
				return null;
			}
		case WAFER:
			return null;
		case PROCESSGROUP:
			try {
				return (MaterialComponent) getZProcessGroups().getElementAt(
						index);
			} catch (java.lang.IndexOutOfBoundsException e) {
				return null;
			}
		case PROCESSDURABLE:
			try {
				return (MaterialComponent) getZProcessDurables().getElementAt(
						index);
			} catch (java.lang.IndexOutOfBoundsException e) {
				return null;
			}
		case POSITIONALCONTAINER:
			try {
				return (MaterialComponent) getZPositionalContainers()
						.getElementAt(index);
			} catch (java.lang.IndexOutOfBoundsException e) {
				return null;
			}
		// Other type numbers read the container; a number out of range is also caught and gives
		// null.
		default:
			try {
				ZListModel ml = (ZListModel) getMatListContainer().getElementAt(
						materialType);
				return (MaterialComponent) ml.getElementAt(index);
			} catch (java.lang.IndexOutOfBoundsException e) {
				return null;
			}
		}
	}

	public synchronized MaterialComponent getMaterialComponent(String id,
			int materialType) {
		return getMaterialComponent(ZConstantString.getConstant(id), materialType);
	}
	
	/**
	 * Id-based lookup; the five built-in types use their own lists and other numbers use the
	 * container list.
	 */
	public synchronized MaterialComponent getMaterialComponent(
			ZConstantString zid, int materialType) {
		switch (materialType) {
		case LOT:
			return (MaterialComponent) getZLots().getElement(zid);
		case WAFER:
			return null; // Wafers are currently not stored in a central list
		case PROCESSGROUP:
			return (MaterialComponent) getZProcessGroups().getElement(
					zid);
		case PROCESSDURABLE:
			return (MaterialComponent) getZProcessDurables().getElement(
					zid);
		case POSITIONALCONTAINER:
			return (MaterialComponent) getZPositionalContainers().getElement(
					zid);
		default:
			try {
				ZKeyedList ml = (ZKeyedList) getMatListContainer().getElementAt(
						materialType);
				return (MaterialComponent) ml.getElement(zid);
			} catch (java.lang.IndexOutOfBoundsException e) {
				return null;
			}
		}
	}

	/**
	 * Membership by identifier in the list matching the component's class; wafers and null always
	 * give false.
	 */
	public boolean containsMaterialComponent(MaterialComponent matComp) {
		if (matComp == null)
			return false;
		if (matComp instanceof Lot)
			return getZLots().contains(matComp.getZIdentifier());
		else if (matComp instanceof Wafer)
			return false;
		else if (matComp instanceof ProcessGroup)
			return getZProcessGroups().contains(matComp.getZIdentifier());
		else if (matComp instanceof ProcessDurable)
			return getZProcessDurables().contains(matComp.getZIdentifier());
		else if (matComp instanceof Carrier)
			return getCarriers().contains(matComp.getZIdentifier());
		else if (matComp instanceof Batch<?>)
			return getBatches().contains(matComp.getZIdentifier());
		else if (matComp instanceof PositionalContainer)
			return getZPositionalContainers().contains(matComp.getZIdentifier());
		return false;
	}

	/**
	 * Same test by id and type number; a type number outside the container gives false.
	 */
	public boolean containsMaterialComponent(String id, int materialType) {
		switch (materialType) {
		case LOT:
			return getZLots().contains(ZConstantString.getConstant(id));
		case WAFER:
			return false;
		case PROCESSGROUP:
			return getZProcessGroups().contains(
					ZConstantString.getConstant(id));
		case PROCESSDURABLE:
			return getZProcessDurables().contains(
					ZConstantString.getConstant(id));
		case POSITIONALCONTAINER:
			return getZPositionalContainers().contains(
					ZConstantString.getConstant(id));
		default:
			try {
				ZKeyedList ml = (ZKeyedList) getMatListContainer()
						.getElementAt(materialType);
				return ml.contains((ZConstantString.getConstant(id)));
			} catch (java.lang.IndexOutOfBoundsException e) {
				return false;
			}
		}
	}

	/**
	 * Collects positions first to last inclusive, clipped at the list end; with 10 lots, first 8
	 * and last 20 yield positions 8 and 9.
	 */
	public ZKeyedList getListOfMaterialComponents(int materialType, int first,
			int last) {
		ZKeyedList result = new ZKeyedList(ZConstantString
				.getConstant("MaterialComponentList"));
		MaterialComponent matComp;
		ZListModel map;

		switch (materialType) {
		case LOT:
			map = getZLots();
			break;
		case WAFER:
			return null;
		case PROCESSGROUP:
			map = getZProcessGroups();
			break;
		case PROCESSDURABLE:
			map = getZProcessDurables();
			break;
		case POSITIONALCONTAINER:
			map = getZPositionalContainers();
			break;
		default:
			map = getMaterialList(materialType);
			if (map == null) {
				return null;
			}
		}
		// Null for wafers, unknown types, first greater than last, or first beyond the size; first
		// equal to the size gives an empty list.
		if (first > map.getElementCount() || first > last) {
			return null;
		} else {
			for (int i = first; i <= last && i < map.getElementCount(); i++) {
				matComp = (MaterialComponent) map.getElementAt(i);
				result.put(matComp);
			}
		}
		return result;
	}

	/**
	 * Exact, case-sensitive match on each lot's type.
	 */
	public ZList getLotsOfType(String type) {
		ZList result = new ZList(ZConstantString
				.getConstant("ListOfLotsOfType"));
		Enumeration lotEnum = getZLots().elements();
		while (lotEnum.hasMoreElements()) {
			Lot nextLot = (Lot) lotEnum.nextElement();
			if (nextLot.getType().equals(type))
				result.addElement(nextLot);
		}
		return result;
	}

	/**
	 * Same mapping as getInstanceTypeOfMaterialComponent; null also gives -1 because instanceof is
	 * false for null.
	 */
	protected int getTypeOfMaterialComponent(MaterialComponent matComp) {
		if (matComp instanceof Lot)
			return LOT;
		else if (matComp instanceof Wafer)
			return WAFER;
		else if (matComp instanceof ProcessGroup)
			return PROCESSGROUP;
		else if (matComp instanceof ProcessDurable)
			return PROCESSDURABLE;
		else if (matComp instanceof PositionalContainer)
			return POSITIONALCONTAINER;
		else
			return -1;
	}

	public String getMaterialState(MaterialComponent mc) {
		return mc.getState();
	}

	public void setMaterialState(String state, MaterialComponent mc) {
		mc.setState(state);
	}

	public MaterialLocation getMaterialLocation(
			MaterialComponent materialComponent) {
		return materialComponent.getLocation();
	}

	public void setMaterialLocation(MaterialLocation location,
			MaterialComponent materialComponent) {
		materialComponent.setLocation(location);

	}

	public void clearMaterialLocation(MaterialComponent materialComponent) {
		materialComponent.clearLocation();

	}

	/**
	 * Reads blocksPerChildlot at call time, 4 unless changed.
	 */
	public Lot getLotForSpecialProcess(String lotId, String pgType) {
		return getLotForSpecialProcess(lotId, pgType, blocksPerChildlot);
	}

	/**
	 * 
	 * @param lotId
	 *            zID of the new lot
	 * @param pgType
	 *            type of the new lot
	 * @param blockCount
	 *            number of block process groups created below the lot
	 * @return current or newly created lot
	 */
	public Lot getLotForSpecialProcess(String lotId, String pgType,
			int blockCount) {

		// An existing lot or process group with this id short-circuits, returning that lot or the
		// group's lot.
		Lot lot = (Lot) getMaterialComponent(lotId, MaterialManager.LOT);
		if (lot != null)
			return lot;
		try {
			ProcessGroup pg = (ProcessGroup) getMaterialComponent(lotId,
					PROCESSGROUP);

			if (pg != null) {
				logInfo("ChildLot '" + lotId + "' already exists");
				lot = pg.getLot();
				return lot;
			}

			// Builds lot, cassette group and blocks; for id "L1" and two blocks, the group is "L1"
			// and the blocks "L1@1" and "L1@2".
			lot = (Lot) createMaterialComponent(LOT, lotId, pgType);
			if (lot == null) {
				logWarn("Lot-Id not unique !");
				return null;
			}

			// Element types run down the tree: the lot holds Cassette, the group holds Block, each
			// block holds Wafer.
			lot.setElementsType(CASSETTE);

			// group manages over child objects
			ProcessGroup group = (ProcessGroup) createMaterialComponent(
					PROCESSGROUP, lotId, CASSETTE);
			group.setElementsType(BLOCK);

			group.setLot(lot);
			for (int i = 1; i <= blockCount; i++) {
				ProcessGroup block = (ProcessGroup) createMaterialComponent(
						PROCESSGROUP, lotId + "@" + i, BLOCK);
				block.setLot(lot);
				group.addMaterialComponent(block);
				block.setElementsType(S_WAFER);
			}
			lot.addMaterialComponent(group);
			// The finished tree is announced recursively, with a checkpoint, through the manager
			// MachineManager returns.
			MachineManager.getMaterialManager().recursiveAnnounceMaterialComponent(
					true, lot);
		} catch (java.lang.Exception e) {
			logInfo("ERROR: Exception " + e + " occurred while createing Lot");
			ErrorManager.handleError(e, this);
		}
		return lot;
	}

	public ZModel getAttrMaterialTypeList() {
		return _materialTypeList;
	}

	public ZModel getAttrMatListContainer() {
		return getMatListContainer();
	}

	/**
	 * Returns the list for a type number; numbers beyond the container give null.
	 */
	public ZModel getAttrAllMaterialComponents(int materialType) {
		switch (materialType) {
		case LOT:
			return getZLots();
		case WAFER:
			return null; // Wafers are currently not stored in a central list
		case PROCESSGROUP:
			return getZProcessGroups();
		case PROCESSDURABLE:
			return getZProcessDurables();
		case POSITIONALCONTAINER:
			return getZPositionalContainers();
		default:
			if (matTypeOK(materialType)) {
				return getMatListContainer().getElementAt(materialType);
			}
			return null;
		}
	}

	/**
	 * Returns the number of virtual models.
	 */
	protected int getNrOfVirtualModels() {
		return 2;
	}

	/**
	 * Indices 0 and 1 here must match the count getNrOfVirtualModels returns; other indices throw.
	 */
	protected Class getVirtualModelClass(int index)
			throws IndexOutOfBoundsException {
		switch (index) {
		case 0:
			return VMMaterialManager.class;
		case 1:
			return VMMaterialManagerListAdapter.class;
		default:
			throw new IndexOutOfBoundsException();
		}
	}

	/**
	 * Same two indices as getVirtualModelClass, paired with STANDARD and NODE usages.
	 */
	protected ZModelUsage getVirtualModelUsage(int index)
			throws IndexOutOfBoundsException {
		switch (index) {
		case 0:
			return new ZModelUsage("STANDARD");
		case 1:
			return new ZModelUsage("NODE");
		default:
			throw new IndexOutOfBoundsException();
		}

	}

	/**
	 * Default number of blocks made below a lot's cassette group; public and static, so changes
	 * affect all callers.
	 */
	public static int blocksPerChildlot = 4;

	/**
	 * Overwritten to have real intialization per class
	 */
	public ZKeyedList<ZModel> getInitializedClassProperties() {
		// The icon is added to the shared property list on the first call only.
		if (!_classInfoInitialized) {
			super.getInitializedClassProperties().put(
					PacConfig.getTreeIcon(MaterialManager.class));
			_classInfoInitialized = true;
		}

		return super.getInitializedClassProperties();
	}

	/**
	 * Copies each list before removal, because recursive removal edits the live lists while they
	 * are enumerated; durables and positional containers are not removed here.
	 */
	public void cleanup() {
		super.cleanup();
		ZKeyedList lotList = new ZKeyedList();
		lotList.addContentsOf(getZLots());
		removeAllMatComponents(lotList);
		ZKeyedList pgs = new ZKeyedList();
		pgs.addContentsOf(getZProcessGroups());
		removeAllMatComponents(pgs);
		ZKeyedList carriers = new ZKeyedList();
		carriers.addContentsOf(getCarriers());
		removeAllMatComponents(carriers);
		ZKeyedList batchs = new ZKeyedList();
		batchs.addContentsOf(getBatches());
		removeAllMatComponents(batchs);
	}

	/**
	 * A null list is ignored; each component is removed recursively without a checkpoint.
	 */
	protected void removeAllMatComponents(ZKeyedList list) {
		if (list == null) {
			return;
		}
		MaterialComponent matComp;
		for (Enumeration mmEnum = list.elements(); mmEnum.hasMoreElements();) {
			matComp = (MaterialComponent) mmEnum.nextElement();
			recursiveRemoveMaterialComponent(false, matComp);
		}
	}

	/**
	 * Creates the default spec sets in this order; the first DuplicateItemException skips the
	 * remaining ones.
	 */
	protected void initSpec() {
		logDebug("Initialize all Specs!");
		try {
			initWaferSpec();
			initProcessGroupSpec();
			initLotSpec();
			initCarrierSpec();
			initBatchSpec();
		} catch (DuplicateItemException e) {
			ErrorManager.handleError(e, this);
		}
	}

	/**
	 * getSpecificationSet falls back to the first set, so a new Lot set is created only when the
	 * type has no set at all.
	 */
	protected ParameterSet initLotSpec() throws DuplicateItemException {
		logDebug("MaterialManager: Initialize Lot Spec!");
		ParameterSet pset = getSpecificationSet(LOT, LOT_SPEC_NAME);
		if (pset == null) {
			logDebug("creating spec set " + LOT_SPEC_NAME + " for Lots ");
			pset = new ParameterSet(LOT_SPEC_NAME, this);
			MaterialComponent.addSpecificationSet(
					getMaterialTypeString(LOT), pset);
		}
		return pset;
	}

	/**
	 * Same rule: the named set is created only when process groups have no set at all.
	 */
	protected ParameterSet initProcessGroupSpec() throws DuplicateItemException {
		logDebug("MaterialManager: Initialize ProcessGroup Spec!");
		ParameterSet pset = getSpecificationSet(PROCESSGROUP,
				PROCESS_GROUP_SPEC_NAME);
		if (pset == null) {
			logDebug("creating spec set " + PROCESS_GROUP_SPEC_NAME
					+ " for ProcessGroups ");
			pset = new ParameterSet(PROCESS_GROUP_SPEC_NAME, this);
			MaterialComponent
					.addSpecificationSet(
							getMaterialTypeString(PROCESSGROUP),
							pset);
		}
		return pset;
	}

	/**
	 * Same rule for wafers.
	 */
	protected ParameterSet initWaferSpec() throws DuplicateItemException {
		logDebug("MaterialManager: Initialize Wafer Spec!");
		ParameterSet pset = getSpecificationSet(WAFER, WAFER_SPEC_NAME);
		if (pset == null) {
			logDebug("creating spec set " + WAFER_SPEC_NAME + " for wafers ");
			pset = new ParameterSet(WAFER_SPEC_NAME, this);
			MaterialComponent.addSpecificationSet(
					getMaterialTypeString(WAFER), pset);
		}
		return pset;

	}

	/**
	 * Same rule for carriers.
	 */
	protected ParameterSet initCarrierSpec() throws DuplicateItemException {
		logDebug("Initialize carrier material component!");
		ParameterSet pms = getSpecificationSet(MT_CARRIER, S_CARRIER_SPEC);
		if (pms == null) {
			logDebug("creating spec set " + S_CARRIER_SPEC
					+ " for carriers ");
			pms = new ParameterSet(S_CARRIER_SPEC, this);
			MaterialComponent.addSpecificationSet(
					getMaterialTypeString(MT_CARRIER), pms);
		}
		return pms;
	}

	/**
	 * Same rule for batches.
	 */
	protected ParameterSet initBatchSpec() throws DuplicateItemException {
		logDebug("Initialize batch material component!");
		ParameterSet pms = getSpecificationSet(MT_BATCH, S_BATCH_SPEC);
		if (pms == null) {
			logDebug("creating spec set " + S_BATCH_SPEC
					+ " for batches ");
			pms = new ParameterSet(S_BATCH_SPEC, this);
			MaterialComponent.addSpecificationSet(
					getMaterialTypeString(MT_BATCH), pms);
		}
		return pms;

	}

	/**
	 * Frees links of every material in every container list, then the container, the four
	 * separately referenced lists, each parameter set in the spec-set map, and the map.
	 */
	@Override
	public void freeLink(boolean recursive) {
		// free link from reference list
		ZList matListContainer = getMatListContainer();
		if (matListContainer!=null) {
			Enumeration<ZKeyedList> elements = matListContainer.elements();
			while (elements.hasMoreElements()) {
				ZKeyedList nextElement = elements.nextElement();
				Enumeration<MaterialComponent> materialEnumeration = nextElement.elements();
				while (materialEnumeration.hasMoreElements()) {
					MaterialComponent nextMaterial = materialEnumeration.nextElement();
					nextMaterial.freeLink(recursive);
				}
			}
			matListContainer.freeLink(recursive);
		}		
		// These four lists are called directly, besides being reached through the container walk
		// above.
		getZLots().freeLink(recursive);
		getZProcessGroups().freeLink(recursive);
		getZPositionalContainers().freeLink(recursive);
		getZProcessDurables().freeLink(recursive);
		ZKeyedList specMaps = getSpecificationSetsMapFromMaterialComponent();
		if (specMaps!=null) {
			Enumeration<ZListModel> elements = specMaps.elements();
			while (elements.hasMoreElements()) {
				ZListModel nextElement = elements.nextElement();
				Enumeration<ParameterSet> psElements = nextElement.elements();
				while (psElements.hasMoreElements()) {
					psElements.nextElement().freeLink(recursive);
				}
			}
			specMaps.freeLink(recursive);
			
		}
	}

}
