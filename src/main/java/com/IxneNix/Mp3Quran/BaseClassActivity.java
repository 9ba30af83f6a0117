package com.IxneNix.Mp3Quran;

import android.os.Bundle;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.TorviRia.Mp3Quran.R;

/**
 * Base of the app's screens: the content is a DrawerLayout with a side panel at the start edge.
 * Subclasses add their own content to mDrawer at index 0, under the panel.
 */
public class BaseClassActivity extends FragmentActivity {

	protected DrawerLayout mDrawer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_drawer_layout);
		mDrawer = findViewById(R.id.drawer_layout);
	}
}
