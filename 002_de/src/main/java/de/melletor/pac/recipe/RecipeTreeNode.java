/*
 * Models one node of a recipe tree, which holds either child nodes or, as a leaf, an ordered list
 * of recipe data entries, together with a machine name and a step counter that are all kept behind
 * persistence references. The node reads and writes itself in three forms: binary persistence with
 * a bit mask that marks which references exist, an ASCII definition read through the Lexer, and
 * XML, which is written and also imported by update(Node, short). Machine lookups climb the parent
 * chain and collect each node's machine name into a deque, and the root hands that path to the
 * RecipeManager. ASCII reading first creates the node and attaches it to its tree or parent, then
 * reads its children or data recursively, and only then consumes the closing token.
 */
package de.melletor.pac.recipe;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.ZType;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.ItemNotFoundException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.PacNode;
import de.melletor.pac.PacTreeNode;
import de.melletor.pac.event.Event;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLConstants;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.machine.Machine;
import de.melletor.pac.machine.MachineTreeNode;
import de.melletor.pac.machine.ParameterSetCategory;
import de.melletor.pac.machine.ProcessMachine;
import de.melletor.pac.machine.RecipeStepCategory;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

import org.w3c.dom.Node;

public class RecipeTreeNode extends PacTreeNode implements Serializable,
		ZCompositeModel, ZPersObjectInterface, ZWriteableAscii, ZWriteableXML {

	static final long serialVersionUID = 5491715668071486913L;

	// class initialization
	private static boolean classInfoInitialized = false;

	/**
	 * Keyword and section names of the ASCII format. writeContentAscii writes them, and
	 * createTreeNode and update(DataInputAscii) expect them, so changing one changes the file
	 * format in both directions.
	 */
	final static String RECIPETREENODE = "RecipeTreeNode";
	final static String CHILDREN = "Children";
	final static String DATA = "Data";

	/**
	 * Each reference may be null after reading from a DataInput whose mask bit was clear, while
	 * the String constructors always create all three.
	 */
	private ZPersObjectReference recipeDatas; // ZList
	private ZPersObjectReference machineName; // ZString
	private ZPersObjectReference recipeStepCounter; // ZInteger

	/** **********************************************************************
	 * Constructor
	 */
	public RecipeTreeNode() {
		// createInstance also uses this constructor, so its null name and empty machine name are
		// the starting state of instances built for copying.
		this(null, "");
	}

	public RecipeTreeNode(final String name) {
		this(name, "");
	}

	public RecipeTreeNode(final String name, final String machineName) {
		super(name);
		// A new node starts with an empty list, the given machine name and a counter of 1, so the
		// first call to getRecipeStepCounter returns 2.
		this.recipeDatas = getNewReference(new ZList(ZConstantString.getConstant("RecipeDatas")));
		this.machineName = getNewReference(new ZString(machineName));
		this.recipeStepCounter = getNewReference(new ZInteger(1));
	}

	public RecipeTreeNode(final DataInput in) throws IOException {
		super(in);
		// create symbolic links
		byte refMask = in.readByte();
		// The bits must be read in the same order that writeContent writes them: 0x01 machine
		// name, 0x02 recipe data list, 0x04 step counter. For example, a mask of 0x05 reads the
		// machine name and then the counter, and it leaves recipeDatas null.
		if ((refMask & 0x01) != 0) {
			this.machineName = getReferenceFromDB(in);
		} else {
			this.machineName = null;
		}
		if ((refMask & 0x02) != 0) {
			this.recipeDatas = getReferenceFromDB(in);
		} else {
			this.recipeDatas = null;
		}
		if ((refMask & 0x04) != 0) {
			this.recipeStepCounter = getReferenceFromDB(in);
		} else {
			this.recipeStepCounter = null;
		}
	}

	public RecipeTree getRecipeTree() {
		// Throws ClassCastException if the node sits in a tree that is not a RecipeTree.
		return (RecipeTree) getTree();
	}

	/** **********************************************************************
	 * Factory method
	 */
	public static ZPersObjectInterface getNewInstance(final DataInput in) throws IOException {
		// Persistence entry point that rebuilds a node from the stream that writeContent produced.
		return new RecipeTreeNode(in);
	}

	/** is called by the persistence/dbobject functionality
	 */
	@Override
	public void writeContent(final DataOutput out) throws IOException {
		// Superclass content comes first. Then one mask byte follows, with each present reference
		// in the fixed order the DataInput constructor expects. For example, a node with all three
		// references writes 0x07 followed by three reference blocks.
		super.writeContent(out);

		// save symbolic links
		final int refMask = (this.machineName != null ? 0x01 : 0)
				| (this.recipeDatas != null ? 0x02 : 0)
				| (this.recipeStepCounter != null ? 0x04 : 0);
		out.writeByte(refMask);
		if (this.machineName != null) {
			this.machineName.writeContent(out);
		}
		if (this.recipeDatas != null) {
			this.recipeDatas.writeContent(out);
		}
		if (this.recipeStepCounter != null) {
			this.recipeStepCounter.writeContent(out);
		}
	}

	/** is called by the persistence/dbobject functionality
	 */
	@Override
	public void freeInstance() {
	}

	/** **********************************************************************
	 */
	@Override
	public void writeContentAscii(final DataOutputAscii out) throws IOException {
		// Layout: keyword, parameter start, the identifier constant, a comma, the machine name,
		// parameter end, definedBy and definition start. createTreeNode parses exactly this
		// sequence, so the two methods must change together. The identifier is cast to
		// ZMultiLanguageConstant and fails if it is another type.
		out.writeBytes(RECIPETREENODE + IOConstants.declParamStart);
		IOHelper.writeMultiLanguageConstantAscii(
				(ZMultiLanguageConstant) this.getZIdentifier(), out);
		out.writeChar(',');
		out.writeBytes(getMachineName() + IOConstants.declParamEnd
				+ IOConstants.definedBy + IOConstants.defStart);
		out.newLine();
		out.incrementIndentation();
		// A node for which isLeaf returns false writes only its children. Its recipe data list is
		// not written in that case, so it is also not restored on reading.
		if (!isLeaf()) { // contains childs
			out.writeBytes(CHILDREN);
			IOHelper.writeListAscii(children(), out);
		} else { // contains Headers/Data
			out.writeBytes(DATA);
			IOHelper.writeListAscii(getRecipeDataElements(), out);
		}
		out.newLine();
		out.decrementIndentation();
		out.writeChar(IOConstants.defEnd);
	}

	// <!ELEMENT recipeTreeNode (recipeTreeNode|recipeStep|recipeHeader)+ >
	// <!ATTLIST recipeTreeNode
	// recipeTreeNodeName CDATA #REQUIRED
	// machineName CDATA #REQUIRED>
	@Override
	public void writeContentXML(final DataOutputXML out) throws IOException {
		out.writeBytes("<recipeTreeNode");
		XMLOutput.setSchema(out);
		out.writeBytes(" recipeTreeNodeName=\"" + XMLHelper.escape(getName()) + "\"");
		// String.valueOf writes the text "null" into the attribute when the machine name is null.
		out.writeBytes(" machineName=\"" + XMLHelper.escape(String.valueOf(getMachineName())) + "\"");
		out.writeBytes(">");
		out.newLine();

		out.incrementIndentation();
		// Uses the same children-or-data choice as the ASCII writer.
		if (!isLeaf()) { // contains childs
			XMLHelper.writeListXML(children(), out);
		} else { // contains Headers/Data
			XMLHelper.writeListXML(getRecipeDataElements(), out);
		}
		out.decrementIndentation();
		out.writeBytes("</recipeTreeNode>");
		out.newLine();
	}

	// ************************************************************************************

	@Override
	public void update(final Node in, final short mode) throws XMLException {
		if (in != null) {
			logInfo("XML import: XMLNode[" + in.getNodeName() + "|"
					+ in.getNodeType() + "|" + in.getNodeValue() + "]");
		}

		final RecipeTreeNode root = (RecipeTreeNode) getRoot();

		// Only an element named recipeTreeNode is accepted. A null node or any other element
		// throws XMLException with code 1.
		if ((in != null) && in.getNodeName().equals("recipeTreeNode")) {
			if (XMLHelper.getElementsByTagName(in, "recipeTreeNode") != null) {
				final Node[] rtNodeList = XMLHelper.getElementsByTagName(in, "recipeTreeNode");

				for (int i = 0; i < rtNodeList.length; i++) {
					final String rtId = XMLHelper.getAttributeValue(
							rtNodeList[i], "recipeTreeNodeName");
					final String machineName = XMLHelper.getAttributeValue(
							rtNodeList[i], "machineName");

					// Children are matched by name against the recipeTreeNodeName attribute. The
					// machineName attribute is used only when a missing child has to be created.
					RecipeTreeNode rtn = (RecipeTreeNode) getChildWithName(rtId);
					// Missing child nodes are created only when mode has the mSTRUCTURE bit;
					// otherwise unknown child names are skipped. A created node is added under
					// this node.
					if ((rtn == null) && ((mode & XMLConstants.mSTRUCTURE) != 0)) {
						rtn = new RecipeTreeNode(rtId, machineName);
						add(rtn);
						logInfo("XMLImport : RTN: " + getName() + " addRTN: "
								+ rtId);
					}

					// The matched or created child receives the same mode, so the import recurses
					// depth first through the XML.
					if (rtn != null) {
						rtn.update(rtNodeList[i], mode);
					}
				}
			}

			if (XMLHelper.getElementsByTagName(in, "recipeData") != null) {
				final Node[] recipeDataList = XMLHelper.getElementsByTagName(in, "recipeData");

				for (int i = 0; i < recipeDataList.length; i++) {
					final Node recipeDataNode = recipeDataList[i];
					// The entry name is the ID taken from the multiLangId element inside the
					// recipeData element.
					final String rdName = XMLHelper.getIdFromMLC(XMLHelper.getElementByTagName(recipeDataNode, "multiLangId"));
					RecipeData rd = getNamedRecipeData(rdName);

					// Creating a missing step needs the mSTRUCTURE bit, a parameter set category
					// found on the machine, and a recipe step category inside that category. If
					// either lookup returns null, the entry is skipped and only the log records
					// it. getMachine is cast to ProcessMachine here.
					if ((rd == null) && ((mode & XMLConstants.mSTRUCTURE) != 0)) {
						final String rscName = XMLHelper.getAttributeValue(
								recipeDataNode, "recipeStepCategory");
						final String pscName = XMLHelper.getAttributeValue(
								recipeDataNode, "parameterSetCategory");
						final ParameterSetCategory psc = ((ProcessMachine) getMachine())
								.getParameterSetCategory(pscName);
						logInfo("XMLImport : RTN: " + getName() + " rsc:"
								+ rscName + " psc:" + pscName
								+ " pscCat:" + psc);

						if (psc != null) {
							final RecipeStepCategory rsc = psc.getRecipeStepCategory(rscName);
							logDebug("XMLImport : RTN: " + getName()
									+ " rscCat:" + rsc);

							if (rsc != null) {
								rd = RecipeManager.getRecipeManager().createRecipeStep(rdName, this, rsc);
								this.addRecipeDataBack(rd);
								logDebug("XMLImport : RTN: " + getName()
										+ " addRDback: " + rdName);
							}
						}
					}
					// Existing and newly created entries are both updated as RecipeStep, so any
					// other RecipeData subtype in the list throws ClassCastException.
					if (rd != null) {
						((RecipeStep) rd).update(recipeDataNode, mode);
					}
				}
			}
		} else {
			throw new XMLException((short) 1,
					"Node with tag name <recipeTreeNode> not found!");
		}
	}

	// ************************************************************************************

	public static RecipeTreeNode createTreeNode(final ZType type,
			final DataInputAscii inputAscii) throws IOException, LexerException,
			ItemNotFoundException, DuplicateItemException {

		// Parses the header that writeContentAscii produces. The machine name token is kept so
		// that later errors can point at its position.
		final InputStream input = inputAscii.getInputStream();
		Lexer.parseKeyword(input, RECIPETREENODE);
		Lexer.parse(input, Lexer.DECLPARAMSTART);

		// name and machineName
		final ZMultiLanguageConstant mlc = IOHelper.createMultiLanguageConstant(inputAscii);
		Lexer.addInfo(input, "Create RecipeTreeNode(" + mlc.getZID() + ").");

		Lexer.parse(input, Lexer.LISTSEPARATOR);
		final Lexer.Yytoken token = Lexer.parse(input, Lexer.IDENTIFIER);
		final String machineName = (String) token.value;
		Lexer.parse(input, Lexer.DECLPARAMEND);

		Lexer.parse(input, Lexer.DEFINEDBY);
		Lexer.parse(input, Lexer.DEFSTART);

		// The node gets a null name and then takes its identity from the parsed constant through
		// initializeID, so recipeTreeNodeName is the constant's ID.
		final RecipeTreeNode recipeTreeNode = new RecipeTreeNode(null, machineName);
		recipeTreeNode.initializeID(mlc);
		final String recipeTreeNodeName = mlc.getZID();

		// check correctness
		if (type instanceof RecipeTree) {
			final RecipeManager manager = RecipeManager.getRecipeManager();
			if (manager.getMachineTree(machineName) == null) {
				Lexer.addError(input, "MachineTree(" + machineName
						+ ") for RecipeTreeNode(" + recipeTreeNodeName + ") does not exist.", token);
				logInfo(RecipeTreeNode.class, "MachineTree(" + machineName + ") for RecipeTreeNode(" + recipeTreeNodeName + ") does not exist.");
				throw new ItemNotFoundException("MachineTree(" + machineName
						+ ") for RecipeTreeNode(" + recipeTreeNodeName + ") does not exist.");
			}
		}

		// The node is added to its parent before the check because getMachineTreeNode builds its
		// path through the parent chain. If type is neither a RecipeTree nor a RecipeTreeNode,
		// neither check runs and the node is not attached.
		if (type instanceof RecipeTreeNode) {
			// type is the parent this method is called by
			final RecipeTreeNode node = (RecipeTreeNode) type;
			node.add(recipeTreeNode);
			if (recipeTreeNode.getMachineTreeNode() == null) {
				Lexer.addError(input, "MachineTreeNode(" + machineName
						+ ") for RecipeTreeNode(" + recipeTreeNodeName + ") does not exist.", token);
				logInfo(RecipeTreeNode.class, "MachineTreeNode(" + machineName
						+ ") for RecipeTreeNode(" + recipeTreeNodeName + ") does not exist.");
				throw new ItemNotFoundException("MachineTreeNode(" + machineName
						+ ") for RecipeTreeNode(" + recipeTreeNodeName + ") does not exist.");
			}
		}

		return recipeTreeNode;
	}

	/**
	 * Reads a root node. The node is made the tree's root before update runs, so the children read
	 * afterwards can resolve their machine path through it.
	 */
	public static RecipeTreeNode getNewInstance(final RecipeTree tree,
			final DataInputAscii inputAscii) throws IOException, LexerException,
			ItemNotFoundException, DuplicateItemException {

		final InputStream input = inputAscii.getInputStream();
		final RecipeTreeNode recipeTreeNode = createTreeNode(tree, inputAscii);

		// make the new node the root of the tree
		tree.setRoot(recipeTreeNode);

		recipeTreeNode.update(inputAscii);

		Lexer.addInfo(input, "Created RecipeTreeNode(" + recipeTreeNode.getZIdentifier().getZID() + ") successful.");
		// update pushes the closing token back, so it is consumed here, after all children or data
		// have been read.
		Lexer.parse(input, Lexer.DEFEND);

		return recipeTreeNode;
	}

	/**
	 * Reads a child node. createTreeNode has already attached it to node, so only its body and
	 * closing token remain to be read.
	 */
	public static RecipeTreeNode getNewInstance(final RecipeTreeNode node,
			final DataInputAscii inputAscii) throws IOException, LexerException,
			ItemNotFoundException, DuplicateItemException {

		final InputStream input = inputAscii.getInputStream();
		final RecipeTreeNode recipeTreeNode = createTreeNode(node, inputAscii);

		recipeTreeNode.update(inputAscii); // attributes

		Lexer.addInfo(input, "Created RecipeTreeNode(" + recipeTreeNode.getZIdentifier().getZID() + ") successful.");
		Lexer.parse(input, Lexer.DEFEND);

		return recipeTreeNode;
	}

	// ************************************************************************************

	public void update(final DataInputAscii inputAscii) throws IOException,
			LexerException, DuplicateItemException, ItemNotFoundException {

		// Reads one optional section, Children or Data, as a list. If the next token closes the
		// definition, it is pushed back for the caller. An empty list, where the first token is
		// the list end, reads nothing. Any other first token in a list throws LexerException.
		final InputStream input = inputAscii.getInputStream();
		Lexer.Yytoken token = Lexer.parse(input);
		if (token.value.equals(CHILDREN)) {
			// "Children"
			Lexer.parse(input, Lexer.LISTSEPARATORSTART);
			token = Lexer.parse(input);
			if (token.type == Lexer.IDENTIFIER) {
				while (token.type != Lexer.LISTSEPARATOREND) {
					if (((String) token.value).equalsIgnoreCase(RECIPETREENODE)) {
						// RecipeTreeNode
						Lexer.pushYytoken(input);
						RecipeTreeNode.getNewInstance(this, inputAscii);
						// create, update and get RecipeTreeNode instance
					} else {
						logInfo("LexerException: " + token.toString() + " >>>> " + RECIPETREENODE);
						throw new LexerException(token);
					}
					// After each element, a separator is skipped so that the loop sees the next
					// element's keyword, and a list end ends the loop.
					token = Lexer.parse(input);
					if (token.type == Lexer.LISTSEPARATOR) {
						token = Lexer.parse(input);
					}
				}
			} else if (token.type != Lexer.LISTSEPARATOREND) {
				logInfo("LexerException: " + token.toString() + " >>>> "
						+ RECIPETREENODE + "  or  " + IOConstants.listSeparatorEnd);
				throw new LexerException(token);
			}
		} else if (token.value.equals(DATA)) {
			// "Data"
			Lexer.parse(input, Lexer.LISTSEPARATORSTART);
			token = Lexer.parse(input);
			if (token.type == Lexer.IDENTIFIER) {
				while (token.type != Lexer.LISTSEPARATOREND) {
					if (((String) token.value).equalsIgnoreCase("RecipeStep")) {
						// RecipeStep
						Lexer.pushYytoken(input);
						this.addRecipeDataBack(RecipeData.getNewInstance(inputAscii, this));
						// create, update and get RecipeData instance, set its
						// reference and add it at back
					} else {
						logInfo("LexerException: " + token.toString() + " >>>> " + "RecipeStep");
						throw new LexerException(token);
					}
					token = Lexer.parse(input);
					if (token.type == Lexer.LISTSEPARATOR) {
						// In the data list, the token after a separator must be an identifier. The
						// children list accepts any token there and rejects it only inside the
						// loop.
						token = Lexer.parse(input, Lexer.IDENTIFIER);
					}
				}
			} else if (token.type != Lexer.LISTSEPARATOREND) {
				logInfo("LexerException: " + token.toString() + " >>>> "
						+ "RecipeStep" + "  or  " + IOConstants.listSeparatorEnd);
				throw new LexerException(token);
			}
		} else if (token.type == Lexer.DEFEND) {
			// The closing token is pushed back because getNewInstance consumes it with
			// Lexer.parse(DEFEND).
			Lexer.pushYytoken(input);
		} else {
			logInfo("LexerException: " + token.toString() + " >>>> " + CHILDREN
					+ "  or  " + DATA + "  or  " + IOConstants.listSeparatorEnd);
			throw new LexerException(token);
		}
	}

	// ************************************************************************************

	private ZInteger getZRecipeStepCounter() {
		return (ZInteger) getReferenceContent(recipeStepCounter);
	}

	// ************************************************************************************

	public RecipeData getRecipeDataAt(final int pos) {
		// Returns null instead of throwing when the list signals ArrayIndexOutOfBoundsException
		// for the position.
		try {
			return (RecipeData) getRecipeDatas().getElementAt(pos);
		} catch (final ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

	// ------------------------------------------------

	public RecipeData getNamedRecipeData(final String name) {
		// Linear scan by identifier ID that returns the first match, or null when no entry has
		// that name.
		final Enumeration e = getRecipeDatas().elements();
		while (e.hasMoreElements()) {
			final RecipeData recipeData = (RecipeData) e.nextElement();
			if (recipeData.getZIdentifier().getZID().equals(name)) {
				return recipeData;
			}
		}
		return null;
	}

	// --------------------------------------------------------------------

	public void addRecipeDataBack(final RecipeData recipeData) {
		// A null argument is ignored. The same holds for addRecipeDataFront and insertRecipeData.
		if (recipeData != null) {
			getRecipeDatas().addElement(recipeData);
		}
	}

	// --------------------------------------------------------------------

	public void addRecipeDataFront(final RecipeData recipeData) {
		if (recipeData != null) {
			getRecipeDatas().insertElement(recipeData, 0);
		}
	}

	// --------------------------------------------------------------------

	public void insertRecipeData(final int pos, final RecipeData recipeData) {
		if (recipeData != null) {
			try {
				// An invalid position is passed to ErrorManager instead of being thrown, so the
				// caller cannot tell that nothing was inserted.
				getRecipeDatas().insertElement(recipeData, pos);
			} catch (final ArrayIndexOutOfBoundsException e) {
				ErrorManager.handleError(e, this);
			}
		}
	}

	// --------------------------------------------------------------------

	public RecipeData removeNamedRecipeData(final String name) {
		final Enumeration e = getRecipeDatas().elements();
		while (e.hasMoreElements()) {
			final RecipeData recipeData = (RecipeData) e.nextElement();
			if (recipeData.getZIdentifier().getZID().equals(name)) {
				// Returns right after removing, so the enumeration is never advanced over the
				// changed list.
				getRecipeDatas().removeElementAt(getRecipeDatas().indexOf(recipeData));
				return recipeData;
			}
		}
		return null;
	}

	// --------------------------------------------------------------------

	public void removeAllRecipeDatas() {
		// Removes from the last index down, so every index still to be removed stays valid. For
		// example, with 3 entries it removes 2, then 1, then 0.
		for (int i = getRecipeDataCount() - 1; i >= 0; i--) {
			removeRecipeDataAt(i);
		}
	}

	// --------------------------------------------------------------------

	public RecipeData removeRecipeDataAt(final int pos) {
		try {
			// The entry is read before removal so that it can be returned. An invalid position
			// yields null and removes nothing.
			final RecipeData recipeData = (RecipeData) getRecipeDatas().getElementAt(pos);
			getRecipeDatas().removeElementAt(pos);
			return recipeData;
		} catch (final ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

	// --------------------------------------------------------------------

	public int getRecipeDataCount() {
		return getRecipeDatas().getElementCount();
	}

	// --------------------------------------------------------------------

	public Enumeration getRecipeDataElements() {
		return getRecipeDatas().elements();
	}

	// ************************************************************************************

	private ZString getZMachineName() {
		return (ZString) getReferenceContent(machineName);
	}

	// ------------------------------------------------------------------------------------

	public String getMachineName() {
		return getZMachineName().getStringValue();
	}

	// ------------------------------------------------------------------------------------

	void setMachineName(final String machineName) {
		// Changes the existing ZString in place instead of replacing the reference.
		getZMachineName().setStringValue(machineName);
	}

	// ************************************************************************************

	@Override
	public PacTreeNode createInstance() {
		return new RecipeTreeNode();
	}

	// ------------------------------------------------------------------------------------

	@Override
	public void copy(final Object obj) {
		// The target's machine name and list are set before the superclass copy runs.
		copyAttributes(obj);
		super.copy(obj);
	}

	// ------------------------------------------------------------------------------------

	private void copyAttributes(final Object target) {
		final RecipeTreeNode anotherInstance = (RecipeTreeNode) target;
		anotherInstance.setMachineName(getMachineName());
		// The target gets a new ZList built from this node's entry count. The entries themselves
		// are not transferred by this method.
		anotherInstance.setRecipeDatas(new ZList(getRecipeDatas().getElementCount()));
	}

	// ------------------------------------------------------------------------------------

	@Override
	public void copy(final Object obj, final String name) {
		copyAttributes(obj);
		super.copy(obj, name);
	}

	// ************************************************************************************

	private LinkedBlockingDeque<RecipeTreeNode> getChilds() {
		// Collects, in order, only the children that allow children. compareStructure uses this
		// list for both the count check and the pairwise walk.
		final LinkedBlockingDeque<RecipeTreeNode> childs = new LinkedBlockingDeque<RecipeTreeNode>();
		final Enumeration recipeEnum = this.children();
		while (recipeEnum.hasMoreElements()) {
			final RecipeTreeNode recipeChild = (RecipeTreeNode) recipeEnum.nextElement();
			if (recipeChild.getAllowsChildren()) {
				childs.add(recipeChild);
			}
		}
		return childs;
	}

	// ------------------------------------------------------------------------------------

	public boolean compareStructure() {

		// Nodes that do not allow children always count as matching. Otherwise the node must
		// resolve to a machine tree node with the same name and the same number of qualifying
		// children, and each child pair must match by name and recursively. For example, two
		// qualifying recipe children against three machine children returns false at the count
		// check.
		if (!getAllowsChildren()) {
			return true;
		}

		final MachineTreeNode machineTreeNode = getMachineTreeNode();
		final LinkedBlockingDeque<RecipeTreeNode> recipeChilds = getChilds();

		if (machineTreeNode == null) {
			return false;
		}

		if (!machineTreeNode.getName().equals(getMachineName())) {
			return false;
		}

		if (recipeChilds.size() != machineTreeNode.getChildCount()) {
			return false;
		}

		final Enumeration machineEnum = machineTreeNode.children();
		final Iterator<RecipeTreeNode> recipeEnum = getChilds().iterator();

		while (recipeEnum.hasNext()) {
			// nextElement cannot run past the end here because the counts were checked to be
			// equal.
			final MachineTreeNode machineChild = (MachineTreeNode) machineEnum.nextElement();
			final RecipeTreeNode recipeChild = recipeEnum.next();
			if (!machineChild.getName().equals(recipeChild.getMachineName())) {
				return false;
			} else if (!recipeChild.compareStructure()) {
				return false;
			}
		}

		return true;
	}

	// ------------------------------------------------------------------------------------

	public void updateStructure() {
	}

	// ------------------------------------------------------------------------------------

	public MachineTreeNode getMachineTreeNode() {
		// Nodes that do not allow children delegate to their parent. Other nodes start an empty
		// path that the overload fills on the way up to the root.
		if (getAllowsChildren()) {
			final LinkedBlockingDeque<String> machinePath = new LinkedBlockingDeque<String>();
			return getMachineTreeNode(machinePath);
		}
		return ((RecipeTreeNode) getParent()).getMachineTreeNode();
	}

	// ------------------------------------------------------------------------------------

	public MachineTreeNode getMachineTreeNode(final LinkedBlockingDeque<String> machinePath) {
		// The path is ordered from this node up to the root. For example, a node with machine name
		// S under a root with machine name M passes [S, M] to the RecipeManager.
		machinePath.add(this.getMachineName());
		if (isRoot()) {
			return RecipeManager.getRecipeManager().getMachineTreeNode(machinePath);
		}
		return ((RecipeTreeNode) getParent()).getMachineTreeNode(machinePath);
	}

	// ------------------------------------------------------------------------------------

	public Machine getMachine(final LinkedBlockingDeque<String> machinePath) {
		// Builds the path the same way as getMachineTreeNode, but resolves it to a Machine.
		machinePath.add(this.getMachineName());
		if (isRoot()) {
			return RecipeManager.getRecipeManager().getMachine(machinePath);
		}
		return ((RecipeTreeNode) getParent()).getMachine(machinePath);
	}

	// ------------------------------------------------------------------------------------

	@Override
	public PacNode getNode(final LinkedBlockingDeque<Integer> path) {
		int index = 0;
		RecipeData recipeData = null;
		// Non-leaf nodes and empty paths are resolved by the superclass. A leaf consumes the first
		// path element as a data position, so [2] yields the third entry, and an out-of-range
		// index yields null.
		if (!isLeaf() || (path.size() == 0)) {
			return super.getNode(path);
		}

		// removeFirst changes the caller's deque.
		index = path.removeFirst().intValue();
		recipeData = getRecipeDataAt(index);
		return (PacNode) recipeData;
	}

	// ------------------------------------------------------------------------------------

	public Machine getMachine() {
		if (getAllowsChildren()) {
			final LinkedBlockingDeque<String> machinePath = new LinkedBlockingDeque<String>();
			return getMachine(machinePath);
		}
		return ((RecipeTreeNode) getParent()).getMachine();
	}

	// ************************************************************************************

	@Override
	public ZModel getClone() {
		// Each entry is cloned and re-pointed to the new node, so the clone's data does not refer
		// back to this node.
		final RecipeTreeNode recipeTreeNode = (RecipeTreeNode) super.getClone();
		final ZList datas = new ZList(ZConstantString.getConstant("RecipeData"),
				getRecipeDatas().getElementCount());
		final Enumeration e = getRecipeDatas().elements();
		while (e.hasMoreElements()) {
			final RecipeData oldRecipeData = (RecipeData) e.nextElement();
			final RecipeData newRecipeData = (RecipeData) oldRecipeData.getClone();
			newRecipeData.setRecipeTreeNode(recipeTreeNode);
			datas.addElement(newRecipeData);
		}
		recipeTreeNode.setRecipeDatas(datas);
		return recipeTreeNode;
	}

	// ------------------------------------------------------------------------------------

	public ZModel getCalculatedClone() {
		// Same as getClone, except that each entry is copied with its own getCalculatedClone.
		final RecipeTreeNode recipeTreeNode = (RecipeTreeNode) super.getClone();
		final ZList datas = new ZList(ZConstantString.getConstant("RecipeData"),
				getRecipeDatas().getElementCount());
		final Enumeration e = getRecipeDatas().elements();
		while (e.hasMoreElements()) {
			final RecipeData oldRecipeData = (RecipeData) e.nextElement();
			final RecipeData newRecipeData = (RecipeData) oldRecipeData.getCalculatedClone();
			newRecipeData.setRecipeTreeNode(recipeTreeNode);
			datas.addElement(newRecipeData);
		}
		recipeTreeNode.setRecipeDatas(datas);
		return recipeTreeNode;
	}

	// ************************************************************************************

	int getRecipeStepCounter() {
		// Increments before returning, so a fresh node returns 2, then 3, and so on. Each call
		// changes the persisted counter.
		getZRecipeStepCounter().setValue(getZRecipeStepCounter().getIntValue() + 1);
		return getZRecipeStepCounter().getIntValue();
	}

	// ************************************************************************************

	private synchronized void setRecipeDatas(final ZList recipeDatas) {
		// The reference content is replaced while the model lock is held, inside a synchronized
		// method.
		lockModel();
		setReferenceContent(this.recipeDatas, recipeDatas);
		unlockModel();
	}

	public ZList getRecipeDatas() {
		return (ZList) getReferenceContent(this.recipeDatas);
	}

	Enumeration elements() {
		return getRecipeDatas().elements();
	}

	// --------------------------------------------------------------------

	boolean movingDown(final RecipeStep recipeStep) {
		// Swaps with the next entry. Returns false when the step is absent or already last. For
		// example, with 3 entries, index 2 returns false and index 0 swaps positions 0 and 1.
		final int index = getRecipeDatas().indexOf(recipeStep);
		if ((index != getRecipeDataCount() - 1) && (index != -1)) {
			getRecipeDatas().swapElements(index, index + 1);
			return true;
		}
		return false;
	}

	// --------------------------------------------------------------------

	boolean movingUp(final RecipeStep recipeStep) {
		final int index = getRecipeDatas().indexOf(recipeStep);
		// Covers both the step already at the front (index 0) and a step that is absent (-1).
		if (index <= 0) {
			return false;
		}
		getRecipeDatas().swapElements(index, index - 1);
		return true;
	}

	// ************************************************************************************

	public void updateRecipe(final Event event) {
		if (event == null) {
			return;
		}

		RecipeStep rs = null;
		final Enumeration recipeEnum = getRecipeDatas().elements();

		while (recipeEnum.hasMoreElements()) {
			rs = (RecipeStep) recipeEnum.nextElement();
		}
	}

	// ************************************************************************************

	@Override
	public void freeLink(final boolean deep) {
		// Releases the superclass links first, then each of the three references with the same
		// deep flag.
		super.freeLink(deep);
		freeLinkReference(deep, recipeDatas);
		freeLinkReference(deep, machineName);
		freeLinkReference(deep, recipeStepCounter);
	}

	// ************************************************************************************

	public ZModel getAttrRecipeDatas() {
		return getRecipeDatas();
	}

	public ZModel getAttrMachineName() {
		return getZMachineName();
	}

	// ************************************************************************************

	@Override
	protected int getNrOfVirtualModels() {
		// Must equal the number of cases handled by getVirtualModelClass and getVirtualModelUsage.
		return 2;
	}

	@Override
	protected Class getVirtualModelClass(final int index)
			throws ArrayIndexOutOfBoundsException {
		// Index 0 is the standard view, and index 1 is the list adapter used for the NODE usage in
		// getVirtualModelUsage.
		switch (index) {
			case 0:
				return VMRecipeTreeNode.class;
			case 1:
				return VMRecipeTreeNodeListAdapter.class;
			default:
				throw new ArrayIndexOutOfBoundsException();
		}
	}

	@Override
	protected ZModelUsage getVirtualModelUsage(final int index)
			throws ArrayIndexOutOfBoundsException {
		switch (index) {
			case 0:
				return new ZModelUsage("STANDARD");
			case 1:
				return new ZModelUsage("NODE");
			default:
				throw new ArrayIndexOutOfBoundsException();
		}
	}

	// ************************************************************************************

	@Override
	public ZKeyedList<ZModel> getInitializedClassProperties() {

		// class initialization
		if (!classInfoInitialized) {
			// The static flag makes the tree icon be put into the superclass property list only
			// once per loaded class. Later calls return that list unchanged.
			super.getInitializedClassProperties().put(
					PacConfig.getTreeIcon(RecipeTreeNode.class));
			classInfoInitialized = true;
		}

		return super.getInitializedClassProperties();
	}

}
