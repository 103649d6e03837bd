// Stand-in for the web services logilocadmin calls (StoreService, and BaseService's
// GetCustomerList; its GetPhotoByBatchId is shared with logiadmin): each operation reads and
// changes the stand-in server's in-memory state.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.AdminServices.value;
import static stubserver.StubServer.Result;
import static stubserver.StubServer.array;
import static stubserver.StubServer.find;
import static stubserver.StubServer.intOf;
import static stubserver.StubServer.newestFirst;
import static stubserver.StubServer.nextId;
import static stubserver.StubServer.now;
import static stubserver.StubServer.parseDate;
import static stubserver.StubServer.parseObject;
import static stubserver.StubServer.str;
import static stubserver.StubServer.within;

class StoreServices {

    private final JsonObject state;

    StoreServices(JsonObject state) {
        this.state = state;
    }

    /** The operation's answer, or null when it is not one of these services'. */
    Result call(String operation, Map<String, String> p) {
        switch (operation) {
            case "StoreUserLogin":
                return login(value(p, "Telephone"), value(p, "PassWord"), value(p, "IemCode"));
            case "StoreUserChangePwd":
                return changePwd(value(p, "UserId"), value(p, "OldPwd"), value(p, "NewPwd"));
            case "BatchRecordRegister":
                return register(value(p, "JsonBatch"));
            case "GetOnWayRecordTop5ByOpId":
                return onWay(value(p, "OpId"), 5);
            case "GetOnWayRecordByOpId":
                return onWay(value(p, "OpId"), Integer.MAX_VALUE);
            case "BatchRecordDelete":
                return delete(value(p, "BatchId"), value(p, "OpName"), value(p, "IemCode"));
            case "GetRecordByWhere":
                return byWhere(value(p, "OpId"), value(p, "StartDate"), value(p, "EndDate"));
            case "GetCustomerList":
                return Result.ok(array(state, "customers").deepCopy());
            default:
                return null;
        }
    }

    private Result login(String phone, String password, String iemCode) {
        JsonObject user = find(array(state, "storeUsers"), "TELEPHONE", phone);
        if (user == null) {
            return Result.fail("用户不存在");
        }
        if (!password.equals(str(user, "PASSWORD"))) {
            return Result.fail("密码错误");
        }
        user.addProperty("IEM_CODE", iemCode);
        return Result.ok(user.deepCopy());
    }

    private Result changePwd(String userId, String oldPwd, String newPwd) {
        JsonObject user = find(array(state, "storeUsers"), "USER_ID", userId);
        if (user == null) {
            return Result.fail("用户不存在");
        }
        if (!oldPwd.equals(str(user, "PASSWORD"))) {
            return Result.fail("原密码错误");
        }
        if (newPwd.isEmpty()) {
            return Result.fail("新密码不能为空");
        }
        user.addProperty("PASSWORD", newPwd);
        return Result.ok(null);
    }

    /** Stores a new TB_GPS_BATCH_RECORD (on the way, STATUS 0) and answers it. */
    private Result register(String json) {
        JsonObject batch = parseObject(json);
        if (batch == null || str(batch, "PLATE_NO").isEmpty()) {
            return Result.fail("车辆信息格式错误");
        }
        JsonArray batches = array(state, "gpsBatches");
        batch.addProperty("BATCH_ID", nextId(batches, "BATCH_ID", "G", 4));
        batch.addProperty("FLAG", 1);
        if (!batch.has("STATUS")) {
            batch.addProperty("STATUS", 0);
        }
        batch.addProperty("CREATEDATE", now());
        batches.add(batch);
        return Result.ok(batch.deepCopy());
    }

    /** The operator's records still on the way (FLAG 1, STATUS 0), newest first, at most limit. */
    private Result onWay(String opId, int limit) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : array(state, "gpsBatches")) {
            JsonObject b = e.getAsJsonObject();
            if (opId.equals(str(b, "CREATOR_ID")) && intOf(b, "FLAG", 1) == 1 && intOf(b, "STATUS", 0) == 0) {
                list.add(b);
            }
        }
        JsonArray sorted = newestFirst(list, "CREATEDATE");
        JsonArray out = new JsonArray();
        for (int i = 0; i < sorted.size() && i < limit; i++) {
            out.add(sorted.get(i));
        }
        return Result.ok(out);
    }

    /** Marks a record deleted (FLAG 0), so it leaves every list. */
    private Result delete(String batchId, String opName, String iemCode) {
        JsonObject batch = find(array(state, "gpsBatches"), "BATCH_ID", batchId);
        if (batch == null || intOf(batch, "FLAG", 1) != 1) {
            return Result.fail("批次不存在");
        }
        batch.addProperty("FLAG", 0);
        batch.addProperty("DELETE_NAME", opName);
        batch.addProperty("DELETE_IEMCODE", iemCode);
        batch.addProperty("DELETE_TIME", now());
        return Result.ok(null);
    }

    /** The operator's records created between the two days (whole days), newest first. */
    private Result byWhere(String opId, String startDate, String endDate) {
        LocalDateTime start = parseDate(startDate, false);
        LocalDateTime end = parseDate(endDate, true);
        if (start == null || end == null) {
            return Result.fail("日期格式错误");
        }
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : array(state, "gpsBatches")) {
            JsonObject b = e.getAsJsonObject();
            if (opId.equals(str(b, "CREATOR_ID")) && intOf(b, "FLAG", 1) == 1 && within(b, "CREATEDATE", start, end)) {
                list.add(b);
            }
        }
        return Result.ok(newestFirst(list, "CREATEDATE"));
    }
}
