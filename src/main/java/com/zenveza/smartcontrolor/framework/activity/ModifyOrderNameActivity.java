/*
 * Edits a tag name prefilled from the "oldOrderName" extra. The left title-bar button saves the
 * text to ConstantCache.orderName, sets result code 200 and closes the screen. The back key closes
 * it without saving.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;

public class ModifyOrderNameActivity extends BaseActivity{

    private EditText orderName;
    private String oldOrderName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_order_name);
        setTitle("标签名称");
        // Only a left (back) icon is set, so LEFT is the only title-bar event handled below.
        setNavBtn(R.drawable.back, 0);
        oldOrderName = getIntent().getStringExtra("oldOrderName");
        initView();
    }

    private void initView(){
        orderName = (EditText) findViewById(R.id.order_name_modify);
        orderName.setText(oldOrderName);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back finishes without writing orderName or setting a result, unlike the title-bar
        // button.
        finish();
    }

    @Override

    protected void HandleTitleBarEvent(TitleBar component, View v) {
        switch (component) {
            case LEFT:
                ConstantCache.orderName = orderName.getText().toString();
                // The caller receives result code 200 together with the new name in
                // ConstantCache.orderName, which was written on the line above.
                setResult(200);
                finish();
                break;

            default:
                break;
        }
    }
}
