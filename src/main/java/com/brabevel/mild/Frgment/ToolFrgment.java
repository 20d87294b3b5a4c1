/*
 * Shows a grid of tools built from every ToolEunm constant and opens the matching activity when a
 * cell is tapped. onCreateView finds the grid and calls setGridView, which stores
 * ToolEunm.values() in mToolEunms before attaching ToolAdapter. The adapter's count and every cell
 * then read that array, in enum order.
 */
package com.brabevel.mild.Frgment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.mild.Eunm.ToolEunm;
import com.brabevel.mild.R;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

public class ToolFrgment extends Fragment {
    TitleBarView mIdTitleTool;
    private Activity mActivity;
    private Context mContext;
    GridView mIdToolGridview;
    /**
     * Filled by setGridView before the adapter is set; the adapter reads it for its count and for
     * each cell, and would throw if it ran first.
     */
    private ToolEunm[] mToolEunms;
    private Intent mIntent;

    public ToolFrgment() {
        // Required empty public constructor
    }
    public ToolFrgment(Context context) {
        this.mContext=context;
    }

    public Activity getMyActivity() {
        return mActivity;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        this.mContext = activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tool, null);
        mIdTitleTool = view.findViewById(R.id.id_title_tools);
        mIdToolGridview = view.findViewById(R.id.id_tool_gridview);
        setGridView();
        return view;
    }

    private void setGridView() {
        // values() returns a new array of the constants in declaration order, so a grid position
        // equals the constant's ordinal.
        mToolEunms = ToolEunm.values();
        mIdToolGridview.setAdapter(new ToolAdapter());

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public class ToolAdapter extends BaseAdapter{


        @Override
        public int getCount() {
            return mToolEunms.length;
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

            // Each call inflates a fresh cell and ignores convertView, so no recycled view is
            // reused; the label and icon come from the constant at this position.
            View inflate = View.inflate(mContext, R.layout.tool_adapter, null);
            // Declared final so the click listener below can capture it; each cell opens the class
            // stored on its own constant.
            final ToolEunm toolEunm = mToolEunms[position];
           ImageView imageView= inflate.findViewById(R.id.id_tool_ocr);
            TextView toolName= inflate.findViewById(R.id.id_tool_name);
            toolName.setText(toolEunm.getName());
            imageView.setImageResource(toolEunm.getImg());
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Class<?> cls = toolEunm.getCls();
                    // The Intent is built from mContext, which onAttach always sets.
                    Intent intent = new Intent(mContext, cls);
                    startActivity(intent);

                }
            });
            return inflate;
        }
    }


}
