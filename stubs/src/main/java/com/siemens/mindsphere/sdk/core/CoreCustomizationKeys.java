/*
 * Stand-in for the MindSphere Java SDK (not on Maven Central): only the members the PAC calls.
 * No cloud is reached; time series live in an in-memory store of this JVM.
 */
package com.siemens.mindsphere.sdk.core;

public final class CoreCustomizationKeys {
	public static final String EXCLUDE_JWT_ISSUER_VALIDATION = "EXCLUDE_JWT_ISSUER_VALIDATION";

	private CoreCustomizationKeys() {
	}
}
