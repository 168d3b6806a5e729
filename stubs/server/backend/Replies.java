/*
 * handle dispatches on the request path to one private builder, passing it the form fields,
 * uploaded parts and raw body, and gives null for an unknown path. The builders read the catalogue
 * from Library, users from Accounts and per-user history from Progress. Many of them also change
 * that state as they reply: login flags, grade choice, favourites, lookups, uploads, shares and
 * finished units. Each reply is an insertion-ordered map built by m from alternating keys and
 * values, so key order follows argument order. update compares the client's version with
 * appVersion and appMinVersion and gives "0" when it is current or missing, "1" when it is older,
 * and "2" when it is below the minimum.
 */
package backend;

import backend.Accounts.User;
import backend.Library.Group;
import backend.Library.Item;
import backend.Library.Sentence;
import backend.Library.Word;
import backend.Progress.Record;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Back-end stand-in: one reply per path the app posts to, built from the shipped data set
 * (Library) and the in-memory state (Accounts, Progress). Reply shapes are the app's beans: keys
 * are the bean field names, result codes are strings ("resultCode" "0", "result" "200" or
 * "status" true, as each caller checks).
 */
final class Replies {

    private final Library lib;
    private final Accounts acc;
    private final Progress prog;
    /** The app's latest version, the oldest one still allowed, and its release notes. */
    String appVersion = Library.APP_VERSION, appMinVersion = Library.APP_MIN_VERSION, appSuggest = Library.APP_SUGGEST;
    /** The members' campaign runs: login replies carry its picture ("feedback"), once a user. */
    boolean campaign;

