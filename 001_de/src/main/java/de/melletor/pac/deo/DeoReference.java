/*
 * One step in a wiring's sequence, naming a DEO definition by deoId and carrying execution flags,
 * input and result binding parameter definitions and bound parameters, mapped to XML through JAXB
 * field access. The three lists are synchronized wrappers. Lookups and validation copy a list
 * while holding its lock and then search the copy, so a concurrent add or remove cannot disturb
 * the loop. A nested DeoReferenceSequence is created on first access. toString2Display gives the
 * line that DeoResourceMergeUtil compares to spot ordering changes after a merge.
 */
package de.melletor.pac.deo;

import de.melletor.pac.deo.util.BindingParameterUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access lets JAXB bind the private underscore fields directly, and propOrder names those
 * fields, so renaming a field means updating this list too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeoReference", propOrder = { "_deoId", "_id", "_asynchron", "_stopOnError", "_execute", "_shared",
    "_owner", "_inputBindingParameterDefinitions", "_resultBindingParameterDefinitions",
    "_deoReferenceBindingParameters", "_deoReferenceSequence" })
public class DeoReference {

  @XmlAttribute(required = true, name = "stopOnError")
  private boolean _stopOnError;

  @XmlAttribute(required = true, name = "asynchron")
  private boolean _asynchron;

  // Stays true when the XML has no execute attribute, because JAXB only sets an attribute field
  // when the attribute is present.
  @XmlAttribute(required = false, name = "execute")
  private boolean _execute = true;

  // Likewise stays false when the attribute is absent.
  @XmlAttribute(required = false, name = "shared")
  private boolean _shared = false;

  @XmlAttribute(required = false, name = "owner")
  private String _owner;

  @XmlAttribute(required = true, name = "deoId")
  private String _deoId;

  @XmlAttribute(required = true, name = "id")
  private String _id;

  // The list is final and is never replaced, so JAXB and callers fill it in place through the
  // getter or the add and remove methods.
  @XmlElementWrapper(name = "inputBindingParameterDefinitions")
  @XmlElement(required = true, name = "inputBindingParameterDefinition")
  private final List<BindingParameterDefinition> _inputBindingParameterDefinitions = Collections
      .synchronizedList(new ArrayList<BindingParameterDefinition>());

  @XmlElementWrapper(name = "resultBindingParameterDefinitions")
  @XmlElement(required = true, name = "resultBindingParameterDefinition")
  private final List<BindingParameterDefinition> _resultBindingParameterDefinitions = Collections
      .synchronizedList(new ArrayList<BindingParameterDefinition>());

  @XmlElementWrapper(name = "bindingParameters")
  @XmlElement(required = true, name = "bindingParameter")
  private final List<BindingParameter> _deoReferenceBindingParameters = Collections
      .synchronizedList(new ArrayList<BindingParameter>());

  @XmlElement(required = false, name = "deoReferenceSequence")
  private DeoReferenceSequence _deoReferenceSequence;

  // JAXB needs this constructor for unmarshalling; every field then comes from the XML or keeps
  // its initializer.
  public DeoReference() {
  }

  // A null list is treated as empty. The given elements are added to this reference's own lists,
  // so later changes to the caller's list do not show up here.
  public DeoReference(String id, String deoId, boolean asynchron, boolean stopOnError,
      List<BindingParameterDefinition> inputBindingParameterDefinitions,
      List<BindingParameterDefinition> resultBindingParameterDefinitions) {
    _id = id;
    _deoId = deoId;
    _asynchron = asynchron;
    _stopOnError = stopOnError;
    if (inputBindingParameterDefinitions != null) {
      _inputBindingParameterDefinitions.addAll(inputBindingParameterDefinitions);
    }
    if (resultBindingParameterDefinitions != null) {
      _resultBindingParameterDefinitions.addAll(resultBindingParameterDefinitions);
    }
  }

  public String getId() {
    return _id;
  }

  public String getDeoId() {
    return _deoId;
  }

  public boolean isAsynchron() {
    return _asynchron;
  }

  public void setAsynchron(boolean asynchron) {
    _asynchron = asynchron;
  }

  public boolean isStopOnError() {
    return _stopOnError;
  }

  public void setStopOnError(boolean stopOnError) {
    _stopOnError = stopOnError;
  }

  // Returns the live synchronized list rather than a copy. Callers that iterate it must
  // synchronize on it, as the lookup methods below do.
  public List<BindingParameterDefinition> getInputBindingParameterDefinitions() {
    return _inputBindingParameterDefinitions;
  }

  public List<BindingParameterDefinition> getResultBindingParameterDefinitions() {
    return _resultBindingParameterDefinitions;
  }

  public final void addInputBindingParameterDefinition(BindingParameterDefinition bindingParameterDefinition) {
    _inputBindingParameterDefinitions.add(bindingParameterDefinition);
  }

