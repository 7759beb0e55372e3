// Stand-in for the hosts the app talks to and that can't be reached here: its content API (categories, cards,
// cake frames, quotes, GIFs, stickers), its app API (selfie button, feedback), the ads-id list, the store listing
// page that the update check reads, and the Instagram and Facebook pages that the savers read. One JDK HTTP server
// on 127.0.0.1 answers each of those routes from the data folder stubs/standin/data.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Data folder: ads.json (app_id to ads data), selfie.json, store/&lt;package&gt;.txt ("Label: value" rows),
 * instagram.json (posts by code, users with their stories), media/ (every file served under /media/):
 * category/&lt;type&gt;/&lt;id&gt;-&lt;Name&gt;/ (icon.png + item images, or quotes.txt for type 4), gif/, sticker/&lt;id&gt;-&lt;Name&gt;/
 * (icon.png + the images zipped on the fly as /media/sticker/&lt;id&gt;-&lt;Name&gt;.zip), ig/, fb/&lt;video id&gt;.mp4.
 * The system property standin.data names another data folder, read at each request (stubs/standin/other:
 * no categories or items, selfie button off, other publisher, older store version).
 */
public class StandInServer {
    public static final int PAGE_SIZE = 4;
    private static final Gson GSON = new Gson();
    private static final List<Map<String, String>> FEEDBACK = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, Integer> ANSWERS = new ConcurrentHashMap<>();
    private static final Pattern IG_POST = Pattern.compile("/ig/(?:p|reel|tv)/([^/]+)/?");
    private static final Pattern IG_REEL_MEDIA = Pattern.compile("/igapi/api/v1/feed/user/(\\d+)/reel_media/?");
    private static final Pattern FB_VIDEO = Pattern.compile("/videos/(?:[^/]+/)*?(\\d+)");
    private static String base;

