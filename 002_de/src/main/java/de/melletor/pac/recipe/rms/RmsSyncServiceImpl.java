/*
 * Keeps the recipe container in step with an RMS recipe database through an RmsAdapter, turning
 * recipe trees into RmsRecipe objects with a pluggable serializer and back. Every public operation
 * locks the adapter instance, which getThreadSyncObject also hands out, so callers and subclasses
 * share one monitor; because Java monitors are reentrant, rename can call create and delete while
 * already holding it. synchronizeRmsRecipes is the bulk path: it fetches RMS recipe versions,
 * passes them through the sortRmsRecipes hook, unreleases or drops local trees that RMS lacks,
 * then creates missing trees and reloads stale ones. The serializer starts out null, so it must be
 * set before any call that serializes.
 */
package de.melletor.pac.recipe.rms;

import de.melletor.pac.machine.MachineTree;
import de.melletor.pac.recipe.RecipeContainerItf;
import de.melletor.pac.recipe.RecipeManager;
import de.melletor.pac.recipe.RecipeTree;
import de.melletor.pac.recipe.rms.adapter.RmsEquipmentsReleasedRecipe;
import de.melletor.pac.recipe.rms.serializer.RecipeTreeXmlSerializer;
import de.melletor.pac.recipe.rms.serializer.RmsRecipeSerializer;
import de.melletor.util.error.ErrorManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Default implementation of the RMS recipe synchronization service.
 */
public class RmsSyncServiceImpl implements RmsSyncService
{
    private RmsAdapter _rmsAdapter = null;
    private RecipeContainerItf _recipeContainer = null;
    private RmsRecipeSerializer _recipeSerializer = null;
    /**
     * Checked before _unreleaseRmsUnavailableRecipe and wins when both are true; with these
     * defaults a tree missing from RMS is kept but unreleased.
     */
    private boolean _deleteRmsUnavailableRecipe = false;
    private boolean _unreleaseRmsUnavailableRecipe = true;

    /**
     * Package-private, so outside code builds instances through a factory method; the serializer
     * stays null until setRecipeSerializer is called.
     */
    RmsSyncServiceImpl(RmsAdapter rmsAdapter, RecipeContainerItf recipeContainer)
    {
        _rmsAdapter = rmsAdapter;
        _recipeContainer = recipeContainer;
    }

    public static RmsSyncService createWithXmlSerializer(RmsAdapter rmsAdapter, RecipeContainerItf recipeContainer)
    {
        // Setting the serializer here is what makes create, delete, update and commitToRms usable,
        // since serializeRecipeTree dereferences it.
        RmsSyncService rmsSyncService = new RmsSyncServiceImpl(rmsAdapter, recipeContainer);
        rmsSyncService.setRecipeSerializer(new RecipeTreeXmlSerializer());
        return rmsSyncService;
    }

    /**
     * Create new entry in external RMS database.
     *
     * @param recipeTree recipe tree to be created in external RMS database
     * @param creator    create order was issued by 'creator'
     * @throws Exception
     */
    @Override
    public void create(RecipeTree recipeTree, String creator)
            throws Exception
    {
        getLogger().info("create(): recipeTree='" + recipeTree.getName() + "', by " + creator);

        // Synchronize through this synchronizer object ...
        RmsAdapter rmsAdapter = getRmsAdapter();
        synchronized (rmsAdapter)
        {
            RmsRecipe rmsRecipe = serializeRecipeTree(recipeTree);
            rmsAdapter.create(rmsRecipe, creator);
            // Stores the version held by the RmsRecipe after the adapter call as a string;
            // extractRecipeTreeVersion parses it back later for comparison.
            recipeTree.setRecipeVersion("" + rmsRecipe.getVersion());

            RecipeContainerItf recipeContainer = getRecipeContainer();

            // check if recipe already exists in recipe container
            if (recipeContainer.getRecipe(recipeTree.getName()) == null)
            {
                // The tree is inserted only when no recipe of that name is present, so an existing
                // entry with the same name is never replaced.
                recipeContainer.insertRecipeTree(recipeTree);
            }
        }
    }

