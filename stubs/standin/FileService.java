/*
 * Part of the cloud stand-in (CloudStandIn): the file service "zc-file". Uploads arrive in
 * base64 chunks and are kept in memory per bucket and name; getDownloadUrl makes a URL with a key
 * (and an expiry unless 0) that CloudStandIn serves with GET /zc-file/download/<bucket>/<name>.
 */
package standin;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

class FileService implements CloudStandIn.Service {
    private static class StoredFile {
        long owner;
        boolean publicRead;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        final Map<String, Long> keys = new HashMap<String, Long>();
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, StoredFile> files = new HashMap<String, StoredFile>();

    @Override
    public synchronized JSONObject handle(Call call) throws CloudError, JSONException {
        long userId = call.requireUser();
        JSONObject body = call.body;
        String path = body.optString("bucket") + "/" + body.optString("name");
        if (call.name.equals("uploadChunk")) {
            StoredFile file = files.get(path);
            if (file == null || body.optLong("offset") == 0) {
                file = new StoredFile();
                files.put(path, file);
            } else if (file.owner != userId) {
                throw new CloudError(CloudError.NOT_ALLOWED, "file belongs to another user");
            }
            if (body.optLong("offset") != file.data.size()) {
                throw new CloudError(CloudError.BAD_REQUEST, "chunk out of order");
            }
            file.owner = userId;
            file.publicRead = body.optBoolean("publicRead");
            byte[] chunk = Base64.decode(body.optString("data"), Base64.NO_WRAP);
            file.data.write(chunk, 0, chunk.length);
            return null;
        } else if (call.name.equals("getDownloadUrl")) {
            StoredFile file = files.get(path);
            if (file == null) {
                throw new CloudError(CloudError.NOT_FOUND, "no such file");
            }
            if (!file.publicRead && file.owner != userId) {
                throw new CloudError(CloudError.NOT_ALLOWED, "file is not readable by this user");
            }
            byte[] bytes = new byte[12];
            random.nextBytes(bytes);
            String key = BindService.toHex(bytes);
            long expire = body.optLong("expire");
            file.keys.put(key, expire == 0 ? Long.MAX_VALUE : System.currentTimeMillis() + expire * 1000);
            try {
                return new JSONObject().put("url", "http://" + CloudStandIn.HOST + ":" + CloudStandIn.PORT
                        + "/zc-file/download/" + URLEncoder.encode(body.optString("bucket"), "UTF-8") + "/"
                        + URLEncoder.encode(body.optString("name"), "UTF-8") + "?key=" + key);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new CloudError(CloudError.BAD_REQUEST, "no such message: " + call.name);
    }

    /** The file's bytes for a download URL, or null when the key is unknown or expired. */
    synchronized byte[] download(String bucket, String name, String key) {
        StoredFile file = files.get(bucket + "/" + name);
        if (file == null || key == null || !file.keys.containsKey(key) || file.keys.get(key) < System.currentTimeMillis()) {
            return null;
        }
        return file.data.toByteArray();
    }
}
