/*
 * Persistent recipe whose state lives in separately stored objects held through persistence
 * references: a parameter set, a list of recipe steps, and creation date, released, with-material,
 * version and category values. A new recipe creates those objects and their references. The stream
 * constructor reads the references back in the order writeContent writes them, after a format
 * number of 1. Getters resolve a reference to its content on each call, so callers edit the stored
 * objects directly. Copying, XML export and XML import all go through these getters, and the
 * recipe appends two virtual models of its own to those of its parent.
 */
package de.melletor.pac.recipe;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.NameQualifier;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.xml.XMLConstants;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.parameter.ParameterSetContainer;
import de.melletor.pac.parameter.PropertyWithoutQualifierFilter;
import de.melletor.pac.parameter.VMParameterSet;
import de.melletor.pac.util.VMListListAdapter;
import de.melletor.uiControl.UiAttribute;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zutil.container.PropertyContainer;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import org.w3c.dom.Node;

public class Recipe2Impl extends NamedViewableCopyableEditable 
			 implements NameQualifier, Recipe2 
{
	//----------------------------------------------------//
	// CONSTANTS
	//----------------------------------------------------//

	static final long serialVersionUID = 1L;
	/**
	 * Static, so it is shared by every Recipe2Impl; it turns true once the tree icon has been put
	 * into the class properties, so the put happens only on the first call.
	 */
	private static boolean classInfoInitialized;

	static final String RECIPETREE = "RecipeTree";

	//----------------------------------------------------//
	// MEMBERS
	//----------------------------------------------------//

	private ZPersObjectReference _parameterSet;

	/**
	 * Adapter over the resolved parameter set, rebuilt in each constructor and returned by
	 * getPropertyContainer; writeContent does not write it.
	 */
	private PropertyContainer _parameterSetContainer;

	/**
	 * Each reference from here on points to a stored value object; the field order matches the
	 * read order in the stream constructor and the write order in writeContent.
	 */
	private ZPersObjectReference _recipeSteps;

	private ZPersObjectReference _creationDate;

	private ZPersObjectReference _released;

	private ZPersObjectReference _withMaterial;

	private ZPersObjectReference _version;

	private ZPersObjectReference _category;

	//----------------------------------------------------//
	// CONSTRUCTORS
	//----------------------------------------------------//

	public Recipe2Impl(String name) {
		super(name);
		// The parameter set gets this recipe as its second argument, and it must be referenced
		// before getParameterSet can resolve it for the container built on the next lines.
		_parameterSet = getNewReference(new ParameterSet("Parameters", this));
		ParameterSet persRef = getParameterSet();
		_parameterSetContainer = new ParameterSetContainer(persRef);

		_recipeSteps = getNewReference(new ZList(ZConstantString.getConstant("RecipeSteps")));

		// Creation time is the construction moment in epoch milliseconds; copy below does not
		// transfer it.
		_creationDate = getNewReference(new ZLong(System.currentTimeMillis()));
		_released = getNewReference(new ZBoolean(false));
		_withMaterial = getNewReference(new ZBoolean(false));
		// New recipes start at version "0" and in the PRODUCTION category, which is stored as its
		// name string.
		_version = getNewReference(new ZString("0"));
		_category = getNewReference(new ZString(RecipeTreeCategory.PRODUCTION.getName()));
	}

	public Recipe2Impl(DataInput in) throws IOException {
		// The parent reads its part first, matching the super.writeContent call that begins
		// writeContent.
		super(in);
		// stream format version; unknown versions leave the references unset
		short version = in.readShort();
		switch (version) {
			case 1:
				// References must be read in exactly the order writeContent writes them; a
				// different order would assign stored objects to the wrong fields.
				_parameterSet =  getReferenceFromDB(in);
				ParameterSet persRef = getParameterSet();
				// The container is rebuilt from the parameter set that was just read, as in the
				// other constructor.
				_parameterSetContainer = new ParameterSetContainer(persRef);

				_recipeSteps = getReferenceFromDB(in);

				_creationDate = getReferenceFromDB(in);
				_released = getReferenceFromDB(in);
				_withMaterial = getReferenceFromDB(in);
				_version = getReferenceFromDB(in);
				_category = getReferenceFromDB(in);
				break;
		}
	}

	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return new Recipe2Impl(in);
	}

	@Override
	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		// Format number 1 is the only case the stream constructor reads fields for, so any other
		// value would leave every reference unread.
		out.writeShort(1);
		_parameterSet.writeContent(out);
		_recipeSteps.writeContent(out);
		_creationDate.writeContent(out);
		_released.writeContent(out);
		_withMaterial.writeContent(out);
		_version.writeContent(out);
		_category.writeContent(out);
	}

	public ZLong getCreationDateProperty() {
		return (ZLong) getReferenceContent(_creationDate);
	}

	public String getCreationDateString() {
		// The no-argument formatter uses the default pattern and locale, so the text depends on
		// the running JVM's settings and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat();
		return sdf.format(new Date(getCreationDateProperty().getLongValue()));
	}

	public ZBoolean getReleasedProperty() {
		return (ZBoolean) getReferenceContent(_released);
	}

	public ZBoolean getWithMaterialProperty() {
		return (ZBoolean) getReferenceContent(_withMaterial);
	}

	public ZString getVersionProperty() {
		return (ZString) getReferenceContent(_version);
	}

	public PropertyContainer getPropertyContainer() {
		return _parameterSetContainer;
	}

	public void setCategory(RecipeTreeCategory aCategory) {
		// Only the category's name is stored, so isCategory compares names, not objects.
		getCategoryProperty().setStringValue(aCategory.getName());
	}

	public boolean isCategory(RecipeTreeCategory aCategory) {
		String currentCategory = getCategoryProperty().getStringValue();
		// Calling equals on the argument's name means a null stored category gives false instead
		// of throwing.
		return aCategory.getName().equals(currentCategory);
	}

	public ZString getCategoryProperty() {
		return (ZString) getReferenceContent(_category);
	}

	//----------------------------------------------------//
	// ZModel
	//----------------------------------------------------//

	@Override
	protected int getNrOfVirtualModels() {
		// Two models are appended after the parent's; the index checks in the next two methods
		// rely on this count.
		return 2 + super.getNrOfVirtualModels();
	}

	@Override
	protected Class<?> getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException {
		if (index < super.getNrOfVirtualModels()) {
			return super.getVirtualModelClass(index);
		}

		// Example: if the parent reports 3 models, index 3 gives VMRecipe2, index 4 gives
		// VMRecipeTree, and index 5 throws.
		switch (index - super.getNrOfVirtualModels()) {
			case 0:
				return VMRecipe2.class;

			case 1:
				return VMRecipeTree.class;
		}

		throw new ArrayIndexOutOfBoundsException();
	}

	@Override
	protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException {
		if (index < super.getNrOfVirtualModels()) {
			return super.getVirtualModelUsage(index);
		}

		// Usages line up with getVirtualModelClass: STANDARD pairs with VMRecipe2 and COMPLETE
		// with VMRecipeTree.
		switch (index - super.getNrOfVirtualModels()) {
			case 0:
			return new ZModelUsage("STANDARD");

			case 1:
			return new ZModelUsage("COMPLETE");
		}

		throw new ArrayIndexOutOfBoundsException();
	}

	public ZKeyedList<ZModel> getInitializedClassProperties() {
		if (!classInfoInitialized) {
			super.getInitializedClassProperties().put(PacConfig.getTreeIcon(Recipe2Impl.class));
			classInfoInitialized = true;
		}

		return super.getInitializedClassProperties();
	}

	public void copy(Object obj) {
		// The cast requires obj to be a Recipe2Impl; any other type throws ClassCastException.
		Recipe2Impl anotherInstance = (Recipe2Impl) obj;
		// Values are written into the target's existing property objects rather than replacing its
		// references, so each recipe keeps its own stored objects.
		anotherInstance.getReleasedProperty().setBooleanValue(getReleasedProperty().getBooleanValue());
		anotherInstance.getWithMaterialProperty().setBooleanValue(getWithMaterialProperty().getBooleanValue());
		anotherInstance.getVersionProperty().setStringValue(getVersionProperty().getStringValue());
		anotherInstance.getCategoryProperty().setStringValue(getCategoryProperty().getStringValue());

		// Temporary containers wrap both parameter sets so the properties can be copied through a
		// PropertyWithoutQualifierFilter.
		ParameterSetContainer sourceContainer = new ParameterSetContainer((ParameterSet)getParameterSet());
		ParameterSetContainer targetContainer = new ParameterSetContainer((ParameterSet)anotherInstance.getParameterSet());
		sourceContainer.copyPropertiesTo(targetContainer, new PropertyWithoutQualifierFilter());

		// The parent's copy runs last, after the recipe-specific values.
		super.copy(obj);
	}

	private ParameterSet getParameterSet() {
		return (ParameterSet) getReferenceContent(_parameterSet);
	}

	public ZList<RecipeStep2> getRecipeStepList() {
		// Unchecked cast: the element type of the resolved list is not verified.
		return (ZList<RecipeStep2>) getReferenceContent(_recipeSteps);
	}

	public RecipeStep2 getNamedRecipeStep(String aName) {
		// Linear search in list order. If names repeat, the first match wins, and null means no
		// step matched. A step whose getName returns null throws NullPointerException here.
		Enumeration<RecipeStep2> recipeStepEnum = getRecipeStepList().elements();
		while (recipeStepEnum.hasMoreElements()) {
			RecipeStep2 recipeStep = recipeStepEnum.nextElement();

			if (recipeStep.getName().equals(aName)) {
				return recipeStep;
			}
		}

		return null;
	}

	public void addRecipeStep(RecipeStep2 aStep) {
		// Appends without checking names, so duplicates can occur; getNamedRecipeStep would then
		// return the earlier one.
		getRecipeStepList().addElement(aStep);
	}


	//----------------------------------------------------//
	// XML
	//----------------------------------------------------//

	@Override
	public void writeContentXML(DataOutputXML out) throws IOException {
		// start
		out.writeBytes("<recipe");
		// setSchema is called while the start tag is still open, between the element name and the
		// attributes.
		XMLOutput.setSchema(out);
		// The name is escaped for use inside a quoted attribute.
		out.writeBytes(" name=\"" + XMLHelper.escape(getName()) + "\"");

		// properties
		out.writeBytes(" withMaterial=\""
			+ getWithMaterialProperty().getBooleanValue() + "\"");
		// Booleans are written as true or false text, which update parses back with new Boolean.
		out.writeBytes(" released=\""
			+ getReleasedProperty().getBooleanValue() + "\"");
		// String.valueOf turns a null version into the text "null" before it is escaped.
		out.writeBytes(" recipeVersion=\"" + XMLHelper.escape(String.valueOf(getVersionProperty().getStringValue())) + "\"");

		out.writeBytes(" category=\""
			+ XMLHelper.escape(String.valueOf(getCategoryProperty().getStringValue())) + "\"");

		// Attribute values are escaped for XML.
		out.writeBytes(">");
		out.newLine();
		// Children go one level deeper; the decrement before the end tag keeps the indentation
		// balanced.
		out.incrementIndentation();

		writeDescriptionXML(out);

		// parameterSet and recipeSteps
		getParameterSet().writeContentXML(out);

		// Steps are written in list order, one element per step.
		XMLHelper.writeListXML(getRecipeStepList().elements(), out);

		// end
		out.decrementIndentation();
		out.writeBytes("</recipe>");
		out.newLine();
	}

	/**
	 * Import sets the attributes first, then the description, the parameter set and the steps; the
	 * mode bits decide whether missing steps are created.
	 */
	public void update(Node in , short mode) throws XMLException {
		if (in != null)
			logInfo("XML import: XMLNode[" + in.getNodeName() + "|" + in.getNodeType() + "|" + in.getNodeValue() + "]");
		// A null node or any other element name throws XMLException code 1 before any property is
		// changed.
		if (in != null && in.getNodeName().equals("recipe")) {
			// new Boolean gives true only for "true" in any letter case; for example,
			// released="TRUE" imports as true, while "yes" imports as false.
			Boolean withMaterial = new Boolean(XMLHelper.getAttributeValue(in , "withMaterial"));
				getWithMaterialProperty().setBooleanValue(withMaterial);

			Boolean released = new Boolean(XMLHelper.getAttributeValue(in , "released"));
				getReleasedProperty().setBooleanValue(released);

			String recipeVersion = XMLHelper.getAttributeValue(in , "recipeVersion");
				getVersionProperty().setStringValue(recipeVersion);

			String category = XMLHelper.getAttributeValue(in , "category");
				getCategoryProperty().setStringValue(category);

			// description and parameterSet
			updateDescriptionXML(in , mode);
			// Without a parameterSet element, the current parameters stay unchanged.
			Node pvsNode = XMLHelper.getElementByTagName(in , "parameterSet");

			if (pvsNode != null) {
				getParameterSet().update(pvsNode , mode);
			}

			// recipeSteps
			updateRecipeSteps(in , mode);
		} else {
			throw new XMLException((short)1 , "Node with tag name <recipe> not found!");
		}
	}

	private void updateRecipeSteps(Node in , short mode) {
		// Each recipeStep element is matched to an existing step by the id taken from its
		// multiLangId child.
		Node[] recipeDataList = XMLHelper.getElementsByTagName(in , "recipeStep");

		if (recipeDataList != null) {
			for (int index = 0; index < recipeDataList.length; index++) {
				Node recipeDataNode = recipeDataList[index];
				String recipeStepName = XMLHelper.getIdFromMLC(XMLHelper.getElementByTagName(recipeDataNode , "multiLangId"));

				RecipeStep2 recipeStep = getNamedRecipeStep(recipeStepName);

				// An unmatched step is created and appended only when the mode has the mSTRUCTURE
				// bit set; with that bit clear, an unknown step element is skipped while known
				// steps are still updated.
				if (recipeStep == null && (mode & XMLConstants.mSTRUCTURE) != 0) {
					logInfo("XMLImport : Recipe: " + getName());
					recipeStep = new RecipeStep2Impl(recipeStepName);
					addRecipeStep(recipeStep);

					logDebug("XMLImport : Recipe: " + getName() + " add recipe step: " + recipeStepName);
				}

				if (recipeStep != null) {
					recipeStep.update(recipeDataNode , mode);
				}
			}
		}
	}

    //----------------------------------------------------//
	// UI
	//----------------------------------------------------//

	@UiAttribute 
	public ZModel getAttrProperties() {
		// A new VMParameterSet is built on every call, and its parameter definition list is
		// returned as the UI attribute.
		ParameterSet properties = getParameterSet();
		VMParameterSet vmParameterSet = new VMParameterSet(properties);
		return vmParameterSet.getAttrParameterDefinitionList();
	}

	@Override
	public ZModel getVirtualModel(ZModelContext context) {
		// In the NODE context the recipe steps are shown through a list adapter; every other
		// context falls back to the parent's virtual model.
		if (context.getContext().equals("NODE")) {
			return new VMListListAdapter<RecipeStep2>(this, getRecipeStepList(), false);
		}
		return super.getVirtualModel(context);
	}
}
