/*
 * Performs a live dictionary lookup. Every change to the SearchView text picks a language type
 * from its first character and queries DBManager with the text, the type and the index of the
 * selected top tab, then builds a new result adapter. Four radio tabs set intCurrentIndex;
 * changing tabs slides a cursor image under the chosen tab and reruns the current query. Tapping a
 * result opens DetailActivity with the word's id. InitImageView must run before initRadioGroup,
 * because the listener's constructor reads the cursor width and offset, and initRadioGroup clicks
 * the first tab.
 */
package com.peltevia.dictionarydlc.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.peltevia.dictionarydlc.adapter.SearchResultAdapter;
import com.peltevia.dictionarydlc.bean.DictionaryWordBean;
import com.peltevia.dictionarydlc.db.DBManager;
import com.peltevia.dictionarydlc.dictionarydlc.DetailActivity;
import com.peltevia.dictionarydlc.dictionarydlc.R;
import com.peltevia.dictionarydlc.dictionarydlc.application.DictionaryApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 查询词典
 */
public class SearchFragment extends Fragment implements SearchView.OnQueryTextListener {

    private SearchView sv;
    /**
     * Selected tab, 0 to 3; sent with every query and used as the start position of the cursor
     * animation.
     */
    private int intCurrentIndex = 0;
    /**
     * Natural width of the cursor drawable and the margin that centres it inside a quarter of the
     * screen; both are set in InitImageView.
     */
    private int intImgWidth;
    private int intImgOffset;
    private ImageView cursor;
    private RadioGroup radioGroup;
    private RadioButton topTab1,topTab2,topTab3,topTab4;
    private ListView searchLv;
    private List<DictionaryWordBean> dwbList;
    private LinearLayout tabLayout;//顶部标签

