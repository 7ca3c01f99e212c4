/*
 * Stand-in for the CRM server that the app calls, which can't be had here. It keeps its records
 * in memory, seeded from a JSON data file whose tables are named after the GET calls, and listens
 * on 127.0.0.1 only. Paths are matched without regard to case. A GET answers {"status","result"}
 * with the records of its table, filtered on each query value (DbName aside) by the record key of
 * the same name. Login checks user name and password against the stored users; AddDeal,
 * AddActivities and Done change the records, so the next GET shows it. AddDeal without Pipe or
 * Stage (the Support board's button sends none) stores the deal with an empty pipeline and stage.
 * An unknown path gets 404, an unreadable or incomplete body 400. A seed value "today", "today-3"
 * or "today+2" becomes that day's date as dd/MM/yyyy when the file is loaded.
 *
 * Start: mvn -q test-compile exec:exec@crm-server (settings CRM_PORT, default 8085, and CRM_DATA,
 * default stubs/crm-server/crm-seed.json).
 */
package crmstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CrmServer {

    private static final String PREFIX = "/crmapi/crm/";
    private static final Pattern TODAY = Pattern.compile("today([+-]\\d+)?");

    private final JSONObject tables;
    private final HttpServer server;

    private CrmServer(int port, String dataFile) throws IOException, JSONException {
        tables = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        for (Iterator<String> names = tables.keys(); names.hasNext(); ) {
            JSONArray table = tables.getJSONArray(names.next());
            for (int i = 0; i < table.length(); i++) {
                JSONObject record = table.getJSONObject(i);
                for (Iterator<String> keys = record.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    Matcher day = TODAY.matcher(record.optString(key));
                    if (day.matches()) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.DATE, day.group(1) == null ? 0 : Integer.parseInt(day.group(1)));
                        record.put(key, new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime()));
                    }
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static CrmServer start(int port, String dataFile) throws IOException, JSONException {
        return new CrmServer(port, dataFile);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String answer;
        try {
            String path = exchange.getRequestURI().getPath().toLowerCase();
            String call = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
            if (exchange.getRequestMethod().equals("GET") && table(call) != null) {
                answer = get(table(call), exchange.getRequestURI().getRawQuery()).toString();
            } else if (exchange.getRequestMethod().equals("POST")
                    && call.matches("login|adddeal|addactivities|done")) {
                answer = post(call, new JSONObject(read(exchange.getRequestBody()))).toString();
            } else {
                code = 404;
                answer = "{\"status\":\"not found\"}";
            }
        } catch (JSONException | ParseException | IllegalArgumentException e) {
            code = 400;
            answer = "{\"status\":\"bad request\",\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The table named after a GET call, found without regard to case, or null. */
    private JSONArray table(String call) {
        for (Iterator<String> names = tables.keys(); names.hasNext(); ) {
            String name = names.next();
            if (name.equalsIgnoreCase(call)) {
                return tables.optJSONArray(name);
            }
        }
        return null;
    }

    private JSONObject get(JSONArray table, String query) throws JSONException, IOException {
        JSONArray result = new JSONArray();
        for (int i = 0; i < table.length(); i++) {
            JSONObject record = new JSONObject(table.getJSONObject(i).toString());
            boolean matches = true;
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] keyValue = pair.split("=", 2);
                String key = URLDecoder.decode(keyValue[0], "UTF-8");
                String value = keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "";
                if (!key.equals("DbName") && !record.optString(key).equals(value)) {
                    matches = false;
                }
            }
            if (matches) {
                record.remove("Password");
                result.put(record);
            }
        }
        return new JSONObject().put("status", "success").put("result", result);
    }

    private JSONObject post(String call, JSONObject body) throws JSONException, ParseException {
        JSONObject done = new JSONObject().put("status_code", "200");
        if (call.equals("login")) {
            JSONObject user = find("Getusers", "UserName", text(body, "UserName"));
            if (user == null || !user.optString("Password").equals(text(body, "Password"))) {
                return new JSONObject().put("status_code", "401");
            }
            return done.put("result", new JSONObject().put("UserID", user.getString("id"))
                    .put("ProfileID", user.getString("ProfileID")).put("BranchID", user.getString("BranchID"))
                    .put("OrgID", user.getString("OrgID")).put("UserName", user.getString("UserName"))
                    .put("PhoneNo", user.getString("PhoneNo")));
        }
        if (call.equals("adddeal")) {
            JSONObject user = required(find("Getusers", "id", text(body, "UserAssigned")), "UserAssigned");
            JSONObject deal = new JSONObject().put("ID", nextId("GetDeals"))
                    .put("DealTitle", required(text(body, "DealTitle"), "DealTitle"))
                    .put("DealValue", text(body, "DealValue"))
                    .put("PipeLineID", text(body, "Pipe")).put("PipeLineStageID", text(body, "Stage"))
                    .put("DealIndex", "0").put("OrgInvolved", text(body, "OrgInvolvedID"))
                    .put("ContactPersonid", text(body, "ContactPersonID"))
                    .put("UserAssigned", user.getString("id")).put("UserID", user.getString("id"))
                    .put("ProfileID", user.getString("ProfileID"))
                    .put("Organizationname", text(body, "CompanyName")).put("OrganizationAddress", "")
                    .put("OrganizationTelephone", "").put("PersonName", text(body, "PersonName"))
                    .put("PersonAddress", text(body, "ContactAddress"))
                    .put("PersonTelephone", text(body, "ContactTelephone"))
                    .put("AssignedUser", user.getString("FirstName"))
                    .put("ExpectedCloseDate", text(body, "ExpectedCloseDate"));
            tables.getJSONArray("GetDeals").put(deal);
            return done;
        }
        if (call.equals("addactivities")) {
            JSONObject user = required(find("Getusers", "id", text(body, "ActivityAssignedTo")), "ActivityAssignedTo");
            String dueDate = new SimpleDateFormat("dd/MM/yyyy")
                    .format(new SimpleDateFormat("yyyy-MM-dd").parse(text(body, "ActivityDate")));
            JSONObject deal = find("GetDeals", "ID", text(body, "ActivityLinkedToDealID"));
            JSONObject activity = new JSONObject().put("ID", nextId("GetSalesActivities"))
                    .put("Subject", text(body, "ActivityName"))
                    .put("ActivityDescription", text(body, "ActivityDescription"))
                    .put("DealTitle", deal == null ? "" : deal.getString("DealTitle"))
                    .put("ContactPersonName", deal == null ? "" : deal.getString("PersonName"))
                    .put("DueDate", dueDate)
                    .put("Duration", text(body, "ActivityDurationHrs") + ":" + text(body, "ActivityDurationMins"))
                    .put("Status", "1")
                    .put("ActivityStatus", text(body, "MarkedAsCompleted").equals("Y") ? "Done" : "Pending")
                    .put("UserID", user.getString("id"));
            tables.getJSONArray("GetSalesActivities").put(activity);
            return done;
        }
        JSONObject activity = required(find("GetSalesActivities", "ID", text(body, "ActivityId")), "ActivityId");
        activity.put("ActivityStatus", "Done").put("Remarks", text(body, "Remarks"));
        return done;
    }

    /** A body value as text; a missing key or JSON null gives "". */
    private static String text(JSONObject body, String key) throws JSONException {
        return body.isNull(key) ? "" : body.get(key).toString();
    }

    private static <T> T required(T value, String key) {
        if (value == null || value.equals("")) {
            throw new IllegalArgumentException("unknown or missing " + key);
        }
        return value;
    }

    private JSONObject find(String table, String key, String value) throws JSONException {
        JSONArray records = tables.getJSONArray(table);
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).optString(key).equals(value)) {
                return records.getJSONObject(i);
            }
        }
        return null;
    }

    private String nextId(String table) throws JSONException {
        JSONArray records = tables.getJSONArray(table);
        int max = 0;
        for (int i = 0; i < records.length(); i++) {
            max = Math.max(max, Integer.parseInt(records.getJSONObject(i).getString("ID")));
        }
        return String.valueOf(max + 1);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    public static void main(String[] args) throws Exception {
        String port = System.getenv("CRM_PORT");
        String data = System.getenv("CRM_DATA");
        CrmServer crmServer = start(port == null ? 8085 : Integer.parseInt(port),
                data == null ? "stubs/crm-server/crm-seed.json" : data);
        System.out.println("CRM stand-in listening on http://127.0.0.1:" + crmServer.port()
                + " (in SetApiActivity: http, address 127.0.0.1, port " + crmServer.port() + ")");
    }
}
