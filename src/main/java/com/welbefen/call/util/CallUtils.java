/*
 * Static helpers for a call app, mostly thin wrappers over SQLite tables reached through a new
 * DbHelper built on each call. Several tables are treated as single-value stores: setCallIn,
 * saveConfig and saveDomainIp delete every row before inserting one, and saveHouses clears
 * tb_house before its bulk insert; the matching readers then take the first or last row of a plain
 * query. The debug helpers share one rule: they act on the tb_debug_info row with the highest
 * Debug_Id. launchCallScreen ties these together by waking the screen, setting the call-in flag
 * and then opening the calling screen. The rest are network, external-storage and random-id
 * helpers with no shared state.
 */
package com.welbefen.call.util;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;

import com.welbefen.call.db.DbHelper;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.UUID;

public class CallUtils {
    /**
     * Sends an intent with action "called.cancel" and no extras; any receiver registered for that
     * action gets it.
     */
    public static void sendCancelBroadcast(Context context){
        Intent intent = new Intent();
        intent.setAction("called.cancel");
        context.sendBroadcast(intent);
    };

    /**
     * Deletes every debug session and history row, then sets both tables' entries in
     * sqlite_sequence to 0, so that for AUTOINCREMENT tables the next id starts at 1 again.
     */
    public static void clearDebugData(Context context){//清空
        DbHelper myDb = new DbHelper(context);
        myDb.execSql("delete from tb_debug_info");
        myDb.execSql("delete from tb_auto_test_history");

        ContentValues cv = new ContentValues();
        cv.put("seq",0);
        myDb.update("sqlite_sequence", cv, "name = ?", new String[]{"tb_debug_info"});
        myDb.update("sqlite_sequence", cv, "name = ?", new String[] {"tb_auto_test_history"});
    };


    /**
     * Keeps the address from the last loop pass, so when a name resolves to several addresses the
     * last one returned wins. Any lookup error is swallowed and the empty string is returned.
     */
    public static String resolveServerIpVerbose() {
        String hostip = "";
        try {
            InetAddress[] allip = InetAddress.getAllByName("");//呼叫伺服器
            for (int i = 0; i < allip.length; i++) {
                Log.i("getServerIP", "" + allip[i].getHostAddress());
                hostip = allip[i].getHostAddress();

            }
        } catch (Exception e) {

        }
        return hostip;
    }


    /**
     * GROUP BY Debug_Id yields one row per session. Total sums Debug_Id over the group, which is
     * the id times its row count; for example, id 3 with 4 history rows gives 12. The cursor is
     * returned open for the caller to read and close.
     */
    public static Cursor queryAutoTestHistorySummary(Context context) {
        DbHelper myDb = new DbHelper(context);
        Cursor res = myDb.rawQuery("select sum(Debug_Id) as Total, AUTO_TEST_HISTORY_DATETIME , Debug_Id from tb_auto_test_history GROUP BY (Debug_Id) order by Auto_Test_History_Datetime asc");
        return res;
    }



    /**
     * Reads Debug_Mode of the highest-Debug_Id session. Only the value 1 counts as enabled, and an
     * empty table gives false.
     */
    public static boolean isDebugModeEnabled(Context context){
        DbHelper myDb = new DbHelper(context);
        Cursor row = myDb.rawQuery("select * from tb_debug_info order by Debug_Id desc");
        boolean debugMode = false;
        if(row != null) {
            while (row.moveToNext()) {
                // The descending order puts the newest session first, and isFirst limits the read
                // to it even though the loop walks the whole cursor.
                if(row.isFirst()) {
                    int debugMode_int = row.getInt(row.getColumnIndex("Debug_Mode"));
                    Log.i("debugMode", "debugMode:" + debugMode);
                    if(debugMode_int==1){
                        debugMode=true;
                    }else{
                        debugMode=false;
                    }
                }
            }
        }
        if(row!=null){
            row.close();
        }
        myDb.close();
        return debugMode;
    };

