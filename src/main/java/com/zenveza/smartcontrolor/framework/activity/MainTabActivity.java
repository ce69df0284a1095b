/*
 * Hosts the four-tab main screen (device, service, shop, mine) in a FragmentTabHost under a tinted
 * status bar, and switches tabs on outside requests. Two channels drive tab changes: MyEvent
 * objects from EventBus, forwarded through handler by their flag, and a local broadcast on
 * "android.intent.action.CART_BROADCAST" carrying an "actionFlag" extra. onCreate creates the
 * static Inspire instance that the static helpers collectOperationData and setInspireUserId use,
 * so those only reach it after this activity has been created. Inspire is flushed both on a
 * double-back exit and in onDestroy. The back key needs two presses within two seconds to exit,
 * except in the shop tab while ConstantCache.isShopForward is set.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.bradalin.inspire.clientservice.Inspire;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.application.MainApplication;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.fragment.MesFragment;
import com.zenveza.smartcontrolor.framework.fragment.devicesFragment;
import com.zenveza.smartcontrolor.framework.fragment.serversFragment;
import com.zenveza.smartcontrolor.framework.fragment.shopsFragment;
import com.zenveza.smartcontrolor.framework.utils.MyEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class MainTabActivity extends FragmentActivity {
    private LayoutInflater layoutInflater;
    private FragmentTabHost mTabHost;
    //定义各Tab对应的Fragment
    @SuppressWarnings("rawtypes")
    private Class fragmentArray[] = {devicesFragment.class, serversFragment.class, shopsFragment.class, MesFragment.class};
    //定义数据
    private int mImageViewArray[] = {R.drawable.tab_device_btn, R.drawable.tab_server_btn, R.drawable.tab_shop_btn, R.drawable.tab_my_btn};
    private String mTextviewArray[] = {"设备", "服务", "商城", "我的"};
    /**
     * 状态栏
     */
    public SystemBarTintManager tintManger;

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long lastTime = 0;

    /**
     * Static so the static analytics helpers can reach it; it stays null until onCreate assigns
     * it.
     */
    private static Inspire inspire;

    private BroadcastReceiver mItemViewListClickReceiver;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_tabhost_main);
            // Paired with the unregister call in onDestroy; onEvent is the subscriber method.
            EventBus.getDefault().register(this);

            // The status bar is made translucent on API 19 and above so the tint manager can draw
            // its color behind it.
            if (Build.VERSION.SDK_INT >= 19) {
                setTranslucentStatus(true);
            }
            // The tab content is then padded by the tint inset height so it starts below the
            // tinted bar.
            tintManger = new SystemBarTintManager(this);
            tintManger.setStatusBarTintEnabled(true);
            tintManger.setTintColor(getResources().getColor(R.color.title_tint));
            // 内容从着色的状态栏下面开始
            findViewById(R.id.realtabcontent).setPadding(0, tintManger.getConfig().getPixelInsetTop(false), 0, 0);
            // Every creation of this screen resets the shared space index to 0.
            ConstantCache.currentSpaceIndex = 0;
            // The receiver only touches mTabHost when a broadcast arrives, so registering it
            // before initView works as long as no broadcast is delivered in between.
            broadcast();
            initView();
            inspire = Inspire.getInstance(this);

        }catch (Exception e){
            Log.i("inspire error",e.getMessage());
        }
    }

    private void initLocation(){
    }

    //设定按返回按钮2秒内连续按即可退出应用
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 商城页打开过链接时，返回键先回到商城的上一页
        if (keyCode == KeyEvent.KEYCODE_BACK && mTabHost.getCurrentTab() == 2 && ConstantCache.isShopForward) {
            // In the shop tab (index 2) with isShopForward set, the back key goes to
            // shopsFragment's static onKeyDown and its result is returned.
            return shopsFragment.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t=10000 shows the toast and sets lastTime to 10000; a press at
            // 11500 (diff 1500 ≤ 2000) flushes Inspire and exits the process; a press at 12500
            // (diff 2500) shows the toast again.
            if (System.currentTimeMillis() - lastTime > 2000) {
                Toast.makeText(MainTabActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastTime = System.currentTimeMillis();
            } else {
                try {
                    inspire.flush();
                }catch (Exception e){
                    Log.i("inspire destroy",e.getMessage());
                }
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化组件
     */
    private void initView(){
        //实例化布局对象
        layoutInflater = LayoutInflater.from(this);

        //实例化TabHost对象，得到TabHost
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must come before any addTab; R.id.realtabcontent is the container that fragments
        // are placed into.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);//去掉分割线

        //得到fragment的个数
        int count = fragmentArray.length;

        for(int i = 0; i < count; i++){
            //为每一个Tab按钮设置图标、文字和内容
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
            Intent in = new Intent(MainTabActivity.this,fragmentArray[i]).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            tabSpec.setContent(in);
            //将Tab按钮添加进Tab选项卡中
            mTabHost.addTab(tabSpec, fragmentArray[i], null);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The receiver is unregistered only if broadcast() created it.
        if (mItemViewListClickReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mItemViewListClickReceiver);
        }
        try{
            inspire.flush();
        }catch (Exception e){
            Log.i("inspire destroy",e.getMessage());
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * 监听EventBus
     *
     * @param myEvent
     */
    public void onEvent(MyEvent myEvent) {
        if (myEvent != null) {
            // The message's what is the event flag and its obj the event itself, so handleMessage
            // switches on the flag.
            Message m = Message.obtain(handler, myEvent.getFlag(), myEvent);
            m.sendToTarget();
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on that
     * thread and may touch the views.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            MyEvent myEvent = (MyEvent) msg.obj;
            Log.d("what", msg.what + "");
            switch (msg.what) {
                // Flag 33 selects tab index 3, the "我的" tab; all other flags are ignored.
                case 33:
                    mTabHost.setCurrentTab(3);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 给Tab按钮设置图标和文字
     */
    private View getTabItemView(int index){
        // Inflated with a null root, so the indicator view uses the layout's own parameters.
        View view = layoutInflater.inflate(R.layout.tab_item_view, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        imageView.setImageResource(mImageViewArray[index]);

        TextView textView = (TextView) view.findViewById(R.id.textview);
        textView.setText(mTextviewArray[index]);

        return view;
    }

    /**
     * 设置系统状态栏透明
     *
     * @param on
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Sets or clears only the FLAG_TRANSLUCENT_STATUS bit and leaves the other window flags as
        // they are.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void broadcast(){
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // "showDevice" selects tab index 1; "shop" calls onPostResume, then selects tab
                // index 2; any other value does nothing.
                switch(intent.getStringExtra("actionFlag")){
                    case "showDevice":
                        mTabHost.setCurrentTab(1);
                        break;
                    case "shop":
                        onPostResume();
                        mTabHost.setCurrentTab(2);
                        break;
                    default:
                        break;
                }
            }
        };
        broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
    }

    public static void collectOperationData(final String eventName, final String operation){
        JSONObject operationObj = new JSONObject();
        try {
            // The tracked payload holds the current user id under "uid" and the operation under
            // "op"; failures, including a missing Inspire instance, are only logged.
            operationObj.put("uid",MainApplication.mUser.getUserId());
            operationObj.put("op",operation);
            inspire.track(eventName,operationObj);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("collection data",e.getMessage());
        }catch (Exception e){
            Log.i("collection data",e.getMessage());
        }
    }

    /**
     * Called from the login success callback to tie analytics events to the signed-in user id;
     * errors are only logged.
     */
    public static void setInspireUserId(long uid){
        try {
            // 当用户登录或者确定用户身份后，调用下面的方法标识用户
            inspire.identify(uid);
        }catch (Exception e){
            Log.i("inspire setUserId",e.getMessage());
        }
    }
}
