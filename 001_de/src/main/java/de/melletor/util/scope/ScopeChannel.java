package de.melletor.util.scope;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** A channel within a scope.
 */

public final class ScopeChannel implements ScopeChannelDefines
{
private byte				_mask;
private String 				_name, _descr;
private boolean				_enabled;

/** Creates a channel object with its given parameters.
 * @param id Channel id. Must be in range 0..63.
 * @param name Name of this channel.
 * @param enabled Channel state: enabled is true, disabled is false.
 * @param description Description of this channel.
 */

public ScopeChannel(byte id,String name,boolean enabled,String description)
	{
	_mask=id;
	_name=name;
	_descr=description;
	_enabled=enabled;
	}

protected ScopeChannel(DataInputStream dis ) throws IOException
	{
	_mask=dis.readByte();
	int len=dis.readInt();
	if(len!=0)
		{byte b[]=new byte[len];
		 dis.readFully(b); _name=new String(b);
		}
	len=dis.readInt();
	if(len!=0)
		{byte b[]=new byte[len];
		 dis.readFully(b); _descr=new String(b);
		}
	_enabled=dis.readBoolean();
	}


/** Gets the mask for this channel.
 */
public byte getMask() {return _mask;}

/** Gets the name for this channel.
 */
public String getName() {return _name;}

/** Gets the description for this channel.
 */
public String getDescription() {return _descr;}

/** Gets the state of this channel.
 */
public boolean isEnabled() {return _enabled;}

/** Sets the channel state. True means enabled, false means disabled.
 */
public void setEnabled(boolean flag) {_enabled=flag;}

protected void writeContent(DataOutputStream os) throws IOException
	{
	os.writeByte(getMask());
	if(getName()==null)
		os.writeInt(0);
	else
		{byte b[]=getName().getBytes();
		 os.writeInt(b.length);
		 os.write(b);
		}
	if(getDescription()==null)
		os.writeInt(0);
	else
		{byte b[]=getDescription().getBytes();
		 os.writeInt(b.length);
		 os.write(b);
		}
	os.writeBoolean(isEnabled());	
	}
}
