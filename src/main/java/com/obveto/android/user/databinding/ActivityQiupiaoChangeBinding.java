/*
 * Wraps the inflated activity_qiupiao_change root and resolves each of its views once, by id, into
 * a public final field. The fields are the two MemAmountView totals, the labels for flow, rate,
 * times and wallet, the ticket-count input with its computed result, the confirm view and three
 * tip texts. inflate is the only constructor path, and getRoot returns the same LinearLayout that
 * every lookup searched.
 */
package com.obveto.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.user.R;
import com.obveto.android.user.ui.member.weight.gally.MemAmountView;

/**
 * Binding for activity_qiupiao_change, the exchange of tickets for diamonds.
 */
public final class ActivityQiupiaoChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar titleBar;

  /**
   * Custom views, so any state beyond the view itself lives in MemAmountView, not in this binding.
   */
  @NonNull
  public final MemAmountView memTicketAmount;

  @NonNull
  public final MemAmountView memMoneyAmount;

  @NonNull
  public final TextView tvEffectFlowLabel;

  @NonNull
  public final TextView tvEffectFlow;

  @NonNull
  public final TextView tvExchangeRate;

  @NonNull
  public final TextView tvTimes;

  @NonNull
  public final TextView tvWalletAmount;

  @NonNull
  public final EditText etTicketCount;

  @NonNull
  public final TextView tvMoneyResult;

  @NonNull
  public final View btnConfirm;

  @NonNull
  public final TextView tvLimitFlowTip;

  @NonNull
  public final TextView tvRemainTimesTip;

  @NonNull
  public final TextView tvRemainWalletTip;

  /**
   * Every lookup searches under the one root, so an id that is missing or renamed in the layout
   * leaves its field null despite the NonNull mark.
   */
  private ActivityQiupiaoChangeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    titleBar = rootView.findViewById(R.id.titleBar);
    memTicketAmount = rootView.findViewById(R.id.memTicketAmount);
    memMoneyAmount = rootView.findViewById(R.id.memMoneyAmount);
    tvEffectFlowLabel = rootView.findViewById(R.id.tvEffectFlowLabel);
    tvEffectFlow = rootView.findViewById(R.id.tvEffectFlow);
    tvExchangeRate = rootView.findViewById(R.id.tvExchangeRate);
    tvTimes = rootView.findViewById(R.id.tvTimes);
    tvWalletAmount = rootView.findViewById(R.id.tvWalletAmount);
    etTicketCount = rootView.findViewById(R.id.etTicketCount);
    tvMoneyResult = rootView.findViewById(R.id.tvMoneyResult);
    // Typed as a plain View, so the layout can use any widget for the button without this field
    // changing.
    btnConfirm = rootView.findViewById(R.id.btnConfirm);
    tvLimitFlowTip = rootView.findViewById(R.id.tvLimitFlowTip);
    tvRemainTimesTip = rootView.findViewById(R.id.tvRemainTimesTip);
    tvRemainWalletTip = rootView.findViewById(R.id.tvRemainWalletTip);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQiupiaoChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent. The cast requires the layout's root to remain a
    // LinearLayout.
    return new ActivityQiupiaoChangeBinding((LinearLayout) inflater.inflate(R.layout.activity_qiupiao_change, null, false));
  }
}
