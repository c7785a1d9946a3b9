/*
 * Models a recipe step category that belongs to a parameter set category and carries a default
 * flag; both are held as persistent object references. An instance is built either from a
 * parameter set category or from a stream laid out by writeContent. When built from a parameter
 * set category, it registers itself with that category and takes a clone of its default values.
 * Default values can be added in bulk or removed, and a removal posts a change event to the
 * machine manager. XML export and import cover only the multi-language identifier.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.InvalidNameException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.parameter.ParameterDefinition;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.recipe.RecipeStepCategoryChangedEvent;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.util.Enumeration;

import org.w3c.dom.Node;

public class RecipeStepCategory
    extends Category
    implements java.io.Serializable, ZCompositeModel, ZPersObjectInterface,
      ZWriteableXML
{
  public static final String VERSION = "";
  static final long serialVersionUID = 3531558152897858309L;
  /**
   * Static, so it is shared by every instance; it becomes true once the tree icon has been added
   * to the class properties.
   */
  private static boolean classInfoInitialized = false;
  // ----------- class members --------------
  // attributes
  private ZPersObjectReference parameterSetCategory,
                               defaultCategory;

  /**
   * Stream factory for the persistence layer; it reads through the DataInput constructor, so the
   * stream must hold the layout written by writeContent.
   */
  public static ZPersObjectInterface getNewInstance(java.io.DataInput in)
    throws java.io.IOException
  {
    return new RecipeStepCategory(in);
  }
  // -------------------- CONSTRUCTORS ---------------------
  public RecipeStepCategory(ParameterSetCategory parameterSetCategory,
                            String name)
  {
    super(name);
    this.parameterSetCategory = this.getNewReference(parameterSetCategory);
    // The flag starts false and is wrapped in a ZBoolean so it can be stored and read back through
    // a reference like the other attribute.
    this.defaultCategory = this.getNewReference(new ZBoolean(false));
    if (parameterSetCategory != null) {
      // Registers with the parent first, then copies the parent's defaults; if the parent has
      // none, no default values are set here.
      parameterSetCategory.addRecipeStepCategory(this);
      ParameterValueSet pvs = parameterSetCategory.getDefaultValues();
      if (pvs != null)
        this.setDefaultValues((ParameterValueSet)pvs.getClone());
    }
    else
      this.setDefaultValues(new ParameterValueSet(name));
  }

  public RecipeStepCategory(DataInput in)
    throws java.io.IOException
  {
    super(in);
    // Bit 0x01 marks the default flag reference and bit 0x02 the parameter set category reference,
    // read in that order; an unset bit leaves that field null.
    byte refMask = in.readByte();
    if ((refMask & 0x01) != 0)
      this.defaultCategory = this.getReferenceFromDB(in);
    else
      this.defaultCategory = null;
    if ((refMask & 0x02) != 0)
      this.parameterSetCategory = this.getReferenceFromDB(in);
    else
      this.parameterSetCategory = null;
  }

  // ---------------------- I/O ----------------------------------------------

  public void writeContent(java.io.DataOutput out)
    throws java.io.IOException
  {
    super.writeContent(out);
    // Example: both references present gives 0x01 | 0x02 = 0x03; only the parameter set category
    // gives 0x02. The references follow in the same order the reading constructor expects.
    int refMask = (this.defaultCategory != null ? 0x01 :0x00) |
                  (this.parameterSetCategory != null ? 0x02 :0x00);
    out.writeByte(refMask);
    if (this.defaultCategory != null)
      this.defaultCategory.writeContent(out);
    if (this.parameterSetCategory != null)
      this.parameterSetCategory.writeContent(out);
  }

  // ---------------------- other stuff --------------------------------------
  public void freeInstance()
  {
  }

  public void setDefaultCategory(boolean defaultCategory)
  {
    // Writes through the referenced ZBoolean, so it needs the defaultCategory reference to be
    // present.
    this.getDefaultCategory().setBooleanValue(defaultCategory);
  }

  public boolean isDefaultCategory()
  {
    return getDefaultCategory().getBooleanValue();
  }

  public ParameterSetCategory getParameterSetCategory()
  {
    return (ParameterSetCategory)getReferenceContent(parameterSetCategory);
  }

  private ZBoolean getDefaultCategory()
  {
    return (ZBoolean)getReferenceContent(defaultCategory);
  }

  public void updateDefaultValues()
  {
    // do nothing
  }

  public Enumeration parameterSets()
  {
    // Delegates to the parent category, so it needs a parameter set category.
    return this.getParameterSetCategory().parameterSets();
  }

  public ProcessMachine getMachine()
  {
    return this.getParameterSetCategory().getMachine();
  }

  void addValuesToDefaultValues(ParameterValueSet valueSet)
  {
    // The loop bound comes from the original set, but the values are taken from its clone, so
    // those are what get inserted.
    ParameterValueSet copyValueSet = (ParameterValueSet)valueSet.getClone();
    for (int i = 0; i < valueSet.getSize(); i++) {
      ParameterValue pVal = copyValueSet.getParameterValue(i);
      try {
        // Values are inserted one by one; a value whose name is already present raises
        // InvalidNameException, which is only logged, so the remaining values are still added.
        this.getDefaultValues().insertParameterValue(pVal);
        this.logInfo( " RecipeStepCategory " + this.getName() +
        ": PVal " + pVal.getName() + " put into list of default values ok!");
      }
      catch (InvalidNameException e) {
        this.logInfo(" RecipeStepCategory " + this.getName() +
                     ": PVal " + pVal.getName() + " already in list of default values!");
      }
    }
  }
  ParameterValue removeDefaultValueWithDefinition(ParameterDefinition pDef)
  {
    // The event is posted only when the superclass actually removed a value; a null result means
    // no value matched the definition.
    ParameterValue pv = super.removeDefaultValueWithDefinition(pDef);
    if (pv != null)
      MachineManager.getMachineManager().postEvent(new RecipeStepCategoryChangedEvent(
              "", this, pv, "removed", 5));

    return pv;
  }


  public void writeContentXML(DataOutputXML out)
    throws java.io.IOException
  { out.writeBytes("<recipeStepCategory>");
    out.newLine();
    out.incrementIndentation();
    // Only the identifier is written, cast to a multi-language constant, which update reads back
    // from the multiLangId element.
    XMLHelper.writeMultiLanguageConstantXML((ZMultiLanguageConstant)this.getZIdentifier(),
                                       out);
    out.decrementIndentation();
    out.writeBytes("</recipeStepCategory>");
    out.newLine();
  }

  public void update(Node in, short mode)
          throws de.melletor.pac.io.xml.XMLException
  {
    if (in != null)
      logInfo("XMLImport : XMLNode[" + in.getNodeName() + "|" +
                      in.getNodeType() + "|" + in.getNodeValue() + "]");
    // A null node or a node with any other tag is rejected with error code 1 before any
    // translation is read.
    if(in == null || !in.getNodeName().equals("recipeStepCategory")) {
      throw new de.melletor.pac.io.xml.XMLException((short)1,
              "Node with tag name <parameterSetCategory> not found!");
    }
    XMLHelper.setTranslations(XMLHelper.getElementByTagName(in, "multiLangId"),
                              this);
  }

  public ZModel getAttrParameterSetCategory()
  {return this.getReferenceContent(this.parameterSetCategory);}

  public ZModel getAttrDefaultCategory()
  {return this.getReferenceContent(this.defaultCategory);}

  protected int getNrOfVirtualModels()
  { return 1; }
  @SuppressWarnings ("rawtypes")
  protected Class getVirtualModelClass(int index)
      throws ArrayIndexOutOfBoundsException
  {
    // Only index 0 exists, matching the count of one returned above; any other index throws.
    switch (index) {
      case 0: return VMRecipeStepCategory.class;
      default: throw new ArrayIndexOutOfBoundsException();
    }
  }
  protected ZModelUsage getVirtualModelUsage(int index)
      throws ArrayIndexOutOfBoundsException
  {
    switch (index) {
      case 0: return new ZModelUsage("STANDARD");
      default: throw new ArrayIndexOutOfBoundsException();
    }
  }

  /**
   * fills the class properties with information that is common to all
   * instances of this class; the tree icon is added only once per class
   */
  public ZKeyedList<ZModel> getInitializedClassProperties()
  {
    // Because the flag is static, the icon is added only on the first call from any instance;
    // later calls just return the superclass properties.
    if (!classInfoInitialized)
    {
      super.getInitializedClassProperties().put(PacConfig.getTreeIcon(RecipeStepCategory.class));
      classInfoInitialized = true;
    }
    return super.getInitializedClassProperties();
  }

}
