/*
 * Passes the user and anchor ids in its arguments. On view creation it observes the
 * activity-scoped LiveVideoVM's anchorDetail and asks it to load. Each successful result fills the
 * name, a formatted fans count and the avatar, while a failure leaves the views as they are.
 */
package com.obveto.android.main.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.obveto.android.common.utils.ImgLoadUtil;
import com.obveto.android.common.utils.StringUtils;
import com.obveto.android.main.R;
import com.obveto.android.main.bean.AnchorDetail;
import com.obveto.android.main.vm.LiveVideoVM;

/**
 * The anchor of the video page: avatar, name and fans, loaded through the page's LiveVideoVM.
 */
public class AnchorInfoNewFragment extends Fragment {

    /**
     * Create the fragment through this method, since onViewCreated reads both ids with
     * requireArguments and throws when there are no arguments.
     */
    public static AnchorInfoNewFragment newInstance(String userId, String anchorId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("anchorId", anchorId);
        AnchorInfoNewFragment fragment = new AnchorInfoNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_anchor_info_new, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Scoped to the activity rather than this fragment, so the activity's other fragments see
        // the same anchorDetail.
        LiveVideoVM viewModel = new ViewModelProvider(requireActivity()).get(LiveVideoVM.class);
        // Observed with the view's lifecycle, so the views are not touched after onDestroyView and
        // re-creating the view adds no duplicate observer.
        viewModel.anchorDetail.observe(getViewLifecycleOwner(), result -> {
            if (result.isSuccess()) {
                AnchorDetail anchor = result.getData();
                ((TextView) view.findViewById(R.id.anchor_info_name)).setText(anchor.getNickName());
                ((TextView) view.findViewById(R.id.anchor_info_fans))
                        .setText(getString(R.string.anchor_info_fans, StringUtils.formatCount(anchor.getFansCount())));
                ImgLoadUtil.loadImage(requireContext(), anchor.getHeadImgUrl(), view.findViewById(R.id.anchor_info_avatar));
            }
        });
        // A load is requested every time the view is created.
        viewModel.loadAnchorDetail(requireArguments().getString("userId"), requireArguments().getString("anchorId"));
    }
}
