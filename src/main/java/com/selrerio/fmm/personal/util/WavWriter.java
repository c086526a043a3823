package com.selrerio.fmm.personal.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 给录音的 PCM 文件（16 位单声道）加上 44 字节的 WAV 头，原数据保留在头后面。
 */
public class WavWriter {
	private final RandomAccessFile mFile;
	private final int mSampleRate;
	private final byte[] mPcm;

	public WavWriter(File file, int sampleRate) throws IOException {
		mFile = new RandomAccessFile(file, "rw");
		mSampleRate = sampleRate;
		mPcm = new byte[(int) mFile.length()];
		mFile.readFully(mPcm);
	}

	public void writeHeader() throws IOException {
		ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes("US-ASCII")).putInt(36 + mPcm.length).put("WAVE".getBytes("US-ASCII"));
		b.put("fmt ".getBytes("US-ASCII")).putInt(16).putShort((short) 1).putShort((short) 1);
		b.putInt(mSampleRate).putInt(mSampleRate * 2).putShort((short) 2).putShort((short) 16);
		b.put("data".getBytes("US-ASCII")).putInt(mPcm.length);
		mFile.seek(0);
		mFile.write(b.array());
		mFile.write(mPcm);
	}

	public void close() throws IOException {
		mFile.close();
	}
}
