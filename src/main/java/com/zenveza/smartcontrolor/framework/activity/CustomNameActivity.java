/*
 * Edits a room name and hands it back through ConstantCache.customName with result code 200 when
 * the title bar's save button is pressed. The back button closes the screen without setting a
 * result.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;

/**
 * 自定义空间名称的页面
 * 
 */
public class CustomNameActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private EditText edt_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_custom_name);
			setTitle("自定义名称");
			setNavBtn(R.drawable.back, null, 0, "保存");
			findById();
		} catch (Exception e) {
		}
	}

	private void findById() {
		edt_name = (EditText) findViewById(R.id.edt_name);
		edt_name.setOnClickListener(this);

		String name = getIntent().getStringExtra("name");
		// A null or empty extra leaves the field blank.
		if (name != null && name.length() > 0) {
			edt_name.setText(name);
		}
	}

	@Override
	protected void HandleTitleBarEvent(TitleBar component, View v) {
		try {
			switch (component) {
			case RIGHT:
				String name = edt_name.getText().toString();
				if (name.length() == 0) {
					Toast.makeText(getApplication(), "空间名不能为空！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Length counts UTF-16 chars, so a 4-character name is saved, while a 9-character
				// one shows the too-long toast and keeps the screen open.
				if (name.length() <= 8) {
					ConstantCache.customName = name;
					setResult(200);
					finish();
				} else {
					Toast.makeText(getApplication(), "空间名过长，请重新输入！",
							Toast.LENGTH_SHORT).show();
					break;
				}
				break;
			case LEFT:
				finish();
				break;
			default:
				break;
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View v) {

	}
}
