/*
 * Stand-in for the MindSphere Java SDK (not on Maven Central): only the members the PAC calls.
 * No cloud is reached; time series live in an in-memory store of this JVM.
 */
package com.siemens.mindsphere.sdk.agentmanagement.util;

import com.siemens.mindsphere.sdk.agentmanagement.model.Agent;
import com.siemens.mindsphere.sdk.core.exception.MindsphereException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.http.HttpStatus;

public final class JWTTokenUtil {

	private JWTTokenUtil() {
	}

	/**
	 * Builds a client assertion: a JWT with issuer and subject clientId, signed with HS256 and the
	 * shared secret.
	 */
	public static String getSignedJWTWithDefaultConfiguration(String clientId, String tenant,
			Agent.SecurityProfileEnum profile, String secret) throws MindsphereException {
		if (profile != Agent.SecurityProfileEnum.SHARED_SECRET || secret == null) {
			throw new MindsphereException("Only shared secret signing is supported", HttpStatus.BAD_REQUEST);
		}
		long now = System.currentTimeMillis() / 1000;
		String header = encode("{\"typ\":\"JWT\",\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8));
		String claims = encode(("{\"iss\":\"" + clientId + "\",\"sub\":\"" + clientId + "\",\"aud\":[\"southgate\"],"
				+ "\"iat\":" + now + ",\"nbf\":" + now + ",\"exp\":" + (now + 3600) + ",\"schemas\":[\"urn:siemens:mindsphere:v1\"],"
				+ "\"ten\":\"" + tenant + "\",\"jti\":\"" + UUID.randomUUID() + "\"}").getBytes(StandardCharsets.UTF_8));
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			String signature = encode(mac.doFinal((header + "." + claims).getBytes(StandardCharsets.UTF_8)));
			return header + "." + claims + "." + signature;
		} catch (Exception e) {
			throw new MindsphereException(e.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}

	private static String encode(byte[] bytes) {
		return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
	}
}
