// Stands in for the backend of the midi app (com.caltabex.midi.http.API, BuildConfig.BASE_API), which cannot be had
// here: a small HTTP server on 127.0.0.1 only. Accounts, SMS codes, tokens, exams, messages read and uploads live in
// memory for the server's lifetime; content starts from the data file midi-data.json next to this class, and the
// files under localserver/files/ (placeholder pictures, tones, pages) are served under /files/.
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class MidiServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final long SMS_VALID_MS = 5 * 60_000L;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** An answer with a code other than "0"; the message is what the app toasts. */
    private static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its JSON body (or multipart bytes), the path parts, and the logged-in user if any. */
    private static final class Call {
        JsonObject body = new JsonObject();
        byte[] raw;
        String contentType;
        String[] args;
        String token;
        JsonObject user;
    }

    private interface Action {
        Object run(Call c) throws IOException;
    }

    private record Route(String method, Pattern path, boolean login, Action action) {
    }

    private final HttpServer http;
    private final String root;
    private final Path uploads;
    private final JsonObject db;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();           // token -> user id
    private final Map<String, String[]> smsCodes = new HashMap<>();       // phone -> {code, valid until ms}
    private final Map<String, String> lastSms = new HashMap<>();          // phone -> last code issued
    private final Map<String, Long> checkedPhones = new HashMap<>();      // phone -> checkSms passed, valid until ms
    private final Map<String, Set<String>> readMessages = new HashMap<>(); // user id -> message ids shown
    private final SecureRandom random = new SecureRandom();

    private MidiServer(int port) throws IOException {
        try (InputStream in = MidiServer.class.getResourceAsStream("midi-data.json")) {
            db = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
        }
        uploads = Files.createTempDirectory("midi-uploads");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        accountRoutes();
        contentRoutes();
        findRoutes();
        examRoutes();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "midi-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public static MidiServer start(int port) {
        try {
            return new MidiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("midi server could not start on port " + port, e);
        }
    }

    public String baseUrl() {
        return root + "api/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code issued to this phone, or null (the server also prints it, as the SMS it stands in for). */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** A copy of the records stored under key in the data (e.g. "users", "suggests"), as they are now. */
    public synchronized JsonArray records(String key) {
        return arr(key).deepCopy();
    }

    public static void main(String[] args) throws InterruptedException {
        MidiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    // ---- accounts ----

    private void accountRoutes() {
        on("POST", "student/user/loginByPass", false, c -> {
            JsonObject user = find("users", "phone", str(c.body, "phone"));
            if (user == null) throw fail("该手机号未注册");
            if (str(user, "password").isEmpty()) throw fail("该账号未设置密码，请使用验证码登录");
            if (!str(user, "password").equals(str(c.body, "password"))) throw fail("密码错误");
            return userView(user, newToken(user));
        });
        on("GET", "student/sms/send/{phone}", false, c -> {
            String phone = c.args[0];
            if (!phone.matches("1\\d{10}")) throw fail("手机号格式不正确");
            String code = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_VALID_MS)});
            lastSms.put(phone, code);
            System.out.println("[MidiServer] SMS code for " + phone + ": " + code);
            return null;
        });
        on("POST", "student/sms/check", false, c -> {
            String phone = str(c.body, "phone");
            checkSms(phone, str(c.body, "code"), false);
            checkedPhones.put(phone, System.currentTimeMillis() + SMS_VALID_MS);
            return null;
        });
        on("POST", "student/user/loginByCode", false, c -> {
            String phone = str(c.body, "phone");
            checkSms(phone, str(c.body, "code"), true);
            JsonObject user = find("users", "phone", phone);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("id", String.valueOf(nextId("users", "id")));
                for (String k : new String[]{"name", "nickname", "provinceId", "levelGuitar", "avatar", "wexin", "idcard",
                        "orgname", "sex", "birthday", "idaddress", "password"}) user.addProperty(k, "");
                user.addProperty("phone", phone);
                user.addProperty("auth", "0");
                user.add("teacherInfos", new JsonArray());
                arr("users").add(user);
            }
            return userView(user, newToken(user));
        });
        on("POST", "student/user/update/pass", true, c -> {
            if (str(c.body, "password").isEmpty()) throw fail("请输入密码");
            c.user.addProperty("password", str(c.body, "password"));
            return null;
        });
        on("POST", "student/user/reset/pass", false, c -> {
            JsonObject user = find("users", "phone", str(c.body, "phone"));
            if (user == null) throw fail("该手机号未注册");
            if (str(c.body, "password").isEmpty()) throw fail("请输入密码");
            checkSms(str(c.body, "phone"), str(c.body, "code"), true);
            user.addProperty("password", str(c.body, "password"));
            return null;
        });
        on("POST", "student/user/delete", true, c -> {
            if (!str(c.user, "phone").equals(str(c.body, "phone"))) throw fail("手机号与当前账号不符");
            checkSms(str(c.body, "phone"), str(c.body, "code"), true);
            String id = str(c.user, "id");
            arr("users").remove(c.user);
            tokens.values().removeIf(id::equals);
            return null;
        });
        on("GET", "student/user/info", true, c -> userView(c.user, c.token));
        on("GET", "student/user/update/nickname/{nickname}", true, c -> set(c.user, "nickname", c.args[0]));
        on("GET", "student/user/update/birthday/{birthday}", true, c -> set(c.user, "birthday", c.args[0]));
        on("POST", "student/user/update/phone", true, c -> {
            String phone = str(c.body, "phone");
            if (checkedPhones.getOrDefault(phone, 0L) < System.currentTimeMillis()) throw fail("请先验证新手机号");
            if (find("users", "phone", phone) != null) throw fail("该手机号已被绑定");
            checkedPhones.remove(phone);
            return set(c.user, "phone", phone);
        });
        on("POST", "student/upload", true, this::upload);
        on("POST", "student/user/update/avatar", true, c -> set(c.user, "avatar", required(c.body, "avatar")));
        on("POST", "student/user/update/photo", true, c -> set(c.user, "photo", required(c.body, "photo")));
        on("POST", "student/user/idcardorc", true, c -> {
            // No character recognition here: the pictures are kept and the fields come back as the account
            // holds them (blank for a new one), for the user to fill in on the next screen.
            JsonObject info = new JsonObject();
            info.addProperty("name", str(c.user, "name"));
            info.addProperty("pinyin", str(c.user, "namePy"));
            info.addProperty("address", str(c.user, "idaddress"));
            info.addProperty("nation", str(c.user, "nation"));
            info.addProperty("idcard", str(c.user, "idcard"));
            info.addProperty("birthday", str(c.user, "birthday"));
            info.addProperty("fake", "0");
            info.addProperty("sex", str(c.user, "sex"));
            info.addProperty("country", str(c.user, "country"));
            info.addProperty("idpic1", required(c.body, "idpic1"));
            info.addProperty("idpic2", required(c.body, "idpic2"));
            info.addProperty("cardType", "1");
            return info;
        });
        on("POST", "student/user/update/cardinfo", true, c -> {
            set(c.user, "name", required(c.body, "username"));
            set(c.user, "idcard", required(c.body, "idcard"));
            for (String k : new String[]{"sex", "country", "nation", "birthday", "namePy", "idcardType", "idpic1", "idpic2"})
                set(c.user, k, str(c.body, k));
            return set(c.user, "auth", "2");
        });
        on("POST", "student/user/aliyun/face", true, c -> {
            c.user.addProperty("certifyId", hex(16));
            return str(c.user, "certifyId");
        });
    }

    // ---- content ----

    private void contentRoutes() {
        on("GET", "student/country/all", false, c -> arr("countries"));
        on("GET", "student/nation/all", false, c -> arr("nations"));
        on("GET", "student/area/all", false, c -> arr("areas"));
        on("GET", "student/banner/{type}/list", false, c -> filter("banners", o -> str(o, "position").equals(c.args[0])));
        on("POST", "student/news/list", false, c -> page(filter("news", o -> true), c.body));
        on("GET", "student/news/info/{id}", false, c -> existing(find("news", "id", c.args[0]), "新闻不存在"));
        on("POST", "student/message/list", true, c -> {
            JsonArray page = page(filter("messages", o -> true), c.body);
            Set<String> read = readMessages.computeIfAbsent(str(c.user, "id"), k -> new HashSet<>());
            page.forEach(m -> read.add(str(m.getAsJsonObject(), "messageId")));
            return page;
        });
        on("GET", "student/message/level/list", true, c -> {
            Set<String> read = readMessages.getOrDefault(str(c.user, "id"), Set.of());
            return filter("messages", o -> !read.contains(str(o, "messageId"))).size();
        });
        on("POST", "student/major/list", false, c ->
                filter("majors", o -> !"1".equals(str(c.body, "isExam")) || o.get("isExam").getAsBoolean()));
        on("GET", "student/level/list", false, c -> arr("levels"));
        on("POST", "student/article/guide", false, c -> {
            String major = str(c.body, "majorId"), level = str(c.body, "levelId");
            JsonArray exact = filter("guides", o -> str(o, "majorId").equals(major) && str(o, "levelId").equals(level));
            JsonArray general = filter("guides", o -> str(o, "majorId").equals(major) && str(o, "levelId").isEmpty());
            if (exact.size() + general.size() == 0) throw fail("暂无该科目的备考指南");
            return (exact.size() > 0 ? exact : general).get(0);
        });
        on("POST", "student/audio/list", false, c -> page(filter("audios", byMajorLevel(c.body)), c.body));
        on("POST", "student/examAudio/list", false, c -> page(filter("examAudios", byMajorLevel(c.body)), c.body));
        on("POST", "student/video/list", false, c -> page(filter("videos", byMajorLevel(c.body)), c.body));
        on("POST", "student/track/tableList", false, c -> {
            JsonObject wrap = new JsonObject();
            wrap.add("list", page(filter("tracks", o -> true), c.body));
            return wrap;
        });
        on("POST", "student/cert/search", false, c -> existing(first(filter("certificates", o ->
                str(o, "username").equals(str(c.body, "username")) && str(o, "cardNo").equals(str(c.body, "cardNo"))
                        && str(o, "type").equals(str(c.body, "type")))), "未查询到证书，请核对姓名与证件号"));
        on("POST", "student/suggest/add", false, c -> {
            JsonObject s = c.body.deepCopy();
            required(s, "content");
            s.addProperty("userId", c.user == null ? "" : str(c.user, "id"));
            s.addProperty("createTime", now());
            arr("suggests").add(s);
            return null;
        });
        on("GET", "student/article/content/{name}", false, c ->
                existing((JsonObject) db.getAsJsonObject("articles").get(c.args[0]), "文章不存在"));
    }

    // ---- organisations and teachers ----

    private void findRoutes() {
        on("POST", "student/org/list", false, c -> page(filter("orgs", o ->
                contains(o, str(c.body, "keyword"), "name", "address") && any(str(c.body, "type"), str(o, "typeId"))
                        && inArea(o, str(c.body, "provinceId")) && inArea(o, str(c.body, "cityId"))), c.body));
        on("GET", "student/org/info/{id}", false, c -> existing(find("orgs", "id", c.args[0]), "机构不存在"));
        on("POST", "student/teacher/list4org", false, c -> {
            JsonObject wrap = new JsonObject();
            wrap.add("list", page(filter("teachers", o -> str(o, "orgId").equals(str(c.body, "orgId"))), c.body));
            return wrap;
        });
        on("POST", "student/teacher/list", false, c -> page(filter("teachers", o ->
                contains(o, str(c.body, "keyword"), "username", "orgName")
                        && (any(str(c.body, "majorId"), "") || o.getAsJsonArray("majorIds").contains(new JsonPrimitive(str(c.body, "majorId"))))
                        && inArea(o, str(c.body, "provinceId")) && inArea(o, str(c.body, "cityId"))), c.body));
        on("GET", "student/teacher/info/{id}", false, c -> existing(find("teachers", "userId", c.args[0]), "老师不存在"));
        on("POST", "student/teacher/auth", true, c -> teacherApply(c, "auth"));
        on("POST", "student/teacher/train", true, c -> teacherApply(c, "train"));
        on("POST", "student/teacher/update", true, c -> {
            JsonObject t = existing(find("teachers", "userId", str(c.user, "id")), "您还不是认证老师");
            JsonObject province = find("areas", "id", str(c.body, "provinceId"));
            JsonObject city = province == null ? null : first(filter(province.getAsJsonArray("children"),
                    o -> str(o, "id").equals(str(c.body, "cityId"))));
            if (city == null && !str(c.body, "provinceId").isEmpty()) throw fail("请选择所在城市");
            set(t, "introduction", str(c.body, "introduction"));
            if (city == null) return null; // no location sent: it stays as it is
            set(t, "provinceId", str(province, "id"));
            set(t, "province", str(province, "name"));
            set(t, "cityId", str(city, "id"));
            set(t, "city", str(city, "name"));
            return set(t, "cityName", str(city, "name"));
        });
        on("GET", "student/teacher/unbind", true, c -> {
            JsonObject t = existing(find("teachers", "userId", str(c.user, "id")), "您还不是认证老师");
            if (str(t, "orgId").isEmpty()) throw fail("未绑定机构");
            for (String k : new String[]{"orgId", "orgName", "orgPic", "orgAddress"}) set(t, k, "");
            return set(c.user, "orgname", "");
        });
    }

    private Object teacherApply(Call c, String kind) {
        JsonObject major = existing(find("majors", "id", str(c.body, "majorId")), "请选择专业");
        JsonArray infos = c.user.getAsJsonArray("teacherInfos");
        for (JsonElement e : infos)
            if (kind.equals(str(e.getAsJsonObject(), "kind")) && "1".equals(str(e.getAsJsonObject(), "state"))
                    && str(major, "name").equals(str(e.getAsJsonObject(), "majorName")))
                throw fail("已提交申请，请等待审核");
        JsonObject info = c.body.deepCopy();
        info.addProperty("kind", kind);
        info.addProperty("midigraduate", str(c.body, "userMidigraduate"));
        info.addProperty("certificateNo", "");
        info.addProperty("state", "1");
        info.addProperty("applyTime", now());
        info.addProperty("majorName", str(major, "name"));
        info.addProperty("levelName", "");
        infos.add(info);
        return null;
    }

    // ---- exams ----

    private void examRoutes() {
        on("POST", "student/exam/list", true, c -> {
            JsonArray mine = filter("exams", o -> str(o, "userId").equals(str(c.user, "id"))
                    && contains(o, str(c.body, "keyword"), "orgName", "majorName", "levelName"));
            JsonArray newestFirst = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) newestFirst.add(mine.get(i));
            return page(newestFirst, c.body);
        });
        on("GET", "student/exam/info/{id}", true, c -> exam(c, c.args[0]));
        on("POST", "student/exam/activate/{sn}", true, c -> {
            JsonObject sn = existing(find("serials", "sn", c.args[0]), "序列号不存在");
            if (sn.has("activatedBy")) throw fail("该序列号已激活");
            JsonObject org = find("orgs", "id", str(sn, "orgId"));
            JsonObject exam = sn.deepCopy();
            exam.addProperty("id", nextId("exams", "id"));
            exam.addProperty("userId", str(c.user, "id"));
            exam.addProperty("majorName", str(find("majors", "id", str(sn, "majorId")), "name"));
            exam.addProperty("levelName", str(find("levels", "id", str(sn, "levelId")), "name"));
            exam.addProperty("orgName", str(org, "name"));
            exam.addProperty("orgPic", str(org, "pic"));
            JsonArray songs = sn.getAsJsonArray("songs");
            exam.addProperty("audio1", songs.size() > 0 ? str(songs.get(0).getAsJsonObject(), "song") : "");
            exam.addProperty("audio2", songs.size() > 1 ? str(songs.get(1).getAsJsonObject(), "song") : "");
            for (String k : new String[]{"result", "comment", "recordVideo"}) exam.addProperty(k, "");
            exam.addProperty("state", "0");
            exam.add("records", new JsonArray());
            arr("exams").add(exam);
            sn.addProperty("activatedBy", str(c.user, "id"));
            return null;
        });
        on("GET", "student/exam/sninfo/{sn}", true, c -> {
            JsonObject exam = first(filter("exams", o -> str(o, "sn").equals(c.args[0]) && str(o, "userId").equals(str(c.user, "id"))));
            if (exam == null) throw fail("序列号未激活");
            JsonObject info = new JsonObject();
            info.add("id", exam.get("id"));
            for (String k : new String[]{"majorId", "levelId", "majorName", "levelName", "songs"}) info.add(k, exam.get(k));
            return info;
        });
        on("GET", "student/tencentyun/usersig/{userId}", true, c -> {
            if (!c.args[0].equals(str(c.user, "id"))) throw fail("用户不匹配");
            return "local-sig-" + hex(16);
        });
        on("POST", "student/tencentyun/record/start", true, c -> {
            JsonObject exam = exam(c, str(c.body, "examId"));
            if ("2".equals(str(exam, "state"))) throw fail("考试已结束");
            JsonObject rec = new JsonObject();
            for (String k : new String[]{"order", "roomId", "streamId"}) rec.addProperty(k, required(c.body, k));
            rec.addProperty("startTime", now());
            exam.getAsJsonArray("records").add(rec);
            set(exam, "recordVideo", str(c.body, "streamId"));
            return set(exam, "state", "1");
        });
        on("POST", "student/tencentyun/record/end", true, c -> {
            JsonObject exam = exam(c, str(c.body, "examId"));
            JsonObject rec = first(filter(exam.getAsJsonArray("records"), o -> !o.has("endTime")
                    && str(o, "order").equals(str(c.body, "order")) && str(o, "roomId").equals(str(c.body, "roomId"))));
            if (rec == null) throw fail("该曲目未开始录制");
            return set(rec, "endTime", now());
        });
        on("GET", "student/exam/finish/{examId}", true, c -> {
            JsonObject exam = exam(c, c.args[0]);
            if ("2".equals(str(exam, "state"))) throw fail("考试已提交");
            set(exam, "result", "1");
            return set(exam, "state", "2");
        });
    }

    private JsonObject exam(Call c, String id) {
        return existing(first(filter("exams", o -> str(o, "id").equals(id) && str(o, "userId").equals(str(c.user, "id")))), "考试不存在");
    }

    // ---- files ----

    private Object upload(Call c) throws IOException {
        if (c.contentType == null || !c.contentType.contains("boundary=")) throw fail("请选择文件");
        String boundary = "--" + c.contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(c.raw, ISO_8859_1).split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.substring(0, headEnd).matches("(?is).*name=\"file\".*")) continue;
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, headEnd));
            String name = fn.find() ? new String(fn.group(1).getBytes(ISO_8859_1), UTF_8) : "file";
            String ext = name.matches(".*\\.[A-Za-z0-9]{1,5}") ? name.substring(name.lastIndexOf('.')) : "";
            String stored = hex(8) + ext;
            Files.write(uploads.resolve(stored), part.substring(headEnd + 4, part.length() - 2).getBytes(ISO_8859_1));
            JsonObject file = new JsonObject();
            file.addProperty("name", name);
            file.addProperty("url", root + "files/upload/" + stored);
            return file;
        }
        throw fail("请选择文件");
    }

    private void serveFile(HttpExchange ex, String rel) throws IOException {
        byte[] bytes = null;
        if (!rel.contains("..")) {
            if (rel.startsWith("upload/")) {
                Path p = uploads.resolve(rel.substring(7));
                if (Files.isRegularFile(p)) bytes = Files.readAllBytes(p);
            } else {
                try (InputStream in = MidiServer.class.getResourceAsStream("files/" + rel)) {
                    if (in != null) bytes = in.readAllBytes();
                }
            }
        }
        if (bytes == null) {
            send(ex, 404, envelope("404", "文件不存在", null));
            return;
        }
        String ext = rel.substring(rel.lastIndexOf('.') + 1).toLowerCase();
        ex.getResponseHeaders().set("Content-Type", switch (ext) {
            case "png" -> "image/png";
            case "jpg", "jpeg" -> "image/jpeg";
            case "wav" -> "audio/wav";
            case "mp3" -> "audio/mpeg";
            case "html" -> "text/html; charset=utf-8";
            default -> "application/octet-stream";
        });
        ex.getResponseHeaders().set("Date", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC)));
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    // ---- HTTP plumbing ----

    private void on(String method, String path, boolean login, Action action) {
        routes.add(new Route(method, Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)")), login, action));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
                return;
            }
            if (path.matches("/mock/(.+/)?moob3")) { // HomeViewModel.checkConfig's remote switch
                send(ex, 200, envelope("0", "ok", db.get("config")));
                return;
            }
            String sub = path.startsWith("/api/") ? path.substring(5) : null;
            for (Route r : routes) {
                Matcher m = sub == null ? null : r.path.matcher(sub);
                if (m == null || !m.matches() || !r.method.equals(ex.getRequestMethod())) continue;
                Call c = new Call();
                c.args = new String[m.groupCount()];
                for (int i = 0; i < c.args.length; i++) c.args[i] = m.group(i + 1);
                c.raw = ex.getRequestBody().readAllBytes();
                c.contentType = ex.getRequestHeaders().getFirst("Content-Type");
                if (c.raw.length > 0 && (c.contentType == null || !c.contentType.startsWith("multipart/")))
                    c.body = JsonParser.parseString(new String(c.raw, UTF_8)).getAsJsonObject();
                c.token = ex.getRequestHeaders().getFirst("token");
                send(ex, 200, call(r, c));
                return;
            }
            send(ex, 404, envelope("404", "没有这个接口: " + ex.getRequestMethod() + " " + path, null));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, envelope("500", String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    private synchronized JsonObject call(Route r, Call c) throws IOException {
        String userId = c.token == null ? null : tokens.get(c.token);
        c.user = userId == null ? null : find("users", "id", userId);
        if (r.login() && c.user == null) return envelope("501", "请先登录", null);
        try {
            Object data = r.action().run(c);
            return envelope("0", "ok", data == null ? null : absolute(GSON.toJsonTree(data)));
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        }
    }

    private static JsonObject envelope(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Date", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC)));
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** A copy of e in which every "/files/..." string is an absolute URL of this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(absolute(x)));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(en -> o.add(en.getKey(), absolute(en.getValue())));
            return o;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/"))
            return new JsonPrimitive(root + e.getAsString().substring(1));
        return e;
    }

    // ---- store helpers ----

    private JsonObject userView(JsonObject user, String token) {
        JsonObject u = user.deepCopy();
        u.addProperty("hasPassword", str(user, "password").isEmpty() ? "0" : "1");
        u.remove("password");
        u.addProperty("token", token);
        return u;
    }

    private String newToken(JsonObject user) {
        String token = hex(16);
        tokens.put(token, str(user, "id"));
        return token;
    }

    private void checkSms(String phone, String code, boolean use) {
        String[] sent = smsCodes.get(phone);
        if (sent == null || !sent[0].equals(code) || Long.parseLong(sent[1]) < System.currentTimeMillis())
            throw fail("验证码错误或已过期");
        if (use) smsCodes.remove(phone);
    }

    private JsonArray arr(String key) {
        return db.getAsJsonArray(key);
    }

    private JsonObject find(String key, String field, String value) {
        return first(filter(key, o -> str(o, field).equals(value)));
    }

    private JsonArray filter(String key, Predicate<JsonObject> keep) {
        return filter(arr(key), keep);
    }

    private static JsonArray filter(JsonArray items, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) if (keep.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    private static JsonObject first(JsonArray items) {
        return items.isEmpty() ? null : items.get(0).getAsJsonObject();
    }

    private static JsonArray page(JsonArray items, JsonObject body) {
        int num = body.has("pageNum") ? body.get("pageNum").getAsInt() : 1;
        int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 10;
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (num - 1) * size); i < Math.min(items.size(), num * size); i++) out.add(items.get(i));
        return out;
    }

    private static Predicate<JsonObject> byMajorLevel(JsonObject body) {
        return o -> any(str(body, "majorId"), str(o, "majorId")) && any(str(body, "levelId"), str(o, "levelId"));
    }

    /** A filter value that is empty, "0" or "-1" asks for all. */
    private static boolean any(String wanted, String value) {
        return wanted.isEmpty() || wanted.equals("0") || wanted.equals("-1") || wanted.equals(value);
    }

    private static boolean inArea(JsonObject o, String areaId) {
        return any(areaId, str(o, "provinceId")) || areaId.equals(str(o, "cityId"));
    }

    private static boolean contains(JsonObject o, String keyword, String... fields) {
        if (keyword.isEmpty()) return true;
        for (String f : fields) if (str(o, f).contains(keyword)) return true;
        return false;
    }

    private int nextId(String key, String field) {
        int max = 0;
        for (JsonElement e : arr(key)) max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), field)));
        return max + 1;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String required(JsonObject o, String key) {
        if (str(o, key).isEmpty()) throw fail("缺少参数 " + key);
        return str(o, key);
    }

    private static JsonObject existing(JsonObject o, String msg) {
        if (o == null) throw fail(msg);
        return o;
    }

    /** Stores a value and answers with no data. */
    private static Object set(JsonObject o, String key, String value) {
        o.addProperty(key, value);
        return null;
    }

    private static Fail fail(String msg) {
        return new Fail("1", msg);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
