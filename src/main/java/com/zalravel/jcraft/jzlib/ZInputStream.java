package com.zalravel.jcraft.jzlib;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Stand-in for the zlib inflating input stream of the jzlib library, with the members the quote
 * channel uses; java.util.zip.Inflater does the inflating. Reads a zlib stream (with its header
 * and Adler-32 trailer) from the wrapped stream and hands out the inflated bytes.
 */
public class ZInputStream extends FilterInputStream {

	private final Inflater inflater;
	private final byte[] buf = new byte[512];
	private boolean eof = false;

	public ZInputStream(InputStream in) {
		super(in);
		inflater = new Inflater();
	}

	@Override
	public int read() throws IOException {
		byte[] b = new byte[1];
		int n = read(b, 0, 1);
		return n == -1 ? -1 : (b[0] & 0xff);
	}

	/**
	 * Inflates up to len bytes; returns how many (at least 1 when len > 0), or -1 at the end of
	 * the compressed stream.
	 */
	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (len == 0)
			return 0;
		if (eof)
			return -1;
		try {
			while (true) {
				int n = inflater.inflate(b, off, len);
				if (n > 0)
					return n;
				if (inflater.finished() || inflater.needsDictionary()) {
					eof = true;
					return -1;
				}
				if (inflater.needsInput()) {
					int nRead = in.read(buf, 0, buf.length);
					if (nRead == -1) {
						eof = true;
						return -1;
					}
					inflater.setInput(buf, 0, nRead);
				}
			}
		} catch (DataFormatException e) {
			throw new ZStreamException(e.getMessage());
		}
	}

	/**
	 * Fills b[off..off+len) as far as the stream goes: returns len, or fewer only at the end of
	 * the stream, or -1 when nothing was left. Callers that keep each buffer whole rely on it
	 * being full until the last one.
	 */
	public int read2(byte[] b, int off, int len) throws IOException {
		int nTotal = 0;
		while (nTotal < len) {
			int n = read(b, off + nTotal, len - nTotal);
			if (n == -1)
				break;
			nTotal += n;
		}
		return (nTotal == 0 && len > 0) ? -1 : nTotal;
	}

	@Override
	public void close() throws IOException {
		inflater.end();
		in.close();
	}
}
