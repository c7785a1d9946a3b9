/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.configuration.plc;

/**
 * The data type of a PLC variable as written in the configuration file.
 */
public enum PLCVariableType {
	Blob,
	Bool,
	Byte,
	DInt,
	DWord,
	Int,
	LReal,
	Real,
	String,
	Timestamp,
	Word,
	List,
	Struct
}
