// Stand-in for the web services logiadmin calls (CustomerService, BaseService, UserService,
// PhotoService): each operation reads and changes the stand-in server's in-memory state.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.Result;
import static stubserver.StubServer.array;
import static stubserver.StubServer.containsIgnoreCase;
import static stubserver.StubServer.find;
import static stubserver.StubServer.intOf;
import static stubserver.StubServer.newestFirst;
import static stubserver.StubServer.nextId;
import static stubserver.StubServer.now;
import static stubserver.StubServer.parseDate;
import static stubserver.StubServer.parseObject;
import static stubserver.StubServer.str;
import static stubserver.StubServer.within;

class AdminServices {

    /** TB_CAR_BATCH_RECORD.ENTRY_STATUS: registered, entered, on the way, unloaded. */
    static final int REGISTERED = 0;
    static final int ON_WAY = 100;
    static final int UNLOADED = 110;
    /** TB_CAR_CHANGE_CUSTOMER.STATE: applied, refused, agreed. */
    static final int APPLIED = 0;
    static final int REFUSED = 5;
    static final int AGREED = 10;

    private final JsonObject state;

    AdminServices(JsonObject state) {
        this.state = state;
    }

    /** The operation's answer, or null when it is not one of these services'. */
    Result call(String operation, Map<String, String> p) {
        String customerId = value(p, "CustomerId");
        switch (operation) {
            // CustomerService
            case "CustomerLogin":
                return customerLogin(value(p, "IemCode"));
            case "CustomerRegister":
                return customerRegister(value(p, "PhoneNum"), value(p, "IemCode"));
            case "CarEntryRegister":
                return carEntryRegister(value(p, "JsonBatch"), value(p, "JsonEntourage"));
            case "GetOnWayCarListByCustomerId":
                return batches(customerId, value(p, "CarCode"), true);
            case "GetNoOutCarListByCustomerId":
                return batches(customerId, value(p, "CarCode"), false);
            case "CustomerCarUnload":
                return unload(value(p, "BatchId"), value(p, "Operator"));
            case "ChangeDriver":
                return changeDriver(p);
            case "GetCarListPhotoByCustomerId":
                return carListPhoto(p);
            case "ChangeCustomerApply":
                return changeCustomerApply(value(p, "JosnChangeCustomer"));
            case "ChangeCustomerConfirm":
                return changeCustomerConfirm(value(p, "JosnChangeCustomer"));
            case "GetChangeCustomerByOldCustomerId":
                return changeCustomers("OLD_CUSTOMER_ID", customerId, value(p, "StartDate"), value(p, "EndDate"));
            case "GetChangeCustomerByNewCustomerId":
                return changeCustomers("CUSTOMER_ID", customerId, value(p, "StartDate"), value(p, "EndDate"));
            // BaseService
            case "GetCustomerById": {
                JsonObject customer = find(array(state, "customers"), "CUSTOMER_ID", customerId);
                return customer == null ? Result.fail("承运单位不存在") : Result.ok(customer.deepCopy());
            }
            case "GetCustomerByName":
                return Result.ok(filter("customers", null, null, "CUSTOMER_NAME", value(p, "CustomerName")));
            case "GetCarInfoByCustomerId":
                return carInfos(customerId, value(p, "CarCode"), false);
            case "GetStaticCarByCarCode":
                return carInfos(null, value(p, "CarCode"), true);
            case "GetDriverByCustomerId":
                return Result.ok(filter("drivers", "CUSTOMER_ID", customerId, "USER_NAME", value(p, "DriverName")));
            case "GetCarClass":
                return Result.ok(array(state, "carClasses").deepCopy());
            case "GetDLType":
                return Result.ok(array(state, "dlTypes").deepCopy());
            // UserService
            case "GetBatchDetialById":
                return ofBatch("batchDetails", value(p, "BatchId"));
            // PhotoService
            case "GetPhotoByBatchId":
                return ofBatch("photos", value(p, "BatchId"));
            default:
                return null;
        }
    }

    static String value(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v.trim();
    }

    private Result customerLogin(String iemCode) {
        JsonObject user = find(array(state, "users"), "IEM_CODE", iemCode);
        return user == null ? Result.fail("该设备未注册") : Result.ok(user.deepCopy());
    }

