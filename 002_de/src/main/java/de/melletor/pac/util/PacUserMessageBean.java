/*
 * Mutable settings for a PacUserMessage: title, text, three button slots, icon, size, auto-close,
 * model path and an optional message id. Each button factory makes a B3Button with a localized
 * label. The warning, info, error and request setters each set an icon, an OK center button and
 * the message; they set a default title only when none was set before. resizeDialog estimates a
 * width and height from the text's longest line and its count of line breaks. The result is
 * clamped between the current size and 800 by 600.
 */
package de.melletor.pac.util;

import de.melletor.ZStandardDialogs.B3Button;
import de.melletor.pac.resources.i18n.PacI18n;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** 
 * Settings for a PacUserMessage dialog.
 */
@SuppressWarnings("javadoc")
public final class PacUserMessageBean {

	/**
	 * Upper limits for resizeDialog; a computed size is never larger than 800 by 600.
	 */
	private static final int MAX_WIDTH=800;
	private static final int MAX_HEIGHT=600;
	
	/**
	 * Width reserved for the icon, added before the per-character width of the longest line.
	 */
	private static final int ICON_WIDTH=90;
	/**
	 * Fixed height for title and button area, added before the per-line height.
	 */
	private static final int TITLE_AND_BUTTON_PANEL_HEIGHT=75;
	private static final int CHAR_WIDTH=9;
	private static final int LINEFEED_HEIGHT=22;
	
	/**
	 * Used only when the text contains none of the HTML separators.
	 */
	private final static String [] STRING_LINEFEED = {"\n"};
	/**
	 * If any of these occurs, only these count as line breaks and plain newlines are ignored.
	 */
	private static final String[] HTML_LINE_FEEDS = {"<br>","<li>","<ul>","<tr>","</tr>", "</ul>", "<ol>", "</ol>","<p>"};
	
	/**
	 * Identifier of the message, may be null.
	 */
	private final String _messageId;
	
	private String _modelPath="";
	private static final Log LOG = LogFactory.getLog(PacUserMessageBean.class);
    private String _iconName="";
    private String _title="";
    private String _message="";
    private B3Button _buttonLeft = null;
    private B3Button _buttonCenter = null;
    private B3Button _buttonRight = null;
    
    private boolean _autoClose = false;
    private int _height = 220;
    private int _width = 360;
	/**
	 * Shared by all beans, so default model paths run PacUserMessageBean0, PacUserMessageBean1,
	 * and so on.
	 */
	private static int _counter = 0;

	public PacUserMessageBean() {
		this(null);
	}
	 
	public PacUserMessageBean(String messageId) {
		_messageId = messageId;
		// The class is final, so the simple name is always PacUserMessageBean; the path can be
		// replaced later with setModelPath.
		setModelPath(this.getClass().getSimpleName()+_counter++);
	}
	
    // --------------------
	// --- ButtonCreator ---
	// --------------------
	public B3Button createOkButton() {
		return createOkButton(false, false);
    }
    
    public B3Button createOkButton(boolean isDefault, boolean isDefaultCancel) {
		return new B3Button(PacI18n.localize("OK"), isDefault, isDefaultCancel);
    }

    public B3Button createConfirmButton() {
		return createConfirmButton(false, false);
    }
    
    public B3Button createConfirmButton(boolean isDefault, boolean isDefaultCancel) {
		return new B3Button(PacI18n.localize("CONFIRM"), isDefault, isDefaultCancel);
    }

    public B3Button createCancelButton() {
		return createCancelButton(false, false);
    }
   
    public B3Button createCancelButton(boolean isDefault, boolean isDefaultCancel) {
		return new B3Button(PacI18n.localize("CANCEL"), isDefault, isDefaultCancel);
    }

    public B3Button createIgnoreButton() {
		// Uses the one-argument B3Button constructor, so no default or default-cancel flags are
		// passed.
		return new B3Button(PacI18n.localize("IGNORE"));
    }
    
    public B3Button createRetryButton() {
		return new B3Button(PacI18n.localize("ProcessMachine.RETRY"));
    }
    
