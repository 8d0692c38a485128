/*
 * Base activity whose onCreate stores the instance in activity and then calls initView, initData,
 * setListeners and loadData in that order. Each setContentView call re-applies the status bar
 * colour through setupStatusBar. Only initView must be overridden; the other hooks are empty.
 */
package com.obnero.transfer.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.obnero.transfer.R;

/**
 * 抽象Activity基类
 * 
 */
public abstract class BaseActivity extends AppCompatActivity {
	// 当前Activity实例
	public Context activity;

    @Override
    public void setContentView(int layoutResID) {
        // Each call re-runs setupStatusBar; on KitKat it recolours an earlier tint view rather
        // than always adding another.
        super.setContentView(layoutResID);
        setupStatusBar();
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before the hooks run so they can use it.
		activity = this;

		// 初始化当前的View
		initView();
		// 初始化数据
		initData();
		// 设置监听器
		setListeners();
		// 加载数据
		loadData();
	}
	@Override
	public void onCreate(Bundle savedInstanceState,PersistableBundle persistentState){
		super.onCreate(savedInstanceState,persistentState);
	}
	/**
	 * 初始化View参数，要求覆盖
	 */
	protected abstract void initView();

	/**
	 * 初始化数据,可以不需要覆盖
	 */
	protected void initData() {

	}

	/**
	 * 设置一些监听器,可以不需要覆盖
	 */
	protected void setListeners() {

	}

	/**
	 * 加载数据,可以不需要覆盖
	 */
	protected void loadData() {

	}

	/**
	 * Reads colorPrimary and applies it by platform level: from Lollipop it sets the window's
	 * status bar colour; on KitKat it makes the status bar translucent and colours a view in the
	 * decor view instead; below KitKat it does nothing. Each branch passes the colour through
	 * com.b.a.a_2.a before use.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setupStatusBar() {
        final int color = getResources().getColor(R.color.colorPrimary);
        // 4.4以上改变状态栏
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // 清除 FLAG_TRANSLUCENT_STATUS 标记位
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(com.b.a.a_2.a(color));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // 生成一个状态栏大小的矩形
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            int childCount = decorView.getChildCount();
            // Only the last child is checked: a view added by an earlier call is recoloured while
            // it is still last; otherwise a new one is appended.
            if ((childCount > 0) && (decorView.getChildAt(childCount - 1) instanceof com.b.a.b)) {
                // 设置状态栏颜色
                decorView.getChildAt(childCount - 1).setBackgroundColor(com.b.a.a_2.a(color));
            } else {
                // 添加一个和状态栏一样大小的矩形条
                com.b.a.b systemBarTintView = new com.b.a.b(this);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                com.b.a.a_2.a((Context) this));
                systemBarTintView.setLayoutParams(params);
                systemBarTintView.setBackgroundColor(com.b.a.a_2.a(color));
                decorView.addView(systemBarTintView);
            }
            com.b.a.a_2.a(this);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        com.c.a.b.b(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.c.a.b.a(this);
    }
}
