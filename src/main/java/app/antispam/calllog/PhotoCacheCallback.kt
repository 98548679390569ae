/*
 * Adds each Disposable it receives to the view holder's disposables, so that holder's
 * subscriptions are collected in one place.
 */
package app.antispam.calllog

class PhotoCacheCallback(val cacheListener: CallLogAdapter.CallLogViewHolder) :
    kotlin.jvm.functions.Function1<io.reactivex.rxjava3.disposables.Disposable, kotlin.Unit> {
    override operator fun invoke(disposable: io.reactivex.rxjava3.disposables.Disposable) {
        cacheListener.disposables.add(disposable)
    }
}
