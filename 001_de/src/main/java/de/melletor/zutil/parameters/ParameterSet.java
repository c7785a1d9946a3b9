/*
 * A named container of parameters and nested parameter sets. Each kind can be looked up, added and
 * removed by name, and each has a key iterator and a map view.
 */
package de.melletor.zutil.parameters;

import java.util.Iterator;
import java.util.Map;

public interface ParameterSet extends NamedObject
{
  public Parameter getParameter(String name);

  public Parameter removeParameter(String name);

  public void addParameter(Parameter parameter);

  public Iterator parameterKeySet();

  public Map parameters();

  public ParameterSet getParameterSet(String name);

  public ParameterSet removeParameterSet(String name);

  public void addParameterSet(ParameterSet parameterSet);

  public Iterator parameterSetKeySet();

  public Map parameterSets();
}
