/*
 * Builds each file as bytes in memory. png deflates raw RGB rows, each led by a zero filter byte,
 * and wraps them in IHDR, IDAT and IEND chunks, each holding a big-endian length and a CRC-32
 * taken over its type and data. wav writes little-endian 16-bit samples and hands them to wavOf,
 * which puts a 44-byte RIFF header in front. apk zips a manifest and a block of random bytes
 * seeded by the version.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/*
 * Back-end stand-in: the media files its replies point at, made from their names instead of
 * shipped: pictures (PNG, two colours taken from the name), pronunciations (WAV, one tone per
 * letter of the text), app packages (a zip naming the version).
 */
final class Media {

    /** A 160 x 120 picture: a background and a centred block, coloured by the name's hash. */
    static byte[] png(String name) {
        int w = 160, h = 120, hash = name.hashCode();
        int bg = 0x808080 | (hash & 0x7f7f7f), fg = ~hash & 0xffffff;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean inner = x > w / 4 && x < 3 * w / 4 && y > h / 4 && y < 3 * h / 4;
                int c = inner ? fg : bg;
                raw.write(c >> 16 & 0xff);
                raw.write(c >> 8 & 0xff);
                raw.write(c & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, data.length);
        out.writeBytes(t);
        out.writeBytes(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16 & 0xff);
        out.write(v >>> 8 & 0xff);
        out.write(v & 0xff);
    }

    /** 16 kHz mono 16-bit WAV: 120 ms of tone per letter (pitch from the letter), 30 ms apart. */
    static byte[] wav(String text) {
        int rate = 16000;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        String letters = text.toLowerCase().replaceAll("[^a-z]", "");
        if (letters.isEmpty()) {
            letters = "a";
        }
        for (char c : letters.toCharArray()) {
            double freq = 300 + 25 * (c - 'a');
            for (int i = 0; i < rate * 150 / 1000; i++) {
                double v = i < rate * 120 / 1000 ? 0.3 * Math.sin(2 * Math.PI * freq * i / rate) : 0;
                short s = (short) (v * 32767);
                pcm.write(s & 0xff);
                pcm.write(s >> 8 & 0xff);
            }
        }
        return wavOf(pcm.toByteArray(), rate);
    }

    static byte[] wavOf(byte[] pcm, int rate) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        writeLe(out, 36 + pcm.length, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        writeLe(out, 16, 4);
        writeLe(out, 1, 2);
        writeLe(out, 1, 2);
        writeLe(out, rate, 4);
        writeLe(out, rate * 2, 4);
        writeLe(out, 2, 2);
        writeLe(out, 16, 2);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        writeLe(out, pcm.length, 4);
        out.writeBytes(pcm);
        return out.toByteArray();
    }

    /** An app package: a zip naming its version, with 48 KB of code bytes (seeded by the version). */
    static byte[] apk(String version) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"cn.stagekids.app.elvania.android\" versionName=\"" + version + "\"/>")
                    .getBytes(StandardCharsets.UTF_8));
            byte[] code = new byte[48 * 1024];
            new Random(version.hashCode()).nextBytes(code);
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(code);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static void writeLe(ByteArrayOutputStream out, int v, int n) {
        for (int i = 0; i < n; i++) {
            out.write(v >> (8 * i) & 0xff);
        }
    }
}
