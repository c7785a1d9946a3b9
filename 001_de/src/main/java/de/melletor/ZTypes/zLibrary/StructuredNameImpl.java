package de.melletor.ZTypes.zLibrary;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.Set.ZStringSet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZManipulatableSimpleType;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.NoSuchElementException;
import java.util.Stack;
import java.util.StringTokenizer;

/**
 * This class represents a structured name of an object, e.g. of an 
 * attribute. The simplest implementation of this interface should be a 
 * single name: attribute -> (attribute, null)<p>
 * This interface inherits ZStringGet because it's possible to get the 
 * struturedName as a string (fullName) easily.<p>
 * This class implements a more general way to represent a structured
 * identifier. As an object the path of an identifer and the fully interpreted
 * syntax is stored. May also be used for any type of hierarchical
 * libraries a little bit more overhead than the AttributeIdentifier is needed.
 */

public class StructuredNameImpl
    extends ZManipulatableSimpleType
    implements StructuredName, ZStringGet, ZStringSet,
    ZPersObjectInterface, Externalizable
    {

//////////////////////////////////////////////////
///// members

    private String name;
    /**
     * A reference whose content is null marks the last segment.
     */
    private ZPersObjectReference childPers;

    //version id for serialization
    static final long serialVersionUID = 1L;

//////////////////////////////////////////////////
///// public interface

    private static char defaultDelim = '.';

    /**
     * constructor<p>
     */
    public StructuredNameImpl() {
        // An empty string has no token, so the result has the name "" and no child.
        this("");
    }

    public StructuredNameImpl(ZIdentifierModel id, String fullName){
        this(id,fullName,defaultDelim,true);
    }

    
    /**
     * constructor<p>
     *   
     * @param fullName  a structured name
     */ 
    public StructuredNameImpl(String fullName) {
        init(fullName,defaultDelim,true);
    }
    
    public StructuredNameImpl(ZIdentifierModel[] path) {
    	
		StructuredName newChild = null;
    	
    	// path[0] becomes the name. An empty array gives the name "" and no child.
    	if (path.length>0)
    		name = path[0].getZID();
    	else
    		name= "";
    	
    	// The loop runs backwards so that path[1] ends up as the direct child. For example [a,b,c]
    	// gives a -> b -> c.
    	for (int i=(path.length-1); i > 0; i--) {
            newChild = new StructuredNameImpl(path[i].getZID(),newChild);
    	}
    	
	    childPers = getNewReference(newChild);

	}

    public StructuredNameImpl(String fullName, boolean ignoreEmptyTokens)
    {
    	this(fullName, defaultDelim, ignoreEmptyTokens);
    }
  
    public StructuredNameImpl(String fullName, char delim)
    {
    	this(fullName, delim, true);
    }

    /**
     * public constructor for specialized class
     * @param ignoreEmptyTokens - if true empty tokens are ignored. For this mode the string "a b c"
     *                            produces the 
     *                            same StructuredName as " a b c ". If the parameter is false
     *                            blanks ar regarded and " a b c " produces a StructuredName with name "" and 
     *                            child " a" etc. The default parameter for the other constructors is "true". 
     */
    public StructuredNameImpl(String fullName, char delim, boolean ignoreEmptyTokens)
    {
    	super();
    	init(fullName, delim, ignoreEmptyTokens);
    }
    
    public StructuredNameImpl(ZIdentifierModel id, String fullName, char delim, boolean ignoreEmptyTokens)
    {
    	super(id);
    	init(fullName,delim, ignoreEmptyTokens);
    }

    
    private void init(String fullName,char delim, boolean ignoreEmptyTokens) throws ZLockingException {
        final String delimStr = new Character(delim).toString();
        StringTokenizer tokenizer = new StringTokenizer(fullName,
                                                        delimStr, 
                                                        !ignoreEmptyTokens);
        final Stack<String> stack = new Stack<String>();
		StructuredName newChild = null;
        
        String token;
        
        // If there is no token, as for "" or for delimiters only when empty tokens are ignored,
        // the name becomes "".
        try {token = tokenizer.nextToken();}
        catch(NoSuchElementException e) { token = ""; }
        
        // With ignoreEmptyTokens false the tokenizer also returns delimiters. A delimiter in a
        // segment position stands for an empty segment; otherwise the delimiter after the segment
        // is skipped. For example "a..b" gives a -> "" -> b, and ".a" gives "" -> a.
        if (!ignoreEmptyTokens) {
        	if (token.equals(delimStr))
        		token = "";
        	else
        		try { tokenizer.nextToken(); } catch (NoSuchElementException e) { }
        }
        
        name = token;
        while (tokenizer.hasMoreElements()) {
            token = tokenizer.nextToken();
            if (!ignoreEmptyTokens) {
            	if (token.equals(delimStr))
            		token = "";
            	else
            		try { tokenizer.nextToken(); } catch (NoSuchElementException e) { }
            }
            stack.push(token);
        }        
        if (!ignoreEmptyTokens && fullName.endsWith(delimStr))
            stack.push("");
        // The stack pops the last segment first, so the child chain is built from the leaf back.
        // For example "a.b.c" gives a -> b -> c.
        while (!stack.empty()) {
            newChild = new StructuredNameImpl(stack.pop(),newChild);
        }
        
        childPers = getNewReference(newChild);
    }

    
    /**
     * public constructor for specialized class<p>
     *   
     * @param name  a single name
     */
    public StructuredNameImpl(String name, StructuredName child) {
        this.name = name;
        childPers = getNewReference(child);
    }

    /**
     * constructs a new structured name using parent as root name
     * and child as the substructure starting at the root name
     *   
     * @param parent defines the top level path 
     * @param child specifies the rest of the path
     */
    public StructuredNameImpl(StructuredName parent, StructuredName child) {
        // The parent's segments are copied into new nodes that end in child; the parent's own
        // nodes are left unchanged. For example a.b plus c.d gives a.b.c.d. The parent must not be
        // null. A null child yields a copy of the parent.
        final Stack<StructuredName> stack = new Stack<StructuredName>();
        StructuredName newChild = parent;
        name = newChild.getName();
        while ((newChild = newChild.getChild())!=null) {
            stack.push(newChild);    
        }
        newChild = child;
        while (!stack.empty()) {
            newChild = new StructuredNameImpl(stack.pop().getName(),newChild);
        }
        childPers = getNewReference(newChild);
    }
    
	/**
	 * A constructor for objects restored from the database. This must be
	 * present so that the interface ZPersObjectInterface can be implemented
	 * properly.<p>
	 *
	 * @param in    source stream
	 */
    protected StructuredNameImpl(DataInput in)
    throws IOException
    {
        super(in);
        // This uses readStringFromDataInput, not the length-prefixed char layout of
        // HierarchicalName. It must stay paired with writeStringToDataOutput.
        name = readStringFromDataInput(in);
        childPers = getReferenceFromDB(in);
    }

	public static ZPersObjectInterface getNewInstance(DataInput in)
	throws IOException
	{
        return new StructuredNameImpl(in);
	}

	public void freeInstance()
	{}

	public void writeContent(DataOutput out)
	throws IOException
	{
        super.writeContent(out);
        writeStringToDataOutput(name, out);
        // The order is name, then child reference, matching readContent and the DataInput
        // constructor.
        childPers.writeContent(out);
	}

	protected void readContent(DataInput in)
	throws IOException
	{
        super.readContent(in);
        name = readStringFromDataInput(in);
        childPers = getReferenceFromDB(in);
	}

	public void writeExternal(ObjectOutput out)
	throws IOException
	{
        super.writeExternal(out);
        synchronized (this) {
            writeStringToDataOutput(name, out);
            out.writeObject(childPers);
        }
	}

	public void readExternal(ObjectInput in)
	throws IOException, ClassNotFoundException
	{
        super.readExternal(in);
        name = readStringFromDataInput(in);
        childPers = (ZPersObjectReference)in.readObject();
	}

    //////////////////////////////////////////////////
    ///// public non modifying core access

    public boolean contentEquals(ZModel obj) {
        if ( this == obj ) return true;
        
        if ( (obj == null) || !(obj instanceof StructuredName) ) 
            return super.equals(obj);
        
        StructuredName other = (StructuredName) obj;

        // Names match segment by segment: equal names, then equal children. A chain that ends at
        // this segment matches only a chain that also has no child.
        if (getName().equals(other.getName())) {
            StructuredName child=getChild();
            if (child!=null)
                return child.equals(other.getChild());
            else
                return (other.getChild()==null);
        }
        else return false;
    }
    
    public int hashCode() {
        // The hash comes from the full name with '.', so names that are equal segment by segment
        // get equal hashes.
        return getFullName().hashCode();
    }
    
    /**
     * indicates the name of the object<p>
     * 
     * @return name
     */ 
    public String getName () {
        return name;
    }
    
    /**
     * indicates the fullName of the object using the default delimiter.<p>
     * 
     * @return fullName
     */
    public String getFullName(){
    	return getFullName(defaultDelim);
    }
    
    /**
     * indicates the fullName of the object.<p>
     * 
     * @param delim     delimiter between the names ( e.g. ':' )
     * 
     * @return fullName
     */
    public synchronized String getFullName(char delim){
        try{
            String childName = new Character(delim).toString();
            // The recursion ends through NullPointerException when getChild returns null, and only
            // the own name is returned. For example a -> b -> c with ':' gives "a:b:c".
            childName = childName.concat(getChild().getFullName(delim).toString());
            String fullName = getName().toString();
            fullName = fullName.concat(childName);
            return fullName;
        }
        catch (NullPointerException e){
            return getName();
        }
    }
    
    /**
     * indicates the child of the object.If the object has no children, null
     * is returned. For example: a.b.c returns b.c<p>
     *  
     * @return child
     */ 
    public synchronized StructuredName getChild() {
        return (StructuredName)getReferenceContent(childPers);
    }

    
    /**
     * indicates pure path of the object. If the object has no path, null
     * is returned. For example: a.b.c returns a.b<p>
     *  
     * @return path
     */ 
    public synchronized StructuredName getPath() {        
        // The last segment is dropped by rebuilding the chain without it. For example a.b.c gives
        // a.b, and a single segment gives null.
        if(getChild()==null)
            return null;
        else
            return new StructuredNameImpl(getName(), getChild().getPath());
    }
  
    /**
     * indicates the last child of the object,i.e. the name of the 
     * attribute. If the object has no path, the name of the object is returned. 
     * For example: a.b.c returns c<p>
     *  
     * @return child
     */
    public synchronized String getLastChild() {
        if(getChild()==null)
            return getName();
        else
            return getChild().getLastChild();
    }

    /**
     * Indicates the type of this model.<p>
     *
     * @return	always 25
     */

    public byte getModelType(){
        // The model type constant for this class is 25.
        return ZModelTypes.zPath;
    }


    //////////////////////////////////////////////////
    ///// public modifying core access

    /**
     * Indicates the value.<p>
     *
     * @return  the full name using the default delimiter
     */
    public final String getStringValue() {
        return getFullName();
    }
    
    /**
     * This always splits on '.' and drops empty segments, whatever delimiter or mode built the
     * current value. The children are built before taking the lock.
     */
    public void setStringValue(ZMethodInvoker invoker, String newValue) throws ZLockingException, ValueNotAllowedException {
        final String delimStr = new Character(defaultDelim).toString();
        StringTokenizer tokenizer = new StringTokenizer(newValue,
                                                        delimStr, 
                                                        false);
        final Stack<String> stack = new Stack<String>();
        StructuredName newChild = null;
        
        String token;
        
        try {token = tokenizer.nextToken();}
        catch(NoSuchElementException e) { token = ""; }
        
        String newName = token;
        
        while (tokenizer.hasMoreElements()) {
            token = tokenizer.nextToken();
            stack.push(token);
        }        
        while (!stack.empty()) {
            newChild = new StructuredNameImpl(stack.pop(),newChild);
        }
        
        synchronized (this) {
            // lockModel runs before any change, so a ZLockingException leaves both the name and
            // the child untouched.
            lockModel();
            name = newName;
		    setReferenceContent(childPers,newChild);
        }
        // The event is fired after the monitor is released.
        fireModelChangedEvent();
    }

    public void setNewValue(ZMethodInvoker invoker, String newValue) throws ZLockingException, ValueNotAllowedException {
    	setStringValue(invoker, newValue);
    }
    
    public void setStringValue(String newValue) {
        // This delegates with a null invoker.
        setStringValue(null, newValue);
    }

} // class StructuredNameImpl
