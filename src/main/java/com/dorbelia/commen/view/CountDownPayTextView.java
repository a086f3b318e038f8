/*
 * Shows the remaining payment time with its hour, minute and second numbers tinted, and reports
 * when time runs out. startCountDown drives a java.util.Timer whose task lowers currentTime on the
 * timer thread. The task then sends an empty message to mHandler, which does all view work on the
 * Looper it was created on. The listener set through setOnTimeEnd is called once the value goes
 * negative.
 */
package com.dorbelia.commen.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorbelia.commen.BaseApplication;
import com.dorbelia.commen.R;
import com.dorbelia.commen.utils.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownPayTextView extends AppCompatTextView {

    private Timer timer;
    private long currentTime=0;
    private TimeEndListener mListener;

    public interface TimeEndListener{
        void onEnd();
    }

    public CountDownPayTextView(Context context) {
        super(context);
    }

    public CountDownPayTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownPayTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The fixed prefix 支付剩余时间 already holds 时 at index 4, so the hour number is tinted only when a
     * later 时 exists. Each tint covers exactly the two characters before 时, 分 or 秒.
     */
    public void setSpan(){
        String str=getText().toString();
        SpannableString spannableString=new SpannableString(getText());
        if(str.lastIndexOf("时")>4){
            spannableString.setSpan(new ForegroundColorSpan(BaseApplication.mInstance.getResources().getColor(R.color.yellow2)),str.lastIndexOf("时")-2,str.lastIndexOf("时"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        spannableString.setSpan(new ForegroundColorSpan(BaseApplication.mInstance.getResources().getColor(R.color.yellow2)),str.indexOf("分")-2,str.indexOf("分"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(BaseApplication.mInstance.getResources().getColor(R.color.yellow2)),str.indexOf("秒")-2,str.indexOf("秒"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        setText(spannableString);
    }

    public void setOnTimeEnd(TimeEndListener listener){
        mListener=listener;
    }

    /**
     * Any earlier Timer is cancelled first, so restarts don't stack. The first run fires at once,
     * so a start of 5000 first shows 4000.
     */
    public void startCountDown(long time){
            if(timer!=null){
                timer.cancel();
            }
            this.currentTime =time;
            timer=new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    currentTime-=1000;
                    mHandler.sendEmptyMessage(0);
                }
            };
            timer.schedule(task, 0, 1000);
    }

    //利用主线程的handler
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
                // Below zero the listener is called on every tick until the Timer is cancelled,
                // and that cancel happens only inside the listener branch.
                if(currentTime<0){
                    if(mListener!=null){
                        mListener.onEnd();
                        if(timer!=null){
                            timer.cancel();
                        }
                    }
                }else{
                    // Values from 0 to 999 keep the last text on screen.
                    if(currentTime<1000){
                        return;
                    }
                    setText("支付剩余时间"+TimeUtils.getHourMinSec2(currentTime));
                    setSpan();
                }
        }
    };
}
