// Stand-in for the app's backend, for tests and the start (not part of the app): moments, comments,
// votes (likes) and moment notifications. Replies carry the fields of MomentsBean, MomentsListBean
// {moments, index}, MomentsCommentListBean {comments, index}, MomentsLikeListBean {votes, index},
// MomentsVoteBean and MomentNotificationListBean; comments have the MomentCommentBean fields
// {id, comment, user, momentID, createTime}.
package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.backend.Backend.BAD_REQUEST;
import static stubs.backend.Backend.NOT_FOUND;

final class MomentRoutes {

    static void register(Backend b) {
        b.route("GET,POST", "moment/notification", true, MomentRoutes::notifications);
        b.route("GET", "moment/comment", true, MomentRoutes::comments);
        b.route("POST", "moment/comment", true, MomentRoutes::addComment);
        b.route("DELETE", "moment/comment/{id}", true, MomentRoutes::deleteComment);
        b.route("GET", "moment/vote", true, MomentRoutes::votes);
        b.route("POST", "moment/vote", true, MomentRoutes::vote);
        b.route("DELETE", "moment/vote", true, MomentRoutes::unvote);
        b.route("GET,POST", "moment/user/{id}", true, c -> feed(c, c.var("id")));
        b.route("GET", "moment", true, c -> feed(c, null));
        b.route("POST", "moment", true, MomentRoutes::post);
        b.route("GET,POST", "moment/{id}", true, c -> detail(c, moment(c, c.var("id"))));
        b.route("DELETE", "moment/{id}", true, MomentRoutes::delete);
    }

    static JSONObject moment(Call c, String id) {
        JSONObject m = null;
        try {
            m = c.store.moments.get(Integer.parseInt(id.trim()));
        } catch (RuntimeException e) {
            // not a number: no such moment
        }
        if (m == null || c.store.blocked(c.me.getString("id"), m.getString("userID"))) {
            throw new Backend.Fail(NOT_FOUND, "This moment does not exist");
        }
        return m;
    }

