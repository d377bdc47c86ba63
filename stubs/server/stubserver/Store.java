/*
 * Stand-in for the app's backend (data.example and the news/coupon/upload/feedback hosts), which cannot be
 * reached here: the state that backend keeps, held in memory, and the rules the app relies on
 * (see ../shared/maps/server-api.md §4 and §7). StubServer turns HTTP requests into calls of this class.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Store {

    // Mirror the app's enums com.syrorio.androidapp.base.MarkActionType (typeCode) and
    // com.syrorio.androidapp.mbenum.BusinessType (type); keep them in step with those.
    static final int MC_START = 1, MC_END = 2, PILLS = 3, PP = 4, NOTE = 5,
            PGY_START = 6, PGY_END = 7, PGY_PILL = 8, PGY_INSPECT = 9, PGY_FETAL_MOVE = 10, PGY_NAUSEA = 11;
    static final int MENSTRUATION = 1, PREGNANCY = 2;

    /** The group each mark type is listed under in the getallbydate answers, per business type. */
    private static final Map<Integer, Map<Integer, String>> GROUPS = new HashMap<>();

    static {
        Map<Integer, String> mc = new LinkedHashMap<>();
        mc.put(NOTE, "Note");
        mc.put(PILLS, "IsChiYao");
        mc.put(MC_END, "IsEnd");
        mc.put(MC_START, "IsStart");
        mc.put(PP, "IsPaPa");
        GROUPS.put(MENSTRUATION, mc);
        Map<Integer, String> pgy = new LinkedHashMap<>();
        pgy.put(NOTE, "Note");
        pgy.put(PGY_PILL, "IsChiYao");
        pgy.put(PGY_END, "IsEnd");
        pgy.put(PGY_START, "IsStart");
        pgy.put(PP, "IsPaPa");
        pgy.put(PGY_INSPECT, "IsChanJian");
        pgy.put(PGY_FETAL_MOVE, "IsTaiDong");
        pgy.put(PGY_NAUSEA, "IsEXin");
        GROUPS.put(PREGNANCY, pgy);
    }

    /** An application error: answered as HTTP 200 {"err":1,"errMsg":message}. */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    static class Account {
        int number;
        String sessionId, phone, password, imei;
        String nickName = "", signature = "", photo = "";
        Map<String, String> device;
        // set by user/init
        boolean inited;
        int phyStatus, cycle, day;
    }

    static class Record {
        String id, account, start, end;
        int business;
    }

    static class Sign {
        String id, account, recordId, time, note, updateTime;
        int business, type, value;
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();   // by SessionID
    final Map<String, Record> records = new LinkedHashMap<>();
    final Map<String, Sign> signs = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();          // phone -> last code sent
    final Map<String, String[]> inviteCodes = new HashMap<>();     // code -> {owner SessionID, GiftID}
    final Map<String, String> bindings = new HashMap<>();          // invitee SessionID -> code
    final Map<String, byte[]> files = new HashMap<>();             // uploaded images by file name
    final List<Map<String, String>> feedback = new ArrayList<>();
    /** The newest app version on offer ({version, content, url}); null: no update. */
    Map<String, String> latestVersion;

    private int nextNumber = 10001, nextId = 1;
    private final Random random = new Random();

    // ---- accounts ----

    Account account(String sessionId) {
        Account a = sessionId == null ? null : accounts.get(sessionId);
        if (a == null) {
            throw new Fail("缺少参数 SessionID");
        }
        return a;
    }

    Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (a.phone != null && a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    Account register(String phone, String password, String imei) {
        if (isEmpty(phone) || isEmpty(password)) {
            throw new Fail("请输入手机号和密码");
        }
        if (byPhone(phone) != null) {
            throw new Fail("该手机号已注册");
        }
        Account a = new Account();
        a.number = nextNumber++;
        a.sessionId = UUID.randomUUID().toString().replace("-", "");
        a.phone = phone;
        a.password = password;
        a.imei = imei;
        accounts.put(a.sessionId, a);
        return a;
    }

    Account login(String phone, String password) {
        Account a = byPhone(phone);
        if (a == null) {
            throw new Fail("账号不存在");
        }
        if (!a.password.equals(password)) {
            throw new Fail("账号或密码错误");
        }
        return a;
    }

    void changePhone(Account a, String phone) {
        Account other = byPhone(phone);
        if (other != null && other != a) {
            throw new Fail("该手机号已被其他账号绑定");
        }
        a.phone = phone;
    }

    /** Creates the profile once: not chosen yet, cycle 28 days, period 5 days. Never resets it. */
    void init(Account a) {
        if (!a.inited) {
            a.inited = true;
            a.phyStatus = 0;
            a.cycle = 28;
            a.day = 5;
        }
    }

    Account inited(Account a) {
        if (!a.inited) {
            throw new Fail("用户信息未初始化");
        }
        return a;
    }

    void unsubscribe(Account a) {
        accounts.remove(a.sessionId);
        records.values().removeIf(r -> r.account.equals(a.sessionId));
        signs.values().removeIf(s -> s.account.equals(a.sessionId));
        inviteCodes.values().removeIf(owner -> owner[0].equals(a.sessionId));
    }

    String smsCode(String phone) {
        if (isEmpty(phone)) {
            throw new Fail("请输入手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    // ---- records and signs ----

    /** um-sign/save and up-sign/save: update by ID, start a record, end one, or add a plain mark. */
    Map<String, String> saveSign(Account a, int business, String id, String time, int type, int value,
                                 String note, String recordId) {
        Sign s;
        if (!isEmpty(id)) {
            s = sign(a, business, id);
            if (time != null) {
                s.time = time;
            }
            s.value = value;
            if (note != null) {
                s.note = note;
            }
            s.updateTime = now();
            Record r = records.get(s.recordId == null ? "" : s.recordId);
            if (r != null && s.type == startType(business)) {
                r.start = s.time;
            } else if (r != null && s.type == endType(business)) {
                r.end = s.time;
            }
            return signResult(s.recordId, s.id);
        }
        if (!GROUPS.get(business).containsKey(type)) {
            throw new Fail("标记类型错误");
        }
        if (time == null) {
            throw new Fail("缺少参数 Time");
        }
        Record r;
        if (type == startType(business)) {
            r = new Record();
            r.id = "R" + nextId++;
            r.account = a.sessionId;
            r.business = business;
            r.start = time;
            records.put(r.id, r);
        } else if (type == endType(business)) {
            r = recordToEnd(a, business, recordId);
            r.end = time;
            for (Sign old : signs.values()) {
                if (r.id.equals(old.recordId) && old.type == type) {
                    old.time = time;
                    old.value = value;
                    old.updateTime = now();
                    return signResult(r.id, old.id);
                }
            }
        } else {
            r = latestRecord(a, business);
        }
        s = new Sign();
        s.id = "S" + nextId++;
        s.account = a.sessionId;
        s.business = business;
        s.type = type;
        s.time = time;
        s.value = value;
        s.note = note;
        s.recordId = r == null ? null : r.id;
        s.updateTime = now();
        signs.put(s.id, s);
        return signResult(s.recordId, s.id);
    }

    /** The record an END mark closes: the given record, the record of the given sign, else the latest one. */
    private Record recordToEnd(Account a, int business, String recordId) {
        Record r = records.get(recordId == null ? "" : recordId);
        if (r == null && signs.containsKey(recordId)) {
            r = records.get(String.valueOf(signs.get(recordId).recordId));
        }
        if (r == null || !r.account.equals(a.sessionId) || r.business != business) {
            r = latestRecord(a, business);
        }
        if (r == null) {
            throw new Fail("没有可以结束的记录");
        }
        return r;
    }

    private Record latestRecord(Account a, int business) {
        List<Record> all = records(a, business);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** um-sign/remove and up-sign/remove: removing a start removes its record and end, removing an end reopens it. */
    void removeSign(Account a, int business, String id) {
        Sign s = sign(a, business, id);
        signs.remove(s.id);
        Record r = records.get(s.recordId == null ? "" : s.recordId);
        if (r != null && s.type == startType(business)) {
            removeRecord(r.id);
        } else if (r != null && s.type == endType(business)) {
            r.end = null;
        }
    }

    /** um-record/remove: the record and its start and end marks. */
    void removeRecord(String id) {
        Record r = records.remove(id == null ? "" : id);
        if (r == null) {
            throw new Fail("记录不存在");
        }
        Iterator<Sign> it = signs.values().iterator();
        while (it.hasNext()) {
            Sign s = it.next();
            if (r.id.equals(s.recordId) && (s.type == startType(r.business) || s.type == endType(r.business))) {
                it.remove();
            }
        }
    }

    List<Record> records(Account a, int business) {
        List<Record> list = new ArrayList<>();
        for (Record r : records.values()) {
            if (r.account.equals(a.sessionId) && r.business == business) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparing((Record r) -> r.start));
        return list;
    }

    /** Every day with marks, ascending: {Date, Types}. */
    List<Map<String, Object>> markedDates(Account a, int business) {
        TreeMap<String, List<Integer>> days = new TreeMap<>();
        for (Sign s : signs(a, business)) {
            days.computeIfAbsent(s.time.substring(0, 10), d -> new ArrayList<>()).add(s.type);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<Integer>> day : days.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Date", day.getKey());
            item.put("Types", day.getValue());
            list.add(item);
        }
        return list;
    }

    /** The marks of one day, one list per group (Note, IsStart, ...); a note's text is its Value. */
    Map<String, List<Map<String, String>>> dayMarks(Account a, int business, String date) {
        Map<String, List<Map<String, String>>> groups = new LinkedHashMap<>();
        for (String group : GROUPS.get(business).values()) {
            groups.put(group, new ArrayList<Map<String, String>>());
        }
        for (Sign s : signs(a, business)) {
            if (s.time.startsWith(date)) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("ID", s.id);
                item.put("Time", s.time);
                item.put("Value", s.type == NOTE ? s.note : String.valueOf(s.value));
                item.put("Note", s.note);
                item.put("UpdateTime", s.updateTime);
                groups.get(GROUPS.get(business).get(s.type)).add(item);
            }
        }
        return groups;
    }

    private List<Sign> signs(Account a, int business) {
        List<Sign> list = new ArrayList<>();
        for (Sign s : signs.values()) {
            if (s.account.equals(a.sessionId) && s.business == business) {
                list.add(s);
            }
        }
        list.sort(Comparator.comparing((Sign s) -> s.time));
        return list;
    }

    private Sign sign(Account a, int business, String id) {
        Sign s = signs.get(id == null ? "" : id);
        if (s == null || !s.account.equals(a.sessionId) || s.business != business) {
            throw new Fail("标记不存在");
        }
        return s;
    }

    private static int startType(int business) {
        return business == MENSTRUATION ? MC_START : PGY_START;
    }

    private static int endType(int business) {
        return business == MENSTRUATION ? MC_END : PGY_END;
    }

    private static Map<String, String> signResult(String recordId, String signId) {
        Map<String, String> result = new LinkedHashMap<>();
        result.put("Record", recordId == null ? "" : recordId);
        result.put("Sign", signId);
        return result;
    }

    // ---- invitations ----

    /** One stable code per (user, gift). */
    String inviteCode(Account a, String giftId) {
        String gift = giftId == null ? "" : giftId;
        for (Map.Entry<String, String[]> e : inviteCodes.entrySet()) {
            if (e.getValue()[0].equals(a.sessionId) && e.getValue()[1].equals(gift)) {
                return e.getKey();
            }
        }
        String code;
        do {
            code = Integer.toString(100000000 + random.nextInt(900000000), 36).toUpperCase();
        } while (inviteCodes.containsKey(code));
        inviteCodes.put(code, new String[]{a.sessionId, gift});
        return code;
    }

    void bind(Account a, String code) {
        String[] owner = inviteCodes.get(code == null ? "" : code);
        if (owner == null) {
            throw new Fail("邀请码不存在");
        }
        if (owner[0].equals(a.sessionId)) {
            throw new Fail("不能绑定自己的邀请码");
        }
        if (bindings.containsKey(a.sessionId)) {
            throw new Fail("已经绑定过邀请码");
        }
        bindings.put(a.sessionId, code);
    }

    /** invitationNum: codes handed out; successNum: binds with any of them; [giftId]: binds with that gift's code. */
    Map<String, Integer> inviteCounts(Account a, String giftId) {
        int codes = 0, binds = 0, giftBinds = 0;
        for (String[] owner : inviteCodes.values()) {
            if (owner[0].equals(a.sessionId)) {
                codes++;
            }
        }
        for (String code : bindings.values()) {
            String[] owner = inviteCodes.get(code);
            if (owner != null && owner[0].equals(a.sessionId)) {
                binds++;
                if (owner[1].equals(giftId)) {
                    giftBinds++;
                }
            }
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        counts.put("invitationNum", codes);
        counts.put("successNum", binds);
        if (!isEmpty(giftId)) {
            counts.put(giftId, giftBinds);
        }
        return counts;
    }

    // ---- times ----

    private static final Pattern TIME =
            Pattern.compile("(\\d{4})[-/](\\d{1,2})[-/](\\d{1,2})(?:[ T](\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?.*");

    /** yyyy-MM-dd HH:mm:ss from yyyy-MM-dd or yyyy-M-d, with or without a time of day; null stays null. */
    static String time(String text) {
        if (isEmpty(text)) {
            return null;
        }
        Matcher m = TIME.matcher(text.trim());
        if (!m.matches()) {
            throw new Fail("时间格式错误：" + text);
        }
        return String.format("%04d-%02d-%02d %02d:%02d:%02d", num(m.group(1)), num(m.group(2)), num(m.group(3)),
                num(m.group(4)), num(m.group(5)), num(m.group(6)));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static int num(String digits) {
        return digits == null ? 0 : Integer.parseInt(digits);
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
