/*
 * Server-to-client instruction of type T_JAAS that carries a login title and a set of JAAS
 * callbacks in one serialized byte array. The constructor writes a title flag, the optional title
 * and a fresh 12-byte IV, followed by the callbacks encrypted with AES/GCM through
 * CallbackSerializer. After deserialization, getTitle and getCallbacks rebuild both values from
 * that array the first time either is called. Both directions derive the key the same way, by
 * hashing a key string with SHA-256.
 */
package de.melletor.opint.instructions.s2c;

import de.melletor.security.auth.callback.CallbackSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.UnsupportedCallbackException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Carries the title and the encrypted callbacks as a byte array, written via CallbackSerializer.
 * The callbacks are encrypted with AES/GCM under a fresh IV, which precedes them.
 */
public class CInstr_JAAS extends CInstruction {

  private static final long serialVersionUID = -5763129868940248492L;

  /**
   * The only instance state that is serialized; the title and callbacks are rebuilt from it.
   */
  private final byte[] _content;
  /**
   * Transient, so null after deserialization; rebuildTransients treats that null as "not yet
   * decoded".
   */
  private transient Callback[] _callbacks;
  private transient String _title;

  private static final Log _logger = LogFactory.getLog(CInstr_JAAS.class);

  public Log getLogger() {
    return _logger;
  }

  private CipherOutputStream initializeCipherOutputStream(OutputStream os, String encryptionKey) {
    try {
      SecretKey key = initializeSecretKey(encryptionKey);
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding"); // cipher is not thread safe
      // GCM takes a 12-byte IV here, with a 128-bit tag. A new random IV for each encryption keeps
      // two messages under the same key from sharing one.
      byte[] iv = new byte[12];
      new SecureRandom().nextBytes(iv);
      cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
      // Written in the clear before the ciphertext, so the reader can take the first 12 bytes
      // after the title as the IV.
      os.write(iv);
      CipherOutputStream cipherOutputStream = new CipherOutputStream(os, cipher);
      return cipherOutputStream;
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  private CipherInputStream initializeCipherInputStream(InputStream is, String encryptionKey) {
    try {
      SecretKey key = initializeSecretKey(encryptionKey);
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding"); // cipher is not thread safe
      byte[] iv = new byte[12];
      // readFully blocks until all 12 IV bytes arrive, or throws on end of stream, so a short read
      // cannot start decryption with a partial IV.
      new DataInputStream(is).readFully(iv);
      cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
      CipherInputStream cipherInputStream = new CipherInputStream(is, cipher);
      return cipherInputStream;
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  private SecretKey initializeSecretKey(String encryptionKey) throws UnsupportedEncodingException,
      NoSuchAlgorithmException {
    byte[] keyAsBytes = encryptionKey.getBytes("UTF8");
    // SHA-256 of the UTF-8 bytes gives 32 bytes, an AES-256 key. Both sides hash the same string,
    // so they get the same key.
    SecretKey key = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(keyAsBytes), "AES");
    return key;
  }

  public CInstr_JAAS(String title, Callback[] callbacks) throws IOException,
      UnsupportedCallbackException {
    super(T_JAAS);
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);
    // A boolean tells the reader whether a writeUTF title follows, because writeUTF cannot encode
    // null.
    if (title != null) {
      dos.writeBoolean(true);
      dos.writeUTF(title);
    }
    else {
      dos.writeBoolean(false);
    }
    // Flushes the title bytes into baos before the IV and ciphertext are written after them on the
    // same stream.
    dos.flush();

    CipherOutputStream cos = this.initializeCipherOutputStream(baos,
        "ENCRYPTION_KEY_PLACEHOLDER");
    CallbackSerializer.writeCallbacks(callbacks, cos);
    // Closing the cipher stream completes GCM encryption and appends the tag. It must happen
    // before toByteArray, or the array would lack the tail.
    cos.close();
    dos.close();
    _content = baos.toByteArray();
  }

  public Callback[] getCallbacks() throws IOException {
    this.rebuildTransients();
    return _callbacks;
  }

  public String getTitle() throws IOException {
    this.rebuildTransients();
    return _title;
  }

  /**
   * Decodes only while _callbacks is null, so repeated calls reuse the first result. The title
   * flag and title are read first, and then the remaining bytes are decrypted.
   */
  private void rebuildTransients() throws IOException {
    if (_callbacks == null) {
      ByteArrayInputStream bais = new ByteArrayInputStream(_content);

      DataInputStream dis = new DataInputStream(bais);
      if (dis.readBoolean()) {
        _title = dis.readUTF();
      }
      // Takes the same bais that dis read from. DataInputStream adds no buffering, so the position
      // is exactly at the IV.
      CipherInputStream cis = this.initializeCipherInputStream(bais, "ENCRYPTION_KEY_PLACEHOLDER");
      _callbacks = CallbackSerializer.readCallbacks(cis);
    }
  }

}
