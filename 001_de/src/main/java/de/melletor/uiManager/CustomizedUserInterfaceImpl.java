/*
 * Hands out user interface content per user. Callers that pass no properties or no user.name share
 * one base content named after the interface, while each distinct user.name gets its own content,
 * created on first request and reused after that.
 */
package de.melletor.uiManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CustomizedUserInterfaceImpl extends UserInterfaceImpl
{
    private static final Log _logger = LogFactory.getLog(CustomizedUserInterfaceImpl.class);

    private UserInterfaceContent _baseUiContent;
    /**
     * Keyed by the user.name property; entries are added on first lookup and never removed here.
     */
    private Map<String, UserInterfaceContent> _uiContents = new HashMap<String, UserInterfaceContent>();

    public CustomizedUserInterfaceImpl(String name)
    {
        super(name);
        _baseUiContent = new UserInterfaceContentImpl(name);
    }

    public UserInterfaceContent getContent(Properties properties)
    {
        _logger.info("GetContent called with properties ");

        if (properties == null)
            return _baseUiContent;

        String userName = properties.getProperty("user.name");

        if (userName == null)
            return _baseUiContent;

        UserInterfaceContent uiContent = _uiContents.get(userName);

        if (uiContent != null)
            return uiContent;

        // Example: the first call with user.name "u1" creates content named "u1" and stores it,
        // and a later call with "u1" returns that same instance.
        UserInterfaceContent newContent = new UserInterfaceContentImpl(userName);

        _uiContents.put(userName, newContent);

        return newContent;
    }
}
