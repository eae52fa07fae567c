/*
 * Shows a wheel picker of bookmakers at the bottom of the screen, at full width. setCompanies and
 * setSelectedCompany must be called before the view is built, because initView fills the picker
 * from companies and initData positions it from selectedCompany. Confirm passes the wheel's
 * current entry to the listener and closes the dialog; cancel only closes it.
 */
package com.obveto.android.sjbty.ui.match.dialog;

import androidx.fragment.app.FragmentManager;

import com.obveto.android.common.base.BaseDialogFragment;
import com.obveto.android.common.widget.picker.OptionPickerView;
import com.obveto.android.sjbty.R;
import com.obveto.android.sjbty.data.CompanyWheel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a bookmaker on a wheel, starting at the one selected; confirm hands the pick to the
 * listener, cancel leaves it.
 */
public class IndexCompanySelectDialog extends BaseDialogFragment {

    public interface OnCompanySelectListener {
        void onCompanySelect(CompanyWheel company);
    }

    private List<CompanyWheel> companies = new ArrayList<>();
    private CompanyWheel selectedCompany;
    private OnCompanySelectListener listener;
    private OptionPickerView<CompanyWheel> picker;

    public IndexCompanySelectDialog setCompanies(List<CompanyWheel> companies) {
        // The list is kept as given rather than copied, and an empty list leaves the wheel empty.
        this.companies = companies;
        return this;
    }

    public IndexCompanySelectDialog setOnCompanySelectListener(OnCompanySelectListener listener) {
        this.listener = listener;
        return this;
    }

    public void setSelectedCompany(CompanyWheel company) {
        selectedCompany = company;
    }

    public void showDialog(FragmentManager manager) {
        show(manager, "IndexCompanySelectDialog");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_index_company;
    }

    @Override
    protected void initView() {
        setShowBottom(true);
        setMatchWidth(true);
        picker = findView(R.id.index_company_picker);
        picker.setData(companies);
    }

    @Override
    protected void initListener() {
        findView(R.id.index_company_cancel).setOnClickListener(v -> dismiss());
        findView(R.id.index_company_confirm).setOnClickListener(v -> {
            listener.onCompanySelect(picker.getOpt1SelectedData());
            dismiss();
        });
    }

    @Override
    protected void initData() {
        // The company is matched by bookId rather than by object. With no selection or no match,
        // the wheel keeps its starting position; with duplicate bookIds the last match wins,
        // because the loop does not stop.
        for (int i = 0; i < companies.size(); i++) {
            if (selectedCompany != null && companies.get(i).getBookId() == selectedCompany.getBookId()) {
                picker.setOpt1SelectedPosition(i);
            }
        }
    }
}
