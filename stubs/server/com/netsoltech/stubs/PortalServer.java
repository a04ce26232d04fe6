package com.netsoltech.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's HTTPS servers (stubs/hosts points their names at 127.0.0.1), with the key
 * pair that the build generates into target/stubs.p12. One HttpsServer per port; each service is
 * added with route(port, path, service). Every request needs Basic credentials; a failure answers
 * {"error", "message"} with its status.
 *
 * Attendance (port 8282): keeps each user's day in memory. GET virtualPresenceDetails?userName=
 * answers the server time, the day and the feedback config of stubs/feedback.json; POST
 * logUserAppActivity checks in or out, records feeling, keywords and comment, and answers the same
 * way with successMessage or errorMessage.
 *
 * Contacts (port 8448): GET getUsersDetails?id=&poi_data=&signInEmployeeCode= lists the employees
 * of stubs/employees.json (all for id=ALL, else the one with that employeeCode), each with its
 * employeePoiData only when poi_data=PID; the signed-in user's code is required.
 */
public class PortalServer {

    public interface Service {
        /** Returns the JSONObject or JSONArray to send. */
        Object answer(HttpExchange exchange) throws Exception;
    }

    public static class Failure extends Exception {
        final int status;
        final String error;

        public Failure(int status, String error, String message) {
            super(message);
            this.status = status;
            this.error = error;
        }
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
    private static PortalServer s_instance;

    private final SSLContext m_ssl;
    private final Map<Integer, HttpsServer> m_servers = new HashMap<>();
    private final Map<String, JSONObject> m_days = new HashMap<>();
    private JSONObject m_feedback;
    private JSONArray m_employees;

    /** Starts the servers once per JVM and returns them. */
    public static synchronized PortalServer start() throws Exception {
        if (s_instance == null) {
            s_instance = new PortalServer();
            s_instance.serveAttendance();
            s_instance.serveContacts();
        }
        return s_instance;
    }

    /** Stops every server, as when the network is gone; start() brings them back anew. */
    public static synchronized void stop() {
        if (s_instance != null) {
            s_instance.m_servers.values().forEach(server -> server.stop(0));
            s_instance = null;
        }
    }

    private PortalServer() throws Exception {
        char[] password = "stubs-only".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/stubs.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        m_ssl = SSLContext.getInstance("TLS");
        m_ssl.init(keys.getKeyManagers(), null, null);
        reset();
    }

