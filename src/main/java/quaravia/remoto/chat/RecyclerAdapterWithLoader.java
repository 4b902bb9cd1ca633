/*
 * Base RecyclerView adapter that asks for more data while the user scrolls, as in an endless list.
 * A scroll listener attached in onAttachedToRecyclerView calls tryLoadMore, which fires
 * OnLoadMoreListener.onLoadMore once the visible range nears the end of the list, or its start
 * when invertedThreshold is set. The loading flag then blocks further calls until the owner calls
 * setLoaded after adding items. setEnded(true) stops loading altogether.
 */
package quaravia.remoto.chat;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerAdapterWithLoader<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    public boolean isInvertedThreshold() {
        return invertedThreshold;
    }

    public void setInvertedThreshold(boolean invertedThreshold) {
        this.invertedThreshold = invertedThreshold;
    }

    /**
     * Number of items from the edge at which loading starts; the default is 5.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount, firstVisibleItem;
    /**
     * loading prevents repeated onLoadMore calls, ended stops all further loads, and
     * invertedThreshold moves the trigger from the end of the list to its start.
     */
    private boolean loading, ended = false, invertedThreshold;
    private OnLoadMoreListener onLoadMoreListener;

    public int getVisibleThreshold() {
        return visibleThreshold;
    }

    public void setVisibleThreshold(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    public boolean isEnded() {
        return ended;
    }

    /** Notifica que no hay más elementos */
    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    RecyclerView.LayoutManager layoutManager;

    final RecyclerView.OnScrollListener RecyclerViewScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            tryLoadMore();
        }
    };

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Only layout managers in the LinearLayoutManager family are kept. With any other manager,
        // layoutManager stays null, no scroll listener is added and tryLoadMore does nothing.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(RecyclerViewScrollListener);
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            layoutManager = recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(RecyclerViewScrollListener);
        }
    }

    /**
     * Returns -1 when no supported layout manager is attached; otherwise returns the position
     * reported by the manager.
     */
    public int findFirstVisibleItemPosition(){
        int pos = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager layout = (LinearLayoutManager) layoutManager;
            pos = layout.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager layout = (GridLayoutManager) layoutManager;
            pos = layout.findFirstVisibleItemPosition();
        }
        return pos;
    }

    public int findLastVisibleItemPosition(){
        int pos = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager layout = (LinearLayoutManager) layoutManager;
            pos = layout.findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager layout = (GridLayoutManager) layoutManager;
            pos = layout.findLastVisibleItemPosition();
        }
        return pos;
    }

    private void tryLoadMore() {
        // Runs on every scroll event, but triggers a load only when a manager is attached, no load
        // is in progress and the list has not ended.
        if (layoutManager != null && (!loading) && ( ! isEnded() ) ) {
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager layout = (LinearLayoutManager) layoutManager;
                totalItemCount = layout.getItemCount();
                lastVisibleItem = layout.findLastVisibleItemPosition();
                firstVisibleItem = layout.findFirstVisibleItemPosition();

                if(invertedThreshold){
                    // With threshold 5, a first visible position of 3 triggers a load, while 6
                    // does not.
                    if (firstVisibleItem <= visibleThreshold) {
                        // Set before the listener runs so that scrolling during the load cannot
                        // trigger it again. It stays true, even with no listener set, until
                        // setLoaded is called.
                        loading = true;
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                    }
                } else {
                    // Example: with 50 items, last visible 44 and threshold 5, the test 50 <= 49
                    // is false and nothing loads; at last visible 45, the test 50 <= 50 triggers a
                    // load.
                    if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        loading = true;
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                    }
                }
            }
        }
    }

    /**
     * The owner must call this when a load finishes; otherwise onLoadMore never fires again.
     */
    public void setLoaded() {
        loading = false;
    }

    public boolean isLoading(){
        return loading;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removes the listener added on attach, so a detached adapter stops reacting to the old
        // view's scrolling.
        recyclerView.removeOnScrollListener(RecyclerViewScrollListener);
    }


    public RecyclerAdapterWithLoader<T> setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
        // Does nothing until the adapter is attached, because layoutManager is still null before
        // then.
        tryLoadMore();//comprobar si hay que cargar ya
        return this;
    }

    /**
     * Cargando mas C:
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
