// Stand-in for the book API at https://api.bookstream.example (the 25 endpoints of app/network/ApiService.java):
// a small HTTP server on 127.0.0.1 with its own catalogue. Run alone: java bookserver.BookServer [port]; then start the
// app with -Dbookstream.server=http://127.0.0.1:PORT. Tests call BookServer.start(0). The app config it hands out
// (public/app) can be changed: BOOKSERVER_CONFIG='{"share_app":{"type":1,"url":"..."}}' in the environment, or changeConfig.
package bookserver;

import com.github.houbb.opencc4j.util.ZhConverterUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class BookServer {

    /** The app's own version code; the config announces a newer one only when changed (changeConfig). */
    static final int APP_VERSION_CODE = 521240;

    // id, name, author, gender (0 male, 1 female), major, minor, tags, score, plays, words, finished, updated, intro
    static final String[][] BOOKS = {
        {"b01", "青云剑录", "林远舟", "0", "玄幻", "东方玄幻", "修仙,热血,逆袭", "72", "185000", "820000", "1", "2024-03-02", "山村少年拾得残剑，一步步踏上求仙之路。"},
        {"b02", "星海尽头", "顾长风", "0", "玄幻", "异世大陆", "穿越,热血,未来", "66", "96000", "640000", "0", "2024-06-18", "一艘迷航的飞船，把他带到了陌生的大陆。"},
        {"b03", "小城医生", "周明川", "0", "都市", "都市生活", "医生,治愈,现代", "70", "132000", "410000", "1", "2023-11-20", "回到故乡小城开诊所的年轻医生，和街坊们的日常。"},
        {"b04", "逆风翻盘", "韩亦", "0", "都市", "职场", "重生,逆袭,现代", "61", "210000", "560000", "0", "2024-07-01", "重生回到入职第一天，他决定换一种活法。"},
        {"b05", "长安守夜人", "沈听澜", "0", "历史", "架空历史", "将军,古代,探案", "75", "88000", "730000", "1", "2024-01-09", "长安城的夜里，总有人守着灯火与秘密。"},
        {"b06", "大河东去", "许知远", "0", "历史", "历史传记", "古代,成长,热血", "68", "54000", "390000", "1", "2022-09-15", "一位治水小吏的一生，写尽一条大河的脾气。"},
        {"b07", "晚风与你", "苏念", "1", "言情", "现代言情", "治愈,现代,轻松", "69", "201000", "360000", "1", "2024-02-14", "在海边小镇重逢的两个人，慢慢找回彼此。"},
        {"b08", "豪门替身", "白芷", "1", "言情", "豪门", "虐心,逆袭,现代", "58", "176000", "520000", "0", "2024-06-30", "她替姐姐嫁入豪门，却一点点改写了结局。"},
        {"b09", "深宫月令", "林晚晴", "1", "古言", "宫斗", "宫廷,古代,虐心", "73", "143000", "680000", "1", "2023-12-01", "入宫十年，她只想护住身边的人。"},
        {"b10", "田园小厨娘", "桃夭", "1", "古言", "种田", "穿越,轻松,古代", "64", "119000", "450000", "0", "2024-05-22", "穿成农家女，她靠一手好厨艺养活全家。"},
        {"b11", "雾镇疑案", "陆沉", "1", "悬疑", "推理", "侦探,探案,现代", "77", "98000", "300000", "1", "2024-04-11", "雾起之夜，小镇接连发生怪事。"},
        {"b12", "午夜电台", "江眠", "1", "悬疑", "灵异", "学霸,成长,治愈", "62", "67000", "260000", "0", "2024-07-08", "深夜电台的主播，总能接到奇怪的来电。"},
    };
    static final String[] CHAPTER_TITLES = {"初遇", "风起", "转折", "远行", "归来"};
    static final String[] SENTENCES = {
        "天色渐渐暗了下来，远处传来几声犬吠。", "他停下脚步，回头看了一眼来时的路。", "风从窗缝里钻进来，吹动了桌上的纸页。",
        "她笑了笑，没有再说什么。", "街角的灯一盏接一盏亮起。", "那一夜，谁也没有睡着。",
        "事情远比想象的复杂。", "第二天清晨，雨终于停了。", "他握紧了手里的东西，心里有了主意。",
    };
    // left menu of the category page: section 0 is the category grid, then five tag groups
    static final String[][] TAG_GROUPS = {
        {"修仙", "重生", "穿越"}, {"轻松", "热血", "治愈", "虐心"}, {"学霸", "医生", "侦探", "将军"},
        {"古代", "现代", "未来"}, {"逆袭", "探案", "宫廷", "成长"},
    };
    static final String[] SLEEP_IDS = {"b03", "b07", "b06", "b12"};
    static final String[][] MUSIC = {{"1", "雨声"}, {"2", "海浪"}, {"3", "森林"}};
    static final String[] REPORT_TYPES = {"内容错误", "章节缺失", "朗读异常", "其他问题"};
    static final String[] FEEDBACK_TYPES = {"功能建议", "播放问题", "界面问题", "其他"};

    final Gson gson = new Gson();
    final HttpServer http;
    /** dev_id -> (book id -> chapter) of the books that device keeps, from cloud/markup. */
    final Map<String, Map<String, Integer>> shelves = new ConcurrentHashMap<>();
    final List<Object> markups = new CopyOnWriteArrayList<>();
    final List<Object> feedback = new CopyOnWriteArrayList<>();
    final List<String> devices = new CopyOnWriteArrayList<>();
    /** Merged over config() key by key (objects within objects too). */
    final JsonObject configChanges = new JsonObject();
    /** Set when run alone: each request is printed (tools/start.sh keeps them in target/bookserver.log). */
    boolean printRequests;

    BookServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public static BookServer start(int port) throws IOException {
        BookServer server = new BookServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public int markupCount() {
        return markups.size();
    }

    public int feedbackCount() {
        return feedback.size();
    }

    public int deviceCount() {
        return devices.size();
    }

    public synchronized void changeConfig(String json) {
        merge(configChanges, gson.fromJson(json, JsonObject.class));
    }

    static void merge(JsonObject into, JsonObject changes) {
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            JsonElement old = into.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            else into.add(e.getKey(), e.getValue());
        }
    }

    public static void main(String[] args) throws IOException {
        BookServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        if (System.getenv("BOOKSERVER_CONFIG") != null) server.changeConfig(System.getenv("BOOKSERVER_CONFIG"));
        server.printRequests = true;
        System.out.println("book server on http://127.0.0.1:" + server.port());
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            String body = read(ex.getRequestBody());
            if ("POST".equals(ex.getRequestMethod()) && !body.startsWith("{")) q.putAll(params(body));
            if (printRequests) System.out.println(ex.getRequestMethod() + " " + path + " " + q);
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            String[] seg = path.substring(1).split("/");
            if (seg[0].equals("cover")) {
                send(ex, 200, "image/png", cover(seg[seg.length - 1]));
            } else if (seg[0].equals("music")) {
                send(ex, 200, "audio/wav", silence());
            } else {
                Object out = answer(path, seg, q, body, base);
                byte[] json = gson.toJson(out == null ? map("code", 404, "msg", "not found") : out).getBytes(StandardCharsets.UTF_8);
                send(ex, out == null ? 404 : 200, "application/json; charset=utf-8", json);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(map("code", 500, "msg", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    Object answer(String path, String[] seg, Map<String, String> q, String body, String base) {
        int gender = num(q.get(q.containsKey("gender") ? "gender" : "type"), 0);
        switch (seg[0] + "/" + (seg.length > 1 ? seg[1] : "")) {
            case "hotrec/home": {
                List<Object> banner = new ArrayList<>();
                for (int i = 1; i <= 3; i++) banner.add(map("b_img", base + "/cover/banner" + i + ".png"));
                return map("data", map("banner", banner, "daily", books(byGender(gender), "hotupdate", base, 0, 4),
                        "good", books(byGender(gender), "hotscore", base, 0, 6)));
            }
            case "hotrec/hotlist":
                return map("data", books(byGender(gender), "hotplay", base, 0, 20));
            case "hotrec/enpage":
                return map("data", books(byGender(gender), "hotscore", base, 0, 3));
            case "hotrec/sleep": {
                List<String[]> list = new ArrayList<>();
                for (String id : SLEEP_IDS) list.add(find(id));
                return map("data", books(list, null, base, 0, 20));
            }
            case "hotrec/searchkw": {
                List<Object> words = new ArrayList<>();
                for (String[] b : sorted(byGender(gender), "hotplay")) words.add(b[1]);
                return map("data", words);
            }
            case "hotrec/newuser":
                return map("data", newUserBooks(gender, q.get("dev_id"), base));
            case "byrank/list":
                return map("data", books(byGender(gender), q.get("rankid"), base, 0, 20));
            case "bycate/relation": {
                Map<String, Object> data = new LinkedHashMap<>();
                for (int g = 0; g < 2; g++) {
                    List<Object> children = new ArrayList<>();
                    for (String major : majors(g)) children.add(map("maj", major, "sub", minors(major)));
                    data.put(g == 0 ? "m" : "f", children);
                }
                return map("data", data);
            }
            case "bycate/struct": {
                List<Object> cates = new ArrayList<>();
                for (String major : majors(gender)) cates.add(map("tit", major, "img", base + "/cover/cate-" + major.hashCode() + ".png"));
                List<Object> data = new ArrayList<>();
                data.add(map("cates", cates, "tags", new ArrayList<>()));
                for (String[] group : TAG_GROUPS) data.add(map("tags", group));
                return map("data", data);
            }
            case "bycate/list": {
                String major = text(q.get("major")), minor = text(q.get("minor"));
                List<String[]> list = new ArrayList<>();
                for (String[] b : byGender(gender)) {
                    if ((!majors(gender).contains(major) || b[4].equals(major)) && (!minors(b[4]).contains(minor) || b[5].equals(minor))) list.add(b);
                }
                return map("data", books(list, text(q.get("type")), base, num(q.get("start"), 0), num(q.get("limit"), 20)));
            }
            case "bytag/list": {
                String tag = text(q.get("tags"));
                List<String[]> list = new ArrayList<>();
                for (String[] b : byGender(gender)) if (tag.isEmpty() || (b[6] + ",").contains(tag + ",")) list.add(b);
                return map("data", books(list, text(q.get("type")), base, num(q.get("start"), 0), num(q.get("limit"), 20)));
            }
            case "search/mind": {
                List<Object> words = new ArrayList<>();
                for (String[] b : search(q.getOrDefault("query", ""))) words.add(b[1]);
                return map("data", words);
            }
            case "search/result":
                return map("data", books(search(q.getOrDefault("query", "")), null, base, 0, 20));
            case "cloud/checknew": {
                List<Object> data = new ArrayList<>();
                for (String id : q.getOrDefault("id", "").split(",")) {
                    String[] b = find(id);
                    if (b != null) data.add(map("_id", b[0], "updateTime", b[11], "firstTime", "2022-01-01",
                            "chapterNum", CHAPTER_TITLES.length, "chapterLast", chapterTitle(CHAPTER_TITLES.length - 1)));
                }
                return map("data", data);
            }
            case "cloud/markup": {
                JsonObject send = gson.fromJson(body, JsonObject.class);
                String dev = send.get("dev_id").getAsString();
                Map<String, Integer> shelf = shelves.computeIfAbsent(dev, k -> new ConcurrentHashMap<>());
                for (Object o : gson.fromJson(send.get("data").getAsString(), List.class)) {
                    Map<?, ?> p = (Map<?, ?>) o;
                    String id = String.valueOf(p.get("zs_id"));
                    if (((Number) p.get("type")).intValue() == 1) shelf.remove(id);
                    else shelf.put(id, ((Number) p.get("chapter")).intValue());
                    markups.add(p);
                }
                return map("code", 0, "count", markups.size());
            }
            case "feedback/submit":
                feedback.add(gson.fromJson(body, Map.class));
                return map("code", 0, "count", feedback.size());
            case "feedback/list-ts":
                return map("data", items(REPORT_TYPES));
            case "feedback/list-pub":
                return map("data", items(FEEDBACK_TYPES));
            case "audio/bgm-list": {
                List<Object> data = new ArrayList<>();
                for (String[] m : MUSIC) data.add(map("id", Long.parseLong(m[0]), "tit", m[1], "url", base + "/music/" + m[0] + ".wav"));
                return map("data", data);
            }
            case "public/api":
                return map("data", map("list", new String[]{"com.example.oldbooks"}));
            case "public/app": {
                JsonObject config = gson.toJsonTree(config()).getAsJsonObject();
                synchronized (this) {
                    merge(config, configChanges);
                }
                return map("code", 0, "msg", "", "data", Base64.getEncoder().encodeToString(gson.toJson(config).getBytes(StandardCharsets.UTF_8)));
            }
            case "reg/devup":
                devices.add(q.get("dev_id"));
                return map("code", 0);
            default:
                return pathAnswer(seg, q, base);
        }
    }

    /** The endpoints with an id in the path: bookinfo/{id}, audiolist/{id}, chapter/{id}/{num}. */
    Object pathAnswer(String[] seg, Map<String, String> q, String base) {
        String[] b = seg.length > 1 ? find(seg[1]) : null;
        if (b == null) return seg[0].equals("audiolist") ? map("code", 1, "msg", "book not found") : null;
        if (seg[0].equals("bookinfo")) return map("data", book(b, base));
        if (seg[0].equals("audiolist")) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < CHAPTER_TITLES.length; i++) list.add(map("num", String.valueOf(i + 1), "tit", chapterTitle(i)));
            return map("code", 0, "msg", "", "data", map("chapterUrl", base + "/chapter/" + b[0] + "/", "chapterCon", list));
        }
        if (seg[0].equals("chapter") && seg.length == 3) {
            int n = num(seg[2], 0);
            // the app signs a chapter with md5(num + (ts / 10000 + 5) + bookId)
            String token = md5(seg[2] + (Long.parseLong(q.getOrDefault("ts", "0")) / 10000 + 5) + b[0]);
            if (n < 1 || n > CHAPTER_TITLES.length || !token.equals(q.get("token"))) return null;
            return map("chapter", map("body", chapterText(b, n - 1)));
        }
        return null;
    }

    List<Object> newUserBooks(int gender, String dev, String base) {
        Map<String, Integer> shelf = dev == null ? null : shelves.get(dev);
        List<Object> out = new ArrayList<>();
        if (shelf != null && !shelf.isEmpty()) {
            for (Map.Entry<String, Integer> e : shelf.entrySet()) {
                String[] b = find(e.getKey());
                if (b != null) {
                    Map<String, Object> m = book(b, base);
                    m.put("hasRead", e.getValue());
                    out.add(m);
                }
            }
            return out;
        }
        return books(byGender(gender), "hotplay", base, 0, 3);
    }

    Map<String, Object> config() {
        Map<String, Object> appInfo = map("v_code", APP_VERSION_CODE, "app_name", "com.listenxs.txsplayer", "v_cont", "", "v_type", 0,
                "dp_link", "", "v_url", "", "play_appid", "placeholder-appid", "play_appkey", "placeholder-key", "play_secret", "placeholder-secret");
        String share;
        try {
            share = URLEncoder.encode("一起来听书吧", "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return map("ts_switch", true, "praise_switch", false, "read_rest", 25, "voice_res", "",
                "ts_ol", new Object[]{map("id_cur", "xiaoyan", "title", "小燕", "id_old", new String[]{"xiaoyan1"}),
                        map("id_cur", "xiaofeng", "title", "小峰", "id_old", new String[0])},
                "app_info", appInfo, "share_app", map("type", 0, "url", "", "text", share));
    }

    static List<String[]> byGender(int gender) {
        List<String[]> list = new ArrayList<>();
        for (String[] b : BOOKS) if (b[3].equals(String.valueOf(gender))) list.add(b);
        return list;
    }

    static List<String> majors(int gender) {
        List<String> list = new ArrayList<>();
        for (String[] b : byGender(gender)) if (!list.contains(b[4])) list.add(b[4]);
        return list;
    }

    static List<String> minors(String major) {
        List<String> list = new ArrayList<>();
        for (String[] b : BOOKS) if (b[4].equals(major) && !list.contains(b[5])) list.add(b[5]);
        return list;
    }

    static String[] find(String id) {
        for (String[] b : BOOKS) if (b[0].equals(id)) return b;
        return null;
    }

    static List<String[]> search(String query) {
        List<String[]> list = new ArrayList<>();
        if (query.isEmpty()) return list;
        query = ZhConverterUtil.toSimple(query); // the catalogue is in Simplified Chinese; the app may ask in Traditional
        for (String[] b : BOOKS) if (b[1].contains(query) || b[2].contains(query) || b[6].contains(query) || b[12].contains(query)) list.add(b);
        return list;
    }

    /**
     * Orders by a rank id, or by the category and tag lists' sort keys (score, endxs, newxs: the rank id without
     * "hot"); "hotendxs" keeps only finished books. Unknown orders keep the table order.
     */
    static List<String[]> sorted(List<String[]> list, String order) {
        List<String[]> out = new ArrayList<>(list);
        if (order != null && !order.startsWith("hot")) order = "hot" + order;
        if ("hotendxs".equals(order)) out.removeIf(b -> !b[10].equals("1"));
        int column = "hotplay".equals(order) || "hotendxs".equals(order) ? 8 : "hotscore".equals(order) ? 7
                : "hotupdate".equals(order) || "hotnewxs".equals(order) ? 11 : -1;
        if (column == 11) out.sort(Comparator.comparing((String[] b) -> b[11]).reversed());
        else if (column > 0) out.sort(Comparator.comparing((String[] b) -> Integer.parseInt(b[column])).reversed());
        return out;
    }

    List<Object> books(List<String[]> list, String order, String base, int start, int limit) {
        List<String[]> all = sorted(list, order);
        List<Object> page = new ArrayList<>();
        for (int i = Math.max(start, 0); i < all.size() && page.size() < limit; i++) page.add(book(all.get(i), base));
        return page;
    }

    static Map<String, Object> book(String[] b, String base) {
        return map("_id", b[0], "xsName", b[1], "xsAuthor", b[2], "majCate", b[4], "subCate", b[5], "xsTag", b[6].split(","),
                "xsScore", Integer.parseInt(b[7]), "playView", Integer.parseInt(b[8]), "words", Integer.parseInt(b[9]),
                "isEnd", Integer.parseInt(b[10]), "star", Integer.parseInt(b[7]) / 10f, "updateTime", b[11], "firstTime", "2022-01-01",
                "xsIntro", b[12], "xsCover", base + "/cover/" + b[0] + ".png", "chapterNum", CHAPTER_TITLES.length,
                "chapterLast", chapterTitle(CHAPTER_TITLES.length - 1), "lastChapter", chapterTitle(CHAPTER_TITLES.length - 1));
    }

    static String chapterTitle(int i) {
        return "第" + (i + 1) + "章 " + CHAPTER_TITLES[i];
    }

    /** A few paragraphs drawn from the sentence table, different for each book and chapter. */
    static String chapterText(String[] b, int chapter) {
        StringBuilder text = new StringBuilder(chapterTitle(chapter)).append('\n').append(b[12]).append('\n');
        int seed = Integer.parseInt(b[0].substring(1)) * 7 + chapter * 3;
        for (int p = 0; p < 3; p++) {
            for (int s = 0; s < 3; s++) text.append(SENTENCES[(seed + p * 3 + s) % SENTENCES.length]);
            text.append('\n');
        }
        return text.toString();
    }

    static List<Object> items(String[] names) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) list.add(map("id", i + 1, "name", names[i]));
        return list;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            m.put(text(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : text(pair.substring(eq + 1)));
        }
        return m;
    }

    /**
     * URL-decodes once; the category and tag lists' values (StringUtils.encode before Retrofit encodes them again)
     * are decoded by it a second time.
     */
    static String text(String s) {
        if (s == null) return "";
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    static int num(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain cover: one colour, picked from the name. */
    static byte[] cover(String name) throws IOException {
        BufferedImage image = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.8f);
        for (int x = 0; x < 90; x++) for (int y = 0; y < 120; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** One second of silence as 8 kHz 8-bit mono WAV. */
    static byte[] silence() {
        int n = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("RIFF".getBytes(StandardCharsets.US_ASCII), 0, 4);
        le(out, 36 + n, 4);
        out.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII), 0, 8);
        le(out, 16, 4); le(out, 1, 2); le(out, 1, 2); le(out, 8000, 4); le(out, 8000, 4); le(out, 1, 2); le(out, 8, 2);
        out.write("data".getBytes(StandardCharsets.US_ASCII), 0, 4);
        le(out, n, 4);
        for (int i = 0; i < n; i++) out.write(128);
        return out.toByteArray();
    }

    static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((v >> (8 * i)) & 0xff);
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
