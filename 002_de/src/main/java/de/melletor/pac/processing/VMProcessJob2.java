/*
 * Provides the view model for a ProcessJob2Impl that is typed on material components and Recipe2.
 * Its @UiAttribute getters return the job's state model, property container, recipe and material
 * directly from the wrapped job.
 */
package de.melletor.pac.processing;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.pac.VMNamedViewableCopyableEditable;
import de.melletor.pac.material.MaterialComponentItf;
import de.melletor.pac.recipe.Recipe2;
import de.melletor.uiControl.UiAttribute;

public class VMProcessJob2 extends VMNamedViewableCopyableEditable implements ZCompositeModel
{

    private static final long         serialVersionUID = 1L;

    /**
     * Transient, so Java serialization skips it; only the constructor sets it.
     */
    transient private ProcessJob2Impl<MaterialComponentItf, Recipe2> _processJob;



    public VMProcessJob2(final ProcessJob2Impl<MaterialComponentItf, Recipe2> processJob)
    {
        super(processJob);
        // Stored separately so the getters can reach the typed job methods without casting.
        _processJob = processJob;
    }

    @UiAttribute
    public ZModel getAttrStateString()
    {
        return _processJob.getJobStateModel();
    }

    @UiAttribute
    public ZModel getAttrPropertyContainer()
    {
        return _processJob.getPropertyContainerModel();
    }

    @UiAttribute
    public ZModel getAttrRecipe()
    {
        return _processJob.getRecipe();
    }


	@UiAttribute
    public ZModel getAttrMaterial()
    {
        return _processJob.getMaterial();
    }

}
