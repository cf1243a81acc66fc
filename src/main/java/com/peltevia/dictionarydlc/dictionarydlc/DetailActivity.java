/*
 * Shows one dictionary entry looked up by the long "sqlId" extra. The entry's English, Chinese and
 * Tibetan words each appear in their own typeface, and its Tibetan description is rendered as HTML
 * in a WebView. Opening an entry also inserts a copy of it into the record table through
 * DBManager. When the stored copy flag is not "1", the text views are made hard to select.
 * onCreate validates the id, then initData runs the query, the insert and all view setup, in that
 * order.
 */
package com.peltevia.dictionarydlc.dictionarydlc;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.peltevia.dictionarydlc.bean.DictionaryWordBean;
import com.peltevia.dictionarydlc.bean.RecordWordBean;
import com.peltevia.dictionarydlc.db.DBManager;
import com.peltevia.dictionarydlc.dictionarydlc.application.DictionaryApplication;
import com.peltevia.dictionarydlc.sharepre.SharePreHelper;

public class DetailActivity extends BaseActivity{
    private TextView mainTitleTv;
    private ImageView backBtn;
    private TextView enTv,cnTv,tibTv;
    private TextView descripTitleTv;
    private WebView descripView;

    private Handler handler=new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_detail);

        // -1 is the default when the extra is absent; such a launch finishes at once without
        // touching the database.
        long queryId=getIntent().getLongExtra("sqlId",-1);

        if(queryId==-1){
            finish();
            return;
        }

        initData(queryId);
    }

    /**
     * If the query throws, an error dialog is shown whose confirm button finishes the activity.
     * The method then returns before the record insert and before any view is bound.
     */
    private void initData(long sqlId){
        DictionaryWordBean currentWord=null;
        try{
            currentWord=DBManager.getInstance(this).queryWordById(sqlId);
        }catch (Exception e){
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setContentText(((DictionaryApplication)getApplication()).getLanWord("lb0041"))
                    .setTitleText("")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            DetailActivity.this.finish();
                        }
                    })
                    .show();
            return;
        }
        // Copies the queried word's fields into a record bean with the same id and isChoose set to
        // 0, then stores it through insertRecordData.
        RecordWordBean insertRecord=new RecordWordBean();
        insertRecord.setId(currentWord.getId());
        insertRecord.setCnWords(currentWord.getCnWords());
        insertRecord.setCnWordsSort(currentWord.getCnWordsSort());
        insertRecord.setEnWords(currentWord.getEnWords());
        insertRecord.setTibDescrip(currentWord.getTibDescrip());
        insertRecord.setTibWords(currentWord.getTibWords());
        insertRecord.setTibWordsSort(currentWord.getTibWordsSort());
        insertRecord.setIsChoose(0);
        DBManager.getInstance(this).insertRecordData(insertRecord);

        mainTitleTv=findViewById(R.id.ad_main_title);
        mainTitleTv.setText(((DictionaryApplication)getApplication()).getLanWord("lb0002"));

        backBtn=findViewById(R.id.ad_backbtn);
        enTv=findViewById(R.id.ad_en_tv);
        cnTv=findViewById(R.id.ad_cn_tv);
        tibTv=findViewById(R.id.ad_tib_tv);
        enTv.setText(currentWord.getEnWords());
        // Each script gets its own typeface from the application object: English, Chinese and
        // Tibetan fonts for the three word views.
        enTv.setTypeface(((DictionaryApplication)getApplicationContext()).getEnFontFace());
        cnTv.setText(currentWord.getCnWords());
        cnTv.setTypeface(((DictionaryApplication)getApplicationContext()).getCnFontFace());
        tibTv.setText(currentWord.getTibWords());
        tibTv.setTypeface(((DictionaryApplication)getApplicationContext()).getTibFontFace());

        descripTitleTv=findViewById(R.id.ad_descrip_title);
        descripTitleTv.setText(((DictionaryApplication)getApplication()).getLanWord("lb0045"));
        descripView=findViewById(R.id.ad_descrip);

        // An empty base URL together with the HTML from getTibDescripHtml renders the description
        // inline as UTF-8 text.
        descripView.loadDataWithBaseURL("",currentWord.getTibDescripHtml(),"text/html","utf-8",null);
        descripView.setVerticalScrollBarEnabled(false);
        descripView.setHorizontalScrollBarEnabled(false);

        // Returning true consumes every long click, so the WebView never starts its own long-press
        // handling such as text selection.
        descripView.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View v){
                return true;
            }
        });
        WebSettings webSettings=descripView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A WebViewClient that defers to the default keeps link navigation inside this WebView
        // instead of handing the URL to another app.
        descripView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });


        backBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                 DetailActivity.this.finish();
            }
        });

        // Any copy flag other than "1" disables long-press on the three word views and the
        // description title, and installs a touch listener on each of them that swallows finger-up
        // events.
        if(!SharePreHelper.getCopyFlag(this).equals("1")){
            enTv.setLongClickable(false);
            cnTv.setLongClickable(false);
            tibTv.setLongClickable(false);
            descripTitleTv.setLongClickable(false);

            setViewTouchEvent(enTv);
            setViewTouchEvent(cnTv);
            setViewTouchEvent(tibTv);
            setViewTouchEvent(descripTitleTv);
        }
    }

    /**
     * Returning true only for ACTION_UP consumes the release, so the view's own click and
     * selection handling never completes, while down and move events still reach it.
     */
    private void setViewTouchEvent(View view){
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction()==MotionEvent.ACTION_UP){
                    return true;
                }else{
                    return false;
                }
            }
        });
    }
}
