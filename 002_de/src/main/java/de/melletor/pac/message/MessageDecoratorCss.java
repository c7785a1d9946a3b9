/*
 * Wraps message text in an HTML div whose CSS class picks its color, optionally preceded by a
 * timestamp and a bold type prefix. The three public decorate methods differ only in prefix and
 * div class, and all delegate to the private builder. The div opened for a message is not closed
 * by the builder: getMessageSeparator supplies the closing tag, and getMessageBodyPrefix supplies
 * the style block and the opening body tag.
 */
package de.melletor.pac.message;

import de.melletor.zutil.ZDateFormatter;

/**
 * Adds html and css-tags to message if requested.
 * 
 *
 */
public class MessageDecoratorCss implements MessageDecorator {
	//** CSS formatting option when requested */
	private static final String CSS_DEV = "<style type=\"text/css\"> "
			+ ".error {" + "color:red;" + "} " + ".warning {"
			+ "color:blue;" + "} " + ".info {" + "color:black;"
			+ "}" + "</style>" + "<body>";

	private static final String HTML_MSG_START_INFO = "<div class=\"info\">";
	private static final String HTML_MSG_START_WARN = "<div class=\"warning\">";
	private static final String HTML_MSG_START_ERROR = "<div class=\"error\">";
	private static final String HTML_MSG_END = "</div>";

	private final String _errorPrefix;
	private final String _warnPrefix;
	private final ZDateFormatter _zdf;
	
	public MessageDecoratorCss(final String timeZone, final String errorPrefix,
			final String warnPrefix) {
		_zdf = new ZDateFormatter(timeZone, TIMESTAMP_PATTERN);
		_warnPrefix = warnPrefix;
		_errorPrefix = errorPrefix;
	}
	
	public String getMessageBodyPrefix () {
		return CSS_DEV;
	}
	
	public String getMessageSeparator () {
		return HTML_MSG_END;
	}
	
	public String decorateMessage(final String msg, final boolean addTimestamp) {
		// Info messages pass a null type, so no bold prefix is added.
		return decorateMessage(msg, null, addTimestamp, HTML_MSG_START_INFO);
	}

	@Override
	public String decorateErrorMessage(final String msg,
			final boolean addTimestamp) {
		return decorateMessage(msg, _errorPrefix, addTimestamp,
				HTML_MSG_START_ERROR);
	}

	@Override
	public String decorateWarnMessage(final String msg,
			final boolean addTimestamp) {
		return decorateMessage(msg, _warnPrefix, addTimestamp,
				HTML_MSG_START_WARN);
	}

	private String decorateMessage(final String msg, final String type,
			final boolean addTimestamp, final String htmlMsgStart) {
		// A null msg throws NullPointerException here. For decorateErrorMessage("Disk full",
		// false) with error prefix "Error", the result is <div class="error"> <b>Error:</b> Disk
		// full.
		StringBuffer decoratedMessage = new StringBuffer(msg.length());

		decoratedMessage.append(htmlMsgStart);
		if (addTimestamp) {
			decoratedMessage.append(_zdf.formattedDate());
			decoratedMessage.append(" ");
		}
		if (type != null && type.length() > 0) {
			decoratedMessage.append(" <b>");
			decoratedMessage.append(type);
			decoratedMessage.append(":</b> ");
		}
		decoratedMessage.append(msg);
		return (decoratedMessage.toString());
	}


}
