package de.melletor.util.scope;

/** Defines interface to predefined channel values.
 * The general description from scopes and its channels is the
 * following:<br>
 * A scope is like a road started on a defined place (name of scope) and subsists
 * of channels, where the values of a scope and a channel are exactly defined one.
 * In principle one could see channels as parallel paths between a start and end.
 *
 * Scopes and Channels having following features:<br>
 * o each scope has its name, separated by '.' you can simulate a hierachiestructur of scopes<br>
 * o each scope creates when it's started a specific file, where all values of that scope<br>
 *  are written on it. The structur of this file doesn't depend on the channels<br>
 *  other scopes or other channels values.<br>
 * o Channels must have a specific ring 0..63. With this ring we have defined the
 *  basic scope values.<br>
 *  0..11 is reserved for basic or internal scopes.<br>
 *  12-63 free channels, but defined outside this class<br>
*/

public interface ScopeChannelDefines
	{
	static final byte I_CHANNEL_ALL=(byte)-1; // Only for internal use.
	static final byte I_CHANNEL_UNDEFINED=(byte)0;
	static final byte I_CHANNEL_OUT=(byte)1;
	static final byte I_CHANNEL_ERR=(byte)2;
	static final byte I_CHANNEL_LOG=(byte)3;
	static final byte I_CHANNEL_PROGRAM=(byte)4;
	static final byte I_CHANNEL_ALARM=(byte)5;
	static final byte I_CHANNEL_VIEW_SETTING=(byte)6;
	static final byte I_CHANNEL_DEBUGLEVEL_0=(byte)7;
	static final byte I_CHANNEL_DEBUGLEVEL_1=(byte)8;
	static final byte I_CHANNEL_DEBUGLEVEL_2=(byte)9;
	static final byte I_CHANNEL_DEBUGLEVEL_3=(byte)10;
	static final byte I_CHANNEL_CONFIG=(byte)11;
	/** Min public channel.*/
	static final byte I_MIN_PUBLIC_CHANNEL=(byte)12;
	/** Max public channel.*/
	static final byte I_MAX_PUBLIC_CHANNEL=(byte)63 ; // 0..11 reserved for internal & basic use.

	}