    /** Starts the server once per JVM, points the host properties at it and returns its base URL. */
    public static synchronized String start() {
        if (base == null) {
            if (!media().isDirectory()) {
                throw new IllegalStateException("stand-in data folder not found: " + data());
            }
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", StandInServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(StandInServer::daemon));
                // started from a daemon thread so that its dispatcher thread is a daemon too
                Thread starter = daemon(server::start);
                starter.start();
                starter.join();
                base = "http://127.0.0.1:" + server.getAddress().getPort();
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ANSWERS.clear();
        System.setProperty("content.api.url", base + "/content/");
        System.setProperty("app.api.url", base + "/app/");
        System.setProperty("ads.api.url", base + "/ads/");
        System.setProperty("store.url", base + "/store/apps/details?id=");
        System.setProperty("instagram.url", base + "/ig");
        System.setProperty("instagram.api.url", base + "/igapi");
        System.setProperty("facebook.url", base + "/fb");
        return base;
    }

    private static File data() {
        return new File(System.getProperty("standin.data", "stubs/standin/data")).getAbsoluteFile();
    }

    private static File media() {
        return new File(data(), "media");
    }

    /** The feedback forms received so far, oldest first. */
    public static List<Map<String, String>> feedback() {
        synchronized (FEEDBACK) {
            return new ArrayList<>(FEEDBACK);
        }
    }

    /** The requests received so far, oldest first, as "METHOD /path?query". */
    public static List<String> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    /** Until the next start(), answers "METHOD /path" with this status and an empty page, or closes the connection unanswered for 0. */
    public static void answer(String route, int status) {
        ANSWERS.put(route, status);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        for (String key : new String[]{"content.api.url", "app.api.url", "ads.api.url", "store.url", "instagram.url", "instagram.api.url", "facebook.url"}) {
            System.out.println("-D" + key + "=" + System.getProperty(key));
        }
        Thread.currentThread().join();
    }

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "standin");
        thread.setDaemon(true);
        return thread;
    }

    private static void handle(HttpExchange ex) {
        try {
            URI uri = ex.getRequestURI();
            REQUESTS.add(ex.getRequestMethod() + " " + uri);
            Integer status = ANSWERS.get(ex.getRequestMethod() + " " + uri.getPath());
            if (status != null) {
                if (status > 0) {
                    html(ex, status, "");
                }
                return;
            }
            Map<String, String> query = parse(uri.getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> form = parse(type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? new String(readAll(ex.getRequestBody()), "UTF-8") : null);
            route(ex, ex.getRequestMethod(), uri.getPath(), query, form);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void route(HttpExchange ex, String method, String path, Map<String, String> q, Map<String, String> f) throws IOException {
        switch (method + " " + path) {
            case "POST /ads/get-ads-list":
                JsonElement ads = readJson("ads.json").getAsJsonObject().get(f.get("app_id"));
                json(ex, 200, ads == null ? answer(false, "No ads found for this app", null) : answer(true, "Ads list", ads));
                return;
            case "GET /app/get-selfie-data":
                JsonObject selfie = readJson("selfie.json").getAsJsonObject();
                Map<String, Object> button = new LinkedHashMap<>();
                button.put("flage", selfie.get("flage").getAsBoolean());
                button.put("url", url(new File(media(), selfie.get("image").getAsString())));
                json(ex, 200, answer(true, null, button));
                return;
            case "POST /app/feedback":
                FEEDBACK.add(Collections.unmodifiableMap(f));
                json(ex, 200, answer(true, "Thank you for your feedback", null));
                return;
            case "POST /content/category":
                categories(ex, f.get("category_type"));
                return;
            case "POST /content/birthday-cards":
                items(ex, q, path, categoryDir("1", f.get("category_id")));
                return;
            case "POST /content/story-cards":
                items(ex, q, path, categoryDir("2", f.get("category_id")));
                return;
            case "GET /content/birthday-gif":
                items(ex, q, path, new File(media(), "gif"));
                return;
            case "POST /content/birthday-message":
                quotes(ex, q, categoryDir("4", f.get("category_id")));
                return;
            case "POST /content/birthday-sticker":
                stickers(ex);
                return;
            case "GET /store/apps/details":
                store(ex, q.get("id"));
                return;
            case "POST /ig/accounts/login/":
                login(ex, f);
                return;
            case "GET /igapi/api/v1/feed/reels_tray/":
                tray(ex);
                return;
        }
        Matcher post = IG_POST.matcher(path), reel = IG_REEL_MEDIA.matcher(path);
        if (path.startsWith("/media/")) {
            media(ex, path.substring("/media/".length()));
        } else if (post.matches()) {
            JsonElement item = readJson("instagram.json").getAsJsonObject().getAsJsonObject("posts").get(post.group(1));
            if (item == null) {
                json(ex, 404, Collections.singletonMap("message", "Post not found"));
            } else {
                json(ex, 200, Collections.singletonMap("items", Collections.singletonList(igItem(item.getAsJsonObject()))));
            }
        } else if (reel.matches()) {
            reelMedia(ex, Long.parseLong(reel.group(1)));
        } else if (path.startsWith("/fb/")) {
            facebook(ex, path);
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- content API ----

    /** The categories of one type: a folder each, named "id-Name", holding icon.png. */
    private static void categories(HttpExchange ex, String type) throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (File dir : dirs(new File(media(), "category/" + type))) {
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("id", id(dir));
            category.put("category_name", name(dir));
            category.put("category_icon", url(new File(dir, "icon.png")));
            list.add(category);
        }
        json(ex, 200, answer(true, null, list));
    }

    /** One page of the images in dir (icon.png left out) as Example's paged data; image and thumb are the same file. */
    private static void items(HttpExchange ex, Map<String, String> q, String path, File dir) throws IOException {
        List<Map<String, Object>> all = new ArrayList<>();
        for (File file : images(dir)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", firstId(dir) + all.size() + 1);
            item.put("thumb", url(file));
            item.put("image", url(file));
            all.add(item);
        }
        int page = page(q);
        List<Map<String, Object>> items = slice(all, page);
        Map<String, Object> paged = new LinkedHashMap<>();
        paged.put("data", items);
        paged.put("from", items.isEmpty() ? null : (page - 1) * PAGE_SIZE + 1);
        paged.put("to", items.isEmpty() ? null : (page - 1) * PAGE_SIZE + items.size());
        paged.put("path", base + path);
        json(ex, 200, answer(true, null, paged));
    }

    /** One page of the lines of the category's quotes.txt. */
    private static void quotes(HttpExchange ex, Map<String, String> q, File dir) throws IOException {
        File file = new File(dir, "quotes.txt");
        List<Map<String, Object>> all = new ArrayList<>();
        for (String line : file.isFile() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : Collections.<String>emptyList()) {
            if (!line.trim().isEmpty()) {
                Map<String, Object> quote = new LinkedHashMap<>();
                quote.put("id", firstId(dir) + all.size() + 1);
                quote.put("message", line.trim());
                all.add(quote);
            }
        }
        json(ex, 200, answer(true, null, slice(all, page(q))));
    }

    /** The sticker categories; each zip is built from its folder when fetched. */
    private static void stickers(HttpExchange ex) throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (File dir : dirs(new File(media(), "sticker"))) {
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("id", id(dir));
            category.put("category_name", name(dir));
            category.put("category_small_thumb", url(new File(dir, "icon.png")));
            category.put("category_big_thumb", url(new File(dir, "icon.png")));
            category.put("category_zip_url", url(new File(dir.getParentFile(), dir.getName() + ".zip")));
            category.put("is_lock", 0);
            list.add(category);
        }
        json(ex, 200, answer(true, "Sticker list", Collections.singletonMap("data", list)));
    }

    // ---- store page ----

    /** The listing page: one ".hAyfc" row per "Label: value" line, its value in nested ".htlgb" spans as on the real page. */
    private static void store(HttpExchange ex, String id) throws IOException {
        File file = new File(data(), "store/" + id + ".txt");
        if (!file.isFile()) {
            html(ex, 404, "<p>We're sorry, the requested URL was not found on this server.</p>");
            return;
        }
        StringBuilder rows = new StringBuilder("<h2>Additional Information</h2>");
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                rows.append("<div class=\"hAyfc\"><div class=\"BgcNfc\">").append(esc(line.substring(0, colon).trim()))
                        .append("</div><span class=\"htlgb\"><div class=\"IQ1z0d\"><span class=\"htlgb\">")
                        .append(esc(line.substring(colon + 1).trim())).append("</span></div></span></div>");
            }
        }
        html(ex, 200, rows.toString());
    }

    // ---- Instagram ----

    /** Accepts any user name and password and answers with the session cookies. */
    private static void login(HttpExchange ex, Map<String, String> f) throws IOException {
        String userId = String.valueOf(Integer.toUnsignedLong(f.get("username").hashCode()));
        for (JsonElement user : readJson("instagram.json").getAsJsonObject().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("username").getAsString().equals(f.get("username"))) {
                userId = user.getAsJsonObject().get("pk").getAsString();
            }
        }
        ex.getResponseHeaders().add("Set-Cookie", "csrftoken=" + UUID.randomUUID().toString().replace("-", "") + "; Path=/");
        ex.getResponseHeaders().add("Set-Cookie", "ds_user_id=" + userId + "; Path=/");
        ex.getResponseHeaders().add("Set-Cookie", "sessionid=" + userId + "%3A" + UUID.randomUUID().toString().replace("-", "") + "; Path=/; HttpOnly");
        ex.sendResponseHeaders(200, -1);
    }

    /** The users who have stories; needs a session cookie. */
    private static void tray(HttpExchange ex) throws IOException {
        if (!signedIn(ex)) {
            return;
        }
        List<Map<String, Object>> tray = new ArrayList<>();
        for (JsonElement element : readJson("instagram.json").getAsJsonObject().getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.getAsJsonArray("stories").size() > 0) {
                Map<String, Object> owner = new LinkedHashMap<>();
                owner.put("pk", user.get("pk").getAsLong());
                owner.put("username", user.get("username").getAsString());
                owner.put("profile_pic_url", url(new File(media(), user.get("profile_pic").getAsString())));
                tray.add(Collections.singletonMap("user", owner));
            }
        }
        json(ex, 200, Collections.singletonMap("tray", tray));
    }

    /** One user's stories; needs a session cookie. */
    private static void reelMedia(HttpExchange ex, long pk) throws IOException {
        if (!signedIn(ex)) {
            return;
        }
        for (JsonElement element : readJson("instagram.json").getAsJsonObject().getAsJsonArray("users")) {
            if (element.getAsJsonObject().get("pk").getAsLong() == pk) {
                List<Map<String, Object>> items = new ArrayList<>();
                for (JsonElement story : element.getAsJsonObject().getAsJsonArray("stories")) {
                    items.add(igItem(story.getAsJsonObject()));
                }
                json(ex, 200, Collections.singletonMap("items", items));
                return;
            }
        }
        json(ex, 404, Collections.singletonMap("message", "User not found"));
    }

    private static boolean signedIn(HttpExchange ex) throws IOException {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        // Any sessionid cookie with a non-empty value passes here, whatever that value is, unlike
        // Instagram, which checks the session the cookie names and refuses one it does not know.
        if (cookie != null && cookie.matches("(.*;\\s*)?sessionid=[^;]+.*")) {
            return true;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("message", "login_required");
        answer.put("status", "fail");
        json(ex, 403, answer);
        return false;
    }

    /** Expands a data item {id, image[, video][, carousel]} into Instagram's item shape. */
    private static Map<String, Object> igItem(JsonObject source) {
        Map<String, Object> version = Collections.singletonMap("url", url(new File(media(), source.get("image").getAsString())));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", source.get("id").getAsString());
        item.put("image_versions2", Collections.singletonMap("candidates", Collections.singletonList(version)));
        if (source.has("carousel")) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (JsonElement child : source.getAsJsonArray("carousel")) {
                children.add(igItem(child.getAsJsonObject()));
            }
            item.put("media_type", 8);
            item.put("carousel_media", children);
        } else if (source.has("video")) {
            Map<String, Object> video = Collections.singletonMap("url", url(new File(media(), source.get("video").getAsString())));
            item.put("media_type", 2);
            item.put("video_versions", Collections.singletonList(video));
        } else {
            item.put("media_type", 1);
        }
        return item;
    }

    // ---- Facebook ----

    /** A video page: the id is taken from its /videos/ path; fb/&lt;id&gt;.mp4 present gives the link. */
    private static void facebook(HttpExchange ex, String path) throws IOException {
        Matcher video = FB_VIDEO.matcher(path);
        if (video.find() && new File(media(), "fb/" + video.group(1) + ".mp4").isFile()) {
            String src = URLEncoder.encode(base + "/media/fb/" + video.group(1) + ".mp4?oh=1&oe=2", "UTF-8");
            html(ex, 200, "<div class=\"video\"><a href=\"/video_redirect/?src=" + src + "\">Watch video</a></div>");
        } else {
            html(ex, 200, "<p>This video isn't available.</p>");
        }
    }

    // ---- media ----

    /** A file of media/, or a zip built from a folder of images when "&lt;folder&gt;.zip" is asked for. */
    private static void media(HttpExchange ex, String relative) throws IOException {
        File file = new File(media(), relative);
        File folder = new File(media(), relative.replaceAll("\\.zip$", ""));
        if (file.isFile()) {
            send(ex, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
        } else if (relative.endsWith(".zip") && folder.isDirectory()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (File image : images(folder)) {
                    zip.putNextEntry(new ZipEntry(image.getName()));
                    zip.write(Files.readAllBytes(image.toPath()));
                    zip.closeEntry();
                }
            }
            send(ex, 200, "application/zip", bytes.toByteArray());
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String contentType(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (extension) {
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "mp4":
                return "video/mp4";
            default:
                return "application/octet-stream";
        }
    }

    // ---- helpers ----

    private static Map<String, Object> answer(boolean status, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    /** The category folder "id-Name" of a type; a missing folder for an unknown id. */
    private static File categoryDir(String type, String id) {
        for (File dir : dirs(new File(media(), "category/" + type))) {
            if (String.valueOf(id(dir)).equals(id)) {
                return dir;
            }
        }
        return new File(media(), "category/" + type + "/" + "none");
    }

    private static File[] dirs(File parent) {
        File[] dirs = parent.listFiles(file -> file.isDirectory() && file.getName().matches("\\d+-.+"));
        if (dirs == null) {
            return new File[0];
        }
        Arrays.sort(dirs, Comparator.comparingInt(StandInServer::id));
        return dirs;
    }

    private static int id(File dir) {
        return Integer.parseInt(dir.getName().substring(0, dir.getName().indexOf('-')));
    }

    /** Item ids of a category start after its id times 100 (those of gif/ at 0). */
    private static int firstId(File dir) {
        return dir.getName().matches("\\d+-.+") ? id(dir) * 100 : 0;
    }

    private static String name(File dir) {
        return dir.getName().substring(dir.getName().indexOf('-') + 1).replace('_', ' ');
    }

    /** The images of a folder by name, icon.png left out. */
    private static File[] images(File dir) {
        File[] files = dir.listFiles(file -> file.isFile() && !file.getName().startsWith("icon.")
                && file.getName().matches("(?i).+\\.(png|jpe?g|gif)"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private static int page(Map<String, String> q) {
        return Integer.parseInt(q.get("page"));
    }

    private static <T> List<T> slice(List<T> all, int page) {
        int from = (int) Math.min(all.size(), (page - 1L) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static String url(File file) {
        String relative = media().toURI().relativize(file.toURI()).getRawPath();
        return base + "/media/" + relative;
    }

    private static JsonElement readJson(String name) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(new File(data(), name).toPath()), StandardCharsets.UTF_8));
    }

    /** Decodes "a=1&b=x%20y" (also from a query) into its pairs. */
    private static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> pairs = new LinkedHashMap<>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                if (!pair.isEmpty()) {
                    int equals = pair.indexOf('=');
                    pairs.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
                            equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return pairs;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void html(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
