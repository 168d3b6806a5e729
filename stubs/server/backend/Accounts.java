package backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/*
 * Back-end stand-in: the account rules of the app's server, in memory. Guests (one per device),
 * registered users (phone, optional password as the MD5 the app sends), SMS codes (kept for tests
 * instead of being sent), one-tap login tokens, profile, password and phone changes, and the two
 * memberships (app VIP and spoken zone), which stay off unless a test turns them on.
 */
final class Accounts {

    static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    static final long CODE_LIFE = 5 * 60_000L, VERIFIED_LIFE = 10 * 60_000L, DAY = 86_400_000L;
    static final int CODES_PER_PHONE = 10;

    static final class User {
        final int id;
        final boolean guest;
        String phone = "", pwd = "", username, sex = "保密", birthday = "", province = "", city = "";
        String level = "", grade = "0", picture, clientid = "";
        int clientType = 12;
        /** Membership ends (ms); 0 = never a member. A past end means expired. */
        long memberUntil, zoneUntil;
        /** The zone's "expires soon" notice was shown (request 49). */
        boolean zonePopSeen;
        boolean loggedIn;
        /** The login reply's campaign picture ("feedback") was handed out. */
        boolean promoShown;

        User(int id, boolean guest) {
            this.id = id;
            this.guest = guest;
            username = (guest ? "游客" : "学员") + id;
            picture = Replies.img("avatar-default");
        }
    }

    private static final class Code {
        final String code, purpose;
        final long expires;
        final Integer userId;

        Code(String code, String purpose, long expires, Integer userId) {
            this.code = code;
            this.purpose = purpose;
            this.expires = expires;
            this.userId = userId;
        }
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> byPhone = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Integer> codeCount = new HashMap<>();
    private final Map<String, Long> verified = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1001;

    static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    User user(String id) {
        return users.get(Library.parseOr(id, -1));
    }

    User byPhone(String phone) {
        Integer id = byPhone.get(phone);
        return id == null ? null : users.get(id);
    }

    String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    private User create(boolean guest) {
        User u = new User(nextId++, guest);
        users.put(u.id, u);
        return u;
    }

    /** The device's guest account, made on its first visit. */
    User guest(String clientid, String clientType) {
        for (User u : users.values()) {
            if (u.guest && !clientid.isEmpty() && clientid.equals(u.clientid)) {
                return u;
            }
        }
        User u = create(true);
        u.clientid = clientid;
        u.clientType = Library.parseOr(clientType, 12);
        return u;
    }

    /**
     * "Sends" a code: "0" sent, "-2" bad number, "-5" daily limit reached. The code is kept for
     * lastCode(phone).
     */
    String sendCode(String phone, String purpose, Integer userId) {
        if (!isPhone(phone)) {
            return "-2";
        }
        int sent = codeCount.merge(phone + "|" + day(), 1, Integer::sum);
        if (sent > CODES_PER_PHONE) {
            return "-5";
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, new Code(code, purpose, System.currentTimeMillis() + CODE_LIFE, userId));
        lastCodes.put(phone, code);
        return "0";
    }

    /** "0" right (the code is used up), "-3" wrong, "-4" expired. */
    String checkCode(String phone, String code, String purpose) {
        Code c = codes.get(phone);
        if (c == null || !c.purpose.equals(purpose) || !c.code.equals(code)) {
            return "-3";
        }
        if (c.expires < System.currentTimeMillis()) {
            return "-4";
        }
        codes.remove(phone);
        return "0";
    }

    /** The user a phone-change code was asked for. */
    Integer pendingChange(String phone) {
        Code c = codes.get(phone);
        return c == null ? null : c.userId;
    }

    void markVerified(String phone) {
        verified.put(phone, System.currentTimeMillis());
    }

    boolean recentlyVerified(String phone) {
        Long at = verified.get(phone);
        return at != null && System.currentTimeMillis() - at < VERIFIED_LIFE;
    }

    User register(String phone) {
        User u = create(false);
        u.phone = phone;
        byPhone.put(phone, u.id);
        return u;
    }

    void remove(User u) {
        users.remove(u.id);
        byPhone.remove(u.phone);
    }

    void changePhone(User u, String phone) {
        if (!u.phone.isEmpty()) {
            byPhone.remove(u.phone);
        }
        u.phone = phone;
        byPhone.put(phone, u.id);
    }

    /** One-tap login token from the Aliyun stand-in: "token_<number>" (or "phone:<number>"). */
    static String phoneOfToken(String token) {
        if (token == null) {
            return null;
        }
        String p = token.startsWith("token_") ? token.substring(6) : token.startsWith("phone:") ? token.substring(6) : "";
        return isPhone(p) ? p : null;
    }

    void setMember(User u, boolean on, boolean zone) {
        long until = on ? System.currentTimeMillis() + 365 * DAY : (zone ? u.zoneUntil : u.memberUntil) == 0 ? 0 : 1;
        if (zone) {
            u.zoneUntil = until;
        } else {
            u.memberUntil = until;
        }
    }

    /**
     * Membership as the app reads it: status 0 never, 1 active, 2 expired. With popSeen given (the
     * zone), is_pop 1 asks the app to show its "expires in N days" notice: 7 days or fewer left.
     */
    static Map<String, Object> membership(long until, Boolean popSeen) {
        int status = until == 0 ? 0 : until > System.currentTimeMillis() ? 1 : 2;
        long left = status == 1 ? (until - System.currentTimeMillis() + DAY - 1) / DAY : 0;
        Map<String, Object> m = Replies.m("status", status,
                "invalid_time", until == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(until)),
                "surplus_day", left);
        if (popSeen != null) {
            m.put("is_pop", status == 1 && left <= 7 && !popSeen ? 1 : 0);
        }
        return m;
    }

    static long day() {
        return Math.floorDiv(System.currentTimeMillis() + 8 * 3_600_000L, DAY);
    }
}
