/*
 * Example game screen that hands each lifecycle callback it overrides to the Wan3456 singleton,
 * and starts login only after initialization reports success. onCreate registers the user listener
 * before calling initSdk, so a login result always has a receiver. Each other override calls super
 * first and then the matching sdk method with this activity.
 */
package com.obteria.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.obteria.yyb.Wan3456;

/**
 * 示例游戏：生命周期转给 Wan3456，初始化成功后登录
 */
public class GameActivity extends Activity {

    private final Wan3456 sdk = Wan3456.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk.onCreate(this);
        // Only the message is shown, for success and failure alike.
        sdk.setUserCallBackListener((code, user) -> toast(user.getMsg()));
        sdk.initSdk(this, (code, msg) -> {
            toast(msg);
            // Code 1 is success per InitCallBackListener; on 0 the toast is the only effect and
            // login never starts.
            if (code == 1) {
                sdk.login(this);
            }
        });
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdk.onDestory(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(this, requestCode, resultCode, data);
    }
}
