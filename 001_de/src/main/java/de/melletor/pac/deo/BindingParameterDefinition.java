/*
 * Links a local slot (the id) to a BindingParameter through that parameter's id and its source
 * level. All three are stored as XML attributes, while the linked object itself is not serialised.
 * setBindingParameter fills the link from an object, and isValid only checks that the id and
 * source strings are present.
 */
package de.melletor.pac.deo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BindingParameterDefinition", propOrder =
{ "_id", "_bindingParameterId", "_bindingParameterSource" })
public class BindingParameterDefinition
{
  @XmlAttribute(required = true, name = "id")
  String _id;

  @XmlAttribute(required = true, name = "bindingParameterId")
  String _bindingParameterId;

  @XmlAttribute(required = true, name = "bindingParameterSource")
  String _bindingParameterSource;

  // Transient: after unmarshalling only the id and source are known, and this stays null until
  // setBindingParameter runs.
  @XmlTransient
  private BindingParameter _bindingParameter;

  public BindingParameterDefinition(final String id)
  {
    _id = id;
  }

  public BindingParameterDefinition()
  {
  }

  public String getId()
  {
    return _id;
  }

  @Override
  public String toString()
  {
    return "DeoParameter [id=" + _id + ", bindingParameterName=" + _bindingParameterId + ", bindingParameterSource=" + _bindingParameterSource + "]";
  }

  public final String getBindingParameterName()
  {
    return _bindingParameterId;
  }

  public final String getBindingParameterSource()
  {
    return _bindingParameterSource;
  }

  public final void setBindingParameterId(final String id)
  {
    _bindingParameterId = id;
  }

  public BindingParameter getBindingParameter()
  {
    return _bindingParameter;
  }

  public void setBindingParameter(final BindingParameter bindingParameter, final String source)
  {
    _bindingParameter = bindingParameter;
    _bindingParameterSource = source;
    // Passing null clears both the link and the stored id but keeps the given source.
    _bindingParameterId = (_bindingParameter == null) ? null : _bindingParameter.getId();
  }

  public final boolean isValid()
  {
    final String name = this.getBindingParameterName();
    // An empty string counts as missing, the same as null.
    if ((name == null) || (name.length() == 0))
    {
      return false;
    }

    final String source = this.getBindingParameterSource();
    if ((source == null) || (source.length() == 0))
    {
      return false;
    }

    return true;
  }
}
