/*
 * Callbacks TaskHandler invokes for a TaskRunner request: a result on code 0, a cancel on code 5,
 * and an error otherwise.
 */
package com.weldavo.itaoshu.util;

import com.weldavo.itaoshu.model.BasePageModel;

/**
 * 请求网络的回调接口
 */
public interface TaskCallback 
{
    void onResult(
        BasePageModel result);

    /** 请求网络错误回调函数 */
    void onTaskError(
        int code);

    /** 请求网络取消回调函数 */
    void onCancelled();
}
