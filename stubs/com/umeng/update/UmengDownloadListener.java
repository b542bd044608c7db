// Stand-in for the Umeng update SDK's download listener (outside SDK, not available here); no
// download ever starts.
package com.umeng.update;

public interface UmengDownloadListener {
    void OnDownloadStart();

    void OnDownloadUpdate(int progress);

    void OnDownloadEnd(int status, String filePath);
}
