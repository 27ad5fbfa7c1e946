/*
 * Reads big-endian fields from a ByteBuffer. Each call consumes its bytes and advances the
 * position, and ByteBuffer throws BufferUnderflowException when too few bytes remain. Unsigned
 * values come back widened to int or long, and fixed-point values are scaled to floating point.
 */
package com.belvino.batterysp.util;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * 读取各种格式字节流的工具类
 */
public final class BufferReader {
	public static String readString(final ByteBuffer in, final int N) {
		final byte[] data = new byte[N];
		in.get(data);
		return BytesDecoder.decode(data);
	}

	/**
	 * The bytes are assembled by hand, so the result is big-endian whatever order the buffer is
	 * set to; bytes 0x12 0x34 give 4660.
	 */
	public static int readUInt16(final ByteBuffer in) {
		int i = 0;
		i += toUnsigned(in.get()) << 8;
		i += toUnsigned(in.get());
		return i;
	}

	public static int readUInt8(final ByteBuffer in) {
		return toUnsigned(in.get());
	}

	public static int readUInt24(final ByteBuffer in) {
		int i = 0;
		i += readUInt16(in) << 8;
		i += toUnsigned(in.get());
		return i;
	}

	/**
	 * A signed 16.16 value: bytes 00 01 80 00 give 98304 / 65536 = 1.5.
	 */
	public static double readFixed(final ByteBuffer in) {
		final byte[] data = new byte[4];
		in.get(data);

		int i = 0;
		i |= data[0] << 24 & 0xFF000000;
		i |= data[1] << 16 & 0xFF0000;
		i |= data[2] << 8 & 0xFF00;
		i |= data[3] & 0xFF;
		return i / 65536.0;
	}

	public static double readFixed2Dot30(final ByteBuffer in) {
		final byte[] data = new byte[4];
		in.get(data);
		int i = 0;
		i |= data[0] << 24 & 0xFF000000;
		i |= data[1] << 16 & 0xFF0000;
		i |= data[2] << 8 & 0xFF00;
		i |= data[3] & 0xFF;
		return i / 1073741824.0;
	}

	/**
	 * The compound assignment narrows to short, so bytes FF 80 give -128 / 256 = -0.5.
	 */
	public static float readFixed8Dot8(final ByteBuffer in) {
		final byte[] data = new byte[2];
		in.get(data);

		short i = 0;
		i |= data[0] << 8 & 0xFF00;
		i |= data[1] & 0xFF;
		return i / 256.0f;
	}

	/**
	 * Three 5-bit fields, high first, are each added to 96: 0x15C7 splits into 5, 14 and 7 and
	 * gives "eng".
	 */
	public static String readLanguage(final ByteBuffer in) {
		final int i = readUInt16(in);
		final StringBuilder sb = new StringBuilder(3);

		for (int j = 0; j < 3; ++j) {
			final int k = 96 + (i >> (2 - j) * 5 & 0x1F);
			sb.append((char) k);
		}
		return sb.toString();
	}

	/**
	 * Unlike the readers above, this honours the buffer's byte order. A negative int is raised by
	 * 2^32, so -1 gives 4294967295.
	 */
	public static long readUInt32(final ByteBuffer in) {
		final long l = in.getInt();
		return l < 0 ? l + 0x100000000l : l;
	}

	/**
	 * Throws when the high word is 2^31 or more, since the shifted value would not fit a signed
	 * long.
	 */
	public static long readUInt64(final ByteBuffer in) {
		long j = 0l;
		j += readUInt32(in);
		j <<= 32;
		if (j < 0L)
			throw new RuntimeException(StringResolver.decode(""));
		j += readUInt32(in);
		return j;
	}

	public static String readTag(final ByteBuffer in) {
		final byte[] data = new byte[4];
		in.get(data);
		try {
			return new String(data, StringResolver.decode(""));
		} catch (final UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static int toUnsigned(final byte b) {
		return b >= 0 ? b : b + 256;
	}
}
