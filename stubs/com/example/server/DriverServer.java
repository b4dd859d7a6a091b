package com.example.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the app's server (HttpName.DE, mobile/index.php?act=A&op=O), which cannot be had:
 * a small HTTP server on 127.0.0.1 that keeps drivers, codes, keys, pictures and charter orders in
 * memory and answers with the JSON that the app's beans read. The code that would go out by SMS
 * is printed, and a test reads it with codeFor; passengers are outside the app, so orders come in
 * through addOrder.
 */
public class DriverServer implements HttpHandler {
	private static final int PAGE = 5;
	/** The register steps' slots 1-6 and the qualification screen's flags 1-5, as picture names. */
	private static final String[] SLOTS = { "driver_xsz", "driver_jsz", "healthy_img", "yun_yin", "bao_yang", "other_img" };
	private static final String[] FLAGS = { "driver_xsz", "driver_jsz", "healthy_img", "bao_yang", "yun_yin" };
	private static final String[] INFO = { "driver_name", "area", "car_number", "car_type", "cong_ye", "premission" };

	private final Map<String, Driver> drivers = new LinkedHashMap<String, Driver>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, Driver> keys = new HashMap<String, Driver>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Random random = new Random();
	private HttpServer server;

	private static class Driver {
		String id, password;
		Map<String, String> info = new HashMap<String, String>();
		Map<String, String> pictures = new HashMap<String, String>();
		List<Map<String, String>> orders = new ArrayList<Map<String, String>>();
	}

