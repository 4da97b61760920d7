// Stand-in for the app's backend, for tests and the start (not part of the app): feedback and
// subscription bills. Replies carry the fields of FeedbackBean {id, title, content, pictures:[{picture}]}
// and PaymentHistoryBean {data: PaymentRecordBean}. A purchase is accepted as the app sends it (no
// store check); nobody has paid until one is sent.
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.backend.Backend.BAD_REQUEST;
import static stubs.backend.Backend.NOT_FOUND;

final class ServiceRoutes {

    static void register(Backend b) {
        b.route("POST", "feedback", true, ServiceRoutes::feedback);
        b.route("GET,POST", "feedback/{id}", true, ServiceRoutes::feedbackDetails);
        b.route("GET,POST", "bill/android/subscription", true, ServiceRoutes::bill);
        b.route("POST", "bill/verify/android/subscription", true, ServiceRoutes::verify);
        b.route("POST", "message/image", true, ServiceRoutes::chatImage);
    }

    /** A picture sent in a chat (multipart "file"): stored and served back; AvatarBean {mainPhoto: its URL}. */
    static Object chatImage(Call c) {
        if (c.file("file") == null) {
            throw new Backend.Fail(Backend.BAD_REQUEST, "No photo was sent");
        }
        JSONObject out = new JSONObject();
        out.put("mainPhoto", c.store.savePhoto(c.file("file")));
        return out;
    }

    static Object feedback(Call c) {
        if (c.text("content") == null) {
            throw new Backend.Fail(BAD_REQUEST, "Please write your feedback");
        }
        JSONArray pictures = new JSONArray();
        for (Call.Upload f : c.files("files")) {
            JSONObject p = new JSONObject();
            p.put("picture", c.store.savePhoto(f));
            pictures.add(p);
        }
        JSONObject fb = new JSONObject(true);
        fb.put("id", String.valueOf(c.store.nextId()));
        fb.put("title", c.param("title"));
        fb.put("content", c.text("content"));
        fb.put("pictures", pictures);
        fb.put("userID", c.me.getString("id"));
        c.store.feedback.put(fb.getString("id"), fb);
        JSONObject out = new JSONObject();
        out.put("id", fb.getString("id"));
        return out;
    }

    static Object feedbackDetails(Call c) {
        JSONObject fb = c.store.feedback.get(c.var("id"));
        if (fb == null || !fb.getString("userID").equals(c.me.getString("id"))) {
            throw new Backend.Fail(NOT_FOUND, "This feedback does not exist");
        }
        JSONObject out = new JSONObject(true);
        out.putAll(fb);
        out.remove("userID");
        return out;
    }

    /** The latest bill of the user, or {} (no data) when there is none. */
    static Object bill(Call c) {
        JSONObject last = null;
        for (JSONObject b : c.store.bills) {
            if (b.getString("userID").equals(c.me.getString("id"))) {
                last = b;
            }
        }
        JSONObject out = new JSONObject();
        if (last != null) {
            JSONObject data = new JSONObject(true);
            for (String f : new String[]{"orderID", "price", "currency", "startTime", "endTime"}) {
                data.put(f, last.get(f));
            }
            out.put("data", data);
        }
        return out;
    }

    /** purchaseJson = Purchase.getOriginalJson(); the term in months is the first number in productId (else 1). */
    static Object verify(Call c) {
        JSONObject p;
        try {
            p = JSON.parseObject(c.text("purchaseJson"));
        } catch (RuntimeException e) {
            p = null;
        }
        if (p == null || p.getString("productId") == null || p.getString("purchaseToken") == null) {
            throw new Backend.Fail(BAD_REQUEST, "The purchase is missing or unreadable");
        }
        String owner = p.getString("obfuscatedAccountId");
        if (owner != null && !owner.isEmpty() && !owner.equals(c.me.getString("id"))) {
            throw new Backend.Fail(BAD_REQUEST, "This purchase belongs to another account");
        }
        Matcher m = Pattern.compile("\\d+").matcher(p.getString("productId"));
        int months = m.find() ? Integer.parseInt(m.group()) : 1;
        long start = p.getLongValue("purchaseTime") > 0 ? p.getLongValue("purchaseTime") : System.currentTimeMillis();
        JSONObject bill = new JSONObject(true);
        bill.put("orderID", p.getString("orderId") == null ? p.getString("purchaseToken") : p.getString("orderId"));
        bill.put("price", p.getString("price") == null ? "" : p.getString("price"));
        bill.put("currency", p.getString("currency") == null ? "" : p.getString("currency"));
        bill.put("startTime", start);
        bill.put("endTime", start + months * 30L * 24 * 3600 * 1000);
        bill.put("userID", c.me.getString("id"));
        bill.put("productId", p.getString("productId"));
        c.store.bills.add(bill);
        c.me.put("gold", "1");
        return null;
    }
}
