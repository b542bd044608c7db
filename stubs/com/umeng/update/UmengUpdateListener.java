// Stand-in for the Umeng update SDK's result listener (outside SDK, not available here).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
