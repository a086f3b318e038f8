/*
 * Tells which device maker the app is running on by comparing Build.MANUFACTURER, ignoring case,
 * against one fixed string per check (two for isOppo). Nothing is cached: every check reads and
 * logs the value again through getMobileType.
 */
package com.dorbelia.commen.utils;

import android.os.Build;
import android.util.Log;

public class RomUtils {

    /**
     * Returns the raw manufacturer string and writes it to the debug log under the tag RomUtils,
     * so each is* call produces one log line, and isOppo up to two.
     */
    private static String getMobileType(){
        Log.d("RomUtils",Build.MANUFACTURER);
        return Build.MANUFACTURER;
    }

    public static boolean isXiaomi(){//小米
        return getMobileType().equalsIgnoreCase("Xiaomi");
    }

    public static boolean isHuawei(){//华为
        return getMobileType().equalsIgnoreCase("HUAWEI");
    }

    public static boolean isVivo(){//vivo
        return getMobileType().equalsIgnoreCase("vivo");
    }

    public static boolean isOppo(){//OPPO、realme
        // Accepts either of two manufacturer strings; getMobileType runs a second time only when
        // the first comparison fails.
        return getMobileType().equalsIgnoreCase("OPPO") || getMobileType().equalsIgnoreCase("realme");
    }

    public static boolean isSamsung(){//三星
        return getMobileType().equalsIgnoreCase("samsung");
    }

    public static boolean isMeizu(){//魅族
        return getMobileType().equalsIgnoreCase("Meizu");
    }

    public static boolean isLetv(){//乐视
        return getMobileType().equalsIgnoreCase("Letv");
    }

    public static boolean is360(){//360
        return getMobileType().equalsIgnoreCase("ulong");
    }

    public static boolean isOneplus(){//一加
        return getMobileType().equalsIgnoreCase("OnePlus");
    }

    public static boolean isHeisha(){//黑鲨
        return getMobileType().equalsIgnoreCase("blackshark");
    }
}
