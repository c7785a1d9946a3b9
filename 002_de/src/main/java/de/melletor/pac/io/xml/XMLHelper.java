package de.melletor.pac.io.xml;

import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZStringModel;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.MultiLanguage.ZTranslation;
import de.melletor.ZTypes.MultiLanguage.ZTranslationContainer;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.NameQualifier;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.controlalgorithm.ControlAlgorithmManager;
import de.melletor.pac.controlalgorithm.ControlAlgorithmType;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.machine.CompositeProcessResource;
import de.melletor.pac.machine.DeviceCommunication;
import de.melletor.pac.machine.EQMachineAlarm;
import de.melletor.pac.machine.EQMachineReport;
import de.melletor.pac.machine.EQMachineTraceReport;
import de.melletor.pac.machine.Machine;
import de.melletor.pac.machine.MachineItem;
import de.melletor.pac.machine.MachineManager;
import de.melletor.pac.machine.MachineResource;
import de.melletor.pac.machine.MachineTree;
import de.melletor.pac.machine.MachineTreeNode;
import de.melletor.pac.machine.ParameterSetCategory;
import de.melletor.pac.machine.PortResource;
import de.melletor.pac.machine.ProcessGroupComposition;
import de.melletor.pac.machine.ProcessMachine;
import de.melletor.pac.machine.RecipeStepCategory;
import de.melletor.pac.machine.SpecialProcess;
import de.melletor.pac.machine.SpecialProcessCA;
import de.melletor.pac.material.MaterialComponent;
import de.melletor.pac.material.MaterialManager;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.processing.ProcessJobManager;
import de.melletor.pac.recipe.RecipeContainer;
import de.melletor.pac.recipe.RecipeManager;
import de.melletor.pac.recipe.RecipeStep;
import de.melletor.pac.recipe.RecipeTree;
import de.melletor.pac.recipe.RecipeTreeNode;
import de.melletor.secs.DuplicateIdException;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xerces.parsers.DOMParser;
import org.apache.xerces.util.XMLCatalogResolver;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;

/**
 * Static helpers for reading and writing the PAC configuration as XML. These include list and
 * string encoding, the component-path walk that finds or creates the target object, and parsing
 * with placeholder replacement and optional validation.
 */
public class XMLHelper {

    /** path element for parsePath*/
    public static final String PATH_CONTROL_ALGORITHM_MANAGER = "controlAlgorithmManager";
    
    /** path element for parsePath*/
    public static final String PATH_MATERIAL_MANAGER = "materialManager";
    
    /** path element for parsePath*/
    public static final String PATH_MACHINE_MANAGER = "machineManager";
    
    /** path element for parsePath*/
    public static final String PATH_PROCESS_JOB_MANAGER = "processJobManager";
    
    /** path element for parsePath*/
    public static final String PATH_RECIPE_MANAGER = "recipeManager";
    
    /** char for splitting element in path */
    public static final String PATH_SEPARATOR = "@";
    
    /** path element for parsePath*/
    public static final String PATH_PROCESS_AUTOMATION_CONTROLLER = "processAutomationController";

    /**
     * default folder, read lazily from the property of the same name
     */
	private static String defaultFolder;

	/**
	 * property name to be used in the pac config file for the default folder
	 */
	private static final String DEFAULT_FOLDER = "defaultFolder";

    /**
     * Walk state shared by parsePath and its recursive helpers. Because these fields are static,
     * each call of parsePath resets and overwrites them, and every step depends on what the
     * previous step left behind. readXML clears them again after the update.
     */
    private static Node objNode = null;
    private static Node docNode = null;
    private static ZWriteableXML xmlObject = null;

    private static Log logger = LogFactory.getLog(XMLHelper.class);


    /**
     * Property key to be used for the catalog to load DTD's from
     */
    private static final String XML_CATALOG_LOCATION = "Pac.XmlCatalog";

	/**
	 * Property key to be used for setting the flag, specifying if the XML interface is validated or not.
	 */
	private static final String XML_VALIDATION_ACTIVATED = "Pac.ValidateXmlConfiguration";

	/**
     * Constant defining the property ID for setting the feature ID to Schema validation
     */
    protected static final String SCHEMA_VALIDATION_FEATURE_ID = "http://apache.org/xml/features/validation/schema";

    /**
     * finish runs in finally, so the output is completed even when writeXML throws.
     */
    public static void writeXML(ZWriteableXML object, String fileName) throws IOException {
        XMLOutput output = new XMLOutput(fileName);
        try {
            output.writeXML(object);
        } finally {
            output.finish();
        }
    }

    /**
     * DataOutputStream.close also closes the stream passed in by the caller. finish runs before
     * that close, even when writing fails.
     */
    public static void writeXML(ZWriteableXML object, OutputStream stream) throws IOException {
        DataOutputStream dos = new DataOutputStream(stream);
        try {
            XMLOutput output = new XMLOutput(dos);
            try {
                output.writeXML(object);
            } finally {
                output.finish();
            }
        } finally {
            dos.close();
        }
    }

    public static void writeXML(ZWriteableXML object, XMLOutput out) throws IOException {
        out.writeXML(object);
    }

    /**
     * getDefaultFolder 
     * 
     * @return folder name as defined in the pac config file
     */
	public static String getDefaultFolder() {
		// The property is read again on every call as long as it yields null. Calling
		// setDefaultFolder(null) makes the next call read the property afresh.
		if (defaultFolder == null) {
			defaultFolder = PropertyHelper.getProperty(DEFAULT_FOLDER);
		}
		return defaultFolder;
	}

	/**
	 * setDefaultFolder 
	 * 
	 * @param newFolder
	 * 			  name of the default folder
	 */
	public static void setDefaultFolder(String newFolder) {
		defaultFolder = newFolder;
	}

    public static void writeStringXML(String stringXML, DataOutputXML out) throws IOException {
        // Escapes first, then wraps the text in stringDelimiter and writes a line break as the two
        // characters backslash and n. For example, a<b, then a line break, then c, is written as
        // the delimiter, a&lt;b\nc, and the delimiter.
        stringXML = escape(stringXML);
        int length = stringXML.length();
        out.writeChar(XMLConstants.stringDelimiter);
        for (int index = 0; index < length; index++) {
            char ch = stringXML.charAt(index);

            switch (ch) {
                case '\n':
					// newlines are written as the escape sequence \n
					out.writeBytes("\\n");
					break;

				default:
					out.writeChar(ch);
					break;
            }
        }
        out.writeChar(XMLConstants.stringDelimiter);

    }

    /**
     * ControlAlgorithmType entries are written as their toString, separated by a single space,
     * with no trailing space after the last element. ZWriteableXML entries write their own content
     * without a separator. Anything else is only logged.
     */
    public static void writeValueListXML(Enumeration<?> enumeration, DataOutputXML out) throws IOException {
        Enumeration<?> e = enumeration;
        while (e.hasMoreElements()) {
			Object obj = e.nextElement();
			if (obj instanceof ControlAlgorithmType) {
		        out.writeBytes(obj.toString());
				if (e.hasMoreElements()) {
		            out.writeBytes(" ");
				}
			} else if (obj instanceof ZWriteableXML) {
				ZWriteableXML writeable = (ZWriteableXML) obj;
				writeable.writeContentXML(out);
			} else {
				logger.info(obj.getClass() + " writeValueListXML obj is no instance of ZWriteableXML (de.melletor.pac.io.xml.XMLHelper)");
			}
		}
    }

    /**
     * Like writeValueListXML, but plain values come from ZStringGet, and the ZWriteableXML check
     * comes first.
     */
    public static void writeListXML(Enumeration<?> enumeration, DataOutputXML out) throws IOException {
        Enumeration<?> e = enumeration;
        while (e.hasMoreElements()) {
			Object obj = e.nextElement();
			if (obj instanceof ZWriteableXML) {
				ZWriteableXML writeable = (ZWriteableXML) obj;
				writeable.writeContentXML(out);
			} else if (obj instanceof ZStringGet) {
		        out.writeBytes(((ZStringGet)obj).getStringValue());
				if (e.hasMoreElements()) {
		            out.writeBytes(" ");
				}
			} else {
				logger.info(obj.getClass() + " writeValueListXML obj is no instance of ZWriteableXML (de.melletor.pac.io.xml.XMLHelper)");
			}
		}
    }

    /**
     * generic (for any type as long as it is @link ZIdentifierModel)
     * for example parameter set and string values
     */
    public static void writeListIdentifierXML(Enumeration<ZModel> enumeration, DataOutputXML out) throws IOException {
        while (enumeration.hasMoreElements()) {
            ZModel parameterSet = enumeration.nextElement();
            out.writeBytes(parameterSet.getZIdentifier().getZID());
            if (enumeration.hasMoreElements()) {
                out.writeChar(XMLConstants.listSeparator);
            }
        }
    }

    public static void writeListQNameXML(Enumeration<NameQualifier> enumeration, DataOutputXML out) throws IOException {
        while (enumeration.hasMoreElements()) {
            NameQualifier nameQualifier = enumeration.nextElement();
            out.writeBytes(nameQualifier.nameQualifiedTo(null));
            if (enumeration.hasMoreElements()) {
                out.writeChar(XMLConstants.listSeparator);
            }
        }
    }

