package de.melletor.util.scope.value;

import de.melletor.util.scope.ScopeChannelDefines;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Root of a value tree whose children are fixed subtrees addressed by index. Index 0 is the
 * logging tree and 1 to 5 are the public trees.
 */
public class ValueRoot extends ValueCompound implements ScopeChannelDefines
{
private ValueList _logger=null;

private static final Log _log=LogFactory.getLog(ValueRoot.class);

private static final int I_LOG_LIST_LENGTH=500;

/**
 * Suggestion for the different trees in a scope
 */
public static final byte _logTree=0x0;
public static final byte _programTree=0x1;
public static final byte _alarmTree=0x2;
public static final byte _viewSettingTree=0x3;
public static final byte _debugTree=0x4;
public static final byte _commandTree=0x5;
public static final int I_NUMBER_ROOT_TREES=0x6;
/**
 * The public range starts at 1, which keeps the logging tree (index 0) out of reach of getList.
 */
public static final int I_MIN_PUBLIC_TREE=0x1;
public static final int I_MAX_PUBLIC_TREE=0x5;

/**
 * These four arrays are indexed by the tree constants above. All must keep I_NUMBER_ROOT_TREES
 * entries in the same order.
 */
public static final String[] _rootNames={"logging","program","alarm","viewsetting","debug","commands"};
public static final int[] _viewId= {0x00,4,5,-1,-1,-1};
public static final String[] _rootNamesSD={  "Tree for logging informations",
                        "Tree for all the values of the program to control",
                        "Tree for all alarms",
                        "Tree with viewsetting informations",
                        "Tree with values for debugging",
                        "Tree for all commands"};
public static final String[] _rootNamesLD={ "This tree contains only one element. This element is a list \n"+
                                                "of logging values. It is not possible to add any values to this tree.",
						                        "This tree should contain all values to control a program or a package.",
                        						"This tree should contain all alarm values. If one value in this tree is\n"+
                        						"changed then the updated value is imedediately send to all connected views.",
                                                "Contains values used by the view.",
                                                "Contains all debugging values",
                                                "Contains all commands"};

/**
 * Creates the subtrees first and then the message list, because the list is placed under child 0.
 */
private ValueRoot(String name,ValueCompound parent,String sd,
                                String ld,byte channel,
                                int viewClass)
	{
	super(T_VALUE_ROOT,name,parent,sd,ld,channel,viewClass,false);
	// Children are created in index order, so get(i) matches the tree constants.
	for (int i=0;i<I_NUMBER_ROOT_TREES;i++) 
		ValueCompound.getValue(_rootNames[i],this,_rootNamesSD[i],_rootNamesLD[i],I_CHANNEL_ALL,_viewId[i]);	
	// The last argument passes I_LOG_LIST_LENGTH (500) as the list length.
	_logger=ValueList.getValue("messages",(ValueCompound)get(_logTree),
					    "Contains all user messages",
					    "This container is used to collect all messages which should should "+
						"be shown to the user",
                        I_CHANNEL_LOG,
						0,
                        false,null,I_LOG_LIST_LENGTH);
	}

/**
 * Builds a root with no subtrees; getEmptyValue uses it.
 */
private ValueRoot(String name,String sd,
                                String ld,byte channel,
                                int viewClass)
	{
	super(T_VALUE_ROOT,name,(ValueCompound)null,sd,ld,channel,viewClass,false);
	}

public static ValueRoot getEmptyValue(String name)
    {
    if (name==null) {_log.error("ValueError : Not possible to set Value without name");return null;}
    return new ValueRoot(name,"root","root",I_CHANNEL_ALL,-1);
    }

public static ValueRoot getValue(String name)
    {
    if (name==null) {_log.error("ValueError : Not possible to set Value without name");return null;}
    return new ValueRoot(name,null,"root","root",I_CHANNEL_ALL,-1);
    }
    
/**
 * Sets the type to root after the base constructor has run, whatever that constructor set.
 */
protected ValueRoot(ValueCompound parent,DataInputStream is,boolean readLong) throws IOException
    {
    super(parent,is,readLong);
    _type=T_VALUE_ROOT;
    }

/**
 * Returns null for type 0 (logging), for types above 5, and when the child is not a plain
 * compound.
 */
public ValueCompound getList(byte type)
    {
    if ((type>=I_MIN_PUBLIC_TREE)&&(type<=I_MAX_PUBLIC_TREE))
    	{
    	Value v=get(type);
    	if (v.getType()!=T_VALUE_COMPOUND)	return null;
    	return (ValueCompound)v;
    	}
    return null;
    }
    
public void addMessage(String message)
    {
    if (getLogger()!=null)
        _logger.addValue(message);
    else
        _log.error("Could not add message to log because logger is not initialized "+message);
    }   
    
public ValueList getLogger()
    {
    // Created on demand for roots not built by the full constructor. Child 0 must already be a
    // compound.
    if (_logger==null)
        {
        _logger=ValueList.getValue("messages",(ValueCompound)get(_logTree),
                    "Contains all user messages",
                    "This container is used to collect all messages which should should "+
                    "be shown to the user",
                    I_CHANNEL_LOG,
                    0,
                    false,null,I_LOG_LIST_LENGTH);
        }
    return _logger;
    }   
    
/**
 * These getters cast without checking the type, unlike getList.
 */
public ValueCompound getAlarmTree() {return (ValueCompound)get(_alarmTree);}
public ValueCompound getProgramTree() {return (ValueCompound)get(_programTree);}
public ValueCompound getviewSettingTree() {return (ValueCompound)get(_viewSettingTree);}
public ValueCompound getDebugTree() {return (ValueCompound)get(_debugTree);}
public ValueCompound getCommandTree() {return (ValueCompound)get(_commandTree);}

public void writeFromRoot(DataOutputStream dos, boolean first) throws IOException {}
}
