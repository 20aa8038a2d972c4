/*
 * Checks the two seek bar preferences of BSFPreferences. Moving a bar reports its minimum plus the
 * position to the change listener, and stores the raw position under the preference key.
 */
package eu.selteno.components;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceActivity;
import android.view.ViewGroup;
import android.widget.SeekBar;
import eu.selteno.androidsnow.BSFPreferences;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeekBarsTest {

	@Test
	public void seekBarsReportMinPlusPositionAndSaveThePosition() {
		PreferenceActivity settings = Robolectric.buildActivity(BSFPreferences.class).setup().get();
		List<Object> reported = new ArrayList<>();
		SeekBarSnowflakeSize size = (SeekBarSnowflakeSize) settings.findPreference("sb_snowflakesize");
		SeekBarWindowPreference max = (SeekBarWindowPreference) settings.findPreference("sb_snowflakes");
		// The seek bar is the third child of the dialog view that each preference builds.
		SeekBar sizeBar = (SeekBar) ((ViewGroup) size.onCreateDialogView()).getChildAt(2);
		SeekBar maxBar = (SeekBar) ((ViewGroup) max.onCreateDialogView()).getChildAt(2);
		size.setOnPreferenceChangeListener((preference, value) -> reported.add(value));
		max.setOnPreferenceChangeListener((preference, value) -> reported.add(value));
		sizeBar.setProgress(4);
		maxBar.setProgress(30);
		// Size reports 4 + 1 = 5 and the snowflake bar reports 30 + 50 = 80, so their minimums are
		// 1 and 50.
		assertEquals(List.of(5, 80), reported);
		assertEquals(4, size.getSharedPreferences().getInt("sb_snowflakesize", -1));
		assertEquals(30, max.getSharedPreferences().getInt("sb_snowflakes", -1));
		maxBar.setProgress(maxBar.getMax());
		// At its maximum the snowflake bar reports 100, so its positions run up to 50.
		assertEquals(100, reported.get(2));
	}
}
