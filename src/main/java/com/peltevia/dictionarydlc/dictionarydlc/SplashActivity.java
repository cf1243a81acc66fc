/*
 * Runs the startup gate, then loads the language table before opening the main screen. On first
 * launch a user-agreement dialog is shown, then a privacy-policy dialog. Declining either one
 * closes the activity, and accepting both saves a flag and starts the load. getLanInfo asks the
 * server for a language archive, and CommonMethod.handleZipFileLan turns it into JSON for the
 * application object. Any failure falls back to the bundled raw resource instead. Every path ends
 * with an empty message to the handler, which is the only place the app moves on to MainActivity.
 */
package com.peltevia.dictionarydlc.dictionarydlc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peltevia.dictionarydlc.bean.JsonResultBean;
import com.peltevia.dictionarydlc.common.CommonMethod;
import com.peltevia.dictionarydlc.common.FileConstants;
import com.peltevia.dictionarydlc.dictionarydlc.application.DictionaryApplication;
import com.peltevia.dictionarydlc.net.OkHttpClientManager;
import com.peltevia.dictionarydlc.sharepre.SharePreHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SplashActivity extends Activity {

    /**
     * The no-argument Handler is bound to the thread that creates the activity, so navigation runs
     * there whatever thread the network callback uses.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            // CLEAR_TOP with NEW_TASK keeps the splash screen from staying under MainActivity on
            // the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            SplashActivity.this.startActivity(intent);
            SplashActivity.this.finish();
            // Zero resources turn off the switch animation between the splash screen and
            // MainActivity.
            SplashActivity.this.overridePendingTransition(0, 0);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //用户协议
        if(!SharePreHelper.isPrivacyPolicy(this)){
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            sweetAlertDialog.setTitleText(getString(R.string.up_title))
                    .setContentText(getString(R.string.up_content))
                    .setCancelText(getString(R.string.up_cancel))
                    .setConfirmText(getString(R.string.up_ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            //同意用户协议 开始同意分则的操作
                            SplashActivity.this.initPrivacyPolicy();
                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            SplashActivity.this.finish();
                        }
                    })
                    .show();
            // Returning here holds off the language load until both dialogs are accepted, because
            // initPrivacyPolicy's confirm button calls getLanInfo.
            return;
        }
        getLanInfo();
    }

    private void initPrivacyPolicy(){
        SweetAlertDialog sweetAlertDialog2 = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog2.setTitleText(getString(R.string.pp_title))
                .setContentText(getString(R.string.pp_content))
                .setCancelText(getString(R.string.pp_cancel))
                .setConfirmText(getString(R.string.pp_ok))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        //同意 分则 执行正常业务
                        SharePreHelper.setPrivacyPolicy(SplashActivity.this, true);
                        SplashActivity.this.getLanInfo();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        SplashActivity.this.finish();
                    }
                })
                .show();
    }

    /*
     *  获取语言文件
     * */
    private void getLanInfo(){
        String url = "https://dict.example/api/words-list!getLanguageJson";
        OkHttpClientManager.getInstance(this).enqueueGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // With no network, the bundled table is loaded so startup still goes on to
                // MainActivity.
                setLocalLanInfo();
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body can be read only once. A parse error, a null data field or a
                    // failing download all land in the empty catch and use the local fallback.
                    JsonResultBean jResultBean = JSONObject.parseObject(response.body().string(), JsonResultBean.class);
                    // Code 0 counts as success. Any other code skips to the local fallback below.
                    if(jResultBean.getCode() == 0){
                        JSONObject jsonObject = JSON.parseObject(jResultBean.getData());
                        // The inner "data" field carries the location of the archive that
                        // handleZipFileLan fetches and unpacks to filePath.
                        String url = jsonObject.getString("data");
                        String filePath = getFilesDir().getAbsolutePath() + FileConstants.LAN_INFO;
                        String copy_flag=jsonObject.getString("copy_flag");
                        // copy_flag is stored only when the response has it, so an older stored
                        // value is kept otherwise.
                        if(copy_flag!=null){
                            SharePreHelper.setCopyFlag(SplashActivity.this,copy_flag);
                        }

                        // A null or empty result falls through to the bundled table.
                        String json = CommonMethod.handleZipFileLan(SplashActivity.this, url, filePath);
                        if(json != null && !json.equals("")){
                            ((DictionaryApplication)SplashActivity.this.getApplication()).setLanJSONObject(JSON.parseObject(json));
                            handler.sendEmptyMessage(0);
                            // Returning here stops the fallback below from overwriting the
                            // downloaded table and from sending a second message.
                            return;
                        }
                    }
                } catch (Exception e) {
                }
                // Reached on a non-zero code, an empty result or any exception in the try block.
                setLocalLanInfo();
                handler.sendEmptyMessage(0);
            }
        });
    }


    private void setLocalLanInfo(){
        String json = CommonMethod.getString(this, R.raw.lan);
        ((DictionaryApplication)this.getApplicationContext()).setLanJSONObject(JSON.parseObject(json));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 1 is handled, and only the first result is checked.
        if(requestCode==1){
            if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
                //允许授权
                getLanInfo();
            } else{
                //不允许授权，退出
                finish();
            }
        }
    }
}
