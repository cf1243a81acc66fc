/*
 * Lists the dictionary appendix entries from the local database, sorted by their numeric
 * displaysort value. Tapping a row opens AnnexGalleryActivity and passes the entry's imgurl string
 * as the "imageUrlsJson" extra. If the query throws, a dialog shows the "lb0041" text and the list
 * is left without an adapter.
 */
package com.peltevia.dictionarydlc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.peltevia.dictionarydlc.adapter.AnnexAdapter;
import com.peltevia.dictionarydlc.bean.DictionaryAppendixBean;
import com.peltevia.dictionarydlc.db.DBManager;
import com.peltevia.dictionarydlc.dictionarydlc.AnnexGalleryActivity;
import com.peltevia.dictionarydlc.dictionarydlc.R;
import com.peltevia.dictionarydlc.dictionarydlc.application.DictionaryApplication;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AnnexFragment extends Fragment {

    /**
     * The same list, after sorting, is given to AnnexAdapter, so click positions index into it
     * directly.
     */
    private List<DictionaryAppendixBean> annexList;
    private ListView annexListView;

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_annex, container, false);
        init(view);
        initData();
        return view;
    }

    private void init(View contentView){
        TextView mainTv = contentView.findViewById(R.id.fr_main_title);
        mainTv.setText(((DictionaryApplication)getActivity().getApplication()).getLanWord("lb0043"));
        annexListView = contentView.findViewById(R.id.fr_lv);
        annexListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the raw imgurl string and leaves parsing to the gallery screen.
                String imageUrlJsons = annexList.get(position).getImgurl();
                Intent intent = new Intent(getActivity(), AnnexGalleryActivity.class);
                intent.putExtra("imageUrlsJson", imageUrlJsons);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        try{
            annexList = DBManager.getInstance(getActivity()).queryAnnexData();
        }catch (Exception e){
            SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
            dialog.setContentText(((DictionaryApplication)getActivity().getApplication()).getLanWord("lb0041")).setTitleText("").show();
            return;
        }

        // A null or empty result leaves the ListView without an adapter, so it shows nothing.
        if(annexList != null && annexList.size() != 0){
            //按照displaysort 排序
            Collections.sort(annexList, new Comparator<DictionaryAppendixBean>() {
                @Override
                public int compare(DictionaryAppendixBean o1, DictionaryAppendixBean o2) {
                    // Values are compared as numbers, so "2" sorts before "10", unlike string
                    // order. A non-numeric or null displaysort sorts last. Collections.sort is
                    // stable, so such entries keep their query order.
                    int i1 = Integer.MAX_VALUE;
                    int i2 = Integer.MAX_VALUE;
                    try {
                        i1 = Integer.parseInt(o1.getDisplaysort());
                    } catch (Exception e){
                    }
                    try {
                        i2 = Integer.parseInt(o2.getDisplaysort());
                    } catch (Exception e){
                    }
                    return Integer.compare(i1, i2);
                }
            });
            AnnexAdapter adapter = new AnnexAdapter(getActivity(), annexList);
            annexListView.setAdapter(adapter);
        }
    }

    private void showImages(String imageUrlJsons){
        if(imageUrlJsons != null && !imageUrlJsons.equals("")){
            if(imageUrlJsons.contains("&quot;")){
                imageUrlJsons = imageUrlJsons.replaceAll("&quot;", "");
            }
            JSON.parseArray(imageUrlJsons, String.class);
        }
    }
}
