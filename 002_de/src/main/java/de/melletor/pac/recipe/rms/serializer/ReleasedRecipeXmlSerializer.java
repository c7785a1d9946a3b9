/*
 * Stores a RecipeAdapter's content, a ZListModel, as XML bytes in an RmsRecipe body and reads it
 * back. serialize converts the content with ZDataConverter and copies the recipe name and version.
 * deserialize reads the Z types from the body and sets them as the adapter's content.
 */
package de.melletor.pac.recipe.rms.serializer;

import de.melletor.ZDataInterface.ZDataConverter;
import de.melletor.ZModels.ZListModel;
import de.melletor.pac.recipe.rms.RmsRecipe;
import de.melletor.pac.recipe.rms.adapter.RecipeAdapter;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.conversion.xml.XMLCreator;
import de.melletor.util.error.ErrorManager;

import java.io.ByteArrayInputStream;

public class ReleasedRecipeXmlSerializer extends RmsRecipeSerializerImpl
{

    public void deserialize(RmsRecipe rmsRecipe, Object recipe) throws Exception
    {
        ByteArrayInputStream bis = new ByteArrayInputStream(rmsRecipe.getBody());

        try
        {
            RecipeAdapter releasedRecipeInfo = (RecipeAdapter)recipe;
            // The data read must be a ZListModel or the cast throws; the body stream is closed
            // either way.
            releasedRecipeInfo.setContent( (ZListModel) ZDataConverter.readZTypesFromXML(bis));
        }
        finally
        {
            bis.close();
        }
    }

    public void serialize(Object recipe, RmsRecipe rmsRecipe) throws Exception
    {
        RecipeAdapter equipmentsReleasedRecipe = (RecipeAdapter) recipe;

        String xml = "";
        try
        {
            xml = ZDataConverter.getXML( equipmentsReleasedRecipe.getContent(), true);
        }
        catch (DataCreationException e)
        {
            ErrorManager.handleError( e, this);
            // Rethrows after handling, so the name, version and body are left untouched when
            // conversion fails.
            throw new Exception(e);
        }

        rmsRecipe.setName( equipmentsReleasedRecipe.getRecipeName());
        rmsRecipe.setVersion( equipmentsReleasedRecipe.getVersion());
        // The body is encoded with the charset that the XML prolog declares.
        rmsRecipe.setBody( xml.getBytes( XMLCreator.ENCODING));
    }


}