    /** Binds the device to the user with that phone, and unbinds it from any other user. */
    private Result customerRegister(String phone, String iemCode) {
        if (phone.isEmpty() || iemCode.isEmpty()) {
            return Result.fail("号码和设备号不能为空");
        }
        JsonObject user = find(array(state, "users"), "TELEPHONE", phone);
        if (user == null) {
            return Result.fail("该号码未登记为管理员");
        }
        for (JsonElement e : array(state, "users")) {
            if (iemCode.equals(str(e.getAsJsonObject(), "IEM_CODE"))) {
                e.getAsJsonObject().addProperty("IEM_CODE", "");
            }
        }
        user.addProperty("IEM_CODE", iemCode);
        return Result.ok(null);
    }

    /** Stores a new batch (registered, not yet out) and its companions; answers the batch. */
    private Result carEntryRegister(String jsonBatch, String jsonEntourage) {
        JsonObject batch = parseObject(jsonBatch);
        if (batch == null || str(batch, "CAR_CODE").isEmpty()) {
            return Result.fail("车辆信息格式错误");
        }
        JsonObject customer = find(array(state, "customers"), "CUSTOMER_ID", str(batch, "CUSTOMER_ID"));
        if (customer == null) {
            return Result.fail("承运单位不存在");
        }
        JsonArray follows;
        try {
            JsonElement e = jsonEntourage.isEmpty() ? new JsonArray() : JsonParser.parseString(jsonEntourage);
            follows = e.isJsonArray() ? e.getAsJsonArray() : null;
        } catch (RuntimeException ex) {
            follows = null;
        }
        if (follows == null) {
            return Result.fail("随行人员格式错误");
        }
        JsonArray batches = array(state, "batches");
        String batchId = nextId(batches, "BATCH_ID", "B", 4);
        batch.addProperty("BATCH_ID", batchId);
        batch.addProperty("PLATE_NO", str(batch, "CAR_CODE"));
        batch.addProperty("CUSTOMER_NAME", str(customer, "CUSTOMER_NAME"));
        batch.addProperty("ENTRY_STATUS", REGISTERED);
        if (!batch.has("STATUS")) {
            batch.addProperty("STATUS", 0);
        }
        batch.addProperty("CREATEDATE", now());
        batches.add(batch);
        JsonArray entourages = array(state, "entourages");
        for (JsonElement e : follows) {
            JsonObject follow = e.getAsJsonObject();
            follow.addProperty("ID", Integer.parseInt(nextId(entourages, "ID", "", 1)));
            follow.addProperty("BATCH_ID", batchId);
            follow.addProperty("FLAG", 1);
            follow.addProperty("CREATEDATE", now());
            entourages.add(follow);
        }
        return Result.ok(batch.deepCopy());
    }

