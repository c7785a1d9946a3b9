package de.melletor.util.scope.value;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Observable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class ValueBoolean extends Value {

    boolean _val;

    private static final Log _logger = LogFactory.getLog(ValueBoolean.class);
    
    /**
     * Constructor
     * @param name
     * @param parent
     * @param sd
     * @param ld
     * @param channel
     * @param viewClass
     * @param isObserv
     * @param val
     */
    protected ValueBoolean(String name, ValueCompound parent, String sd, String ld, byte channel, int viewClass, boolean isObserv, 
            boolean val) {
        super(T_BOOLEAN, name, parent, sd, ld, channel,viewClass, isObserv);
        _val = val;
    }

    /**
     * The base stream constructor does not set the type, so it is set here. The value follows the
     * header in both forms.
     */
    protected ValueBoolean(ValueCompound parent, DataInputStream is, boolean readLong) throws IOException {
        super(parent, is, readLong);
        _type = 0;
        _val= is.readBoolean();
    }

    /**
     * Observers fire only when the read value differs from the current one.
     */
    protected void update(DataInputStream is) throws IOException {
        boolean val = is.readBoolean();
        if (val != _val) {
            _val = val;
            fireEvent();
        }
    }

    protected void writeLong(DataOutputStream os) throws IOException {
        super.writeLong(os);
        os.writeBoolean(_val);
    }

    protected void writeShort(DataOutputStream os) throws IOException {
        super.writeShort(os);
        os.writeBoolean(_val);
    }

   /**
    * get a instance of this boolean value
    * @param name of that value
    * @param parent for that value
    * @param sd short description for that value
    * @param ld long description for that value
    * @param channel channel of that value
    * @param viewClass viewclass of that value
    * @param isObserv whether that value is observed
    * @param observ not used
    * @param val start value of that value
    * @return the existing or a new boolean value, null if the name is taken by another type
    */
   public static ValueBoolean getValue(String name, ValueCompound parent, String sd, String ld, 
            byte channel, int viewClass, boolean isObserv, Observable observ, boolean val){
        // Returns null without creating anything when name or parent is null.
        if(name==null || parent==null){
            _logger.error("ValueBoolean : Not possible to set Value without name or parent");
            return null;            
        }
        Value el = parent.get(name);
        // An existing value is returned as is, and the other arguments are ignored. A value of
        // another type under the same name gives null.
        if(el!=null){
            if (el.getType() != T_BOOLEAN) {
                _logger.warn("ValueBoolean:getValue type of existing element with name "
						+ name + " is " + el.getType()+ " returning null");
                return null;
            }
            return (ValueBoolean) el;
        }
        return new ValueBoolean(name, parent, sd, ld, channel, viewClass, isObserv, val);
    }
    
   /**
    * sets this boolean value and notifies the observers
    * @param val to set
    */
   public void set(boolean val) {
        _val = val;
        // The parent is told about this id first, and then the observers are notified.
        if (_vc != null) {
            _vc.update(_id);
        }
		notifyObservers();
    }

	/**
	 * sets this boolean value without notifying the observers
	 * 
	 * @param val
	 */
	public void setQuick(boolean val) {
        _val = val;
        if (_vc != null) {
            _vc.update(_id);
        }
    }
    
    
    
    public boolean get() {
        return _val;
    }
    
    public void setValue(Object value) {
        if(value instanceof Boolean){
            _val = ((Boolean)value).booleanValue();
        }
        else{
            // Strings other than "true" in any case give false. A null value throws a
            // NullPointerException here.
            _val = Boolean.parseBoolean(value.toString());
        }
        if (_vc != null) {
            _vc.update(_id);
        }
		notifyObservers();
    }
    
    public Object getValue(){
        return new Boolean(_val);
    }

    public void toXML(PrintStream ps, long channel, int select, int tab) {
        // Written only when the channel matches and the editable or non-editable group is
        // selected. The description is nested one tab deeper.
        if (!isChannel(channel) || !hasToBeWritten(select)) {
            return;
        }
        int i;
        for (i = 0; i < tab; i++) {
            ps.print(Value._tabString);
        }
        ps.println("<ValueBoolean Name=\"" + getName() + "\" " + "value=\""
				+ _val + "\" editable=\"" + isObserved() + "\">");
        super.toXML(ps, channel, select, tab + 1);
        for (i = 0; i < tab; i++) {
            ps.print(Value._tabString);
        }
        ps.println("</ValueBoolean>");
    }

    public void update(Value val) {
        // Throws ClassCastException unless val is a ValueBoolean.
        _val = ((ValueBoolean)val).get();
        if (_vc != null) {
            _vc.update(_id);
        }
		notifyObservers();
    }
    
}