	/** Starts on 127.0.0.1 at the port (0: any free one) and returns the address for HttpName.DE. */
	public String start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
		return host() + "/mobile/index.php";
	}

	public void stop() {
		server.stop(0);
	}

	private String host() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** The code last sent to the phone, in place of reading the SMS. */
	public synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	/** A passenger's charter order for the driver with that phone. */
	public synchronized void addOrder(String phone, String start, String end, String passenger, String state) {
		Map<String, String> order = new LinkedHashMap<String, String>();
		String sn = String.valueOf(System.nanoTime());
		order.put("order_sn", sn);
		order.put("pay_sn", "P" + sn);
		order.put("order_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		order.put("start_point", start);
		order.put("end_point", end);
		order.put("phone_number", passenger);
		order.put("state", state);
		drivers.get(phone).orders.add(order);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] reply = null;
		String type = "application/json; charset=utf-8";
		synchronized (this) {
			if (path.startsWith("/files/")) {
				reply = files.get(path.substring(7));
				type = "image/jpeg";
			} else if (path.equals("/mobile/index.php")) {
				Map<String, String> params = new HashMap<String, String>();
				Map<String, byte[]> upload = new HashMap<String, byte[]>();
				parse(exchange, params, upload);
				Object answer = answer(params.get("act") + "/" + params.get("op"), params,
						upload.isEmpty() ? null : upload.values().iterator().next());
				if (answer != null) {
					reply = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
				}
			}
		}
		if (reply == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private Object answer(String call, Map<String, String> p, byte[] file) {
		String phone = p.get("phone_number");
		Driver driver = phone == null ? null : drivers.get(phone);
		if (call.startsWith("driver_register/driver_i")) {
			driver = byId(p.get("driver_id"));
		} else if (call.startsWith("driver_map/")) {
			driver = keys.get(p.get("key"));
		}
		Map<String, Object> datas = new LinkedHashMap<String, Object>();
		if (call.equals("driver_register/getCode")) {
			if (driver != null && driver.password != null) {
				return reply("200", msg("用户已经存在"));
			}
			sendCode(phone);
			return reply("200", msg("1"));
		} else if (call.equals("driver_register/checkCode")) {
			if (!codeMatches(p)) {
				return reply("200", msg("验证码错误"));
			}
			if (driver == null) {
				driver = new Driver();
				driver.id = String.valueOf(drivers.size() + 1);
				drivers.put(phone, driver);
			}
			datas.put("driver_id", driver.id);
			datas.put("msg", "验证成功");
			return reply("200", datas);
		} else if (call.equals("driver_register/setMessage")) {
			if (driver == null || p.get("password") == null) {
				return reply("200", msg("设置失败"));
			}
			driver.password = p.get("password");
			return reply("200", msg("设置成功"));
		} else if (call.equals("driver_register/driver_img")) {
			return reply("200", store(driver, "driver_img", file));
		} else if (call.equals("driver_register/driver_info")) {
			for (String field : INFO) {
				if (driver == null || p.get(field) == null || p.get(field).length() == 0) {
					return reply("400", msg("资料不完整"));
				}
				driver.info.put(field, p.get(field));
			}
			driver.info.put("number", p.get("number"));
			return reply("200", msg("提交成功"));
		} else if (call.equals("driver_register/driver_imgs")) {
			return reply("200", store(driver, slot(SLOTS, p.get("flag")), file));
		} else if (call.equals("driver_register/login")) {
			if (driver == null || driver.password == null || !driver.password.equals(p.get("password"))) {
				datas.put("error", "账号或密码错误");
				return reply("200", datas);
			}
			String key = UUID.randomUUID().toString().replace("-", "");
			keys.put(key, driver);
			datas.put("key", key);
			datas.put("driver_id", driver.id);
			datas.put("driver_name", driver.info.get("driver_name"));
			datas.put("driver_img", picture(driver, "driver_img"));
			int premission = Integer.parseInt(driver.info.containsKey("premission") ? driver.info.get("premission") : "0");
			for (int i = 0; i < 4; i++) {
				datas.put("premission_" + (i + 1), (premission >> i & 1) + "");
			}
			for (String name : FLAGS) {
				datas.put(name, picture(driver, name));
			}
			return reply("200", datas);
		} else if (call.equals("driver_register/reset")) {
			if (driver == null || driver.password == null) {
				return reply("200", msg("该手机号未注册"));
			}
			sendCode(phone);
			return reply("200", msg("验证码已发送"));
		} else if (call.equals("driver_register/checkCode1")) {
			if (driver == null || !codeMatches(p) || p.get("password") == null) {
				return reply("200", msg("验证码错误"));
			}
			driver.password = p.get("password");
			codes.remove(phone);
			return reply("200", msg("重置成功"));
		} else if (call.equals("driver_map/driver_imgs")) {
			return reply(200, store(driver, slot(FLAGS, p.get("flag")), file));
		} else if (call.equals("driver_map/chart_bus_order_list")) {
			if (driver == null) {
				return reply(400, "key无效");
			}
			int page = p.get("curpage") == null ? 1 : Integer.parseInt(p.get("curpage"));
			int from = Math.min((page - 1) * PAGE, driver.orders.size());
			int to = Math.min(page * PAGE, driver.orders.size());
			datas.put("order_list", driver.orders.subList(from, to));
			Map<String, Object> reply = reply(200, datas);
			reply.put("hasmore", to < driver.orders.size());
			return reply;
		} else if (call.equals("driver_map/order_over")) {
			for (int i = 0; driver != null && i < driver.orders.size(); i++) {
				Map<String, String> order = driver.orders.get(i);
				if (order.get("order_sn").equals(p.get("order_sn")) && order.get("pay_sn").equals(p.get("pay_sn"))) {
					order.put("state", "已完成");
					return reply(200, "订单完成");
				}
			}
			return reply(200, "订单不存在");
		}
		return null;
	}

	private static Map<String, Object> reply(Object code, Object datas) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("code", code);
		reply.put("datas", datas);
		return reply;
	}

	private static Map<String, Object> msg(String msg) {
		Map<String, Object> datas = new LinkedHashMap<String, Object>();
		datas.put("msg", msg);
		return datas;
	}

	private void sendCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("SMS to " + phone + ": " + code);
	}

	private boolean codeMatches(Map<String, String> p) {
		String code = codes.get(p.get("phone_number"));
		return code != null && code.equals(p.get("code"));
	}

	private Driver byId(String id) {
		for (Driver driver : drivers.values()) {
			if (driver.id.equals(id)) {
				return driver;
			}
		}
		return null;
	}

	private static String slot(String[] names, String flag) {
		try {
			return names[Integer.parseInt(flag) - 1];
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Keeps the picture under a new name that is served back by GET; "1" when stored, else "0". */
	private String store(Driver driver, String name, byte[] file) {
		if (driver == null || name == null || file == null) {
			return "0";
		}
		String fileName = UUID.randomUUID() + ".jpg";
		files.put(fileName, file);
		driver.pictures.put(name, host() + "/files/" + fileName);
		return "1";
	}

	private static String picture(Driver driver, String name) {
		return driver.pictures.containsKey(name) ? driver.pictures.get(name) : "";
	}

	/** Parameters from the query and from a url-encoded or multipart body; file parts go to upload. */
	private static void parse(HttpExchange exchange, Map<String, String> params, Map<String, byte[]> upload)
			throws IOException {
		decode(exchange.getRequestURI().getRawQuery(), params);
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type == null) {
			return;
		}
		if (!type.startsWith("multipart/form-data")) {
			decode(new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1), params);
			return;
		}
		// ISO-8859-1 keeps one char a byte, so file parts come back unchanged
		String body = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			int name = head.indexOf("name=\"") + 6;
			String field = head.substring(name, head.indexOf('"', name));
			if (head.contains("filename=")) {
				upload.put(field, value);
			} else {
				params.put(field, new String(value, StandardCharsets.UTF_8));
			}
		}
	}

	private static void decode(String query, Map<String, String> params) throws IOException {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}
}
