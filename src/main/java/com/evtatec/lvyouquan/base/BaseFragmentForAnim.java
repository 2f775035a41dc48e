/*
 * Fragment base that applies transitions on its host activity after startActivity, after
 * finishWithAnim and on back press, chosen by animType. onAttach registers the fragment as back
 * listener through setBackPressListener on MainActivity or setBackHandler on SimpleBackActivity.
 * Each method calls getActivity() without a null check, so the fragment must be attached when they
 * run.
 */
package com.evtatec.lvyouquan.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.MainActivity;
import com.evtatec.lvyouquan.activity.SimpleBackActivity;
import com.evtatec.lvyouquan.util.BackPressListener;

public class BaseFragmentForAnim extends Fragment implements BackPressListener {
    private int animType=0;

    @Override
	public void startActivity(Intent intent) {
	    super.startActivity(intent);
        if(animType==0){
            getActivity().overridePendingTransition(R.anim.rightin, R.anim.leftout);
        }else if(animType==1){
            // Unlike BaseActivity, type 1 here pairs bottom_in with bottom_out.
            getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
        }

	}

	public void finishWithAnim(){
        // finish() comes first so that the transition set next replaces the activity's exit
        // animation.
        this.getActivity().finish();
        applyExitAnim();
    }



    public void setAnimType(int openType){
        this.animType = openType;
    }

    private void applyExitAnim(){
        if(animType==0){
            this.getActivity().overridePendingTransition(R.anim.leftin, R.anim.rightout);
        }else if(animType==1){
            this.getActivity().overridePendingTransition(R.anim.current_no_move, R.anim.bottom_out);
        }

    }



    @Override
    public boolean onBackPressed() {
        // Always uses the horizontal exit transition, whatever type was set, and overwrites
        // animType for later calls; it does not finish the activity itself.
        setAnimType(0);
        applyExitAnim();
        return true;
    }

    @Deprecated
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setBackPressListener(this);
        }
        else if(activity instanceof SimpleBackActivity){
            ((SimpleBackActivity) activity).setBackHandler(this);
        }
    }

}
