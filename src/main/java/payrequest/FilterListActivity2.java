/*
 * Hosts a filter store screen: it loads the pay groups, shows them in a pay main fragment inside
 * the container, and swaps in a gallery fragment when a Filter or PIPCAM group is picked. The
 * gallery is pushed on the back stack, so navigateBack can pop it and bring the list back.
 * Applying a group in the gallery opens the camera activity and finishes this one. Activity
 * results go first to each attached fragment of the three hosted types, then to the native ad
 * wrapper, which decides whether the base class also sees them.
 */
package payrequest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brinedor.ad.NativeAdWrapper;
import com.brinedor.pay.activity.FilterDetailBuyFragment;
import com.brinedor.pay.activity.FilterGalleryFragment;
import com.brinedor.paycommon.AppPayMainFragment;
import com.brinedor.paymodel.AppPayGroup;
import com.brinedor.paymodel.AppPayType;
import com.brinedor.starcamera.camera.ActivityCameraNew;
import com.brinedor.starcamera.main.FullscreenActivity;

import java.util.ArrayList;
import java.util.List;

import pro.us.sdk.R;

import unnamed.PayMainListener;
import unnamed.PayDataManager;

public class FilterListActivity2 extends FullscreenActivity {
	/**
	 * Created in onCreate only while still null, so one activity object keeps a single buy
	 * fragment instance.
	 */
	private FilterDetailBuyFragment buyFragment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter_store);

		// The same list feeds both the default-group search below and the main fragment, so both
		// see identical groups.
		ArrayList<AppPayGroup> groups = PayDataManager.getInstance(FilterListActivity2.this).getPayGroups();

		// Start with the first INSTAMAG group, or an empty group if there is none
		AppPayGroup defaultGroup = new AppPayGroup();
		// The first match wins: for groups A (Filter), B (INSTAMAG), C (INSTAMAG), B becomes the
		// default and the loop stops before C.
		for (AppPayGroup item : groups) {
			if (item.filterType == AppPayType.INSTAMAG) {
				defaultGroup = item;
				break;
			}
		}
		
		// 初始化购买页面
		if (buyFragment == null) {
			buyFragment = FilterDetailBuyFragment.newInstance();
		}
		

		// The listener is the fragment's only way to report user actions back here; group changes
		// and messages are ignored.
		AppPayMainFragment payFragment = AppPayMainFragment.newInstance(groups,defaultGroup, new PayMainListener() {
			
			
			@Override
			public void onGroupChanged(AppPayGroup group) {}
			
			@Override
			public void onMessage(String string) {}
			
			@Override
			public void onClose() {
				// Closing the store ends the whole activity, not just the fragment.
				FilterListActivity2.this.finish();
			}
			
			@Override
			public void onGroupSelected(AppPayGroup group) {
				// Only Filter and PIPCAM groups open a gallery; selecting any other type, INSTAMAG
				// included, does nothing here.
				if(group.filterType == AppPayType.Filter || group.filterType == AppPayType.PIPCAM){
					showGallery(group);
				}
				
			}
		});
		

		// commitAllowingStateLoss lets the add run even after state was saved, at the cost that
		// the change may be lost if the activity is restored from that state.
		getSupportFragmentManager().beginTransaction().add(com.kola.oppof11.camera.R.id.container, payFragment).commitAllowingStateLoss();

	}


	@Override
	protected void onStop() {
		super.onStop();
	}


	/**
	 * Replaces whatever fragment is in the container with a gallery for the given group, and
	 * records the step on the back stack so navigateBack can undo it.
	 */
	public void showGallery(AppPayGroup apaygroup) {
		FilterGalleryFragment galleryFragment = FilterGalleryFragment.newInstance(apaygroup, new FilterGalleryFragment.GalleryListener() {
			@Override
			public void onBack(AppPayGroup group) {
				// Back from the gallery returns to the store list rather than closing the
				// activity.
				navigateBack();
			}



			@Override
			public void onGroupApplied(AppPayGroup group) {
				// A null group is ignored; otherwise the camera opens and this activity finishes,
				// so pressing back in the camera does not return to the store.
				if(group != null){
					Intent intent = new Intent(FilterListActivity2.this , ActivityCameraNew.class);
					startActivity(intent);
					finish();
				}
			
			}
		});
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Without this entry the replace could not be undone, and navigateBack would find an empty
		// stack and return false.
		ft.addToBackStack("gallery");
		ft.replace(com.kola.oppof11.camera.R.id.container, galleryFragment).commitAllowingStateLoss();
	}

	/**
	 * Returns true when at least one back-stack entry existed and the pops ran, false when the
	 * stack is empty or any step throws.
	 */
	public boolean navigateBack() {
		try {
			FragmentManager fm = this.getSupportFragmentManager();
			if (fm.getBackStackEntryCount() > 0) {
				// This transaction only carries a close transition; no fragment operation is added
				// to it before it is committed.
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
				// popBackStack is queued rather than run at once; the next call then pops by name,
				// inclusive, to an entry named after this class if one exists.
				fm.popBackStack();
				getSupportFragmentManager().popBackStackImmediate(FilterListActivity2.class.getName(),
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
				ft.commitAllowingStateLoss();
				return true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * The activity receives results for requests its fragments made, so it hands each result on by
	 * hand.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		try {
			FragmentManager fm = this.getSupportFragmentManager();
			if(fm == null)
				return;
			// Entries are null-checked below because the returned list can hold null slots.
			List<Fragment> fragments = fm.getFragments();
			for (Fragment fragment : fragments) {
				if (fragment != null && fragment instanceof AppPayMainFragment) {
					((AppPayMainFragment)fragment).onActivityResult(requestCode, resultCode, data);
				}else if(fragment != null && fragment instanceof FilterDetailBuyFragment){
					fragment.onActivityResult(requestCode, resultCode, data);
				}else if(fragment != null && fragment instanceof FilterGalleryFragment){
					fragment.onActivityResult(requestCode, resultCode, data);
				} 
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		
		
		// The base class sees the result only when the ad wrapper returns true for it.
		if (NativeAdWrapper.nativeAdHandleResult(requestCode, resultCode, data, this)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
