/*
 * JAXB-mapped model of how one trigger is wired to deos: the trigger's provider, category and id,
 * an optional comment, and two ordered DeoReferenceSequences, one regular and one for errors. The
 * methods reorder, remove and search references across both sequences, mark them shared, assign
 * owners, and serialize the whole wiring to XML. Both sequences are final and created with the
 * object, so their getters never return null. The shared comment is excluded from XML.
 */
package de.melletor.pac.deo.wiring;

import de.melletor.pac.deo.BindingParameterDefinition;
import de.melletor.pac.deo.DeoReference;
import de.melletor.pac.deo.DeoReferenceSequence;
import de.melletor.pac.deo.jaxb.DeoWiringRootAdapter;
import de.melletor.pac.deo.jaxb.ObjectFactory;
import de.melletor.util.jaxb.JaxbSerializer;

import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * A DeoWiring specifies how a trigger action is wired to a sequence of one or
 * more (chained) deos which are acting on this trigger action.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeoWiring", propOrder = { "_id", "_triggerProviderId", "_triggerCategoryId", "_triggerId", "_comment", "_deoReferenceSequence", "_deoErrorReferenceSequence" })
public class DeoWiring
{
    // The four required attributes identify the wiring and its trigger; the short constructor
    // derives the id from the other three.
    @XmlAttribute(required = true, name = "id")
    private String _id;

    @XmlAttribute(required = true, name = "triggerId")
    private String _triggerId;

    @XmlAttribute(required = true, name = "triggerProviderId")
    private String _triggerProviderId;

    @XmlAttribute(required = true, name = "triggerCategoryId")
    private String _triggerCategoryId;

    
    @XmlElement(required = false, name = "comment")
    private String _comment;

    // XmlTransient keeps this field out of the XML in both directions.
    @XmlTransient
    private String _sharedComment;
    
    @XmlElement(required = true, name = "deoReferenceSequence")
    private final DeoReferenceSequence _deoReferenceSequence = new DeoReferenceSequence();
    
    @XmlElement(required = false, name = "deoErrorReferenceSequence")
    private final DeoReferenceSequence _deoErrorReferenceSequence = new DeoReferenceSequence();
    
    // JAXB needs a no-argument constructor to create instances while unmarshalling.
    public DeoWiring ()
    {
        
    }
    
    public DeoWiring(final String id, final String triggerProviderId, final String triggerCategoryId, final String triggerId, final List<DeoReference> deoRefList)
    {
        _id = id;
	_triggerProviderId = triggerProviderId;
	_triggerCategoryId = triggerCategoryId;
	_triggerId = triggerId;
	// A null list leaves the regular sequence empty; the error sequence always starts empty.
	if (deoRefList != null)
	{
	    _deoReferenceSequence.getDeoReferences().addAll(deoRefList);
	}
	
    }
    
    
    public DeoWiring(final String triggerProviderId, final String triggerCategoryId, final String triggerId, final List<DeoReference> deoRefList)
    {
        // The id is "provider/category/trigger", e.g. "p/c/t".
        this(triggerProviderId+"/"+triggerCategoryId+"/"+triggerId, triggerProviderId, triggerCategoryId, triggerId, deoRefList);
    }

    public String getId()
    {
        return _id;
    }

    public String getTriggerId()
    {
        return _triggerId;
    }
    
    public String getTriggerProviderId()
    {
	return _triggerProviderId;
    }
    
    public String getTriggerCategoryId()
    {
	return _triggerCategoryId;
    }

    
    public DeoReferenceSequence getDeoReferenceSequence()
    {
        return _deoReferenceSequence;
    }

    public List<DeoReference> getDeoReferences()
    {
        return getDeoReferenceSequence().getDeoReferences();
    }
    
    // Removes the reference from the list held by the regular sequence; removal uses the
    // reference's equals.
    public void removeDeoReference(final DeoReference reference)
    {
	final List<DeoReference> deoReferences = getDeoReferences();
	deoReferences.remove(reference);
    }
    
    public void removeDeoErrorReference(final DeoReference reference)
    {
	final List<DeoReference> deoReferences = getDeoErrorReferences();
	deoReferences.remove(reference);
    }

    public DeoReferenceSequence getDeoErrorReferenceSequence()
    {
        return _deoErrorReferenceSequence;
    }
    
    public List<DeoReference> getDeoErrorReferences()
    {
        return getDeoErrorReferenceSequence().getDeoReferences();
    }

    // Moving is delegated to the sequence and synchronized on this wiring, so concurrent up and
    // down calls on the same wiring do not interleave.
    public synchronized void up(final DeoReference deoReference)
    {
        getDeoReferenceSequence().up(deoReference);
    }

    public synchronized void down(final DeoReference deoReference)
    {
        getDeoReferenceSequence().down(deoReference);
    }
    
    public synchronized void upErrorReference(final DeoReference deoReference)
    {
        getDeoErrorReferenceSequence().up(deoReference);
    }

    public synchronized void downErrorReference(final DeoReference deoReference)
    {
        getDeoErrorReferenceSequence().down(deoReference);
    }


    @Override
    public String toString()
    {
        return _id;
    }