    /** The customer's cars on the way, or those not yet out (less any with a pending change). */
    private Result batches(String customerId, String carCode, boolean onWay) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : array(state, "batches")) {
            JsonObject b = e.getAsJsonObject();
            int status = intOf(b, "ENTRY_STATUS", REGISTERED);
            if (customerId.equals(str(b, "CUSTOMER_ID")) && intOf(b, "FLAG", 1) != 0
                    && containsIgnoreCase(str(b, "CAR_CODE"), carCode)
                    && (onWay ? status == ON_WAY : status < ON_WAY && pendingChange(str(b, "BATCH_ID")) == null)) {
                list.add(b);
            }
        }
        return Result.ok(newestFirst(list, "CREATEDATE"));
    }

    private JsonObject pendingChange(String batchId) {
        for (JsonElement e : array(state, "changeCustomers")) {
            JsonObject c = e.getAsJsonObject();
            if (batchId.equals(str(c, "BATCH_ID")) && intOf(c, "STATE", APPLIED) == APPLIED) {
                return c;
            }
        }
        return null;
    }

    private Result unload(String batchId, String operator) {
        JsonObject batch = find(array(state, "batches"), "BATCH_ID", batchId);
        if (batch == null) {
            return Result.fail("批次不存在");
        }
        if (intOf(batch, "ENTRY_STATUS", REGISTERED) != ON_WAY) {
            return Result.fail("该车辆不在途，不能卸货");
        }
        batch.addProperty("ENTRY_STATUS", UNLOADED);
        batch.addProperty("UNLOAD_OPERATOR", operator);
        batch.addProperty("UNLOAD_TIME", now());
        return Result.ok(null);
    }

    /** The new driver of a batch not yet unloaded; an empty Pwd (a fixed driver) clears it. */
    private Result changeDriver(Map<String, String> p) {
        JsonObject batch = find(array(state, "batches"), "BATCH_ID", value(p, "BatchId"));
        if (batch == null) {
            return Result.fail("批次不存在");
        }
        if (intOf(batch, "ENTRY_STATUS", REGISTERED) >= UNLOADED) {
            return Result.fail("该车辆已卸货，不能更换司机");
        }
        if (value(p, "DriverName").isEmpty() || value(p, "LinkTel").isEmpty()) {
            return Result.fail("司机信息不能为空");
        }
        batch.addProperty("DRIVER_NAME", value(p, "DriverName"));
        batch.addProperty("DRIVER_CODE", value(p, "DriverCode"));
        batch.addProperty("LINK_TEL", value(p, "LinkTel"));
        batch.addProperty("PASSWORD", value(p, "Pwd").isEmpty() ? null : value(p, "Pwd"));
        batch.addProperty("MODIFIER_ID", value(p, "OpId"));
        return Result.ok(null);
    }

    /** DT_CAR_LIST_PHOTO rows: the customer's batches created in the range, with photo counts. */
    private Result carListPhoto(Map<String, String> p) {
        // The plate-only query sends the time parts alone (" 00:00:00"): no date limit then.
        boolean anyDate = !value(p, "StartDate").matches("\\d+[-/].*");
        LocalDateTime start = anyDate ? LocalDateTime.MIN : parseDate(value(p, "StartDate"), false);
        LocalDateTime end = anyDate ? LocalDateTime.MAX : parseDate(value(p, "EndDate"), true);
        if (start == null || end == null) {
            return Result.fail("日期格式错误");
        }
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : array(state, "batches")) {
            JsonObject b = e.getAsJsonObject();
            if (value(p, "CustomerId").equals(str(b, "CUSTOMER_ID"))
                    && containsIgnoreCase(str(b, "CAR_CODE"), value(p, "CarCode"))
                    && within(b, "CREATEDATE", start, end)) {
                JsonObject row = b.deepCopy();
                row.addProperty("PHOTO_NUM", count("photos", str(b, "BATCH_ID")));
                list.add(row);
            }
        }
        return Result.ok(newestFirst(list, "CREATEDATE"));
    }

    private int count(String key, String batchId) {
        int n = 0;
        for (JsonElement e : array(state, key)) {
            if (batchId.equals(str(e.getAsJsonObject(), "BATCH_ID"))) {
                n++;
            }
        }
        return n;
    }

    /** A new apply (STATE 0) to move a batch not yet out to another customer. */
    private Result changeCustomerApply(String json) {
        JsonObject apply = parseObject(json);
        if (apply == null) {
            return Result.fail("变更申请格式错误");
        }
        JsonObject batch = find(array(state, "batches"), "BATCH_ID", str(apply, "BATCH_ID"));
        JsonObject customer = find(array(state, "customers"), "CUSTOMER_ID", str(apply, "CUSTOMER_ID"));
        if (batch == null) {
            return Result.fail("批次不存在");
        }
        if (customer == null) {
            return Result.fail("承运单位不存在");
        }
        if (str(batch, "CUSTOMER_ID").equals(str(customer, "CUSTOMER_ID"))) {
            return Result.fail("新承运单位与原承运单位相同");
        }
        if (intOf(batch, "ENTRY_STATUS", REGISTERED) >= ON_WAY) {
            return Result.fail("该车辆已出厂，不能变更承运单位");
        }
        if (pendingChange(str(batch, "BATCH_ID")) != null) {
            return Result.fail("该车辆已有待确认的变更申请");
        }
        JsonArray changes = array(state, "changeCustomers");
        apply.addProperty("RECORD_ID", Integer.parseInt(nextId(changes, "RECORD_ID", "", 1)));
        apply.addProperty("PLATE_NO", str(batch, "CAR_CODE"));
        apply.addProperty("OLD_CUSTOMER_ID", str(batch, "CUSTOMER_ID"));
        apply.addProperty("OLD_CUSTOMER_NAME", str(batch, "CUSTOMER_NAME"));
        apply.addProperty("CUSTOMER_NAME", str(customer, "CUSTOMER_NAME"));
        apply.addProperty("APPLY_TIME", now());
        apply.addProperty("STATE", APPLIED);
        apply.addProperty("FLAG", 1);
        changes.add(apply);
        return Result.ok(apply.deepCopy());
    }

    /** Agrees (STATE 10: the batch moves to the new customer) or refuses (5) a pending apply. */
    private Result changeCustomerConfirm(String json) {
        JsonObject answer = parseObject(json);
        if (answer == null) {
            return Result.fail("变更确认格式错误");
        }
        JsonObject apply = find(array(state, "changeCustomers"), "RECORD_ID", str(answer, "RECORD_ID"));
        if (apply == null) {
            return Result.fail("变更申请不存在");
        }
        if (intOf(apply, "STATE", APPLIED) != APPLIED) {
            return Result.fail("该申请已处理");
        }
        int decision = intOf(answer, "STATE", APPLIED);
        if (decision != AGREED && decision != REFUSED) {
            return Result.fail("未知的确认结果");
        }
        apply.addProperty("STATE", decision);
        apply.addProperty("CONFIRM_ID", str(answer, "CONFIRM_ID"));
        apply.addProperty("CONFIRM_NAME", str(answer, "CONFIRM_NAME"));
        apply.addProperty("CONFIRM_TIME", now());
        if (decision == AGREED) {
            JsonObject batch = find(array(state, "batches"), "BATCH_ID", str(apply, "BATCH_ID"));
            if (batch != null) {
                batch.addProperty("CUSTOMER_ID", str(apply, "CUSTOMER_ID"));
                batch.addProperty("CUSTOMER_NAME", str(apply, "CUSTOMER_NAME"));
            }
        }
        return Result.ok(apply.deepCopy());
    }

    private Result changeCustomers(String field, String customerId, String startDate, String endDate) {
        LocalDateTime start = parseDate(startDate, false);
        LocalDateTime end = parseDate(endDate, true);
        if (start == null || end == null) {
            return Result.fail("日期格式错误");
        }
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : array(state, "changeCustomers")) {
            JsonObject c = e.getAsJsonObject();
            if (customerId.equals(str(c, field)) && within(c, "APPLY_TIME", start, end)) {
                list.add(c);
            }
        }
        return Result.ok(newestFirst(list, "APPLY_TIME"));
    }

    /** DT_CAR_INFO rows: cars joined with their customer's name and their driver's name and phone. */
    private Result carInfos(String customerId, String carCode, boolean exact) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(state, "cars")) {
            JsonObject car = e.getAsJsonObject();
            String code = str(car, "CAR_CODE");
            if ((customerId == null || customerId.equals(str(car, "CUSTOMER_ID")))
                    && (exact ? code.equalsIgnoreCase(carCode) : containsIgnoreCase(code, carCode))) {
                JsonObject row = car.deepCopy();
                JsonObject customer = find(array(state, "customers"), "CUSTOMER_ID", str(car, "CUSTOMER_ID"));
                JsonObject driver = find(array(state, "drivers"), "USER_ID", str(car, "DRIVER_ID"));
                row.addProperty("CUSTOMER_NAME", customer == null ? "" : str(customer, "CUSTOMER_NAME"));
                row.addProperty("USER_NAME", driver == null ? "" : str(driver, "USER_NAME"));
                row.addProperty("TELEPHONE", driver == null ? "" : str(driver, "TELEPHONE"));
                out.add(row);
            }
        }
        return Result.ok(out);
    }

    /** Items of key whose keyField equals keyValue (any when keyField is null) and whose nameField holds name. */
    private JsonArray filter(String key, String keyField, String keyValue, String nameField, String name) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(state, key)) {
            JsonObject o = e.getAsJsonObject();
            if ((keyField == null || keyValue.equals(str(o, keyField))) && containsIgnoreCase(str(o, nameField), name)) {
                out.add(o.deepCopy());
            }
        }
        return out;
    }

    /** The items of key that belong to a batch of either app; an unknown batch fails. */
    private Result ofBatch(String key, String batchId) {
        if (find(array(state, "batches"), "BATCH_ID", batchId) == null
                && find(array(state, "gpsBatches"), "BATCH_ID", batchId) == null) {
            return Result.fail("批次不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : array(state, key)) {
            if (batchId.equals(str(e.getAsJsonObject(), "BATCH_ID"))) {
                out.add(e.getAsJsonObject().deepCopy());
            }
        }
        return Result.ok(out);
    }
}
