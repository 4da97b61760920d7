// Stand-in for the app's backend, for tests and the start (not part of the app): the data, all in
// memory. Users are fastjson objects holding the UserBean fields (com.galnera.library.bean.UserBean)
// plus private ones (password, deviceID ...); view() builds what the app is sent.
package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Store {

    /** Where uploaded photos are served from (GET photo/{name} on any host). */
    public static final String PHOTO_BASE = "https://www.service.example/server/app/photo/";

    /** UserBean fields kept per user and sent back (relation flags are added by view()). */
    static final String[] USER_FIELDS = {"id", "mobile", "email", "userName", "mainPhoto", "gold", "birthday",
            "gender", "height", "country", "state", "city", "gpsLon", "gpsLat", "filterGender", "filterMinAge",
            "filterMaxAge", "loginTime", "userStatus", "age", "genderValue", "countryValue", "sateValue",
            "cityValue", "filterGenderValue", "pictures", "introduce", "bodyType", "ethnicity", "pets", "smoking",
            "drinking", "personality", "religion", "education", "children", "role", "relationship",
            "needUpgradeToChat", "pushSettings"};
    /** Fields only the owner is sent. */
    static final Set<String> OWN_ONLY = Set.of("email", "mobile", "pushSettings");

    /** A stored upload. */
    public static final class Photo {
        public final String contentType;
        public final byte[] data;

        Photo(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    public final JSONObject settings;
    /** id -> user record (UserBean fields + password, deviceID ...). */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** token -> user id. */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    public final Map<String, Photo> photos = new LinkedHashMap<>();
    /** Relations, keyed "fromId>toId", valued with the time they were made (ms). */
    public final Map<String, Long> likes = new LinkedHashMap<>();
    public final Map<String, Long> passes = new LinkedHashMap<>();
    public final Map<String, Long> blocks = new LinkedHashMap<>();
    /** "visitorId>visitedId" -> {visitTime, visitNumber}. */
    public final Map<String, JSONObject> visits = new LinkedHashMap<>();
    /** user id -> unread counters (the NoticeBean fields). */
    public final Map<String, JSONObject> notices = new LinkedHashMap<>();
    /** id -> moment {id, userID, content, createTime, pictures}; comments and votes carry momentID. */
    public final Map<Integer, JSONObject> moments = new LinkedHashMap<>();
    public final Map<Integer, JSONObject> comments = new LinkedHashMap<>();
    public final Map<Integer, JSONObject> votes = new LinkedHashMap<>();
    /** MomentNotificationBean records {id, momentID, userID, momentUserID, comment, type, createTime}. */
    public final List<JSONObject> momentNotices = new ArrayList<>();
    /** id -> FeedbackBean {id, title, content, pictures, userID}. */
    public final Map<String, JSONObject> feedback = new LinkedHashMap<>();
    /** PaymentRecordBean records {orderID, price, currency, startTime, endTime, userID, productId}. */
    public final List<JSONObject> bills = new ArrayList<>();
    /** Things the app sent that nothing reads back (password reset requests, reports, deleted accounts ...). */
    public final List<JSONObject> log = new ArrayList<>();
    int nextUserId = 1;
    int nextPhotoId = 1;
    private int nextId = 1;

    Store(JSONObject data) {
        settings = data.getJSONObject("settings") == null ? new JSONObject() : data.getJSONObject("settings");
        JSONArray seeds = data.getJSONArray("users");
        for (int i = 0; seeds != null && i < seeds.size(); i++) {
            JSONObject u = seeds.getJSONObject(i);
            addUser(u);
            nextUserId = Math.max(nextUserId, Integer.parseInt(u.getString("id")) + 1);
        }
    }

    /** Fills the defaults of a new user (a new id when it has none) and stores it. */
    JSONObject addUser(JSONObject u) {
        if (u.getString("id") == null) {
            u.put("id", String.valueOf(nextUserId++));
        }
        u.put("id", u.getString("id")); // always a string
        u.putIfAbsent("mainPhoto", "");
        u.putIfAbsent("gold", "0");
        u.putIfAbsent("userStatus", "1");
        u.putIfAbsent("needUpgradeToChat", "0");
        u.putIfAbsent("pushSettings", 123L);
        u.putIfAbsent("pictures", new JSONArray());
        if (u.getIntValue("age") > 0 && u.getString("birthday") == null) {
            setAge(u, u.getIntValue("age"));
        }
        users.put(u.getString("id"), u);
        return u;
    }

    static void setAge(JSONObject u, int age) {
        u.put("age", age);
        // 1 January of the year that gives this age today.
        u.put("birthday", (LocalDate.now().getYear() - age) + "-01-01");
    }

    public JSONObject userByEmail(String email) {
        for (JSONObject u : users.values()) {
            if (email != null && email.trim().equalsIgnoreCase(u.getString("email"))) {
                return u;
            }
        }
        return null;
    }

    public String issueToken(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("id"));
        user.put("loginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return token;
    }

    public JSONObject userForToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** The user as UserBean JSON, for the viewer (null = nobody signed in). */
    public JSONObject view(JSONObject user, JSONObject viewer) {
        JSONObject v = new JSONObject(true);
        String id = user.getString("id");
        String me = viewer == null ? null : viewer.getString("id");
        boolean own = id.equals(me);
        for (String f : USER_FIELDS) {
            if (user.containsKey(f) && (own || !OWN_ONLY.contains(f))) {
                v.put(f, user.get(f));
            }
        }
        if (me != null && !own) {
            v.put("likedByMe", flag(likes.containsKey(me + ">" + id)));
            v.put("likedMe", flag(likes.containsKey(id + ">" + me)));
            v.put("blockedByMe", flag(blocks.containsKey(me + ">" + id)));
            v.put("blockedMe", flag(blocks.containsKey(id + ">" + me)));
        }
        return v;
    }

    /** A new id for moments, comments, votes, pictures, feedback ... */
    public int nextId() {
        return nextId++;
    }

    /** True when either user blocked the other. */
    public boolean blocked(String a, String b) {
        return blocks.containsKey(a + ">" + b) || blocks.containsKey(b + ">" + a);
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    /** Stores an upload and returns its absolute URL. */
    public String savePhoto(Call.Upload upload) {
        String type = imageType(upload);
        String name = "p" + (nextPhotoId++) + "." + type.substring(type.indexOf('/') + 1).replace("jpeg", "jpg");
        photos.put(name, new Photo(type, upload.data));
        return PHOTO_BASE + name;
    }

    /** A PictureBean {id, picture} for an upload (width/height when the image header tells them). */
    public JSONObject savePicture(Call.Upload upload) {
        JSONObject p = new JSONObject(true);
        p.put("id", String.valueOf(nextId()));
        p.put("picture", savePhoto(upload));
        try {
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(upload.data));
            if (img != null) {
                p.put("width", img.getWidth());
                p.put("height", img.getHeight());
            }
        } catch (java.io.IOException | RuntimeException e) {
            // not an image this JVM can read: no size
        }
        return p;
    }

    /** The page of a list asked for by pageNum (from 1) and pageSize (default 20). */
    public static <T> List<T> page(List<T> all, Call c) {
        int size = Math.max(1, c.number("pageSize", 20));
        int from = Math.max(0, (c.number("pageNum", 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static String imageType(Call.Upload upload) {
        byte[] d = upload.data;
        if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
            return "image/png";
        }
        if (d.length > 3 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') {
            return "image/gif";
        }
        if (d.length > 11 && d[0] == 'R' && d[8] == 'W' && d[9] == 'E' && d[10] == 'B') {
            return "image/webp";
        }
        return "image/jpeg";
    }

    /** Adds one to an unread counter of a user (NoticeBean field name). */
    public void bump(String userId, String counter) {
        JSONObject n = notices.computeIfAbsent(userId, k -> new JSONObject());
        n.put(counter, n.getIntValue(counter) + 1);
    }

    /** Resets an unread counter once the user has seen the list it counts. */
    public void seen(String userId, String counter) {
        notices.computeIfAbsent(userId, k -> new JSONObject()).put(counter, 0);
    }

    /** Records that one user opened another's profile. */
    public void visit(JSONObject visitor, JSONObject visited) {
        String a = visitor.getString("id");
        String b = visited.getString("id");
        if (a.equals(b)) {
            return;
        }
        JSONObject v = visits.computeIfAbsent(a + ">" + b, k -> new JSONObject());
        v.put("visitTime", System.currentTimeMillis());
        v.put("visitNumber", v.getIntValue("visitNumber") + 1);
        bump(b, "visitorNewCount");
    }

    /** Removes a user and everything that points at it. */
    public void deleteUser(String id) {
        users.remove(id);
        tokens.values().removeIf(id::equals);
        for (Set<String> rel : List.of(likes.keySet(), passes.keySet(), blocks.keySet(), visits.keySet())) {
            rel.removeIf(k -> k.startsWith(id + ">") || k.endsWith(">" + id));
        }
        notices.remove(id);
        moments.values().removeIf(m -> id.equals(m.getString("userID")));
        for (Map<Integer, JSONObject> m : List.of(comments, votes)) {
            m.values().removeIf(x -> id.equals(x.getString("userID")) || !moments.containsKey(x.getIntValue("momentID")));
        }
        momentNotices.removeIf(n -> id.equals(n.getString("userID")) || id.equals(n.getString("momentUserID")));
    }
}
