/*
 * Gives each screen built on it a shared setup and teardown around a presenter and model. onCreate
 * styles the status bar, applies the day or night theme and locks portrait. It then creates an
 * RxManager, inflates getLayoutId(), binds views, obtains the presenter and model from TUtil.getT
 * with indexes 0 and 1, and calls initPresenter and then initView, so both hooks can rely on all
 * of these being set. onDestroy releases the presenter, clears the RxManager and unbinds views,
 * and onResume and onPause report session time through MobclickAgent.
 */
package com.ralmerix.shuba.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.commonutils.TUtil;
import com.jaydenxiao.common.commonwidget.StatusBarCompat;
import com.jaydenxiao.common.daynightmodeutils.ChangeModeController;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.app.AppConstant;
import com.ralmerix.shuba.manager.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * T is the presenter type and E the model type; their order matches the indexes 0 and 1 passed to
 * TUtil.getT in onCreate.
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    /**
     * 上下文
     */
    public Context mContext;

    /**
     * 是否沉浸状态栏
     **/
    protected boolean show = true;
    /**
     * 状态栏视图及颜色（颜色为0时使用默认颜色，为-1时不设置）
     **/
    protected View statusBarView = null;
    /**
     * Read at the very start of onCreate, so a subclass must set it in a field initializer or
     * constructor: 0 uses free_status_bar, -1 creates no status bar view, and any other value is
     * used as the colour.
     */
    protected int statusBarColor = 0;
    /**
     * 当前模式
     */
    private boolean mNowMode;

    /**
     * 统一管理RxJava
     */
    public RxManager mRxManager;
    /**
     * Both may be null when TUtil.getT yields nothing; onCreate and onDestroy null-check only the
     * presenter.
     */
    public T mPresenter;
    public E mModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example, a subclass with statusBarColor -1 skips both branches and statusBarView
        // stays null, so hideStatusBar and showStatusBar change only the window flag.
        if (statusBarColor == 0) {
            statusBarView = StatusBarCompat.compat(this, ContextCompat.getColor(this, R.color.free_status_bar));
        } else if (statusBarColor != -1) {
            statusBarView = StatusBarCompat.compat(this, this.statusBarColor);
        }
        initTheme();
        // From API 23, unless the bar_write string is "yes", content is laid out under the status
        // bar and light-status-bar mode is requested, which draws its icons dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!getString(R.string.bar_write).equals("yes")) {
                View decorView = getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(option);
            }
        }
        //强制竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //透明化19&20
        transparent19and20();
        mNowMode = SharedPreferencesUtil.getInstance().getBoolean(AppConstant.ISNIGHT);

        // Created before the layout and the subclass hooks so initPresenter and initView can add
        // subscriptions; onDestroy clears them.
        mRxManager = new RxManager();
        setContentView(getLayoutId());
        // Must follow setContentView, since binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        this.mContext = this;
        this.mPresenter = TUtil.getT(this, 0);
        this.mModel = TUtil.getT(this, 1);
        if (this.mPresenter != null) {
            this.mPresenter.mContext = this;
        }
        this.initPresenter();

        // 自己设置状态栏颜色
        if (this.show && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.SetStatusBarColor(ContextCompat.getColor(this, R.color.free_status_bar));
        }
        this.initView();
    }

    protected void transparent19and20() {

        // Only API 19 and 20 get the translucent status flag; later versions are left unchanged
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置layoutID
     *
     * @return id
     */
    public abstract int getLayoutId();

    /**
     * 数据初始化
     */
    public abstract void initPresenter();

    public abstract void initView();

    private void doBeforeSetcontentView() {
        SetStatusBarColor();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!getString(R.string.bar_write).equals("no")) {
                View decorView = getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(option);
                //android6.0以后可以对状态栏文字颜色和图标进行修改
                StatusBarCompat.MIUISetStatusBarLightMode(getWindow(), true);
            }
        }
    }

    /**
     * 初始化日夜主题
     */
    private void initTheme() {
        ChangeModeController.setTheme(this, R.style.DayTheme, R.style.NightTheme);
    }

    protected void SetStatusBarColor() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.free_status_bar));
    }

    protected void SetStatusBarColor(int color) {
        StatusBarCompat.setStatusBarColor(this, color);
    }

    /**
     * 设置透明状态栏
     */
    protected void SetTranslucentBar() {
        StatusBarCompat.translucentStatusBar(this);
    }


    /**
     * Opens cls with no extras; the overloads below build an explicit Intent and add the bundle
     * only when it is non-null.
     */
    public void startActivity(Class<?> cls) {
        this.startActivity(cls, null);
    }

    /**
     * 通过Class打开新的Activity并等待结果
     *
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        this.startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle,
                                       int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * 含有Bundle通过Class打开新的Activity
     *
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();//释放资源
        }
        // mRxManager is created unconditionally in onCreate, so it is cleared without a null
        // check.
        this.mRxManager.clear();
        ButterKnife.unbind(this);
    }

    /**
     * 视图隐藏
     */
    protected void gone(final View... views) {
        // A null array and null entries are skipped, so callers may pass views that were never
        // bound.
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 视图显示
     */
    protected void visible(final View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both return false, and a null view throws.
     */
    protected boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏状态栏
     */
    protected void hideStatusBar() {
        // Adds the fullscreen window flag and also hides the custom status bar view, if one was
        // created, so no coloured strip remains.
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attr);
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(Color.TRANSPARENT);
            statusBarView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示状态栏
     */
    protected void showStatusBar() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attr);
        if (statusBarView != null) {
            // 0 stands for the default colour the view was created with, as in onCreate.
            statusBarView.setBackgroundColor(statusBarColor == 0 ? ContextCompat.getColor(this, R.color.free_status_bar) : statusBarColor);
            statusBarView.setVisibility(View.VISIBLE);
        }
    }
}