    Replies(Library lib, Accounts acc, Progress prog) {
        this.lib = lib;
        this.acc = acc;
        this.prog = prog;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static String img(String name) {
        return Backend.BASE + "Files/img/" + name + ".png";
    }

    static String audio(String name) {
        return Backend.BASE + "Files/audio/" + name + ".wav";
    }

    static String video(String name) {
        return Backend.BASE + "Files/video/" + name + ".mp4";
    }

    private static String say(Sentence s) {
        return audio(slug(s.text) + "_s");
    }

    static String slug(String text) {
        return text.toLowerCase().replaceAll("[^a-z]+", "-").replaceAll("^-|-$", "");
    }

    private static Map<String, Object> code(String resultCode) {
        return m("resultCode", resultCode);
    }

    private static Map<String, Object> result(String result, String msg) {
        return m("result", result, "msg", msg);
    }

    /** The reply to a POST on path (no leading "/"), or null for a path the server does not know. */
    Object handle(String path, Map<String, String> f, Map<String, Backend.Part> files, String body) {
        String uid = f.getOrDefault("userid", "");
        switch (path) {
            case "api/client/getGuestLogin": return guest(f);
            case "api/client/getPhoneCode": return phoneCode(f.get("phone"));
            case "api/client/getNewPhoneCode": return code(acc.sendCode(f.get("phone"), "register", null));
            case "api/clientv1/checkPhoneCode": return checkCode(f);
            case "api/client/finishregister": return finishRegister(f);
            case "api/clientv1/pwdlogin": return pwdLogin(f);
            case "api/clientv1/appgetphonelogin": return oneTap(f);
            case "api/client/appupdatephone": return newPhoneCode(acc.user(uid), f.get("phone"));
            case "api/client/modifyphone": return modifyPhone(f.get("phone"), f.get("code"));
            case "api/client/updatepwd": return updatePwd(acc.user(uid), f.get("phone"), f.get("pwd"));
            case "api/client/getuserinfo":
            case "api/client/getuser_startup": return userInfo(acc.user(uid), f.get("version"));
            case "api/client/logout": return logout(acc.user(uid));
            case "api/client/upuserinfo": return updateInfo(acc.user(uid), f);
            case "api/common/uploadheadimage": return headImage(acc.user(uid), files.get("file"));
            case "api/common/uploadsuggestpic": return suggestPicture(uid, f.get("suggestid"), files.get("file"));
            case "api/elvania/delpicture": return deletePicture(uid, f.get("pictureid"));
            case "api/elvania/uploadsuggest": return suggest(uid, f);
            case "api/elvania/checksearchezip": return dictionary(f.getOrDefault("lasttime", ""));
            case "api/elvania/getword": return getWord(uid, f.get("wordid"));
            case "api/elvania/changewordlist": return collect(acc.user(uid), f.get("wordid"));
            case "api/wordlist/getwordlist": return wordList(uid);
            case "api/dictation/favorite_list": return favouriteList(uid);
            case "api/dictation/textbook_list": return textbooks();
            case "api/dictation/unit_lists": return units(uid, f.get("textbook_id"));
            case "api/dictation/client_finish_playing": return finishUnit(uid, f);
            case "api/client/theme_list_v2": return themeList(uid);
            case "api/client/theme_detail": return themeDetail(uid, f.get("id"));
            case "api/wordcard/homepage": return homePage(acc.user(uid), null, null, false);
            case "api/wordcard/select": return homePage(acc.user(uid), f.get("grade_id"), f.get("group_id"), true);
            case "api/wordcard/selectgroup": return selectGroup(acc.user(uid), f.get("grade_id"), f.get("group_id"));
            case "api/wordcard/detail": return wordCard(uid, f.get("word_id"));
            case "api/clientv1/appgetagepicture": return agePictures(acc.user(uid));
            case "api/followread/followList": return followList(acc.user(uid));
            case "api/sentence/index": return sentenceIndex(uid);
            case "api/sentence/follow_task": return followTask(uid, f.get("sentence_id"));
            case "api/sentence/make_persistent": return persistent(uid);
            case "api/wordcorrectionshare/sentence_new_share": return sentenceShare(acc.user(f.get("result_id")), f.get("content_id"));
            case "api/sentence/get_sentence_share": return sentenceShareInfo(f.get("shareid"));
            case "api/wordcorrectionshare/share_insert": return recordShare(prog.record(f.get("result_id")));
            case "api/elvania/insertshareinfo": return shareTexts(acc.user(uid), f.getOrDefault("type", ""));
            case "api/membership/activity": return activityRules(f.getOrDefault("type", ""));
            case "api/advertisements/index": return adverts(uid);
            case "api/user/exchange_code": return exchange(uid, f.getOrDefault("exchange_code", ""));
            case "api/sentence/add_suggest": return textbookSuggestion(f);
            case "studentlog/wordcorrectioninput": return log(body);
            case "voice/getWCWordsAligner": return aligner(f);
            case "api/spoken/spokenList": return spokenList();
            case "api/spoken/getspokenword": return spokenWord(uid, f.get("wordid"), f.getOrDefault("type", "0"));
            case "api/spoken/spokenDetail": return scanCard(f.get("id"));
            case "api/walk/wallDetail": return wall(f.get("id"));
            case "api/spoken/update_is_pop": return zonePopSeen(acc.user(uid));
            case "api/vivo/upload_data": return oaid(f);
            case "file/newwordcorrectionupload":
            case "file/elvaniaSWupload":
            case "file/wordcorrectionspokenupload": return upload(f, files.get("file"));
            default: return null;
        }
    }

    // ---- accounts ----

    private String update(String version) {
        if (version == null || version.isEmpty() || Library.compareVersions(version, appVersion) >= 0) {
            return "0";
        }
        return Library.compareVersions(version, appMinVersion) < 0 ? "2" : "1";
    }

    private Map<String, Object> withApp(Map<String, Object> reply, String version) {
        reply.put("update", update(version));
        reply.put("version", appVersion);
        reply.put("version_type", "1");
        reply.put("suggest", appSuggest);
        reply.put("download_path", Backend.BASE + "Files/app/elvania-" + appVersion + ".apk");
        return reply;
    }

    private Object guest(Map<String, String> f) {
        User u = acc.guest(f.getOrDefault("clientid", ""), f.getOrDefault("clientType", "12"));
        Map<String, Object> rows = withApp(m("id", String.valueOf(u.id), "picture", u.picture,
                "username", u.username, "client", u.clientType), f.get("version"));
        return m("resultCode", "0", "rows", rows);
    }

    private Map<String, Object> rows(User u) {
        return m("id", String.valueOf(u.id), "picture", u.picture, "phone", u.phone, "username", u.username,
                "sex", u.sex, "level", u.level, "birthday", u.birthday,
                "jump_personinfo", "0".equals(u.grade) ? "1" : "0",
                "member", Accounts.membership(u.memberUntil, null),
                "zone_member", Accounts.membership(u.zoneUntil, u.zonePopSeen));
    }

    private Map<String, Object> loggedIn(User u, Map<String, String> f, String key) {
        u.loggedIn = true;
        if (!f.getOrDefault("clientid", "").isEmpty()) {
            u.clientid = f.get("clientid");
        }
        Map<String, Object> rows = rows(u);
        if (campaign && !u.promoShown && !isMember(String.valueOf(u.id))) {
            u.promoShown = true;
            rows.put("feedback", m("status", "1", "activity_pic", img("advert-8001"), "feedback_jump", "2",
                    "activity_url", ""));
        }
        return m("resultCode", "0", key, rows);
    }

    private Object phoneCode(String phone) {
        if (!Accounts.isPhone(phone)) {
            return code("-4");
        }
        User u = acc.byPhone(phone);
        if (u == null) {
            return code("-3");
        }
        String rc = acc.sendCode(phone, "login", u.id);
        return code(rc.equals("-2") ? "-4" : rc);
    }

    private Object checkCode(Map<String, String> f) {
        String phone = f.get("phone");
        User u = acc.byPhone(phone);
        if (u == null) {
            return code("-3");
        }
        String rc = acc.checkCode(phone, f.get("code"), "login");
        if (!rc.equals("0")) {
            return code(rc);
        }
        acc.markVerified(phone);
        return loggedIn(u, f, "rows");
    }

    private Object finishRegister(Map<String, String> f) {
        String phone = f.get("phone");
        if (!acc.checkCode(phone, f.get("code"), "register").equals("0")) {
            return code("-4");
        }
        acc.markVerified(phone);
        User u = acc.byPhone(phone);
        return loggedIn(u != null ? u : acc.register(phone), f, "userinfo");
    }

    private Object pwdLogin(Map<String, String> f) {
        User u = acc.byPhone(f.get("phone"));
        if (u == null) {
            return code("-3");
        }
        String pwd = f.getOrDefault("pwd", "");
        if (u.pwd.isEmpty() || !u.pwd.equalsIgnoreCase(pwd)) {
            return code("-4");
        }
        return loggedIn(u, f, "rows");
    }

    private Object oneTap(Map<String, String> f) {
        String phone = Accounts.phoneOfToken(f.get("accessToken"));
        if (phone == null) {
            return code("-1");
        }
        User u = acc.byPhone(phone);
        return loggedIn(u != null ? u : acc.register(phone), f, "rows");
    }

    private Object newPhoneCode(User u, String phone) {
        if (u == null) {
            return code("-4");
        }
        if (!Accounts.isPhone(phone)) {
            return code("-2");
        }
        if (acc.byPhone(phone) != null) {
            return code("-3");
        }
        return code(acc.sendCode(phone, "change", u.id));
    }

    private Object modifyPhone(String phone, String code) {
        Integer owner = acc.pendingChange(phone);
        String rc = acc.checkCode(phone, code, "change");
        if (!rc.equals("0")) {
            return code(rc);
        }
        User u = owner == null ? null : acc.users.get(owner);
        if (u == null || acc.byPhone(phone) != null) {
            return code("-1");
        }
        acc.changePhone(u, phone);
        return code("0");
    }

    private Object updatePwd(User u, String phone, String pwd) {
        if (u == null || phone == null || !phone.equals(u.phone) || pwd == null || pwd.isEmpty()) {
            return result("400", "修改失败");
        }
        if (!acc.recentlyVerified(phone)) {
            return result("401", "请先验证手机号");
        }
        u.pwd = pwd.toUpperCase();
        return result("200", "修改成功");
    }

    private Object userInfo(User u, String version) {
        if (u == null) {
            return withApp(code("-4"), version);
        }
        Map<String, Object> rows = rows(u);
        rows.remove("id");
        rows.remove("jump_personinfo");
        rows.put("clienttype", u.clientType);
        rows.put("activity", 1);
        rows.put("searchnum", prog.lookups.getOrDefault(String.valueOf(u.id), 0));
        rows.put("follownum", prog.recordsOf(String.valueOf(u.id), -1).size());
        rows.put("wordnum", favouriteWords(String.valueOf(u.id)).size());
        Map<String, Object> reply = withApp(code("0"), version);
        reply.put("rows", rows);
        return reply;
    }

    private Object logout(User u) {
        if (u == null) {
            return code("-4");
        }
        u.loggedIn = false;
        return code("0");
    }

    /** Each update sends one field and "0" for the others, which stay as they are. */
    private Object updateInfo(User u, Map<String, String> f) {
        if (u == null) {
            return code("-4");
        }
        String[] keys = {"username", "sex", "birthday", "province", "city", "level", "picture", "age"};
        for (String k : keys) {
            String v = f.get(k);
            if (v == null || v.isEmpty() || v.equals("0")) {
                continue;
            }
            switch (k) {
                case "username": u.username = v; break;
                case "sex": u.sex = v; break;
                case "birthday": u.birthday = v; break;
                case "province": u.province = v; break;
                case "city": u.city = v; break;
                case "level": u.level = v; break;
                case "picture": u.picture = v; break;
                default:
                    if (Library.name(Library.GRADES, v) != null) {
                        u.grade = v;
                    }
            }
        }
        return code("0");
    }

    private Object headImage(User u, Backend.Part file) {
        if (u == null) {
            return code("-4");
        }
        if (file == null || file.bytes.length == 0) {
            return code("-2");
        }
        Progress.Upload up = prog.upload(String.valueOf(u.id), file.fileName, file.contentType, file.bytes);
        u.picture = Backend.BASE + "Files/upload/" + up.id;
        return m("resultCode", "0", "picture", u.picture);
    }

    private Object zonePopSeen(User u) {
        if (u == null) {
            return m("status", false, "resultCode", "-4");
        }
        u.zonePopSeen = true;
        return m("status", true, "resultCode", "0");
    }

    // ---- feedback, logs and small records ----

    @SuppressWarnings("unchecked")
    private Map<String, Object> feedbackEntry(String uid, String suggestId) {
        String id = suggestId == null || suggestId.isEmpty() || suggestId.equals("0") ? prog.newSuggestId() : suggestId;
        return prog.feedback.computeIfAbsent(id, k -> m("suggestid", k, "userid", uid, "type", "", "content", "",
                "pictures", new ArrayList<String>(), "submitted", false));
    }

    @SuppressWarnings("unchecked")
    private Object suggestPicture(String uid, String suggestId, Backend.Part file) {
        if (file == null || file.bytes.length == 0) {
            return code("-2");
        }
        Map<String, Object> entry = feedbackEntry(uid, suggestId);
        Progress.Upload up = prog.upload(uid, file.fileName, file.contentType, file.bytes);
        ((List<String>) entry.get("pictures")).add(up.id);
        return m("resultCode", "0", "pictureid", up.id, "suggestid", entry.get("suggestid"),
                "picture", Backend.BASE + "Files/upload/" + up.id);
    }

    @SuppressWarnings("unchecked")
    private Object deletePicture(String uid, String pictureId) {
        Progress.Upload up = pictureId == null ? null : prog.uploads.get(pictureId);
        if (up == null || !up.userId.equals(uid)) {
            return code("-1");
        }
        prog.uploads.remove(pictureId);
        for (Map<String, Object> e : prog.feedback.values()) {
            ((List<String>) e.get("pictures")).remove(pictureId);
        }
        return code("0");
    }

    @SuppressWarnings("unchecked")
    private Object suggest(String uid, Map<String, String> f) {
        String content = f.getOrDefault("content", "").trim();
        Map<String, Object> existing = prog.feedback.get(f.getOrDefault("suggestid", ""));
        boolean pictures = existing != null && !((List<String>) existing.get("pictures")).isEmpty();
        if (content.isEmpty() && !pictures) {
            return code("-2");
        }
        Map<String, Object> entry = feedbackEntry(uid, f.get("suggestid"));
        entry.put("userid", uid);
        entry.put("type", f.getOrDefault("type", ""));
        entry.put("content", content);
        entry.put("submitted", true);
        return code("0");
    }

    private Object textbookSuggestion(Map<String, String> f) {
        String content = f.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            return result("400", "内容为空");
        }
        prog.suggestions.add(Map.of("student_id", f.getOrDefault("student_id", ""), "content", content,
                "content_phone", f.getOrDefault("content_phone", "")));
        return result("200", "提交成功");
    }

