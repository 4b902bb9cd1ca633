/*
 * Shows a list of series and lets the user pick one; the pick goes into the inherited result field
 * and the dialog dismisses. The list comes from one of two places. If setSeriesFromExternal was
 * called before the view was created, that adapter is shown as is. Otherwise the series load in
 * the background through TaskRunner and the repository while a loading view shows. The
 * autoCloseIfOne argument is read only on the background path: there, exactly one loaded series is
 * picked without user input.
 */
package quaravia.interfazUsuario.series.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.Callable;

import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.interfazUsuario.series.data.SeriesRepository;
import quaravia.interfazUsuario.series.domain.Serie;
import quaravia.interfazUsuario.series.domain.SeriesList;
import quaravia.tools.Logger;
import quaravia.tools.TaskRunner;

import overlay.quaravia.interfazUsuario.R;

public class DialogSeries extends BaseDialogFragment {
    private RecyclerView listSeries;
    private View loading;
    private SeriesAdapter adapter = null;

    /**
     * The flag is stored in the arguments Bundle rather than a field, so it can be read later in
     * onComplete through getArguments().
     */
    public static DialogSeries newInstance(boolean autoCloseIfOne) {
        Bundle args = new Bundle();
        args.putBoolean("autoCloseIfOne", autoCloseIfOne);
        DialogSeries fragment = new DialogSeries();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.dialog_series, container, false);
        loading = root.findViewById(R.id.view_dialog_series_loading);
        listSeries = (RecyclerView) root.findViewById(R.id.rv_dialog_series_series);
        listSeries.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // adapter is non-null only when setSeriesFromExternal ran before this view was built; that
        // path skips loading and never auto-closes.
        if (adapter == null) {
            loading.setVisibility(View.VISIBLE);
            new TaskRunner().executeAsync(new ListarSeriesTask(), new TaskRunner.Callback<SeriesList>() {
                @Override
                public void onComplete(SeriesList result) {
                    // The loaded adapter is attached to the view but not stored in the adapter
                    // field, so a recreated view starts a new load.
                    listSeries.setAdapter(SeriesAdapter.fromList(result).setListener(listener));
                    // With three loaded series this only fills the list. With one series and the
                    // flag true, that series becomes the result and the dialog dismisses at once.
                    if (result.size() == 1 && getArguments().getBoolean("autoCloseIfOne", false)) {
                        DialogSeries.this.result = result.get(0);
                        dismiss();
                    }
                }

                @Override
                public void onError(Exception error) {
                    // A failed load is only logged; no adapter is set, so the list stays blank.
                    Logger.log(error);
                }

                @Override
                public void onEnd() {
                    loading.setVisibility(View.GONE);
                }

                @Override
                public void onStart() {

                }
            });
        } else {
            listSeries.setAdapter(adapter);
        }
        return root;
    }

    /**
     * Must be called before onCreateView to take effect, since the adapter field is checked only
     * there. It returns this so it can be chained after newInstance.
     */
    public DialogSeries setSeriesFromExternal(SeriesList series) {
        this.adapter = SeriesAdapter.fromList(series).setListener(listener);
        return this;
    }

    /**
     * The same click listener serves both the external and the loaded adapter. A tap stores the
     * tapped series as the result and closes the dialog.
     */
    final SeriesAdapter.Listener listener = new SeriesAdapter.Listener() {
        @Override
        public void onClick(Serie selectedItem) {
            DialogSeries.this.result = selectedItem;
            dismiss();
        }
    };

    /**
     * The Callable handed to TaskRunner; it asks the repository for every series, with no filter.
     */
    private static final class ListarSeriesTask implements Callable<SeriesList> {
        @Override
        public SeriesList call() throws Exception {
            return SeriesRepository.get().findAll();
        }
    }
}
