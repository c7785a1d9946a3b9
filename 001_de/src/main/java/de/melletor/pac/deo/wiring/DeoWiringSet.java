/*
 * Holds the trigger-to-DEO wirings and global binding parameters that are marshalled to and from
 * XML through JAXB, in lists that may be shared between threads. A wiring is identified by the
 * triple of provider id, trigger category id and trigger id, and lookups find it with a linear
 * scan. Each method that iterates or combines several list steps locks the synchronized list's own
 * monitor, so adds and removes from other threads cannot interleave. Queries by DEO definition
 * check both the normal and the error reference sequences. removeSharedAndDeadWirings prunes dead
 * wirings and drops shared-only wirings whose execute flags match the last shared resource handler
 * with the same owner name.
 */
package de.melletor.pac.deo.wiring;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.DeoReference;
import de.melletor.pac.deo.DeoResourceHandler;
import de.melletor.pac.deo.definition.DeoDefinition;
import de.melletor.pac.deo.trigger.Trigger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * FIELD access marshals the underscore fields directly, and propOrder writes the wirings before
 * the binding parameters.
 */
@XmlRootElement(name = "DeoWiringSet")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeoWiringSet",
        propOrder = { "_deoWirings", "_bindingParameters" })
public final class DeoWiringSet {

    // Transient so the logger is not marshalled.
    @XmlTransient
    private final Log _log = LogFactory.getLog(DeoWiringSet.class);

    // A synchronized list makes single calls such as add, remove and size atomic, but iterating it
    // still needs synchronized on the list itself, which the methods below do.
    @XmlElementWrapper(name = "deoWirings")
    @XmlElement(required = true, name = "deoWiring")
    List<DeoWiring> _deoWirings = Collections.synchronizedList(new ArrayList<DeoWiring>());

    @XmlElementWrapper(name = "globalBindingParameters")
    @XmlElement(required = true, name = "globalBindingParameter")
    List<BindingParameter> _bindingParameters = Collections.synchronizedList(new ArrayList<BindingParameter>());

    public DeoWiringSet() {
        super();
    }

    // Returns the live list rather than a copy, so callers that iterate it must lock on it as this
    // class does.
    public final List<DeoWiring> getDeoWirings() {
        return _deoWirings;
    }

    // Builds the lookup triple from the trigger's provider, its category and its own id, so a
    // trigger without a provider or category throws a NullPointerException.
    public final DeoWiring getDeoWiring(final Trigger trigger) {
        return getDeoWiring(trigger.getProvider().getId(), trigger.getCategory().getId(), trigger.getId());
    }

    // Returns the first wiring whose three ids all match, or null if none does. Null entries are
    // skipped, but a non-null wiring's ids must be non-null because equals is called on them. When
    // two wirings share a triple, only the earlier one can be found.
    public final DeoWiring getDeoWiring(final String providerId, final String triggerCategoryId, final String triggerId) {

        synchronized (_deoWirings) {
            for (final DeoWiring deoWiring : _deoWirings) {
                if (deoWiring != null) {
                    final String triggerProviderId = deoWiring.getTriggerProviderId();
                    final boolean sameProvider = triggerProviderId.equals(providerId);
                    final boolean sameTriggerCategory = deoWiring.getTriggerCategoryId().equals(triggerCategoryId);
                    final boolean sameTrigger = deoWiring.getTriggerId().equals(triggerId);

                    if (sameProvider && sameTriggerCategory && sameTrigger) {
                        return deoWiring;
                    }
                }
            }

            return null;
        }
    }

    /**
     * @param providerId
     * @return list of all wired triggerIds from provider
     */
    public final List<String> getDeoWiringsFromProvider(final String providerId) {
        // Trigger ids are collected in list order and the result is empty when nothing matches.
        // Unlike getDeoWiring, this loop does not skip null entries.
        final List<String> triggers;

        synchronized (_deoWirings) {
            triggers = new ArrayList<String>();

            for (final DeoWiring deoWiring : _deoWirings) {
                final boolean sameProvider = deoWiring.getTriggerProviderId().equals(providerId);

                if (sameProvider) {
                    triggers.add(deoWiring.getTriggerId());
                }
            }
        }

        return triggers;
    }