    private Object exchange(String uid, String excode) {
        if (excode.trim().isEmpty()) {
            return result("400", "请输入兑换码");
        }
        prog.exchangeAttempts.add(uid + ":" + excode.trim());
        return result("400", "兑换码无效或已过期");
    }

    private Object log(String body) {
        try {
            JsonObject o = JsonParser.parseString(body).getAsJsonObject();
            String student = o.get("studentid").getAsString();
            List<String> list = prog.logs.computeIfAbsent(student, k -> new ArrayList<>());
            for (JsonElement e : o.getAsJsonArray("logs")) {
                list.add(e.getAsString());
            }
            return code("0");
        } catch (RuntimeException e) {
            return code("-1");
        }
    }

    private Object oaid(Map<String, String> f) {
        prog.oaids.put(f.getOrDefault("studentid", ""), f.getOrDefault("oaid", ""));
        return code("0");
    }

    private Object dictionary(String lastTime) {
        boolean newer = lastTime.compareTo(Library.DICT_UPDATED) < 0;
        return m("resultCode", "0", "xmlurl", newer ? Backend.BASE + "Files/dict/stagekids_dict.zip" : "",
                "updatedtime", Library.DICT_UPDATED);
    }

    // ---- words ----

    private boolean isMember(String uid) {
        User u = acc.user(uid);
        return u != null && u.memberUntil > System.currentTimeMillis();
    }

