// Stand-in for the app's backend, for tests and the start (not part of the app): accounts, sessions,
// profiles, the avatar, notices, config and the two web pages. Replies carry the fields of the bean
// the app parses them into (Regist2LoginResponseBean, UserBean, UsersBean, NoticeBean, AvatarBean,
// CustomInfoBeanList); an empty object is a plain BaseBean success.
package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import static stubs.backend.Backend.BAD_REQUEST;
import static stubs.backend.Backend.NOT_FOUND;
import static stubs.backend.Backend.TAKEN;
import static stubs.backend.Backend.WRONG_PASSWORD;

final class AccountRoutes {

    /** Fields register may set (besides email, password and the avatar). */
    static final String[] REGISTER_FIELDS = {"userName", "gender", "height", "filterGender", "filterMinAge",
            "filterMaxAge", "country", "state", "city", "gpsLon", "gpsLat", "gpsAddress"};
    /** Fields PUT user/ may set as sent (age, email and password are handled apart). */
    static final String[] PROFILE_FIELDS = {"userName", "gender", "height", "introduce", "country", "state", "city",
            "bodyType", "religion", "ethnicity", "role", "education", "relationship", "personality", "smoking",
            "drinking", "pets", "children", "filterGender", "filterMinAge", "filterMaxAge", "gpsLon", "gpsLat"};

    static void register(Backend b) {
        b.route("POST", "login", false, AccountRoutes::login);
        b.route("GET,POST", "register", false, AccountRoutes::register);
        b.route("GET,POST", "forget_password", false, AccountRoutes::forgetPassword);
        b.route("GET,POST", "logout", true, AccountRoutes::logout);
        b.route("GET,POST", "user", true, c -> details(c, c.me));
        b.route("PUT", "user", true, AccountRoutes::update);
        b.route("DELETE", "user", true, AccountRoutes::delete);
        b.route("GET,POST", "user/ids", true, AccountRoutes::ids);
        b.route("GET,POST", "user/notice", true, AccountRoutes::notice);
        b.route("PUT,POST", "user/deviceID", true, AccountRoutes::deviceId);
        b.route("POST", "user/mainphoto", true, AccountRoutes::mainPhoto);
        b.route("GET,POST", "user/{id}/details", true, c -> details(c, user(c, c.var("id"))));
        b.route("GET,POST", "user/{id}/chat_authority", true, c -> c.store.view(user(c, c.var("id")), c.me));
        b.route("GET,POST", "config/custom", false, AccountRoutes::config);
        b.route("GET", "photo/{name}", false, AccountRoutes::photo);
        b.route("GET", "service_agreement", false, c -> page("Service agreement",
                "By using this app you agree to treat other members with respect, to give true details about"
                        + " yourself and not to post unlawful content. Accounts that break these terms may be closed."));
        b.route("GET", "privacy_policy", false, c -> page("Privacy policy",
                "We keep the profile details and photos you give us to show them to other members. We do not"
                        + " sell them. You can delete your account at any time under Settings."));
    }

    static JSONObject user(Call c, String id) {
        JSONObject u = id == null ? null : c.store.users.get(id);
        if (u == null) {
            throw new Backend.Fail(NOT_FOUND, "This account does not exist");
        }
        return u;
    }

    /** What login and register answer: Regist2LoginResponseBean. */
    static JSONObject session(Call c, JSONObject u) {
        JSONObject out = new JSONObject(true);
        out.put("token", c.store.issueToken(u));
        out.put("domainID", c.store.settings.getString("domainID"));
        out.put("imDomain", c.store.settings.getString("imDomain"));
        out.put("user", c.store.view(u, u));
        return out;
    }

    static Object login(Call c) {
        String email = c.text("email");
        String password = c.text("password");
        if (email == null || password == null) {
            throw new Backend.Fail(BAD_REQUEST, "Please enter your email and password");
        }
        JSONObject u = c.store.userByEmail(email);
        if (u == null || !password.equals(u.getString("password"))) {
            throw new Backend.Fail(WRONG_PASSWORD, "Wrong email or password");
        }
        return session(c, u);
    }

    static Object register(Call c) {
        String email = c.text("email");
        String password = c.text("password");
        if (email == null || !email.contains("@") || password == null) {
            throw new Backend.Fail(BAD_REQUEST, "Please enter a valid email and a password");
        }
        if (c.store.userByEmail(email) != null) {
            throw new Backend.Fail(TAKEN, "This email is already registered");
        }
        JSONObject u = new JSONObject();
        u.put("email", email.trim());
        u.put("password", password);
        for (String f : REGISTER_FIELDS) {
            if (c.text(f) != null) {
                u.put(f, c.text(f));
            }
        }
        u.putIfAbsent("userName", email.substring(0, email.indexOf('@')));
        int age = c.number("age", 0);
        if (age > 0) {
            Store.setAge(u, age);
        }
        if (c.file("file") != null) {
            u.put("mainPhoto", c.store.savePhoto(c.file("file")));
        }
        return session(c, c.store.addUser(u));
    }

    static Object forgetPassword(Call c) {
        String email = c.text("email");
        if (email == null) {
            throw new Backend.Fail(BAD_REQUEST, "Please enter your email");
        }
        if (c.store.userByEmail(email) == null) {
            throw new Backend.Fail(NOT_FOUND, "No account uses this email");
        }
        JSONObject mail = new JSONObject();
        mail.put("passwordResetMailTo", email.trim());
        c.store.log.add(mail);
        return null;
    }

    static Object logout(Call c) {
        c.store.tokens.remove(c.token);
        return null;
    }

