package com.example.wordsearchlib;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.parsers.SAXParserFactory;

/**
 * The word search of the dictionary module: a trie built from the dictionary file, searched by
 * prefix on every keystroke of the search screen.
 * <p>
 * Dictionary file (stagekids_dict.xml, copied from R.raw.stagekids_dict or downloaded in a zip),
 * UTF-8 XML, one {@code w} element per word whose attributes are the keys of the search result:
 * <pre>
 * &lt;dict&gt;
 *     &lt;w id="1" word="apple" phonetic="ˈæpl" paraphrase="n. 苹果" isHasVideo="1"/&gt;
 * &lt;/dict&gt;
 * </pre>
 * id and word are required; phonetic and paraphrase default to "", isHasVideo to "0". A word with
 * an advert also has is_adv="1", adv_picture, adv_banner_id and bannerlist (a JSON array of
 * banners). In paraphrase the two characters backslash and n separate the senses.
 * <p>
 * Extra words (external_dict.txt, copied from R.raw.external_dict next to the dictionary file) are
 * read when that file sits in the dictionary file's folder: UTF-8 text, one word a line, fields
 * separated by tabs: id, word, phonetic, paraphrase, isHasVideo (the last may be left out); lines
 * that are empty or start with # are skipped.
 * <p>
 * Each word is found by its own prefix (case and repeated spaces ignored) and by the prefix of
 * each sense in its paraphrase (the part-of-speech marks such as "n." left out).
 */
public class WordSearchNative {

    public static final String EXTERNAL_DICT = "external_dict.txt";
    /** The search screen shows at most this many words. */
    public static final int MAX_RESULTS = 10;

    /** Shared by every instance: the home screen builds it, the search screen reads it. */
    private static volatile Node root;

    /**
     * Builds the trie from the dictionary file at path (and external_dict.txt beside it), replacing
     * the one built before. A missing or unreadable file leaves the old trie in place.
     */
    public void createTrieFromFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        List<JsonObject> entries = new ArrayList<>();
        try {
            readXml(file, entries);
        } catch (Exception e) {
            return;
        }
        File external = new File(file.getParentFile(), EXTERNAL_DICT);
        if (external.isFile() && !external.equals(file)) {
            try {
                readText(external, entries);
            } catch (Exception ignored) {
                // the main dictionary alone is still usable
            }
        }
        Node newRoot = new Node();
        for (JsonObject entry : entries) {
            insert(newRoot, normalize(entry.get("word").getAsString()), entry);
            for (String sense : senses(entry.get("paraphrase").getAsString())) {
                insert(newRoot, normalize(sense), entry);
            }
        }
        root = newRoot;
    }

    /**
     * Returns {"result":{"words":[...]}} with up to MAX_RESULTS words starting with text (the
     * words list is empty when none does), or "" when no dictionary has been loaded or text is
     * blank.
     */
    public String wordSearch(String text) {
        Node node = root;
        String key = text == null ? "" : normalize(text);
        if (node == null || key.isEmpty()) {
            return "";
        }
        for (int i = 0; i < key.length() && node != null; i++) {
            node = node.children.get(key.charAt(i));
        }
        Set<JsonObject> found = new LinkedHashSet<>();
        if (node != null) {
            collect(node, found);
        }
        JsonArray words = new JsonArray();
        for (JsonObject entry : found) {
            words.add(entry);
        }
        JsonObject result = new JsonObject();
        result.add("words", words);
        JsonObject json = new JsonObject();
        json.add("result", result);
        return json.toString();
    }

    /** Depth first, the node's own words before its children's, children in character order. */
    private static void collect(Node start, Set<JsonObject> found) {
        Deque<Node> stack = new ArrayDeque<>();
        stack.push(start);
        while (!stack.isEmpty() && found.size() < MAX_RESULTS) {
            Node node = stack.pop();
            for (JsonObject entry : node.entries) {
                if (found.size() < MAX_RESULTS) {
                    found.add(entry);
                }
            }
            List<Node> children = new ArrayList<>(node.children.values());
            for (int i = children.size() - 1; i >= 0; i--) {
                stack.push(children.get(i));
            }
        }
    }

    private static void insert(Node root, String key, JsonObject entry) {
        if (key.isEmpty()) {
            return;
        }
        Node node = root;
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            Node child = node.children.get(c);
            if (child == null) {
                child = new Node();
                node.children.put(c, child);
            }
            node = child;
        }
        if (!node.entries.contains(entry)) {
            node.entries.add(entry);
        }
    }

    /** Lower case, trimmed, runs of spaces made one. */
    private static String normalize(String s) {
        return s.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
    }

    /** The senses of a paraphrase such as "n. 苹果；苹果树\nv. 跑" without the part-of-speech marks. */
    private static List<String> senses(String paraphrase) {
        List<String> senses = new ArrayList<>();
        for (String part : paraphrase.split("\\\\n|[\\s；;，,、]+")) {
            if (!part.isEmpty() && !part.endsWith(".")) {
                senses.add(part);
            }
        }
        return senses;
    }

    private static JsonObject entry(String id, String word, String phonetic, String paraphrase,
                                    String isHasVideo) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", id);
        entry.addProperty("word", word);
        entry.addProperty("phonetic", phonetic == null ? "" : phonetic);
        entry.addProperty("paraphrase", paraphrase == null ? "" : paraphrase);
        entry.addProperty("isHasVideo", isHasVideo == null || isHasVideo.isEmpty() ? "0" : isHasVideo);
        entry.addProperty("is_adv", 0);
        return entry;
    }

    private static void readXml(File file, List<JsonObject> entries) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes a) {
                    if (!"w".equals(qName) || a.getValue("id") == null || a.getValue("word") == null) {
                        return;
                    }
                    JsonObject entry = entry(a.getValue("id"), a.getValue("word"),
                            a.getValue("phonetic"), a.getValue("paraphrase"), a.getValue("isHasVideo"));
                    if ("1".equals(a.getValue("is_adv"))) {
                        entry.addProperty("is_adv", 1);
                        entry.addProperty("adv_picture", a.getValue("adv_picture"));
                        entry.addProperty("adv_banner_id", a.getValue("adv_banner_id"));
                        entry.addProperty("bannerlist", a.getValue("bannerlist"));
                    }
                    entries.add(entry);
                }
            });
        }
    }

    private static void readText(File file, List<JsonObject> entries) throws Exception {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t", -1);
                if (f.length < 4) {
                    continue;
                }
                entries.add(entry(f[0].trim(), f[1].trim(), f[2].trim(), f[3].trim(),
                        f.length > 4 ? f[4].trim() : null));
            }
        }
    }

    private static class Node {
        final Map<Character, Node> children = new TreeMap<>();
        final List<JsonObject> entries = new ArrayList<>(1);
    }
}