    /**
     * Writes nothing for a null constant. With no translations, the element self-closes. Otherwise
     * each translation goes on its own indented line. A meaning that is not a ZStringModel leaves
     * its translation element empty.
     */
    public static void writeMultiLanguageConstantXML(ZMultiLanguageConstant mlc, DataOutputXML out) throws IOException {
        if (mlc == null) {
            logger.info("MultiLanguageObject = null ");
			return;
		}
        out.writeBytes("<multiLangId");
        out.writeBytes(" id=\"" + mlc.getZID() + "\"");
        ZTranslationContainer translations = mlc.getTranslations();
        if (translations == null) {
			out.writeBytes("/>");
		} else {
            int noOfTrans = translations.getElementCount();
            if (noOfTrans == 0) {
				out.writeBytes("/>");
			} else {
                out.writeBytes(">");
                out.incrementIndentation();

                for (int i = 0; i < noOfTrans; i++) {
                    out.newLine();
                    ZIdentifierModel key = ((ZTranslation) translations.getElementAt(i)).getZIdentifier();
                	ZModel value = translations.getMeaning(key);
                    out.writeBytes("<translation");
                    out.writeBytes(" language=\"" + key.getZID() + "\">");
                	if (value instanceof ZStringModel) {
        				writeStringXML(((ZStringModel)value).getStringValue(), out);
					}
                    out.writeBytes("</translation>");
                }

                out.newLine();
                out.decrementIndentation();
                out.writeBytes("</multiLangId>");
            }
        }
        out.newLine();
    }

    /**
     * create a multi language constant from the xml node
     */
    public static ZMultiLanguageConstant createMultiLanguageConstant(Node mltLngNode) throws XMLException {
        ZMultiLanguageConstant mltLngConst = new ZMultiLanguageConstant(getAttributeValue(mltLngNode,
                "id"));
        Node[] mltLngTransList = getElementsByTagName(mltLngNode, "translation");
        if (mltLngTransList != null) {
            for (int i = 0; i < mltLngTransList.length; i++) {
                Node mltLngTrans = mltLngTransList[i];
                String language = getAttributeValue(mltLngTrans, "language");
                Node meaningNode = mltLngTrans.getChildNodes().item(0);
                if (meaningNode == null) {
                    continue;
                }
                String meaning = meaningNode.getNodeValue();
                // Drops the first and last character, which are the delimiters added by
                // writeStringXML. For example, a text of A, Hello, A, where A is the delimiter,
                // gives Hello.
                meaning = meaning.substring(1, meaning.length() - 1);
                mltLngConst.setTranslation(ZConstantString.getConstant(language), new ZString(meaning));
            }
        }
        return mltLngConst;
    }
    
    /**
     * set the translations for an object from the xml node
     */
    public static void setTranslations(Node mltLngNode, NamedViewableCopyableEditable obj) throws XMLException {
        Node[] mltLngTransList = getElementsByTagName(mltLngNode, "translation");
        if (mltLngTransList != null) {
            for (int i = 0; i < mltLngTransList.length; i++) {
                Node mltLngTrans = mltLngTransList[i];
                String language = getAttributeValue(mltLngTrans, "language");
                Node meaningNode = mltLngTrans.getChildNodes().item(0);
                if (meaningNode == null) {
                    continue;
                }
                String meaning = meaningNode.getNodeValue();
                // Same delimiter stripping as in createMultiLanguageConstant. The meaning is taken
                // from the first child node of the translation element.
                meaning = meaning.substring(1, meaning.length() - 1);
                obj.setNameTranslation(language, meaning);
            }
        }
    }


    /**
     * Never returns null. A missing attribute or a null node throws XMLException with code 2. The
     * value is passed through unEscape before it is returned.
     */
    public static String getAttributeValue(Node node, String id) throws XMLException {
        Node attrNode = null;
        String attrValue = null;
        if (node != null) {
            if (node.getAttributes() != null) {
                attrNode = node.getAttributes().getNamedItem(id);
            }
            if (attrNode != null) {
                attrValue = attrNode.getNodeValue();
				// attribute values are translated back from escaped form (e.g. '&lt;' -> '<')
                return unEscape(attrValue);
            } else {
                throw new XMLException((short) 2, "Attribut '" + id + "' in <" + node.getNodeName()
                        + "> not found.");
            }
        } else {
            throw new XMLException((short) 2, "Attribut '" + id
                    + "' not found, node object is NULL.");
        }
    }

    /**
     * Recursive walk through parsed data structure
     *
     * @param tmpNext: first RecipeNode <> DataObj in the path
     * @param st: rest of tokens for the path
     * @return xmlObject: DataObject per path
     */
    private static ZWriteableXML recursiveRecipeNode(String tmpNext, StringTokenizer st) {
        String next = tmpNext;
        try {
            if (getKeyToken(next).equals("recipeData")) {
                // get docnode
                getNamedObjNode("recipeData", "MLC", getValueToken(next));
                // get node
                if (objNode != null) {
					docNode = objNode;
				}
                // find or create object
                RecipeTreeNode rtn = (RecipeTreeNode) xmlObject;
                xmlObject = (RecipeStep) ((RecipeTreeNode) xmlObject).getNamedRecipeData(getValueToken(next));
                if (xmlObject == null) {
                    // import

                    String rscName = null;
                    String pscName = null;
                    try {
                        rscName = getAttributeValue(objNode, "recipeStepCategory");
                        pscName = getAttributeValue(objNode, "parameterSetCategory");
                    } catch (XMLException ex) {
                        // A recipeData element without both category attributes cannot be created,
                        // so the whole path yields null.
                        logger.info("Exception before creating RecipeData: " + ex.getMessage());
                        return null;
                    }

                    // find the RecipeStepCategory

                    Machine machine = rtn.getMachine();
                    ParameterSetCategory psc = (machine instanceof ProcessMachine) ? ((ProcessMachine) machine)
                            .getParameterSetCategory(pscName) : null;

                    if (psc != null) {
                        RecipeStepCategory rsc = psc.getRecipeStepCategory(rscName);
                        if (rsc != null) {
                            // create and add the new recipestep
                            xmlObject = RecipeManager.getRecipeManager().createRecipeStep(getValueToken(next), rtn, rsc);

                            rtn.addRecipeDataBack((RecipeStep) xmlObject);
                        }
                    }
                }
                // parameterValueSet of the recipe step
                next = st.nextToken();
                if (getKeyToken(next).equals("parameterValueSet")) {
                    // get docnode
                    if (docNode != null) {
						objNode = getElementByTagName(docNode, "parameterValueSet");
					}
                    // get node
                    if (objNode != null) {
						docNode = objNode;
					}
                    // find object
                    xmlObject = ((RecipeStep) xmlObject).getParameterValueSet();
                } else {
					return null;
				}
            } else if (getKeyToken(next).equals("recipeTreeNode")) {
                // get docnode
                getNamedObjNode("recipeTreeNode", "recipeTreeNodeName", getValueToken(next));
                // get node
                if (objNode != null) {
					docNode = objNode;
				}
                // find object, recipe tree nodes are not created here
                xmlObject = (RecipeTreeNode) ((RecipeTreeNode) xmlObject)
                        .getChildWithName(getValueToken(next));

                // next recipeTreeNode or recipeData
                next = st.nextToken();
                if (getKeyToken(next).equals("recipeTreeNode")
                        || getKeyToken(next).equals("recipeData")) {
                    xmlObject = recursiveRecipeNode(next, st);
                }
            } else {
				return null;
			}
        } catch (NoSuchElementException e) {
            // ignore
        }

        return xmlObject;
    }

    /**
     * Recursive walk through parsed data structure
     *
     * @param tokenizer :rest of tokens for the path
     * @param nxt :  first compositeProcessResource <> DataObj in the path
     * @return xmlObject: DataObject per path
     */
    private static ZWriteableXML recursiveCompositeProcessResourceNode(StringTokenizer tokenizer, String nxt) {
        String next = nxt;
        try {
            // find or create object
            xmlObject = (xmlObject instanceof CompositeProcessResource) ? ((CompositeProcessResource) xmlObject).getProcessResource(getValueToken(next))
                    : ((Machine) xmlObject).getResource(getValueToken(next));
            // get docnode
            getNamedObjNode("compositeProcessResource", "MLC", getValueToken(next));
            // get node
            if (objNode != null) {
				docNode = objNode;
			}
            next = tokenizer.nextToken();
            if (getKeyToken(next).equals("parameterSetList")) {
                // get docnode
                if (docNode != null) {
					objNode = getElementByTagName(docNode, "parameterSetList");
				}
                // get node
                if (objNode != null) {
					docNode = objNode;
				}
                next = tokenizer.nextToken();
                if (getKeyToken(next).equals("parameterSet")) {
                    // find node in docNode
                    CompositeProcessResource cpr = (CompositeProcessResource) xmlObject;
                    // find or create object
                    xmlObject = cpr.getParameterSet(getValueToken(next));

                    // get node
                    getNamedObjNode("parameterSet", "MLC", getValueToken(next));
                    if (objNode != null) {
						docNode = objNode;
					}

                    // create obj if node NOT null
                    if ((xmlObject == null) && (docNode != null)) {
                        xmlObject = new ParameterSet(getValueToken(next), cpr);
                        cpr.addParameterSet((ParameterSet) xmlObject);
                    }

                } else {
					return null;
				}
            } else if (getKeyToken(next).equals("processResourceList")) {
				// get docnode
				if (docNode != null) {
					objNode = getElementByTagName(docNode, "processResourceList");
				}
				// get node
				if (objNode != null) {
					docNode = objNode;
				}
				// find object
				next = tokenizer.nextToken();
				if (getKeyToken(next).equals("compositeProcessResource")) {
					xmlObject = recursiveCompositeProcessResourceNode(tokenizer, next);
				} else {
					return null;
				}
			} else {
				return null;
			}
        } catch (NoSuchElementException e) {
            // ignore (kommt halt mal vor)
        }

        return xmlObject;
    }

