/*
 * Holds the app-wide state shared by every screen: two greenDAO sessions, three typefaces, the
 * image loader setup and the language table. onCreate builds all of these except the table, which
 * SplashActivity sets through setLanJSONObject before MainActivity opens. Screens call getLanWord
 * or getLanWordTv with a label code. These pick the "cn", "en" or "tib" string for the language
 * type stored in SharePreHelper, and the second one also sets the matching font.
 */
package com.peltevia.dictionarydlc.dictionarydlc.application;

import android.app.Application;
import android.graphics.Typeface;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peltevia.dictionarydlc.common.FileConstants;
import com.peltevia.dictionarydlc.db.dao.DaoMaster;
import com.peltevia.dictionarydlc.db.dao.DaoSession;
import com.peltevia.dictionarydlc.sharepre.SharePreHelper;
import com.peltevia.dictionarydlc.view.AuthImageDownloader;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

import org.greenrobot.greendao.database.Database;

public class DictionaryApplication extends Application {

    private static final String DB_NAME = "dict_db";
    private static final String DB_RECORD_NAME = "record_db";
    /**
     * Session over dict_db, while recordDaoSession uses the separate record_db file, so the two
     * data sets never share tables.
     */
    private DaoSession daoSession;
    private DaoSession recordDaoSession;
    /**
     * Null until SplashActivity calls setLanJSONObject. Lookups made before that return "".
     */
    private JSONObject lanJSONObject;

    //字体
    private Typeface tibFontFace;
    private Typeface cnFontFace;
    private Typeface enFontFace;

    @Override
    public void onCreate() {
        super.onCreate();
        initDaoSession();
        initRecordDaoSession();
        // createFromAsset throws when the asset is missing, so each font file must ship in assets
        // or application startup fails.
        tibFontFace = Typeface.createFromAsset(this.getAssets(), "himalaya_tib.ttf" );
        cnFontFace = Typeface.createFromAsset(this.getAssets(), "heiti_cn.otf" );
        enFontFace = Typeface.createFromAsset(this.getAssets(), "futura_en.otf" );
        initImageLoader();
    }

    public void initDaoSession(){
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    private void initRecordDaoSession(){
        DaoMaster.DevOpenHelper recordHelper = new DaoMaster.DevOpenHelper(this, DB_RECORD_NAME);
        Database recordDb = recordHelper.getWritableDb();
        recordDaoSession = new DaoMaster(recordDb).newSession();
    }

    private void initImageLoader(){
        // Decoded images are capped at 720x1280 in memory, and only one size per image is kept.
        // There are three loader threads at NORM_PRIORITY - 2, which is priority 3. The memory
        // cache holds 13% of the app's heap. Files go to an unlimited disk cache under the cache
        // directory, and AuthImageDownloader fetches the images.
        ImageLoaderConfiguration imageLoaderConfig =
                new ImageLoaderConfiguration.Builder(this)
                        .memoryCacheExtraOptions(720, 1280)
                        .threadPoolSize(3)
                        .threadPriority(Thread.NORM_PRIORITY - 2)
                        .denyCacheImageMultipleSizesInMemory()
                        .memoryCache(new LruMemoryCache((int) (Runtime.getRuntime().maxMemory() * 0.13f)))
                        .memoryCacheSize(512 * 1024 * 1000).memoryCacheSizePercentage(13)
                        .imageDownloader(new AuthImageDownloader(DictionaryApplication.this))
                        .diskCache(new UnlimitedDiskCache(new File(this.getCacheDir().getAbsolutePath() + FileConstants.IMAGE_CACHE), null))
                        .build();
        // ImageLoader.getInstance() is a process-wide singleton, so this init must run before any
        // screen loads images.
        ImageLoader.getInstance().init(imageLoaderConfig);

    }

    public DaoSession getDaoSession(){
        return daoSession;
    }

    public DaoSession getRecordDaoSession(){
        return recordDaoSession;
    }

    public void setLanJSONObject(JSONObject json){
        this.lanJSONObject = json;
    }

    /**
     * Types 0, 1 and 2 pick "cn", "en" and "tib". For example, code "lb0030" with type 1 returns
     * that entry's "en" value. An unknown code, an unset table or any other type gives "" through
     * the empty catch.
     */
    public String getLanWord(String lan_code){
        String lanStr = "";
        try {
            JSONObject jsonObject = lanJSONObject.getJSONObject(lan_code);
            int languageType = SharePreHelper.getLanType(this);
            switch (languageType){
                case 0:
                    lanStr = jsonObject.getString("cn");
                    break;
                case 1:
                    lanStr = jsonObject.getString("en");
                    break;
                case 2:
                    lanStr = jsonObject.getString("tib");
                    break;
            }
        } catch (Exception e) {
        }
        return lanStr;
    }


    /*
     *  需要用到字体的语言词条 调用此方法
     * */


    public String getLanWordTv(TextView tv,String lan_code){
        String lanStr = "";
        try {
            JSONObject jsonObject = lanJSONObject.getJSONObject(lan_code);
            int languageType = SharePreHelper.getLanType(this);
            switch (languageType){
                case 0:
                    lanStr = jsonObject.getString("cn");
                    tv.setTypeface(cnFontFace);
                    break;
                case 1:
                    lanStr = jsonObject.getString("en");
                    tv.setTypeface(enFontFace);
                    break;
                case 2:
                    lanStr = jsonObject.getString("tib");
                    tv.setTypeface(tibFontFace);
                    break;
            }
        } catch (Exception e) {
        }
        tv.setText(lanStr);
        return lanStr;
    }


    public Typeface getTibFontFace(){
        return tibFontFace;
    }

    public Typeface getCnFontFace(){
        return cnFontFace;
    }

    public Typeface getEnFontFace(){
        return enFontFace;
    }

}
