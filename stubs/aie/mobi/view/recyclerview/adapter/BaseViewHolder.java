// Stand-in for the list library's BaseViewHolder (not served): inflates a row layout and binds
// one item in setData.
package aie.mobi.view.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {
    protected final BaseViewHolder<M> holder = this;

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public void setData(M data) {
    }

    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
