// Stand-in for the Alibaba OpenAccount SDK's session (com.alibaba.sdk.android.openaccount.model): the code only
// receives it.
package com.alibaba.sdk.android.openaccount.model;

public class OpenAccountSession {
}
