package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Back-end stand-in for the app's servers: one HTTP server on 127.0.0.1:8080 that answers every
 * path the app calls on its *.example hosts (api.example, platform.example,
 * platform.wordapp.example, upload.example, ...; stubs/hosts maps them all to 127.0.0.1, and the
 * app's JVM reads it through -Djdk.net.hosts.file). Requests are routed by path alone.
 *  - POST: form, multipart or JSON bodies, answered by Replies as the app's beans (JSON).
 *  - GET /Files/<name>: the media the replies point at (pictures, pronunciations, recordings,
 *    uploads, the dictionary zip, videos).
 * State lives in memory for the life of the instance. Tests start it with Backend.start() and
 * read or set state through the public methods below.
 */
public final class Backend {

    public static final String BASE = "http://api.example:8080/";
    public static final int PORT = 8080;

    /** A file part of a multipart request. */
    static final class Part {
        final String fileName, contentType;
        final byte[] bytes;

        Part(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final String LIVE = "backend.stand-in.live";
    private static Backend running;

    private final HttpServer server;
    private final ExecutorService pool;
    private final Library library = new Library();
    private final Accounts accounts = new Accounts();
    private final Progress progress = new Progress();
    private final Replies replies = new Replies(library, accounts, progress);
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<String> requests = new ArrayList<>();
    private boolean stopped;

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
    }

    /**
     * Starts the server once; later calls return the running instance. Robolectric loads this
     * class once per sandbox, so the live instance is also noted in the system properties: a copy
     * from another sandbox that holds the port is stopped first.
     */
    public static synchronized Backend start() {
        Object live = System.getProperties().get(LIVE);
        if (running != null && live == running) {
            return running;
        }
        if (live != null) {
            try {
                live.getClass().getMethod("stop").invoke(live);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            Backend b = new Backend();
            b.server.start();
            running = b;
            System.getProperties().put(LIVE, b);
        } catch (IOException e) {
            throw new UncheckedIOException("back-end stand-in cannot listen on 127.0.0.1:" + PORT, e);
        }
        return running;
    }

    /** Stops listening and forgets all state; start() then makes a fresh instance. */
    public void stop() {
        synchronized (Backend.class) {
            if (!stopped) {
                stopped = true;
                server.stop(0);
                pool.shutdownNow();
            }
            System.getProperties().remove(LIVE, this);
            if (running == this) {
                running = null;
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("back-end stand-in listening on http://127.0.0.1:" + PORT + "/");
        new CountDownLatch(1).await();
    }

    // ---- for tests ----

    /** The last SMS code "sent" to a phone, or null. */
    public synchronized String lastCode(String phone) {
        return accounts.lastCode(phone);
    }

    /** Publishes a new app version, as the service's staff would: replies offer it and serve its APK. */
    public synchronized void releaseApp(String version, String minimum, String notes) {
        replies.appVersion = version;
        replies.appMinVersion = minimum;
        replies.appSuggest = notes;
    }

    /** Runs the members' campaign or ends it: while it runs, a non-member's next login reply shows its picture once. */
    public synchronized void runCampaign(boolean on) {
        replies.campaign = on;
    }

    /** Turns the app membership (VIP, one year) on or off; off after on leaves it expired. */
    public synchronized void setMember(String userId, boolean member) {
        accounts.setMember(requireUser(userId), member, false);
    }

    /** Turns the spoken-zone membership on or off, like setMember. */
    public synchronized void setZoneMember(String userId, boolean member) {
        accounts.setMember(requireUser(userId), member, true);
    }

    /** Spoken-zone membership ending in this many days (the zone's expiry notice comes at 7 or fewer). */
    public synchronized void setZoneMember(String userId, int days) {
        requireUser(userId).zoneUntil = System.currentTimeMillis() + days * Accounts.DAY - 60_000L;
    }

    /** A registered user with this phone and password (plain text; the app sends its MD5). */
    public synchronized String addUser(String phone, String password) {
        Accounts.User u = accounts.byPhone(phone);
        if (u == null) {
            u = accounts.register(phone);
        }
        u.pwd = md5(password);
        return String.valueOf(u.id);
    }

    /** Deletes a user's account, as the service's staff would: its id and phone are unknown from then on. */
    public synchronized void removeUser(String userId) {
        accounts.remove(requireUser(userId));
    }

    /** Whether this plain-text password is the one the server keeps for the phone's user. */
    public synchronized boolean checkPassword(String phone, String password) {
        Accounts.User u = accounts.byPhone(phone);
        return u != null && u.pwd.equals(md5(password));
    }

    /** The id of the user registered with this phone, or null. */
    public synchronized String userIdOf(String phone) {
        Accounts.User u = accounts.byPhone(phone);
        return u == null ? null : String.valueOf(u.id);
    }

    /** A user's profile as the server keeps it: username, sex, birthday, level, picture, phone. */
    public synchronized Map<String, String> profile(String userId) {
        Accounts.User u = requireUser(userId);
        return Map.of("username", u.username, "sex", u.sex, "birthday", u.birthday, "level", u.level,
                "picture", u.picture, "phone", u.phone);
    }

    /** Usage-log lines uploaded for a student id (request 25/41), oldest first. */
    public synchronized List<String> logs(String studentId) {
        return new ArrayList<>(progress.logs.getOrDefault(studentId, List.of()));
    }

    /** Exchange codes a user tried to redeem (request 38), oldest first. */
    public synchronized List<String> exchangeCodes(String userId) {
        List<String> out = new ArrayList<>();
        for (String attempt : progress.exchangeAttempts) {
            if (attempt.startsWith(userId + ":")) {
                out.add(attempt.substring(userId.length() + 1));
            }
        }
        return out;
    }

    /** Content ids (words and sentences) a user has collected. */
    public synchronized Set<Integer> favourites(String userId) {
        return new LinkedHashSet<>(progress.favouritesOf(userId));
    }

    /** Total scores (0-100) of a user's scored recordings, newest first. */
    public synchronized List<Integer> scores(String userId) {
        List<Integer> out = new ArrayList<>();
        for (Progress.Record r : progress.recordsOf(userId, -1)) {
            out.add(r.score.total);
        }
        return out;
    }

    /** Feedback entries: suggestid, userid, type, content, pictures, submitted. */
    public synchronized List<Map<String, Object>> feedback() {
        return new ArrayList<>(progress.feedback.values());
    }

    /** Missing-textbook suggestions (request 44): student_id, content, content_phone. */
    public synchronized List<Map<String, String>> suggestions() {
        return new ArrayList<>(progress.suggestions);
    }

    /** Paths requested so far, in order ("api/client/getGuestLogin", "Files/img/apple.png", ...). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private Accounts.User requireUser(String userId) {
        Accounts.User u = accounts.user(userId);
        if (u == null) {
            throw new IllegalArgumentException("no user " + userId);
        }
        return u;
    }

    static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02X", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/Files/")) {
                String name = URLDecoder.decode(path.substring(7), StandardCharsets.UTF_8);
                synchronized (this) {
                    requests.add("Files/" + name);
                    out = file(name);
                }
                if (out == null) {
                    status = 404;
                    out = "{\"resultCode\":\"-404\",\"msg\":\"no such file\"}".getBytes(StandardCharsets.UTF_8);
                } else {
                    type = contentType(name);
                }
            } else {
                String p = path.replaceFirst("^/+", "");
                Map<String, String> fields = new HashMap<>();
                Map<String, Part> parts = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), fields);
                String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (ct.startsWith("multipart/")) {
                    parseMultipart(body, ct, fields, parts);
                } else if (ct.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(new String(body, StandardCharsets.UTF_8), fields);
                }
                Object reply;
                synchronized (this) {
                    requests.add(p);
                    reply = replies.handle(p, fields, parts, new String(body, StandardCharsets.UTF_8));
                }
                if (reply == null) {
                    status = 404;
                    reply = Replies.m("resultCode", "-404", "msg", "no such path: " + p);
                }
                out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            out = gson.toJson(Replies.m("resultCode", "-500", "msg", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The bytes of a media file by its name under /Files/, or null. */
    private byte[] file(String name) {
        String base = name.replaceAll("\\.[a-z0-9]+$", "");
        if (name.startsWith("img/") && name.endsWith(".png")) {
            return Media.png(base.substring(4));
        }
        if (name.startsWith("audio/") && name.endsWith(".wav")) {
            String key = base.substring(6);
            int cut = key.lastIndexOf('_');
            return Media.wav(cut > 0 ? key.substring(0, cut) : key);
        }
        if (name.startsWith("rec/")) {
            Progress.Record r = progress.record(base.substring(4));
            return r == null ? null : r.wav;
        }
        if (name.startsWith("upload/")) {
            Progress.Upload u = progress.uploads.get(name.substring(7));
            return u == null ? null : u.bytes;
        }
        if (name.equals("app/elvania-" + replies.appVersion + ".apk")) {
            return Media.apk(replies.appVersion);
        }
        if (name.equals("dict/stagekids_dict.zip")) {
            try {
                return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server-data/dict.zip"));
            } catch (IOException e) {
                return null;
            }
        }
        if (name.startsWith("video/") && name.endsWith(".mp4")) {
            // Every word and sentence video is the app's own short clip.
            try {
                return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/raw/test.mp4"));
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    private String contentType(String name) {
        if (name.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".wav")) {
            return "audio/x-wav";
        }
        if (name.endsWith(".zip")) {
            return "application/zip";
        }
        if (name.endsWith(".mp4")) {
            return "video/mp4";
        }
        Progress.Upload u = name.startsWith("upload/") ? progress.uploads.get(name.substring(7)) : null;
        return u != null && u.contentType != null ? u.contentType : "application/octet-stream";
    }

    private static void parseForm(String raw, Map<String, String> fields) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?<![a-z])name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*(\\S+)");

    private static void parseMultipart(byte[] body, String ct, Map<String, String> fields, Map<String, Part> parts) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!bm.find()) {
            return;
        }
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                return;
            }
            int headers = indexOf(body, headEnd, start);
            int next = headers < 0 ? -1 : indexOf(body, delim, headers + 4);
            if (next < 0) {
                return;
            }
            String head = new String(body, start, headers - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headers + 4, Math.max(headers + 4, next - 2));
            Matcher name = NAME.matcher(head), file = FILE_NAME.matcher(head), type = PART_TYPE.matcher(head);
            if (name.find()) {
                if (file.find()) {
                    parts.put(name.group(1), new Part(file.group(1), type.find() ? type.group(1) : null, data));
                } else {
                    fields.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
