/*
 * Four toggle buttons, for lip, eye, eyebrow and cheek, are inflated from a layout, and each flips
 * one flag of a MakeUpPartState held by this view. A click flips its flag, mirrors the flag onto
 * the button's selected look, logs an analytics event through FlurryAgent and passes the state to
 * the PartStateListener. initSetting seeds the flags and sets the listener. Before it runs, clicks
 * still toggle but nothing is notified.
 */
package com.brinedor.beautyui.secnewui.makeup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;
import com.brinedor.beautyui.newui.MNewItemView;
import com.kola.oppof11.camera.R;

import unnamed.MakeUpPartState;

public class MakeUpPartSelectedView extends FrameLayout {

	
	public interface PartStateListener
	{
		public void onPartStateChanged(MakeUpPartState partState);
	}
	
	/**
	 * The only MakeUpPartState this view holds; it is never reassigned, so every callback passes
	 * the same instance with its current flags.
	 */
	private MakeUpPartState mPartState = new MakeUpPartState();
	private MNewItemView lipItemview;
	private MNewItemView eyeItemview;
	private MNewItemView eyebrowItemview;
	private MNewItemView cheekItemview;
	private PartStateListener mListener;
	
	private OnClickListener btnlistener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Branches on the clicked view's id so that all four buttons share one listener; the
			// callback after the switch runs for every click.
			switch(v.getId())
			{
			case R.id.eyebrows:
				FlurryAgent.logEvent("Part_BtnEyebrows_Clicked");
                mPartState.eyebrow =  !mPartState.eyebrow;
                eyebrowItemview.setSelected(mPartState.eyebrow);
				break;
			case R.id.cheek:
				FlurryAgent.logEvent("Part_BtnCheek_Clicked");
				mPartState.cheek =  !mPartState.cheek  ;
				cheekItemview.setSelected(mPartState.cheek);
				break;
			case R.id.eyes:
				FlurryAgent.logEvent("Part_BtnEye_Clicked");
				mPartState.eye =  !mPartState.eye ;
				eyeItemview.setSelected(mPartState.eye);
				break;
			case R.id.lip:
				FlurryAgent.logEvent("Part_BtnLip_Clicked");
				mPartState.lip =  !mPartState.lip  ;
				lipItemview.setSelected(mPartState.lip);
				break;
			}
			
			if(mListener!=null) mListener.onPartStateChanged(mPartState);
		}
	};
	
	
	public MakeUpPartSelectedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MakeUpPartSelectedView(Context context) {
		super(context);
		init();
	}

	
	
	private void init()
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with this view as parent, so the four ids below are found among this view's own
		// children.
		inflater.inflate(pro.us.sdk.R.layout.view_makeup_part_selected, this, true);

		
		lipItemview = (MNewItemView) findViewById(R.id.lip);
		eyeItemview = (MNewItemView) findViewById(R.id.eyes);
		eyebrowItemview = (MNewItemView) findViewById(R.id.eyebrows);
		cheekItemview = (MNewItemView) findViewById(R.id.cheek);
		
		cheekItemview.setOnClickListener(btnlistener);
		eyeItemview.setOnClickListener(btnlistener);
		eyebrowItemview.setOnClickListener(btnlistener);
		lipItemview.setOnClickListener(btnlistener);
		
		eyebrowItemview.setResourceID(R.string.eyebrow, R.drawable.gr_brow_left,-1,getResources().getColor(pro.us.sdk.R.color.makeup_part_normal));
		lipItemview.setResourceID(R.string.lip, R.drawable.gr_mouth,-1,getResources().getColor(pro.us.sdk.R.color.makeup_part_normal));
		eyeItemview.setResourceID(R.string.eye, R.drawable.gr_eye_left,-1,getResources().getColor(pro.us.sdk.R.color.makeup_part_normal));
		cheekItemview.setResourceID(pro.us.sdk.R.string.cheek, octan.kola.base.R.drawable.gr_cheek,-1,getResources().getColor(pro.us.sdk.R.color.makeup_part_normal));

	}

	public void initSetting(MakeUpPartState partState,PartStateListener listener)
	{
		// The flags are loaded and pushed onto the buttons before the listener is stored, so
		// seeding fires no onPartStateChanged.
		mPartState.copyFrom(partState);
		
		cheekItemview.setSelected(mPartState.cheek);
		lipItemview.setSelected(mPartState.lip);
		eyebrowItemview.setSelected(mPartState.eyebrow);
		eyeItemview.setSelected(mPartState.eye);
		
		this.mListener = listener;
	}


}
