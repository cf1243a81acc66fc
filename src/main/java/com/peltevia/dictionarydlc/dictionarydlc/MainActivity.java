/*
 * Hosts the app's five-tab main screen and keeps the local dictionary data in step with the
 * server. initView builds a fragment tab host with localized labels and icons that swap between
 * chosen and normal states on each tab change. onCreate then calls getLastDate(true), which
 * compares the server's last update date with the stored one. When the dates differ, the activity
 * fetches the archive path, downloads the archive to the cache directory and unpacks it on a
 * worker thread. Network callbacks run off the main thread and report only through handler
 * messages, which close or replace the shared pDialog on the main thread.
 */
package com.peltevia.dictionarydlc.dictionarydlc;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peltevia.dictionarydlc.bean.JsonResultBean;
import com.peltevia.dictionarydlc.common.CommonMethod;
import com.peltevia.dictionarydlc.dictionarydlc.application.DictionaryApplication;
import com.peltevia.dictionarydlc.fragment.AboutUsFragment;
import com.peltevia.dictionarydlc.fragment.AnnexFragment;
import com.peltevia.dictionarydlc.fragment.RecordFragment;
import com.peltevia.dictionarydlc.fragment.SearchFragment;
import com.peltevia.dictionarydlc.fragment.SettingFragment;
import com.peltevia.dictionarydlc.net.OkHttpClientManager;
import com.peltevia.dictionarydlc.sharepre.SharePreHelper;
import com.peltevia.dictionarydlc.view.MyFragmentTabHost;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MainActivity extends FragmentActivity implements TabHost.OnTabChangeListener {
    private SweetAlertDialog pDialog;
    private MyFragmentTabHost tabHost;

    /**
     * The icon arrays, tabs and clz are all indexed by tab position: position i pairs the i-th
     * label, fragment class and both icons, so the four arrays must keep five entries in matching
     * order.
     */
    private int[] tabImgResNormal={R.mipmap.search_normal,R.mipmap.record_normal,R.mipmap.setting_normal,
                    R.mipmap.annex_normal,R.mipmap.about_us_normal};
    private int[] tabImgResChoose={R.mipmap.search_choosed,R.mipmap.record_choosed,R.mipmap.setting_choosed,
                    R.mipmap.annex_choosed,R.mipmap.about_us_choosed};
    private String[] tabs=new String[5];
    private Class[] clz = {SearchFragment.class,RecordFragment.class,SettingFragment.class,AnnexFragment.class,AboutUsFragment.class};

    private LinearLayout mainFootParent;

    /**
     * Holds the server date between the date check and a successful unpack; handleDownloadData
     * writes it to preferences only after the archive unpacks.
     */
    private String newLastDate;

    /**
     * Message codes for handler. Every case except DOWNLOAD_COMPLETE cancels the current pDialog.
     * DOWNLOAD_COMPLETE starts unpacking and leaves the progress dialog open until UPDATE_COMPLETE
     * or NET_ERR arrives.
     */
    private static final int INIT_VIEW=0;
    private static final int NO_NEED_UPDATE=1;
    private static final int UPDATE_COMPLETE=2;
    private static final int DOWNLOAD_COMPLETE=3;
    private static final int NET_ERR=4;
    /**
     * Created on the main thread, so handleMessage runs on the UI thread even though OkHttp
     * callbacks and the unpack thread send the messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INIT_VIEW: {
                    pDialog.cancel();
                    break;
                }
                case NO_NEED_UPDATE: {
                    pDialog.cancel();
                    // The result dialog replaces the progress dialog in pDialog, so a later
                    // message cancels whichever dialog is current.
                    pDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setContentText(((DictionaryApplication)getApplication()).getLanWord("lb0025"))
                            .setTitleText("")
                            .show();
                    break;
                }
                case UPDATE_COMPLETE: {
                    pDialog.cancel();
                    pDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setContentText(((DictionaryApplication)getApplication()).getLanWord("lb0040"))
                            .setTitleText("")
                            .show();
                    break;
                }
                case DOWNLOAD_COMPLETE: {
                    // msg.obj carries the same archive path that downloadAllFile received, from
                    // which the cached file name is rebuilt.
                    String urlNameStr=(String)msg.obj;
                    handleDownloadData(urlNameStr);
                    break;
                }
                case NET_ERR: {
                    pDialog.cancel();
                    pDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.ERROR_TYPE);
                    pDialog.setContentText(((DictionaryApplication)getApplication()).getLanWord("lb0041"))
                            .setTitleText("")
                            .show();
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        getLastDate(true);
    }

    /**
     * The tab host is set up with the fragment manager and the main_content container before
     * initTab adds tabs to it.
     */
    private void initView(){
        setContentView(R.layout.activity_main);

        mainFootParent=findViewById(R.id.main_tabcontent);

        tabHost = findViewById(R.id.main_tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.main_content);
        tabHost.getTabWidget().setDividerDrawable(null);
        tabHost.setOnTabChangedListener(this);

        initTab();

        // Repeats BaseActivity's status bar handling, since this class extends FragmentActivity
        // instead: on KitKat and later it makes the status bar translucent and pads am_ll by the
        // status bar height.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            View am_ll=findViewById(R.id.am_ll);
            am_ll.setPadding(0, CommonMethod.getStatusHeight(MainActivity.this), 0, 0);
        }
        SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
        systemBarTintManager.setStatusBarTintEnabled(true);
        systemBarTintManager.setStatusBarTintResource(R.color.colorTabBlue);
    }

    private void initTab() {
        // Labels are localized words looked up by key, and they also serve as the tab ids that
        // onTabChanged receives.
        tabs[0]=((DictionaryApplication)getApplication()).getLanWord("lb0002");
        tabs[1]=((DictionaryApplication)getApplication()).getLanWord("lb0044");
        tabs[2]=((DictionaryApplication)getApplication()).getLanWord("lb0018");
        tabs[3]=((DictionaryApplication)getApplication()).getLanWord("lb0043");
        tabs[4]=((DictionaryApplication)getApplication()).getLanWord("lb0030");
        TabWidget tabWidget=tabHost.getTabWidget();
        // The stored language type picks the label font: 0 uses the Cn typeface, 1 the En typeface
        // and 2 the Tib typeface, while any other value keeps the layout's default.
        int lanType= SharePreHelper.getLanType(MainActivity.this);
        for (int i = 0; i < tabs.length; i++) {
            TabHost.TabSpec tabSpec =tabHost.newTabSpec(tabs[i]).setIndicator(getTabView(i));
            tabHost.addTab(tabSpec, clz[i], null);
            // Each pass overwrites the host's tag, so after the loop it holds 4, the last index.
            tabHost.setTag(i);
            // The indicator view from getTabView becomes the i-th child of the tab widget, so its
            // label can be looked up right after addTab.
            TextView textView=tabWidget.getChildAt(i).findViewById(R.id.mainfoot_tv);
            switch (lanType){
                case 0:
                    textView.setTypeface(((DictionaryApplication)getApplicationContext()).getCnFontFace());
                    break;
                case 1:
                    textView.setTypeface(((DictionaryApplication)getApplicationContext()).getEnFontFace());
                    break;
                case 2:
                    textView.setTypeface(((DictionaryApplication)getApplicationContext()).getTibFontFace());
                    break;
            }
        }
    }

    /**
     * Inflates with mainFootParent only for layout parameters and does not attach the view; the
     * tab host attaches it. Position 0 starts highlighted because it is the tab shown first.
     */
    private View getTabView(int pos){
        View view = LayoutInflater.from(this).inflate(R.layout.foot_maintab_view,
                mainFootParent,false);
        TextView tv=view.findViewById(R.id.mainfoot_tv);
        ImageView iv=view.findViewById(R.id.mainfoot_iv);

        tv.setText(tabs[pos]);
        if(pos==0){
            tv.setTextColor(Color.parseColor("#112984"));
            iv.setImageResource(tabImgResChoose[pos]);
        }else{
            tv.setTextColor(Color.parseColor("#575759"));
            iv.setImageResource(tabImgResNormal[pos]);
        }
        return view;
    }

    @Override
    public void onTabChanged(String tabId) {
        changeTab();
    }

    /**
     * Repaints every indicator: the current tab gets the blue text color and chosen icon, and all
     * others get the grey color and normal icon. For example, switching to tab 2 highlights index
     * 2 and resets 0, 1, 3 and 4.
     */
    private void changeTab(){
        TabWidget tabWidget = tabHost.getTabWidget();
        for(int i = 0; i < tabWidget.getTabCount(); i++) {
            View childTabView = tabWidget.getChildAt(i);
            ImageView iv = childTabView.findViewById(R.id.mainfoot_iv);
            TextView tv=childTabView.findViewById(R.id.mainfoot_tv);
            if(i == tabHost.getCurrentTab()) {
                tv.setTextColor(Color.parseColor("#112984"));
                iv.setImageResource(tabImgResChoose[i]);
            } else {
                tv.setTextColor(Color.parseColor("#575759"));
                iv.setImageResource(tabImgResNormal[i]);
            }
        }
    }

    /**
     * Asks the server for the path of the data archive; a non-zero code or an unreadable answer
     * shows the network error dialog.
     */
    private void getInitWordData(boolean isInit){
        // A failed request only closes the progress dialog, without an error message. A successful
        // one parses data, which is itself a JSON string, and reads the archive path from its
        // "data" key before starting the download.
        OkHttpClientManager.getInstance(this).enqueueGet("https://app-server.example/api/words-list!getSQLiteData", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                handler.sendEmptyMessage(INIT_VIEW);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try{
                String resultStr=response.body().string();
                JsonResultBean jsonResultBean= JSONObject.parseObject(resultStr,JsonResultBean.class);
                if(jsonResultBean.getCode()==0){
                    String urlNameStr=JSON.parseObject(jsonResultBean.getData()).getString("data");
                    downloadAllFile(urlNameStr);
                }else{
                    handler.sendEmptyMessage(NET_ERR);
                }
                }catch (Exception e){
                    handler.sendEmptyMessage(NET_ERR);
                }
            }
        });
    }

    /**
     * Streams the response body in 2048-byte chunks into the cache directory, under the name
     * CommonMethod.getFileName derives from urlName, replacing any earlier file of that name.
     * handleDownloadData rebuilds the same path from urlName, so both must use the same
     * derivation.
     */
    private void downloadAllFile(final String urlName){
        OkHttpClientManager.getInstance(this).enqueueGet("https://app-server.example"+urlName, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                handler.sendEmptyMessage(NET_ERR);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    File file = new File(getCacheDir().getAbsolutePath()+"/"+CommonMethod.getFileName(urlName));
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    // Flushing before posting DOWNLOAD_COMPLETE means the file is fully written
                    // when the unpack starts. Any exception in the loop reports NET_ERR instead,
                    // and no unpack begins.
                    fos.flush();

                    // 解析已经下载完成的文件
                    Message message = handler.obtainMessage(DOWNLOAD_COMPLETE);
                    message.obj = urlName;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    handler.sendEmptyMessage(NET_ERR);
                } finally {
                    // Both streams are closed on every path. Close errors are ignored, since the
                    // outcome message has already been sent by then.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {

                    }
                }
            }
        });
    }

    /**
     * The stored date is replaced only after the archive is unpacked; a failed unpack shows the
     * network error dialog and leads to another download on the next check.
     */
    private void handleDownloadData(String urlName){
        // Unpacking runs on a new thread, off the UI thread. After a successful unpack the
        // application's DAO session is re-initialized before UPDATE_COMPLETE is posted.
        new Thread(){
            public void run(){
                String fileZipPath=getCacheDir().getAbsolutePath()+"/"+CommonMethod.getFileName(urlName);
                if(!CommonMethod.handleZipFiles(MainActivity.this,fileZipPath)){
                    handler.sendEmptyMessage(NET_ERR);
                    return;
                }
                SharePreHelper.setLastDate(MainActivity.this,newLastDate);

                ((DictionaryApplication)getApplication()).initDaoSession();
                handler.sendEmptyMessage(UPDATE_COMPLETE);
            }
        }.start();
    }

    /**
     * Shows a non-cancelable progress dialog, then asks the server for its last update date. With
     * isInit true, a date equal to the stored one only closes the dialog; with isInit false, even
     * an equal date starts a fresh download. Any differing date is kept in newLastDate and leads
     * to getInitWordData. A failed request closes the dialog without an error message.
     */
    public void getLastDate(boolean isInit){
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();
        OkHttpClientManager.getInstance(this).enqueueGet("https://app-server.example/api/words-list!getLastUpdateTime", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(INIT_VIEW);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try{
                    String resultStr=response.body().string();

                JsonResultBean jsonResultBean= JSONObject.parseObject(resultStr,JsonResultBean.class);
                // A non-zero code is reported as a network error.
                if(jsonResultBean.getCode()==0){
                    // The data field is itself a JSON string, so it is parsed again to read
                    // "last_date". If that key is absent, mLastDate is null and the equals call
                    // below throws, which the catch reports as NET_ERR.
                    String mLastDate=JSON.parseObject(jsonResultBean.getData()).getString("last_date");
                    if(mLastDate.equals(SharePreHelper.getLastDate(MainActivity.this))){
                        if(isInit){
                            handler.sendEmptyMessage(INIT_VIEW);
                        }else{
                            newLastDate=mLastDate;
                            getInitWordData(isInit);
                        }
                    }else{
                        newLastDate=mLastDate;
                        getInitWordData(isInit);
                    }
                }else{
                    handler.sendEmptyMessage(NET_ERR);
                }
                }catch (Exception e){
                    handler.sendEmptyMessage(NET_ERR);
                }
            }
        });
    }

    /**
     * Same flag toggle as in BaseActivity: sets or clears FLAG_TRANSLUCENT_STATUS and writes the
     * attributes back to the window.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Static, so the count is shared by all instances; each back press schedules its own reset to
     * 0 one second later.
     */
    private static int backClickNumber=0;

    /**
     * Two back presses within about a second end the process. The first press shows a localized
     * hint toast, and the second calls System.exit(0). For example, a press followed by another
     * 0.5 s later gives a count of 2 and exits; a press followed by a wait of 1.2 s resets the
     * count, so the next press shows the toast again. The back key is not passed on to
     * super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backClickNumber++;

            Timer timer=new Timer();
            timer.schedule(new TimerTask(){
                @Override
                public void run(){
                    backClickNumber=0;
                }
            }, 1000);

            if(backClickNumber==1){
                Toast.makeText(this, ((DictionaryApplication)getApplication()).getLanWord("lb0042"), Toast.LENGTH_SHORT).show();
            }else if(backClickNumber==2){
                System.exit(0);
            }

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