    /**
     * Search for all elements in docNode with tagName == objNodeName.
     *
     * @param objNodeName name-tag to be compared
     * @param valueId id-value name to compare with (mostly id-tag)
     * @param value value of the id-array to compare with
     */
    private static void getNamedObjNode(String objNodeName, String valueId, String value) {
        Node[] list;
        String toCheck;
        objNode = null;
        if (docNode != null) {
            list = getElementsByTagName(docNode, objNodeName);
            if (list != null) {
                for (int j = 0; j < list.length; j++) {
                    toCheck = "";
                    try {
                        if (valueId.equals("MLC")) {
							toCheck = getIdFromMLC(getElementByTagName(list[j], "multiLangId"));
						} else {
							toCheck = getAttributeValue(list[j], valueId);
						}
                    } catch (XMLException ex) {
                        // exception can be ignored
                        logger.info("Exception during getting the value id: " + ex.getMessage());
                        objNode = null;
                        return;
                    }
                    if (toCheck.equals(value)) {
                        objNode = list[j];
                        break;
                    }
                }
            }
        }
    }

    /**
     * Walk through parsed data structure
     *
     * @param path : componentPath
     * @param docNodeOrg : main object for import
     * @return Object[2]: 0 = ZWriteableXML impliciteResult, 1 = Import DocNode
     */
    private static Object[] parsePath(String path, Node docNodeOrg) {
        String next;
        boolean errorFlag = false;
        Machine machine = null;
        Object[] retVal;
        StringTokenizer tokenizer = new StringTokenizer(path, XMLHelper.PATH_SEPARATOR);

        // Note: the parse algorithm will look for object in the current data elements of
        // the system and will create the object if they do not exists.
        // So the behavior will depend by the coding sequence of the path.

        docNode = docNodeOrg;
        objNode = docNode;
        xmlObject = null;
        try {
			next = tokenizer.nextToken();
			try {
				if (getKeyToken(next).equals(PATH_PROCESS_AUTOMATION_CONTROLLER)) {
					xmlObject = ProcessAutomationController.getProcessAutomationController();
					if (docNode != null) {
						objNode = getElementByTagName(docNode, PATH_PROCESS_AUTOMATION_CONTROLLER);
					}
					if (objNode != null) {
						docNode = objNode;
					}
				} else {
					// A null tokenizer is the rejection marker for an unknown path element. It is
					// checked after the try. Any further nextToken call on it ends in the
					// Throwable handler, which sets the error flag as well.
					tokenizer = null;
				}
				// --------------------------------
				next = tokenizer.nextToken();
				if (getKeyToken(next).equals(PATH_RECIPE_MANAGER)) {
					// get object
					xmlObject = ((ProcessAutomationController) xmlObject).getRecipeManager();
					RecipeManager rm = (RecipeManager) xmlObject;
					// get docnode
					if (docNode != null) {
						objNode = getElementByTagName(docNode, PATH_RECIPE_MANAGER);
					}
					// get node
					if (objNode != null) {
						docNode = objNode;
					}
					// RecipeContainer
					next = tokenizer.nextToken();
					if (getKeyToken(next).equals("recipeContainer")) {
						// find object
						xmlObject = rm.getNamedRecipeContainer(getValueToken(next));
						// Creation rule used throughout the walk: a missing object is only created
						// when docNode is not null, which means an import document was supplied.
						// getZWriteableXML passes no document, so when writing, the walk only
						// looks objects up and never changes the system.
						if (xmlObject == null && docNode != null) {
							// create obj if object is still null
							xmlObject = new RecipeContainer(getValueToken(next));
							try {
								rm.addRecipeContainer((RecipeContainer) xmlObject);
							} catch (DuplicateItemException diex) {
								logger.info("Exception addRecipeContainer : " + diex.getMessage());
								ErrorManager.handleError(diex, XMLHelper.class);
								tokenizer = null;
							}
						}
						RecipeContainer rc = (RecipeContainer) xmlObject;
						String machineName = getValueToken(next);
						// RecipeTree
						getNamedObjNode("recipeContainer", "machineName", getValueToken(next));
						// get node
						if (objNode != null) {
							docNode = objNode;
						}
						next = tokenizer.nextToken();
						// The container's value token doubles as the machine name. It is used to
						// pick the recipeContainer element by its machineName attribute and to
						// look up the machine tree for a new recipe tree.
						if (getKeyToken(next).equals("recipeTree")) {
							// find object
							xmlObject = rc.getNamedRecipeTree(getValueToken(next));
							if (xmlObject == null && docNode != null) {
								// create obj if object is still null
								Node list[] = getElementsByTagName(docNode, "recipeTree");
								Node tmpNode = null;
								Boolean withMaterial = null;
								try {
									for (int j = 0; j < list.length; j++) {
										// find the correct node
										if (getAttributeValue(list[j], "recipeTreeName").equals(getValueToken(next))) {
											tmpNode = list[j];
											break;
										}
									}
									// read the withMaterial attribute of the found node
									if (tmpNode != null) {
										// withMaterial is read from the recipeTree element whose
										// recipeTreeName equals the path value.
										withMaterial = Boolean.valueOf(getAttributeValue(tmpNode, "withMaterial"));
									}
								} catch (XMLException ex) {
									logger.info("Exception getAttribute from recipeTree: " + ex.getMessage());
									tokenizer = null;
								}
								// get the machineTree using machineName of rc-object
								xmlObject = rm.createRecipeTree(rc.getMachineTree(machineName), getValueToken(next), withMaterial
										.booleanValue());
								rc.getRecipeTrees().put((RecipeTree) xmlObject);
							}
							RecipeTree rt = (RecipeTree) xmlObject;
							// get docnode
							getNamedObjNode("recipeTree", "recipeTreeName", getValueToken(next));
							// get node
							if (objNode != null) {
								docNode = objNode;
							}
							// RecipeNode
							next = tokenizer.nextToken();
							if (getKeyToken(next).equals("recipeTreeNode")) {
								// get docnode
								if (docNode != null) {
									objNode = getElementByTagName(docNode, "recipeTreeNode");
								}
								// get node
								if (objNode != null) {
									docNode = objNode;
								}
								// find object
								xmlObject = (RecipeTreeNode) rt.getRoot();

								next = tokenizer.nextToken();
								if (getKeyToken(next).equals("recipeTreeNode")
										|| getKeyToken(next).equals("recipeData")) {
									xmlObject = recursiveRecipeNode(next, tokenizer);
								}
							}
						} else {
							tokenizer = null;
						}
					} else {
						tokenizer = null;
					}
				} else if (getKeyToken(next).equals(PATH_PROCESS_JOB_MANAGER)) {
					xmlObject = ((ProcessAutomationController) xmlObject).getProcessJobManager();
					ProcessJobManager pjm = (ProcessJobManager) xmlObject;
					if (docNode != null) {
						objNode = getElementByTagName(docNode, PATH_PROCESS_JOB_MANAGER);
					}
					if (objNode != null) {
						docNode = objNode;
					}
					// SpecialProcess
					next = tokenizer.nextToken();
					if (getKeyToken(next).equals("specialProcessList")) {
						if (docNode != null) {
							objNode = getElementByTagName(docNode, "specialProcessList");
						}
						if (objNode != null) {
							docNode = objNode;
						}
						next = tokenizer.nextToken();
						if (getKeyToken(next).equals("specialProcess")) {
							xmlObject = pjm.getSpecialProcess(getValueToken(next));
							getNamedObjNode("specialProcess", "MLC", getValueToken(next));
							// get node
							if (objNode != null) {
								docNode = objNode;
							}
							if (xmlObject == null && docNode != null) {
								// A special process is only rebuilt when it cannot be found. Any
								// entry under the same name is removed before the new one is
								// added.
								pjm.removeSpecialProcess(getValueToken(next));
								// create obj if object is still null
								try {
									xmlObject = new SpecialProcess(getValueToken(next), getAttributeValue(objNode,
											"recipeName"), getAttributeValue(objNode, "machineTreeName"),
											getAttributeValue(objNode, "machineName"), getAttributeValue(objNode,
													"lotIdPrefix"));
									pjm.addSpecialProcess((SpecialProcess) xmlObject);
								} catch (XMLException ex) {
									logger.info("Exception getAttribute from specialProcess: " + ex.getMessage());
									tokenizer = null;
								}
							}
						} else if (getKeyToken(next).equals("specialProcessCA")) {
							xmlObject = pjm.getSpecialProcess(getValueToken(next));
							// get docnode
							getNamedObjNode("specialProcessCA", "MLC", getValueToken(next));
							// get node
							if (objNode != null) {
								docNode = objNode;
							}
							if (xmlObject == null && docNode != null) {
								pjm.removeSpecialProcess(getValueToken(next));
								// create obj if object is still null
								try {
									xmlObject = new SpecialProcessCA(getValueToken(next), getAttributeValue(objNode,
											"controlAlgorithm"), getAttributeValue(objNode, "machineTreeName"),
											getAttributeValue(objNode, "machineName"));
									pjm.addSpecialProcess((SpecialProcess) xmlObject);
								} catch (XMLException ex) {
									logger.info("Exception getAttribute from specialProcess: " + ex.getMessage());
									tokenizer = null;
								}
							}
						} else {
							tokenizer = null;
						}
					} else {
						tokenizer = null;
					}
				} else if (getKeyToken(next).equals("machineManager")) {
					xmlObject = ((ProcessAutomationController) xmlObject).getMachineManager();
					MachineManager machM = (MachineManager) xmlObject;
					if (docNode != null) {
						objNode = getElementByTagName(docNode, "machineManager");
					}
					if (objNode != null) {
						docNode = objNode;
					}
					// MachineTree
					next = tokenizer.nextToken();
					if (getKeyToken(next).equals("machineTree")) {
						// find object
						xmlObject = machM.getMachineTree(getValueToken(next));
						String mtId = getValueToken(next);
						// get docnode
						getNamedObjNode("machineTree", "machineTreeName", mtId);
						// get node
						if (objNode != null) {
							docNode = objNode;
						}
						if (xmlObject == null && docNode != null) {
							// create obj if object is still null
							MachineTreeNode mtn = new MachineTreeNode(mtId);
							xmlObject = new MachineTree(mtn, mtId);
							machM.addMachineTree((MachineTree) xmlObject);
						}
						next = tokenizer.nextToken();
						if (getKeyToken(next).equals("machineTreeNode")) {
							// get docnode
							if (docNode != null) {
								objNode = getElementByTagName(docNode, "machineTreeNode");
							}
							// get node
							if (objNode != null) {
								docNode = objNode;
							}
							// find object
							xmlObject = (MachineTreeNode) ((MachineTree) xmlObject).getRoot();
							MachineTreeNode root = (MachineTreeNode) xmlObject;
							next = tokenizer.nextToken();
							if (getKeyToken(next).equals("machineTreeNode")) {
								// find object
								xmlObject = (MachineTreeNode) root.getChildWithName(getValueToken(next));
								// get docId
								getNamedObjNode("machineTreeNode", "machineTreeNodeName", getValueToken(next));
								// get node
								if (objNode != null) {
									docNode = objNode;
								}
								if (xmlObject == null && docNode != null) {
									// create obj if object is still null
									xmlObject = new MachineTreeNode(getValueToken(next));
									root.add((MachineTreeNode) xmlObject);
								}
								next = tokenizer.nextToken();
								if (getKeyToken(next).equals("machine")) {
									// find object
									MachineTreeNode mtNode = (MachineTreeNode) xmlObject;
									xmlObject = mtNode.getMachine();
									machine = (Machine) xmlObject;
									if (docNode != null) {
										objNode = getElementByTagName(docNode, "machine");
									}
									if (objNode != null) {
										docNode = objNode;
									}
									if (xmlObject == null && docNode != null) {
										// create obj if object is still null
										try {
											String mType = getAttributeValue(objNode, "machineName");
											Boolean propagate = Boolean.valueOf(getAttributeValue(objNode, "propagate"));
											String mId = getIdFromMLC(getElementByTagName(objNode, "multiLangId"));
											if (propagate != null) {
												xmlObject = Machine.createNewProcessMachine(mType, mId, propagate.booleanValue(),
														false);
											} else {
												xmlObject = Machine.createNewMachine(mType, mId);
											}
											mtNode.setMachine((Machine) xmlObject);
											machine = (Machine) xmlObject;
										} catch (XMLException ex) {
											logger.info("Exception getAttribute from machine: " + ex.getMessage());
											tokenizer = null;
										}

									}
									next = tokenizer.nextToken();
									if (getKeyToken(next).equals("parameterSetList")) {
										if (docNode != null) {
											objNode = getElementByTagName(docNode, "parameterSetList");
										}
										if (objNode != null) {
											docNode = objNode;
										}
										next = tokenizer.nextToken();
										if (getKeyToken(next).equals("parameterSet")) {
											// find object
											xmlObject = ((Machine) xmlObject).getParameterSet(getValueToken(next));
											// get node
											getNamedObjNode("parameterSet", "MLC", getValueToken(next));
											if (objNode != null) {
												docNode = objNode;
											}

											if (xmlObject == null && docNode != null) {
												// create obj if object is still
												// null
												xmlObject = new ParameterSet(getValueToken(next), machine);
												machine.addParameterSet((ParameterSet) xmlObject);
											}
										} else {
											tokenizer = null;
										}
									} else if (getKeyToken(next).equals("machineResourceList")) {
										// get docnode
										if (docNode != null) {
											objNode = getElementByTagName(docNode, "machineResourceList");
										}
										// get node
										if (objNode != null) {
											docNode = objNode;
										}

										next = tokenizer.nextToken();
										if (getKeyToken(next).equals("portResource")) {
											// find or create object
											xmlObject = ((Machine) xmlObject).getResource(getValueToken(next));
											// get docnode
											getNamedObjNode("portResource", "MLC", getValueToken(next));
											// get node
											if (objNode != null) {
												docNode = objNode;
											}

											if (xmlObject == null && docNode != null) {
												// create obj if object is still
												// null
												// Note: portNr must be readable from XML
												try {
													String portId = getAttributeValue(objNode, "portId");
													// portNr and the other numeric attributes below are
													// parsed with Integer.valueOf. A non-numeric value
													// throws NumberFormatException, which the
													// XMLException handler does not catch, so it ends in
													// the Throwable handler of parsePath.
													Integer portNr = Integer.valueOf(getAttributeValue(objNode, "portNr"));
													xmlObject = new PortResource(getValueToken(next), machine, portNr.intValue(), portId);
													machine.addResource((PortResource) xmlObject);
												} catch (XMLException ex) {
													logger.info("Exception getAttribute from portResource: " + ex.getMessage());
													tokenizer = null;
												}
											}
										} else if (getKeyToken(next).equals("compositeProcessResource")) {
											xmlObject = recursiveCompositeProcessResourceNode(tokenizer, next);
										} else if (getKeyToken(next).equals("machineResource")) 
										{
											// find or create object
											xmlObject = ((Machine) xmlObject).getResource(getValueToken(next));
											// get docnode
											getNamedObjNode("machineResource", "MLC", getValueToken(next));
											// get node
											if (objNode != null) {
												docNode = objNode;
											}

											if (xmlObject == null && docNode != null) {
												// create obj if object is still null
												try {
													String className = getAttributeValue(objNode, "class");
													// The resource class is instantiated by name, and
													// the owning machine is passed in the context map
													// under the key "Machine".
													Hashtable<String, Machine> ht = new Hashtable<String, Machine>(5);
													ht.put("Machine", machine);
													xmlObject = (MachineResource) MachineItem.createMachineItem(className,getValueToken(next),ht);
													((MachineResource) xmlObject).readPort(objNode, (short) 0);
													machine.addResource((MachineResource) xmlObject);
												} catch (XMLException ex) {
													logger.info("Exception getAttribute from portResource: " + ex.getMessage());
													tokenizer = null;
												}
											}
											
										}  else {
											tokenizer = null;
										}
									} else if (getKeyToken(next).equals("parameterSetCategoryList")) {
										// get docnode
										if (docNode != null) {
											objNode = getElementByTagName(docNode, "parameterSetCategoryList");
										}
										// get node
										if (objNode != null) {
											docNode = objNode;
										}

										next = tokenizer.nextToken();
										if (getKeyToken(next).equals("parameterSetCategory")) {
											if (xmlObject instanceof ProcessMachine) {
												// find object
												xmlObject = ((ProcessMachine) xmlObject).getParameterSetCategory(getValueToken(next));
												// get docnode
												getNamedObjNode("parameterSetCategory", "MLC",
														getValueToken(next));
												// get node
												if (objNode != null) {
													docNode = objNode;
												}

												if (xmlObject == null && docNode != null) {
													// create obj if object is still
													// null
													xmlObject = new ParameterSetCategory(machine, getValueToken(next));
													((ProcessMachine) machine).addParameterSetCategory((ParameterSetCategory) xmlObject);
												}
											} else {
												logger.warn("Invalid object type, expected 'ProcessMachine', current object is type of: "
														+ xmlObject.getClass());
											}
										} else {
											tokenizer = null;
										}
									} else if (getKeyToken(next).equals("processGroupCompositionList")) {
										// get docnode
										if (docNode != null) {
											objNode = getElementByTagName(docNode, "processGroupCompositionList");
										}
										// get node
										if (objNode != null) {
											docNode = objNode;
										}

										next = tokenizer.nextToken();
										if (getKeyToken(next).equals("processGroupComposition")) {
											if (xmlObject instanceof ProcessMachine) {
												// find object
												xmlObject = ((ProcessMachine) xmlObject).getProcessGroupComposition(getValueToken(next));
												// get docnode
												getNamedObjNode("processGroupComposition", "MLC",
														getValueToken(next));
												// get node
												if (objNode != null) {
													docNode = objNode;
												}

												if (xmlObject == null && docNode != null) {
													// create obj if object is still
													// null
													try {
														String processingElementType = getAttributeValue(objNode,
																"processingElementType");
														Integer processGroupSize = Integer.valueOf(getAttributeValue(objNode,
																"processGroupSize"));
														String processingType = getAttributeValue(objNode, "processingType");

														xmlObject = new ProcessGroupComposition(getValueToken(next), processingType,
																processingElementType, processGroupSize.intValue());
														((ProcessMachine) machine).addProcessGroupComposition((ProcessGroupComposition) xmlObject);
													} catch (XMLException ex) {
														logger.info("Exception getAttribute from processGroupComposition: "
																+ ex.getMessage());
														tokenizer = null;
													}

												}
											} else {
												logger.warn("Invalid object type, expected 'ProcessMachine', current object is type of: "
														+ xmlObject.getClass());
											}
										} else {
											tokenizer = null;
										}
									} else if (getKeyToken(next).equals("deviceCommunication")) {
										// find object
										xmlObject = ((Machine) xmlObject).getDeviceCommunication();
										DeviceCommunication devComm = (DeviceCommunication) xmlObject;
										// get docnode
										if (docNode != null) {
											objNode = getElementByTagName(docNode, "deviceCommunication");
										}
										// get node
										if (objNode != null) {
											docNode = objNode;
										}

										next = tokenizer.nextToken();
										if (getKeyToken(next).equals("EQMachineReportList")) {
											// get docnode
											if (docNode != null) {
												objNode = getElementByTagName(docNode, "EQMachineReportList");
											}
											// get node
											if (objNode != null) {
												docNode = objNode;
											}

											next = tokenizer.nextToken();
											if (getKeyToken(next).equals("EQMachineReport")) {
												// find object
												xmlObject = ((DeviceCommunication) xmlObject).getReport(getValueToken(next));
												// get docnode
												getNamedObjNode("EQMachineReport", "MLC",
														getValueToken(next));
												// get node
												if (objNode != null) {
													docNode = objNode;
												}

												if (xmlObject == null && docNode != null) {
													// create obj if object is still
													// null
													try {
														Integer repId = Integer.valueOf(getAttributeValue(objNode,
																"reportId"));
														ParameterValueSet reportDef = devComm
																.createReportDefinitionFromXML(getElementByTagName(objNode,
																		"reportValueList"), getValueToken(next));
														xmlObject = devComm.createReport(getValueToken(next), repId.intValue(),
																reportDef);
													} catch (DuplicateItemException die) {
														ErrorManager.handleError(die, XMLHelper.class);
														tokenizer = null;
													} catch (DuplicateIdException die) {
														ErrorManager.handleError(die, XMLHelper.class);
														tokenizer = null;
													} catch (XMLException ex) {
														logger.info("Exception getAttribute from EQMachineReport: " + ex.getMessage());
														tokenizer = null;
													}
												}
												next = tokenizer.nextToken();
												// In the path this element is spelled
												// "ParameterValueSet", while the XML element it
												// selects is "parameterValueSet".
												if (getKeyToken(next).equals("ParameterValueSet")) {
													// find object
													xmlObject = ((EQMachineReport) xmlObject).getValueSet();
													// get docnode
													if (docNode != null) {
														objNode = getElementByTagName(docNode, "parameterValueSet");
													}
													// get node
													if (objNode != null) {
														docNode = objNode;
													}
												} else {
													tokenizer = null;
												}
											} else {
												tokenizer = null;
											}
										} else if (getKeyToken(next).equals("EQMachineEventList")) {
											// get docnode
											if (docNode != null) {
												objNode = getElementByTagName(docNode, "EQMachineEventList");
											}
											// get node
											if (objNode != null) {
												docNode = objNode;
											}

											next = tokenizer.nextToken();
											if (getKeyToken(next).equals("EQMachineEvent")) {
												// find object
												xmlObject = ((DeviceCommunication) xmlObject).getEvent(getValueToken(next));
												// get docnode
												getNamedObjNode("EQMachineEvent", "MLC",
														getValueToken(next));
												// get node
												if (objNode != null) {
													docNode = objNode;
												}

												if (xmlObject == null && docNode != null) {
													// create obj if object is still
													// null
													try {
														Integer eventId = Integer.valueOf(getAttributeValue(objNode,
																"eventId"));
														xmlObject = devComm.createEvent(getValueToken(next), eventId.intValue());
													} catch (DuplicateItemException die) {
														ErrorManager.handleError(die, XMLHelper.class);
														tokenizer = null;
													} catch (DuplicateIdException die) {
														ErrorManager.handleError(die, XMLHelper.class);
														tokenizer = null;
													} catch (XMLException ex) {
														logger.info("Exception getAttribute from EQMachineEvent: " + ex.getMessage());
														tokenizer = null;
													}
												}
											} else {
												tokenizer = null;
											}
										} else if (getKeyToken(next).equals("EQMachineAlarmList")) {
											// get docnode
											if (docNode != null) {
												objNode = getElementByTagName(docNode, "EQMachineAlarmList");
											}
											// get node
											if (objNode != null) {
												docNode = objNode;
											}

											next = tokenizer.nextToken();
											if (getKeyToken(next).equals("EQMachineAlarm")) {
												// find object
												xmlObject = ((DeviceCommunication) xmlObject).getAlarm(getValueToken(next));
												// get docnode
												getNamedObjNode("EQMachineAlarm", "MLC",
														getValueToken(next));
												// get node
												if (objNode != null) {
													docNode = objNode;
												}

												if (xmlObject == null && docNode != null) {
													// create obj if object is still
													// null
													try {
														Integer alarmId = Integer.valueOf(getAttributeValue(objNode,
																"alarmId"));
														xmlObject = devComm.createAlarm(getValueToken(next), alarmId);
														// alarms are activated by default
														((EQMachineAlarm) xmlObject).setEnabled(true);
													} catch (DuplicateItemException die) {
														ErrorManager.handleError(die, XMLHelper.class);
														tokenizer = null;
													} catch (DuplicateIdException die) {
														ErrorManager.handleError(die, XMLHelper.class);
														tokenizer = null;
													} catch (XMLException ex) {
														logger.info("Exception getAttribute from EQMachineAlarm: " + ex.getMessage());
														tokenizer = null;
													}
												}
											} else {
												tokenizer = null;
											}
										} else if (getKeyToken(next).equals("EQMachineTraceReportList")) {
											// get docnode
											if (docNode != null) {
												objNode = getElementByTagName(docNode, "EQMachineTraceReportList");
											}
											// get node
											if (objNode != null) {
												docNode = objNode;
											}

											next = tokenizer.nextToken();
											if (getKeyToken(next).equals("EQMachineTraceReport")) {
												// find object
												xmlObject = ((DeviceCommunication) xmlObject).getTraceReport(getValueToken(next));
												// get docnode
												getNamedObjNode("EQMachineTraceReport", "MLC",
														getValueToken(next));
												// get node
												if (objNode != null) {
													docNode = objNode;
												}

												if (xmlObject == null && docNode != null) {
													// create obj if object is still
													// null
													try {
														Integer traceId = Integer.valueOf(getAttributeValue(objNode,
																"traceId"));
														Integer samplePeriod = Integer.valueOf(getAttributeValue(objNode,
																"samplePeriod"));
														Integer nrOfSamples = Integer.valueOf(getAttributeValue(objNode,
																"nrOfSamples"));
														Integer reportingGroupSize = Integer.valueOf(getAttributeValue(objNode,
																"reportingGroupSize"));
														xmlObject = devComm.createTraceReport(getValueToken(next), traceId, samplePeriod,
																nrOfSamples, reportingGroupSize);
													} catch (DuplicateItemException die) {
														ErrorManager.handleError(die, XMLHelper.class);
														tokenizer = null;
													} catch (DuplicateIdException die) {
														ErrorManager.handleError(die, XMLHelper.class);
														tokenizer = null;
													} catch (XMLException ex) {
														logger.info("Exception getAttribute from EQMachineTraceReport: "
																+ ex.getMessage());
														tokenizer = null;
													}
												}
												next = tokenizer.nextToken();
												if (getKeyToken(next).equals("ReportDefinition")) {
													// find object
													xmlObject = ((EQMachineTraceReport) xmlObject).getReportDefinition();

													// get docnode
													if (docNode != null) {
														// The value set of a trace report sits two levels
														// down, in reportDefinition and then
														// parameterValueSet, so both steps are taken in this
														// order.
														objNode = getElementByTagName(docNode, "reportDefinition");
													}
													// get node
													if (objNode != null) {
														docNode = objNode;
													}
													if (docNode != null) {
														objNode = getElementByTagName(docNode, "parameterValueSet");
													}
													// get node
													if (objNode != null) {
														docNode = objNode;
													}
												} else {
													tokenizer = null;
												}
											} else {
												tokenizer = null;
											}
										} else {
											tokenizer = null;
										}
									} else {
										tokenizer = null;
									}
								} else {
									tokenizer = null;
								}
							} else {
								tokenizer = null;
							}
						} else {
							tokenizer = null;
						}
					} else {
						tokenizer = null;
					}
				} else if (getKeyToken(next).equals("materialManager")) {
					xmlObject = ((ProcessAutomationController) xmlObject).getMaterialManager();
					MaterialManager matM = (MaterialManager) xmlObject;
					if (docNode != null) {
						objNode = getElementByTagName(docNode, "materialManager");
					}
					if (objNode != null) {
						docNode = objNode;
					}
					next = tokenizer.nextToken();
					if (getKeyToken(next).equals("specificationList")) {
						// get docnode
						if (docNode != null) {
							objNode = getElementByTagName(docNode, "specificationList");
						}
						// get node
						if (objNode != null) {
							docNode = objNode;
						}

						next = tokenizer.nextToken();
						if (getKeyToken(next).equals("specification")) {
							// get docnode
							String matType = getValueToken(next);
							getNamedObjNode("specification", "specId", matType);
							// get node
							if (objNode != null) {
								docNode = objNode;
							}

							next = tokenizer.nextToken();
							// find object
							if (getKeyToken(next).equals("parameterSet")) {
								// get docnode
								String specSetName = getValueToken(next);
								getNamedObjNode("parameterSet", "MLC", specSetName);
								// get node
								if (objNode != null) {
									docNode = objNode;
								}

								// Specification sets are looked up by material type and set name
								// through the static MaterialComponent registry, not through the
								// manager.
								xmlObject = MaterialComponent.getSpecificationSet(matType, specSetName);
								if (xmlObject == null && docNode != null) {
									// create obj if object is still null
									xmlObject = new ParameterSet(specSetName, matM);
									try {
										MaterialComponent.addSpecificationSet(matType, (ParameterSet) xmlObject);
									} catch (DuplicateItemException die) {
										ErrorManager.handleError(die, XMLHelper.class);
										tokenizer = null;
									}
								}
							} else {
								tokenizer = null;
							}
						} else {
							tokenizer = null;
						}
					} else if (getKeyToken(next).equals("lotList")) {
						// get docnode
						if (docNode != null) {
							objNode = getElementByTagName(docNode, "lotList");
						}
						// get node
						if (objNode != null) {
							docNode = objNode;
						}

						next = tokenizer.nextToken();
						if (getKeyToken(next).equals("lot")) {
							// get docnode
							String id = getValueToken(next);
							getNamedObjNode("lot", "id", id);
							// get node
							if (objNode != null) {
								docNode = objNode;
							}

							// find object
							xmlObject = matM.getMaterialComponent(id, 0);
							if (xmlObject == null && docNode != null) {
								// create obj if object is still null
								try {
									xmlObject = matM.createMaterialComponent(0, id,
											getAttributeValue(objNode, "type"), getAttributeValue(objNode,
													"specValue"));
								} catch (XMLException ex) {
									logger.info("Exception getAttribute from lot: " + ex.getMessage());
									tokenizer = null;
								}
								if (xmlObject != null) {
									try {
										matM.addMaterialComponent((MaterialComponent) xmlObject);
									} catch (DuplicateItemException die) {
										ErrorManager.handleError(die, XMLHelper.class);
										tokenizer = null;
									}
								}
							}
						} else {
							tokenizer = null;
						}
					} else if (getKeyToken(next).equals("processDurableList")) {
						// get docnode
						if (docNode != null) {
							objNode = getElementByTagName(docNode, "processDurableList");
						}
						// get node
						if (objNode != null) {
							docNode = objNode;
						}

						next = tokenizer.nextToken();
						if (getKeyToken(next).equals("processDurable")) {
							// get docnode
							String id = getValueToken(next);
							getNamedObjNode("processDurable", "id", id);
							// get node
							if (objNode != null) {
								docNode = objNode;
							}

							// find object
							xmlObject = matM.getMaterialComponent(id, 3);
							if (xmlObject == null && docNode != null) {
								// create obj if object is still null
								try {
									xmlObject = matM.createMaterialComponent(3, id,
											getAttributeValue(objNode, "type"), getAttributeValue(objNode,
													"specValue"));
								} catch (XMLException ex) {
									logger.info("Exception getAttribute from processDurable: " + ex.getMessage());
									tokenizer = null;
								}
								if (xmlObject != null) {
									try {
										matM.addMaterialComponent((MaterialComponent) xmlObject);
									} catch (DuplicateItemException die) {
										ErrorManager.handleError(die, XMLHelper.class);
										tokenizer = null;
									}
								}
							}
						} else {
							tokenizer = null;
						}
					} else if (getKeyToken(next).equals("positionalContainerList")) {
						// get docnode
						if (docNode != null) {
							objNode = getElementByTagName(docNode, "positionalContainerList");
						}
						// get node
						if (objNode != null) {
							docNode = objNode;
						}

						next = tokenizer.nextToken();
						if (getKeyToken(next).equals("positionalContainer")) {
							// get docnode
							String id = getValueToken(next);
							getNamedObjNode("positionalContainer", "id", id);
							// get node
							if (objNode != null) {
								docNode = objNode;
							}

							// find object
							xmlObject = matM.getMaterialComponent(id, 4);
							if (xmlObject == null && docNode != null) {
								// create obj if object is still null
								try {
									xmlObject = matM.createMaterialComponent(4, id,
											getAttributeValue(objNode, "type"), getAttributeValue(objNode,
													"specValue"));
								} catch (XMLException ex) {
									logger.info("Exception getAttribute from positionalContainer: " + ex.getMessage());
									tokenizer = null;
								}
								if (xmlObject != null) {
									try {
										matM.addMaterialComponent((MaterialComponent) xmlObject);
									} catch (DuplicateItemException die) {
										ErrorManager.handleError(die, XMLHelper.class);
										tokenizer = null;
									}
								}
							}
						} else {
							tokenizer = null;
						}
					} else {
						tokenizer = null;
					}
				} else if (getKeyToken(next).equals("controlAlgorithmManager")) 
				{
					// get object
					xmlObject = ((ProcessAutomationController) xmlObject).getControlAlgorithmManager();
					ControlAlgorithmManager cam = (ControlAlgorithmManager) xmlObject;
					// get docnode
					if (docNode != null) {
						objNode = getElementByTagName(docNode, "controlAlgorithmManager");
					}
					// get node
					if (objNode != null) {
						docNode = objNode;
					}

					next = tokenizer.nextToken();
					if (getKeyToken(next).equals("parameterSetList")) 
					{
						// get docnode
						if (docNode != null) {
							
							objNode = getElementByTagName(docNode, "parameterSetList");
						}
						// get node
						if (objNode != null) {
							docNode = objNode;
						}

						next = tokenizer.nextToken();
						if (getKeyToken(next).equals("parameterSet")) {
							// find object
							xmlObject = cam.getParameterSet(getValueToken(next));
							// get docnode
							getNamedObjNode("parameterSet", "MLC", getValueToken(next));
							// get node
							if (objNode != null) {
								docNode = objNode;
							}

							if (xmlObject == null && docNode != null) {
								// create obj if object is still null
								xmlObject = new ParameterSet(getValueToken(next), cam);
								cam.addParameterSet((ParameterSet) xmlObject);
							}
						} else {
							tokenizer = null;
						}
					} else if (getKeyToken(next).equals("controlAlgorithmTypeList")) {
						// get docnode
						if (docNode != null) {
							objNode = getElementByTagName(docNode, "controlAlgorithmTypeList");
						}
						// get node
						if (objNode != null) {
							docNode = objNode;
						}

						next = tokenizer.nextToken();
						if (getKeyToken(next).equals("controlAlgorithmType")) 
						{
							// find object
							xmlObject = cam.getControlAlgorithm(getValueToken(next));
							// get docnode
							getNamedObjNode("controlAlgorithmType", "MLC", getValueToken(next));
							// get node
							if (objNode != null) {
								docNode = objNode;
							}

							if (xmlObject == null && docNode != null) 
							{
								String ctrlAlgName = getValueToken(next);
								try {
									String className = getAttributeValue(objNode, "className");
									// The algorithm is registered by class name and then fetched
									// back, so xmlObject is the instance held by the manager.
									cam.addControlAlgorithm(ctrlAlgName, className);
									xmlObject = cam.getControlAlgorithm(ctrlAlgName);
								} catch (XMLException ex) {
									logger.info("Exception getAttribute from positionalContainer: " + ex.getMessage());
									tokenizer = null;
								}
							}
						} else {
							tokenizer = null;
						}
					} else {
						tokenizer = null;
					}
				} else {
					tokenizer = null;
				}
			} catch (NoSuchElementException e) {
				// ignore : das passiert halt mal...
			} catch (Throwable ex) {
				errorFlag = true;
				System.err.println("***EXCEPTION: " + ex.getMessage());
				ErrorManager.handleError(ex, XMLHelper.class);
			}
		} finally {
			docNodeOrg = null;
		}
		// Catches the case where the tokenizer was nulled at the last element of the path, after
		// which no nextToken call was made.
		if (tokenizer == null) {
			errorFlag = true;
		}

        if (errorFlag) {
            System.err.println("***********");
            System.err.println("***EXCEPTION ");
            System.err.println("***found ZWriteableXML    = " + xmlObject);
            System.err.println("***found Import DocNode   = " + objNode);
            System.err.println("***********");
            return null;
        }

        // Index 0 holds the system object and index 1 the import node, which is null when the walk
        // was called without a document.
        retVal = new Object[2];
        retVal[0] = xmlObject;
        retVal[1] = objNode;

        System.err.println("***********");
        System.err.println("***PATH             ='" + path + "'");
        System.err.println("***ZWriteableXML    = " + retVal[0]);
        System.err.println("***Import DocNode   = " + retVal[1]);
        System.err.println("***********");

        return (retVal);
    }

