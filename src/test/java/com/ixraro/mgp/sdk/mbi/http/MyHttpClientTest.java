/*
 * Runs the HTTP client against a local HttpServer whose one handler copies the request body and
 * the sign, app_key and channel_id headers into seen, then answers with whatever reply holds. Each
 * test starts the server, fires one asynchronous request, and drives the main looper with
 * MainLooper.idleUntil until the callback has stored its result; only after that does it check
 * what the server saw. The first test checks a JSON post and its signature headers. The second
 * checks that a goods array mixing number and text fields, plus undeclared fields, still reads
 * into a GoodsList.
 */
package com.ixraro.mgp.sdk.mbi.http;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ixraro.mgp.sdk.mbi.MainLooper;
import com.ixraro.mgp.sdk.mbi.config.HttpContants;
import com.ixraro.mgp.sdk.mbi.entity.GoodsList;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gateway client against a local server (gateway.example = 127.0.0.1 through stubs/hosts). */
@RunWith(RobolectricTestRunner.class)
public class MyHttpClientTest {

	private HttpServer server;
	/**
	 * The server's thread writes this and the test thread reads it, hence a concurrent map; an
	 * absent header is stored as the text "null" by String.valueOf.
	 */
	private final Map<String, String> seen = new ConcurrentHashMap<>();
	/**
	 * Read on the server's thread, so it is volatile; a test must set it before sending the
	 * request, or the server answers "{}".
	 */
	private volatile String reply = "{}";

	/** Port 0 = any free port; the goods request goes to the gateway's own port 8090. */
	private void startServer(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ex -> {
			seen.put("body", new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
			for (String h : new String[] { "sign", "app_key", "channel_id" }) {
				seen.put(h, String.valueOf(ex.getRequestHeaders().getFirst(h)));
			}
			// The length is taken from the encoded bytes, not the string, so Content-Length stays
			// right when the reply holds multi-byte characters.
			byte[] out = reply.getBytes("UTF-8");
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void jsonPostIsSignedWithTheAppSecret() throws Exception {
		startServer(0);
		String url = "http://gateway.example:" + server.getAddress().getPort() + "/" + HttpContants.USER_REGISTER;
		Context ctx = RuntimeEnvironment.getApplication();
		Map<String, Object> params = new HashMap<>();
		params.put("device_id", "d1");
		params.put("cn", "player1");
		final String[] got = new String[1];
		new MyHttpClient(ctx).post(url, params, new MyAsyncResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				got[0] = content;
			}
		});
		// got is a one-slot array because the anonymous handler can only write to an effectively
		// final local; the wait gives up after 5000 ms.
		MainLooper.idleUntil(() -> got[0] != null, 5000);

		assertEquals("{}", got[0]);
		String body = seen.get("body");
		assertEquals("player1", new JSONObject(body).getString("cn"));
		byte[] md5 = MessageDigest.getInstance("MD5").digest((body + "mgpappsecret01").getBytes("UTF-8"));
		// %032x keeps leading zeros: a digest whose first byte is 0x0a gives only 31 hex digits
		// through BigInteger.toString(16), but 32 here, matching a fixed-width hex sign.
		assertEquals(String.format("%032x", new BigInteger(1, md5)), seen.get("sign"));
		assertEquals("mgpappkey01", seen.get("app_key"));
		assertEquals("4001", seen.get("channel_id"));
	}

	@Test
	public void goodsArrayWithTextAndNumberPricesAndUnknownFieldsIsRead() throws Exception {
		startServer(8090);
		// The first entry has number fields (price 6, number 1) and an unknown field extra; the
		// second has a text price "0.29", no goods_number and a goods_name.
		reply = "[{\"goods_id\":\"1\",\"goods_number\":1,\"goods_price\":6,\"goods_icon\":\"pay/icon/a.png\",\"extra\":true},"
				+ "{\"goods_id\":\"2\",\"goods_price\":\"0.29\",\"goods_name\":\"gem\"}]";
		final GoodsList[] got = new GoodsList[1];
		CYMGHttpRequest.getInstance(RuntimeEnvironment.getApplication()).getPaymentGoodsRequest(
				new CYMGHttpRequest.OnRequestListener<GoodsList>() {
					public void onStart() {
					}

					public void onSuccess(int statusCode, GoodsList entity) {
						got[0] = entity;
					}

					public void onFailed(int statusCode, String error) {
					}
				});
		MainLooper.idleUntil(() -> got[0] != null, 5000);

		// The number price 6 comes back as "6.00" with two decimals, and the number 1 as the text
		// "1".
		assertEquals("6.00", got[0].getData().get(0).getGoods_price());
		assertEquals("1", got[0].getData().get(0).getGoods_number());
		// toJsonString must write back both entries, keeping the text price "0.29" as given.
		JSONArray json = new JSONArray(got[0].toJsonString());
		assertEquals(2, json.length());
		assertEquals("0.29", json.getJSONObject(1).getString("goods_price"));
		assertEquals("gem", json.getJSONObject(1).getString("goods_name"));
	}
}
