/*
 * Lets the user tick any of the seven weekdays for a repeating timer and returns the choice
 * through ConstantCache.rerunMode rather than a result Intent. On entry, unless the repeat extra
 * is 永不, the rerunModeValue extra is converted by StringUtils.getTimerCycleStr and its day
 * characters pre-tick the matching rows. Each row tap toggles both its tick image and a per-day
 * text field. setSelectResult turns those text fields, not the images, into the digits 0 (Sunday)
 * to 6 (Saturday) when the user leaves by system back or the title-bar back button.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RerunModeSetActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout monday_ll;
    private LinearLayout tuesday_ll;
    private LinearLayout wednesday_ll;
    private LinearLayout thursday_ll;
    private LinearLayout friday_ll;
    private LinearLayout saturday_ll;
    private LinearLayout sunday_ll;

    private ImageView monday_select_image;
    private ImageView tuesday_select_image;
    private ImageView wednesday_select_image;
    private ImageView thursday_select_image;
    private ImageView friday_select_image;
    private ImageView saturday_select_image;
    private ImageView sunday_select_image;

    /**
     * One field per weekday: empty means not selected, otherwise it holds the day's character;
     * setSelectResult tests only for emptiness, so the character itself is never read back.
     */
    private String mondaySelectText = "";
    private String tuesdaySelectText = "";
    private String wednesdaySelectText = "";
    private String thursdaySelectText = "";
    private String fridaySelectText = "";
    private String saturdaySelectText = "";
    private String sundaySelectText = "";

    /**
     * Cycle text from getTimerCycleStr; initView skips its first two characters before parsing the
     * days.
     */
    private String rerunModeValue = "";
    /**
     * Repeat label from the caller; it has to be present, because onCreate calls equals on it.
     */
    private String repeatStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_rerun_mode_set);
        setTitle(getString(R.string.rerun_mode_page_title));
        repeatStr = getIntent().getStringExtra("repeat");
        // Only a repeat other than 永不 loads and converts the stored cycle; otherwise
        // rerunModeValue stays empty.
        if(!repeatStr.equals("永不")){
            rerunModeValue = getIntent().getStringExtra("rerunModeValue");
            rerunModeValue = StringUtils.getTimerCycleStr(rerunModeValue);
        }
        setNavBtn(R.drawable.back, 0);
        initView();
    }

    public void initView(){
        sunday_ll = (LinearLayout)findViewById(R.id.sunday_ll);
        monday_ll = (LinearLayout)findViewById(R.id.monday_ll);
        tuesday_ll = (LinearLayout)findViewById(R.id.tuesday_ll);
        wednesday_ll = (LinearLayout)findViewById(R.id.wednesday_ll);
        thursday_ll = (LinearLayout)findViewById(R.id.thursday_ll);
        friday_ll = (LinearLayout)findViewById(R.id.friday_ll);
        saturday_ll = (LinearLayout)findViewById(R.id.saturday_ll);

        sunday_select_image = (ImageView)findViewById(R.id.sunday_select_image);
        monday_select_image = (ImageView)findViewById(R.id.monday_select_image);
        tuesday_select_image = (ImageView)findViewById(R.id.tuesday_select_image);
        wednesday_select_image = (ImageView)findViewById(R.id.wednesday_select_image);
        thursday_select_image = (ImageView)findViewById(R.id.thursday_select_image);
        friday_select_image = (ImageView)findViewById(R.id.friday_select_image);
        saturday_select_image = (ImageView)findViewById(R.id.saturday_select_image);

        // All ticks start hidden, and the pre-selection below shows the saved days.
        monday_select_image.setVisibility(View.INVISIBLE);
        wednesday_select_image.setVisibility(View.INVISIBLE);
        tuesday_select_image.setVisibility(View.INVISIBLE);
        thursday_select_image.setVisibility(View.INVISIBLE);
        friday_select_image.setVisibility(View.INVISIBLE);
        saturday_select_image.setVisibility(View.INVISIBLE);
        sunday_select_image.setVisibility(View.INVISIBLE);

        sunday_ll.setOnClickListener(this);
        monday_ll.setOnClickListener(this);
        tuesday_ll.setOnClickListener(this);
        wednesday_ll.setOnClickListener(this);
        thursday_ll.setOnClickListener(this);
        friday_ll.setOnClickListener(this);
        saturday_ll.setOnClickListener(this);

        // Pre-selection runs only when the repeat label differs from the rerun_init_value
        // resource; the first two characters of the cycle text are skipped and the rest is parsed.
        if(!repeatStr.equals(getResources().getText(R.string.rerun_init_value))){
            setRerunModeInitSelector(rerunModeValue.substring(2));
        }

    }

    @Override
    public void onClick(View view) {
        // Each row flips its own tick: a visible tick becomes invisible and its text is cleared,
        // otherwise the tick becomes visible and the day character is set, so a second tap undoes
        // the first.
        try{
            switch (view.getId()) {
                case R.id.sunday_ll:
                    if (sunday_select_image.getVisibility() == View.VISIBLE) {
                        sunday_select_image.setVisibility(View.INVISIBLE);
                        sundaySelectText = "";
                    } else {
                        sunday_select_image.setVisibility(View.VISIBLE);
                        sundaySelectText = "日";
                    }
                    break;
                case R.id.monday_ll:
                    if (monday_select_image.getVisibility() == View.VISIBLE) {
                        monday_select_image.setVisibility(View.INVISIBLE);
                        mondaySelectText = "";
                    } else {
                        monday_select_image.setVisibility(View.VISIBLE);
                        mondaySelectText = "一";
                    }
                    break;
                case R.id.tuesday_ll:
                    if (tuesday_select_image.getVisibility() == View.VISIBLE) {
                        tuesday_select_image.setVisibility(View.INVISIBLE);
                        tuesdaySelectText = "";

                    } else {
                        tuesday_select_image.setVisibility(View.VISIBLE);
                        tuesdaySelectText = "二";
                    }
                    break;
                case R.id.wednesday_ll:
                    if (wednesday_select_image.getVisibility() == View.VISIBLE) {
                        wednesday_select_image.setVisibility(View.INVISIBLE);
                        wednesdaySelectText = "";

                    } else {
                        wednesday_select_image.setVisibility(View.VISIBLE);
                        wednesdaySelectText = "三";
                    }
                    break;
                case R.id.thursday_ll:
                    if (thursday_select_image.getVisibility() == View.VISIBLE) {
                        thursday_select_image.setVisibility(View.INVISIBLE);
                        thursdaySelectText = "";

                    } else {
                        thursday_select_image.setVisibility(View.VISIBLE);
                        thursdaySelectText = "四";
                    }
                    break;
                case R.id.friday_ll:
                    if (friday_select_image.getVisibility() == View.VISIBLE) {
                        friday_select_image.setVisibility(View.INVISIBLE);
                        fridaySelectText = "";
                    } else {
                        friday_select_image.setVisibility(View.VISIBLE);
                        fridaySelectText = "五";
                    }
                    break;
                case R.id.saturday_ll:
                    if (saturday_select_image.getVisibility() == View.VISIBLE) {
                        saturday_select_image.setVisibility(View.INVISIBLE);
                        saturdaySelectText = "";
                    } else {
                        saturday_select_image.setVisibility(View.VISIBLE);
                        saturdaySelectText = "六";
                    }
                    break;
            }
        }catch(Exception e){}
    }

    @Override
    public void onBackPressed() {
        // System back and the title-bar back both save the selection before finishing.
        setSelectResult();
        finish();
    }


    @Override
    protected void HandleTitleBarEvent(TitleBar component, View v) {
        switch (component) {
            case LEFT:
                setSelectResult();
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setRerunModeInitSelector(String rerunModeValue){
        try{
            // Splits on the full-width comma, so a half-width separator leaves one combined token
            // that matches no day. Example: 一，三 ticks Monday and Wednesday; tokens that are not a
            // single day character are ignored.
            String[] rerunModeArray = rerunModeValue.split("，");
            for(String rerunMode:rerunModeArray){
                if(rerunMode.equals("一")){
                    monday_select_image.setVisibility(View.VISIBLE);
                    mondaySelectText = "一";
                }
                if(rerunMode.equals("二")){
                    tuesday_select_image.setVisibility(View.VISIBLE);
                    tuesdaySelectText = "二";

                }
                if(rerunMode.equals("三")){
                    wednesday_select_image.setVisibility(View.VISIBLE);
                    wednesdaySelectText = "三";
                }
                if(rerunMode.equals("四")){
                    thursday_select_image.setVisibility(View.VISIBLE);
                    thursdaySelectText = "四";
                }
                if(rerunMode.equals("五")){
                    friday_select_image.setVisibility(View.VISIBLE);
                    fridaySelectText = "五";
                }
                if(rerunMode.equals("六")){
                    saturday_select_image.setVisibility(View.VISIBLE);
                    saturdaySelectText = "六";
                }
                if(rerunMode.equals("日")){
                    sunday_select_image.setVisibility(View.VISIBLE);
                    sundaySelectText = "日";
                }
            }

        }catch (Exception e){
        }
    }

    private void setSelectResult(){
        // Adds the digits in fixed Sunday-first order, whatever the order of the taps. Example:
        // Monday and Friday ticked give the list 1, 5, which getJoinStr then joins with a comma.
        List<String> runModeNumList = new ArrayList<String>();
        if(!StringUtils.isEmpty(sundaySelectText)){
            runModeNumList.add("0");
        }
        if(!StringUtils.isEmpty(mondaySelectText)){
            runModeNumList.add("1");
        }
        if(!StringUtils.isEmpty(tuesdaySelectText)){
            runModeNumList.add("2");
        }
        if(!StringUtils.isEmpty(wednesdaySelectText)){
            runModeNumList.add("3");
        }
        if(!StringUtils.isEmpty(thursdaySelectText)){
            runModeNumList.add("4");
        }
        if(!StringUtils.isEmpty(fridaySelectText)){
            runModeNumList.add("5");
        }
        if(!StringUtils.isEmpty(saturdaySelectText)){
            runModeNumList.add("6");
        }

        String rurunModeText = StringUtils.getJoinStr(",",runModeNumList);
        // A joined result equal to the literal week[] is stored as once; any other joined text is
        // stored unchanged.
        if(rurunModeText.equals("week[]")){
            ConstantCache.rerunMode = "once";
        }else{
            ConstantCache.rerunMode = rurunModeText;
        }

       // Result code 300 carries no Intent data, so the caller has to read
       // ConstantCache.rerunMode.
       setResult(300);
    }


}
