package app.net;

import app.retrofit.subscriber.BaseSubscriber;

/**
 * The subscriber that presenters hand to a model's request (see BaseSubscriber for its hooks).
 */
public abstract class ApiSubscriber<T> extends BaseSubscriber<T> {
}
