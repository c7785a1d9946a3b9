package de.melletor.util;

/**
 * Converts byte arrays to hex text and back: one pair of hex digits per byte, no separators.
 * This is the form in which byte arrays are written to XML and ZDI text.
 */
public class HexString
{
	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	public static String bufferToHex(byte[] buffer)
	{
		if (buffer == null)
		{
			return "";
		}
		return bufferToHex(buffer, 0, buffer.length);
	}

	public static String bufferToHex(byte[] buffer, int offset, int length)
	{
		StringBuilder result = new StringBuilder(length * 2);
		for (int i = offset; i < offset + length; i++)
		{
			result.append(DIGITS[(buffer[i] >> 4) & 0x0F]);
			result.append(DIGITS[buffer[i] & 0x0F]);
		}
		return result.toString();
	}

	/**
	 * Reads hex text back into bytes. White space between the digits is ignored.
	 *
	 * @throws NumberFormatException if the text holds other characters or an odd number of digits
	 */
	public static byte[] hexToBuffer(String hex)
	{
		String digits = hex.replaceAll("\\s", "");
		if (digits.length() % 2 != 0)
		{
			throw new NumberFormatException("odd number of hex digits: " + hex);
		}
		byte[] buffer = new byte[digits.length() / 2];
		for (int i = 0; i < buffer.length; i++)
		{
			int high = Character.digit(digits.charAt(2 * i), 16);
			int low = Character.digit(digits.charAt(2 * i + 1), 16);
			if (high < 0 || low < 0)
			{
				throw new NumberFormatException("not a hex digit in: " + hex);
			}
			buffer[i] = (byte) ((high << 4) | low);
		}
		return buffer;
	}
}
