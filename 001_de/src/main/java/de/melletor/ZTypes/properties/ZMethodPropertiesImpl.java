/*
 * Holds display metadata for one method: a multi-language name plus visible and enabled flags. The
 * constructor sets only the two flags through their setters, so the name stays null until setName
 * is called. The getters return whatever was last stored, with no checks.
 */
package de.melletor.ZTypes.properties;

import de.melletor.ZModels.ZMultiLanguageModel;
import de.melletor.ZModels.properties.ZMethodProperties;

/**
 * Implementation of ZMethodProperties.
 * 
 */
public
    class     ZMethodPropertiesImpl
    extends   ZPropertiesImpl
    implements ZMethodProperties
    {
	private static final long serialVersionUID = -196749608894033158L;

    //////////////////////////////////////////////////
    ///// members
    
        private ZMultiLanguageModel _name;
        /**
         * False means the method cannot be executed; it is independent of the visible flag.
         */
        private boolean _enabled;
        private boolean _visible;

    //////////////////////////////////////////////////
    ///// public interface


        /**
		 * @param visible	method is visible or not visible
		 * @param enabled method can or can not be executed
         */        
        public ZMethodPropertiesImpl(boolean visible, boolean enabled) {
			setVisible(visible);
			setEnabled(enabled);
		}
		
		/**
		 * Returns null unless setName was called, because the constructor leaves the name unset.
		 */
		public ZMultiLanguageModel getName() {
			return _name;
		}
		                    

		public boolean isEnabled() {
			return _enabled;
		}
		

		public boolean isVisible() {
			return _visible;
		}
		

		public void setEnabled(boolean enabled) {
			_enabled = enabled;
			
		}
		
		public void setName(ZMultiLanguageModel name) {
			_name = name;	
		}

		public void setVisible(boolean visible) {
			_visible = visible;
		}

	
    }
