package dashboard3

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import app.util5.AppUtils
import com.bumptech.glide.Glide
import com.orange.care.dashboard.model.DashboardPush

/** The mega push banner: the push's image (its alt text read out), opening the push's link when tapped. */
@SuppressLint("ViewConstructor")
class MegaPushView(context: Context, push: DashboardPush) : ImageView(context) {
    init {
        adjustViewBounds = true
        contentDescription = push.alt ?: push.title
        AppUtils.buildImageUrl(context, push.imageUrl)?.let { Glide.with(context).load(it).into(this) }
        setOnClickListener { onPushClick(context, push) }
    }
}
