package de.melletor.pac.recipe.rms;

import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.recipe.RecipeContainerItf;
import de.melletor.pac.recipe.RecipeTree;
import de.melletor.pac.recipe.rms.adapter.RecipeAdapter;
import de.melletor.pac.recipe.rms.adapter.RmsEquipmentsReleasedRecipe;
import de.melletor.pac.recipe.rms.serializer.RecipeTreeXmlSerializer;
import de.melletor.pac.recipe.rms.serializer.ReleasedRecipeXmlSerializer;
import de.melletor.pac.recipe.rms.serializer.RmsRecipeSerializer;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

/**
 * This specialization of internal RMS recipe synchronization service has the responsibility to deliver
 * updates regarding the equipment-recipe-map.
 */
public class RmsSyncEquipmentRecipeService extends RmsSyncServiceImpl
{
    /**
     * Equipment id; the released-recipe map is created and committed under this value as the
     * changing party.
     */
    private final String _sapEquipmentId;

    /**
     * Converts between the recipe adapter's released map and an RMS recipe body; used for both
     * directions.
     */
    private final RmsRecipeSerializer _releaseRecipeSerializer = new ReleasedRecipeXmlSerializer();

    private final String _alias;

    /**
     * Not set by the constructor. setRecipeAdapter must be called before any sync, create, commit
     * or sort call, since they all read it.
     */
    private RecipeAdapter _recipeAdapter;

    RmsSyncEquipmentRecipeService(RmsAdapter rmsRecipeAdapter, RecipeContainerItf recipeContainer,
                                  String sapEquipmentId, String alias)
    {
        super(rmsRecipeAdapter, recipeContainer);
        _sapEquipmentId = sapEquipmentId;
        _alias = alias;
    }

    public final void setRecipeAdapter(RecipeAdapter recipeAdapter)
    {
        _recipeAdapter = recipeAdapter;
    }

    /**
     * Override original function from RmsSyncServiceImpl and ensure to have the map of released recipes for
     * this specific equipment available in RMS DB.
     *
     * @return All recipes stored in RMS
     * @throws Exception
     */
    @Override
    public final RmsRecipe[] synchronizeRmsRecipes() throws Exception
    {
        // All steps below lock the RMS adapter, the same object getThreadSyncObject returns. Java
        // monitors are reentrant, so the nested calls to super, create and commitToRms do not
        // block.
        RmsAdapter rmsAdapter = getRmsAdapter();
        ZPersSessionHelper.checkPoint();

        RmsRecipe[] rmsRecipes;

        // Synchronize through this synchronizer object ...
        synchronized (rmsAdapter)
        {
            // Runs the regular sync first. If the map already exists, that pass also refreshes it
            // through checkForUpdateFromRms, and the returned list is needed below to seed the
            // adapter.
            rmsRecipes = super.synchronizeRmsRecipes();

            // check for existing entry of release map
            boolean createReleasedRecipe = false;
            // The map counts as missing if no RMS recipe carries the adapter's name
            // (case-sensitive), or if its stored version is 0 or negative.
            if (!isNamedRmsRecipeIncluded(rmsRecipes, getRecipeAdapter().getName()))
            {
                // last version of released map does not exist in RMS -> create new one
                createReleasedRecipe = true;
            }
            else
            {
                // may be old -> check version of released map
                try
                {
                    ZPersSessionHelper.checkPoint();
                    RmsRecipeImpl recipe = createReleaseRmsRecipe();
                    rmsAdapter.getRmsRecipeBodyVersion(recipe);

                    // check revision
                    if (recipe.getVersion() <= 0) createReleasedRecipe = true;
                }
                catch (NullPointerException e)
                {
                    // A NullPointerException while reading the stored version is treated as "no
                    // entry", so the map gets recreated.
                    ErrorManager.handleError(e, this);
                    // no entry found -> create new one
                    createReleasedRecipe = true;
                }
            }

            if (createReleasedRecipe)
            {
                getLogger().info(" --INIT-- Equipments released recipe map does not exist in RMS, create it !!!");

                // Seeds the adapter from the current RMS recipe list before it is serialized, so
                // the new entry reflects those recipes.
                getRecipeAdapter().initializeEquipment(_sapEquipmentId, _alias, rmsRecipes);

                rmsAdapter.create(createReleaseRmsRecipe(), _sapEquipmentId);
                // Commits the new entry right away so the adapter picks up the version RMS
                // assigns.
                commitToRms(null, _sapEquipmentId);
            }
        }

        return rmsRecipes;
    }

