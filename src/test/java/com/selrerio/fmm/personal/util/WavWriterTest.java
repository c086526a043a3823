/*
 * Checks that WavWriter, given a file already holding raw PCM and a sample rate, puts a 44-byte
 * WAV header in front of the same data in that file. The fields are read little-endian at their
 * fixed offsets.
 */
package com.selrerio.fmm.personal.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/** VoiceUtil turns the recognizer's PCM recording into a WAV file in place. */
public class WavWriterTest {

	@Test
	public void headerDescribesThePcmThatFollowsIt() throws Exception {
		File file = File.createTempFile("voice", ".pcm");
		byte[] pcm = new byte[1000];
		for (int i = 0; i < pcm.length; i++) {
			pcm[i] = (byte) i;
		}
		Files.write(file.toPath(), pcm);

		WavWriter writer = new WavWriter(file, 16000);
		writer.writeHeader();
		// The file is read back only after close.
		writer.close();

		byte[] wav = Files.readAllBytes(file.toPath());
		ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
		// 1000 PCM bytes + 44 header bytes = 1044.
		assertEquals(1044, wav.length);
		assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
		// The RIFF size counts everything after its first 8 bytes: 1044 − 8 = 1036.
		assertEquals(1036, b.getInt(4));
		assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
		assertEquals(1, b.getShort(22));
		assertEquals(16000, b.getInt(24));
		// Byte rate = 16000 samples/s × 1 channel (offset 22) × 16 bits / 8 = 32000.
		assertEquals(32000, b.getInt(28));
		assertEquals(16, b.getShort(34));
		assertEquals("data", new String(wav, 36, 4, "US-ASCII"));
		// The data chunk size equals the PCM length, and the bytes after the header are the
		// original PCM unchanged.
		assertEquals(1000, b.getInt(40));
		assertArrayEquals(pcm, Arrays.copyOfRange(wav, 44, wav.length));
		file.delete();
	}
}
