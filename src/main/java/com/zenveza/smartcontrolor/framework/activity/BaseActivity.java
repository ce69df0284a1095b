/*
 * Base activity that wraps each page's layout under a shared title bar and sends clicks on the
 * title bar buttons to the subclass through HandleTitleBarEvent. setContentView builds the bar,
 * looks up its views and attaches the click listeners, so setNavBtn must not run before it, since
 * the button fields are still null until then. The title comes from getTitle when the layout is
 * set and is refreshed by onTitleChanged afterwards. onCreate also enables status bar tinting and
 * loads the shake animation for subclasses to use.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.zenveza.smartcontrolor.framework.R;

/**
 * 所有带标题栏页面的基类。setContentView 把页面布局放在标题栏 titlebar_layout 之下；
 * 左按钮 header_left_btn（图标或文字）、右图标按钮 header_right_btn、右文字按钮 header_right2_btn
 * 的点击交给子类的 HandleTitleBarEvent。标题由 setTitle 显示在标题栏中间。
 */
public abstract class BaseActivity extends FragmentActivity {

    /** 标题栏上被点击的部分 */
    public enum TitleBar {
        /**
         * Both right buttons report RIGHT, so a subclass cannot tell them apart by this value
         * alone.
         */
        LEFT, RIGHT
    }

    /** 状态栏着色，页面按设备状态改颜色 */
    protected SystemBarTintManager tintManager;
    /** 输入有误时的抖动动画 */
    protected Animation shake;

    private TextView headerLeftBtn;
    private TextView headerRightBtn;
    private TextView headerRight2Btn;
    private TextView headerTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tint colour is title_bg, matching the title bar; subclasses can change it through
        // this field.
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setTintColor(getResources().getColor(R.color.title_bg));
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
    }

    @Override
    public void setContentView(int layoutResID) {
        // A vertical LinearLayout holds the title bar first and the page layout below it.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(this);
        View titleBar = inflater.inflate(R.layout.titlebar_layout, root, false);
        root.addView(titleBar);
        View content = inflater.inflate(layoutResID, root, false);
        // Height 0 with weight 1 makes the page take all the height left under the title bar.
        root.addView(content, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);

        headerLeftBtn = (TextView) titleBar.findViewById(R.id.header_left_btn);
        headerRightBtn = (TextView) titleBar.findViewById(R.id.header_right_btn);
        headerRight2Btn = (TextView) titleBar.findViewById(R.id.header_right2_btn);
        headerTitle = (TextView) titleBar.findViewById(R.id.header_title);
        headerLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HandleTitleBarEvent(TitleBar.LEFT, v);
            }
        });
        View.OnClickListener right = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HandleTitleBarEvent(TitleBar.RIGHT, v);
            }
        };
        headerRightBtn.setOnClickListener(right);
        headerRight2Btn.setOnClickListener(right);
        headerTitle.setText(getTitle());
        // Hides every button by default, so each page has to call setNavBtn itself after
        // setContentView to show any.
        setNavBtn(0, 0);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (headerTitle != null) {
            headerTitle.setText(title);
        }
    }

    /**
     * 设置左右按钮的图标，0 表示不显示该按钮。
     */
    public void setNavBtn(int leftIcon, int rightIcon) {
        // Example: setNavBtn(R.drawable.back, 0) shows the back icon with the nav_back text on the
        // left and hides both right buttons.
        setNavBtn(leftIcon, null, rightIcon, null);
    }

    /**
     * 设置左右按钮：图标为 0 且文字为空的一侧不显示。左边的图标和文字在同一个按钮上；
     * 右边的图标用 header_right_btn，文字用 header_right2_btn。
     */
    public void setNavBtn(int leftIcon, String leftText, int rightIcon, String rightText) {
        // 只有图标的按钮也带一个字："返回"、"更多"
        headerLeftBtn.setCompoundDrawablesWithIntrinsicBounds(leftIcon, 0, 0, 0);
        if (!isEmpty(leftText)) {
            headerLeftBtn.setText(leftText);
        } else {
            headerLeftBtn.setText(leftIcon != 0 ? getString(R.string.nav_back) : "");
        }
        // The hidden left button is INVISIBLE and keeps its space, while hidden right buttons are
        // GONE and give theirs up.
        headerLeftBtn.setVisibility(leftIcon != 0 || !isEmpty(leftText) ? View.VISIBLE : View.INVISIBLE);

        // The icon button keeps whatever text it already has; only its icon and visibility are set
        // here.
        if (rightIcon != 0) {
            headerRightBtn.setCompoundDrawablesWithIntrinsicBounds(rightIcon, 0, 0, 0);
            headerRightBtn.setVisibility(View.VISIBLE);
        } else {
            headerRightBtn.setVisibility(View.GONE);
        }
        if (!isEmpty(rightText)) {
            headerRight2Btn.setText(rightText);
            headerRight2Btn.setVisibility(View.VISIBLE);
        } else {
            headerRight2Btn.setVisibility(View.GONE);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 标题栏按钮被点击
     */
    protected abstract void HandleTitleBarEvent(TitleBar component, View v);

    public void ShowToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** 收起软键盘 */
    public void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view has to be attached to a window for its token to close the keyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
