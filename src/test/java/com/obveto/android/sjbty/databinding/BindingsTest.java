/*
 * Inflates four generated view bindings with a real activity's inflater. For each one, it checks
 * that the binding's fields are the same view instances that findViewById returns from the
 * inflated root. Where no id is compared, it only checks that the field was bound.
 */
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
public class BindingsTest {

    /**
     * Sets up a fresh activity on every call, so each binding inflates against a themed activity
     * context rather than the bare application.
     */
    private static LayoutInflater inflater() {
        return LayoutInflater.from(Robolectric.setupActivity(Activity.class));
    }

    @Test
    public void slidingTabPagerBindsEachViewOfItsLayout() {
        SlidingTabPagerBinding binding = SlidingTabPagerBinding.inflate(inflater());
        // assertSame rather than assertEquals: the root must itself be the object held in
        // contentLayout, so the layout's top view is bound directly rather than wrapped.
        assertSame(binding.getRoot(), binding.contentLayout);
        assertSame(binding.getRoot().findViewById(R.id.zz3), binding.pager);
        assertSame(binding.getRoot().findViewById(R.id.zze), binding.tabLayout);
        assertNotNull(binding.placeholder);
        assertNotNull(binding.title);
        assertNotNull(binding.icon);
        assertNotNull(binding.actionIcon);
    }

    @Test
    public void labeledRefreshListBindsItsRefreshRootAndLabels() {
        LabeledRefreshListBinding binding = LabeledRefreshListBinding.inflate(inflater());
        assertSame(binding.getRoot(), binding.refreshView);
        assertSame(binding.getRoot().findViewById(R.id.z6z), binding.recyclerView);
        assertSame(binding.getRoot().findViewById(R.id.zdz), binding.sixthLabel);
    }

    @Test
    public void tabRefreshListBindsItsRefreshRootAndTabs() {
        TabRefreshListBinding binding = TabRefreshListBinding.inflate(inflater());
        assertSame(binding.getRoot(), binding.refreshView);
        assertSame(binding.getRoot().findViewById(R.id.z63), binding.tabSelector);
        assertNotNull(binding.placeholder);
    }

    @Test
    public void olnBindsItsPanelViews() {
        // Uses the overload with a null parent and attachToParent false, so the views inflate
        // without being attached anywhere.
        OlnBinding binding = OlnBinding.inflate(inflater(), null, false);
        assertSame(binding.getRoot().findViewById(R.id.e40), binding.firstSelector);
        assertSame(binding.getRoot().findViewById(R.id.o9l), binding.ninthPowerText);
        assertNotNull(binding.rangeSeekBar);
    }
}
