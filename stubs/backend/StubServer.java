// Stand-in for the app's backend server (not the real one): a small in-memory HTTP server for local runs and tests.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * 本地替身后台：所有状态保存在内存里，由每个请求计算得出。
 * HTTP 状态恒为 200，业务结果看 JSON 里的 code（绑卡两个接口看 RESPONSECODE）。
 */
public class StubServer {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** 每期利息率（按借款金额计）与每笔服务费 */
    private static final double RATE = 0.05;
    private static final int SERVICE_FEE = 30;
    private static final int PERIOD = 14;

    private final HttpServer http;
    private final Random random = new Random();
    private final Map<String, Function<Req, JSONObject>> routes = new LinkedHashMap<>();
    private final List<Customer> customers = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();      // phone#type -> code
    private final Map<String, String> lastCodes = new HashMap<>();  // phone -> code
    private final Map<String, String> serials = new HashMap<>();    // 绑卡流水号 -> userPhone#cardNo#bankPhone
    private final List<Borrow> borrows = new ArrayList<>();
    private final List<Card> cards = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final List<Goods> goods = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Suggestion> suggestions = new ArrayList<>();
    private final Map<String, String> switches = new LinkedHashMap<>();
    private int traceSeq;

    static class Customer {
        String id, phone, pwd, trueName, limit, address;
        boolean verified;
    }

    static class Card {
        String customerId, cardNo, bankCode;
    }

    static class Borrow {
        String no, customerId, bankCode, cardNo;
        int status, amount, period;
        double rateFee, remain;
        LocalDateTime time;
        LocalDate expire;
        final List<JSONObject> traces = new ArrayList<>();
    }

    static class Goods {
        int id, category, price;
        String title, productName;
    }

    static class Order {
        String customerId, name, address;
        Goods goods;
        int status; // 0 待付款 1 待发货 2 待收货 3 已完成 4 退款
        long created;
    }

    /** 一条意见反馈；files 为 "文件名 (字节数)" */
    public static final class Suggestion {
        public final String customerId, contact, content;
        public final List<String> files;

        Suggestion(String customerId, String contact, String content, List<String> files) {
            this.customerId = customerId;
            this.contact = contact;
            this.content = content;
            this.files = files;
        }
    }

