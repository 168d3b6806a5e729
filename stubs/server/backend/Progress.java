/*
 * Holds all state in plain maps and lists keyed by user id strings. Records, shares, uploads and
 * suggestions take ids from counters that start at 1 and only grow. Records are appended in order,
 * so recordsOf walks the list backwards to give newest first. last, best and hasSeen build on
 * recordsOf, and best gives 0 when a user has no recording.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Back-end stand-in: what users do, kept in memory - favourites, looked-up content, scored
 * recordings, shares, usage logs, feedback with its pictures, uploaded files, finished dictation
 * units, textbook suggestions and refused exchange codes.
 */
final class Progress {

    /** One scored recording. */
    static final class Record {
        final int id, contentId;
        final String userId, fileName;
        final long day, time;
        final byte[] wav;
        final Scoring.Score score;

        Record(int id, String userId, int contentId, String fileName, byte[] wav, Scoring.Score score) {
            this.id = id;
            this.userId = userId;
            this.contentId = contentId;
            this.fileName = fileName;
            this.wav = wav;
            this.score = score;
            this.time = System.currentTimeMillis();
            this.day = Accounts.day();
        }

        String filepath() {
            return "/rec/" + id + ".wav";
        }
    }

    static final class Share {
        final int id;
        final String userId;
        final Record record;

        Share(int id, String userId, Record record) {
            this.id = id;
            this.userId = userId;
            this.record = record;
        }
    }

    static final class Upload {
        final String id, userId, name, contentType;
        final byte[] bytes;

        Upload(String id, String userId, String name, String contentType, byte[] bytes) {
            this.id = id;
            this.userId = userId;
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final Map<String, Set<Integer>> favourites = new HashMap<>();
    final Map<String, Set<Integer>> seen = new HashMap<>();
    final Map<String, Integer> lookups = new HashMap<>();
    final List<Record> records = new ArrayList<>();
    final Map<Integer, Share> shares = new LinkedHashMap<>();
    final Map<String, List<String>> logs = new LinkedHashMap<>();
    /** suggestid -> feedback: userid, type, content, pictures (upload ids). */
    final Map<String, Map<String, Object>> feedback = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    final Set<String> finishedUnits = new LinkedHashSet<>();
    final List<Map<String, String>> suggestions = new ArrayList<>();
    final List<String> exchangeAttempts = new ArrayList<>();
    final Map<String, String> oaids = new HashMap<>();
    private int nextRecord = 1, nextShare = 1, nextUpload = 1, nextSuggest = 1;

    Set<Integer> favouritesOf(String userId) {
        return favourites.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    /** Adds or removes a favourite; true when it is now a favourite. */
    boolean toggleFavourite(String userId, int contentId) {
        Set<Integer> f = favouritesOf(userId);
        if (f.remove(contentId)) {
            return false;
        }
        f.add(contentId);
        return true;
    }

    void look(String userId, int contentId) {
        seen.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(contentId);
        lookups.merge(userId, 1, Integer::sum);
    }

    boolean hasSeen(String userId, int contentId) {
        return seen.getOrDefault(userId, Set.of()).contains(contentId) || last(userId, contentId) != null;
    }

    Record addRecord(String userId, int contentId, String fileName, byte[] wav, Scoring.Score score) {
        Record r = new Record(nextRecord++, userId, contentId, fileName, wav, score);
        records.add(r);
        return r;
    }

    Record record(String id) {
        int n = Library.parseOr(id, -1);
        for (Record r : records) {
            if (r.id == n) {
                return r;
            }
        }
        return null;
    }

    /** The user's recordings of one content (contentId < 0: of all content), newest first. */
    List<Record> recordsOf(String userId, int contentId) {
        List<Record> out = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record r = records.get(i);
            if (r.userId.equals(userId) && (contentId < 0 || r.contentId == contentId)) {
                out.add(r);
            }
        }
        return out;
    }

    Record last(String userId, int contentId) {
        List<Record> l = recordsOf(userId, contentId);
        return l.isEmpty() ? null : l.get(0);
    }

    int best(String userId, int contentId) {
        int best = 0;
        for (Record r : recordsOf(userId, contentId)) {
            best = Math.max(best, r.score.total);
        }
        return best;
    }

    Share share(String userId, Record record) {
        Share s = new Share(nextShare++, userId, record);
        shares.put(s.id, s);
        return s;
    }

    String newSuggestId() {
        return String.valueOf(nextSuggest++);
    }

    Upload upload(String userId, String name, String contentType, byte[] bytes) {
        String id = String.valueOf(nextUpload++);
        Upload u = new Upload(id, userId, name, contentType, bytes);
        uploads.put(id, u);
        return u;
    }
}
