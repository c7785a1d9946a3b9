/*
 * Wraps one MappingSet as an editable table row whose name lives in a ZString. When that ZString
 * changes, the inner listener decides whether the rename is allowed. A set used by any DeoWiring
 * keeps its old name, and a name already held by another set in the tab is rejected. Otherwise the
 * set is removed from the MappingManager, renamed, and the tab is told. A rejected edit writes the
 * old name back into the ZString and redraws the table.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.deo.wiring.DeoWiring;
import de.melletor.pac.mapping.MappingManager;
import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.pac.resources.i18n.PacI18n;

import java.util.ArrayList;
import java.util.List;

public class MappingSetModel extends ZComplexType {

	private static final long serialVersionUID = 1L;

	private final MappingSet _mappingSet;

	/**
	 * Kept in a field so the same instance can be detached and reattached while the handler writes
	 * to _name.
	 */
	private final NameChangedListener _nameChangedListener = new NameChangedListener();

	private final ZString _name = new ZString();

	private MappingManager _mappingManager;

	private MappingSetTab _mappingSetTab;

	public MappingSetModel(MappingSet mappingSet, MappingManager mappingManager, MappingSetTab mappingSetTab) {
		_mappingSet = mappingSet;
		_mappingManager = mappingManager;
		_mappingSetTab = mappingSetTab;
		_name.setStringValue(mappingSet.getName());
		// Registered only after the initial value is set, so copying the set's name into _name
		// does not run the rename check.
		_name.addModelChangedListener(_nameChangedListener);
	}

	public ZString getName() {
		return _name;
	}

	public MappingSet getMappingSet() {
		return _mappingSet;
	}

	private class NameChangedListener implements ModelChangedListener {

		@Override
		public void modelChanged(ModelChangedEvent e) {
			// Detached first because restoring the old name below changes _name again and would
			// otherwise re-enter this handler; the finally block reattaches it even if a step
			// throws.
			_name.removeModelChangedListener(_nameChangedListener);
			try {
				String newName = _name.getStringValue();
				List<DeoWiring> wiringsForMappingSet = _mappingManager.getWiringsForMappingSet(_mappingSet);
				if (wiringsForMappingSet.size() > 0) {
					// is the newName equals the old name?
					if (newName.equals(_mappingSet.getName())) {
						// yes, nothing to do
					} else {
						// no! a wired mapping set must not be renamed, restore the old name
						List<String> deoNames = new ArrayList<>();
						// The wiring ids are joined with commas into the error message so the user
						// sees which wirings hold the set.
						for (DeoWiring deoWiring : wiringsForMappingSet) {
							deoNames.add(deoWiring.getId());
						}

						_name.setStringValue(_mappingSet.getName());
						_mappingSetTab.getMappingSetTable().redraw();
						_mappingSetTab.getUser()
								.showErrorMessage(PacI18n.localize("MappingSetModel.MappingSetUsedInWiring", _mappingSet.getName(),// @formatter:off
										String.join(",", deoNames)), false, true);// @formatter:on
					}
				} else {
					// Example: with sets "A" and "B", renaming A to "B" finds B, a different
					// instance, so the error shows and "A" is restored; renaming A to "A" finds A
					// itself and falls through to the branch that does nothing.
					MappingSet existingMappingSet = _mappingSetTab.getMappingSet(newName);
					if (existingMappingSet != null && existingMappingSet != _mappingSet) {
						_mappingSetTab.getUser().showErrorMessage(MappingConfigurationModel.localizedAlreadyExists(newName), false, true);
						_name.setStringValue(_mappingSet.getName());
						_mappingSetTab.getMappingSetTable().redraw();
					} else {
						if (!newName.equals(_mappingSet.getName())) {
							// remove from the manager before renaming
							_mappingManager.removeMappingSet(_mappingSet);
							_mappingSet.setName(newName);
							_mappingSetTab.currentMappingSetRenamed();
						}
					}
				}
			} finally {
				_name.addModelChangedListener(_nameChangedListener);
			}
		}

	}

}
