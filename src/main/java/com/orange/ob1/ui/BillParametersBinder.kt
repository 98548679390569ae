/*
 * Turns an ApiResult2 passed as the single argument into the screen of a BillParamsFragment. Empty
 * hides the content, and Failure shows a generic error layout. Success stores the EvvaLor model on
 * the fragment, inflates the parameters layout, and fills a recovery banner plus three sections:
 * notifications, bill detail and bill format. Each section is hidden when its part of the model is
 * null, and its modify button is shown but disabled whenever a recovery is present. All sections
 * share the fragment's titleView, titleDetailView and subtitleView fields, and each section writes
 * them right after its own inflateHeader call.
 */
package com.orange.ob1.ui

import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.billing.ErableException
import com.orange.care.evvalor.model.BillDetail
import com.orange.care.evvalor.model.EvvaLor
import com.orange.care.evvalor.model.Format
import com.orange.care.evvalor.model.Notif
import com.orange.care.evvalor.model.NotifEmail
import com.orange.care.evvalor.model.NotifSMS
import com.orange.care.evvalor.model.Recovery
import com.orange.care.core.model.erable.Error
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.mysosh.R
import app.appointment.model.ApiResult2
import app.util5.AppUtils
import app.util5.ClickBinder
import app.util5.DebouncedClickListener
import session.AppSession
import session.getContractsViewModel
import workdb.FragmentActionListener
import app.billdetail.BillDetailClickListener
import app.billdetail.BillNotifClickListener
import app.billdetail.BillParamsFragment
import app.billdetail.FormatClickListener
import app.billdetail.VimLaunchClickListener

/**
 * Renders the bill parameters state into a [BillParamsFragment].
 */
