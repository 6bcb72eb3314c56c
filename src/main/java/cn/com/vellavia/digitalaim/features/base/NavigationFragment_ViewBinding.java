/*
 * Binds mNavigationBar of a NavigationFragment to the navigation_bar view found in source, and
 * clears it again on unbind.
 */
package cn.com.vellavia.digitalaim.features.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.vellavia.digitalaim.R;

public class NavigationFragment_ViewBinding implements Unbinder {
	private NavigationFragment target;

	public NavigationFragment_ViewBinding(NavigationFragment target, View source) {
		this.target = target;

		target.mNavigationBar = Utils.findRequiredView(source, R.id.navigation_bar, "field 'mNavigationBar'");
	}

	@Override
	public void unbind() {
		NavigationFragment target = this.target;
		// A second unbind fails here, because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mNavigationBar = null;
	}
}
