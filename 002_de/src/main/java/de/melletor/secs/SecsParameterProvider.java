/*
 * Collects parameter values that carry a SECS VID from every parameter set of one machine. Each
 * getter builds a fresh list, and all but one filter by the value's SECS type string.
 * getSecsParameters passes no type and so keeps every value that has a VID.
 */
package de.melletor.secs;

import de.melletor.pac.machine.Machine;
import de.melletor.pac.parameter.ParameterDefinition;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.parameter.ParameterValue;

import java.util.ArrayList;
import java.util.List;

public class SecsParameterProvider {
	private Machine _machine;

	public SecsParameterProvider( Machine machine) {
		_machine = machine;

	}

	public List<ParameterValue> getSecsECs() {
		List<ParameterValue> list = new ArrayList<>();
		iterateMachinesParameterSets( list, "EquipmentConstant");
		return list;
	}

	public List<ParameterValue> getSecsSVs() {
		List<ParameterValue> list = new ArrayList<>();
		iterateMachinesParameterSets( list, "StatusVariable");
		return list;
	}

	public List<ParameterValue> getSecsDVs() {
		List<ParameterValue> list = new ArrayList<>();
		iterateMachinesParameterSets( list, "DataVariable");
		return list;
	}

	public List<ParameterValue> getSecsParameters() {
		List<ParameterValue> list = new ArrayList<>();
		iterateMachinesParameterSets( list, null);
		return list;
	}

	private void iterateMachinesParameterSets( List<ParameterValue> list, String secsType) {
		int parameterSetCount = _machine.getParameterSetCount();
		for ( int i = 0; i < parameterSetCount; i++) {
			ParameterSet parameterSet = _machine.getParameterSet( i);
			insertParameterValues( parameterSet, list, secsType);
		}
	}

	/**
	 * For each definition, this uses its default value or, if there is none, a newly created
	 * value. A value is kept when its VID is non-empty and the type filter is null or equals its
	 * SECS type. Example: a value with VID "" is dropped from all four lists, while one typed
	 * "DataVariable" with a VID appears in getSecsDVs and getSecsParameters.
	 */
	private void insertParameterValues( ParameterSet parameterSet, List<ParameterValue> availableParametersList, String secsType) {
		for ( int parameterIndex = 0; parameterIndex < parameterSet.getSize(); parameterIndex++) {
			ParameterDefinition parameterDefinition = parameterSet.getParameterDefinition( parameterIndex);
			ParameterValue parameterValue = parameterDefinition.getDefaultValue();
			if ( parameterValue == null) {
				parameterValue = parameterDefinition.createValue();
			}
			String secsVID = parameterValue.getSecsVID();
			if ( secsVID != null && !secsVID.isEmpty() && ( secsType == null || secsType.equals( parameterValue.getSecsType()))) {
				availableParametersList.add( parameterValue);
			}
		}
	}
}