    /**
     * Remove entry from external RMS database.
     *
     * @throws Exception
     */
    @Override
    public void delete(RecipeTree recipeTree)
            throws Exception
    {
        getLogger().info("delete(): recipeTree='" + recipeTree.getName() + "'");
        RmsAdapter rmsAdapter = getRmsAdapter();

        // Synchronize through this synchronizer object ...
        synchronized (rmsAdapter)
        {
            // The tree is serialized only to give the adapter an RmsRecipe that identifies the
            // entry to remove.
            RmsRecipe rmsRecipe = serializeRecipeTree(recipeTree);
            rmsAdapter.delete(rmsRecipe);

            RecipeContainerItf recipeContainer = getRecipeContainer();
            // The internal tree is removed only if the container still holds a recipe of that
            // name; otherwise the RMS entry alone is removed.
            if (recipeContainer.getRecipe(recipeTree.getName()) != null)
            {
                // also internal recipe tree should be removed ...
                deleteInternalRecipe(recipeTree);
            }
        }
    }

    /**
     * Rename is NO real renaming: it's just  a create and delete actions !
     *
     * @throws Exception
     */
    @Override
    public void rename(RecipeTree recipeTree, String newRecipeName, String creator,
                       RmsEquipmentsReleasedRecipe rmsEquipmentsReleasedRecipe)
            throws Exception
    {
        getLogger().info("rename(): recipeTree='" + recipeTree.getName() +
                         "', newRecipeName='" + newRecipeName + "', by " + creator);

        // Synchronize through this synchronizer object ...
        synchronized (getRmsAdapter())
        {
            // create copy under the new name, then delete the original
            RecipeTree clone = (RecipeTree) recipeTree.getClone(newRecipeName);
            // The copy is created before the original is deleted, so if create throws, the
            // original stays both in RMS and in the container.
            create(clone, creator);
            delete(recipeTree);
        }
    }

    /**
     * Update entry in external RMS database.
     *
     * @throws Exception
     */
    @Override
    public void update(RecipeTree recipeTree) throws Exception
    {
        getLogger().info("update(): recipeTree='" + recipeTree.getName() + "'");
        RmsAdapter rmsAdapter = getRmsAdapter();

        // Synchronize through this synchronizer object ...
        synchronized (rmsAdapter)
        {
            // The tree is serialized into a fresh RmsRecipe that updateFromRms then refills from
            // the database and deserializes back into the same tree.
            RmsRecipe rmsRecipe = serializeRecipeTree(recipeTree);
            updateFromRms(rmsRecipe, recipeTree);
        }
    }


    /**
     * Commit recipe tree to external RMS database.
     *
     * @throws Exception
     */
    @Override
    public void commitToRms(RecipeTree recipeTree, String changedBy) throws Exception
    {
        // The log line reads the tree's name first, so recipeTree must not be null here; the
        // equipment subclass sends null trees to its own branch and never reaches this method with
        // one.
        getLogger().info("commitToRms(): recipeTree='" + recipeTree.getName() + "', changed by: " + changedBy);
        RmsAdapter rmsAdapter = getRmsAdapter();

        // Synchronize through this synchronizer object ...
        synchronized (rmsAdapter)
        {
            RmsRecipe rmsRecipe = serializeRecipeTree(recipeTree);
            rmsAdapter.commit(rmsRecipe, changedBy);
            recipeTree.setRecipeVersion("" + rmsRecipe.getVersion());
        }
    }

    /**
     * Obtain all RMS recipes and synchronize the recipe container with them.
     *
     * @throws Exception
     */
    @Override
    public RmsRecipe[] synchronizeRmsRecipes() throws Exception
    {
        getLogger().info("synchronizeRmsRecipes(): start");
        RmsAdapter rmsAdapter = getRmsAdapter();

        // Synchronize through this synchronizer object ...
        synchronized (rmsAdapter)
        {
            // Step order matters: the sort hook runs first so a subclass can decide processing
            // order, trees missing in RMS are handled before the create and update loop, and the
            // same array is returned to the caller.
            RmsRecipe[] rmsRecipes = rmsAdapter.getRmsRecipesVersion();
            rmsRecipes = sortRmsRecipes(rmsRecipes);
            getLogger().info("synchronizeRmsRecipes(): cleaning up recipes which do not exist in RMS");
            removeRecipeTreesDeletedInRms(rmsRecipes);
            getLogger().info("synchronizeRmsRecipes(): update local recipes from RMS");
            updateRecipeContainerFromRms(rmsRecipes);
            return rmsRecipes;
        }
    }

    /**
     * Hook for subclasses; this default returns the array unchanged, and the equipment subclass
     * moves its released-recipe map to the end.
     */
    protected RmsRecipe[] sortRmsRecipes(RmsRecipe[] rmsRecipes)
    {
        return rmsRecipes;
    }

    private RmsRecipe serializeRecipeTree(RecipeTree recipeTree) throws Exception
    {
        RmsRecipeImpl rmsRecipe = new RmsRecipeImpl();
        getRecipeSerializer().serialize(recipeTree, rmsRecipe);
        return rmsRecipe;
    }

