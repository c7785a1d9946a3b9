/*
 * Stand-in for the MindSphere Java SDK (not on Maven Central): only the members the PAC calls.
 * No cloud is reached; time series live in an in-memory store of this JVM.
 */
package com.siemens.mindsphere.sdk.core;

public class MindsphereCredentials {
	private String _clientId;
	private String _clientSecret;
	private String _tenant;
	private String _authorization;

	public static ClientCredentialsBuilder builder() {
		return new ClientCredentialsBuilder();
	}

	public static UserTokenBuilder userTokenBuilder() {
		return new UserTokenBuilder();
	}

	public String getClientId() {
		return _clientId;
	}

	public String getTenant() {
		return _tenant;
	}

	public String getAuthorization() {
		return _authorization;
	}

	public static class ClientCredentialsBuilder {
		private final MindsphereCredentials _credentials = new MindsphereCredentials();

		public ClientCredentialsBuilder clientId(String clientId) {
			_credentials._clientId = clientId;
			return this;
		}

		public ClientCredentialsBuilder clientSecret(String clientSecret) {
			_credentials._clientSecret = clientSecret;
			return this;
		}

		public ClientCredentialsBuilder tenant(String tenant) {
			_credentials._tenant = tenant;
			return this;
		}

		public MindsphereCredentials build() {
			return _credentials;
		}
	}

	public static class UserTokenBuilder {
		private final MindsphereCredentials _credentials = new MindsphereCredentials();

		public UserTokenBuilder authorization(String token) {
			_credentials._authorization = token;
			return this;
		}

		public MindsphereCredentials build() {
			return _credentials;
		}
	}
}
