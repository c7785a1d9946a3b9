/*
 * Stand-in for the MindSphere Java SDK (not on Maven Central): only the members the PAC calls.
 * No cloud is reached; time series live in an in-memory store of this JVM.
 */
package com.siemens.mindsphere.sdk.agentmanagement.model;

public class AccessToken {
	private final String _accessToken;

	public AccessToken(String accessToken) {
		_accessToken = accessToken;
	}

	public String getAccessToken() {
		return _accessToken;
	}
}
