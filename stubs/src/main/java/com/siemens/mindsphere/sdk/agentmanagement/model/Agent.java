/*
 * Stand-in for the MindSphere Java SDK (not on Maven Central): only the members the PAC calls.
 * No cloud is reached; time series live in an in-memory store of this JVM.
 */
package com.siemens.mindsphere.sdk.agentmanagement.model;

public class Agent {
	public enum SecurityProfileEnum {
		SHARED_SECRET,
		RSA_3072
	}
}
