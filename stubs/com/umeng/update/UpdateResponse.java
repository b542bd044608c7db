// Stand-in for the Umeng update SDK's update description (outside SDK, not available here).
package com.umeng.update;

public class UpdateResponse {
}
