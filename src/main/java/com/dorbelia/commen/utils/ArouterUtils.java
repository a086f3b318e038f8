/*
 * Static wrappers over ARouter that build a route for a path, attach up to three extras under keys
 * the caller gives, and navigate. The overloads that take an Activity and a request code navigate
 * with both, so the target is started for a result and the caller's onActivityResult gets the
 * reply. All other methods navigate without a context.
 */
package com.dorbelia.commen.utils;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

public class ArouterUtils {
    /**
     * Route path constant that can be passed as the path argument of any method here.
     */
    public static final String MINE_SETTING = "/mine/setting";

    public static void to(String path){
        ARouter.getInstance().build(path).navigation();
    }

    public static void to(String path, Activity context, int requestCode){
        ARouter.getInstance().build(path).navigation(context,requestCode);
    }


    /**
     * Attaches one boolean extra and starts the target for a result.
     */
    public static void toWithBoolean(String path,Activity context, int requestCode,String name,boolean value){
        ARouter.getInstance().build(path).withBoolean(name,value).navigation(context,requestCode);
    }

    public static void withString(String path,String name,String value){
        ARouter.getInstance().build(path).withString(name,value).navigation();
    }


    public static void withBoolean(String path,String name,boolean value){
        ARouter.getInstance().build(path).withBoolean(name,value).navigation();
    }

    public static void withStringBoolean(String path,String name,String value
            ,String name2,boolean value2){
        ARouter.getInstance().build(path).withString(name,value)
                .withBoolean(name2,value2).navigation();
    }

    /**
     * If name2 and name3 are the same key, the second withInt overwrites the first value.
     */
    public static void withStringIntInt(String path,String name,String value
            ,String name2,int value2,String name3,int value3){
        ARouter.getInstance().build(path).withString(name,value)
                .withInt(name2,value2).withInt(name3,value3).navigation();
    }

    public static void withStringInt(String path,String name,String value
            ,String name2,int value2){
        ARouter.getInstance().build(path).withString(name,value)
                .withInt(name2,value2).navigation();
    }

    public static void withInt(String path,String name,int value){
        ARouter.getInstance().build(path).withInt(name,value).navigation();
    }

    public static void withIntBoolean(String path,String name,int value,String name2,boolean value2){
        ARouter.getInstance().build(path).withInt(name,value)
                .withBoolean(name2,value2).navigation();
    }

    /**
     * Attaches two String extras, name first and then name2.
     */
    public static void withDoubleString(String path,String name,String
            value,String name2,String value2){
        ARouter.getInstance().build(path).withString(name,value).withString(name2,value2).navigation();
    }

    /**
     * Same name as the overload above, but the first value is a double put with withDouble; Java
     * picks between the two by the static type of value.
     */
    public static void withDoubleString(String path,String name,double
            value,String name2,String value2){
        ARouter.getInstance().build(path).withDouble(name,value).withString(name2,value2).navigation();
    }

    public static void inject(Activity context){
        ARouter.getInstance().inject(context);
    }
}
