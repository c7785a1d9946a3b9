/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.session.dcp.type;

/**
 * The variable types of the DCP protocol; a parameter's DCP encoding is one of these names.
 */
public enum DCPVariableType {
	BLOB,
	BOOL,
	BYTE,
	DINT,
	DWORD,
	INT,
	LREAL,
	REAL,
	STRING,
	TIMESTAMP,
	WORD,
	LIST,
	STRUCT,
	UNDEFINED;

	/**
	 * The type of the given name (any letter case), or null.
	 */
	public static DCPVariableType find(String name) {
		for (DCPVariableType type : values()) {
			if (type.name().equalsIgnoreCase(name)) {
				return type;
			}
		}
		return null;
	}
}
