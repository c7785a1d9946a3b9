package de.melletor.pac.recipe.rms.adapter;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.recipe.RecipeContainerItf;
import de.melletor.pac.recipe.RecipeManager;
import de.melletor.pac.recipe.RecipeTree;
import de.melletor.pac.recipe.rms.RmsRecipe;
import de.melletor.zutil.ZProperties;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Holds all known equipments and a list of released recipes associated with
 * each equipment.
 */
public class RmsEquipmentsReleasedRecipe extends NamedViewableCopyableEditable
        implements RecipeAdapter {

    private static final long serialVersionUID = 1L;

    /** initial node with minimal information for recipe release purpose (recipename + flag) */
    public static final String EQUIPMENT_RELEASED_RECIPES =
            "EQUIPMENT-RELEASED-RECIPES";

    /** Property name for recipe alias of one equipment, e.g. block name. */
    static final String EQ_ALIAS_NAME = "Alias";

    /** Property name of the recipe flag called released */
    protected static final String RECIPE_RELEASED = "Released";

    /** recipe version */
    private int _version = -1;

    /**
     * Nested map with this equipment structure: <code>
     * <b>124-356-62</b>.Alias = BLOCK0815
     *     EV-SERVICE-V02
     *     EV-PRODUCTION-V01
     *     EV-PRODUCTION-V02
     *     ST-INOC-V12
     * <b>124-827-241</b>.Alias = BLOCK4712
     *     EV-SERVICE-V02
     *     EV-PRODUCTION-V02
     *     ST-INOC-V12
     * </code>
     */
    protected final ZProperties _releasedEquipmentsRecipeMap;

    private final RecipeContainerItf _recipeContainer;

    private String _editor = "";

    private final String _sapEquipmentId;

    /**
     * Lock supplied by the caller. Every read and write of the released map in this class runs
     * under it, either here or in a caller that holds it.
     */
    private final Object _syncObject;

    public static final ZBoolean MISSING_RECIPE =
            new ZBoolean(ZConstantString.getConstant("MISSING_RECIPE"), false);

    /**
     * C'tor. Contains a list of released recipes for all equipments.
     * 
     * @param db
     * @param sapEquipmentId
     * @param syncObject
     *            to synchronize access to internal released map.
     */
    public RmsEquipmentsReleasedRecipe(RecipeContainerItf db,
            String sapEquipmentId, Object syncObject) {
        super(EQUIPMENT_RELEASED_RECIPES);
        _sapEquipmentId = sapEquipmentId;
        _recipeContainer = db;
        _syncObject = syncObject;

        // Needs _recipeContainer to be assigned first, because initializeReleaseRecipeList reads
        // it through getRecipeContainer().
        _releasedEquipmentsRecipeMap = initializeReleaseRecipeList();

        // initial recipe version is zero
        setVersion(0);
    }

    /**
     * @return the released recipe map, created in the info item if missing.
     */
    private ZProperties initializeReleaseRecipeList() {
        // The released map lives in the container's info item. If it is absent, an empty keyed
        // list is created and stored there, so later instances find it.
        ZKeyedList<ZModel> equipmentsReleasedRecipe =
                (ZKeyedList<ZModel>) getRecipeContainer().getInfoItem()
                        .getElement(EQUIPMENT_RELEASED_RECIPES);
        if (equipmentsReleasedRecipe == null) {
            getLogger().info(
                    " --INIT-- initialize RecipeAdapter: "
                            + EQUIPMENT_RELEASED_RECIPES);
            equipmentsReleasedRecipe =
                    new ZKeyedList<ZModel>(
                            ZConstantString
                                    .getConstant(EQUIPMENT_RELEASED_RECIPES));
            getRecipeContainer().getInfoItem().put(equipmentsReleasedRecipe);
        }
        return new ZProperties(equipmentsReleasedRecipe);
    }

    /**
     * @return a copy of the list of equipments and the according recipes.
     * @see de.melletor.pac.recipe.rms.adapter.RecipeAdapter#getContent()
     */
    public ZListModel<ZModel> getContent() {
        ZKeyedList<ZModel> clone;
        // Copied under the lock so the result reflects one consistent state of the map.
        synchronized (_syncObject) {
            clone =
                    new ZKeyedList<ZModel>(
                            ZConstantString
                                    .getConstant(EQUIPMENT_RELEASED_RECIPES));
            clone.addContentsOf(_releasedEquipmentsRecipeMap.getListModel());
        }
        return clone;
    }

    public void setContent(ZListModel<ZModel> content) {
        synchronized (_syncObject) {
            ZKeyedList<ZModel> replacedMap =
                    (ZKeyedList<ZModel>) _releasedEquipmentsRecipeMap
                            .getListModel();
            // Cleared and refilled in place under the lock, so readers that take the lock never
            // see the emptied list.
            replacedMap.removeAllElements();
            replacedMap.addContentsOf(content);
        }
    }

    /**
     * @return the recipe container
     */
    RecipeContainerItf getRecipeContainer() {
        return _recipeContainer;
    }

	public final String getEquipmentAlias(String eqId) {
        String name = null;
        synchronized (_syncObject) {
            // The key path is eqId.Alias; null when no alias is stored for eqId.
            name =
                    _releasedEquipmentsRecipeMap.getString(eqId + "."
                            + EQ_ALIAS_NAME, null);
        }
        return name;
    }

    /**
     * @param eqId
     * @param recipeName
     * @return may return null!
     */
    public final ZBoolean getEquipmentRecipeEnabledModel(String eqId,
            String recipeName, boolean create) {
        ZBoolean model = null;
        synchronized (_syncObject) {
            String parentPath = eqId + "." + recipeName;
            // Creation depends on the recipe node, not on its Released child. With create false,
            // or with a recipe node that lacks Released, null is returned. A created entry starts
            // as not released and is logged as an error.
            if (_releasedEquipmentsRecipeMap.getZModel(parentPath, false) == null) {
                if (create) {
                    logError("getEquipmentRecipeEnabledModel() recipe '"
                            + recipeName + "' is not available on equipment '"
                            + eqId + "'!");
                    _releasedEquipmentsRecipeMap.setBoolean(parentPath + "."
                            + RECIPE_RELEASED, false);
                }
            }
            model =
                    (ZBoolean) _releasedEquipmentsRecipeMap.getZModel(parentPath
                            + "." + RECIPE_RELEASED, false);
        }
        return model;
    }

    /**
     * @return a hash set of all equipments (as instance of
     *         {@code ZConstantString}) which are included in the internal map.
     */
    @SuppressWarnings("boxing")
    public final HashSet getAllEquipments() {
        HashSet eqSet;
        synchronized (_syncObject) {
            eqSet = new HashSet();
            Enumeration<ZModel> eqs =
                    _releasedEquipmentsRecipeMap.getListModel().elements();
            while (eqs.hasMoreElements()) {
                ZModel eqModel = eqs.nextElement();
                // Equipments are the list entries at the top level; any other element is skipped.
                if (eqModel instanceof ZListModel) {
                    getLogger().debug(
                            "getAllEquipments() add '"
                                    + eqModel.getZIdentifier() + "'");
                    eqSet.add(eqModel.getZIdentifier());
                }
            }
        }
        return eqSet;
    }

    @SuppressWarnings("boxing")
    protected final void removeRecipeFromAllEquipments(String rName) {
        getLogger().info("removeRecipeFromAllEquipments() recipe to remove = " + rName);
        // getAllEquipments takes _syncObject itself, but the removals below do not. The only
        // caller here, removeUnavailableRecipesFromMap, runs under _syncObject from updated().
        HashSet eqSet = getAllEquipments();
        Iterator it = eqSet.iterator();
        while (it.hasNext()) {
            ZConstantString eqId = (ZConstantString) it.next();
            String eqKey = eqId.getZID();
            String path = eqKey + "." + rName;
            getLogger().debug(
                    "removeRecipeFromAllEquipments() remove element: " + path);
            _releasedEquipmentsRecipeMap.removeZModel(path);
        }
        _releasedEquipmentsRecipeMap.print();
    }

    /**
     * Fill internal equipment and released recipe list with the given
     * equipment. Each included recipe is initially not released on the
     * equipment!
     * 
     * @param equipmentId
     * @param equipmentType
     *            alias of the equipment.
     * @param rList
     *            recipes to add for this equipment.
     * @return true if the equipment was added, false if it was already
     *         initialized.
     */
    public final boolean initializeEquipment(String equipmentId,
            String equipmentType, RmsRecipe[] rList) {
        synchronized (_syncObject) {
            logInfo("initializeEquipment() equipment '" + equipmentId + "' ... ");
            // The Alias entry marks an equipment as initialized. It is written even when rList is
            // empty, and a later call then returns false without adding recipes.
            if (_releasedEquipmentsRecipeMap.getZModel(equipmentId + "."
                    + EQ_ALIAS_NAME, false) != null) {
                logInfo("initializeEquipmentReleasedList() equipment '"
                        + equipmentId + "' is already initialized!");
                return false;
            }
            logInfo("initializeEquipmentReleasedList() add equipment: '"
                    + equipmentId + "'!");
            _releasedEquipmentsRecipeMap.setString(equipmentId + "."
                    + EQ_ALIAS_NAME, equipmentType);

            // get recipes from RecipeContainer
            RecipeTree tree[] = getRecipeContainer().getRecipes();

            // add all available recipes of this equipment
            for (int i = 0; i < tree.length; i++) {
                // Only recipes that are both in the container and in rList get an entry. For
                // example, container A, B, C with rList A, C gives eqId.A.Released=false and
                // eqId.C.Released=false.
                if (RecipeManager.isNamedRmsRecipeIncluded(rList, tree[i]
                        .getName())) {
                    /* set all recipes to not-released */
                    _releasedEquipmentsRecipeMap.setBoolean(equipmentId + "."
                            + tree[i].getName() + "." + RECIPE_RELEASED, false);
                }
            }
        }
        return true;
    }

    /**
     * @return a set of zid's of this type: <code>ZConstantString</code>
     */
    public final HashSet getRecipeNamesFromAllEquipments() {
        HashSet recipeNames;
        synchronized (_syncObject) {
            recipeNames = new HashSet();
            Enumeration<ZModel> eqList = _releasedEquipmentsRecipeMap.getListModel().elements();
            while (eqList.hasMoreElements()) {
                ZModel eqElement = eqList.nextElement();
                if (!(eqElement instanceof ZListModel))
                    continue;
                ZListModel eq = (ZListModel) eqElement;
                Enumeration<ZModel> recipeList = eq.elements();
                while (recipeList.hasMoreElements()) {
                    ZModel recipe = recipeList.nextElement();
                    // Recipe entries are nested lists that hold the Released flag, while the Alias
                    // value is a leaf and is skipped. A name shared by several equipments ends up
                    // as one set element.
                    if (!(recipe instanceof ZListModel)) {
                        continue;
                    }
                    ZIdentifierModel zidRecipe = recipe.getZIdentifier();
                    recipeNames.add(zidRecipe);
                }
            }
        }
        return recipeNames;
    }

    /**
     * @return the name of this recipe.
     * @see de.melletor.pac.recipe.rms.adapter.RecipeAdapter#getRecipeName()
     */
    public final String getRecipeName() {
        return getName();
    }

    /**
     * @see de.melletor.pac.recipe.rms.RmsRecipe#getVersion()
     */
    public int getVersion() {
        return _version;
    }

    /**
     * @see de.melletor.pac.recipe.rms.RmsRecipe#setVersion(int)
     */
    public void setVersion(int version) {
        getLogger().info("setRecipeVersion(" + version + ").");
        _version = version;
    }

    @Override
    public final void print() {
        String xml = null;
        synchronized (_syncObject) {
            xml = _releasedEquipmentsRecipeMap.toXmlString();
        }
        if (xml != null) {
            // Strips every line break together with the spaces after it, so the XML is logged on
            // one line. For example, "<a>\n  <b/>" becomes "<a><b/>".
            xml = xml.replaceAll("\\r *|\\n *", "");
            logInfo(xml);
        }
    }

    /**
     * @return the editor
     */
    final public String getEditor() {
        return _editor;
    }

    /**
     * @param editor
     *            the editor to set
     */
    final public void setEditor(String editor) {
        _editor = editor;
    }

    /**
     * @see de.melletor.pac.recipe.rms.adapter.RecipeAdapter#committedToRms(de.melletor.pac.recipe.RecipeTree)
     */
    public void committedToRms(RecipeTree rt) {
        getLogger().info(
                "committedToRms() current equipment recipe map.");
        synchronized (_syncObject) {
            // Only the flags of _sapEquipmentId reach the recipe trees. Entries of other
            // equipments are left untouched.
            this.updateReleasedFlags(_sapEquipmentId);
        }
    }

    /**
     * @see de.melletor.pac.recipe.rms.adapter.RecipeAdapter#created(de.melletor.pac.recipe.RecipeTree)
     */
    @SuppressWarnings("boxing")
    public void created(RecipeTree rt) {
        synchronized (_syncObject) {
            String recipeName = rt.getName();
            getLogger().trace("created() recipe name = " + recipeName);
            HashSet eqSet = getAllEquipments();
            Iterator it = eqSet.iterator();
            while (it.hasNext()) {
                ZConstantString eqId = (ZConstantString) it.next();
                String eqKey = eqId.getZID();
                String path = eqKey + "." + recipeName + "." + RECIPE_RELEASED;
                /*
                 * check if new recipe is already available in internal map:
                 */
                if (_releasedEquipmentsRecipeMap.getBoolean(path, null) == null) {
                    getLogger().info(
                            "created() recipe is not included in internal recipe list, add recipe: "
                                    + path);
                    _releasedEquipmentsRecipeMap.setBoolean(path, false);
                }
            }
        }
    }

    /**
     * @see de.melletor.pac.recipe.rms.adapter.RecipeAdapter#deleted(de.melletor.pac.recipe.RecipeTree)
     */
    @SuppressWarnings("boxing")
    public void deleted(RecipeTree rt) {
        synchronized (_syncObject) {
            String recipeName = rt.getName();
            getLogger().trace("deleted() recipe name = " + recipeName);
            HashSet eqSet = getAllEquipments();
            Iterator it = eqSet.iterator();
            while (it.hasNext()) {
                ZConstantString eqId = (ZConstantString) it.next();
                String eqKey = eqId.getZID();
                // Removes the whole recipe node, including its Released flag, under each
                // equipment.
                String path = eqKey + "." + recipeName;
                getLogger()
                        .info("deleted() remove element: " + path);
                _releasedEquipmentsRecipeMap.removeZModel(path);
            }
        }
    }

    /**
     * Update all recipe flags for this equipment.
     * @see de.melletor.pac.recipe.rms.adapter.RecipeAdapter#updated(de.melletor.pac.recipe.RecipeTree)
     */
    public void updated(RecipeTree rt) {
        synchronized (_syncObject) {
            // First push this equipment's flags onto the container's trees, adding missing entries
            // as not released. Then drop the recipes the container no longer holds.
            updateReleasedFlags(_sapEquipmentId);

            /* delete old recipes */
            removeUnavailableRecipesFromMap();
        }
    }

    /**
     * Sets the released flag of every recipe in the container from the map
     * entry of the given equipment.
     */
    @SuppressWarnings("boxing")
    private void updateReleasedFlags(String equipmentId) {
        RecipeTree[] tree = getRecipeContainer().getRecipes();
        StringBuilder sb = new StringBuilder();
        // This XML-like text is only written to the log.
        sb.append("<recipes>");

        for (int i = 0; i < tree.length; i++) {
            // create is true, so a recipe missing from this equipment's entry is added as not
            // released instead of coming back null. The tree then gets released=false.
            ZBoolean recipeIsEnabled =
                    getEquipmentRecipeEnabledModel(equipmentId,
                            tree[i].getName(), true);
            tree[i].setReleased(recipeIsEnabled.getBooleanValue());
            sb.append("<recipe name=\""
                    + tree[i].getName() + "\" released=\""
                    + recipeIsEnabled.getBooleanValue() + "\"/>");
        }
        sb.append("</recipes>");
        getLogger().info(
                "updateReleasedFlags() for recipes:\n"
                        + sb.toString());
    }

    /**
     * Removes recipes from the map which no longer exist in the recipe
     * container.
     */
    private void removeUnavailableRecipesFromMap() {
        getLogger().info("removeUnavailableRecipesFromMap() ... ");
        HashSet allRecipeSet = getRecipeNamesFromAllEquipments();
        Iterator it = allRecipeSet.iterator();
        while (it.hasNext()) {
            // The set holds the identifiers of the recipe nodes, and this cast assumes they are
            // ZConstantString.
            ZConstantString zidRecipe = (ZConstantString) it.next();
            String rName = zidRecipe.getZID();
            // A null lookup means the recipe no longer exists in the container, so its entry is
            // removed under every equipment.
            RecipeTree rt = getRecipeContainer().getRecipe(rName);
            if (rt == null) {
                getLogger().info(
                        "removeUnavailableRecipesFromMap() recipe '" + rName
                                + "' " + "does not exist, remove recipe from map!");
                removeRecipeFromAllEquipments(rName);
            } else {
                getLogger().debug(
                        "removeUnavailableRecipesFromMap() recipe '" + rName + "' available!");
            }
        }
        getLogger().info("removeUnavailableRecipesFromMap() ------");
    }

	@Override
	public byte[] getBody() {
		// This recipe carries no body data: getBody returns null and setBody ignores its argument.
		return null;
	}

	@Override
	public void setBody(byte[] recipePtbData) {
	}
}
