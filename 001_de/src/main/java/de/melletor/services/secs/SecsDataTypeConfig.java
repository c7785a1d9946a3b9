/*
 * Holds the SECS item types to use for nine identifier and size items (ALID, CEID, DATAID, REPGSZ,
 * RPTID, SMPLN, TRID, TOTSMP, VID). Each getter returns the type stored through its setter when
 * one is set. Otherwise it asks SecsDataItem.getDataType for that item's name, with U4 as the
 * second argument. Nothing is cached, so an unset entry goes back to SecsDataItem on every call.
 */
package de.melletor.services.secs;

import de.melletor.zsecs.composite.SecsDataItem;
import de.melletor.zsecs.composite.SecsDataItem.ItemName;
import de.melletor.zsecs.sml.SecsItemType;

public class SecsDataTypeConfig {

	/**
	 * Null means not configured; every field starts null, so a new instance relies entirely on
	 * SecsDataItem lookups.
	 */
	private SecsItemType _typeForALID;

	private SecsItemType _typeForCEID;

	private SecsItemType _typeForDATAID;

	private SecsItemType _typeForREPGSZ;

	private SecsItemType _typeForRPTID;

	private SecsItemType _typeForSMPLN;

	private SecsItemType _typeForTRID;

	private SecsItemType _typeForTOTSMP;

	private SecsItemType _typeForVID;

	public SecsItemType getTypeForALID() {
		if (_typeForALID != null) {
			return _typeForALID;
		}
		// This lookup is used only when no override is stored. It is repeated on each call, so it
		// follows whatever SecsDataItem returns at that moment.
		return SecsDataItem.getDataType(ItemName.ALID, SecsItemType.U4);
	}

	/**
	 * Passing null clears the override, so getTypeForALID goes back to the SecsDataItem lookup.
	 * The other setters behave the same way for their own items.
	 */
	public void setTypeForALID(SecsItemType typeForALID) {
		_typeForALID = typeForALID;
	}

	public SecsItemType getTypeForCEID() {
		if (_typeForCEID != null) {
			return _typeForCEID;
		}
		return SecsDataItem.getDataType(ItemName.CEID, SecsItemType.U4);
	}

	public void setTypeForCEID(SecsItemType typeForCEID) {
		_typeForCEID = typeForCEID;
	}

	public SecsItemType getTypeForDATAID() {
		if (_typeForDATAID != null) {
			return _typeForDATAID;
		}
		return SecsDataItem.getDataType(ItemName.DATAID, SecsItemType.U4);
	}

	public void setTypeForDATAID(SecsItemType typeForDATAID) {
		_typeForDATAID = typeForDATAID;
	}

	public SecsItemType getTypeForREPGSZ() {
		if (_typeForREPGSZ != null) {
			return _typeForREPGSZ;
		}
		return SecsDataItem.getDataType(ItemName.REPGSZ, SecsItemType.U4);
	}

	public void setTypeForREPGSZ(SecsItemType typeForREPGSZ) {
		_typeForREPGSZ = typeForREPGSZ;
	}

	public SecsItemType getTypeForRPTID() {
		if (_typeForRPTID != null) {
			return _typeForRPTID;
		}
		return SecsDataItem.getDataType(ItemName.RPTID, SecsItemType.U4);
	}

	public void setTypeForRPTID(SecsItemType typeForRPTID) {
		_typeForRPTID = typeForRPTID;
	}

	public SecsItemType getTypeForSMPLN() {
		if (_typeForSMPLN != null) {
			return _typeForSMPLN;
		}
		return SecsDataItem.getDataType(ItemName.SMPLN, SecsItemType.U4);
	}

	public void setTypeForSMPLN(SecsItemType typeForSMPLN) {
		_typeForSMPLN = typeForSMPLN;
	}

	public SecsItemType getTypeForTRID() {
		if (_typeForTRID != null) {
			return _typeForTRID;
		}
		return SecsDataItem.getDataType(ItemName.TRID, SecsItemType.U4);
	}

	public void setTypeForTRID(SecsItemType typeForTRID) {
		_typeForTRID = typeForTRID;
	}

	public SecsItemType getTypeForTOTSMP() {
		if (_typeForTOTSMP != null) {
			return _typeForTOTSMP;
		}
		return SecsDataItem.getDataType(ItemName.TOTSMP, SecsItemType.U4);
	}

	public void setTypeForTOTSMP(SecsItemType typeForTOTSMP) {
		_typeForTOTSMP = typeForTOTSMP;
	}

	public SecsItemType getTypeForVID() {
		if (_typeForVID != null) {
			return _typeForVID;
		}
		// VID follows the same override-then-lookup rule as the other eight items, with U4 passed
		// as the second argument.
		return SecsDataItem.getDataType(ItemName.VID, SecsItemType.U4);
	}

	public void setTypeForVID(SecsItemType typeForVID) {
		_typeForVID = typeForVID;
	}
}