    private boolean liked(String uid, int id) {
        return prog.favouritesOf(uid).contains(id);
    }

    /** Banner of the word and theme pages: members see no advert. */
    private void advert(Map<String, Object> target, String uid, boolean bannerBean) {
        boolean show = !isMember(uid);
        target.put("is_adv", show ? 1 : 0);
        target.put("adv_picture", show ? img("advert-vip") : "");
        List<Object> banners = new ArrayList<>();
        if (show) {
            Map<String, Object> b = banner(7004, 2, 0, "", "开通会员");
            if (bannerBean) {
                b.put("copy_name", "会员广告");
                b.put("content_id", 7004);
            }
            banners.add(b);
        }
        target.put("banners", banners);
    }

    private static Map<String, Object> banner(int id, int linkJump, int aType, String link, String title) {
        return m("id", id, "picture", img("banner-" + id), "link_address", link, "share_address", link,
                "link_jump", linkJump, "is_login", linkJump == 2 ? 1 : 0, "is_nav", 0, "a_type", aType, "page_title", title);
    }

    private Map<String, Object> wordRow(String uid, Word w) {
        Map<String, Object> r = m("id", String.valueOf(w.id), "word", w.word, "content", String.join("\n", w.lines()),
                "symbol", w.uk, "symbol_am", w.am, "resource", audio(w.word + "_uk"), "resource_am", audio(w.word + "_am"),
                "picture", img(w.word), "video", video(w.word), "liked", liked(uid, w.id) ? "1" : "0", "is_free", w.isFree);
        advert(r, uid, false);
        return r;
    }

    private Object wordBean(String uid, Word w) {
        Record last = prog.last(uid, w.id);
        return m("resultCode", "0", "rows", List.of(wordRow(uid, w)),
                "lastaudio", last == null ? "" : last.filepath(),
                "lastrecord", last == null ? null : Scoring.result(last.score, last.id),
                "resultid", last == null ? "" : String.valueOf(last.id),
                "sentence_data", m("sentence", w.sentence, "chinese_content", w.sentenceCn,
                        "resource_teacher", audio(slug(w.sentence) + "_s")));
    }

    private Word word(String id) {
        return lib.words.get(Library.parseOr(id, -1));
    }

    private Object getWord(String uid, String wordId) {
        Word w = word(wordId);
        if (w == null) {
            return code("-1");
        }
        prog.look(uid, w.id);
        return wordBean(uid, w);
    }

    private Object collect(User u, String contentId) {
        int id = Library.parseOr(contentId, -1);
        if (u == null) {
            return code("-4");
        }
        if (lib.textOf(id) == null) {
            return code("-1");
        }
        boolean now = prog.toggleFavourite(String.valueOf(u.id), id);
        return m("resultCode", "0", "liked", now ? "1" : "0");
    }

    private List<Word> favouriteWords(String uid) {
        List<Word> out = new ArrayList<>();
        for (int id : prog.favouritesOf(uid)) {
            if (lib.words.containsKey(id)) {
                out.add(lib.words.get(id));
            }
        }
        return out;
    }

    private Object wordList(String uid) {
        List<Object> rows = new ArrayList<>();
        for (Word w : favouriteWords(uid)) {
            rows.add(m("id", String.valueOf(w.id), "word", w.word, "symbol", w.uk,
                    "content", String.join("\\n", w.lines()), "is_video", 1));
        }
        return m("resultCode", "0", "rows", rows);
    }

    /** The Chinese voice was recorded for grades 1 and 2 only (china_audio null for the others). */
    private Map<String, Object> dictationWord(Word w) {
        return m("id", w.id, "word", w.word, "word_definition", String.join("\\n", w.lines()),
                "phone", w.uk, "am_phone", w.am, "audio", audio(w.word + "_uk"), "am_audio", audio(w.word + "_am"),
                "china_audio", w.grade.equals("3") ? null : audio(w.word + "_cn"), "real_person", 0, "video", video(w.word),
                "image", img(w.word + "-poster"), "picture", img(w.word), "word_correction_library_id", String.valueOf(w.id));
    }

