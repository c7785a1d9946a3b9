/*
 * Holds the key-store path, its password, the key alias, the key password and the application URI
 * for OPC UA security setup. All five values are fixed in the constructor and only read
 * afterwards.
 */
package de.melletor.services.opcua;

public class OpcUaKeyStoreConfig {
	private final String	_keyStore;
	private final String	_keyStorePassword;
	private final String	_keyAlias;
	private final String	_keyPassword;
	private final String	_applicationUri;

	public OpcUaKeyStoreConfig(String keyStore, String keyStorePassword, String keyAlias, String keyPassword, String applicationUri) {
		_keyStore = keyStore;
		_keyStorePassword = keyStorePassword;
		_keyAlias = keyAlias;
		_keyPassword = keyPassword;
		_applicationUri = applicationUri;
	}

	public String getKeyStore() {
		return _keyStore;
	}

	public String getKeyStorePassword() {
		return _keyStorePassword;
	}

	public String getKeyAlias() {
		return _keyAlias;
	}

	public String getKeyPassword() {
		return _keyPassword;
	}

	public String getApplicationUri() {
		return _applicationUri;
	}

}
