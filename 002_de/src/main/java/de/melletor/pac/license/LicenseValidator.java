/*
 * Loads a license from a URL or a file path, verifies it with a TrueLicense LicenseManager set up
 * by PublicLicenseParam for the given subject, and logs and returns the verified content.
 * getLicenseBinaryData supplies the raw bytes, and parseOrganization shortens the issuer and
 * holder names for the log.
 */
package de.melletor.pac.license;

import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.StringTokenizer;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LicenseValidator {
    private static Log logger = LogFactory.getLog("LicenseValidator.class");

    public static LicenseContent checkLicense(String licenseLocation, String licenseSubject) throws Exception {
        logger.info("Using " + licenseSubject + " license from '" + licenseLocation + "'");
        final LicenseManager lm = new LicenseManager(new PublicLicenseParam(licenseSubject));
        // verify throws if the bytes fail the check, so nothing below is logged for a rejected
        // license.
        final LicenseContent licenseContent = lm.verify(getLicenseBinaryData(licenseLocation));

        logger.info("---------------LICENSE INFORMATION---------------");
        final String subject = licenseContent.getSubject();
        logger.info("Subject: " + subject);
        logger.info("Issuer: " + parseOrganization(licenseContent.getIssuer().getName()));
        logger.info("Holder: " + parseOrganization(licenseContent.getHolder().getName()));
        logger.info("Issued: " + licenseContent.getIssued());
        final String info = licenseContent.getInfo();
        logger.info("Info: " + info);
        final Date notAfter = licenseContent.getNotAfter();
        // A null notAfter means the license has no expiry date.
        logger.info("Valid until : " + (notAfter == null ? "unlimited" : notAfter));

        logger.info("-------------------------------------------------");
        return licenseContent;
    }

    private static byte[] getLicenseBinaryData(String urlName) throws IOException {
        InputStream in = null;
        try {
            // A plain path such as /opt/app/license.lic has no protocol, so the URL constructor
            // throws MalformedURLException, which is an IOException; the catch below lets it fall
            // through to the file attempt.
            URL url = new URL(urlName);
            in = url.openConnection().getInputStream();
        } catch (IOException ex) {
            logger.error("Failed to load " + urlName + " as URL. Loading it as file. ");
        }

        if (in == null) {
            try {
                in = new FileInputStream(urlName);
                logger.debug("Loaded as file  " + urlName);
            } catch (FileNotFoundException e) {
                logger.debug("Failed to load '" + urlName + "' as File (" + e.getClass().getName() + ")");
            }
        }
        if (in == null) {
            // Reached only when both the URL attempt and the file attempt failed.
            throw new LicensingException("license was not found at configured location: " + urlName);
        }
        final byte[] licenseAsByteArray = IOUtils.toByteArray(in);
        in.close();
        return licenseAsByteArray;
    }

    private static String parseOrganization(String X500Entity) {
        final StringTokenizer strTok = new StringTokenizer(X500Entity, ",");
        while (strTok.hasMoreTokens()) {
            final String nextToken = strTok.nextToken();
            int indexofO = nextToken.indexOf("O=");
            if (indexofO >= 0) {
                // For example, "CN=Max, O=Acme Corp, C=DE" splits at commas into "CN=Max", "
                // O=Acme Corp" and " C=DE". In the second token "O=" sits at index 1, so "Acme
                // Corp" is returned.
                return nextToken.substring(indexofO + 2, nextToken.length());
            }
        }
        // If no token contains "O=", the full name comes back unchanged.
        return X500Entity;
    }
}
