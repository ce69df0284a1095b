/*
 * Part of the cloud stand-in (CloudStandIn): the notification service "zc-notification". It keeps
 * the registered push clients and the aliases (user ids) that point at them; it sends no pushes.
 */
package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class PushService implements CloudStandIn.Service {
    private final Set<String> clients = new HashSet<String>();
    private final Map<String, Set<String>> aliases = new HashMap<String, Set<String>>();

    @Override
    public synchronized JSONObject handle(Call call) throws CloudError, JSONException {
        String clientId = call.body.optString("clientId");
        if (call.name.equals("registerClient")) {
            clients.add(clientId);
            return null;
        } else if (call.name.equals("addAlias")) {
            long userId = call.requireUser();
            String alias = call.body.optString("alias");
            if (!alias.equals(String.valueOf(userId))) {
                throw new CloudError(CloudError.NOT_ALLOWED, "an alias names the signed-in user");
            }
            clients.add(clientId);
            Set<String> set = aliases.get(alias);
            if (set == null) {
                set = new HashSet<String>();
                aliases.put(alias, set);
            }
            set.add(clientId);
            return null;
        }
        throw new CloudError(CloudError.BAD_REQUEST, "no such message: " + call.name);
    }
}