    private SearchResultAdapter  searchResultAdapter;//搜索结果适配器

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_search, container, false);
        TextView mainTitleTv = mainView.findViewById(R.id.fs_main_title);
        ((DictionaryApplication)getActivity().getApplication()).getLanWordTv(mainTitleTv,"lb0002");
        sv = mainView.findViewById(R.id.search_sv);
        // The search view starts without focus; the list's touch listener and a submit clear focus
        // again later.
        sv.setFocusable(false);
        sv.clearFocus();
        // Shows the field expanded instead of collapsed to an icon.
        sv.setIconifiedByDefault(false);
        sv.setOnQueryTextListener(this);
        sv.setSubmitButtonEnabled(false);
        searchLv = mainView.findViewById(R.id.search_lv);
        settingSearchView();
        searchLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the touch to the list, so scrolling and item clicks still
                // work.
                sv.clearFocus();
                return false;
            }
        });
        searchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // dwbList is the list the current adapter was built with, so position i points at
                // the tapped word.
                long id =  dwbList.get(i).getId();
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("sqlId",id);
                startActivity(intent);
            }
        });

        tabLayout = mainView.findViewById(R.id.search_tab_layout);
        InitImageView(mainView);
        initRadioGroup(mainView);
        return mainView;
    }


    private void settingSearchView() {
        // The search view's internal ids come from AppCompat's R. The magnifier icon is
        // removed from its parent to leave only the text field.
        ImageView searchIvIcon = sv.findViewById(androidx.appcompat.R.id.search_mag_icon);
        ViewGroup linearLayout = (ViewGroup) searchIvIcon.getParent();
        linearLayout.removeView(searchIvIcon);
        sv.setQueryHint("");
        EditText editText = sv.findViewById(androidx.appcompat.R.id.search_src_text);
        editText.setTextColor(Color.WHITE);
        sv.findViewById(androidx.appcompat.R.id.search_plate).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Results are already refreshed on each text change, so a submit only clears focus.
        sv.clearFocus();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Any exception while building results shows an error dialog instead of ending the app.
        try {
            if (s.length() > 0) {
                searchLv.setVisibility(View.VISIBLE);
                int intType = getFirstLetterType(s);
                dwbList = queryListInfo(s,intType);
                initListView(dwbList,intType);
            } else {
                // Clears the list in place; it is the adapter's list, so the adapter empties
                // before the list view is hidden.
                if (dwbList != null) {
                    dwbList.clear();
                }
                if (searchResultAdapter != null) {
                    searchResultAdapter.notifyDataSetChanged();
                }
                searchLv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setContentText(((DictionaryApplication)getActivity().getApplication()).getLanWord("lb0041"))
                    .setTitleText("").show();
        }
        // False lets the SearchView apply its default handling.
        return false;
    }

    /**
     *
     * @param s 查询关键字
     * @param intType 搜索语言类型 0中文或其他 2藏文
     * @return 查询结果，出错时为空列表
     */
    private List<DictionaryWordBean> queryListInfo(String s,int intType ) {
        // Starts empty so a failing query leaves an empty list instead of null.
        List<DictionaryWordBean> dictionaryWords = new ArrayList<>();
        try {
            dictionaryWords = DBManager.getInstance(getActivity())
                    .queryDicInfoBykeyWord(s, intType,intCurrentIndex);
        } catch (Exception e) {

        }
        return dictionaryWords;
    }

    /**
     * 根据首字符判断语言类型
     * @param str
     * @return 2表示藏文 其余为0
     */
    private int getFirstLetterType(String str) {
        // Only the first character decides the type, so mixed text is typed by how it starts; the
        // caller ensures str is not empty, as substring(0, 1) needs one character. Example: "中文"
        // matches the CJK range and gives 0, "abc" gives 0, and text starting with a letter from
        // the Tibetan range gives 2.
        int intType = 0;
        String strTest = str.substring(0, 1);
        if (matcherStr(strTest, "[\u4e00-\u9fa5]")){
            //中文
            intType = 0;
        } else if (matcherStr(strTest, "[\u0f40-\u0f69]")) {
            //藏文
            intType = 2;
        } else {
            //其他
            intType = 0;
        }
        return intType;
    }


    /**
     * 字符串是否匹配正则
     * @param srcTest 需要匹配的字符串
     * @param regex 正则
     * @return true表示匹配 false表示不匹配
     */
    private boolean matcherStr(String srcTest,String regex){
        // The pattern is compiled on each call; find succeeds if any part of srcTest matches.
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(srcTest);
        return m.find();
    }

    private void initListView(List<DictionaryWordBean> dwbList,int intType) {
        // Each query gets a new adapter that receives the language type along with the results.
        searchResultAdapter = new SearchResultAdapter(getActivity(), dwbList,intType);
        searchLv.setAdapter(searchResultAdapter);
        searchResultAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化游标
     */
    private void InitImageView(View mainView) {
        cursor = mainView.findViewById(R.id.search_cursor);
        intImgWidth = cursor.getDrawable().getIntrinsicWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int displayWidth = dm.widthPixels;
        // Centres the cursor within the first quarter of the screen. Example: 1080 px wide with a
        // 60 px image gives (270 - 60) / 2 = 105.
        intImgOffset = (displayWidth / 4 - intImgWidth) / 2; // 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(intImgOffset, 0);
        cursor.setImageMatrix(matrix); // 设置动画初始位置
    }

    private void initRadioGroup(View mainView) {
        radioGroup = mainView.findViewById(R.id.bean_radio_group);
        radioGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        topTab1 = mainView.findViewById(R.id.search_tab1);
        topTab2 = mainView.findViewById(R.id.search_tab2);
        topTab3 = mainView.findViewById(R.id.search_tab3);
        topTab4 = mainView.findViewById(R.id.search_tab4);
        ((DictionaryApplication)getActivity().getApplication()).getLanWordTv(topTab1,"lb0007");
        ((DictionaryApplication)getActivity().getApplication()).getLanWordTv(topTab2,"lb0008");
        ((DictionaryApplication)getActivity().getApplication()).getLanWordTv(topTab3,"lb0009");
        ((DictionaryApplication)getActivity().getApplication()).getLanWordTv(topTab4,"lb0010");
        // Checking the first tab fires the listener once at start: the cursor moves from 0 to 0,
        // and no query runs because the text is empty.
        radioGroup.getChildAt(0).performClick();
    }

    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        // 一张图片的宽度 + 2 * 偏移量
        private int int_one_width;

        public MyOnCheckedChangeListener() {
            // Distance between the cursor positions of neighbouring tabs; with the numbers above,
            // 60 + 2 * 105 = 270, a quarter of the screen.
            int_one_width = intImgWidth + 2 * intImgOffset;
        }

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            Animation animation = null;
            int intIndex = 0;
            // An unknown id leaves the index at 0.
            switch (i) {
                case R.id.search_tab1:
                    intIndex = 0;
                    break;
                case R.id.search_tab2:
                    intIndex = 1;
                    break;
                case R.id.search_tab3:
                    intIndex = 2;
                    break;
                case R.id.search_tab4:
                    intIndex = 3;
                    break;
            }
            // Moves from the old tab's position to the new one, for example from tab 1 to tab 3
            // means 0 to 540 px; setFillAfter keeps the cursor where the animation ends.
            animation = new TranslateAnimation(int_one_width * intCurrentIndex, int_one_width * intIndex, 0, 0);
            // The index is updated before the query, so the rerun search uses the new tab.
            intCurrentIndex = intIndex;
            String s = sv.getQuery().toString();
            if (s.length() > 0) {
                int intType = getFirstLetterType(s);
                dwbList = queryListInfo(s,intType);
                initListView(dwbList,intType);
            }
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursor.startAnimation(animation);
        }
    }

}
