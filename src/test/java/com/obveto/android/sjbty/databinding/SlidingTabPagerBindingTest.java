package com.obveto.android.sjbty.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;

import com.obveto.android.sjbty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlidingTabPagerBindingTest {

    @Test
    public void inflateBindsEachViewOfItsLayout() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SlidingTabPagerBinding binding = SlidingTabPagerBinding.inflate(LayoutInflater.from(activity));
        assertSame(binding.getRoot(), binding.contentLayout);
        assertSame(binding.getRoot().findViewById(R.id.zz3), binding.pager);
        assertSame(binding.getRoot().findViewById(R.id.zze), binding.tabLayout);
        assertNotNull(binding.placeholder);
        assertNotNull(binding.title);
        assertNotNull(binding.icon);
        assertNotNull(binding.actionIcon);
    }
}