    /**
     * Check the token for the DataObject name.
     *
     * @param st :token for checking
     * @return value : value
     */
    private static String getValueToken(String st) {
        String value = null;
        StringTokenizer stValue = new StringTokenizer(st);
        try {
            stValue.nextToken("[");
            value = stValue.nextToken("]");
            value = value.substring(1);
        } catch (NoSuchElementException e) {
            // ignore
        }
        return (value);
    }

    /**
     * Check the token for the MetaData name.
     *
     * @param st :token for checking
     * @return matname :  name of MetaData name
     */
    private static String getKeyToken(String st) {

        // indexOf returns -1 when there is no bracket and 0 when the element starts with one. In
        // both cases the whole element is returned as the key, so "lotList" stays "lotList" and
        // "[x]" stays "[x]". For "lot[A7]" the key is "lot".
        if (st.indexOf("[") < 1) {
			return st;
		}
        return (st.substring(0, st.indexOf("[")));
    }

    //////////////////////////////////////////////////////////////
    //
    // Public API: Methode for reading/writing XML Files
    //
    //////////////////////////////////////////////////////////////

    /**
     * <code>writeXML</code> saves XML from the system to file.
     *
     * @param componentPath: definiton of the component path,
     *          e.g. <code>processAutomationController@materialManager@lotList@lot[id]</code>
     *          is the part of the system to be used for saving.
     * @param fn: definiton of <code>fn</code> as a file name for saving
     * @exception Exception : if the path is not valid or writing fails
     */
    public static void writeXML(String componentPath, String fn) throws Exception {
        ZWriteableXML xmlObject = getZWriteableXML(componentPath);
        /* save the XML to file */
        try {
            writeXML(xmlObject, fn);
        } catch (IOException ex) {
            ErrorManager.handleError(ex, XMLHelper.class);
			throw ex;
		} finally {
            xmlObject = null;
        }

    }
    
