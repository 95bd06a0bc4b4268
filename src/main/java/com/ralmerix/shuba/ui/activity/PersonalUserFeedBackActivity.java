/*
 * Feedback form where the user writes advice of up to 500 characters, watched by a live counter,
 * plus contact details that are not checked. Tapping the submit view sends the trimmed advice with
 * the app version, ebook code and MAC address through FeedBackPresenter. A success reply shows a
 * toast and closes the screen four seconds later. The toolbar's back button also closes it, with a
 * transition on Lollipop and later.
 */
package com.ralmerix.shuba.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.ralmerix.shuba.R;
import com.ralmerix.shuba.bean.FeedBack;
import com.ralmerix.shuba.presenter.FeedBackPresenter;
import com.ralmerix.shuba.presenter.contract.FeedBackContract;
import com.ralmerix.shuba.presenter.model.FeedBackModel;
import com.ralmerix.shuba.ui.base.BaseActivity;
import com.ralmerix.shuba.utils.MachineInfoUtil;

public class PersonalUserFeedBackActivity extends BaseActivity<FeedBackPresenter, FeedBackModel> implements FeedBackContract.View {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.words)
    TextView mWords;
    @Bind(R.id.advice_edit)
    EditText mAdviceEdit;
    @Bind(R.id.contactInfor)
    EditText mContactInfor;
    @Bind(R.id.advice_button)
    TextView mAdviceButton;

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, PersonalUserFeedBackActivity.class));
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_user_feed_back;
    }

    @Override
    public void initView() {
        // The watcher keeps the counter current and enforces the 500-character limit on the advice
        // field.
        mAdviceEdit.addTextChangedListener(mTextWatcher);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        // Any bar_write value other than exactly "no" picks the write-style back icon.
        if (!getString(R.string.bar_write).equals("no")) {
            toolbar.setNavigationIcon(R.drawable.btn_back_selector_write);
        } else {
            toolbar.setNavigationIcon(R.drawable.btn_back_selector);
        }
        mAdviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only advice is refused with a toast. Otherwise the trimmed
                // advice is sent, while the contact text is sent untrimmed.
                if (mAdviceEdit.getText().toString().trim().equals("")) {
                    Toast.makeText(PersonalUserFeedBackActivity.this, getString(R.string.contentNoEmpty), Toast.LENGTH_LONG).show();
                } else {
                    mPresenter.addFeedbackListDataRequest(MachineInfoUtil.getVersionCode(PersonalUserFeedBackActivity.this), getString(R.string.app_ebook_code), mAdviceEdit.getText().toString().trim(), mContactInfor.getText().toString(), MachineInfoUtil.getInstance(PersonalUserFeedBackActivity.this).macAddress);
                }
            }
        });
    }

    private int editStart;
    private int editEnd;
    /**
     * Set by onTextChanged and read in afterTextChanged, which Android calls after it for the same
     * edit.
     */
    private CharSequence text;
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            text = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mAdviceEdit.getSelectionStart();
            editEnd = mAdviceEdit.getSelectionEnd();
            // The counter shows the current length before any trimming, for example "37/500" after
            // 37 characters.
            mWords.setText(text.length() + "/500");
            if (text.length() > 500) {
                Toast.makeText(PersonalUserFeedBackActivity.this, getString(R.string.moreWords), Toast.LENGTH_SHORT).show();
                // Over the limit, deletes from one character before the selection start up to the
                // selection end, which removes the character just before the caret when nothing is
                // selected.
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                mAdviceEdit.setText(s);
                mAdviceEdit.setSelection(tempSelection);
            }
        }
    };

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void returnFeedbackData(FeedBack feedBack) {
        Toast.makeText(this, getString(R.string.feedbackSuccess), Toast.LENGTH_LONG).show();
        // The screen is closed on a separate thread so the delay does not block the main thread
        // while the toast shows.
        new FinishThread().start();
    }

    class FinishThread extends Thread {
        @Override
        public void run() {
            try {
                // Waits 4000 ms and then finishes the activity. If the thread is interrupted,
                // finish is skipped and the stack trace is printed.
                Thread.sleep(4000);
                finish();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