    static class Req {
        final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final List<String> files = new ArrayList<>();

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, "application/json; charset=UTF-8", JSON.toJSONString(fail(500, "服务器错误")).getBytes(UTF_8));
            }
        });
        routes();
        seed();
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** 最近一次发给该手机号的短信验证码（任何类型），没有时为 null */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    public synchronized List<Suggestion> suggestions() {
        return new ArrayList<>(suggestions);
    }

    /** 改写 GrayLevelControl 的开关，例如 setSwitch("IsShowWeiXin", "0") */
    public synchronized void setSwitch(String key, String value) {
        switches.put(key, value);
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            send(ex, "image/png", png(path.substring(5)));
            return;
        }
        if (path.equals("/page")) {
            send(ex, "text/html; charset=UTF-8", ("<html><head><meta charset=\"utf-8\"><title>活动</title></head>"
                    + "<body><h1>新用户专享活动</h1><p>这是本地替身服务器提供的页面。</p></body></html>").getBytes(UTF_8));
            return;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        JSONObject answer = fail(404, "接口不存在");
        for (Map.Entry<String, Function<Req, JSONObject>> e : routes.entrySet()) {
            if (lower.endsWith("/" + e.getKey())) {
                Req req = parse(ex);
                synchronized (this) {
                    answer = e.getValue().apply(req);
                }
                break;
            }
        }
        send(ex, "application/json; charset=UTF-8", JSON.toJSONString(answer).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** 合并查询串与请求体（表单、JSON 或 multipart） */
    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String text = new String(body, UTF_8);
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) {
                multipart(body, m.group(1), r);
            }
        } else if (type.toLowerCase(Locale.ROOT).contains("json") || text.trim().startsWith("{")) {
            JSONObject json = JSON.parseObject(text);
            if (json != null) {
                json.forEach((k, v) -> r.p.put(k, v == null ? "" : String.valueOf(v)));
            }
        } else {
            form(text, r.p);
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2;
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (filename != null) {
                r.files.add(filename + " (" + (dataEnd - dataStart) + ")");
            } else if (name != null) {
                r.p.put(name, new String(body, dataStart, dataEnd - dataStart, UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** 纯色方块 PNG，颜色由名字决定 */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- 工具

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JSONObject ok(String message, Object data) {
        return obj("code", 200, "message", message, "data", data);
    }

    private static JSONObject fail(int code, String message) {
        return obj("code", code, "message", message);
    }

    private static JSONObject noCustomer() {
        return fail(404, "用户不存在");
    }

    private static JSONObject bank(String code, String message, String data) {
        return obj("RESPONSECODE", code, "RESPONSEMSG", message, "RETURNDATA", data);
    }

    private static String money(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static double round2(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static int num(String s, int def) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static <T> List<T> page(List<T> all, int index, int size) {
        int from = (index - 1) * size;
        if (size <= 0 || from < 0 || from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private String img(String name) {
        return url() + "/img/" + name + ".png";
    }

    private String hex(int len) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < len) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    private String now() {
        return LocalDateTime.now().format(TIME);
    }

    private Customer byId(String id) {
        return customers.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
    }

    private Customer byPhone(String phone) {
        return customers.stream().filter(c -> c.phone.equals(phone)).findFirst().orElse(null);
    }

    private Borrow borrow(Customer c, String no) {
        return borrows.stream().filter(b -> b.no.equals(no) && b.customerId.equals(c.id)).findFirst().orElse(null);
    }

    /** 该用户的借款，新的在前 */
    private List<Borrow> borrowsOf(Customer c) {
        List<Borrow> list = new ArrayList<>();
        for (Borrow b : borrows) {
            if (b.customerId.equals(c.id)) {
                list.add(0, b);
            }
        }
        return list;
    }

    private List<Card> cardsOf(Customer c) {
        return cards.stream().filter(card -> card.customerId.equals(c.id)).collect(Collectors.toList());
    }

    private Goods goodsById(String id) {
        return goods.stream().filter(g -> String.valueOf(g.id).equals(id)).findFirst().orElse(null);
    }

    private String sms(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone + "#" + type, code);
        lastCodes.put(phone, code);
        System.out.println("SMS to " + phone + " type " + type + ": " + code);
        return code;
    }

    private boolean codeOk(String phone, String type, String code) {
        return !code.isEmpty() && code.equals(codes.get(phone + "#" + type));
    }

    private static String statusName(int status) {
        return status == 4 ? "待还款" : status == 10 ? "已还款" : status == 5 ? "还款中" : "审核中";
    }

    private static String statusColor(int status) {
        return status == 4 ? "FF9800" : status == 10 ? "4CAF50" : status == 5 ? "2196F3" : "9E9E9E";
    }

    private void trace(Borrow b, String summary, String time) {
        // 流水号：yyMMdd加六位序号，如160425003909
        long id = Long.parseLong(time.substring(2, 10).replace("-", "")) * 1000000 + ++traceSeq;
        b.traces.add(obj("Id", id, "CreateTime", time, "Summary", summary));
    }

    private Borrow newBorrow(Customer c, String no, int amount, int period, LocalDateTime time, Card card) {
        Borrow b = new Borrow();
        b.no = no;
        b.customerId = c.id;
        b.status = 4;
        b.amount = amount;
        b.period = period;
        b.rateFee = round2(amount * RATE);
        b.remain = amount + b.rateFee;
        b.time = time;
        b.expire = time.toLocalDate().plusDays(period);
        b.bankCode = card.bankCode;
        b.cardNo = card.cardNo;
        borrows.add(b);
        trace(b, "借款放款", time.format(TIME));
        return b;
    }

    private Order newOrder(Customer c, Goods g, int status, long created) {
        Order o = new Order();
        o.customerId = c.id;
        o.goods = g;
        o.status = status;
        o.created = created;
        o.name = c.trueName.isEmpty() ? c.phone : c.trueName;
        o.address = c.address;
        orders.add(o);
        return o;
    }

    private void message(int type, String customerId, String title, String detail, String icon, LocalDateTime time) {
        JSONObject m = obj("Title", title, "Detail", detail, "Icon", img(icon), "NotifyType", type,
                "CustomerId", Integer.parseInt(customerId), "CreateTime", time.format(TIME));
        messages.add(0, m);
    }

    // ---------------------------------------------------------------- 种子数据

    private void seed() {
        Customer c = new Customer();
        c.id = "10001";
        c.phone = "13800000000";
        c.pwd = "123456";
        c.trueName = "张三";
        c.limit = "5000";
        c.address = "广东省深圳市南山区科技园1号";
        c.verified = true;
        customers.add(c);

        Card card = new Card();
        card.customerId = c.id;
        card.cardNo = "6222020000001234";
        card.bankCode = "ICBC";
        cards.add(card);

        LocalDateTime now = LocalDateTime.now().withNano(0);
        int[][] seeds = {{10, 1000, 60}, {10, 800, 45}, {5, 1500, 30}, {5, 1200, 20}, {4, 2000, 10}, {4, 1000, 3}};
        for (int i = 0; i < seeds.length; i++) {
            Borrow b = newBorrow(c, "B" + (1001 + i), seeds[i][1], PERIOD, now.minusDays(seeds[i][2]), card);
            b.status = seeds[i][0];
            String paid = b.time.plusDays(PERIOD - 1).format(TIME);
            if (b.status == 10) {
                b.remain = 0;
                trace(b, "银行卡还款", paid);
            } else if (b.status == 5) {
                trace(b, "还款处理中", paid);
            }
        }

        String[][] g = {{"1", "星光手机 X1", "6.1英寸全面屏 128G", "1999"},
                {"1", "星光手机 X1 Pro", "6.7英寸全面屏 256G", "2999"},
                {"2", "保温杯 500ml", "不锈钢 长效保温", "99"},
                {"2", "蓝牙耳机 S2", "降噪 续航24小时", "199"}};
        for (String[] row : g) {
            Goods x = new Goods();
            x.id = goods.size() + 1;
            x.category = Integer.parseInt(row[0]);
            x.title = row[1];
            x.productName = row[2];
            x.price = Integer.parseInt(row[3]);
            goods.add(x);
        }
        long ms = System.currentTimeMillis();
        newOrder(c, goods.get(2), 3, ms - 20L * 86_400_000);
        newOrder(c, goods.get(3), 2, ms - 5L * 86_400_000);

        message(1, "0", "借款服务协议更新", "借款服务协议已更新，新协议自下月一日起生效。", "msg_notice", now.minusDays(9));
        message(1, "0", "新用户专享活动", url() + "/page", "msg_event", now.minusDays(6));
        message(1, "0", "系统维护通知", "本周六凌晨2点至4点系统维护，期间暂停服务。", "msg_system", now.minusDays(2));
        message(2, c.id, "还款成功", "您的借款B1001已还清，感谢您的支持。", "msg_repay", now.minusDays(47));
        message(2, c.id, "借款到账提醒", "您的借款B1006已放款至尾号1234的银行卡。", "msg_loan", now.minusDays(3));
        message(2, c.id, "还款提醒", "您的借款B1005将于" + borrows.get(4).expire + "到期，请按时还款。", "msg_remind", now.minusDays(1));

        switches.put("IsShowZhiFuBao", "1");
        switches.put("IsShowWeiXin", "1");
        switches.put("ChatType", "2");
        switches.put("CustomerServiceQQ", "800000000");
        switches.put("WeiXinAccount", "funmall_kefu");
        switches.put("WxPayUrl", img("wxpay_qr"));
        switches.put("ZfbPayUrl", img("alipay_qr"));
        switches.put("ZfbReceivablesName", "示例商户（支付宝）");
        switches.put("WxReceivablesName", "示例商户（微信）");
    }

    // ---------------------------------------------------------------- 接口

    private void routes() {
        routes.put("customer/sendsms", r -> {
            String phone = r.get("phone");
            String type = r.get("type");
            if (phone.isEmpty()) return fail(400, "请输入手机号");
            if (!"1236".contains(type) || type.length() != 1) return fail(400, "短信类型错误");
            if (type.equals("1") && byPhone(phone) != null) return fail(409, "该手机号已注册");
            if ((type.equals("2") || type.equals("3")) && byPhone(phone) == null) return fail(404, "该手机号未注册");
            sms(phone, type);
            return ok("验证码已发送", null);
        });
        routes.put("customer/logincustomer", r -> {
            Customer c = byPhone(r.get("phoneNo"));
            if (c == null) return fail(404, "该手机号未注册");
            if (!c.pwd.equals(r.get("loginPwd"))) return fail(401, "密码错误");
            return login(c);
        });
        routes.put("customer/loginbysms", r -> {
            Customer c = byPhone(r.get("phoneNo"));
            if (c == null) return fail(404, "该手机号未注册");
            if (!codeOk(c.phone, "3", r.get("validateCode"))) return fail(402, "验证码错误");
            return login(c);
        });
        routes.put("customer/registercustomer", r -> {
            String phone = r.get("phoneNo");
            if (phone.isEmpty() || r.get("loginPwd").isEmpty()) return fail(400, "请输入手机号和密码");
            if (byPhone(phone) != null) return fail(409, "该手机号已注册");
            if (!codeOk(phone, "1", r.get("validateCode"))) return fail(402, "验证码错误");
            Customer c = new Customer();
            c.id = String.valueOf(10001 + customers.size());
            c.phone = phone;
            c.pwd = r.get("loginPwd");
            c.trueName = "";
            c.limit = "2000";
            c.address = "";
            customers.add(c);
            return fail(200, "注册成功");
        });
        routes.put("customer/modifycustomerpwd", r -> {
            Customer c = byPhone(r.get("phoneNo"));
            if (c == null) return fail(404, "该手机号未注册");
            if (!codeOk(c.phone, "2", r.get("validateCode"))) return fail(402, "验证码错误");
            if (r.get("newPwd").isEmpty()) return fail(400, "请输入新密码");
            c.pwd = r.get("newPwd");
            return fail(200, "密码修改成功");
        });
        route("customer/addsuggestion", (r, c) -> {
            if (r.get("Content").isEmpty()) return fail(400, "请填写反馈内容");
            suggestions.add(new Suggestion(c.id, r.get("Contact"), r.get("Content"), Collections.unmodifiableList(r.files)));
            return ok("提交成功，感谢您的反馈", null);
        });
        route("customer/getcustomer", (r, c) -> {
            Borrow next = null;
            for (Borrow b : borrows) {
                if (b.customerId.equals(c.id) && b.status == 4 && (next == null || b.expire.isBefore(next.expire))) {
                    next = b;
                }
            }
            return ok("获取成功", obj(
                    "customer", obj("TrueName", c.trueName, "PhoneNo", c.phone, "LoanLimit", c.limit),
                    "recentRepay", next == null ? "0" : money(next.remain)));
        });
        route("customer/getbankcardlist", (r, c) -> {
            List<JSONObject> list = new ArrayList<>();
            for (Card card : cardsOf(c)) {
                list.add(obj("CardNo", card.cardNo, "BankCode", card.bankCode));
            }
            return ok("获取成功", list);
        });
        route("customer/getorderlist", (r, c) -> {
            List<JSONObject> list = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if (o.customerId.equals(c.id)) {
                    list.add(obj("CommodityPrice", String.valueOf(o.goods.price), "Status", o.status, "ReciverName", o.name,
                            "ReciverAddress", o.address, "Title", o.goods.title, "CreateTime", "/Date(" + o.created + ")/",
                            "Icon", img("goods_" + o.goods.id)));
                }
            }
            return ok("获取成功", list);
        });
        route("borrow/notificationlist", (r, c) -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : messages) {
                String type = r.get("NotifyType");
                int owner = m.getIntValue("CustomerId");
                if ((type.isEmpty() || type.equals(m.getString("NotifyType"))) && (owner == 0 || String.valueOf(owner).equals(c.id))) {
                    list.add(m);
                }
            }
            return ok("获取成功", page(list, num(r.get("pageCurrent"), 1), num(r.get("pageSize"), 10)));
        });
        route("borrow/borrowlist", (r, c) -> {
            int status = num(r.get("status"), -1);
            List<JSONObject> list = new ArrayList<>();
            for (Borrow b : borrowsOf(c)) {
                if (status == -1 || b.status == status) {
                    list.add(obj("BorrowNo", b.no, "StatusName", statusName(b.status), "StatusColor", statusColor(b.status),
                            "BorrowTime", b.time.format(TIME), "BorrowAmount", String.valueOf(b.amount)));
                }
            }
            return ok("获取成功", page(list, num(r.get("pageIndex"), 1), num(r.get("pageSize"), 10)));
        });
        route("borrow/borrowdetail", (r, c) -> {
            Borrow b = borrow(c, r.get("borrowNo"));
            if (b == null) return fail(404, "借款不存在");
            JSONObject info = obj("BorrowAmount", String.valueOf(b.amount), "IncomeAmount", String.valueOf(b.amount - SERVICE_FEE),
                    "ServiceFee", String.valueOf(SERVICE_FEE), "RateFee", money(b.rateFee),
                    "LoanPeriod", String.valueOf(b.period), "BorrowTime", b.time.format(TIME), "BankCode", b.bankCode,
                    "BankCardNo", b.cardNo, "IsShowRepayment", b.status == 4, "IsShowDelay", b.status == 4, "Status", b.status);
            JSONObject repay = obj("RemainAmount", money(b.remain), "ExpireTime", b.expire.toString());
            return ok("获取成功", obj("BorrowInfo", info, "RepayInfo", repay, "Trace", b.traces));
        });
        route("borrow/repay", (r, c) -> pay(r, c, false));
        route("borrow/defer", (r, c) -> pay(r, c, true));
        route("borrow/confirmborrow", (r, c) -> {
            int amount = num(r.get("borrowAmount"), 0);
            if (amount <= 0) return fail(400, "请输入借款金额");
            if (amount > num(c.limit, 0)) return fail(403, "借款金额超出可借额度");
            List<Card> mine = cardsOf(c);
            if (mine.isEmpty()) return fail(403, "请先绑定银行卡");
            Goods g = null;
            if (!r.get("commodityId").isEmpty()) {
                g = goodsById(r.get("commodityId"));
                if (g == null) return fail(404, "商品不存在");
            }
            Card card = mine.get(0);
            int period = num(r.get("period"), PERIOD);
            Borrow b = newBorrow(c, "B" + (1001 + borrows.size()), amount, period, LocalDateTime.now().withNano(0), card);
            if (g != null) {
                newOrder(c, g, 1, System.currentTimeMillis());
            }
            return ok("借款申请成功", obj(
                    "BorrowInfo", obj("BorrowAmount", amount, "Period", period, "BankCardNo", card.cardNo, "BankCode", card.bankCode),
                    "RepayInfo", obj("RepayAmount", amount, "ExpireDate", b.expire.toString())));
        });
        route("home/gettakecashinfo", (r, c) -> {
            JSONObject user = obj("IsIdentityVerify", c.verified, "IsContactVerify", c.verified, "IsZhimaVerify", c.verified,
                    "IsMobSupplierVerify", c.verified, "BorrowLimit", c.limit,
                    "Config", Collections.singletonList(obj("LoanPeriod", String.valueOf(PERIOD))));
            return ok("获取成功", obj("UserInfo", user));
        });
        route("home/gethomeinfo", (r, c) -> {
            Map<Integer, JSONObject> mall = new LinkedHashMap<>();
            for (Goods g : goods) {
                JSONObject floor = mall.computeIfAbsent(g.category, k -> obj("commodity", new ArrayList<JSONObject>()));
                @SuppressWarnings("unchecked")
                List<JSONObject> list = (List<JSONObject>) floor.get("commodity");
                list.add(obj("Title", g.title, "Icon", img("goods_" + g.id), "Price", g.price));
            }
            return ok("获取成功", obj("mall", new ArrayList<>(mall.values())));
        });
        route("home/getdefercommoditylist", (r, c) -> goodsList(Integer.MAX_VALUE));
        route("home/getborrowcommoditylist", (r, c) -> goodsList(num(r.get("money"), Integer.MAX_VALUE)));
        routes.put("home/getgraylevelcontrol", r -> {
            JSONObject data = new JSONObject(true);
            data.putAll(switches);
            return ok("获取成功", data);
        });
        routes.put("xqfq-web/api/protocol/bindmsg.do", r -> {
            if (byPhone(r.get("userPhone")) == null) return bank("1002", "用户不存在", "");
            if (r.get("cardNo").isEmpty() || r.get("bankPhone").isEmpty()) return bank("1001", "请输入银行卡号和预留手机号", "");
            String serial = "SN" + System.currentTimeMillis() + hex(4);
            serials.put(serial, r.get("userPhone") + "#" + r.get("cardNo") + "#" + r.get("bankPhone"));
            sms(r.get("bankPhone"), "bind");
            return bank("0000", "发送成功", serial);
        });
        routes.put("xqfq-web/api/protocol/bindcommit.do", r -> {
            Customer c = byPhone(r.get("userPhone"));
            if (c == null) return bank("1002", "用户不存在", "");
            String serial = r.get("mchntssn");
            String key = r.get("userPhone") + "#" + r.get("cardNo") + "#" + r.get("bankPhone");
            if (!key.equals(serials.get(serial))) return bank("1003", "请先获取验证码", "");
            if (!codeOk(r.get("bankPhone"), "bind", r.get("msgCode"))) return bank("1001", "验证码错误", "");
            for (Card card : cardsOf(c)) {
                if (card.cardNo.equals(r.get("cardNo"))) return bank("1004", "该银行卡已绑定", "");
            }
            serials.remove(serial);
            Card card = new Card();
            card.customerId = c.id;
            card.cardNo = r.get("cardNo");
            card.bankCode = r.get("bankCode");
            cards.add(card);
            return bank("0000", "绑卡成功", serial);
        });
    }

    /** 需要 CustomerId 的接口：未知用户一律拒绝 */
    private void route(String path, BiFunction<Req, Customer, JSONObject> f) {
        routes.put(path, r -> {
            Customer c = byId(r.get("CustomerId"));
            return c == null ? noCustomer() : f.apply(r, c);
        });
    }

    private JSONObject login(Customer c) {
        return ok("登录成功", obj("Access_Token", hex(32), "customerId", c.id));
    }

    private JSONObject goodsList(int maxPrice) {
        List<JSONObject> list = new ArrayList<>();
        for (Goods g : goods) {
            if (g.price <= maxPrice) {
                list.add(obj("Id", String.valueOf(g.id), "Title", g.title, "Icon", img("goods_" + g.id),
                        "nowPrice", String.valueOf(g.price), "ProductName", g.productName));
            }
        }
        return ok("获取成功", list);
    }

    /** Borrow/Repay 与 Borrow/Defer：1 微信，2 支付宝，4 银行卡（需 type 6 短信码） */
    private JSONObject pay(Req r, Customer c, boolean defer) {
        Borrow b = borrow(c, r.get("borrowNo"));
        if (b == null) return fail(404, "借款不存在");
        if (b.status != 4) return fail(403, "该借款当前不可" + (defer ? "展期" : "还款"));
        double amount = defer ? SERVICE_FEE + b.rateFee : b.remain;
        String payType = r.get("payType");
        String tradeNo = "P" + System.currentTimeMillis() + hex(4);
        switch (payType) {
            case "1": {
                // The WeChat Pay app-pay fields are shaped like the real ones, but appid and
                // partnerid are random on every call and prepayid is only "wx" plus the local
                // trade number. In real WeChat Pay these come from the merchant account and from
                // its unified-order call, so this payload cannot open a real WeChat payment.
                JSONObject p = obj("appid", "wx" + hex(16), "noncestr", hex(32), "package", "Sign=WXPay",
                        "partnerid", String.valueOf(1_000_000_000 + random.nextInt(900_000_000)), "prepayid", "wx" + tradeNo,
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                StringBuilder sb = new StringBuilder();
                for (String k : new TreeMap<>(p).keySet()) {
                    sb.append(k).append('=').append(p.getString(k)).append('&');
                }
                // The MD5 signature follows WeChat's scheme: keys sorted by name, "k=v&" pairs,
                // then "key=" and the API key, hashed and written as uppercase hex. The key here
                // is the fixed word "stub" rather than a merchant API key, so WeChat would not
                // accept this signature.
                p.put("sign", md5(sb + "key=stub"));
                return ok("下单成功", obj("Payid", p));
            }
            case "2": {
                String biz = JSON.toJSONString(obj("out_trade_no", tradeNo, "total_amount", money(amount),
                        "subject", (defer ? "展期 " : "还款 ") + b.no));
                // The order string uses Alipay's app-pay field names and a fixed app_id. Its sign
                // is 64 random hex characters, not the Base64 RSA2 signature of the other fields
                // that sign_type=RSA2 tells Alipay to expect.
                String order = "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz, UTF_8)
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                        + URLEncoder.encode(now(), UTF_8) + "&version=1.0&sign=" + hex(64);
                return ok("下单成功", obj("Payid", order));
            }
            case "4":
                break;
            default:
                return fail(400, "不支持的支付方式");
        }
        if (!codeOk(c.phone, "6", r.get("smsCode"))) return fail(402, "验证码错误");
        if (defer) {
            b.expire = b.expire.plusDays(b.period);
            trace(b, "银行卡展期", now());
            return ok("展期成功", new JSONObject());
        }
        b.status = 10;
        b.remain = 0;
        trace(b, "银行卡还款", now());
        message(2, c.id, "还款成功", "您的借款" + b.no + "已还清，感谢您的支持。", "msg_repay", LocalDateTime.now().withNano(0));
        return ok("还款成功", new JSONObject());
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) {
                sb.append(String.format("%02X", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
