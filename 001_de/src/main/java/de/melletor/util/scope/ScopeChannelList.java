package de.melletor.util.scope;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** List of all channels within a scope.
 */

public final class ScopeChannelList implements ScopeChannelDefines
{
private ScopeChannel[] _val=new ScopeChannel[64];

public ScopeChannelList()
	{
	_val[I_CHANNEL_OUT]=new ScopeChannel(I_CHANNEL_OUT,"stdout",true,"Displays all standard output");
	_val[I_CHANNEL_ERR]=new ScopeChannel(I_CHANNEL_ERR,"stderr",true,"Displays all error output");
	_val[I_CHANNEL_LOG]=new ScopeChannel(I_CHANNEL_LOG,"log",true,"For logging values");
	_val[I_CHANNEL_PROGRAM]=new ScopeChannel(I_CHANNEL_PROGRAM,"program",true,"Default channel for program values");
	_val[I_CHANNEL_ALARM]=new ScopeChannel(I_CHANNEL_ALARM,"alarm",true,"Channel for all alarm values");
	_val[I_CHANNEL_VIEW_SETTING]=new ScopeChannel(I_CHANNEL_VIEW_SETTING,"viewsetting",true,"For all view design values");
	_val[I_CHANNEL_DEBUGLEVEL_0]=new ScopeChannel(I_CHANNEL_DEBUGLEVEL_0,"debugLevel0",false,"Debug channel for most importent debug values");
	_val[I_CHANNEL_DEBUGLEVEL_1]=new ScopeChannel(I_CHANNEL_DEBUGLEVEL_1,"debugLevel1",false,"Debug channel for detailed debug values");
	_val[I_CHANNEL_DEBUGLEVEL_2]=new ScopeChannel(I_CHANNEL_DEBUGLEVEL_2,"debugLevel2",false,"Debug channel for very detailed  debug values");
	_val[I_CHANNEL_DEBUGLEVEL_3]=new ScopeChannel(I_CHANNEL_DEBUGLEVEL_3,"debugLevel3",false,"Debug channel for debug values only needed under special conditions");
	_val[I_CHANNEL_CONFIG]=new ScopeChannel(I_CHANNEL_CONFIG,"Configuration",false,"All values read and write to the configfile must be marked with this channel");
	}

public ScopeChannelList(DataInputStream dis ) throws IOException
	{
	for(int i=0;i<64;i++)
		{
		byte b=dis.readByte();
		if(b!=0) _val[i]=new ScopeChannel(dis);
		}
	}


/** Set a new channel for this set.
 * @param val Channel object with valid index.
 */
public void setChannel(ScopeChannel val) 
	{
	if(val==null || val.getMask()<I_MIN_PUBLIC_CHANNEL || val.getMask()>I_MAX_PUBLIC_CHANNEL) return;
	_val[val.getMask()]=val;
	}


/** Get a channel object.
 * @param index Index of the channel.
 */
public ScopeChannel getChannel(byte index) 
	{
	if(index<0 || index>I_MAX_PUBLIC_CHANNEL) return null;
	return _val[index];
	}

/** Gets the mask value of the scopes channels.
 */
public long getMask()
	{
	long mask=0;
	for(int i=0;i<64;i++)
		if(_val[i]!=null && _val[i].isEnabled()) mask|=(1L<<i);
	return mask;
	}

/** Sets the mask value of the scopes channels.
 */
public void setMask(long mask)
	{
	for(int i=0;i<64;i++)
		if(_val[i]!=null)
			{
			if((mask&(1L<<i))!=0) _val[i].setEnabled(true);
			else _val[i].setEnabled(false);
			}
	}

//.. writes all channel infos to data outputstream
public void writeContent(DataOutputStream os) throws IOException
	{
	for(int i=0;i<64;i++)
		if(_val[i]!=null) {os.writeByte(1); _val[i].writeContent(os);}
		else os.writeByte(0);
	}
}
