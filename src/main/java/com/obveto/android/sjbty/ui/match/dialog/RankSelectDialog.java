/*
 * Shows two non-cyclic wheel pickers in a full-width dialog at the bottom of the screen, for
 * choosing a pair of options. The option lists and starting choices come from the constructor.
 * initView finds the views, initData styles both pickers and preselects the given values, and
 * initListener hooks up the buttons and the first wheel. Turning the first wheel calls
 * onSelectChanged with the new value and the second picker, so the caller can refill it.
 * Confirming reads both wheels and passes their values to onConfirm.
 */
package com.obveto.android.sjbty.ui.match.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obveto.android.common.base.BaseDialogFragment;
import com.obveto.android.common.widget.picker.OptionPickerView;
import com.obveto.android.common.widget.picker.listener.OnOptionSelectedListener;
import com.obveto.android.manager.VibratorManager;
import com.obveto.android.sjbty.R;
import com.obveto.android.skin.SkinUpdateManager;

import java.util.List;

import kotlin.jvm.functions.Function2;

public class RankSelectDialog extends BaseDialogFragment {
    private OptionPickerView<String> firstPicker;
    private OptionPickerView<String> secondPicker;
    private TextView cancelButton;
    private TextView confirmButton;
    private String selectedSecond;
    private String selectedFirst;
    private List<String> firstOptions;
    private List<String> secondOptions;
    /**
     * Called on confirm with the first and second picked values; its Integer result is ignored.
     */
    private Function2<String, String, Integer> onConfirm;
    /**
     * Called when the first wheel's selection changes, with that value and the second picker so
     * the caller can update it; its result is ignored.
     */
    private Function2<String, OptionPickerView<String>, Integer> onSelectChanged;


    public RankSelectDialog(List<String> firstOptions, List<String> secondOptions, String selectedFirst, String selectedSecond, Function2<String, String, Integer> onConfirm, Function2<String, OptionPickerView<String>, Integer> onSelectChanged) {
        this.firstOptions = firstOptions;
        this.secondOptions = secondOptions;
        this.selectedSecond = selectedSecond;
        this.selectedFirst = selectedFirst;
        this.onConfirm = onConfirm;
        this.onSelectChanged = onSelectChanged;
    }


    /**
     * Both pickers get identical styling: text size 16 with autofit, 7 visible rows, a divider of
     * height 1, white and grey text in night mode, and dark greys otherwise.
     */
    private void setupPickers() {
        firstPicker.setData(firstOptions);
        firstPicker.setTextSize(16.0f, true);
        firstPicker.setAutoFitTextSize(true);
        if (SkinUpdateManager.getInstance().isNightMode()) {
            firstPicker.setSelectedItemTextColorRes(R.color.color_ffffff);
            firstPicker.setNormalItemTextColorRes(R.color.grey_99);
        } else {
            firstPicker.setSelectedItemTextColorRes(R.color.color_222222);
            firstPicker.setNormalItemTextColorRes(R.color.color_4a4a4a);
        }
        firstPicker.setLineSpacing(16.0f, true);
        firstPicker.setVisibleItems(7);
        firstPicker.setShowDivider(true);
        firstPicker.setDividerColorRes(R.color.color_divider);
        firstPicker.setDividerHeight(1.0f);
        firstPicker.getOptionsWv1().setCyclic(false);
        secondPicker.setData(secondOptions);
        secondPicker.setTextSize(16.0f, true);
        secondPicker.setAutoFitTextSize(true);
        if (SkinUpdateManager.getInstance().isNightMode()) {
            secondPicker.setSelectedItemTextColorRes(R.color.color_ffffff);
            secondPicker.setNormalItemTextColorRes(R.color.grey_99);
        } else {
            secondPicker.setSelectedItemTextColorRes(R.color.color_222222);
            secondPicker.setNormalItemTextColorRes(R.color.color_4a4a4a);
        }
        secondPicker.setLineSpacing(16.0f, true);
        secondPicker.setVisibleItems(7);
        secondPicker.setShowDivider(true);
        secondPicker.setDividerColorRes(R.color.color_divider);
        secondPicker.setDividerHeight(1.0f);
        secondPicker.getOptionsWv1().setCyclic(false);
        // Preselects the first option equal to selectedFirst. If none matches, or selectedFirst is
        // null, the picker keeps its default position. For example, options [A, B, C] with
        // selectedFirst B select index 1.
        for (int firstIndex = 0; firstIndex < firstOptions.size(); firstIndex++) {

            if (firstOptions.get(firstIndex).equals(selectedFirst)) {
                firstPicker.setOpt1SelectedPosition(firstIndex);
                break;
            }
        }
        for (int secondIndex = 0; secondIndex < secondOptions.size(); secondIndex++) {
            if (secondOptions.get(secondIndex).equals(selectedSecond)) {
                secondPicker.setOpt1SelectedPosition(secondIndex);
                break;
            }
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Vibrates, then reads the wheels as they stand at the tap, not the values given to the
     * constructor, and stores them back into the fields. The dialog is dismissed whether or not
     * onConfirm is set.
     */
    private void onConfirmClick(View view) {
        VibratorManager.INSTANCE.vibrate();
        if (onConfirm != null) {
            selectedFirst = firstPicker.getOpt1SelectedData();
            selectedSecond = secondPicker.getOpt1SelectedData();
            if (onConfirm != null) {
                onConfirm.invoke(selectedFirst, selectedSecond);
            }
        }
        dismiss();
    }

    @Override
    protected void initListener() {
        cancelButton.setOnClickListener(view -> onCancelClick(view));
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
        firstPicker.setOnOptionsSelectedListener(new OnOptionSelectedListener<String>() {
            @Override
            public void onOptionsSelected(int options1Index, @Nullable String selectedOptions1, int options2Index, @Nullable String selectedOptions2, int options3Index, @Nullable String selectedOptions3) {
                if (onSelectChanged != null) {
                    onSelectChanged.invoke(selectedOptions1, secondPicker);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.odj;
    }

    @Override
    protected void initData() {
        setupPickers();
    }

    @Override
    protected void initView() {
        firstPicker = findView(R.id.z6d);
        secondPicker = findView(R.id.z65);
        cancelButton = findView(R.id.z69);
        confirmButton = findView(R.id.z6f);
        // Makes the dialog sit at the bottom of the screen at full width.
        setShowBottom(true);
        setMatchWidth(true);
    }
}
