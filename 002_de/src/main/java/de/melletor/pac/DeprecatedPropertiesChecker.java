/*
 * Reads a properties file of deprecated keys from a URL and compares it with the given application
 * properties. Each deprecated key that has a non-empty value in those properties is logged,
 * together with the hint stored as that key's value in the file. If any were found, one
 * DeprecatedPropertiesException is thrown after all of them have been logged. A failure to open or
 * parse the deprecated-key file is only logged and ends the check without an exception.
 */
package de.melletor.pac;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Properties;

public class DeprecatedPropertiesChecker extends NamedViewableCopyableEditable
{
    public void runCheck(URL urlDeprecatedProperties, Properties pacProperties) throws DeprecatedPropertiesException
    {
        InputStream deprecatedStream = null;
        try
        {
            // An unreachable URL ends the check with an info log instead of an exception.
            deprecatedStream = urlDeprecatedProperties.openStream();
        }
        catch (IOException ioException)
        {
            logInfo("cannot load configured deprecated properties file " + urlDeprecatedProperties);
            return;
        }
        if(deprecatedStream != null)
        {
            Properties deprecatedProperties = new Properties();
            try
            {
                deprecatedProperties.load(deprecatedStream);
            }
            catch (IOException e)
            {
                logInfo("Cannot load deprecated properties file");
                return;
            }
            finally
            {
                // The stream is closed whether loading succeeded or not, and a failure to close is
                // only logged at debug level.
                try
                {
                    deprecatedStream.close();
                }
                catch (IOException closeException)
                {
                    logDebug("Cannot close deprecated properties file " + urlDeprecatedProperties);
                }
            }
            // A flag is set instead of throwing at once, so every offending key is reported before
            // the single exception.
            boolean mustShutdownPac = false;
            for (Map.Entry<Object, Object> entry : deprecatedProperties.entrySet())
            {
                // Properties.load only produces String keys, so this cast holds for anything read
                // from the file.
                String propertyName = (String) entry.getKey();

                if (isPropertySetInPropertyHelper(pacProperties, propertyName))
                {
                    logError("##############################");
                    logError("Deprecated key " + propertyName + " is set to " + pacProperties.getProperty(propertyName) + " !!");
                    logError("Deprecated key hint :   " + entry.getValue());
                    logError("##############################");
                    mustShutdownPac = true;
                }
            }
            if (mustShutdownPac)
            {
                logFatal("FATAL ERROR: deprecated property is set."
                                + "Please remove deprecated properties");
                throw new DeprecatedPropertiesException("FATAL ERROR: deprecated property is set ");
            }
        }

    }

    private boolean isPropertySetInPropertyHelper(Properties pacProperties, String propertyName)
    {
        logDebug("Check deprecated key " + propertyName + " ...");
        String keyFromPropertyHelper = pacProperties.getProperty(propertyName);
        // An empty value counts as unset: a key followed only by = passes the check, while a value
        // of x triggers the error.
        return keyFromPropertyHelper != null && keyFromPropertyHelper.length() > 0;
    }
}
