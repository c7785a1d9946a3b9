/*
 * Names the security choices a connection can use: NONE, or a security policy combined with either
 * signing only or signing and encryption. Each policy except NONE appears twice, once for each
 * protection level.
 */
package de.melletor.services.opcua;

public enum OpcUaSecurityMode {
	/** SecurityPolicyUri: http://opcfoundation.org/UA/SecurityPolicy#None */
	NONE,

	/** "http://opcfoundation.org/UA/SecurityPolicy#Basic128Rsa15 */
	BASIC128RSA15_SIGN,

	/** "http://opcfoundation.org/UA/SecurityPolicy#Basic256 */
	BASIC256_SIGN,

	/** "http://opcfoundation.org/UA/SecurityPolicy#Basic128Rsa15 */
	BASIC128RSA15_SIGN_ENCRYPT,

	/** "http://opcfoundation.org/UA/SecurityPolicy#Basic256 */
	BASIC256_SIGN_ENCRYPT,

	/** SecurityPolicyUri: http://opcfoundation.org/UA/SecurityPolicy#Basic256Sha256 */
	BASIC256SHA256_SIGN,

	/** SecurityPolicyUri: http://opcfoundation.org/UA/SecurityPolicy#Basic256Sha256 */
	BASIC256SHA256_SIGN_ENCRYPT,
}
