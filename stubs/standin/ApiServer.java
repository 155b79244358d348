// Stand-in for the app's JSON API server: an in-memory server on 127.0.0.1 (JDK HttpServer + Gson),
// seeded from stubs/standin/seed.json (-Dstandin.seed=FILE overrides), answering every path that Rest,
// MultipartRequest and UpdateChecker ask for under /app/, plus generated images (/img/NAME.png) and
// plain pages (/page/NAME.html) for the URLs it hands out. Run alone: java standin.ApiServer [port].
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    public static State state;
    static final Map<String, String> codes = new HashMap<>();
    static final Map<String, Integer> sessions = new HashMap<>();
    static final Map<String, byte[]> uploads = new HashMap<>();
    static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    static final Random rnd = new Random();
    static Map<String, String> places;

    final HttpServer http;
    Map<String, String> q;
    User me;
    HttpExchange ex;

    public static class Item { public String id = ""; }

    public static class State {
        public int seq = 1000, base_users;
        public double fee_rate, base_invest;
        public JsonObject version, autohelp, share, pop;
        public List<JsonObject> banners, regions, shops, banks, helps, activities, goods;
        public List<JsonObject> feedback = new ArrayList<>(), orders = new ArrayList<>();
        public List<User> users;
        public List<Project> projects;
        public List<Invest> invests;
    }

    public static class User {
        public int user_id, realname_status, vip_level, inviter;
        public String phone = "", password = "", paypwd = "", realname = "", card = "", face = "", regist_time = "", refcode = "";
        public double balance, total_recharge, total_cash, free_cash;
        public List<Voucher> vouchers = new ArrayList<>();
        public List<Card> cards = new ArrayList<>();
        public List<Trade> trades = new ArrayList<>();
        public List<Message> messages = new ArrayList<>();
        public List<Coin> coins = new ArrayList<>();
        public List<JsonObject> packets = new ArrayList<>();
        public JsonObject address;
        public Auto auto = new Auto();
    }

    public static class Project extends Item {
        public String name = "", vname = "", vname_cpr = "", repay_type = "", borrow_period = "", account = "0", account_received = "0",
                status_name = "", attribute_type = "", borrow_start_time = "", borrow_start_time_week = "", repay_end_time_plan = "",
                received = "", times_need_plan = "", borrow_description = "", borrow_risk_control = "", borrow_use = "",
                borrow_repay_source = "", borrow_pawn = "", borrow_vouch_opinion = "", short_name_cn = "", active_name = "",
                active_url = "", active_shortname = "", region = "", shop = "";
        public int status, surplus_day, person, files;
        public float tender_account_min, tender_account_step, percent, borrow_apr, borrow_apr_basic, borrow_apr_reward;
    }

    public static class Invest extends Item {
        public String phone = "", bid = "", addtime = "";
        public int uid, polls;
        public double amount;
    }

    public static class Voucher extends Item {
        public int amount, available;
        public String msg = "", money_limit = "0", type = "2", type_name = "", source = "", status = "0", expire_time = "", status_name = "";
    }

    public static class Card extends Item {
        public String bank_id = "", contract_limit = "", account = "", account_num = "", status = "0", branch = "", is_contract = "0",
                bank = "", show_card = "", wap_image = "", province = "", province_id = "", city = "", city_id = "", area = "", area_id = "";
        public double cash;
    }

    public static class Trade extends Item {
        public int trade_type;
        public String money = "", addtime = "", balance = "", obj_name = "";
    }

    public static class Message extends Item {
        public String title = "", date = "", content = "", readed = "0";
    }

    public static class Coin extends Item {
        public String rulename = "", addtime = "";
        public int score;
    }

    public static class Auto {
        public String tender_account_min = "", tender_account_max = "", period_min = "0", period_max = "0", flag = "0", status = "0", auto_status = "0";
        public List<String> vouch_ids = new ArrayList<>();
    }

    static class Pay {
        int times;
        String date;
        double capital, interest;
        boolean paid;
    }

    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    ApiServer(int port) throws IOException {
        state = load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/app/";
    }

    public void stop() {
        http.stop(0);
    }

    public static synchronized String lastSmsCode(String phone) {
        return codes.get(phone);
    }

    public static User user(String phone) {
        for (User u : state.users) if (u.phone.equals(phone)) return u;
        return null;
    }

    public static Project project(String id) {
        return byId(state.projects, id);
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[standin] " + s.baseUrl() + "  (user 13800138000 / abc12345, pay password 123456)");
    }

    static State load() throws IOException {
        String text = Files.readString(Path.of(System.getProperty("standin.seed", "stubs/standin/seed.json")), UTF_8);
        // Seed strings such as "-1d", "+2h" or "+30m" are turned into real timestamps relative to
        // startup, written as yyyy-MM-dd HH:mm:ss. For example, "-1d" read at 14:00 becomes
        // yesterday at 14:00. This keeps projects, vouchers and repayment dates at the same age
        // whenever the server runs.
        Matcher mt = Pattern.compile("\"([+-]\\d+)([dhm])\"").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (mt.find()) {
            long unit = mt.group(2).equals("d") ? 86400000L : mt.group(2).equals("h") ? 3600000L : 60000L;
            mt.appendReplacement(sb, "\"" + fmt(System.currentTimeMillis() + Long.parseLong(mt.group(1)) * unit) + "\"");
        }
        mt.appendTail(sb);
        return gson.fromJson(sb.toString(), State.class);
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1);
            String type = "application/json; charset=utf-8";
            int code = 200;
            byte[] out;
            if (path.startsWith("/img/")) {
                out = uploads.get(name);
                type = out != null ? "image/jpeg" : "image/png";
                // Any /img/ name that was not uploaded gets a generated single-colour 240x120 PNG
                // seeded by the name's hash. Every image URL therefore answers, and the same name
                // always gives the same colour.
                if (out == null) out = png(name.hashCode());
            } else if (path.startsWith("/page/")) {
                out = ("<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>" + name + "</h3></body></html>").getBytes(UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                JsonObject r;
                synchronized (ApiServer.class) {
                    this.ex = ex;
                    q = params(ex);
                    me = null;
                    String c = ex.getRequestHeaders().getFirst("Cookie");
                    if (c != null) for (String kv : c.split(";\\s*")) {
                        Integer id = kv.startsWith("SID=") ? sessions.get(kv.substring(4)) : null;
                        if (id != null) for (User u : state.users) if (u.user_id == id) me = u;
                    }
                    try {
                        r = api(name);
                    } catch (Fail f) {
                        r = obj("_status", f.code, "_msg", f.getMessage());
                    }
                }
                if (r == null) {
                    System.out.println("[standin] unknown path " + path);
                    code = 404;
                    r = obj("_status", "-1", "_msg", "接口不存在");
                }
                out = gson.toJson(r).replace("@/", "http://~/").replace("~/", "127.0.0.1:" + port() + "/").getBytes(UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, out.length);
            ex.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        form(q, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!ct.contains("multipart/form-data")) {
            form(q, new String(body, UTF_8));
            return q;
        }
        String all = new String(body, ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + ct.substring(ct.indexOf("boundary=") + 9)))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher mt = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!mt.find()) continue;
            byte[] val = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(ISO_8859_1);
            if (part.substring(0, h).contains("filename=")) {
                String f = "u" + nid() + ".jpg";
                uploads.put(f, val);
                q.put(mt.group(1), f);
            } else q.put(mt.group(1), new String(val, UTF_8));
        }
        return q;
    }

    static void form(Map<String, String> q, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    String p(String k) {
        return q.getOrDefault(k, "");
    }

    JsonObject api(String n) {
        State s = state;
        switch (n) {
            case "version.json":
                return ok(s.version);
            case "rollimg.json":
                return page(s.banners, 1000);
            case "help_autoinvesturl.json":
                return ok(s.autohelp);
            case "help_help.json":
                return page(s.helps, 1000);
            case "regiongroup.json":
                return page(s.regions, 1000);
            case "message_pop.json":
                return ok(s.pop);
            case "user_activelist.json":
                return page(s.activities, 10);
            case "terminal.json":
                return ok(null);
            case "vouch_getvouch.json": {
                JsonArray a = new JsonArray();
                for (JsonObject x : s.shops) if (p("group_id").equals(str(x, "group"))) a.add(x);
                return page(a, 1000);
            }
            case "borrow_groupborrowlist.json":
            case "borrow_list.json": {
                List<String> st = Arrays.asList(p("status").split(","));
                int dt = (int) d(p("dttype"));
                List<Project> l = new ArrayList<>();
                for (Project x : s.projects) {
                    touch(x);
                    int days = days(x);
                    if ((p("atype").isEmpty() || p("atype").equals(x.attribute_type)) && (p("status").isEmpty() || st.contains("" + x.status))
                            && (dt == 0 || dt == (days <= 90 ? 1 : days <= 180 ? 2 : 3))
                            && (p("group_id").isEmpty() || p("group_id").equals(x.region)) && (p("vouch_id").isEmpty() || p("vouch_id").equals(x.shop)))
                        l.add(x);
                }
                return page(l, 10);
            }
            case "borrow_item.json":
                return ok(project());
            case "borrow_recover.json": {
                Project x = project();
                JsonArray a = new JsonArray();
                for (Pay y : plan(x, d(x.account_received), x.borrow_start_time))
                    a.add(obj("recover_times", "" + y.times, "plan_recover_time", y.date, "plan_recover_interest", y.interest,
                            "plan_recover_capital", y.capital, "status", y.paid ? "已还" : "未还"));
                return page(a, 1000);
            }
            case "borrow_files.json": {
                Project x = project();
                JsonArray a = new JsonArray();
                for (int i = 1; i <= x.files; i++)
                    a.add(obj("imgurl", "@/img/p" + x.id + "_" + i + ".png", "img_small_url", "@/img/p" + x.id + "_" + i + ".png"));
                return page(a, 1000);
            }
            case "borrow_indexlist.json": {
                JsonArray list = new JsonArray();
                Project nh = null;
                double sum = s.base_invest;
                for (Project x : s.projects) {
                    touch(x);
                    sum += d(x.account_received);
                    if (!"4".equals(x.attribute_type)) {
                        if (x.status == 9 || x.status == 15) list.add(gson.toJsonTree(x));
                    } else if (x.status == 15 && (nh == null || nh.status != 15) || x.status == 9 && nh == null) nh = x;
                }
                return ok(obj("data", obj("newhand", nh, "borrow", list,
                        "statistics", obj("user_count", "" + (s.base_users + s.users.size()), "total_invest", String.format(Locale.ROOT, "%.0f", sum)))));
            }
            case "user_investlist.json": {
                if (p("bid").isEmpty()) break;
                Project x = project();
                List<Invest> l = new ArrayList<>();
                for (Invest i : s.invests) if (i.bid.equals(x.id)) l.add(i);
                l.sort(Comparator.comparing((Invest i) -> i.addtime).reversed());
                JsonArray a = new JsonArray();
                Invest max = null;
                for (Invest i : l) {
                    a.add(obj("id", i.id, "show_phone", mask(i.phone), "addtime", i.addtime, "account", m(i.amount)));
                    if (max == null || i.amount > max.amount) max = i;
                }
                JsonObject r = page(a, 20);
                r.addProperty("first_phone", l.isEmpty() ? "暂无" : mask(l.get(l.size() - 1).phone));
                r.addProperty("last_phone", l.isEmpty() ? "暂无" : mask(l.get(0).phone));
                r.addProperty("max_phone", max == null ? "暂无" : mask(max.phone));
                r.addProperty("max_account", max == null ? "" : m(max.amount));
                return r;
            }
            case "sms_get.json": {
                String ph = p("phone"), mod = p("mod");
                if (!mod.equals("register") && !mod.equals("resetpwd")) need();
                if (ph.isEmpty() && me != null) ph = me.phone;
                check(ph.matches("\\d{11}"), "请输入正确的手机号");
                if (mod.equals("register") || mod.equals("editphone")) check(user(ph) == null, "该手机号已注册");
                if (mod.equals("resetpwd")) check(user(ph) != null, "该手机号尚未注册");
                String code = String.format("%06d", rnd.nextInt(1000000));
                codes.put(ph, code);
                System.out.println("[standin] SMS " + mod + " to " + ph + ": " + code);
                return msg("验证码已发送至" + mask(ph));
            }
            case "user_login.json": {
                User u = user(p("username"));
                check(u != null, "该用户不存在");
                check(pw(u.password, p("password")), "密码错误");
                return login(u, "登录成功");
            }
            case "user_register.json": {
                String ph = p("phone"), pwd = p("password");
                check(ph.matches("\\d{11}"), "请输入正确的手机号");
                check(user(ph) == null, "该手机号已注册");
                code(ph);
                check(pwd.length() >= 6 && pwd.length() <= 16, "密码长度为6-16位");
                check(pwd.equals(p("repassword")), "两次输入的密码不一致");
                User inv = null;
                Message w = new Message();
                for (User f : s.users) if (f.refcode.equalsIgnoreCase(p("refcode"))) inv = f;
                check(p("refcode").isEmpty() || inv != null, "邀请码不存在");
                User u = new User();
                u.user_id = ++s.seq;
                u.phone = ph;
                u.password = pwd;
                u.regist_time = w.date = now();
                u.refcode = "YX" + u.user_id;
                u.inviter = inv == null ? 0 : inv.user_id;
                w.id = nid();
                w.title = "欢迎注册";
                w.content = "恭喜您注册成功，完成身份认证并设置支付密码后即可投资。";
                u.messages.add(w);
                s.users.add(u);
                return login(u, "注册成功");
            }
            case "user_fgtpwd.json": {
                User u = user(p("phone"));
                check(u != null, "该手机号尚未注册");
                code(u.phone);
                setPwd(p("newpwd"), p("repwd"));
                u.password = p("newpwd");
                return msg("登录密码已重置，请重新登录");
            }
            case "user_checkinvest.json":
                if (p("bid").isEmpty()) return ok(null);
                need();
                check(project().status == 9, "该项目当前不可投资");
                return ok(null);
        }
        User u = need();
        switch (n) {
            case "user_userinfo.json":
                return account(u);
            case "user_investlist.json": {
                List<Invest> l = new ArrayList<>();
                int col = 0, rep = 0, fin = 0;
                String b = p("borrow_status");
                for (Invest i : s.invests)
                    if (i.uid == u.user_id) {
                        int st = project(i.bid).status;
                        String k = st == 12 ? "12" : st == 10 || st == 11 ? "11" : "9";
                        if (k.equals("12")) fin++;
                        else if (k.equals("11")) rep++;
                        else col++;
                        if (b.isEmpty() || b.equals(k)) l.add(i);
                    }
                Comparator<Invest> c = Comparator.comparing((Invest i) -> p("order_by").equals("repay_time") ? end(i) : i.addtime);
                l.sort(p("order").equals("asc") ? c : c.reversed());
                JsonArray a = new JsonArray();
                for (Invest i : l) {
                    Project x = project(i.bid);
                    a.add(obj("id", i.id, "borrow_name", x.name, "account", m(i.amount), "addtime", i.addtime, "status", istatus(x),
                            "repay_end_time_plan", end(i), "show_phone", mask(i.phone)));
                }
                JsonObject r = page(a, 10);
                r.addProperty("total", "" + (col + rep + fin));
                r.addProperty("collecting", col);
                r.addProperty("repaying", rep);
                r.addProperty("finished", fin);
                return r;
            }
            case "user_investdetail.json": {
                Invest i = mine(u);
                Project x = project(i.bid);
                double got = 0, left = 0;
                for (Pay y : plan(i)) if (y.paid) got += y.interest; else left += y.interest;
                return ok(obj("id", i.id, "name", x.name, "account", i.amount, "borrow_apr", "" + x.borrow_apr, "interest_received", r2(got),
                        "interest_total", r2(left), "interest_min", r2(got + left), "repay_end_time_plan", end(i), "addtime", i.addtime));
            }
            case "borrow_userrecover.json": {
                JsonArray a = new JsonArray();
                for (Pay y : plan(mine(u)))
                    a.add(obj("times", y.times, "date", y.date, "status", y.paid ? "已还" : "未还", "amount", r2(y.capital + y.interest)));
                return page(a, 1000);
            }
            case "user_date.json": {
                String ym = String.format("%s-%02d", p("y"), (int) d(p("m")));
                TreeMap<Integer, Double> days = new TreeMap<>();
                double sum = 0;
                for (Invest i : s.invests)
                    if (i.uid == u.user_id) for (Pay y : plan(i))
                        if (y.date.startsWith(ym)) {
                            days.merge(Integer.parseInt(y.date.substring(8)), y.capital + y.interest, Double::sum);
                            sum += y.capital + y.interest;
                        }
                JsonArray a = new JsonArray();
                days.forEach((k, v) -> a.add(obj("day", "" + k, "amount", m(v))));
                JsonObject r = page(a, 1000);
                r.addProperty("total_amount", m(sum));
                return r;
            }
            case "user_invest.json": {
                Project x = project();
                check(x.status == 9, "该项目当前不可投资");
                check(u.realname_status == 1, "请先进行身份认证");
                payPwd(u, p("password"));
                double a = d(p("amount")), left = d(x.account) * 10000 - d(x.account_received), t = 0, lim = 0;
                boolean all = a > 0 && Math.abs(a - left) < 0.01;
                check(a > 0 && (a >= x.tender_account_min || all), "投资金额不能小于起投金额" + m(x.tender_account_min) + "元");
                check(all || x.tender_account_step <= 0 || a % x.tender_account_step == 0, "投资金额必须为" + m(x.tender_account_step) + "元的倍数");
                check(a <= left + 0.001, "投资金额超过项目剩余可投金额" + m(left) + "元");
                List<Voucher> used = new ArrayList<>();
                for (String id : p("ticket_id").split(","))
                    if (!id.isEmpty()) {
                        Voucher v = byId(u.vouchers, id);
                        check(v != null && usable(v), "代金券不可用");
                        t += v.amount;
                        lim += d(v.money_limit);
                        used.add(v);
                    }
                check(lim <= a, "投资金额未达到代金券使用条件");
                check(a - t <= u.balance + 0.001, "可用余额不足");
                for (Voucher v : used) v.status = "1";
                if (t > 0) trade(u, 16, t, "代金券抵扣");
                trade(u, 8, -a, "投资 " + x.name);
                x.account_received = m(d(x.account_received) + a);
                x.person++;
                if (a >= left - 0.001) {
                    x.status = 11;
                    x.status_name = "已满标";
                }
                touch(x);
                Invest i = new Invest();
                i.id = nid();
                i.uid = u.user_id;
                i.phone = u.phone;
                i.bid = x.id;
                i.amount = a;
                i.addtime = now();
                s.invests.add(i);
                if (a >= 100) coin(u, (int) (a / 100), "投资奖励");
                return ok(obj("id", i.id, "borrow_name", x.name, "account", m(a), "addtime", i.addtime, "status", istatus(x),
                        "repay_end_time_plan", end(i), "show_phone", mask(u.phone)));
            }
            case "user_invested.json": {
                Invest i = mine(u);
                if (i.polls++ == 0) throw new Fail("-10", "1");
                return ok(obj("start_time", i.addtime.substring(0, 10), "end_time", end(i), "amount", m(i.amount)));
            }
            case "user_ticket.json": {
                double amt = d(p("amount"));
                List<Voucher> l = new ArrayList<>();
                for (Voucher v : u.vouchers) {
                    v.available = usable(v) && (amt == 0 || amt >= d(v.money_limit)) ? 1 : 0;
                    if (!p("status").equals("1") || "0".equals(v.status)) l.add(0, v);
                }
                return page(l, 10);
            }
            case "user_useticket.json": {
                List<Voucher> l = new ArrayList<>();
                for (Voucher v : u.vouchers) if (usable(v)) l.add(v);
                l.sort((v1, v2) -> v2.amount - v1.amount);
                double amt = d(p("amount")), lim = 0, sum = 0;
                JsonArray ids = new JsonArray();
                for (Voucher v : l)
                    if (lim + d(v.money_limit) <= amt) {
                        lim += d(v.money_limit);
                        sum += v.amount;
                        ids.add(v.id);
                    }
                return ok(obj("amount", m(sum), "ids", ids));
            }
            case "user_integralStat.json": {
                int[] c = coins(u);
                return ok(obj("total", c[0], "used", c[1], "available", c[0] - c[1]));
            }
            case "user_integral.json": {
                List<Coin> l = new ArrayList<>(u.coins);
                Collections.reverse(l);
                return page(l, 10);
            }
            case "user_prize.json":
                return page(s.goods, 1000);
            case "user_exchange.json": {
                JsonObject g = null;
                for (JsonObject x : s.goods) if (str(x, "id").equals(p("id"))) g = x;
                check(g != null, "该商品不存在");
                int price = (int) d(str(g, "price")), left = (int) d(str(g, "repertory"));
                int[] c = coins(u);
                check(left > 0, "抢光了,明天再来试试");
                check(c[0] - c[1] >= price, "星河币数量不足");
                if ("2".equals(str(g, "cate"))) check(u.address != null, "请先填写收货地址");
                g.addProperty("repertory", "" + (left - 1));
                coin(u, -price, "兑换" + str(g, "name"));
                if ("1".equals(str(g, "cate"))) voucher(u, d(str(g, "amount")), str(g, "money_limit"), str(g, "ticket_type"), "星河币兑换");
                return msg("兑换成功");
            }
            case "user_invite.json": {
                JsonArray a = new JsonArray();
                for (User f : s.users)
                    if (f.inviter == u.user_id) {
                        double sum = 0;
                        for (Invest i : s.invests) if (i.uid == f.user_id) sum += i.amount;
                        a.add(obj("id", "" + f.user_id, "friend_name", mask(f.phone), "createtime", f.regist_time, "invest_sum", m(sum)));
                    }
                return page(a, 10);
            }
            case "user_share.json":
                return ok(obj("code", u.refcode, "title", str(s.share, "title"), "desc", str(s.share, "desc"), "url", "@/page/invite.html?code=" + u.refcode));
            case "user_qrcode.json":
                return ok(obj("qrcode_src", "@/img/qrcode" + u.user_id + ".png", "url", "@/page/invite.html?code=" + u.refcode, "images", ""));
            case "user_redenvelopes.json":
                return page(u.packets, 1000);
            case "user_openredenvelopes.json":
                check(!u.packets.isEmpty(), "暂无可领取的红包");
                for (JsonObject x : u.packets) voucher(u, d(str(x, "amount")), str(x, "money_limit"), "2", str(x, "source"));
                u.packets.clear();
                return msg("红包已领取，请到我的代金券查看");
            case "message_lastid.json": {
                int c = 0;
                for (Message x : u.messages) if (!"1".equals(x.readed)) c++;
                return msg("" + c);
            }
            case "message_mess.json": {
                List<Message> l = new ArrayList<>(u.messages);
                Collections.reverse(l);
                JsonObject r = page(l, 10);
                for (JsonElement e : r.getAsJsonArray("data")) byId(u.messages, str(e.getAsJsonObject(), "id")).readed = "1";
                return r;
            }
            case "message_del.json": {
                List<String> ids = Arrays.asList(p("ids").split(","));
                check(u.messages.removeIf(x -> ids.contains(x.id)), "请选择要删除的消息");
                return msg("删除成功");
            }
            case "user_trade.json": {
                List<Trade> l = new ArrayList<>();
                for (Trade x : u.trades) if (p("type").isEmpty() || p("type").equals(kind(x.trade_type))) l.add(0, x);
                return page(l, 10);
            }
            case "user_comment.json":
                check(!p("content").trim().isEmpty(), "请输入反馈内容");
                s.feedback.add(obj("user_id", u.user_id, "content", p("content"), "time", now()));
                return msg("感谢您的反馈，我们会尽快处理");
            case "user_avatar.json":
                check(uploads.containsKey(p("avatar")), "请选择头像图片");
                u.face = "@/img/" + p("avatar");
                return with(account(u), "头像修改成功");
            case "user_attest.json": {
                check(u.realname_status != 1, "您已通过身份认证");
                check(u.realname_status != 2, "认证正在审核中,请耐心等待");
                String name = p("realname").trim(), card = p("card").toUpperCase();
                check(!name.isEmpty(), "请输入真实姓名");
                check(card.matches("\\d{15}|\\d{17}[\\dX]"), "身份证号码格式不正确");
                if (p("type").equals("2")) {
                    check(uploads.containsKey(p("cardfile")), "请上传身份证照片");
                    u.realname = name;
                    u.card = card;
                    u.realname_status = 2;
                    return msg("身份证照片已提交，请耐心等待审核");
                }
                code(u.phone);
                for (User f : s.users)
                    if (f != u && f.realname_status == 1 && f.card.equals(card)) {
                        u.realname_status = 3;
                        throw new Fail("-11", "该身份证已被认证，请上传身份证照片");
                    }
                u.realname = name;
                u.card = card;
                u.realname_status = 1;
                return msg("身份认证成功");
            }
            case "user_setpwd.json":
                check(pw(u.password, p("oldpwd")), "原登录密码错误");
                setPwd(p("newpwd"), p("repwd"));
                u.password = p("newpwd");
                return msg("登录密码修改成功");
            case "user_setpaypwd.json":
                check(u.paypwd.isEmpty(), "您已设置过支付密码");
                setPwd(p("paypwd"), p("repaypwd"));
                check(!p("paypwd").equals(u.password), "支付密码不能与登录密码相同");
                u.paypwd = p("paypwd");
                return with(account(u), "支付密码设置成功");
            case "user_fgtpaypwd.json":
                code(u.phone);
                setPwd(p("paypwd"), p("repaypwd"));
                check(!p("paypwd").equals(u.password), "支付密码不能与登录密码相同");
                u.paypwd = p("paypwd");
                return msg("支付密码已重置");
            case "user_editpaypwd.json":
                payPwd(u, p("oldpaypwd"));
                setPwd(p("newpaypwd"), p("repaypwd"));
                check(!p("newpaypwd").equals(u.password), "支付密码不能与登录密码相同");
                u.paypwd = p("newpaypwd");
                return msg("支付密码修改成功");
            case "user_editphone.json":
                payPwd(u, p("paypwd"));
                check(p("phone").matches("\\d{11}"), "请输入正确的手机号");
                check(user(p("phone")) == null, "该手机号已注册");
                code(p("phone"));
                u.phone = p("phone");
                return msg("手机号码修改成功");
            case "user_address.json": {
                if (p("get").equals("1")) return u.address == null ? ok(obj("address", 0)) : ok(obj("address", 1, "data", u.address));
                check(!p("recipients").trim().isEmpty(), "请输入收件人姓名");
                check(p("mobile").matches("\\d{11}"), "请输入正确的手机号");
                check(!p("province").isEmpty(), "请选择所在地区");
                check(!p("address").trim().isEmpty(), "请输入详细地址");
                JsonObject a = obj("id", "" + u.user_id, "user_id", "" + u.user_id, "recipients", p("recipients"), "mobile", p("mobile"),
                        "address", p("address"), "remark", p("remark"), "update_time", now());
                for (String k : new String[]{"province", "city", "area"}) {
                    String id = p(k).isEmpty() ? "0" : p(k);
                    a.addProperty(k + "_id", id);
                    a.addProperty(k, places().getOrDefault(id, ""));
                }
                u.address = a;
                return one("收货地址已保存");
            }
            case "user_autoinvestStat.json": {
                Auto a = u.auto;
                JsonArray shops = new JsonArray(), names = new JsonArray();
                for (JsonObject x : s.shops) {
                    boolean on = a.vouch_ids.contains(str(x, "id"));
                    if (on) names.add(str(x, "name"));
                    shops.add(obj("id", str(x, "id"), "name", str(x, "name"), "logo", str(x, "logo"), "status", on ? "1" : "0"));
                }
                JsonObject ai = gson.toJsonTree(a).getAsJsonObject();
                ai.add("vouch_names", names);
                return ok(obj("autoinvest", ai, "status", a.status, "vouch", shops));
            }
            case "user_autoinvest.json": {
                Auto a = u.auto;
                payPwd(u, p("password"));
                if (q.containsKey("set_status")) {
                    check(a.auto_status.equals("1"), "请先设置自动投资");
                    a.status = p("set_status").equals("1") ? "1" : "0";
                    return msg(a.status.equals("1") ? "自动投资已开启" : "自动投资已关闭");
                }
                double lo = d(p("invest_from")), hi = d(p("invest_to"));
                int pf = (int) d(p("period_from")), pt = (int) d(p("period_to"));
                check(lo >= 10 && hi >= lo, "投资金额范围有误");
                check(pf == 0 || pt == 0 || pf <= pt, "投资期限范围有误");
                check(p("appetite").matches("[12]"), "请选择投资项目优先级");
                a.tender_account_min = String.format(Locale.ROOT, "%.0f", lo);
                a.tender_account_max = String.format(Locale.ROOT, "%.0f", hi);
                a.period_min = "" + pf;
                a.period_max = "" + pt;
                a.flag = p("appetite");
                List<String> ids = Arrays.asList(p("vouch").split(","));
                a.vouch_ids = new ArrayList<>();
                for (JsonObject x : s.shops) if (ids.contains(str(x, "id"))) a.vouch_ids.add(str(x, "id"));
                if (a.vouch_ids.isEmpty()) for (JsonObject x : s.shops) a.vouch_ids.add(str(x, "id"));
                a.auto_status = "1";
                a.status = "1";
                return msg("自动投资设置成功");
            }
            case "bank_banklist.json":
                return page(u.cards, 1000);
            case "recharge_signBanks.json": {
                List<Card> l = new ArrayList<>();
                for (Card c : u.cards) if ("1".equals(c.is_contract)) l.add(c);
                return page(l, 1000);
            }
            case "bank_banks.json":
                return page(s.banks, 1000);
            case "bank_bankinfo.json":
                return ok(obj("data", card(u, p("id"))));
            case "bank_bankname.json": {
                JsonObject b = bank(p("card_no"));
                return ok(obj("data", obj("bank_id", str(b, "id"), "bank_code", str(b, "code"), "bank_name", str(b, "name"))));
            }
            case "bank_branch.json": {
                JsonObject b = null;
                for (JsonObject x : s.banks) if (str(x, "name").equals(p("bank_name"))) b = x;
                if (b == null) b = bank(p("card_no"));
                JsonArray a = new JsonArray();
                for (JsonElement e : b.getAsJsonArray("branches")) {
                    JsonObject x = e.getAsJsonObject();
                    if (p("city").isEmpty() || p("city").equals(str(x, "city"))) a.add(obj("prcptcd", str(x, "prcptcd"), "brabank_name", str(x, "name")));
                }
                return page(a, 1000);
            }
            case "cash_addBank.json": {
                check(u.realname_status == 1, "请先进行身份认证");
                String no = p("account").replace(" ", "");
                check(no.matches("\\d{16,19}"), "请输入正确的银行卡号");
                JsonObject b = bank(no);
                for (Card c : u.cards) check(!c.account_num.equals(no), "该银行卡已添加");
                check(!p("branch").isEmpty(), "请选择开户支行");
                Card c = new Card();
                c.id = nid();
                c.bank_id = str(b, "id");
                c.bank = str(b, "name");
                c.account_num = no;
                c.show_card = no.substring(no.length() - 4);
                c.account = no.substring(0, 4) + " **** **** " + c.show_card;
                c.branch = p("branch");
                c.contract_limit = str(b, "contract_limit");
                c.wap_image = str(b, "logo");
                c.status = u.cards.isEmpty() ? "1" : "0";
                place(c, p("province"), p("city"), "");
                u.cards.add(c);
                return one("银行卡添加成功");
            }
            case "bank_savebank.json": {
                Card c = card(u, p("id"));
                check(!p("branch").isEmpty(), "请选择开户支行");
                place(c, p("pro_id"), p("city_id"), p("area_id"));
                c.branch = p("branch");
                return one("银行卡信息已保存");
            }
            case "bank_setdefault.json": {
                Card c = card(u, p("id"));
                for (Card x : u.cards) x.status = "0";
                c.status = "1";
                return msg("默认银行卡设置成功");
            }
            case "bank_delbank.json": {
                Card c = card(u, p("id"));
                if (c.cash > 0) throw new Fail("-100", m(c.cash));
                u.cards.remove(c);
                if ("1".equals(c.status) && !u.cards.isEmpty()) u.cards.get(0).status = "1";
                return one("银行卡已删除");
            }
            case "user_termination.json": {
                Card c = card(u, p("id"));
                check("1".equals(c.is_contract), "该银行卡未签约");
                c.is_contract = "0";
                return one("解绑成功");
            }
            case "user_recharge.json": {
                check(u.realname_status == 1, "请先进行身份认证");
                double a = d(p("amount"));
                check(a > 0, "请输入充值金额");
                String no = p("card").replace(" ", "");
                check(no.matches("\\d{16,19}"), "请输入正确的银行卡号");
                bank(no);
                String dt = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), order = "R" + dt + nid();
                s.orders.add(obj("no_order", order, "dt_order", dt, "user_id", u.user_id, "amount", a, "card", no, "paid", false));
                return ok(obj("no_order", order, "dt_order", dt));
            }
            case "cash_defCash.json": {
                Card d = null;
                for (Card c : u.cards) if (d == null || "1".equals(c.status)) d = c;
                return ok(extract(u, d));
            }
            case "cash_cashBanks.json": {
                JsonArray a = new JsonArray();
                for (Card c : u.cards) a.add(extract(u, c));
                return page(a, 1000);
            }
            case "cash_bankinfo.json": {
                Card c = card(u, p("id"));
                return ok(obj("data", obj("id", c.id, "bank_id", c.bank_id, "account", c.account, "bank", c.bank, "branch", c.branch,
                        "cash_amount", m(u.balance), "free_cash_amount", m(u.free_cash), "is_contract", c.is_contract, "no_agree", "",
                        "status", c.status, "user_id", "" + u.user_id, "contract_limit", c.contract_limit, "cn_name", u.realname)));
            }
            case "cash_fee.json":
                return msg(m(fee(u, d(p("amount")))));
            case "user_cash.json": {
                Card c = card(u, p("bank_id"));
                check(!c.branch.isEmpty(), "请先完善开户支行信息");
                payPwd(u, p("paypwd"));
                double a = d(p("amount")), f = fee(u, a);
                check(a > 0, "请输入提现金额");
                check(a + f <= u.balance + 0.001, "可用余额不足");
                trade(u, 4, -a, "提现");
                if (f > 0) trade(u, 11, -f, "提现手续费");
                u.free_cash = r2(Math.max(0, u.free_cash - a));
                u.total_cash = r2(u.total_cash + a);
                c.cash = r2(Math.max(0, c.cash - a));
                return msg("提现申请已提交，预计1-2个工作日到账");
            }
        }
        return null;
    }

    JsonObject login(User u, String m) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u.user_id);
        // Sessions exist only in the static sessions map and are never expired or removed. An old
        // SID therefore stays valid until the process ends, and logging in again just adds another
        // one.
        ex.getResponseHeaders().add("Set-Cookie", "SID=" + sid + "; Path=/");
        return with(account(u), m);
    }

    User need() {
        if (me == null) throw new Fail("-2", "请先登录");
        return me;
    }

    Project project() {
        Project x = project(p("bid"));
        check(x != null, "该项目不存在");
        touch(x);
        return x;
    }

    Invest mine(User u) {
        Invest i = byId(state.invests, p("id"));
        check(i != null && i.uid == u.user_id, "投资记录不存在");
        return i;
    }

    static Card card(User u, String id) {
        Card c = byId(u.cards, id);
        check(c != null, "银行卡不存在");
        return c;
    }

    void code(String phone) {
        check(!p("code").isEmpty() && p("code").equals(codes.get(phone)), "验证码错误");
    }

    void setPwd(String pwd, String again) {
        check(pwd.length() >= 6 && pwd.length() <= 16, "密码长度为6-16位");
        check(pwd.equals(again), "两次输入的密码不一致");
    }

    static void payPwd(User u, String given) {
        check(!u.paypwd.isEmpty(), "请先设置支付密码");
        check(pw(u.paypwd, given), "支付密码错误");
    }

    static boolean pw(String stored, String given) {
        return !given.isEmpty() && (given.equals(stored) || given.equalsIgnoreCase(md5(stored)));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static JsonObject account(User u) {
        double cap = 0, intr = 0, got = 0, frost = 0, inv = 0, tick = 0, red = 0;
        int n = 0, contract = 0;
        for (Invest i : state.invests)
            if (i.uid == u.user_id) {
                Project x = project(i.bid);
                boolean raising = x.status == 9 || x.status == 15;
                inv += i.amount;
                if (raising) frost += i.amount;
                for (Pay y : plan(i)) {
                    if (y.paid) got += y.interest;
                    else intr += y.interest;
                    if (!y.paid && !raising) cap += y.capital;
                }
            }
        for (Voucher v : u.vouchers)
            if (usable(v)) {
                tick += v.amount;
                n++;
            }
        for (JsonObject x : u.packets) red += d(str(x, "amount"));
        for (Card c : u.cards) if ("1".equals(c.is_contract)) contract = 1;
        String id = u.card.length() > 8 ? u.card.substring(0, 4) + "**********" + u.card.substring(u.card.length() - 4) : u.card;
        return ok(obj("user_id", u.user_id, "face", u.face, "phone", u.phone, "phone_num", u.phone, "card", id, "card_num", u.card,
                "realname", u.realname, "realname_status", u.realname_status, "password_pay", u.paypwd.isEmpty() ? 0 : 1,
                "regist_time", u.regist_time, "balance_avalible", r2(u.balance), "cash_frost", 0, "invest_frost", r2(frost),
                "capital_await", r2(cap), "interest_await", r2(intr), "total_amount", r2(u.balance + cap + intr + frost),
                "total_recharge", r2(u.total_recharge), "ticket_amount", tick, "ticket_num", n, "red_envelopes", m(red),
                "total_invest", r2(inv), "total_await", r2(cap + intr), "total_frost", r2(frost), "total_interest_received", r2(got),
                "total_interest", r2(got + intr), "vip_level", u.vip_level, "total_integral", coins(u)[0], "total_cash", r2(u.total_cash),
                "bank_contract", contract, "plan_recover_interest", m(intr)));
    }

    static JsonObject extract(User u, Card c) {
        JsonObject o = obj("bank_card", c == null ? "0" : "1", "cash_amount", r2(u.balance), "free_cash_amount", r2(u.free_cash), "bank_amount", r2(u.balance));
        if (c != null) {
            o.addProperty("bank_card_num", c.show_card);
            o.addProperty("bank_id", Integer.parseInt(c.id));
            o.addProperty("bank_name", c.bank);
            o.addProperty("bank_logo", c.wap_image);
        }
        return o;
    }

    static double fee(User u, double a) {
        return r2(Math.max(0, a - u.free_cash) * state.fee_rate);
    }

    static JsonObject bank(String no) {
        no = no.replace(" ", "");
        for (JsonObject b : state.banks)
            for (JsonElement e : b.getAsJsonArray("prefixes")) if (no.startsWith(e.getAsString())) return b;
        throw new Fail("-1", "暂不支持该银行卡，请更换");
    }

    static void place(Card c, String pro, String city, String area) {
        c.province_id = pro;
        c.province = places().getOrDefault(pro, "");
        c.city_id = city;
        c.city = places().getOrDefault(city, "");
        c.area_id = area;
        c.area = places().getOrDefault(area, "");
    }

    static Map<String, String> places() {
        if (places == null) {
            places = new HashMap<>();
            try {
                walk(JsonParser.parseString(Files.readString(Path.of(System.getProperty("standin.cities", "src/main/assets/city.txt")), UTF_8)).getAsJsonArray());
            } catch (Exception ignored) {
            }
        }
        return places;
    }

    static void walk(JsonArray a) {
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            places.put(str(o, "id"), str(o, "name"));
            if (o.has("chirld")) walk(o.getAsJsonArray("chirld"));
        }
    }

    static void touch(Project x) {
        if (x.status == 15 && t(x.borrow_start_time) <= System.currentTimeMillis()) x.status = 9;
        if (x.status == 9) x.status_name = "招标中";
        if (x.status == 15) x.status_name = "预发布";
        double all = d(x.account) * 10000, got = d(x.account_received);
        x.percent = all > 0 ? (float) (Math.floor(got * 10000 / all) / 100) : 0;
        x.received = m(all - got);
        x.surplus_day = (int) Math.max(0, (t(x.repay_end_time_plan) - System.currentTimeMillis()) / 86400000L);
        x.times_need_plan = "" + plan(x, 0, x.borrow_start_time).size();
        x.borrow_start_time_week = new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date(t(x.borrow_start_time)));
        for (JsonObject sh : state.shops) if (str(sh, "id").equals(x.shop)) x.short_name_cn = str(sh, "name");
    }

    static int days(Project x) {
        int v = (int) d(x.borrow_period);
        return "1".equals(x.attribute_type) || "5".equals(x.attribute_type) ? v * 30 : v;
    }

    static String istatus(Project x) {
        return x.status == 12 ? "已还款" : x.status == 10 || x.status == 11 ? "还款中" : "募集中";
    }

    static List<Pay> plan(Invest i) {
        return plan(project(i.bid), i.amount, i.addtime);
    }

    static String end(Invest i) {
        List<Pay> l = plan(i);
        return l.get(l.size() - 1).date;
    }

    static List<Pay> plan(Project x, double amount, String start) {
        int days = days(x), n = x.repay_type.contains("每月") ? Math.max(1, days / 30) : 1;
        double all = r2(amount * x.borrow_apr / 100 * days / 365);
        long t0 = t(start) > 0 ? t(start) : System.currentTimeMillis();
        List<Pay> l = new ArrayList<>();
        for (int k = 1; k <= n; k++) {
            Pay y = new Pay();
            long t = t0 + 86400000L * (k == n ? days : 30L * k);
            y.times = k;
            y.date = fmt(t).substring(0, 10);
            y.paid = t <= System.currentTimeMillis();
            y.capital = k == n ? amount : 0;
            y.interest = k == n ? r2(all - r2(all / n) * (n - 1)) : r2(all / n);
            l.add(y);
        }
        return l;
    }

    static boolean usable(Voucher v) {
        if ("0".equals(v.status) && t(v.expire_time) < System.currentTimeMillis()) v.status = "2";
        v.status_name = v.status.equals("0") ? "未使用" : v.status.equals("1") ? "已使用" : "已过期";
        return v.status.equals("0");
    }

    static void voucher(User u, double amount, String limit, String type, String source) {
        Voucher v = new Voucher();
        v.id = nid();
        v.amount = (int) amount;
        v.money_limit = limit;
        v.type = type;
        v.type_name = "1".equals(type) ? "企券" : "和券";
        v.source = source;
        v.msg = "全部项目可用";
        v.expire_time = fmt(System.currentTimeMillis() + 30 * 86400000L);
        u.vouchers.add(v);
    }

    static void trade(User u, int type, double money, String name) {
        u.balance = r2(u.balance + money);
        Trade t = new Trade();
        t.id = nid();
        t.trade_type = money < 0 ? -type : type;
        t.money = m(Math.abs(money));
        t.addtime = now();
        t.balance = m(u.balance);
        t.obj_name = name;
        u.trades.add(t);
    }

    static String kind(int t) {
        t = Math.abs(t);
        return t == 9 ? "recover" : t == 8 ? "invest" : t == 1 || t == 2 || t == 10 ? "recharge" : t == 4 || t == 5 || t == 11 ? "cash" : "reward";
    }

    static void coin(User u, int score, String rule) {
        Coin c = new Coin();
        c.id = nid();
        c.score = score;
        c.rulename = rule;
        c.addtime = now();
        u.coins.add(c);
    }

    static int[] coins(User u) {
        int[] c = new int[2];
        for (Coin x : u.coins) if (x.score > 0) c[0] += x.score; else c[1] -= x.score;
        return c;
    }

    JsonObject page(Object list, int def) {
        JsonArray all = gson.toJsonTree(list).getAsJsonArray(), out = new JsonArray();
        int size = d(p("size")) > 0 ? (int) d(p("size")) : def, from = 0;
        if (!p("last").isEmpty()) {
            for (int i = 0; i < all.size(); i++) if (p("last").equals(str(all.get(i).getAsJsonObject(), "id"))) from = i + 1;
        } else if (d(p("page")) > 1) from = ((int) d(p("page")) - 1) * size;
        for (int i = from; i < Math.min(all.size(), from + size); i++) out.add(all.get(i));
        return ok(obj("data", out, "more", from + size < all.size() ? "1" : "0", "total", "" + all.size()));
    }

    static <T extends Item> T byId(List<T> l, String id) {
        for (T x : l) if (x.id.equals(id)) return x;
        return null;
    }

    static JsonObject ok(Object o) {
        JsonObject r = o == null ? new JsonObject() : gson.toJsonTree(o).getAsJsonObject().deepCopy();
        r.addProperty("_status", "0");
        return r;
    }

    static JsonObject msg(String m) {
        return with(ok(null), m);
    }

    static JsonObject one(String m) {
        JsonObject r = msg(m);
        r.addProperty("_status", "1");
        return r;
    }

    static JsonObject with(JsonObject r, String m) {
        r.addProperty("_msg", m);
        return r;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static void check(boolean ok, String m) {
        if (!ok) throw new Fail("-1", m);
    }

    static String nid() {
        return "" + ++state.seq;
    }

    static double d(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String m(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String mask(String ph) {
        return ph.length() == 11 ? ph.substring(0, 3) + "****" + ph.substring(7) : ph;
    }

    static String now() {
        return fmt(System.currentTimeMillis());
    }

    static String fmt(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static long t(String s) {
        try {
            return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(s).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static byte[] png(int seed) throws IOException {
        int w = 240, h = 120;
        Random r = new Random(seed);
        byte[] c = {(byte) (60 + r.nextInt(170)), (byte) (60 + r.nextInt(170)), (byte) (60 + r.nextInt(170))};
        ByteArrayOutputStream z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (DeflaterOutputStream dz = new DeflaterOutputStream(z)) {
            for (int y = 0; y < h; y++) {
                dz.write(0);
                for (int x = 0; x < w; x++) dz.write(c);
            }
        }
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(d, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(d, "IDAT", z.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
