package cn.com.vellavia.digitalaim;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;

/**
 * Stand-in for the Wi-Fi camera: an HTTP server on 127.0.0.1 that keeps the camera's state (its
 * settings, zoom, battery, card status 0 no card / 1 ready / 2 not formatted, free storage in MB,
 * recording and busy) and the photos and videos on its card. Commands:
 * status, set?KEY=VALUE (a setting or zoom), record?on=1|0, photo: each answers the whole status,
 * a key=value a line; list?kind=photo|video: name, size and thumbnail address a line;
 * thumb?name=NAME and live: a small PNG image. A command that the state does not allow
 * changes nothing.
 */
public class CameraStandIn {
	private final HttpServer mServer;
	private final Properties mStatus = new Properties();
	private final List<String[]> mFiles = new ArrayList<>();

	public CameraStandIn(int port) throws IOException {
		String[] state = {"battery", "80", "card", "1", "storage", "4000", "recording", "0", "busy", "0",
				"zoom", "0", "zoom_max", "5", "preview_resolution", "720P", "preview_quality", "High",
				"video_wb", "Auto", "video_resolution", "1080P30", "photo_wb", "Auto",
				"photo_resolution", "12M", "photo_burst", "Off", "photo_timelapse", "Off"};
		for (int i = 0; i < state.length; i += 2) {
			mStatus.setProperty(state[i], state[i + 1]);
		}
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.createContext("/", this::handle);
		mServer.start();
	}

	/**
	 * Sets battery, card or storage, as the camera itself would report them.
	 */
	public synchronized void set(String key, Object value) {
		mStatus.setProperty(key, String.valueOf(value));
	}

	public synchronized String get(String key) {
		return mStatus.getProperty(key);
	}

	/**
	 * Stores a new file of kind photo or video, taking its room from the free storage.
	 */
	public synchronized void addFile(String kind, int megabytes) {
		int number = mFiles.size() + 1;
		String name = String.format(kind.equals("photo") ? "IMG_%04d.JPG" : "MOV_%04d.MP4", number);
		mFiles.add(new String[] {kind, name, String.valueOf(megabytes * 1000000L + number)});
		set("storage", Integer.parseInt(get("storage")) - megabytes);
	}

	public synchronized int count(String kind) {
		return list(kind, "").size();
	}

	public void stop() {
		mServer.stop(0);
	}

	private synchronized List<String> list(String kind, String thumbAddress) {
		List<String> lines = new ArrayList<>();
		for (String[] file : mFiles) {
			if (file[0].equals(kind)) {
				lines.add(file[1] + "\t" + file[2] + "\t" + thumbAddress + file[1]);
			}
		}
		return lines;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String command = exchange.getRequestURI().getPath().substring(1);
		String[] query = String.valueOf(exchange.getRequestURI().getQuery()).split("=", 2);
		boolean ready = get("card").equals("1") && get("busy").equals("0") && Integer.parseInt(get("storage")) > 0;
		if (command.equals("list")) {
			String thumbAddress = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/thumb?name=";
			reply(exchange, 200, String.join("\n", list(query[1], thumbAddress)).getBytes(StandardCharsets.UTF_8));
			return;
		} else if (command.equals("thumb") || command.equals("live")) {
			BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
			Graphics graphics = image.getGraphics();
			graphics.setColor(new Color(query[query.length - 1].hashCode()));
			graphics.fillRect(0, 0, 160, 120);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			reply(exchange, 200, png.toByteArray());
			return;
		} else if (command.equals("set") && query[0].equals("zoom")) {
			int zoom = Integer.parseInt(query[1]);
			if (zoom >= 0 && zoom <= Integer.parseInt(get("zoom_max"))) {
				set("zoom", zoom);
			}
		} else if (command.equals("set") && query[0].matches("(preview|video|photo)_.*") && get(query[0]) != null) {
			set(query[0], query[1]);
		} else if (command.equals("record") && query[1].equals("1") && ready) {
			set("recording", 1);
			set("busy", 1);
		} else if (command.equals("record") && query[1].equals("0") && get("recording").equals("1")) {
			addFile("video", 50);
			set("recording", 0);
			set("busy", 0);
		} else if (command.equals("photo") && ready) {
			addFile("photo", 3);
		} else if (!command.matches("status|set|record|photo")) {
			reply(exchange, 404, new byte[0]);
			return;
		}
		StringWriter status = new StringWriter();
		mStatus.store(status, null);
		reply(exchange, 200, status.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
