/*
 * Inflates fragment_navigation and hands its navigation_container to the subclass's
 * initFragmentView, which supplies the page content under the bar.
 */
package cn.com.vellavia.digitalaim.features.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.vellavia.digitalaim.R;

/**
 * A navigation bar above a container that the subclass fills in initFragmentView.
 */
public abstract class NavigationFragment extends Fragment {
	View mNavigationBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_navigation, container, false);
		// The view that initFragmentView returns is not used here, so the subclass has to attach
		// its content to container itself.
		initFragmentView(inflater, (ViewGroup) rootView.findViewById(R.id.navigation_container), savedInstanceState);
		return rootView;
	}

	public abstract View initFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
