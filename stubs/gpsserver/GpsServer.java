/*
 * Stand-in for the tracking service's server, which cannot be had here: a small working replacement
 * (JDK HttpServer + Gson) over the accounts, vehicles and alert settings in stubs/data.json. It checks
 * the account and password of every call, flips a vehicle's lock, checks the Contact Us fields and
 * serves the images that its data names from its own address. Run from the project's folder:
 * mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=gpsserver.GpsServer -Dexec.args=8080
 */
package gpsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers HTTP calls on the loopback address from JSON loaded once by the constructor, which
 * starts serving before it returns. Each API call is split into path segments after the fixed
 * prefix, and its query is parsed; the answer is then built while holding this object's lock, so
 * lock and unlock calls that rewrite a vehicle's isLocked value in the shared data do not
 * interleave. The vehicles call reads the account and password from the path when the path has
 * exactly four segments, and from the query otherwise. Unknown calls give 404. Image paths in the
 * data become full URLs on this server, and the image handler serves files by bare name from
 * stubs/images.
 */
public class GpsServer {
    private static final String API = "/external_ec_apps/api/v3/";
    private static final String[] REACH_US_FIELDS = {"fname", "lname", "mobile", "email", "message"};
    private final HttpServer server;
    private final JsonObject data;
    private final String address;

    // Port 0 takes a free one
    public GpsServer(int port) throws IOException {
        try (Reader reader = new FileReader("stubs/data.json")) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext(API, this::api);
        server.createContext("/images/", this::image);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Serving on " + new GpsServer(Integer.parseInt(args[0])).getAddress());
    }

    public String getAddress() {
        return address;
    }

    public void stop() {
        server.stop(0);
    }

    private void api(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(API.length()).split("/");
        JsonObject answer;
        synchronized (this) {
            answer = answer(path, parseQuery(exchange.getRequestURI().getRawQuery()));
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String[] path, Map<String, String> query) {
        String call = path[0];
        if (call.equals("reachus")) {
            for (String field : REACH_US_FIELDS) {
                if (query.get(field) == null || query.get(field).isEmpty()) {
                    return result(false, "Please give the field " + field);
                }
            }
            return result(true, "Thank you, we will reach you soon");
        }
        JsonObject account = call.equals("vehicles") && path.length == 4
                ? findAccount(path[1], path[2]) : findAccount(query.get("accountid"), query.get("password"));
        if (account == null) {
            return result(false, "Invalid account id or password");
        }
        JsonObject answer = result(true, "OK");
        switch (call) {
            case "login":
                for (String key : new String[]{"accountId", "accountName", "brandName", "features"}) {
                    answer.add(key, account.get(key));
                }
                answer.addProperty("brandImage", address + account.get("brandImage").getAsString());
                return answer;
            case "vehicles":
                JsonArray vehicles = new JsonArray();
                for (JsonElement vehicle : account.getAsJsonArray("vehicles")) {
                    JsonObject copy = vehicle.getAsJsonObject().deepCopy();
                    copy.addProperty("equipmentIcon", address + copy.get("equipmentIcon").getAsString());
                    vehicles.add(copy);
                }
                answer.add("vehicles", vehicles);
                return answer;
            case "lockvehicle":
            case "unlockvehicle":
            case "getAlertDetails":
                JsonObject vehicle = findVehicle(account, query.get("imei"));
                if (vehicle == null) {
                    return result(false, "No such vehicle in this account");
                }
                if (call.equals("getAlertDetails")) {
                    JsonArray alerts = data.getAsJsonObject("alerts").getAsJsonArray(query.get("imei"));
                    if (alerts == null) {
                        return result(false, "No alerts are set for this vehicle");
                    }
                    answer.add("alert_details", alerts);
                    return answer;
                }
                boolean lock = call.equals("lockvehicle");
                vehicle.addProperty("isLocked", lock ? "1" : "0");
                return result(true, lock ? "Vehicle locked" : "Vehicle unlocked");
            default:
                return null;
        }
    }

    private JsonObject findAccount(String accountId, String password) {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("accountId").getAsString().equals(accountId) && account.get("password").getAsString().equals(password)) {
                return account;
            }
        }
        return null;
    }

    private static JsonObject findVehicle(JsonObject account, String imei) {
        for (JsonElement element : account.getAsJsonArray("vehicles")) {
            if (element.getAsJsonObject().get("imei").getAsString().equals(imei)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject result(boolean success, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("apiResult", success ? "success" : "failure");
        result.addProperty("message", message);
        return result;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private void image(HttpExchange exchange) throws IOException {
        File file = new File("stubs/images", new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
