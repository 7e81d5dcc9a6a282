// Stands in for the backend of the client app (com.ralvarex.client), which cannot be had here: the ThinkPHP-style
// actions under /index.php/App/MIDIUser/<action> (form or multipart POSTs, replies {status, msg, data}) with the
// article, video and exam-paper pages under /index.php/App/User/, the cn.sytarex SDK's REST calls under /v1/ (replies
// {code, msg, data}) and its FireOlive chat websocket. A small HTTP server on 127.0.0.1 only that routes by path (beside
// port 80 also HTTPS on 443, with the test key client-tls.p12, for the one https:// call): the
// placeholder host names the client calls all point here through -Djdk.net.hosts.file=localserver/client-hosts.
// Accounts, SMS codes, tokens and every user's state live in memory for the server's lifetime; content starts from
// client-data.json next to this class, pictures and tones are served from localserver/client/, uploads from a
// temporary folder. No payment, OCR, media (signalling) or RTMP service runs here: orders and sign-ups stay unpaid,
// ID-card recognition answers with the identity fields the account holds, and room media report that they are absent.
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class ClientServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String ACTIONS = "/index.php/App/MIDIUser/";
    private static final String PAGES = "/index.php/App/User/";
    /** Where the client's WebViews load the article and video pages from (a host of client-hosts). */
    private static final String PAGE_HOST = "http://server.example";
    private static final long SMS_VALID_MS = 10 * 60_000L;
    private static final long SDK_TOKEN_SECONDS = 7 * 24 * 3600L;
    private static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ISO_LOCAL_DATE;
    private static final String[] USER_FIELDS = {"user_id", "user_name", "user_nickname", "user_phone", "user_level_guitar",
            "user_level_drum", "user_level_bass", "user_examiner_guitar", "user_examiner_drum", "user_examiner_bass", "user_avatar",
            "user_weibo", "user_weixin", "user_role", "user_city", "user_display", "user_idcard", "user_idpic1", "user_idpic2",
            "user_email", "user_sex", "user_country", "user_nation", "user_birthday", "user_reg_time", "user_last_time",
            "user_token", "user_introduction", "user_auth", "user_collection", "user_income_proportion", "user_sig"};
    /** Major id → the level field of a MIDI Sir record (1 electric guitar, 2 drums, 3 bass, 5 acoustic guitar). */
    private static final Map<String, String> SIR_LEVEL = Map.of("1", "mrmidi_guitar_level", "2", "mrmidi_drum_level",
            "3", "mrmidi_bass_level", "5", "mrmidi_mujita_level");

    /** A refused call: status 0 (or the SDK code) with a message the app shows. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(String msg) {
            this(0, msg);
        }

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The parameters of one call (query, form or multipart fields) and its uploaded files. */
    private static final class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String bearer = "";

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        String need(String key, String msg) {
            String v = get(key);
            if (v.isEmpty()) {
                throw new Fail(msg);
            }
            return v;
        }
    }

    private final HttpServer http;
    /** The same actions over TLS on 443 beside port 80 (the exam start is called with https://). */
    private final HttpsServer https;
    private final ServerSocket chatSocket;
    private final InetAddress loopback;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ClientServer");
        t.setDaemon(true);
        return t;
    });
    private final SecureRandom random = new SecureRandom();
    private final Path uploads;
    private final LocalDate today = LocalDate.now();

    private final JsonObject data;
    private final List<JsonObject> users, sirs, clubs, cities, articles, banners, audios, videos, goods, guides,
            messages, certificates, sessions, enrollments, orders, addresses;
    private final List<JsonObject> comments = new ArrayList<>(), bookOrders = new ArrayList<>(),
            suggestions = new ArrayList<>(), sirApplications = new ArrayList<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, LinkedHashSet<String>> collections = new HashMap<>();
    private final Map<String, LinkedHashMap<String, Integer>> carts = new HashMap<>();
    private final Map<String, JsonObject> sdkTokens = new HashMap<>();
    private final Map<String, Integer> sdkCalls = new HashMap<>();
    private final Map<String, JsonArray> chatRooms = new HashMap<>();
    private final Map<String, Set<ChatConn>> chatListeners = new HashMap<>();

    private ClientServer(int port) throws IOException {
        try (InputStream in = ClientServer.class.getResourceAsStream("client-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
        }
        users = records("users");
        sirs = records("sirs");
        clubs = records("clubs");
        cities = records("cities");
        articles = records("articles");
        banners = records("banners");
        audios = records("audios");
        videos = records("videos");
        goods = records("goods");
        guides = records("guides");
        messages = records("messages");
        certificates = records("certificates");
        sessions = records("exam_sessions");
        enrollments = records("enrollments");
        orders = records("orders");
        addresses = records("addresses");
        long now = seconds();
        for (JsonObject s : sessions) {
            s.addProperty("examorg_date", today.plusDays(s.get("day_offset").getAsLong()).format(DAY));
        }
        for (JsonObject e : enrollments) {
            e.addProperty("examorg_enroll_create_time", String.valueOf(now - e.get("created_days_ago").getAsLong() * 86400));
        }
        uploads = Files.createTempDirectory("client-uploads");
        // a loopback address; the setting localserver.host lets several test runs share one machine
        loopback = InetAddress.getByName(System.getProperty("localserver.host", "127.0.0.1"));
        chatSocket = new ServerSocket(0, 50, loopback);
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        https = port == 80 ? HttpsServer.create(new InetSocketAddress(loopback, 443), 0) : null;
        if (https != null) {
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            https.createContext("/", this::handle);
            https.setExecutor(pool);
        }
    }

    /**
     * TLS with the self-signed key of client-tls.p12 (password "localserver", name service.example); a run trusts
     * it through the setting javax.net.ssl.trustStore=that file.
     */
    private static SSLContext tls() throws IOException {
        try (InputStream in = ClientServer.class.getResourceAsStream("client-tls.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "localserver".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "localserver".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static ClientServer start(int port) {
        try {
            ClientServer server = new ClientServer(port);
            server.http.start();
            if (server.https != null) {
                server.https.start();
            }
            server.pool.execute(server::acceptChat);
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        if (https != null) {
            https.stop(0);
        }
        try {
            chatSocket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    /** The SMS code last issued to this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        String[] sms = smsCodes.get(phone);
        return sms == null ? null : sms[0];
    }

    /** The feedback (suggest) and the MIDI Sir application (applyMrmidi) this user sent last, or null. */
    public synchronized JsonObject lastSuggestion(String userId) {
        return last(suggestions, "suggest_user_id", userId);
    }

    public synchronized JsonObject lastSirApplication(String userId) {
        return last(sirApplications, "user_id", userId);
    }

    /** How many times the SDK has called this /v1/ path (e.g. "/v1/login/tourist") so far. */
    public synchronized int sdkCalls(String path) {
        return sdkCalls.getOrDefault(path, 0);
    }

    /** This user's shop orders, paid ("order_paystatus" "2") or not ("1"), oldest first. */
    public synchronized List<JsonObject> orders(String userId) {
        return filter(orders, o -> s(o, "order_user_id").equals(userId)).stream().map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    private static JsonObject last(List<JsonObject> list, String key, String userId) {
        List<JsonObject> mine = filter(list, x -> s(x, key).equals(userId));
        return mine.isEmpty() ? null : mine.get(mine.size() - 1).deepCopy();
    }

    public static void main(String[] args) {
        ClientServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        System.out.println("ClientServer: the client app's backend (" + ACTIONS + "<action>, " + PAGES + "...), the SDK's REST"
                + " calls (/v1/...) and files on http://127.0.0.1:" + server.port() + "/; FireOlive chat on "
                + server.chatUrl() + ". Point the client at it with -Djdk.net.hosts.file="
                + "stubs/src/main/resources/localserver/client-hosts. Seeded accounts: 13800000000 / 12345678, 13700000000 / 12345678 (identity verified), 13600000000 / 12345678 (addresses, a paid order).");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req req = request(ex);
            if (path.startsWith(ACTIONS + "showVerify")) {
                send(ex, 200, "image/png", captcha());
            } else if (path.startsWith(ACTIONS)) {
                String action = path.substring(ACTIONS.length()).split("/")[0];
                JsonObject reply;
                try {
                    synchronized (this) {
                        reply = action(action, req);
                    }
                } catch (Fail f) {
                    reply = reply(0, f.getMessage(), null);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(UTF_8));
            } else if (path.startsWith("/v1/")) {
                JsonObject reply;
                try {
                    synchronized (this) {
                        reply = sdk(path, req);
                    }
                } catch (Fail f) {
                    reply = obj("code", f.code == 0 ? 1 : f.code, "msg", f.getMessage(), "data", null);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(UTF_8));
            } else if (path.startsWith(PAGES)) {
                String page;
                synchronized (this) {
                    page = webPage(path.substring(PAGES.length()));
                }
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8",
                        (page == null ? "<html><body>页面不存在</body></html>" : page).getBytes(UTF_8));
            } else if (path.startsWith("/Uploads/")) {
                Path file = uploads.resolve(path.substring("/Uploads/".length())).normalize();
                if (file.startsWith(uploads) && Files.isRegularFile(file)) {
                    send(ex, 200, contentType(path), Files.readAllBytes(file));
                } else {
                    send(ex, 404, "text/plain", "no such upload".getBytes(UTF_8));
                }
            } else if (path.startsWith("/Public/client/") && !path.contains("..")) {
                try (InputStream in = ClientServer.class.getResourceAsStream(path.substring("/Public/".length()))) {
                    if (in == null) {
                        send(ex, 404, "text/plain", "no such file".getBytes(UTF_8));
                    } else {
                        send(ex, 200, contentType(path), in.readAllBytes());
                    }
                }
            } else {
                send(ex, 404, "application/json; charset=utf-8",
                        GSON.toJson(reply(0, "接口不存在：" + path, null)).getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(reply(0, "服务器错误：" + e, null)).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Req request(HttpExchange ex) throws IOException {
        Req req = new Req();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, req);
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            req.bearer = auth.substring(7).trim();
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/") && boundary.find()) {
            parseMultipart(body, boundary.group(1), req);
        } else if (body.length > 0) {
            parseForm(new String(body, UTF_8), req);
        }
        return req;
    }

    private static void parseForm(String form, Req req) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                req.params.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delimiter = ("--" + boundary).getBytes(ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(ISO_8859_1);
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int head = indexOf(body, headEnd, start);
            int next = head < 0 ? -1 : indexOf(body, delimiter, head + 4);
            if (next < 0) {
                return;
            }
            String headers = new String(body, start, head - start, UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            Matcher n = name.matcher(headers);
            Matcher f = fileName.matcher(headers);
            if (n.find()) {
                if (f.find()) {
                    req.files.put(n.group(1), content);
                    req.fileNames.put(n.group(1), f.group(1));
                } else {
                    req.params.put(n.group(1), new String(content, UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) {
            return "image/png";
        } else if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (path.endsWith(".wav")) {
            return "audio/wav";
        }
        return "application/octet-stream";
    }

    private static JsonObject reply(int status, String msg, JsonElement data) {
        return obj("status", status, "msg", msg, "data", data);
    }

    private static JsonObject ok(String msg, JsonElement data) {
        return reply(1, msg, data);
    }

    // ---------------------------------------------------------------- the App/MIDIUser actions

    private JsonObject action(String action, Req r) {
        switch (action) {
            // accounts
            case "getVersion":
                return ok("", data.get("version"));
            case "login": {
                String account = r.need("user_id", "请输入手机号");
                JsonObject u = find(users, x -> account.equals(s(x, "user_phone")) || account.equals(s(x, "user_id")));
                if (u == null || !s(u, "user_password").equals(r.get("user_password"))) {
                    throw new Fail("账号或密码错误");
                }
                u.addProperty("user_token", token());
                u.addProperty("user_last_time", String.valueOf(seconds()));
                return ok("登录成功", userView(u));
            }
            case "sendMsgCodeApp": {
                String phone = phone(r.get("user_phone"));
                if (!r.get("sign").isEmpty() && !r.get("sign").equals(md5(r.get("time") + md5(phone) + "midilevel"))) {
                    throw new Fail("签名错误");
                }
                String code = String.format("%06d", random.nextInt(1_000_000));
                smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
                System.out.println("[ClientServer] SMS code for " + phone + ": " + code);
                return ok("验证码已发送", new JsonPrimitive(code));
            }
            case "register": {
                String phone = phone(r.get("user_phone"));
                String password = password(r.get("user_password"));
                if (find(users, x -> phone.equals(s(x, "user_phone"))) != null) {
                    throw new Fail("该手机号已注册");
                }
                useSmsCode(phone);
                JsonObject u = obj("user_id", nextId(users, "user_id"), "user_phone", phone, "user_password", password,
                        "user_nickname", "用户" + phone.substring(phone.length() - 4), "user_auth", "1", "user_role", "1",
                        "user_display", "1", "user_level_guitar", "0", "user_level_drum", "0", "user_level_bass", "0",
                        "user_reg_time", String.valueOf(seconds()), "user_last_time", String.valueOf(seconds()), "user_token", token());
                users.add(u);
                return ok("注册成功", userView(u));
            }
            case "resetPassword": {
                String phone = phone(r.get("user_phone"));
                JsonObject u = find(users, x -> phone.equals(s(x, "user_phone")));
                if (u == null) {
                    throw new Fail("该手机号未注册");
                }
                String password = password(r.get("user_password"));
                useSmsCode(phone);
                u.addProperty("user_password", password);
                u.addProperty("user_token", "");
                return ok("密码已重置，请重新登录", null);
            }
            case "updatePassword": {
                JsonObject u = user(r.get("user_id"));
                if (!s(u, "user_password").equals(r.get("user_password"))) {
                    throw new Fail("原密码错误");
                }
                u.addProperty("user_password", password(r.get("user_newpassword")));
                u.addProperty("user_token", "");
                return ok("密码修改成功，请重新登录", null);
            }
            case "editUserinfoNoToken":
                return editUser(r, "user_nickname", "user_name", "user_email", "user_avatar");
            case "editUserinfo":
                return editUser(r, "user_nickname", "user_name", "user_email", "user_avatar", "user_weixin", "user_phone");
            case "upload":
                return ok("上传成功", new JsonPrimitive(store(r)));
            case "idauth": {
                // No character recognition here: the photo is kept and the card's fields come back as the account
                // holds them.
                JsonObject u = user(r.get("user_id"));
                store(r);
                if (s(u, "user_name").isEmpty()) {
                    throw new Fail("身份证未识别：账号未填写真实姓名，请选择“未办理身份证”手动填写");
                }
                String[] birth = (s(u, "user_birthday") + "--").split("-", -1);
                JsonObject card = new JsonObject();
                card.addProperty("name", s(u, "user_name"));
                card.addProperty("gender", "1".equals(s(u, "user_sex")) ? "男" : "2".equals(s(u, "user_sex")) ? "女" : "");
                card.addProperty("byear", birth[0]);
                card.addProperty("bmonth", birth[1]);
                card.addProperty("bday", birth[2]);
                card.addProperty("people", s(u, "user_nation"));
                card.addProperty("address", s(u, "user_idaddress"));
                card.addProperty("idnumber", s(u, "user_idcard"));
                return ok("识别成功", card);
            }
            case "submitAuthinfo": {
                JsonObject u = user(r.get("user_id"));
                String name = r.need("user_name", "请填写真实姓名");
                String idCard = r.need("user_idcard", "请填写证件号码");
                if (!idCard.matches("\\d{15}|\\d{17}[\\dXx]")) {
                    throw new Fail("证件号码格式错误");
                }
                String pic = r.need("user_idpic1", "请上传证件照片");
                u.addProperty("user_name", name);
                u.addProperty("user_idcard", idCard);
                u.addProperty("user_idpic1", pic);
                u.addProperty("user_idaddress", r.get("user_idaddress"));
                for (String key : new String[]{"user_sex", "user_birthday", "user_nation", "user_email"}) {
                    if (!r.get(key).isEmpty()) {
                        u.addProperty(key, r.get(key));
                    }
                }
                u.addProperty("user_auth", "2");
                return ok("认证信息已提交，等待审核", userView(u));
            }
            case "suggest": {
                JsonObject u = user(r.get("suggest_user_id"));
                String content = r.need("suggest_content", "请填写反馈内容");
                if (!r.get("suggest_type").matches("[1-5]")) {
                    throw new Fail("请选择反馈类型");
                }
                suggestions.add(obj("suggest_user_id", s(u, "user_id"), "suggest_type", r.get("suggest_type"),
                        "suggest_content", content, "suggest_app", r.get("suggest_app"), "suggest_time", String.valueOf(seconds())));
                return ok("提交成功，感谢您的反馈", null);
            }
            case "applyMrmidi": {
                JsonObject u = user(r.get("user_id"));
                String major = r.get("major_id");
                if (!SIR_LEVEL.containsKey(major)) {
                    throw new Fail("请选择专业");
                }
                if (!r.get("level").matches("[1-4]")) {
                    throw new Fail("请选择等级");
                }
                if (find(sirApplications, a -> s(a, "user_id").equals(s(u, "user_id")) && s(a, "major_id").equals(major)) != null) {
                    throw new Fail("您已提交过该专业的申请，请等待审核");
                }
                JsonObject a = new JsonObject();
                for (String key : new String[]{"user_id", "major_id", "level", "link", "orgname", "introduction", "midigraduate"}) {
                    a.addProperty(key, r.get(key));
                }
                a.addProperty("status", "pending");
                sirApplications.add(a);
                return ok("申请已提交，请等待审核", null);
            }

            // content and search
            case "bannerList": {
                tokenUser(r, false);
                String position = r.get("banner_position");
                String club = r.get("banner_midiclub_id");
                return ok("", array(filter(banners, b -> s(b, "banner_position").equals(position)
                        && (club.isEmpty() || s(b, "banner_midiclub_id").equals(club)))));
            }
            case "articleOther":
                tokenUser(r, false);
                return ok("", array(articleList("other")));
            case "aboutMIDI":
                return ok("", array(articleList("about")));
            case "examPaper":
                return ok("", new JsonPrimitive(PAGES + "exam_paper"));
            case "audioList":
                return ok("", array(page(filter(audios, a -> s(a, "audio_major_id").equals(r.get("audio_major_id"))
                        && s(a, "audio_level").equals(r.get("audio_level"))), r.get("p"))));
            case "audioDetails": {
                JsonObject a = need(audios, "audio_id", r.get("audio_id"), "音频不存在");
                return ok("", obj("comment", array(commentList("2", s(a, "audio_id"))),
                        "video", array(videoList(r.get("major_id"), r.get("level"), null)),
                        "goods", relatedGoods(r.get("major_id"), r.get("level"))));
            }
            case "videoList":
                return ok("", array(page(videoList(r.get("video_major_id"), r.get("video_level"), null), r.get("p"))));
            case "videoDetails": {
                JsonObject v = need(videos, "video_id", r.get("video_id"), "视频不存在");
                return ok("", obj("video", array(videoList(r.get("major_id"), r.get("level"), s(v, "video_id"))),
                        "goods", relatedGoods(r.get("major_id"), r.get("level")),
                        "audio", array(filter(audios, a -> s(a, "audio_major_id").equals(r.get("major_id"))
                                && s(a, "audio_level").equals(r.get("level"))))));
            }
            case "examGuide": {
                String major = r.get("type");
                String level = r.get("level");
                JsonObject g = find(guides, x -> s(x, "major_id").equals(major) && s(x, "level").equals(level));
                if (g == null) {
                    throw new Fail("暂无该专业该级别的考试指南");
                }
                return ok("", obj("article", obj("article_title", s(g, "article_title"), "article_content", s(g, "article_content")),
                        "video", array(videoList(major, level, null)), "goods", relatedGoods(major, level),
                        "audio", array(filter(audios, a -> s(a, "audio_major_id").equals(major) && s(a, "audio_level").equals(level)))));
            }
            case "comment": {
                JsonObject u = user(r.get("comment_user_id"));
                String object = r.get("comment_object");
                String id = r.get("comment_object_id");
                if (!("1".equals(object) && find(sirs, x -> s(x, "user_id").equals(id)) != null)
                        && !("2".equals(object) && find(audios, x -> s(x, "audio_id").equals(id)) != null)) {
                    throw new Fail("评论对象不存在");
                }
                String content = r.need("comment_content", "评论不能为空");
                comments.add(obj("comment_id", nextId(comments, "comment_id"), "comment_user_id", s(u, "user_id"),
                        "comment_object", object, "comment_object_id", id, "comment_content", content,
                        "comment_date", java.time.LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))));
                return ok("评论成功", null);
            }
            case "commentList":
                return ok("", array(page(commentList(r.get("comment_object"), r.get("comment_object_id")), r.get("p"))));
            case "checkCollection": {
                JsonObject u = user(r.get("user_id"));
                return ok("", new JsonPrimitive(collected(u).contains(r.get("video_id")) ? "1" : "2"));
            }
            case "addCollection": {
                JsonObject u = user(r.get("user_id"));
                JsonObject v = need(videos, "video_id", r.get("video_id"), "视频不存在");
                collected(u).add(s(v, "video_id"));
                return ok("收藏成功", new JsonPrimitive("1"));
            }
            case "deleteCollection": {
                JsonObject u = user(r.get("user_id"));
                if ("2".equals(r.get("type"))) {
                    collected(u).clear();
                    return ok("已清空收藏", new JsonPrimitive("2"));
                }
                collected(u).remove(r.need("video_id", "请选择视频"));
                return ok("已取消收藏", new JsonPrimitive("2"));
            }
            case "myCollection": {
                Set<String> ids = collected(user(r.get("user_id")));
                return ok("", array(videoList(null, null, null).stream().filter(v -> ids.contains(s(v, "video_id")))
                        .collect(Collectors.toList())));
            }
            case "messageList": {
                String userId = r.get("message_user_id");
                List<JsonObject> list = filter(messages, m -> s(m, "message_user_id").equals("0") || s(m, "message_user_id").equals(userId));
                list.sort(Comparator.comparingLong((JsonObject m) -> Long.parseLong(s(m, "message_time"))).reversed());
                return ok("", array(page(list, r.get("p"))));
            }
            case "messageInfo":
                return ok("", need(messages, "message_id", r.get("id"), "消息不存在"));
            case "search":
                return ok("", array(page("2".equals(r.get("type")) ? clubSearch(r) : sirSearch(r), r.get("p"))));
            case "cityList": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : cities) {
                    JsonObject o = c.deepCopy();
                    String id = s(c, "city_id");
                    o.addProperty("mrmidi_count", String.valueOf(filter(sirs, x -> s(x, "city_id").equals(id)).size()));
                    o.addProperty("examroom_count", filter(clubs, x -> s(x, "city_id").equals(id) && !upcoming(s(x, "midiclub_id")).isEmpty()).size());
                    if (!"0".equals(r.get("type")) || o.get("examroom_count").getAsInt() > 0) {
                        list.add(o);
                    }
                }
                return ok("", array(list));
            }
            case "certificateSearch": {
                if ("1".equals(r.get("type"))) {
                    String num = r.need("num", "请输入证书编号");
                    return ok("", certificateView(need(certificates, "certificate_num", num, "未查询到该证书")));
                }
                String userId = r.need("user_id", "请选择用户");
                String major = r.get("major_id");
                JsonObject c = find(certificates, x -> s(x, "user_id").equals(userId)
                        && (major.isEmpty() || s(x, "certificate_major_id").equals(major)));
                return ok("", c == null ? null : certificateView(c));
            }
            case "getClubExamList": {
                JsonObject club = need(clubs, "midiclub_id", r.get("org_id"), "俱乐部不存在");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject session : upcoming(s(club, "midiclub_id"))) {
                    JsonObject o = sessionView(session);
                    o.addProperty("examorg_date", s(session, "examorg_date"));
                    list.add(o);
                }
                return ok("", array(list));
            }

            // exams
            case "examLog": {
                JsonObject u = user(r.get("id"));
                JsonObject o = new JsonObject();
                String[][] majors = {{"guitar", "1"}, {"drum", "2"}, {"bass", "3"}};
                for (String[] m : majors) {
                    int passed = 0;
                    boolean any = false;
                    for (JsonObject e : enrollments) {
                        if (s(e, "user_id").equals(s(u, "user_id")) && s(e, "examorg_enroll_major").equals(m[1])
                                && "2".equals(s(e, "examorg_enroll_result"))) {
                            any = true;
                            passed = Math.max(passed, Integer.parseInt(s(e, "examorg_enroll_level")));
                        }
                    }
                    o.add(m[0], obj("log", any ? "2" : "1", "level", String.valueOf(passed)));
                }
                return ok("", o);
            }
            case "onlineExamTime": {
                LocalDate day = date(r.get("exam_ymd"));
                if (day.isBefore(today)) {
                    throw new Fail("请选择今天以后的日期");
                }
                return ok("", data.get("online_exam_times"));
            }
            case "getOrgExamList": {
                String date = r.get("date");
                String major = r.get("major_id");
                String city = r.get("city");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject session : sessions) {
                    JsonObject club = find(clubs, c -> s(c, "midiclub_id").equals(s(session, "examorg_orgid")));
                    if (s(session, "examorg_date").equals(date) && (major.isEmpty() || majors(session).contains(major))
                            && (city.isEmpty() || "0".equals(city) || s(club, "city_id").equals(city))) {
                        list.add(sessionView(session));
                    }
                }
                return ok("", array(page(list, r.get("p"))));
            }
            case "selectCurrentOrg":
                selectable(user(r.get("user_id")), r.get("examorg_id"));
                return ok("可以选择该考场", null);
            case "examFee":
                return ok("", new JsonPrimitive(fee(r.get("level"))));
            case "applyOrgExam": {
                JsonObject u = user(r.get("user_id"));
                JsonObject session = selectable(u, r.get("examorg_id"));
                String major = r.get("major_id");
                if (!majors(session).contains(major)) {
                    throw new Fail("该考场不设此专业");
                }
                String fee = fee(r.get("level"));
                String avatar = r.need("avatar", "请上传一寸照片");
                JsonObject e = obj("examorg_enroll_id", nextId(enrollments, "examorg_enroll_id"), "user_id", s(u, "user_id"),
                        "examorg_id", s(session, "examorg_id"), "examorg_enroll_major", major, "examorg_enroll_level", r.get("level"),
                        "examorg_enroll_result", "1", "examorg_enroll_mark", "", "examorg_enroll_comment", "",
                        "examorg_enroll_create_time", String.valueOf(seconds()), "avatar", avatar, "fee", fee, "paid", false);
                enrollments.add(e);
                return ok("报名已提交，等待支付", payment(r.get("pay_type"), "E" + s(e, "examorg_enroll_id"), "考级报名费", fee));
            }
            case "myOrgExam": {
                JsonObject u = user(r.get("user_id"));
                boolean done = "3".equals(r.get("status"));
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject e : enrollments) {
                    if (s(e, "user_id").equals(s(u, "user_id")) && e.get("paid").getAsBoolean()
                            && date(s(session(e), "examorg_date")).isBefore(today) == done) {
                        list.add(enrollView(e));
                    }
                }
                return ok("", array(list));
            }
            case "examInfo":
                return ok("", enrollView(need(enrollments, "examorg_enroll_id", r.get("id"), "考试不存在")));
            case "examStart": {
                JsonObject u = tokenUser(r, true);
                JsonObject e = need(enrollments, "examorg_enroll_id", r.get("exam_id"), "考试不存在");
                if (!s(e, "user_id").equals(s(u, "user_id"))) {
                    throw new Fail("这不是您报名的考试");
                }
                if (!e.get("paid").getAsBoolean()) {
                    throw new Fail("报名费未支付");
                }
                if (!today.format(DAY).equals(s(session(e), "examorg_date"))) {
                    throw new Fail("考试还未开始");
                }
                return ok("考试已开始", obj("room_id", s(e, "examorg_enroll_id")));
            }
            case "bookFee":
                return ok("", data.get("book_fee"));
            case "createBookOrder": {
                JsonObject e = need(enrollments, "examorg_enroll_id", r.get("exam_id"), "考试不存在");
                if (!"2".equals(s(e, "examorg_enroll_result"))) {
                    throw new Fail("考试通过后才能申请证书");
                }
                JsonObject o = obj("book_order_id", nextId(bookOrders, "book_order_id"), "exam_id", s(e, "examorg_enroll_id"),
                        "fee", data.get("book_fee"), "paid", false);
                bookOrders.add(o);
                return ok("证书订单已创建，等待支付", payment(r.get("pay_type"), "B" + s(o, "book_order_id"), "证书工本费", s(o, "fee")));
            }

            // shop
            case "goodsDetails": {
                JsonObject g = find(goods, x -> s(x, "goods_category").equals(r.get("type"))
                        && s(x, "goods_major_id").equals(r.get("major_id")) && s(x, "goods_level").equals(r.get("level")));
                if (g == null) {
                    throw new Fail("暂无该专业该级别的商品");
                }
                JsonObject o = g.deepCopy();
                o.add("freight", data.get("freight_price"));
                return ok("", o);
            }
            case "goodsList": {
                double low = goods.stream().mapToDouble(g -> price(s(g, "goods_price"))).min().orElse(0);
                double high = goods.stream().mapToDouble(g -> price(s(g, "goods_price"))).max().orElse(0);
                return ok("", obj("lowest", money(low), "highest", money(high)));
            }
            case "freight":
                return ok("", obj("freight_price", data.get("freight_price")));
            case "addShoppingcart": {
                JsonObject u = user(r.get("shoppingcart_user_id"));
                JsonObject g = need(goods, "goods_id", r.get("shoppingcart_goods_id"), "商品不存在");
                if ("2".equals(s(g, "goods_sell_out"))) {
                    throw new Fail("该商品已售罄");
                }
                int quantity = count(r.get("shoppingcart_quantity"));
                cart(u).merge(s(g, "goods_id"), quantity, Integer::sum);
                return ok("已加入购物车", null);
            }
            case "shoppingcartList": {
                List<JsonObject> list = new ArrayList<>();
                for (Map.Entry<String, Integer> item : cart(user(r.get("shoppingcart_user_id"))).entrySet()) {
                    JsonObject g = find(goods, x -> s(x, "goods_id").equals(item.getKey()));
                    list.add(obj("goods_id", item.getKey(), "goods_name", s(g, "goods_name"), "goods_price", s(g, "goods_price"),
                            "goods_pic", s(g, "goods_pic"), "quantity", String.valueOf(item.getValue())));
                }
                return ok("", array(list));
            }
            case "delOneGoods": {
                JsonObject u = tokenUser(r, true);
                if (!s(u, "user_id").equals(r.get("user_id"))) {
                    throw new Fail("登录已失效，请重新登录");
                }
                if (cart(u).remove(r.get("goods_id")) == null) {
                    throw new Fail("购物车中没有该商品");
                }
                return ok("已删除", null);
            }
            case "createOrder": {
                JsonObject u = user(r.get("user_id"));
                JsonObject address = find(addresses, a -> s(a, "address_id").equals(r.get("address"))
                        && s(a, "address_user_id").equals(s(u, "user_id")));
                if (address == null) {
                    throw new Fail("请选择收货地址");
                }
                double total = 0;
                int items = 0;
                Map<String, Integer> details = new LinkedHashMap<>();
                for (String item : r.need("details", "请选择商品").split(",")) {
                    String[] part = item.split(":");
                    JsonObject g = need(goods, "goods_id", part[0].trim(), "商品不存在");
                    if ("2".equals(s(g, "goods_sell_out"))) {
                        throw new Fail(s(g, "goods_name") + "已售罄");
                    }
                    int quantity = count(part.length > 1 ? part[1].trim() : "1");
                    details.merge(s(g, "goods_id"), quantity, Integer::sum);
                    total += price(s(g, "goods_price")) * quantity;
                    items += quantity;
                }
                // The shop screen's total includes the freight, the cart's does not: the order charges what was shown.
                double paid = price(r.need("totalprice", "订单金额有误"));
                double freight = price(data.get("freight_price").getAsString());
                double express;
                if (Math.abs(paid - total) < 0.01) {
                    express = 0;
                } else if (Math.abs(paid - total - freight) < 0.01) {
                    express = freight;
                } else {
                    throw new Fail("订单金额有误，请刷新后重试");
                }
                String id = nextId(orders, "order_id");
                JsonObject o = obj("order_id", id, "order_num", today.format(DateTimeFormatter.BASIC_ISO_DATE)
                                + String.format("%04d", Integer.parseInt(id)), "order_user_id", s(u, "user_id"),
                        "order_details", details.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",")),
                        "order_totalprice", money(total + express), "order_address", s(address, "address_id"), "order_paystatus", "1",
                        "order_express_com", "", "order_express_no", "", "order_express_price", money(express),
                        "order_createtime", String.valueOf(seconds()), "order_endtime", "");
                orders.add(o);
                details.keySet().forEach(cart(u)::remove);
                return ok("订单已创建，等待支付（共" + items + "件）", payment(r.get("pay_type"), s(o, "order_num"), "迷笛商城订单",
                        s(o, "order_totalprice")));
            }
            case "paidOrder": {
                JsonObject u = user(r.get("user_id"));
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : orders) {
                    if (s(o, "order_user_id").equals(s(u, "user_id")) && "2".equals(s(o, "order_paystatus"))) {
                        list.add(orderView(o));
                    }
                }
                return ok("", array(list));
            }
            case "delOrder": {
                JsonObject u = user(r.get("user_id"));
                JsonObject o = find(orders, x -> s(x, "order_id").equals(r.get("order_id")) && s(x, "order_user_id").equals(s(u, "user_id")));
                if (o == null) {
                    throw new Fail("订单不存在");
                }
                orders.remove(o);
                return ok("订单已删除", null);
            }
            case "addressList": {
                String userId = r.get("address_user_id");
                List<JsonObject> list = filter(addresses, a -> s(a, "address_user_id").equals(userId));
                return list.isEmpty() ? reply(0, "暂无收货地址", new JsonArray()) : ok("", array(list));
            }
            case "addAddress":
            case "editAddress": {
                JsonObject u = user(r.get("address_user_id"));
                JsonObject a;
                if ("addAddress".equals(action)) {
                    a = obj("address_id", nextId(addresses, "address_id"), "address_user_id", s(u, "user_id"));
                } else {
                    a = find(addresses, x -> s(x, "address_id").equals(r.get("address_id")) && s(x, "address_user_id").equals(s(u, "user_id")));
                    if (a == null) {
                        throw new Fail("收货地址不存在");
                    }
                }
                String name = r.need("address_username", "请填写收货人");
                String phone = phone(r.get("address_userphone"));
                String place = r.need("address_address", "请填写收货地址");
                a.addProperty("address_username", name);
                a.addProperty("address_userphone", phone);
                a.addProperty("address_address", place);
                a.addProperty("address_zipcode", r.get("address_zipcode"));
                a.addProperty("address_default", "1".equals(r.get("address_default")) ? "1" : "0");
                if ("1".equals(s(a, "address_default"))) {
                    for (JsonObject other : addresses) {
                        if (s(other, "address_user_id").equals(s(u, "user_id"))) {
                            other.addProperty("address_default", "0");
                        }
                    }
                    a.addProperty("address_default", "1");
                }
                if ("addAddress".equals(action)) {
                    addresses.add(a);
                }
                return ok("保存成功", null);
            }
            case "deleteAddress": {
                JsonObject a = need(addresses, "address_id", r.get("address_id"), "收货地址不存在");
                addresses.remove(a);
                return ok("已删除", null);
            }
            default:
                throw new Fail("接口不存在：" + action);
        }
    }

    private JsonObject editUser(Req r, String... fields) {
        JsonObject u = user(r.get("user_id"));
        boolean changed = false;
        for (String key : fields) {
            String value = r.get(key);
            if (value.isEmpty()) {
                continue;
            }
            if ("user_phone".equals(key)) {
                String phone = phone(value);
                if (find(users, x -> phone.equals(s(x, "user_phone")) && x != u) != null) {
                    throw new Fail("该手机号已被其他账号使用");
                }
                useSmsCode(phone);
            }
            u.addProperty(key, value);
            changed = true;
        }
        if (!changed) {
            throw new Fail("没有要修改的资料");
        }
        return ok("修改成功", null);
    }

    /** Stores the uploaded "file" and returns the path it is served under. */
    private String store(Req r) {
        byte[] file = r.files.get("file");
        if (file == null || file.length == 0) {
            throw new Fail("请选择要上传的图片");
        }
        String name = r.fileNames.getOrDefault("file", "");
        Matcher ext = Pattern.compile("\\.([A-Za-z0-9]{1,5})$").matcher(name);
        String rel = today.format(DateTimeFormatter.BASIC_ISO_DATE) + "/" + token().substring(0, 16) + "."
                + (ext.find() ? ext.group(1).toLowerCase() : "png");
        try {
            Path target = uploads.resolve(rel);
            Files.createDirectories(target.getParent());
            Files.write(target, file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return "/Uploads/" + rel;
    }

    // ---------------------------------------------------------------- views and lookups

    private JsonObject userView(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String key : USER_FIELDS) {
            o.addProperty(key, s(u, key));
        }
        o.addProperty("user_collection", String.valueOf(collected(u).size()));
        return o;
    }

    private JsonObject user(String id) {
        JsonObject u = find(users, x -> s(x, "user_id").equals(id));
        if (u == null) {
            throw new Fail("用户不存在，请重新登录");
        }
        return u;
    }

    /** The user the DecodeUtil field user_token names; without the field only when not required. */
    private JsonObject tokenUser(Req r, boolean required) {
        String token = r.get("user_token");
        if (token.isEmpty() && !required) {
            return null;
        }
        JsonObject u = token.isEmpty() ? null : find(users, x -> token.equals(s(x, "user_token")));
        if (u == null) {
            throw new Fail("登录已失效，请重新登录");
        }
        return u;
    }

    private void useSmsCode(String phone) {
        String[] sms = smsCodes.get(phone);
        if (sms == null || System.currentTimeMillis() - Long.parseLong(sms[1]) > SMS_VALID_MS) {
            throw new Fail("请先获取短信验证码");
        }
        smsCodes.remove(phone);
    }

    private static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        return phone;
    }

    private static String password(String password) {
        if (password.length() < 6) {
            throw new Fail("密码长度不少于6位");
        }
        return password;
    }

    private LinkedHashSet<String> collected(JsonObject u) {
        return collections.computeIfAbsent(s(u, "user_id"), k -> new LinkedHashSet<>());
    }

    private LinkedHashMap<String, Integer> cart(JsonObject u) {
        return carts.computeIfAbsent(s(u, "user_id"), k -> new LinkedHashMap<>());
    }

    private List<JsonObject> articleList(String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : filter(articles, x -> s(x, "kind").equals(kind))) {
            list.add(obj("article_id", s(a, "article_id"), "article_url", PAGE_HOST + PAGES + "article_details/id/" + s(a, "article_id"),
                    "article_title", s(a, "article_title"), "article_pic", s(a, "article_pic")));
        }
        return list;
    }

    /** Videos of a major and level (all when null), without the one excluded, with their page and collect count. */
    private List<JsonObject> videoList(String major, String level, String exclude) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : videos) {
            String id = s(v, "video_id");
            if ((major == null || s(v, "video_major_id").equals(major)) && (level == null || s(v, "video_level").equals(level))
                    && !id.equals(exclude)) {
                JsonObject o = v.deepCopy();
                o.addProperty("video_file", PAGE_HOST + PAGES + "video_play/id/" + id);
                o.addProperty("video_collect_count", String.valueOf(collections.values().stream().filter(c -> c.contains(id)).count()));
                list.add(o);
            }
        }
        return list;
    }

    private JsonElement relatedGoods(String major, String level) {
        JsonObject g = find(goods, x -> s(x, "goods_major_id").equals(major) && s(x, "goods_level").equals(level));
        return g == null ? JsonNull.INSTANCE : g;
    }

    private List<JsonObject> commentList(String object, String id) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject c = comments.get(i);
            if (s(c, "comment_object").equals(object) && s(c, "comment_object_id").equals(id)) {
                JsonObject u = find(users, x -> s(x, "user_id").equals(s(c, "comment_user_id")));
                list.add(obj("user_name", s(u, "user_name"), "user_nickname", s(u, "user_nickname"), "user_avatar", s(u, "user_avatar"),
                        "comment_content", s(c, "comment_content"), "comment_date", s(c, "comment_date")));
            }
        }
        return list;
    }

    private List<JsonObject> sirSearch(Req r) {
        String sex = r.get("sex"), major = r.get("major_id"), level = r.get("level"), name = r.get("user_name");
        String city = r.get("city"), club = r.get("club_name");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject sir : sirs) {
            JsonObject c = find(clubs, x -> s(x, "midiclub_id").equals(s(sir, "user_midiclub_id")));
            String field = SIR_LEVEL.get(major);
            boolean levelOk = level.isEmpty() || "0".equals(level) || (field != null ? level.equals(s(sir, field))
                    : SIR_LEVEL.values().stream().anyMatch(f -> level.equals(s(sir, f))));
            if ((sex.isEmpty() || "0".equals(sex) || sex.equals(s(sir, "user_sex")))
                    && (field == null || !s(sir, field).isEmpty()) && levelOk
                    && (name.isEmpty() || s(sir, "user_name").contains(name))
                    && (club.isEmpty() || club.equals(s(c, "midiclub_name")))
                    && (city.isEmpty() || "0".equals(city) || !club.isEmpty() || city.equals(s(sir, "city_id")))) {
                JsonObject o = sir.deepCopy();
                o.addProperty("midiclub_name", s(c, "midiclub_name"));
                o.addProperty("city_name", cityName(s(sir, "city_id")));
                list.add(o);
            }
        }
        return list;
    }

    private List<JsonObject> clubSearch(Req r) {
        String name = r.get("club_name"), city = r.get("city");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : clubs) {
            if ((name.isEmpty() || s(c, "midiclub_name").contains(name)) && (city.isEmpty() || "0".equals(city) || city.equals(s(c, "city_id")))) {
                JsonObject o = c.deepCopy();
                o.addProperty("city_name", cityName(s(c, "city_id")));
                o.addProperty("distance", "");
                list.add(o);
            }
        }
        return list;
    }

    private String cityName(String id) {
        return s(find(cities, x -> s(x, "city_id").equals(id)), "city_name");
    }

    private static JsonObject certificateView(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("user_id");
        return o;
    }

    /** A club's exam sessions from today on. */
    private List<JsonObject> upcoming(String clubId) {
        return filter(sessions, x -> s(x, "examorg_orgid").equals(clubId) && !date(s(x, "examorg_date")).isBefore(today));
    }

    private static Set<String> majors(JsonObject session) {
        return new HashSet<>(Arrays.asList(s(session, "majors").split(",")));
    }

    private JsonObject session(JsonObject enrollment) {
        return find(sessions, x -> s(x, "examorg_id").equals(s(enrollment, "examorg_id")));
    }

    private JsonObject sessionView(JsonObject session) {
        JsonObject club = find(clubs, c -> s(c, "midiclub_id").equals(s(session, "examorg_orgid")));
        return obj("examorg_id", s(session, "examorg_id"), "examorg_orgid", s(session, "examorg_orgid"),
                "examorg_time", s(session, "examorg_time"), "midiclub_name", s(club, "midiclub_name"),
                "midiclub_pic", s(club, "midiclub_pic"), "midiclub_address", s(club, "midiclub_address"));
    }

    /** A session the user may still sign up for. */
    private JsonObject selectable(JsonObject u, String sessionId) {
        JsonObject session = need(sessions, "examorg_id", sessionId, "考场不存在");
        if (date(s(session, "examorg_date")).isBefore(today)) {
            throw new Fail("该考场报名已截止");
        }
        List<JsonObject> signedUp = filter(enrollments, e -> s(e, "examorg_id").equals(sessionId) && e.get("paid").getAsBoolean());
        if (signedUp.stream().anyMatch(e -> s(e, "user_id").equals(s(u, "user_id")))) {
            throw new Fail("您已报名该考场");
        }
        if (signedUp.size() >= session.get("capacity").getAsInt()) {
            throw new Fail("该考场名额已满");
        }
        return session;
    }

    private JsonObject enrollView(JsonObject e) {
        JsonObject session = session(e);
        JsonObject club = find(clubs, c -> s(c, "midiclub_id").equals(s(session, "examorg_orgid")));
        String result = s(e, "examorg_enroll_result");
        if ("1".equals(result) && date(s(session, "examorg_date")).isBefore(today)) {
            result = "4";
        }
        return obj("examorg_enroll_id", s(e, "examorg_enroll_id"), "examorg_enroll_orgid", s(club, "midiclub_id"),
                "examorg_enroll_major", s(e, "examorg_enroll_major"), "examorg_enroll_level", s(e, "examorg_enroll_level"),
                "examorg_enroll_date", s(session, "examorg_date"), "examorg_enroll_time", s(session, "examorg_time"),
                "examorg_enroll_result", result, "examorg_enroll_mark", s(e, "examorg_enroll_mark"),
                "examorg_enroll_comment", s(e, "examorg_enroll_comment"), "midiclub_name", s(club, "midiclub_name"),
                "midiclub_address", s(club, "midiclub_address"), "midiclub_pic", s(club, "midiclub_pic"),
                "examorg_enroll_create_time", s(e, "examorg_enroll_create_time"), "examorg_enroll_orgphone", s(club, "midiclub_phone"));
    }

    private String fee(String level) {
        JsonElement fee = data.getAsJsonObject("exam_fees").get(level);
        if (fee == null) {
            throw new Fail("请选择考级级别");
        }
        return fee.getAsString();
    }

    /**
     * What the client hands its payment helper: the WeChat parameters (pay_type 1) or the Alipay order string. No
     * payment service runs here, so the order this describes stays unpaid.
     */
    private static JsonElement payment(String payType, String tradeNo, String subject, String amount) {
        if ("1".equals(payType)) {
            return obj("out_trade_no", tradeNo, "body", subject, "total_fee", amount);
        }
        return new JsonPrimitive("out_trade_no=" + tradeNo + "&subject=" + subject + "&total_amount=" + amount);
    }

    private JsonObject orderView(JsonObject order) {
        JsonObject o = order.deepCopy();
        JsonArray details = new JsonArray();
        int count = 0;
        for (String item : s(order, "order_details").split(",")) {
            String[] part = item.split(":");
            JsonObject g = find(goods, x -> s(x, "goods_id").equals(part[0]));
            if (g != null) {
                JsonObject d = g.deepCopy();
                d.addProperty("goods_count", part.length > 1 ? part[1] : "1");
                details.add(d);
                count += Integer.parseInt(part.length > 1 ? part[1] : "1");
            }
        }
        o.add("goodsdetails", details);
        o.add("addressdetails", find(addresses, a -> s(a, "address_id").equals(s(order, "order_address"))));
        o.addProperty("goods_total_count", String.valueOf(count));
        return o;
    }

    // ---------------------------------------------------------------- pages

    private String webPage(String rest) {
        String[] part = rest.split("/");
        String title;
        String body;
        if (part.length == 3 && "article_details".equals(part[0]) && "id".equals(part[1])) {
            JsonObject a = find(articles, x -> s(x, "article_id").equals(part[2]));
            if (a == null) {
                return null;
            }
            title = s(a, "article_title");
            body = s(a, "article_content");
        } else if (part.length == 3 && "video_play".equals(part[0]) && "id".equals(part[1])) {
            JsonObject v = find(videos, x -> s(x, "video_id").equals(part[2]));
            if (v == null) {
                return null;
            }
            title = s(v, "video_name");
            body = s(v, "video_introduction") + "\n（本地服务器没有视频文件，这里只显示课程介绍。）";
        } else if ("exam_paper".equals(rest)) {
            title = s(data.getAsJsonObject("exam_paper"), "title");
            body = s(data.getAsJsonObject("exam_paper"), "content");
        } else {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h3>"
                + html(title) + "</h3><p>" + html(body).replace("\n", "<br>") + "</p></body></html>";
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A four-digit picture code drawn as seven-segment digits; the register screen shows it and sends it nowhere. */
    private byte[] captcha() throws IOException {
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        BufferedImage image = new BufferedImage(84, 36, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 84, 36);
        g.setColor(new Color(0x1F, 0x3A, 0x93));
        int w = 14, h = 24, t = 3;
        for (int i = 0; i < 4; i++) {
            int bits = segments[random.nextInt(10)], x = 6 + i * 19, y = 6;
            int[][] rects = {{x, y, w, t}, {x + w - t, y, t, h / 2}, {x + w - t, y + h / 2, t, h / 2}, {x, y + h - t, w, t},
                    {x, y + h / 2, t, h / 2}, {x, y, t, h / 2}, {x, y + h / 2 - t / 2, w, t}};
            for (int seg = 0; seg < 7; seg++) {
                if ((bits & (1 << seg)) != 0) {
                    g.fillRect(rects[seg][0], rects[seg][1], rects[seg][2], rects[seg][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- the SDK's REST calls

    private JsonObject sdk(String path, Req r) {
        JsonElement result;
        sdkCalls.merge(path, 1, Integer::sum);
        switch (path) {
            case "/v1/token/app": {
                String app = r.get("app-token");
                boolean known = false;
                for (JsonElement id : data.getAsJsonArray("sdk_app_ids")) {
                    known |= id.getAsString().equals(app);
                }
                if (!known) {
                    throw new Fail(1, "unknown app id");
                }
                result = sdkToken("app-" + app);
                break;
            }
            case "/v1/login/tourist":
            case "/v1/token/refresh":
                result = sdkToken(r.need("cid", "cid is required"));
                break;
            case "/v1/server/audio":
                sdkUser(r);
                result = servers(r.need("room_name", "room_name is required"));
                break;
            case "/v1/server/media":
                sdkUser(r);
                result = servers(null);
                break;
            case "/v1/live/room_info": {
                String room = r.need("room_name", "room_name is required");
                JsonObject e = find(enrollments, x -> s(x, "examorg_enroll_id").equals(room) && x.get("paid").getAsBoolean());
                if (e == null) {
                    throw new Fail(1, "no such exam room");
                }
                // No RTMP server runs on this machine; these name where the exam's stream would go.
                String url = "rtmp://127.0.0.1/live/exam_" + room;
                result = obj("room_name", room, "push_url", url, "play_urls",
                        obj("rtmpUrls", array(List.of(new JsonPrimitive(url))), "flvUrls", new JsonArray(), "hlsUrls", new JsonArray()));
                break;
            }
            default:
                throw new Fail(404, "no such call: " + path);
        }
        return obj("code", 0, "msg", "ok", "data", result);
    }

    /** A new API token for a client id; the client's earlier tokens stop working. */
    private JsonObject sdkToken(String cid) {
        sdkTokens.values().removeIf(t -> s(t, "cid").equals(cid));
        JsonObject t = obj("access_token", token(), "expire_time", seconds() + SDK_TOKEN_SECONDS,
                "uid", "u" + md5(cid).substring(0, 12), "cid", cid);
        sdkTokens.put(s(t, "access_token"), t);
        return t;
    }

    private void sdkUser(Req r) {
        JsonObject t = sdkTokens.get(r.bearer);
        if (t == null || t.get("expire_time").getAsLong() < seconds()) {
            throw new Fail(-1, "token expired");
        }
    }

    /**
     * The servers of a room: chat is the FireOlive websocket below; no TURN relay and no media (signalling) server run
     * here, so the list is empty and the media address is one this server refuses. The standby relay the SDK's TURN
     * check starts from is named (nothing listens there; with no media engine the check finds no UDP path), because
     * without one that check, and so the room config, never finishes.
     */
    private JsonObject servers(String room) {
        return obj("type", 0, "mediaserver", "ws://" + loopback.getHostAddress() + ":" + chatSocket.getLocalPort() + "/orbit" + (room == null ? "" : "/" + room),
                "turnservers", new JsonArray(), "msg_server", obj("server", chatUrl()),
                "standby_relay", obj("url", "turn:" + loopback.getHostAddress() + ":3478", "username", "exam", "credential", "exam"));
    }

    private String chatUrl() {
        return "ws://" + loopback.getHostAddress() + ":" + chatSocket.getLocalPort() + "/fireolive";
    }

    // ---------------------------------------------------------------- FireOlive chat websocket

    /** One websocket connection; frames to the client are unmasked text. */
    private static final class ChatConn {
        private final OutputStream out;

        ChatConn(OutputStream out) {
            this.out = out;
        }

        synchronized void send(int opcode, byte[] payload) throws IOException {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(0x80 | opcode);
            if (payload.length < 126) {
                frame.write(payload.length);
            } else if (payload.length < 65536) {
                frame.write(126);
                frame.write(payload.length >> 8);
                frame.write(payload.length & 0xFF);
            } else {
                frame.write(127);
                for (int i = 7; i >= 0; i--) {
                    frame.write(i > 3 ? 0 : (payload.length >> (8 * i)) & 0xFF);
                }
            }
            frame.write(payload);
            out.write(frame.toByteArray());
            out.flush();
        }
    }

    private void acceptChat() {
        while (!chatSocket.isClosed()) {
            try {
                Socket socket = chatSocket.accept();
                pool.execute(() -> serveChat(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serveChat(Socket socket) {
        ChatConn conn = null;
        try (socket) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String requestLine = line(in);
            String key = null;
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                if (header.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = header.substring(header.indexOf(':') + 1).trim();
                }
            }
            if (key == null || !requestLine.startsWith("GET /fireolive")) {
                byte[] body = "Only the FireOlive chat (/fireolive) is served here; no media server runs on this machine.".getBytes(UTF_8);
                out.write(("HTTP/1.1 404 Not Found\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(ISO_8859_1));
                out.write(body);
                out.flush();
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(ISO_8859_1)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + accept + "\r\n\r\n").getBytes(ISO_8859_1));
            out.flush();
            conn = new ChatConn(out);
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            while (true) {
                int b0 = in.read();
                int b1 = in.read();
                if (b0 < 0 || b1 < 0) {
                    return;
                }
                long length = b1 & 0x7F;
                if (length >= 126) {
                    byte[] ext = in.readNBytes(length == 126 ? 2 : 8);
                    length = 0;
                    for (byte b : ext) {
                        length = (length << 8) | (b & 0xFF);
                    }
                }
                byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
                byte[] payload = in.readNBytes((int) length);
                for (int i = 0; mask != null && i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int opcode = b0 & 0x0F;
                if (opcode == 8) {
                    conn.send(8, Arrays.copyOf(payload, Math.min(2, payload.length)));
                    return;
                } else if (opcode == 9) {
                    conn.send(10, payload);
                } else if (opcode == 0 || opcode == 1) {
                    text.write(payload);
                    if ((b0 & 0x80) != 0) {
                        chatMessage(conn, text.toString(UTF_8));
                        text.reset();
                    }
                }
            }
        } catch (IOException | NoSuchAlgorithmException | RuntimeException e) {
            // the connection ends
        } finally {
            if (conn != null) {
                synchronized (chatRooms) {
                    for (Set<ChatConn> listeners : chatListeners.values()) {
                        listeners.remove(conn);
                    }
                }
            }
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    /**
     * {action:"getAll", path} subscribes to the path and answers its whole list; {action:"push", path, message} appends
     * the message (stamped with a time when it has none) and sends every subscriber the list as {action:"value", path,
     * message:[...]}.
     */
    private void chatMessage(ChatConn conn, String text) throws IOException {
        JsonObject request = JsonParser.parseString(text).getAsJsonObject();
        String path = s(request, "path");
        String action = s(request, "action");
        List<ChatConn> targets;
        String snapshot;
        synchronized (chatRooms) {
            JsonArray list = chatRooms.computeIfAbsent(path, k -> new JsonArray());
            Set<ChatConn> listeners = chatListeners.computeIfAbsent(path, k -> new LinkedHashSet<>());
            if ("getAll".equals(action)) {
                listeners.add(conn);
                targets = List.of(conn);
            } else if ("push".equals(action) && request.has("message")) {
                JsonElement message = request.get("message");
                if (message.isJsonObject() && !message.getAsJsonObject().has("time")) {
                    message.getAsJsonObject().addProperty("time", String.valueOf(System.currentTimeMillis()));
                }
                list.add(message);
                targets = new ArrayList<>(listeners);
            } else {
                return;
            }
            snapshot = GSON.toJson(obj("action", "value", "path", path, "message", list));
        }
        for (ChatConn target : targets) {
            try {
                target.send(1, snapshot.getBytes(UTF_8));
            } catch (IOException ignored) {
                // that listener's connection is gone; its reader removes it
            }
        }
    }

    // ---------------------------------------------------------------- small helpers

    private List<JsonObject> records(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            list.add(e.getAsJsonObject().deepCopy());
        }
        return list;
    }

    /** A record of key/value pairs; values other than JSON, numbers and booleans are written as text. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    /** A field as text, "" when the record or the field is missing or null. */
    private static String s(JsonObject o, String key) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject find(List<JsonObject> list, Predicate<JsonObject> test) {
        for (JsonObject o : list) {
            if (test.test(o)) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject need(List<JsonObject> list, String key, String value, String msg) {
        JsonObject o = find(list, x -> s(x, key).equals(value));
        if (o == null) {
            throw new Fail(msg);
        }
        return o;
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> test) {
        return list.stream().filter(test).collect(Collectors.toList());
    }

    /** Page p (from 1) of ten; all of the list when p is missing or below 1. */
    private static <T> List<T> page(List<T> list, String p) {
        int n;
        try {
            n = Integer.parseInt(p);
        } catch (NumberFormatException e) {
            n = 0;
        }
        if (n < 1) {
            return list;
        }
        int from = Math.min((n - 1) * PAGE_SIZE, list.size());
        return list.subList(from, Math.min(from + PAGE_SIZE, list.size()));
    }

    private static JsonArray array(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static String nextId(List<JsonObject> list, String key) {
        int max = 0;
        for (JsonObject o : list) {
            max = Math.max(max, Integer.parseInt(s(o, key)));
        }
        return String.valueOf(max + 1);
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text, DAY);
        } catch (RuntimeException e) {
            throw new Fail("日期格式错误");
        }
    }

    private static double price(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new Fail("金额格式错误");
        }
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static int count(String text) {
        try {
            int n = Integer.parseInt(text);
            if (n > 0) {
                return n;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new Fail("数量有误");
    }

    private static long seconds() {
        return System.currentTimeMillis() / 1000;
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
