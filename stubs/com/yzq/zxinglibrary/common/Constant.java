// Stand-in for yzq/zxing (com.yzq.zxinglibrary.common), which no reachable registry serves: the intent keys.
package com.yzq.zxinglibrary.common;

public class Constant {
    /** Extra holding the ZxingConfig given to CaptureActivity. */
    public static final String INTENT_ZXING_CONFIG = "zxingConfig";
    /** Result extra holding the scanned text. */
    public static final String CODED_CONTENT = "codedContent";
}