    // There is no duplicate check, so adding a wiring with an existing triple leaves two entries,
    // and lookups keep returning the earlier one.
    public final void addDeoWiring(final DeoWiring deoWiring) {
        _log.info("addDeoWiring() " + deoWiring);
        _deoWirings.add(deoWiring);
    }

    public final int getDeoWiringCnt() {
        return _deoWirings.size();
    }

    // Removes the stored wiring with the same three ids, which may be a different object from the
    // argument. Holding the lock across the lookup and the remove keeps another thread from
    // changing the list in between; the nested lock in getDeoWiring is reentrant.
    public final void removeDeoWiring(final DeoWiring deoWiring) {
        _log.info("removeDeoWiring() " + deoWiring);

        synchronized (_deoWirings) {
            final DeoWiring availableDeoWiring = getDeoWiring(deoWiring.getTriggerProviderId(),
                    deoWiring.getTriggerCategoryId(), deoWiring.getTriggerId());

            if (availableDeoWiring != null) {
                _deoWirings.remove(availableDeoWiring);
            }
        }
    }

    public final List<BindingParameter> getBindingParameters() {
        return _bindingParameters;
    }

    public final void addBindingParameter(final BindingParameter bindingParameter) {
        _bindingParameters.add(bindingParameter);
    }

    // Adds each wiring at most once, and the error sequence is searched only when the normal
    // sequence has no reference to the definition.
    public List<DeoWiring> getDeoWiringsWithDeoDefinitionRef(final DeoDefinition deoDefinition) {
        final List<DeoWiring> result;

        result = new ArrayList<DeoWiring>();

        synchronized (_deoWirings) {
            for (final DeoWiring deoWiring : _deoWirings) {
                boolean addWiring = false;
                final List<DeoReference> deoReferences = deoWiring.getDeoReferences();
                for (final DeoReference deoReference : deoReferences) {
                    if (deoReference.getDeoId().equals(deoDefinition.getId())) {
                        addWiring = true;
                        break;
                    }
                }
                if (!addWiring) {
                    final List<DeoReference> deoErrorReferences = deoWiring.getDeoErrorReferences();
                    for (final DeoReference deoReference : deoErrorReferences) {
                        if (deoReference.getDeoId().equals(deoDefinition.getId())) {
                            addWiring = true;
                            break;
                        }
                    }

                }

                if (addWiring) {
                    result.add(deoWiring);
                }
            }
        }

        return result;
    }

    // Iterates a snapshot because removeDeoWiring changes the list, and removing while iterating
    // the live list would throw ConcurrentModificationException.
    public void removeSharedAndDeadWirings(final List<DeoResourceHandler> sharedResourceHandlers) {
        final List<DeoWiring> copy = new ArrayList<DeoWiring>();
        copy.addAll(getDeoWirings());
        for (final DeoWiring deoWiring : copy) {
            if (deoWiring.isDead()) {
                _log.info("Remove dead wiring " + deoWiring + ".");
                removeDeoWiring(deoWiring);
            } else {
                removeSharedWiringIfNotChanged(deoWiring, sharedResourceHandlers);
            }
        }
    }