    private Object favouriteList(String uid) {
        List<Object> data = new ArrayList<>();
        for (Word w : favouriteWords(uid)) {
            data.add(dictationWord(w));
        }
        return m("result", "200", "data", m("number", data.size(), "data", data));
    }

    private Object wordCard(String uid, String wordId) {
        Word w = word(wordId);
        if (w == null) {
            return result("400", "单词不存在");
        }
        prog.look(uid, w.id);
        int tries = prog.recordsOf(uid, w.id).size();
        Map<String, Object> d = m("word_library_id", String.valueOf(w.id), "word_text", w.word, "word_chinese", w.chinese,
                "word_chinese_more", String.join("\\n", w.lines()), "picture", img(w.word), "video", video(w.word),
                "video_picture", img(w.word + "-poster"), "UK_phone", w.uk, "UK_audio", audio(w.word + "_uk"),
                "AM_phone", w.am, "AM_audio", audio(w.word + "_am"), "children_audio", audio(w.word + "_child"),
                "sentence", w.sentence, "sentence_chinese", w.sentenceCn, "sentence_audio", audio(slug(w.sentence) + "_s"),
                "AI_num", String.valueOf(tries), "AI_highest_score", String.valueOf(prog.best(uid, w.id)));
        advert(d, uid, true);
        User u = acc.user(uid);
        if ((int) d.get("is_adv") == 1 && (u == null || u.guest)) {
            // Without an account the card's advert asks to log in first (link_jump 1).
            d.put("banners", List.of(m("id", 7006, "picture", img("banner-7006"), "link_jump", 1, "a_type", 0,
                    "page_title", "登录", "copy_name", "登录广告", "content_id", 7006)));
        }
        return m("result", "200", "data", List.of(d));
    }

    // ---- grades, word groups, age choice ----

    private Map<String, Object> wordlistItem(String uid, Word w) {
        return m("word_id", String.valueOf(w.id), "word_picture", img(w.word), "word_name", w.word,
                "word_chinese", w.chinese, "AI_num", String.valueOf(prog.recordsOf(uid, w.id).size()),
                "AI_highest_score", String.valueOf(prog.best(uid, w.id)));
    }

    private List<Object> groupList(String grade, String selected) {
        List<Object> out = new ArrayList<>();
        for (String[] g : Library.GROUPS) {
            if (Library.gradeOfGroup(g[0]).equals(grade)) {
                out.add(m("group_id", g[0], "group_name", g[1], "group_selected", g[0].equals(selected) ? "1" : "0"));
            }
        }
        return out;
    }

    /** Word block of the home page; choosing a grade (select) makes it the user's grade. */
    private Object homePage(User u, String grade, String group, boolean select) {
        if (u == null) {
            return code("-4");
        }
        if (select && Library.name(Library.GRADES, grade) != null) {
            u.grade = grade;
        }
        String now = u.grade;
        String shown = Library.name(Library.GRADES, now) == null ? Library.GRADES[0][0] : now;
        String grp = group != null && Library.name(Library.GROUPS, group) != null && Library.gradeOfGroup(group).equals(shown)
                ? group : Library.firstGroupOf(shown);
        List<Object> grades = new ArrayList<>();
        for (String[] g : Library.GRADES) {
            grades.add(m("grade_id", g[0], "grade_name", g[1], "grade_selected", g[0].equals(now) ? "1" : "0"));
        }
        List<Object> words = new ArrayList<>();
        String uid = String.valueOf(u.id);
        for (Word w : lib.wordsOfGroup(grp)) {
            words.add(wordlistItem(uid, w));
        }
        String nowName = Library.name(Library.GRADES, now);
        return m("resultCode", "0", "grade_id", shown, "group_id", grp,
                "age", m("now_grade_id", nowName == null ? "0" : now, "now_grade_name", nowName == null ? "选择年级" : nowName,
                        "gradelist", grades),
                "word", m("grade_id", shown, "group_id", grp, "title", Library.name(Library.GROUPS, grp), "wordlist", words),
                "group", groupList(shown, grp));
    }

    private Object selectGroup(User u, String grade, String group) {
        if (u == null || Library.name(Library.GRADES, grade) == null) {
            return code("-1");
        }
        String grp = group != null && Library.name(Library.GROUPS, group) != null ? group : Library.firstGroupOf(grade);
        List<Object> words = new ArrayList<>();
        for (Word w : lib.wordsOfGroup(grp)) {
            words.add(wordlistItem(String.valueOf(u.id), w));
        }
        return m("resultCode", "0", "grade_id", grade, "group_id", grp, "group", groupList(grade, grp), "wordlist", words);
    }

    private Object agePictures(User u) {
        if (u == null) {
            return code("-4");
        }
        List<Object> ages = new ArrayList<>();
        for (String[] g : Library.GRADES) {
            ages.add(m("age_id", g[0], "age_name", g[2], "age_selected", g[0].equals(u.grade) ? "1" : "0"));
        }
        List<Object> boys = new ArrayList<>(), girls = new ArrayList<>();
        for (String[] a : Library.AVATARS) {
            String url = img("avatar-" + a[1]);
            (a[0].equals("男") ? boys : girls).add(m("picture", url, "selected", url.equals(u.picture) ? "1" : "0"));
        }
        return m("resultCode", "0", "age", ages, "male", m("picturelist", boys), "female", m("picturelist", girls));
    }

    // ---- themes and the home page ----

    private Map<String, Object> themeRow(Object[] t) {
        return m("id", t[0], "title", t[1], "sub_title", t[2], "picture", img("theme-" + t[0]),
                "word_number", ((int[]) t[4]).length, "is_free", t[3]);
    }

