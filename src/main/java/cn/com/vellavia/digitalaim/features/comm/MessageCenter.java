/*
 * Keeps the camera's last reported status and whether the last request reached it. The
 * once-a-second status poll, started by the first connect, and every send share one scheduled
 * thread, so a poll never runs alongside a command. Each answer, parsed as Properties, replaces
 * the whole status at once, so readers on other threads see either the old map or the new one.
 * Every attempt, whether it failed or not, posts a DeviceStatusEvent on the main thread.
 */
package cn.com.vellavia.digitalaim.features.comm;

import cn.com.vellavia.digitalaim.eventbus.BusProvider;
import cn.com.vellavia.digitalaim.eventbus.events.DeviceStatusEvent;
import cn.com.vellavia.digitalaim.features.common.MainThread;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The link to the camera. Commands go out one at a time off the main thread; the camera answers
 * each with its whole status, one key=value a line, which is kept and announced with a
 * DeviceStatusEvent. The status is also asked for every second, so a camera that stops answering
 * shows as disconnected.
 */
public class MessageCenter {
	private static final MessageCenter sInstance = new MessageCenter();

	private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
	private volatile String mAddress;
	private volatile Properties mStatus = new Properties();
	private volatile boolean mConnected;

	public static MessageCenter getInstance() {
		return sInstance;
	}

	/**
	 * Talks to the camera at address, such as http://127.0.0.1:18086, from now on.
	 */
	public synchronized void connect(String address) {
		if (mAddress == null) {
			// Only the first connect starts polling; later calls just change the address, which
			// the next request reads.
			mExecutor.scheduleWithFixedDelay(() -> send("status"), 0, 1, TimeUnit.SECONDS);
		}
		mAddress = address;
	}

	public String getAddress() {
		return mAddress;
	}

	public boolean isDeviceConnected() {
		return mConnected;
	}

	/**
	 * 0 no card, 1 ready, 2 not formatted.
	 */
	public int getCardStatus() {
		return getStatus("card");
	}

	public int getStatus(String key) {
		// A key the camera did not report counts as 0, so before the first answer the card reads
		// as missing.
		return Integer.parseInt(mStatus.getProperty(key, "0"));
	}

	public String getSetting(String key) {
		// A setting the camera did not report reads as "-".
		return mStatus.getProperty(key, "-");
	}

	public void send(final String command) {
		mExecutor.execute(() -> {
			try (BufferedReader reader = get(command)) {
				Properties status = new Properties();
				status.load(reader);
				// Assigned only after a full parse, so a failed read keeps the previous status.
				mStatus = status;
				mConnected = true;
			} catch (IOException e) {
				mConnected = false;
			}
			MainThread.post(() -> BusProvider.getBus().post(new DeviceStatusEvent()));
		});
	}

	/**
	 * The camera's answer to path; it blocks, so call it off the main thread.
	 */
	public BufferedReader get(String path) throws IOException {
		URLConnection connection = new URL(mAddress + "/" + path).openConnection();
		connection.setConnectTimeout(2000);
		connection.setReadTimeout(5000);
		return new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
	}
}
