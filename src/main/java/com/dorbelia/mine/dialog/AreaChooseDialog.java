/*
 * Bottom sheet for a three-level province, city and district pick over a list of MineAreaRes
 * trees. One RecyclerView and one MineProvinceAdapter serve every level. Each row click marks that
 * row checked, and setNewData then either moves down a level, loading rows built from the chosen
 * node's children and selecting the next tab, or, at the third level, reports comma-joined ids and
 * concatenated names to the OnConfirmCLick and dismisses. The province and city indices are shared
 * by the click path and the tab listener, and that listener lets the user step back to an earlier
 * level.
 */
package com.dorbelia.mine.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorbelia.mine.R;
import com.dorbelia.mine.model.ben.res.Children;
import com.dorbelia.mine.model.ben.res.ChildrenX;
import com.dorbelia.mine.model.ben.res.MineAreaRes;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class AreaChooseDialog extends BottomSheetDialog {
    private List<MineAreaRes> mList = new ArrayList<>();
    private String mTitle = "";
    private TabLayout tlContainer;
    private MineProvinceAdapter adapter;
    private OnConfirmCLick onConfirmCLick;
    /**
     * Index into mList of the chosen province, or -1 when none is chosen; together with mCityIndex
     * it decides which branch setNewData takes.
     */
    private int mProvinceIndex = -1;
    /**
     * Index of the chosen city within the chosen province's children, or -1; it only has meaning
     * while mProvinceIndex is set.
     */
    private int mCityIndex = -1;
    private int mAreaIndex = -1;

    public AreaChooseDialog(@NonNull Context context) {
        super(context);
    }

    public AreaChooseDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    protected AreaChooseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setData(List<MineAreaRes> list) {
        mList = list;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setOnConfirm(OnConfirmCLick onConfirmCLick) {
        this.onConfirmCLick = onConfirmCLick;
    }

    /**
     * Data is set before show because show runs onCreate, which hands mList to the adapter; the
     * confirm listener is read only on the final click, so setting it afterwards still works.
     */
    public static void show(Activity activity, List<MineAreaRes> list, OnConfirmCLick onConfirmCLick) {
        AreaChooseDialog smartBottomDialog = new AreaChooseDialog(activity, R.style.BottomSheetStyle);
        smartBottomDialog.setData(list);
        smartBottomDialog.show();
        smartBottomDialog.setOnConfirm(onConfirmCLick);
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        // The sheet container exists once the dialog is shown; a peek height equal to the full
        // display height makes the sheet open at full height rather than partly collapsed.
        BottomSheetBehavior.from((View) smartBottomDialog.getDelegate().findViewById(R.id.design_bottom_sheet))
                .setPeekHeight((int) (height * 1.0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_area_bottom);
        // There is one tab per level, and each starts with the same placeholder label; setNewData
        // later replaces the first two labels with the chosen names.
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add("请选择");
        tabs.add("请选择");
        tabs.add("请选择");
        tlContainer = findViewById(R.id.tlContainer);
        ImageView ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getOwnerActivity()));
        for (String tab : tabs) {
            TabLayout.Tab newTab = tlContainer.newTab();
            newTab.setText(tab);
            tlContainer.addTab(newTab);
        }
        // The listener is registered after the tabs are added, so the automatic selection of the
        // first tab during addTab does not reach it while adapter is still null.
        tlContainer.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Going back to the province tab clears both indices, so the next row click counts
                // as a province pick again.
                if (tlContainer.getSelectedTabPosition() == 0) {
                    mCityIndex = -1;
                    mProvinceIndex = -1;
                    adapter.setNewData(mList);
                } else if (tlContainer.getSelectedTabPosition() == 1) {
                    if (mProvinceIndex == -1) { //没有选择省
                        // Jumping ahead with no province bounces back to the first tab, which
                        // fires this listener again and reloads the province list.
                        tlContainer.getTabAt(0).select();
                    } else {
                        // Clearing the city index makes the next click a city pick; the rows are
                        // rebuilt with check false, so no row stays highlighted.
                        mCityIndex = -1;
                        List<Children> children = mList.get(mProvinceIndex).getChildren();
                        List<MineAreaRes> list = new ArrayList<>();
                        for (int i = 0; i < children.size(); i++) {
                            list.add(new MineAreaRes(new ArrayList(), children.get(i).getRegionId(),
                                    children.get(i).getRegionName(), false, children.get(i).getRegionPid()));
                        }
                        adapter.setNewData(list);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (mProvinceIndex == -1) { //没有选择省
                        tlContainer.getTabAt(0).select();
                    } else {
                        if (mCityIndex == -1) {
                            tlContainer.getTabAt(1).select();
                        } else {
                            // Both indices are set only when the third tab was reached through a
                            // city click, so this rebuilds the district rows for that city.
                            List<ChildrenX> children = mList.get(mProvinceIndex).getChildren().get(mCityIndex).getChildren();
                            List<MineAreaRes> list = new ArrayList<>();
                            for (int i = 0; i < children.size(); i++) {
                                list.add(new MineAreaRes(new ArrayList(), children.get(i).getRegionId(), children.get(i).getRegionName(), false, children.get(i).getRegionPid()));
                            }
                            adapter.setNewData(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        adapter = new MineProvinceAdapter();
        // A click marks only the clicked row checked, refreshes the list, then moves on through
        // setNewData; for example, clicking row 3 of the province list sets mProvinceIndex to 3.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    MineAreaRes mineAreaRes = (MineAreaRes) adapter.getData().get(i);
                    if (i == position) {
                        mineAreaRes.setCheck(true);
                    } else {
                        mineAreaRes.setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
                setNewData(position);
            }
        });
        adapter.setNewData(mList);
        rvList.setAdapter(adapter);
        tlContainer.setTabMode(TabLayout.MODE_AUTO);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDelegate().findViewById(R.id.design_bottom_sheet)
                .setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
    }

    /**
     * Moves the pick down one level for the row at position in the list now shown; the level is
     * decided by the two indices alone, not by the selected tab.
     */
    public void setNewData(int position) {
        if (mProvinceIndex == -1 && mCityIndex == -1) {//没有选择省
            mProvinceIndex = position;
            List<Children> children = mList.get(position).getChildren();
            List<MineAreaRes> list = new ArrayList<>();
            for (int i = 0; i < children.size(); i++) {
                list.add(new MineAreaRes(new ArrayList(), children.get(i).getRegionId(),
                        children.get(i).getRegionName(), false, children.get(i).getRegionPid()));
            }
            // The label is read from the adapter before its data is replaced, because after
            // setNewData the same position would point into the city list.
            tlContainer.getTabAt(0).setText(((MineAreaRes) adapter.getData().get(position)).getRegionName());
            // mProvinceIndex is already set, so selecting tab 1 makes the tab listener build the
            // city rows itself; the list set just below holds the same rows.
            tlContainer.getTabAt(1).select();
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
        } else if (mProvinceIndex != -1 && mCityIndex == -1) {//选择了省，没有选择市
            mCityIndex = position;
            List<ChildrenX> children = mList.get(mProvinceIndex).getChildren().get(position).getChildren();
            List<MineAreaRes> list = new ArrayList<>();
            for (int i = 0; i < children.size(); i++) {
                list.add(new MineAreaRes(new ArrayList(), children.get(i).getRegionId(), children.get(i).getRegionName(), false, children.get(i).getRegionPid()));
            }
            tlContainer.getTabAt(1).setText(((MineAreaRes) adapter.getData().get(position)).getRegionName());
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
            // Selecting the third tab after the city index is set lets the listener load the
            // district rows instead of bouncing back to tab 1.
            tlContainer.getTabAt(2).select();
        } else {//这里最后一个区
            // Ids are joined with commas in province, city, district order; region ids 11, 1101
            // and 110105 give "11,1101,110105".
            String areaIds = mList.get(mProvinceIndex).getRegionId() + "," + mList.get(mProvinceIndex).getChildren().get(mCityIndex).getRegionId() + "," + mList.get(mProvinceIndex).getChildren().get(mCityIndex).getChildren().get(position).getRegionId();
            // Names are concatenated with no separator, so the province name runs straight into
            // the city and district names.
            String areaTitles = mList.get(mProvinceIndex).getRegionName() + mList.get(mProvinceIndex).getChildren().get(mCityIndex).getRegionName() + mList.get(mProvinceIndex).getChildren().get(mCityIndex).getChildren().get(position).getRegionName();
            if (onConfirmCLick != null) {
                onConfirmCLick.onclick(areaIds, areaTitles);
            }
            // The dialog closes after the final pick even when no listener is set.
            dismiss();
        }
    }

    public interface OnConfirmCLick {
        void onclick(String areaIds, String areaTitles);
    }
}
