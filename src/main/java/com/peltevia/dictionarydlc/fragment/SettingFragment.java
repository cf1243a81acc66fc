/*
 * Builds the settings page: localized labels, a mark on the current language, an update check and
 * a language switch. Each of the three language rows opens a confirmation dialog in that language.
 * Confirming stores the language code (Chinese 0, English 1, Tibetan 2) through SharePreHelper and
 * starts MainActivity in a new task, so the app restarts with the new labels. The update button
 * calls MainActivity.getLastDate(false), so the host activity must be MainActivity.
 */
package com.peltevia.dictionarydlc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.peltevia.dictionarydlc.dictionarydlc.MainActivity;
import com.peltevia.dictionarydlc.dictionarydlc.R;
import com.peltevia.dictionarydlc.dictionarydlc.application.DictionaryApplication;
import com.peltevia.dictionarydlc.sharepre.SharePreHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置
 */
public class SettingFragment extends Fragment implements View.OnClickListener{

    private TextView mainTitleTv;
    private TextView updateBtn;//立即更新
    private TextView updateTitleTv;//检查更新
    private TextView switchLanTitleTv;//切换语言标题
    private ImageView cnIv;//中文标志
    private ImageView enIv;//英文标志
    private ImageView tibIv;//藏文标志
    private RelativeLayout cnLayout;//中文框
    private RelativeLayout enLayout;//英文框
    private RelativeLayout tibLayout;//藏文框
    /**
     * Position in this list equals the language code (0 Chinese, 1 English, 2 Tibetan), and
     * showChoose relies on that.
     */
    private List<ImageView> imageViewList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting,container,false);
        mainTitleTv = view.findViewById(R.id.fs_main_title);
        mainTitleTv.setText(((DictionaryApplication)getActivity().getApplication()).getLanWord("lb0018"));
        init(view);
        return view;
    }

    private void init(View view) {
        updateTitleTv = view.findViewById(R.id.fs_update_title);
        updateTitleTv.setText(((DictionaryApplication)getActivity().getApplication()).getLanWord("lb0022"));
        updateBtn = view.findViewById(R.id.fs_update_btn);
        updateBtn.setText(((DictionaryApplication)getActivity().getApplication()).getLanWord("lb0023"));
        switchLanTitleTv = view.findViewById(R.id.fs_switch_lan_title);
        switchLanTitleTv.setText(((DictionaryApplication)getActivity().getApplication()).getLanWord("lb0028"));
        cnIv = view.findViewById(R.id.fs_cn_choose_iv);
        enIv = view.findViewById(R.id.fs_en_choose_iv);
        tibIv = view.findViewById(R.id.fs_tib_choose_iv);
        cnLayout = view.findViewById(R.id.fs_cn_layout);
        tibLayout = view.findViewById(R.id.fs_tib_layout);
        enLayout = view.findViewById(R.id.fs_en_layout);

        // The order of these adds must match the codes passed to switchLan in onClick.
        imageViewList = new ArrayList<>();
        imageViewList.add(cnIv);
        imageViewList.add(enIv);
        imageViewList.add(tibIv);
        showChoose();

        updateBtn.setOnClickListener(this);
        cnLayout.setOnClickListener(this);
        tibLayout.setOnClickListener(this);
        enLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fs_cn_layout:
                switchLan("提示","确认切换？","取消","确认",0);
                break;
            case R.id.fs_tib_layout:
                // The Tibetan row gets its dialog texts as Unicode escapes and stores code 2.
                switchLan("\u0f42\u0f66\u0f63\u0f0b\u0f66\u0f9f\u0f7c\u0f53\u0f0d",
                        "\u0f56\u0f62\u0f97\u0f7a\u0f0b\u0f56\u0f0b\u0f60\u0f41\u0f7a\u0f63\u0f0b\u0f63\u0f7a\u0f53\u0f0d",
                        "\u0f60\u0f51\u0f7c\u0f62\u0f0b\u0f56\u0f0d",
                        "\u0f42\u0f4f\u0f53\u0f0b\u0f60\u0f41\u0f7a\u0f63\u0f0d",2);
                break;
            case R.id.fs_en_layout:
                switchLan("Help","Confirm switch?","Cancel","Confirm",1);
                break;
            case R.id.fs_update_btn:
                ((MainActivity)getActivity()).getLastDate(false);
                break;
        }
    }

    /**
     * 切换语言
     */
    private void switchLan(String title,String contentText,String cancelText,String confirmText,int intLan){
        // Only confirm has a listener; cancel keeps the dialog's default behaviour.
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText(title)
                .setContentText(contentText)
                .setCancelText(cancelText)
                .setConfirmText(confirmText)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        // The code is stored before the restart so the new MainActivity reads the
                        // new language.
                        SharePreHelper.setLanType(getActivity(),intLan);
                        //Restart application
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // NEW_TASK with CLEAR_TASK removes the current activities, including this
                        // one, so every screen is rebuilt in the new language.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                })
                .show();
    }

    private void showChoose(){
        // The stored code is matched against list positions: the matching icon gets chose_lan and
        // the others colorWhite; a code outside 0 to 2 marks none.
        int intLanType = SharePreHelper.getLanType(getActivity());
        for (int i=0;i<imageViewList.size();i++){
            if (intLanType == i){
                imageViewList.get(i).setImageResource(R.mipmap.chose_lan);
            } else {
                imageViewList.get(i).setImageResource(R.color.colorWhite);
            }
        }
    }
}
