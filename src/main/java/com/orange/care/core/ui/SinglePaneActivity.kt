/*
 * Base activity hosting one fragment, made by the subclass's onCreatePane, in root_container under
 * a single tag, plus its toolbar. onCreate sets layout, title and pane, then a close-style
 * toolbar. setupExitConfirmation, setupCloseAction and setupBackNavigation each look the toolbar
 * up again and set its navigation click handler, so the last call wins.
 */
package com.orange.care.core.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.orange.mysosh.R
import app.config4.CoreApplication
import app.util5.AppUtils

abstract class SinglePaneActivity : FloatingWindowActivity () {

    /**
     * Set in onCreate: the new pane on first creation, otherwise the fragment the manager restored
     * under getFragmentTag; null if none is found.
     */
    var pane : Fragment ?=null
    var toolbar: Toolbar? = null

    // le dialog de demande de confirmation de sortie
    var dialog: AlertDialog? = null

    /**
     * Keeps the close button but routes it through ExitClickListener with no onExit callback, so a
     * tap without confirmation only finishes the activity.
     */
    fun setupExitConfirmation(title: String? = null, message: String? = null, onConfirm:DialogInterface.OnClickListener?, trackingPage:String?, trackingCategory:String?, showConfirm:Boolean?) {
        
        toolbar = findViewById(R.id.toolbar_actionbar)
        toolbar?.setNavigationOnClickListener(ExitClickListener(trackingPage,"fermer",trackingCategory,"fermer",showConfirm,this,title,message,null,onConfirm))  
    }

    fun setupCloseAction(function: (() -> Unit)?) {
        toolbar = findViewById(R.id.toolbar_actionbar)
        toolbar?.setNavigationOnClickListener(CloseClickListener(function, this))
    }

    /**
     * Must return a fragment on first creation; onCreate dereferences the result with !!.
     */
    abstract fun onCreatePane() : Fragment?

    open fun getFragmentTag(): String? = "SimpleSinglePaneFragment"


    /* ---------------- lifecycle ---------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_singlepane_empty)

        //Récupération du titre
        if (intent.hasExtra(Intent.EXTRA_TITLE))
            title = intent.getStringExtra(Intent.EXTRA_TITLE)

        // Falls back to the current title, the activity label by default, when the intent has no
        // EXTRA_TITLE.
        title = intent.getStringExtra(Intent.EXTRA_TITLE) ?: title


        // Only a fresh start creates and adds the pane, with the intent extras as its arguments;
        // after recreation the manager restores it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            pane = onCreatePane()
            pane!!.arguments = AppUtils.intentToBundle(intent)
            with(supportFragmentManager.beginTransaction()) {
                add(R.id.root_container, pane!!, getFragmentTag())
                    commit()
            }
        }
        else {
            // la pane est déjà chargée, on récupère la référence
            pane = supportFragmentManager.findFragmentByTag(getFragmentTag())
        }

        setupToolBar()

    }

    /**
     * Hides and disables the search item whenever the inflated menu contains one; the superclass
     * result is returned unchanged.
     */
    override fun onCreateOptionsMenu (menu: Menu): Boolean {
        val result = super.onCreateOptionsMenu(menu)
        val mSearchMenuItem = menu.findItem(R.id.menu_search)
        mSearchMenuItem?.isVisible = false
        mSearchMenuItem?.isEnabled = false
        return result
    }

    /**
     * Does nothing without a toolbar in the layout; otherwise the toolbar becomes the support
     * action bar, so supportActionBar is non-null at the !!.
     */
    fun setupToolBar() {
        toolbar = findViewById(R.id.toolbar_actionbar)
        toolbar?.let {
            it.setNavigationIcon(R.drawable.common_ic_close_white_24dp)
            it.setNavigationContentDescription(R.string.menu_button_close)

            setSupportActionBar(it)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    /* ---------------- titre ---------------- */

    fun setSubtitleText(subTitle: String?) {
        toolbar?.let {
            if (subTitle != null) {
                it.subtitle = subTitle
            }
            else
                it.subtitle = ""
        }
    }


    /**
     * Change le titre de la toolbar et son sous titre si possible
     * @param titleId identifiant de la resource pour le titre
     * @param subTitleId identifiant de la resource pour le sous titre
     */
    fun setTitleAndSubtitle(titleId:Int, subTitleId:Int) {
        setTitle(titleId)
        toolbar?.let {
            // 0 means no subtitle, e.g. setTitleAndSubtitle(titleId, 0) clears any existing
            // subtitle.
            if (subTitleId != 0) {
                it.setSubtitle(subTitleId)
            }
            else
                it.subtitle = ""
        }
    }

    /* ---------------- confirmation de sortie ---------------- */
    fun showConfirmDialog(title: String?, message: String?, positiveButton: String, negativeButton: String, onOkClickListener: DialogInterface.OnClickListener, onCancelClickListener: DialogInterface.OnClickListener) {
        // Dismisses a dialog still showing so only one is on screen. The dialog is cancelable, so
        // back or an outside tap closes it without calling either listener.
        dialog?.dismiss()
        val contextTheme = CoreApplication.ThemeHelper.getDialogThemeRes()
        val builder = AlertDialog.Builder(this, contextTheme)

        builder.setTitle(title)
        if (message != null) {
            builder.setMessage(message)
        }
        builder.setCancelable(true)
        builder.setPositiveButton(positiveButton, onOkClickListener)        // bouton OUI
        builder.setNegativeButton(negativeButton, onCancelClickListener)    // bouton NON
        dialog = builder.show()
    }


    fun replaceFragment( fragment: IcsProgressFragment,animate: Boolean) {
        val fragmentTag = getFragmentTag()
        val fm = supportFragmentManager
        with(fm.beginTransaction()) {
            // Reuses getFragmentTag so onCreate finds this fragment after recreation; animate only
            // decides whether the replacement goes on the back stack, letting back restore the
            // previous fragment.
            replace(R.id.root_container, fragment, fragmentTag)
            if (animate) {
                addToBackStack(fragment.toString())
            }
            commit()
        }
    }



    fun setupBackNavigation(
    ) {
                toolbar = findViewById(R.id.toolbar_actionbar)
                toolbar?.let {
                    val upArrowId = AppUtils.getThemeResourceId(applicationContext, R.attr.ic_arrow_back_24dp)
                    it.setNavigationIcon(upArrowId)
                    it.setNavigationOnClickListener(
                        ConversationStore(this)
                    )
                    it.setNavigationContentDescription(R.string.menu_button_back)
                }
            }
}