    /**
     * <code>getXML</code> parses the XML for a components and 
     * returns a {@link ZWriteableXML} object.
     *
     * @param componentPath
     * @return xmlObject
     */
    public static ZWriteableXML getZWriteableXML(String componentPath){
    	Object[] retParse = parsePath(componentPath, null);
    	if (retParse == null || retParse[0] == null){
    		System.err.println("***********");
            System.err.println("***EXCEPTION: not possible to write XML ");
            System.err.println("***********");
            // XMLException is unchecked here, as this method declares no throws clause. It signals
            // a path that could not be walked or that ended on nothing.
            throw new XMLException((short) 3, "componentPath '" + componentPath + "' not valid!");
    	} 
    	return (ZWriteableXML) retParse[0];
    }

    /**
     * <code>readXML</code> import the XML-File to the system. In this method only
     * the new DataObjects and the allowed Attributes are imported.
     *
     * @param componentPath
     * @param fn : new Filename
     * @exception Exception : if xml configuration is invalid and when exception
     *            occurs while updating the pac
     * @see ZWriteableXML#update
     **/
    public static void readXML(String componentPath, String fn) throws Exception {
        readXML(componentPath, fn, XMLConstants.mVAL_STRUCT);
    }

    public static void readXMLFromString(String XMLConfig, String componentPath , short mode) throws Exception {
		// The string is encoded with the charset named in its XML declaration, or UTF-8 when it
		// names none, before parsing.
		Matcher encodingMatcher = Pattern.compile("^<\\?xml[^>]*encoding\\s*=\\s*[\"']([^\"']+)[\"']").matcher(XMLConfig);
		String encoding = encodingMatcher.find() ? encodingMatcher.group(1) : "UTF-8";
		java.io.ByteArrayInputStream input = new java.io.ByteArrayInputStream(XMLConfig.getBytes(encoding));
		readXML(input, componentPath , mode);
	}

    
	/**
	 * <code>readXML</code> import the XML-File to the system. In this method only
	 * the new DataObjects and the allowed Attributes are imported.
	 * 
	 * @param componentPath
	 * @param fn :
	 *            new Filename
	 * @exception Exception :
	 *                if xml configuration is invalid and when exception occurs
	 *                while updating the pac
	 * @see ZWriteableXML#update
	 **/
	public static void readXML(String componentPath, String fn, short mode) throws Exception {
		XMLInputStream input = new XMLInputStream(fn);
		try {
			readXML(input, componentPath, mode);
		} finally {
			input.close();
		}
	}
    
