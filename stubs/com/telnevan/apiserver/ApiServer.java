// Stands in for the app's backend API server: a loopback HTTP server computing the app's JSON answers from data.json and serving the files they link to.
package com.telnevan.apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the app's endpoints over HTTP on a loopback port chosen by the system, answering from one
 * JSON document loaded from resources at start. Each request's query and form parameters feed
 * answer(), whose result is wrapped in a retCode/success envelope, and an ApiError becomes a
 * failure envelope. /files/ serves resources and /appconfig/getConfig returns the raw config.
 * Server-relative links in answers are made absolute with the request's Host header.
 */
public class ApiServer {
    private static final String RES = "/com/telnevan/apiserver/";
    private static final Gson GSON = new Gson();
    private final HttpServer server;
    private final JsonObject data;

    private ApiServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static ApiServer start() throws IOException {
        JsonObject data;
        try (Reader reader = new InputStreamReader(ApiServer.class.getResourceAsStream(RES + "data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final ApiServer api = new ApiServer(server, data);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                api.handle(exchange);
            }
        });
        server.start();
        return api;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The live data that every answer is computed from.
     */
    public JsonObject data() {
        return data;
    }

    /** An answer with an error retCode. */
    private static class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        // Body parameters are parsed after the query, so a key in both takes the body's value.
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        if (path.startsWith("/files/")) {
            // A path containing '..' or naming no resource gets an empty 404 answer.
            InputStream in = path.contains("..") ? null : ApiServer.class.getResourceAsStream(RES + path.substring(7));
            body = in == null ? new byte[0] : readAll(in);
            status = in == null ? 404 : 200;
            type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
        } else if (path.equals("/appconfig/getConfig")) {
            JsonObject config = data.getAsJsonObject("appConfig").getAsJsonObject(params.get("platform"));
            config = config == null ? new JsonObject() : config.deepCopy();
            absolute(config, base, "updateUrl", "url");
            body = config.toString().getBytes(StandardCharsets.UTF_8);
        } else {
            JsonObject envelope = new JsonObject();
            try {
                JsonElement answer = answer(path, params, base);
                if (answer == null) {
                    envelope = null;
                } else {
                    envelope.addProperty("retCode", 999999);
                    envelope.addProperty("retMsg", "成功");
                    envelope.addProperty("success", true);
                    envelope.add("data", answer);
                }
            } catch (ApiError e) {
                envelope.addProperty("retCode", e.code);
                envelope.addProperty("retMsg", e.getMessage());
                envelope.addProperty("success", false);
            }
            // Unknown paths get status 200 with an empty HTML page titled by the path.
            if (envelope == null) {
                type = "text/html; charset=utf-8";
                body = ("<html><head><title>" + path + "</title></head><body></body></html>").getBytes(StandardCharsets.UTF_8);
            } else {
                body = envelope.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpServer that no body follows.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The data of a JSON endpoint (JsonNull for none), or null when the path is no endpoint. */
    private JsonElement answer(String path, Map<String, String> params, String base) throws ApiError {
        switch (path) {
            case "/banner/getBoot.do": {
                if (!data.has("bootAd")) {
                    return JsonNull.INSTANCE;
                }
                JsonObject ad = data.getAsJsonObject("bootAd").deepCopy();
                absolute(ad, base, "startPagePicture", "jumpPath");
                return ad;
            }
            case "/banner/getBanner.do": {
                JsonArray banners = data.getAsJsonArray("banners").deepCopy();
                for (JsonElement banner : banners) {
                    absolute(banner.getAsJsonObject(), base, "imgUrl", "redirUrl");
                }
                return banners;
            }
            case "/project/getIndexProject.do": {
                user(params, false);
                JsonObject hot = null;
                for (JsonObject p : list("projects")) {
                    // Picks the first open (status 1) project, replaced once by the first open hot
                    // one: with open new A, hot B and hot C it yields B.
                    if (num(p, "status") == 1 && (hot == null || "hot".equals(str(p, "category")) && !"hot".equals(str(hot, "category")))) {
                        hot = p;
                    }
                }
                return hot == null ? JsonNull.INSTANCE : obj("project_Id", str(hot, "projectId"), "project_Name", str(hot, "projectName"),
                        "project_Duration", str(hot, "duration"), "percent", str(hot, "rate"), "increase_Rates", str(hot, "extraRate"));
            }
            case "/project/getNewProjectList": {
                String[] sections = {"hot", "vip", "new", "selection", "soldout", "repayed"};
                String[] names = {"hotSwProjectResult", "vipSwProjectList", "newSwProjectList", "selectionSwProjectList",
                        "soldoutSwProjectResult", "repayedSwProjectResult"};
                JsonObject result = new JsonObject();
                for (String name : names) {
                    result.add(name, new JsonArray());
                }
                for (JsonObject p : list("projects")) {
                    int status = num(p, "status");
                    // Statuses 5 and 6 override the category; a project whose section matches none
                    // of the six is left out.
                    String section = status == 5 ? "soldout" : status == 6 ? "repayed" : str(p, "category");
                    for (int i = 0; i < sections.length; i++) {
                        if (sections[i].equals(section)) {
                            result.getAsJsonArray(names[i]).add(listItem(p));
                        }
                    }
                }
                return result;
            }
            case "/pDetail/getProjectDetail":
                return projectDetail(find("projects", "projectId", params.get("project_id"), 2001, "项目不存在"), user(params, false), base);
            case "/userinfo/myPage": {
                JsonObject user = user(params, true);
                // Assets: balance plus the principal not yet repaid; profit: the interest of repaid orders.
                BigDecimal assets = new BigDecimal(str(user, "canUseBalance"));
                BigDecimal profit = BigDecimal.ZERO;
                for (JsonObject order : orders(user, "0")) {
                    int status = num(order, "statusId");
                    assets = status <= 3 ? assets.add(new BigDecimal(str(order, "amount"))) : assets;
                    profit = status == 4 ? profit.add(profit(order, find("projects", "projectId", str(order, "projectId"), 2001, "项目不存在"))) : profit;
                }
                return obj("userName", str(user, "userName"), "canUseBalance", str(user, "canUseBalance"),
                        "haveBankCard", num(user, "haveBankCard"), "totalAssets", money(assets), "totalProfit", money(profit));
            }
            case "/userinfo/settingPage": {
                JsonObject user = user(params, true);
                String phone = str(user, "phoneNumber");
                String idCard = str(user, "idCard");
                // Phone 12345678901 becomes 123****8901; ID numbers over eight characters keep
                // only their first and last four.
                return obj("phoneNumber", phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone,
                        "userName", str(user, "userName"),
                        "idCard", idCard.length() > 8 ? idCard.substring(0, 4) + "**********" + idCard.substring(idCard.length() - 4) : idCard,
                        "haveBankCard", num(user, "haveBankCard"));
            }
            case "/userTrade/queryUserTradeList": {
                List<JsonObject> orders = orders(user(params, true), params.get("status_id"));
                int[] page = page(params, orders.size());
                JsonArray tradeList = new JsonArray();
                for (JsonObject order : orders.subList(page[2], page[3])) {
                    JsonObject project = find("projects", "projectId", str(order, "projectId"), 2001, "项目不存在");
                    tradeList.add(obj("orderId", str(order, "orderId"), "statusId", str(order, "statusId"),
                            "projectName", str(project, "projectName"), "investAmount", str(order, "amount"),
                            "investTime", str(order, "tenderDate")));
                }
                return obj("haveNext", page[0] < page[1] ? 1 : 0, "totalPage", page[1], "tradeList", tradeList);
            }
            case "/userdetail/getCheckouts": {
                String status = params.get("status");
                if (!"3".equals(status) && !"4".equals(status)) {
                    throw new ApiError(3001, "回款状态错误");
                }
                List<JsonObject> orders = orders(user(params, true), status);
                int[] page = page(params, orders.size());
                BigDecimal allPayment = BigDecimal.ZERO;
                BigDecimal allIntrest = BigDecimal.ZERO;
                JsonArray pageList = new JsonArray();
                // Totals run over every matching order, while only the current page's rows are
                // listed.
                for (int i = 0; i < orders.size(); i++) {
                    JsonObject order = orders.get(i);
                    JsonObject project = find("projects", "projectId", str(order, "projectId"), 2001, "项目不存在");
                    BigDecimal profit = profit(order, project);
                    allPayment = allPayment.add(new BigDecimal(str(order, "amount")));
                    allIntrest = allIntrest.add(profit);
                    if (i >= page[2] && i < page[3]) {
                        // paymentDate must be yyyy-MM-dd; fewer than three parts throws.
                        String[] date = str(order, "paymentDate").split("-");
                        pageList.add(obj("orderId", str(order, "orderId"), "year", date[0], "month", date[1], "day", date[2],
                                "projectName", str(project, "projectName"), "paymentAmt", str(order, "amount"),
                                "profit", profit.toPlainString()));
                    }
                }
                return obj("hasNext", page[0] < page[1] ? 1 : 0, "allPayment", money(allPayment), "allIntrest", money(allIntrest),
                        "pageList", pageList);
            }
            case "/userdetail/getCheckoutDetail": {
                JsonObject order = find("orders", "orderId", params.get("order_id"), 4001, "订单不存在");
                JsonObject project = find("projects", "projectId", str(order, "projectId"), 2001, "项目不存在");
                String id = str(project, "projectId");
                // isToday is 1 while the interest date is still after today.
                return obj("projectId", id, "projectName", str(project, "projectName"), "projectStatus", num(order, "statusId"),
                        "isToday", LocalDate.parse(str(order, "intrestDate")).isAfter(LocalDate.now()) ? 1 : 0,
                        "tenderDate", str(order, "tenderDate"), "intrestDate", str(order, "intrestDate"),
                        "paymentDate", str(order, "paymentDate"), "returnRate", rate(project) + "%",
                        "returnType", str(project, "returnType"), "interestType", str(project, "interestType"),
                        "paymentAmt", str(order, "amount"), "profit", profit(order, project).toPlainString(),
                        "payType", str(order, "payType"), "financingAmt", str(project, "amount"),
                        "contractHtml", base + "/seaweed/bond_agreement.jsp?project_id=" + id + "&order_id=" + str(order, "orderId"));
            }
            default:
                return null;
        }
    }

    private JsonObject listItem(JsonObject p) {
        return obj("porject_Title", 2, "project_Id", str(p, "projectId"), "project_Name", str(p, "projectName"),
                "project_Duration", str(p, "duration"), "percent", str(p, "rate"), "increase_Rates", str(p, "extraRate"));
    }

    private JsonObject projectDetail(JsonObject p, JsonObject user, String base) {
        int status = num(p, "status");
        String description = null;
        if (status != 1) {
            description = "该项目当前不可投资";
        } else if (user == null) {
            description = "请先登录";
        } else if (p.has("vipOnly") && !user.get("vip").getAsBoolean()) {
            description = "该项目仅限VIP用户投资";
        } else if (p.has("newOnly") && !orders(user, "0").isEmpty()) {
            description = "该项目仅限未投资过的新手用户投资";
        }
        BigDecimal amount = new BigDecimal(str(p, "amount"));
        BigDecimal financed = new BigDecimal(str(p, "financed"));
        int investors = 0;
        for (JsonObject order : list("orders")) {
            investors += str(order, "projectId").equals(str(p, "projectId")) ? 1 : 0;
        }
        JsonObject detail = obj("projectId", str(p, "projectId"), "projectName", str(p, "projectName"), "projectStatus", status,
                "canTenderFlag", description == null, "description", description,
                "xRate", str(p, "rate"), "yRate", str(p, "extraRate"), "returnRate", rate(p).toPlainString(),
                "interestRate", str(p, "extraRate"), "productDeadline", str(p, "duration") + "天",
                "investmentLowerLimit", str(p, "minAmount") + "元", "financingAmount", str(p, "amount") + "元",
                "financedAmount", financed.toPlainString(), "leftFinancingAmount", amount.subtract(financed).toPlainString(),
                "percent", progress(p), "returnType", str(p, "returnType"), "interestType", str(p, "interestType"),
                "repaymentDate", str(p, "repaymentDate"), "arriveType", str(p, "arriveType"),
                "userQty", String.valueOf(investors), "banks", str(p, "banks"),
                "buttonText", status == 1 ? "立即投资" : status == 4 ? "已停售" : status == 5 ? "已售罄" : status == 6 ? "已还款" : "即将开放",
                "activityNames", p.get("activityNames"), "activity", str(p, "activity"), "activityUrl", str(p, "activityUrl"),
                "showContract", num(p, "showContract"));
        absolute(detail, base, "activityUrl");
        return detail;
    }

    /** The user named by user_id: null for none when not required; an unknown id is an error. */
    private JsonObject user(Map<String, String> params, boolean required) throws ApiError {
        String id = params.get("user_id");
        if ((id == null || id.isEmpty()) && !required) {
            return null;
        }
        if (id == null || id.isEmpty()) {
            throw new ApiError(1002, "用户未登录");
        }
        return find("users", "userId", id, 1003, "用户不存在");
    }

    /** The user's orders with the status (null, empty or "0" for all). */
    private List<JsonObject> orders(JsonObject user, String status) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject order : list("orders")) {
            if (str(order, "userId").equals(str(user, "userId"))
                    && (status == null || status.isEmpty() || "0".equals(status) || status.equals(str(order, "statusId")))) {
                result.add(order);
            }
        }
        return result;
    }

    /** {current page, total pages, first index, end index} from current_page and page_size (defaults 1 and 10). */
    private static int[] page(Map<String, String> params, int count) throws ApiError {
        try {
            int current = Math.max(1, Integer.parseInt(params.containsKey("current_page") ? params.get("current_page") : "1"));
            int size = Math.max(1, Integer.parseInt(params.containsKey("page_size") ? params.get("page_size") : "10"));
            // With 23 items, page_size 10 and current_page 3: first 20, end 23, total pages 3, so
            // haveNext is 0; a page past the end gives an empty range.
            int first = Math.min(count, (current - 1) * size);
            return new int[]{current, (count + size - 1) / size, first, Math.min(count, first + size)};
        } catch (NumberFormatException e) {
            throw new ApiError(3002, "分页参数错误");
        }
    }

    private JsonObject find(String listName, String key, String id, int code, String message) throws ApiError {
        for (JsonObject item : list(listName)) {
            if (str(item, key).equals(id)) {
                return item;
            }
        }
        throw new ApiError(code, message);
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(name)) {
            result.add(element.getAsJsonObject());
        }
        return result;
    }

