/*
 * Base dialog that inflates a layout chosen by the subclass in onCreate, installs it as the
 * content view, then passes the inflated root to the subclass so it can bind its widgets.
 */
package com.ralmerix.shuba.weiget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class BaseAlertDialog extends AlertDialog{

    protected Context mContext;

    public BaseAlertDialog(Context context) {
        super(context);
        mContext = context;
    }

    public BaseAlertDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public abstract int getLayoutRes();
    public abstract void initViews(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(getLayoutRes(), null);
        setContentView(view);

        // initViews runs only after the layout is inflated and set as content, so subclasses can
        // look up child views on the passed root.
        initViews(view);
    }
}