    /**
     * Don't want to create recipe tree for released recipe map.
     */
    @Override
    RecipeTree createInternalRecipeOnDemand(RmsRecipe rmsRecipe)
    {
        RecipeAdapter recipeAdapter = getRecipeAdapter();
        // The released map is not a recipe tree. Returning null keeps it out of the recipe
        // container; the map is handled by checkForUpdateFromRms instead.
        if (rmsRecipe.getName().equals(recipeAdapter.getName())) return null;

        RecipeTree recipeTree = super.createInternalRecipeOnDemand(rmsRecipe);
        if (recipeTree != null)
        {
            // inform recipe adapter about the new recipe tree
            recipeAdapter.created(recipeTree);
        }

        return recipeTree;
    }

    @Override
    final void checkForUpdateFromRms(RmsRecipe recipe, RecipeTree recipeTree, RmsRecipe[] rmsRecipes)
            throws Exception
    {
        // Checked before super, because the base method skips null trees and the map never has
        // one. The match here is case-insensitive.
        if (recipe.getName().equalsIgnoreCase(getRecipeAdapter().getName()))
        {
            // only synchronize the equipment - recipe map
            getLogger().info("checkForUpdateFromRms(): handle released flag recipe");
            updateReleasedRecipeMapOnDemand(recipe, rmsRecipes);
        }
        else
        {
            super.checkForUpdateFromRms(recipe, recipeTree, rmsRecipes);
        }

    }

    /**
     * rmsRecipes may be null when called from update(null).
     */
    private void updateReleasedRecipeMapOnDemand(RmsRecipe recipe, RmsRecipe[] rmsRecipes)
            throws Exception
    {
        getLogger().info("updateReleasedRecipeMapOnDemand() ...");

        int recipeVersion = getRecipeAdapter().getVersion();
        // Any mismatch triggers a reload, including a forced version of -1.
        if (recipeVersion != recipe.getVersion())
        {
            // equipment's recipe list is not up to date -> update it
            getLogger().info("updateReleasedRecipeMapOnDemand() run update, because current version = "
                             + recipeVersion + ", RMS version = " + recipe.getVersion());
            updateFromRms(recipe);

            // replace new released recipe map in adapter
            _releaseRecipeSerializer.deserialize(recipe, getRecipeAdapter());
            // Records the RMS version so the next comparison matches and the body is not reloaded
            // again.
            getRecipeAdapter().setVersion(recipe.getVersion());
        }

        // Commits only when initializeEquipment returns true. The version check above does not
        // decide this.
        if (getRecipeAdapter().initializeEquipment(_sapEquipmentId, _alias, rmsRecipes))
        {
            commitToRms(null, _sapEquipmentId);
        }
        getRecipeAdapter().updated(null);
    }

    /**
     * Needs to get overwritten, because map of released recipes is not a regular recipe.
     * A null recipe tree commits the released recipe map.
     *
     * @throws Exception
     */
    @Override
    public void commitToRms(RecipeTree recipeTree, String changedBy) throws Exception
    {
        RmsAdapter rmsAdapter = getRmsAdapter();

        // Synchronize through this synchronizer object ...
        synchronized (rmsAdapter)
        {
            RecipeAdapter recipeAdapter = getRecipeAdapter();
            // A null tree means "commit the released map". The base method cannot take null
            // because it reads the tree's name.
            if (recipeTree != null)
            {
                super.commitToRms(recipeTree, changedBy);
            }
            else
            {
                getLogger().info("commit() current equipment recipe map...");

                RmsRecipeImpl equipmentReleasedRecipeMapRmsRecipe = createReleaseRmsRecipe();
                rmsAdapter.commit(equipmentReleasedRecipeMapRmsRecipe, changedBy);
                // Copies the version left on the recipe by rmsAdapter.commit back into the
                // adapter, keeping the later version checks in step.
                recipeAdapter.setVersion(equipmentReleasedRecipeMapRmsRecipe.getVersion());
                recipeAdapter.print();
                recipeAdapter.committedToRms(recipeTree);
            }
        }

    }

