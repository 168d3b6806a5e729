package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Back-end stand-in: the small data set the stand-in server ships (words, grades and word groups,
 * themes, sentences, the spoken-English zone, textbooks and units, banners, adverts, the app
 * version). Read-only; what users do with it is kept by Accounts and Progress.
 */
final class Library {

    /**
     * A dictionary word; its id is also its word-card id and its correction-library id, and the id
     * the app's bundled dictionary (res/raw/stagekids_dict) gives the same word.
     */
    static final class Word {
        final int id;
        final String word, uk, am, meaning, chinese, sentence, sentenceCn;
        final String grade, group, isFree;

        Word(String[] r) {
            id = Integer.parseInt(r[0]);
            word = r[1];
            uk = r[2];
            am = r[3];
            meaning = r[4];
            chinese = r[5];
            grade = r[6];
            group = r[7];
            isFree = r[8];
            sentence = r[9];
            sentenceCn = r[10];
        }

        /** Meaning lines: "n. 苹果;adj. ..." is stored with ";" between lines. */
        List<String> lines() {
            return List.of(meaning.split(";"));
        }
    }

    static final class Sentence {
        final int id;
        final String text, chinese;

        Sentence(int id, String text, String chinese) {
            this.id = id;
            this.text = text;
            this.chinese = chinese;
        }
    }

    /** One row of the spoken zone: a word (type 0) or a sentence (type 1) of a group. */
    static final class Item {
        final int id, contentId, type, order;
        final String title, chinese;

        Item(int id, int contentId, int type, int order, String title, String chinese) {
            this.id = id;
            this.contentId = contentId;
            this.type = type;
            this.order = order;
            this.title = title;
            this.chinese = chinese;
        }
    }

    static final class Group {
        final int id, type;
        final String title;
        final List<Item> items = new ArrayList<>();

        Group(int id, int type, String title) {
            this.id = id;
            this.type = type;
            this.title = title;
        }
    }

    // id, word, British and American phonetics, meaning lines, short Chinese, grade, word group,
    // is_free ("2" free, "1" members), example sentence and its Chinese.
    private static final String[][] WORDS = {
        {"15", "apple", "/ˈæpl/", "/ˈæpəl/", "n. 苹果", "苹果", "1", "11", "2", "I like red apples.", "我喜欢红苹果。"},
        {"24", "banana", "/bəˈnɑːnə/", "/bəˈnænə/", "n. 香蕉", "香蕉", "1", "11", "2", "The banana is yellow.", "香蕉是黄色的。"},
        {"216", "orange", "/ˈɒrɪndʒ/", "/ˈɔːrɪndʒ/", "n. 橙子;adj. 橙色的", "橙子", "1", "11", "1", "I have an orange.", "我有一个橙子。"},
        {"54", "cat", "/kæt/", "/kæt/", "n. 猫", "猫", "1", "12", "2", "The cat is sleeping.", "猫在睡觉。"},
        {"88", "dog", "/dɒɡ/", "/dɔːɡ/", "n. 狗", "狗", "1", "12", "1", "My dog can run fast.", "我的狗跑得很快。"},
        {"31", "bird", "/bɜːd/", "/bɜːrd/", "n. 鸟", "鸟", "1", "12", "1", "A bird is singing.", "一只鸟在唱歌。"},
        {"232", "red", "/red/", "/red/", "adj. 红色的;n. 红色", "红色", "2", "21", "2", "The flower is red.", "这朵花是红色的。"},
        {"34", "blue", "/bluː/", "/bluː/", "adj. 蓝色的;n. 蓝色", "蓝色", "2", "21", "1", "The sky is blue.", "天空是蓝色的。"},
        {"140", "green", "/ɡriːn/", "/ɡriːn/", "adj. 绿色的;n. 绿色", "绿色", "2", "21", "1", "The grass is green.", "草是绿色的。"},
        {"37", "book", "/bʊk/", "/bʊk/", "n. 书", "书", "2", "22", "2", "Open your book, please.", "请打开你的书。"},
        {"220", "pen", "/pen/", "/pen/", "n. 钢笔", "钢笔", "2", "22", "1", "This is my pen.", "这是我的钢笔。"},
        {"237", "ruler", "/ˈruːlə(r)/", "/ˈruːlər/", "n. 尺子", "尺子", "2", "22", "1", "I need a ruler.", "我需要一把尺子。"},
        {"274", "sun", "/sʌn/", "/sʌn/", "n. 太阳", "太阳", "3", "31", "2", "The sun is hot.", "太阳很热。"},
        {"197", "moon", "/muːn/", "/muːn/", "n. 月亮", "月亮", "3", "31", "1", "The moon is bright.", "月亮很亮。"},
        {"296", "tree", "/triː/", "/triː/", "n. 树", "树", "3", "31", "1", "There is a big tree.", "那里有一棵大树。"},
        {"99", "egg", "/eɡ/", "/eɡ/", "n. 蛋;n. 鸡蛋", "鸡蛋", "3", "32", "2", "I eat an egg for breakfast.", "我早餐吃一个鸡蛋。"},
        {"195", "milk", "/mɪlk/", "/mɪlk/", "n. 牛奶", "牛奶", "3", "32", "1", "Drink some milk.", "喝点牛奶。"},
        {"308", "water", "/ˈwɔːtə(r)/", "/ˈwɔːtər/", "n. 水;v. 浇水", "水", "3", "32", "1", "Water the flowers.", "给花浇水。"},
    };

