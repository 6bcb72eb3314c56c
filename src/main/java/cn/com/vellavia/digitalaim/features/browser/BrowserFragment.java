/*
 * Builds a two-tab browser screen. On view creation it binds the tab strip and pager, fills an
 * adapter with a device-side page and a local page plus their titles, and links the tabs to the
 * pager. The binder obtained in onCreateView is released in onDestroyView, so the view fields are
 * valid only between those two calls.
 */
package cn.com.vellavia.digitalaim.features.browser;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.vellavia.digitalaim.R;
import cn.com.vellavia.digitalaim.features.base.NavigationFragment;

import java.util.ArrayList;
import java.util.List;

public class BrowserFragment extends NavigationFragment {

	private static final String TAG = BrowserFragment.class.getSimpleName();
	private Unbinder mUnbinder;
	TabLayout mTabLayout;
	ViewPager mViewPager;

	private BrowserPagerAdapter mBrowserPagerAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// Binding runs on the root view returned by the parent class, so mTabLayout and mViewPager
		// are set from here on.
		mUnbinder = ButterKnife.bind(this, rootView);

		List<Fragment> fragmentList = new ArrayList<>(2);
		List<String> titleList = new ArrayList<>(2);

		// Both lists are filled in step, so index 0 pairs the device page with its title and index
		// 1 pairs the local page with its title.
		fragmentList.add(new RemoteBrowserFragment());
		titleList.add(getResources().getString(R.string.browser_tab_device));
		fragmentList.add(new LocalBrowserFragment());
		titleList.add(getResources().getString(R.string.browser_tab_local));

		mBrowserPagerAdapter = new BrowserPagerAdapter(getChildFragmentManager(), fragmentList, titleList);

		mViewPager.setAdapter(mBrowserPagerAdapter);
		// Tabs are built from the pager's adapter, so this must come after setAdapter.
		mTabLayout.setupWithViewPager(mViewPager);

		return rootView;
	}

	@Override
	public View initFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_browser, container, true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		configNavigationBar();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mUnbinder.unbind();
	}

	private void configNavigationBar() {
	}
}
