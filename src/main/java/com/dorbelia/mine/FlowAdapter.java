/*
 * Flow-layout adapter that inflates mine_item_flowlayout for each Tag and writes the tag's name
 * into its tv_title view, keeping no state of its own.
 */
package com.dorbelia.mine;

import com.dorbelia.mine.model.ben.res.Tag;

import ysn.com.view.flowlayout2.base.BaseFlowLayout2Adapter;
import ysn.com.view.flowlayout2.base.BaseFlowLayout2ViewHolder;

public class FlowAdapter extends BaseFlowLayout2Adapter<Tag, BaseFlowLayout2ViewHolder> {
    public FlowAdapter() {
        super(R.layout.mine_item_flowlayout);
    }

    @Override
    public void convert(BaseFlowLayout2ViewHolder helper, int position, Tag item) {
        helper.setText(R.id.tv_title, item.getTagName());
    }
}
