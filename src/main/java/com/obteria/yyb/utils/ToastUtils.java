/*
 * Short toasts via the Application in Utils, so Utils.init must run first.
 */
package com.obteria.yyb.utils;

import android.widget.Toast;

public class ToastUtils {

    public static void showShort(String msg) {
        Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
