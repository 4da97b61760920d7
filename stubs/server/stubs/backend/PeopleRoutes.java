// Stand-in for the app's backend, for tests and the start (not part of the app): browse, likes,
// passes, the swipe card deck, matches, visitors, blocks, reports and album pictures. Lists carry the fields of
// BrowseListBean {users, index}, MatchResultBean {index, users}, ViewmeResultBean, BlockUserResult {blocks} and photoResultBean
// {userPictures}; the like/match lists answer {users} (ConnectionResultBean is not in the app's tree).
package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubs.backend.Backend.BAD_REQUEST;
import static stubs.backend.Backend.NOT_FOUND;

final class PeopleRoutes {

    static void register(Backend b) {
        b.route("GET,POST", "browse", true, c -> people(c, false));
        b.route("POST", "match/like", true, PeopleRoutes::like);
        b.route("DELETE", "match/like", true, PeopleRoutes::unlike);
        b.route("GET,POST", "match/pass", true, PeopleRoutes::pass);
        b.route("GET,POST", "match/cards", true, c -> people(c, true));
        b.route("GET,POST", "match/like_me", true, c -> connections(c, "likeMe"));
        b.route("GET,POST", "match/my_like", true, c -> connections(c, "myLike"));
        b.route("GET,POST", "match/matched", true, c -> connections(c, "matched"));
        b.route("GET,POST", "user/visitor", true, PeopleRoutes::visitors);
        b.route("GET,POST", "user/block", true, PeopleRoutes::block);
        b.route("DELETE", "user/block", true, PeopleRoutes::unblock);
        b.route("GET,POST", "user/report", true, PeopleRoutes::report);
        b.route("POST", "user/picture", true, PeopleRoutes::addPictures);
        b.route("DELETE", "user/picture/{id}", true, PeopleRoutes::deletePicture);
    }

    /** The other user named by a parameter; not found, blocked-out or oneself is an error. */
    static JSONObject other(Call c, String param) {
        JSONObject u = c.text(param) == null ? null : c.store.users.get(c.text(param).trim());
        if (u == null || u == c.me) {
            throw new Backend.Fail(NOT_FOUND, "This account does not exist");
        }
        return u;
    }

    static double number(String s, double dflt) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static boolean admits(String filter, String value) {
        return admits(filter, value, false);
    }

    /** A filter value (one key or a comma list; with bits, also a sum of bit keys) admits this key. */
    static boolean admits(String filter, String value, boolean bits) {
        if (filter == null || filter.isEmpty() || "-1".equals(filter) || bits && "0".equals(filter)) {
            return true;
        }
        if (value == null || value.isEmpty()) {
            return false;
        }
        for (String f : filter.split(",")) {
            if (f.trim().equals(value)) {
                return true;
            }
        }
        // filterGender is a sum of gender bit keys, e.g. "3" = "1" + "2".
        int sum = (int) number(filter, 0);
        int key = (int) number(value, 0);
        return bits && !filter.contains(",") && key > 0 && (key & (key - 1)) == 0 && (sum & key) != 0;
    }

    static boolean between(String value, String min, String max) {
        double v = number(value == null ? "" : value, Double.NaN);
        double lo = number(min == null ? "" : min, -1);
        double hi = number(max == null ? "" : max, -1);
        if (lo <= 0 && hi <= 0) {
            return true;
        }
        return !Double.isNaN(v) && (lo <= 0 || v >= lo) && (hi <= 0 || v <= hi);
    }

