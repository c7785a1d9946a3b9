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
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.UnsupportedCallbackException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Carries the title and the encrypted callbacks as a byte array, written via CallbackSerializer
 */
public class CInstr_JAAS extends CInstruction {

  private static final long serialVersionUID = -5763129868940248492L;

  private final byte[] _content;
  private transient Callback[] _callbacks;
  private transient String _title;

  private static final Log _logger = LogFactory.getLog(CInstr_JAAS.class);

  public Log getLogger() {
    return _logger;
  }

  private CipherOutputStream initializeCipherOutputStream(OutputStream os, String encryptionKey) {
    try {
      SecretKey key = initializeSecretKey(encryptionKey);
      Cipher cipher = Cipher.getInstance("DES"); // cipher is not thread safe
      cipher.init(Cipher.ENCRYPT_MODE, key);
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
      Cipher cipher = Cipher.getInstance("DES"); // cipher is not thread safe
      cipher.init(Cipher.DECRYPT_MODE, key);
      CipherInputStream cipherInputStream = new CipherInputStream(is, cipher);
      return cipherInputStream;
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  private SecretKey initializeSecretKey(String encryptionKey) throws UnsupportedEncodingException,
      InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
    byte[] keyAsBytes = encryptionKey.getBytes("UTF8");
    KeySpec keySpec = new DESKeySpec(keyAsBytes);
    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
    SecretKey key = keyFactory.generateSecret(keySpec);
    return key;
  }

  public CInstr_JAAS(String title, Callback[] callbacks) throws IOException,
      UnsupportedCallbackException {
    super(T_JAAS);
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);
    if (title != null) {
      dos.writeBoolean(true);
      dos.writeUTF(title);
    }
    else {
      dos.writeBoolean(false);
    }
    dos.flush();

    CipherOutputStream cos = this.initializeCipherOutputStream(baos,
        "ENCRYPTION_KEY_PLACEHOLDER");
    CallbackSerializer.writeCallbacks(callbacks, cos);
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

  private void rebuildTransients() throws IOException {
    if (_callbacks == null) {
      ByteArrayInputStream bais = new ByteArrayInputStream(_content);

      DataInputStream dis = new DataInputStream(bais);
      if (dis.readBoolean()) {
        _title = dis.readUTF();
      }
      CipherInputStream cis = this.initializeCipherInputStream(bais, "ENCRYPTION_KEY_PLACEHOLDER");
      _callbacks = CallbackSerializer.readCallbacks(cis);
    }
  }

}