    /** grade id, grade name, age range (the age picker's labels). */
    static final String[][] GRADES = {{"1", "幼儿园", "3-5岁"}, {"2", "一二年级", "6-8岁"}, {"3", "三四年级", "9-10岁"}};
    /** word group id, name; a group belongs to the grade of its first digit. */
    static final String[][] GROUPS = {{"11", "水果"}, {"12", "动物"}, {"21", "颜色"}, {"22", "文具"}, {"31", "自然"}, {"32", "食物"}};
    /** theme id, title, sub title, is_free, word ids. */
    static final Object[][] THEMES = {
        {1, "水果乐园", "认识常见的水果", 2, new int[]{15, 24, 216}},
        {2, "动物世界", "和小动物交朋友", 1, new int[]{54, 88, 31}},
        {3, "缤纷色彩", "说出身边的颜色", 1, new int[]{232, 34, 140}},
        {4, "我的书包", "文具大集合", 2, new int[]{37, 220, 237}},
    };
    /** textbook (edition) id (23 is the app's default book), grade brief, volume, edition name, edition brief, unit word groups. */
    static final Object[][] TEXTBOOKS = {
        {23, "一", "上册", "人教版", "PEP", new String[]{"11", "12"}},
        {24, "一", "上册", "外研版", "WY", new String[]{"12", "21"}},
        {25, "一", "下册", "人教版", "PEP", new String[]{"21", "22"}},
        {26, "二", "上册", "人教版", "PEP", new String[]{"31", "32"}},
        {27, "二", "下册", "外研版", "WY", new String[]{"11", "21"}},
    };
    /** function id (QueryFragment: 1 words, 2 follow-reading tab, 3 dictation, 4 spoken zone, 5 VIP), name. */
    static final String[][] FUNCTIONS = {{"1", "单词卡"}, {"2", "句子跟读"}, {"3", "听写"}, {"4", "口语专区"}, {"5", "会员"}};
    static final String[][] AVATARS = {{"男", "boy-1"}, {"男", "boy-2"}, {"女", "girl-1"}, {"女", "girl-2"}};

    static final String APP_VERSION = "2.0.8";
    static final String APP_MIN_VERSION = "2.0.0";
    static final String APP_SUGGEST = "1. 新增口语专区\n2. 修复已知问题";
    static final String DICT_UPDATED = "2024-03-01 10:00:00";
    static final String VIP_PAGE = "https://app.example/webtest/correct/V1.3.0/#/shopIndex";
    static final String STICKER_PAGE = "https://web.example/app/webtest/correct/sticker/#/";
    static final String NEWS_PAGE = "https://web.example/app/webtest/correct/news/#/";
    static final String SHARE_PAGE = "https://share.example/app/webtest/course/correctShare/#/Home?shareid=";

