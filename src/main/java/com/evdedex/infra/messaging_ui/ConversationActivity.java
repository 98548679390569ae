package com.evdedex.infra.messaging_ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evdedex.infra.ConversationViewParams;
import com.evdedex.infra.auth.LPAuthenticationParams;
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;
import com.orange.mysosh.R;

import app.chat.ActionBarSetupTask;
import app.chat.ErrorViewTask;
import app.chat.FragmentInitTask;
import app.evdedex.EvdeDexSdk;
import chat.ui.ChatToolbar;

/**
 * The chat library's own conversation screen: ConversationFragment under its toolbars, written from
 * the first commit's tasks that fill it (app/chat: ActionBarSetupTask, ToolbarSetupTask, ErrorViewTask,
 * FragmentInitTask and the back listeners), with the fields they use under their given names. The
 * app's chat is MessagingActivity, which adds the fragment itself; nothing opens this screen, the
 * start opens it by its class.
 */
public class ConversationActivity extends AppCompatActivity {

    /** The conversation fragment (FragmentInitTask finds or adds it). */
    public ConversationFragment o;
    /** The loading view, until a toolbar or the error view shows. */
    public View p;
    /** The toolbar naming the adviser (ToolbarSetupTask). */
    public ChatToolbar q;
    /** The toolbar with the screen's title and back (ActionBarSetupTask). */
    public Toolbar r;
    /** The error view's toolbar (ErrorViewTask). */
    public Toolbar s;
    /** The brand whose conversation is shown. */
    public String u;

    /** Starts the fragment once the chat library is ready (FragmentInitTask's owner). */
    public static final class a {
        public final ConversationActivity this$0;

        public a(ConversationActivity activity) {
            this.this$0 = activity;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        p = new ProgressBar(this);
        q = new ChatToolbar(this, null) { };
        r = new Toolbar(this);
        s = new Toolbar(this);
        q.setVisibility(View.GONE);
        r.setVisibility(View.GONE);
        s.setVisibility(View.GONE);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.lpui_fragment_container);
        root.addView(p);
        root.addView(q);
        root.addView(r);
        root.addView(s);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // without the chat library started there is no conversation to show: the error view says so
        if (!EvdeDexSdk.isInitialized()) {
            runOnUiThread(new ErrorViewTask(this, R.string.lpmessaging_general_error_message));
            return;
        }
        u = EvdeDexSdk.brandId;
        runOnUiThread(new ActionBarSetupTask(this, String.valueOf(getTitle())));
        LPAuthenticationParams authParams = getIntent().getParcelableExtra("auth_params");
        ConversationViewParams viewParams = getIntent().getParcelableExtra("view_params");
        runOnUiThread(new FragmentInitTask(new a(this),
                authParams != null ? authParams : new LPAuthenticationParams(),
                viewParams != null ? viewParams : new ConversationViewParams()));
    }

    /** The fragment kept from before (a recreated screen) shows again, without the loading view. */
    public void L() {
        p.setVisibility(View.GONE);
    }
}
