package com.callatix.twrpexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.callatix.flakiactionbar.SettingsiIkona;
import com.callatix.flakiactionbar.ViewIds;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsTheBarOverTheStorageList() {
		new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
		AppDriver app = new AppDriver();

		assertTrue(app.activity.findViewById(ViewIds.settingsButton2) instanceof SettingsiIkona);
		assertNotNull(app.findText("Backup Explorer"));
		ListView list = app.list();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("[Download]", app.names().toString());
	}
}
