/*
 * Splits the base observer's onNext into onSuccess and onError. A response counts as successful
 * when its success flag is set or its code is the __Cache__ marker. Any other response becomes an
 * ErrorBean whose detail is the data as JSON, its toString text, or a fixed text when data is
 * null.
 */
package com.ralbetec.android.account.base.mvp;

import android.text.TextUtils;

import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.bean.ErrorBean;

import io.reactivex.annotations.NonNull;

public abstract class BaseResponseObserver<T> extends BaseObserver<T> {

    @Override
    public void onNext(@NonNull ApiResponse<T> data) {
        if (!data.isSuccess() && !"__Cache__".equals(data.getCode()))
        {
            if (data.getData() != null)
            {
                String jsonString = GsonUtils.toJson(data.getData());
                if (!TextUtils.isEmpty(jsonString))
                {
                    // 仅当jsonString是JSON对象或数组时才回调错误
                    if (jsonString.startsWith("{") || jsonString.startsWith("["))
                    {
                        // Data that serializes to a bare value, such as a quoted string, leads to
                        // no callback at all.
                        onError(new ErrorBean(data.getCode(), data.getMessage(),jsonString));
                    }

                } else
                {
                    onError(new ErrorBean(data.getCode(), data.getMessage(),data.getData().toString()));
                }
            } else {
                onError(new ErrorBean(data.getCode(), data.getMessage(),"业务错误"));
            }
        } else {
            onSuccess(data);
        }
    }

}
