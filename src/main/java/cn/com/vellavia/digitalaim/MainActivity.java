/*
 * Hosts one fragment at a time in main_container: the previewer on a fresh start or on its button,
 * the browser on the other button. MessageCenter is pointed at the camera_address resource before
 * any fragment exists, so the previewer's live path and the status polling have an address.
 * Showing the browser also posts a BrowserSelectedEvent once the browser's view has been laid out.
 */
package cn.com.vellavia.digitalaim;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import cn.com.vellavia.digitalaim.eventbus.BusProvider;
import cn.com.vellavia.digitalaim.eventbus.events.BrowserSelectedEvent;
import cn.com.vellavia.digitalaim.features.browser.BrowserFragment;
import cn.com.vellavia.digitalaim.features.comm.MessageCenter;
import cn.com.vellavia.digitalaim.features.preview.PreviewerFragment;

/**
 * Shows the previewer first; the buttons below switch between the previewer and the browser.
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		MessageCenter.getInstance().connect(getString(R.string.camera_address));
		findViewById(R.id.main_previewer_button).setOnClickListener(view -> show(new PreviewerFragment()));
		findViewById(R.id.main_browser_button).setOnClickListener(view -> showBrowser());
		// After a recreation the fragment manager brings back the fragment that was shown, so only
		// a fresh start adds the previewer here.
		if (savedInstanceState == null) {
			show(new PreviewerFragment());
		}
	}

	private void show(Fragment fragment) {
		getFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
		// Runs the replace at once, so the new fragment's view exists when show returns;
		// showBrowser reads that view right after.
		getFragmentManager().executePendingTransactions();
	}

	private void showBrowser() {
		BrowserFragment browserFragment = new BrowserFragment();
		show(browserFragment);
		// The pager adds the tab pages when it is first laid out, so the event waits for that.
		final ViewTreeObserver observer = browserFragment.getView().getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removed first, so the event is posted once per selection and not again on every
				// later layout.
				observer.removeOnGlobalLayoutListener(this);
				BusProvider.getBus().post(new BrowserSelectedEvent());
			}
		});
	}
}
