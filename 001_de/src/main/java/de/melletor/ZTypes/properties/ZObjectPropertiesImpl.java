package de.melletor.ZTypes.properties;

import de.melletor.ZModels.properties.ZObjectProperties;

import java.util.Properties;

/**
 * Implementation of ZObjectProperties.
 * 
 */
public
    class     ZObjectPropertiesImpl
    extends   ZPropertiesImpl
    implements ZObjectProperties
    {
	private static final long serialVersionUID = 1789352133070027101L;

    //////////////////////////////////////////////////
    ///// members
    
        private Properties _prop;
        private String 	   _cancelMethodName;

    //////////////////////////////////////////////////
    ///// public interface


        public ZObjectPropertiesImpl() {
        	super();
        	// The table is created here so getProperty and setProperty never meet a null table.
        	_prop = new Properties();
        }
        
		public String getCancelMethodName() {
			return _cancelMethodName;
		}
		
		
	
		public void setCancelMethodName(String cancelMethodName) {
			_cancelMethodName = cancelMethodName;
			// The guard is needed because Properties rejects null values. The name is also kept
			// under the tag CANCEL_METHOD_NAME so getProperty can read it.
			if (cancelMethodName != null)
				_prop.setProperty("CANCEL_METHOD_NAME",cancelMethodName);
			else
				_prop.remove("CANCEL_METHOD_NAME");
		}
	
		/**
		 * Sets a tagged value for this object.
		 * Null tags or values are ignored.
		 * @param tag
		 * @param value
		 */
		public void setProperty(String tag, String value) {
			// Properties is a Hashtable and throws NullPointerException on a null key or value, so
			// both are checked.
			if ((tag != null) && (value != null))
				_prop.setProperty(tag, value);
		}
		
		/**
		 * 
		 * @param tag 
		 * @return property
		 * 		If no property with tag was set the method returns null.
		 */
		public String getProperty(String tag) {
			return _prop.getProperty(tag);
		}
	
    }
