package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Back-end stand-in: scores an uploaded recording (a PCM WAV) against the text it should say, with
 * a plain rule on its length and loudness instead of speech recognition:
 *  - the sound is cut into 20 ms frames; a frame is voiced when its RMS is at least 2% of full scale;
 *  - integrity = voiced time / expected time (0.35 s + 0.07 s per letter), at most 1;
 *  - fluency = voiced frames / frames from the first to the last voiced one (pauses lower it);
 *  - accuracy: the voiced span is split into one part per unit (a letter of a word, a word of a
 *    sentence); a unit is right when its part is voiced on average;
 *  - total = 100 * (0.5 accuracy + 0.25 fluency + 0.25 integrity); each star value is round(5 x).
 */
final class Scoring {

    static final class Score {
        int total;
        double accuracy, fluency, integrity;
        final List<String> units = new ArrayList<>();
        final List<Boolean> right = new ArrayList<>();
        double seconds;
    }

    private static final double VOICED = 0.02;

    /** Null when the bytes are no PCM WAV. */
    static Score score(byte[] wav, String text) {
        int[] format = new int[1];
        double[] samples = samples(wav, format);
        if (samples == null) {
            return null;
        }
        int rate = format[0];
        int frameLen = Math.max(1, rate / 50);
        int frames = samples.length / frameLen;
        double[] rms = new double[frames];
        int first = -1, last = -1, voiced = 0;
        for (int f = 0; f < frames; f++) {
            double sum = 0;
            for (int i = f * frameLen; i < (f + 1) * frameLen; i++) {
                sum += samples[i] * samples[i];
            }
            rms[f] = Math.sqrt(sum / frameLen);
            if (rms[f] >= VOICED) {
                voiced++;
                last = f;
                if (first < 0) {
                    first = f;
                }
            }
        }
        Score s = new Score();
        s.seconds = samples.length / (double) rate;
        String trimmed = text.trim();
        if (trimmed.contains(" ")) {
            for (String w : trimmed.split("\\s+")) {
                s.units.add(w);
            }
        } else {
            for (char c : trimmed.toCharArray()) {
                s.units.add(String.valueOf(c));
            }
        }
        int letters = trimmed.replaceAll("[^A-Za-z]", "").length();
        double expected = 0.35 + 0.07 * letters;
        s.integrity = Math.min(1.0, voiced * 0.02 / expected);
        s.fluency = first < 0 ? 0 : voiced / (double) (last - first + 1);
        int n = s.units.size(), good = 0;
        for (int u = 0; u < n; u++) {
            boolean ok = false;
            if (first >= 0) {
                int from = first + (last - first + 1) * u / n, to = first + (last - first + 1) * (u + 1) / n;
                double sum = 0;
                for (int f = from; f < Math.max(to, from + 1); f++) {
                    sum += rms[f];
                }
                ok = sum / Math.max(1, to - from) >= VOICED;
            }
            s.right.add(ok);
            good += ok ? 1 : 0;
        }
        s.accuracy = n == 0 ? 0 : good / (double) n;
        s.total = (int) Math.round(100 * (0.5 * s.accuracy + 0.25 * s.fluency + 0.25 * s.integrity));
        return s;
    }

    static String stars(double x) {
        return String.valueOf(Math.round(5 * x));
    }

    /** The scoring entry the upload callers parse (UpLoadingBean.STresultBean and the H5 pages). */
    static Map<String, Object> result(Score s, int resultId) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < s.units.size(); i++) {
            list.add(Replies.m("word", s.units.get(i), "isRight", s.right.get(i) ? "1" : "0"));
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("resultid", String.valueOf(resultId));
        r.put("total", String.valueOf(s.total));
        r.put("oriresult", String.valueOf(Math.round(s.total / 20.0)));
        r.put("accuracy", Replies.m("result", stars(s.accuracy), "wordlist", list));
        r.put("fluency", Replies.m("result", stars(s.fluency)));
        r.put("integrity", Replies.m("result", stars(s.integrity)));
        r.put("duration", String.format("%.2f", s.seconds));
        return r;
    }

    /** First channel of a PCM WAV (8 or 16 bit) scaled to -1..1; null if not a WAV. */
    private static double[] samples(byte[] b, int[] rateOut) {
        if (b == null || b.length < 44 || !new String(b, 0, 4).equals("RIFF") || !new String(b, 8, 4).equals("WAVE")) {
            return null;
        }
        int channels = 1, bits = 16, pos = 12, rate = 0;
        while (pos + 8 <= b.length) {
            String id = new String(b, pos, 4);
            int size = le(b, pos + 4, 4);
            if (id.equals("fmt ")) {
                channels = Math.max(1, le(b, pos + 10, 2));
                rate = le(b, pos + 12, 4);
                bits = le(b, pos + 22, 2);
            } else if (id.equals("data")) {
                if (rate <= 0 || (bits != 8 && bits != 16)) {
                    return null;
                }
                rateOut[0] = rate;
                int start = pos + 8;
                int len = size <= 0 || start + size > b.length ? b.length - start : size;
                int step = channels * bits / 8;
                double[] out = new double[len / step];
                for (int i = 0; i < out.length; i++) {
                    int at = start + i * step;
                    out[i] = bits == 16 ? (short) le(b, at, 2) / 32768.0 : ((b[at] & 0xff) - 128) / 128.0;
                }
                return out;
            }
            pos += 8 + Math.max(0, size) + (size & 1);
        }
        return null;
    }

    static int le(byte[] b, int at, int n) {
        int v = 0;
        for (int i = n - 1; i >= 0; i--) {
            v = (v << 8) | (b[at + i] & 0xff);
        }
        return v;
    }
}
