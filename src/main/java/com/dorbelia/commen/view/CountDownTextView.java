/*
 * Shows a countdown of a millisecond value in TimeUtils.getHourMinSec form, lowering it by one
 * second per tick and hiding the view below zero. startCountDown first cancels any running
 * Runnable, then creates a Handler on the calling thread's Looper and queues a self-reposting
 * Runnable on it. cancelTimer removes that Runnable.
 */
package com.dorbelia.commen.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorbelia.commen.utils.LogUtils;
import com.dorbelia.commen.utils.TimeUtils;

import java.util.TimerTask;

public class CountDownTextView extends AppCompatTextView {

    private Handler timerHandler;
    private TimerTask timerTask;
    private long currentTime=0;
    private Runnable myTimerRun;

    public interface TimerCallBack{
        void onResult();
    }

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCountDown(long time){
            // Cancelling first means a restart drops the previous Runnable instead of leaving two
            // running.
            cancelTimer();
            this.currentTime =time;
            timerHandler=new Handler();
            setText(TimeUtils.getHourMinSec(currentTime));
            myTimerRun=new Runnable() {
                @Override
                public void run() {
                    // Logs on every tick, including ticks after the view has gone GONE, until
                    // cancelTimer runs.
                    LogUtils.e("秒杀定时器进行中");
                    currentTime-=1000;
                    // A start of 3000 shows 2000 right away, because the first post has no delay.
                    // At -1000 the view is hidden.
                    setText(TimeUtils.getHourMinSec(currentTime));
                    if(currentTime<0){
                        setVisibility(GONE);
                    }
                    timerHandler.postDelayed(this,1000);
                }
            };
            timerHandler.postDelayed(myTimerRun,0);
    }

    public void cancelTimer(){
        if (timerHandler!=null){
            timerHandler.removeCallbacks(myTimerRun);
        }
    }

    //利用主线程的handler
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            post(new Runnable() {
                @Override
                public void run() {
                    setText(TimeUtils.getHourMinSec(currentTime));
                    if(currentTime<0){
                        setVisibility(GONE);
                    }
                }
            });
        }
    };
}