    /**
     * Serializes the released recipe map of the recipe adapter into a new RMS recipe.
     *
     * @throws Exception
     */
    public final RmsRecipeImpl createReleaseRmsRecipe() throws Exception
    {
        RmsRecipeImpl rmsRecipe;

        // Synchronize through this synchronizer object ...
        synchronized (getRmsAdapter())
        {
            // Builds a fresh recipe on every call from the adapter's current state. It is a
            // snapshot, not a live view.
            rmsRecipe = new RmsRecipeImpl();
            _releaseRecipeSerializer.serialize(getRecipeAdapter(), rmsRecipe);
        }
        return rmsRecipe;
    }

    /**
     * Overwrites original function from RmsSyncServiceImpl, because during creating object, recipe adapter needs
     * to be informed about having new recipe tree created ...
     *
     * @throws Exception
     */
    @Override
    public void create(RecipeTree recipeTree, String creator) throws Exception
    {
        // Synchronize through this synchronizer object ...
        synchronized (getRmsAdapter())
        {

            // Order matters: the tree must exist before the adapter is told of it, and the map is
            // committed last so it includes the new recipe.
            super.create(recipeTree, creator);
            getRecipeAdapter().created(recipeTree);
            commitToRms(null, creator);
        }
    }

    @Override
    public void delete(RecipeTree recipeTree) throws Exception
    {
        // Synchronize through this synchronizer object ...
        synchronized (getRmsAdapter())
        {
            // The map is committed after removal, so the deleted recipe is no longer in it.
            super.delete(recipeTree);
            getRecipeAdapter().deleted(recipeTree);
            commitToRms(null, _sapEquipmentId);
        }

    }

    @Override
    public void rename(RecipeTree recipeTree, String newRecipeName, String creator,
                       RmsEquipmentsReleasedRecipe rmsEquipmentsReleasedRecipe)
            throws Exception
    {
        // Synchronize through this synchronizer object ...
        synchronized (getRmsAdapter())
        {
            // create copy under the new name
            RecipeTree clone = (RecipeTree) recipeTree.getClone(newRecipeName);
            // Runs the overridden create, so the clone is registered with the adapter and the map
            // is committed before the release flags are copied.
            create(clone, creator);

            //get the eq-recipe-released table for the original recipe
            HashSet eqReleaseInfo = rmsEquipmentsReleasedRecipe.getAllEquipments();
            Iterator iterator = eqReleaseInfo.iterator();

            while (iterator.hasNext())
            {
                // Each entry is a ZConstantString; its ZID is the equipment key.
                String equipment = ((ZConstantString) iterator.next()).getZID();
                ZBoolean enabledForOrigRecipe = rmsEquipmentsReleasedRecipe.
                        getEquipmentRecipeEnabledModel(equipment, recipeTree.getName(), true);

                ZBoolean enabledForCopiedRecipe = rmsEquipmentsReleasedRecipe.
                        getEquipmentRecipeEnabledModel(equipment, clone.getName(), true);
                getLogger().debug("rename(): set equipment release for recipe " + recipeTree.getName() +
                                  " - " + equipment + " - " + enabledForOrigRecipe.getBooleanValue());
                // Copies each equipment's release flag from the original name to the new name. The
                // original must still exist here, so it is deleted only afterwards.
                enabledForCopiedRecipe.setBooleanValue(enabledForOrigRecipe.getBooleanValue());

            }
            delete(recipeTree);
        }
    }

