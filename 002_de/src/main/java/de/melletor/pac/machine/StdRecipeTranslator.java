/*
 * Moves recipe content between recipe tree nodes and files. getAsciiBlob reads the whole file
 * named by the first data item of a node, which must be a RecipeBLOB. loadAsciiBlob writes bytes
 * to a file and appends a new RecipeBLOB pointing at it to the node. Program ids come from the job
 * name or the recipe tree name, and the machine argument is never used.
 */
package de.melletor.pac.machine;

import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.processing.ProcessJob;
import de.melletor.pac.recipe.RecipeBLOB;
import de.melletor.pac.recipe.RecipeData;
import de.melletor.pac.recipe.RecipeTreeNode;
import de.melletor.util.error.ErrorManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class StdRecipeTranslator
	extends NamedViewableCopyableEditable
	implements RecipeTranslatorUpload
	{
	public static final long L_RECIPE = 1L;
	public static final long L_RECIPE_DETAIL = 2L;

	public StdRecipeTranslator()
		{
		super( "StdRecipeTranslator" );
		}
	
	//**************************************************************************************

	public String getProgramId( Machine machine, ProcessJob job )
		{
		// The id is simply the job's name.
		return job.getName();
		}
	
	public String getProgramId( Machine machine, RecipeTreeNode recipeTreeNode )
		{
		// The tree's name is used, not the node's, so every node of one tree yields the same id.
		return recipeTreeNode.getTree().getName();
		}


	//**************************************************************************************
	
	public byte[] getAsciiBlob( Machine machine, RecipeTreeNode node )
		{
		// The node needs at least one recipe data item, and only the item at index 0 is ever read.
		if ( node.getRecipeDataCount() == 0 )
			{
			throw new RuntimeException( "recipe node " + node.getName() 
			        + " of recipe tree " + node.getTree().getName() 
			        + " has no recipe data" );
			}

		RecipeData rd = node.getRecipeDataAt( 0 );
		if ( ! ( rd instanceof RecipeBLOB ) )
			{
			throw new RuntimeException( "recipe data is no RecipeBLOB" );
			}
		// The RecipeBLOB's location is used directly as the file path.
		String fileName = ( ( RecipeBLOB ) rd ).getLocation();
		
		try 
			{
			try ( FileInputStream fis = new FileInputStream( fileName ) )
				{
				// The buffer is sized by available() on the freshly opened stream and filled by a
				// single read call.
				int av = fis.available();
				byte ba[] = new byte[ av ];
				
				fis.read( ba );

				return ba;
				}
			} 
		catch ( Exception x )
			{
			System.err.println( "Exception in StdRecipeTranslator.loadAsciiBlob" );
			ErrorManager.handleError( x, this );
			// Every failure is logged, handed to ErrorManager and then rethrown as a
			// RuntimeException that names the file location.
			throw new RuntimeException( "loading recipe from location " + fileName + " failed:" + x.getMessage() );
			}
		}

	
	//**************************************************************************************

	public void loadAsciiBlob( Machine machine, 
					RecipeTreeNode recipeNode, 
					String programId, 
					String fileName, 
					byte[] blob 
					)
	    {
		try 
			{
			try ( FileOutputStream fos = new FileOutputStream( fileName ) )
				{
				fos.write( blob );      
				}
			// The blob record is created only after the write has finished, because an exception
			// skips these lines.
			RecipeBLOB rBlob = new RecipeBLOB( programId, recipeNode );
			rBlob.setLocation( fileName );
			// The blob is appended at the back, so on a node that already had data, getAsciiBlob
			// still reads the older item at index 0.
			recipeNode.addRecipeDataBack( rBlob );
			} 
		catch ( Exception x )
			{
			System.err.println( "Exception in StdRecipeTranslator.loadAsciiBlob" );
			// Failures are logged and passed to ErrorManager but not rethrown, so, unlike
			// getAsciiBlob, the caller receives no exception.
			ErrorManager.handleError( x, this );
			}
		}

	//**************************************************************************************
	
	}
