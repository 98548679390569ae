package app.antispam.calllog

class PhotoCacheCallback(val cacheListener: CallLogAdapter.CallLogViewHolder) :
    kotlin.jvm.functions.Function1<c70.b_2, kotlin.Unit> {
    /**
     * Passes each received disposable to the view holder's disposables.
     */
    override operator fun invoke(disposable: c70.b_2) {
        cacheListener.disposables.b(disposable)
    }
}
