/*
 * Plays audio clips that arrive as byte-array commands, using an empty JPanel as its
 * representation. setByteArray keeps the array and decodes it later on the Swing event thread.
 * Command 1 names a clip, which is played from a static cache shared by all instances or, when the
 * name is not cached, requested from the underlayer by replacing _byteArray with a command-2
 * message and committing it. Command 3 carries the name, a cache flag and the audio data, and
 * plays that data. Each playback opens its own javax.sound Clip.
 */
package de.melletor.zgui.views;

import de.melletor.opint.oic.viewinterfaces.EditableByteArrayView;
import de.melletor.opint.oic.views.basic.ViewImpl;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handelt Audioclips.
 *
 */
public class AudioPlayerViewImpl extends ViewImpl implements
	EditableByteArrayView {

    private JPanel _panel;

    /**
     * Holds the last received command until requestAudioClip replaces it with an outgoing request,
     * so getByteArray returns whichever was written last.
     */
    private byte[] _byteArray;

    /**
     * Keyed by clip name and shared by all instances; an entry set to null after a failed play
     * stays present, so later command-1 calls for that name find it, play nothing and send no
     * request.
     */
    private static HashMap _cachedClips = new HashMap();

	private static final Log _logger = LogFactory.getLog(AudioPlayerViewImpl.class);

	@Override
	public Log getLogger() {
		return _logger;
	}
    
    public AudioPlayerViewImpl() {
	try {
	    _panel = new JPanel();
	    super.setRepresentation(_panel);
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
	if (getLogger().isDebugEnabled()) {
		getLogger().debug(""+debug_me()+" created");
	}
    }

    public String toString() {
	return debug_me() + "[R:" + (getRepresentation() != null) + "]";
    }

    protected String getType() {
	return "AUDIO_PLAYER";
    }

    @Override
    public void setByteArray(byte[] values) {
	// The array is kept as passed, not copied.
	_byteArray = values;
	SwingUtilities.invokeLater(new Runnable() {
	    @Override
	    public void run() {
		processByteArray();
	    }
	});
    }

    /**
     * first byte is the command: 1 = play a clip by url, 3 = play the
     * transmitted clip data and cache it if requested
     */
    protected void processByteArray() {
	if (_byteArray != null && _byteArray.length > 0) {
	    if (isTraceEnabled()) {
		logTrace(" received " + _byteArray.length + " bytes");
	    }
	    try {
		ByteArrayInputStream bis = new ByteArrayInputStream(
			_byteArray);
		DataInputStream dis = new DataInputStream(bis);
		// The first byte selects the command; any other value, 2 included, is ignored.
		switch (dis.read()) {
		case 1: {
		    // The name is a 4-byte length followed by that many bytes, decoded with the platform
		    // default charset.
		    byte[] bytes = readBytes(dis);
		    playAudioClip(new String(bytes));
		}
		    break;
		case 3: {
		    // Layout after the command byte: a boolean cache flag, a length-prefixed name, then
		    // every remaining byte as audio data; for example 3, 1, length 2, "ab", data gives
		    // cache true and name "ab".
		    boolean cache = dis.readBoolean();
		    int len;
		    byte[] bytes = readBytes(dis);
		    String audioClipUrl = new String(bytes);
		    ByteArrayOutputStream bos = new ByteArrayOutputStream();
		    bytes = new byte[1024];
		    // Copies in 1024-byte chunks until read returns -1 at the end of the array.
		    while ((len = dis.read(bytes)) >= 0) {
			bos.write(bytes, 0, len);
		    }
		    bos.close();
		    bytes = bos.toByteArray();
		    if (cache) {
			_cachedClips.put(audioClipUrl, bytes);
		    }
		    playAudioClip(audioClipUrl, bytes);
		}
		    break;
		}
		dis.close();
	    }
	    catch (IOException e) {
		e.printStackTrace();
	    }
	}
    }

    private static byte[] readBytes(DataInputStream dis) throws IOException {
	int len = dis.readInt();
	// The length is checked against the bytes left in the in-memory array before allocating; with
	// 5 bytes left, a prefix of 10 throws, processByteArray catches it and nothing is played.
	if (len < 0 || len > dis.available()) {
	    throw new IOException("invalid length: " + len);
	}
	byte[] bytes = new byte[len];
	dis.readFully(bytes);
	return bytes;
    }

    public byte[] getByteArray() {
	return _byteArray;
    }

    private void playAudioClip(String audioClipUrl) {
	// containsKey is used rather than a null check, so a cached null entry is passed on instead of
	// causing a request.
	if (_cachedClips.containsKey(audioClipUrl)) {
	    byte[] bytes = (byte[]) _cachedClips.get(audioClipUrl);
	    playAudioClip(audioClipUrl, bytes);
	}
	else {
	    requestAudioClip(audioClipUrl);
	}
    }

    private void playAudioClip(String audioClipUrl, byte[] bytes) {
	try {
	    // With null bytes nothing plays and nothing is logged.
	    if (bytes != null) {
		if (isDebugEnabled()) {
		    logDebug(" play " + bytes.length + " bytes for "
			    + audioClipUrl);
		}
		// AudioSystem works out the format from the data; data it cannot read throws, and the
		// catch below handles it.
		AudioInputStream audioInputStream = AudioSystem
			.getAudioInputStream(new ByteArrayInputStream(bytes));
		DataLine.Info info = new DataLine.Info(Clip.class,
			audioInputStream.getFormat());
		Clip audioClip = (Clip) AudioSystem.getLine(info);
		// Each play opens a new Clip, which is closed when it stops.
		audioClip.addLineListener(new LineListener() {
		    @Override
		    public void update(LineEvent event) {
			if (event.getType() == LineEvent.Type.STOP) {
			    event.getLine().close();
			}
		    }
		});
		audioClip.open(audioInputStream);
		audioClip.start();
	    }
	}
	catch (Exception e) {
	    // Only names already in the cache get a null entry; uncached names remain absent, so they
	    // are requested again next time.
	    if (_cachedClips.containsKey(audioClipUrl)) {
		if (isDebugEnabled()) {
		    logDebug(" set cached clip to null for " + audioClipUrl);
		}
		_cachedClips.put(audioClipUrl, null);
	    }
	    System.err.println(debug_me() + "ERROR while playing "
		    + audioClipUrl);
	    e.printStackTrace();
	}
    }

    /**
     * asks the underlayer for the clip data (command 2)
     */
    private void requestAudioClip(String audioClipUrl) {
	try {
	    if (isDebugEnabled()) {
		logDebug(" request " + audioClipUrl);
	    }
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(bos);
	    dos.write(2);
	    byte[] bytes = audioClipUrl.getBytes();
	    dos.writeInt(bytes.length);
	    dos.write(bytes);
	    dos.close();
	    _byteArray = bos.toByteArray();
	}
	catch (IOException e) {
	    e.printStackTrace();
	}
	((BasicDataUnderlayer) getUnderlayer()).bdValueChangeCommitted();
    }

}
