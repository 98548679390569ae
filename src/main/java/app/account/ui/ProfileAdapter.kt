/*
 * RecyclerView adapter for the profile grid. The owning fragment fills the public members list and
 * calls notifyDataSetChanged. Each bound item shows an avatar icon, a first name and, for the
 * first real member, an owner label. Each item forwards clicks to a MemberSelectListener through a
 * MemberClickListener built with the member and its position.
 */
package app.account.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.family.model.Avatar
import com.orange.care.family.model.FamilyMember
import com.orange.mysosh.R

class ProfileAdapter(
    val context: Context,
    private val clickListener: MemberSelectListener
) : RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder>() {

    /**
     * Family member list
     */
    val members = ArrayList<FamilyMember>()

    /**
     * Get item count
     */
    override fun getItemCount(): Int = members.size

    /**
     * Create view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        // The view is inflated against the parent for its layout params but not attached, since
        // RecyclerView attaches the view itself.
        return ProfileViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.fragment_profile_item_member,
                parent,
                false
            )
        )
    }

    /**
     * Set data on view
     */
    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val customerInfo = members[position]
        with(holder.itemView) {
            val container: LinearLayout = this.findViewById(R.id.root_container)
            val avatar: ImageView = this.findViewById(R.id.fragment_profile_item_member_iv_avatar)
            val name: TextView = this.findViewById(R.id.fragment_profile_item_member_tv_name)
            this.findViewById<TextView>(R.id.fragment_profile_item_member_tv_owner).apply {
                // With an empty family the list holds only the add tile at position 0, so the
                // label stays hidden.
                visibility = if (position == 0 && customerInfo.id != "add") {
                    View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the label's space, so items keep the same
                    // layout.
                    View.INVISIBLE
                }
            }

            avatar.setImageResource(Avatar.getIconForAvatarId(this.context, customerInfo.avatar?.id))
            name.text = customerInfo.firstName
            container.setOnClickListener(MemberClickListener(clickListener, customerInfo, position))
        }
    }

    class ProfileViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
