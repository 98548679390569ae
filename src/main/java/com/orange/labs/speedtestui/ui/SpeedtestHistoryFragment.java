/*
 * Shows the speed test results passed in the fragment arguments and lets the user select several
 * of them for deletion. A long press, or a tap while the contextual action mode is open, flips a
 * result's selected flag through toggleSelection. That helper starts the action mode on the first
 * selection and ends it when none remain. The selected flag lives on each TestResult, so
 * getSelectedResults rebuilds the selection by scanning the shared results list. Deleting asks for
 * confirmation in a dialog. A positive answer removes the selected results, reports each one to
 * the hosting activity's HistoryListener and closes the action mode, whose teardown clears all
 * flags and re-enables swiping.
 */
package com.orange.labs.speedtestui.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;

import app.chat.ui.BundleFactory;
import app.map.PermissionDialogFragment;
import app.speedtest2.TestResultAdapter;

import com.orange.labs.speedtestcore.model.test.TestResult;
import com.orange.mysosh.R;

import java.util.ArrayList;
import java.util.Objects;

public class SpeedtestHistoryFragment extends Fragment implements DialogInterface.OnClickListener {

    /**
     * Both are set in onCreateView, and the adapter is built from this same list object, so the
     * action mode callback and toggleSelection rely on the view having been created.
     */
    public TestResultAdapter adapter = null;
    public ArrayList<TestResult> results = null;
    /**
     * Set in onAttach from the host context. It receives result clicks, removals, and requests to
     * enable or disable swiping.
     */
    public HistoryListener listener = null;
    /**
     * Non-null only while the contextual selection mode is shown and cleared in
     * onDestroyActionMode. Item clicks test it to choose between opening a result and toggling its
     * selection.
     */
    public ActionMode actionMode = null;

