package server;

import java.io.ByteArrayOutputStream;

/**
 * Audio files of {@link SchoolServer}, the stand-in for the school server that can't be had here:
 * a reply {"_audio": SECONDS} is sent as a generated WAV file (8 kHz, 8-bit mono, a quiet 440 Hz
 * tone) of that many seconds, in place of the recorded chapters the real server keeps.
 */
final class AudioFile {

    static final String KEY = "_audio";

    private static final int RATE = 8000;

    private AudioFile() {
    }

    static byte[] wav(int seconds) {
        int samples = RATE * Math.max(1, seconds);
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples);
        out.write('R'); out.write('I'); out.write('F'); out.write('F');
        int32(out, 36 + samples);
        out.write('W'); out.write('A'); out.write('V'); out.write('E');
        out.write('f'); out.write('m'); out.write('t'); out.write(' ');
        int32(out, 16);
        int16(out, 1);          // PCM
        int16(out, 1);          // mono
        int32(out, RATE);
        int32(out, RATE);       // bytes per second
        int16(out, 1);          // block align
        int16(out, 8);          // bits per sample
        out.write('d'); out.write('a'); out.write('t'); out.write('a');
        int32(out, samples);
        for (int i = 0; i < samples; i++) {
            out.write(128 + (int) (20 * Math.sin(2 * Math.PI * 440 * i / RATE)));
        }
        return out.toByteArray();
    }

    private static void int16(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }

    private static void int32(ByteArrayOutputStream out, int v) {
        int16(out, v & 0xffff);
        int16(out, (v >> 16) & 0xffff);
    }
}