    @Override
    public void update(RecipeTree recipeTree) throws Exception
    {
        // Synchronize through this synchronizer object ...
        synchronized (getRmsAdapter())
        {
            // As in commitToRms, a null tree addresses the released map.
            if (recipeTree != null)
            {
                // only regular recipe -> call regular update method
                super.update(recipeTree);
            }
            else
            {
                // if 'null' is given -> update equipment specific part from equipment 2 rms
                // RMS DB is uptodate (hopefully!) -> just update own value accordingly.
                RmsRecipe recipe = createReleaseRmsRecipe();
                // Makes the version differ from the adapter's, so the body is always reloaded from
                // RMS, unless the adapter's version is itself -1.
                recipe.setVersion(-1); // force update of released recipe map from RMS
                updateReleasedRecipeMapOnDemand(recipe, null);

                getRecipeAdapter().updated(recipeTree);

                // check! has anything changed? if no -> don't commit

                RmsRecipe recipeWithoutReleasedRecipeUpdate = createReleaseRmsRecipe();
                byte[] bodyAfter = recipeWithoutReleasedRecipeUpdate.getBody();
                // Compares the body reloaded from RMS with a fresh serialization of the adapter
                // after update and initialization. A commit happens only when they differ.
                if (!Arrays.equals(bodyAfter, recipe.getBody()))
                {
                    getLogger().info("update() body has been changed ...");
                    // to keep version uptodate
                    commitToRms(null, _sapEquipmentId);
                }
                else
                {
                    getLogger().info("update() body has not been changed ...");
                }

            }
        }

    }


    @Override
    protected RmsRecipe[] sortRmsRecipes(RmsRecipe[] rmsRecipes)
    {
        RmsRecipe[] sortedRecipes;
        // Synchronize through this synchronizer object ...
        synchronized (getRmsAdapter())
        {
            sortedRecipes = new RmsRecipe[rmsRecipes.length];
            // The released map is moved to the end so every regular recipe tree is created or
            // updated before the map is processed.
            RmsRecipe eqReleasedRecipeMap = null;
            int sortedIndex = 0;
            for (int index = 0; index < rmsRecipes.length; index++)
            {
                if (rmsRecipes[index].getName().equalsIgnoreCase(getRecipeAdapter().getName()))
                {
                    eqReleasedRecipeMap = rmsRecipes[index];
                }
                else
                {
                    // Regular recipes keep their original relative order.
                    sortedRecipes[sortedIndex++] = rmsRecipes[index];
                }
            }

            // add released recipe map to the end of list!
            if (eqReleasedRecipeMap != null)
            {
                sortedRecipes[sortedIndex] = eqReleasedRecipeMap;
            }
        }
        return sortedRecipes;
    }

    public static RmsSyncEquipmentRecipeService createWithXmlSerializer(RmsAdapter rmsRecipeAdapter,
                                                                        RecipeContainerItf recipeContainer,
                                                                        String equipmentId, String alias)
    {

        RmsSyncEquipmentRecipeService rmsSyncService =
                new RmsSyncEquipmentRecipeService(rmsRecipeAdapter, recipeContainer, equipmentId, alias);
        rmsSyncService.setRecipeSerializer(new RecipeTreeXmlSerializer());
        return rmsSyncService;
    }

    public final void resetRms()
    {
        // Synchronize through this synchronizer object ...
        RmsAdapter rmsAdapter = getRmsAdapter();
        synchronized (rmsAdapter)
        {
            try
            {
                rmsAdapter.delete(createReleaseRmsRecipe());
            }
            catch (Exception e)
            {
                ErrorManager.handleError(e, this);
            }

            // Local info items are cleared even when the RMS delete fails; that failure is only
            // reported.
            getRecipeContainer().getInfoItem().removeAllElements();
        }
    }

    public final RecipeAdapter getRecipeAdapter()
    {
        return _recipeAdapter;
    }


}
