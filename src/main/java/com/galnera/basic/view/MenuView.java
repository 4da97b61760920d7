/*
 * Gives menu bars a FrameLayout base that keeps its Context and three badge counts and calls
 * initView and then initData from every constructor.
 */
package com.galnera.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class MenuView extends FrameLayout {
    public final Context context;
    public int visitorCount = 0; // 访客新消息徽标数量
    public int sparkCount = 0; // 火花新消息数量
    public int momentCount = 0; // 动态新消息数量

    public MenuView(Context context) {
        super(context);
        this.context = context;
        // These calls run during construction, before subclass field initializers, so subclass
        // code inside them cannot rely on its own initialized fields.
        initView();
        initData();
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initData();
    }

    public MenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        initData();
    }

    // 初始化视图（布局加载、控件绑定等）
    public abstract void initView();

    // 初始化数据
    public abstract void initData();
}