	/**
	 * <code>readXML</code> import the XML data to the system. In this method only
	 * the new DataObjects and the allowed Attributes are imported.
	 * 
	 * @param input :
	 *            stream with the xml data
	 * @param componentPath
	 * @exception Exception :
	 *                if xml configuration is invalid and when exception occurs
	 *                while updating the pac
	 * @see ZWriteableXML#update
	 **/
	public static void readXML(InputStream input, String componentPath, short mode) throws Exception {

		// A missing or differently spelled property keeps validation on. Only a value other than
		// "true" turns it off, and that case is only logged here.
		if (!isValidationActivated()) {
			logger.warn("Pac.xml validation is not activated. It can be activated by setting the system property  "
					+ XML_VALIDATION_ACTIVATED + " to \"true\" ");
		}

		Document doc = createValidDocument(input);
		// ---------------------------------------------------------------------
		// parse path and create the structure/find the object if there
		Object[] retParse = parsePath(componentPath, doc);
		// Reading needs both the object and the matching import node, because update reads from
		// that node. Writing only needs the object.
		if (retParse == null || retParse[0] == null || retParse[1] == null) {
			System.err.println("***********");
			System.err.println("***EXCEPTION: not possible to read XML or to update the PAC ");
			System.err.println("***********");
			throw new XMLException((short) 3, "componentPath '" + componentPath + "' not valid!");
		} else {
			ZWriteableXML xmlObject = (ZWriteableXML) retParse[0];
			objNode = (Node) retParse[1];
			System.err.println("***********");
			System.err.println("*** .... start update   ");
			System.err.println("***ZWriteableXML    = " + retParse[0]);
			System.err.println("***Import DocNode   = " + retParse[1]);
			switch (mode) {
			case 1:
				System.err.println("***Import MODE      = 1 : mSTRUCTURE");
				break;
			case 2:
				System.err.println("***Import MODE      = 2 : mVALUE");
				break;
			case 3:

				System.err.println("***Import MODE      = 3 : mSTRUCTURE & mVALUE");
				break;
			default:
				break;
			}
			System.err.println("***********");

			try {
				// import XML File
				xmlObject.update(objNode, mode);
				System.err.println("***********");
				System.err.println("*** .... update is finished successfully!  ");
				System.err.println("***********");
			} catch (XMLException ex) {
				System.err.println("***********");
				System.err.println("*** .... update NOT finished!  ");
				System.err.println("***********");
				throw ex;
			} finally {
				// Clears the shared walk state whether the update succeeds or fails, so no
				// document stays referenced after the import.
				doc = null;
				objNode = null;
				docNode = null;
				xmlObject = null;
			}
		}
	}

