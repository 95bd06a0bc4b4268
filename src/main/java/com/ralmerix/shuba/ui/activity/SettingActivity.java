/*
 * Lets the user switch three reading settings, each kept in a different store: volume flip in
 * SettingManager, always-on light under AppConstant.LIGHT through PreferencesWrapper, and night
 * mode under AppConstant.ISNIGHT through SharedPreferencesUtil. initView checks each toggle from
 * its stored value, then attaches click listeners that flip the stored value.
 */
package com.ralmerix.shuba.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.Bind;

import com.ralmerix.shuba.R;
import com.ralmerix.shuba.app.AppConstant;
import com.ralmerix.shuba.manager.SettingManager;
import com.ralmerix.shuba.manager.SharedPreferencesUtil;
import com.ralmerix.shuba.ui.base.BaseActivity;
import com.ralmerix.shuba.utils.PreferencesWrapper;

/**
 * @描述: 设置
 */

public class SettingActivity extends BaseActivity {
    PreferencesWrapper preferencesWrapper;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.btn_push_light)
    ToggleButton volumeFlip;
    @Bind(R.id.lightalways)
    ToggleButton lightAlways;
    @Bind(R.id.daynight)
    ToggleButton daynight;
    /**
     * Created in initView and used by the light toggle's listener, so it is set before any click
     * can reach that listener.
     */
    private PreferencesWrapper mPre;

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        mPre = new PreferencesWrapper(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition exists only from API 21, so older versions use finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        if (!getString(R.string.bar_write).equals("no")) {
            toolbar.setNavigationIcon(R.drawable.btn_back_selector_write);
        } else {
            toolbar.setNavigationIcon(R.drawable.btn_back_selector);
        }
        volumeFlip.setChecked(SettingManager.getInstance().isVolumeFlipEnable());
        // The light and night values are read with a default of false, so a setting never saved
        // shows as off.
        boolean isLightAlways = mPre.getBooleanValue(AppConstant.LIGHT, false);
        if (isLightAlways) {
            lightAlways.setChecked(true);
        } else {
            lightAlways.setChecked(false);
        }
        boolean isNight = SharedPreferencesUtil.getInstance().getBoolean(AppConstant.ISNIGHT, false);
        if (isNight) {
            daynight.setChecked(true);
        } else {
            daynight.setChecked(false);
        }
        // Each listener reads the stored value again and saves its opposite instead of reading the
        // toggle's checked state, so the toggle stays in step with the store as long as it started
        // in step.
        volumeFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SettingManager.getInstance().isVolumeFlipEnable()) {
                    SettingManager.getInstance().saveVolumeFlipEnable(false);
                } else {
                    SettingManager.getInstance().saveVolumeFlipEnable(true);
                }
            }
        });
        lightAlways.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new value is committed right after it is set in either branch, so each click
                // is written through.
                if (mPre.getBooleanValue(AppConstant.LIGHT, false)) {
                    mPre.setBooleanValue(AppConstant.LIGHT, false);
                    mPre.commit();
                } else {
                    mPre.setBooleanValue(AppConstant.LIGHT, true);
                    mPre.commit();
                }
            }
        });
        daynight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the stored flag changes; this screen applies no theme itself.
                if (SharedPreferencesUtil.getInstance().getBoolean(AppConstant.ISNIGHT, false)) {
                    SharedPreferencesUtil.getInstance().putBoolean(AppConstant.ISNIGHT, false);
                } else {
                    SharedPreferencesUtil.getInstance().putBoolean(AppConstant.ISNIGHT, true);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