    final Map<Integer, Word> words = new LinkedHashMap<>();
    final Map<Integer, Sentence> sentences = new LinkedHashMap<>();
    /** The two tabs of the spoken zone, each a list of groups. */
    final List<List<Group>> zones = new ArrayList<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Map<Integer, Item> items = new LinkedHashMap<>();

    Library() {
        for (String[] r : WORDS) {
            Word w = new Word(r);
            words.put(w.id, w);
        }
        String[][] s = {
            {"Good morning!", "早上好！"}, {"How are you today?", "你今天好吗？"},
            {"I like apples very much.", "我非常喜欢苹果。"}, {"This is my little cat.", "这是我的小猫。"},
            {"The sun is hot in summer.", "夏天的太阳很热。"}, {"Can I borrow your pen?", "我可以借你的钢笔吗？"},
            {"Let's drink some milk.", "我们喝点牛奶吧。"},
        };
        for (int i = 0; i < s.length; i++) {
            sentences.put(3001 + i, new Sentence(3001 + i, s[i][0], s[i][1]));
        }
        List<Group> wordZone = new ArrayList<>();
        wordZone.add(group(2001, 1, "Fruit 水果", new int[]{15, 24, 216}));
        wordZone.add(group(2002, 1, "Animals 动物", new int[]{54, 88, 31}));
        List<Group> sentenceZone = new ArrayList<>();
        sentenceZone.add(group(2003, 2, "Greetings 问候", new int[]{3001, 3002}));
        sentenceZone.add(group(2004, 2, "Daily life 日常", new int[]{3003, 3005, 3007}));
        zones.add(wordZone);
        zones.add(sentenceZone);
    }

    private Group group(int id, int type, String title, int[] contentIds) {
        Group g = new Group(id, type, title);
        for (int c : contentIds) {
            int itemId = 4001 + items.size();
            Item it = type == 1
                    ? new Item(itemId, c, 0, g.items.size() + 1, words.get(c).word, words.get(c).chinese)
                    : new Item(itemId, c, 1, g.items.size() + 1, sentences.get(c).text, sentences.get(c).chinese);
            g.items.add(it);
            items.put(itemId, it);
        }
        groups.put(id, g);
        return g;
    }

    List<Word> wordsOfGroup(String group) {
        List<Word> out = new ArrayList<>();
        for (Word w : words.values()) {
            if (w.group.equals(group)) {
                out.add(w);
            }
        }
        return out;
    }

    static String gradeOfGroup(String group) {
        return group.substring(0, 1);
    }

    static String firstGroupOf(String grade) {
        for (String[] g : GROUPS) {
            if (gradeOfGroup(g[0]).equals(grade)) {
                return g[0];
            }
        }
        return GROUPS[0][0];
    }

    static String name(String[][] table, String id) {
        for (String[] r : table) {
            if (r[0].equals(id)) {
                return r[1];
            }
        }
        return null;
    }

    /** The text a recording of this content should say: a word or a sentence, null if unknown. */
    String textOf(int contentId) {
        Word w = words.get(contentId);
        if (w != null) {
            return w.word;
        }
        Sentence s = sentences.get(contentId);
        return s == null ? null : s.text;
    }

    /** Sentence of the day: the list is walked one sentence per day. */
    Sentence sentenceOfDay(long day) {
        List<Sentence> all = new ArrayList<>(sentences.values());
        return all.get((int) Math.floorMod(day, (long) all.size()));
    }

    /** -1, 0 or 1 as version a is older than, equal to or newer than b ("2.0.8" style). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseOr(x[i], 0) : 0, q = i < y.length ? parseOr(y[i], 0) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    static int parseOr(String s, int fallback) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
