/*
 * Flattens a list of application categories into one RecyclerView list, with each category
 * followed by its child applications. Category headers and application rows are drawn by separate
 * holders. getItemViewType maps applications to 2 and everything else to 1, and onCreateViewHolder
 * inflates the layout for that type. The flat list is built once in the constructor, so later
 * changes to appsItems do not appear until a new adapter is made.
 */
package applications

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.util5.ClickBinder
import com.bumptech.glide.Glide
import com.orange.care.applications.model.Application
import com.orange.care.applications.model.ApplicationItem
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView

internal class ApplicationSynthesisAdapter(context: FragmentActivity, val appsItems: List<ApplicationItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val activity: Activity = context

    /**
     * Row for one application; the inflated view must be an Ob1ListItem or the cast in init
     * throws.
     */
    inner class ApplicationHolder(view: View) : BaseHolder(view) {
        private val listItem: Ob1ListItem
        private val itemView: View

        init {
            listItem = view as Ob1ListItem
            itemView = view
        }


        override fun bind(position: Int) {
            activity.let {

                val item = displayItems[position]
                if (item is Application) {
                    listItem.tvTitle.apply { text = item.title }
                    listItem.tvDescription.apply {
                        text = item.description
                        visibility = View.VISIBLE
                    }

                    // Glide gets the application context, so the image load follows the
                    // application lifecycle rather than the activity's.
                    Glide.with(it.applicationContext).load(item.icon).into(listItem.ivDrawableLeft)
                    listItem.ivDrawableLeft.imageTintList = null
                    listItem.ivDrawableLeft.drawable?.setTint( it.getResources().getColor(R.color.transparent))

                    // A fresh listener is bound on every bind, so a recycled row always opens the
                    // application it currently shows.
                    ClickBinder.bind(listItem, ApplicationClickListener(item, this@ApplicationSynthesisAdapter))
                }
            }
        }

    }

    inner class CategoryHolder(view: View) : BaseHolder(view) {
        private val titleView = itemView.findViewById<Ob1SubtitleBarBigTextView>(R.id.application_synthesys_category_tv_name)
        override fun bind(position: Int) {
            val item = displayItems[position]
            // When description is null, setLabel is skipped and a recycled header keeps its
            // previous label.
            if (item is ApplicationItem) {
                item.description?.let {
                    titleView.setLabel(it)
                }
            }
        }
    }

    /**
     * Fallback holder that binds nothing; getItemViewType only returns 1 or 2, so this adapter's
     * own types never select it.
     */
    inner class EmptyHolder(view: View): BaseHolder(view) {
        override fun bind(position: Int) {
        }
    }

    abstract inner class BaseHolder(view: View): RecyclerView.ViewHolder(view) {
        abstract fun bind(position: Int)
    }

    val displayItems = ArrayList<Any>()

    init {
        // Example: category A with children a1, a2 and category B with null children give A, a1,
        // a2, B.
        appsItems.forEach {
            displayItems.add(it)
            it.children?.forEach {
                displayItems.add(it)
            }
        }
    }

    override fun getItemCount(): Int =
            displayItems.size

    override fun getItemViewType(position: Int): Int {
        // Any element that is not an Application, each category included, gets type 1.
        return when(displayItems[position]) {
            is Application -> 2
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            1 -> layoutInflater.inflate(R.layout.application_synthesis_category_view, parent, false).also {
                // With this off, the header does not copy its parent's pressed or selected
                // drawable state.
                it.isDuplicateParentStateEnabled = false
            }.let { CategoryHolder(it) }
            2 -> layoutInflater.inflate(R.layout.application_synthesis_item_view, parent, false).let { ApplicationHolder(it) }
            else -> layoutInflater.inflate(R.layout.common_item_empty, parent, false).let { EmptyHolder(it) }
        }
    }
}