    private Object themeList(String uid) {
        List<Object> list = new ArrayList<>();
        for (Object[] t : Library.THEMES) {
            list.add(themeRow(t));
        }
        List<Object> functions = new ArrayList<>();
        for (String[] fn : Library.FUNCTIONS) {
            functions.add(m("function_id", Integer.parseInt(fn[0]), "functionname", fn[1], "picture", img("function-" + fn[0])));
        }
        Word today = new ArrayList<>(lib.words.values()).get((int) Math.floorMod(Accounts.day(), (long) lib.words.size()));
        return m("result", "200", "status", true, "data", m("search", today.word, "list", list,
                "recommend", list.subList(0, 2),
                "banners", List.of(banner(7001, 5, 0, "", "口语专区"), banner(7002, 2, 0, "", "开通会员"),
                        banner(7005, 0, 0, Library.NEWS_PAGE, "本周新词")),
                "middlebanners", List.of(banner(7003, 0, 1, Library.STICKER_PAGE, "贴纸活动")),
                "functionlist", functions));
    }

    private Object themeDetail(String uid, String themeId) {
        int id = Library.parseOr(themeId, -1);
        for (Object[] t : Library.THEMES) {
            if ((int) t[0] != id) {
                continue;
            }
            List<Object> words = new ArrayList<>();
            int complete = 0;
            for (int wid : (int[]) t[4]) {
                Word w = lib.words.get(wid);
                boolean read = prog.hasSeen(uid, wid);
                complete += read ? 1 : 0;
                words.add(m("word_id", wid, "word_text", w.word, "interpretation", String.join(" ", w.lines()),
                        "picture", img(w.word), "video", video(w.word), "is_read", read ? 1 : 0));
            }
            Map<String, Object> data = themeRow(t);
            data.put("complete", complete);
            data.put("words", words);
            advert(data, uid, false);
            if ((int) data.get("is_adv") == 1) {
                // On theme pages the advert opens the member page in the app (embedded, a_type 0).
                data.put("banners", List.of(banner(7005, 0, 0, Library.VIP_PAGE, "会员中心")));
            }
            return m("result", "200", "data", data);
        }
        return result("400", "专题不存在");
    }

    private Object activityRules(String type) {
        if (type.equals("1")) {
            return m("result", "200", "data", m("rules",
                    "<p>1. 邀请好友注册并登录，双方各得7天会员。</p><p>2. 每位用户最多获得30天奖励。</p>"));
        }
        return result("400", "活动不存在");
    }

    private Object adverts(String uid) {
        Map<String, Object> one = isMember(uid) ? null : m("content_id", 8001, "pop_frequency", 2,
                "activity_content", "开通会员，解锁全部单词视频", "activity_picture", img("advert-8001"), "type", 1,
                "link_jump", 2, "is_login", 1, "link_address", "", "is_nav", 0, "share_address", "", "page_title", "会员");
        Map<String, Object> two = m("content_id", 8002, "pop_frequency", 7, "activity_content", "口语专区上新啦",
                "activity_picture", img("advert-8002"), "type", 1, "link_jump", 5, "is_login", 0, "link_address", "",
                "is_nav", 0, "share_address", "", "page_title", "口语专区");
        return m("result", "200", "data", m("one_data", one, "two_data", two));
    }

    private Object shareTexts(User u, String type) {
        Progress.Share s = prog.share(u == null ? "" : String.valueOf(u.id), null);
        String who = u == null ? "好朋友" : u.username;
        return m("resultCode", "0", "weixin", List.of(m("title", who + "邀请你一起学英语",
                "description", "每天跟读一句，开口说英语", "mediaObject", Library.SHARE_PAGE + s.id + "&type=" + type,
                "thumbData", img("share-thumb"))));
    }

    // ---- dictation ----

    private Object textbooks() {
        Map<String, Map<String, List<Object>>> grades = new LinkedHashMap<>();
        for (Object[] t : Library.TEXTBOOKS) {
            grades.computeIfAbsent((String) t[1], k -> new LinkedHashMap<>())
                    .computeIfAbsent((String) t[2], k -> new ArrayList<>())
                    .add(m("id", t[0], "name", t[3], "brief", t[4]));
        }
        List<Object> data = new ArrayList<>();
        grades.forEach((brief, volumes) -> {
            List<Object> series = new ArrayList<>();
            volumes.forEach((name, editions) -> series.add(m("name", name, "edition", editions)));
            data.add(m("brief", brief, "series", series));
        });
        return m("result", "200", "data", data);
    }

    private Object units(String uid, String textbookId) {
        for (Object[] t : Library.TEXTBOOKS) {
            if (!String.valueOf(t[0]).equals(textbookId)) {
                continue;
            }
            List<Object> data = new ArrayList<>();
            String[] groups = (String[]) t[5];
            for (int i = 0; i < groups.length; i++) {
                int unitId = (int) t[0] * 10 + i + 1;
                List<Object> words = new ArrayList<>();
                for (Word w : lib.wordsOfGroup(groups[i])) {
                    words.add(dictationWord(w));
                }
                boolean done = prog.finishedUnits.contains(uid + "|" + textbookId + "|" + unitId);
                data.add(m("id", unitId, "name", "Unit " + (i + 1) + " " + Library.name(Library.GROUPS, groups[i]),
                        "number", words.size(), "is_complete", done ? 1 : 0, "words", words));
            }
            return m("result", "200", "data", data);
        }
        return m("result", "400", "msg", "课本不存在", "data", List.of());
    }