    private void removeSharedWiringIfNotChanged(final DeoWiring deoWiring,
            final List<DeoResourceHandler> sharedResourceHandlers) {
        // A wiring that also has app-specific references is always kept.
        if (!deoWiring.isSharedOnly()) {
            _log.debug("Keep wiring " + deoWiring
                    + ", the wiring contains app specific deo references.");
            return;
        }

        // The wiring is removed only when neither the normal nor the error sequence has a changed
        // execute flag.
        if (hasChangedSharedDeoReferences(deoWiring, deoWiring.getDeoReferences(), sharedResourceHandlers)) {
            _log.info("Keep shared wiring "
                    + deoWiring
                    + ", the wiring contains at least one DEO in the sequence that has a changed execution flag.");
        } else if (hasChangedSharedDeoReferences(deoWiring, deoWiring.getDeoErrorReferences(),
                sharedResourceHandlers)) {
            _log.info("Keep shared wiring "
                    + deoWiring
                    + ", the wiring contains at least one DEO in the error sequence that has a changed execution flag.");
        } else {
            _log.debug("Remove shared wiring " + deoWiring + ", the wiring is unchanged.");
            removeDeoWiring(deoWiring);
        }
    }

    // For each shared reference, this finds the handler named after the reference's owner, the
    // wiring with the same triple in that handler's set, and the matching reference in it. It
    // returns true at the first differing execute flag. A missing handler, wiring or reference
    // counts as unchanged. For example, if a reference owned by "base" has execute true here and
    // false in base's wiring, the result is true and the wiring is kept.
    private boolean hasChangedSharedDeoReferences(final DeoWiring deoWiring,
            final List<DeoReference> deoReferenceList, final List<DeoResourceHandler> sharedResourceHandlers) {

        for (final DeoReference deoReference : deoReferenceList) {
            if (deoReference.isShared()) {
                final DeoResourceHandler deoResourceHandler = getLastResourceHandler(deoReference.getOwner(),
                        sharedResourceHandlers);
                if (deoResourceHandler != null) {
                    final DeoWiring sharedDeoWiring = deoResourceHandler.getDeoWiringSet().getDeoWiring(
                            deoWiring.getTriggerProviderId(), deoWiring.getTriggerCategoryId(),
                            deoWiring.getTriggerId());
                    final DeoReference sharedDeoReference = sharedDeoWiring == null ? null
                            : sharedDeoWiring.getDeoReference(deoReference);
                    if (sharedDeoReference != null) {
                        if (sharedDeoReference.isExecute() != deoReference.isExecute()) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    // Scans backwards so that when several handlers share a name, the one latest in the list wins.
    // Returns null if no handler matches.
    private DeoResourceHandler getLastResourceHandler(final String name,
            final List<DeoResourceHandler> sharedResourceHandlers) {
        for (int index = sharedResourceHandlers.size() - 1; index >= 0; index--) {
            final DeoResourceHandler deoResourceHandler = sharedResourceHandlers.get(index);
            if (deoResourceHandler.getName().equals(name)) {
                return deoResourceHandler;
            }
        }
        return null;
    }

    // Counts every occurrence, not every wiring. A wiring that references the definition twice in
    // its sequence and once in its error sequence adds 3.
    public int getDeoWiringCount(final DeoDefinition deoDefinition) {
        int wiringCount = 0;

        synchronized (_deoWirings) {
            for (final DeoWiring deoWiring : _deoWirings) {
                for (final DeoReference deoReference : deoWiring.getDeoReferences()) {
                    if (deoReference.getDeoId().equals(deoDefinition.getId())) {
                        wiringCount++;
                    }
                }
                for (final DeoReference deoReference : deoWiring.getDeoErrorReferences()) {
                    if (deoReference.getDeoId().equals(deoDefinition.getId())) {
                        wiringCount++;
                    }
                }
            }
        }

        return wiringCount;
    }

    // The lock is held for the whole loop because getDeoWirings returns the live list.
    public void setShared() {
        synchronized (_deoWirings) {
            for (final DeoWiring deoWiring : getDeoWirings()) {
                deoWiring.setShared();
            }
        }
    }

    // A single clear on the synchronized list is atomic, so no explicit lock is needed.
    public void removeAll() {
        getDeoWirings().clear();
    }

    // Stamps the same owner name on every wiring, under the list lock.
    public void setOwner(final String name) {
        synchronized (_deoWirings) {
            for (final DeoWiring deoWiring : getDeoWirings()) {
                deoWiring.setOwner(name);
            }
        }
    }
}
