/*
 * A video-capture toolbar that inflates a layout with record, aspect-ratio, open-filter and
 * random-filter buttons plus a recording-time label, and sends all four button clicks through one
 * shared click listener to a VideoBarListener. A tap on record goes to onClickVideoRecord, which
 * flips mIsRecording and asks the listener to start or stop. Recording state is only entered when
 * the listener's start call returns true. setRecordState then swaps the visibility of the ratio
 * button and the time label. The host calls setIsRecording and resetVideoState to bring the bar
 * back in line when recording changes elsewhere.
 */
package com.brinedor.starcamera.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.brinedor.starcamera.commonview.SAutoBgFrameLayout;
import com.kola.oppof11.camera.R;

import unnamed.RecordEventLogger;
import unnamed.VideoBarListener;

public class TakingBarVideoView extends FrameLayout
{
    private boolean isWillDel = false;
    public SAutoBgFrameLayout mBtnSqure;
    public TextView mTvMovieTime;
    private VideoBarListener mListener;
    private Button mBtnRecord;
    private boolean mIsRecording = false;
    private View.OnTouchListener recordListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (mListener != null)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        mListener.onStartRecord();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mListener.onStopRecord();
                        setRecordState(true);
                        break;
                }
            }

            return true;
        }
    };
    private SAutoBgFrameLayout mBtnFilterRandom;
    private SAutoBgFrameLayout mBtnOpenFilter;
    /**
     * Ensures the timed analytics event is ended only on the first record-button click in this
     * view's lifetime.
     */
    private boolean isFirstRecord = true;
    /**
     * Dispatches by view id and ignores every click while no listener has been set.
     */
    private OnClickListener mcommonListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (mListener != null)
            {
                switch (v.getId())
                {
                    case R.id.vidcaptureBtn:
                        onClickVideoRecord();
                        if (isFirstRecord) {
                            isFirstRecord = false;
                            FlurryAgent.endTimedEvent("Time_FirstStartRecordCLicked");
                        }
                        break;

                    case R.id.vidfilterButton:
                        mListener.onOpenFilter();
                        break;

                    case R.id.vidrandomButton:
                        mListener.onRandomFilter();
                        break;

                    case R.id.vidratioButton:
                        // The selection is toggled before the listener is told, so it receives the
                        // new value: unselected becomes selected, then onRatioChanged(true).
                        mBtnSqure.setSelected(!mBtnSqure.isSelected());
                        mListener.onRatioChanged(mBtnSqure.isSelected());
                    default:
                        break;
                }

            }
        }
    };

    public TakingBarVideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public TakingBarVideoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public void setListener(VideoBarListener listener)
    {
        this.mListener = listener;
    }

    /**
     * Inflates with attachToRoot true, so the layout's children are added under this FrameLayout
     * and findViewById can reach them right away.
     */
    private void init()
    {

        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(pro.us.sdk.R.layout.view_taking_bar_video, this, true);

        mBtnSqure = (SAutoBgFrameLayout) findViewById(R.id.vidratioButton);

        mBtnRecord = (Button) findViewById(R.id.vidcaptureBtn);
        mTvMovieTime = (TextView) findViewById(R.id.tv_movie_time);
        mBtnFilterRandom = (SAutoBgFrameLayout) findViewById(R.id.vidrandomButton);
        mBtnOpenFilter = (SAutoBgFrameLayout) findViewById(R.id.vidfilterButton);

        mBtnRecord.setOnClickListener(mcommonListener);
        mBtnSqure.setOnClickListener(mcommonListener);
        mBtnOpenFilter.setOnClickListener(mcommonListener);
        mBtnFilterRandom.setOnClickListener(mcommonListener);

        // The time label stays hidden until setRecordState(true) shows it.
        mTvMovieTime.setVisibility(INVISIBLE);
    }

    /**
     * Only sets the flag and leaves the buttons unchanged; the next record click toggles starting
     * from this value.
     */
    public void setIsRecording(boolean isRecording)
    {
        mIsRecording = isRecording;
    }

    /**
     * Callers need a listener already set, because both branches call it directly.
     */
    public void onClickVideoRecord()
    {
        if (mIsRecording == false)
        {
            // If the listener refuses to start, the flag and the UI both stay idle.
            if (mListener.onStartRecord())
            {
                mIsRecording = true;


                setRecordState(mIsRecording);
            }
        } else
        {
            mIsRecording = false;
            mListener.onStopRecord();
            setRecordState(mIsRecording);
            // Logs the label text as it is shown at stop time, for example "00:12".
            RecordEventLogger.logRecordTime(mTvMovieTime.getText().toString());
        }
    }

    /**
     * True selects the record button, hides the ratio button and shows the time; false does the
     * reverse. INVISIBLE keeps each view's layout space, so the bar does not reflow.
     */
    private void setRecordState(boolean action)
    {
        if (action)
        {
            mBtnRecord.setSelected(action);
            mBtnSqure.setVisibility(INVISIBLE);
            mTvMovieTime.setVisibility(VISIBLE);
        } else
        {
            mBtnRecord.setSelected(action);
            mBtnSqure.setVisibility(VISIBLE);
            mTvMovieTime.setVisibility(INVISIBLE);
        }
    }

    public void setVideoRatio(boolean mIsSqure)
    {
        mBtnSqure.setSelected(mIsSqure);
    }

    /**
     * The argument goes straight to setRecordState, so true shows the recording layout. The time
     * text is reset to "00:00" and mIsRecording is left unchanged.
     */
    public void resetVideoState(boolean isCameraChange)
    {
        setRecordState(isCameraChange);
        mTvMovieTime.setText("00:00");
    }
}