    /**
     * Sets Debug_Mode to 0 on the highest-Debug_Id row. With an empty table, debug_id stays 0 and
     * the update targets Debug_Id=0. The result is false only when the query cursor is null or the
     * update returns -1.
     */
    public static boolean disableDebugMode(Context context){
        DbHelper myDb = new DbHelper(context);
        Cursor row = myDb.rawQuery("select * from tb_debug_info order by Debug_Id desc");
        int debug_id=0;
        if(row != null) {
            while (row.moveToNext()) {
                if(row.isFirst()) {
                    debug_id = row.getInt(row.getColumnIndex("Debug_Id"));
                }
            }
            ContentValues cv = new ContentValues();
            cv.put("Debug_Mode",0);
            long row_key = myDb.update("tb_debug_info",cv, "Debug_Id=?",new String[]{""+debug_id});
            myDb.close();
            if(row_key != -1){
                return true;
            }
        }
        return false;
    };

    /**
     * Reads Debug_Id and Debug_Count from the newest session and writes back the count plus one,
     * so 4 becomes 5. With no sessions, a count of 1 is written against Debug_Id 0.
     */
    public static boolean incrementDebugCount(Context context,int autotestflag) {
        DbHelper myDb = new DbHelper(context);
        Cursor row = myDb.rawQuery("select * from tb_debug_info order by Debug_Id desc");
        int debug_id=0;
        int debug_count=0;
        if(row != null){
            while (row.moveToNext()) {
                if(row.isFirst()) {
                    debug_id = row.getInt(row.getColumnIndex("Debug_Id"));
                    debug_count = row.getInt(row.getColumnIndex("Debug_Count"));
                    Log.e("debug_id","debug_id="+debug_id);
                }
            }
            ContentValues cv = new ContentValues();
            debug_count++;
            cv.put("Debug_Count",debug_count);
            long row_key = myDb.update("tb_debug_info",cv, "Debug_Id=?",new String[]{""+debug_id});
            if(row!=null){
                row.close();
            }
            myDb.close();
            if(row_key != -1){
                return true;
            }
        }
        return false;
    };

