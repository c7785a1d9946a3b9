/*
 * An ordered, synchronized list of DeoReferences that can be replaced as a whole, searched by id,
 * appended to and moved one place at a time. Searches and moves hold the list's lock for the whole
 * step, so finding an index and reinserting at it both work on the same contents.
 */
package de.melletor.pac.deo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeoReferenceSequence", propOrder = { "_deoReferences" })
public class DeoReferenceSequence {

  @XmlElementWrapper(name = "deoReferences")
  @XmlElement(required = true, name = "deoReference")
  private final List<DeoReference> _deoReferences = Collections.synchronizedList(new ArrayList<DeoReference>());

  // Keeps the same list instance, so anyone holding getDeoReferences sees the new entries. A null
  // argument throws only after the list has already been cleared.
  public void setSubDeoReferences(List<DeoReference> subDeoReferences) {
    _deoReferences.clear();
    _deoReferences.addAll(subDeoReferences);
  }

  // Iterating a synchronized list needs its lock. Returns the first reference whose id equals the
  // argument, or null.
  public DeoReference getDeoReference(String id) {
    synchronized (_deoReferences) {
      for (Iterator<DeoReference> iterator = _deoReferences.iterator(); iterator.hasNext();) {
        DeoReference deoReference = iterator.next();
        if (deoReference.getId().equals(id)) {
          return deoReference;
        }
      }
    }
    return null;
  }

  public void addDeoReference(DeoReference deoReferences) {
    _deoReferences.add(deoReferences);
  }

  public List<DeoReference> getDeoReferences() {
    return _deoReferences;
  }

  // Moves the reference one place earlier, so at index 2 it is removed and put back at 1. At index
  // 0, or when absent (index -1), nothing changes.
  public void up(DeoReference deoReference) {
    synchronized (_deoReferences) {
      int index = _deoReferences.indexOf(deoReference);
      if (index > 0) {
        _deoReferences.remove(deoReference);
        _deoReferences.add(index - 1, deoReference);
      }
    }
  }

  // Moves the reference one place later, so in a list of three, index 0 goes to 1. The last
  // element stays where it is.
  public void down(DeoReference deoReference) {
    synchronized (_deoReferences) {
      int index = _deoReferences.indexOf(deoReference);
      if (index < _deoReferences.size() - 1) {
        _deoReferences.remove(deoReference);
        _deoReferences.add(index + 1, deoReference);
      }
    }
  }
}
