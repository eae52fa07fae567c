/*
 * Checks that the rank dialog fills two option wheels from the two lists and preselects the given
 * values. A change on the first wheel must reach the change callback together with the second
 * picker. The confirm view must hand the two selected strings to the pick callback and dismiss the
 * dialog. Both callbacks record their arguments into lists that the assertions read.
 */
package com.obveto.android.sjbty.ui.match.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.widget.NumberPicker;

import androidx.fragment.app.FragmentActivity;

import com.obveto.android.common.widget.picker.OptionPickerView;
import com.obveto.android.sjbty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RankSelectDialogTest {

    @Test
    public void showsBothWheelsAndHandsThePickedPairOn() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        List<String> picked = new ArrayList<>();
        List<Object> changes = new ArrayList<>();
        RankSelectDialog dialog = new RankSelectDialog(Arrays.asList("男足", "女足"),
                Arrays.asList("001~100", "101~200", "201~300"), "女足", "101~200",
                (first, second) -> {
                    picked.add(first);
                    picked.add(second);
                    return 0;
                },
                (first, secondPicker) -> {
                    changes.add(first);
                    changes.add(secondPicker);
                    return 0;
                });
        dialog.showNow(host.getSupportFragmentManager(), "rank");

        OptionPickerView<String> first = dialog.findView(R.id.z6d);
        OptionPickerView<String> second = dialog.findView(R.id.z65);
        assertEquals("女足", first.getOpt1SelectedData());
        assertEquals("101~200", second.getOpt1SelectedData());
        // getMaxValue is the last index, so 1 and 2 match the two-item and three-item lists.
        assertEquals(1, first.getOptionsWv1().getMaxValue());
        assertEquals(2, second.getOptionsWv1().getMaxValue());

        NumberPicker wheel = first.getOptionsWv1();
        // setValue does not fire the listener, so the test calls the listener held by the shadow
        // itself, moving from old value 1 to new value 0.
        wheel.setValue(0);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 1, 0);
        assertEquals("男足", changes.get(0));
        // assertSame checks that the callback receives the very same second picker instance, not a
        // copy or a new view.
        assertSame(second, changes.get(1));

        second.getOptionsWv1().setValue(2);
        dialog.findView(R.id.z6f).performClick();
        // Dismissal is posted to the main looper, so the looper is idled before isAdded is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("男足", "201~300"), picked);
        assertFalse(dialog.isAdded());
    }
}
