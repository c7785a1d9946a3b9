/*
 * Shared string keys for lot, cassette and specification data. The spec name constants are looked
 * up through PropertyHelper by their fully qualified constant names, while all other entries are
 * plain literals. Because every entry is static final, each lookup runs once, when the interface
 * is first initialized, so later property changes do not reach these values.
 */
package de.melletor.pac.material;

import de.melletor.util.PropertyHelper;

public interface MaterialDataConstants {

	// Parameters Material Wrapper //
	public final static String LOT_ID              = "LotId",

	S_LOT_SOURCE        = "Source",
	S_DIC               = "DIC",
	PC_ID              = "PCId",

	SPEC_SET           = "SpecSet",
	// Standard Specification Set Names //
	LOT = "Lot",
	CASSETTE = "Cassette",
	BLOCK = "Block",
	WAFER = "Wafer",
	PROCESS_GROUP = "ProcessGroup",
	LOT_SPEC_NAME = PropertyHelper.getProperty("de.melletor.pac.material." +
			"MaterialDataConstants.LOT_SPEC_NAME", "LotSpec"),
	PROCESS_GROUP_SPEC_NAME = PropertyHelper.getProperty("de.melletor.pac." +
			"material.MaterialDataConstants.PROCESS_GROUP_SPEC_NAME",
			"GroupProperties"),
	WAFER_SPEC_NAME = PropertyHelper.getProperty("de.melletor.pac.material." +
			"MaterialDataConstants.WAFER_SPEC_NAME", "WaferSpec"),
	REJECT_SPEC_NAME = PropertyHelper.getProperty("de.melletor.pac.material." +
			"MaterialDataConstants.REJECT_SPEC_NAME", "RejectSpec"),
	REJECT_SPEC_PV = PropertyHelper.getProperty("de.melletor.pac.material." +
			"MaterialDataConstants.REJECT_SPEC_PV", "Reason"),

	REWORK_SPEC_NAME = PropertyHelper.getProperty("de.melletor.pac.material." +
	"MaterialDataConstants.REWORK_SPEC_NAME", "ReworkSpec"),
	REWORK_SPEC_PV = PropertyHelper.getProperty("de.melletor.pac.material." +
	"MaterialDataConstants.REWORK_SPEC_PV", "ReworkReason"),

	BONUS_SPEC_NAME = PropertyHelper.getProperty("de.melletor.pac.material." +
	"MaterialDataConstants.BONUS_SPEC_NAME", "BonusSpec"),
	BONUS_SPEC_PV = PropertyHelper.getProperty("de.melletor.pac.material." +
	"MaterialDataConstants.BONUS_SPEC_PV", "BonusReason"),

	TYPE = "Type",
	SLOT_NO = "CassSlotNumber",
	S_CASS_CREATE_DATE = "Cass_Creat_Date",
	S_CASS_CLEAN_COUNT               = "Cleaning_Count",
	S_CASS_LAST_CLEAN_DATE               = "Last_Cleaning_Date",
	S_CASS_COUNT_USES               = "Count_Uses",
	S_CASS_TYPE               = "Cass_Type",
	S_CASS_LOOP_ID               = "Cass_Loop_ID",
	LOTID_NONPRO         = "NONPRO";

}
