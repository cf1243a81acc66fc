/*
 * Shows the browsing records from DBManager in a list. Tapping a row opens DetailActivity for that
 * record, or in delete mode toggles whether the row is chosen. The edit button switches delete
 * mode: it slides a delete bar in or out and tells the adapter whether to show check marks. The
 * select-all and delete icons act on the isChoose flag kept on each RecordWordBean in recordList,
 * which is the same list the adapter renders. checkChoose recomputes the select-all state after
 * each toggle, while returnState reloads from the database and resets all state; it runs after a
 * deletion and whenever the fragment is shown again.
 */
package com.peltevia.dictionarydlc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltevia.dictionarydlc.adapter.SearchRecordAdapter;
import com.peltevia.dictionarydlc.bean.RecordWordBean;
import com.peltevia.dictionarydlc.db.DBManager;
import com.peltevia.dictionarydlc.dictionarydlc.DetailActivity;
import com.peltevia.dictionarydlc.dictionarydlc.R;
import com.peltevia.dictionarydlc.dictionarydlc.application.DictionaryApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 浏览记录
 */
public class RecordFragment extends Fragment implements View.OnClickListener {

    private TextView mainTitleTv;//标题
    private TextView deleteTv;//编辑/完成
    private ListView recordListView;//记录列表
    /**
     * True while the delete bar is shown; flipped only by handleModifyBtn and cleared by
     * returnState.
     */
    private boolean deleteState;//是否删除状态
    /**
     * Mirrors whether every record's isChoose is 1; handleAllChoose reads it to decide between
     * choosing all and clearing all.
     */
    private boolean isAllChoose;//是否已经全选
    private TextView choseBarTv;//全选
    private TextView noticeTv;//数据为空时显示
    private ImageView choseBarDelIv;//删除
    private RelativeLayout deleteBarLayout;//删除操作栏
    /**
     * The adapter holds this same list reference (given in initData, replaced through setRwbList
     * in returnState), so flag changes made here appear after notifyDataSetChanged.
     */
    private List<RecordWordBean> recordList;//记录数据
    private SearchRecordAdapter searchRecordAdapter;//记录适配器
    private ImageView selectAllBtn;//选中所有按钮

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        // init must run first, because initData uses noticeTv and recordListView, which init looks
        // up.
        init(view);
        initData();
        return view;
    }

    private void init(View view) {
        deleteState = false;
        isAllChoose = false;
        mainTitleTv = view.findViewById(R.id.fr_main_title);
        deleteTv = view.findViewById(R.id.fr_delete_btn);
        // Visible texts come from DictionaryApplication.getLanWord by key, so they follow the
        // language chosen in settings.
        mainTitleTv.setText(((DictionaryApplication) getActivity().getApplication()).getLanWord("lb0044"));
        deleteTv.setText(((DictionaryApplication) getActivity().getApplication()).getLanWord("lb0012"));
        choseBarTv = view.findViewById(R.id.fr_chosebar_tv);
        choseBarDelIv = view.findViewById(R.id.fr_chosebar_delete_tv);
        choseBarTv.setText(((DictionaryApplication) getActivity().getApplication()).getLanWord("lb0014"));
        deleteTv.setOnClickListener(this);
        choseBarDelIv.setOnClickListener(this);
        // The delete icon starts disabled; checkChoose and handleAllChoose enable it only while at
        // least one record is chosen.
        choseBarDelIv.setEnabled(false);
        deleteBarLayout = view.findViewById(R.id.fr_delete_bar_layout);
        noticeTv = view.findViewById(R.id.fr_notice);
        noticeTv.setText(((DictionaryApplication) getActivity().getApplication()).getLanWord("lb0017"));
        recordListView = view.findViewById(R.id.fr_lv);
        selectAllBtn = view.findViewById(R.id.fr_chosebar_iv);
        selectAllBtn.setOnClickListener(this);
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The adapter's show-delete flag, not deleteState, decides the mode; isChoose is
                // toggled between 0 and 1.
                if (searchRecordAdapter.isShowDelete()){
                    //勾选状态
                    if (recordList.get(i).getIsChoose() == 0){
                        recordList.get(i).setIsChoose(1);
                    }else {
                        recordList.get(i).setIsChoose(0);
                    }
                    checkChoose();
                }else {
                    Intent intent = new Intent(getActivity(), DetailActivity.class);
                    // The record id travels as the "sqlId" extra that DetailActivity reads.
                    intent.putExtra("sqlId",recordList.get(i).getId());
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fr_delete_btn:
                handleModifyBtn();
                break;
            case R.id.fr_chosebar_iv:
                handleAllChoose();
                break;
            case R.id.fr_chosebar_delete_tv:
                handleDeleteBtn();
                break;
        }
    }

    private void initData() {
        // The list is loaded before the adapter is built, so isShowNotice already sees the real
        // size.
        recordList = DBManager.getInstance(getActivity()).queryRecordData();
        isShowNotice();
        searchRecordAdapter = new SearchRecordAdapter(getActivity(), recordList);
        // Check marks inside the adapter's rows report back here and set the same isChoose flag as
        // a row tap.
        searchRecordAdapter.setOnItemCheckListener(new SearchRecordAdapter.OnItemCheckListener() {
            @Override
            public void onItemClick(CompoundButton view, int position, boolean isCheck) {
                if (isCheck) {
                    recordList.get(position).setIsChoose(1);
                } else {
                    recordList.get(position).setIsChoose(0);
                }
                checkChoose();
            }
        });
        recordListView.setAdapter(searchRecordAdapter);
    }

    private void isShowNotice() {
        // A null or empty list shows the notice text and hides the list; otherwise the reverse.
        if (recordList != null && recordList.size() > 0) {
            noticeTv.setVisibility(View.GONE);
            recordListView.setVisibility(View.VISIBLE);
        } else {
            noticeTv.setVisibility(View.VISIBLE);
            recordListView.setVisibility(View.GONE);
        }
    }

    /**
     * Counts chosen records and updates the select-all icon and delete icon. Example: 3 records
     * with 3 chosen gives chose_06 and isAllChoose true; 2 of 3 gives chose_03 and false; 0 gives
     * chose_03 and a disabled delete icon.
     */
    private void checkChoose() {
        searchRecordAdapter.notifyDataSetChanged();
        int selectCount = 0;
        for (RecordWordBean rwb : recordList) {
            if (rwb.getIsChoose() == 1) {
                selectCount++;
            }
        }
        if (selectCount != 0) {
            if (selectCount == recordList.size()) {
                selectAllBtn.setImageResource(R.mipmap.chose_06);
                isAllChoose = true;
            } else {
                selectAllBtn.setImageResource(R.mipmap.chose_03);
                isAllChoose = false;
            }
        } else {
            selectAllBtn.setImageResource(R.mipmap.chose_03);
            isAllChoose = false;
        }
        if (selectCount > 0) {
            choseBarDelIv.setEnabled(true);
        } else {
            choseBarDelIv.setEnabled(false);
        }
    }

    /**
     * 点击了编辑按钮
     */
    private void handleModifyBtn() {
        if (deleteState) {
            deleteState = false;
            setDeleteFlagVisibility(false);
            deleteTv.setText(((DictionaryApplication) getActivity().getApplication()).getLanWord("lb0012"));
            // Slides the bar from 0 up to minus its own height over 500 ms; it is set to GONE only
            // in onAnimationEnd, so it stays visible while moving.
            TranslateAnimation translateAnimation = new TranslateAnimation(0,0,0,-deleteBarLayout.getHeight());
            translateAnimation.setDuration(500);
            deleteBarLayout.startAnimation(translateAnimation);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    deleteBarLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            deleteState = true;
            setDeleteFlagVisibility(true);
            deleteTv.setText(((DictionaryApplication) getActivity().getApplication()).getLanWord("lb0013"));
            // Made visible before the animation so it can be seen sliding down from minus its
            // height to 0.
            deleteBarLayout.setVisibility(View.VISIBLE);
            TranslateAnimation translateAnimation = new TranslateAnimation(0,0,-deleteBarLayout.getHeight(),0);
            translateAnimation.setDuration(500);
            deleteBarLayout.startAnimation(translateAnimation);
        }
    }


    /**
     * 点击了全选
     */
    private void handleAllChoose() {
        // With no records there is nothing to choose, so the icon state is left unchanged.
        if (recordList == null || recordList.size() == 0) {
            return;
        }
        if (isAllChoose) {
            setAllChooseFlag(0);
            searchRecordAdapter.notifyDataSetChanged();
            selectAllBtn.setImageResource(R.mipmap.chose_03);
            isAllChoose = false;
            choseBarDelIv.setEnabled(false);
        } else {
            setAllChooseFlag(1);
            searchRecordAdapter.notifyDataSetChanged();
            selectAllBtn.setImageResource(R.mipmap.chose_06);
            isAllChoose = true;
            choseBarDelIv.setEnabled(true);
        }
    }

    /**
     * 点击了删除图标
     */
    private void handleDeleteBtn() {
        List<RecordWordBean> deleteList = new ArrayList<>();
        // The iterator's remove takes chosen beans out of recordList during the loop without a
        // ConcurrentModificationException. Example: flags 1,0,1 leave one record in the list and
        // two in deleteList.
        Iterator<RecordWordBean> iterator = recordList.iterator();
        while (iterator.hasNext()) {
            RecordWordBean rwb = iterator.next();
            if (rwb.getIsChoose() == 1) {
                deleteList.add(rwb);
                iterator.remove();
            }
        }
        DBManager.getInstance(getActivity()).deleteRecordDataByList(deleteList);
        // returnState reloads the list from the database, so the screen shows what the delete left
        // behind.
        returnState();
    }

    private void setDeleteFlagVisibility(boolean visibility) {
        if (searchRecordAdapter != null) {
            searchRecordAdapter.setShowDelete(visibility);
            // Leaving delete mode also clears every flag, so no stale choice survives into the
            // next edit.
            if (!visibility) {
                setAllChooseFlag(0);
                isAllChoose = false;
            }
        }
        searchRecordAdapter.notifyDataSetChanged();
    }

    /**
     * Sets every record's isChoose to intFlag; a null or empty list is left alone.
     */
    private void setAllChooseFlag(int intFlag) {
        if (recordList != null && recordList.size() > 0) {
            for (RecordWordBean rwb : recordList) {
                rwb.setIsChoose(intFlag);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, delete mode is reset and the records are
        // re-queried, picking up records added while it was hidden.
        if (!hidden) {
            returnState();
        }
    }

    private void returnState() {
        deleteState = false;
        setDeleteFlagVisibility(false);
        setAllChooseFlag(0);
        deleteBarLayout.setVisibility(View.GONE);
        selectAllBtn.setImageResource(R.mipmap.chose_03);
        // A fresh list replaces recordList and is handed to the adapter so both keep sharing one
        // list.
        recordList = DBManager.getInstance(getActivity()).queryRecordData();
        searchRecordAdapter.setRwbList(recordList);
        searchRecordAdapter.notifyDataSetChanged();
        isAllChoose = false;
        choseBarDelIv.setEnabled(false);
        deleteTv.setText(((DictionaryApplication) getActivity().getApplication()).getLanWord("lb0012"));
        isShowNotice();
    }
}
