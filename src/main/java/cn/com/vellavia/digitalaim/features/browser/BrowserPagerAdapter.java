/*
 * Feeds a ViewPager from a fixed list of fragments, with titles at the same positions. A page
 * appears by adding its fragment into the pager's own container through the fragment manager and
 * disappears by removing it; the pager then matches each child view to its page through the
 * fragment's view.
 */
package cn.com.vellavia.digitalaim.features.browser;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of android.app fragments, each added to fragmentManager in the pager when the pager needs
 * it, titled from the parallel titleList.
 */
public class BrowserPagerAdapter extends PagerAdapter {
	private final FragmentManager mFragmentManager;
	private final List<Fragment> mFragmentList;
	private final List<String> mTitleList;

	public BrowserPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList, List<String> titleList) {
		mFragmentManager = fragmentManager;
		mFragmentList = fragmentList;
		mTitleList = titleList;
	}

	@Override
	public int getCount() {
		return mFragmentList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitleList.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = mFragmentList.get(position);
		// commitAllowingStateLoss lets pages come and go even after the host's state has been
		// saved.
		mFragmentManager.beginTransaction().add(container.getId(), fragment).commitAllowingStateLoss();
		// Runs the add at once so the fragment's view exists before the pager calls
		// isViewFromObject.
		mFragmentManager.executePendingTransactions();
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		mFragmentManager.beginTransaction().remove((Fragment) object).commitAllowingStateLoss();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}
}