class BillParametersBinder(@JvmField val fragment: Fragment, @JvmField val mode: Int) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    when (mode) {
      else -> {
        val fragment = this.fragment as BillParamsFragment
        // Any argument that is not an ApiResult2, including null, makes this cast throw. A state
        // that is none of Empty, Success or Failure leaves the fragment untouched.
        val state = p1 as ApiResult2<*>
        if (state is ApiResult2.Empty) {
          // Only the Empty state passes false as the first argument; the Success and Failure
          // states pass true after building their views.
          fragment.setContentShown(false, true)
        } else if (state is ApiResult2.Success<*>) {
          // The data is stored before the layout is set because every section below reads it back
          // through fragment.evvaLor.
          fragment.evvaLor = state.data as EvvaLor
          fragment.setContentView(R.layout.fragment_bill_parameters)
          val rootView: View? = fragment.contentView
          if (rootView != null && fragment.evvaLor != null) {
            val regularizeView: Ob1MessageView = rootView.findViewById(R.id.fragment_bill_parameters_omv_regularize)
            // The banner is hidden by default, and the block below shows it only when the model
            // has a recovery.
            regularizeView.visibility = View.GONE
            val evvaLor: EvvaLor? = fragment.evvaLor
            if (evvaLor != null) {
              val recovery: Recovery? = evvaLor.recovery
              if (recovery != null) {
                regularizeView.visibility = View.VISIBLE
                regularizeView.setTitleAndLabel(recovery.title, recovery.text)
                ClickBinder.bind(regularizeView.btAction, FragmentActionListener(fragment, 1))
              }
            }
            val item: ContractItem? = AppSession.getContractsViewModel().findContractItem(fragment.contractId)
            val type: PortfolioItemType? = item?.telco?.type
            val isInternetOrFixe = type == PortfolioItemType.INTERNET || item?.telco?.type == PortfolioItemType.FIXE

            // Notifications section
            val notifTitle: Ob1SubtitleBarBigTextView = rootView.findViewById(R.id.title_bill_notif)
            val notifModifyButton: Button = rootView.findViewById(R.id.bill_notif_bt_modify)
            // Each modify button starts hidden and becomes visible only once its section has data;
            // the detail and format sections repeat this pattern.
            notifModifyButton.visibility = View.GONE
            if (fragment.evvaLor?.notif != null) {
              val notif: Notif? = fragment.evvaLor?.notif
              // The notification title must be non-null here, since the !! throws otherwise.
              notifTitle.setLabel(notif?.title!!)
              notifModifyButton.visibility = View.VISIBLE
              if (fragment.evvaLor?.recovery == null) {
                notifModifyButton.isEnabled = true
                notifModifyButton.setOnClickListener(BillNotifClickListener(notif, fragment))
              } else {
                notifModifyButton.isEnabled = false
              }
              // Email and SMS are independent, so a model may fill both, one or neither. Each
              // present channel inflates its own stub before writing into the shared header
              // fields.
              if (notif!!.notifEmail != null) {
                val notifEmail: NotifEmail = notif.notifEmail!!
                fragment.inflateHeader(fragment.contentView!!.findViewById<ViewStub>(R.id.lt_bill_mail_notif))
                fragment.titleView!!.text = notifEmail.title
                fragment.titleView!!.tag = "ttl_mail_notification"
                fragment.titleDetailView!!.text = notifEmail.value
                fragment.titleDetailView!!.tag = "dsc_mail_notification"
                // Notification headers hide their subtitle, while the detail and format headers
                // fill theirs with subLabel text.
                fragment.subtitleView!!.visibility = View.GONE
              }
              if (notif.notifSMS != null) {
                val notifSMS: NotifSMS = notif.notifSMS!!
                fragment.inflateHeader(fragment.contentView!!.findViewById<ViewStub>(R.id.lt_bill_sms_notif))
                fragment.titleView!!.text = notifSMS.title
                fragment.titleView!!.tag = "ttl_sms_notification"
                // A null isActivated counts as not activated, so the notActivatedLabel is shown
                // instead of the formatted number.
                if (notifSMS.isActivated == true) {
                  fragment.titleDetailView!!.text = AppUtils.formatPhoneNumber(notifSMS.value)
                } else {
                  fragment.titleDetailView!!.text = notifSMS.notActivatedLabel
                }
                fragment.titleDetailView!!.tag = "dsc_sms_notification"
                fragment.subtitleView!!.visibility = View.GONE
              }
            } else {
              // Without notifications, only the section title is hidden here, because the modify
              // button was already set to GONE above.
              notifTitle.visibility = View.GONE
            }

            // Bill details section
            val detailsTitle: Ob1SubtitleBarBigTextView = rootView.findViewById(R.id.title_bill_com_details)
            val detailsModifyButton: Button = rootView.findViewById(R.id.bill_com_bt_modify)
            detailsModifyButton.visibility = View.GONE
            val detailsComment: TextView = rootView.findViewById(R.id.bill_com_details_tv_comment)
            if (fragment.evvaLor!!.billDetail != null) {
              val billDetail: BillDetail = fragment.evvaLor!!.billDetail!!
              detailsTitle.setLabel(billDetail.title!!)
              fragment.inflateHeader(rootView.findViewById<ViewStub>(R.id.lt_bill_com_details))
              // TextUtils.isEmpty is true for both null and zero-length text, and either case
              // falls back to R.string.bill_display_type.
              if (!TextUtils.isEmpty(billDetail.sectionTitle)) {
                fragment.titleView!!.text = billDetail.sectionTitle
              } else {
                fragment.titleView!!.setText(R.string.bill_display_type)
              }
              fragment.titleView!!.tag = "ttl_display_number"
              fragment.titleDetailView!!.text = billDetail.label
              fragment.titleDetailView!!.tag = "dsc_display_number"
              fragment.subtitleView!!.text = billDetail.subLabel
              fragment.subtitleView!!.tag = "txt_display_number"
              // Only null hides the comment; a non-null but zero-length comment leaves a visible,
              // blank TextView.
              if (billDetail.comment != null) {
                detailsComment.visibility = View.VISIBLE
                detailsComment.text = billDetail.comment
              } else {
                detailsComment.visibility = View.GONE
              }
              detailsModifyButton.visibility = View.VISIBLE
              if (fragment.evvaLor?.recovery == null) {
                detailsModifyButton.isEnabled = true
                detailsModifyButton.setOnClickListener(BillDetailClickListener(billDetail, fragment))
              } else {
                detailsModifyButton.isEnabled = false
              }
            } else {
              detailsTitle.visibility = View.GONE
            }

            // Bill format section
            val formatTitle: Ob1SubtitleBarBigTextView = rootView.findViewById(R.id.title_bill_format)
            val formatModifyButton: Button = rootView.findViewById(R.id.bill_format_bt_modify)
            formatModifyButton.visibility = View.GONE
            if (fragment.evvaLor!!.format != null) {
              val format: Format = fragment.evvaLor!!.format!!
              formatTitle.setLabel(format.title!!)
              // This is true only when both format.button and its paperBill are non-null. The flag
              // is handed to FormatClickListener and is not used for display here.
              val hasPaperBill = format.button != null && format.button!!.paperBill != null
              fragment.inflateHeader(fragment.contentView!!.findViewById<ViewStub>(R.id.lt_bill_format))
              if (!TextUtils.isEmpty(format.sectionTitle)) {
                fragment.titleView!!.text = format.sectionTitle
              } else {
                fragment.titleView!!.setText(R.string.bill_format_type)
              }
              fragment.titleView!!.tag = "ttl_bill_type"
              fragment.titleDetailView!!.text = format.label
              fragment.titleDetailView!!.tag = "dsc_bill_type"
              fragment.subtitleView!!.text = format.subLabel
              fragment.subtitleView!!.tag = "txt_bill_type"
              formatModifyButton.visibility = View.VISIBLE
              if (fragment.evvaLor?.recovery == null) {
                formatModifyButton.isEnabled = true
                formatModifyButton.setOnClickListener(FormatClickListener(format, fragment, hasPaperBill))
              } else {
                formatModifyButton.isEnabled = false
              }
            } else {
              formatTitle.visibility = View.GONE
            }
            // This runs once, after all three sections are bound, and only when both the content
            // view and the model are non-null. It asks the activity to rebuild its options menu.
            fragment.requireActivity().supportInvalidateOptionsMenu()
          }
          // This is reached even when contentView was null, so the content is shown whether or not
          // the sections were filled.
          fragment.setContentShown(true, true)
        } else if (state is ApiResult2.Failure) {
          fragment.setContentView(R.layout.fragment_generic_error)
          var errorTitle: String? = null
          var errorSubTitle: String? = null
          // The safe cast yields null for any other cause type. In that case, title and subtitle
          // stay null and the VIM button check is skipped.
          val erableException: ErableException? = state.cause as? ErableException
          if (erableException != null) {
            errorTitle = erableException.userMessage
            errorSubTitle = erableException.userSubMessage
          }
          val errorLayout: Ob1FeedbackView = fragment.requireView().findViewById(R.id.fragment_generic_error_fv_feeback)
          errorLayout.setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
          errorLayout.setTitleOrGenericMessage(errorTitle)
          errorLayout.setDescriptionOrGenericMessage(errorSubTitle)
          if (erableException != null) {
            val error: Error? = erableException.error
            // A missing error or code never matches the code below, so the button stays hidden.
            val isVim: String = error?.code ?: ""
            // Only this exact, case-sensitive code reveals the default button and points it at
            // VimLaunchClickListener, wrapped in DebouncedClickListener.
            if (TextUtils.equals(isVim, "omoifars-455")) {
              val button: Button = errorLayout.btDefault
              button.setVisibility(View.VISIBLE)
              button.setText(R.string.vim_title)
              button.setOnClickListener(DebouncedClickListener(VimLaunchClickListener(fragment)))
            }
          }
          fragment.setContentShown(true, true)
        }
        return Unit
      }
    }
  }
}
