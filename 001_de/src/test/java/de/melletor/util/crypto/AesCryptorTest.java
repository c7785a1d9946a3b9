package de.melletor.util.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/**
 * AesCryptor: its command line encrypts a line from stdin, and AesCryptor with the same default
 * secret decrypts the printed text back; a damaged text is refused. The secret of the setting
 * AesCryptor.Secret replaces the built-in one.
 */
public class AesCryptorTest
{
	private static String encryptOnCommandLine(String line) throws Exception
	{
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream((line + "\n").getBytes(StandardCharsets.UTF_8)));
			System.setOut(new PrintStream(output, true, "UTF-8"));
			AesCryptor.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		String text = new String(output.toByteArray(), StandardCharsets.UTF_8);
		int start = text.indexOf("Encrypted text: ");
		assertTrue(text, text.startsWith("Enter text to encrypt: ") && start > 0);
		return text.substring(start + "Encrypted text: ".length()).trim();
	}

	@Test
	public void commandLineTextDecryptsBack() throws Exception
	{
		String first = encryptOnCommandLine("broker pässwort 42");
		String second = encryptOnCommandLine("broker pässwort 42");
		// a new random salt each time
		assertNotEquals(first, second);

		Decryptor decryptor = new AesCryptor();
		assertEquals("broker pässwort 42", decryptor.binaryToPlainText(decryptor.decrypt(decryptor.decodeEncrypted(first))));
		assertEquals("broker pässwort 42", decryptor.binaryToPlainText(decryptor.decrypt(decryptor.decodeEncrypted(second))));

		byte[] damaged = decryptor.decodeEncrypted(first);
		damaged = Arrays.copyOf(damaged, damaged.length - 3);
		try {
			decryptor.decrypt(damaged);
			fail("damaged text decrypted");
		} catch (CryptoException e) {
			assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof javax.crypto.IllegalBlockSizeException);
		}
	}

	/** A site sets its own secret (setting AesCryptor.Secret); the built-in one then does not decrypt. */
	@Test
	public void commandLineUsesTheSecretOfTheSetting() throws Exception
	{
		System.setProperty("AesCryptor.Secret", "site secret 7");
		String encrypted;
		try {
			encrypted = encryptOnCommandLine("broker password");
		} finally {
			System.clearProperty("AesCryptor.Secret");
		}
		Decryptor site = new AesCryptor("site secret 7".toCharArray());
		assertEquals("broker password", site.binaryToPlainText(site.decrypt(site.decodeEncrypted(encrypted))));
		Decryptor builtIn = new AesCryptor();
		try {
			assertNotEquals("broker password", builtIn.binaryToPlainText(builtIn.decrypt(builtIn.decodeEncrypted(encrypted))));
		} catch (CryptoException e) {
			// refused
		}
	}
}
