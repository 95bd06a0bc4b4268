/*
 * Center tab with three entries, each opening another screen or a dialog when tapped; the fragment
 * itself keeps no state.
 */
package com.ralmerix.shuba.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.ralmerix.shuba.R;
import com.ralmerix.shuba.ui.activity.PersonalUserFeedBackActivity;
import com.ralmerix.shuba.ui.activity.SettingActivity;
import com.ralmerix.shuba.ui.base.BaseFragment;
import com.ralmerix.shuba.weiget.dialog.LoginDialog;

/**
 * 中心：设置、意见反馈和评分，各一个入口
 */
public class CenterFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_center;
    }

    @Override
    public void initPresenter() {
        // No presenter: every entry only opens another screen.
    }

    /**
     * The fragment is the click listener for all three entries, and onClick tells them apart by
     * view id.
     */
    @Override
    public void initView() {
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(getString(R.string.center));
        rootView.findViewById(R.id.center_setting).setOnClickListener(this);
        rootView.findViewById(R.id.center_feedback).setOnClickListener(this);
        rootView.findViewById(R.id.center_rate).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.center_setting:
                // Settings and feedback start their activities from the fragment's context.
                SettingActivity.startAction(getContext());
                break;
            case R.id.center_feedback:
                PersonalUserFeedBackActivity.startAction(getContext());
                break;
            case R.id.center_rate:
                // The rate entry shows a LoginDialog built on the host activity, since a dialog
                // needs an activity window.
                new LoginDialog(getActivity()).show();
                break;
        }
    }
}
