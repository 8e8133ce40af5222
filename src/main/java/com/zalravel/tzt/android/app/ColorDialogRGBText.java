/*
 * Shows a dialog for building an RGB color with three seek bars and a live preview swatch,
 * starting from the integer color passed in the "color" extra. Every progress change rewrites the
 * shared red, green and blue fields and recomputes color from them. The OK button stores that
 * color, as a string, in the global style parameters under the key from the "textview" extra and
 * closes. The return button closes without storing anything.
 */
package com.zalravel.tzt.android.app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Color;

//RGB颜色拾取器
public class ColorDialogRGBText extends tztActivityBaseDialog implements SeekBar.OnSeekBarChangeListener {

    /**
     * Starting color parsed from the intent; only its red, green and blue parts are used, so any
     * alpha is dropped.
     */
    int mColor;
    private SeekBar mSeekBar_R, mSeekBar_G,mSeekBar_B;
    private TextView mSeekBarText_R,mSeekBarText_G ,mSeekBarText_B;
    private Button mOkBtn, mReturnBtn;
    private TextView mTextColorValue,mTitleValue;
    int red;
    int green;
    int blue;
    /**
     * Current opaque color built from red, green and blue; the swatch shows it and OK saves it.
     */
    int color;
    private View.OnClickListener mBtnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
			case R.id.tzt_seekbarclick:
					{
						String strColorKey = getIntent().getStringExtra("textview");
						Color nColor = new Color(color);

						// The value is saved in the string form produced by the app's Color
						// wrapper, under whatever key the caller passed as the "textview" extra.
						CZZSystem.g_pDefStyle.m_pParam.SetValue(strColorKey,nColor.GetString());

						finish();
					}
					break;
			case R.id.tzt_seekbarreturn:
				finish();
				break;
			}
		}
	};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tztcolordialogrgb);

        // The "color" extra must hold a decimal integer string; a missing or non-numeric value
        // makes parseInt throw NumberFormatException.
        mColor = Integer.parseInt(getIntent().getStringExtra("color"));

        mTitleValue = (TextView)findViewById(R.id.tzttextcolorid);
        mTitleValue.setText(getIntent().getStringExtra("title"));

        mSeekBar_R = (SeekBar)findViewById(R.id.tztseekbar_r);
        mSeekBar_G = (SeekBar)findViewById(R.id.tztseekbar_g);
        mSeekBar_B = (SeekBar)findViewById(R.id.tztseekbar_b);
        mSeekBarText_R = (TextView)findViewById(R.id.tztseekbartext_r);
        mSeekBarText_G = (TextView)findViewById(R.id.tztseekbartext_g);
        mSeekBarText_B = (TextView)findViewById(R.id.tztseekbartext_b);
        mOkBtn  = (Button)findViewById(R.id.tzt_seekbarclick);
        mReturnBtn = (Button)findViewById(R.id.tzt_seekbarreturn);

        mTextColorValue = (TextView)findViewById(R.id.tzttextcolorvalue);
        // Listeners are attached before setProgress below, so those calls can refresh the number
        // labels through onProgressChanged.
        mSeekBar_R.setOnSeekBarChangeListener(this);
        mSeekBar_G.setOnSeekBarChangeListener(this);
        mSeekBar_B.setOnSeekBarChangeListener(this);
        mSeekBarText_R.setText(String.valueOf(mSeekBar_R.getProgress()));
        mSeekBarText_G.setText(String.valueOf(mSeekBar_G.getProgress()));
        mSeekBarText_B.setText(String.valueOf(mSeekBar_B.getProgress()));

        // The components are stored before any setProgress call, because each resulting callback
        // rebuilds color from all three fields.
        red = android.graphics.Color.red(mColor);
        green= android.graphics.Color.green(mColor);
        blue = android.graphics.Color.blue(mColor);
        mSeekBar_R.setProgress(red);
        mSeekBar_G.setProgress(green);
        mSeekBar_B.setProgress(blue);
        // Built here as well because setProgress reports nothing when the value is unchanged; for
        // 0x80FF0000 this gives red 255, green 0, blue 0 and an opaque 0xFFFF0000.
        color = android.graphics.Color.rgb(red,green,blue);
        mTextColorValue.setBackgroundColor(color);

        mOkBtn.setOnClickListener(mBtnClick);
        mReturnBtn.setOnClickListener(mBtnClick);
        getWindow().setGravity(Gravity.BOTTOM);
        // Height keeps a 320:400 ratio to the screen width; a 720 px wide screen gives 720*400/320
        // = 900 px.
        getWindow().setLayout(CZZSystem.m_screenWidth,(CZZSystem.m_screenWidth*400)/320);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(seekBar==mSeekBar_R) {
            mSeekBarText_R.setText(String.valueOf(progress));
            red = progress;
        }
        else if(seekBar==mSeekBar_G) {
            mSeekBarText_G.setText(String.valueOf(progress));
            green = progress;
        }
        else if(seekBar==mSeekBar_B) {
            mSeekBarText_B.setText(String.valueOf(progress));
            blue = progress;
        }
        color = android.graphics.Color.rgb(red,green,blue);
        mTextColorValue.setBackgroundColor(color);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
