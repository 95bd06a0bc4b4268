/*
 * Bottom-styled rating prompt with three choices: open the app's Play Store listing, open the
 * feedback screen, or close. The constructor clears window flags that stop the dialog taking focus
 * and working with the input method. show() widens the window to three quarters of the display
 * width after it appears. launchAppDetail builds the store intent and shows a long toast if it
 * cannot be started.
 */
package com.ralmerix.shuba.weiget.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmerix.shuba.R;
import com.ralmerix.shuba.ui.activity.PersonalUserFeedBackActivity;
import com.ralmerix.shuba.utils.ToastUitl;

public class LoginDialog extends BaseAlertDialog{

    private Context mContext;

    public LoginDialog(Context context) {
        super(context, R.style.bottom_dialog);
        mContext = context;
        Window window = getWindow();
        // Clearing both flags lets the dialog window take focus and interact with the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_view;
    }

    @Override
    public void initViews(View view) {
        final TextView goodCommentView = view.findViewById(R.id.goodComment);
        final TextView adviceView = view.findViewById(R.id.advice);
        final TextView noThanksView = view.findViewById(R.id.noThanks);

        goodCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open here; only the feedback and no-thanks choices dismiss it.
                launchAppDetail(mContext, mContext.getPackageName());
            }
        });

        adviceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before starting the feedback activity keeps the dialog from staying
                // on top of the new screen.
                dismiss();
                PersonalUserFeedBackActivity.startAction(mContext);
            }
        });

        noThanksView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static void launchAppDetail(Context context, String packageName) {
        try {
            // A null or empty package name returns quietly, without showing a toast.
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Pinning the intent to the Play Store package makes startActivity throw on devices
            // without it; the catch below turns that into a toast.
            intent.setPackage("com.android.vending");
            // NEW_TASK lets the store open even when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUitl.show(context.getString(R.string.jump_googleplay_fail), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void show() {
        super.show();
        // 设置宽度为屏宽的四分之三。
        final Window window = getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        // The cast truncates, so a 1080-pixel-wide display gives an 810-pixel dialog.
        lp.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.75); // 设置宽度
        window.setAttributes(lp);
    }

}
