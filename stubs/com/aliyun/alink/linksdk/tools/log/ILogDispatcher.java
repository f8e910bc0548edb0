// Stand-in for the Aliyun link SDK's log dispatcher interface (com.aliyun.alink.linksdk.tools.log); see ALog.
package com.aliyun.alink.linksdk.tools.log;

public interface ILogDispatcher {
    void log(int level, String tag, String msg);

    void log(int level, String tag, byte[] bytes);
}