    /** Distance in metres between two users' gpsLat/gpsLon, NaN when either is unknown. */
    static double metres(JSONObject a, JSONObject b) {
        double lat1 = number(String.valueOf(a.get("gpsLat")), Double.NaN), lon1 = number(String.valueOf(a.get("gpsLon")), Double.NaN);
        double lat2 = number(String.valueOf(b.get("gpsLat")), Double.NaN), lon2 = number(String.valueOf(b.get("gpsLon")), Double.NaN);
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Others the viewer may meet: not the support account, no block either way. */
    static boolean visible(Call c, JSONObject u) {
        return u != c.me && !"-1".equals(u.getString("userStatus")) && !c.store.blocked(c.me.getString("id"), u.getString("id"));
    }

    /**
     * BrowseListBean {users, index} for browse, MatchResultBean {index, users} for the swipe card
     * deck (match/cards, which leaves out whoever I liked or passed): the filter sent plus the
     * gender/age filter saved with PUT user/, 20 a page, in the order of sortBy (sortby.json: 1 nearest
     * to my gps position, 3 latest loginTime; ties and 2 or none: newest accounts first); index = id of
     * the last user sent (sent back, the next page starts after it in that order; "" when none was sent).
     */
    static Object people(Call c, boolean deck) {
        JSONObject me = c.me;
        int before = c.number("index", Integer.MAX_VALUE);
        List<JSONObject> found = new ArrayList<>();
        List<JSONObject> all = new ArrayList<>(c.store.users.values());
        Comparator<JSONObject> newest = Comparator.comparingInt((JSONObject u) -> Integer.parseInt(u.getString("id"))).reversed();
        Comparator<JSONObject> order = "1".equals(c.param("sortBy")) ? Comparator.comparingDouble((JSONObject u) -> metres(me, u)).thenComparing(newest)
                : "3".equals(c.param("sortBy")) ? Comparator.comparing((JSONObject u) -> u.getString("loginTime"),
                        Comparator.nullsLast(Comparator.<String>reverseOrder())).thenComparing(newest) : newest;
        all.sort(order);
        JSONObject last = c.store.users.get(String.valueOf(before));
        for (JSONObject u : all) {
            if (found.size() >= 20) {
                break;
            }
            String uid = u.getString("id");
            if (deck && (c.store.likes.containsKey(me.getString("id") + ">" + uid)
                    || c.store.passes.containsKey(me.getString("id") + ">" + uid))) {
                continue;
            }
            if ((last == null ? Integer.parseInt(uid) >= before : order.compare(u, last) <= 0) || !visible(c, u)
                    || !admits(me.getString("filterGender"), u.getString("gender"), true)
                    || !between(u.getString("age"), me.getString("filterMinAge"), me.getString("filterMaxAge"))
                    || !between(u.getString("height"), c.param("filterMinHeight"), c.param("filterMaxHeight"))
                    || !admits(c.param("filterBodyType"), u.getString("bodyType"))
                    || !admits(c.param("filterRole"), u.getString("role"))
                    || !admits(c.param("filterReligion"), u.getString("religion"))
                    || ("1".equals(c.param("filterPhotoOnly")) && u.getString("mainPhoto").isEmpty())
                    || !admits(c.param("filterCountry"), u.getString("country"))
                    || !admits(c.param("filterState"), u.getString("state"))
                    || !admits(c.param("filterCity"), u.getString("city"))) {
                continue;
            }
            double max = number(c.param("filterMaxDistance") == null ? "" : c.param("filterMaxDistance"), -1);
            if (max > 0 && !(metres(me, u) <= max)) {
                continue;
            }
            found.add(u);
        }
        JSONArray users = new JSONArray();
        for (JSONObject u : found) {
            users.add(c.store.view(u, me));
        }
        JSONObject out = new JSONObject(true);
        out.put("users", users);
        out.put("index", found.isEmpty() ? "" : found.get(found.size() - 1).getString("id"));
        return out;
    }

    static Object like(Call c) {
        String me = c.me.getString("id");
        JSONObject u = other(c, "userID");
        String id = u.getString("id");
        c.store.passes.remove(me + ">" + id);
        if (c.store.likes.putIfAbsent(me + ">" + id, System.currentTimeMillis()) == null) {
            if (c.store.likes.containsKey(id + ">" + me)) {
                c.store.bump(me, "matchNewCount");
                c.store.bump(id, "matchNewCount");
            } else {
                c.store.bump(id, "matchLikeNewCount");
            }
        }
        return null;
    }

    static Object unlike(Call c) {
        c.store.likes.remove(c.me.getString("id") + ">" + other(c, "userID").getString("id"));
        return null;
    }

    static Object pass(Call c) {
        JSONObject u = other(c, "userID");
        c.store.passes.put(c.me.getString("id") + ">" + u.getString("id"), System.currentTimeMillis());
        return null;
    }

    /** {users} of one like list, newest first, paged by pageNum/pageSize. */
    static Object connections(Call c, String which) {
        String me = c.me.getString("id");
        List<Map.Entry<String, Long>> rows = new ArrayList<>();
        for (Map.Entry<String, Long> e : c.store.likes.entrySet()) {
            String[] ab = e.getKey().split(">");
            boolean likesMe = ab[1].equals(me), liked = ab[0].equals(me);
            String other = liked ? ab[1] : ab[0];
            boolean mutual = c.store.likes.containsKey(other + ">" + me) && c.store.likes.containsKey(me + ">" + other);
            if ("likeMe".equals(which) && likesMe || "myLike".equals(which) && liked) {
                rows.add(Map.entry(other, e.getValue()));
            } else if ("matched".equals(which) && likesMe && mutual) {
                rows.add(Map.entry(other, Math.max(e.getValue(), c.store.likes.get(me + ">" + other))));
            }
        }
        rows.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        JSONArray users = new JSONArray();
        for (Map.Entry<String, Long> row : Store.page(rows, c)) {
            JSONObject u = c.store.users.get(row.getKey());
            if (u != null && visible(c, u)) {
                users.add(c.store.view(u, c.me));
            }
        }
        c.store.seen(me, "matched".equals(which) ? "matchNewCount" : "likeMe".equals(which) ? "matchLikeNewCount" : "none");
        JSONObject out = new JSONObject();
        out.put("users", users);
        return out;
    }

    /** ViewmeResultBean {totalVisitors, visitorNewCount, visitors: [UserBean + visitTime, visitNumber]}. */
    static Object visitors(Call c) {
        String me = c.me.getString("id");
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, JSONObject> e : c.store.visits.entrySet()) {
            JSONObject u = c.store.users.get(e.getKey().split(">")[0]);
            if (e.getKey().endsWith(">" + me) && u != null && visible(c, u)) {
                JSONObject v = c.store.view(u, c.me);
                v.put("visitTime", e.getValue().getLongValue("visitTime"));
                v.put("visitNumber", e.getValue().getIntValue("visitNumber"));
                rows.add(v);
            }
        }
        rows.sort(Comparator.comparingLong((JSONObject v) -> v.getLongValue("visitTime")).reversed());
        JSONObject out = new JSONObject(true);
        out.put("totalVisitors", rows.size());
        out.put("visitorNewCount", c.store.notices.getOrDefault(me, new JSONObject()).getIntValue("visitorNewCount"));
        out.put("visitors", Store.page(rows, c));
        c.store.seen(me, "visitorNewCount");
        return out;
    }

