// Stand-in for androidx RecyclerView: a ScrollView holding a vertical list that binds every item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {
    private final LinearLayout list;
    private Adapter<?> adapter;
    private int pending = -1;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The layout manager is ignored and the list is always vertical, whereas androidx RecyclerView
     * lays out nothing until a layout manager is set.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null && this.adapter.view == this) this.adapter.view = null;
        this.adapter = adapter;
        if (adapter != null) adapter.view = this;
        rebuild();
    }

    private void rebuild() {
        list.removeAllViews();
        if (adapter != null) fill(adapter);
        requestLayout();
    }

    private <VH extends ViewHolder> void fill(Adapter<VH> a) {
        for (int i = 0; i < a.getItemCount(); i++) {
            VH holder = a.onCreateViewHolder(list, a.getItemViewType(i));
            a.onBindViewHolder(holder, i);
            list.addView(holder.itemView);
        }
    }

    public void scrollToPosition(int position) {
        pending = position;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View item = pending < 0 ? null : list.getChildAt(pending);
        if (item != null) {
            scrollTo(0, item.getTop());
            pending = -1;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView view;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * This rebuilds and rebinds every row at once, while androidx only schedules a relayout.
         */
        public final void notifyDataSetChanged() {
            if (view != null) view.rebuild();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
