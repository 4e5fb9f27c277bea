/*
 * Handler for RxJava retryWhen that resubscribes after token errors, up to maxRetries times. A
 * TokenInvalidException stores the new token from the exception's JSON data. A
 * TokenExpireException clears the stored token and user info. Both cases emit true, which makes
 * retryWhen resubscribe. Any other error, or an error past the limit, is passed on.
 */
package com.garbelix.spreadnews.http.observer;

import com.alibaba.fastjson.JSONObject;
import com.garbelix.spreadnews.http.TokenExpireException;
import com.garbelix.spreadnews.http.TokenInvalidException;
import com.garbelix.spreadnews.util.SPUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 *  拦截TokenExpireException异常,返回t 程序继续执行
 */
public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

	private final int maxRetries;
	private final int retryDelayMillis;
	/**
	 * Counts every error this instance sees, token-related or not, and is never reset.
	 */
	private int retryCount;


	public RetryWithDelay(int maxRetries, int retryDelayMillis) {
		this.maxRetries = maxRetries;
		this.retryDelayMillis = retryDelayMillis;
	}

	@Override
	public Observable<?> apply(Observable<? extends Throwable> observable) throws Exception {
		return observable
				.flatMap((Function<Throwable, Observable<?>>) throwable -> {
					// The counter is incremented before the comparison, so with maxRetries 1 the
					// first error retries and the second fails.
					if (++retryCount <= maxRetries) {
						if (throwable instanceof TokenInvalidException) {
							String token = JSONObject.parseObject(((TokenInvalidException) throwable).getData()).getString("token");
							SPUtils.getInstance().putString("user_token",token);
							Logger.d("402获取token");
							return Observable.just(true);
						}
						if (throwable instanceof TokenExpireException){
							SPUtils.getInstance().remove("user_token");
							SPUtils.getInstance().remove("user_info");
							return Observable.just(true);
						}
					}
					return Observable.error(throwable);
				});
	}

}