    private Object finishUnit(String uid, Map<String, String> f) {
        String unit = f.getOrDefault("unit_id", "");
        if (uid.isEmpty() || unit.isEmpty()) {
            return result("400", "参数错误");
        }
        prog.finishedUnits.add(uid + "|" + f.getOrDefault("textbook_id", "") + "|" + unit);
        return result("200", "ok");
    }

    // ---- sentences (follow-reading) ----

    private Sentence sentence(String id) {
        return lib.sentences.get(Library.parseOr(id, -1));
    }

    private static Map<String, Object> recordJson(Record r) {
        return m("filepath", r.filepath(), "totalsuggest", m("results", Scoring.result(r.score, r.id)));
    }

    private List<Record> sentenceRecords(String uid) {
        List<Record> out = new ArrayList<>();
        for (Record r : prog.recordsOf(uid, -1)) {
            if (lib.sentences.containsKey(r.contentId)) {
                out.add(r);
            }
        }
        return out;
    }

    private Object followList(User u) {
        if (u == null) {
            return result("400", "用户不存在");
        }
        String uid = String.valueOf(u.id);
        long day = Accounts.day();
        Sentence s = lib.sentenceOfDay(day);
        boolean done = prog.last(uid, s.id) != null;
        Map<String, Object> today = m("taskid", s.id, "user_task_id", done ? uid + "-" + s.id : "",
                "totalscore", done ? String.valueOf(prog.best(uid, s.id)) : "");
        List<Object> before = new ArrayList<>();
        for (int d = 1; d <= 3; d++) {
            Sentence b = lib.sentenceOfDay(day - d);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis((day - d) * Accounts.DAY);
            boolean did = prog.last(uid, b.id) != null;
            before.add(m("taskid", b.id, "user_task_id", did ? uid + "-" + b.id : "",
                    "totalscore", did ? String.valueOf(prog.best(uid, b.id)) : "", "image", img(slug(b.text)),
                    "level_name", u.level, "program_name", "每日一句", "sentence_name", b.chinese,
                    "sentence", b.text, "audio", say(b), "day", c.get(Calendar.DAY_OF_MONTH),
                    "month", c.get(Calendar.MONTH) + 1, "year", c.get(Calendar.YEAR)));
        }
        return m("result", "200", "data", m("today", today, "before", before));
    }

    /** Days practised and sentences practised, from a user's sentence recordings. */
    private static void stats(List<Record> recs, Set<Long> days, Set<Integer> done) {
        for (Record r : recs) {
            days.add(r.day);
            done.add(r.contentId);
        }
    }

    private Object sentenceIndex(String uid) {
        List<Record> recs = sentenceRecords(uid);
        Set<Long> days = new LinkedHashSet<>();
        Set<Integer> done = new LinkedHashSet<>();
        stats(recs, days, done);
        long day = Accounts.day();
        Sentence s = lib.sentenceOfDay(day), next = lib.sentenceOfDay(day + 1);
        List<Object> todayResults = new ArrayList<>();
        int bestToday = -1;
        for (Record r : prog.recordsOf(uid, s.id)) {
            if (r.day == day) {
                bestToday = Math.max(bestToday, r.score.total);
            }
        }
        if (bestToday >= 0) {
            todayResults.add(m("score", String.valueOf(Math.round(bestToday / 20.0))));
        }
        List<Object> weak = new ArrayList<>();
        for (int id : done) {
            Sentence w = lib.sentences.get(id);
            if (prog.best(uid, id) < 60) {
                weak.add(m("id", String.valueOf(id), "sentence", w.text, "chinese_content", w.chinese,
                        "resource_teacher", say(w), "score", String.valueOf(prog.best(uid, id))));
            }
        }
        return m("result", "200", "data", m("exercise_days", String.valueOf(days.size()),
                "exercise_num", String.valueOf(recs.size()), "sentence_num", String.valueOf(done.size()),
                "today", m("id", String.valueOf(s.id), "sentence", s.text, "chinese_content", s.chinese,
                        "audio", say(s), "sentence_result", todayResults),
                "tomorrow", List.of(m("id", String.valueOf(next.id), "sentence", next.text,
                        "resource_teacher", say(next))),
                "week_list", weak));
    }

    private Object followTask(String uid, String sentenceId) {
        Sentence s = sentence(sentenceId);
        if (s == null) {
            return result("400", "句子不存在");
        }
        Record last = prog.last(uid, s.id);
        String audio = say(s);
        return m("result", "200", "msg", "", "data", m("taskid", s.id, "sentence", s.text, "sentence_name", s.chinese,
                "audio", audio, "info", m("sentence", s.text, "chinese_content", s.chinese, "audio", audio,
                        "video", video(slug(s.text))),
                "sentence_result", last == null ? null : recordJson(last)));
    }

    private Object persistent(String uid) {
        List<Object> effort = new ArrayList<>(), wonderful = new ArrayList<>();
        Set<Integer> done = new LinkedHashSet<>();
        stats(sentenceRecords(uid), new LinkedHashSet<>(), done);
        for (int id : done) {
            Sentence s = lib.sentences.get(id);
            int best = prog.best(uid, id);
            Map<String, Object> row = m("sentence_id", id, "sentence", s.text, "chinese_content", s.chinese,
                    "resource_teacher", say(s), "totalscore", Math.round(best / 20.0));
            effort.add(row);
            if (best >= 80) {
                wonderful.add(row);
            }
        }
        return m("result", "200", "data", m("effort", m("number", effort.size(), "data", effort),
                "wonderful", m("number", wonderful.size(), "data", wonderful)));
    }

    private Object sentenceShare(User u, String contentId) {
        if (u == null) {
            return result("400", "用户不存在");
        }
        String uid = String.valueOf(u.id);
        Progress.Share s = prog.share(uid, prog.last(uid, Library.parseOr(contentId, -1)));
        return m("result", "200", "data", m("share_id", String.valueOf(s.id), "follow_num", sentenceRecords(uid).size()));
    }

