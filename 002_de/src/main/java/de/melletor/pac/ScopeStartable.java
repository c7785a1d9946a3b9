package de.melletor.pac;

import de.melletor.monitoring.collector.tib.ZConScopeCollector;
import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.zutil.startable.Startable;

/**
 * Publishes the actual run level to the scope. The tree structure is as follows:
 * <> pac <> state : <> runLevel (Value: int)
 */
public class ScopeStartable implements Startable {
	/**
	 * The published path is pac > state > runLevel.
	 */
	private static final String ROOT_PAC = "pac";
	private static final String NODE_STATE = "state";
	private static final String ATTR_RUN_LEVEL = "runLevel";
	private ZConScopeCollector _scopeCollector;

	/** constructor sets the initial run level to 1 */
	public ScopeStartable() {
		// Level 1 is published before any run level has been entered.
		setScopeRunLevel(1);
	}

	@Override
	public void enterRunLevel(short level) throws Exception {
		setScopeRunLevel(level);
	}

	@Override
	public void leaveRunLevel(short level) throws Exception {
		// Only leaving a level forces the scope data out; entering just updates the value.
		setScopeRunLevel(level);
		sendScopeData();
	}

	/** sets the actual run level to the scope control */
	protected void setScopeRunLevel(int runLevel) {
		ScopeControl scopeControl = ScopeControl.getScopeControl(ROOT_PAC, null);
		ValueCompound programTree = scopeControl.getRoot().getProgramTree();
		ValueCompound servicesValueCompound = ValueCompound.getValue(NODE_STATE, programTree, "PAC state", "PAC state information", (byte) 4, 4);
		ValueInt scopeValue = ValueInt.getValue(ATTR_RUN_LEVEL, servicesValueCompound, "Run level", "Actual PAC run level", (byte) 4, 1, false, null, runLevel, 1,
				4);
		scopeValue.set(runLevel);

	}

	/** just calls the scope collector to force the update of the scope data */
	private void sendScopeData() {
		// Without a collector the value is still set, but nothing is pushed.
		if (_scopeCollector != null) {
			_scopeCollector.timeEventOccured(null);
		}
	}

	public ZConScopeCollector getScopeCollector() {
		return _scopeCollector;
	}

	public void setScopeCollector(ZConScopeCollector scopeCollector) {
		_scopeCollector = scopeCollector;
	}
}
