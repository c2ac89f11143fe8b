package com.doodlemobile.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Plain stand-in for the cross-promotion ad server that the game center asks for its full screen
 * game (http://f2.gameserver.example/feature_server/fullScreen/get.php). It runs on this machine;
 * the client finds it through the system property "adserver.host" (host:port).
 *
 * It keeps a list of promoted apps and, per device, which of them it offers: a device gets the
 * first app that is not among its installed games; once it reports a click ("clicked" = 1) it
 * is offered the next one. The answer has the form the client parses:
 * {"retcode":0,"message":"ok","game":{"package","image","index","times","entiretimes","lastmodified"}},
 * or "you have installed all fs games." when nothing is left. The image URL points back here,
 * where a plain placeholder PNG (one colour per app; "_l" names are landscape) is drawn.
 */
public class FullScreenAdServer {

	public static final String GET_PATH = "/feature_server/fullScreen/get.php";
	public static final String IMAGE_PATH = "/feature_server/fullScreen/images/";

	private final List<String> apps;
	private final Map<String, Integer> offered = new HashMap<String, Integer>();
	private final Map<String, Integer> shown = new HashMap<String, Integer>();
	private HttpServer server;

	public FullScreenAdServer(String... apps) {
		this.apps = new ArrayList<String>(Arrays.asList(apps));
	}

	/** Starts on a free port of the loopback interface (or the given port, if not 0). */
	public FullScreenAdServer start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(GET_PATH, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = parseForm(exchange.getRequestBody());
				reply(exchange, 200, "application/json", answer(form).getBytes(StandardCharsets.UTF_8));
			}
		});
		server.createContext(IMAGE_PATH, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String file = exchange.getRequestURI().getPath().substring(IMAGE_PATH.length());
				String pkg = file.replaceAll("(_l)?\\.(png|jpg)$", "");
				if (!apps.contains(pkg)) {
					reply(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
				} else {
					reply(exchange, 200, "image/png", image(pkg, file.contains("_l.")));
				}
			}
		});
		server.start();
		return this;
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** host:port to put in the "adserver.host" property. */
	public String getAuthority() {
		InetSocketAddress address = server.getAddress();
		return address.getAddress().getHostAddress() + ":" + address.getPort();
	}

	synchronized String answer(Map<String, String> form) {
		String device = form.containsKey("deviceId") ? form.get("deviceId") : "";
		List<String> installed = new ArrayList<String>();
		String games = form.get("installedGames");
		if (games != null && games.length() > 0) {
			installed.addAll(Arrays.asList(games.split(",")));
		}
		int start = offered.containsKey(device) ? offered.get(device) : 0;
		if ("1".equals(form.get("clicked"))) {
			start++;
		}
		for (int i = 0; i < apps.size(); i++) {
			int index = (start + i) % apps.size();
			String pkg = apps.get(index);
			if (!installed.contains(pkg)) {
				offered.put(device, index);
				String key = device + "/" + pkg;
				int times = (shown.containsKey(key) ? shown.get(key) : 0) + 1;
				shown.put(key, times);
				return "{\"retcode\":0,\"message\":\"ok\",\"game\":{\"package\":\"" + pkg
						+ "\",\"image\":\"http://" + getAuthority() + IMAGE_PATH + pkg + ".png\""
						+ ",\"index\":0,\"times\":1,\"entiretimes\":" + times
						+ ",\"lastmodified\":" + System.currentTimeMillis() + "}}";
			}
		}
		return "{\"retcode\":0,\"message\":\"you have installed all fs games.\"}";
	}

	/** A solid placeholder: 160x96 in landscape, 96x160 otherwise, its colour taken from the name. */
	static byte[] image(String pkg, boolean landscape) throws IOException {
		BufferedImage img = new BufferedImage(landscape ? 160 : 96, landscape ? 96 : 160, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((pkg.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	static Map<String, String> parseForm(InputStream body) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = body.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
			if (pair.length() > 0) {
				int eq = pair.indexOf('=');
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				form.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
