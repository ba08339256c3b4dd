/*
 * Stands in for two outside HTTPS servers that can't be had here: WeChat's pay API
 * (POST https://api.weixin.qq.com/pay/genprepay) and Weibo's OAuth 2 server
 * (POST https://open.weibo.cn/oauth2/access_token, POST https://api.weibo.com/oauth2/revokeoauth2).
 * stubs/hosts points those names at 127.0.0.1, where this server answers on port 443 with the key of
 * -Dopenapi.keystore (default target/openapi.p12, store password "changeit"): a self-signed certificate for
 * the three names that the build makes with keytool and the test JVM trusts (javax.net.ssl.trustStore).
 * Answers are built from each request: a fresh prepay id, a fresh Weibo token and uid; a missing field
 * or an unknown token gets an error.
 * Run alone (as root, for port 443): mvn -B -q compile exec:java -Dexec.mainClass=openapi.OpenApiServer
 */
package openapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.codehaus.jackson.map.ObjectMapper;

public class OpenApiServer {

	private static final ObjectMapper JSON = new ObjectMapper();
	/** The fields of WeixinPayDo.genProductArgs that a prepay request must carry. */
	private static final String[] PREPAY_FIELDS = { "appid", "traceid", "noncestr", "package", "timestamp",
			"app_signature", "sign_method" };
	private static final String[] TOKEN_FIELDS = { "client_id", "client_secret", "grant_type", "code",
			"redirect_uri" };

	private final HttpsServer server;
	/** The Weibo tokens issued and not revoked yet. */
	public final Set<String> tokens = ConcurrentHashMap.newKeySet();
	private final AtomicLong uids = new AtomicLong(5000000000L);

	private OpenApiServer(int port) throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("openapi.keystore", "target/openapi.p12"))) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/pay/genprepay", this::genPrepay);
		server.createContext("/oauth2/access_token", this::accessToken);
		server.createContext("/oauth2/revokeoauth2", this::revoke);
	}

	/** Starts the server on 127.0.0.1:port (443 for the URLs the SDK calls). */
	public static OpenApiServer start(int port) throws Exception {
		OpenApiServer s = new OpenApiServer(port);
		s.server.start();
		return s;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		start(443);
		System.out.println("WeChat pay and Weibo OAuth stand-in on https://127.0.0.1:443/");
	}

	/** WeChat: a prepay id for an order whose token and fields are all there, else errcode and errmsg. */
	@SuppressWarnings("unchecked")
	private void genPrepay(HttpExchange ex) throws IOException {
		String token = form(ex.getRequestURI().getRawQuery()).get("access_token");
		Map<String, Object> order;
		try {
			order = JSON.readValue(ex.getRequestBody(), Map.class);
		} catch (IOException e) {
			order = new HashMap<String, Object>();
		}
		String missing = token == null || token.isEmpty() ? "access_token" : missing(order, PREPAY_FIELDS);
		if (missing == null) {
			send(ex, 200, map("prepayid", UUID.randomUUID().toString().replace("-", ""), "errcode", 0, "errmsg",
					"Success"));
		} else {
			send(ex, 200, map("errcode", "access_token".equals(missing) ? 40001 : 41002, "errmsg",
					"missing " + missing));
		}
	}

	/** Weibo: a fresh token and uid for an authorization code, or an error with status 400. */
	private void accessToken(HttpExchange ex) throws IOException {
		Map<String, Object> p = new HashMap<String, Object>(form(body(ex)));
		String missing = missing(p, TOKEN_FIELDS);
		if (missing != null || !"authorization_code".equals(p.get("grant_type"))) {
			send(ex, 400, map("error", "invalid_request", "error_code", 21323, "error_description",
					missing != null ? "missing " + missing : "unsupported grant_type"));
			return;
		}
		String token = "2.00" + UUID.randomUUID().toString().replace("-", "");
		tokens.add(token);
		send(ex, 200, map("access_token", token, "expires_in", 604800, "uid", String.valueOf(uids.incrementAndGet())));
	}

	/** Weibo: revokes a token this server issued. */
	private void revoke(HttpExchange ex) throws IOException {
		String token = form(body(ex)).get("access_token");
		if (token != null && tokens.remove(token)) {
			send(ex, 200, map("result", "true"));
		} else {
			send(ex, 400, map("error", "invalid_access_token", "error_code", 21332));
		}
	}

	private static String missing(Map<String, Object> p, String[] fields) {
		for (String f : fields) {
			if (p.get(f) == null || String.valueOf(p.get(f)).isEmpty()) {
				return f;
			}
		}
		return null;
	}

	private static String body(HttpExchange ex) throws IOException {
		return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** The fields of a query or form-encoded body. */
	private static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<String, String>();
		for (String pair : s == null ? new String[0] : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static void send(HttpExchange ex, int status, Map<String, Object> reply) throws IOException {
		byte[] out = JSON.writeValueAsBytes(reply);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}
}