    public B3Button createButton(String text){
    	// Null text yields null instead of a button.
    	if (text!=null){
    		return new B3Button(text);
    	}
    	return null;
    }
    
	// ------------------------------
	// --- Methods for Dependencies ---
	// ------------------------------ 
	public void setWarningMessage(String message){
		setIconName("images/Warn.gif");
		setButtonCenter(createOkButton());
		// A title set earlier is kept; only an empty title is replaced by the localized default.
		if(isTitleSet()==false){
			setTitle(PacI18n.localize("WARN_MESSAGE"));
		}
		setMessage(message);
	}

	public void setInfoMessage(String message){
		setIconName("images/Inform.gif");
		setButtonCenter(createOkButton());
		if(isTitleSet()==false){
			setTitle(PacI18n.localize("INFO_MESSAGE"));
		}
		setMessage(message);
	}
	
	public void setErrorMessage(String message){
		setIconName("images/Error.gif");
		setButtonCenter(createOkButton());
		if(isTitleSet()==false){
			setTitle(PacI18n.localize("ERROR_MESSAGE"));
		}
		setMessage(message);
	}

	private boolean isTitleSet(){
		// An empty string counts as no title; the field starts as an empty string.
		return _title.length()>0;
	}
	
	public void setRequestMessage(String message){
		setIconName("images/Question.gif");
		setButtonCenter(createOkButton());
		if(isTitleSet()==false){
			setTitle(PacI18n.localize("REQUEST"));
		}
		setMessage(message);
	}
	
	// ----------------------
	// --- Getter && Setter ---
	// ----------------------
	public String getModelPath(){
		return _modelPath;
	}

    public void setModelPath(String modelPath) {
    	_modelPath=modelPath;
    }

    public String getIconName() {
		return _iconName;
	}

	public void setIconName(String iconName) {
		// Null becomes an empty string, so getIconName never returns null.
		iconName = iconName==null ? "":iconName;
		_iconName = iconName;
	} 

	public String getTitle() {
		return _title;
	}
	
	public void setTitle(String title) {
		_title = title;
	}
	
	public String getMessage() {
		return _message;
	}
	
	public void setMessage(String message) {
		_message = message;
	}

	public B3Button getButtonLeft() {
		return _buttonLeft;
	}
	
	public void setButtonLeft(B3Button buttonLeft) {
		_buttonLeft = buttonLeft;
	}
	
	   
	public B3Button getButtonCenter() {
		return _buttonCenter;
	}
	
	public void setButtonCenter(B3Button buttonCenter) {
		_buttonCenter = buttonCenter;
	}
	
	public B3Button getButtonRight() {
		return _buttonRight;
	}
	
	public void setButtonRight(B3Button buttonRight) {
		_buttonRight = buttonRight;
	}

	public int getHeight() {
		return _height;
	}
	
	public void setHeight(int height) {
		_height = height;
	}
	
	public int getWidth() {
		return _width;
	}
	
	public void setWidth(int width) {
		_width = width;
	}

	public boolean isAutoClose() {
		return _autoClose;
	}
	
	public void setAutoClose(boolean autoClose) {
		_autoClose = autoClose;
	}
	
	public String getMessageId(){
		return _messageId;
	}

	
	public void setSize(int width, int height){
		setWidth(width);
		setHeight(height);
	}
	// --------------------
	// --- Other methods ---
	// --------------------
	/**
	 * Analyses the length of the text message and adjusts the dialog size
	 * accordingly.
	 */
	public void resizeDialog(){
		// The message must not be null, since analyseString lowercases it.
		String message = getMessage();
		StringInformation stringInfo = analyseString(message);
		LOG.info("resizeDialog() analysed message : "+stringInfo+", message: '"+message+"'.");
		int predefinedWidth = getWidth();
		// Example: a longest line of 40 characters gives 90+40*9=450; a width below the current
		// one (default 360) is raised to it, and anything above 800 becomes 800.
		int newWidth = ICON_WIDTH+stringInfo.getMaxLineLength()*CHAR_WIDTH;
		newWidth= newWidth<predefinedWidth ? predefinedWidth:newWidth;
		newWidth= newWidth>MAX_WIDTH? MAX_WIDTH:newWidth;
		int predefinedHeight = getHeight();
		
		// Example: three line breaks give 75+3*22=141, which is raised to the current height of
		// 220. The count is of separators, so a single line without breaks adds 0.
		int newHeight = TITLE_AND_BUTTON_PANEL_HEIGHT+stringInfo.getCountOfLines()*LINEFEED_HEIGHT;
		newHeight= newHeight<predefinedHeight ? predefinedHeight:newHeight;
		newHeight= newHeight>MAX_HEIGHT ? MAX_HEIGHT:newHeight;
		LOG.info("resizeDialog() recalculated size : "+newWidth+" x "+newHeight+".");
		setSize(newWidth, newHeight);
	}
	
