/*
 * Stand-in for the MindSphere Java SDK (not on Maven Central): only the members the PAC calls.
 * No cloud is reached; time series live in an in-memory store of this JVM.
 */
package com.siemens.mindsphere.sdk.core;

import java.util.HashMap;
import java.util.Map;

public class RestClientConfig {
	private final int _connectionTimeoutInSeconds;
	private final String _proxyHost;
	private final int _proxyPort;
	private final Map<String, Object> _coreCustomizationInput = new HashMap<String, Object>();

	/**
	 * Only the timeout and the proxy host and port are copied from the builder. The proxy user
	 * name, password and schema set on the builder never reach the built config, whereas the SDK's
	 * config carries them to its proxy.
	 */
	private RestClientConfig(Builder builder) {
		_connectionTimeoutInSeconds = builder._connectionTimeoutInSeconds;
		_proxyHost = builder._proxyHost;
		_proxyPort = builder._proxyPort;
	}

	public static Builder builder() {
		return new Builder();
	}

	public int getConnectionTimeoutInSeconds() {
		return _connectionTimeoutInSeconds;
	}

	public String getProxyHost() {
		return _proxyHost;
	}

	public int getProxyPort() {
		return _proxyPort;
	}

	public Map<String, Object> getCoreCustomizationInput() {
		return _coreCustomizationInput;
	}

	public static class Builder {
		private int _connectionTimeoutInSeconds = 100;
		private String _proxyHost;
		private int _proxyPort;
		private String _proxyUsername;
		private String _proxyPassword;
		private String _proxySchema;

		public Builder connectionTimeoutInSeconds(int seconds) {
			_connectionTimeoutInSeconds = seconds;
			return this;
		}

		public Builder proxyHost(String host) {
			_proxyHost = host;
			return this;
		}

		public Builder proxyPort(int port) {
			_proxyPort = port;
			return this;
		}

		public Builder proxyUsername(String userName) {
			_proxyUsername = userName;
			return this;
		}

		public Builder proxyPassword(String password) {
			_proxyPassword = password;
			return this;
		}

		public Builder proxySchema(String schema) {
			_proxySchema = schema;
			return this;
		}

		public RestClientConfig build() {
			return new RestClientConfig(this);
		}
	}
}
