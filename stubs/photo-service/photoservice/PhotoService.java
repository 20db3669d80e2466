package photoservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the photo-service backend (HttpGetConstast), which is outside this tree. It runs on
 * this machine only: app.php on 127.0.0.1 port 80, /online on port 8085, and the hosts file of the
 * tests maps the backend's host here. It keeps its users, unread counts, online states and video
 * chats in memory. The newest version for a client is the system property
 * photoservice.newestVersion.CLIENT, "2.0" by default; a video chat's allowance is
 * photoservice.chatSeconds, 600 by default.
 */
public class PhotoService {
	static final String SALT = "SIGN_SALT_PLACEHOLDER";
	private static final String HOST = "http://m.photo-service.example/";

	private static HttpServer app, online;
	private static final Map<String, User> usersByPlatform = new HashMap<>();
	private static final Map<String, User> usersByToken = new HashMap<>();
	private static final Map<String, Integer> unread = new HashMap<>();
	private static final Map<String, String> status = new HashMap<>();
	private static final Map<String, Long> chatStarts = new HashMap<>();
	private static long lastUid = 10000, lastChatId;

	static class User {
		long uid;
		String token, hxUID, hxPwd, channelID;
		int clientSystem;
	}

	/** Starts both listeners once; later calls do nothing. */
	public static synchronized void start() throws IOException {
		if (app != null) {
			return;
		}
		app = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		app.createContext("/app.php", ex -> answer(ex, appPhp(query(ex.getRequestURI().getRawQuery()).get("ac"), query(body(ex)))));
		app.createContext("/download/", PhotoService::download);
		app.start();
		online = HttpServer.create(new InetSocketAddress("127.0.0.1", 8085), 0);
		online.createContext("/online", ex -> {
			// uid and status come as a query (GET) or as a form (POST); the same rule reads both
			Map<String, String> params = query(body(ex));
			params.putAll(query(ex.getRequestURI().getRawQuery()));
			answer(ex, online(params));
		});
		online.start();
	}

	/** How many messages receiver has not read from sender. */
	public static synchronized int unread(String receiver, String sender) {
		return unread.getOrDefault(receiver + "<-" + sender, 0);
	}

	static synchronized JSONObject appPhp(String ac, Map<String, String> form) {
		String data = form.getOrDefault("data", "");
		if (!md5(data + form.get("time") + SALT).equals(form.get("crc"))) {
			return fail("签名错误(101)");
		}
		JSONObject in = data.isEmpty() ? new JSONObject() : JSON.parseObject(data);
		if ("login".equals(ac)) {
			return login(in);
		}
		if ("getNew".equals(ac)) {
			return getNew(in);
		}
		User user = usersByToken.get(form.get("token"));
		if (user == null) {
			return fail("登录已失效(102)");
		}
		switch (String.valueOf(ac)) {
		case "putChannelID":
			user.channelID = in.getString("channelID");
			user.clientSystem = in.getIntValue("clientSystem");
			return ok("上传成功", null);
		case "getHx":
			return ok("获取成功", new JSONObject().fluentPut("hxUID", user.hxUID).fluentPut("hxPwd", user.hxPwd));
		case "chat":
			if (in.getString("msg") == null || in.getString("msg").isEmpty()) {
				return fail("消息不能为空(103)");
			}
			unread.merge(in.getString("receiver") + "<-" + in.getString("sender"), 1, Integer::sum);
			return ok("发送成功", null);
		case "updateMsgNum":
			Integer cleared = unread.remove(in.getString("sender") + "<-" + in.getString("receiver"));
			return ok("已清除" + (cleared == null ? 0 : cleared) + "条未读消息", null);
		case "chatConnection":
			return chatConnection(in.getString("toUid"));
		case "videoChatHeart":
			return videoChatHeart(in.getString("chatId"));
		default:
			return fail("未知的接口(104)");
		}
	}

