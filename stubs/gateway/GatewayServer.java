/*
 * Stands in for the SDK's gateway server (the paths of HttpContants), which can't be had: a plain
 * HTTP server on 127.0.0.1 that keeps accounts, captchas, orders and work orders in memory and reads
 * its goods and work-order types from stubs/gateway/data.json (relative to the working directory).
 * Replies are what the SDK's client code parses; errors come with a non-2xx status and
 * {"error_code","client_message"}. Payments answer unpaid unless setPaid(true) was called.
 * Run alone: mvn -B -q compile exec:java -Dexec.mainClass=gateway.GatewayServer
 */
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;

public class GatewayServer {

	private static final ObjectMapper JSON = new ObjectMapper();
	static {
		JSON.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
	}

	/** order_status of an order: created and not paid, or paid. */
	private static final int UNPAID = 0, PAID = 1;
	private static final String PARTNER_ID = "1900000109";
	/** The fields of the client's OrderItem and CustomerServiceItem: a page answers only these. */
	private static final List<String> ORDER_FIELDS = Arrays.asList("order_id", "goods_register_id", "goods_number",
			"goods_price", "create_date", "order_status", "goods_name", "order_status_msg");
	private static final List<String> WORK_ORDER_FIELDS = Arrays.asList("remarks", "order_channel", "order_type",
			"order_type_name", "order_status", "order_priority", "order_customer_uid", "user_account", "user_ip",
			"user_level", "user_udid", "user_system", "user_role_id", "user_tel", "user_order_id", "user_pay_date",
			"user_pay_money", "user_channel_id", "user_channel_name", "game_app_key", "game_name", "game_server",
			"create_date", "update_date", "work_order_replys");

	private record Reply(int status, String type, byte[] body) {
	}

	private interface Handler {
		Reply handle(Map<String, Object> p, HttpExchange ex) throws Exception;
	}

	private final HttpServer server;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final List<Map<String, Object>> goods;
	private final List<Map<String, Object>> types;
	/** lower-cased account name (the login screen sends it lower-cased) -> {DES password as sent, uid} */
	private final Map<String, String[]> accounts = new HashMap<String, String[]>();
	private final Map<String, String> captchas = new HashMap<String, String>();
	/** newest first; each holds the OrderItem fields plus the internal user_id and pay_method_type */
	private final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
	/** newest first; each holds the posted fields plus the CustomerServiceItem fields */
	private final List<Map<String, Object>> workOrders = new ArrayList<Map<String, Object>>();
	private final Random random = new Random();
	private int seq;
	private volatile boolean paid;

