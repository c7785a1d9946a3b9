/*
 * Supplies the LicenseParam that LicenseValidator's LicenseManager needs: the subject passed in, a
 * public key store read from a classpath resource with its alias and store password, the cipher
 * key password, and a user preferences node. Both inner parameter objects are built once in the
 * constructor and returned on every later call.
 */
package de.melletor.pac.license;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseParam;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.prefs.Preferences;

public class PublicLicenseParam implements LicenseParam {

    private final String _subject;

    private static final String PUBLIC_KEY_LOCATION = "/de/melletor/pac/license/znt.publicKey.store";
    private static final String PUBLIC_STORE_PWD = "<store-password>";
    private static final String PUBLIC_KEY_ALIAS = "ZntPublicKey";
    private static final String PUBLIC_KEY_PWD = "<key-password>";

    private final KeyStoreParam _myKeyStoreParam;
    private final CipherParam _myCipherParam;

    public PublicLicenseParam(String subject) {
        _subject = subject;
        _myKeyStoreParam = new PublicKeyStoreParam();
        _myCipherParam = new PublicCipherParam();
    }

    public CipherParam getCipherParam() {
        return _myCipherParam;
    }

    public KeyStoreParam getKeyStoreParam() {
        return _myKeyStoreParam;
    }

    public Preferences getPreferences() {
        // LicenseValidator is in this same package, so the node is the user node for
        // de/melletor/pac/license.
        return Preferences.userNodeForPackage( LicenseValidator.class);
    }

    public String getSubject() {
        return _subject;
    }

    public class PublicKeyStoreParam implements KeyStoreParam {

        public String getAlias() {
            return PUBLIC_KEY_ALIAS;
        }

        public String getKeyPwd() {
            return null;
        }

        public String getStorePwd() {
            return PUBLIC_STORE_PWD;
        }

        public InputStream getStream() throws IOException {
            final String resourceName = PUBLIC_KEY_LOCATION;
            // The leading slash makes the path absolute, so it is resolved from the classpath root
            // rather than relative to this class's package.
            final InputStream in = this.getClass().getResourceAsStream(PUBLIC_KEY_LOCATION);

            if (in == null) {
                // getResourceAsStream gives null for a missing resource, and this turns that case
                // into an IOException that names the path.
                throw new FileNotFoundException(PUBLIC_KEY_LOCATION);
            }
            return in;
        }
    }

    public class PublicCipherParam implements CipherParam {
        public String getKeyPwd() {
            return PUBLIC_KEY_PWD;
        }
    }
}
