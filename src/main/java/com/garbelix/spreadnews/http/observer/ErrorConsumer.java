/*
 * Accepts any Throwable from an RxJava error callback and does nothing with it.
 */
package com.garbelix.spreadnews.http.observer;

import io.reactivex.functions.Consumer;

public class ErrorConsumer implements Consumer<Throwable> {

	@Override
	public void accept(Throwable throwable) throws Exception {

	}
}
