package de.melletor.ZStandardDialogs;

import de.melletor.ZModels.ZModel;
import de.melletor.zgui.models.ZProgressModel;

/**
 * This class manages an interface to a ProgressBar, which will be displayed
 * on the application layout. The fields can be set directly from the 
 * application implementation.
 *
 */
public class CommonAppProgress {
	
	/**
	 * One model is shared by the whole application. Every caller of these static methods writes to
	 * the same progress bar.
	 */
	private static ZProgressModel _progressModel;
    
    static {
        _progressModel = new ZProgressModel();
    }

	/**
	 * set the background color of the progress bar's color area 
	 * (the area which is not already filled up by the 'advancement'.
	 * @param color RGB color
	 */
	public static synchronized void setBg(int color) {
	    // Synchronized on the class, like the other setters, so writes from several threads are
	    // applied one at a time.
	    _progressModel.setBackgroundcolor(color);
	}
	
	/**
	 * set the foreground color of the progress bar's colored area (
	 * the area filled up by the 'advancement').
	 * @param color RGB color
	 */
	public static synchronized void setFg(int color) {
	    _progressModel.setForegroundColor(color);
	}
	
	/**
	 * set the tooltip text.
	 * @param tip tooltip text
	 */
	public static synchronized void setToolTip(String tip) {
	    _progressModel.setToolTipText(tip);
	}
	
	/**
	 * set the progress bar's main text.
	 * @param text new progress bar text
	 */
	public static synchronized void setText(String text) {
	    // The model is changed only when the text differs from the current one. Repeated calls
	    // with the same text leave the model untouched.
	    if(!_progressModel.getText().equals(text)) {
	        _progressModel.setText(text);
	    }
	}
	
	/**
	 * set the progress' advancement mode.
	 * <code>true</code> will display the progress through an animated 
	 * 'busy indicator' - just like indeterminate progress bars work
	 * in java desktop applications.
	 * <code>false</code> displays the progress bar's scroll position.
	 * @param indeterminate Advancement mode
	 */
	public static synchronized void setIndeterminate(boolean indeterminate) {
	     // As with setText, the model is changed only when the mode actually differs.
	     if(_progressModel.isIndeterminate() != indeterminate) {
	            _progressModel.setIndeterminate(indeterminate);
	     }
	}
	
	/**
	 * get the progress advancement mode.
	 * @return value of the indeterminate field
	 */
	public static boolean isIndeterminate() {
	    // Not synchronized, unlike the setters, so it reads the model without taking the class
	    // lock.
	    return _progressModel.isIndeterminate();
	}
	
	/**
	 * set the progress bar scroll position.
	 * @param pos scroll position
	 */
	public static synchronized void setScrollPosition(int pos) {
	    _progressModel.setScrollPosition(pos);
	}
	
	/**
	 * get the current scroll position in this progress bar.
	 * @return scroll position
	 */
	public static synchronized int getScrollPosition() {
	    return _progressModel.getScrollPosition();
	}

	/**
	 * get the {@link ZProgressModel}.
	 * @return the complete model.
	 */
	public static ZModel getAttrProgressModel() {
		// Returns the shared model itself, so changes made through it affect every view that binds
		// to the progress bar.
		return _progressModel;
	}
	
}