    // On failure this returns the exception's message, or its cause's message when there is one,
    // instead of throwing, so the returned text is then an error message and not XML.
    public String serializeToXmlString()
    {
	try 
	{
	    final DeoWiringRootAdapter adapter = new DeoWiringRootAdapter();        
	    adapter.setDeoWiring(this);
	    final JaxbSerializer serializer = new JaxbSerializer(ObjectFactory.class);
	    return new String(serializer.serialize(adapter, "UTF-8", Boolean.TRUE), "UTF-8");
	}
	catch (final Exception e)
	{
	    if (e.getCause() != null)
	    {
		return e.getCause().getMessage();
	    }
	    
	    return e.getMessage();
	}

    }

    public String getComment()
    {
	return _comment;
    }
    
    public void setComment(final String comment)
    {
	_comment = comment;
    }

    // A wiring counts as dead only when its comment is null or empty and both sequences are empty.
    public boolean isDead()
    {
	if (_comment != null && _comment.length() > 0)
	{
	    return false;
	}
	final List<DeoReference> deoReferences = getDeoReferences();
	if (deoReferences.size() > 0)
	{
	    return false;
	}
	final List<DeoReference> deoErrorReferences = getDeoErrorReferences();
	if (deoErrorReferences.size() > 0)
	{
	    return false;
	}
	return true;
    }

    /**
     * Checks whether an input binding of any error or regular reference uses the given parameter name.
     */
    public boolean containsBindingParameter(final String name)
    {

	// Error references are searched before regular ones, and only input binding definitions are
	// examined.
	boolean result = false;
	final List<DeoReference> deoErrorReferences = getDeoErrorReferences();
	result = containsBindingParameterInDeoReferences(name, deoErrorReferences.iterator());
	if (result)
	{
	    return result;
	}

	final List<DeoReference> deoReferences = getDeoReferences();
	result = containsBindingParameterInDeoReferences(name, deoReferences.iterator());

	return result;

    }

    private boolean containsBindingParameterInDeoReferences(final String name, final Iterator<DeoReference> deoReferences)
    {
	while (deoReferences.hasNext())
	{
	    final DeoReference deoReference = deoReferences.next();
	    final Iterator<BindingParameterDefinition> bindingParameters = deoReference.getInputBindingParameterDefinitions().iterator();
	    while (bindingParameters.hasNext())
	    {
		final BindingParameterDefinition bindingParameter = bindingParameters.next();
		// Each definition's binding parameter name must be non-null, since equals is called on it.
		if (bindingParameter.getBindingParameterName().equals(name))
		{
		    return true;
		}
	    }
	}
	return false;
    }

    // True when every reference in both sequences is shared; a wiring with no references counts as
    // shared only.
    public boolean isSharedOnly()
    {
	final List<DeoReference> deoReferences = getDeoReferences();
	for (final DeoReference reference : deoReferences)
	{
	    if (!reference.isShared())
	    {
		return false;
	    }
	}
	final List<DeoReference> deoErrorReferences = getDeoErrorReferences();
	for (final DeoReference reference : deoErrorReferences)
	{
	    if (!reference.isShared())
	    {
		return false;
	    }
	}
	return true;
    }
    
    // Only the regular sequence is checked; shared error references do not count here.
    public boolean containsSharedReferences()
    {
	final List<DeoReference> deoReferences = getDeoReferences();
	for (final DeoReference reference : deoReferences)
	{
	    if (reference.isShared())
	    {
		return true;
	    }
	}
	return false;
    }
    
    public void setShared()
    {
	final List<DeoReference> deoReferences = getDeoReferences();
	for (final DeoReference reference : deoReferences)
	{
	    reference.setShared(true);
	}
	
	final List<DeoReference> deoErrorReferences = getDeoErrorReferences();
	for (final DeoReference errorReference : deoErrorReferences)
	{
	    errorReference.setShared(true);
	}
	
    }

    // Shared references keep their current owner; only non-shared ones in either sequence get the
    // new owner.
    public void setOwner(final String owner)
    {
	final List<DeoReference> deoReferences = getDeoReferences();
	for (final DeoReference reference : deoReferences)
	{
	    if (!reference.isShared())
	    {
		reference.setOwner(owner);
	    }
	}
	
	final List<DeoReference> deoErrorReferences = getDeoErrorReferences();
	for (final DeoReference errorReference : deoErrorReferences)
	{
	    if (!errorReference.isShared())
	    {
		errorReference.setOwner(owner);
	    }
	}
    }

    // Matches by id and returns the instance held by this wiring, not the argument, searching
    // regular references before error ones; null when neither holds that id.
    public DeoReference getDeoReference(final DeoReference deoReference)
    {
	final List<DeoReference> deoReferences = getDeoReferences();
	for (final DeoReference reference : deoReferences)
	{
	    if (deoReference.getId().equals(reference.getId()))
	    {
		return reference;
	    }
	}
	
	final List<DeoReference> deoErrorReferences = getDeoErrorReferences();
	for (final DeoReference errorReference : deoErrorReferences)
	{
	    if (deoReference.getId().equals(errorReference.getId()))
	    {
		return errorReference;
	    }
	}
	return null; 
    }

    public String getSharedComment()
    {
	return _sharedComment;
    }
    
    public void setSharedComment(final String sharedComment)
    {
	_sharedComment = sharedComment;
    }

}
