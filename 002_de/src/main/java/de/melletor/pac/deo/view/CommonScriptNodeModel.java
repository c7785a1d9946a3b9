/*
 * Tree node for a script definition, keyed by the script name. It derives the script's package by
 * scanning the script text on each call and orders nodes by package, then by name, both ignoring
 * case.
 */
package de.melletor.pac.deo.view;

import de.melletor.pac.deo.definition.CommonScript;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Repraesentation einer Groovy-Definition in der ViewNodes Liste 
 * 
 */
public class CommonScriptNodeModel extends TreeNodeModel implements Comparable<CommonScriptNodeModel>
{
  private static final long serialVersionUID = 1L;

  private final CommonScript _groovyScriptModel;

  /**
   * Constructor.
   * 
   * @param groovyScriptDefinition
   */
  public CommonScriptNodeModel(CommonScript groovyScriptDefinition)
  {
    super(groovyScriptDefinition.getScriptName(), null);

    _groovyScriptModel = groovyScriptDefinition;
  }

  /**
   * Liefert die Grooyv Definition des Nodes
   * 
   * @return GroovyScriptDefinition
   */
  public CommonScript getGroovyScriptDefinition()
  {
    return _groovyScriptModel;
  }
  
  /**
   * Liefert den Package des Skriptes
   * @return
   */
  public String getPackage()
  {
    String packagePath = "";
    // Captures from the first "package" plus whitespace anywhere in the text up to the line end.
    // Keyword, CR, LF and every semicolon are then stripped, e.g. "package a.b;\n" gives "a.b",
    // and no match gives "". The pattern is compiled anew on every call.
    Pattern pattern = Pattern.compile("(package\\s+[^\\n^\\r]*)");
    Matcher matcher = pattern.matcher(_groovyScriptModel.getContent());
    if (matcher.find()) 
      packagePath = matcher.group(1).replaceAll("package\\s+", "").replaceAll("\\r", "").replaceAll("\\n", "").replaceAll(";", "");
    
    return packagePath;
  }
  
  @Override
  public int compareTo(CommonScriptNodeModel o)
  {
    // Calls getPackage on both sides per comparison. Example: "A.b" and "a.B" compare equal, so
    // the ids decide.
    int packageComparation = getPackage().toLowerCase().compareTo(o.getPackage().toLowerCase());
    if(packageComparation==0)
      return getId().toLowerCase().compareTo(o.getId().toLowerCase());
    
    return packageComparation;
  }
  
  public String getOwner()
  {
    // A null owner becomes "" so the owner column gets text.
    if(_groovyScriptModel.getOwner()==null)
      return "";
    
    return _groovyScriptModel.getOwner();
  }
}