  public final void addResultBindingParameterDefinition(BindingParameterDefinition bindingParameterDefinition) {
    _resultBindingParameterDefinitions.add(bindingParameterDefinition);
  }

  // Removes the first element equal to the argument and does nothing if there is none.
  public final void removeInputBindingParameterDefinition(BindingParameterDefinition bindingParameterDefinition) {
    _inputBindingParameterDefinitions.remove(bindingParameterDefinition);
  }

  public final void removeResultBindingParameterDefinition(BindingParameterDefinition bindingParameterDefinition) {
    _resultBindingParameterDefinitions.remove(bindingParameterDefinition);
  }

  public List<BindingParameter> getBindingParameters() {
    return _deoReferenceBindingParameters;
  }

  // Snapshots the list under its lock and then searches the snapshot outside the lock.
  public BindingParameterDefinition getInputBindingParameterDefinition(String id) {
    List<BindingParameterDefinition> copy = new ArrayList<BindingParameterDefinition>();
    synchronized (_inputBindingParameterDefinitions) {
      copy.addAll(_inputBindingParameterDefinitions);
    }
    return getBindingParameterDefinition(id, copy);
  }

  public BindingParameterDefinition getResultBindingParameterDefinition(String id) {
    List<BindingParameterDefinition> copy = new ArrayList<BindingParameterDefinition>();
    synchronized (_resultBindingParameterDefinitions) {
      copy.addAll(_resultBindingParameterDefinitions);
    }
    return getBindingParameterDefinition(id, copy);
  }

  // Linear search in list order, so with duplicate ids the earliest entry wins. A null id matches
  // nothing and yields null.
  private BindingParameterDefinition getBindingParameterDefinition(String id,
      List<BindingParameterDefinition> bindingParameterDefinitionList) {
    for (BindingParameterDefinition bindingParameterDefinition : bindingParameterDefinitionList) {
      if (bindingParameterDefinition.getId().equals(id)) {
        return bindingParameterDefinition;
      }
    }
    return null;
  }

  public BindingParameter getBindingParameter(String id) {
    List<BindingParameter> copy;
    synchronized (_deoReferenceBindingParameters) {
      copy = new ArrayList<BindingParameter>(_deoReferenceBindingParameters);
    }
    // The snapshot is handed over together with the constant "DEOREF", so the utility never
    // iterates the shared list.
    return BindingParameterUtil.getBindingParameter("DEOREF", copy, id);
  }

  public final void addBindingParameter(BindingParameter bindingParameter) {
    _deoReferenceBindingParameters.add(bindingParameter);
  }

  // Only the input definitions are checked; result definitions and bound parameters play no part.
  // An empty input list counts as valid.
  public final boolean isValid() {
    List<BindingParameterDefinition> copy;
    synchronized (_inputBindingParameterDefinitions) {
      copy = new ArrayList<BindingParameterDefinition>(_inputBindingParameterDefinitions);
    }
    return isInputValid(copy);
  }

  // Receives a snapshot, so an override can iterate without locking. Returns false at the first
  // invalid definition.
  protected boolean isInputValid(List<BindingParameterDefinition> bindingParameterDefinitions) {
    for (BindingParameterDefinition bindingParameterDefinition : bindingParameterDefinitions) {
      if (!bindingParameterDefinition.isValid()) {
        return false;
      }
    }
    return true;
  }

  // Created lazily, so this never returns null. A reference unmarshalled without the element gains
  // an empty sequence the first time it is called.
  public DeoReferenceSequence getDeoReferenceSequence() {
    if (_deoReferenceSequence == null) {
      _deoReferenceSequence = new DeoReferenceSequence();
    }
    return _deoReferenceSequence;
  }

  @Override
  public String toString() {
    return "DeoReference " + getId() + " (deoId=" + getDeoId() + ", stopOnError=" + isStopOnError() + ", async="
        + isAsynchron() + ", execute=" + _execute + ", shared=" + _shared + ", owner=" + getOwner() + ")";
  }

  public boolean isShared() {
    return _shared;
  }

  public void setShared(boolean shared) {
    this._shared = shared;
  }

  public boolean isExecute() {
    return _execute;
  }

  public void setExecute(boolean execute) {
    this._execute = execute;
  }

  public String getOwner() {
    return _owner;
  }

  public void setOwner(String owner) {
    this._owner = owner;
  }

  // Leaves out the owner, unlike toString. The merge compares lists of these strings before and
  // after merging, so any field added here changes which sequences count as unexpected.
  public String toString2Display() {
    return "DEO=" + getDeoId() + ", stopOnError=" + isStopOnError() + ", async=" + isAsynchron() + ", execute="
        + _execute + ", shared=" + _shared + ", ID=" + getId();
  }
}
