/*
 * Stand-in for the MindSphere Java SDK (not on Maven Central): only the members the PAC calls.
 * No cloud is reached; time series live in an in-memory store of this JVM.
 */
package com.siemens.mindsphere.sdk.agentmanagement.apiclient;

import com.siemens.mindsphere.sdk.agentmanagement.model.AccessToken;
import com.siemens.mindsphere.sdk.core.RestClientConfig;
import com.siemens.mindsphere.sdk.core.exception.MindsphereException;

import java.util.UUID;

import org.springframework.http.HttpStatus;

public class AccessTokenClient {

	private AccessTokenClient() {
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Issues a token for a well formed client assertion with the client credentials grant.
	 */
	public AccessToken getAccessToken(String grantType, String clientAssertionType, String clientAssertion)
			throws MindsphereException {
		if (!"client_credentials".equals(grantType)) {
			throw new MindsphereException("unsupported_grant_type: " + grantType, HttpStatus.BAD_REQUEST);
		}
		if (clientAssertion == null || clientAssertion.split("\\.").length != 3) {
			throw new MindsphereException("invalid_client: malformed client assertion", HttpStatus.UNAUTHORIZED);
		}
		return new AccessToken(UUID.randomUUID().toString());
	}

	public static class Builder {
		public Builder restClientConfig(RestClientConfig config) {
			return this;
		}

		public AccessTokenClient build() {
			return new AccessTokenClient();
		}
	}
}
