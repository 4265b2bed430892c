package standin.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Server stand-in: the account endpoints (log in, register, SMS codes, password, profile).
 * Passwords are kept as the app sends them (CryptoUtil.encrypt of the typed text); the SMS codes
 * the real server would text are printed to the server's log.
 */
public class AccountApi {

    public static void register(ApiServer server) {
        server.on("/member/sendSms", AccountApi::sendSms);
        server.on("/member/register", AccountApi::register);
        server.on("/member/login", AccountApi::login);
        server.on("/member/forgot", AccountApi::forgot);
        server.on("/member/changePassword", AccountApi::changePassword);
        server.on("/member/changeInfo", AccountApi::changeInfo);
        server.on("/member/uploadAvatar", AccountApi::uploadAvatar);
        server.on("/member/avatar/", call -> call.file("avatars"));
        server.on("/member/verifyPassword/", call -> {
            checkPassword(call, call.param(0));
            return null;
        });
    }

    /** The caller's password as the app sends it (encrypted); refused with 1008 unless it matches. */
    public static void checkPassword(ApiServer.Call call, String password) {
        if (!call.user().password.equals(password)) {
            throw new ApiServer.ApiError(1008, "密码错误");
        }
    }

    /** codetype 1 register (the phone must be new), 2 forgotten password (it must be known), 3 transfer. */
    static Object sendSms(ApiServer.Call call) {
        String phone = call.field("codeaccount").trim();
        String type = call.field("codetype");
        if (phone.isEmpty()) {
            throw new ApiServer.ApiError(1001, "手机号不能为空");
        }
        if ("1".equals(type) && call.store.user(phone) != null) {
            throw new ApiServer.ApiError(1003, "该手机号已注册");
        }
        if ("2".equals(type) && call.store.user(phone) == null) {
            throw new ApiServer.ApiError(1004, "该手机号未注册");
        }
        String code = ApiServer.digits(6);
        call.store.smsCodes.put(phone, code);
        ApiServer.log("短信验证码 " + phone + ": " + code);
        return null;
    }

    /** The code last sent to the phone, used up once it matches; refused otherwise. */
    public static void checkCode(Store store, String phone, String code) {
        if (code.isEmpty() || !code.equals(store.smsCodes.get(phone))) {
            throw new ApiServer.ApiError(1005, "验证码错误");
        }
        store.smsCodes.remove(phone);
    }

    /** The account number the server gives an account: 10 digits, as the P01 lock frames carry it in 5 bytes. */
    public static String accountNumber(String mid) {
        return String.format("%010d", Long.parseLong(mid));
    }

    static Object register(ApiServer.Call call) {
        String phone = call.field("mphone").trim();
        if (call.store.user(phone) != null) {
            throw new ApiServer.ApiError(1003, "该手机号已注册");
        }
        checkCode(call.store, phone, call.field("code"));
        Store.User user = new Store.User();
        user.mid = call.store.nextId();
        user.maccount = accountNumber(user.mid);
        user.mphone = phone;
        user.memail = "";
        user.mnickname = phone;
        user.mappheadimgurl = "";
        user.password = call.field("mpassword");
        call.store.users.put(phone, user);
        OrderApi.linkNamed(call.store, user);
        return null;
    }

    /** The account with a new token; the reply's data is read as UserInfo. */
    static Object login(ApiServer.Call call) {
        Store.User user = call.store.user(call.field("maccount"));
        if (user == null) {
            throw new ApiServer.ApiError(1006, "账号不存在");
        }
        if (!user.password.equals(call.field("mpassword"))) {
            throw new ApiServer.ApiError(1007, "登录密码错误");
        }
        call.store.newToken(user);
        JsonObject data = ApiServer.GSON.toJsonTree(user).getAsJsonObject();
        data.addProperty("token", user.token);
        return data;
    }

    static Object forgot(ApiServer.Call call) {
        String phone = call.field("mphone").trim();
        Store.User user = call.store.user(phone);
        if (user == null) {
            throw new ApiServer.ApiError(1004, "该手机号未注册");
        }
        checkCode(call.store, phone, call.field("code"));
        user.password = call.field("mpassword");
        return null;
    }

    /** A wrong old password is status 1008. */
    static Object changePassword(ApiServer.Call call) {
        Store.User user = call.user();
        if (!user.password.equals(call.field("oldpassword"))) {
            throw new ApiServer.ApiError(1008, "原密码错误");
        }
        user.password = call.field("newpassword");
        return null;
    }

    static Object changeInfo(ApiServer.Call call) {
        Store.User user = call.user();
        String nickname = call.field("mnickname").trim();
        if (nickname.isEmpty()) {
            throw new ApiServer.ApiError(1001, "昵称不能为空");
        }
        user.mnickname = nickname;
        return null;
    }

    /** A multipart upload with the image in the part "file"; the reply's data is the image's URL here. */
    static Object uploadAvatar(ApiServer.Call call) {
        Store.User user = call.user();
        byte[] image = filePart(call, "file");
        if (image == null || image.length == 0) {
            throw new ApiServer.ApiError(1001, "未收到图片");
        }
        String name = user.mid + "-" + call.store.nextId() + ".jpg";
        Map<String, byte[]> avatars = call.store.table("avatars");
        avatars.put(name, image);
        user.mappheadimgurl = call.url("/member/avatar/" + name);
        return user.mappheadimgurl;
    }

    /** The content of the named part of a multipart/form-data body, or null. */
    static byte[] filePart(ApiServer.Call call, String name) {
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] body = call.body;
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start + boundary.length);
            if (headEnd < 0 || next < 0) {
                return null;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            if (head.contains("name=\"" + name + "\"")) {
                byte[] part = new byte[next - 2 - (headEnd + 4)];
                System.arraycopy(body, headEnd + 4, part, 0, part.length);
                return part;
            }
            start = next;
        }
        return null;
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