    /**
     * Parses the input, replaces property placeholders and parses the result again,
     * validating it if validation is activated.
     * 
     * @param input InputStream with the xml-configuration data. This Stream is not closed
     * @return a Document containing the built DOM
     * @throws SAXException if an error occurred during parsing of the XML
     * @throws IOException if an IO Error occurs
     * @throws TransformerException 
     * @throws TransformerConfigurationException 
     * @throws TransformerFactoryConfigurationError 
     */
	public static Document createValidDocument(final InputStream input) throws SAXException, IOException,
			TransformerException, TransformerConfigurationException, TransformerFactoryConfigurationError {
		Document notValidatedDoc = parseWithNoValidation(input);

		Document doc = (Document) replaceWithProperties(notValidatedDoc);

		// serialize the replaced document and parse it again
		DOMSource domSource = new DOMSource(doc);
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// An identity transform turns the DOM back into bytes, which are used as input for the
		// second, possibly validating, parse.
		TransformerFactory.newInstance().newTransformer().transform(domSource, new StreamResult(outputStream));
		doc = parseXML(new ByteArrayInputStream(outputStream.toByteArray()));

		return doc;
	}

    /**
	 * Method which parses the input stream containing the configuration, the Document is
	 * standardized from the parser which is used. 
	 * 
	 * @param input InputStream from which the configuration data are parsed 
	 * @return a valid Document validated against the DTD containing the Configuration data 
	 * @throws SAXException if an error occurs during parsing of the XMl
	 * @throws IOException if an IO Error occurss
	 */
	protected static Document parseXML(InputStream input) throws SAXException, IOException {

		if (isValidationActivated()) {

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			logger.info("Factory class " + factory.getClass());
			factory.setNamespaceAware(true);
			factory.setValidating(true);
			DocumentBuilder builder = null;
			try {
				factory.setFeature(SCHEMA_VALIDATION_FEATURE_ID, true);
				builder = factory.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				return null;
			}

			activateValidationErrorHandlerIfConfigured(builder);

			// Setup the catalog for loading the dtd from local files.
			XMLCatalogResolver catalogResolver = new XMLCatalogResolver();

			String catalogLocation = PropertyHelper.getProperty(XML_CATALOG_LOCATION,
					"classpath:/de/melletor/pac/io/xml/catalog.xml");

			catalogResolver.setCatalogList(new String[] { catalogLocation });
			builder.setEntityResolver(catalogResolver);

			Document doc = builder.parse(input);
			return doc;
		} else {
			return parseWithNoValidation(input);
		}

	}

