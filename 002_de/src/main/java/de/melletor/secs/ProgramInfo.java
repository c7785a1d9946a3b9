/*
 * Holds a program's id, its optional recipe contents and a formatted flag. getCopy builds a new
 * instance with a new id string and a recipe duplicated through RecipeData.getCopy.
 */
package de.melletor.secs;

import de.melletor.pac.recipe.RecipeData;

public class ProgramInfo
{
	private String _programId;
    private RecipeData _contents;
    private boolean _formatted;
    
    
    /**
     * Package-private, so only de.melletor.secs classes can create instances directly.
     */
    ProgramInfo(String programId, RecipeData contents, boolean formatted)
    {
       _programId = programId;
       _contents = contents;
       _formatted = formatted;
    }

    public ProgramInfo getCopy()
    {
      RecipeData newRecipe = null;

      if (_formatted) {
      }
      // Null contents stay null in the copy; otherwise the copy gets its own recipe object.
      if (_contents != null) {  
        newRecipe = (RecipeData) _contents.getCopy();
      } else {
        newRecipe = null;
      }

      return new ProgramInfo(new String(_programId), newRecipe, _formatted);
    }

    
	public String getProgramId()
    {
      return _programId;
    }

    public RecipeData getContents()
    {
      return _contents;
    }

    
  public boolean isFormatted()
  {
    return _formatted;
  }

  /**
   * Package-private; stores the given reference as is, without copying it.
   */
  void setContents(RecipeData newContents)
  {
    _contents = newContents;
  }
  
}
