/*
 * Stand-in for cn.cloudwalk.libproject.callback.FrontDetectCallback of the CloudWalk face
 * liveness SDK, which can't be had here: the outcome of a liveness check.
 */
package cn.cloudwalk.libproject.callback;

import cn.cloudwalk.libproject.entity.ErrorInfo;
import cn.cloudwalk.libproject.entity.LiveInfo;

public interface FrontDetectCallback {

    void onLivenessCancel(int code);

    void onLivenessFail(ErrorInfo errorInfo);

    void onLivenessSuccess(LiveInfo liveInfo);
}
