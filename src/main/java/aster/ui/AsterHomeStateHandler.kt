/*
 * Renders an ApiResult2<Aster> into the fragment's content area: empty and loading results hide
 * the content, a failure shows a generic error page, and a success builds a tabbed page. On
 * success, each category gets one tab in the Ob1PageMenuTabLayout and one inflated panel in
 * aster_ll_main. The panel is also stored in the fragment's selectedItems, so the indices of tabs,
 * panels and categories line up. Each panel nests equipment views, then usage rows, then service
 * rows. The fragment's mode and categoryId decide which tab starts selected and which panel is
 * visible.
 */
package aster.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.appointment.model.ApiResult2
import app.appointment.model.DataSource
import app.billing.ErableException
import app.config4.UrlResolver
import app.util5.bind
import app.util5.hide
import app.util5.isNotEmpty
import analytics4.AnalyticsTracker
import com.google.android.material.tabs.TabLayout
import com.orange.care.aster.model.Aster
import com.orange.care.aster.model.AsterStatus
import com.orange.care.summary.model.Device
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1CapsuleTextView
import com.orange.ob1.ui.Ob1ExpandableLabel
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1InformationBanner
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1PageMenuTabLayout
import com.orange.ob1.utils.Ob1CoreUIUtils
import com.orange.ob1.utils.Ob1UIUtils

