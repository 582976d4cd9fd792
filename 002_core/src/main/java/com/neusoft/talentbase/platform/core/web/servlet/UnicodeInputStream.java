package com.neusoft.talentbase.platform.core.web.servlet;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * 跳过开头的Unicode BOM的输入流，并给出由BOM得到的编码（无BOM时为默认编码）。
 */
public class UnicodeInputStream extends InputStream {

	/** 最长的BOM（UTF-32）的字节数 */
	private static final int BOM_SIZE = 4;

	private final PushbackInputStream internalIn;

	private final String defaultEncoding;

	private String encoding;

	private boolean inited = false;

	public UnicodeInputStream(InputStream in, String defaultEncoding) {
		this.internalIn = new PushbackInputStream(in, BOM_SIZE);
		this.defaultEncoding = defaultEncoding;
	}

	/**
	 * Reads up to four bytes, recognises a UTF-8, UTF-16 or UTF-32 BOM and pushes back every byte
	 * that is not part of it. Later calls do nothing.
	 */
	public void init() throws IOException {
		if (inited) {
			return;
		}
		byte[] bom = new byte[BOM_SIZE];
		int n = 0;
		while (n < BOM_SIZE) {
			int count = internalIn.read(bom, n, BOM_SIZE - n);
			if (count < 0) {
				break;
			}
			n += count;
		}

		int bomLength;
		if (n >= 4 && bom[0] == 0x00 && bom[1] == 0x00 && bom[2] == (byte) 0xFE && bom[3] == (byte) 0xFF) {
			encoding = "UTF-32BE";
			bomLength = 4;
		} else if (n >= 4 && bom[0] == (byte) 0xFF && bom[1] == (byte) 0xFE && bom[2] == 0x00 && bom[3] == 0x00) {
			encoding = "UTF-32LE";
			bomLength = 4;
		} else if (n >= 3 && bom[0] == (byte) 0xEF && bom[1] == (byte) 0xBB && bom[2] == (byte) 0xBF) {
			encoding = "UTF-8";
			bomLength = 3;
		} else if (n >= 2 && bom[0] == (byte) 0xFE && bom[1] == (byte) 0xFF) {
			encoding = "UTF-16BE";
			bomLength = 2;
		} else if (n >= 2 && bom[0] == (byte) 0xFF && bom[1] == (byte) 0xFE) {
			encoding = "UTF-16LE";
			bomLength = 2;
		} else {
			encoding = defaultEncoding;
			bomLength = 0;
		}

		if (n > bomLength) {
			internalIn.unread(bom, bomLength, n - bomLength);
		}
		inited = true;
	}

	/**
	 * The encoding named by the BOM, or the default encoding if there is none; null before init.
	 */
	public String getEncoding() {
		return encoding;
	}

	@Override
	public int read() throws IOException {
		init();
		return internalIn.read();
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		init();
		return internalIn.read(b, off, len);
	}

	/**
	 * Bytes left after the BOM, as far as the underlying stream tells.
	 */
	@Override
	public int available() throws IOException {
		init();
		return internalIn.available();
	}

	@Override
	public void close() throws IOException {
		internalIn.close();
	}
}