    public final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            // Delete only opens a confirmation dialog, and nothing is removed until onClick gets
            // the positive answer. With an empty selection the click is still consumed.
            if (menuItem.getItemId() == R.id.item_delete) {
                if (!getSelectedResults().isEmpty()) {
                    // Picks singular or plural text: one selected result gives the one-test
                    // message, and two or more give the several-test message.
                    String msg = getSelectedResults().size() == 1 ? getResources().getString(R.string.st_confirm_deletion_onetest) : getResources().getString(R.string.st_confirm_deletion_severaltest);
                    PermissionDialogFragment dialogFragment = new PermissionDialogFragment();
                    dialogFragment.setCancelable(false);

                    Bundle bundle = BundleFactory.newBundle("title", null, "message", msg);
                    bundle.putInt("positive_text", R.string.st_yes);
                    bundle.putInt("negative_text", R.string.st_no);
                    dialogFragment.setArguments(bundle);
                    // Hands the dialog's button clicks to this fragment so that onClick below can
                    // act on the answer.
                    dialogFragment.listener = SpeedtestHistoryFragment.this;

                    // Without a fragment manager no dialog appears and the selection is left as it
                    // is.
                    if (getFragmentManager() != null) {
                        dialogFragment.show(getFragmentManager(), "AlertDialogFragment");
                    }

                }
                return true;

            } else {
                menuItem.toString();
                return false;
            }
        }

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            actionMode.getMenuInflater().inflate(R.menu.speedtest_history_context_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returns false because the menu inflated in onCreateActionMode never needs updating.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            // Runs however the mode ends, whether by delete, back or an emptied selection. Every
            // flag is cleared so no row shows as checked, swiping is re-enabled, and actionMode is
            // nulled so taps open results again.
            for (int i = 0; i < results.size(); i++) {
                results.get(i).setSelected(false);
            }
            adapter.notifyDataSetChanged();
            listener.setSwipeEnabled(true);
            SpeedtestHistoryFragment.this.actionMode = null;

        }
    };

    /**
     * Static helper that takes the fragment explicitly. It flips the flag at the list position,
     * refreshes the rows, and then reconciles the action mode: an empty selection finishes it, and
     * a first selection starts it on the activity and disables swiping. For example, long-pressing
     * row 2 with nothing selected selects it and opens the mode, and pressing it again unselects
     * it and finishes the mode.
     */
    public static void toggleSelection(SpeedtestHistoryFragment speedtestHistoryFragment, int position) {
        speedtestHistoryFragment.results.get(position).setSelected(!speedtestHistoryFragment.results.get(position).isSelected());
        speedtestHistoryFragment.getSelectedResults().toString();
        speedtestHistoryFragment.adapter.notifyDataSetChanged();
        if (speedtestHistoryFragment.getSelectedResults().isEmpty()) {
            speedtestHistoryFragment.actionMode.finish();
        } else if (speedtestHistoryFragment.actionMode == null) {
            try {
                speedtestHistoryFragment.actionMode = ((AppCompatActivity) speedtestHistoryFragment.getActivity()).startSupportActionMode(speedtestHistoryFragment.actionModeCallback);
            } catch (NullPointerException e) {
            }
            speedtestHistoryFragment.listener.setSwipeEnabled(false);
        }
    }

    public SpeedtestHistoryFragment() {
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        getArguments().getBoolean("extra_wifi");
        Objects.toString(getArguments().getSerializable("extra_results"));
        View view = inflater.inflate(R.layout.speedtest_fragment_history, container, false);

        ListView listview = (ListView) view.findViewById(R.id.listview);
        listview.setEmptyView(view.findViewById(R.id.history_empty));
        // Results arrive serialized in the arguments under extra_results. The adapter and all
        // selection logic share this instance, and getArguments must be non-null here.
        results = (ArrayList<TestResult>) getArguments().getSerializable("extra_results");

        adapter = new TestResultAdapter(getActivity(), 0, results);
        listview.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        listview.setItemsCanFocus(false);
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int index, long arg3) {
                toggleSelection(SpeedtestHistoryFragment.this, index);
                // Returning true consumes the long press, so no regular item click follows it.
                return true;
            }
        });
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long arg3) {
                if (actionMode == null) {
                    listener.onResultClicked(results.get(index));
                } else {
                    toggleSelection(SpeedtestHistoryFragment.this, index);
                }
            }
        });
        // Restores the contextual mode when entries in results already carry the selected flag as
        // the view is built. The mode is started, swiping is disabled, and each previously
        // selected entry found in results is marked selected again.
        if (!getSelectedResults().isEmpty()) {
            ArrayList<TestResult> tempSelection;
            getSelectedResults().toString();
            tempSelection = getSelectedResults();
            if (actionMode == null) {
                try {
                    actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
                } catch (NullPointerException e) {
                }
                listener.setSwipeEnabled(false);
                for (TestResult result : tempSelection) {
                    if (results.contains(result))
                        results.get(results.indexOf(result)).setSelected(true);
                }
            }
            getSelectedResults().toString();
        }
        return view;
    }

    /**
     * Builds a new list on each call by scanning results in order, so callers may iterate it while
     * removing from results. It is empty, not null, when nothing is selected, and it needs results
     * to be set by onCreateView first.
     */
    public final ArrayList<TestResult> getSelectedResults() {
        ArrayList<TestResult> selectedResults = new ArrayList<>();
        for (TestResult testResult : results) {
            if (testResult.isSelected()) {
                selectedResults.add(testResult);
            }
        }
        return selectedResults;
    }

    @Override
    public final void onAttach(final Context context) {

        super.onAttach(context);
        try {
            // The hosting context must implement HistoryListener; otherwise attaching fails with a
            // ClassCastException naming that context.
            listener = (HistoryListener) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement "
                    + getClass() + ".OnFragmentListener");
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        getTag();
        Objects.toString(actionMode);
    }

    @Override
    public final void onResume() {
        super.onResume();

        getTag();
        Objects.toString(actionMode);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // -1 is the positive button of the confirmation dialog
        if (which == -1) {
            // Iterates a separate snapshot, so removing from results does not disturb the loop.
            // ArrayList.remove drops the first entry equal to each result, and each removal is
            // reported to the listener one at a time. The rows then refresh, and finishing the
            // mode clears any remaining flags.
            ArrayList<TestResult> tempSelection = getSelectedResults();
            for (TestResult result : tempSelection) {
                result.toString();
                results.remove(result);
                listener.onResultRemoved(result);
            }
            adapter.notifyDataSetChanged();
            actionMode.finish();
        }
    }

    /**
     * Implemented by the host activity. onResultRemoved is called after each confirmed deletion,
     * setSwipeEnabled(false) while selecting and setSwipeEnabled(true) when the mode ends, and
     * onResultClicked for a tap outside selection mode.
     */
    public interface HistoryListener {
        void onResultRemoved(TestResult result);

        void setSwipeEnabled(boolean state);

        void onResultClicked(TestResult result);
    }
}