internal class AsterHomeStateHandler(private val fragment: AsterDetailFragment
) : (ApiResult2<Aster>) -> Unit {
  /**
   * Called with each new result. Every branch drives the fragment's content view directly, so this
   * must run on the main thread.
   */
  override fun invoke(result: ApiResult2<Aster>) {
    when (result) {
      is ApiResult2.Empty, is ApiResult2.Loading -> {
        // Empty and Loading share this branch and leave the content in its not-shown state until a
        // Success or Failure arrives.
        fragment.setContentShown(false, true)
      }
      is ApiResult2.Success -> {
        val source = DataSource.NETWORK

        val aster = result.data

        // Replaces the whole content view, so every lookup below runs against the freshly inflated
        // view_aster_home layout.
        fragment.setContentView(R.layout.view_aster_home)

        val asterLlMain = fragment.contentView.findViewById<LinearLayout>(R.id.aster_ll_main)

        val layoutInflater = LayoutInflater.from(fragment.context)
        val tabLayout =
            fragment.contentView.findViewById<Ob1PageMenuTabLayout>(R.id.aster_otl_categories)
        val btInHeaderKnowMore = fragment.contentView.findViewById<Button>(R.id.aster_bt_header_knowmore)

        // The header's know-more button opens the informational popup through OpenPopupAction.
        btInHeaderKnowMore.bind(OpenPopupAction(fragment))

        tabLayout.setBackgroundColor(
            Ob1UIUtils.getRessourceColor(
                fragment.requireContext(), R
                    .attr.ob1_default_background_color
            )
        )
        // The first colour is for unselected tabs and the second for the selected tab.
        tabLayout.setTabTextColors(
            Ob1UIUtils.getRessourceColor(fragment.requireContext(), R.attr.private_ob1_color_text),
            Ob1UIUtils.getRessourceColor(fragment.requireContext(), R.attr
                .ob1_color_main1)
        )

        // Holds the tab whose category id equals fragment.categoryId. If several categories match,
        // the last one wins.
        var currentTab: TabLayout.Tab? = null
        val selectedTabLayouts = fragment.selectedItems
        // selectedItems is state shared with the fragment. It is cleared so that index i again
        // means the panel for tab i and for aster.categories[i]. A null categories list leaves it
        // empty and adds no tabs.
        selectedTabLayouts.clear()

        aster.categories?.forEach { category ->
          val tab = tabLayout.newTab()
          tabLayout.addTab(tab)
          tab.text = category.name
          tab.contentDescription = fragment.getString(R.string.tab_content_description)
          // Inflated with asterLlMain as parent only for layout params (attachToRoot false). It is
          // attached explicitly below, so it is added exactly once.
          val viewTab = layoutInflater.inflate(R.layout.view_aster_home_tab, asterLlMain, false) as ViewGroup
          if (fragment.categoryId == category.id) {
            currentTab = tab
          }

          asterLlMain.addView(viewTab)
          selectedTabLayouts.add(viewTab)

          val omvUnavailable =
              viewTab.findViewById<Ob1MessageView>(R.id.view_aster_home_tab_omv_unavailable)
          // A category-level unavailable message replaces the whole panel body: only the message
          // and a back button that finishes the activity are shown, and no ceiling or equipment
          // views are built.
          if (category.unavailableMessage?.label.isNotEmpty()) {
            omvUnavailable.visibility = View.VISIBLE
            omvUnavailable.setTitle(category.unavailableMessage?.label)
            omvUnavailable.setStatus(AsterDetailFragment.toMessageStatus(category.unavailableMessage?.type))
            omvUnavailable.setAction(fragment.getString(R.string.aster_bt_retour))
            omvUnavailable.btAction.bind(FinishActivityAction(fragment))
          } else {
            omvUnavailable.visibility = View.GONE

            omvUnavailable.visibility = View.GONE

            val ceilingInfo = category.ceilingInfo
            // The ceiling info reuses the same message view, made visible again, to show the
            // spending ceiling when the category itself is available.
            ceilingInfo?.let { ceiling ->
              omvUnavailable.visibility = View.VISIBLE


              // A ceiling-level unavailable message takes priority: only its type and label are
              // shown, with no body label and no change to the action button.
              if (ceiling.unavailableMessage==null) {
                omvUnavailable.setStatus(AsterDetailFragment.toMessageStatus(ceiling.type))
                omvUnavailable.setTitle(ceiling.title)

                // There are three cases. With a last-change date and the limit not reached, a
                // non-empty message gives the message, a blank line, then the formatted date
                // string. With no message, only the date string is shown. In every other case the
                // plain message is shown. Each hyphen in the date is replaced by a slash before
                // formatting.
                omvUnavailable.setLabel(
                  if (ceiling.customerSpendingLimit?.lastChangeDate.isNotEmpty() && !ceiling.isSpendingLimitReached && ceiling.message.isNotEmpty())  "${ceiling.message}\n\n${
                    fragment.getString(R.string.aster_last_modified_date, ceiling.customerSpendingLimit?.lastChangeDate?.replace("-", "/"))
                  }"
                  else
                    if (ceiling.customerSpendingLimit?.lastChangeDate.isNotEmpty() && !ceiling.isSpendingLimitReached)  fragment.getString(R.string.aster_last_modified_date, ceiling.customerSpendingLimit?.lastChangeDate?.replace("-", "/"))
                  else ceiling.message)


                // A null modificationEnabled is treated like false, which hides the action button.
                if (ceiling.modificationEnabled == true) {
                  omvUnavailable.btAction?.setVisibility(View.VISIBLE)
                  omvUnavailable.setAction(fragment.getString(R.string.aster_common_modify))
                  val btActionForCieling = omvUnavailable.btAction
                  btActionForCieling?.bind(
                     AsterCeilingClickAction(omvUnavailable, category, fragment,
                                             aster)
                  )
                } else {
                  omvUnavailable.btAction?.hide()
                }
              } else {
                omvUnavailable.setStatus(AsterDetailFragment.toMessageStatus(ceiling.unavailableMessage.type))
                omvUnavailable.setTitle(ceiling.unavailableMessage.label)
              }
            }

            // Ends up holding the divider of the last equipment inflated for this category. It is
            // hidden after the loop so that no divider trails the final item.
            var divider: View? = null

            category.equipments?.forEach { equipment ->
              val viewTabEquipement =
                  layoutInflater.inflate(
                      R.layout.view_aster_home_tab_equipment, viewTab, false
                  ) as ViewGroup
              divider =
                  viewTabEquipement.findViewById(R.id.view_aster_home_tab_equipment_divider)

              val viewTabEquipementOmvUnavailable =
                  viewTabEquipement.findViewById<Ob1MessageView>(
                      R.id.view_aster_home_tab_equipment_omv_unavailable
                  )
              val llMain =
                  viewTabEquipement.findViewById<ViewGroup>(R.id.aster_home_tab_equipment_ll_main)
              val tvLabel =
                  viewTabEquipement.findViewById<TextView>(
                      R.id.aster_home_tab_equipment_tv_label
                  )
              val labelEqui = viewTabEquipement.findViewById<LinearLayout>(R.id.aster_home_tab_equipment_label_ll)
              val imgIconLabel =
                  viewTabEquipement.findViewById<ImageView>(
                      R.id.aster_home_tab_equipment_icon_label
                  )
              // The label row starts hidden and is shown only when the equipment has a label. The
              // device-type icon is set either way.
              labelEqui.visibility = View.GONE
              if (equipment.label != null) {
                labelEqui.visibility = View.VISIBLE
                tvLabel.text = equipment.label
              }
              imgIconLabel.setImageResource(
                      Ob1CoreUIUtils.getRessourceValue(fragment.requireContext(), Device.getSmallResIconId(equipment.getTypeDevice()))
              )

              // An unavailable equipment shows only its message, with its main layout gone.
              // Available equipment hides the message and builds the additional-info banner, the
              // modify button and the usages.
              if (equipment.unavailableMessage?.label.isNotEmpty()) {
                viewTabEquipementOmvUnavailable.visibility = View.VISIBLE
                viewTabEquipementOmvUnavailable.setTitle(equipment.unavailableMessage?.label)
                viewTabEquipementOmvUnavailable.setStatus(
                    AsterDetailFragment.toMessageStatus(equipment.unavailableMessage?.type))
                llMain.visibility = View.GONE
              } else {
                viewTabEquipementOmvUnavailable.visibility = View.GONE
                llMain.visibility = View.VISIBLE

                val infoBanner =
                    viewTabEquipement.findViewById<Ob1InformationBanner?>(R.id.aster_home_tab_equipment_oib_additional)
                val context = fragment.requireContext()
                infoBanner?.visibility = View.GONE
                equipment.additionalInfo?.let { additionalInfo ->
                  infoBanner?.visibility = View.VISIBLE

                  // The additional-info id is compared in lower case with "multisim". A match gets
                  // the multi-SIM icon tinted with the text colour; any other id gets the info
                  // icon with any tint cleared.
                  infoBanner?.setIcon(
                      Ob1UIUtils.getRessourceValue(
                          context,
                          if (additionalInfo.id?.lowercase() != "multisim")
                            R.attr.ob1_icon_s_info
                          else
                            R.attr.icon_multi_sim
                      )
                  )
                  if (additionalInfo.id?.lowercase() == "multisim") {
                    infoBanner?.ivIcon?.setColorFilter(
                        Ob1UIUtils.getRessourceColor(
                            context,
                            R.attr.private_ob1_color_text
                        )
                    )
                  } else {
                    infoBanner?.ivIcon?.clearColorFilter()
                  }
                  infoBanner?.tvTitle?.visibility = View.VISIBLE
                  infoBanner?.setTitleAndLabel(additionalInfo.label, additionalInfo.message)
                }

                val btModify =
                    viewTabEquipement.findViewById<Button>(R.id.aster_home_tab_equipment_bt_modify)
                // The button is always bound. modificationEnabled only toggles isEnabled, which
                // decides whether clicks reach the action.
                btModify.isEnabled = equipment.modificationEnabled
                btModify.bind(
                    AsterUsagesClickAction(category, equipment, btModify, fragment, aster)
                )

                val llUsages =
                    viewTabEquipement.findViewById<ViewGroup>(
                        R.id.aster_home_tab_equipment_ll_usages
                    )
                llUsages.visibility = View.GONE

                // Each usage becomes one row, with an optional title and a list of service rows.
                // Without usages, the container stays gone.
                equipment.usages?.let { usages ->
                  llUsages.visibility = View.VISIBLE
                  llUsages.removeAllViews()
                  usages.forEach { usage ->
                    val viewTabUsagesItem =
                        layoutInflater.inflate(
                            R.layout.view_aster_home_tab_equipment_usage_item,
                            llUsages,
                            false
                        )
                    val tvTitle =
                        viewTabUsagesItem.findViewById<TextView>(
                            R.id.view_aster_home_tab_equipment_usage_item_tv_title
                        )
                    val llServices =
                        viewTabUsagesItem.findViewById<ViewGroup>(
                            R.id.view_aster_home_tab_equipment_usage_item_ll_services
                        )

                    tvTitle.visibility = View.GONE
                    usage.label?.let {
                      tvTitle.visibility = View.VISIBLE
                      tvTitle.text = it
                    }
                    usage.services?.let { services ->
                      services.forEach { serviceId ->
                        aster.getServiceById(serviceId)?.let { serviceRef ->
                          val viewTabUsageItemService =
                              layoutInflater.inflate(
                                  R.layout.view_aster_home_tab_equipment_usage_item_service,
                                  llServices,
                                  false
                              )
                          val tvName =
                              viewTabUsageItemService.findViewById<TextView>(
                                  R.id.view_aster_home_tab_equipment_usage_item_service_tv_name
                              )
                          val ctvStatus =
                              viewTabUsageItemService.findViewById<Ob1CapsuleTextView>(
                                  R.id.view_aster_home_tab_equipment_usage_item_service_octv_status
                              )
                          val tvStatus =
                              viewTabUsageItemService.findViewById<TextView>(
                                  R.id.view_aster_home_tab_equipment_usage_item_service_tv_status
                              )
                          val oelDescription =
                              viewTabUsageItemService.findViewById<Ob1ExpandableLabel>(
                                  R.id.view_aster_home_tab_equipment_usage_item_service_oel_description
                              )

                          tvName.text = serviceRef.name

                          // INVISIBLE rather than GONE keeps the status slot's space, so rows line
                          // up even when a service has no status.
                          ctvStatus.visibility = View.INVISIBLE
                          tvStatus.visibility = View.INVISIBLE

                          serviceRef.status?.let { status ->
                            ctvStatus.visibility = View.INVISIBLE
                            tvStatus.visibility = View.INVISIBLE
                            ctvStatus.text = status.label
                            tvStatus.text = status.label

                            // activated and authorized show a success capsule. blocked and
                            // blocked_by_operator show a red error capsule. The in-progress and
                            // unknown states show the plain text label with no capsule.
                            when (status) {
                              AsterStatus.activated, AsterStatus.authorized -> {
                                ctvStatus.visibility = View.VISIBLE
                                ctvStatus.setStatus(
                                    Ob1CapsuleTextView.CapsuleStatus.SUCCESS)
                              }
                              AsterStatus.blocked, AsterStatus.blocked_by_operator -> {
                                ctvStatus.visibility = View.VISIBLE
                                ctvStatus.setStatus(
                                    Ob1CapsuleTextView.CapsuleStatus.ERROR_RED)
                              }
                              AsterStatus.authorization_in_progress, AsterStatus.blocking_in_progress, AsterStatus.unknown -> {
                                tvStatus.visibility = View.VISIBLE
                              }
                            }
                          }
                          // The expandable description is shown only for a non-empty description.
                          oelDescription.visibility = if (serviceRef.description?.isNotEmpty() == true) View.VISIBLE else View.GONE
                          oelDescription.setText(serviceRef.description)

                          val label = oelDescription.tvLabel
                          // The accessibility text is the localized prefix followed by the
                          // description.
                          label.contentDescription = "${(fragment.getString(R.string.aster_expandable_content_description))} ${serviceRef.description}"

                          llServices.addView(viewTabUsageItemService)
                        }
                      }
                    }

                    llUsages.addView(viewTabUsagesItem)
                  }
                }
              }
              viewTab.addView(viewTabEquipement)
            }
            divider?.visibility = View.GONE
          }
        }

        // Registered before the selectTab calls below, so those programmatic selections are
        // dispatched to this listener.
        tabLayout.addOnTabSelectedListener(
            CategoryTabSelectedListener(
                aster,
                fragment
            )
        )

        // mode is used as an index into the panels. For example, with 3 categories and mode 1, tab
        // 1 is selected, panels 0 and 2 are hidden and panel 1 is shown, and the page is tracked
        // with the name of category 1. With mode 3, this whole block is skipped.
        if (selectedTabLayouts.size > 0 && fragment.mode < selectedTabLayouts.size) {
          tabLayout.selectTab(tabLayout.getTabAt(fragment.mode))

          selectedTabLayouts.forEach { it.visibility = View.GONE }
          selectedTabLayouts[fragment.mode].visibility = View.VISIBLE

          AnalyticsTracker.trackPage(
              312,
              "accueil_acte",
              "maitriser_vos_usages_" + aster.categories?.get(fragment.mode)?.name,
              "usages",
              null,
              fragment.contractId,
              if (UrlResolver.useSoshTheme) "NDgyUqsI" else "TkuDv1j0",
              null
          )
        }
        // Runs after the mode-based selection, so a tab that matches categoryId overrides mode for
        // the selected tab. Panel visibility here was set from mode.
        currentTab?.let {
          tabLayout.selectTab(it)
        }

        val omvWarningInfo = fragment.contentView.findViewById<Ob1MessageView>(R.id.aster_omv_warninginfo)
        omvWarningInfo.visibility = View.GONE
        // A non-null warningInfo string is shown as the title of the page-level message view.
        // Otherwise that view stays gone.
        val warningInfo = aster.warningInfo
        if (warningInfo != null) {
          omvWarningInfo.visibility = View.VISIBLE
          omvWarningInfo.setTitle(warningInfo)
        }

        fragment.setContentShown(true, false)
        fragment.setContentShown(true, true)
      }
      is ApiResult2.Failure -> {
        // Both texts stay null unless the cause is an ErableException, in which case its
        // user-facing message and sub-message are passed to the feedback view.
        var message: String? = null
        var subMessage: String? = null
        (result.cause as? ErableException)?.let {
          message = it.userMessage
          subMessage = it.userSubMessage
        }
        // The error page is built only while the fragment is resumed. Otherwise this result leaves
        // the current content unchanged.
        if (fragment.isResumed) {
          fragment.setContentView(R.layout.fragment_generic_error)
          fragment.contentView.findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
            .apply {
              setTitleOrGenericMessage(message)
              setDescriptionOrGenericMessage(subMessage)
            }
          fragment.setContentShown(true, true)
        }
      }
    }
  }
}
