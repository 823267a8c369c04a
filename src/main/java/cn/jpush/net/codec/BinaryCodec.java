/*
 * Reads and writes strings and integers in byte buffers. Reads take a 2-byte length or one read
 * through CryptoBufferUtil with an Rc4, and decode text with CHARSET. Writes put integers
 * big-endian or prefix a string with its 2-byte length.
 */
package cn.jpush.net.codec;

import cn.jpush.android.util.CryptoBufferUtil;
import cn.jpush.net.packet.crypto.Rc4;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public final class BinaryCodec {
	/**
	 * Charset name used by the read methods and by encodeString. The static block below builds it.
	 */
	private static final String CHARSET;

	// 字符串解码
	static {
		// Each character is XORed with a key picked by its position mod 5, then the result is
		// interned.
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		if (length <= 1 || length > index) {
			do {
				int position = index;
				char[] buffer = chars;
				while (true) {
					char ch = buffer[index];
					int key;
					switch (position % 5) {
						case 0:
							key = 1;
							break;
						case 1:
							key = 24;
							break;
						case 2:
							key = 58;
							break;
						case 3:
							key = 2;
							break;
						default:
							key = 41;
							break;
					}
					buffer[index] = (char) (key ^ ch);
					index = position + 1;
					if (length != 0) {
						break;
					}
					buffer = chars;
					position = index;
					index = length;
				}
			} while (length > index);
		}
		CHARSET = new String(chars).intern();
	}
	
	public static byte[] readRemaining(ByteBuffer buffer) {
		// Consumes every remaining byte, so the buffer's position ends at its limit.
		byte[] payLoads = new byte[buffer.remaining()];	
		buffer.get(payLoads);
		return payLoads;
	}
	
	
	public static String readShortString(ByteBuffer buffer) {
		// The length is a signed short in the buffer's byte order. A prefix above 32767 comes out
		// negative, and the array allocation then throws.
		int len = buffer.getShort();
		byte[] data = new byte[len];
		buffer.get(data);
		String ret = null;
		try {
			ret = new String(data, CHARSET);
		} catch (UnsupportedEncodingException e) {
			// 忽略异常
		}
		// Stays null if CHARSET is not supported.
		return ret;
	}
	
	public static String readString(ByteBuffer buffer, Rc4 rc4) {
		// Both the length and the bytes go through CryptoBufferUtil with the given rc4.
		int len = CryptoBufferUtil.readLength(buffer, rc4);
		byte[] data = new byte[len];
		CryptoBufferUtil.readBytes(buffer, data, rc4);
		String ret = null;
		try {
			ret = new String(data, CHARSET);
		} catch (UnsupportedEncodingException e) {
			// 忽略异常
		}
		return ret;
	}
	
	public static void writeInt(byte[] packageDatas, int value, int offset) {
		byte[] temp = new byte[4];
		// Big-endian: 258 is written as 0, 0, 1, 2. The target needs offset + 4 bytes of room.
		temp[0] = (byte) (value >>> 24);
		temp[1] = (byte) (value >>> 16);
		temp[2] = (byte) (value >>> 8);
		temp[3] = (byte) (value);
		System.arraycopy(temp, 0, packageDatas, offset, 4);
	}
	
	
	public static void writeString(byte[] packageDatas, String s, int offset) {
		// Uses the platform default charset, not CHARSET, and writes no length prefix. The caller
		// must leave room for the bytes.
		byte[] bytes = s.getBytes();
		System.arraycopy(bytes, 0, packageDatas, offset, bytes.length);
	}
	
	
	public static byte[] encodeString(String data) {
		byte[] encoded = null;
		// Null and empty both encode as a zero length with no body.
		if (null == data || "".equals(data)) {
			encoded = new byte[] {0, 0};
		} else {
			try {
				encoded = data.getBytes(CHARSET);
			} catch (UnsupportedEncodingException e) {
				// 忽略异常
			}
			// The prefix is the byte count, high byte first. A 3-byte encoding gives 0, 3 followed
			// by the three bytes.
			short length = (short) encoded.length;
			byte[] packet = new byte[length + 2];
			byte[] lengthBytes = new byte[2];
			lengthBytes[0] = (byte) (length >>> 8);
			lengthBytes[1] = (byte) (length);
			System.arraycopy(lengthBytes, 0, packet, 0, 2);
			System.arraycopy(encoded, 0, packet, 2, length);
			encoded = packet;
		}
		
		return encoded;
	}
}
