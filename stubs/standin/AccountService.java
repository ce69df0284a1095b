/*
 * Part of the cloud stand-in (CloudStandIn): the account service "zc-account". Users by phone and
 * password, SMS codes (made here and sent nowhere: CloudStandIn.smsCode reads them), login tokens,
 * and the check of the user signature that signed requests carry.
 */
package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class AccountService implements CloudStandIn.Service {
    static final long CODE_INTERVAL = 60 * 1000L;
    static final long CODE_LIFETIME = 10 * 60 * 1000L;

    static class User {
        long id;
        String phone;
        String email;
        String password;
        String nickName;
        String token;
        final JSONObject profile = new JSONObject();
    }

    private static class Code {
        String code;
        long time;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByPhone = new HashMap<String, User>();
    private final Map<Long, User> usersById = new HashMap<Long, User>();
    private final Map<String, Code> codes = new HashMap<String, Code>();
    private long nextUserId = 1;

    @Override
    public synchronized JSONObject handle(Call call) throws CloudError, JSONException {
        JSONObject body = call.body;
        String name = call.name;
        if (name.equals("checkExist")) {
            return new JSONObject().put("exist", usersByPhone.containsKey(body.optString("account")));
        } else if (name.equals("sendVerifyCode")) {
            String phone = body.optString("account");
            Code last = codes.get(phone);
            if (last != null && System.currentTimeMillis() - last.time < CODE_INTERVAL) {
                throw new CloudError(CloudError.CODE_TOO_OFTEN, "verify code asked too often");
            }
            Code code = new Code();
            code.code = String.format("%06d", random.nextInt(1000000));
            code.time = System.currentTimeMillis();
            codes.put(phone, code);
            return null;
        } else if (name.equals("checkVerifyCode")) {
            return new JSONObject().put("valid", codeValid(body.optString("account"), body.optString("verifyCode")));
        } else if (name.equals("register")) {
            String phone = body.optString("phone");
            if (usersByPhone.containsKey(phone)) {
                throw new CloudError(CloudError.USER_EXIST, "user already exists");
            }
            takeCode(phone, body.optString("verifyCode"));
            User user = new User();
            user.id = nextUserId++;
            user.phone = phone;
            user.email = body.optString("email");
            user.password = body.optString("password");
            user.nickName = body.optString("nickName");
            usersByPhone.put(phone, user);
            usersById.put(user.id, user);
            return session(user);
        } else if (name.equals("login")) {
            User user = byPhone(body.optString("account"));
            if (!user.password.equals(body.optString("password"))) {
                throw new CloudError(CloudError.BAD_PASSWORD, "wrong password");
            }
            return session(user);
        } else if (name.equals("resetPassword")) {
            User user = byPhone(body.optString("account"));
            takeCode(user.phone, body.optString("verifyCode"));
            user.password = body.optString("password");
            return session(user);
        } else if (name.equals("changePassword")) {
            User user = usersById.get(call.requireUser());
            if (!user.password.equals(body.optString("old"))) {
                throw new CloudError(CloudError.BAD_PASSWORD, "wrong password");
            }
            user.password = body.optString("new");
            return null;
        } else if (name.equals("changeNickName")) {
            usersById.get(call.requireUser()).nickName = body.optString("nickName");
            return null;
        } else if (name.equals("getUserProfile")) {
            return new JSONObject(usersById.get(call.requireUser()).profile.toString());
        } else if (name.equals("setUserProfile")) {
            User user = usersById.get(call.requireUser());
            JSONObject profile = body.optJSONObject("profile");
            if (profile != null) {
                Iterator<String> keys = profile.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    user.profile.put(key, profile.get(key));
                }
            }
            return null;
        }
        throw new CloudError(CloudError.BAD_REQUEST, "no such message: " + name);
    }

    synchronized String smsCode(String phone) {
        Code code = codes.get(phone);
        return code == null ? null : code.code;
    }

    synchronized User userById(long id) {
        return usersById.get(id);
    }

    synchronized User userByPhone(String phone) {
        return usersByPhone.get(phone);
    }

    private User byPhone(String phone) throws CloudError {
        User user = usersByPhone.get(phone);
        if (user == null) {
            throw new CloudError(CloudError.USER_NOT_EXIST, "user does not exist");
        }
        return user;
    }

    private boolean codeValid(String phone, String value) {
        Code code = codes.get(phone);
        return code != null && code.code.equals(value) && System.currentTimeMillis() - code.time < CODE_LIFETIME;
    }

    private void takeCode(String phone, String value) throws CloudError {
        if (!codeValid(phone, value)) {
            throw new CloudError(CloudError.BAD_VERIFY_CODE, "wrong or expired verify code");
        }
        codes.remove(phone);
    }

    /** A new token for the user, and the user's data for the client. */
    private JSONObject session(User user) throws JSONException {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b & 0xff));
        }
        user.token = token.toString();
        return new JSONObject().put("userId", user.id).put("nickName", user.nickName).put("phone", user.phone)
                .put("email", user.email).put("token", user.token);
    }

    /**
     * @return the id of the user whose token signed the request (an HMAC-SHA256 of the URL-encoded
     * timeout, timestamp, nonce, developer id, target, major and sub domain), or 0
     */
    synchronized long verify(Call call) {
        String id = call.headers.getFirst("X-Zc-User-Id");
        String signature = call.headers.getFirst("X-Zc-User-Signature");
        if (id == null || signature == null) {
            return 0;
        }
        User user = usersById.get(Long.valueOf(id));
        if (user == null || user.token == null) {
            return 0;
        }
        try {
            String timeout = call.headers.getFirst("X-Zc-Timeout");
            String timestamp = call.headers.getFirst("X-Zc-Timestamp");
            if (Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(timestamp)) > Long.parseLong(timeout)) {
                return 0;
            }
            String target = call.service + "/" + call.version + "/" + call.name;
            String toSign = timeout + timestamp + call.headers.getFirst("X-Zc-Nonce")
                    + call.headers.getFirst("X-Zc-Developer-Id") + target
                    + call.headers.getFirst("X-Zc-Major-Domain") + call.subDomain();
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(user.token.getBytes("UTF-8"), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(URLEncoder.encode(toSign, "UTF-8").getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().equals(signature) ? user.id : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
