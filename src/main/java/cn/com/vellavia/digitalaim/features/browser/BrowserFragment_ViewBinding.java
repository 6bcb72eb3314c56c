/*
 * Binds the tab layout and pager views by id onto a BrowserFragment after the parent binding, and
 * clears them on unbind before handing over to the parent.
 */
package cn.com.vellavia.digitalaim.features.browser;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import cn.com.vellavia.digitalaim.R;
import cn.com.vellavia.digitalaim.features.base.NavigationFragment_ViewBinding;

public class BrowserFragment_ViewBinding extends NavigationFragment_ViewBinding {
	private BrowserFragment target;

	public BrowserFragment_ViewBinding(BrowserFragment target, View source) {
		super(target, source);
		this.target = target;

		target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.browser_tab_layout, "field 'mTabLayout'", TabLayout.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.browser_view_pager, "field 'mViewPager'", ViewPager.class);
	}

	@Override
	public void unbind() {
		BrowserFragment target = this.target;
		// A second unbind fails fast, because target is cleared on the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTabLayout = null;
		target.mViewPager = null;

		// Parent bindings are released last, reversing the order of the constructor.
		super.unbind();
	}
}
