/*
 * Part of the cloud stand-in (CloudStandIn): the analytics service "zc-queryengine". It keeps the
 * records of each batch_write / batch_profile target in memory and acknowledges each batch with
 * X-Zc-Msg-Name: X-Zc-Ack, as ACHttpService expects.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class QueryEngineService implements CloudStandIn.Service {
    private final Map<String, List<JSONObject>> collections = new HashMap<String, List<JSONObject>>();

    @Override
    public synchronized JSONObject handle(Call call) throws CloudError, JSONException {
        String target;
        if (call.name.equals("batch_write")) {
            target = "collection:" + call.query.get("collection");
        } else if (call.name.equals("batch_profile")) {
            target = "profile:" + call.query.get("type");
        } else {
            throw new CloudError(CloudError.BAD_REQUEST, "no such message: " + call.name);
        }
        JSONArray batch = call.body.optJSONArray("batch");
        if (batch == null) {
            throw new CloudError(CloudError.BAD_REQUEST, "no batch");
        }
        List<JSONObject> records = collections.get(target);
        if (records == null) {
            records = new ArrayList<JSONObject>();
            collections.put(target, records);
        }
        for (int i = 0; i < batch.length(); i++) {
            records.add(batch.getJSONObject(i));
        }
        return null;
    }
}
