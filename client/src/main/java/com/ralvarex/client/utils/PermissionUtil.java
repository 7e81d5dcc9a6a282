/*
 * Asks for runtime permissions one at a time, optionally explaining each in a dialog first, and
 * also builds an MD5 signature. checkPermission handles pms[count]: if it is granted, next moves
 * on; otherwise it shows dises[count] before requesting, or requests at once when that entry is
 * null. With no explanations at all it requests every permission in one call. All requests use
 * code 111.
 */
package com.ralvarex.client.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.ralvarex.client.base.utils.MD5;

/**
 * Description:Android 6.0＋权限适配
 */
public class PermissionUtil {

    /**
     * 6.0 + 动态权限适配
     */
    private Context mContext;
    /**
     * dises pairs with pms by index, so when it is non-empty it must be at least as long as pms.
     */
    private String[] pms,dises;
    private int count;

    public PermissionUtil(Context mContext, String[] pms,String[] dises) {
        this.mContext = mContext;
        this.pms=pms;
        this.dises=dises;
    }

    public void checkPermission(){
        if(pms==null||pms.length==0){
            return;
        }
        if((dises==null||dises.length==0)&&(pms!=null&&pms.length>0)){
            ActivityCompat.requestPermissions((Activity) mContext,
                    pms,111);
            return;
        }
        final String pm=pms[count];
        int hasPermission= ContextCompat.checkSelfPermission(mContext,pm);
        if(hasPermission!= PackageManager.PERMISSION_GRANTED){
            final String dis=dises[count];
            if(dis!=null){
                AlertDialog alertDialog=new AlertDialog.Builder(mContext).setNeutralButton("知道了",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // A request does not advance count; the sequence goes on only when
                                // next or checkPermission is called again.
                                requestPermission(pm);
                            }
                        }).setMessage(dis).create();
                alertDialog.show();
            } else {
                requestPermission(pm);
            }
        } else{
            next();
        }
    }

    public void next(){
        // After the last permission the cursor goes back to 0 and stops, so a later
        // checkPermission starts again from the first.
        if(count==pms.length-1){
            count=0;
        } else{
            count++;
            checkPermission();
        }
    }

    public void requestPermission(final String pm){
        ActivityCompat.requestPermissions((Activity) mContext,
                new String[]{pm},111);
    }

    public static String getSign(String phone,String current){
        return MD5.getMD5(current+MD5.getMD5(phone)+"midilevel");
    }
}
