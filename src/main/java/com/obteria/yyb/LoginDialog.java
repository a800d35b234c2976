/*
 * Shows itself from the constructor, so creating it is enough to display it. A tap on either
 * button closes it and passes the chosen platform to YSDKApi.login.
 */
package com.obteria.yyb;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

/**
 * 应用宝登录弹框：QQ、微信登录，创建即显示
 */
public class LoginDialog extends Dialog implements View.OnClickListener {

    /**
     * Only the QQ button is kept; onClick compares the tapped view with it by identity and treats
     * any other view as ePlatform.WX.
     */
    private Button qqButton;

    public LoginDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        qqButton = addButton(layout, "QQ登录");
        addButton(layout, "微信登录");
        setContentView(layout);
        // Neither Back nor a tap outside can close it, so the player must choose a button.
        setCancelable(false);
        show();
    }

    private Button addButton(LinearLayout layout, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(this);
        layout.addView(button);
        return button;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        YSDKApi.login(v == qqButton ? ePlatform.QQ : ePlatform.WX);
    }
}