    public synchronized void route(int port, String path, Service service) throws IOException {
        HttpsServer server = m_servers.get(port);
        if (server == null) {
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(m_ssl));
            server.start();
            m_servers.put(port, server);
        }
        server.createContext(path, exchange -> {
            int status = 200;
            String body;
            try {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                if (auth == null || !auth.startsWith("Basic ") || auth.length() == 6) {
                    throw new Failure(401, "Unauthorized", "Basic credentials are missing");
                }
                synchronized (this) {
                    body = service.answer(exchange).toString();
                }
            } catch (Failure f) {
                status = f.status;
                body = "{\"error\":" + JSONObject.quote(f.error) + ",\"message\":" + JSONObject.quote(f.getMessage()) + "}";
            } catch (Exception e) {
                status = 400;
                body = "{\"error\":\"Bad Request\",\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    public static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Forgets every day and reloads the feedback config and the employees. */
    public synchronized void reset() throws IOException, JSONException {
        m_days.clear();
        m_feedback = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/feedback.json")), StandardCharsets.UTF_8));
        m_employees = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/employees.json")), StandardCharsets.UTF_8));
    }

    /** The employees as kept, to change between requests. */
    public synchronized JSONArray employees() {
        return m_employees;
    }

    /** Sets whether the feedback panel shows before a check-in or check-out. */
    public synchronized void setFeedbackPanel(boolean display) throws JSONException {
        JSONArray config = m_feedback.getJSONArray("config");
        for (int i = 0; i < config.length(); i++) {
            if (config.getJSONObject(i).getString("name").equals("feedbackPanel")) config.getJSONObject(i).put("display", display);
        }
    }

    /** The user's day as stored: checkInTime, checkOutTime, feeling, keywords, comment. */
    public synchronized JSONObject day(String userName) throws JSONException {
        JSONObject day = m_days.get(userName);
        String checkOut = day == null ? "" : day.optString("checkOutTime");
        if (day == null || (!checkOut.isEmpty() && !checkOut.startsWith(LocalDate.now().toString()))) {
            day = new JSONObject().put("userName", userName);
            m_days.put(userName, day);
        }
        return day;
    }

    private void serveAttendance() throws IOException {
        route(8282, "/swp-services/virtualPresenceDetails", exchange -> details(query(exchange).get("userName"), "", ""));
        route(8282, "/swp-services/logUserAppActivity", exchange -> mark(new JSONObject(body(exchange))));
    }

    private void serveContacts() throws IOException {
        route(8448, "/ldc-services/getUsersDetails", exchange -> {
            Map<String, String> query = query(exchange);
            if (query.getOrDefault("signInEmployeeCode", "").isEmpty()) throw new Failure(400, "Bad Request", "signInEmployeeCode is required");
            String id = query.getOrDefault("id", "ALL");
            JSONArray list = new JSONArray();
            for (int i = 0; i < m_employees.length(); i++) {
                JSONObject employee = new JSONObject(m_employees.getJSONObject(i).toString());
                if (!id.equals("ALL") && !id.equals(employee.getString("employeeCode"))) continue;
                if (!"PID".equals(query.get("poi_data"))) employee.remove("employeePoiData");
                list.put(employee);
            }
            return list;
        });
    }

    /** Checks the request's user in or out, as the POST does. */
    public synchronized JSONObject mark(JSONObject request) throws Exception {
        String userName = request.optString("userName");
        JSONObject day = day(userName);
        String checkIn = day.optString("checkInTime");
        String now = LocalDateTime.now().format(TIME);
        String error = "";
        String success = "";
        String activity = request.optString("activity");
        if (activity.equals("ATTENDANCE-CHECK-IN")) {
            if (!checkIn.isEmpty()) error = "Already checked in at " + checkIn.substring(11, 16);
            else day.put("checkInTime", now);
            success = "Checked in";
        } else if (activity.equals("ATTENDANCE-CHECK-OUT")) {
            if (checkIn.isEmpty()) error = "Not checked in yet";
            else if (!day.optString("checkOutTime").isEmpty()) error = "Already checked out";
            else {
                Duration stay = Duration.between(LocalDateTime.parse(checkIn, TIME), LocalDateTime.parse(now, TIME));
                day.put("checkOutTime", now).put("displayMessage", String.format("You were in for %dh %02dm today.", stay.toHours(), stay.toMinutesPart()));
            }
            success = "Checked out";
        } else {
            error = "Unknown activity " + activity;
        }
        if (error.isEmpty()) {
            day.put("feeling", emoji(request.optString("feeling"))).put("keywords", request.optString("keywords")).put("comment", request.optString("comment"));
        }
        return details(userName, error.isEmpty() ? success : "", error);
    }

    private JSONObject details(String userName, String successMessage, String errorMessage) throws Exception {
        if (userName == null || userName.isEmpty()) throw new Failure(400, "Bad Request", "userName is required");
        JSONObject activity = new JSONObject(day(userName).toString()).put("successMessage", successMessage).put("errorMessage", errorMessage);
        return new JSONObject()
                .put("serverCurrentTime", LocalDateTime.now().format(TIME))
                .put("usersActivities", new JSONArray().put(activity))
                .put("feedbackAttendanceIn", m_feedback)
                .put("feedbackAttendanceOut", m_feedback);
    }

    /** The feeling is sent as an emoji id and kept as the emoji itself. */
    private String emoji(String id) throws JSONException {
        JSONArray emojis = m_feedback.getJSONArray("emojis");
        for (int i = 0; i < emojis.length(); i++) {
            if (String.valueOf(emojis.getJSONObject(i).getInt("id")).equals(id)) return emojis.getJSONObject(i).getString("unicode");
        }
        return id;
    }
}