    /**
     * Updates the given RMS recipe from RMS DB.
     */
    void updateFromRms(RmsRecipe rmsRecipe) throws Exception
    {
        RmsAdapter rmsAdapter = getRmsAdapter();
        rmsAdapter.update(rmsRecipe);
    }

    /**
     * Fetches, deserializes into the tree, then records the new version, so the tree's version
     * string matches what was loaded.
     */
    void updateFromRms(RmsRecipe recipe, RecipeTree recipeTree) throws Exception
    {
        updateFromRms(recipe);
        getRecipeSerializer().deserialize(recipe, recipeTree);
        recipeTree.setRecipeVersion("" + recipe.getVersion());
    }

    /**
     * Handles all recipe trees in RecipeContainer which cannot be found in RMS DB: depending on the settings
     * they are deleted or set not released.
     */
    private void removeRecipeTreesDeletedInRms(RmsRecipe[] rmsRecipes)
    {
        RecipeTree[] recipeTrees = getRecipeContainer().getRecipes();
        // Walks the container's trees and checks each name against the RMS list; if neither flag
        // is set, a missing tree is left as it is.
        for (int recipeContainerIndex = 0; recipeContainerIndex < recipeTrees.length; recipeContainerIndex++)
        {
            RecipeTree recipeTree = recipeTrees[recipeContainerIndex];
            String recipeTreeName = recipeTree.getName();
            getLogger().info("removeRecipeTreesDeletedInRms(): check for recipe '" + recipeTreeName + "' in RMS");

            // check if recipe tree does not exist in RMS
            if (!isNamedRmsRecipeIncluded(rmsRecipes, recipeTreeName))
            {
                if (isDeleteRmsUnavailableRecipe())
                {
                    getLogger().info("removeRecipeTreesDeletedInRms(): recipe " + recipeTree.getName() +
                                     "' not found. Remove it from RecipeContainer");
                    deleteInternalRecipe(recipeTree);
                }
                else if (isUnreleaseRmsUnavailableRecipe())
                {
                    getLogger().info("removeRecipeTreesDeletedInRms(): recipe " + recipeTreeName +
                                     "' not found. Keep it internally, but set it not released!");
                    recipeTree.setReleased(false);
                }
            }
        }
    }

    protected void deleteInternalRecipe(RecipeTree recipeTree)
    {
        getRecipeContainer().deleteRecipe(recipeTree);
    }

    /**
     * Each recipe gets its own try block: an exception is passed to ErrorManager and the loop
     * moves on, so one failing recipe does not stop the others.
     */
    private void updateRecipeContainerFromRms(RmsRecipe[] rmsRecipes)
    {
        // for every RmsRecipe from RMS create or update in recipe container
        for (int index = 0; index < rmsRecipes.length; index++)
        {
            RmsRecipe rmsRecipe = rmsRecipes[index];
            try
            {
                RecipeTree recipeTree = createInternalRecipeOnDemand(rmsRecipe);
                checkForUpdateFromRms(rmsRecipe, recipeTree, rmsRecipes);
            }
            catch (Exception e)
            {
                ErrorManager.handleError(e, this);
            }
        }
    }

    void checkForUpdateFromRms(RmsRecipe recipe, RecipeTree recipeTree, RmsRecipe[] rmsRecipes)
            throws Exception
    {
        // A null tree is expected here, for example when createInternalRecipeOnDemand skipped a
        // recipe with a negative version or failed to build one.
        if (recipeTree == null || recipe == null) return;
        
        // if RMS recipe body version differs from recipe tree version -> reload internal recipe from RMS DB
        int version = extractRecipeTreeVersion(recipeTree);
        
        getLogger().trace("checkForUpdateFromRms(): recipe tree '" + recipe.getName() + "' version = " + version +
                         " RMS recipe version = " + recipe.getVersion());
        
        // Any difference triggers a reload, not only a higher RMS version; for example, a tree
        // version string "3.0" parses to 3, and an RMS version of 4 or 2 both reload the tree.
        if (version != recipe.getVersion())
        {
            getLogger().debug("checkForUpdateFromRms(): upate recipe tree '" + recipe.getName() +
                              "', internal version = " + version + ", RMS recipe version = " + recipe.getVersion());

            // serializer takes care to change tree according TreeNode or parameter modifications
            updateFromRms(recipe, recipeTree);
            recipeTree.setRecipeVersion("" + recipe.getVersion()); // adapt in recipe tree model
        }
    }