	/**
	 * Parses the XML Document from the Given Inputstream. No validation takes place.
	 * External general entities are not resolved.
	 * 
	 * @param input
	 *            Inputstream from which the Document is read
	 * @return Document containing the XML Data from the Inputstream
	 * @throws SAXException
	 *             If any parse error occurs
	 * @throws IOException
	 *             If any IO errors occur.
	 */
	public static Document parseWithNoValidation(InputStream input) throws SAXException, IOException {
		DOMParser parser = new DOMParser();
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);

		parser.parse(new InputSource(input));
		return parser.getDocument();
	}

	/**
	 * Activates a special error handler while parsing if validation is activated
	 * 
	 * @param parser
	 * @throws SAXNotRecognizedException
	 * @throws SAXNotSupportedException
	 * @see ErrorHandler
	 */
	private static void activateValidationErrorHandlerIfConfigured(DocumentBuilder parser) throws SAXNotRecognizedException, SAXNotSupportedException {
		if (isValidationActivated()) {
			// error and fatalError rethrow, so any validation error aborts builder.parse. Warnings
			// are only logged.
			parser.setErrorHandler(new ErrorHandler() {
				public void warning(SAXParseException exception) throws org.xml.sax.SAXException {
					logger.warn(exception.getMessage());
				}

				public void fatalError(SAXParseException exception) throws SAXException {
					logger.fatal("At Line " + exception.getLineNumber() + " column " + exception.getColumnNumber() + " " + exception.getMessage(), exception);
					throw exception;
				}

				public void error(SAXParseException exception) throws SAXException {
					logger.error("At Line " + exception.getLineNumber() + " column " + exception.getColumnNumber() + " " + exception.getMessage(), exception);
					throw exception;
				}

			});
		}
	}

	/**
	 * @return Returns true, if the property Pac.ValidateXmlConfiguration is set to true (default)
	 */
	public static boolean isValidationActivated() {
		return PropertyHelper.getProperty(XML_VALIDATION_ACTIVATED, "true").equals("true");
	}

	/**
	 * This method replaces node values with the coresponding entries in the pac.properties.
	 * 
	 * @param node
	 *            the node to replace the value
	 * @return the changed node
	 */
	public static Node replaceWithProperties(Node node) {
		String nodeValue = node.getNodeValue();
		if (nodeValue != null) {
			// replace the property
			Matcher matcher = Pattern.compile("\\$\\{[^\\}]*\\}").matcher(nodeValue);
			while (matcher.find()) {
				String replaceKey = matcher.group(0);
				String propertyKey = replaceKey.replaceAll("\\$\\{", "");
				propertyKey = propertyKey.replaceAll("\\}", "");
				String replaceValue = PropertyHelper.getProperty(propertyKey);
				if (replaceValue != null) {
					logger.debug("Replacement '" + replaceKey + "' replaced with value '" + replaceValue + "'");
					node.setNodeValue(node.getNodeValue().replaceAll("\\$\\{" + propertyKey + "\\}", Matcher.quoteReplacement(replaceValue)));
				} else {
					logger.warn("No property found for replacement '" + replaceKey + "'");
				}
			}
		}
		// call recursively the node children
		NamedNodeMap nodeMap = node.getAttributes();
		for (int i = 0; nodeMap != null && i < nodeMap.getLength(); i++) {
			replaceWithProperties(nodeMap.item(i));
		}

		NodeList nodeList = node.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			replaceWithProperties(nodeList.item(i));
		}
		return node;
	}

	/**
	 * Returns the first matching direct child, or null.
	 */
	static public Node getElementByTagName(Node node, String elementName) {
		Node nodes[] = getElementsByTagName(node, elementName);
		if (nodes != null && nodes.length > 0) {
			return nodes[0];
		}
		return null;
	}

	/**
	 * Looks at direct children only, not deeper descendants. A name ending in "*" matches by
	 * prefix, so "EQMachine*" takes "EQMachineReport" and "EQMachineEvent" alike. Returns null,
	 * never an empty array, when nothing matches or the node is null. Callers test for null.
	 */
	static public Node[] getElementsByTagName(Node node, String elementName) {

		if (node != null) {
			NodeList childNL = node.getChildNodes();
			Vector<Node> tmpV = new Vector<Node>();

			for (int i = 0; i < childNL.getLength(); i++) {
				// Wildcard (*) for "All"
				// for example a DeviceCommunication can have several different
				// report types.
				if (elementName.endsWith("*")) {
					if (childNL.item(i).getNodeName().startsWith(elementName.substring(0, elementName.length() - 1))) {
						tmpV.addElement(childNL.item(i));
					}
				} else if (childNL.item(i).getNodeName().equals(elementName)) {
					tmpV.addElement(childNL.item(i));
				}
			}
			if (tmpV.size() == 0) {
				return null;
			}
			Node retNodeList[] = new Node[tmpV.size()];
			tmpV.copyInto(retNodeList);
			return retNodeList;
		} else {

			return null;
		}
	}

    /**
     *  This method converts a String with array values in a Vector.
     *  The array values can be separated by special characters
     * (for exemple " ", ";").
     *  This function means that an array value can't contain these special
     *  characters.
     *
     *@param arrayValue: String contains array value
     *@param delim: separator characters
     *@return Vector res: contains all the String values of arrayValue
     */
    static public Vector<String> getArrayValue(String arrayValue, String delim) {

        Vector<String> res = new Vector<String>();
        StringTokenizer st = new StringTokenizer(arrayValue, delim);
        String next = "";
        try {
            while (true) {
                next = st.nextToken().trim();
                res.addElement(next);
            }
        } catch (NoSuchElementException e) {
            // no action;
        } catch (Exception ex) {
            ErrorManager.handleError(ex, XMLHelper.class);
            res = null;
        }
        return (res);
    }

    /**
     * This function uses MLC-structure:
     * 		find the Attribute-node with name "id" and return value
     *
     *@param mltLngNode : 		MLC-Node from xml
     *@return  	attrValue : 	value
     */
    public static String getIdFromMLC(Node mltLngNode) throws XMLException {
        // Throws XMLException when the node is null or has no id attribute.
        return getAttributeValue(mltLngNode, "id");
    }

    /**
     * @param pkgname
     * @param fname
     * @return InputStream
     */
    private InputStream getResourceStream(String pkgname, String fname) {

        // Builds a classpath resource name. Package "de.melletor.pac" and file "t.xml" give
        // "/de/melletor/pac/t.xml". The name is absolute, so it does not depend on the package of this
        // class.
        String resname = "/" + pkgname.replace('.', '/') + "/" + fname;
        Class<?> clazz = getClass();
        InputStream is = clazz.getResourceAsStream(resname);
        return (is);
    }

    /**
     * @param pkgname
     * @param fname
     * @return String
     */
    public String loadTemplate(String pkgname, String fname) throws IOException {
        String ret = null;
        InputStream inputStream = getResourceStream(pkgname, fname);
        if (inputStream != null) {
            StringBuffer sb = new StringBuffer();
            for (;;) {
                int c = inputStream.read();
                if (c == -1) {
					break;
				}
                sb.append((char) c);
            }
            inputStream.close();
            ret = sb.toString();
        }
        return (ret);
    }

    public static String escape(String xmlString) {
        // '&' first, so the entities added below are not escaped again
        xmlString = xmlString.replaceAll("&","&amp;");

        xmlString = xmlString.replaceAll("<","&lt;");
        xmlString = xmlString.replaceAll(">","&gt;");
        xmlString = xmlString.replaceAll("'","&apos;");
        xmlString = xmlString.replaceAll("\"","&quot;");
        return xmlString;
    }

	public static String unEscape(String xmlString) 
	{
		// "&lt;" and "&gt;" are replaced before "&amp;". So text escaped from "&lt;", which reads
		// "&amp;lt;", comes back as "&lt;" and not as "<".
		xmlString = xmlString.replaceAll("&lt;","<");
		xmlString = xmlString.replaceAll("&gt;",">");
		xmlString = xmlString.replaceAll("&apos;","'");
		xmlString = xmlString.replaceAll("&quot;","\"");
		xmlString = xmlString.replaceAll("&amp;","&");
		return xmlString;
	}

    /**
     * Logs the node, its attributes and all descendants depth-first at info level. Any Throwable
     * is printed and swallowed.
     */
    public static void printNode(Node node) {
        try {
            logger.info("Node: " + node.getNodeName());
            NamedNodeMap attrs = node.getAttributes();
            if (attrs != null) {
                int attrsLength = attrs.getLength();
                for (int i = 0; i < attrsLength; i++) {
                    logger.info(" Attr " + attrs.item(i).getNodeName() + "=" + attrs.item(i).getNodeValue());
                }
            }
            NodeList nodeList = node.getChildNodes();
            if (nodeList != null) {
                int nodes = nodeList.getLength();
                for (int i = 0; i < nodes; i++) {
                    printNode(nodeList.item(i));
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

}