	private static JSONObject login(JSONObject in) {
		String key = in.getIntValue("platformType") + ":" + in.getString("platformuid");
		User user = usersByPlatform.get(key);
		int first = user == null ? 1 : 0;
		if (user == null) {
			user = new User();
			user.uid = ++lastUid;
			user.hxUID = "hx" + user.uid;
			user.hxPwd = md5(UUID.randomUUID().toString()).substring(0, 12);
			usersByPlatform.put(key, user);
		}
		usersByToken.remove(user.token);
		user.token = UUID.randomUUID().toString().replace("-", "");
		usersByToken.put(user.token, user);
		return ok("登录成功", new JSONObject().fluentPut("uid", user.uid).fluentPut("token", user.token)
				.fluentPut("cookiesName", "yuepai_" + user.uid).fluentPut("isFirstLogin", first));
	}

	private static JSONObject getNew(JSONObject in) {
		String newest = System.getProperty("photoservice.newestVersion." + in.getIntValue("client"), "2.0");
		if (compareVersions(newest, in.getString("oleVersion")) <= 0) {
			return ok("已是最新版本", new JSONObject().fluentPut("isUpdate", 0).fluentPut("newVersion", newest));
		}
		return ok("有新版本" + newest, new JSONObject().fluentPut("isUpdate", 1).fluentPut("newVersion", newest)
				.fluentPut("newAppUrl", HOST + "download/yuepai-" + newest + ".apk"));
	}

	/** Compares dotted versions part by part, as numbers; a missing part counts as 0. */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(part(x, i), part(y, i));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int part(String[] parts, int i) {
		return i < parts.length && parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0;
	}

	private static JSONObject chatConnection(String toUid) {
		if (!"1".equals(status.get(toUid))) {
			return ok("对方不在线", new JSONObject().fluentPut("isContinue", 0).fluentPut("msg", "对方不在线"));
		}
		String chatId = String.valueOf(++lastChatId);
		chatStarts.put(chatId, System.currentTimeMillis());
		return ok("连接成功", new JSONObject().fluentPut("chatId", chatId).fluentPut("isContinue", 1)
				.fluentPut("surplusTime", String.valueOf(allowance())));
	}

	private static JSONObject videoChatHeart(String chatId) {
		Long start = chatStarts.get(chatId);
		if (start == null) {
			return fail("视频聊天不存在(107)");
		}
		long left = Math.max(0, allowance() - (System.currentTimeMillis() - start) / 1000);
		return ok(left > 0 ? "聊天中" : "聊天时间已用完", new JSONObject().fluentPut("chatId", chatId)
				.fluentPut("isContinue", left > 0 ? 1 : 0).fluentPut("surplusTime", String.valueOf(left)));
	}

	private static long allowance() {
		return Long.getLong("photoservice.chatSeconds", 600);
	}

	static synchronized JSONObject online(Map<String, String> q) {
		String s = q.get("status");
		if (!"0".equals(s) && !"1".equals(s)) {
			return fail("状态错误(105)");
		}
		status.put(q.get("uid"), s);
		return ok("1".equals(s) ? "已上线" : "已下线", null);
	}

	/** Serves /download/NAME: the name repeated to 32 KB, sent with its Content-Length. */
	private static void download(HttpExchange ex) throws IOException {
		byte[] name = ex.getRequestURI().getPath().getBytes(StandardCharsets.UTF_8);
		byte[] file = new byte[32 * 1024];
		for (int i = 0; i < file.length; i++) {
			file[i] = name[i % name.length];
		}
		ex.sendResponseHeaders(200, file.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(file);
		}
	}

	private static JSONObject ok(String msg, JSONObject data) {
		return new JSONObject().fluentPut("isok", 1).fluentPut("msg", msg).fluentPut("data", data == null ? new JSONObject() : data);
	}

	private static JSONObject fail(String msg) {
		return new JSONObject().fluentPut("isok", 0).fluentPut("msg", msg).fluentPut("data", new JSONObject());
	}

	private static void answer(HttpExchange ex, JSONObject json) throws IOException {
		byte[] out = json.toJSONString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static String body(HttpExchange ex) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (InputStream is = ex.getRequestBody()) {
			is.transferTo(bos);
		}
		return bos.toString(StandardCharsets.UTF_8);
	}

	private static Map<String, String> query(String s) {
		Map<String, String> map = new HashMap<>();
		if (s != null && !s.isEmpty()) {
			for (String pair : s.split("&")) {
				int eq = pair.indexOf('=');
				map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	static String md5(String s) {
		try {
			return String.format("%032x", new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
