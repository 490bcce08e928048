// Stands in for the app's REST backend (api/v1 and api/v2, every path the app calls) and its SMS gateway.
// A small JDK HTTP server over an in-memory store seeded from stubs/host/backend-seed.json; each OTP it "sends" is
// printed on the console. The tests run it in-process (port 0); alone it runs via main.
package com.a.gpademo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    private static final String[] PROFILE_FIELDS = {"name", "firm_name", "address", "district", "pincode", "state", "city"};
    private static final String[] USER_FIELDS = {"name", "email", "firm_name", "gstin", "state", "city", "district", "address", "pincode"};
    private static final int MIN_WITHDRAW = 150, MIN_CONVERT = 100;

    private final HttpServer http;
    private final JSONObject data;
    private final File files = new File("stubs/host/files");
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    // the request being answered (answers run one at a time, synchronized on the server)
    private String route;
    private String[] args;
    private final Map<String, byte[]> fileParts = new HashMap<>();

    public BackendServer(int port) {
        try {
            String seed = System.getProperty("backend.seed", "stubs/host/backend-seed.json");
            data = new JSONObject(new String(Files.readAllBytes(new File(seed).toPath()), StandardCharsets.UTF_8));
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("backend stand-in: " + e, e);
        }
        http.createContext("/", this::exchange);
    }

    public BackendServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The last OTP sent to that mobile and not yet used, or null. */
    public synchronized String otpFor(String mobile) {
        JSONObject u = find(data.optJSONArray("users"), "mobile", mobile);
        return u != null && u.has("otp") ? u.optString("otp") : null;
    }

    /** The live store. */
    public JSONObject data() {
        return data;
    }

    public static void main(String[] args) {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("Backend stand-in listening on " + server.baseUrl());
        System.out.println("v1: " + server.baseUrl() + "api/v1/");
        System.out.println("v2: " + server.baseUrl() + "api/v2/");
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String type = "application/json; charset=utf-8";
        int code = 200;
        byte[] body;
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            Matcher file = Pattern.compile("/(images|files)/([\\w.-]+)").matcher(path);
            if (file.matches()) {
                body = file(file.group(2));
                type = file.group(2).endsWith(".pdf") ? "application/pdf" : "image/png";
                if (body == null) {
                    code = 404;
                    body = new byte[0];
                }
            } else {
                JSONObject out = answer(path, ex.getRequestHeaders().getFirst("Content-Type"), in);
                if (out == null) {
                    code = 404;
                    out = fail("No such path: " + path);
                }
                body = out.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = ("{\"result\":\"failure\",\"msg\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private synchronized byte[] file(String name) throws IOException {
        if (uploads.containsKey(name)) return uploads.get(name);
        File f = new File(files, name);
        return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    /** Whether the request is at this route ("v1 auth/get-city/*"); the * segments land in args. */
    private boolean at(String template) {
        String[] t = template.split("/", -1), s = route.split("/", -1);
        if (t.length != s.length) return false;
        List<String> a = new ArrayList<>();
        for (int i = 0; i < t.length; i++) {
            if (t[i].equals("*")) a.add(s[i]);
            else if (!t[i].equals(s[i])) return false;
        }
        args = a.toArray(new String[0]);
        return true;
    }

    private synchronized JSONObject answer(String path, String contentType, byte[] in) throws Exception {
        Matcher m = Pattern.compile("/api/(v[12])/(.*)").matcher(path);
        if (!m.matches()) return null;
        route = m.group(1) + " " + m.group(2);
        fileParts.clear();
        Map<String, String> f = contentType != null && contentType.startsWith("multipart/form-data")
                ? multipart(contentType, in) : form(new String(in, StandardCharsets.UTF_8));
        // auth
        if (at("v1 auth/signupfor")) return signupFor(f);
        if (at("v1 auth/signup")) return signup(f);
        if (at("v1 auth/verify-otp")) return verifyOtp(f);
        if (at("v1 auth/forgot-password")) return forgotPassword(f);
        if (at("v1 auth/password/create")) return createPassword(f);
        if (at("v1 auth/login")) return login(f);
        if (at("v1 auth/change-password")) return changePassword(f);
        if (at("v1 auth/get-profile/*")) return profile(args[0]);
        if (at("v1 auth/get-state/*")) return states();
        if (at("v1 auth/get-city/*")) return cities(args[0]);
        if (at("v1 auth/user/update-profile")) return updateProfile(f);
        if (at("v1 auth/update-profile-picture")) return updatePicture(f);
        // home
        if (at("v1 setting/") || at("v1 setting")) return setting();
        if (at("v2 get-popup-message")) return popup();
        if (at("v2 get-tier-system-notification/*")) return tier(args[0]);
        if (at("v1 get-home-wallet/*")) return homeWallet(args[0]);
        if (at("v1 get-slider/*")) return slider(args[0]);
        // wallets, coupons
        if (at("v1 get-wallet-history/*/*")) return walletHistory(args[0], args[1]);
        if (at("v1 coupon/*/*")) return coupon(URLDecoder.decode(args[0], "UTF-8"), args[1]);
        if (at("v1 get-reward/*/*")) return reward(args[0], args[1]);
        if (at("v1 get-farmer-reward/*")) return farmerReward(args[0]);
        if (at("v1 get-royalty/*")) return royalty(args[0]);
        // schemes
        if (at("v2 get-scheme/*")) return schemes();
        if (at("v2 get-scheme-reward-slider")) return rewardSlider();
        if (at("v2 get-scheme-detail/*/*")) return schemeDetail(args[0], args[1]);
        if (at("v2 get-scheme-reward-product/*")) return schemeRewards(args[0]);
        if (at("v2 get-scheme-point-detail/*")) return pointDetail(args[0]);
        if (at("v2 get-scheme-point-history/*/*")) return schemePointHistory(args[0], args[1]);
        if (at("v2 point-convert-cash")) return convert(f);
        if (at("v2 claim-point")) return claim(f);
        if (at("v2 get-claim-reward-product/*")) return claims(args[0]);
        if (at("v2 get-claim-reward-product-details/*")) return claimDetail(args[0]);
        if (at("v2 get-scheme-message")) return schemeMessage();
        if (at("v2 post-scheme-report")) return schemeReport(f);
        // notifications
        if (at("v2 get-notification-category/*")) return notificationCategories(args[0]);
        if (at("v2 get-notification/*/*")) return notifications(args[0], args[1]);
        // redeem, withdraw, support
        if (at("v1 get-bank-detail/*")) return bankDetail(args[0]);
        if (at("v1 user/add-bank-account")) return addBankAccount(f);
        if (at("v1 get-payout-gateway-type")) return payoutType();
        if (at("v1 get-wallet/*")) return wallet(args[0]);
        if (at("v1 withdrawl")) return withdraw(f);
        if (at("v1 get-withdrawl/*")) return withdrawals(args[0]);
        if (at("v1 request-callback")) return requestCallback(f);
        return null;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            f.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return f;
    }

    /** Text parts as the form; file parts into fileParts. */
    private Map<String, String> multipart(String contentType, byte[] in) {
        Map<String, String> f = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!b.find()) return f;
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(in, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2; // past the delimiter and its CRLF
            int next = indexOf(in, delimiter, start);
            if (next < 0) break;
            int headEnd = indexOf(in, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(in, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(in, headEnd + 4, next - 2); // minus the CRLF before the delimiter
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    if (head.contains("filename=")) fileParts.put(name.group(1), content);
                    else f.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
        return f;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject result(String result, String msg) throws JSONException {
        return new JSONObject().put("result", result).put("msg", msg);
    }

    private static JSONObject ok(String msg) throws JSONException {
        return result("success", msg);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return result("failure", msg);
    }

    private static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.optJSONObject(i));
        return l;
    }

    /** The first element whose key, as text, equals value (ignoring case). */
    private static JSONObject find(JSONArray a, String key, String value) {
        for (JSONObject o : list(a)) if (o.has(key) && o.optString(key).equalsIgnoreCase(value)) return o;
        return null;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US).format(new Date());
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** An amount as the wallet shows it: whole points, rupees with paise. */
    private static String amount(String wallet, double v) {
        return wallet.equals("CASH") ? money(v) : String.valueOf(Math.round(v));
    }

    private String image(String name) {
        return baseUrl() + "images/" + (blank(name) ? "profile.png" : name);
    }

    private JSONObject user(String id) {
        return find(data.optJSONArray("users"), "id", id);
    }

    private JSONObject userByMobile(String mobile) {
        return mobile == null ? null : find(data.optJSONArray("users"), "mobile", mobile.trim());
    }

    private JSONObject scheme(String id) {
        return find(data.optJSONArray("schemes"), "id", id);
    }

    private static long points(JSONObject u) {
        return u.optLong("point_wallet");
    }

    private static double cash(JSONObject u) {
        return u.optDouble("cash_wallet", 0);
    }

    /** Credits (positive) or debits (negative) the POINT or CASH wallet and writes the history row. */
    private void move(JSONObject u, String wallet, double by, String narration) throws JSONException {
        if (wallet.equals("POINT")) u.put("point_wallet", points(u) + Math.round(by));
        else u.put("cash_wallet", Math.round((cash(u) + by) * 100) / 100.0);
        String amount = amount(wallet, Math.abs(by));
        data.getJSONArray("history").put(new JSONObject().put("user_id", u.getString("id")).put("wallet", wallet)
                .put("credit", by >= 0 ? amount : JSONObject.NULL).put("debit", by < 0 ? amount : JSONObject.NULL)
                .put("narration", narration).put("datetime", now()));
    }

    /** The user's rows of one wallet, newest first. */
    private List<JSONObject> history(JSONObject u, String wallet) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject h : list(data.optJSONArray("history")))
            if (h.optString("user_id").equals(u.optString("id")) && h.optString("wallet").equals(wallet)) rows.add(0, h);
        return rows;
    }

    private static String profileStatus(JSONObject u) {
        for (String k : PROFILE_FIELDS) if (blank(u.optString(k))) return "0";
        return "1";
    }

    /** The user object the app stores as "users". */
    private JSONObject userJson(JSONObject u) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : USER_FIELDS) o.put(k, u.optString(k));
        return o.put("mobile", u.optString("mobile")).put("profile_picture", image(u.optString("profile_picture")));
    }

    private void sendOtp(JSONObject u) throws JSONException {
        String otp = String.format(Locale.US, "%06d", random.nextInt(1000000));
        u.put("otp", otp).put("otp_verified", false);
        System.out.println("[sms] OTP for " + u.optString("mobile") + ": " + otp);
    }

    private boolean distributorCode(String code) {
        JSONArray codes = data.optJSONArray("distributor_codes");
        for (int i = 0; code != null && codes != null && i < codes.length(); i++)
            if (codes.optString(i).equalsIgnoreCase(code.trim())) return true;
        return false;
    }

    // ---------------------------------------------------------------- auth

    private JSONObject signupFor(Map<String, String> f) throws JSONException {
        if (blank(f.get("user_type"))) return fail("Choose retailer or distributor");
        if (!distributorCode(f.get("distributor_code"))) return fail("Invalid distributor code");
        return ok("Distributor code verified");
    }

    private JSONObject signup(Map<String, String> f) throws JSONException {
        String mobile = f.getOrDefault("mobile", "").trim(), code = f.getOrDefault("distributor_code", "0");
        if (blank(f.get("name"))) return fail("Enter your name");
        if (!mobile.matches("[0-9]{10}")) return fail("Enter a valid 10 digit mobile number");
        if (!code.equals("0") && !distributorCode(code)) return fail("Invalid distributor code");
        if (userByMobile(mobile) != null) return fail("This mobile number is already registered, please login");
        JSONArray users = data.getJSONArray("users");
        long id = 0;
        for (JSONObject u : list(users)) id = Math.max(id, u.optLong("id"));
        JSONObject u = new JSONObject().put("id", String.valueOf(id + 1)).put("mobile", mobile)
                .put("user_type", f.getOrDefault("user_type", "")).put("distributor_code", code)
                .put("password", "").put("verified", false).put("profile_picture", "").put("device_id", "")
                .put("device_token", "").put("point_wallet", 0).put("cash_wallet", 0);
        for (String k : USER_FIELDS) u.put(k, "");
        u.put("name", f.get("name").trim());
        users.put(u);
        sendOtp(u);
        return ok("OTP sent to " + mobile);
    }

    private JSONObject verifyOtp(Map<String, String> f) throws JSONException {
        JSONObject u = userByMobile(f.get("mobile"));
        if (u == null) return fail("This mobile number is not registered");
        if (!u.has("otp") || !u.optString("otp").equals(f.getOrDefault("otp", "").trim())) return fail("Invalid OTP");
        u.remove("otp");
        u.put("verified", true).put("otp_verified", true);
        return ok("OTP verified");
    }

    private JSONObject forgotPassword(Map<String, String> f) throws JSONException {
        JSONObject u = userByMobile(f.get("mobile"));
        if (u == null) return fail("This mobile number is not registered");
        sendOtp(u);
        return ok("OTP sent to " + u.optString("mobile"));
    }

    private JSONObject loggedIn(JSONObject u, String msg) throws JSONException {
        return ok(msg).put("user_id", u.optString("id")).put("users", userJson(u)).put("profile_status", profileStatus(u));
    }

    private JSONObject createPassword(Map<String, String> f) throws JSONException {
        JSONObject u = userByMobile(f.get("mobile"));
        String password = f.getOrDefault("password", "");
        if (u == null) return fail("This mobile number is not registered");
        if (!u.optBoolean("otp_verified")) return fail("Verify the OTP first");
        if (password.length() < 6) return fail("Password must have at least 6 characters");
        u.put("password", password).put("otp_verified", false).put("device_id", f.getOrDefault("device_id", ""));
        return loggedIn(u, "Password set successfully");
    }

    private JSONObject login(Map<String, String> f) throws JSONException {
        JSONObject u = userByMobile(f.get("mobile"));
        if (u == null) return fail("This mobile number is not registered");
        if (!u.optBoolean("verified")) {
            sendOtp(u);
            return result("no_verify", "Verify your mobile number with the OTP sent to it");
        }
        if (blank(u.optString("password")) || !u.optString("password").equals(f.get("password")))
            return fail("Wrong mobile number or password");
        u.put("device_id", f.getOrDefault("device_id", "")).put("device_token", f.getOrDefault("device_token", ""));
        return loggedIn(u, "Login successful");
    }

    private JSONObject changePassword(Map<String, String> f) throws JSONException {
        JSONObject u = user(f.get("user_id"));
        String password = f.getOrDefault("confirm_password", "");
        if (u == null) return fail("Please login again");
        if (!u.optString("password").equals(f.get("old_password"))) return fail("Old password is wrong");
        if (password.length() < 6) return fail("Password must have at least 6 characters");
        u.put("password", password);
        return ok("Password changed successfully");
    }

    private JSONObject profile(String id) throws JSONException {
        JSONObject u = user(id);
        if (u == null) return fail("User not found");
        JSONObject o = userJson(u).put("result", "success").put("user_id", id);
        return o.put("profile_status", profileStatus(u)).put("device_id", u.optString("device_id"));
    }

    private JSONObject states() throws JSONException {
        JSONArray datas = new JSONArray();
        for (JSONObject s : list(data.optJSONArray("states")))
            datas.put(new JSONObject().put("id", s.optString("id")).put("name", s.optString("name")));
        return ok("States").put("datas", datas);
    }

    private JSONObject cities(String stateId) throws JSONException {
        JSONObject s = find(data.optJSONArray("states"), "id", stateId);
        if (s == null) return fail("No cities found");
        JSONArray datas = new JSONArray();
        for (JSONObject c : list(s.optJSONArray("cities")))
            datas.put(new JSONObject().put("id", c.optString("id")).put("name", c.optString("name")));
        return ok("Cities").put("datas", datas);
    }

    private JSONObject updateProfile(Map<String, String> f) throws JSONException {
        JSONObject u = user(f.get("user_id"));
        if (u == null) return fail("Please login again");
        for (String k : new String[]{"name", "firm_name", "address", "district"})
            if (blank(f.get(k))) return fail("Fill in " + k.replace('_', ' '));
        if (!f.getOrDefault("pincode", "").trim().matches("[0-9]{6}")) return fail("Enter a valid 6 digit pincode");
        JSONObject state = find(data.optJSONArray("states"), "name", f.getOrDefault("state", "").trim());
        if (state == null) return fail("Choose your state");
        if (find(state.optJSONArray("cities"), "name", f.getOrDefault("city", "").trim()) == null)
            return fail("Choose your city");
        for (String k : USER_FIELDS) u.put(k, f.getOrDefault(k, "").trim());
        return ok("Profile updated successfully").put("users", userJson(u)).put("profile_status", profileStatus(u));
    }

    private JSONObject updatePicture(Map<String, String> f) throws JSONException {
        JSONObject u = user(f.get("user_id"));
        byte[] picture = fileParts.get("profile_picture");
        if (u == null) return fail("Please login again");
        if (picture == null || picture.length == 0) return fail("Choose a picture");
        String name = "profile_" + u.optString("id") + "_" + (uploads.size() + 1) + ".png";
        uploads.put(name, picture);
        u.put("profile_picture", name);
        return ok("Profile picture updated").put("profile_picture", image(name));
    }

    // ---------------------------------------------------------------- home

    private JSONObject setting() throws JSONException {
        JSONObject m = data.getJSONObject("settings").getJSONObject("maintenance");
        return ok("Settings").put("maintenance_mode", new JSONObject().put("type", "maintenance_mode")
                .put("status", m.optString("status")).put("msg", m.optString("msg")));
    }

    private JSONObject popup() throws JSONException {
        JSONObject p = data.optJSONObject("popup");
        if (p == null) return fail("No announcement");
        return ok(p.optString("msg")).put("image", image(p.optString("image")));
    }

    /** The tier is the highest whose min_points the user's earned points (all POINT credits) reach. */
    private JSONObject tier(String id) throws JSONException {
        JSONObject u = user(id);
        if (u == null) return fail("User not found");
        long earned = 0;
        for (JSONObject h : history(u, "POINT")) if (!h.isNull("credit")) earned += h.optLong("credit");
        JSONObject current = null, next = null;
        for (JSONObject t : list(data.optJSONArray("tiers"))) {
            if (earned >= t.optLong("min_points")) current = t;
            else if (next == null) next = t;
        }
        if (current == null) return fail("No tier yet");
        String msg = "You have earned <b>" + earned + "</b> points. " + (next == null ? "You are at the top level!"
                : "Earn " + (next.optLong("min_points") - earned) + " more points to reach " + next.optString("level") + ".");
        return ok(msg).put("current_level", current.optString("level")).put("level_msg", msg)
                .put("current_level_icon", image(current.optString("icon")));
    }

    private JSONObject homeWallet(String id) throws JSONException {
        JSONObject u = user(id);
        if (u == null) return fail("User not found");
        return ok("Wallet").put("cash_wallet", "₹ " + money(cash(u))).put("point_wallet", String.valueOf(points(u)));
    }

    private JSONObject slider(String kind) throws JSONException {
        JSONArray images = data.getJSONObject("sliders").optJSONArray(kind);
        if (images == null) return fail("No slider");
        JSONArray datas = new JSONArray();
        for (int i = 0; i < images.length(); i++) datas.put(new JSONObject().put("slider_image", image(images.optString(i))));
        return ok("Slider").put("datas", datas);
    }

    // ---------------------------------------------------------------- wallets, coupons

    private JSONObject walletHistory(String id, String wallet) throws JSONException {
        JSONObject u = user(id);
        if (u == null || !(wallet.equals("POINT") || wallet.equals("CASH")))
            return fail("No transactions").put("wallet", "0");
        String balance = wallet.equals("POINT") ? String.valueOf(points(u)) : money(cash(u));
        List<JSONObject> rows = history(u, wallet);
        if (rows.isEmpty()) return fail("No transactions yet").put("wallet", balance);
        JSONArray datas = new JSONArray();
        for (JSONObject h : rows)
            datas.put(new JSONObject().put("credit", h.opt("credit")).put("debit", h.opt("debit"))
                    .put("narration", h.optString("narration")).put("datetime", h.optString("datetime")));
        return ok("Wallet history").put("wallet", balance).put("datas", datas);
    }

    private JSONObject coupon(String code, String id) throws JSONException {
        JSONObject u = user(id), c = find(data.optJSONArray("coupons"), "coupon_code", code.trim());
        if (u == null) return fail("Please login again");
        if (c == null) return fail("Invalid coupon code");
        if (c.has("used_by")) return fail("This coupon is already used");
        String type = c.optString("reward_type"), value = amount(type, c.optDouble("coupon_value"));
        c.put("used_by", u.optString("id")).put("used_at", now());
        move(u, type, c.optDouble("coupon_value"), "Coupon " + c.optString("coupon_code") + " redeemed");
        return ok("Congratulations! You won " + (type.equals("CASH") ? "₹" + value : value + " points"))
                .put("coupon_value", value).put("reward_type", type);
    }

    /** The user's redeemed coupons of this type, farmer coupons or not (null: either). */
    private List<JSONObject> redeemed(JSONObject u, String type, Boolean farmer) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : list(data.optJSONArray("coupons")))
            if (c.optString("used_by").equals(u.optString("id")) && c.optString("reward_type").equals(type)
                    && (farmer == null || c.optBoolean("farmer") == farmer)) l.add(0, c);
        return l;
    }

    private JSONObject rewardRows(List<JSONObject> coupons, String type) throws JSONException {
        JSONArray datas = new JSONArray();
        double total = 0;
        for (JSONObject c : coupons) {
            total += c.optDouble("coupon_value");
            datas.put(new JSONObject().put("project_name", c.optString("project_name"))
                    .put("coupon_value", amount(type, c.optDouble("coupon_value"))).put("coupon_code", c.optString("coupon_code")));
        }
        return ok("Rewards").put("total_reward", amount(type, total)).put("datas", datas);
    }

    private JSONObject reward(String id, String type) throws JSONException {
        JSONObject u = user(id);
        if (u == null) return fail("User not found").put("total_reward", "0").put("transaction", "false");
        List<JSONObject> coupons = redeemed(u, type, null); // every coupon of the type, the one just won included
        return rewardRows(coupons, type).put("transaction", coupons.isEmpty() ? "false" : "true");
    }

    private JSONObject farmerReward(String id) throws JSONException {
        JSONObject u = user(id);
        List<JSONObject> coupons = u == null ? new ArrayList<>() : redeemed(u, "POINT", true);
        if (coupons.isEmpty()) return fail("No farmer rewards yet").put("total_reward", "0");
        return rewardRows(coupons, "POINT");
    }

    private JSONObject royalty(String id) throws JSONException {
        JSONObject u = user(id);
        List<JSONObject> coupons = u == null ? new ArrayList<>() : redeemed(u, "CASH", true); // the farmer menu's cashback
        if (coupons.isEmpty()) return fail("No cashback yet").put("total_cashback", "0");
        JSONArray datas = new JSONArray();
        double total = 0;
        for (JSONObject c : coupons) {
            total += c.optDouble("coupon_value");
            datas.put(new JSONObject().put("coupon_code", c.optString("coupon_code"))
                    .put("created_at", c.optString("used_at")).put("cashback_value", money(c.optDouble("coupon_value"))));
        }
        return ok("Cashback").put("total_cashback", money(total)).put("datas", datas);
    }

    // ---------------------------------------------------------------- schemes
    // A scheme's points (point_sub_wallet) are the user's point wallet: every point counts in every active scheme,
    // and a scheme's point history is the point wallet's history. Conversions and claims debit that wallet.

    private JSONObject schemes() throws JSONException {
        JSONArray datas = new JSONArray();
        for (JSONObject s : list(data.optJSONArray("schemes")))
            if (s.optBoolean("active")) datas.put(new JSONObject().put("id", s.optInt("id")).put("scheme_image", image(s.optString("scheme_image"))));
        return datas.length() == 0 ? fail("No active scheme") : ok("Schemes").put("datas", datas);
    }

    private JSONObject rewardSlider() throws JSONException {
        JSONArray datas = new JSONArray();
        for (JSONObject s : list(data.optJSONArray("schemes")))
            for (JSONObject r : list(s.optBoolean("active") ? s.optJSONArray("rewards") : null))
                datas.put(new JSONObject().put("reward_image", image(r.optString("reward_image"))));
        return datas.length() == 0 ? fail("No rewards") : ok("Rewards").put("datas", datas);
    }

    private JSONObject schemeDetail(String schemeId, String id) throws JSONException {
        JSONObject s = scheme(schemeId), u = user(id);
        if (s == null) return fail("Scheme not found");
        if (u == null) return fail("Please login again");
        JSONObject d = new JSONObject().put("scheme_image", image(s.optString("scheme_image")))
                .put("calender_icon", image(s.optString("calender_icon")));
        for (String k : new String[]{"start_expire_date", "scheme_desc", "cash_equal", "convert_operation", "point_conversion_msg",
                "point_conversion", "terms_condition", "scheme_code", "scheme_redemption_msg"}) d.put(k, s.optString(k));
        return ok("Scheme").put("point_sub_wallet", String.valueOf(points(u))).put("datas", d);
    }

    private JSONObject schemeRewards(String schemeId) throws JSONException {
        JSONObject s = scheme(schemeId);
        if (s == null) return fail("Scheme not found");
        JSONArray datas = new JSONArray();
        for (JSONObject r : list(s.optJSONArray("rewards")))
            datas.put(new JSONObject().put("reward_id", r.optInt("reward_id")).put("reward_name", r.optString("reward_name"))
                    .put("claim_point", r.optString("claim_point")).put("quantity", r.optString("quantity"))
                    .put("reward_image", image(r.optString("reward_image"))).put("reward_product_type", r.optString("reward_product_type"))
                    .put("scheme_open_date_status", r.optString("scheme_open_date_status")));
        return ok("Rewards").put("datas", datas);
    }

    private JSONObject pointDetail(String schemeId) throws JSONException {
        JSONObject s = scheme(schemeId);
        if (s == null || s.optJSONArray("point_details") == null) return fail("No point details for this scheme");
        return ok("Point details").put("point_details", s.getJSONArray("point_details"))
                .put("point_conversion_msg", s.optString("point_conversion_msg"));
    }

    private JSONObject schemePointHistory(String schemeId, String id) throws JSONException {
        JSONObject u = user(id);
        if (scheme(schemeId) == null) return fail("Scheme not found");
        if (u == null) return fail("Please login again");
        JSONArray datas = new JSONArray();
        for (JSONObject h : history(u, "POINT"))
            datas.put(new JSONObject().put("credit", h.opt("credit")).put("debit", h.opt("debit"))
                    .put("narration", h.optString("narration")).put("datetime", h.optString("datetime"))
                    .put("image", image(h.isNull("credit") ? "debit.png" : "credit.png")));
        return datas.length() == 0 ? fail("No point history yet") : ok("Point history").put("datas", datas);
    }

    private JSONObject convert(Map<String, String> f) throws JSONException {
        JSONObject u = user(f.get("user_id")), s = scheme(f.get("scheme_id"));
        if (u == null) return fail("Please login again");
        if (s == null) return fail("Scheme not found");
        if (!s.optString("point_conversion").equals("1")) return fail("Points of this scheme can't be converted to cash");
        long slab;
        try {
            slab = Long.parseLong(f.getOrDefault("point_slab", "").trim());
        } catch (NumberFormatException e) {
            return fail("Enter the points to convert");
        }
        if (slab < MIN_CONVERT) return fail("Convert at least " + MIN_CONVERT + " points");
        if (slab > points(u)) return fail("You have only " + points(u) + " points");
        long equal = Long.parseLong(s.optString("cash_equal")), rupees;
        switch (s.optString("convert_operation")) {
            case "divide": rupees = slab / equal; break;
            case "multiply": case "equal": rupees = slab * equal; break;
            default: return fail("Conversion is not available");
        }
        move(u, "POINT", -slab, "Converted to cash (" + s.optString("scheme_code") + ")");
        move(u, "CASH", rupees, "Converted from " + slab + " points (" + s.optString("scheme_code") + ")");
        return ok(slab + " points converted to ₹" + rupees);
    }

    private JSONObject claim(Map<String, String> f) throws JSONException {
        JSONObject u = user(f.get("user_id")), s = scheme(f.get("scheme_id"));
        if (u == null) return fail("Please login again");
        if (s == null) return fail("Scheme not found");
        JSONObject r = find(s.optJSONArray("rewards"), "reward_id", f.getOrDefault("reward_id", ""));
        if (r == null) return fail("Reward not found");
        if (r.optString("scheme_open_date_status").equals("0")) return fail("This reward is closed");
        int quantity;
        try {
            quantity = blank(f.get("quantity")) ? 1 : Integer.parseInt(f.get("quantity").trim());
        } catch (NumberFormatException e) {
            quantity = 0;
        }
        if (quantity < 1) return fail("Invalid quantity");
        long total = r.optLong("claim_point") * quantity; // the reward's own points, whatever claim_point was sent
        if (total > points(u)) return fail("You need " + total + " points for this reward");
        String name = r.optString("reward_name"), type = r.optString("reward_product_type");
        move(u, "POINT", -total, "Claimed " + name);
        String comments = "Your claim is being processed";
        if (type.equals("BANK") && r.has("cash_value")) {
            double rupees = r.optDouble("cash_value") * quantity;
            move(u, "CASH", rupees, "Reward " + name);
            comments = "₹" + money(rupees) + " credited to your cash wallet";
        }
        JSONArray claims = data.getJSONArray("claims");
        int id = claims.length() + 1;
        List<String> address = new ArrayList<>();
        for (String k : new String[]{"address", "district", "city", "state", "pincode"})
            if (!blank(u.optString(k))) address.add(u.optString(k));
        JSONObject c = new JSONObject().put("id", id).put("order_id", "ORD" + (1000 + id)).put("user_id", u.optString("id"))
                .put("reward_code", blank(f.get("reward_code")) ? name : f.get("reward_code")).put("reward_name", name)
                .put("reward_image", r.optString("reward_image")).put("claim_point", r.optString("claim_point"))
                .put("total_claim_point", String.valueOf(total)).put("shipping_address", String.join(", ", address))
                .put("scheme_code", s.optString("scheme_code")).put("order_date", now()).put("claim_status_date", now())
                .put("comments", comments);
        claims.put(c);
        return ok("Claim placed, order " + c.optString("order_id")).put("reward_product_type", type).put("order_id", c.optString("order_id"));
    }

    private JSONObject claims(String id) throws JSONException {
        JSONObject u = user(id);
        JSONArray datas = new JSONArray();
        for (JSONObject c : list(data.optJSONArray("claims")))
            if (u != null && c.optString("user_id").equals(u.optString("id")))
                datas.put(new JSONObject().put("id", c.optString("id")).put("order_id", c.optString("order_id"))
                        .put("reward_code", c.optString("reward_code")).put("reward_name", c.optString("reward_name"))
                        .put("reward_image", image(c.optString("reward_image"))).put("total_claim_point", c.optString("total_claim_point")));
        return datas.length() == 0 ? fail("No claims yet") : ok("Claims").put("datas", datas);
    }

    private JSONObject claimDetail(String id) throws JSONException {
        JSONObject c = find(data.optJSONArray("claims"), "id", id);
        if (c == null) return fail("Claim not found");
        JSONObject d = new JSONObject().put("reward_image", image(c.optString("reward_image")));
        for (String k : new String[]{"order_id", "reward_code", "reward_name", "claim_point", "shipping_address", "scheme_code",
                "total_claim_point", "claim_status_date", "order_date"}) d.put(k, c.optString(k));
        d.put("status_datas", new JSONObject().put("comments", c.optString("comments")));
        return ok("Claim").put("data", d);
    }

    private JSONObject schemeMessage() throws JSONException {
        JSONArray datas = new JSONArray();
        for (JSONObject d : list(data.optJSONArray("scheme_documents")))
            datas.put(new JSONObject().put("id", d.optInt("id")).put("scheme_name", d.optString("scheme_name"))
                    .put("scheme_download", baseUrl() + "files/" + d.optString("file")).put("scheme_date", d.optString("scheme_date")));
        return datas.length() == 0 ? fail("No scheme documents") : ok("Schemes").put("datas", datas);
    }

    private JSONObject schemeReport(Map<String, String> f) throws JSONException {
        if (user(f.get("user_id")) == null) return fail("Please login again");
        if (find(data.optJSONArray("scheme_documents"), "id", f.getOrDefault("scheme_id", "")) == null) return fail("Scheme not found");
        data.getJSONArray("scheme_reports").put(new JSONObject().put("type", f.getOrDefault("type", ""))
                .put("user_id", f.get("user_id")).put("scheme_id", f.get("scheme_id")).put("datetime", now()));
        return ok("Recorded");
    }

    // ---------------------------------------------------------------- notifications

    private JSONArray reads(String userId) throws JSONException {
        JSONObject reads = data.getJSONObject("notification_reads");
        if (!reads.has(userId)) reads.put(userId, new JSONArray());
        return reads.getJSONArray(userId);
    }

    private static JSONObject copy(JSONObject from, JSONObject to) throws JSONException {
        for (java.util.Iterator<String> k = from.keys(); k.hasNext(); ) {
            String key = k.next();
            to.put(key, from.get(key));
        }
        return to;
    }

    private static boolean contains(JSONArray a, String value) {
        for (int i = 0; i < a.length(); i++) if (a.optString(i).equals(value)) return true;
        return false;
    }

    private JSONObject notificationCategories(String id) throws JSONException {
        if (user(id) == null) return fail("Please login again");
        JSONArray read = reads(id), datas = new JSONArray();
        for (JSONObject c : list(data.optJSONArray("notification_categories"))) {
            int unread = 0;
            String latest = "";
            for (JSONObject n : list(c.optJSONArray("notifications"))) {
                if (!contains(read, n.optString("id"))) unread++;
                latest = n.optString("datetime");
            }
            datas.put(new JSONObject().put("id", c.optString("id")).put("name", c.optString("name"))
                    .put("description", c.optString("description")).put("datetime", latest)
                    .put("counter", String.valueOf(unread)).put("image", image(c.optString("image"))));
        }
        return datas.length() == 0 ? fail("No notifications") : ok("Notifications").put("datas", datas);
    }

    private JSONObject notifications(String categoryId, String id) throws JSONException {
        JSONObject c = find(data.optJSONArray("notification_categories"), "id", categoryId);
        if (user(id) == null) return fail("Please login again");
        if (c == null) return fail("No notifications");
        JSONArray read = reads(id), datas = new JSONArray();
        for (JSONObject n : list(c.optJSONArray("notifications"))) {
            datas.put(new JSONObject().put("title", n.optString("title")).put("description", n.optString("description"))
                    .put("datetime", n.optString("datetime")));
            if (!contains(read, n.optString("id"))) read.put(n.optString("id"));
        }
        return datas.length() == 0 ? fail("No notifications") : ok("Notifications").put("datas", datas);
    }

    // ---------------------------------------------------------------- redeem, withdraw, support

    /** The per-mode beneficiary keys: IMPS name/account/IFSC, UPI vpa, WALLET phone. */
    private static final Map<String, String[]> MODE_KEYS = Map.of(
            "IMPS", new String[]{"beneficiary_name", "account_number", "ifsc_code"},
            "UPI", new String[]{"beneficiary_vpa"},
            "WALLET", new String[]{"beneficiary_phone_no"});

    private JSONObject bankDetail(String id) throws JSONException {
        JSONObject m = data.getJSONObject("settings").getJSONObject("withdraw_maintenance");
        JSONObject b = data.getJSONObject("beneficiaries").optJSONObject(id);
        JSONObject out = user(id) == null ? fail("Please login again") : b == null ? fail("Add a beneficiary") : ok("Beneficiary");
        if (b != null) copy(b, out);
        return out.put("maintainance_status", m.optString("status")).put("maintainance_msg", m.optString("msg"));
    }

    private JSONObject addBankAccount(Map<String, String> f) throws JSONException {
        String id = f.get("user_id"), mode = f.getOrDefault("transfer_mode", "");
        if (user(id) == null) return fail("Please login again");
        if (!MODE_KEYS.containsKey(mode)) return fail("Choose a transfer mode");
        JSONObject b = new JSONObject().put("transfer_mode", mode);
        for (String k : MODE_KEYS.get(mode)) b.put(k, f.getOrDefault(k, "").trim());
        if (mode.equals("IMPS") && (blank(b.optString("beneficiary_name")) || !b.optString("account_number").matches("[0-9]{9,18}")
                || !b.optString("ifsc_code").matches("^[A-Z]{4}0[A-Z0-9]{6}$"))) return fail("Enter a valid name, account number and IFSC");
        if (mode.equals("UPI") && !b.optString("beneficiary_vpa").matches("^[\\w.-]+@[\\w]+$")) return fail("Enter a valid UPI id");
        if (mode.equals("WALLET") && !b.optString("beneficiary_phone_no").matches("[0-9]{10}")) return fail("Enter a valid 10 digit mobile number");
        data.getJSONObject("beneficiaries").put(id, b);
        return copy(b, ok("Beneficiary saved"));
    }

    private JSONObject payoutType() throws JSONException {
        String type = data.getJSONObject("settings").optString("payout_type");
        return blank(type) ? fail("Withdrawals are not available right now") : ok("Payout").put("payout_type", type);
    }

    private JSONObject wallet(String id) throws JSONException {
        JSONObject u = user(id);
        return u == null ? fail("Please login again").put("wallet", "0") : new JSONObject().put("wallet", money(cash(u)));
    }

    private JSONObject withdraw(Map<String, String> f) throws JSONException {
        JSONObject u = user(f.get("userId"));
        String mode = f.getOrDefault("transferMode", "");
        if (u == null) return fail("Please login again");
        double amount, total;
        try {
            amount = Double.parseDouble(f.getOrDefault("amount", ""));
            total = Double.parseDouble(f.getOrDefault("totalAmount", ""));
        } catch (NumberFormatException e) {
            return fail("Enter the amount");
        }
        String creditTo = mode.equals("IMPS") ? f.get("beneficiaryAccount") : mode.equals("UPI") ? f.get("beneficiaryVPA")
                : mode.equals("WALLET") ? f.get("beneficiaryPhoneNo") : null;
        if (blank(creditTo)) return fail("Add a beneficiary first");
        if (amount < MIN_WITHDRAW) return fail("Withdraw at least ₹" + MIN_WITHDRAW);
        if (total < amount || total > cash(u)) return fail("Your cash wallet holds only ₹" + money(cash(u)));
        String narration = "Transfer to " + creditTo + " (" + mode + ")";
        move(u, "CASH", -total, narration);
        JSONArray withdrawals = data.getJSONArray("withdrawals");
        String datetime = now(), orderId = blank(f.get("orderId")) ? "GW" + (10000000 + withdrawals.length()) : f.get("orderId");
        withdrawals.put(new JSONObject().put("user_id", u.optString("id")).put("order_id", orderId).put("amount", money(amount))
                .put("total_amount", money(total)).put("status", "SUCCESS").put("narration", narration).put("datetime", datetime));
        JSONObject out = ok("₹" + money(amount) + " sent to " + creditTo).put("transfer_mode", mode).put("credit_to", creditTo)
                .put("amount", money(amount)).put("datetime", datetime).put("from", "Cash Wallet")
                .put("reference_no", "REF" + (100000 + withdrawals.length()));
        if (mode.equals("IMPS")) out.put("beneficiary_name", f.getOrDefault("beneficiaryName", "")).put("beneficiary_account", creditTo);
        if (mode.equals("UPI")) out.put("beneficiary_vpa", creditTo);
        if (mode.equals("WALLET")) out.put("beneficiary_phone_no", creditTo);
        return out;
    }

    private JSONObject withdrawals(String id) throws JSONException {
        JSONObject u = user(id);
        if (u == null) return fail("Please login again").put("total_withdraw", "0");
        JSONArray datas = new JSONArray();
        double total = 0;
        List<JSONObject> all = list(data.optJSONArray("withdrawals"));
        for (int i = all.size() - 1; i >= 0; i--) { // newest first
            JSONObject w = all.get(i);
            if (w.optString("user_id").equals(id)) {
                total += w.optDouble("amount");
                datas.put(new JSONObject().put("status", w.optString("status")).put("narration", w.optString("narration"))
                        .put("datetime", w.optString("datetime")).put("amount", w.optString("amount")).put("order_id", w.optString("order_id")));
            }
        }
        return ok("Withdrawals").put("total_withdraw", datas.length() == 0 ? "0" : money(total)).put("datas", datas);
    }

    private JSONObject requestCallback(Map<String, String> f) throws JSONException {
        if (user(f.get("user_id")) == null) return fail("Please login again");
        if (blank(f.get("name")) || blank(f.get("message"))) return fail("Fill in your name and message");
        if (!f.getOrDefault("mobile", "").trim().matches("[0-9]{10}")) return fail("Enter a valid 10 digit mobile number");
        data.getJSONArray("callbacks").put(new JSONObject().put("user_id", f.get("user_id")).put("name", f.get("name"))
                .put("mobile", f.get("mobile")).put("message", f.get("message")).put("datetime", now()));
        return ok("Thank you, our team will call you back soon");
    }
}
