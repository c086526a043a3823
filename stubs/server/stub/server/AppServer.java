/*
 * Stand-in for the app's backend server, `http(s)://<any host>/inte/AppInter.ashx` (the host names in the code
 * are placeholders for this one server), as docs/api.md describes it. It decodes the form (twice) or multipart
 * (once) parameters, checks `Kstr` (logs a mismatch, refuses nothing for it), picks the operation by `type` and
 * does the work on an in-memory store seeded from stubs/server/seed.json. Answers are {code, msg, result}, 100
 * for success, 101 with a message for a refused request. Uploads and seeded images are served under /files/,
 * any other GET gets a small static page (calculator, surroundings). Listens on 127.0.0.1:80 and, with the
 * keystore the build makes (target/stub-server.jks), on 443.
 */
package stub.server;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.*;
import java.util.stream.*;

public class AppServer implements HttpHandler {

	public static final String KEY = System.getProperty("stub.kstr.key", "YOUR_SIGNING_KEY");
	static final Gson G = new Gson();
	static final int CITY = 440300;
	/** Per-type parameters that are in the Kstr signature, in order (docs/api.md 0.3 and 16). */
	static final Map<String, String> SIGNED = new HashMap<>();
	static {
		String[] t = { "100 classId regionid page pagesize id", "101 rid", "102 regionid", "190 querytype regionid",
				"200 querytype regionid", "201 classId regionid page pagesize id", "202 classId id", "203 classId id",
				"204 id querytype buildid", "205 id querytype plateid", "206 id querytype regionid", "210 id", "221 id",
				"230 regionid", "300 regionid", "350 mobile", "360 mobile", "371 id", "373 id", "400 regid", "401 regid",
				"402 mobile", "900 id fType", "901 mobile", "1000 verId" };
		for (String s : t) SIGNED.put(s.substring(0, s.indexOf(' ')), s.substring(s.indexOf(' ') + 1));
	}
	static final String[] NUMERIC = { "roomcount", "hallcount", "toiletcount", "balconycount", "currfloor", "totalfloor",
			"housearea", "totalprice", "plateid", "districtid", "buildid", "innerarea", "baseprice", "avgprice",
			"greenrate", "buildarea", "totalfamily", "shoufu", "yuegong", "maxprice", "minprice", "lat", "lng",
			"isorder", "Smfuncount", "isstow", "houstatus", "minarea", "maxarea" };

	static AppServer instance;

	/** Starts the server once per JVM (the lock and flag are JVM-wide, whatever class loader runs this). */
	public static void start() {
		synchronized (System.class) {
			if (System.getProperty("stub.server.running") != null) return;
			try {
				instance = new AppServer(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")));
				instance.listen();
				System.setProperty("stub.server.running", "1");
			} catch (Exception e) {
				throw new IllegalStateException("stand-in server did not start", e);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in server on 127.0.0.1:80 and :443");
	}

	final JsonObject seed;
	final String files;
	final Path dir = Files.createTempDirectory("stub-server");
	final List<JsonObject> regions, users, houses, buildings, agents, orders, news, messages, assessments;
	final List<JsonObject> posts = new ArrayList<>(), favs = new ArrayList<>(), history = new ArrayList<>(),
			reservations = new ArrayList<>(), feedback = new ArrayList<>(),
			teamMsgs = new ArrayList<>(), traces = new ArrayList<>();
	final Map<String, JsonObject> prefs = new HashMap<>();
	final Map<String, String> sms = new HashMap<>();
	int nextId = 20000;

	AppServer(Path seedFile) throws IOException {
		seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
		files = seed.get("files").getAsString();
		regions = list("regions"); users = list("users"); houses = list("houses"); buildings = list("buildings");
		agents = list("agents"); orders = list("orders"); news = list("news"); messages = list("messages");
		assessments = list("assessments");
		System.setProperty("java.awt.headless", "true");
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
			BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.decode(e.getValue().getAsString()).getRGB();
			for (int x = 0; x < 32; x++) for (int y = 0; y < 32; y++) img.setRGB(x, y, rgb);
			ImageIO.write(img, "png", dir.resolve(e.getKey()).toFile());
		}
	}

	List<JsonObject> list(String k) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : seed.getAsJsonArray(k)) l.add(e.getAsJsonObject());
		return l;
	}