    private Object sentenceShareInfo(String shareId) {
        Progress.Share s = prog.shares.get(Library.parseOr(shareId, -1));
        User u = s == null ? null : acc.user(s.userId);
        if (u == null) {
            return result("400", "分享内容不存在");
        }
        List<Record> recs = sentenceRecords(s.userId);
        Set<Long> days = new LinkedHashSet<>();
        Set<Integer> done = new LinkedHashSet<>();
        stats(recs, days, done);
        return m("result", "200", "data", m("day", days.size(), "follow_number", recs.size(),
                "follow_sentence_num", done.size(), "picture", u.picture));
    }

    private Object recordShare(Record r) {
        if (r == null) {
            return result("400", "分享内容不存在");
        }
        Progress.Share s = prog.share(r.userId, r);
        return m("result", "200", "data", m("share_id", String.valueOf(s.id),
                "follow_num", prog.recordsOf(r.userId, r.contentId).size()));
    }

    // ---- spoken zone and scanned cards ----

    private Map<String, Object> item(Item it) {
        String name = slug(it.title);
        return m("id", it.id, "word_correction_library_id", it.contentId, "type", it.type, "title", it.title,
                "chinese_interpretation", it.chinese, "picture", img(name), "audio", audio(name + (it.type == 0 ? "_uk" : "_s")),
                "video", video(name), "source_order", it.order);
    }

    private Map<String, Object> scanItem(Item it) {
        Map<String, Object> m = item(it);
        m.put("video_picture", img(slug(it.title) + "-poster"));
        m.put("word", it.title);
        return m;
    }

    private Object spokenList() {
        String[] titles = {"单词跟读", "句子跟读"};
        List<Object> data = new ArrayList<>();
        for (int z = 0; z < lib.zones.size(); z++) {
            List<Object> groups = new ArrayList<>();
            for (Group g : lib.zones.get(z)) {
                List<Object> items = new ArrayList<>();
                for (Item it : g.items) {
                    items.add(item(it));
                }
                groups.add(m("id", g.id, "title", g.title, "type", g.type, "free", groups.isEmpty(), "word_content", items));
            }
            data.add(m("type", titles[z], "head_url", "pages/service/index", "pop_url", "pages/zone/buy", "data", groups));
        }
        return m("status", true, "data", data);
    }

    private Object spokenWord(String uid, String contentId, String type) {
        if (type.equals("0")) {
            Word w = word(contentId);
            if (w == null) {
                return code("-1");
            }
            prog.look(uid, w.id);
            return wordBean(uid, w);
        }
        Sentence s = sentence(contentId);
        if (s == null) {
            return code("-1");
        }
        prog.look(uid, s.id);
        List<Object> records = new ArrayList<>();
        for (Record r : prog.recordsOf(uid, s.id)) {
            records.add(recordJson(r));
        }
        Record last = prog.last(uid, s.id);
        return m("resultCode", "0", "rows", m("id", String.valueOf(s.id), "sentence", s.text, "chinese_content", s.chinese,
                        "audio", say(s), "video", video(slug(s.text)), "liked", liked(uid, s.id) ? "1" : "0"),
                "lastaudio", last == null ? "" : last.filepath(), "lastrecord", records.isEmpty() ? null : records);
    }

    private Object scanCard(String id) {
        Item it = lib.items.get(Library.parseOr(id, -1));
        return it == null ? m("status", false, "data", List.of()) : m("status", true, "data", List.of(scanItem(it)));
    }

    /** A wall poster carries the id of a spoken-zone group and lists its items. */
    private Object wall(String id) {
        Group g = lib.groups.get(Library.parseOr(id, -1));
        if (g == null) {
            return m("status", false, "data", List.of());
        }
        List<Object> data = new ArrayList<>();
        for (Item it : g.items) {
            data.add(scanItem(it));
        }
        return m("status", true, "data", data);
    }

    // ---- recordings ----

    private Object upload(Map<String, String> f, Backend.Part file) {
        if ("3".equals(f.get("channeltype")) && !isMember(f.getOrDefault("studentid", ""))) {
            // Channel 3 is the word card's read-aloud scoring, for members only.
            return m("resultCode", "-5", "msg", "会员专享");
        }
        int contentId = Library.parseOr(f.getOrDefault("contentid", ""), -1);
        String text = lib.textOf(contentId);
        if (file == null || file.bytes.length == 0) {
            return m("resultCode", "-2", "msg", "没有录音文件");
        }
        if (text == null) {
            return m("resultCode", "-3", "msg", "内容不存在");
        }
        Scoring.Score s = Scoring.score(file.bytes, text);
        if (s == null) {
            return m("resultCode", "-1", "msg", "不是WAV录音");
        }
        Record r = prog.addRecord(f.getOrDefault("studentid", ""), contentId, file.fileName, file.bytes, s);
        return m("resultCode", "0", "resultid", String.valueOf(r.id), "filepath", r.filepath(),
                "STresult", List.of(Scoring.result(s, r.id)));
    }

    private Object aligner(Map<String, String> f) {
        String student = f.getOrDefault("studentid", "");
        for (Record r : prog.recordsOf(student, -1)) {
            if (r.fileName.equals(f.get("filename")) && String.valueOf(r.contentId).equals(f.get("contentid"))) {
                Map<String, Object> reply = m("resultCode", "0");
                reply.putAll(Scoring.result(r.score, r.id));
                return reply;
            }
        }
        return code("-1");
    }
}
