/*
 * Stand-in for the app's own API server (the hosts of com.garbelix.spreadnews.http.HostType), which cannot be had.
 * A JDK HttpServer on 127.0.0.1 answering the app's form POSTs with the envelope {code, msg, data}, with real state:
 * SMS codes (logged, and readable by the test that started it), users and tokens, news from news.json beside this
 * file (type_id 1 要闻, 2 科技, 3 体育; 10 a page), likes, favourites, a 7-day sign-in with coins, tasks, notices,
 * friends, uploads and the update APK. Tokens older than 7 days answer 402 with a new token, older than 30 days 401;
 * a locked user gets 404. The app reaches it through the JVM's http.proxyHost/http.proxyPort (see proxyThisJvm).
 * Start: ApiServer.start() from a test, or `mvn -q compile exec:java -Dexec.mainClass=spreadnews.server.ApiServer`.
 */
package spreadnews.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalvelio.adsdk.stub.AdServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    static final long DAY = 24 * 3600 * 1000L, RENEW_AFTER = 7 * DAY, EXPIRE_AFTER = 30 * DAY;
    static final int PAGE_SIZE = 10, LATEST_VERSION = 2, INVITE_REWARD = 50, SHARE_REWARD = 10;
    static final int[] SIGN_COINS = {10, 20, 30, 40, 50, 60, 100};
    static final Set<String> LOGIN_ONLY = new HashSet<>(Arrays.asList("/user_info", "/update_user", "/bind_mobile",
            "/unbind_mobile", "/upload_file", "/news_like", "/news_collection", "/collection_list", "/check_sign",
            "/share_callback", "/get_invite", "/my_friend", "/invite_callback", "/user_logs", "/alipay_login",
            "/alipay_login_callback"));

    static class User {
        int id, sex, balance, inviter, inviteReward, signDays, alipay;
        boolean locked;
        String nickname = "", avatar = "", mobile = "", birthday = "", unionid = "", alipayNickname = "", created, lastSign = "";

        JSONObject info() {
            JSONObject o = new JSONObject(true);
            o.put("id", id);
            o.put("nickname", nickname);
            o.put("avatar", avatar);
            o.put("mobile", mobile);
            o.put("sex", sex);
            o.put("birthday", birthday);
            o.put("is_alipay", alipay);
            o.put("alipay_nickname", alipayNickname);
            o.put("balance", balance);
            return o;
        }
    }

    static class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }

        Fail(int code, String msg) {
            this(code, msg, "");
        }
    }

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final JSONArray news, notices;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, long[]> sessions = new HashMap<>();          // token -> {user id, issued at}
    private final Map<String, String> smsCodes = new HashMap<>();          // "type:mobile" -> code
    private final Map<String, String> lastSms = new HashMap<>();           // mobile -> last code sent
    private final Map<Integer, Set<Integer>> likes = new HashMap<>();      // news id -> user ids
    private final Map<Integer, List<Integer>> favourites = new HashMap<>(); // user id -> news ids, newest first
    private final Set<String> readNotices = new HashSet<>();               // "uid:nid"
    private final Map<String, Integer> counts = new HashMap<>();           // "uid:day:what" -> times
    private final Map<Integer, Integer> clicks = new HashMap<>();          // news id -> reads
    private final Map<String, byte[]> files = new HashMap<>();             // served path -> bytes
    private final List<String> earnings = new ArrayList<>();               // marquee lines, newest last
    private final List<String> received = new ArrayList<>();               // "path {params}" in arrival order
    private int nextUserId = 10001;
    private long clockOffset;

    private ApiServer(int port) throws IOException {
        JSONObject data;
        try (InputStream in = ApiServer.class.getResourceAsStream("news.json")) {
            data = JSON.parseObject(new String(AdServer.readAll(in), StandardCharsets.UTF_8));
        }
        news = data.getJSONArray("news");
        notices = data.getJSONArray("notices");
        files.put("/download/spreadnews.apk", AdServer.apk("/download/spreadnews.apk"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1 on a free port. */
    public static ApiServer start() throws IOException {
        return new ApiServer(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API stand-in on 127.0.0.1:" + server.port() + " - start the app with -Dhttp.proxyHost=127.0.0.1 "
                + "-Dhttp.proxyPort=" + server.port() + " and SharedPreferences DEV_HOST=0 (HostType.DEV)");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Sends every plain-http request of this JVM (HostType.DEV, upgrade_url, avatars) to this server. */
    public void proxyThisJvm() {
        // These JVM-wide properties steer only plain-http connections that use the default proxy
        // selection, so https requests still go straight out. A later call from another instance
        // replaces them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    /** The last SMS code sent to this mobile, as the phone would receive it. */
    public synchronized String smsCode(String mobile) {
        return lastSms.get(mobile);
    }

    /** The posts received so far, each as "path {params}", oldest first. */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    /** Moves the server's clock on (token age, sign-in days). */
    public synchronized void advance(long millis) {
        clockOffset += millis;
    }

    /** Locks the account that holds this mobile, as an operator would. */
    public synchronized void lock(String mobile) {
        byMobile(mobile).locked = true;
    }

    /** Stops, and takes back the proxy setting if it points here. */
    public void stop() {
        // The proxy properties are cleared only when they name this server's port, so stopping one
        // instance leaves another instance's proxy setting in place.
        if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            if ("GET".equals(ex.getRequestMethod())) {
                out = files.get(path);
                type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
            } else {
                Map<String, String> p = new HashMap<>();
                byte[] upload = readParams(ex, p);
                received.add(path + " " + p);
                JSONObject reply = new JSONObject(true);
                try {
                    Object data = call(path, p, upload, "http://" + ex.getRequestHeaders().getFirst("Host"));
                    reply.put("code", 1);
                    reply.put("msg", "success");
                    reply.put("data", data);
                } catch (Fail f) {
                    reply.put("code", f.code);
                    reply.put("msg", f.getMessage());
                    reply.put("data", f.data);
                }
                out = reply.get("data") == null ? null : reply.toJSONString().getBytes(StandardCharsets.UTF_8); // no such path
            }
        }
        if (out == null) {
            status = 404;
            out = "not found".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object call(String path, Map<String, String> p, byte[] upload, String base) {
        User user = null;
        String token = p.get("token");
        if (token != null && !token.isEmpty()) {
            long[] session = sessions.get(token);
            if (session == null || now() - session[1] > EXPIRE_AFTER) {
                sessions.remove(token);
                throw new Fail(401, "登录已过期，请重新登录");
            }
            user = users.get((int) session[0]);
            if (user.locked) {
                throw new Fail(404, "账号已被冻结，请联系客服");
            }
            if (now() - session[1] > RENEW_AFTER) {
                sessions.remove(token);
                throw new Fail(402, "token已更新", tokenFor(user));
            }
        }
        if (user == null && LOGIN_ONLY.contains(path)) {
            throw new Fail(403, "请先登录");
        }
        switch (path) {
            case "/send_sms": return sendSms(user, p.get("mobile"), p.get("type"));
            case "/check_sms": return checkSms(p);
            case "/wx_login": return wxLogin(p);
            case "/user_info": return user.info();
            case "/update_user": return updateUser(user, p);
            case "/bind_mobile": {
                String mobile = p.get("mobile");
                if (byMobile(mobile) != null) throw new Fail(0, "该手机号已被绑定");
                useCode("2", mobile, p.get("code"));
                user.mobile = mobile;
                return "";
            }
            case "/unbind_mobile": {
                if (user.mobile.isEmpty()) throw new Fail(0, "尚未绑定手机号");
                useCode("3", user.mobile, p.get("code"));
                user.mobile = "";
                return "";
            }
            case "/upload_file": {
                if (upload == null || upload.length == 0) throw new Fail(0, "请选择图片");
                String file = "/avatar/" + user.id + "_" + Long.toHexString(random.nextLong()) + ".jpg";
                files.put(file, upload);
                return object("url", base + file);
            }
            case "/news_lists": {
                int typeId = number(p.get("type_id"));
                return page(filter(n -> n.getIntValue("type_id") == typeId), p);
            }
            case "/news_search": {
                String keyword = p.get("keyword") == null ? "" : p.get("keyword").trim();
                if (keyword.isEmpty()) throw new Fail(0, "请输入关键词");
                return page(filter(n -> n.getString("title").contains(keyword) || n.getString("content").contains(keyword)), p);
            }
            case "/news_detail": return newsDetail(user, findNews(p.get("id")), base);
            case "/news_like": {
                int id = findNews(p.get("news_id")).getIntValue("id");
                if (!likes.computeIfAbsent(id, k -> new HashSet<>()).add(user.id)) throw new Fail(0, "已经点过赞了");
                return object("like_num", likes.get(id).size());
            }
            case "/news_collection": {
                Integer id = findNews(p.get("news_id")).getIntValue("id");
                List<Integer> favs = favourites.computeIfAbsent(user.id, k -> new ArrayList<>());
                favs.remove(id);
                if ("1".equals(p.get("is_collection"))) favs.add(0, id);
                return "";
            }
            case "/collection_list": {
                List<JSONObject> list = new ArrayList<>();
                for (int id : favourites.getOrDefault(user.id, new ArrayList<>())) list.add(item(findNews("" + id)));
                return page(list, p);
            }
            case "/share_callback": {
                findNews(p.get("news_id"));
                if (count(user, "share:" + p.get("news_id"), 1) == 1) earn(user, SHARE_REWARD, "分享新闻");
                return object("share_url", shareUrl(base, p.get("news_id"), user));
            }
            case "/get_invite": return object("url", base + "/invite?uid=" + user.id);
            case "/my_friend": return friends(user, p);
            case "/invite_news": {
                JSONArray lines = new JSONArray();
                for (int i = earnings.size() - 1; i >= 0 && lines.size() < 10; i--) lines.add(earnings.get(i));
                return lines;
            }
            case "/invite_callback": {
                count(user, "invite:" + p.get("type"), 1);
                return "";
            }
            case "/index_sign": {
                JSONObject o = object("continuity_num", user == null ? 0 : signedRun(user));
                o.put("is_sign", user != null && today().equals(user.lastSign) ? 1 : 0);
                JSONArray sign = new JSONArray();
                for (int coins : SIGN_COINS) sign.add(object("balance", coins));
                o.put("sign", sign);
                return o;
            }
            case "/check_sign": return checkSign(user);
            case "/welfare_list": return tasks(user);
            case "/notice_list": return noticeList(user, p);
            case "/notice_info": {
                JSONObject notice = find(notices, p.get("nid"), "消息不存在");
                if (user != null) readNotices.add(user.id + ":" + notice.getIntValue("id"));
                JSONObject o = new JSONObject(true);
                for (String key : new String[]{"title", "content", "source", "img", "created_at"}) o.put(key, notice.get(key));
                return o;
            }
            case "/user_logs": {
                count(user, "active", 1);
                return "";
            }
            case "/rec_device_token": {
                if (empty(p.get("device_token"))) throw new Fail(0, "缺少device_token");
                return "";
            }
            case "/alipay_login":
                return object("info", "app_id=stand-in&biz_type=openservice&scope=kuaijie&target_id=" + user.id);
            case "/alipay_login_callback": {
                // Nothing is checked with Alipay: any non-empty user_id with result_code 200 is
                // bound. The nickname takes its last four characters, so user_id 2088123456 gives
                // 支付宝用户3456.
                if (!"200".equals(p.get("result_code")) || empty(p.get("user_id"))) throw new Fail(0, "支付宝授权失败");
                String alipayId = p.get("user_id");
                user.alipay = 1;
                user.alipayNickname = "支付宝用户" + alipayId.substring(Math.max(0, alipayId.length() - 4));
                return object("alipay_nickname", user.alipayNickname);
            }
            case "/upgrade": {
                JSONObject o = object("id", "" + LATEST_VERSION);
                o.put("version_num", LATEST_VERSION);
                o.put("description", "1. 签到和任务更稳定\n2. 修复已知问题");
                o.put("is_force", 0);
                o.put("created_at", "2024-06-30 10:00:00");
                o.put("upgrade_url", base + "/download/spreadnews.apk");
                o.put("type", 1);
                return o;
            }
            default: return null;
        }
    }

    private Object sendSms(User user, String mobile, String type) {
        if (!Arrays.asList("1", "2", "3").contains(type)) throw new Fail(0, "参数错误");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail(0, "手机号格式不正确");
        if ("2".equals(type) && byMobile(mobile) != null) throw new Fail(0, "该手机号已被绑定");
        if ("3".equals(type) && (user == null || !mobile.equals(user.mobile))) throw new Fail(0, "不是当前绑定的手机号");
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(type + ":" + mobile, code);
        lastSms.put(mobile, code);
        // No message leaves the process. The code is only printed and kept in lastSms, and a test
        // reads it from there through smsCode() to finish a login or a bind.
        System.out.println("[api stand-in] SMS to " + mobile + ": " + code);
        return "";
    }

    private void checkCode(String type, String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(type + ":" + mobile))) throw new Fail(0, "验证码错误");
    }

    private void useCode(String type, String mobile, String code) {
        checkCode(type, mobile, code);
        smsCodes.remove(type + ":" + mobile);
    }

    private Object checkSms(Map<String, String> p) {
        String mobile = p.get("mobile");
        checkCode("1", mobile, p.get("code"));
        User user;
        if (empty(p.get("unionid"))) {
            user = byMobile(mobile);
            if (user == null) throw new Fail(-1, "请先绑定微信");
        } else {
            user = weChatUser(p);
            if (!user.mobile.isEmpty() && !user.mobile.equals(mobile)) throw new Fail(0, "该微信已绑定其他手机号");
            if (user.mobile.isEmpty() && byMobile(mobile) != null) throw new Fail(0, "该手机号已被绑定");
            user.mobile = mobile;
        }
        if (user.locked) throw new Fail(404, "账号已被冻结，请联系客服");
        useCode("1", mobile, p.get("code"));
        return tokenFor(user);
    }

    private Object wxLogin(Map<String, String> p) {
        if (empty(p.get("unionid"))) throw new Fail(0, "微信授权失败");
        User user = weChatUser(p);
        if (user.locked) throw new Fail(404, "账号已被冻结，请联系客服");
        return tokenFor(user);
    }

    /** The user of this WeChat account, made on its first login (invited by recommend_id when that is a user). */
    private User weChatUser(Map<String, String> p) {
        for (User u : users.values()) if (u.unionid.equals(p.get("unionid"))) return u;
        User u = new User();
        u.id = nextUserId++;
        u.unionid = p.get("unionid");
        u.nickname = empty(p.get("nickname")) ? "用户" + u.id : p.get("nickname");
        u.avatar = p.getOrDefault("avatar", "");
        u.sex = number(p.get("sex"));
        u.created = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now()));
        int inviter = number(p.get("recommend_id"));
        u.inviter = users.containsKey(inviter) ? inviter : 0;
        users.put(u.id, u);
        return u;
    }

    private Object updateUser(User user, Map<String, String> p) {
        for (String key : new String[]{"nickname", "sex", "birthday", "avatar"}) {
            String value = p.get(key);
            if (value == null) continue;
            if (key.equals("nickname") && !value.trim().isEmpty() && value.length() <= 20) user.nickname = value.trim();
            else if (key.equals("sex") && (value.equals("1") || value.equals("2"))) user.sex = Integer.parseInt(value);
            else if (key.equals("birthday") && value.matches("\\d{4}-\\d{2}-\\d{2}") && value.compareTo(today()) <= 0) user.birthday = value;
            else if (key.equals("avatar") && !value.isEmpty()) user.avatar = value;
            else throw new Fail(0, "资料格式不正确");
            return object(key, user.info().get(key));
        }
        throw new Fail(0, "没有要修改的资料");
    }

    private Object newsDetail(User user, JSONObject n, String base) {
        int id = n.getIntValue("id");
        clicks.merge(id, 1, Integer::sum);
        if (user != null) count(user, "read", 1);
        JSONObject o = new JSONObject(true);
        o.put("id", "" + id);
        for (String key : new String[]{"title", "author", "created_at", "content", "img"}) o.put(key, n.get(key));
        o.put("click_num", clicks.get(id));
        o.put("share_url", shareUrl(base, "" + id, user));
        o.put("is_collection", user != null && favourites.getOrDefault(user.id, new ArrayList<>()).contains(id) ? 1 : 0);
        o.put("like_num", likes.getOrDefault(id, new HashSet<>()).size());
        List<JSONObject> recommend = filter(r -> r.getIntValue("type_id") == n.getIntValue("type_id") && r.getIntValue("id") != id);
        o.put("recommend_lists", recommend.subList(0, Math.min(4, recommend.size())));
        return o;
    }

    private String shareUrl(String base, String newsId, User user) {
        return base + "/share?param=" + newsId + "_" + (user == null ? 0 : user.id) + "_" + Long.toHexString(random.nextLong());
    }

    private Object checkSign(User user) {
        if (today().equals(user.lastSign)) throw new Fail(0, "今天已经签到过了");
        boolean first = user.lastSign.isEmpty();
        int day = signedRun(user) % 7 + 1;
        user.signDays = day;
        user.lastSign = today();
        earn(user, SIGN_COINS[day - 1], "签到");
        User inviter = users.get(user.inviter);
        if (first && inviter != null) {
            user.inviteReward = INVITE_REWARD;
            earn(inviter, INVITE_REWARD, "邀请好友");
        }
        return object("day", day);
    }

    /** Days signed in a row that still count: the run ends when a day is missed. */
    private int signedRun(User user) {
        String yesterday = LocalDate.parse(today()).minusDays(1).toString();
        return today().equals(user.lastSign) || yesterday.equals(user.lastSign) ? user.signDays : 0;
    }

    private Object tasks(User user) {
        JSONObject o = new JSONObject(true);
        int friends = 0;
        for (User u : users.values()) if (user != null && u.inviter == user.id) friends++;
        JSONArray fresh = new JSONArray(), daily = new JSONArray();
        fresh.add(task("邀请首位好友", "好友注册并首次签到，你可获得" + INVITE_REWARD + "金币", 4, friends > 0));
        fresh.add(task("首次分享到微信", "分享给微信好友即可完成", 3, user != null && counts.entrySet().stream()
                .anyMatch(e -> e.getKey().startsWith(user.id + ":") && e.getKey().endsWith(":invite:2") && e.getValue() > 0)));
        daily.add(task("阅读5篇新闻", "每天阅读5篇新闻", 2, count(user, "read", 0) >= 5));
        daily.add(task("分享到微信", "每天分享一次到微信", 3, count(user, "invite:2", 0) > 0));
        daily.add(task("邀请好友", "每天分享一次邀请链接", 4, count(user, "invite:1", 0) > 0));
        daily.add(task("玩小程序", "打开小程序玩一局", 1, false));
        o.put("new", fresh);
        o.put("day", daily);
        return o;
    }

    private JSONObject task(String name, String rule, int action, boolean done) {
        JSONObject o = object("name", name);
        o.put("rule", rule);
        o.put("action", action);
        o.put("status", done ? 1 : 0);
        return o;
    }

    private Object friends(User user, Map<String, String> p) {
        List<JSONObject> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.inviter != user.id) continue;
            JSONObject f = object("nickname", u.nickname);
            f.put("avatar", u.avatar);
            f.put("created_at", u.created);
            f.put("balance", u.inviteReward);
            list.add(0, f);
        }
        JSONObject o = object("total", list.size());
        o.put("friend", page(list, p));
        return o;
    }

    private Object noticeList(User user, Map<String, String> p) {
        int uid = user != null ? user.id : number(p.get("uid"));
        List<JSONObject> list = new ArrayList<>();
        boolean unread = false;
        for (int i = notices.size() - 1; i >= 0; i--) {
            JSONObject n = notices.getJSONObject(i), row = new JSONObject(true);
            for (String key : new String[]{"id", "title", "noticeabstract", "created_at"}) row.put(key, n.get(key));
            row.put("is_read", readNotices.contains(uid + ":" + n.getIntValue("id")) ? 1 : 0);
            unread |= row.getIntValue("is_read") == 0;
            list.add(row);
        }
        JSONObject o = object("is_have_noread", unread ? 2 : 1);
        o.put("notice_data", page(list, p));
        return o;
    }

    private JSONArray page(List<JSONObject> list, Map<String, String> p) {
        int from = (Math.max(1, number(p.get("page"))) - 1) * PAGE_SIZE;
        JSONArray out = new JSONArray();
        out.addAll(list.subList(Math.min(from, list.size()), Math.min(list.size(), from + PAGE_SIZE)));
        return out;
    }

    /** A news row as lists show it. */
    private JSONObject item(JSONObject n) {
        JSONObject o = object("id", n.get("id"));
        for (String key : new String[]{"title", "source", "img"}) o.put(key, n.get(key));
        o.put("click_num", clicks.getOrDefault(n.getIntValue("id"), 0));
        return o;
    }

    /** The news that pass the test, as list rows. */
    private List<JSONObject> filter(Predicate<JSONObject> test) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < news.size(); i++) if (test.test(news.getJSONObject(i))) list.add(item(news.getJSONObject(i)));
        return list;
    }

    private JSONObject findNews(String id) {
        return find(news, id, "新闻不存在");
    }

    private static JSONObject find(JSONArray array, String id, String missing) {
        for (int i = 0; i < array.size(); i++) {
            if (String.valueOf(array.getJSONObject(i).get("id")).equals(id)) return array.getJSONObject(i);
        }
        throw new Fail(0, missing);
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private JSONObject tokenFor(User user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, new long[]{user.id, now()});
        return object("token", token);
    }

    private void earn(User user, int coins, String what) {
        user.balance += coins;
        String name = user.nickname.length() > 1 ? user.nickname.charAt(0) + "**" : user.nickname;
        earnings.add(name + " " + what + "获得" + coins + "金币");
    }

    /** Adds to today's count of what this user did and returns it (0 for no user). */
    private int count(User user, String what, int add) {
        return user == null ? 0 : counts.merge(user.id + ":" + today() + ":" + what, add, Integer::sum);
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(now()));
    }

    private static JSONObject object(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Reads a form-encoded or multipart body into params; returns the bytes of a multipart "file" part. */
    private static byte[] readParams(HttpExchange ex, Map<String, String> params) throws IOException {
        byte[] body = AdServer.readAll(ex.getRequestBody());
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!contentType.startsWith("multipart/") || !boundary.find()) {
            params.putAll(AdServer.form(new String(body, StandardCharsets.UTF_8)));
            return null;
        }
        byte[] file = null;
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split("--" + Pattern.quote(boundary.group(1)))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headerEnd < 0 || !name.find() || name.start() > headerEnd) continue;
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if ("file".equals(name.group(1))) file = bytes;
            else params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
        return file;
    }
}
