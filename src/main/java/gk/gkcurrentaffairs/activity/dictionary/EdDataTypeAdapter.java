/*
 * Renders EdData groups as expandable sections, each row holding the group label, a plus or minus
 * icon and a nested list of its OTenEntity rows shown by OtenDataAdapter. Tapping the label or the
 * icon flips the group's expanded flag in the shared list and rebinds, which shows or hides the
 * nested list. The search-click callback is handed to every nested adapter, so a tapped word in
 * any group reaches the same listener.
 */
package gk.gkcurrentaffairs.activity.dictionary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.R;

import java.util.List;

public class EdDataTypeAdapter  extends RecyclerView.Adapter<EdDataTypeAdapter.MyViewHolder> {
    private List<EdData> edData;
    private Context context;
    private OtenDataAdapter.OnSearchTextClick onSearchTextClick;
    public EdDataTypeAdapter(List<EdData> edData, Context context,OtenDataAdapter.OnSearchTextClick onSearchTextClick) {
        this.edData = edData;
        this.context = context;
        this.onSearchTextClick = onSearchTextClick;
    }

    @Override
    public int getItemCount() {
        return edData.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        EdData edData_ = edData.get(i);
        // The click handler uses this to find its group; it is refreshed on every bind because
        // holders are reused for other positions.
        myViewHolder.position = i;
        myViewHolder.stringType.setText(edData_.getTypeString());
        // A new nested adapter is built on every bind, so the inner list matches the current group
        // even if the holder last showed another one.
        myViewHolder.recyclerView.setAdapter(new OtenDataAdapter(edData_.getOtenData(), context,onSearchTextClick));
        if(edData_.isOtenView()){
            myViewHolder.ivAction.setImageResource(R.drawable.minus_dict);
            myViewHolder.recyclerView.setVisibility(View.VISIBLE);
        }else {
            myViewHolder.ivAction.setImageResource(R.drawable.plus_dict);
            myViewHolder.recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_type_item, parent, false);
        return new MyViewHolder(view);
    }

    public  class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView stringType;
        ImageView ivAction;
        RecyclerView recyclerView;
        int position;
        private MyViewHolder(View itemView) {
            super(itemView);
            stringType =  itemView.findViewById(R.id.tv_string_type);
            ivAction = itemView.findViewById(R.id.iv_action);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            // With vertical scrolling off, the inner list lays out all its rows at full height and
            // the outer list does the scrolling.
            recyclerView.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            stringType.setOnClickListener(this);
            ivAction.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_action:
                case R.id.tv_string_type:
                    // The flag lives in the EdData object, not the holder, so it survives
                    // recycling; notifyDataSetChanged rebinds and the bind step picks the icon and
                    // visibility from it.
                    edData.get(position).setOtenView(!edData.get(position).isOtenView());
                    notifyDataSetChanged();
                    break;
            }
        }
    }
}