    static List<JSONObject> of(Iterable<JSONObject> all, String momentID) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : all) {
            if (x.getString("momentID").equals(momentID)) {
                out.add(x);
            }
        }
        return out;
    }

    /** A comment or vote record with its user, as MomentCommentBean / MomentsVoteBean. */
    static JSONObject withUser(Call c, JSONObject x) {
        JSONObject out = new JSONObject(true);
        out.putAll(x);
        JSONObject u = c.store.users.get(x.getString("userID"));
        out.put("userID", x.getIntValue("userID"));
        out.put("momentID", x.getIntValue("momentID"));
        if (u != null) {
            out.put("user", c.store.view(u, c.me));
        }
        return out;
    }

    /** MomentsBean as in lists: counts, my vote, the first votes. */
    static JSONObject view(Call c, JSONObject m) {
        String id = m.getString("id");
        JSONObject out = new JSONObject(true);
        out.put("id", m.getIntValue("id"));
        out.put("user", c.store.view(c.store.users.get(m.getString("userID")), c.me));
        out.put("content", m.getString("content"));
        out.put("createTime", m.getLongValue("createTime"));
        out.put("pictures", m.getJSONArray("pictures"));
        List<JSONObject> votes = of(c.store.votes.values(), id);
        out.put("totalComments", of(c.store.comments.values(), id).size());
        out.put("totalVotes", votes.size());
        out.put("voted", votes.stream().anyMatch(v -> v.getString("userID").equals(c.me.getString("id"))) ? 1 : 0);
        JSONArray first = new JSONArray();
        for (int i = votes.size() - 1; i >= 0 && first.size() < 10; i--) {
            first.add(withUser(c, votes.get(i)));
        }
        out.put("votes", first);
        return out;
    }

    /** MomentsBean with the first page of comments (pageSize). */
    static Object detail(Call c, JSONObject m) {
        JSONObject out = view(c, m);
        JSONArray comments = new JSONArray();
        for (JSONObject x : Store.page(visibleComments(c, m), c)) {
            comments.add(withUser(c, x));
        }
        out.put("comments", comments);
        return out;
    }

    /** Oldest first, without those of blocked users. */
    static List<JSONObject> visibleComments(Call c, JSONObject m) {
        List<JSONObject> out = of(c.store.comments.values(), m.getString("id"));
        out.removeIf(x -> c.store.blocked(c.me.getString("id"), x.getString("userID")));
        return out;
    }

    /** MomentsListBean, newest first; index = id of the last moment sent, paged by index or pageNum. */
    static Object feed(Call c, String userId) {
        List<JSONObject> all = new ArrayList<>();
        int before = c.number("index", Integer.MAX_VALUE);
        for (JSONObject m : c.store.moments.values()) {
            if ((userId == null || userId.equals(m.getString("userID"))) && m.getIntValue("id") < before
                    && !c.store.blocked(c.me.getString("id"), m.getString("userID"))) {
                all.add(0, m);
            }
        }
        // With an index cursor the page starts at the cursor, whatever pageNum says.
        int size = Math.max(1, c.number("pageSize", 20));
        List<JSONObject> page = c.param("index") != null ? all.subList(0, Math.min(size, all.size())) : Store.page(all, c);
        JSONArray moments = new JSONArray();
        for (JSONObject m : page) {
            moments.add(view(c, m));
        }
        JSONObject out = new JSONObject(true);
        out.put("moments", moments);
        out.put("index", page.isEmpty() ? "" : page.get(page.size() - 1).getString("id"));
        return out;
    }

    static Object post(Call c) {
        JSONArray pictures = new JSONArray();
        for (List<Call.Upload> field : c.files.values()) {
            for (Call.Upload f : field) {
                pictures.add(c.store.savePicture(f));
            }
        }
        if (c.text("content") == null && pictures.isEmpty()) {
            throw new Backend.Fail(BAD_REQUEST, "Please write something or add a photo");
        }
        JSONObject m = new JSONObject(true);
        m.put("id", c.store.nextId());
        m.put("userID", c.me.getString("id"));
        m.put("content", c.param("content") == null ? "" : c.param("content"));
        m.put("createTime", System.currentTimeMillis());
        m.put("pictures", pictures);
        c.store.moments.put(m.getIntValue("id"), m);
        return detail(c, m);
    }

    static Object delete(Call c) {
        JSONObject m = moment(c, c.var("id"));
        if (!m.getString("userID").equals(c.me.getString("id"))) {
            throw new Backend.Fail(BAD_REQUEST, "You can only delete your own moments");
        }
        c.store.moments.remove(m.getIntValue("id"));
        c.store.comments.values().removeIf(x -> x.getString("momentID").equals(m.getString("id")));
        c.store.votes.values().removeIf(x -> x.getString("momentID").equals(m.getString("id")));
        c.store.momentNotices.removeIf(n -> n.getString("momentID").equals(m.getString("id")));
        return null;
    }

    static Object comments(Call c) {
        JSONObject m = moment(c, c.text("momentID"));
        List<JSONObject> page = Store.page(visibleComments(c, m), c);
        JSONArray comments = new JSONArray();
        for (JSONObject x : page) {
            comments.add(withUser(c, x));
        }
        JSONObject out = new JSONObject(true);
        out.put("comments", comments);
        out.put("index", page.isEmpty() ? "" : page.get(page.size() - 1).getString("id"));
        return out;
    }

    static Object addComment(Call c) {
        JSONObject m = moment(c, c.text("momentID"));
        if (c.text("comment") == null) {
            throw new Backend.Fail(BAD_REQUEST, "Please write a comment");
        }
        JSONObject x = record(c, m);
        x.put("comment", c.text("comment"));
        c.store.comments.put(x.getIntValue("id"), x);
        notify(c, m, "1", x.getString("comment"), "momentCommentNewCount");
        return withUser(c, x);
    }

    static Object deleteComment(Call c) {
        JSONObject x = null;
        try {
            x = c.store.comments.get(Integer.parseInt(c.var("id")));
        } catch (NumberFormatException e) {
            // no such comment
        }
        if (x == null) {
            throw new Backend.Fail(NOT_FOUND, "This comment does not exist");
        }
        JSONObject m = c.store.moments.get(x.getIntValue("momentID"));
        String me = c.me.getString("id");
        if (!me.equals(x.getString("userID")) && (m == null || !me.equals(m.getString("userID")))) {
            throw new Backend.Fail(BAD_REQUEST, "You can only delete your own comments");
        }
        c.store.comments.remove(x.getIntValue("id"));
        return null;
    }

    static Object votes(Call c) {
        JSONObject m = moment(c, c.text("momentID"));
        List<JSONObject> all = of(c.store.votes.values(), m.getString("id"));
        java.util.Collections.reverse(all);
        List<JSONObject> page = Store.page(all, c);
        JSONArray votes = new JSONArray();
        for (JSONObject v : page) {
            votes.add(withUser(c, v));
        }
        JSONObject out = new JSONObject(true);
        out.put("votes", votes);
        out.put("index", page.isEmpty() ? "" : page.get(page.size() - 1).getString("id"));
        return out;
    }

    static Object vote(Call c) {
        JSONObject m = moment(c, c.text("momentID"));
        for (JSONObject v : of(c.store.votes.values(), m.getString("id"))) {
            if (v.getString("userID").equals(c.me.getString("id"))) {
                return null; // already liked
            }
        }
        JSONObject v = record(c, m);
        c.store.votes.put(v.getIntValue("id"), v);
        notify(c, m, "2", "", "momentInterestedNewCount");
        return null;
    }

    static Object unvote(Call c) {
        JSONObject m = moment(c, c.text("momentID"));
        c.store.votes.values().removeIf(v -> v.getString("momentID").equals(m.getString("id"))
                && v.getString("userID").equals(c.me.getString("id")));
        return null;
    }

    /** A new comment/vote record {id, momentID, userID, createTime}. */
    static JSONObject record(Call c, JSONObject m) {
        JSONObject x = new JSONObject(true);
        x.put("id", c.store.nextId());
        x.put("momentID", m.getString("id"));
        x.put("userID", c.me.getString("id"));
        x.put("createTime", System.currentTimeMillis());
        return x;
    }

    /** Tells the moment's owner (not oneself): type "1" comment, "2" like. */
    static void notify(Call c, JSONObject m, String type, String comment, String counter) {
        String owner = m.getString("userID");
        if (owner.equals(c.me.getString("id"))) {
            return;
        }
        JSONObject n = new JSONObject(true);
        n.put("id", c.store.nextId());
        n.put("momentID", m.getString("id"));
        n.put("userID", c.me.getString("id"));
        n.put("momentUserID", owner);
        n.put("comment", comment);
        n.put("type", type);
        n.put("createTime", System.currentTimeMillis());
        c.store.momentNotices.add(n);
        c.store.bump(owner, counter);
        c.store.bump(owner, "momentAllNewCount");
    }

    /** MomentNotificationListBean, newest first, older than minCreateTime when given. */
    static Object notifications(Call c) {
        String me = c.me.getString("id");
        long before = c.text("minCreateTime") == null ? Long.MAX_VALUE : Long.parseLong(c.text("minCreateTime").trim());
        int size = Math.max(1, c.number("pageSize", 20));
        JSONArray list = new JSONArray();
        long min = 0;
        for (int i = c.store.momentNotices.size() - 1; i >= 0 && list.size() < size; i--) {
            JSONObject n = c.store.momentNotices.get(i);
            JSONObject m = c.store.moments.get(n.getIntValue("momentID"));
            JSONObject actor = c.store.users.get(n.getString("userID"));
            if (!me.equals(n.getString("momentUserID")) || n.getLongValue("createTime") >= before || m == null || actor == null
                    || c.store.blocked(me, actor.getString("id"))) {
                continue;
            }
            JSONObject out = new JSONObject(true);
            out.put("momentID", n.getIntValue("momentID"));
            out.put("userID", n.getIntValue("userID"));
            out.put("momentUserID", n.getIntValue("momentUserID"));
            out.put("comment", n.getString("comment"));
            out.put("type", n.getString("type"));
            out.put("createTime", n.getLongValue("createTime"));
            out.put("user", c.store.view(actor, c.me));
            out.put("moment", view(c, m));
            list.add(out);
            min = n.getLongValue("createTime");
        }
        JSONObject out = new JSONObject(true);
        out.put("momentNotifications", list);
        out.put("minCreateTime", min);
        out.put("momentAllNewCount", c.store.notices.getOrDefault(me, new JSONObject()).getIntValue("momentAllNewCount"));
        for (String counter : new String[]{"momentAllNewCount", "momentCommentNewCount", "momentInterestedNewCount"}) {
            c.store.seen(me, counter);
        }
        return out;
    }
}
