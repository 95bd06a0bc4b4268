/*
 * Main screen that hosts four tab fragments (store, shelf, category and center) above a bottom tab
 * bar, and shows exactly one of them at a time. On creation it records a one-time simplified or
 * traditional text preference from the device locale, then creates or restores the fragments and
 * shows the saved or first tab. It also measures the tab bar and starts the download service,
 * which onDestroy cancels and stops. initPresenter sends device details to the init request and
 * asks for hot words only when none are cached. The results come back through returnInitSuccess
 * and returnHotWordList. The back key sends the task to the background instead of closing the
 * screen.
 */
package com.ralmerix.shuba.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.app.AppConstant;
import com.ralmerix.shuba.bean.HotWordsBean;
import com.ralmerix.shuba.bean.TabEntity;
import com.ralmerix.shuba.bean.UserBean;
import com.ralmerix.shuba.manager.HotWordManager;
import com.ralmerix.shuba.manager.SharedPreferencesUtil;
import com.ralmerix.shuba.presenter.HotWordPresenter;
import com.ralmerix.shuba.presenter.InitPresenter;
import com.ralmerix.shuba.presenter.contract.HotWordsContract;
import com.ralmerix.shuba.presenter.contract.InitContract;
import com.ralmerix.shuba.presenter.model.HotWordModel;
import com.ralmerix.shuba.presenter.model.InitModel;
import com.ralmerix.shuba.service.DownloadBookService;
import com.ralmerix.shuba.ui.base.BaseActivity;
import com.ralmerix.shuba.ui.fragment.BookCityFragment;
import com.ralmerix.shuba.ui.fragment.BookShelfFragment;
import com.ralmerix.shuba.ui.fragment.CenterFragment;
import com.ralmerix.shuba.ui.fragment.ClassfiyFragment;
import com.ralmerix.shuba.utils.DeviceUtils;
import com.ralmerix.shuba.utils.MachineInfoUtil;
import com.ralmerix.shuba.utils.PreferencesWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public class MainActivity extends BaseActivity<InitPresenter, InitModel> implements InitContract.View, HotWordsContract.View {

    public static int i = 0;
    @Bind(R.id.tab_layout)
    CommonTabLayout tabLayout;

    private HashMap<String, String> map;
    private PreferencesWrapper mPre;

    private HotWordPresenter hotWordPresenter;
    private HotWordModel hotWordModel;

    /**
     * The three arrays are index-aligned: entry i of each describes tab i, and that index is the
     * position switchTo receives, so 0 is the store and 3 is the center.
     */
    private int[] mTitles = {R.string.book_store, R.string.book_shelf, R.string.classfiy, R.string.center};
    private int[] mIconUnselectIds = {
            R.drawable.icon_store_normal, R.drawable.icon_shelf_normal,
            R.drawable.classfiy_normal, R.drawable.icon_center_normal};
    private int[] mIconSelectIds = {
            R.drawable.icon_store_select, R.drawable.icon_shelf_select,
            R.drawable.classfiy_select, R.drawable.icon_center_select};
    /**
     * Filled by initTab, which appends to it, so the list holds one entry per tab only if initTab
     * runs once.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * The fragments stay attached for the activity's life; switchTo only hides and shows them, so
     * each keeps its own state across tab changes.
     */
    private BookCityFragment bookCityFragment;
    private BookShelfFragment bookShelfFragment;
    private ClassfiyFragment classfiyFragment;
    private CenterFragment centerFragment;

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void initPresenter() {
        // mPresenter and mModel come from BaseActivity, whose type parameters cover only the init
        // pair, so the hot-word presenter and model are created and wired by hand below.
        mPresenter.setVM(this, mModel);
        hotWordPresenter = new HotWordPresenter();
        hotWordModel = new HotWordModel();
        if (hotWordPresenter != null) {
            hotWordPresenter.mContext = this;
        }
        hotWordPresenter.setVM(this, hotWordModel);
        mPre = new PreferencesWrapper(this);
        // Each value built with + "" becomes the text "null" rather than a null value when the
        // field is unset, so every key is always present in the request.
        map = new HashMap<>();
        map.put("version", MachineInfoUtil.getVersionCode(this));
        map.put("mac", MachineInfoUtil.getInstance(this).macAddress + "");
        map.put("imei", MachineInfoUtil.getInstance(this).IMEI + "");
        map.put("man", MachineInfoUtil.getInstance(this).MANUFACTURER + "");
        map.put("mod", MachineInfoUtil.getInstance(this).MODEL + "");
        map.put("osv", MachineInfoUtil.getInstance(this).SDK_VERSION_STR + "");
        map.put("lang", MachineInfoUtil.getInstance(this).language + "");
        map.put("channel", getString(R.string.channel));
        map.put("eBookCode", getString(R.string.app_ebook_code));
        mPresenter.initRequest(map);
        // Skipped once HotWordManager already holds a list, which returnHotWordList stores when
        // this request succeeds.
        if (HotWordManager.getInstance().getHotWordList() == null)
            hotWordPresenter.getHotWordRequest(MachineInfoUtil.getVersionCode(MainActivity.this), getString(R.string.app_ebook_code), "0", false);
    }


    @Override
    public void showErrorTip(String msg) {
    }

    @Override
    public void returnInitSuccess(UserBean userBean) {
        // Clears the APP_INIT flag after a successful init reply; commit writes it to storage.
        mPre.setBooleanValue(AppConstant.APP_INIT, false);
        mPre.commit();
    }

    @Override
    public void initView() {
        initTab();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only while ISSIMPLE is still true, which is also its default when unset, and both
        // branches set it false, so the preference is written at most once. For example, on a
        // first launch with a non-Chinese locale the first test fails and the second stores
        // SIMPLECOMPLEX as 1.
        if (DeviceUtils.isZh(this) && SharedPreferencesUtil.getInstance().getBoolean(AppConstant.ISSIMPLE, true)) {
            SharedPreferencesUtil.getInstance().putBoolean(AppConstant.ISSIMPLE, false);
            SharedPreferencesUtil.getInstance().putInt(AppConstant.SIMPLECOMPLEX, 0);
        }
        if(!DeviceUtils.isZh(this)&& SharedPreferencesUtil.getInstance().getBoolean(AppConstant.ISSIMPLE, true)){
            SharedPreferencesUtil.getInstance().putBoolean(AppConstant.ISSIMPLE, false);
            SharedPreferencesUtil.getInstance().putInt(AppConstant.SIMPLECOMPLEX, 1);
        }
        initFragment(savedInstanceState);
        // Passing 0 for both specs means unspecified mode with no size limit, so the measured
        // height is the bar's natural height, kept for startAnimation.
        tabLayout.measure(0, 0);
        tabLayoutHeight = tabLayout.getMeasuredHeight();
        mRxManager.on(AppConstant.MENU_SHOW_HIDE, new Action1<Boolean>() {
            @Override
            public void call(final Boolean aBoolean) {
            }
        });
        // The service runs for as long as this activity exists; onDestroy cancels its work and
        // stops it.
        startService(new Intent(MainActivity.this, DownloadBookService.class));
    }

    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(getString(mTitles[i]), mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tabLayout.setTabData(mTabEntities);
        // Selecting a tab swaps the visible fragment through switchTo, and reselecting the current
        // tab does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchTo(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }


    /**
     * On a fresh start the four fragments are added under fixed tags. After recreation the
     * fragment manager has already restored them, so they are found by those same tags and the
     * saved tab is read back; getInt gives 0 if the key is missing.
     */
    private void initFragment(Bundle savedInstanceState) {
        int currentTabPosition = 0;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //判断是否是初次加载页面 savedInstanceState第一次加载是为空
        if (savedInstanceState != null) {
            bookCityFragment = (BookCityFragment) getSupportFragmentManager().findFragmentByTag("bookCityFragment");
            bookShelfFragment = (BookShelfFragment) getSupportFragmentManager().findFragmentByTag("bookShelfFragment");
            classfiyFragment = (ClassfiyFragment) getSupportFragmentManager()
                    .findFragmentByTag("classfiyFragment");
            centerFragment = (CenterFragment) getSupportFragmentManager().findFragmentByTag("centerFragment");
            currentTabPosition = savedInstanceState.getInt(AppConstant.HOME_CURRENT_TAB_POSITION);
        } else {
            bookCityFragment = new BookCityFragment();
            bookShelfFragment = new BookShelfFragment();
            classfiyFragment = new ClassfiyFragment();
            centerFragment = new CenterFragment();
            transaction.add(R.id.fl_body, bookCityFragment,"bookCityFragment");
            transaction.add(R.id.fl_body, bookShelfFragment,"bookShelfFragment");
            transaction.add(R.id.fl_body, classfiyFragment,"classfiyFragment");
            transaction.add(R.id.fl_body, centerFragment,"centerFragment");
            currentTabPosition = 0;
        }
        // Runs on both paths because a restored fragment is a new instance that has not yet
        // received the activity.
        bookShelfFragment.setActivity(this);
        // The add transaction is committed before switchTo commits its own, so the fragments are
        // added before they are hidden or shown.
        transaction.commit();
        switchTo(currentTabPosition);
        // Needed because switchTo updates the tab bar's selection only for position 0.
        tabLayout.setCurrentTab(currentTabPosition);
    }

    /**
     * Hides three fragments and shows the one for the position. Any position outside 0 to 3
     * changes nothing. commitAllowingStateLoss does not throw if it runs after the state has been
     * saved, but that change may then be lost. All four cases set the same status bar colour.
     */
    public void switchTo(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                tabLayout.setCurrentTab(position);
                transaction.hide(bookShelfFragment);
                transaction.hide(centerFragment);
                transaction.hide(classfiyFragment);
                transaction.show(bookCityFragment);
                transaction.commitAllowingStateLoss();
                SetStatusBarColor(ContextCompat.getColor(this, R.color.free_status_bar));
                break;
            case 1:
                transaction.hide(bookCityFragment);
                transaction.hide(centerFragment);
                transaction.hide(classfiyFragment);
                transaction.show(bookShelfFragment);
                transaction.commitAllowingStateLoss();
                SetStatusBarColor(ContextCompat.getColor(this, R.color.free_status_bar));
                break;
            case 2:
                transaction.hide(bookCityFragment);
                transaction.hide(bookShelfFragment);
                transaction.show(classfiyFragment);
                transaction.hide(centerFragment);
                transaction.commitAllowingStateLoss();
                SetStatusBarColor(ContextCompat.getColor(this, R.color.free_status_bar));
                break;
            case 3:
                transaction.hide(bookCityFragment);
                transaction.hide(bookShelfFragment);
                transaction.hide(classfiyFragment);
                transaction.show(centerFragment);
                transaction.commitAllowingStateLoss();
                SetStatusBarColor(ContextCompat.getColor(this, R.color.free_status_bar));
                break;

            default:
                break;
        }
    }

    /**
     * Static, so it is shared by every instance of this activity; onCreate sets it from the
     * measured bar height.
     */
    private static int tabLayoutHeight = 0;

    /**
     * show true grows the tab bar from 0 to its measured height and fades it in; false does the
     * reverse. Both run together over 500 ms. For example, with a measured height of 150, hiding
     * moves the height from 150 to 0 while alpha goes from 1 to 0.
     */
    private void startAnimation(boolean show) {
        final ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
        ValueAnimator valueAnimator;
        ObjectAnimator objectAnimator;
        if (!show) {
            valueAnimator = ValueAnimator.ofInt(tabLayoutHeight, 0);
            objectAnimator = ObjectAnimator.ofFloat(tabLayout, "alpha", 1f, 0f);
        }else {
            valueAnimator = ValueAnimator.ofInt(0, tabLayoutHeight);
            objectAnimator = ObjectAnimator.ofFloat(tabLayout, "alpha", 0f, 1f);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Writes each animated height into the same params object and sets it again so the
                // bar lays out at the new height on every frame.
                layoutParams.height = (int) animation.getAnimatedValue();
                tabLayout.setLayoutParams(layoutParams);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.playTogether(valueAnimator, objectAnimator);
        set.start();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        Log.d("Tag","backPress");
        super.onBackPressed();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the activity and its fragments alive in the background
        // instead of finishing it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // initFragment reads this value back when the activity is recreated, so the same tab is
        // shown again.
        if (tabLayout != null) {
            outState.putInt(AppConstant.HOME_CURRENT_TAB_POSITION, tabLayout.getCurrentTab());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to the Umeng analytics session.
        MobclickAgent.onResume(this);
        // Refreshes the shelf every time the screen returns to the front. getShelf() decides which
        // refresh runs.
        if (bookShelfFragment.getShelf() == 0)
            bookShelfFragment.notifyBook();
        else {
            bookShelfFragment.notifyLocalBook();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the download work before stopping the service started in onCreate.
        DownloadBookService.cancel();
        stopService(new Intent(MainActivity.this, DownloadBookService.class));

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void returnHotWordList(List<HotWordsBean.HotWord> hotWordList) {
        Log.d("okhttp", "mainHot : " + hotWordList.size());
        // Caches the list so initPresenter skips the request on later creations while the list is
        // held.
        HotWordManager.getInstance().putHotWordList(hotWordList);
    }
}
