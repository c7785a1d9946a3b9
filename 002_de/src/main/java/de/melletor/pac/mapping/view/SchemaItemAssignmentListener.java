/*
 * Keeps the checkbox column of a schema item list in step with one mapping's source or target, so
 * at most one box counts as selected. updateMappingAndSchemaItemModels must be called before any
 * checkbox change arrives. It detaches from the old list, ticks only the item whose id matches the
 * mapping's assigned reference, and listens to each item's selected flag. Ticking a box clears the
 * other ticked box and makes that item the mapping's target or sole source. Unticking clears the
 * assignment, and every change ends by notifying the MappingDetailModel.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.mapping.data.Mapping;
import de.melletor.pac.mapping.data.SchemaItemRef;

import java.util.List;

class SchemaItemAssignmentListener implements ModelChangedListener {
	private Mapping _mapping;

	private ZList<SchemaItemModel> _schemaItemModels;

	private final boolean _isSource;

	private final MappingDetailModel _mappingDetailModel;

	/**
	 * Private so that the role is fixed only through the source or target factory.
	 */
	private SchemaItemAssignmentListener(boolean isSource, MappingDetailModel mappingDetailModel) {
		_isSource = isSource;
		_mappingDetailModel = mappingDetailModel;
	}

	public static SchemaItemAssignmentListener createListenerForSource(
			MappingDetailModel mappingDetailModel) {
		return new SchemaItemAssignmentListener(true, mappingDetailModel);
	}

	public static SchemaItemAssignmentListener createListenerForTarget(
			MappingDetailModel mappingDetailModel) {
		return new SchemaItemAssignmentListener(false, mappingDetailModel);
	}

	void updateMappingAndSchemaItemModels(Mapping mapping, ZList<SchemaItemModel> schemaItemModels) {
		_mapping = mapping;
		// The old list is detached before it is replaced, so its flags stop writing into the new
		// mapping; on the first call the field is null, which unregisterListener accepts.
		unregisterListener(_schemaItemModels);
		_schemaItemModels = schemaItemModels;
		// Logic to select schemaItems
		SchemaItemRef currentAssignedSchemaItemRef = getAssignedSchemaItemRef(_mapping);
		registerListenerAndSetAssignment(_schemaItemModels, currentAssignedSchemaItemRef);
	}

	/**
	 * For a source only the first entry counts; a null mapping or an empty source list yields
	 * null.
	 */
	SchemaItemRef getAssignedSchemaItemRef(Mapping mapping) {
		SchemaItemRef currentAssignedSchemaItemRef = null;
		if (mapping != null) {
			if (_isSource) {
				List<SchemaItemRef> sources = mapping.getSources();
				if (sources.size() > 0) {
					currentAssignedSchemaItemRef = sources.get(0);
				}
			} else {
				currentAssignedSchemaItemRef = mapping.getTarget();
			}
		}
		return currentAssignedSchemaItemRef;
	}


    private void registerListenerAndSetAssignment(ZList<SchemaItemModel> list, SchemaItemRef currentAssignedSchemaItemRef) {
        if (list != null && list.getElementCount() > 0) {
            for (int i = 0; i < list.getElementCount(); i++) {
                SchemaItemModel element = list.getElementAt(i);
                ZBoolean selected = element.getSelected();
                // For a flag not yet listened to, the value is set before the listener is
                // attached, so the initial ticking does not write back into the mapping.
                selected.setBooleanValue(currentAssignedSchemaItemRef != null
                        && element.getSchemaItem().getId().equals(currentAssignedSchemaItemRef.getSchemaItemId()));
                // The check avoids a second registration, which would process each change twice.
                if (!selected.isModelChangedListener(this)) {
                    selected.addModelChangedListener(this);
                }
            }
        }
    }

    private void unregisterListener(ZList<SchemaItemModel> list) {
        if (list != null && list.getElementCount() > 0) {
            for (int i = 0; i < list.getElementCount(); i++) {
                SchemaItemModel element = list.getElementAt(i);
                ZBoolean selected = element.getSelected();
                if (selected.isModelChangedListener(this)) {
                    selected.removeModelChangedListener(this);
                }
            }
        }
    }


    @Override
	public void modelChanged(ModelChangedEvent e) {
		// To select only one box for each mapping all other selections of schemaItems for this mapping need to be deselected 
		ZBoolean eventSource = (ZBoolean) e.getSource();
		SchemaItemModel selectedSchemaItemModel = findSelectedSchemaItemModel(eventSource);
		SchemaItemModel newSchemaItemModel = null;
		// Second we need to deselect the box not used any longer
		if (eventSource.getBooleanValue()) {
			for (int i = 0; i < _schemaItemModels.getElementCount(); i++) {
				SchemaItemModel element = _schemaItemModels.getElementAt(i);
				ZBoolean elementSelectedModel = element.getSelected();
				if (elementSelectedModel.getBooleanValue() && elementSelectedModel != eventSource) {
					// De-select
                    elementSelectedModel.removeModelChangedListener(this);
					elementSelectedModel.setBooleanValue(false);
                    elementSelectedModel.addModelChangedListener(this);
					break;
				}
			}
			newSchemaItemModel = selectedSchemaItemModel;
		}
		if (_isSource) {
			updateSourceSchemaItem(newSchemaItemModel);
		} else {
			updateTargetSchemaItem(newSchemaItemModel);
		}
	}

	/**
	 * Matches by identity of the flag object; returns null when the flag is not in the current
	 * list.
	 */
	SchemaItemModel findSelectedSchemaItemModel(ZBoolean eventSource) {
		SchemaItemModel selectedSchemaItemModel = null;
		for (int i = 0; i < _schemaItemModels.getElementCount(); i++) {
			SchemaItemModel element = _schemaItemModels.getElementAt(i);
			if (element.getSelected() == eventSource) {
				selectedSchemaItemModel = element;
				break;
			}
		}
		return selectedSchemaItemModel;
	}

	private void updateTargetSchemaItem(SchemaItemModel selectedSchemaItemModel) {
		SchemaItemRef newSchemaRef = null;
		if (selectedSchemaItemModel != null) {
			newSchemaRef = selectedSchemaItemModel.getSchemaItemRef();
		} 
		_mapping.setTarget(newSchemaRef);
		_mappingDetailModel.currentMappingChanged();
	}

	private void updateSourceSchemaItem(SchemaItemModel selectedSchemaItemModel) {
		SchemaItemRef newSchemaRef = null;
		if (selectedSchemaItemModel != null) {
			newSchemaRef = selectedSchemaItemModel.getSchemaItemRef();
			// Example: the sources hold a ref with id X and item X is ticked again, so the
			// existing ref object is kept with everything it carries, instead of a fresh one from
			// getSchemaItemRef.
			if (_mapping.getSources().size() > 0) {
				// If the visual selected schema item ID matches already selected schema item ID, the selected SchemaItemRef need to be reused instead of overwritten
                SchemaItemRef currentSchemaItem = _mapping.getSources().get(0);
				if (currentSchemaItem != null && currentSchemaItem.getSchemaItemId().equals(newSchemaRef.getSchemaItemId())) {
					newSchemaRef = currentSchemaItem;
				}
			}
		}
		// Only a single source schema item ref is kept
		_mapping.getSources().clear();
		if (newSchemaRef != null) {
			_mapping.withSources(newSchemaRef);
		}
		_mappingDetailModel.currentMappingChanged();
	}
}