    /** POST with blockID blocks; GET, or POST without blockID, is BlockUserResult {blocks}. */
    static Object block(Call c) {
        String me = c.me.getString("id");
        if ("POST".equals(c.method) && c.text("blockID") != null) {
            c.store.blocks.put(me + ">" + other(c, "blockID").getString("id"), System.currentTimeMillis());
            return null;
        }
        List<Map.Entry<String, Long>> rows = new ArrayList<>();
        for (Map.Entry<String, Long> e : c.store.blocks.entrySet()) {
            if (e.getKey().startsWith(me + ">")) {
                rows.add(e);
            }
        }
        rows.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        JSONArray blocks = new JSONArray();
        for (Map.Entry<String, Long> e : Store.page(rows, c)) {
            JSONObject u = c.store.users.get(e.getKey().split(">")[1]);
            if (u != null) {
                blocks.add(c.store.view(u, c.me));
            }
        }
        JSONObject out = new JSONObject();
        out.put("blocks", blocks);
        return out;
    }

    static Object unblock(Call c) {
        c.store.blocks.remove(c.me.getString("id") + ">" + other(c, "blockID").getString("id"));
        return null;
    }

    static Object report(Call c) {
        JSONObject u = other(c, "userID");
        if (c.text("reason") == null) {
            throw new Backend.Fail(BAD_REQUEST, "Please choose a reason");
        }
        JSONObject r = new JSONObject(true);
        r.put("reportBy", c.me.getString("id"));
        r.put("userID", u.getString("id"));
        r.put("reason", c.param("reason"));
        r.put("description", c.param("description"));
        c.store.log.add(r);
        return null;
    }

    /** photoResultBean {userPictures}: every file part, whatever its field name, joins the album. */
    static Object addPictures(Call c) {
        JSONArray added = new JSONArray();
        for (List<Call.Upload> field : c.files.values()) {
            for (Call.Upload f : field) {
                added.add(c.store.savePicture(f));
            }
        }
        if (added.isEmpty()) {
            throw new Backend.Fail(BAD_REQUEST, "No photo was sent");
        }
        c.me.getJSONArray("pictures").addAll(added);
        JSONObject out = new JSONObject();
        out.put("userPictures", added);
        return out;
    }

    static Object deletePicture(Call c) {
        if (!c.me.getJSONArray("pictures").removeIf(p -> c.var("id").equals(((JSONObject) p).getString("id")))) {
            throw new Backend.Fail(NOT_FOUND, "This photo does not exist");
        }
        return null;
    }
}
