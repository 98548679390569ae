/*
 * Builds the legal mentions screen. Sections decoded from the remote config value
 * legal_mentions_common come first, then any sections read from a bundled asset, and the whole is
 * flattened into LegalMentionsAdapter's items. onCreateView inflates the binding and turns the
 * bottom-navigation home button into a back action, and onDestroyView undoes this. onViewCreated
 * loads the data.
 */
package about

import android.content.res.AssetManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonSyntaxException
import com.orange.care.about.model.LegalMentions
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.mysosh.R
import app.binding2.RecyclerDualBinding
import app.net2.ApiUtils
import app.config4.RemoteConfig
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.decodeFromStream
import java.io.IOException

class LegalMentionsFragment : Fragment() {

    /**
     * Assigned in onCreateView and read in onViewCreated, so it must not be used before the view
     * exists.
     */
    lateinit var viewBinding: RecyclerDualBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = RecyclerDualBinding.inflate(inflater, container, false)

        requireActivity().setTitle(R.string.about_legal_mentions)

        (activity as BottomNavigationActivity).run {
            setHomeAsBackAction()
            setHomeAsBack(true)
        }

        return viewBinding.root
    }

    override fun onDestroyView() {
        (activity as BottomNavigationActivity).setHomeAsBack(false)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val json = ApiUtils.json
        // This has no guard: a remote value that fails to decode throws here, unlike the asset
        // read below.
        val mentions: MutableList<LegalMentions.Section> = json.decodeFromString(
            ListSerializer(LegalMentions.Section.serializer()),
            RemoteConfig.getString("legal_mentions_common")
        ).toMutableList()

        // Standard libraries
        try {
            // If the asset is missing or its JSON is invalid, the library sections are skipped and
            // only the remote ones are shown.
            val stream = requireContext().assets.open("content/legal_mentions_libs.json", AssetManager.ACCESS_BUFFER)
            val jsonObject = json.decodeFromStream(ListSerializer(LegalMentions.Section.serializer()), stream)
            mentions.addAll(jsonObject)
            stream.close()
        } catch (e: kotlinx.serialization.SerializationException) {
            // Ignore
        } catch (e: IOException) {
            // Ignore
        }

        viewBinding.secondaryList.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.secondaryList.adapter = LegalMentionsAdapter(this, viewBinding.secondaryList)

        // Flatten the sections and their rows into the adapter's item list
        val adapter = viewBinding.secondaryList.adapter as LegalMentionsAdapter
        val legalMentions = LegalMentions(mentions)
        val items = adapter.items
        items.clear()
        // Each section is followed by its rows; for example, S1 with rows a, b and S2 with row c
        // give [S1, a, b, S2, c]. Null sections or rows add nothing.
        legalMentions.sections?.forEach { section ->
            items.add(section)
            section.rows?.forEach { row ->
                items.add(row)
            }
        }
    }
}