	/**
	 * Counts lines and longest line length of the given text.
	 * @param text , string to be analysed
	 * @return string information
	 */
	protected StringInformation analyseString(String text){
		StringInformation stringInfo = new StringInformation();
		// Lowercasing lets upper-case tags such as <BR> match the separator list, and it does not
		// change any length.
		text = text.toLowerCase();
		// Only the sign matters here: any HTML separator anywhere selects the HTML list.
		int htmlLineFeeds = findNextEndIndex(0, HTML_LINE_FEEDS, text);
		if (htmlLineFeeds>=0){
			analyseString(text, stringInfo, HTML_LINE_FEEDS);
		} else {
			analyseString(text, stringInfo, STRING_LINEFEED);
		}
		return stringInfo;
	}
	
	/**
	 * Accesses strings and updates string information.
	 * @param text to be analysed
	 * @param stringInfo to be updated
	 * @param lineFeeds
	 */
	protected void analyseString(String text, StringInformation stringInfo, String[] lineFeeds){		
		int prevPos = 0;
		int pos;
		// The end index of each separator becomes the next start, so every segment includes its
		// own separator and the loop always moves forward. Example: ab followed by a newline and
		// cd gives one line break and segment lengths 3 and 2.
		while ((pos=findNextEndIndex(prevPos, lineFeeds, text))>=0){
			stringInfo.incrementLineCount();
			stringInfo.newLineLength(text.substring(prevPos, pos));
			prevPos = pos;
		}
		// The text after the last separator is measured for width but does not add to the line
		// count.
		stringInfo.newLineLength(text.substring(prevPos, text.length()));

	}
	
	/**
	 * Finds the lineFeed with lowest position>startIndx and returns its end position or -1 if there is none.
	 * @param pos to start from
	 * @param lineFeeds lineFeed list
	 * @param text text to be analyzed
	 * @return endIndex of smalest lineFeed start element
	 */
	private int findNextEndIndex(int pos, String[] lineFeeds, String text) {
		// Keeps the smallest end index over all separators, not the smallest start. Example: in
		// <ul><li>, the end of <ul> (4) wins over the end of <li> (8). The result is -1 when none
		// occurs at or after pos.
		int result = -1;
		for (int i=0; i<lineFeeds.length; i++) {
			int index = text.indexOf(lineFeeds[i], pos);
			if (index>=0){
				index += lineFeeds[i].length();
				if (result<0){
					result = index; 
				} else if(index<result){
					result = index;
				}//else the postion has been already set to smallest one
			}
		}
		return result;
	}
	
	/**
	 * Bean for statistical information about a string.
	 *
	 */
	protected static class StringInformation{
		int _countOfLines = 0;
		int _maxLineLength = 0;
		
		private void incrementLineCount(){
			_countOfLines ++;
		}
		
		private void newLineLength(String line){
			// Removes each run from < up to the next >, so markup adds no width; a newline
			// separator still counts as one character.
			line = line.replaceAll("\\<.*?>", "");
			int length = line.length();
			if(length>_maxLineLength){
				_maxLineLength  = length;
			}
		}
		
		public int getCountOfLines(){
			return _countOfLines;
		}
		
		public int getMaxLineLength(){
			return _maxLineLength;
		}
		
		@Override public String toString() {
			return "Count of lines: '"+_countOfLines+"', max line length: '"+_maxLineLength+"'.";
		}
		
	}
	
	
}