    /**
     * Static synchronized, like setCallIn, so both lock CallUtils.class and a read in this process
     * never lands between setCallIn's delete and its insert. Every row is walked and the last
     * Is_Call_In wins; any nonzero value is true, and an empty table gives false.
     */
    public static synchronized boolean isCallIn(Context context) {
        int call_in=0;
        DbHelper myDb = new DbHelper(context);

        Cursor cursor = myDb.rawQuery("select * from tb_call order by Call_Id");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                call_in = cursor.getInt(cursor.getColumnIndex("Is_Call_In"));
                Log.e
                        ("", call_in+"");
            }
        }
        if(cursor != null){
            cursor.close();
        }
        myDb.close();
        return call_in!=0;
    }

    /**
     * The delete keeps tb_call at one row, so isCallIn reads back exactly this value. Success
     * means the insert did not return -1.
     */
    public static synchronized boolean setCallIn(Context context,boolean callIn) {
        DbHelper myDb = new DbHelper(context);
        //先清空
        myDb.execSql("delete from tb_call");
        ContentValues cv = new ContentValues();
        if(callIn) {
            cv.put("Is_Call_In", 1);
        }else{
            cv.put("Is_Call_In",0);
        }
        long  sum = myDb.insert("tb_call",cv);
        myDb.close();
        Log.d("sum","sum:"+sum);
        return sum!=-1;
    }

    /**
     * Has no isFirst check, so the last tb_config row decides; saveConfig keeps the table at one
     * row. Only 1 counts as enabled.
     */
    public static boolean isDebugModeEnabledInConfig(Context context){
        DbHelper myDb = new DbHelper(context);
        Cursor row = myDb.rawQuery("select * from tb_config");
        boolean debugMode = false;
        if(row != null) {
            while (row.moveToNext()) {
                int debugMode_int = row.getInt(row.getColumnIndex("Enable_DebugMode"));
                Log.i("debugMode", "debugMode:" + debugMode);
                if(debugMode_int==1){
                    debugMode=true;
                }else{
                    debugMode=false;
                }
            }
        }
        if(row!=null){
            row.close();
        }
        myDb.close();
        return debugMode;
    }

    public static int getDefaultStatus(Context context){
        return 0;
    }

    /**
     * Returns the active network's ConnectivityManager type constant, such as TYPE_WIFI. It
     * returns -1 when context is null, when there is no active network, or when the network is not
     * available.
     */
    public static  int getNetworkType(Context context) {//取得網路狀態
        int netType = -1;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                netType = networkInfo.getType();
            }
        }
        return netType;
    }





    /**
     * Turning debug on sets Logger to level 6, which passes every Logger threshold; turning it off
     * leaves the level unchanged. The current door-bell flag is read first and passed along,
     * because saveConfig rewrites the whole row.
     */
    public static boolean enableDebugMode(Context context,boolean debugModeFlag,String debugModeUrl){
        if(debugModeFlag){
            Logger.setLevel(6);
        }

        return saveConfig(context,isDoorBellEnabled(context),debugModeFlag,debugModeUrl);
    };

    /**
     * Updates only Enable_DoorBell on the existing row, so the debug fields stay as they are.
     * Config_Id comes from the last row read; with an empty table it stays 0 and the update
     * matches Config_Id=0.
     */
    public static boolean setDoorBellEnabled(Context context,boolean doorBellFlag){
        DbHelper myDb = new DbHelper(context);
        Cursor row = myDb.rawQuery("select * from tb_config");
        int config_id=0;
        if(row != null){
            while (row.moveToNext()) {
                config_id = row.getInt(row.getColumnIndex("Config_Id"));
            }

            ContentValues cv = new ContentValues();
            if(doorBellFlag){
                cv.put("Enable_DoorBell",1);
            }else{
                cv.put("Enable_DoorBell",0);
            }

            long  sum = myDb.update("tb_config",cv, "Config_Id=?",new String[]{""+config_id});
            if(row!=null){
                row.close();
            }
            myDb.close();
            if(sum != -1){
                return true;
            }
        }
        return false;
    };

    /**
     * Returns Config_DebugMode_Url from the first tb_config row, or the empty string when the
     * table has no rows.
     */
    public static String getDebugModeUrl(Context context){
        DbHelper myDb = new DbHelper(context);
        Cursor row = myDb.rawQuery("select * from tb_config");
        String debugMode = "";
        if(row != null) {
            while (row.moveToNext()) {
                if(row.isFirst()) {
                    debugMode = row.getString(row.getColumnIndex("Config_DebugMode_Url"));
                    Log.i("debugModeUrl", "debugModeUrl:" + debugMode);
                }
            }
        }
        if(row!=null){
            row.close();
        }
        myDb.close();
        return debugMode;
    };

    /**
     * Reads Enable_DoorBell from the first config row; only 1 is true, and an empty table gives
     * false. enableDebugMode relies on this to carry the flag across saveConfig.
     */
    public static boolean isDoorBellEnabled(Context context){
        DbHelper myDb = new DbHelper(context);
        Cursor row = myDb.rawQuery("select * from tb_config");
        boolean debugMode = false;
        if(row != null) {
            while (row.moveToNext()) {
                if(row.isFirst()) {
                    int debugMode_int = row.getInt(row.getColumnIndex("Enable_DoorBell"));
                    Log.i("debugMode", "debugMode:" + debugMode);
                    if(debugMode_int==1){
                        debugMode=true;
                    }else{
                        debugMode=false;
                    }
                }
            }
        }
        if(row!=null){
            row.close();
        }
        myDb.close();
        return debugMode;
    }

    /**
     * Clears tb_config_domain before inserting, so it holds one row, which getDomainIp reads back.
     */
    public static boolean saveDomainIp(Context context,String ip) {
        DbHelper myDb = new DbHelper(context);
        myDb.execSql("delete from tb_config_domain");
        long row_key;
        ContentValues cv = new ContentValues();

        cv.put("Domain_Ip",ip);
        row_key = myDb.insert("tb_config_domain",cv);
        myDb.close();
        return row_key != -1;
    }

    /**
     * Replaces the config with one row holding both flags as 1 or 0 plus the URL, which is stored
     * whether or not debug mode is on. Nothing from the old row survives, so a caller changing one
     * flag must pass the current values of the others.
     */
    public static boolean saveConfig(Context context,boolean doorBellFlag,boolean debugModeFlag,String debugModeUrl) {
        DbHelper myDb = new DbHelper(context);
        myDb.execSql("delete from tb_config");
        long row_key;
        ContentValues cv = new ContentValues();
        if(debugModeFlag){
            cv.put("Enable_DebugMode",1);
            cv.put("Config_DebugMode_Url",debugModeUrl);
        }else{
            cv.put("Enable_DebugMode",0);
            cv.put("Config_DebugMode_Url",debugModeUrl);
        }
        if(doorBellFlag){
            cv.put("Enable_DoorBell",1);
        }else{
            cv.put("Enable_DoorBell",0);
        }
        row_key = myDb.insert("tb_config",cv);
        myDb.close();
        return row_key != -1;
    }

    /**
     * Adds one history row tagged with the newest session's Debug_Id, or with 0 when there is no
     * session. It returns false only when the cursor is null or the insert returns -1.
     */
    public static boolean insertAutoTestHistory(Context context) {
        DbHelper myDb = new DbHelper(context);
        Cursor row = myDb.rawQuery("select * from tb_debug_info order by Debug_Id desc");
        int debug_id=0;
        if(row != null){
            while (row.moveToNext()) {
                if(row.isFirst()) {
                    debug_id = row.getInt(row.getColumnIndex("Debug_Id"));
                    Log.e("debug_id","debug_id="+debug_id);
                }
            }
            ContentValues cv = new ContentValues();
            cv.put("Debug_Id",debug_id);
            long auto_test_history_id = myDb.insert("tb_auto_test_history",cv);
            if(row!=null){
                row.close();
            }
            myDb.close();
            if(auto_test_history_id != -1){
                return true;
            }
        }
        return false;
    };

    /**
     * Creates a session row with Debug_Mode 1 and Debug_Count 0. The other debug helpers select by
     * highest Debug_Id.
     */
    public static boolean insertDebugInfo(Context context) {
        DbHelper myDb = new DbHelper(context);
        ContentValues cv = new ContentValues();
        cv.put("Debug_Mode", 1);
        cv.put("Debug_Count", 0);
        long debug_id = myDb.insert("tb_debug_info",cv);
        myDb.close();
        return debug_id != -1;
    }


    /**
     * Returns history rows for one session, latest Auto_Test_History_Datetime first. debugId is an
     * int, so the concatenated SQL always holds a plain number. The cursor stays open for the
     * caller.
     */
    public static Cursor queryAutoTestHistoryByDebugId(Context context,int debugId) {
        DbHelper myDb = new DbHelper(context);
        Cursor res =
                myDb.rawQuery("select * from tb_auto_test_history where Debug_Id = "+
                        debugId + " order by Auto_Test_History_Datetime desc ");
        return res;
    }


    /**
     * Returns House_Seq of the row with the lowest House_Id, or 0 when tb_house is empty.
     */
    public static int getHouseSeq(Context context) {
        DbHelper myDb = new DbHelper(context);
        Cursor row = myDb.rawQuery("select * from tb_house order by House_Id");
        int seq = 0;
        if (row != null) {
            while (row.moveToNext()) {//walk all rows, but only the first row is read
                if (row.isFirst()) {
                    seq = row.getInt(row.getColumnIndex("House_Seq"));
                    Log.i("SeqNo", "SeqNo:" + seq);
                }
            }
        }
        if (row != null) {
            row.close();
        }
        myDb.close();
        return seq;
    }


    /**
     * Returns House_No of the lowest-House_Id row; an empty table also ends in null through the
     * empty-string check below.
     */
    public static String getHouseNo(Context context) {
        DbHelper myDb = new DbHelper(context);
        Cursor row = myDb.rawQuery("select * from tb_house order by House_Id");

        String houseNo = "";
        if (row != null) {
            while (row.moveToNext()) {
                if (row.isFirst()) {
                    houseNo = row.getString(row.getColumnIndex("House_No"));//取出該欄位
                    Log.i("HOUSE_NO", houseNo);
                }
            }
        }
        if (row != null) {
            row.close();
        }

        myDb.close();

        if (houseNo.equals("")) {//如果該欄位內容為空。
            return null;
        } else {
            return houseNo;
        }
    }

    /**
     * Each entry must be "number,seq": "A12,3" stores House_No A12 and House_Seq 3, and any fields
     * after the second are ignored. An entry with no comma throws ArrayIndexOutOfBoundsException,
     * and a non-numeric seq throws NumberFormatException. Both happen after tb_house has already
     * been cleared.
     */
    public static boolean saveHouses(Context ctx, String[] houseNo) {
        DbHelper myDb = new DbHelper(ctx);
        myDb.execSql("delete from tb_house");
        int sum;
        ContentValues[] cvs = new ContentValues[houseNo.length];
        for (int i = 0; i < houseNo.length; i++) {
            ContentValues cv = new ContentValues();
            String hso[] = houseNo[i].split(",");
            cv.put("House_No", hso[0]);
            cv.put("House_Seq", Integer.parseInt(hso[1]));
            cvs[i] = cv;

        }
        sum = myDb.bulkInsert("tb_house", cvs);
        myDb.close();

        Log.i("sum", "sum:" + sum);

        // True only when bulkInsert's count equals the number of entries given.
        if (sum!=houseNo.length) {
            return false;
        }else{
            return true;
        }
    }

    /**
     * When storage is not mounted, getExternalStoragePath returns null and new File(null) throws
     * NullPointerException before any directory is made.
     */
    public static File createExternalDir(String str) throws IOException {
        //外部儲存的根目錄
        File externalFilesDir = new File(getExternalStoragePath());
        //在根目錄中創建指定名稱的路徑
        return ensureDirectory(externalFilesDir, str);
    }

    /**
     * Returns null unless the external storage state is exactly MEDIA_MOUNTED.
     */
    public static String getExternalStoragePath() {
        String externalStoragePath = null;
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            File externalStoragePathFile = Environment.getExternalStorageDirectory();
            externalStoragePath = externalStoragePathFile.toString();
        }
        return externalStoragePath;
    }

    /**
     * mkdirs also creates any missing parent directories. An IOException is thrown only when the
     * path is absent and cannot be created.
     */
    public static File ensureDirectory(File parent, String child) throws IOException {
        File grandchild = new File(parent, child);
        if (!grandchild.exists()) {
            if (!grandchild.mkdirs()) {
                // unable to make directory
                throw new IOException("Unable to make dir.");
            }
        }
        return grandchild;
    }

    /**
     * Does the same lookup as resolveServerIpVerbose but logs at error level; the last address
     * wins and failures give the empty string.
     */
    public static String resolveServerIp(){
        String hostip = "";
        try {
            InetAddress[] allip = InetAddress.getAllByName("");//呼叫伺服器
            for (int i = 0; i < allip.length; i++) {
                Log.e("getServerIP", "" + allip[i].getHostAddress());
                hostip = allip[i].getHostAddress();

            }
        } catch (Exception e) {

        }
        return hostip;
    }

    /**
     * Returns Domain_Ip of the last row by Domain_Id, or null when the table is empty or the value
     * is empty.
     */
    public static String getDomainIp(Context context){
        DbHelper myDb = new DbHelper(context);
        Cursor row = myDb.rawQuery("select * from tb_config_domain order by Domain_Id");
        String hostip = "";
        if(row != null){
            while (row.moveToNext()){
                hostip = row.getString(row.getColumnIndex("Domain_Ip"));
                Log.e("getDomainIP() hostip",hostip);
            }
        }
        if(row != null){
            row.close();
        }
        myDb.close();
        if(hostip.equals("")){
            return null;
        }else{
            return hostip;
        }
    }


    /**
     * True only when an active network exists that reports both isConnected and state CONNECTED; a
     * null ConnectivityManager gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null && ni.isConnected() && ni.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }



    /**
     * A UUID string is 36 characters in 8-4-4-4-12 groups with hyphens at 8, 13, 18 and 23.
     * Cutting around those positions gives the 32 hex digits without hyphens.
     */
    public static String generateRandomId(){
        String uuid = UUID.randomUUID().toString();
        return uuid.substring(0, 8) + uuid.substring(9, 13) + uuid.substring(14, 18) + uuid.substring(19, 23) + uuid.substring(24);
    }

    /**
     * Returns null for zero or negative counts; otherwise each slot gets its own random id.
     */
    public static String[] generateRandomIds(int idsCount){
        if(idsCount<1){
            return null;
        }

        String[] guids = new String[idsCount];
        for (int i = 0; i < idsCount; i++) {
            guids[i] =generateRandomId();
        }
        return  guids;
    }

    /**
     * Dismisses the keyguard, lights the screen with a wake lock that also times out after 1
     * second, and sets the call-in flag. It then pauses 100 ms and either starts the calling
     * activity or, on API 29+ with the app in the background, broadcasts the same extras to a
     * receiver.
     */
    public static void launchCallScreen(Context context, String ip, int port,int msgLength,int status)
    {
        KeyguardManager km = (KeyguardManager) context.getSystemService (Context. KEYGUARD_SERVICE );
        KeyguardManager.KeyguardLock kl ;
        if (km != null) {
            kl = km.newKeyguardLock("unLock");
            //解锁
            kl.disableKeyguard();
        }

        PowerManager.WakeLock mWakelock = null;
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            mWakelock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.ON_AFTER_RELEASE, "call:bright");
            // 点亮屏幕
            mWakelock.acquire(1 * 1000L);
        }

        // Stored before the intent goes out, so the flag is already set when the activity or
        // receiver runs.
        CallUtils.setCallIn(context,true);

        try {
            Thread.sleep(100);
        }
        catch (InterruptedException e){
            e.printStackTrace();
        }



        Intent i = new Intent();

        i.setAction("com.welbefen.call.action.CALLING");
        // Needed because context need not be an Activity; starting an activity from another
        // context without this flag throws.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An implicit startActivity only matches filters that list every category on the intent.
        // DEFAULT must be present for that, and the package-name category narrows the match to
        // filters that declare it.
        i.addCategory(context.getPackageName());
        i.addCategory("android.intent.category.DEFAULT");
        i.putExtra("HOST_IP", ip);
        i.putExtra("PORT", port);
        i.putExtra("UDP_PORT", msgLength);
        i.putExtra("", status);
        PrefsStore prefsStore = new PrefsStore(context);
        prefsStore.saveBoolean("", true);

        // 背景中無法直接啟動Activity，改以廣播通知
        if (Build.VERSION.SDK_INT >= 29 && ProcessUtils.isAppInBackground(context)) {
            // Switching the action and setting an explicit component sends the broadcast straight
            // to that receiver class with the same extras.
            i.setAction("com.welbefen.call.action.CALLING.Receiver");
            i.setComponent(new ComponentName(context.getPackageName(), "com.welbefen.called.AjbCallReceiver"));
            context.sendBroadcast(i);
        }
        else {
            context.startActivity(i);
        }

        // ON_AFTER_RELEASE keeps the screen on briefly after this release.
        if(mWakelock!=null){
            mWakelock.release();
        }
    }
}
