/*
 * Shared string keys for machine configuration and process information, for lot and control-state
 * event names, for SECS text formatting and for SECS settings. A class that implements this
 * interface can use the constants without qualifying them.
 */
package de.melletor.pac.machine;

public interface MachineConstants
{
    String S_MACHINE_PREFIX = "de.melletor.pac.machine.";
    String S_BASE_RECIPE = "BaseRecipe";
    String BLOCK = "Block";
    String S_PROCESS_INFO = "Info";
    String S_PROCESS_INFO_EQID = "EqId";
    String S_PROCESS_INFO_ALIAS = "EqAlias";
    String S_PROCESS_INFO_RUNNO = "RunCount";
    String S_CONTROL_STATE = "ControlState";
    String S_CONTROL_STATE_REPORT = "ControlStateReport";
    String USE_DIC = "UseDic";
    String S_WAFER_TYPE = "WaferType";
    String S_LOSS = "LOSS";
    String S_ALARM_INFOS = "AlarmInfos";
    
    String S_PAD_PREFIX = "Pad";
    
    String S_LOT_SETUP_STARTED = "LotSetupStarted";
    String S_LOT_SETUP_COMPLETED = "LotSetupCompleted";
    String S_LOT_PROCESSING_STARTED = "LotProcessingStarted";
    String S_LOT_PROCESSING_COMPLETED = "LotProcessingCompleted";
    
    /**
     * The EV_CS_* names and EV_EQ_OFFLINE hold the same strings as S_EVENT_CS_* and
     * S_EVENT_EQ_OFFLINE below, so names from either set compare equal.
     */
    String EV_CS_LOCAL = "ControlStateLOCAL";
    String EV_CS_REMOTE = "ControlStateREMOTE";    
    String EV_CS_CHANGE = "ControlStateChange";
    String EV_EQ_OFFLINE = "EquipmentOFFLINE";
    
    String S_EVENT_CS_LOCAL = "ControlStateLOCAL";
    String S_EVENT_CS_REMOTE = "ControlStateREMOTE";
    String S_EVENT_CS_CHANGE = "ControlStateChange";
    String S_EVENT_EQ_OFFLINE = "EquipmentOFFLINE";
    String S_EVENT_PS_CHANGED = "ProcessStateChange";

    public static final String S_SET_JOB_END_TIME =
        "SetJobEndTimeByPac";
    /**
     * Tags for a text form of SECS messages. Each tag ends with a space so that a value can follow
     * directly; S_SECS_SPACE is two spaces and S_SECS_EOL ends a line.
     */
    String S_SECS_LIST = "LI ";
    String S_SECS_INT = "U4 ";
    String S_SECS_A = "A ";
    String S_SECS_BOOL = "BOOL ";
    String S_SECS_STREAM = "ST ";
    String S_SECS_FUNCTION = "FU ";
    String S_SECS_WBIT = "WB ";
    String S_SECS_SPACE = "  ";
    String S_SECS_EOL = "\n";
    
    /**
     * Each of these keys begins with the value of S_SECS followed by a dot. S_DEF_TDR itself ends
     * with a dot, so it is only a prefix and needs a suffix to form a full key.
     */
    String S_DEL_ALL_ERL = "Secs.DeleteAllEventReportsLinks";
    String S_LINK_ALL_ER = "Secs.LinkAllEventReports";
    String S_DEF_ALL_R = "Secs.DefineAllReports";
    String S_DEL_ALL_R = "Secs.DeleteAllReports";
    
    String S_ENABLE_ALL_E = "Secs.EnableAllEvents";
    String S_DISABLE_ALL_E = "Secs.DisableAllEvents";
    
    String S_DEF_TDR = "Secs.DefineTraceReport.";
    String S_SECS = "Secs";
    
    String S_MSG_PATH = "MsgPath";
    String S_MSG_GENERATE = "Secs.GenerateMsgFiles";
    String S_SECS_DELETERECIPE_EQ_AFTER_UPLOAD = "Secs.DeleteRecipeAtEquipmentAfterUpload";
}
