/*
 * Finds style resources by name and builds the loading dialog PayPresent shows during a request.
 */
package com.obteria.yyb.tools;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class YSTool {

    /**
     * 按名称取 style 资源 id
     */
    public static int getResStyle(Context context, String name) {
        // getIdentifier yields 0 when no style of that name exists, and Dialog then falls back to
        // the context's default dialog theme.
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    /**
     * 加载框，由调用者关闭
     */
    public static Dialog loadingDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context, getResStyle(context, "yssdk_yeepay_dialog_style"));
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
