/*
 * Part of the cloud stand-in (CloudStandIn): one request as a service of the stand-in sees it.
 */
package standin;

import com.sun.net.httpserver.Headers;

import org.json.JSONObject;

import java.util.Map;

class Call {
    final String service;
    final String version;
    final String name;
    final Map<String, String> query;
    final Headers headers;
    final JSONObject body;
    /** The user whose signature the request carries, or 0 */
    long userId;

    Call(String service, String version, String name, Map<String, String> query, Headers headers, JSONObject body) {
        this.service = service;
        this.version = version;
        this.name = name;
        this.query = query;
        this.headers = headers;
        this.body = body;
    }

    String subDomain() {
        String subDomain = headers.getFirst("X-Zc-Sub-Domain");
        return subDomain == null ? "" : subDomain;
    }

    /** @return the signed-in user's id, or CloudError 3516 */
    long requireUser() throws CloudError {
        if (userId == 0) {
            throw new CloudError(CloudError.NO_SESSION, "not logged in or bad signature");
        }
        return userId;
    }
}
