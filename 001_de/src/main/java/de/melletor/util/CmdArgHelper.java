package de.melletor.util;

import java.util.Vector;

/**
  * a object of this class is used for getting
  * very easily the command arguments.
  * example:
  *   args = { "-a", "aaa1", "aaa2", "-b", "bbb1"}
  *   separator is "-"
  *  then:
  *   "-a" => {"aaa1", "aaa2" }
  *   "-b" => {"bbb1"}
  *   "-c" => null
  *   "-z" => null
  */
public class CmdArgHelper
{

  /**
    * conctructor
    * @param  _args command arguments
    * @param _separator a separator, for example "-" or "--".
    */
  public CmdArgHelper(String[] _args, String _separator)
  {
    args = _args;
    separator = _separator;

    // Every argument starting with the separator counts as an option, kept in argument order; a
    // bare "-" counts too and ends the preceding option's values.
    indices = new Vector<Integer>(args.length/2, 1);
    indicesUsage = new Vector<Boolean>(indices.capacity(), 1);
    for (int i=0; i<args.length; i++)
    {
      if  (args[i].startsWith(separator))
      {
        indices.addElement(new Integer(i));
        // Flags are compared by identity, so only falseValue and trueValue may ever be stored
        // here.
        indicesUsage.addElement(falseValue);
      }
    }
  }

  /**
    * this method get the option values by the option name
    * @param  name the option name without the separator
    * @param  equality true for an exact name match, false for a prefix match
    * @return the array of subsequent strings, or null if the option is not found
    */
  public String[] getOptions(String name, boolean equality)
  {
    int optCount = indices.size();
    int sepLength = separator.length();
    for (int i=0; i<optCount; i++)
    {
      int index = indices.elementAt(i).intValue();
      String arg = args[index];
      if (arg.length()>sepLength)
      {
        // With a prefix match the first option in argument order wins.
        String optName = arg.substring(sepLength, arg.length());

        //return the value associated with this option
        if ((equality && optName.equals(name)) ||
            (!equality && optName.startsWith(name)))
        {
          //store the usage data
          indicesUsage.setElementAt(trueValue, i);

          //get the count of the return values
          int resCount = 0;
          // Values run up to the next option: in {"-a","x","y","-b"}, "-a" gets 3-0-1 = 2 values
          // and the last "-b" gets 4-3-1 = 0, an empty array, not null.
          if (i<optCount-1)
          {
            resCount = indices.elementAt(i+1).intValue()-index-1;
          }
          else
          {
            resCount = args.length-index-1;
          }

          String[] results = new String[resCount];
          //copy the result strings
          for (int k=0; k<resCount; k++)
          {
            results[k] = args[index+k+1];
          }
          return results;
        }
      }
    }
    return null;
  }

  /**
    * this method get list of the strings needed for any other use.
    * this method must be called at last
    */
  public String[] getUnusedOptions()
  {
    //get the count of the unused options
    int unusedCount = 0;
    // Yields option arguments only, separator included, never their values; an option counts as
    // used only once getOptions has matched it.
    int optCount = indices.size();
    for (int i=0; i<optCount; i++)
    {
      if (indicesUsage.elementAt(i) == falseValue)
      {
        unusedCount++;
      }
    }

    String[] results = new String[unusedCount];
    int unused = 0;
    for (int i=0; i<optCount; i++)
    {
      if (indicesUsage.elementAt(i) == falseValue)
      {
        results[unused] = args[indices.elementAt(i).intValue()];
        unused++;
      }
    }
    return results;
  }


  private String[] args;
  private String separator;
  private Vector<Integer> indices;
  private Vector<Boolean> indicesUsage;
  private Boolean falseValue = new Boolean(false);
  private Boolean trueValue = new Boolean(true);

}