	void listen() throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.http.port", 80)), 50);
		serve(http);
		Path ks = Paths.get(System.getProperty("stub.keystore", "target/stub-server.jks"));
		if (!Files.exists(ks)) { log("no keystore " + ks + ": https off"); return; }
		char[] pw = System.getProperty("stub.storepass", "stubpass").toCharArray();
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(ks)) { store.load(in, pw); }
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(store, pw);
		SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.https.port", 443)), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		serve(https);
	}

	void serve(HttpServer s) {
		s.createContext("/", this);
		s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
		s.start();
	}

	static void log(String s) { System.out.println("[stub-server] " + s); }

	// ---------------------------------------------------------------- HTTP

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if ("POST".equals(ex.getRequestMethod()) && path.endsWith("/inte/AppInter.ashx")) {
				Req r = parse(ex);
				JsonObject out;
				try {
					checkKstr(r);
					synchronized (this) { out = api(r); }
				} catch (Refuse e) {
					out = env(e.code, e.getMessage(), new JsonObject());
				}
				log("type " + r.p.get("type") + " -> " + out.get("code"));
				send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/files/") && Files.isRegularFile(dir.resolve(path.substring(7)).normalize())
					&& dir.resolve(path.substring(7)).normalize().startsWith(dir)) {
				Path f = dir.resolve(path.substring(7)).normalize();
				send(ex, 200, mime(f.toString()), Files.readAllBytes(f));
			} else if (path.equals("/staticimage")) {
				send(ex, 200, "image/png", Files.readAllBytes(dir.resolve("house3.png")));
			} else if ("GET".equals(ex.getRequestMethod()) && !path.startsWith("/files/")) {
				send(ex, 200, "text/html; charset=utf-8", page(ex).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream o = ex.getResponseBody()) { o.write(body); }
	}

	static String mime(String n) {
		String e = n.substring(n.lastIndexOf('.') + 1).toLowerCase();
		switch (e) {
		case "png": return "image/png";
		case "jpg": case "jpeg": return "image/jpeg";
		case "mp4": return "video/mp4";
		case "amr": return "audio/amr";
		case "wav": case "pcm": return "audio/wav";
		case "apk": return "application/vnd.android.package-archive";
		default: return "application/octet-stream";
		}
	}

	/** The calculator page (WebURl.CalueWebURL) and the surroundings page (Matching.aspx?buildid=). */
	String page(HttpExchange ex) {
		String q = ex.getRequestURI().getQuery(), body;
		if (ex.getRequestURI().getPath().endsWith("Matching.aspx")) {
			JsonObject b = byId(buildings, q == null ? "" : q.replaceAll(".*buildid=([^&]*).*", "$1"));
			body = "<h3>周边配套</h3><p>" + (b == null ? "无" : s(b, "address") + "</p><p>" + s(b, "transport") + "</p><p>"
					+ s(b, "education") + "</p><p>" + s(b, "bussiness") + "</p><p>" + b.get("buildconfig")) + "</p>";
		} else {
			body = "<h3>房贷计算器</h3>贷款(万)<input id=a value=100> 年限<input id=n value=30> 年利率%<input id=r value=4.9>"
					+ "<button onclick=\"var g=function(x){return document.getElementById(x).value*1},a=g('a')*1e4,m=g('n')*12,"
					+ "i=g('r')/1200,p=Math.pow(1+i,m);document.getElementById('o').innerText='月供 '+(a*i*p/(p-1)).toFixed(2)+' 元'\">"
					+ "计算</button><p id=o></p>";
		}
		return "<html><head><meta charset=utf-8></head><body>" + body + "</body></html>";
	}

	// ---------------------------------------------------------------- request decoding

	static class Req {
		final Map<String, String> p = new HashMap<>();
		final Map<String, String> fileUrl = new HashMap<>(), fileName = new HashMap<>();
		String uid() { return p.getOrDefault("uId", ""); }
		String key() { return uid().isEmpty() ? "m:" + p.getOrDefault("machine", "") : uid(); }
		String get(String k) { return p.getOrDefault(k, ""); }
		String need(String k) {
			String v = p.get(k);
			if (v == null || v.isEmpty()) throw new Refuse("缺少参数" + k);
			return v;
		}
		int num(String k) { return (int) dnum(k); }
		double dnum(String k) { try { return Double.parseDouble(get(k)); } catch (Exception e) { return 0; } }
		JsonObject json(String k) {
			try { return JsonParser.parseString(need(k)).getAsJsonObject(); }
			catch (Refuse e) { throw e; }
			catch (Exception e) { throw new Refuse("参数" + k + "格式错误"); }
		}
	}

	static class Refuse extends RuntimeException {
		final int code;
		Refuse(String msg) { this(101, msg); }
		Refuse(int code, String msg) { super(msg); this.code = code; }
	}

	Req parse(HttpExchange ex) throws IOException {
		byte[] body;
		try (InputStream in = ex.getRequestBody()) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) b.write(buf, 0, n);
			body = b.toByteArray();
		}
		Req r = new Req();
		String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
		if (ct.startsWith("multipart/") && bm.find()) {
			String s = new String(body, StandardCharsets.ISO_8859_1), b = "--" + bm.group(1);
			for (int pos = s.indexOf(b); pos >= 0 && !s.startsWith("--", pos + b.length());) {
				int hs = pos + b.length() + 2, he = s.indexOf("\r\n\r\n", hs), next = s.indexOf("\r\n" + b, he);
				String h = new String(s.substring(hs, he).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
				String name = group(h, "name=\"([^\"]*)\""), fn = group(h, "filename=\"([^\"]*)\"");
				byte[] data = Arrays.copyOfRange(body, he + 4, next);
				if (fn == null) r.p.put(name, dec(new String(data, StandardCharsets.UTF_8)));
				else { r.fileUrl.put(name, save(fn, data)); r.fileName.put(name, fn); }
				pos = next + 2;
			}
		} else {
			for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
				if (kv.isEmpty()) continue;
				int i = kv.indexOf('=');
				String k = dec(i < 0 ? kv : kv.substring(0, i)), v = i < 0 ? "" : kv.substring(i + 1);
				r.p.put(k, dec(dec(v))); // the app encodes each value once before the form encodes it again
			}
		}
		return r;
	}

	static String group(String s, String re) {
		Matcher m = Pattern.compile(re).matcher(s);
		return m.find() ? m.group(1) : null;
	}

	static String dec(String s) {
		try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
	}

	String save(String name, byte[] data) throws IOException {
		String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".bin";
		String n = UUID.randomUUID().toString().replace("-", "") + ext.replaceAll("[^.A-Za-z0-9]", "");
		Files.write(dir.resolve(n), data);
		return files + n;
	}

	void checkKstr(Req r) {
		String type = r.get("type"), sent = r.p.containsKey("Kstr") ? r.get("Kstr") : r.get("kstr");
		StringBuilder s = new StringBuilder(r.uid());
		for (String k : new String[] { "type", "device", "upt" }) s.append('|').append(r.get(k));
		s.append('|').append(KEY);
		for (String k : new String[] { "nowt", "machine" }) s.append('|').append(r.get(k));
		for (String k : SIGNED.getOrDefault(type, "").split(" "))
			if (!k.isEmpty()) s.append('|').append(r.p.containsKey(k) ? r.get(k) : "null");
		if (!md5(s.toString()).equalsIgnoreCase(sent)) log("Kstr mismatch for type " + type + " (not refused)");
	}

	static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
			return b.toString();
		} catch (Exception e) { throw new IllegalStateException(e); }
	}

	// ---------------------------------------------------------------- JSON helpers

	static JsonObject env(int code, String msg, JsonElement result) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		o.add("result", result);
		return o;
	}

	static JsonObject ok(Object result) { return env(100, "ok", G.toJsonTree(result)); }

	static JsonObject o(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], G.toJsonTree(kv[i + 1]));
		return o;
	}

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static double d(JsonObject o, String k) {
		try { return Double.parseDouble(s(o, k)); } catch (Exception e) { return 0; }
	}

	/** Numbers where the app's entities have int/double fields ("" would break Gson there). */
	static JsonObject numbers(JsonObject o) {
		for (String k : NUMERIC) if (o.has(k)) {
			double v = d(o, k);
			o.addProperty(k, v == Math.rint(v) ? (Number) (long) v : v);
		}
		return o;
	}

	static JsonObject byId(List<JsonObject> l, String id) {
		for (JsonObject o : l) if (s(o, "id").equals(id) && !id.isEmpty()) return o;
		return null;
	}

	static JsonObject found(List<JsonObject> l, String id) {
		JsonObject o = byId(l, id);
		if (o == null) throw new Refuse("记录不存在");
		return o;
	}

	static <T> List<T> page(List<T> l, Req r) {
		int size = r.num("pagesize") > 0 ? r.num("pagesize") : 20, from = Math.max(0, (Math.max(1, r.num("page")) - 1) * size);
		return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
	}

	static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

	/** A viewing day as the booking screen sends it ("MM月dd日 周X", within the coming week) as a full time. */
	static String viewDate(String text) {
		Matcher m = Pattern.compile("(\\d{1,2})月(\\d{1,2})日").matcher(text);
		if (!m.find()) return text;
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR) + (Integer.parseInt(m.group(1)) < c.get(Calendar.MONTH) + 1 ? 1 : 0);
		return String.format("%d-%02d-%02d 00:00:00", year, Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
	}

	String id() { return String.valueOf(++nextId); }

	String name(String code) {
		JsonObject c = seed.getAsJsonObject("codes");
		String k = code.toLowerCase();
		return c.has(k) ? c.get(k).getAsString() : code;
	}

	String region(Object id) { return s(byId(regions, String.valueOf(id)), "title"); }

	String parentOf(String id) { return s(byId(regions, id), "parentid"); }

	// ---------------------------------------------------------------- users

	JsonObject member(JsonObject u) {
		JsonObject m = u.deepCopy();
		m.remove("password");
		String sex = s(u, "sex");
		m.addProperty("sexStr", "M".equals(sex) ? "男" : "F".equals(sex) ? "女" : "保密");
		return m;
	}

	JsonObject user(String field, String value) {
		for (JsonObject u : users) if (!value.isEmpty() && s(u, field).equals(value)) return u;
		return null;
	}

	JsonObject me(Req r) {
		JsonObject u = user("id", r.uid());
		if (u == null) throw new Refuse(161, "请先登录");
		return u;
	}

	JsonObject newUser(String mobile, String password, String name) {
		String id = id();
		JsonObject u = o("id", id, "loginid", id, "mobile", mobile, "password", password, "nickname", name.isEmpty() ? mobile : name,
				"username", name.isEmpty() ? mobile : name, "headUrl", "", "email", "", "address", "", "sex", "O", "utype", 1);
		users.add(u);
		return u;
	}

	/** Publishing while logged out logs the user in: find or create by the phone of the form (api.md 2.8). */
	JsonObject owner(Req r, String phone, String name) {
		if (!r.uid().isEmpty()) return me(r);
		if (phone.isEmpty()) throw new Refuse("缺少手机号");
		JsonObject u = user("mobile", phone);
		return u != null ? u : newUser(phone, "", name);
	}

	JsonObject published(Req r, JsonObject owner, String id, String msg) {
		return env(100, msg, r.uid().isEmpty() ? member(owner) : o("id", id));
	}

	// ---------------------------------------------------------------- houses

	boolean rent(JsonObject h) { return "rent".equals(s(h, "kind")); }

	/** The house as the app reads it: building fields, then its own, then what depends on the caller. */
	JsonObject house(JsonObject h, Req r, boolean list) {
		JsonObject out = new JsonObject(), b = byId(buildings, s(h, "buildid"));
		if (b != null) for (Map.Entry<String, JsonElement> e : b.entrySet()) if (!e.getKey().equals("id")) out.add(e.getKey(), e.getValue());
		for (Map.Entry<String, JsonElement> e : h.entrySet()) out.add(e.getKey(), e.getValue());
		out.addProperty("district", region(s(out, "districtid")));
		out.addProperty("plate", region(s(out, "plateid")));
		out.addProperty("fit", name(s(h, "fitid")).isEmpty() ? s(h, "fit") : name(s(h, "fitid")));
		out.addProperty("resource", name(s(h, "resourceid")));
		out.addProperty("propyearname", name(s(h, "propyearcode")));
		out.addProperty("houstatus", rent(h) ? 1 : 2);
		out.addProperty("tradestatus", rent(h) ? "ztcz" : "ztcs");
		out.addProperty("isstow", r != null && fav(r.key(), s(h, "id")) != null ? 1 : 0);
		out.addProperty("createtime", s(h, "pub_time"));
		out.addProperty("isvideo", s(h, "videoaddr").isEmpty() ? "0" : "1");
		JsonArray photos = h.has("fangwutu") ? h.getAsJsonArray("fangwutu") : new JsonArray();
		String first = photos.size() > 0 ? photos.get(0).getAsString() : "";
		out.addProperty("firstimg", first);
		out.addProperty("photodata", String.valueOf(photos.size()));
		if (list) out.add("imgurl", photos); else out.addProperty("imgurl", first);
		if (!out.has("buildconfig")) out.add("buildconfig", new JsonArray());
		double area = d(h, "housearea"), price = d(h, "totalprice");
		if (!rent(h) && area > 0) {
			out.addProperty("baseprice", Math.round(price * 10000 / area));
			double loan = price * 10000 * 0.7, i = 0.049 / 12, n = 360;
			out.addProperty("shoufu", Math.round(price * 0.3 * 100) / 100.0);
			out.addProperty("yuegong", Math.round(loan * i * Math.pow(1 + i, n) / (Math.pow(1 + i, n) - 1)));
		}
		JsonObject a = agent(s(h, "workid"));
		for (String k : new String[] { "workid", "workname", "worktel", "headimg" }) out.addProperty(k, s(a, k));
		for (String k : new String[] { "hiremethod", "builduse" }) if (s(out, k).isEmpty()) out.addProperty(k, "");
		JsonArray ages = seed.getAsJsonArray("houseage");
		if (d(h, "houseage") >= 1 && d(h, "houseage") <= ages.size()) out.add("houseage", ages.get((int) d(h, "houseage") - 1));
		double lat = r == null ? 0 : r.dnum("lat"), lng = r == null ? 0 : r.dnum("lng");
		out.addProperty("distance", lat > 0 && d(out, "lat") > 0 ? km(lat, lng, d(out, "lat"), d(out, "lng")) : "");
		return numbers(out);
	}

	static String km(double la1, double lo1, double la2, double lo2) {
		double x = Math.toRadians(lo2 - lo1) * Math.cos(Math.toRadians((la1 + la2) / 2)), y = Math.toRadians(la2 - la1);
		double m = Math.sqrt(x * x + y * y) * 6371000;
		return m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000);
	}

	static double dist(double la1, double lo1, double la2, double lo2) {
		double x = Math.toRadians(lo2 - lo1) * Math.cos(Math.toRadians((la1 + la2) / 2)), y = Math.toRadians(la2 - la1);
		return Math.sqrt(x * x + y * y) * 6371;
	}

	JsonObject agent(String workid) {
		for (JsonObject a : agents) if (s(a, "workid").equals(workid)) return a;
		return null;
	}

	JsonObject agentFor(String plateid) {
		String district = parentOf(plateid);
		for (JsonObject a : agents) for (JsonElement p : a.getAsJsonArray("plates"))
			if (p.getAsString().equals(plateid) || p.getAsString().equals(district)) return a;
		return null;
	}

	/** rentKind: true = rent. Filters of api.md 5.4 on on-shelf houses; search may be null. */
	List<JsonObject> search(boolean rentKind, JsonObject q) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject h : houses) {
			if (rent(h) != rentKind || !"1".equals(s(h, "pubstatus"))) continue;
			JsonObject x = house(h, null, false);
			if (q != null && !matches(x, q)) continue;
			l.add(h);
		}
		l.sort((a, b) -> s(b, "pub_time").compareTo(s(a, "pub_time")));
		return l;
	}

	boolean matches(JsonObject x, JsonObject q) {
		String kw = s(q, "keyword").trim(), pid = s(q, "plateid"), fit = s(q, "fit"), hm = s(q, "hiremethod");
		double v;
		if (!kw.isEmpty() && !(s(x, "buildname") + s(x, "title") + s(x, "plate") + s(x, "district")).contains(kw)) return false;
		if (!pid.isEmpty() && !pid.equals("0") && !pid.equals(s(x, "plateid")) && !pid.equals(s(x, "districtid")) && !pid.equals(String.valueOf(CITY))) return false;
		if ((v = d(q, "minprice")) > 0 && d(x, "totalprice") < v) return false;
		if ((v = d(q, "maxprice")) > 0 && d(x, "totalprice") > v) return false;
		if ((v = d(q, "minarea")) > 0 && d(x, "housearea") < v) return false;
		if ((v = d(q, "maxarea")) > 0 && d(x, "housearea") > v) return false;
		if ((v = d(q, "roomcount")) > 0 && (v >= 5 ? d(x, "roomcount") < v : d(x, "roomcount") != v)) return false;
		if (!fit.isEmpty() && !fit.equals("0") && !fit.equals(s(x, "fitid")) && !fit.equals(s(x, "fit"))) return false;
		if (!hm.isEmpty() && !hm.equals("0") && !hm.equals(s(x, "hiremethodid")) && !hm.equals(s(x, "hiremethod"))) return false;
		return !"1".equals(s(q, "isvideo")) || "1".equals(s(x, "isvideo"));
	}

	JsonObject searchInfo(Req r, String k) {
		try { return r.get(k).isEmpty() ? null : JsonParser.parseString(r.get(k)).getAsJsonObject(); }
		catch (Exception e) { throw new Refuse("参数" + k + "格式错误"); }
	}

	JsonArray houseList(List<JsonObject> l, Req r, boolean list) {
		JsonArray a = new JsonArray();
		for (JsonObject h : page(l, r)) a.add(house(h, r, list));
		return a;
	}

	JsonObject myHouse(Req r, String id) {
		JsonObject h = found(houses, id);
		if (!s(h, "ownerid").equals(me(r).get("id").getAsString())) throw new Refuse("无权修改该房源");
		return h;
	}

	/** Fills a house from the publish/edit form (houseinfo of api.md 5.1). */
	void fill(JsonObject h, JsonObject info) {
		for (Map.Entry<String, JsonElement> e : info.entrySet()) h.add(e.getKey(), e.getValue());
		h.add("funddesc", info.has("describe") ? info.get("describe") : h.get("funddesc"));
		if (!s(h, "videoaddr").isEmpty() && s(h, "videopic").isEmpty()) h.addProperty("videopic", files + "house3.png");
		if (!s(h, "hiremethodid").isEmpty() && s(info, "hiremethod").isEmpty()) h.addProperty("hiremethod", name(s(h, "hiremethodid")));
		if (!s(h, "hiremonthid").isEmpty()) h.addProperty("hiremonth", name(s(h, "hiremonthid")));
		if (!s(h, "orientid").isEmpty()) h.addProperty("orientation", name(s(h, "orientid")));
		if (!s(h, "buildtypeid").isEmpty()) h.addProperty("buildtype", name(s(h, "buildtypeid")));
		if (s(h, "title").isEmpty()) h.addProperty("title", s(byId(buildings, s(h, "buildid")), "buildname") + " " + s(h, "roomcount") + "室");
		numbers(h);
	}

	JsonObject building(JsonObject bi) {
		JsonObject b = byId(buildings, s(bi, "buildid"));
		if (b != null) return b;
		String name = s(bi, "buildname").trim(), plate = s(bi, "plateid");
		if (name.isEmpty()) throw new Refuse("缺少小区名称");
		for (JsonObject x : buildings) if (s(x, "buildname").equals(name)) return x;
		b = o("id", Integer.parseInt(id()), "buildname", name, "buildabrr", s(bi, "buildabrr"), "plateid", d(bi, "plateid"),
				"districtid", parentOf(plate).isEmpty() ? CITY : Integer.parseInt(parentOf(plate)), "lat", 0, "lng", 0,
				"address", "", "buildconfig", new JsonArray());
		buildings.add(numbers(b));
		return b;
	}

	// ---------------------------------------------------------------- favourites, history, posts

	JsonObject fav(String key, String houseId) {
		for (JsonObject f : favs) if (s(f, "key").equals(key) && s(f, "houseid").equals(houseId)) return f;
		return null;
	}

	JsonObject post(JsonObject p, JsonObject info, boolean buy) {
		for (Map.Entry<String, JsonElement> e : info.entrySet()) p.add(e.getKey(), e.getValue());
		String plate = s(p, "plateid"), district = s(p, "districtid").isEmpty() ? parentOf(plate) : s(p, "districtid");
		p.addProperty("districtid", district);
		p.addProperty("district", region(district));
		p.addProperty("plate", region(plate));
		p.addProperty("city", region(CITY));
		p.addProperty("fit", s(p, "fitid").isEmpty() ? "不限" : name(s(p, "fitid")));
		p.addProperty("hiremethod", buy ? "" : s(p, "hiremethodid").isEmpty() ? "不限" : name(s(p, "hiremethodid")));
		for (String k : new String[] { "isfiveyear", "istwocert", "isdegree", "audfile", "ownername", "ownerphone" })
			if (!p.has(k) || p.get(k).isJsonNull()) p.addProperty(k, k.startsWith("is") ? "0" : "");
		p.addProperty("buildname", region(plate));
		JsonObject a = agentFor(plate);
		for (String k : new String[] { "workid", "workname", "wyname", "headimg" }) p.addProperty(k, s(a, k));
		return numbers(p);
	}

	void trace(String id, String text) { traces.add(o("pid", id, "content", text, "createtime", now())); }

	JsonObject myPost(Req r, String id) {
		JsonObject p = found(posts, id);
		if (!s(p, "ownerid").equals(me(r).get("id").getAsString())) throw new Refuse("无权修改该信息");
		return p;
	}

	// ---------------------------------------------------------------- dispatcher

	JsonObject api(Req r) {
		String type = r.get("type");
		switch (type) {
		case "100": { // news list or one item
			if (!r.get("id").isEmpty()) return ok(Collections.singletonList(found(news, r.get("id"))));
			return ok(page(news.stream().filter(n -> r.num("classId") == 0 || s(n, "classId").equals(r.get("classId")))
					.collect(Collectors.toList()), r));
		}
		case "101": return ok(regions);
		case "102": return ok(seed.get("ads"));
		case "160": return ok(seed.get("menu"));
		case "161": {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject n : news) l.add(o("id", s(n, "id"), "dbtype", "1", "msgtype", "1", "title", s(n, "title"),
					"zhaiyao", s(n, "newsInfo"), "imgurl", s(n, "imgUrl"), "createtime", s(n, "addTime")));
			return ok(page(l, r));
		}
		case "162": {
			JsonObject m = r.json("msginfo");
			String text = "3".equals(s(m, "dbtype")) ? s(m, "msg") : s(m, "content");
			if (s(m, "content").isEmpty()) throw new Refuse("消息内容为空");
			m.addProperty("key", r.key()); m.addProperty("createtime", now());
			teamMsgs.add(m);
			long n = text.isEmpty() ? 0 : houses.stream().filter(h -> "1".equals(s(h, "pubstatus"))
					&& text.contains(s(byId(buildings, s(h, "buildid")), "buildname"))).count();
			return ok(o("msg", text.isEmpty() ? "已收到您的语音留言，顾问稍后联系您。"
					: "已收到您的留言“" + text + "”" + (n > 0 ? "，该小区现有" + n + "套房源。" : "，顾问稍后联系您。")));
		}
		case "163": {
			JsonObject n = found(news, r.need("action"));
			return ok(o("id", s(n, "id"), "title", s(n, "title"), "content", s(n, "newsInfo"), "createtime", s(n, "addTime"),
					"msgtype", "1", "imgurl", s(n, "imgUrl")));
		}
		case "170": return ok(seed.get("cityconfig"));
		case "190": case "200": {
			JsonObject q = searchInfo(r, "searchInfo");
			JsonObject pref = prefs.get(r.key());
			if ((type.equals("190") || "1".equals(r.get("iscust"))) && pref != null) {
				q = q == null ? new JsonObject() : q;
				for (Map.Entry<String, JsonElement> e : pref.getAsJsonObject("condition").entrySet())
					if (!q.has(e.getKey()) || d(q, e.getKey()) == 0) q.add(e.getKey(), e.getValue());
			}
			if (q != null) for (String k : new String[] { "lat", "lng" }) r.p.putIfAbsent(k, s(q, k));
			return ok(houseList(search(r.num("querytype") == 1, q), r, true));
		}
		case "201": {
			List<JsonObject> src = new ArrayList<>(r.num("classId") == 2 ? history : favs), out = new ArrayList<>();
			Collections.reverse(src);
			for (JsonObject f : src) {
				JsonObject h = byId(houses, s(f, "houseid"));
				if (!s(f, "key").equals(r.key()) || h == null) continue;
				JsonObject x = house(h, r, false);
				x.addProperty("id", s(f, "id")); x.addProperty("houseid", s(h, "id")); x.addProperty("createtime", s(f, "time"));
				out.add(x);
			}
			return ok(page(out, r));
		}
		case "202": {
			found(houses, r.need("id"));
			if (fav(r.key(), r.get("id")) == null) favs.add(o("id", id(), "key", r.key(), "houseid", r.get("id"), "time", now()));
			return ok(o("isstow", 1));
		}
		case "203": favs.remove(fav(r.key(), r.need("id"))); return ok(o("isstow", 0));
		case "204": {
			String bid = r.need("buildid");
			List<JsonObject> l = search(r.num("querytype") == 1, searchInfo(r, "searchinfo")).stream()
					.filter(h -> s(h, "buildid").equals(bid) && !s(h, "id").equals(r.get("id"))).collect(Collectors.toList());
			return ok(houseList(l, r, true));
		}
		case "205": {
			double price = r.dnum("price");
			List<JsonObject> l = search(r.num("querytype") == 1, null).stream().filter(h -> !s(h, "id").equals(r.get("id"))
					&& s(house(h, null, false), "plateid").equals(r.get("plateid"))
					&& (price <= 0 || Math.abs(d(h, "totalprice") - price) <= price * 0.2)).collect(Collectors.toList());
			return ok(houseList(l, r, true));
		}
		case "206": {
			Set<String> seen = new LinkedHashSet<>();
			for (JsonObject v : history) if (!s(v, "key").equals(r.key())) seen.add(s(v, "houseid"));
			List<JsonObject> all = search(r.num("querytype") == 1, null);
			all.removeIf(h -> s(h, "id").equals(r.get("id")));
			List<JsonObject> l = all.stream().filter(h -> seen.contains(s(h, "id"))).collect(Collectors.toList());
			return ok(houseList(l.isEmpty() ? all : l, r, true));
		}
		case "208": return ok(markers(r));
		case "210": case "221": {
			JsonObject h = found(houses, r.need("id"));
			if (rent(h) != type.equals("210")) throw new Refuse("记录不存在");
			history.add(o("id", id(), "key", r.key(), "houseid", s(h, "id"), "time", now()));
			return ok(house(h, r, false));
		}
		case "230": {
			JsonObject q = searchInfo(r, "searchInfo");
			if (q != null && q.has("Keyword")) q.add("keyword", q.get("Keyword"));
			List<JsonObject> l = search(d(q, "Querytype") == 1, q).stream()
					.filter(h -> !s(h, "videoaddr").isEmpty()).collect(Collectors.toList());
			return ok(houseList(l, r, false));
		}
		case "300": {
			String kw = r.get("keyword").trim(), reg = r.get("regionid");
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject b : buildings) {
				if (!(s(b, "buildname").contains(kw) || s(b, "buildabrr").startsWith(kw.toLowerCase()))) continue;
				if (!reg.isEmpty() && !reg.equals("0") && !reg.equals(String.valueOf(CITY)) && !reg.equals(s(b, "plateid")) && !reg.equals(s(b, "districtid"))) continue;
				l.add(o("id", b.get("id"), "buildname", s(b, "buildname"), "plateid", b.get("plateid"), "plate", region(s(b, "plateid")),
						"districtid", b.get("districtid"), "district", region(s(b, "districtid"))));
			}
			return ok(page(l, r));
		}
		case "350": case "360": {
			JsonObject bi = r.json("buildinfo"), info = r.json("houseinfo"), b = building(bi);
			JsonObject u = owner(r, r.need("mobile"), s(info, "ownername"));
			if (d(info, "housearea") <= 0 || d(info, "totalprice") <= 0) throw new Refuse("请填写面积和价格");
			String id = id();
			JsonObject h = o("id", Long.parseLong(id), "kind", type.equals("350") ? "sale" : "rent", "buildid", b.get("id"),
					"ownerid", s(u, "id"), "pubstatus", "1", "pub_time", now());
			fill(h, info);
			JsonObject a = agentFor(s(b, "plateid"));
			h.addProperty("workid", s(a, "workid"));
			houses.add(h);
			return published(r, u, id, "发布成功，经纪人将尽快与您联系");
		}
		case "457": case "458": {
			JsonObject h = myHouse(r, r.need("id"));
			if (rent(h) != type.equals("458")) throw new Refuse("记录不存在");
			fill(h, r.json("reqinfo"));
			return published(r, me(r), s(h, "id"), "修改成功");
		}
		case "370": {
			JsonObject bi = r.json("buildinfo"), info = r.json("houseinfo"), a = o("id", Integer.parseInt(id()));
			for (JsonObject src : new JsonObject[] { bi, info }) for (Map.Entry<String, JsonElement> e : src.entrySet()) a.add(e.getKey(), e.getValue());
			String district = parentOf(s(bi, "plateid"));
			if (!district.isEmpty()) { a.addProperty("districtid", district); a.addProperty("district", region(district)); }
			if (s(a, "plate").isEmpty()) a.addProperty("plate", region(s(bi, "plateid")));
			a.add("currfloor", info.has("currfloor") ? info.get("currfloor") : info.get("currentfloor"));
			JsonObject u = user("id", r.uid());
			double avg = d(byId(buildings, s(bi, "buildid")), "avgprice"); // 元/㎡ of the building: the valuation
			for (Object[] kv : new Object[][] { { "flag", avg > 0 ? 2 : 1 }, { "createtime", now() }, { "uid", r.uid() }, { "machine", r.get("machine") },
					{ "pubstatus", "0" }, { "tipmsg", avg > 0 ? "已估价" : "估价中" }, { "isproxy", "0" }, { "ispublish", "0" } })
				a.add((String) kv[0], G.toJsonTree(kv[1]));
			if (avg > 0) a.addProperty("totalprice", Math.round(avg * d(info, "housearea") / 100) / 100.0);
			if (u != null && s(a, "ownerphone").isEmpty()) a.addProperty("ownerphone", s(u, "mobile"));
			assessments.add(numbers(a));
			return ok(o("id", a.get("id")));
		}
		case "371": {
			JsonObject a = null;
			for (JsonObject x : assessments) if (s(x, "machine").equals(r.get("machine")) && s(x, "uid").isEmpty()) a = x;
			if (!r.get("id").equals("0") && byId(assessments, r.get("id")) != null) a = byId(assessments, r.get("id"));
			if (a == null) throw new Refuse("记录不存在");
			a.addProperty("ownername", r.get("ownername"));
			a.addProperty("ownerphone", r.need("ownerphone"));
			return ok(o("id", a.get("id")));
		}
		case "372": {
			JsonObject u = user("id", r.uid());
			String mobile = r.get("mobile").isEmpty() ? s(u, "mobile") : r.get("mobile");
			List<JsonObject> l = assessments.stream().filter(a -> (!r.uid().isEmpty() && s(a, "uid").equals(r.uid()))
					|| (!mobile.isEmpty() && s(a, "ownerphone").equals(mobile))).collect(Collectors.toList());
			Collections.reverse(l);
			return ok(page(l, r));
		}
		case "373": return ok(found(assessments, r.need("id")));
		case "400": {
			JsonObject u;
			if ("1".equals(r.get("utype"))) {
				u = user("mobile", r.get("mobile").isEmpty() ? r.need("regid") : r.get("mobile"));
				if (u == null || !s(u, "password").equalsIgnoreCase(r.need("password"))) throw new Refuse("账号或密码错误");
			} else {
				u = user("regid", r.need("regid"));
				if (u == null) {
					u = newUser(r.get("mobile"), "", r.get("userName"));
					u.addProperty("regid", r.get("regid")); u.addProperty("headUrl", r.get("headUrl")); u.addProperty("utype", r.num("utype"));
				}
			}
			return ok(member(u));
		}
		case "401": {
			String mobile = r.need("regid");
			if (user("mobile", mobile) != null) throw new Refuse("该手机号已注册");
			return env(100, "注册成功", member(newUser(mobile, r.need("password"), "")));
		}
		case "402": {
			JsonObject u = user("mobile", r.need("mobile"));
			if (u == null) throw new Refuse("该手机号未注册");
			u.addProperty("password", r.need("password"));
			return env(100, "密码已重置", member(u));
		}
		case "403": {
			JsonObject u = me(r), info = r.json("userinfo");
			for (String k : new String[] { "nickname", "sex", "email", "address" }) if (info.has(k)) u.addProperty(k, s(info, k));
			if (!s(info, "imgurl").isEmpty()) u.addProperty("headUrl", s(info, "imgurl"));
			return env(100, "修改成功", member(u));
		}
		case "404":
			if (!s(me(r), "password").equalsIgnoreCase(r.need("password"))) throw new Refuse("原密码错误");
			return ok(o("id", r.uid()));
		case "405": me(r).addProperty("password", r.need("password")); return env(100, "修改成功", o("id", r.uid()));
		case "410":
			return ok(page(messages.stream().filter(m -> s(m, "uid").isEmpty() || s(m, "uid").equals(r.uid())).collect(Collectors.toList()), r));
		case "413": {
			me(r);
			JsonObject c = r.json("condition");
			if (c.has("character") && c.get("character").isJsonPrimitive()) {
				try { c.add("character", JsonParser.parseString(s(c, "character"))); } catch (Exception e) { c.remove("character"); }
			}
			JsonObject old = prefs.get(r.key());
			prefs.put(r.key(), o("id", old == null ? Integer.parseInt(id()) : old.get("id").getAsInt(), "flag", (int) d(c, "flag"), "condition", c));
			return ok(o("id", prefs.get(r.key()).get("id")));
		}
		case "414": {
			JsonObject p = prefs.get(r.key());
			return ok(o("id", p == null ? 0 : p.get("id").getAsInt(), "flag", p == null ? 2 : p.get("flag").getAsInt()));
		}
		case "450": {
			String uid = me(r).get("id").getAsString();
			List<JsonObject> l = houses.stream().filter(h -> s(h, "ownerid").equals(uid) && rent(h) == (r.num("querytype") == 2))
					.collect(Collectors.toList());
			return ok(houseList(l, r, false));
		}
		case "451": case "470": {
			JsonObject pub = r.json("publish");
			JsonObject x = type.equals("451") ? myHouse(r, s(pub, "id")) : myPost(r, s(pub, "id"));
			if (pub.has("isproxy")) x.addProperty("isproxy", String.valueOf((int) d(pub, "isproxy")));
			else {
				x.addProperty("pubstatus", String.valueOf((int) d(pub, "ispublish")));
				x.addProperty("ispublish", String.valueOf((int) d(pub, "ispublish")));
			}
			if (type.equals("470")) trace(s(x, "id"), "1".equals(s(x, "pubstatus")) ? "重新发布" : "停止发布");
			return ok(o("id", s(x, "id"), "pubstatus", s(x, "pubstatus")));
		}
		case "452": case "453": {
			JsonObject info = r.json("reqinfo");
			JsonObject u = owner(r, s(info, "ownerphone"), s(info, "ownername"));
			if (r.fileUrl.containsKey("filename")) info.addProperty("audfile", r.fileUrl.get("filename"));
			String id = id();
			JsonObject p = o("id", id, "kind", type.equals("452") ? "buy" : "rent", "ownerid", s(u, "id"), "pubstatus", "1",
					"ispublish", "1", "isproxy", "0", "tipmsg", "", "createtime", now());
			posts.add(post(p, info, type.equals("452")));
			trace(id, type.equals("452") ? "发布求购" : "发布求租");
			return published(r, u, id, "发布成功，经纪人将尽快与您联系");
		}
		case "454": return ok(found(posts, r.need("id")));
		case "455": case "456": {
			JsonObject p = myPost(r, r.need("id"));
			post(p, r.json("reqinfo"), type.equals("455"));
			trace(s(p, "id"), "修改信息");
			return published(r, me(r), s(p, "id"), "修改成功");
		}
		case "459": {
			String kind = r.num("querytype") == 1 ? "buy" : "rent", uid = me(r).get("id").getAsString();
			return ok(page(posts.stream().filter(p -> s(p, "kind").equals(kind) && s(p, "ownerid").equals(uid)).collect(Collectors.toList()), r));
		}
		case "460": {
			JsonObject a = agent(r.need("wuyeid"));
			if (a == null) throw new Refuse("记录不存在");
			List<JsonObject> l = search(r.num("querytype") == 2, null).stream().filter(h -> s(h, "workid").equals(s(a, "workid"))).collect(Collectors.toList());
			return ok(o("wyname", s(a, "wyname"), "mobile", s(a, "worktel"), "wymgr", s(a, "wymgr"), "regmgr", s(a, "regmgr"),
					"headimg", s(a, "headimg"), "houseinfo", houseList(l, r, false)));
		}
		case "482": {
			JsonObject info = r.json("info"), h = found(houses, s(info, "funid"));
			if (s(info, "date").isEmpty()) throw new Refuse("请选择看房时间");
			JsonObject u = owner(r, s(info, "mobile"), s(info, "username")), x = house(h, r, false);
			JsonObject res = o("id", id(), "uid", s(u, "id"), "date", viewDate(s(info, "date")), "phase", s(info, "phase"), "iscom", s(info, "iscom"),
					"username", s(info, "username"), "mobile", s(info, "mobile"), "houseid", h.get("id"), "flag", rent(h) ? 1 : 2);
			for (String k : new String[] { "buildname", "district", "plate", "totalprice", "roomcount", "workid", "workname", "worktel", "headimg" })
				res.add(k, x.get(k));
			reservations.add(res);
			return published(r, u, s(res, "id"), "预约成功");
		}
		case "484": {
			String uid = me(r).get("id").getAsString();
			List<JsonObject> l = reservations.stream().filter(x -> s(x, "uid").equals(uid)).collect(Collectors.toList());
			Collections.reverse(l);
			return ok(page(l, r));
		}
		case "490": {
			String mid = r.get("mid").isEmpty() ? s(me(r), "mobile") : r.get("mid");
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject x : orders) if (s(x, "mobile").equals(mid)) { JsonObject c = x.deepCopy(); c.remove("flow"); c.remove("evaluate"); l.add(c); }
			return ok(page(l, r));
		}
		case "492": {
			JsonObject c = found(orders, r.need("id")).deepCopy();
			c.remove("evaluate");
			return ok(c);
		}
		case "493": case "494": {
			JsonObject ord = null;
			for (JsonObject x : orders) if (s(x, "ordernum").equals(r.need("ordernum"))) ord = x;
			if (ord == null) throw new Refuse("记录不存在");
			JsonObject ev = ord.getAsJsonObject("evaluate");
			if (type.equals("493")) return ok(ev);
			if (d(ev, "isfinish") == 1) throw new Refuse("该订单已评价");
			for (String k : new String[] { "orginfo", "traceinfo" }) {
				JsonArray in = JsonParser.parseString(r.need(k)).getAsJsonArray(), out = new JsonArray();
				for (JsonElement e : in) out.add(e.isJsonPrimitive() ? JsonParser.parseString(e.getAsString()) : e);
				ev.add(k, out);
			}
			ev.addProperty("othereval", r.get("othereval"));
			ev.addProperty("isfinish", 1);
			return env(100, "评价成功", ev);
		}
		case "520":
			return ok(page(traces.stream().filter(t -> s(t, "pid").equals(r.get("id"))).collect(Collectors.toList()), r));
		case "900": {
			if (r.fileUrl.isEmpty()) throw new Refuse("没有上传文件");
			if (!"4".equals(r.get("fType"))) return ok(o("img", r.fileUrl.values().iterator().next()));
			JsonArray a = new JsonArray();
			for (String k : r.fileUrl.keySet()) a.add(o("status", 1, "oname", r.fileName.get(k), "img", r.fileUrl.get(k)));
			return ok(a);
		}
		case "901": {
			String mobile = r.need("mobile"), code = String.format("%06d", new Random().nextInt(1000000));
			sms.put(mobile, code);
			log("SMS code for " + mobile + ": " + code);
			return env(100, "验证码已发送", o("yzm", code, "code", code, "smscode", code, "mobile", mobile));
		}
		case "910": {
			if (r.get("content").trim().isEmpty()) return o("code", 101, "msg", "请输入内容", "status", "请输入内容");
			feedback.add(o("key", r.key(), "content", r.get("content"), "time", now()));
			return o("code", 100, "msg", "ok", "status", "true");
		}
		case "920": return ok(parseVoice(r.need("text")));
		case "1000": {
			JsonElement u = seed.get("update");
			return ok(u == null || u.isJsonNull() ? o("softName", "", "verId", 0, "verName", "", "downloadUrl", "", "updateInfo", "", "verType", 0) : u);
		}
		default: throw new Refuse("不支持的请求类型" + type);
		}
	}

	JsonArray markers(Req r) {
		JsonObject q = searchInfo(r, "searchInfo");
		boolean rentKind = r.num("querytype") == 1;
		if (q == null) q = new JsonObject();
		if (r.num("plateid") > 0) q.addProperty("plateid", r.get("plateid"));
		double lat = r.dnum("lat"), lng = r.dnum("lng"), km = r.dnum("distance");
		boolean districts = r.num("zoom") < 14;
		Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
		for (JsonObject h : search(rentKind, q)) {
			JsonObject b = byId(buildings, s(h, "buildid"));
			if (b == null || (!r.get("buildid").isEmpty() && !r.get("buildid").equals(s(b, "id")))) continue;
			if (!districts && lat > 0 && km > 0 && dist(lat, lng, d(b, "lat"), d(b, "lng")) > km) continue;
			groups.computeIfAbsent(districts ? s(b, "districtid") : s(b, "id"), k -> new ArrayList<>()).add(b);
		}
		JsonArray a = new JsonArray();
		for (Map.Entry<String, List<JsonObject>> e : groups.entrySet()) {
			List<JsonObject> bs = e.getValue();
			JsonObject b = bs.get(0);
			a.add(o("id", e.getKey(), "name", districts ? region(e.getKey()) : s(b, "buildname"), "num", bs.size(), "flag", districts ? 0 : 1,
					"lat", bs.stream().mapToDouble(x -> d(x, "lat")).average().orElse(0),
					"lng", bs.stream().mapToDouble(x -> d(x, "lng")).average().orElse(0), "plate", region(s(b, "plateid"))));
		}
		return a;
	}

	JsonObject parseVoice(String text) {
		JsonObject o = o("keyword", text);
		Matcher m = Pattern.compile("([1-9一二三四五六])[室房]").matcher(text.replace('两', '二'));
		if (m.find()) {
			String c = m.group(1);
			o.addProperty("roomcount", "一二三四五六".contains(c) ? "一二三四五六".indexOf(c) + 1 : Integer.parseInt(c));
			o.addProperty("tingcount", text.contains("厅") ? 1 : 0);
		}
		for (JsonObject g : regions) {
			String t = s(g, "title"), t2 = t.replaceAll("[区市]$", "");
			if (d(g, "classlayer") > 1 && (text.contains(t) || (t2.length() > 1 && text.contains(t2)))) o.addProperty("plateid", g.get("id").getAsInt());
		}
		for (JsonObject b : buildings) if (text.contains(s(b, "buildname"))) {
			o.addProperty("buildname", s(b, "buildname"));
			o.addProperty("plateid", b.get("plateid").getAsInt());
			o.add("lat", b.get("lat")); o.add("lng", b.get("lng"));
		}
		return o;
	}
}
