/*
 * Shows the screen tab's layout and hooks its title bar to a listener whose three callbacks do
 * nothing, both when the view is created and again on each resume. It also keeps a list of buttons
 * and two animations that fan them out downward or fold them back. startAnim and closeAnim act
 * only on buttons in viewList, which starts empty here.
 */
package com.brabevel.mild.Frgment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.brabevel.mild.R;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class ScreenFrgment extends Fragment {


    private Activity mActivity;
    private Context mContext;
    private static final String TAG = "ScreenFrgment";
    /**
     * 场景列表
     */
    private List<Button> viewList = new ArrayList<>();
    // 场景之间的距离
    private int spaceNumber = 130;
    TitleBarView mTooltitle;

    public ScreenFrgment() {
        // Required empty public constructor
    }
    public ScreenFrgment(Context context) {
        this.mContext=context;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_screen, null);
        mTooltitle = view.findViewById(R.id.id_title_tool);
        inClick();

        return view;
    }

    private void inClick() {
        mTooltitle.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the title bar listener again on every resume; this relies on onCreateView having
        // already assigned mTooltitle.
        inClick();
    }

    /**
     * getCount returns zero, so a list using this adapter shows no rows and never asks getView for
     * a cell.
     */
    public class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View inflate = View.inflate(mContext, R.layout.screen_adapter, null);

            return inflate;
        }
    }






    public void startAnim() {
        // The loop starts at index 1, so the first button stays in place as the anchor while each
        // later button drops to spaceNumber times its index. Every animator waits 100 ms, then
        // runs for 300 ms with a bounce.
        for (int i = 1; i < viewList.size(); i++) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(viewList.get(i), "translationY", 0,spaceNumber * i);

            animator.setDuration(300);
            animator.setStartDelay(100);
            animator.setInterpolator(new BounceInterpolator());
            animator.start();
        }
    }

    public void closeAnim() {
        // Mirrors startAnim, moving each button from its open offset back to zero with
        // deceleration instead of bounce. The start value is computed from the index, not read
        // from the view, so a button that is not at its open offset jumps there first.
        for (int i = 1; i < viewList.size(); i++) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(viewList.get(i), "translationY", spaceNumber * i, 0);

            animator.setDuration(300);
            animator.setStartDelay(100);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
    }

}