    private int extractRecipeTreeVersion(RecipeTree recipeTree)
    {
        int version = 0;
        
        String recipeVersion = recipeTree.getRecipeVersion();
        try
        {
            // Parsing as a double and casting truncates, so "3.0" and "3.7" both give 3; a string
            // that is not a number is logged and leaves version at 0.
            version = (int) Double.parseDouble(recipeVersion);
        }
        catch(NumberFormatException e)
        {
            getLogger().error("Error on parsing recipe version '" + recipeVersion + "' from recipe '" + recipeTree.getName() + "'!");
        }
        
        return version;
    }

    RecipeTree createInternalRecipeOnDemand(RmsRecipe rmsRecipe)
    {
        RecipeTree recipeTree = getRecipeContainer().getRecipe(rmsRecipe.getName());
        if (recipeTree != null)
        {
            return recipeTree;
        }

        // A negative body version means no tree is built and null is returned, which
        // checkForUpdateFromRms then ignores.
        if (rmsRecipe.getVersion() < 0)
        {
            getLogger().warn("createInternalRecipeOnDemand(): don't create recipe tree for '"
            		+ rmsRecipe.getName() +  "', because body version is < 0.");
            return null;
        }
        
        try
        {
            getLogger().info("createInternalRecipeOnDemand(): recipe tree for '" + rmsRecipe.getName() + "' does not exist. Create it.");
            
            // If createRecipeTree throws, ErrorManager handles it and recipeTree stays null, which
            // is returned; a non-null result is inserted into the container first.
            recipeTree = createRecipeTree(rmsRecipe.getName());
            if (recipeTree != null)
            {
            	getRecipeContainer().insertRecipeTree(recipeTree);
            }
        }
        catch (Exception e)
        {
            ErrorManager.handleError(e, this);
        }
        return recipeTree;
    }

    RmsAdapter getRmsAdapter()
    {
        return _rmsAdapter;
    }

    @Override
    public Object getThreadSyncObject()
    {
        // Returning the adapter lets outside code lock the same monitor that every operation here
        // synchronizes on.
        return getRmsAdapter();
    }

    protected RecipeContainerItf getRecipeContainer()
    {
        return _recipeContainer;
    }

    protected Log getLogger()
    {
        // The log is looked up by the runtime class, so messages from a subclass appear under the
        // subclass name.
        return LogFactory.getLog(this.getClass());
    }

    private RecipeTree createRecipeTree(String recipeName)
    {
        // Guards against building a second tree with the same name; the existing tree is returned
        // instead.
        RecipeTree rt = getRecipeContainer().getRecipe(recipeName);
        
        if(rt != null)
        {
        	getLogger().warn("buildRecipeTree(): recipe tree '" + recipeName + "' already exists. Cannot create twice.");
        	return rt;
        }
        
        // get machine name from recipe container
        String machineName = getRecipeContainer().getMachineName();

        // The machine tree comes from the RecipeManager singleton, using the machine name stored
        // in this container.
        MachineTree machineTree = RecipeManager.getRecipeManager().getMachineTree(machineName);
        rt = RecipeManager.getRecipeManager().createRecipeTree(machineTree, recipeName, false);

        return rt;
    }


    @Override
    public RmsRecipeSerializer getRecipeSerializer()
    {
        return _recipeSerializer;
    }

    @Override
    public void setRecipeSerializer(RmsRecipeSerializer recipeSerializer)
    {
        _recipeSerializer = recipeSerializer;
    }

    public final boolean isDeleteRmsUnavailableRecipe()
    {
        return _deleteRmsUnavailableRecipe;
    }

    public final void setDeleteRmsUnavailableRecipe(boolean deleteRmsUnavailableRecipe)
    {
        _deleteRmsUnavailableRecipe = deleteRmsUnavailableRecipe;
    }

    public boolean isUnreleaseRmsUnavailableRecipe()
    {
        return _unreleaseRmsUnavailableRecipe;
    }

    public void setUnreleaseRmsUnavailableRecipe(boolean flag)
    {
        _unreleaseRmsUnavailableRecipe = flag;
    }

    /**
     * Names are compared with equals, so the match is case-sensitive; a null or empty array
     * returns false, so every local tree counts as missing from RMS.
     */
    public static boolean isNamedRmsRecipeIncluded(RmsRecipe[] rmsRecipes, String recipeName)
    {
        if (rmsRecipes == null) return false;
        for (int index = 0; index < rmsRecipes.length; index++)
        {
            if (rmsRecipes[index].getName().equals(recipeName)) return true;
        }
        return false;
    }


}
