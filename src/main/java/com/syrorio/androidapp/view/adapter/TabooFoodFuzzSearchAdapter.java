/*
 * Lists taboo foods behind two fixed header rows and narrows the list by fuzzy search.
 * getItemViewType gives positions 0 and 1 the header types 10 and 12, onCreateViewHolder wraps the
 * matching entries of mHeaderViews for them, and every later position becomes a food card whose
 * data index is shifted by the header count. Pressing Enter in a header's edit_search field hides
 * the keyboard and passes the trimmed text to the base class filter. setNewData replaces and
 * addDatas appends to mDataList, each refreshing the whole list.
 */
package com.syrorio.androidapp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.bravolor.tool.util.widget.view.DLitEditTextView;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.domain.bean.TabooFoodBean;
import com.tuacy.fuzzysearchlibrary.FuzzySearchBaseAdapter;
import com.tuacy.fuzzysearchlibrary.IFuzzySearchRule;

import java.util.List;

public class TabooFoodFuzzSearchAdapter extends FuzzySearchBaseAdapter<TabooFoodBean, RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Indexed by a taboo level parsed from each bean, so every level string must be "0", "1" or
     * "2"; a non-number throws NumberFormatException and any other number an index error.
     */
    private int[] imgResId = new int[]{R.drawable.dh_icon1_40_40,R.drawable.sb_icon1_40_40,
            R.drawable.ch_icon1_40_40};

    public TabooFoodFuzzSearchAdapter(Context context, IFuzzySearchRule fuzzySearchRule, List<TabooFoodBean> dataList) {
        super(fuzzySearchRule, dataList);
        this.context = context;
    }

    public TabooFoodFuzzSearchAdapter(IFuzzySearchRule rule) {
        super(rule);

    }

    // View type 10 is the first header, 12 the second header
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header holders wrap views already held in mHeaderViews, so at least two headers must
        // exist before positions 0 and 1 are created.
        return viewType == 10
                ? new FixedViewHolder(mHeaderViews.get(0))
                : viewType == 12 ?
                new FixedViewHolder(mHeaderViews.get(1)) : new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_taboo_food, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Both header types are created as FixedViewHolder, so both are bound here; searchListener
        // does nothing for a header without an edit_search view.
        if (viewHolder instanceof FixedViewHolder) {
            FixedViewHolder holder = (FixedViewHolder) viewHolder;
            holder.onBind();
            searchListener(holder.editSearch);
        } else if (viewHolder.getItemViewType() == 12) {
            return;
        } else {
            // Example: with two headers, position 2 reads mDataList entry 0.
            int contentPosition = position - mHeaderViews.size();
            TabooFoodBean bean = mDataList.get(contentPosition);

            ItemHolder itemHolder = (ItemHolder) viewHolder;

            TextView tvName = itemHolder.tvName;
            RelativeLayout rltTaboo2 = itemHolder.rltTaboo2;
            RelativeLayout rltTaboo3 = itemHolder.rltTaboo3;
            RelativeLayout rltTaboo1 = itemHolder.rltTaboo1;

            // Four square cells per row (the name and three taboo levels), each a quarter of the
            // screen width less 3dp. Example: a 1080px screen at 3px per dp gives 270 - 9 = 261px.
            int itemW = DipUtil.getWidth(viewHolder.itemView.getContext())/4 - DipUtil.dip2px(viewHolder.itemView.getContext(),3);

            tvName.getLayoutParams().width = itemW;
            tvName.getLayoutParams().height = itemW;
            rltTaboo2.getLayoutParams().width = itemW;
            rltTaboo2.getLayoutParams().height = itemW;
            rltTaboo3.getLayoutParams().width = itemW;
            rltTaboo3.getLayoutParams().height = itemW;
            rltTaboo1.getLayoutParams().width = itemW;
            rltTaboo1.getLayoutParams().height = itemW;

            tvName.setText(bean.getFoodName());
            // Baby, pregnant and puerpera levels fill the first, second and third icon in that
            // order.
            itemHolder.imgTaboo1.setImageResource(imgResId[Integer.valueOf(bean.getBabyTaboo())]);
            itemHolder.imgTaboo2.setImageResource(imgResId[Integer.valueOf(bean.getPregnantTaboo())]);
            itemHolder.imgTaboo3.setImageResource(imgResId[Integer.valueOf(bean.getPuerperaTaboo())]);

        }
    }


    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView imgTaboo1;
        ImageView imgTaboo2;
        ImageView imgTaboo3;
        RelativeLayout rltTaboo1;
        RelativeLayout rltTaboo2;
        RelativeLayout rltTaboo3;

        ItemHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            imgTaboo1 = (ImageView) itemView.findViewById(R.id.img_taboo);
            imgTaboo2 = (ImageView) itemView.findViewById(R.id.img_taboo1);
            imgTaboo3 = (ImageView) itemView.findViewById(R.id.img_taboo2);
            rltTaboo1 = (RelativeLayout) itemView.findViewById(R.id.rlt_taboo);
            rltTaboo2 = (RelativeLayout) itemView.findViewById(R.id.rlt_taboo1);
            rltTaboo3 = (RelativeLayout) itemView.findViewById(R.id.rlt_taboo2);
        }
    }

    public static class FixedViewHolder extends RecyclerView.ViewHolder {

        DLitEditTextView editSearch;

        public FixedViewHolder(View itemView) {
            super(itemView);
            // The header view comes from mHeaderViews and is handed out again on every create, so
            // its holder is kept out of the recycle pool.
            setIsRecyclable(false);

            editSearch = (DLitEditTextView) itemView.findViewById(R.id.edit_search);
        }

        public void onBind() {
        }
    }

    /**
     * Keeps the caller's list itself, so later addDatas calls append to that list.
     */
    public void setNewData(List<TabooFoodBean> repos) {
        this.mDataList = repos;
        notifyDataSetChanged();
    }

    public void addDatas(List<TabooFoodBean> repos) {
        this.mDataList.addAll(repos);
        notifyDataSetChanged();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Types are fixed by position, not by the size of mHeaderViews, so exactly two header rows are
     * assumed; later positions take the base type.
     */
    @Override
    public int getItemViewType(int position) {
        int headerCount = mHeaderViews.size();
        if (position == 0) {
            return 10;
        } else if (position == 1) {
            return 12;
        } else {
            return super.getItemViewType(position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TabooFoodBean bean);
    }

    /**
     * Reacts only to Enter on key release, so the search runs once per press and the event is
     * consumed; other keys return false and reach the field as usual.
     */
    public void searchListener(final DLitEditTextView editSearch) {
        if (editSearch != null) {
            editSearch.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            && KeyEvent.ACTION_UP == keyEvent.getAction()) {
                        InputMethodManager imm = (InputMethodManager) editSearch.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editSearch.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        String keyword = editSearch.getText().toString().trim();
                        // The base class filter receives the trimmed keyword; an empty keyword is
                        // passed on as it is.
                        getFilter().filter(keyword);
                        return true;
                    }
                    return false;
                }
            });
        }
    }
}