    private static BigDecimal rate(JsonObject project) {
        return new BigDecimal(str(project, "rate")).add(new BigDecimal(str(project, "extraRate")));
    }

    /** Interest of an order: amount × yearly rate × days / 365. */
    private static BigDecimal profit(JsonObject order, JsonObject project) {
        // 10000 at rate 8 plus extra 2 for 30 days gives 10000 × 10 × 30 / 36500 = 82.19.
        return new BigDecimal(str(order, "amount")).multiply(rate(project)).multiply(new BigDecimal(str(project, "duration")))
                .divide(new BigDecimal(36500), 2, RoundingMode.HALF_UP);
    }

    private static String progress(JsonObject project) {
        return money(new BigDecimal(str(project, "financed")).multiply(new BigDecimal(100))
                .divide(new BigDecimal(str(project, "amount")), 2, RoundingMode.HALF_UP));
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String str(JsonObject object, String key) {
        return object == null || !object.has(key) || object.get(key).isJsonNull() ? "" : object.get(key).getAsString();
    }

    private static int num(JsonObject object, String key) {
        // Missing or null keys read as "" from str and as 0 here.
        return str(object, key).isEmpty() ? 0 : Integer.parseInt(str(object, key));
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        // Arguments alternate key then value, so the count must be even.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return object;
    }

    /** Makes the server-relative links of the keys absolute. */
    private static void absolute(JsonObject object, String base, String... keys) {
        for (String key : keys) {
            if (str(object, key).startsWith("/")) {
                object.addProperty(key, base + str(object, key));
            }
        }
    }

    private static void parseForm(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            // A pair without '=' maps its key to an empty string.
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
