/*
 * Converts a RecipeTree to and from the byte body of an RmsRecipe as XML. serialize writes the
 * tree into an in-memory buffer with XMLHelper, then copies the name, the bytes and a numeric
 * version onto the RmsRecipe. deserialize parses the body into a DOM and hands the document's
 * first child to the tree's update method.
 */
package de.melletor.pac.recipe.rms.serializer;

import de.melletor.pac.io.AsciiInputStream;
import de.melletor.pac.io.xml.XMLConstants;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.recipe.RecipeTree;
import de.melletor.pac.recipe.rms.RmsRecipe;
import de.melletor.util.error.ErrorManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class RecipeTreeXmlSerializer extends RmsRecipeSerializerImpl
{

    public void serialize(Object recipe, RmsRecipe rmsRecipe) throws Exception
    {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try
        {

            // The cast throws ClassCastException for anything but a RecipeTree; that is not an
            // IOException, so it leaves the method uncaught.
            RecipeTree recipeTree = (RecipeTree)recipe;

            // If writing fails with IOException, the three setters below are skipped, so the
            // RmsRecipe keeps whatever name, body and version it had before.
            XMLHelper.writeXML( recipeTree, stream);
            rmsRecipe.setName( recipeTree.getName());
            rmsRecipe.setBody( stream.toByteArray());

            rmsRecipe.setVersion(getVersion( recipeTree));
        }
        catch (IOException e)
        {
            ErrorManager.handleError( e, this);
        }
        finally
        {
            stream.close();
        }

    }

    /**
     * Turns the tree's version string into an int. For example "12" gives 12, while "1.2" or null
     * makes parseInt throw NumberFormatException; once ErrorManager has handled it, the initial 0
     * is returned.
     */
    private int getVersion(RecipeTree recipeTree)
    {
        int version = 0;

        try
        {
            version = Integer.parseInt( recipeTree.getRecipeVersion());
        }
        catch (Exception e)
        {
            ErrorManager.handleError(e, this);
        }

        return  version;
    }


    public void deserialize(RmsRecipe rmsRecipe, Object recipe) throws Exception
    {
        DOMParser parser = new DOMParser();
        // do not resolve external entities from the recipe body
        parser.setFeature( "http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature( "http://xml.org/sax/features/external-parameter-entities", false);
        AsciiInputStream byteStream = new AsciiInputStream( rmsRecipe.getBody());
        try
        {
            parser.parse( new InputSource( byteStream));
        }
        catch (Exception e)
        {
            ErrorManager.handleError( e, this);
            // Wraps the parse failure so the caller never goes on to read a document from a failed
            // parse; the finally block still closes the stream.
            throw new Exception("Invalid recipe body", e);
        }
        finally
        {
            byteStream.close();
        }

        Document doc = parser.getDocument();

        RecipeTree recipeTree = (RecipeTree)recipe;
        // Only the document's first child node is handed to the tree, together with the structure
        // flag from XMLConstants.
        recipeTree.update(doc.getFirstChild(), XMLConstants.mVAL_STRUCT);
    }

}
