/* Stand-in for the school's server: the operations that are not plain store operations, namely
 * sign-in (the password RSA-decrypted and checked), phone codes (printed where an SMS would go; to a
 * registered phone, or with option unregistered=1 to a phone no account has yet, as for re-binding),
 * password changes, and file uploads (the Qiniu SDK's form upload, kept and served under files/). */
package schoolserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class Accounts {

    static JsonObject answer(Route route, SchoolServer s, Route.Call c) throws Exception {
        switch (route.op) {
            case "login": {
                JsonObject user = find(s, route.collection, "phone", SchoolServer.str(c.req, "userName"));
                if (user == null) {
                    return SchoolServer.envelope(0, "该账号不存在", JsonNull.INSTANCE);
                }
                String password = SchoolServer.str(c.req, "password");
                if (password == null || !SchoolServer.decryptPassword(password).equals(SchoolServer.str(user, "password"))) {
                    return SchoolServer.envelope(0, "密码错误", JsonNull.INSTANCE);
                }
                JsonObject reply = user.deepCopy();
                reply.remove("password");
                reply.addProperty("sessionId", s.newSession(user));
                c.item = reply;
                return route.ok(c, "$item");
            }
            case "sendCode": {
                String phone = phone(c);
                boolean known = find(s, route.collection, "phone", phone) != null;
                if (known == route.options.containsKey("unregistered")) {
                    return SchoolServer.envelope(0, known ? "该手机号已被注册" : "该手机号未注册", JsonNull.INSTANCE);
                }
                s.sendCode(phone);
                return route.ok(c, "");
            }
            case "checkCode":
                if (!codeMatches(s, c)) {
                    return SchoolServer.envelope(0, "验证码错误", JsonNull.INSTANCE);
                }
                return route.ok(c, "");
            case "resetPassword": {
                JsonObject user = c.user != null ? c.user : find(s, route.collection, "phone", phone(c));
                if (user == null) {
                    return SchoolServer.envelope(30000, "用户不存在", JsonNull.INSTANCE);
                }
                if (code(c) != null && !codeMatches(s, c)) {
                    return SchoolServer.envelope(30003, "验证码错误", JsonNull.INSTANCE);
                }
                String field = route.options.getOrDefault("password", "password");
                String sent = SchoolServer.str(c.req, field);
                user.addProperty("password", route.options.containsKey("rsa") ? SchoolServer.decryptPassword(sent) : sent);
                return route.ok(c, "");
            }
            case "upload": {
                Map<String, byte[]> parts = multipart(c.body, c.contentType);
                String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8)
                        : UUID.randomUUID().toString();
                s.files.put(key, parts.getOrDefault("file", c.body));
                JsonObject reply = new JsonObject();
                reply.addProperty("key", key);
                reply.addProperty("hash", Integer.toHexString(java.util.Arrays.hashCode(s.files.get(key))));
                return reply;
            }
            default:
                return SchoolServer.envelope(0, "未知操作: " + route.op, JsonNull.INSTANCE);
        }
    }

    private static String phone(Route.Call c) {
        String phone = SchoolServer.str(c.req, "phone");
        return phone != null ? phone : SchoolServer.str(c.req, "userName");
    }

    private static boolean codeMatches(SchoolServer s, Route.Call c) {
        String sent = s.phoneCodes.get(phone(c));
        return sent != null && sent.equals(code(c));
    }

    /** The code as the request names it: "code", or "codes" as the forgotten-password screens send it. */
    private static String code(Route.Call c) {
        String code = SchoolServer.str(c.req, "code");
        return code != null ? code : SchoolServer.str(c.req, "codes");
    }

    static JsonObject find(SchoolServer s, String collection, String field, String value) {
        for (JsonObject r : s.records(collection)) {
            if (value != null && value.equals(SchoolServer.str(r, field))) {
                return r;
            }
        }
        return null;
    }

    /** The named parts of a multipart/form-data body. */
    static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        byte[] boundary = ("--" + contentType.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, Math.max(0, headEnd - start), StandardCharsets.ISO_8859_1);
            int n = head.indexOf("name=\"");
            if (headEnd > 0 && n >= 0) {
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                byte[] value = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, value, 0, value.length);
                parts.put(name, value);
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