	@SuppressWarnings("unchecked")
	private GatewayServer(int port) throws IOException {
		Map<String, List<Map<String, Object>>> data = JSON.readValue(new File("stubs/gateway/data.json"), Map.class);
		goods = data.get("goods");
		types = data.get("work_order_types");
		routes.put("user/autoCreateCn", this::autoCreateCn);
		routes.put("user/register", (p, ex) -> register(p, false));
		routes.put("user/registerAndLogin", (p, ex) -> register(p, true));
		routes.put("user/login", this::login);
		routes.put("user/captcha", this::captcha);
		routes.put("user/telRegister", this::telRegister);
		routes.put("user/mailRegister", this::mailRegister);
		routes.put("pay/goods", this::goods);
		routes.put("pay/icon", this::icon);
		routes.put("pay/createOrder", this::createOrder);
		routes.put("pay/orders", this::orders);
		routes.put("pay/tenpay", this::tenpay);
		routes.put("pay/weixinToken", this::weixinToken);
		routes.put("pay/weixinSign", this::weixinSign);
		routes.put("cs/workOrderTypes", this::workOrderTypes);
		routes.put("cs/workOrderImport", this::workOrderImport);
		routes.put("cs/workOrders", this::workOrders);
		routes.put("web/forgetPassword", (p, ex) -> html("<h3>找回密码</h3><p>Ask customer service to reset the password.</p>"));
		routes.put("web/protocol", (p, ex) -> html("<h3>用户协议</h3><p>Registering accepts the game's terms.</p>"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::dispatch);
	}

	/** Starts a gateway on 127.0.0.1:port. */
	public static GatewayServer start(int port) throws IOException {
		GatewayServer g = new GatewayServer(port);
		g.server.start();
		return g;
	}

	public void stop() {
		server.stop(0);
	}

	/** Payments answer unpaid unless a test sets this. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	// ---- test-side accessors ----

	/** The last captcha sent to this phone, or null. */
	public synchronized String getCaptcha(String phone) {
		return captchas.get(phone);
	}

	/** Registers an account as user/register would; password is the DES text the client sends. */
	public synchronized void addAccount(String name, String desPassword) {
		accounts.put(name.toLowerCase(), new String[] { desPassword, String.valueOf(10000001 + accounts.size()) });
	}

	/** The kept orders, newest first (live maps). */
	public List<Map<String, Object>> getOrders() {
		return orders;
	}

	/** The kept work orders, newest first (live maps: a test may set order_status "2" and work_order_replys). */
	public List<Map<String, Object>> getWorkOrders() {
		return workOrders;
	}

	public static void main(String[] args) throws IOException {
		start(8090);
		System.out.println("Gateway stand-in listening on http://127.0.0.1:8090/ (hosts: gateway.example -> 127.0.0.1)");
	}

	// ---- router ----

	private synchronized void dispatch(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
		Handler h = routes.get(path.startsWith("pay/icon/") ? "pay/icon" : path);
		Reply r;
		try {
			r = h == null ? error(404, 404, "not found: " + path) : h.handle(params(ex), ex);
		} catch (Exception e) {
			r = error(500, 500, String.valueOf(e));
		}
		ex.getResponseHeaders().set("Content-Type", r.type());
		ex.sendResponseHeaders(r.status(), r.body().length);
		OutputStream out = ex.getResponseBody();
		out.write(r.body());
		out.close();
	}

	/** Query parameters, plus the body: JSON for post(Map), form fields otherwise. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> params(HttpExchange ex) throws IOException {
		Map<String, Object> p = new HashMap<String, Object>();
		parseForm(ex.getRequestURI().getRawQuery(), p);
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.contains("json") && !body.trim().isEmpty()) {
			p.putAll(JSON.readValue(body, Map.class));
		} else {
			parseForm(body, p);
		}
		return p;
	}

	private static void parseForm(String s, Map<String, Object> p) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
					i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	// ---- replies ----

	private static Reply json(Object o) throws IOException {
		return new Reply(200, "application/json;charset=UTF-8", JSON.writeValueAsBytes(o));
	}

	private static Reply error(int status, int code, String message) throws IOException {
		return new Reply(status, "application/json;charset=UTF-8",
				JSON.writeValueAsBytes(map("error_code", code, "client_message", message)));
	}

	private static Reply success() throws IOException {
		return json(map("message", "success"));
	}

	private static Reply html(String body) {
		return new Reply(200, "text/html;charset=UTF-8", ("<html><head><meta charset=\"UTF-8\"></head><body>" + body
				+ "</body></html>").getBytes(StandardCharsets.UTF_8));
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static String str(Map<String, Object> p, String key) {
		Object v = p.get(key);
		return v == null ? "" : String.valueOf(v);
	}

	private static int intOf(Map<String, Object> p, String key, int def) {
		String v = str(p, key);
		return v.isEmpty() ? def : Integer.parseInt(v);
	}

	/** One page (page_no 1-based, page_size default 10) of the given items, limited to the given fields. */
	private static Reply page(List<Map<String, Object>> items, Map<String, Object> p, List<String> fields)
			throws IOException {
		int size = intOf(p, "page_size", 10), from = (intOf(p, "page_no", 1) - 1) * size;
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (int i = from; i < Math.min(from + size, items.size()); i++) {
			Map<String, Object> m = new LinkedHashMap<String, Object>(items.get(i));
			m.keySet().retainAll(fields);
			out.add(m);
		}
		return json(out);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String hex(String algorithm, String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	// ---- accounts ----

	private Reply autoCreateCn(Map<String, Object> p, HttpExchange ex) throws IOException {
		String cn;
		do {
			cn = "cy" + (100000 + random.nextInt(900000));
		} while (accounts.containsKey(cn));
		return json(map("cn", cn));
	}

	/** One-key registration: keeps the account; with login it answers a session as user/login does. */
	private Reply register(Map<String, Object> p, boolean login) throws IOException {
		String cn = str(p, "cn");
		if (accounts.containsKey(cn.toLowerCase())) {
			return error(400, 21001, "用户名已存在");
		}
		addAccount(cn, str(p, "password"));
		return login ? session(cn) : success();
	}

	private Reply session(String name) throws IOException {
		return json(map("uid", accounts.get(name.toLowerCase())[1], "token", UUID.randomUUID().toString().replace("-", "")));
	}

	private Reply login(Map<String, Object> p, HttpExchange ex) throws IOException {
		String[] account = accounts.get(str(p, "username").toLowerCase());
		if (account == null) {
			return error(400, 21011, "账号不存在");
		}
		if (!account[0].equals(str(p, "password"))) {
			return error(400, 21003, "密码错误");
		}
		return session(str(p, "username"));
	}

	private Reply captcha(Map<String, Object> p, HttpExchange ex) throws IOException {
		captchas.put(str(p, "account"), String.format("%06d", random.nextInt(1000000)));
		return success();
	}

	private Reply telRegister(Map<String, Object> p, HttpExchange ex) throws IOException {
		String phone = str(p, "account");
		if (accounts.containsKey(phone)) {
			return error(400, 21001, "该手机号已注册");
		}
		if (!str(p, "captcha").equals(captchas.get(phone))) {
			return error(400, 21005, "验证码错误");
		}
		captchas.remove(phone);
		addAccount(phone, str(p, "password"));
		return success();
	}

	private Reply mailRegister(Map<String, Object> p, HttpExchange ex) throws IOException {
		String mail = str(p, "account");
		if (accounts.containsKey(mail.toLowerCase())) {
			return error(400, 30002, "该邮箱已注册");
		}
		addAccount(mail, str(p, "password"));
		return success();
	}

	// ---- pay ----

	/** The goods of data.json, each icon path made a full URL on this gateway as the client named it. */
	private Reply goods(Map<String, Object> p, HttpExchange ex) throws IOException {
		String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : goods) {
			Map<String, Object> m = new LinkedHashMap<String, Object>(g);
			m.put("goods_icon", base + g.get("goods_icon"));
			out.add(m);
		}
		return json(out);
	}

	/** A 48x48 PNG of one plain colour taken from the icon's name. */
	private Reply icon(Map<String, Object> p, HttpExchange ex) throws IOException {
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = ex.getRequestURI().getPath().hashCode() | 0x404040;
		for (int i = 0; i < 48 * 48; i++) {
			img.setRGB(i % 48, i / 48, rgb);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return new Reply(200, "image/png", out.toByteArray());
	}

	private Reply createOrder(Map<String, Object> p, HttpExchange ex) throws IOException {
		String id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++seq);
		orders.add(0, map("order_id", id, "goods_register_id", str(p, "goods_register_id"),
				"goods_number", intOf(p, "goods_number", 1), "goods_price", Double.valueOf(str(p, "goods_price")),
				"create_date", now(), "order_status", UNPAID, "goods_name", str(p, "goods_name"),
				"order_status_msg", "未支付", "user_id", str(p, "uid"), "pay_method_type", str(p, "pay_method_type")));
		return json(map("order_id", id));
	}

	/** The uid's orders; status "" = all, else a comma list of order_status values. */
	private Reply orders(Map<String, Object> p, HttpExchange ex) throws IOException {
		List<String> status = Arrays.asList(str(p, "status").split(","));
		List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> o : orders) {
			if (o.get("user_id").equals(str(p, "user_id"))
					&& (str(p, "status").isEmpty() || status.contains(String.valueOf(o.get("order_status"))))) {
				mine.add(o);
			}
		}
		return page(mine, p, ORDER_FIELDS);
	}

	private Map<String, Object> order(String id) {
		return orders.stream().filter(o -> o.get("order_id").equals(id)).findFirst().orElse(null);
	}

	/** The TenPay page: unpaid stays here; paid marks the order and goes on to callback_url. */
	private Reply tenpay(Map<String, Object> p, HttpExchange ex) throws IOException {
		Map<String, Object> o = order(str(p, "sp_billno"));
		String fee = String.format("%.2f", intOf(p, "total_fee", 0) / 100.0);
		if (o == null) {
			return html("<h3>TenPay</h3><p>unknown order</p>");
		}
		if (!paid) {
			return html("<h3>TenPay</h3><p>Order " + o.get("order_id") + ": " + fee + " yuan</p><p>unpaid</p>");
		}
		o.put("order_status", PAID);
		o.put("order_status_msg", "支付成功");
		String back = str(p, "callback_url") + "?sp_billno=" + o.get("order_id") + "&total_fee="
				+ str(p, "total_fee") + "&pay_result=0";
		return html("<meta http-equiv=\"refresh\" content=\"0;url=" + back + "\"><h3>TenPay</h3><p>paid</p><a href=\""
				+ back + "\">back</a>");
	}

	private Reply weixinToken(Map<String, Object> p, HttpExchange ex) throws IOException {
		return json(map("access_token", UUID.randomUUID().toString().replace("-", "")));
	}

	/** Signs a WeChat pay request: the order package with its MD5 sign, and a SHA-1 app signature. */
	private Reply weixinSign(Map<String, Object> p, HttpExchange ex) throws Exception {
		String pkg = "bank_type=WX&body=" + URLEncoder.encode(str(p, "body"), StandardCharsets.UTF_8)
				+ "&fee_type=1&input_charset=UTF-8&notify_url=" + URLEncoder.encode(str(p, "notify_url"), StandardCharsets.UTF_8)
				+ "&out_trade_no=" + str(p, "out_trade_no") + "&partner=" + PARTNER_ID + "&spbill_create_ip="
				+ str(p, "spbill_create_ip") + "&total_fee=" + str(p, "total_fee");
		pkg += "&sign=" + hex("MD5", pkg).toUpperCase();
		return json(map("app_signature", hex("SHA-1", new TreeMap<String, Object>(p) + pkg), "partner_id", PARTNER_ID,
				"package_value", pkg));
	}

	// ---- customer service ----

	private Reply workOrderTypes(Map<String, Object> p, HttpExchange ex) throws IOException {
		return json(types);
	}

	/** Keeps a work order, not replied yet; its content is kept as the item's remarks. */
	private Reply workOrderImport(Map<String, Object> p, HttpExchange ex) throws IOException {
		Map<String, Object> w = new LinkedHashMap<String, Object>(p);
		w.put("order_type", str(p, "order_type"));
		for (Map<String, Object> t : types) {
			if (String.valueOf(t.get("order_type_id")).equals(str(p, "order_type"))) {
				w.put("order_type_name", t.get("order_type_name"));
			}
		}
		w.put("remarks", str(p, "order_content"));
		w.put("order_status", "0");
		w.put("user_ip", ex.getRemoteAddress().getAddress().getHostAddress());
		w.put("game_app_key", ex.getRequestHeaders().getFirst("app_key"));
		w.put("create_date", now());
		w.put("update_date", w.get("create_date"));
		w.put("work_order_replys", new ArrayList<Object>());
		workOrders.add(0, w);
		return success();
	}

	/** The account's work orders; order_status 9 = all, else 2 (replied) or 0 (not replied). */
	private Reply workOrders(Map<String, Object> p, HttpExchange ex) throws IOException {
		List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> w : workOrders) {
			if (str(w, "user_account").equals(str(p, "user_account"))
					&& ("9".equals(str(p, "order_status")) || str(w, "order_status").equals(str(p, "order_status")))) {
				mine.add(w);
			}
		}
		return page(mine, p, WORK_ORDER_FIELDS);
	}
}