    static Object details(Call c, JSONObject u) {
        c.store.visit(c.me, u);
        return c.store.view(u, c.me);
    }

    /**
     * PUT user/. oldPassword present: password change (password = the new one). Else email present:
     * email change, password = the current one. Other fields are set as sent.
     */
    static Object update(Call c) {
        JSONObject me = c.me;
        String oldPassword = c.text("oldPassword");
        String password = c.text("password");
        String email = c.text("email");
        if (oldPassword != null) {
            if (!oldPassword.equals(me.getString("password"))) {
                throw new Backend.Fail(WRONG_PASSWORD, "The old password is wrong");
            }
            if (password == null) {
                throw new Backend.Fail(BAD_REQUEST, "Please enter a new password");
            }
            me.put("password", password);
        } else if (password != null) {
            if (email == null) {
                throw new Backend.Fail(BAD_REQUEST, "Please enter your old password");
            }
            if (!password.equals(me.getString("password"))) {
                throw new Backend.Fail(WRONG_PASSWORD, "The password is wrong");
            }
        }
        if (email != null && !email.trim().equalsIgnoreCase(me.getString("email"))) {
            if (oldPassword == null && password == null) {
                throw new Backend.Fail(BAD_REQUEST, "Please enter your password");
            }
            if (!email.contains("@")) {
                throw new Backend.Fail(BAD_REQUEST, "Please enter a valid email");
            }
            if (c.store.userByEmail(email) != null) {
                throw new Backend.Fail(TAKEN, "This email is already registered");
            }
            me.put("email", email.trim());
        }
        for (String f : PROFILE_FIELDS) {
            if (c.param(f) != null) {
                me.put(f, c.param(f));
            }
        }
        if (c.number("age", 0) > 0) {
            Store.setAge(me, c.number("age", 0));
        }
        if (c.text("pushSettings") != null) {
            try {
                me.put("pushSettings", Long.parseLong(c.text("pushSettings").trim()));
            } catch (NumberFormatException e) {
                throw new Backend.Fail(BAD_REQUEST, "pushSettings must be a number");
            }
        }
        return c.store.view(me, me);
    }

    static Object delete(Call c) {
        String password = c.text("password");
        if (password == null || !password.equals(c.me.getString("password"))) {
            throw new Backend.Fail(WRONG_PASSWORD, "The password is wrong");
        }
        JSONObject gone = new JSONObject();
        gone.put("deletedUser", c.me.getString("id"));
        gone.put("reason", c.param("reason"));
        c.store.log.add(gone);
        c.store.deleteUser(c.me.getString("id"));
        return null;
    }

    /** UsersBean for ids=5,9; an id with no account gets an entry with its own errorCode. */
    static Object ids(Call c) {
        JSONArray users = new JSONArray();
        for (String id : c.list("ids")) {
            JSONObject u = c.store.users.get(id);
            if (u != null) {
                users.add(c.store.view(u, c.me));
            } else {
                JSONObject missing = new JSONObject(true);
                missing.put("id", id);
                missing.put("errorCode", NOT_FOUND);
                missing.put("errorMsg", "This account does not exist");
                users.add(missing);
            }
        }
        JSONObject out = new JSONObject();
        out.put("users", users);
        return out;
    }

    /** NoticeBean: the unread counters. */
    static Object notice(Call c) {
        JSONObject out = new JSONObject(true);
        JSONObject n = c.store.notices.getOrDefault(c.me.getString("id"), new JSONObject());
        for (String f : new String[]{"visitorNewCount", "matchNewCount", "matchLikeNewCount", "momentInterestedNewCount",
                "momentCommentNewCount", "momentAllNewCount", "confessionCommentNewCount", "dateInterestedNewCount"}) {
            out.put(f, n.getIntValue(f));
        }
        return out;
    }

    static Object deviceId(Call c) {
        if (c.text("deviceID") == null) {
            throw new Backend.Fail(BAD_REQUEST, "deviceID is missing");
        }
        c.me.put("deviceID", c.text("deviceID"));
        c.me.put("clientType", c.param("clientType"));
        return null;
    }

    /** AvatarBean. */
    static Object mainPhoto(Call c) {
        if (c.file("file") == null) {
            throw new Backend.Fail(BAD_REQUEST, "No photo was sent");
        }
        c.me.put("mainPhoto", c.store.savePhoto(c.file("file")));
        JSONObject out = new JSONObject();
        out.put("mainPhoto", c.me.getString("mainPhoto"));
        return out;
    }

    /** CustomInfoBeanList {data:[{configKey, configValue (a JSON string)}]} for the asked configKeys. */
    static Object config(Call c) {
        JSONObject config = c.store.settings.getJSONObject("config");
        JSONArray data = new JSONArray();
        for (String key : c.list("configKeys")) {
            if (config != null && config.containsKey(key)) {
                JSONObject entry = new JSONObject(true);
                entry.put("configKey", key);
                Object value = config.get(key);
                entry.put("configValue", value instanceof String ? value : com.alibaba.fastjson.JSON.toJSONString(value));
                data.add(entry);
            }
        }
        JSONObject out = new JSONObject();
        out.put("data", data);
        return out;
    }

    static Object photo(Call c) {
        Store.Photo p = c.store.photos.get(c.var("name"));
        if (p == null) {
            return new Backend.Raw(404, "text/plain", "no such photo".getBytes(StandardCharsets.UTF_8));
        }
        return new Backend.Raw(200, p.contentType, p.data);
    }

    static Object page(String title, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\""
                + " content=\"width=device-width\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p><p>Questions: <a href=\"mailto:support@mail.example\">support@mail.example</a>"
                + "</p></body></html>";
        return new Backend.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
